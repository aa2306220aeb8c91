/*
 * Stand-in for the native stream player TMPCPlayer (com.dalretra.android.player), with only the
 * members PlayerActivity calls. It decodes and draws nothing. setDataSource takes the URL
 * ("scheme://…", else ParamaterFormatException); start() opens it: on the main thread the
 * listeners hear buffering begin, 100 %, prepared and buffering complete, then the player plays a
 * stream of DURATION ms, keeping the current time by the clock (SystemClock.uptimeMillis), and
 * reports completion when it reaches the end. pause, seekTo, stop and release act on that time;
 * StartRecord and StopRecord only report to the record listener.
 * States (State(), getTPlayerState()): 0 released, 1 stopped, 2 opening, 3 playing, 4 paused.
 */
package com.dalretra.android.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class TMPCPlayer {
	public static final int DURATION = 60000;
	public static boolean IS_DEBUG_MODE;
	public static int DEBUG_PRINT_INFO_DELAY;

	public static class ParamaterFormatException extends Exception {
		public ParamaterFormatException(String message) {
			super(message);
		}
	}

	public interface OnBufferingUpdateListener {
		void onBufferingBegin(TMPCPlayer player);

		void onBufferingComplete(TMPCPlayer player);

		void onBufferingUpdate(TMPCPlayer player, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(TMPCPlayer player);
	}

	public interface OnErrorListener {
		boolean onError(TMPCPlayer player, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(TMPCPlayer player);
	}

	public interface OnRecodeListener {
		void onTMPCRecodeStarted();

		void onTMPCRecodeStoped();
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(TMPCPlayer player);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(TMPCPlayer player, int width, int height);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnBufferingUpdateListener bufferingListener;
	private OnCompletionListener completionListener;
	private OnPreparedListener preparedListener;
	private OnRecodeListener recodeListener;
	private OnSeekCompleteListener seekCompleteListener;
	private String url;
	private int state = 1;
	private int shouldBufferTime;
	// the position at playStart (uptime) or, when not playing, the position itself
	private int position;
	private long playStart;

	public static TMPCPlayer createPlayer(String packageName, Context context, byte apn, String proxyAddr,
			int proxyPort, String connName, SurfaceHolder holder) {
		return new TMPCPlayer();
	}

	public void setDataSource(String url) throws ParamaterFormatException {
		if (url == null || url.indexOf("://") < 1) {
			throw new ParamaterFormatException("no scheme in " + url);
		}
		this.url = url;
	}

	public void start() {
		start(state == 4 ? position : 0);
	}

	public void start(final int positionMs) {
		if (state == 4) {
			play(positionMs);
			return;
		}
		state = 2;
		position = positionMs;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bufferingListener != null) {
					bufferingListener.onBufferingBegin(TMPCPlayer.this);
					bufferingListener.onBufferingUpdate(TMPCPlayer.this, 100);
				}
				if (preparedListener != null) {
					preparedListener.onPrepared(TMPCPlayer.this);
				}
				play(positionMs);
				if (bufferingListener != null) {
					bufferingListener.onBufferingComplete(TMPCPlayer.this);
				}
			}
		});
	}

	private void play(int from) {
		handler.removeCallbacksAndMessages(null);
		state = 3;
		position = Math.min(from, DURATION);
		playStart = SystemClock.uptimeMillis();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				state = 1;
				position = DURATION;
				if (completionListener != null) {
					completionListener.onCompletion(TMPCPlayer.this);
				}
			}
		}, DURATION - position);
	}

	public int getCurrentPosition() {
		if (state == 3) {
			return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - playStart);
		}
		return position;
	}

	public int getDuration() {
		return DURATION;
	}

	public int getAlreadyBufferTime() {
		return Math.min(shouldBufferTime, DURATION - getCurrentPosition());
	}

	public boolean isPlaying() {
		return state == 3;
	}

	public boolean isSeekable() {
		return true;
	}

	public boolean isPausable() {
		return true;
	}

	public void pause() {
		if (state == 3) {
			position = getCurrentPosition();
			handler.removeCallbacksAndMessages(null);
			state = 4;
		}
	}

	public void seekTo(int ms) {
		if (state == 3) {
			play(ms);
		} else {
			position = ms;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (seekCompleteListener != null) {
					seekCompleteListener.onSeekComplete(TMPCPlayer.this);
				}
			}
		});
	}

	public void stop() {
		position = getCurrentPosition();
		handler.removeCallbacksAndMessages(null);
		state = 1;
	}

	public void release() {
		stop();
		state = 0;
	}

	public int State() {
		return state;
	}

	public int getTPlayerState() {
		return state;
	}

	public void StartRecord(String path, int size) {
		if (recodeListener != null) {
			recodeListener.onTMPCRecodeStarted();
		}
	}

	public void StopRecord() {
		if (recodeListener != null) {
			recodeListener.onTMPCRecodeStoped();
		}
	}

	public void SetDisplayOutside(boolean outside) {
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void setScreenOnWhilePlaying(boolean on) {
	}

	public void set_BufferTime(int ms) {
	}

	public void set_moniter(int mode) {
	}

	public void set_LinkType(int type) {
	}

	public void SetShouldBufferTime(int ms) {
		shouldBufferTime = ms;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnRecodeListener(OnRecodeListener listener) {
		recodeListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
	}
}
