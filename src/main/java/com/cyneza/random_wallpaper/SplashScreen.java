/*
 * Shows a progress bar for a short splash, then opens Home and closes itself.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.elnetia.random_wallpaper.R;

public class SplashScreen extends Activity
{
	ProgressBar progressbar; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		progressbar = (ProgressBar)findViewById(R.id.progressBar1);
		progressbar.setProgress(0);
		startProgress();
	}

	public void startProgress()
	{
		progressbar.setVisibility(View.VISIBLE);
		progressbar.setProgress(0);

		Runnable runnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				// The loop runs six steps, 0 to 100 by 20, each after a 200 ms sleep, so Home
				// starts after about 1.2 seconds. It runs on its own thread so onCreate returns
				// and the screen can draw.
				for(int i = 0;i<=100;i+=20)
				{
					try 
					{
						Thread.sleep(200);
						progressbar.setProgress(i);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}

				Intent home = new Intent(SplashScreen.this,Home.class);
				startActivity(home);
				finish();

			}
		};
		new Thread(runnable).start();
	}
}
