/*
 * Makes a span of text open its URL in WebActivity: a click starts that activity from the stored
 * context with the URL in the "url" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drarenix.weather.web.WebActivity;

class UrlClickSpan extends ClickableSpan {

	 private String url;  
     private Context context;  
     
     UrlClickSpan(String url, Context context){  
         this.url = url;  
         this.context = context;  
     }

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
