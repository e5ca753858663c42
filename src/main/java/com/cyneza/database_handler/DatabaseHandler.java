/*
 * Keeps wallpaper sources in SQLite: a folder table of name and path keyed by fid, and an image
 * table of file paths, each tagged with its folder's fid. Every method opens the writable
 * database, does one insert, delete or query, and closes it again, so no connection is held
 * between calls. The query methods fill DataList objects with only the columns they select and
 * leave the other fields unset. Removing a folder leaves its images in place; callers delete those
 * through getImageId and deleteImage.
 */
package com.cyneza.database_handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyneza.constants.DataList;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper
{
	private static final int 	DATABASE_VERSION 	= 1;
	private static final String DATABASE_NAME 		= "Wallpaper_DB.db";
	private static final String TABLE_IMAGE 		= "image_TB";
	private static final String TABLE_FOLDER        = "folder_TB";
	
	private static final String ID 					= "id";
	private static final String FID 				= "fid";
	private static final String IMAGE_PATH 			= "path";
	private static final String FOLDER_NAME			= "name";
	private static final String FOLDER_PATH			= "fpath";
	
	/**
	 * Scratch fields shared by the query methods; each query assigns a new list to arr_list before
	 * filling it, so a list returned earlier is not altered by a later call.
	 */
	DataList data;
	
	ArrayList<DataList> arr_list;
	public DatabaseHandler(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// Create Table...
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so inserts that omit it get the
		// next id; fid here only refers to the folder table, and no constraint enforces the link.
		String CREATE_IMAGE_TABLE = "CREATE TABLE " + TABLE_IMAGE + "(" 
									        + ID + " INTEGER PRIMARY KEY," 
									        + FID+ " INTEGER,"
									        + IMAGE_PATH + " TEXT"
									        + ")";
	    db.execSQL(CREATE_IMAGE_TABLE);
	    
	    String CREATE_FOLDER_TABLE = "CREATE TABLE " + TABLE_FOLDER + "(" 
									        + FID + " INTEGER PRIMARY KEY," 
									        + FOLDER_NAME+ " TEXT,"
									        + FOLDER_PATH + " TEXT"
									        + ")";
	    db.execSQL(CREATE_FOLDER_TABLE);
	}
	
    /**
     * Any version bump discards every stored folder and image and starts over with empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDER);
        // Create tables again
        onCreate(db);
    }
    
    /**
     * getImageId later finds this row only through the fid given here.
     */
    public void insertImagePath(int fid, String path) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FID, fid);
		cv.put(IMAGE_PATH, path);
		db.insert(TABLE_IMAGE, null, cv);
		db.close();
	}
    
    public void insertFolderValue(String name,String path) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FOLDER_NAME, name);
		cv.put(FOLDER_PATH, path);
		db.insert(TABLE_FOLDER, null, cv);
		db.close();
	}
    
    /**
     * Returns the id it was given, not a count of deleted rows; if an exception occurs, it is
     * printed and the same id is still returned.
     */
    public int deleteImage(int id) 
    {
        try 
        {                
           SQLiteDatabase db = this.getWritableDatabase();
           db.delete(TABLE_IMAGE, ID + "=" + id , null);
           db.close(); 
                
        } 
        catch (Exception e) 
        {
                e.printStackTrace();
        }
        return id;
    }
    
    public int deleteFolder(int id) 
    {
        try 
        {                
           SQLiteDatabase db = this.getWritableDatabase();
           db.delete(TABLE_FOLDER, FID + "=" + id , null);
           db.close(); 
                
        } 
        catch (Exception e) 
        {
                e.printStackTrace();
        }
        return id;
    }
    
    /**
     * Clears the image table only; folder rows remain.
     */
    public void deleteAllImg()
    {
    	SQLiteDatabase database=this.getWritableDatabase();
		database.execSQL("delete from " + TABLE_IMAGE);
		database.close(); 
    }
    
    public ArrayList<DataList> getImageTBValue(int chk)
	{
		arr_list = new ArrayList<DataList>();
		String[] projection = new String[] { ID, FID, IMAGE_PATH };
		String orderBy = "RANDOM()";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c;
		// With chk 1 the rows come in a fresh random order on each call, so paths A, B, C might
		// return as C, A, B; any other value applies no ORDER BY, and SQLite then guarantees no
		// order.
		if (chk==1) 
		{
			c = db.query(TABLE_IMAGE, projection, null, null, null, null,orderBy);
		}
		else
		{
			c = db.query(TABLE_IMAGE, projection, null, null, null, null, null);
		}
		try 
		{
			if (c.moveToFirst()) 
			{
				do 
				{
					data = new DataList();
					// Column indexes follow the projection order: 0 is id, 1 is fid, 2 is path.
					data.img_id = c.getInt(0);
					data.folder_id = c.getInt(1);
					data.img_path = c.getString(2);
					
					arr_list.add(data);
				} 
				while (c.moveToNext());
			}
		} 
		finally 
		{
			// The finally block closes the cursor even when reading a row throws.
			c.close();
		}
		db.close();
		return arr_list;
	}
    
    public ArrayList<DataList> getFolderValue()
    {
    	arr_list = new ArrayList<DataList>();
		String[] projection = new String[] { FID, FOLDER_NAME, FOLDER_PATH};
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c;
		c = db.query(TABLE_FOLDER, projection, null, null, null, null, null);
		try 
		{
			if (c.moveToFirst())
			{
				do 
				{
					data = new DataList();
					data.folder_id = c.getInt(0);
					data.folder_name = c.getString(1);
					data.folder_path = c.getString(2);
					
					arr_list.add(data);
				} 
				while (c.moveToNext());
			}
		} 
		finally 
		{
			c.close();
		}
		db.close();
		return arr_list;
    }
    
    //This function is using for getting a unique id from folder_table
    public ArrayList<DataList> getFolderId(String path)
    {
    	// Returns every folder row whose stored path equals path exactly, so a path that differs
    	// only by a trailing separator matches nothing; the result is empty when none match.
    	arr_list = new ArrayList<DataList>();
    	SQLiteDatabase db = this.getWritableDatabase();
        String []projection = new String []{FID};
        String where= FOLDER_PATH + "=?";
        String []where_args=new String[]{path};
        Cursor c=db.query(TABLE_FOLDER, projection, where, where_args, null, null, null);
        try 
        {
			if (c.moveToFirst())
			{
				do 
				{
					data = new DataList();
					data.folder_id = c.getInt(0);
					System.out.println("folder id :"+data.folder_id);
					arr_list.add(data);
				} 
				while (c.moveToNext());
			}
		} 
		finally 
		{
			c.close();
		}
		db.close();
		return arr_list;
    }
    
    public ArrayList<DataList> getImageId(int folder_id)
    {
    	arr_list = new ArrayList<DataList>();
    	SQLiteDatabase db = this.getWritableDatabase();
        String []projection = new String []{ID};
        String where= FID + "=?";
        // Selection arguments are bound as strings, so the fid is converted before the query.
        String conv_fid = String.valueOf(folder_id);
        String []where_args=new String[]{conv_fid};
        Cursor c=db.query(TABLE_IMAGE, projection, where, where_args, null, null, null);
        try 
        {
			if (c.moveToFirst())
			{
				do 
				{
					data = new DataList();
					data.img_id = c.getInt(0);
					System.out.println("image id :"+data.img_id);
					arr_list.add(data);
				} 
				while (c.moveToNext());
			}
		} 
		finally 
		{
			c.close();
		}
		db.close();
		return arr_list;
    }
}
