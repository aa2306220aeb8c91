/*
 * Runnable that scrolls the given ScrollView back to its top-left corner. Because it touches the
 * view, it must run on the UI thread, for example by being posted.
 */
package unnamed;

import android.widget.ScrollView;

import com.drarenix.weather.career.electricity.QueryDetailActivity;

public class ScrollToTopRunnable implements Runnable {

    QueryDetailActivity activity;
    private final ScrollView scrollView;

    public ScrollToTopRunnable(QueryDetailActivity act, ScrollView sc){
        this.activity = act;
        this.scrollView = sc;
    }

    public void run() {
        this.scrollView.scrollTo(0, 0);
    }
}
