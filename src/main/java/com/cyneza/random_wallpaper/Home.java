/*
 * Main screen that binds its controls to the "Shared_Pref_Time" preferences (keys "cb", "cb_rimg",
 * "interval" and "time") and starts or stops WallpaperService. The Scan button walks every stored
 * folder path and inserts each directory entry not yet in the image table, tagged with that
 * folder's id. The Add Image button picks one image from MediaStore and inserts it with folder id
 * 0. arr_data is reloaded by totalWallpapers and getImagePath, and the change-wallpaper checkbox
 * reads it to decide whether any image exists. str_imgPath collects known paths for duplicate
 * checks, and f_id must be set by getFolderId before each insert in a scan.
 */
package com.cyneza.random_wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneza.constants.DataList;
import com.cyneza.database_handler.DatabaseHandler;
import com.cyneza.service_handler.WallpaperService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elnetia.random_wallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Home extends Activity {
	Button btn_addImage, btn_scanFolder, btn_addFolder, btn_viewImage, btn_preferences;
	EditText et_time;
	ArrayList<DataList> arr_data = null;
	DatabaseHandler dbHandler = new DatabaseHandler(this);
	int f_id;
	/**
	 * str_imgPath is created once and only appended to, so it can hold repeats. str_path is
	 * recreated for each scan and counts the paths inserted by that scan.
	 */
	ArrayList<String> str_imgPath = new ArrayList<String>(), str_path = null;
	CheckBox check_wall, check_randomImg;
	String image_path, img_path;
	public SharedPreferences spref;
	final String PREF_NAME = "Shared_Pref_Time";
	private AdView adView;
	boolean cb_status;
	public Button btn_showPopup;
	String[] popUpContents;
	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		et_time = (EditText) findViewById(R.id.et_time);
		check_wall = (CheckBox) findViewById(R.id.chk_chngWall);
		check_randomImg=(CheckBox)findViewById(R.id.chk_random);
		btn_scanFolder = (Button) findViewById(R.id.btn_scn);
		btn_addFolder = (Button) findViewById(R.id.btn_addFldr);
		btn_addImage = (Button) findViewById(R.id.btn_addImg);
		btn_viewImage = (Button) findViewById(R.id.btn_viewImg);
		btn_showPopup = (Button) findViewById(R.id.buttonShowDropDown);
		btn_preferences = (Button) findViewById(R.id.btn_prefs);
		spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		List<String> itemList = new ArrayList<String>();
		// Each item has the form "label::id". The adapter splits it, shows the label and tags the
		// view with the id. For example, "Minute::2" is shown as "Minute".
		itemList.add("Second::1");
		itemList.add("Minute::2");
		itemList.add("Hour::3");

		popUpContents = new String[itemList.size()];
		itemList.toArray(popUpContents);
		// This must run after popUpContents is filled, because the adapter is built from it. The
		// method also assigns the field itself.
		popupWindow = popupWindow();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The checkbox listener needs at least one row here before it will start the service.
		arr_data = dbHandler.getImageTBValue(0);

		// restore checkbox status from preferences
		boolean cb_randomImg=spref.getBoolean("cb_rimg", false);
		if(cb_randomImg){
			check_randomImg.setChecked(true);
		}
		else{
			check_randomImg.setChecked(false);
		}
		
		// When nothing has been saved yet, the defaults are "Minute" and 30.
		String sel_text=spref.getString("interval", "Minute");
		int time = spref.getInt("time", 30);
		btn_showPopup.setText(sel_text);
		et_time.setText(String.valueOf(time));
		totalWallpapers();
		// isMyServiceRunning also rewrites "cb", so the value read next reflects the service scan
		// whenever any running services were listed.
		boolean check_service = isMyServiceRunning(WallpaperService.class);
		cb_status = spref.getBoolean("cb", false);
		// The listeners are attached only after this point, so restoring the state here starts or
		// stops nothing.
		if (cb_status && check_service == true) {
			check_wall.setChecked(true);
		} else
			check_wall.setChecked(false);
		
		check_wall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!check_wall.isChecked()) {
					SharedPreferences.Editor editor = spref.edit();
					editor.putBoolean("cb", false);
					editor.commit();
					stopService(new Intent(Home.this, WallpaperService.class));

				} else if (check_wall.isChecked()) {
					System.out.println("arr_data size :" + arr_data.size());
					if (arr_data.size() > 0) {
						SharedPreferences.Editor editor = spref.edit();
						editor.putBoolean("cb", true);
						editor.commit();
						startService(new Intent(Home.this,
								WallpaperService.class));
					} else {
						Toast.makeText(getApplicationContext(),
								"wallpaper not added", Toast.LENGTH_LONG).show();
						// Unchecking fires the listener again and takes the first branch, which
						// writes "cb" as false and calls stopService.
						check_wall.setChecked(false);
					}
				}
			}
		});


		check_randomImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!check_randomImg.isChecked()) {
					SharedPreferences.Editor editor = spref.edit();
					editor.putBoolean("cb_rimg", false);
					editor.commit();
				} else if (check_randomImg.isChecked()) {
					// The random option is allowed only while "cb" is true. Otherwise it is
					// unchecked again, which re-enters this listener and writes "cb_rimg" as
					// false.
					cb_status = spref.getBoolean("cb", false);
					if(cb_status){
						SharedPreferences.Editor editor = spref.edit();
						editor.putBoolean("cb_rimg", true);
						editor.commit();
					}else{
						Toast.makeText(getApplicationContext(),
								"Please First Set Change Wallpaper Option", Toast.LENGTH_LONG)
								.show();
						check_randomImg.setChecked(false);
					}
					
				}
			}
		});

	
		// A text watcher, as soft keyboards send no key events.
		et_time.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				String et_text = et_time.getText().toString();
				// An empty field, or one that is not a whole number in int range, is skipped and
				// the saved time stays.
				if (!et_text.equals("")) {
					try {
						// Signed or zero values such as "-5" or "0" parse and are saved as they
						// are.
						int convert_time = Integer.parseInt(et_text);
						SharedPreferences.Editor editor = spref.edit();
						editor.putInt("time", convert_time);
						editor.commit();
					} catch (NumberFormatException e) {
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		btn_showPopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup opens below the button, shifted 5 pixels to the left.
				popupWindow.showAsDropDown(v, -5, 0);
			}
		});

		btn_addFolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent add_folder = new Intent(Home.this, AddFolder.class);
				startActivity(add_folder);
				finish();
			}
		});
		
		btn_preferences.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pref = new Intent(Home.this, Preferences.class);
				startActivity(pref);
				finish();
			}
		});


		btn_addImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen image comes back to onActivityResult under request code 1234.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);

				startActivityForResult(i, 1234);

			}
		});

		btn_viewImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent wallpapers = new Intent(Home.this, Wallpaper.class);
				startActivity(wallpapers);
				finish();
			}
		});

		btn_scanFolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scans first, then refreshes arr_data and the count on the view button.
				getFolderPath();
				totalWallpapers();
			}
		});
	}


	/**
	 * Walks the running services. Each entry that does not match writes "cb" as false; a match
	 * writes true and returns true. For example, with [A, WallpaperService], "cb" becomes false,
	 * then true, and true is returned. If no services are listed, "cb" is left untouched and false
	 * is returned.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				SharedPreferences.Editor editor = spref.edit();
				editor.putBoolean("cb", true);
				editor.commit();
				return true;
			} else {
				SharedPreferences.Editor editor = spref.edit();
				editor.putBoolean("cb", false);
				editor.commit();
			}
		}
		return false;
	}




	/**
	 * str_path is reset first so the toast counts only this scan. Any exception, such as a folder
	 * path with no folder row, ends the loop, is swallowed, and no toast is shown.
	 */
	public void getFolderPath() {
		try {
			ArrayList<DataList> arr_fpath = dbHandler.getFolderValue();
			str_path = new ArrayList<String>();
			if (arr_fpath.size() > 0) {
				for (int i = 0; i < arr_fpath.size(); i++) {
					String f_path = arr_fpath.get(i).folder_path;
					getSdcardImages(f_path);
				}
			}

			if (str_path.size() == 0)
				Toast.makeText(getApplicationContext(), "No new images found",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getApplicationContext(),
						str_path.size() + " Image Added", Toast.LENGTH_LONG)
						.show();
			dbHandler.close();

		} catch (Exception exc) {
		}

	}

	/**
	 * The order matters: f_id is set for this path, then the current database paths are added to
	 * str_imgPath, and then every directory entry not already known is inserted. Entries are not
	 * filtered by type, so subdirectories are inserted too. A non-directory path, or a null
	 * listFiles result, inserts nothing. Paths inserted here become known on the next call,
	 * because getImagePath rereads the table.
	 */
	public void getSdcardImages(String fpath) {
		File file = new File(fpath);
		getFolderId(fpath);
		getImagePath();
		if (file.isDirectory()) {
			File[] listFile = file.listFiles();
			if (listFile != null) {
				for (int i = 0; i < listFile.length; i++) {
					image_path = listFile[i].getAbsolutePath();
					if (!str_imgPath.contains(image_path)) {
						str_path.add(image_path);
						dbHandler.insertImagePath(f_id, image_path);
					}
				}
			}
		}
	}

	public void getFolderId(String fpath) {
		ArrayList<DataList> arr_foldrId = dbHandler.getFolderId(fpath);
		// Uses the first matching row. An empty result throws IndexOutOfBoundsException to the
		// caller.
		f_id = arr_foldrId.get(0).folder_id;
	}

	/**
	 * Replaces arr_data but only appends to str_imgPath, so repeated calls add the same paths
	 * again.
	 */
	public void getImagePath() {
		arr_data = new ArrayList<DataList>();
		try {
			arr_data = dbHandler.getImageTBValue(0);
			if (arr_data.size() > 0) {
				for (int i = 0; i < arr_data.size(); i++) {
					img_path = arr_data.get(i).img_path;
					str_imgPath.add(img_path);
				}
			}
		} catch (Exception e) {
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1234:
			if (resultCode == RESULT_OK) {
				// Turns the picked content URI into a file path through the DATA column.
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String filePath = cursor.getString(columnIndex);
				cursor.close();

				// The current rows are added to str_imgPath before the duplicate check, so an
				// image found earlier by a scan also counts as existing.
				if (arr_data != null) {
					for (int i = 0; i < arr_data.size(); i++) {
						img_path = arr_data.get(i).img_path;
						str_imgPath.add(img_path);
					}
				}
				if (str_imgPath != null) {
					if (str_imgPath.contains(filePath)) {
						Toast.makeText(getBaseContext(),
								"Image already exist ", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Stored with folder id 0, whereas scanned images get the id of their
						// folder.
						dbHandler.insertImagePath(0, filePath);
						totalWallpapers();
						Toast.makeText(getApplicationContext(), "Image Added",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * The label uses the row count. For example, 12 rows give "Show All 12 Wallpapers". This also
	 * refreshes arr_data for the checkbox listener.
	 */
	public void totalWallpapers() {
		arr_data = dbHandler.getImageTBValue(0);
		int wall_size = arr_data.size();
		btn_viewImage.setText("Show All " + String.valueOf(wall_size)
				+ " Wallpapers");
		dbHandler.close();
	}


	/**
	 * A click copies the clicked label to the button and saves it as "interval", which onCreate
	 * restores as the button text.
	 */
	public PopupWindow popupWindow() {
		// initialize a pop up window type
		popupWindow = new PopupWindow(this);
		// the drop down list is a list view
		ListView listView = new ListView(this);
		// set our adapter and pass our pop up window contents
		listView.setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		listView.setAdapter(itemAdapter(popUpContents));
		// set on item selected
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Animation fadeInAnimation = AnimationUtils.loadAnimation(
						v.getContext(), android.R.anim.fade_in);
				fadeInAnimation.setDuration(10);
				v.startAnimation(fadeInAnimation);
				String selectedItemText = ((TextView) v).getText().toString();
				btn_showPopup.setText(selectedItemText);
				SharedPreferences.Editor editor = spref.edit();
				editor.putString("interval", selectedItemText);
				editor.commit();
				// dismiss the pop up
				popupWindow.dismiss();

			}
		});
		// some other visual settings for popup window
		popupWindow.setFocusable(true);
		popupWindow.setWidth((int) getResources().getDimension(R.dimen.pop_width));

		popupWindow.setHeight((int) getResources().getDimension(
				R.dimen.pop_height));

		// set the list view as pop up window content
		popupWindow.setContentView(listView);
		popupWindow.dismiss();
		return popupWindow;
	}

	private ArrayAdapter<String> itemAdapter(String[] itemArray) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, itemArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// For example, "Hour::3" splits into "Hour" and "3". An item without "::" would
				// make itemArr[1] throw. A new TextView is built on every call.
				String[] itemArr = getItem(position).split("::");
				String text = itemArr[0];
				String id = itemArr[1];
				TextView listItem = new TextView(Home.this);
				listItem.setText(text);
				listItem.setTag(id);
				listItem.setTextSize(15);
				listItem.setPadding(10, 10, 10, 10);
				listItem.setTextColor(Color.WHITE);
				listItem.setGravity(Gravity.CENTER);
				return listItem;
			}
		};
		return adapter;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
}
