/*
 * Adapter that shows a list of daily items, each row built from a recycled layout through a view
 * holder. The clickable parts of a row carry the row's item as their tag and share one click
 * listener, so that listener can read which item was tapped. Links inside the HTML content are
 * rewired to open in the app's web screen. Thumbnails appear only once the image cache holds them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class NewsListAdapter extends BaseAdapter {
	
	public NewsListAdapter(Context context, SimpleNewsBean newsBean,
			View.OnClickListener clickListener) {
		this.context = context;
		this.newsBean = newsBean;
		this.itemClickListener = clickListener;
	}

	public SimpleNewData getNewsItem(int position) {
		// Throws if position is outside the list; the list view passes only positions below
		// getCount.
		return newsBean.list.get(position);
	}

	public void appendNews(SimpleNewsBean bean) {
		// Requires a bean with a non-null list already in place; the new rows go after the current
		// ones and the view redraws.
		newsBean.list.addAll(bean.list);
		notifyDataSetChanged();
	}

	public int getCount() {
		// A missing bean or list counts as empty, so no rows are shown.
		if (newsBean == null || newsBean.list == null)
			return 0;
		return newsBean.list.size();
	}

	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public long getItemId(int id) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// A new row inflates the layout once, looks up its views, attaches the shared listener and
		// stores the holder as the view's tag; a recycled row only reads the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.daily_list_item, null);
			holder = new NewsViewHolder(this);
			holder.contentView = convertView
					.findViewById(R.id.xm_weibo_list_content_view);
			holder.contentView.setOnClickListener(itemClickListener);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.xm_weibo_list_title_text);
			holder.titleText.setOnClickListener(itemClickListener);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.xm_weibo_list_content_text);
			holder.contentText.setOnClickListener(itemClickListener);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.xm_weibo_list_img);
			holder.thumbnail.setOnClickListener(itemClickListener);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.xm_weibo_list_date_text);
			holder.sourceText = (TextView) convertView
					.findViewById(R.id.xm_weibo_list_resource_text);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		SimpleNewData localNew = getNewsItem(position);
		// Tags are reset on every bind because a recycled view may still carry the item of the row
		// it showed before.
		holder.thumbnail.setTag(localNew);
		holder.contentView.setTag(localNew);
		holder.contentText.setTag(localNew);
		holder.titleText.setTag(localNew);
		holder.contentText.setText(Html.fromHtml(localNew.content, null, null));
		holder.contentText.setMovementMethod(LinkMovementMethod
				.getInstance());
		CharSequence text = holder.contentText.getText();
		// Each URLSpan in the parsed HTML is replaced by a UrlClickSpan2 over the same range.
		// clearSpans also drops the other HTML styling spans, so only link ranges keep a span.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) holder.contentText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(
					text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				UrlClickSpan2 myURLSpan = new UrlClickSpan2(url.getURL(),
						context);
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			holder.contentText.setText(style);
		}
		holder.titleText.setText(localNew.title);
		// A null or empty source falls back to the poster's user name.
		if (AppUtils.nullToEmpty(localNew.source).equals(""))
			holder.sourceText.setText(localNew.username);
		else
			holder.sourceText.setText(localNew.source);
		holder.dateText.setText(localNew.datetime);
		// A thumbnail not yet cached hides the image view, so a recycled row cannot show another
		// item's picture; the redraw after download shows it.
		Bitmap bitmap = ImageCache
				.getInstance().getBitmap(localNew.image);
		if (bitmap != null) {
			holder.thumbnail.setImageBitmap(bitmap);
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setTag(localNew);
		} else {
			holder.thumbnail.setVisibility(View.GONE);
		}
		return convertView;
	}

	SimpleNewsBean newsBean;
	Context context;
	View.OnClickListener itemClickListener;
}
