/*
 * Shows a list of ChooseOption entries as rows inflated from custom_row_view, each with an option
 * label, a description and a checkbox. getView recycles rows through a ViewHolder stored as the
 * view tag, so the id lookups happen once per inflated row. The checked state comes from the
 * single flag passed to the constructor and applies to every row, while only the row at position 1
 * shows the box.
 */
package com.cyneza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyneza.constants.ChooseOption;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

public class CustomListviewAdapter extends BaseAdapter
{
	private LayoutInflater 		mInflater;
    private ArrayList<ChooseOption> 	arr_data;
    private Activity				mActivity;
    /**
     * Checked state for every row's checkbox; no setter exists, so it holds for this adapter's
     * lifetime.
     */
    private Boolean 				mbool_chk;
    
    public CustomListviewAdapter(Activity mActivity, ArrayList<ChooseOption> arr_opt, Boolean bool_check) 
    {
		arr_data = arr_opt;
		this.mActivity = mActivity;
		mbool_chk = bool_check;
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
        if (convertView == null) 
        {
        	convertView = mInflater.inflate(R.layout.custom_row_view, null);
        	holder = new ViewHolder();
            holder.txtOption = (TextView) convertView.findViewById(R.id.txt_optn);
            holder.txtDescription = (TextView) convertView.findViewById(R.id.txt_descptn);
            holder.chkRescan = (CheckBox) convertView.findViewById(R.id.chek_rescn);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the state because a recycled row still carries the state left by its
        // previous position.
        if (mbool_chk)
        {
			holder.chkRescan.setChecked(true);
		}
        else
        {
        	holder.chkRescan.setChecked(false);
		}
        // INVISIBLE rather than GONE keeps the checkbox's space, so all rows stay aligned.
        if (position == 1)
        {
			holder.chkRescan.setVisibility(View.VISIBLE);
		}
        else
        {
        	holder.chkRescan.setVisibility(View.INVISIBLE);
		}
        holder.txtOption.setText(arr_data.get(position).getOption());
        holder.txtDescription.setText(arr_data.get(position).getDescription());
        return convertView;
	}
    static class ViewHolder 
    {
    	TextView txtOption, txtDescription;
    	CheckBox chkRescan;
    }
}
