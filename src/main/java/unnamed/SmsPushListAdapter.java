/*
 * Lists phone contacts with a name, the number in brackets and a check box. Each row's checked
 * state is kept in a Boolean list that starts all false and matches contents by index. Rows are
 * recycled through a holder. The clickable content view is tagged with the phone number and, under
 * a second key, with the row index, so a shared click listener can read both; toggleChecked flips
 * one entry and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarenix.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人适配器
 */
public class SmsPushListAdapter extends BaseAdapter
{
    int selectedIndex = 0;
    
    public List checkedStates;
    
    /**
     * subtitles must be at least as long as contents, because getView reads it at the same index.
     */
    private ArrayList contents, subtitles;  // 联系人列表，电话列表
    
    Context context;
    
    View.OnClickListener clickListener;
    
    /**
     * 
     * @param context 上下文
     * @param contents 联系人
     * @param subtitles 电话列表
     */
    public SmsPushListAdapter(Context context, ArrayList contents, ArrayList subtitles, View.OnClickListener clickListener)
    {
        this.context = context;
        this.contents = contents;
        this.subtitles = subtitles;
        this.clickListener = clickListener;
        this.checkedStates = new ArrayList();
        // Sized from contents, not subtitles, so every row index has exactly one entry.
        for (int i = 0; i < this.contents.size(); i++)
        {
            checkedStates.add(false);
        }
    }
    
    /**
     * 切换指定索引的选中状态
     * @param index 索引id
     */
    public void toggleChecked(int index)
    {
        this.selectedIndex = index;
        // Flips one entry, for example false to true; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        this.checkedStates.set(index, !(Boolean) this.checkedStates.get(index));
        this.notifyDataSetChanged();
    }
    
    /**
     * 获取联系人指定title
     * @param index title索引
     * @return title对应的联系人 
     */
    public String getTitle(int index)
    {
        return (String)this.contents.get(index);
    }

    @Override
    public int getCount()
    {
        return this.contents.size();
    }

    @Override
    public Object getItem(int index)
    {
        return this.getTitle(index);
    }

    @Override
    public long getItemId(int index)
    {
        return 0l;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent)
    {
        SmsPushListHolder holder;
        if (view == null)
        {
            view = LayoutInflater.from(this.context).inflate(R.layout.sms_push_list_item, null);
            holder = new SmsPushListHolder(this);
            holder.titleText = (TextView) view.findViewById(R.id.traffic_query_dialog_list_text);
            holder.nameText = (TextView) view.findViewById(R.id.traffic_query_dialog_list_name_text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.traffic_query_dialog_list_checkbox);
            // Made non-focusable and non-clickable so taps reach the content view, and the box
            // shows only what checkedStates holds.
            holder.checkBox.setFocusable(false);
            holder.checkBox.setClickable(false);
            holder.contentView = view.findViewById(R.id.traffic_query_dialog_list_content_view);
            holder.contentView.setOnClickListener(clickListener);
            view.setTag(holder);
        }
        else
        {
            holder = (SmsPushListHolder) view.getTag();
        }
        String phone = (String) subtitles.get(index);
        holder.titleText.setText(this.getTitle(index));
        holder.nameText.setText("(" + phone + ")");
        // Two tags: the default tag holds the phone number, and the tag keyed by
        // subscrip_child_position holds the row index.
        holder.contentView.setTag(phone);
        holder.contentView.setTag(R.string.subscrip_child_position, index);
        // Set on every bind, so a recycled row shows this contact's state and not the previous
        // one's.
        holder.checkBox.setChecked((Boolean) checkedStates.get(index));
        return view;
    }

}
