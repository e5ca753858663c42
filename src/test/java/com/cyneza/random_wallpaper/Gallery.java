/*
 * Answers the app's MediaStore image queries in tests from an in-memory SQLite table. register
 * creates the provider under the "media" authority, and add inserts one file's row. query runs the
 * caller's projection, selection and sort order straight against that table. The write methods
 * change nothing.
 */
package com.cyneza.random_wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The phone's gallery for the tests: a media provider over one SQLite table of pictures, which
 * Robolectric lacks. The app queries it through MediaStore's content URIs.
 */
public class Gallery extends ContentProvider
{
	SQLiteDatabase db;

	/**
	 * "media" is the authority of MediaStore's content URIs, so the app's queries reach this
	 * provider.
	 */
	static Gallery register()
	{
		return Robolectric.buildContentProvider(Gallery.class).create("media").get();
	}

	void add(File picture)
	{
		ContentValues cv = new ContentValues();
		cv.put("_data", picture.getAbsolutePath());
		cv.put("_display_name", picture.getName());
		// The bucket id is the hash of the parent path, so files in one directory share a bucket,
		// named by bucket_display_name.
		cv.put("bucket_id", picture.getParent().hashCode());
		cv.put("bucket_display_name", picture.getParentFile().getName());
		cv.put("datetaken", picture.lastModified());
		db.insert("images", null, cv);
	}

	@Override
	public boolean onCreate()
	{
		// A null path gives an in-memory database that lives as long as this provider.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images(_data TEXT, _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
	{
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("images");
		// The uri plays no part, so every image URI reads the same table.
		return builder.query(db, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}
