/*
 * Shows a list of ChooseImgPosi entries as rows, each with a name, an image drawn as the row's
 * background resource and a checkbox. Rows are recycled through a ViewHolder kept in the view tag.
 * The index given at construction marks the one row whose checkbox is shown, and every other row
 * keeps the box hidden.
 */
package com.cyneza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneza.constants.ChooseImgPosi;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

public class customImgPosiAdapter extends BaseAdapter
{
	private Activity 				mActivity;
	private LayoutInflater 			mInflater;
	private ArrayList<ChooseImgPosi> mArr_list;
	/**
	 * Index of the marked row; a value outside 0 to getCount() minus 1 leaves every checkbox
	 * hidden.
	 */
	private int checked; 	
	
	public customImgPosiAdapter(Activity activity, ArrayList<ChooseImgPosi> arr_list, int chk) 
	{
		mActivity 	= activity;
		mArr_list 	= arr_list;
		checked 	= chk;
		mInflater 	= (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return mArr_list.size();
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
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.custom_img_posi, null);
            holder = new ViewHolder();
            holder.textview = (TextView) convertView.findViewById(R.id.txt_ImgOptn);
            holder.imageview = (ImageView) convertView.findViewById(R.id.iv_ImgPosi);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.chk_ImgPosi);
            convertView.setTag(holder);
        }
        else 
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view keeps the visibility of the
        // row it last showed; with checked 2, a view reused from row 2 for row 5 must be hidden
        // again.
        if (checked == position)
        {
			holder.checkbox.setVisibility(View.VISIBLE);
		}
        else
        {
        	holder.checkbox.setVisibility(View.INVISIBLE);
		}
        holder.textview.setText(mArr_list.get(position).getName());
        holder.imageview.setBackgroundResource(mArr_list.get(position).getImage());
        return convertView;
	}
	public class ViewHolder 
	{
		TextView textview;
		ImageView imageview;
		CheckBox checkbox;
	}
}
