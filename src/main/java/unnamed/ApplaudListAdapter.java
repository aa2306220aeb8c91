/*
 * Supplies the applaud list's rows from a UserApplaudListBean whose list it keeps and grows. Each
 * row shows the name, the laud count, a rounded avatar taken from ImageCache when one is cached,
 * and a praise button whose background depends on bothsign. The praise and content areas carry the
 * row's item as a tag, and the praise area also carries its position, so one shared click listener
 * can act on any row. Rows are recycled through an ApplaudViewHolder kept as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.bean.UserApplaudListData;
import com.drarenix.weather.user.MySpaceActivity;

public class ApplaudListAdapter extends BaseAdapter {

	Context context;
	UserApplaudListBean data;
	View.OnClickListener clickListener;
	/**
	 * Receives the page's type value.
	 */
	int mode=0;
	
	public ApplaudListAdapter(Context context,UserApplaudListBean data,
			View.OnClickListener clickListener,int mode){
		this.context=context;
		this.data=data;
		this.clickListener=clickListener;
		this.mode=mode;
	}
	/**
	 * There is no bounds check, so the position must be from 0 to getCount() minus 1.
	 */
	public UserApplaudListData getApplaudItem(int postion){
		return data.list.get(postion);
	}
	/**
	 * Adds every item of the incoming page after the current ones, so positions already shown keep
	 * pointing at the same items, then redraws.
	 */
	public void appendData(UserApplaudListBean data){
		this.data.list.addAll(data.list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getApplaudItem(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ApplaudViewHolder holder;
		// Listeners are attached only when a view is inflated. Recycled views keep their listeners
		// and only have their tags and contents refreshed below.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.user_applaud_list_item, null);
			holder = new ApplaudViewHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.user_applaud_list_name_text);
			holder.praiseText = (TextView) view
					.findViewById(R.id.user_applaud_list_praise_text);
			holder.avatarImage = (ImageView) view
					.findViewById(R.id.user_applaud_list_avatar_img);
			holder.praiseView = view
					.findViewById(R.id.user_applaud_list_praise_view);
			holder.praiseView.setOnClickListener(clickListener);
			holder.contentView = view.findViewById(R.id.user_applaud_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			view.setTag(holder);
		} else {
			holder = (ApplaudViewHolder) view.getTag();
		}
		UserApplaudListData item = getApplaudItem(position);
		holder.praiseView.setTag(item);
		// This keyed tag holds the position that onClick reads back as praisePosition.
		holder.praiseView.setTag(R.string.subscrip_group_position,position);
		holder.contentView.setTag(item);
		holder.praiseText.setText(new StringBuilder().append(item.lauds).toString());
		if(mode==0)
		holder.nameText.setText(item.username);
		else{
			holder.nameText.setText(item.username);
		}
		// When no bitmap is cached, the image is cleared so a recycled row does not keep another
		// user's avatar. Message 12 later redraws the row once downloads finish.
		Bitmap bitmap=ImageCache.getInstance().getBitmap(item.iconurl);
		if(bitmap!=null){
			bitmap=BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize));
			holder.avatarImage.setImageBitmap(bitmap);
		} else {
			holder.avatarImage.setImageBitmap(null);
		}
		// bothsign 1 selects the pressed praise drawable.
		if(item.bothsign==1){
			holder.praiseView.setBackgroundResource(R.drawable.btn_praise_pre);
		}else{
			holder.praiseView.setBackgroundResource(R.drawable.btn_praise);
		}
		
		// istoday 1 colours the name orange, and any other value colours it blue.
		if(item.istoday==1){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.color_blue_divider));
		}
		return view;
	}

}
