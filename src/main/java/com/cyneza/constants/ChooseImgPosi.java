package com.cyneza.constants;

/**
 * One entry of the image position picker: its name and the drawable id that illustrates it.
 */
public class ChooseImgPosi 
{
	/**
	 * Starts empty, so getName before setName returns "" rather than null.
	 */
	private String 		name="";
	/**
	 * Stays 0 until setImage is called.
	 */
	private int 		image;
	public void setName(String nm) 
	{
		name = nm;
	}
	public String getName() 
	{
		return name;
	}
	public void setImage(int img) 
	{
		image = img;
	}
	public int getImage() 
	{
		return image;
	}
}
