/*
 * Shows the download layout and binds its image, text and progress bar to fields; no other
 * behaviour is defined, so the views show what the layout gives them.
 */
package com.drarenix.weather.appServices;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;

/**
 * 下载界面
 */
public class DownLoadActivity extends BaseUmActivity {
    ImageView imageView;
    TextView textView;
    ProgressBar progressBar;

    /**
     * Must run after setContentView, as onCreate does, or the lookups find nothing.
     */
    public void initViews() {
        imageView = (ImageView) this.findViewById(R.id.download_update_img);
        textView = (TextView) this.findViewById(R.id.download_update_text);
        progressBar = (ProgressBar) this.findViewById(R.id.download_progress);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        initViews();
    }
}
