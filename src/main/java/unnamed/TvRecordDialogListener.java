/*
 * Fills a record dialog for ElectricityActivity with the strings of a TVBillRecordBean. It sets
 * the title, shows bean.list through a StringListAdapter and sends row taps to
 * TvRecordItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.TVBillRecordBean;
import com.drarenix.weather.career.electricity.ElectricityActivity;

public class TvRecordDialogListener implements DialogListener {

    final ElectricityActivity activity;
    private final TVBillRecordBean bean;

    public TvRecordDialogListener(ElectricityActivity electricityActivity,
                                  TVBillRecordBean mTVBillRecordBean) {
        this.activity = electricityActivity;
        this.bean = mTVBillRecordBean;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("查询记录");
        TvRecordItemClickListener itemClickListener = new TvRecordItemClickListener(
                this);
        // The adapter is not kept anywhere. The item listener closes the dialog returned by
        // ElectricityActivity.getTvRecordDialog, so that dialog must be the one showing this view.
        listView.setAdapter(new StringListAdapter(activity,
                bean.list, itemClickListener));
    }
}
