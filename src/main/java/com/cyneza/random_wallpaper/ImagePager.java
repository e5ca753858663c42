/*
 * Shows the images from the static DataList.arr_imagePath in a ViewPager and opens at the "imgpos"
 * extra. The same position is passed both to the adapter and to setCurrentItem.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cyneza.adapter.ViewPagerAdapter;
import com.cyneza.constants.DataList;
import com.elnetia.random_wallpaper.R;

public class ImagePager extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		Intent imagePager=getIntent();
		int img_pos=imagePager.getExtras().getInt("imgpos");
		
		ViewPagerAdapter adapter=new ViewPagerAdapter(ImagePager.this, DataList.arr_imagePath, img_pos);
		ViewPager myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(img_pos);
	}
}
