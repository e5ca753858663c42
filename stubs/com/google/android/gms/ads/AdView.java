// Stand-in for the ads service's banner view, which is not rebuilt here: a plain, empty View that
// the home layout holds; loadAd takes the request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Unlike the real view, this never throws when ad size or unit ID is unset.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
