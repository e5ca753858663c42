/*
 * Lists every folder that owns at least one image row as a checkbox and, after a confirmation
 * dialog, deletes the image rows of the checked folders. getFolderName builds the list: it reads
 * all folder rows, has getFolderId collect the folder ids found among image rows, and adds a
 * checkbox plus a divider only for folders in that set. Checking a box adds its folder id to
 * arr_fid, which the delete button reads. After a deletion the list is cleared and rebuilt, which
 * also empties the selection. Back navigation opens AddFolder.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

public class EditAlbum extends Activity {
	
	LinearLayout listview_layout;
	
	DatabaseHandler dbHandler=new DatabaseHandler(this);
	ArrayList<DataList> arr_data=null;
	/**
	 * arr_fid holds the folder ids of the checked boxes. folderId_list holds the folder id of each
	 * image row, so an id appears once per image.
	 */
	ArrayList<Integer> arr_fid=null;
	ArrayList<Integer> folderId_list=null;
	
	public SharedPreferences spref;
	final String PREF_NAME = "Shared_Pref_Time";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_album);
		listview_layout=(LinearLayout)findViewById(R.id.linearMain);
		Button btn_delAlbum=(Button)findViewById(R.id.btn_delAlbum);
		spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		getFolderName();
		btn_delAlbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing checked, a toast is shown instead of the dialog.
				if(arr_fid.size()!=0){
					final AlertDialog.Builder builder = new AlertDialog.Builder(EditAlbum.this);
		            builder.setTitle("!Alert");
		            builder.setMessage("Do you realy want to delete album.");
		            builder.setCancelable(true);
		            builder.setPositiveButton("Yes",
		                                       new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	// Each selected folder loses its image rows through deleteFolderImages; the
		                	// folder rows themselves are left as they are.
		                	for(int i=0;i<arr_fid.size();i++){
		                		int fid=arr_fid.get(i);
		                		deleteFolderImages(fid);
		                	}
		                    dialog.cancel();
		                    // getFolderName only appends views, so the old ones are removed first.
		                    // The rebuild also replaces arr_fid, so deleted ids cannot be deleted
		                    // again, and folders left with no images drop out of the list.
		                    listview_layout.removeAllViews();
		                    getFolderName();
		                }
		            });
		            builder.setNegativeButton("No",
		                                       new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		           
		            AlertDialog alert = builder.create();
		            alert.show();  
				}
				else{
					Toast.makeText(EditAlbum.this, "First! Select the Album which you want to delete", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}

	/**
	 * Any exception is swallowed, which leaves the list partial or empty, and getFolderName then
	 * shows fewer checkboxes or none.
	 */
	private void getFolderId() {
		folderId_list=new ArrayList<Integer>();
		try{
			ArrayList<DataList> arr_fid= dbHandler.getImageTBValue(0);
			if(arr_fid.size()>0){
				for(int i=0;i<arr_fid.size();i++){
					int fid=arr_fid.get(i).folder_id;
					folderId_list.add(fid);
				}
			}
			
		}catch(Exception e){}
		
	}
	
	public void getFolderName(){
		arr_fid=new ArrayList<Integer>();
		arr_data=new ArrayList<DataList>();
		try{
			arr_data=dbHandler.getFolderValue();
			if(arr_data.size()>0){
				getFolderId();
				for(int i=0;i<arr_data.size();i++){
					String foldername=arr_data.get(i).folder_name;
					final int f_id=arr_data.get(i).folder_id;
					// Only folders with at least one image get a row. For example, with folders 3
					// and 5 and images only in folder 5, one checkbox appears.
					if(folderId_list.contains(f_id)){
						final CheckBox list_chkbox=new CheckBox(this);
						list_chkbox.setButtonDrawable(R.drawable.add_album_uncheck);
						// The view id is the index into arr_data, not the row's position in the
						// layout, and the listener uses it to look the folder id back up.
						list_chkbox.setId(i);
						list_chkbox.setText(foldername);
						LinearLayout layout =new LinearLayout(this);
						layout.setBackgroundResource(R.drawable.add_album_line);
						listview_layout.addView(list_chkbox);
						listview_layout.addView(layout);
						list_chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								int chk_id=buttonView.getId();
								int fid=arr_data.get(chk_id).folder_id;
								if(buttonView.isChecked()){
									list_chkbox.setButtonDrawable(R.drawable.add_album_check);
									arr_fid.add(fid);
								}
								else {
									list_chkbox.setButtonDrawable(R.drawable.add_album_uncheck);
									// indexOf followed by remove(int) removes by position. A
									// direct remove(fid) call with an int would treat fid as an
									// index.
									int index = arr_fid.indexOf(fid);
									if( index >= 0 ) arr_fid.remove( index );
								}
							}
						});
						
					}
					
				}
			}else
				Toast.makeText(this, "No Folder Added", Toast.LENGTH_SHORT).show();
		}catch(Exception exc){}
	}
	
	/**
	 * Deletes each image row of the folder one by one and returns the id of the last one deleted,
	 * or 0 when the folder has no images.
	 */
	public int deleteFolderImages(int fid){
		int image_id=0;
		ArrayList<DataList> arr_imgId= dbHandler.getImageId(fid);
		if(arr_imgId.size()>0){
			for(int i=0;i<arr_imgId.size();i++){
				image_id=arr_imgId.get(i).img_id;
				dbHandler.deleteImage(image_id);
			}
		}
		return image_id;
	}
	
	@Override
    public void onBackPressed() {
		// After the default back handling, AddFolder is started and this screen is closed.
		super.onBackPressed();
		Intent back=new Intent(this, AddFolder.class);
		startActivity(back);
		finish();
	}

}
