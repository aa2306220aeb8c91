/*
 * Link span that opens its URL in the app's web screen, passing it as the "url" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drarenix.weather.web.WebActivity;

public class UrlClickSpan2 extends ClickableSpan {
	private String url;
	private Context context;

	public UrlClickSpan2(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void onClick(View widget) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

}
