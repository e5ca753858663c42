/*
 * Holds an option label and its description for one row of CustomListviewAdapter; both start empty
 * until set.
 */
package com.cyneza.constants;

public class ChooseOption 
{
	private String 		option="";
	private String 		description="";
	public void setOption(String optn) 
	{
		option = optn;
	}
	public String getOption() 
	{
		return option;
	}
	public void setDescription(String descptn) 
	{
		description = descptn;
	}
	public String getDescription() 
	{
		return description;
	}
}
