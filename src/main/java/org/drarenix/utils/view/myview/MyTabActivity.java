package org.drarenix.utils.view.myview;

import android.app.TabActivity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * A tab host whose tabs carry an indicator inflated from a layout with an icon and a title.
 */
public class MyTabActivity extends TabActivity {

	protected TabHost tabHost;

	public void setIndicator(int drawable, int title, Intent content, int layout, int iconId, int titleId) {
		View view = LayoutInflater.from(this).inflate(layout, null);
		((ImageView) view.findViewById(iconId)).setImageResource(drawable);
		((TextView) view.findViewById(titleId)).setText(title);
		tabHost.addTab(tabHost.newTabSpec(getString(title)).setIndicator(view).setContent(content));
	}
}
