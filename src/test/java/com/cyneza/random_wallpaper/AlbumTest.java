/*
 * Tests the album screens against the app's database. AddFolder lists gallery folders as check
 * boxes, and ticking one stores the folder and its pictures while unticking drops them. EditAlbum
 * deletes the images of ticked folders after a confirm dialog. The last test covers back
 * navigation from four screens. Results are read back through DatabaseHandler rather than through
 * the screens.
 */
package com.cyneza.random_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;

import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest
{
	Application app = RuntimeEnvironment.getApplication();
	DatabaseHandler dbHandler = new DatabaseHandler(app);

	/**
	 * Collects the stored paths as a set, so the assertions ignore table order.
	 */
	Set<String> storedImages()
	{
		Set<String> paths = new HashSet<String>();
		for (DataList image : dbHandler.getImageTBValue(0))
		{
			paths.add(image.img_path);
		}
		return paths;
	}

	@Test
	public void tickingAGalleryFolderStoresItsPictures() throws Exception
	{
		// All three files lie in the folder, but only the two pictures are added to the Gallery,
		// and the expected set below holds only those two.
		File folder = new File(app.getFilesDir(), "Camera");
		folder.mkdir();
		File jpg = new File(folder, "a.jpg"), png = new File(folder, "b.PNG");
		jpg.createNewFile();
		png.createNewFile();
		new File(folder, "notes.txt").createNewFile();
		Gallery gallery = Gallery.register();
		gallery.add(jpg);
		gallery.add(png);

		AddFolder addFolder = Robolectric.buildActivity(AddFolder.class).setup().get();
		// The folder gives two children, and the test checks only that the first is the Camera
		// box.
		assertEquals(2, addFolder.listview_layout.getChildCount());
		CheckBox box = (CheckBox) addFolder.listview_layout.getChildAt(0);
		assertEquals("Camera", box.getText().toString());
		box.setChecked(true);
		// The stored folder path is the directory path with a trailing slash.
		assertEquals(folder.getPath() + "/", dbHandler.getFolderValue().get(0).folder_path);
		assertEquals(Set.of(jpg.getPath(), png.getPath()), storedImages());

		// Unticking removes both the folder row and every image stored under it.
		box.setChecked(false);
		assertEquals(0, dbHandler.getFolderValue().size());
		assertEquals(0, storedImages().size());
	}

	@Test
	public void noGalleryMeansNoFolder()
	{
		Robolectric.buildActivity(AddFolder.class).setup();
		// With no Gallery registered, AddFolder finds no folder and reports it in a toast.
		assertEquals("No Image Folder Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editAlbumDeletesTheImagesOfTickedFolders()
	{
		// The image rows below assume folder ids 1, 2 and 3 in insertion order, so a.jpg belongs
		// to Camera and b.jpg to Trips, while Empty has none.
		dbHandler.insertFolderValue("Camera", "/sdcard/Camera/");
		dbHandler.insertFolderValue("Empty", "/sdcard/Empty/");
		dbHandler.insertFolderValue("Trips", "/sdcard/Trips/");
		dbHandler.insertImagePath(1, "/sdcard/Camera/a.jpg");
		dbHandler.insertImagePath(3, "/sdcard/Trips/b.jpg");
		EditAlbum editAlbum = Robolectric.buildActivity(EditAlbum.class).setup().get();
		// Three folders give four children, and the Trips box sits at index 2.
		assertEquals(4, editAlbum.listview_layout.getChildCount());
		assertEquals("Trips", ((CheckBox) editAlbum.listview_layout.getChildAt(2)).getText().toString());

		editAlbum.findViewById(com.elnetia.random_wallpaper.R.id.btn_delAlbum).performClick();
		// Deleting with nothing ticked only shows a toast.
		assertEquals("First! Select the Album which you want to delete", ShadowToast.getTextOfLatestToast());

		((CheckBox) editAlbum.listview_layout.getChildAt(2)).setChecked(true);
		editAlbum.findViewById(com.elnetia.random_wallpaper.R.id.btn_delAlbum).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the work started by the positive button finishes before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the Trips image goes and the Camera image remains, while the list drops from four
		// children to two.
		assertEquals(Set.of("/sdcard/Camera/a.jpg"), storedImages());
		assertEquals(2, editAlbum.listview_layout.getChildCount());
	}

	@Test
	public void backOpensHomeOrAddFolder()
	{
		for (Class<? extends android.app.Activity> screen : new Class[] { AddFolder.class, Preferences.class, Wallpaper.class, EditAlbum.class })
		{
			android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.onBackPressed();
			// EditAlbum goes back to AddFolder, and every other screen goes back to Home.
			Class<?> back = screen == EditAlbum.class ? AddFolder.class : Home.class;
			assertEquals(back.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
