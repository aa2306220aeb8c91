package com.drarenix.weather.career;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import unnamed.RadioButtonCheckListener;
import unnamed.RadioGroupHierarchyListener;
import unnamed.RadioGroupSelectionListener;

/**
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks any
 * previously checked radio button within the same group.
 * <p>
 * The selection is identified by the unique id of the radio button as defined
 * in the XML layout file.
 */
public class RadioGroup extends LinearLayout {
	// holds the checked id; the selection is empty by default
	private int checkedId = View.NO_ID;
	// tracks children radio buttons checked state
	private CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener;
	// set while the group itself changes a child's checked state
	private boolean checking;
	// the child radio buttons will be tracked on state change
	private RadioGroupHierarchyListener hierarchyChangeWrapper;
	private RadioGroupSelectionListener checkedChangeCallback;

	// accessors used by the group's listeners
	public static void setChecking(RadioGroup radioGroup, boolean checking) {
		radioGroup.checking = checking;
	}

	public static boolean isChecking(RadioGroup radioGroup) {
		return radioGroup.checking;
	}

	public static int getCheckedId(RadioGroup radioGroup) {
		return radioGroup.checkedId;
	}

	public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(
			RadioGroup radioGroup) {
		return radioGroup.childOnCheckedChangeListener;
	}

	public static void applyCheckedId(RadioGroup radioGroup, int checkedId) {
		radioGroup.setCheckedId(checkedId);
	}

	public static void applyChildChecked(RadioGroup radioGroup, int sourceId,
			boolean checked) {
		radioGroup.setChildChecked(sourceId, checked);
	}

	/**
	 * {@inheritDoc}
	 */
	public RadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		initListeners();
	}

	/**
	 * {@inheritDoc}
	 */
	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
		if (checkedChangeCallback != null) {
			checkedChangeCallback.onSelected(this, this.checkedId);
		}
	}

	private void setChildChecked(int sourceId, boolean b) {
		View child = findViewById(sourceId);
		if (null != child && child instanceof RadioButton) {
			((RadioButton) child).setChecked(b);
		}

	}

	private void initListeners() {
		childOnCheckedChangeListener = new RadioButtonCheckListener(this, null);
		hierarchyChangeWrapper = new RadioGroupHierarchyListener(this, null);
		super.setOnHierarchyChangeListener(hierarchyChangeWrapper);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * <p>
	 * Returns the identifier of the selected radio button in this group. Upon
	 * empty selection, the returned value is -1.
	 * </p>
	 * 
	 * @return the unique id of the selected radio button in this group
	 */
	public int getCheckedId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate radio button as requested in the XML file
		if (checkedId != View.NO_ID) {
			checking = true;
			setChildChecked(checkedId, true);
			checking = false;
			setCheckedId(checkedId);
		}

	}

	public void checkChildren(ViewGroup v) {
		final int count = v.getChildCount();
		for (int i = 0; i < count; i++) {
			if (v.getChildAt(i) instanceof RadioButton) {
				RadioButton button = (RadioButton) v.getChildAt(i);

				if (button.isChecked()) {
					checking = true;
					if (checkedId != -1) {
						setChildChecked(checkedId, false);
					}
					checking = false;
					setCheckedId(button.getId());
				}
			} else if (v.getChildAt(i) instanceof ViewGroup) {

				checkChildren((ViewGroup) v.getChildAt(i));
			}

		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				checking = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				checking = false;
				setCheckedId(button.getId());
			}
		} else if (child instanceof ViewGroup) {
			checkChildren((ViewGroup) child);
		}

		super.addView(child, index, params);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		// the user listener is delegated to our pass-through listener
		RadioGroupHierarchyListener.setDelegateListener(hierarchyChangeWrapper,
				listener);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams
	{
		public LayoutParams(final Context c, final AttributeSet attrs)
		{
			super(c, attrs);
		}

		public LayoutParams(final int width, final int height)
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
}
