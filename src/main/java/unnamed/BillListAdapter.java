/*
 * Backs the bill list shown by QueryDetailActivity. Each row shows a bill's amount and its
 * year-month, and can also show a pay button. Rows are recycled through a BillViewHolder kept in
 * the row view's tag. A pay tap goes through BillPayClickListener to the activity's
 * submitItemPayment, carrying that row's bill.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.BillBean;
import com.drarenix.weather.career.electricity.QueryDetailActivity;

import java.util.ArrayList;

public class BillListAdapter extends BaseAdapter {

    /**
     * Fixed at construction; when false, every row hides its pay button.
     */
    private boolean showPay;

    /**
     * Raw list whose elements must be BillBean, since getBill casts each one; a null list counts
     * as empty in getCount.
     */
    private ArrayList bills;

    private LayoutInflater inflater;
    /**
     * Package-visible so BillPayClickListener can reach the activity's submitItemPayment.
     */
    QueryDetailActivity activity;

    public BillListAdapter(QueryDetailActivity act, ArrayList bills,
                           boolean showPay) {
        this.activity = act;
        inflater = LayoutInflater.from(act);
        this.bills = bills;
        this.showPay = showPay;
    }

    public BillBean getBill(int position) {
        return (BillBean) bills.get(position);
    }

    @Override
    public int getCount() {
        return bills != null ? bills.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        BillViewHolder billViewHolder;
        if (view == null) {
            // Inflate only when no recycled row is given; the holder then spares the findViewById
            // lookups on every later bind of this row.
            view = inflater.inflate(R.layout.item_bill_list, null);
            billViewHolder = new BillViewHolder(this);
            billViewHolder.amount = (TextView) view.findViewById(R.id.tv_money);
            billViewHolder.date = (TextView) view.findViewById(R.id.tv_date);
            billViewHolder.payButton = (Button) view
                    .findViewById(R.id.btn_pay);
            view.setTag(billViewHolder);
        } else {
            billViewHolder = (BillViewHolder) view.getTag();
        }
        BillBean bill = getBill(position);
        // costAmt is divided by 100.0, so 12345 is shown as 123.45 followed by the currency sign.
        billViewHolder.amount.setText(bill.costAmt / 100.0 + "元");
        StringBuffer date = new StringBuffer();
        // costIndex is read as four year digits then two month digits, so 201403 becomes 2014-03;
        // a value shorter than six characters leaves the date blank.
        if (bill.costIndex.length() >= 6) {
            date.append(bill.costIndex.substring(0, 4)).append("-");
            date.append(bill.costIndex.substring(4, 6));
        }
        billViewHolder.date.setText(date.toString());
        if (showPay) {
            billViewHolder.payButton.setVisibility(View.VISIBLE);
            // A new listener is set on every bind because a recycled button would otherwise still
            // pay the bill it showed before.
            billViewHolder.payButton
                    .setOnClickListener(new BillPayClickListener(this, bill));
        } else {
            billViewHolder.payButton.setVisibility(View.GONE);
        }
        return view;
    }
}
