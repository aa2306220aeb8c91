/*
 * Pay-button handler for one bill row: it keeps the bill bound in getView and passes it to the
 * adapter's activity through submitItemPayment when tapped.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.bean.BillBean;

class BillPayClickListener implements View.OnClickListener {
    final BillListAdapter adapter;
    private final BillBean bill;

    BillPayClickListener(BillListAdapter adapter, BillBean bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.submitItemPayment(bill);
    }
}
