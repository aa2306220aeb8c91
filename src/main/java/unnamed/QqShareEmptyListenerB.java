/*
 * Used by shareSummaryToQq. It ignores cancel, completion and error alike.
 */
package unnamed;

import org.json.JSONObject;

class QqShareEmptyListenerB implements QqShareListener {

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject response) {
	}

	@Override
	public void onError(QqShareException error) {
	}

}
