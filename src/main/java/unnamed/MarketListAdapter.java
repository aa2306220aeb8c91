/*
 * Adapts a MarketListBean to list rows, each showing an image from the shared cache and a finished
 * tag. Rows are recycled through a MarketViewHolder kept in the view's tag. Each row's clickable
 * area carries its data item as its tag, so the single shared click listener can tell which item
 * was tapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.MarketListBean;
import com.drarenix.weather.bean.MarketListData;

public class MarketListAdapter extends BaseAdapter {

	Context context;
	MarketListBean listBean;
	View.OnClickListener itemClickListener;

	public MarketListAdapter(final Context context, final MarketListBean bean,
			final View.OnClickListener clickListener) {
		super();
		this.context = context;
		listBean = bean;
		itemClickListener = clickListener;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public MarketListData getItemData(final int position) {
		return listBean.list.get(position);
	}

	@Override
	public int getCount() {
		// A null bean counts as empty, so no rows are requested.
		return listBean == null ? 0 : listBean.list.size();
	}

	@Override
	public Object getItem(final int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		MarketViewHolder holder;
		// Inflated with a null parent, so the item layout's root layout parameters are not
		// applied.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.market_list_item, null);
			holder = new MarketViewHolder(MarketListAdapter.this);
			holder.imageView = (ImageView) view
					.findViewById(R.id.market_list_img);
			holder.finishTagView = (ImageView) view
					.findViewById(R.id.market_list_tag_finish_img);
			holder.contentView = view.findViewById(R.id.market_list_content_view);
			holder.contentView.setOnClickListener(itemClickListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MarketViewHolder) view.getTag();
		}

		final MarketListData data = getItemData(position);
		// Retagged on every bind, because a recycled view still carries its previous item.
		holder.contentView.setTag(data);
		final Bitmap b = ImageCache.getInstance().getBitmap(data.imgurl);
		if (b != null) {
			holder.imageView.setImageBitmap(b);
		} else {
			// A cache miss shows the placeholder until a later rebind finds the image in the
			// cache.
			holder.imageView.setImageResource(R.drawable.loading_img);
		}
		
		// Only isover 1 shows the tag. Both branches set visibility because a recycled row keeps
		// the state it had before.
		if(data.isover == 1)
		{
			holder.finishTagView.setVisibility(View.VISIBLE);
		} else {
			holder.finishTagView.setVisibility(View.GONE);
		}

		return view;
	}

}
