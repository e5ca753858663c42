/*
 * Shows two settings rows, image position and auto rescan, and saves the choices to the private
 * preferences file "Shared_Pref_Time", which Wallpaper also opens. onCreate reads the stored
 * values, builds the rows from getArrayList and routes row clicks. A click on row 0 opens a dialog
 * listing three positions from getImgPosiList. A click on row 1 toggles the rescan box and, when
 * the box turns on, opens show_dialog to ask for an interval. The fields checked and cb carry
 * state between these handlers and that dialog, so show_dialog must only run after cb is set.
 * Every write here uses commit, so each value is written before its handler returns.
 */
package com.cyneza.random_wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cyneza.adapter.CustomListviewAdapter;
import com.cyneza.adapter.customImgPosiAdapter;
import com.cyneza.constants.ChooseImgPosi;
import com.cyneza.constants.ChooseOption;
import com.elnetia.random_wallpaper.R;

import java.util.ArrayList;

public class Preferences extends Activity
{
	/**
	 * Index of the chosen image position, from 0 to 2, shared by the position list adapter and the
	 * dialog's click handler.
	 */
	int checked = 0;
	boolean chk_setWallpaper;
	boolean chk_rescan;
	String scan_interval;
	int conv_interval;
	/**
	 * Checkbox of the last clicked rescan row; the Cancel button in show_dialog unchecks it.
	 */
	CheckBox cb;

	final String PREF_NAME = "Shared_Pref_Time";
	public SharedPreferences spref;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);

		ListView lv_itemList = (ListView)findViewById(R.id.lv_Preflist);
		spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);		
		chk_setWallpaper = spref.getBoolean("wallpaper", false);
		// With no saved choice, index 1 ("Fit Image") is shown as selected.
		checked = spref.getInt("posi", 1);	
		chk_rescan = spref.getBoolean("rscn", false);

		ArrayList<ChooseOption> option = getArrayList();
		// The saved rescan flag goes to the adapter together with the two option rows.
		lv_itemList.setAdapter(new CustomListviewAdapter(this, option,chk_rescan));

		lv_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				if(position == 0)
				{	
					final ArrayList<ChooseImgPosi> arr_imgPosiList = getImgPosiList();
					
					final Dialog alertDialog = new Dialog(Preferences.this);
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = LayoutInflater.from(Preferences.this);
					View promptsView = inflater.inflate(R.layout.img_posi_listview, null);	
					alertDialog.setContentView(promptsView);
					final ListView list = (ListView)promptsView.findViewById(R.id.lv_list);
					// checked marks the current choice, taken from "posi" or from an earlier pick
					// made while this activity is open.
					list.setAdapter(new customImgPosiAdapter(Preferences.this, arr_imgPosiList, checked));
					list.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@SuppressLint("ServiceCast")
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) 
						{
							final String item = arr_imgPosiList.get(position).getName();

							checked = position;
							// Rebuilding the adapter with the new index moves the mark before the
							// dialog closes.
							list.setAdapter(new customImgPosiAdapter(Preferences.this, arr_imgPosiList, checked));

							// Both the index and the name must match, and getImgPosiList adds the
							// names in this order, so each of the three rows enters exactly one
							// branch. A pick stores its index as "posi" and its name as "fnm".
							if(position == 0 && item.equals("Fill Image"))
							{
								SharedPreferences.Editor editor = spref.edit();
								editor.putInt("posi", position);
								editor.putString("fnm", "Fill Image");
								editor.commit();
								alertDialog.dismiss();
							} 
						
							if(position == 1 && item.equals("Fit Image"))
							{
								SharedPreferences.Editor editor = spref.edit();
								editor.putInt("posi", position);
								editor.putString("fnm", "Fit Image");
								editor.commit();
								alertDialog.dismiss();
							}
							if(position == 2 && item.equals("Strech Image"))
							{
								SharedPreferences.Editor editor = spref.edit();
								editor.putInt("posi", position);
								editor.putString("fnm", "Strech Image");
								editor.commit();
								alertDialog.dismiss();
							}
						}
					});
					alertDialog.show();
				}	
				else if(position == 1)
				{
					// The checkbox lives in the clicked row's view, so toggling it flips what the
					// user sees, and isChecked then reports the new state.
					cb = (CheckBox)view.findViewById(R.id.chek_rescn);
					cb.toggle();
					if(cb.isChecked())
					{
						// The dialog shows without blocking, so "rscn" is already saved as true
						// before the user answers; Cancel unchecks the box and saves it as false.
						show_dialog();

						SharedPreferences.Editor editor = spref.edit();
						editor.putBoolean("rscn", true);
						editor.commit();
					}

					else 
					{
						SharedPreferences.Editor editor = spref.edit();
						editor.putBoolean("rscn", false);
						editor.commit();
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Going back starts Home and then ends this activity.
		Intent back = new Intent(Preferences.this,Home.class);
		startActivity(back);
		finish();
	}

	/**
	 * Row order matters: the click handler in onCreate treats position 0 as image position and
	 * position 1 as auto rescan.
	 */
	private ArrayList<ChooseOption> getArrayList()
	{
		ArrayList<ChooseOption> arr_list = new ArrayList<ChooseOption>();
		ChooseOption optn = new ChooseOption();
		optn.setOption("Image position");
		optn.setDescription("How to handle images which don't fit to the home screens");
		arr_list.add(optn);

		ChooseOption optn1 = new ChooseOption();
		optn1.setOption("Auto rescan");
		optn1.setDescription("Automatically rescan added folders for new images");
		arr_list.add(optn1);
		return arr_list;
	}
	/**
	 * The names double as stored values: the dialog handler compares them and writes them to
	 * "fnm", and their order gives the saved indexes 0, 1 and 2.
	 */
	private ArrayList<ChooseImgPosi> getImgPosiList()
	{
		ArrayList<ChooseImgPosi> arr_imgPosi = new ArrayList<ChooseImgPosi>();
		ChooseImgPosi optn = new ChooseImgPosi();
		optn.setName("Fill Image");
		optn.setImage(R.drawable.chooseimgposition_fill);
		arr_imgPosi.add(optn);

		ChooseImgPosi optn1 = new ChooseImgPosi();
		optn1.setName("Fit Image");
		optn1.setImage(R.drawable.chooseimgposition_fit);
		arr_imgPosi.add(optn1);

		ChooseImgPosi optn2 = new ChooseImgPosi();
		optn2.setName("Strech Image");
		optn2.setImage(R.drawable.chooseimgposition_strech);
		arr_imgPosi.add(optn2);
		return arr_imgPosi;
	}
	
	private void show_dialog() 
	{
		final Dialog dialog = new Dialog(Preferences.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_layout);
		dialog.setTitle("Set Rescan Interval");
		final EditText ed_text = (EditText)dialog.findViewById(R.id.ed_interval);
		// The field starts with the saved interval, 12 when none is stored, and conv_interval is
		// seeded from it so pressing OK without edits saves that same number.
		int i = spref.getInt("rscninter", 12);
		ed_text.setText(String.valueOf(i));
		scan_interval = ed_text.getText().toString();
		conv_interval = Integer.parseInt(scan_interval);
		
		// A text watcher, as soft keyboards send no key events.
		ed_text.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) 
			{
				scan_interval = ed_text.getText().toString();
				// An empty field, or one that is not a whole number in int range, is skipped, so
				// conv_interval keeps its last value; for example, clearing "12" and pressing OK
				// saves 12 again.
				try
				{
					if(!scan_interval.equals(""))
					conv_interval = Integer.parseInt(scan_interval);
				}
				catch (NumberFormatException e)
				{
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		
		Button btn_ok = (Button)dialog.findViewById(R.id.btnOK);
		Button btn_cancel = (Button)dialog.findViewById(R.id.btnCancel);
		btn_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SharedPreferences.Editor editor = spref.edit();
				// Saves whatever number conv_interval holds, so an entry such as 0 or -5 is stored
				// as typed.
				editor.putInt("rscninter", conv_interval);
				editor.commit();
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// cb still points at the row toggled just before this dialog opened.
				cb.setChecked(false);
				SharedPreferences.Editor editor = spref.edit();
				editor.putBoolean("rscn", false);
				editor.commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
