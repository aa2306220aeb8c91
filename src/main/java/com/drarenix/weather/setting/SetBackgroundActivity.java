/*
 * Lets the user choose the app background: automatic mode, a fixed built-in image from the grid,
 * or a local picture picked through the system picker. Each choice is written at once through
 * saveBackground to one settings file, and onCreate reads that file back to restore the check
 * boxes, grid selection and local image. The saved record reads selectDrawableId and isAuto
 * together: isAuto 0 means automatic, isAuto 1 with an id of 0 or more means that grid position,
 * and isAuto 1 with id -1 means the picked picture URI in selectDrawableUrl.
 */
package com.drarenix.weather.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SetBackgroundBean;
import com.drarenix.weather.widget.ScrollGridView;

import unnamed.BackgroundGridAdapter;
import unnamed.Logger;

public class SetBackgroundActivity extends BaseTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Last grid position chosen; it starts at 0, so switching to fixed mode before any grid tap
	 * selects position 0.
	 */
	int selectedId = 0;

	BackgroundGridAdapter adapter;
	SetBackgroundBean backgroundBean;

	View autoView;
	View fixView;
	View pickPicButton;
	ImageView localImage;

	CheckBox fixCheckBox;
	CheckBox autoCheckBox;
	ScrollGridView gridView;

	public void initViews() {
		fixView = findViewById(R.id.set_background_fix_view);
		fixView.setOnClickListener(this);
		autoView = findViewById(R.id.set_background_auto_view);
		autoView.setOnClickListener(this);

		autoCheckBox = (CheckBox) findViewById(R.id.set_background_auto_checkBox);
		fixCheckBox = (CheckBox) findViewById(R.id.set_background_fix_checkBox);
		// The boxes only show state; taps land on the surrounding row views, whose onClick cases
		// keep the two boxes opposite.
		autoCheckBox.setClickable(false);
		fixCheckBox.setClickable(false);

		localImage = (ImageView) findViewById(R.id.set_background_local_img);
		pickPicButton = findViewById(R.id.set_background_get_pic_btn);
		pickPicButton.setOnClickListener(this);

		gridView = (ScrollGridView) findViewById(R.id.set_background_scrollGridView);
		gridView.setOnItemClickListener(this);
		adapter = new BackgroundGridAdapter(this, this);
		gridView.setAdapter(adapter);

	}

	/**
	 * Reuses the bean loaded in onCreate when there is one, overwrites all three fields, and saves
	 * to the same path onCreate reads from.
	 */
	public void saveBackground(int selectDrawableId, String selectDrawableUrl,
			int isAuto) {
		if (backgroundBean == null) {
			backgroundBean = new SetBackgroundBean();
		}
		backgroundBean.selectDrawableId = selectDrawableId;
		backgroundBean.selectDrawableUrl = selectDrawableUrl;
		backgroundBean.isAuto = isAuto;
		String filePath = "/data/data/com.drarenix.weather/setbackgroud.drarenix";
		backgroundBean.save(filePath);
	}

	public void pickPicture() {
		Intent intent = new Intent();
		intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 11 is the one onActivityResult checks for.
        startActivityForResult(intent, 11);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A picked picture clears both boxes and the grid selection and shows the local image,
		// then is saved as id -1 with the URI text and isAuto 1.
		if (resultCode == RESULT_OK && requestCode == 11) {
			Uri uri = data.getData();
			Logger.log("SetBackgroundActivity uri",uri.toString());
			fixCheckBox.setChecked(false);
			autoCheckBox.setChecked(false);
			localImage.setVisibility(View.VISIBLE);
			adapter.setSelectedPosition(-1);

			saveBackground(-1, uri.toString(), 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_background_activity);
		setTitleText("背景图设置");
		initViews();

		String filePath = "/data/data/com.drarenix.weather/setbackgroud.drarenix";
		backgroundBean = (SetBackgroundBean) SetBackgroundBean
				.getStaticCache(filePath);
		// No saved file is treated like isAuto 0, so the automatic box is checked.
		if (backgroundBean != null) {
			if (backgroundBean.isAuto == 1) {
				if (backgroundBean.selectDrawableId >= 0) {
					fixCheckBox.setChecked(true);
					selectedId = backgroundBean.selectDrawableId;
					adapter.setSelectedPosition(selectedId);
				} else {
					fixCheckBox.setChecked(false);
					autoCheckBox.setChecked(false);
					localImage.setVisibility(View.VISIBLE);
				}
			} else {
				autoCheckBox.setChecked(true);
			}
		} else {
			autoCheckBox.setChecked(true);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_backgroud_grid_view:
			// The tapped grid item's tag must hold its position as an Integer; tapping position 3,
			// for example, checks the fixed box and saves (3, "", 1).
			selectedId = (Integer) v.getTag();
			adapter.setSelectedPosition(selectedId);
			localImage.setVisibility(View.GONE);
			autoCheckBox.setChecked(false);
			fixCheckBox.setChecked(true);
			saveBackground(selectedId, "", 1);
			break;
		case R.id.set_background_auto_view:
			// Toggles between the modes: leaving automatic restores fixed mode with the last
			// selectedId, while entering it saves (-1, "", 0) and clears the grid selection.
			if (autoCheckBox.isChecked()) {
				autoCheckBox.setChecked(false);
				fixCheckBox.setChecked(true);

				saveBackground(selectedId, "", 1);
				localImage.setVisibility(View.GONE);
				adapter.setSelectedPosition(selectedId);
			} else {
				autoCheckBox.setChecked(true);
				fixCheckBox.setChecked(false);

				saveBackground(-1, "", 0);

				localImage.setVisibility(View.GONE);
				adapter.setSelectedPosition(-1);
			}
			break;
		case R.id.set_background_fix_view:
			// Mirrors the automatic row: unchecking fixed goes to automatic, and checking it
			// reapplies selectedId.
			if (fixCheckBox.isChecked()) {
				fixCheckBox.setChecked(false);
				autoCheckBox.setChecked(true);

				saveBackground(-1, "", 0);
				localImage.setVisibility(View.GONE);
				adapter.setSelectedPosition(-1);

			} else {
				autoCheckBox.setChecked(false);
				fixCheckBox.setChecked(true);

				saveBackground(selectedId, "", 1);
				localImage.setVisibility(View.GONE);
				adapter.setSelectedPosition(selectedId);
			}
			break;
		case R.id.set_background_get_pic_btn:
			pickPicture();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
