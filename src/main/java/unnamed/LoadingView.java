/*
 * Full-screen loading page: a rounded, vertically graded background, a centred column with a logo
 * and a spinner, and a loading caption. The caption's place depends on inputState.loadingMode:
 * mode 3 puts it inside the column under the spinner, and any other mode pins it to the bottom of
 * the page. In both cases the view registers itself with payRequest.display under 20002 and then
 * starts InitCardEngineTask, so every construction starts a new initialisation task.
 */
package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoadingView extends RelativeLayout {
    private ProgressBar progressBar = null;

    public LoadingView(Context context) {
        super(context);

        PayRequest payRequest = AppContext.getPayRequest(context);
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(-1, -1);
        setLayoutParams(fullParams);

        setBackgroundColor(-65536);

        RoundRectShape roundRect = new RoundRectShape(Labels.cornerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        int[] gradientColors = {-10510882, -12086796, -13797657, -13012289};
        float[] gradientPositions = {0.0f, 0.25f, 0.5f, 1.0f};
        // The gradient runs top to bottom over the first 800 pixels, with stops at 0, a quarter,
        // half and the end; CLAMP repeats the last colour below that.
        LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f, 800.0f,
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(shader);
        setBackgroundDrawable(shapeDrawable);

        LinearLayout contentLayout = new LinearLayout(context);
        // Orientation 1 is vertical; rule 13 centres the column in the page.
        contentLayout.setOrientation(1);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
        contentParams.addRule(13, -1);
        addView(contentLayout, contentParams);

        ImageView logoImage = new ImageView(context);
        logoImage.setImageDrawable(payRequest.pluginState.getDrawable(1035));
        logoImage.setId(10003);
        // The logo size is given in dip, 319 by 140, and converted to pixels for this device.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                DeviceUtil.dipToPx(context, 319.0f),
                DeviceUtil.dipToPx(context, 140.0f));
        // Gravity 1 centres each child horizontally in the column.
        logoParams.gravity = 1;
        contentLayout.addView(logoImage, logoParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        progressBar.setId(10049);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
        progressParams.gravity = 1;
        progressParams.topMargin = ScreenMetrics.scaleValueByRatio(35);
        contentLayout.addView(progressBar, progressParams);

        if (payRequest.inputState.loadingMode == 3) {
            TextView loadingText = new TextView(context);
            loadingText.setText(Labels.loadingText);
            // -1 is opaque white, in both caption branches.
            loadingText.setTextColor(-1);
            loadingText.setTextSize(ScreenMetrics.adjustForDensity(Labels.bodyTextSize));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
            textParams.gravity = 1;
            textParams.topMargin = ScreenMetrics.scaleValueByRatio(20);
            contentLayout.addView(loadingText, textParams);

            payRequest.display.putView(20002, this);
        } else {
            TextView loadingText = new TextView(context);
            loadingText.setText(Labels.loadingFooterText);
            loadingText.setTextColor(-1);
            loadingText.setTextSize(ScreenMetrics.adjustForDensity(Labels.bodyTextSize));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
            // Centred horizontally (14) and aligned to the parent bottom (12), outside the centred
            // column.
            textParams.addRule(14, -1);
            textParams.addRule(12, -1);
            textParams.bottomMargin = ScreenMetrics.scaleValueByRatio(10);
            addView(loadingText, textParams);

            payRequest.display.putView(20002, this);
        }

        new InitCardEngineTask(context).execute(new TaskResult[]{new TaskResult()});
    }

    /**
     * Clears any animation attached to the spinner; progressBar is assigned in the constructor, so
     * it is set once the view is built.
     */
    public final void stopAnimation() {
        progressBar.clearAnimation();
    }
}
