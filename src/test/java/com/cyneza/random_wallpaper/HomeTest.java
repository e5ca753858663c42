/*
 * Drives the Home screen and checks what it writes to the "Shared_Pref_Time" preferences, the
 * image table and the started or stopped service. It covers restoring saved settings, the change
 * wallpaper and random boxes, time and interval entry, adding a picked image and scanning stored
 * folders. It also checks that the splash screen opens Home. Preferences and rows are read back
 * directly.
 */
package com.cyneza.random_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import com.cyneza.database_handler.DatabaseHandler;
import com.cyneza.service_handler.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * These are the same file and keys that WallpaperService reads.
	 */
	SharedPreferences spref = app.getSharedPreferences("Shared_Pref_Time", 0);
	DatabaseHandler dbHandler = new DatabaseHandler(app);

	Home home()
	{
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	@Test
	public void splashHandsOverToHome() throws Exception
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// Polls every 50 ms for up to five seconds. If nothing has started by then, next stays
		// null and the assertion throws.
		for (int i = 0; i < 100 && next == null; i++)
		{
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void restoresCountAndSettings()
	{
		spref.edit().putInt("time", 45).putString("interval", "Hour").putBoolean("cb_rimg", true).commit();
		// The folder id does not matter here, since the button text counts all stored images.
		dbHandler.insertImagePath(0, "/sdcard/a.jpg");
		dbHandler.insertImagePath(0, "/sdcard/b.jpg");
		Home home = home();
		assertEquals("Show All 2 Wallpapers", home.btn_viewImage.getText().toString());
		assertEquals("45", home.et_time.getText().toString());
		assertEquals("Hour", home.btn_showPopup.getText().toString());
		assertTrue(home.check_randomImg.isChecked());
	}

	@Test
	public void changeWallpaperBoxStartsAndStopsTheService()
	{
		dbHandler.insertImagePath(0, "/sdcard/a.jpg");
		Home home = home();
		// With an image stored, ticking saves "cb" as true and starts WallpaperService, and
		// unticking saves false and stops it.
		home.check_wall.setChecked(true);
		assertTrue(spref.getBoolean("cb", false));
		assertEquals(WallpaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		home.check_wall.setChecked(false);
		assertFalse(spref.getBoolean("cb", true));
		assertEquals(WallpaperService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// With the table empty, ticking is refused: a toast appears, the box springs back and "cb"
		// stays false.
		dbHandler.deleteAllImg();
		home = home();
		home.check_wall.setChecked(true);
		assertEquals("wallpaper not added", ShadowToast.getTextOfLatestToast());
		assertFalse(home.check_wall.isChecked());
		assertFalse(spref.getBoolean("cb", true));
	}

	@Test
	public void randomBoxNeedsChangeWallpaper()
	{
		Home home = home();
		// The random box is refused until "cb" is true. Writing the preference directly is enough,
		// without ticking the other box.
		home.check_randomImg.setChecked(true);
		assertEquals("Please First Set Change Wallpaper Option", ShadowToast.getTextOfLatestToast());
		assertFalse(home.check_randomImg.isChecked());
		assertFalse(spref.getBoolean("cb_rimg", false));

		spref.edit().putBoolean("cb", true).commit();
		home.check_randomImg.setChecked(true);
		assertTrue(spref.getBoolean("cb_rimg", false));
	}

	@Test
	public void timeAndIntervalAreSaved()
	{
		Home home = home();
		home.et_time.setText("");
		for (int key : new int[] { KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5 })
		{
			// Hardware key events, typed one digit at a time, build "45" in the field.
			home.et_time.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			home.et_time.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertEquals(45, spref.getInt("time", 0));
		// a soft keyboard sends no key events; a number too large for an int is passed over
		home.et_time.setText("50");
		assertEquals(50, spref.getInt("time", 0));
		// Eleven digits exceed 2147483647, so the saved 50 remains.
		home.et_time.setText("99999999999");
		assertEquals(50, spref.getInt("time", 0));

		home.btn_showPopup.performClick();
		ListView list = (ListView) home.popupWindow.getContentView();
		// Position 2 of the popup list is "Hour". The click passes a row view built from the
		// list's adapter.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		assertEquals("Hour", spref.getString("interval", null));
		assertEquals("Hour", home.btn_showPopup.getText().toString());
	}

	@Test
	public void addImageStoresThePickedFileOnce() throws Exception
	{
		File picture = new File(app.getFilesDir(), "beach.jpg");
		picture.createNewFile();
		Gallery.register().add(picture);
		Home home = home();
		home.btn_addImage.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// Answers the pick with the picker's base URI plus row id 1, which is the Gallery row
		// added above.
		Intent result = new Intent().setData(Uri.withAppendedPath(pick.intent.getData(), "1"));
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
		assertEquals(picture.getAbsolutePath(), dbHandler.getImageTBValue(0).get(0).img_path);
		assertEquals("Show All 1 Wallpapers", home.btn_viewImage.getText().toString());

		// The same result a second time adds no row and shows a toast.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
		assertEquals("Image already exist ", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dbHandler.getImageTBValue(0).size());
	}

	@Test
	public void scanAddsNewFilesOfStoredFolders() throws Exception
	{
		File folder = new File(app.getFilesDir(), "Camera");
		folder.mkdir();
		new File(folder, "a.jpg").createNewFile();
		new File(folder, "b.jpg").createNewFile();
		// a.jpg is already stored, so the first scan finds only b.jpg. The toast says one image
		// was added and the count becomes 2, and a second scan finds nothing new.
		dbHandler.insertFolderValue("Camera", folder.getPath() + "/");
		dbHandler.insertImagePath(1, new File(folder, "a.jpg").getAbsolutePath());
		Home home = home();
		home.btn_scanFolder.performClick();
		assertEquals("1 Image Added", ShadowToast.getTextOfLatestToast());
		assertEquals("Show All 2 Wallpapers", home.btn_viewImage.getText().toString());
		home.btn_scanFolder.performClick();
		assertEquals("No new images found", ShadowToast.getTextOfLatestToast());
	}
}
