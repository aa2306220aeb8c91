/*
 * Click handler for a HeaderView's back image: a click casts the header's context to PayActivity
 * and calls its a() method.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class BackClickListener implements View.OnClickListener {

	final HeaderView owner;

	BackClickListener(HeaderView owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		((PayActivity) owner.getContext()).a();
	}
}
