/*
 * Keeps one row's TextView together with its ViolateInfoAdapter.
 */
package unnamed;

import android.widget.TextView;

class ViolateInfoViewHolder {
    final ViolateInfoAdapter adapter;

    TextView textView;

    ViolateInfoViewHolder(ViolateInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
