/*
 * Backs a list view with the entries of a SuggestionListBean. Each row shows the entry's content
 * as the question and its reply, when there is one, as the answer. getView reuses recycled rows
 * through the SuggestionItemViewHolder stored in their tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SuggestionListBean;
import com.drarenix.weather.bean.SuggestionListData;

public class SuggestionListAdapter extends BaseAdapter {
	Context context;
	SuggestionListBean listBean;

	public SuggestionListAdapter(Context context, SuggestionListBean listBean) {
		this.context = context;
		this.listBean = listBean;
	}

	public SuggestionListData getSuggestion(int position) {
		// An out-of-range position throws from the list; the list view only asks for positions
		// below getCount.
		return listBean.list.get(position);
	}

	@Override
	public int getCount() {
		return listBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getSuggestion(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestionItemViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.suggestion_list_item, null);
			viewHolder = new SuggestionItemViewHolder(this);
			viewHolder.questionText = (TextView) convertView.findViewById(R.id.suggest_list_question_text);
			viewHolder.answerText = (TextView) convertView.findViewById(R.id.suggest_list_answer_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SuggestionItemViewHolder) convertView.getTag();
		}
		SuggestionListData data = getSuggestion(position);
		viewHolder.questionText.setText(data.content);
		// An empty reply hides the answer view. Visibility is set in both branches because a
		// recycled row may carry the other state. A null reply would throw here.
		if (data.reply.equals("")) {
			viewHolder.answerText.setVisibility(View.GONE);
		} else {
			viewHolder.answerText.setVisibility(View.VISIBLE);
			viewHolder.answerText.setText(data.reply);
		}
		return convertView;
	}
}
