package unnamed;

import android.content.Intent;

/** A tab or page that gets the results of activities its host started for it. */
public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
