/*
 * Feeds a pager one full-screen ImageView per stored image. instantiateItem decodes the image at
 * that position, sampled against the display's pixel size, and adds the view to the pager's
 * container. It returns that view as the page key, which destroyItem removes and isViewFromObject
 * matches by identity.
 */
package com.cyneza.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyneza.constants.DataList;

import java.util.ArrayList;

/**
 * Pager adapter with one page per stored image, each shown whole on the screen; the pager itself
 * opens on the position it is given.
 */
public class ViewPagerAdapter extends PagerAdapter
{
	private Activity 				mActivity;
	private ArrayList<DataList> 	arr_data;

	public ViewPagerAdapter(Activity activity, ArrayList<DataList> arr_img, int img_pos)
	{
		mActivity 	= activity;
		arr_data 	= arr_img;
	}

	@Override
	public int getCount() 
	{
		return arr_data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) 
	{
		// The screen is the decode target. For example, a 4000 by 6000 photo on a 1080 by 1920
		// screen halves once to 2000 by 3000, because a further half, 1000 wide, would fall below
		// 1080.
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		ImageView imageview = new ImageView(mActivity);
		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageview.setImageBitmap(ImageArrAdapter.decodeImage(arr_data.get(position).img_path, dm.widthPixels, dm.heightPixels));
		collection.addView(imageview);
		return imageview;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) 
	{
		// The object is the view that instantiateItem returned, so the cast holds.
		collection.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}
}
