package com.cyneza.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyneza.constants.DataList;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

/**
 * Adapter for the wallpapers grid; each cell shows the stored image at the same position of the
 * list as a thumbnail.
 */
public class ImageArrAdapter extends BaseAdapter
{
	private LayoutInflater 			mInflater;
	private ArrayList<DataList> 	arr_data;
	private int 					img_size;

	public ImageArrAdapter(Activity mActivity, ArrayList<DataList> arr_img)
	{
		arr_data = arr_img;
		// Pixel size of a grid cell, used as both the width and the height each thumbnail must at
		// least keep.
		img_size = mActivity.getResources().getDimensionPixelSize(R.dimen.grid_img_size);
		mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return arr_data.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		// A null convertView means no cell to recycle. A recycled cell brings its holder in the
		// tag, so findViewById runs only once per cell.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.grid_img_item, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.iv_gridImg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Decoded afresh on every bind. A null bitmap, from a missing or undecodable file, leaves
		// the cell blank.
		holder.imageview.setImageBitmap(decodeImage(arr_data.get(position).img_path, img_size, img_size));
		return convertView;
	}

	/**
	 * Decodes the file at path halved as often as it stays at least width by height, so that a
	 * large photo is not loaded whole; null when the file is gone or is no image.
	 */
	public static Bitmap decodeImage(String path, int width, int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: a 4000x3000 file at 200x200 gives 2, then 4, then 8 (500x375). It stops before
		// 16, since 3000/16 = 187 is under 200.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height)
		{
			options.inSampleSize *= 2;
		}
		// This must be reset, or the second decode would again return no pixels.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	static class ViewHolder 
	{
		ImageView imageview;
	}
}
