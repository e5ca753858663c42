package com.cyneza.service_handler;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.cyneza.adapter.ImageArrAdapter;
import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * Sets a stored image as the wallpaper at once and then every "time" units of "interval", and
 * rescans the stored folders every "rscninter" hours while "rscn" is on. It runs only while "cb"
 * (Home's change wallpaper box) is saved as true.
 */
public class WallpaperService extends Service
{
	final String PREF_NAME = "Shared_Pref_Time";
	public SharedPreferences spref;
	DatabaseHandler dbHandler = new DatabaseHandler(this);
	/**
	 * Bound to the thread that builds the service, so both runnables and all decoding run there.
	 */
	Handler handler = new Handler();
	// Position in the table's order of the next image, when the images are not taken at random.
	int img_index = 0;

	Runnable changeWallpaper = new Runnable()
	{
		@Override
		public void run()
		{
			setNextWallpaper();
			// Read afresh for each change, so a new time or interval counts from the next one.
			int time = spref.getInt("time", 30);
			String interval = spref.getString("interval", "Minute");
			// Any interval other than "Second" or "Hour" counts as minutes. Example: 30 and
			// "Minute" give 1,800,000 ms. The int times long product is a long, so it does not
			// overflow.
			long unit = interval.equals("Second") ? DateUtils.SECOND_IN_MILLIS : interval.equals("Hour") ? DateUtils.HOUR_IN_MILLIS : DateUtils.MINUTE_IN_MILLIS;
			// Posted after the change, so the gap counts from the end of setNextWallpaper.
			handler.postDelayed(this, time * unit);
		}
	};

	Runnable rescan = new Runnable()
	{
		@Override
		public void run()
		{
			if (spref.getBoolean("rscn", false))
			{
				scanFolders();
			}
			// Reposted even while "rscn" is off, so switching it on takes effect at the next tick
			// without a restart.
			handler.postDelayed(this, spref.getInt("rscninter", 12) * DateUtils.HOUR_IN_MILLIS);
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Both runnables read spref, so neither may run before this assignment.
		spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		// Clears earlier posts so a repeated start does not add a second chain of changes and
		// rescans.
		handler.removeCallbacks(changeWallpaper);
		handler.removeCallbacks(rescan);
		if (!spref.getBoolean("cb", false))
		{
			// START_NOT_STICKY keeps the system from restarting a service that was told not to
			// run.
			stopSelf();
			return START_NOT_STICKY;
		}
		// Called directly, so the first wallpaper is set at once; run() also schedules the next
		// change.
		changeWallpaper.run();
		// The first rescan comes a full "rscninter" hours after start, not at start.
		handler.postDelayed(rescan, spref.getInt("rscninter", 12) * DateUtils.HOUR_IN_MILLIS);
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(changeWallpaper);
		handler.removeCallbacks(rescan);
		super.onDestroy();
	}

	/**
	 * Sets the next stored image that decodes; paths whose file is gone or is no image are passed
	 * over, and with no stored image nothing changes.
	 */
	private void setNextWallpaper()
	{
		boolean random = spref.getBoolean("cb_rimg", false);
		ArrayList<DataList> arr_data = dbHandler.getImageTBValue(random ? 1 : 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// With an empty table the loop never runs, and the wallpaper stays as it was.
		for (int i = 0; i < arr_data.size(); i++)
		{
			// In order mode the search starts at img_index and wraps. Example: 3 images and
			// img_index 2 try 2, then 0, then 1.
			int pos = random ? i : (img_index + i) % arr_data.size();
			Bitmap image = ImageArrAdapter.decodeImage(arr_data.get(pos).img_path, dm.widthPixels, dm.heightPixels);
			if (image != null)
			{
				// This may equal the size; the modulo wraps it on the next call and keeps it in
				// range if rows were deleted.
				img_index = pos + 1;
				try
				{
					WallpaperManager.getInstance(this).setBitmap(fitToScreen(image, dm.widthPixels, dm.heightPixels));
				}
				catch (Exception e)
				{
					// img_index has already moved on, so a failed set is not retried; the next
					// tick takes the next image.
					e.printStackTrace();
				}
				return;
			}
		}
	}

	/**
	 * Draws the image on a screen-sized bitmap as "posi" says: 0 fills the screen and crops the
	 * overflow, 1 fits it whole on black, 2 stretches it to the screen's width and height.
	 */
	private Bitmap fitToScreen(Bitmap image, int width, int height)
	{
		// Example, 1080x1920 screen and 200x100 image: scaleX 5.4, scaleY 19.2. posi 0 uses 19.2
		// (3840 wide, shifted -1380). posi 1 uses 5.4 (540 high, shifted 690 down). Any other
		// value keeps both.
		Bitmap wallpaper = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(wallpaper);
		// Shows as bands wherever the scaled image does not cover the screen.
		canvas.drawColor(Color.BLACK);
		float scaleX = (float) width / image.getWidth();
		float scaleY = (float) height / image.getHeight();
		int posi = spref.getInt("posi", 1);
		if (posi == 0)
		{
			scaleX = scaleY = Math.max(scaleX, scaleY);
		}
		else if (posi == 1)
		{
			scaleX = scaleY = Math.min(scaleX, scaleY);
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate((width - image.getWidth() * scaleX) / 2, (height - image.getHeight() * scaleY) / 2);
		// The filter flag smooths the image when it is scaled.
		canvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return wallpaper;
	}

	/**
	 * Stores the files of every stored folder that are not in the image table yet, as Home's Scan
	 * button does.
	 */
	private void scanFolders()
	{
		ArrayList<String> str_imgPath = new ArrayList<String>();
		// Paths already stored are collected first, so a rescan adds only files that are new.
		for (DataList image : dbHandler.getImageTBValue(0))
		{
			str_imgPath.add(image.img_path);
		}
		for (DataList folder : dbHandler.getFolderValue())
		{
			File[] listFile = new File(folder.folder_path).listFiles();
			// listFiles returns null for a folder that is gone or is no directory, and such a
			// folder is skipped.
			for (int i = 0; listFile != null && i < listFile.length; i++)
			{
				String image_path = listFile[i].getAbsolutePath();
				// Every new entry is stored, not only images; setNextWallpaper later passes over
				// those that do not decode.
				if (!str_imgPath.contains(image_path))
				{
					dbHandler.insertImagePath(folder.folder_id, image_path);
				}
			}
		}
	}
}
