/*
 * Runs WallpaperService with native graphics, so real PNG files decode and the shadow
 * WallpaperManager keeps the bitmap that was set. Each test sets preferences and image rows,
 * starts the service, advances the main looper's clock and reads pixels of the wallpaper. The
 * tests cover the order of changes, random mode, the three position modes, broken paths, auto
 * rescan and a boot start while the box is unticked.
 */
package com.cyneza.service_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;

import com.cyneza.database_handler.DatabaseHandler;
import com.cyneza.random_wallpaper.Home;
import com.elnetia.random_wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceTest
{
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences spref = app.getSharedPreferences("Shared_Pref_Time", 0);
	DatabaseHandler dbHandler = new DatabaseHandler(app);

	/** A PNG 100 high of vertical stripes 50 wide, one per colour. */
	String picture(File dir, String name, int... colors) throws Exception
	{
		// Each colour adds 50 pixels of width, so pixel x takes colors[x / 50]; three colours give
		// 150 by 100.
		Bitmap bitmap = Bitmap.createBitmap(50 * colors.length, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < bitmap.getWidth(); x++)
		{
			for (int y = 0; y < 100; y++)
			{
				bitmap.setPixel(x, y, colors[x / 50]);
			}
		}
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	Bitmap wallpaper()
	{
		// Null until a bitmap has been set, which the tests use to show that nothing changed.
		return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	int center()
	{
		// With one-colour pictures, the centre pixel tells which image is set.
		return wallpaper().getPixel(wallpaper().getWidth() / 2, wallpaper().getHeight() / 2);
	}

	ServiceController<WallpaperService> start(Intent intent)
	{
		// Creates the service and runs one startCommand. Each call builds a new service.
		return Robolectric.buildService(WallpaperService.class, intent).create().startCommand(0, 1);
	}

	void wait(Duration duration)
	{
		// Advances the main looper's clock, which runs the delayed posts the service made on that
		// looper.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	@Test
	public void tickedOnHomeChangesInTurnUntilStopped() throws Exception
	{
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "red", Color.RED));
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "blue", Color.BLUE));
		spref.edit().putInt("time", 2).putString("interval", "Second").commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		((CheckBox) home.findViewById(R.id.chk_chngWall)).setChecked(true);
		// Home's tick only records the start intent, and starting the service here sets red, the
		// first row, at once. After that the image changes every 2 s in table order, wrapping
		// after blue.
		ServiceController<WallpaperService> service = start(shadowOf(app).getNextStartedService());
		assertEquals(Color.RED, center());
		wait(Duration.ofSeconds(2));
		assertEquals(Color.BLUE, center());
		wait(Duration.ofSeconds(2));
		assertEquals(Color.RED, center());

		// destroy removes the posted callbacks, so two more seconds leave red.
		service.destroy();
		wait(Duration.ofSeconds(2));
		assertEquals(Color.RED, center());
	}

	@Test
	public void randomModeTakesStoredImages() throws Exception
	{
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "red", Color.RED));
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "blue", Color.BLUE));
		spref.edit().putBoolean("cb", true).putBoolean("cb_rimg", true).putInt("time", 1).putString("interval", "Second").commit();
		start(new Intent(app, WallpaperService.class));
		Set<Integer> seen = new HashSet<Integer>();
		// Twenty changes one second apart must show both colours, and only these two.
		for (int i = 0; i < 20; i++)
		{
			seen.add(center());
			wait(Duration.ofSeconds(1));
		}
		assertEquals(Set.of(Color.RED, Color.BLUE), seen);
	}

	@Test
	public void positionFillsFitsOrStretches() throws Exception
	{
		// A wide picture, green | red | red | blue, on a tall screen.
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "wide", Color.GREEN, Color.RED, Color.RED, Color.BLUE));
		spref.edit().putBoolean("cb", true).commit();
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;

		// posi 0 takes the larger factor, the screen height over 100, so the 200-wide picture
		// overflows the width. Its centre is kept, which lies in the two red middle stripes, and
		// so both corners show red.
		spref.edit().putInt("posi", 0).commit();
		start(new Intent(app, WallpaperService.class));
		assertEquals(width, wallpaper().getWidth());
		assertEquals(height, wallpaper().getHeight());
		assertEquals(Color.RED, wallpaper().getPixel(5, 5));
		assertEquals(Color.RED, wallpaper().getPixel(width - 5, height - 5));

		// posi 1 takes the smaller factor, width over 200, so the picture spans the width with
		// black above and below. Green shows at the left middle and blue at the right middle.
		spref.edit().putInt("posi", 1).commit();
		start(new Intent(app, WallpaperService.class));
		assertEquals(Color.BLACK, wallpaper().getPixel(5, 5));
		assertEquals(Color.GREEN, wallpaper().getPixel(5, height / 2));
		assertEquals(Color.BLUE, wallpaper().getPixel(width - 5, height / 2));

		// posi 2 scales each axis on its own, so the stripes cut the width into quarters over the
		// full height.
		spref.edit().putInt("posi", 2).commit();
		start(new Intent(app, WallpaperService.class));
		assertEquals(Color.GREEN, wallpaper().getPixel(5, 5));
		assertEquals(Color.RED, wallpaper().getPixel(width / 2, 5));
		assertEquals(Color.BLUE, wallpaper().getPixel(width - 5, height - 5));
	}

	@Test
	public void passesOverBrokenPathsAndWaitsForImages() throws Exception
	{
		spref.edit().putBoolean("cb", true).putInt("time", 1).putString("interval", "Second").commit();
		start(new Intent(app, WallpaperService.class));
		// With no rows, nothing is set, but the next change is still posted one second later.
		assertNull(wallpaper());

		File text = new File(app.getFilesDir(), "notes.jpg");
		new FileOutputStream(text).close();
		// A missing file, an empty file named .jpg and a real picture: the next change passes over
		// the two that fail to decode and sets red.
		dbHandler.insertImagePath(0, "/sdcard/gone.jpg");
		dbHandler.insertImagePath(0, text.getPath());
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "red", Color.RED));
		wait(Duration.ofSeconds(1));
		assertEquals(Color.RED, center());
	}

	@Test
	public void autoRescanStoresNewFilesAfterTheInterval() throws Exception
	{
		File folder = new File(app.getFilesDir(), "Camera");
		folder.mkdir();
		dbHandler.insertFolderValue("Camera", folder.getPath() + "/");
		dbHandler.insertImagePath(1, picture(folder, "red", Color.RED));
		// "Hour" with no "time" set gives the default 30 hours between changes, so within this
		// hour only the one-hour rescan runs.
		spref.edit().putBoolean("cb", true).putBoolean("rscn", true).putInt("rscninter", 1).putString("interval", "Hour").commit();
		start(new Intent(app, WallpaperService.class));
		String added = picture(folder, "blue", Color.BLUE);
		// Blue is written after the start. At 59 minutes no scan has run, and at 60 the scan
		// stores blue as the second row under folder 1.
		wait(Duration.ofMinutes(59));
		assertEquals(1, dbHandler.getImageTBValue(0).size());
		wait(Duration.ofMinutes(1));
		assertEquals(added, dbHandler.getImageTBValue(0).get(1).img_path);
		assertEquals(1, dbHandler.getImageTBValue(0).get(1).folder_id);
	}

	@Test
	public void bootStartsTheServiceWhichStopsWhenNotTicked() throws Exception
	{
		dbHandler.insertImagePath(0, picture(app.getFilesDir(), "red", Color.RED));
		// The boot receiver only asks for WallpaperService to start. With "cb" unset, the service
		// stops itself without setting a wallpaper, even though an image is stored.
		new ServiceAutoStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WallpaperService.class.getName(), started.getComponent().getClassName());
		assertTrue(shadowOf(start(started).get()).isStoppedBySelf());
		assertNull(wallpaper());
	}
}
