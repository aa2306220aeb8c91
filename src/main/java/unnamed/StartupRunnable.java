/*
 * Decides where the loading screen goes next, using a flag cached in a file. On first open it
 * shows the prompt screen and saves the flag as false; otherwise it just finishes with a slide
 * transition.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.FirstOpenBean;
import com.drarenix.weather.prompt.PromptEnterActivity;

/**
 * 启动
 */
public class StartupRunnable implements Runnable {
    final LoadingActivity activity;
    
    public StartupRunnable(LoadingActivity loadingActivity) {
        activity = loadingActivity;
    }
    
    @SuppressLint("NewApi")
	@Override
    public void run() {
		FirstOpenBean firstOpenBean = (FirstOpenBean) FirstOpenBean.getStaticCache("/data/data/com.drarenix.weather/opensetting.drarenix2");
		if (firstOpenBean == null) {
			// A null cache result falls back to a new bean with its default flag.
			firstOpenBean = new FirstOpenBean();
		}
		if (firstOpenBean.isOpenfirst) {
			Intent intent = new Intent(activity, PromptEnterActivity.class);
			activity.startActivity(intent);
			firstOpenBean.isOpenfirst = false;
			// Saved before finish so the next launch takes the else branch.
			firstOpenBean.save("/data/data/com.drarenix.weather/opensetting.drarenix2");
			activity.finish();
		} else {
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);// 设置切换动画
			activity.finish();
		}
    }
}
