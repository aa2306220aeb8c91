/*
 * Lets the user pick a playback address and player settings, then starts PlayerActivity with them.
 * onCreate wires a transport spinner, a buffer-time text field, two mode toggles and six buttons,
 * and reads up to seven lines from a text file on external storage into urls. Each button click
 * packs the chosen address and the current setting fields into Intent extras. After every resume,
 * LockHandler drops all clicks for 500 ms by holding activityIsLocked set until a delayed message
 * on the main looper clears it.
 */
package com.dalretra.android.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.dalretra.android.demo.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestWindow extends Activity implements View.OnClickListener
{
	
	/**
	 * Button index i sends urls[i], except index 5, which sends a fixed address.
	 */
	Button[] buttons = new Button[6];
	ToggleButton monitermode_button, displaymode_button;
	/**
	 * Both modes are 0 or 1, set from the toggles' checked state and sent to the player as extras.
	 */
	private int moniter_mode = 0;
	private int display_mode = 0;
	/**
	 * Set from the spinner: UDP 0, TCP 1, WATCH_UDP 4, WATCH_TCP 5.
	 */
	int link_type = 0;

	private String[] urls;
	/**
	 * Starts at 6000 and is replaced by the last integer typed into the text field.
	 */
	int buffer_time = 300 * 20;

	ArrayAdapter adapter;
	private static final String[] m_Countries = { "UDP", "TCP", "WATCH_TCP",
			"WATCH_UDP" };

	private Spinner m_Spinner;
	EditText text;
	String str;

	/**
	 * Bound to the main looper, so the unlock runs on the UI thread, the same thread that reads
	 * activityIsLocked in onClick.
	 */
	private LockHandler lockHandler = new LockHandler(Looper
			.getMainLooper());
	boolean activityIsLocked;

	/**
	 * Arms the lock only when it is not already held, so calling this again inside the window does
	 * not restart the 500 ms timer.
	 */
	private void lockActivity()
	{
		if (!activityIsLocked) {
			activityIsLocked = true;
			lockHandler.sleep(500);
		}
	}

	final void unLockActivity()
	{
		activityIsLocked = false;
	}

	private TextWatcher textWatcher = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{

			// Runs on every edit, so text that is not an int makes parseInt throw and the
			// exception is ignored. This covers an empty field, "12a" or "9999999999". In each
			// case buffer_time keeps its last valid value.
			str = text.getText().toString();

			try {
				buffer_time = Integer.parseInt(str);
			} catch (Exception e) {

			}
		}
	};

	@Override
	public void onClick(View v)
	{
		// While locked, every click is dropped, toggle clicks included.
		if (activityIsLocked) {
			return;
		}
		Intent intent = new Intent();
		for (int i = 0; i < buttons.length; i++) {
			// A matching button launches the player and returns, so the toggle checks below run
			// only for other views.
			if (v == buttons[i]) {
				switch (i) {
				case 5:
					intent
							.putExtra("url",
									"rtsp://203.0.113.54:554/1/H264_main_lydmx2_320x480_400kbps.mp4");
					break;
				default:
					// An entry is null when the file was missing or had fewer lines, and it is
					// sent as an empty string.
					intent.putExtra("url", (urls[i] == null ? "" : urls[i]));
					break;
				}
				intent.setClass(getApplicationContext(),
						com.dalretra.android.demo.activity.PlayerActivity.class);
				intent.putExtra("moniter_mode", moniter_mode);
				intent.putExtra("display_mode", display_mode);
				intent.putExtra("link_type", link_type);
				intent.putExtra("buffer_time", buffer_time);
				intent.setClass(this, PlayerActivity.class);
				startActivity(intent);
				return;
			}

		}

		if (v == displaymode_button) {
			if (displaymode_button.isChecked()) {
				display_mode = 1;
				System.out.println("-=-=-=-= displaymode_button true-=-=-=-=");
			} else {
				display_mode = 0;
				System.out.println("-=-=-=-=displaymode_button false-=-=-=-=");
			}

		}
		if (v == monitermode_button) {
			if (monitermode_button.isChecked()) {
				moniter_mode = 1;
				System.out.println("-=-=-=-= monitermode_button true-=-=-=-=");
			} else {
				moniter_mode = 0;
				System.out.println("-=-=-=-=monitermode_button false-=-=-=-=");
			}
		}

	}

	@Override
	public void onCreate(Bundle icicle)
	{
		System.out.println("TestWindow ............onCreate()");
		setTitle("请选择播放地址");
		super.onCreate(icicle);
		setContentView(R.layout.click2start);

		m_Spinner = (Spinner) findViewById(R.id.spinner1);
		adapter = new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1, m_Countries);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_Spinner.setAdapter(adapter);
		m_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Identity comparison works here because getItem returns the same literal String
				// objects held in m_Countries.
				if ("TCP" == adapter.getItem(position)) {
					link_type = 1;
				} else if ("UDP" == adapter.getItem(position)) {
					link_type = 0;
				} else if ("WATCH_TCP" == adapter.getItem(position)) {
					link_type = 5;
				} else if ("WATCH_UDP" == adapter.getItem(position)) {
					link_type = 4;
				}
				parent.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}
		});

		text = (EditText) findViewById(R.id.editText);
		text.addTextChangedListener(textWatcher);

		displaymode_button = (ToggleButton) this
				.findViewById(R.id.Toggle_display);
		displaymode_button.setOnClickListener(this);
		monitermode_button = (ToggleButton) this
				.findViewById(R.id.Toggle_moniter);
		monitermode_button.setOnClickListener(this);

		for (int i = 0; i < buttons.length; i++) {
			// Relies on the ids of the six buttons being consecutive integers starting at
			// button_1.
			buttons[i] = (Button) this.findViewById(R.id.button_1 + i);
			buttons[i].setOnClickListener(this);
		}

		urls = null;
		// Has seven slots, one more than there are buttons; readLine returns null past the end of
		// the file.
		urls = new String[buttons.length + 1];

		try {
			FileInputStream fi = new FileInputStream(new File(
					"/sdcard/playUrl.txt"));
			BufferedReader in = new BufferedReader(new InputStreamReader(fi));

			for (int i = 0; i < urls.length; i++) {

				urls[i] = in.readLine();
				System.out.println("read one url: " + urls[i]);
			}
			in.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// Locks before the activity becomes interactive, so taps made during the first 500 ms
		// after a resume are ignored.
		lockActivity();
		super.onResume();
	}


	/**
	 * Truncates and rewrites the address file, because FileWriter does not append; a null message
	 * leaves the file empty.
	 */
	public void writeFileSdcard(String message)
	{

		try {

			File file = new File("/sdcard/playUrl.txt");
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(
					file));
			// 写入message，将内存中的数据写入硬件
			if (message != null) {
				bufferedWriter.write(message);
			}
			bufferedWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class LockHandler extends Handler
	{
		public LockHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			unLockActivity();
		}

		/** Unlock the window after 'millis' milliseconds. */
		public void sleep(long millis)
		{
			// Removes any pending unlock first, so at most one unlock message is ever queued.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), millis);
		}
	}
	
}
