/*
 * Video player screen built on TMPCPlayer. onCreate reads the URL and options from the launching
 * Intent, and checkurl strips proxy, buffer-time and network suffixes from that URL. Playback
 * starts once the SurfaceView's surface exists, either directly through start or after the
 * NetworkHandler reports a connection. Player callbacks write status into an overlay text and a
 * control panel, whose alpha and visibility are stepped by fade every 35 ms through FadingHandler,
 * while TimingHandler refreshes the time labels every 250 ms. Touching the screen toggles between
 * a fitted portrait layout and a landscape full layout. The small Handler classes call back into
 * this activity's package-private members from the looper they were built on.
 */
package com.dalretra.android.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalretra.android.demo.R;
import com.dalretra.android.player.TMPCPlayer;
import com.dalretra.android.player.TMPCPlayer.OnBufferingUpdateListener;
import com.dalretra.android.player.TMPCPlayer.OnCompletionListener;
import com.dalretra.android.player.TMPCPlayer.OnErrorListener;
import com.dalretra.android.player.TMPCPlayer.OnPreparedListener;
import com.dalretra.android.player.TMPCPlayer.OnRecodeListener;
import com.dalretra.android.player.TMPCPlayer.OnSeekCompleteListener;
import com.dalretra.android.player.TMPCPlayer.OnVideoSizeChangedListener;
import com.dalretra.android.player.TMPCPlayer.ParamaterFormatException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PlayerActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnPreparedListener,
		OnRecodeListener, OnSeekCompleteListener, OnVideoSizeChangedListener {
	
	/**
	 * Intent extra key; onCreate reads the same "url" key as a literal.
	 */
	public static final String PLAY_URL = "url";
	/**
	 * Status texts passed to setInfo at points in the playback cycle: preparing, buffering,
	 * playing, paused, stopped, error, finished, and missing URL.
	 */
	private static final String STR_PLAYING = "播放中...";
	private static final String STR_BUFFERING = "缓冲中...";
	private static final String STR_PREPARE = "正在获取媒体信息...";
	private static final String STR_PAUSED = "播放暂停";
	private static final String STR_STOPED = "播放停止";
	private static final String STR_ERROR = "播放出错";
	private static final String STR_COMPLETE = "播放结束";
	private static final String STR_NO_PLAY_URL = "缺少播放地址";

	/**
	 * These statics are overwritten from Intent extras in every onCreate, so all instances share
	 * the values set by the latest launch. A BUFFER_TIME_ of 0 is replaced by 6000 in start.
	 */
	public static int DISPLAY_MODE = 0;
	public static int MONITER_MODE = 0;
	public static int LINK_TYPE = 0;
	public static int BUFFER_TIME_ = 6000;

	public int ac_mutex = 0;
	/**
	 * Set by onPause. onClick and surfaceCreated read it to restart or resume playback instead of
	 * treating the press or the new surface as a first start.
	 */
	boolean inpauseing = false;

	public static final String MODE_JAVA = "JAVA_RENDER";
	public static final String MODE_DALRETRA = "PUBLIC_SURFACE";
	public static final String MODE_DALRETRA_REALTIME_TCP = "PUBLIC_SURFACE_REALTIME_TCP";
	public static final String MODE_DALRETRA_REALTIME_UDP = "PUBLIC_SURFACE_REALTIME_UDP";

	public static final String[][] Mobile_List = { { MODE_JAVA, "JAVA_RENDER", "PUSH_BUFFER" },
			{ MODE_DALRETRA, "PUBLIC_SURFACE", "PIXEL_FORMAT_RGB_565" },
			{ MODE_DALRETRA_REALTIME_TCP, "PUBLIC_SURFACE_REALTIME_TCP", "PIXEL_FORMAT_RGB_565" },
			{ MODE_DALRETRA_REALTIME_UDP, "PUBLIC_SURFACE_REALTIME_UDP", "PIXEL_FORMAT_RGB_565" }, };

	/**
	 * Zoom levels used by onSetFullScreen. isFullScreen ends up true only when the zoom finishes
	 * as VIEW_RAW, which happens in the fullscreen branch.
	 */
	private static final byte VIEW_RAW = 0;
	private static final byte VIEW_EXTEND = 1;
	private static final byte VIEW_FULL = 2;

	/**
	 * Milliseconds the info text or the panel stays at full strength before fading. TIME_FOREVER
	 * makes infoFade and panelFade mark the item gone without hiding it, so it stays visible and
	 * the fade loop stops tracking it.
	 */
	private static final long INFO_TIME = 2000;
	private static final long PANEL_TIME = 4000;
	private static final long TIME_FOREVER = -1;

	/**
	 * Base alpha values for the overlay background and text. setInfoAlpha lowers them by 10 and 18
	 * for each fade step.
	 */
	private static final int infoBgColor = 127;
	private static final int infotextColor = 191;

	int screenWidth = 0;
	int screenHeight = 0;
	String playUrl = null;
	SurfaceHolder myholder;
	ConnectivityManager mConnMgr;

	String proxy_addr = null;
	int proxy_port = 0;
	TextView info_text;
	SurfaceView video_view;
	RelativeLayout ctrl_panel;
	RelativeLayout video_screen;
	String mobileType;
	ImageButton button_play;
	ImageButton button_pause;
	ImageButton button_close;
	ToggleButton button_extend;
	ToggleButton button_full;
	SeekBar video_prg;
	ProgressBar video_prg_live;
	TextView current_time;
	TextView end_time;
	TextView devices_time;
	TextView buffer_time;
	TextView extra_info;

	/**
	 * True while the user drags video_prg. While it is set, freshTime leaves the bar's progress
	 * alone; onBufferingComplete clears it.
	 */
	boolean isSeeking;

	int totalTime;
	int video_seek_prg;
	TMPCPlayer player;
	boolean touchable;
	boolean watching;
	boolean buttonBusy;
	boolean isProxy;

	/**
	 * panelGone and infoGone tell fade which items still need countdown checks. The *Time fields
	 * hold how long to wait, and the call*Time fields hold when the countdown began.
	 */
	boolean panelGone;
	long panelTime, callPanelTime;

	boolean infoGone;
	long infoTime, callInfoTime;
	int infoFadeAlphaLevel;

	int zoom_index;

	boolean controllable;
	long beginPrepare;
	int rawWidth;
	int rawHeight;
	int videoWidth;
	int videoHeight;
	private int fullHeight;

	int video_percent = 0;
	boolean has_des = true;
	boolean isFullScreen = false;
	Time time = new Time();
	boolean displayOutside = false;

	int isRealtimeMode = 0;

	String apn_type = "internet";
	String connName = null;

	/**
	 * Becomes true once the player reports buffering. Until then onSetFullScreen ignores layout
	 * toggles.
	 */
	boolean init = false;

	private int[] rawPicture = null;
	String apnss = "mobile";

	/**
	 * Shows the info text at full alpha but marks it gone, so the fade loop never fades it. It
	 * stays until the next setInfo.
	 */
	private void callInfo() {
		infoGone = true;
		setInfoAlpha(10);
		info_text.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the panel and close button and restarts their countdown. With t of TIME_FOREVER, the
	 * next panelFade just marks the panel gone and it stays visible.
	 */
	private void callPanel(long t) {
		panelTime = t;
		callPanelTime = System.currentTimeMillis();
		ctrl_panel.setVisibility(View.VISIBLE);
		button_close.setVisibility(View.VISIBLE);

		panelGone = false;

		fade();
	}

	public static String changeUrlPort(String url, int newPort) {
		int mid = url.lastIndexOf(":");
		int p = url.substring(mid).indexOf("/") + mid;
		String _bodyPort = url.substring(mid, p + 1);
		url = url.replace(_bodyPort, ":" + newPort + "/");
		return url;
	}

	private void close() {

		// Releases the player and marks playback as not being watched. The network handler is
		// closed only when one was created by checkurl.
		releasePlayer();
		count = Max;
		watching = false;
		if (netHandler != null)
			netHandler.close();
	}

	/**
	 * A failing stop is only logged, so release still runs.
	 */
	private void releasePlayer() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.release();
		}
	}

	int count = 0;
	int Max = 20;
	int buffertime = 6000;
	boolean isTCP = false;

	/**
	 * A panel time of 0 makes the next panelFade hide the panel as soon as any time has passed
	 * since callPanel.
	 */
	final void disablePanel() {
		panelTime = 0;
	}

	/**
	 * Performs one animation step and queues the next one 35 ms later. FadingHandler only calls
	 * fade again while the info text or the panel is not yet gone.
	 */
	final void fade() {
		if (!infoGone) {
			infoFade();
		}
		if (!panelGone) {
			panelFade();
		}
		fadingHandler.sleep(35);
	}

	/**
	 * Turns milliseconds into [h:]mm:ss. For example, 3725000 gives 3725 s, which is sec 5, min 2
	 * and hour 1, and prints "1:02:05".
	 */
	private StringBuffer formatTime(int time) {
		time /= 1000;
		int sec, min, hour;
		sec = time % 60;
		time /= 60;
		min = time % 60;
		hour = time / 60;

		StringBuffer t = new StringBuffer();
		if (hour > 0) {
			t.append(hour).append(':');
		}
		if (min < 10) {
			t.append(0).append(min);
		}
		else {
			t.append(min);
		}
		t.append(':');
		if (sec < 10) {
			t.append(0).append(sec);
		}
		else {
			t.append(sec);
		}
		return t;
	}

	/**
	 * Same layout as formatTime, plus a prefix and a three-digit millisecond part. For example,
	 * 61005 gives msec 5, sec 1 and min 1, and prints the prefix followed by "01:01:005".
	 */
	private StringBuffer formatTime2(int time) {

		int msec = time % 1000;
		time /= 1000;
		int sec, min, hour;
		sec = time % 60;
		time /= 60;
		min = time % 60;
		hour = time / 60;

		StringBuffer t = new StringBuffer();
		t.append("缓冲-");

		if (hour > 0) {
			t.append(hour).append(':');
		}
		if (min < 10) {
			t.append(0).append(min);
		}
		else {
			t.append(min);
		}
		t.append(':');
		if (sec < 10) {
			t.append(0).append(sec);
		}
		else {
			t.append(sec);
		}

		t.append(':');
		if (msec < 10) {
			t.append("00");
		}
		else if (msec < 100) {
			t.append("0");
		}
		t.append(msec);
		return t;
	}

	/**
	 * Refreshes the labels and reschedules itself every 250 ms only while the player state is
	 * above 1. Otherwise the loop stops until onBufferingComplete calls it again.
	 */
	final void freshTime() {
		if (player != null && player.State() > 1) {
			int ct = player.getCurrentPosition();
			int bt = player.getAlreadyBufferTime();
			current_time.setText(formatTime(ct));
			buffer_time.setText(formatTime2(bt));
			time.setToNow();
			devices_time.setText(time.format("%H:%M:%S"));
			if (!isSeeking) {
				video_prg.setProgress(ct);
			}
			timingHandler.sleep(250);
		}
	}

	/**
	 * Once infoTime has passed, the alpha level drops by one on each fade pass. Starting from 10,
	 * that is nine dimmer steps and then a hide on the tenth pass, about 350 ms at 35 ms per pass.
	 */
	private void infoFade() {
		if (infoTime == TIME_FOREVER) {
			infoGone = true;
		}
		else if (System.currentTimeMillis() - callInfoTime > infoTime) {
			if (--infoFadeAlphaLevel > 0) {
				setInfoAlpha(infoFadeAlphaLevel);
			}
			else {
				infoGone = true;
				info_text.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Polls every 500 ms through spHandler until the network handler reports a connection.
	 * Playback starts here only if a surface holder already exists; otherwise surfaceCreated
	 * starts it later. A null netHandler ends in the catch below.
	 */
	final void netConnectedAndOpen() {
		try {
			// 唤醒接入点成功，继续播放
			if (netHandler.isConnected) {
				setInfo("唤醒接入点(" + netHandler.getApnType() + ")成功！链接服务器...", TIME_FOREVER);
				if (myholder != null) {
					start(myholder);
				}
			}
			else {
				spHandler.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean overBorder(int pointX, int top, int pointY, int bottom, boolean isVertical) {
		return isVertical ? (pointY >= bottom) : (pointX >= top);
	}

	/**
	 * Hides the panel and close button once panelTime has passed since callPanel. Unlike the info
	 * text, the panel does not step its alpha.
	 */
	private void panelFade() {
		if (panelTime == TIME_FOREVER) {
			panelGone = true;
		}
		else if (System.currentTimeMillis() - callPanelTime > panelTime) {
			panelGone = true;
			ctrl_panel.setVisibility(View.INVISIBLE);
			button_close.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * States 1 and below have nothing to pause. Streams that cannot pause are stopped instead, and
	 * either way the play button comes back.
	 */
	private void pause() {
		if (player == null || player.getTPlayerState() <= 1) {
			return;
		}
		try {
			if (player.isPausable()) {
				player.pause();
				setInfo(STR_PAUSED, TIME_FOREVER);
			}
			else {
				player.stop();
				setInfo(STR_STOPED, TIME_FOREVER);
			}
			button_play.setVisibility(View.VISIBLE);
			button_pause.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			setInfo(STR_ERROR, TIME_FOREVER);
			e.printStackTrace();
		}
	}

	/**
	 * States 1 and below rebuild the player through start; higher states resume the existing
	 * player.
	 */
	private void play() {
		if (player == null || player.isPlaying()) {
			return;
		}
		if (player.getTPlayerState() <= 1) {
			start(myholder);
			button_play.setVisibility(View.INVISIBLE);
			button_pause.setVisibility(View.VISIBLE);
		}
		else {
			try {
				player.start();
				button_play.setVisibility(View.INVISIBLE);
				button_pause.setVisibility(View.VISIBLE);
				setInfo(STR_PREPARE, TIME_FOREVER);
			} catch (Exception e) {
				setInfo(STR_ERROR, TIME_FOREVER);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the fade countdown to t milliseconds and the alpha to full, then runs a fade step.
	 * With TIME_FOREVER, the text stays until it is replaced.
	 */
	private void setInfo(String infoStr, long t) {
		infoTime = t;
		callInfoTime = System.currentTimeMillis();
		setInfoAlpha(10);
		info_text.setText(infoStr);
		info_text.setVisibility(View.VISIBLE);

		infoGone = false;
		infoFadeAlphaLevel = 10;

		fade();
	}

	/**
	 * Alpha 10 gives a background alpha of 127 and a text alpha of 191. Alpha 1 gives 127-90=37
	 * and 191-162=29. The colour stays white and only the alpha byte changes.
	 */
	private void setInfoAlpha(int alpha) {
		info_text.setBackgroundColor((infoBgColor - ((10 - alpha) * 10)) << 24 | 0xffffff);
		info_text.setTextColor((infotextColor - ((10 - alpha) * 18)) << 24 | 0xffffff);

	}

	private void setZoomParam() {
		button_full.setChecked(true);
		button_extend.setChecked(true);
		zoom(VIEW_EXTEND);
	}

	/**
	 * Builds a new player on each call. The "cmwap" APN passes 1 and anything else passes 0, and
	 * the connection name is passed only when the network handler is OMS.
	 */
	private void start(SurfaceHolder holder) {
		if (playUrl != null && playUrl.trim().length() >= 1) {
			TMPCPlayer.IS_DEBUG_MODE = true;
			TMPCPlayer.DEBUG_PRINT_INFO_DELAY = 10;
			try {
				releasePlayer();
				player = TMPCPlayer.createPlayer(getApplicationContext().getPackageName(), null, ((apn_type.equals("cmwap")) ? (byte) 1
						: (byte) 0), proxy_addr, proxy_port, ((netHandler!=null && netHandler.isOMS) ? netHandler.connName : null), holder);

				if (displayOutside) {
					player.SetDisplayOutside(true);
				}
				else {
					player.SetDisplayOutside(false);
				}
				if (BUFFER_TIME_ == 0) {
					BUFFER_TIME_ = 6000;
				}
				player.set_BufferTime(BUFFER_TIME_);
				player.set_moniter(MONITER_MODE);
				player.set_LinkType(LINK_TYPE);
				player.setDataSource(playUrl);
				player.setDisplay(holder);
				player.setOnBufferingUpdateListener(this);
				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				player.setOnVideoSizeChangedListener(this);
				player.setScreenOnWhilePlaying(true);
				player.setOnSeekCompleteListener(this);
				player.setOnPreparedListener(this);
				player.setOnRecodeListener(this);
				player.SetShouldBufferTime(buffertime);
				beginPrepare = System.currentTimeMillis();
				// video_percent tracks video_prg's progress, including values set by freshTime, so
				// a rebuilt player resumes from the last shown position instead of from 0.
				if (video_percent != 0) {
					player.start(video_percent);
				}
				else {
					video_percent = 0;
					video_seek_prg = 0;
					player.start();
				}
				buttonBusy = false;
				// Streams that cannot seek keep the live progress bar and show the live label in
				// place of a duration.
				if (player.isSeekable()) {
					video_prg_live.setVisibility(View.INVISIBLE);
					video_prg.setVisibility(View.VISIBLE);
				}
				else {
					end_time.setText("直播");
				}
				button_play.setVisibility(View.INVISIBLE);
				button_pause.setVisibility(View.VISIBLE);
			} catch (ParamaterFormatException e) {
				setInfo(STR_ERROR, TIME_FOREVER);
				e.printStackTrace();
			} catch (Exception e) {
				setInfo(STR_ERROR, TIME_FOREVER);
				e.printStackTrace();
			}
		}
		else {
			setInfo(STR_NO_PLAY_URL, TIME_FOREVER);
		}
	}

	private void stop() {

	}

	private void zoom(byte zoomMode) {

	}

	void checkurl() {
		if (playUrl.startsWith("tmss://") || playUrl.startsWith("file://") || playUrl.startsWith("rtsp://") || playUrl.startsWith("tmvs://") || playUrl.startsWith("files://")) {
			int ip = playUrl.indexOf("@@");
			int buffer_index = playUrl.indexOf("***");
			if (buffer_index > -1) {
				buffertime = Integer.parseInt(this.playUrl.substring(buffer_index + 3));
				playUrl = playUrl.substring(0, buffer_index);
			}
			if (ip > -1) {
				String proxy = (buffer_index > -1) ? playUrl.substring(ip + 2, buffer_index) : playUrl.substring(ip + 2);
				proxy = proxy.replaceAll(" ", "");
				playUrl = playUrl.substring(0, ip);
				int port_index = proxy.indexOf(':');
				if (port_index > -1) {
					proxy_addr = proxy.substring(0, port_index);
					proxy_port = Integer.parseInt(proxy.substring(port_index + 1));
				}
			}

			if (playUrl.endsWith("$cmwap")) {
				playUrl = playUrl.substring(0, playUrl.length() - 6);
				apn_type = "cmwap";
				netHandler = new NetworkHandler(this, apn_type);
				netHandler.netConnect();
				setInfo("初始化网络... " + " " + apn_type, TIME_FOREVER);

			}
			else if (playUrl.endsWith("$wlan")) {
				playUrl = playUrl.substring(0, playUrl.length() - 5);
				apn_type = "WIFI";
				netHandler = new NetworkHandler(this, apn_type);
				netHandler.netConnect();
				setInfo("初始化网络... " + " " + apn_type, TIME_FOREVER);
			}
			else if (playUrl.endsWith("$cmnet")) {
				playUrl = playUrl.substring(0, playUrl.length() - 6);
				apn_type = "cmnet";
				netHandler = new NetworkHandler(this, apn_type);
				netHandler.netConnect();
				setInfo("初始化网络... " + " " + apn_type, TIME_FOREVER);
			}
			else {
				// 使用默认的接入点
				apn_type = "default";
				netHandler = new NetworkHandler(this, apn_type);
				String t_apn = netHandler.getSucceedConnection();
				if (t_apn != null && netHandler.isOMS == false) {
					apn_type = t_apn;
					netHandler.setApnType(apn_type);
				}
				if (t_apn == null) {
					setInfo("当前无激活接入点", TIME_FOREVER);
				}
				else {
					if (t_apn.equalsIgnoreCase("WIFI")) {
						apn_type = "cmnet";
					}
					else if (t_apn.equalsIgnoreCase("cmwap")) {
						apn_type = "cmwap";
					}
					else {
						apn_type = "cmnet";
					}
					netHandler.isConnected = true;
					setInfo("使用" + "默认网络" + t_apn, TIME_FOREVER);
				}
			}
		}
	}

	/**
	 * Fills the whole screen area of the surface with opaque blue.
	 */
	public void clearView(SurfaceHolder holder) {
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Paint paint = new Paint();
		paint.setColor(0xff0000ff);
		canvas.drawRect(new RectF(0, 0, screenWidth, screenHeight), paint);
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Marking init here lets touch events and onBufferingComplete switch the layout.
	 */
	@Override
	public void onBufferingBegin(TMPCPlayer player) {
		setInfo(STR_BUFFERING, TIME_FOREVER);
		init = true;

	}

	/**
	 * A seekable stream sets the bar's maximum to its duration in milliseconds, matching the
	 * positions freshTime feeds in; a live stream gets 0.
	 */
	@Override
	public void onBufferingComplete(TMPCPlayer mp) {
		setInfo(STR_PLAYING, INFO_TIME);
		if (mp.isSeekable()) {
			totalTime = mp.getDuration();
			end_time.setText(formatTime(totalTime));
			video_prg.setMax(totalTime);
		}
		else {
			video_prg.setMax(0);
			end_time.setText("直播");
		}
		if (isFullScreen) {
			callPanel(INFO_TIME);
		}
		isSeeking = false;
		init = true;

		freshTime();

		// After 350 ms the layout is toggled. On the first completion isFullScreen is false, so
		// playback switches to the landscape full layout.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (panelTime != TIME_FOREVER && !panelGone) {
					disablePanel();
				}
				onSetFullScreen(!isFullScreen);
			}
		}, 350);
	}

	/**
	 * arg1 is shown as a percentage after the buffering text.
	 */
	@Override
	public void onBufferingUpdate(TMPCPlayer mp, int arg1) {
		setInfo(STR_BUFFERING + arg1 + "%", TIME_FOREVER);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * buttonBusy drops clicks that arrive until ClickTimeHandler clears the flag 5 ms later.
	 */
	@Override
	public void onClick(View v) {
		if (buttonBusy) {
			return;
		}
		clickTimeHandler.sleep(5);
		buttonBusy = true;
		if (v == button_play) {
			// After onPause the play button reconnects or rebuilds the player rather than resuming
			// it.
			if (inpauseing) {
				inpauseing = false;
				if (playUrl != null) {
					if (netHandler != null) {
						netConnectedAndOpen();
					}
					else {
						start(myholder);
					}
				}
				button_play.setVisibility(View.INVISIBLE);
				button_pause.setVisibility(View.VISIBLE);
				setInfo(STR_PREPARE, TIME_FOREVER);
			}
			else {
				play();
			}
		}
		else if (v == button_pause) {
			pause();
		}
		else if (v == button_close) {
			close();
			finish();
		}
	}

	@Override
	public void onCompletion(TMPCPlayer arg0) {
		setInfo(STR_COMPLETE, TIME_FOREVER);
		button_play.setVisibility(View.VISIBLE);
		button_pause.setVisibility(View.INVISIBLE);
		current_time.setText(formatTime(0));
		video_prg.setProgress(0);
	}

	/**
	 * info_text, ctrl_panel and button_close are found before setInfo and callPanel run, because
	 * both touch those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);

		WindowManager windowManager = getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		if (android.net.Proxy.getHost(this) != null) {
			System.out.println("................... proxy host: " + android.net.Proxy.getHost(this));
			isProxy = true;
		}

		video_screen = (RelativeLayout) findViewById(R.id.video_screen);

		video_screen.gatherTransparentRegion(new Region(0, 0, screenWidth, screenHeight));

		info_text = (TextView) findViewById(R.id.info_text);

		video_view = (SurfaceView) findViewById(R.id.video_view);
		button_close = (ImageButton) findViewById(R.id.button_close);
		button_close.setBackgroundDrawable(null);
		ctrl_panel = (RelativeLayout) findViewById(R.id.ctrl_panel);
		ctrl_panel.setBackgroundColor(0xbfffffff);
		setInfo(STR_PREPARE, TIME_FOREVER);
		callPanel(TIME_FOREVER);

		video_prg = (SeekBar) findViewById(R.id.video_prg);
		video_prg_live = (ProgressBar) findViewById(R.id.video_prg_live);
		current_time = (TextView) findViewById(R.id.current_time);
		end_time = (TextView) findViewById(R.id.end_time);
		buffer_time = (TextView) findViewById(R.id.buffer_time);
		devices_time = (TextView) findViewById(R.id.devices_time);
		extra_info = (TextView) findViewById(R.id.extra_info);
		button_play = (ImageButton) findViewById(R.id.button_play);
		button_pause = (ImageButton) findViewById(R.id.button_pause);
		button_extend = (ToggleButton) findViewById(R.id.button_extend);
		button_full = (ToggleButton) findViewById(R.id.button_full);

		ctrl_panel.setOnClickListener(this);
		video_prg.setOnSeekBarChangeListener(this);
		button_close.setOnClickListener(this);
		button_play.setOnClickListener(this);
		button_pause.setOnClickListener(this);
		button_extend.setOnCheckedChangeListener(this);
		button_full.setOnCheckedChangeListener(this);

		current_time.setText("00:00");
		end_time.setText("00:00");
		buffer_time.setText("00:00");
		devices_time.setText("devices_time");
		proxy_addr = null;
		
		try {
			// A failed library load is ignored.
			System.load("/data/data/com.dalretra.android.player/lib/libDalretraCodec.so");
		} catch (UnsatisfiedLinkError e) {

		}
		Intent intent = getIntent();
		// Falls back to the Intent's data URI when no "url" extra is present. The extras bundle is
		// read below without a null check.
		playUrl = intent.getStringExtra("url");
		if (playUrl == null) {
			playUrl = intent.getData().toString();
		}
		DISPLAY_MODE = intent.getExtras().getInt("display_mode");
		MONITER_MODE = intent.getExtras().getInt("moniter_mode");
		LINK_TYPE = intent.getExtras().getInt("link_type");
		BUFFER_TIME_ = intent.getExtras().getInt("buffer_time");
		if (DISPLAY_MODE == 1) {
			displayOutside = true;
		}

		// checkurl runs before the surface callback is added, so proxy, buffer time and network
		// handler are ready by the time surfaceCreated may start playback.
		checkurl();
		buttonBusy = false;
		if (!displayOutside) {
			video_view.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		}

		video_view.getHolder().addCallback(this);

	}

	@Override
	protected void onDestroy() {
		if (mConnMgr != null) {
			mConnMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, apn_type);
		}

		if (player != null) {
			close();
		}
		super.onDestroy();
	}

	/**
	 * Error codes 0 to 10 each map to a message. Other codes leave the overlay unchanged, and the
	 * error is always reported as handled.
	 */
	@Override
	public boolean onError(TMPCPlayer mp, int arg1, int arg2) {
		String errorString = null;
		switch (arg1) {
		case 0:
			errorString = "内存不足！";
			break;
		case 1:
			errorString = "初始化设备出错！";
			break;
		case 2:
			errorString = "播放器库文件不存在！";
			break;
		case 3:
			errorString = "初始化流失败！";
			break;
		case 4:
			errorString = "网络连接失败！";
			break;
		case 5:
			errorString = "无网络连接权限！";
			break;
		case 6:
			errorString = "网络连接超时！";
			break;
		case 7:
			errorString = "媒体格式错误！";
			break;
		case 8:
			errorString = "文件格式不支持！";
			break;
		case 9:
			errorString = "未知错误！";
			break;
		case 10:
			errorString = "播放对象不存在！";
			break;
		}
		if (errorString != null) {
			setInfo(errorString, TIME_FOREVER);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so that the key-up handler alone closes the player and
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Pauses, then flags the pause so the next surfaceCreated or play click picks playback up
	 * again.
	 */
	@Override
	protected void onPause() {
		pause();
		inpauseing = true;
		super.onPause();
	}

	@Override
	public void onPrepared(TMPCPlayer mp) {
		System.out.println(".................... prepared time = " + (System.currentTimeMillis() - beginPrepare));
	}

	/**
	 * SeekBar reports programmatic setProgress calls too, with fromUser false. So video_percent
	 * follows playback, while video_seek_prg changes only on user drags.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		video_percent = progress;
		if (seekBar == video_prg && fromUser) {
			video_seek_prg = progress;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSeekComplete(TMPCPlayer arg0) {
		System.out.println("on seek complete ...................");
		System.out.println("on seek complete ...................");
		System.out.println("on seek complete ...................");
	}

	/* fullscreen == true 全屏显示 */
	public void onSetFullScreen(boolean fullscreen) {
		// Full mode swaps the screen sizes for a landscape layout and shows the panel for
		// PANEL_TIME. Fitted mode scales the video to the screen width and keeps the panel up.
		if (!init) {
			return;
		}
		RelativeLayout.LayoutParams param = null;
		int zoom = VIEW_EXTEND;
		if (fullscreen) {
			player.StartRecord("/mnt/sdcard/123.mp4", 365555);
			zoom = VIEW_FULL;
			if (param == null) {
				// Width and height are swapped because the orientation switches to landscape
				// below, which makes both margins 0.
				param = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
				param.leftMargin = (screenHeight - param.width) / 2;
				param.topMargin = (screenWidth - param.height) / 2;
			}
			int temp = rawWidth;
			temp = rawHeight;
			disablePanel();
			callPanel(PANEL_TIME);
		}
		else {
			player.StopRecord();
			int t_width = rawWidth;
			int t_height = rawHeight;

			// Keeps the aspect ratio. A 1280x720 video on a 480x800 screen becomes 480x270, with a
			// top margin of (800-270)/2=265.
			if (t_width > screenWidth) {

				t_width = screenWidth;
				t_height = (screenWidth * rawHeight) / rawWidth;

				zoom = VIEW_EXTEND;
			}
			if (param == null) {
				param = new RelativeLayout.LayoutParams(t_width, t_height);
			}
			int width = rawWidth;
			int height = rawHeight;

			param.leftMargin = (screenWidth - t_width) / 2;
			param.topMargin = (screenHeight - t_height) / 2;
			callPanel(TIME_FOREVER);
		}

		if (fullscreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			zoom = VIEW_RAW;
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		video_view.setLayoutParams(param);
		video_screen.updateViewLayout(video_view, param);
		// Only the full branch sets zoom to VIEW_RAW, so this records which layout is now shown.
		isFullScreen = (zoom == VIEW_RAW);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A panel on a timed countdown is set to hide. If init is already true, the callPanel
		// inside onSetFullScreen resets that timer at once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (panelTime != TIME_FOREVER && !panelGone) {
				disablePanel();
			}
			onSetFullScreen(!isFullScreen);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The unscaled size is saved for onSetFullScreen. Wider videos are scaled to the screen width
	 * and centred, so 800x600 on a 480-wide screen becomes 480x360.
	 */
	@Override
	public void onVideoSizeChanged(TMPCPlayer mp, int width, int height) {
		int md_width = width;
		int md_height = height;
		rawWidth = md_width;
		rawHeight = md_height;
		if (md_width > screenWidth) {
			md_width = screenWidth;
			md_height = (screenWidth * md_height) / width;
		}
		button_full.setChecked(true);
		button_extend.setChecked(true);
		button_full.setChecked(false);
		// The surface buffer keeps the video's own size, while the view's layout size may be
		// scaled.
		video_view.getHolder().setFixedSize(width, height);
		RelativeLayout.LayoutParams p = null;
		if (p == null) {
			p = new RelativeLayout.LayoutParams(md_width, md_height);
		}
		p.leftMargin = (screenWidth - md_width) / 2;
		p.topMargin = (screenHeight - md_height) / 2;

		video_view.setLayoutParams(p);
		video_screen.updateViewLayout(video_view, p);
	}

	protected void openDataConnection() {
	}

	/**
	 * Writes the bitmap as PNG to a file named after bitName; PNG ignores the quality argument of
	 * 100.
	 */
	public void saveMyBitmap(Bitmap mBitmap,String bitName) throws IOException {
		File f = new File("/sdcard/" + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	NetworkHandler netHandler;

	/**
	 * After a pause with a pausable player, the existing player is pointed at the new surface and
	 * resumed. Otherwise playback starts through the network check or directly.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		has_des = false;
		this.myholder = holder;
		if (inpauseing && player != null && player.isPausable()) {
			setInfo(STR_PLAYING, TIME_FOREVER);
			callInfo();
			button_play.setVisibility(View.INVISIBLE);
			button_pause.setVisibility(View.VISIBLE);
			player.setDisplay(holder);
			play();
			inpauseing = false;
		}
		else if (playUrl != null) {
			if (netHandler != null) {
				netConnectedAndOpen();
			}
			else {
				start(holder);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		has_des = true;
	}

	/**
	 * Keeps the panel up and stops freshTime from moving the thumb while the user drags.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		callPanel(TIME_FOREVER);
		if (seekBar == video_prg) {
			isSeeking = true;
		}

	}

	/**
	 * Seeks only while the player is playing. isSeeking stays true until the next
	 * onBufferingComplete.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == video_prg && player != null && player.isPlaying()) {
			try {
				player.seekTo(video_seek_prg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTMPCRecodeStarted() {

	}

	@Override
	public void onTMPCRecodeStoped() {

	}

	/**
	 * These handlers are built with the activity. The ones without an explicit looper bind to the
	 * looper of the thread that creates the activity.
	 */
	private TimerHandler InittimerHandler = new TimerHandler(this);

	private TimingHandler timingHandler = new TimingHandler(this);

	private ClickTimeHandler clickTimeHandler = new ClickTimeHandler(this, Looper.getMainLooper());

	private FadingHandler fadingHandler = new FadingHandler(this, Looper.getMainLooper());

	private StartPlayHandler spHandler = new StartPlayHandler(this);

}
