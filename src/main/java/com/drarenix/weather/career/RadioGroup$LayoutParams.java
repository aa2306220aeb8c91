package com.drarenix.weather.career;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadioGroup$LayoutParams extends LinearLayout.LayoutParams
{
	public RadioGroup$LayoutParams(final Context c, final AttributeSet attrs)
	{
		super(c, attrs);
	}

	public RadioGroup$LayoutParams(final int width, final int height)
	{
		super(width, height);
	}

	@Override
	protected void setBaseAttributes(final TypedArray a, final int widthAttr, final int heightAttr)
	{
		if (a.hasValue(widthAttr))
		{
			this.width = a.getLayoutDimension(widthAttr, "layout_width");
		}
		else
		{
			this.width = WRAP_CONTENT;
		}
		if (a.hasValue(heightAttr))
		{
			this.height = a.getLayoutDimension(heightAttr, "layout_height");
		}
		else
		{
			this.height = WRAP_CONTENT;
		}
	}
}
