/*
 * Lets the user pick a district, then a street, then a community from three lists, and hands the
 * choice back to the caller through setResult. The current path is kept in selectedPos as list
 * positions. Position 0 in each list stands for the whole parent level, and real items start at 1.
 * onResume reads the caller's array from the choose_onClick extra, keeps a copy in pendingPos and
 * builds the views. District names and codes come from static arrays of
 * PropertyChooseDistrictBean. Street and community data are requested through ParseRequestThread
 * with tags 1400 and 1500. Result 1410 carries path, name and code, 1720 a search keyword, and
 * 1820 means back.
 */
package com.drarenix.weather.property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyChooseDistrictBean;
import com.drarenix.weather.bean.PropertyChooseStreetBean;

import unnamed.Logger;
import unnamed.PropertyChooseHandler;
import unnamed.PropertyChooseAdapter;
import unnamed.ParseRequestThread;

public class PropertyChooseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Handler handler = new PropertyChooseHandler(this);
	ListView districtList;
	public ListView streetList;
	public ListView communityList;
	public PropertyChooseAdapter streetAdapter;
	public PropertyChooseAdapter communityAdapter;
	PropertyChooseAdapter districtAdapter;
	
	View streetLayout;
	public View communityLayout;
	
	PropertyChooseDistrictBean districtData;
	public PropertyChooseStreetBean streetData;
	public PropertyChooseStreetBean communityData;
	
	// Selected positions: district, street, community
	public int[] selectedPos = new int[]{0,-1,-1};
	/**
	 * Copy of the positions received in onResume; a click on property_choose_view restores
	 * selectedPos from it.
	 */
	int[] pendingPos = new int[]{0,-1,-1};
	
	public boolean needReload;
	EditText searchEdit;
	public ProgressBar streetBar;
	public ProgressBar communityBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_choose);

		// The views are not built here but in onResume, which runs after onCreate on every start.
		needReload = true;
	}

	public void initViews() {
		districtList = (ListView) findViewById(R.id.choose_list_district);
		streetList = (ListView) findViewById(R.id.choose_list_street);
		communityList = (ListView) findViewById(R.id.choose_list_community);
		
		districtList.setOnItemClickListener(this);
		streetList.setOnItemClickListener(this);
		communityList.setOnItemClickListener(this);
		
		streetLayout = findViewById(R.id.choose_list_Layout_s);
		communityLayout = findViewById(R.id.choose_list_Layout_c);
		
		this.findViewById(R.id.back_view).setOnClickListener(this);
		this.findViewById(R.id.property_choose_view).setOnClickListener(this);
		this.findViewById(R.id.property_search_btn).setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.property_search_edit);
		streetBar = (ProgressBar)findViewById(R.id.street_bar);
		communityBar = (ProgressBar)findViewById(R.id.community_bar);
		initDistrictList();
	}

	private void initDistrictList() {
		districtData = new PropertyChooseDistrictBean();
		// The district adapter marks selectedPos[0] as selected, and its names come from the
		// bean's static array rather than from districtData.
		districtAdapter = new PropertyChooseAdapter(PropertyChooseActivity.this, PropertyChooseDistrictBean.names ,0,selectedPos[0]);
		districtList.setAdapter(districtAdapter);
		// A street position above -1 means the incoming path reached below district level, so the
		// street column is shown and its streets reloaded. District position p reads codes[p-1];
		// for example, position 3 reads codes[2].
		if (selectedPos[1]>-1) {
			streetLayout.setVisibility(View.VISIBLE);
			streetBar.setVisibility(View.VISIBLE);
			loadStreets(PropertyChooseDistrictBean.codes[selectedPos[0]-1],30);
			
		}else {
			streetLayout.setVisibility(View.INVISIBLE);
			communityLayout.setVisibility(View.INVISIBLE);
		}
		
	}

	// A 6-character code loads streets, an 8-character code loads communities
	public void loadStreets(String code,int pageSize) {
		Thread t = null;
		String URL = "http://app.property-service.example/IApp2/GetCommunityByValue?code="+code+"&pageIndex=0&pageSize="+pageSize;
		// Only the code length picks the request: 6 characters requests streets with tag 1400, 8
		// characters requests communities with tag 1500, and any other length starts nothing.
		switch (code.length()) {
		
		case 6:
			t = new ParseRequestThread(PropertyChooseActivity.this, PropertyChooseStreetBean.class, URL, this.handler, 1400);
			t.start();
			break;
		case 8:
			t = new ParseRequestThread(PropertyChooseActivity.this, PropertyChooseStreetBean.class, URL, this.handler, 1500);
			t.start();
			break;
		default:
			break;
		}
	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Any touch that reaches the activity without a view handling it cancels the chooser.
		this.setResult(RESULT_CANCELED);
		this.finish();
		return super.onTouchEvent(event);
		}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		
		switch (parent.getId()) {
		
		case R.id.choose_list_district:
			// Choosing a new district clears the street and community choices.
			selectedPos[0] = pos;
			selectedPos[1] = -1;
			selectedPos[2] = -1;
			
			// Position 0 stands for all districts and returns at once with the all-districts name
			// and no code.
			if (pos==0) {
				Intent intent1 = new Intent();
				intent1.putExtra("OnClickSign", selectedPos);
				intent1.putExtra("Name", "所有区级");
				setResult(1410,intent1);
				finish();
			}
			
			else if (pos>0) {
				// Shows the street column with its progress bar, marks the district and requests
				// its streets; the community column stays hidden until a street is picked.
				streetLayout.setVisibility(View.VISIBLE);
				streetBar.setVisibility(View.VISIBLE);
				districtAdapter.setSelectedIndex(pos);
				loadStreets(PropertyChooseDistrictBean.codes[pos-1],30);
				communityLayout.setVisibility(View.INVISIBLE);
			}
			break;
		
		case R.id.choose_list_street:
			selectedPos[1] = pos;
			selectedPos[2] = -1;
			
			// Street position 0 returns the district itself, with its name and code looked up from
			// the district position.
			if (pos==0) {
				selectedPos[2] = -1;
				Intent intent2 = new Intent();
				intent2.putExtra("OnClickSign", selectedPos);
				intent2.putExtra("Name", PropertyChooseDistrictBean.names[selectedPos[0]-1]);
				intent2.putExtra("Code", PropertyChooseDistrictBean.codes[selectedPos[0]-1]);
				this.setIntent(intent2);
				setResult(1410,intent2);
				finish();
			}
			
			else if (pos>0) {
				communityLayout.setVisibility(View.VISIBLE);
				communityBar.setVisibility(View.VISIBLE);
				streetAdapter.setSelectedIndex(pos);
				// A street with a null code starts no community request, even though the column is
				// already shown.
				if (streetData.codes[pos-1] != null) {
					loadStreets(streetData.codes[pos-1],30);
				}
				
			}
			break;
			
		case R.id.choose_list_community:
			selectedPos[2] = pos;
			Intent intent2 = new Intent();
			intent2.putExtra("OnClickSign", selectedPos);
			
			// Community position 0 returns the enclosing street, read from streetData at the
			// street position; other positions read communityData at pos-1.
			if (pos==0) {
				intent2.putExtra("Name", streetData.names[selectedPos[1]-1]);
				intent2.putExtra("Code", streetData.codes[selectedPos[1]-1]);
				Logger.debug("pos000---", ""+streetData.names[selectedPos[1]-1]+"---");
			}else {
				intent2.putExtra("Name", communityData.names[selectedPos[2]-1]);
				intent2.putExtra("Code", communityData.codes[selectedPos[2]-1]);
				Logger.debug("pos111---", ""+communityData.names[selectedPos[2]-1]+"---");
			}
			
			setResult(1410,intent2);
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			this.setResult(1820);
			finish();
			break;
			
		case R.id.property_choose_view:
			// Restores the positions received in onResume, then calls onResume directly, which
			// reads the intent's array again and rebuilds all views.
			for (int i = 0; i < pendingPos.length; i++) {
				selectedPos[i] = pendingPos[i];
				Logger.debug("iii---", ""+selectedPos[i]);
			}
			needReload = true;
			this.onResume();
			break;
			
		case R.id.property_search_btn :
			// The keyword is returned as typed, even if empty; the caller decides what to do with
			// it.
			String value = searchEdit.getText().toString().toString();
			Intent intent = new Intent();
			intent.putExtra("keyword", value);
			this.setResult(1720, intent);
			finish();
			break;
			
		default:
			// Any other clicked view closes the chooser with result code 2.
			this.setResult(2);
			finish();
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The choose_onClick extra must be present. selectedPos is replaced by it, and pendingPos
		// keeps an independent clone.
		this.selectedPos = getIntent().getIntArrayExtra("choose_onClick");
		this.pendingPos = selectedPos.clone();
		// Views are rebuilt on every resume, so the district list comes back each time, and so
		// does the street request when a street was chosen.
		initViews();
		
		
	}

}
