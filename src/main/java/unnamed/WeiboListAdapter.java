/*
 * Binds WeiboListData posts to rows with an avatar, date, source, HTML content and an optional
 * picture, recycling rows through WeiboListHolder. The picture, the content area and the content
 * text share one click listener and are tagged with the current post on each bind. Images appear
 * only once they are in ImageCache, so a later notifyDataSetChanged is what shows downloaded ones.
 * Links in the content are rewired to UrlClickSpan.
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
import com.drarenix.weather.bean.WeiboListBean;
import com.drarenix.weather.bean.WeiboListData;

public class WeiboListAdapter extends BaseAdapter {

	Context context;
	WeiboListBean listBean;
	
	View.OnClickListener clickListener;
	public WeiboListAdapter(Context context, WeiboListBean listBean, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.listBean = listBean;
		this.clickListener = clickListener;
	}
	
	public WeiboListData getData(int position){
		return (WeiboListData) listBean.list.get(position);
	}
	
	/**
	 * XMWeiboListHandler calls this for pages after the first; listBean and its list must already
	 * exist.
	 */
	public void appendPage(WeiboListBean nextPage) {
		listBean.list.addAll(nextPage.list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A missing bean or list counts as empty, so the list can be attached before any page
		// loads.
		if(listBean == null || listBean.list == null){
			return 0;
		}
		return listBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboListHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.xm_weibo_list_item, null);
			holder = new WeiboListHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.xm_weibo_list_img);
			holder.image.setOnClickListener(clickListener);
			holder.contentView = convertView.findViewById(R.id.xm_weibo_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.avatar = (ImageView) convertView.findViewById(R.id.xm_weibo_list_avatar_img);
			holder.date = (TextView) convertView.findViewById(R.id.xm_weibo_list_date_text);
			holder.source = (TextView) convertView.findViewById(R.id.xm_weibo_list_resource_text);
			holder.content = (TextView) convertView.findViewById(R.id.xm_weibo_list_content_text);
			holder.content.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else{
			holder = (WeiboListHolder) convertView.getTag();
		}
		WeiboListData data = getData(position);
		
		holder.image.setTag(data);
		holder.contentView.setTag(data);
		holder.content.setTag(data);

		// Avatars are scaled to 150 by 150 and rounded; until one is cached, a loading image
		// stands in.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(data.avatar);
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 150, 150));
			holder.avatar.setImageBitmap(roundBitmap);
		} else {
			holder.avatar.setImageResource(R.drawable.loading_img_v);
		}
		
		holder.content.setText(Html.fromHtml(data.content, null, null));
		
		// Without LinkMovementMethod the TextView would not pass touches to the spans, so the
		// links could not be clicked.
		holder.content.setMovementMethod(LinkMovementMethod.getInstance());  
		CharSequence text = holder.content.getText();
		if (text instanceof Spannable) {
			// replace the links with spans that open the in-app browser
			int end = text.length();
			Spannable sp = (Spannable) holder.content.getText();
			URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
			// The copy keeps the text, but clearSpans drops every span from the HTML, formatting
			// included; each URLSpan range is then covered by a UrlClickSpan, e.g. a link over
			// characters 10 to 30 gets a UrlClickSpan over 10 to 30.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urlspans) {
				UrlClickSpan myURLSpan = new UrlClickSpan(url.getURL(), context);
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			holder.content.setText(style);
		}
		
		holder.date.setText(data.time);
		holder.source.setText(data.source);

		// When the picture is not cached it is hidden rather than left empty, so a recycled row
		// never shows another post's picture.
		Bitmap bitmap1 = ImageCache.getInstance().getBitmap(data.imgurl);
		if (bitmap1 != null) {
			holder.image.setImageBitmap(bitmap1);
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setTag(data);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
