/*
 * Public-field record carrying one image row, folder row or gallery folder.
 */
package com.cyneza.constants;

import java.util.ArrayList;

public class DataList 
{
	public int 		img_id, 
					folder_id;
	public String 	img_path,
					folder_name,
					folder_path,
					txt_msg, txt_descr;
	
	public static ArrayList<DataList> arr_imagePath = null;
}
