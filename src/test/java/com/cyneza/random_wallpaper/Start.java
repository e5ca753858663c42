/*
 * Resolves the package's launch intent and builds that activity. It then polls every 100 ms, with
 * no limit, until that activity starts another, and builds that one too. Finally it prints the
 * text of every TextView in its view tree, depth first.
 */
package com.cyneza.random_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): does what a phone's launcher does, then prints the texts that Home shows.
 * Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = launch(intent);
		while ((intent = shadowOf(splash).getNextStartedActivity()) == null)
		{
			Thread.sleep(100);
		}
		print(launch(intent).getWindow().getDecorView());
	}

	private static Activity launch(Intent intent) throws Exception
	{
		// The class comes from the intent's component. The intent is passed on so that its extras
		// reach the activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("started " + activity.getSimpleName());
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	private static void print(View view)
	{
		// Buttons and edit fields are TextViews too, so their text prints as well.
		if (view instanceof TextView)
		{
			System.out.println(((TextView) view).getText());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
