/*
 * Applies a comment-count reply, message 555, to a BaseCommentActivity. With code 1001, a positive
 * count is shown on the activity's count badge, and the reply is saved to a file whose name ends
 * with the activity's itemId. A null reply only shows the network-error toast, and other codes
 * change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.CommentCountBean;

public class CommentCountActivityHandler extends Handler {

	final BaseCommentActivity activity;
	public CommentCountActivityHandler(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 555:
			CommentCountBean data = (CommentCountBean) msg.obj;
			if (data == null) {
				BaseApp.showToast(R.string.net_exc);
				return;
			}
			if (data.code == 1001) {
				if (data.comments > 0) {
					// The stored count is raised, and the badge background set, only when the
					// count grows. The text and visibility are updated for any positive count, so
					// for example a stored 5 and a reply of 3 shows 3 without a background change.
					if(data.comments>activity.commentCount){
						activity.commentCount=data.comments;
						activity.commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
					}
					activity.commentCountText.setText(new StringBuilder().append(
							data.comments).toString());
					activity.commentCountText.setVisibility(View.VISIBLE);
				}
				data.save("/data/data/com.drarenix.weather/commentscount.drarenix2"+activity.itemId);
			}
			break;
		}
	}

}
