/*
 * Copies the owning popup's share text to the system clipboard through the legacy text-only
 * clipboard API, then confirms with a toast.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.drarenix.weather.BaseApp;

class CopyClickListener2 implements View.OnClickListener {
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) owner.popup.activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// setText replaces whatever the clipboard held before.
		cmb.setText(owner.popup.shareText);
		BaseApp.showToast("复制成功");

	}

	CopyClickListener2(
			final SharePopupInitializer sharePopupInitializer) {
		owner = sharePopupInitializer;
	}

	final SharePopupInitializer owner;
}
