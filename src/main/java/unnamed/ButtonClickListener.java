/*
 * Adapts a view click to the panel's onButtonClick callback and ignores which view was clicked, so
 * one instance can serve several views.
 */
package unnamed;

import android.view.View;

/**
 * 按钮监听
 */
final class ButtonClickListener implements View.OnClickListener {
    final MainPanel panel;
    
    ButtonClickListener(MainPanel mainPanel) {
        panel = mainPanel;
    }
    
    @Override
    public final void onClick(View v) {
        panel.onButtonClick();
    }
}
