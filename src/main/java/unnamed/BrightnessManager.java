/*
 * Reads and writes the global screen brightness and its automatic mode through Settings.System,
 * using the activity's ContentResolver. It can also set one window's brightness by turning the
 * 0-255 scale into the window's 0-1 fraction. The system values affect the whole device, while the
 * window value affects only the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/** The system's screen brightness (0-255) and its automatic mode, and a window's own brightness. */
public class BrightnessManager {
	final Activity activity;
	private final ContentResolver resolver;

	public BrightnessManager(Activity activity) {
		this.activity = activity;
		resolver = activity.getContentResolver();
	}

	public int getSystemBrightness() {
		// When the setting is absent, 255 (full brightness) is returned.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	public void setSystemBrightness(int brightness) {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	public boolean isAutoBrightness() {
		// A missing mode counts as manual, so the result is false.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public void enableAutoBrightness() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public void disableAutoBrightness() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void setWindowBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Float division is needed: 128 gives 128/255 ≈ 0.502, while integer division would give 0
		// for any value below 255.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
