package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.web.WebActivity2;

public class NewsDetailWebClient extends WebViewClient
{
	final NewsDetailActivity3 activity;

	private NewsDetailWebClient(NewsDetailActivity3 activity)
	{
		this.activity = activity;
	}

	/**
	 * The second argument is ignored; this only delegates to the private constructor.
	 */
	public NewsDetailWebClient(NewsDetailActivity3 activity, NewsDetailWebClient client)
	{
		this(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		// Runs after the superclass callback on every finished load, including loads that reported
		// an error.
		NewsDetailActivity3.refreshContent(activity);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.indexOf("http://") >= 0)
		{
			Intent intent = new Intent(activity, WebActivity2.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e)
			{
				// No installed app handles this link; ignore it.
			}
		}
		// Returned on both branches, so the WebView never loads a clicked link itself.
		return true;
	}
}
