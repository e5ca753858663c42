/*
 * Tests the Wallpaper grid over three stored paths that do not exist on disk, so the cells decode
 * no bitmap and only counts and positions are checked. It covers deleting all images, deleting one
 * through the long-press menu, and tapping a cell to open ImagePager on that position and swiping
 * on.
 */
package com.cyneza.random_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;
import com.elnetia.random_wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	DatabaseHandler dbHandler = new DatabaseHandler(RuntimeEnvironment.getApplication());

	Wallpaper wallpaper()
	{
		for (String name : new String[] { "a", "b", "c" })
		{
			dbHandler.insertImagePath(0, "/sdcard/" + name + ".jpg");
		}
		Wallpaper wallpaper = Robolectric.buildActivity(Wallpaper.class).setup().get();
		// Runs the posted work so the grid has laid out its three children.
		shadowOf(Looper.getMainLooper()).idle();
		return wallpaper;
	}

	@Test
	public void deleteAllEmptiesTableAndGrid()
	{
		Wallpaper wallpaper = wallpaper();
		assertEquals(3, wallpaper.gv_images.getChildCount());
		wallpaper.btn_delAll.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, dbHandler.getImageTBValue(0).size());
		// After deleting all, the grid has no adapter at all, rather than an empty one.
		assertNull(wallpaper.gv_images.getAdapter());
	}

	@Test
	public void contextMenuDeletesOneImage()
	{
		Wallpaper wallpaper = wallpaper();
		String deleted = wallpaper.arr_data.get(1).img_path;
		// Long-pressing the second cell opens a menu dialog whose item 0 is taken as delete.
		wallpaper.gv_images.getChildAt(1).performLongClick();
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		menu.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, wallpaper.gv_images.getAdapter().getCount());
		for (DataList image : dbHandler.getImageTBValue(0))
		{
			assertFalse(image.img_path.equals(deleted));
		}
	}

	@Test
	public void tapOpensThePagerOnThatImage()
	{
		Wallpaper wallpaper = wallpaper();
		wallpaper.gv_images.performItemClick(wallpaper.gv_images.getChildAt(1), 1, 0);
		Intent pageViewer = shadowOf(wallpaper).getNextStartedActivity();
		// The tapped position reaches ImagePager as the "imgpos" extra.
		assertEquals(1, pageViewer.getIntExtra("imgpos", -1));

		ImagePager imagePager = Robolectric.buildActivity(ImagePager.class, pageViewer).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) imagePager.findViewById(R.id.myfivepanelpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());

		long start = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		// Swipes left from near the right edge: ten moves of a twelfth of the width over 100 ms,
		// then a release at a sixth of the width. For a width of 1080 the touch runs from 1070 to
		// 170 and lifts at 180, and the pager settles on page 2.
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
		for (int i = 1; i <= 10; i++)
		{
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, pager.getWidth() / 6f, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
	}
}
