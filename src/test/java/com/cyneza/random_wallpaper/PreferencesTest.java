/*
 * Checks the Preferences list. Row 0 opens an image position dialog whose choice is saved as
 * "posi" and "fnm". Row 1 toggles auto rescan "rscn" and asks for a "rscninter" count when turned
 * on.
 */
package com.cyneza.random_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elnetia.random_wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
	SharedPreferences spref = RuntimeEnvironment.getApplication().getSharedPreferences("Shared_Pref_Time", 0);
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh activity.
	 */
	ListView lv_itemList = (ListView) Robolectric.buildActivity(Preferences.class).setup().get().findViewById(R.id.lv_Preflist);

	void tap(ListView list, int position)
	{
		// Drains the main looper first so the rows and dialogs exist before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	@Test
	public void imagePositionIsSaved()
	{
		tap(lv_itemList, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap((ListView) dialog.findViewById(R.id.lv_list), 0);
		// Choice 0 is "Fill Image", saved as posi 0, which WallpaperService draws as fill and
		// crop.
		assertEquals(0, spref.getInt("posi", 1));
		assertEquals("Fill Image", spref.getString("fnm", null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void autoRescanSavesItsInterval()
	{
		tap(lv_itemList, 1);
		assertTrue(spref.getBoolean("rscn", false));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText ed_interval = (EditText) dialog.findViewById(R.id.ed_interval);
		ed_interval.setText("");
		// The key events type "6" and the first append makes "68". The second append would make
		// "68999999999", which is too large, so 68 is what OK saves.
		ed_interval.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
		ed_interval.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
		// a soft keyboard sends no key events; a number too large for an int is passed over
		ed_interval.append("8");
		ed_interval.append("999999999");
		dialog.findViewById(R.id.btnOK).performClick();
		assertEquals(68, spref.getInt("rscninter", 12));

		// Tapping again while rescan is on turns it off.
		tap(lv_itemList, 1);
		assertFalse(spref.getBoolean("rscn", true));

		tap(lv_itemList, 1);
		// Cancelling the dialog leaves both the box and "rscn" off.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		assertFalse(((CheckBox) lv_itemList.getChildAt(1).findViewById(R.id.chek_rescn)).isChecked());
		assertFalse(spref.getBoolean("rscn", true));
	}
}
