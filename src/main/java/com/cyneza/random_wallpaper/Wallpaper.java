/*
 * Shows stored images in a grid loaded from DatabaseHandler and lets the user delete one through a
 * long-press menu, or all of them after a confirmation. The "cb_rimg" flag from the shared
 * "Shared_Pref_Time" file decides whether getImageTBValue is called with 1 or 0. arr_data holds
 * the list bound to the grid, so each delete reloads it before rebinding, which keeps grid
 * positions and list indexes aligned. A tap hands the whole list, the tapped index and its path to
 * ImagePager.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cyneza.adapter.ImageArrAdapter;
import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

public class Wallpaper extends Activity
{
	GridView gv_images;
	Button btn_delAll;
	ImageArrAdapter imgAdapter;	
	/**
	 * Created during field initialization with the activity as its context, before onCreate runs.
	 */
	DatabaseHandler dbHandler = new DatabaseHandler(this);
	ArrayList<DataList> arr_data = new ArrayList<DataList>();
	final String PREF_NAME = "Shared_Pref_Time";
	public SharedPreferences spref;
	boolean chk_randomImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper);
		
		btn_delAll = (Button)findViewById(R.id.btn_dAll);
		gv_images = (GridView)findViewById(R.id.grid_img);
		spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		// Read only here, so a change made elsewhere takes effect only when this activity is
		// created again.
		chk_randomImg = spref.getBoolean("cb_rimg", true);
		setImageAdapter();
		
		btn_delAll.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(Wallpaper.this);
			    builder.setTitle("!Alert");
			    builder.setMessage("Do you realy want to delete all images.");
			    builder.setCancelable(true);
			    builder.setPositiveButton(
			            "Yes",
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) 
			                {
			                    // Reloads right after deleting so the grid stops showing removed
			                    // images; setImageAdapter clears the grid when nothing is left.
			                    dbHandler.deleteAllImg();
			                    setImageAdapter();
			                    dialog.cancel();
			                }
			            });
			    builder.setNegativeButton(
			            "No",
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) 
			                {
			                    dialog.cancel();
			                }
			            });

			    AlertDialog alert = builder.create();
			    alert.show();
			}
		});
		
		gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
			{
				// The full list goes through the static DataList.arr_imagePath, while the intent
				// carries only the tapped index and its path.
				DataList.arr_imagePath = arr_data;
				String img_path = arr_data.get(position).img_path;
				Intent pageViewer = new Intent(Wallpaper.this,ImagePager.class);
				pageViewer.putExtra("imgpos", position);
				pageViewer.putExtra("imgpath", img_path);
				startActivity(pageViewer);
			}
		});
	}
	
	private void setImageAdapter()
	{
		if(chk_randomImg == true)
			arr_data = dbHandler.getImageTBValue(1);
		else 
			arr_data = dbHandler.getImageTBValue(0);
		
		if(arr_data.size() > 0)
		{
			imgAdapter = new ImageArrAdapter(this, arr_data);
			gv_images.setAdapter(imgAdapter);
			// The context menu is registered only when the grid has items; once registered, it
			// stays in place through later reloads.
			registerForContextMenu(gv_images);
		}
		else
		{
			// no images left: drop the stale grid contents
			gv_images.setAdapter(null);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.image_menu, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    switch (item.getItemId()) 
	    {
	        case R.id.delImg:
	        	// info.position is the long-pressed cell, which matches arr_data's index because
	        	// the grid's adapter was built from this same list.
	        	int img_id = arr_data.get(info.position).img_id;
	        	dbHandler.deleteImage(img_id);
	        	if(chk_randomImg == true)
	    			arr_data = dbHandler.getImageTBValue(1);
	    		else 
	    			arr_data = dbHandler.getImageTBValue(0);
	
	        	// Rebinds even when the list is now empty, unlike setImageAdapter.
	        	imgAdapter = new ImageArrAdapter(this, arr_data);
				gv_images.setAdapter(imgAdapter);
				return true;
	
	        default:
	        	return super.onContextItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent back = new Intent(Wallpaper.this,Home.class);
		startActivity(back);
		finish();
	}
}
