/*
 * Lists the phone's gallery image folders as checkboxes and keeps the choice in step with the
 * database. Checking a folder stores it and then records each file with a listed image extension
 * directly inside it; unchecking deletes the folder row and each image row tagged with its fid.
 * The methods pass data through fields rather than parameters: folder_name and folder_path are set
 * before getFolderId or getSdcardImages run, and getFolderId leaves its answer in f_id. Because of
 * this, insertFolderValue must run before getSdcardImages so that getFolderId finds the new
 * folder's fid. str_folderValue mirrors the stored folder paths and is reloaded by getFolderPath
 * before each decision.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;
import com.elnetia.random_wallpaper.R;

import java.io.File;
import java.util.ArrayList;

public class AddFolder extends Activity
{
	LinearLayout listview_layout;
	
	String 		folder_name,
			   	folder_path;
	/**
	 * Set only by getFolderId; when no folder row matches, it keeps whatever value it held before.
	 */
	int f_id;
	DataList data;
	DatabaseHandler dbHandler 		= 	new DatabaseHandler(AddFolder.this); 
	ArrayList<DataList> arr_data 	= 	new ArrayList<DataList>();
	ArrayList<String> str_folderValue = new ArrayList <String> ();
	final String PREF_NAME = "Shared_Pref_Time";
	public SharedPreferences spref;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_folder);
		
		Button btn_delAlbum 	= 	(Button) findViewById(R.id.btn_delAlbum);
		listview_layout 		=	(LinearLayout) findViewById(R.id.linearMain);
		
		spref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		ListFolderName();
		btn_delAlbum.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Intent edit_album =new Intent(AddFolder.this,EditAlbum.class);
				startActivity(edit_album);
				finish();
			}
		});
	}
    
    //this function is using for available folder list in a image gallery(phone)
    private void ListFolderName()
    {
    	try 
    	{
    		// Loading the stored paths first lets the loop below pre-check folders already in the
    		// database.
    		getFolderPath();
	    	arr_data = getAllImagesFolder(this);
			if (arr_data.size()>0) 
			{
				for(int i=0; i<arr_data.size(); i++)
				{
					folder_name = arr_data.get(i).folder_name;
					folder_path = arr_data.get(i).folder_path;
					
					final CheckBox list_chkbox = new CheckBox(this);
					list_chkbox.setButtonDrawable(R.drawable.add_album_uncheck);
					// The id equals the index into arr_data, so the listener can find its folder
					// again; ids run from 0 to n minus 1.
					list_chkbox.setId(i);
					list_chkbox.setText(folder_name);
					LinearLayout layout = new LinearLayout(this);
					layout.setBackgroundResource(R.drawable.add_album_line);
				    listview_layout.addView(list_chkbox);
				    listview_layout.addView(layout);
				    
				    // this is using for display already exist folder
				    if (str_folderValue.contains(folder_path)) 
				    {
				    	list_chkbox.setChecked(true);
				    	list_chkbox.setButtonDrawable(R.drawable.add_album_check);
					}
				    // The listener is attached after the pre-check above, so marking stored
				    // folders does not trigger a second insert.
				    list_chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
				    {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
						{
							int chk_id = buttonView.getId();
							// The fields are reloaded here because, after the loop, they hold the
							// last folder's values rather than this box's.
							folder_name = arr_data.get(chk_id).folder_name;
							folder_path = arr_data.get(chk_id).folder_path;
							getFolderPath();
							if (buttonView.isChecked()) 
							{
								list_chkbox.setButtonDrawable(R.drawable.add_album_check);
								if(str_folderValue.contains(folder_path))
								{
									Toast.makeText(getBaseContext(), "Folder already exist ", Toast.LENGTH_SHORT).show();							
								}
								else
								{
									dbHandler.insertFolderValue(folder_name, folder_path);
									getSdcardImages();
									Toast.makeText(getBaseContext(), "Folder Images Added to Wallpaper", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								// getFolderId looks up the fid by folder_path; the folder row and
								// its image rows are then removed with that fid.
								getFolderId();
								dbHandler.deleteFolder(f_id);
								deleteFolderImages(f_id);
								list_chkbox.setButtonDrawable(R.drawable.add_album_uncheck);
							}
						}
					});
				}
			} 
			else
			{
				Toast.makeText(this, "No Image Folder Found", Toast.LENGTH_SHORT).show();
			}
		} 
    	catch (Exception e)
		{
		}
	}
    //this function is using for deleting the images of a folder from image table when a removing a folder
    public int deleteFolderImages(int fid)
    {
    	// Deletes image rows one by one and returns the last deleted id, or 0 when the folder had
    	// none; images 4 and 7 return 7.
    	ArrayList<DataList> arr_imgId = dbHandler.getImageId(fid);
    	int image_id=0;
		if  (arr_imgId.size()>0) 
		{
			for (int i = 0; i < arr_imgId.size(); i++) 
			{
				 image_id = arr_imgId.get(i).img_id;
				 dbHandler.deleteImage(image_id);
			}
		}
		return image_id;
    }
    
    // this function is using for get all availble folder from phone image gallery
	public ArrayList<DataList> getAllImagesFolder(Activity act) 
	{
		ArrayList<DataList> absolutePathOfImageList = new ArrayList<DataList>();
		// The selection text below inserts a GROUP BY on the first two columns, bucket id and
		// bucket name, into the provider's query, so one row comes back per folder, and
		// MAX(datetaken) DESC puts folders with the newest photo first.
		Cursor cursor;
		// get all available (Camera, sdcard,gmail,..etc) folder list.
		cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns.BUCKET_ID,
						MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
						MediaStore.Images.ImageColumns.DATA,
						MediaStore.MediaColumns.DISPLAY_NAME },
				"1) GROUP BY 1,(2", null,
				"MAX(datetaken) DESC");

		if (cursor == null) 
		{
			Toast.makeText(getApplicationContext(), "No Image Folder Found",Toast.LENGTH_LONG).show();
		}
		// if one of folder (Camera, sdcard,..etc) is available then execute this condition 
		else if (cursor != null) 
		{
		    int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    int column_displayname = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
		    if (cursor.moveToFirst())
		    {
	    		int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		    	do
		    	{
		    		data = new DataList();
		    		String bucket = cursor.getString(bucketColumn);
	                String absolutePathOfImage = cursor.getString(column_index_data);
		    	    String nameOfFile = cursor.getString(column_displayname);
	                // The folder path is the text before the file name: for
	                // /sdcard/DCIM/Camera/a.jpg and a.jpg, lastIndex is 20 and the path kept is
	                // /sdcard/DCIM/Camera/ with its trailing separator.
	                int lastIndex = absolutePathOfImage.lastIndexOf(nameOfFile);
	                // If the name is not found in the path, the cut point falls back to just after
	                // the last separator.
	                lastIndex = lastIndex < 0 ? absolutePathOfImage.lastIndexOf(File.separator) + 1 	: lastIndex;
	                String absolutePathOfFileWithoutFileName = absolutePathOfImage.substring(0, lastIndex);
	                data.folder_path = absolutePathOfFileWithoutFileName;
	                data.folder_name = bucket;
	                absolutePathOfImageList.add(data);
		    	}
		    	while (cursor.moveToNext());
		    }
		    cursor.close();
		}
		return absolutePathOfImageList;
	}
	
	//this function is using for getting a original folder path 
	private void getFolderPath()
	{
		// If getFolderValue throws, the clear below is skipped and str_folderValue keeps its
		// previous contents.
		ArrayList<DataList> arr_fpath = new ArrayList <DataList> ();
		try 
		{
			arr_fpath = dbHandler.getFolderValue();
			// rebuild from the table so removed folders are not reported as existing
			str_folderValue.clear();
			String f_path;
			if  (arr_fpath.size()>0) 
			{
				int fsize = arr_fpath.size();
				for (int i = 0; i < fsize; i++)
				{
					f_path = arr_fpath.get(i).folder_path;
					str_folderValue.add(f_path);
				}
			}
		} 
		catch (Exception e) 
		{
		}
	}
	
	//this function is using for getting folder images (from gallery)
	public void getSdcardImages()  
    {
   		String image_path;
	    // folder_path must already hold the chosen folder; only files directly inside it are
	    // scanned, not subfolders.
	    File file = new File(folder_path);
	    
	    // Runs after insertFolderValue, so f_id is the fid just assigned to this folder.
	    getFolderId();
	    if (file.isDirectory())
	    {
		   	// listFiles returns null when the directory cannot be read; the folder then adds no image.
		   	File[] listFile = file.listFiles();
		   	for (int i=0; listFile != null && i<listFile.length; ++i)
		   	{
	       		image_path = listFile[i].getAbsolutePath();
	           	
	       		// The extension starts at the last dot anywhere in the path: a.JPG gives .JPG and
	       		// matches case-insensitively, while a dotless file under /x.y/ yields .y/file and
	       		// is skipped.
	       		int dot = image_path.lastIndexOf(".");
	       		final String extension = dot >= 0 ? image_path.substring(dot) : "";
	       		if(extension.equalsIgnoreCase(".jpg") ||
	           	  extension.equalsIgnoreCase(".png") ||
	           	  extension.equalsIgnoreCase(".jpeg")||
	           	  extension.equalsIgnoreCase(".gif") ||
	           	  extension.equalsIgnoreCase(".bmp")) 
	       		{
	           		dbHandler.insertImagePath(f_id,image_path);
	       		}
	       		else
	       		{
	       			System.out.println("other file extension");
	       		}
	       	}
		}
	}
	//this function is using for getting a unique id from folder table
	public void getFolderId()
	{
		ArrayList<DataList> arr_fid = dbHandler.getFolderId(folder_path);
		try 
		{
		// Every loop pass reads element 0, so f_id ends as the first matching row's fid; with no
		// match, f_id is left unchanged.
		if (arr_fid.size()>0) 
		{
				for(int i=0; i<arr_fid.size(); i++)
				{
					f_id = arr_fid.get(0).folder_id;
				}
			}
		} 
		catch (Exception e)
		{
		}
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		// Back returns to Home through a new intent and finishes this activity.
		Intent back= new Intent(AddFolder.this,Home.class);
		startActivity(back);
		finish();
	}
}
