/*
 * Creates a LinearLayout with a weight sum of 2 and adds it to a given parent, alongside two user
 * ids that start at zero.
 */
package com.NordaTra;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LineModuleInfo {
	LinearLayout m_LinearLayout = null;

	int nMainUserid = 0;
	int nSubUserid = 0;
	
	public void init(Context context, ViewGroup group, ViewGroup.LayoutParams params)
	{
		

		m_LinearLayout = new LinearLayout(context);
		m_LinearLayout.setWeightSum((float)(2.0));
		group.addView(m_LinearLayout, params);
		
	}
}
