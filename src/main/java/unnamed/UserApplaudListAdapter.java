/*
 * Binds the UserApplaudListData entries of a UserApplaudListBean to rows showing a name and an
 * avatar, recycling rows through UserApplaudListHolder. Only the content area is clickable, and
 * its tag is refreshed on every bind so the shared listener gets the current entry. appendPage
 * grows the bean's list in place and notifies, so the bean held here keeps every loaded page.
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

public class UserApplaudListAdapter extends BaseAdapter {

	Context context;
	UserApplaudListBean listBean;
	int mode = 0;
	
	View.OnClickListener clickListener;
	public UserApplaudListAdapter(Context context, UserApplaudListBean listBean, View.OnClickListener clickListener, int mode) {
		super();
		this.context = context;
		this.listBean = listBean;
		this.clickListener = clickListener;
		this.mode = mode;
	}
	
	public UserApplaudListData getData(int position){
		return listBean.list.get(position);
	}
	
	/**
	 * Adds nextPage.list to the end of the held list; nextPage and its list must be non-null.
	 */
	public void appendPage(UserApplaudListBean nextPage) {
		listBean.list.addAll(nextPage.list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// There is no null check, so listBean and its list must be set before the list asks for a
		// count.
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
		UserApplaudListHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.comment_applaud_list_item, null);
			holder = new UserApplaudListHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_applaud_list_name_text);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_applaud_list_avatar_img);
			holder.contentView = convertView.findViewById(R.id.user_applaud_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else{
			holder = (UserApplaudListHolder) convertView.getTag();
		}
		UserApplaudListData data = getData(position);
		
		holder.contentView.setTag(data);
		
		if(mode == 0){
			holder.nameText.setText(data.username);
		}else{
			holder.nameText.setText(data.username);
		}

		// Cached avatars are scaled to MySpaceActivity.avatarSize and rounded; when none is cached
		// the image is cleared so a recycled row shows no old avatar.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(data.iconurl);
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize));
			holder.avatar.setImageBitmap(roundBitmap);
		} else {
			holder.avatar.setImageBitmap(null);
		}
		
		// An istoday of 1 colours the name orange; any other value uses blue.
		if(data.istoday == 1){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.color_blue_divider));
		}
		
		return convertView;
	}

}
