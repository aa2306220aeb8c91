/*
 * Draws one selectable row of a card list: a radio button with the bank name and card number
 * stacked to its right, over a rounded rectangle. The row handles touches itself. Lifting a finger
 * on an unchecked row checks it, unchecks every other child of the parent CardTypeRadioGroup and
 * records this row's index there. The index comes from the view id, so the parent must give its
 * children ids from 10015 upward in child order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public final class CardTypeItemView extends RelativeLayout
{
    private HintTextView titleView;
    private HintTextView subtitleView;
    private RadioButton radioButton;
    
    public CardTypeItemView(final Context context, final CardInfo cardInfo)
    {
        super(context);
        radioButton = new RadioButton(context);
        radioButton.setId(10013);
        // The radio cannot be clicked, so touches go to this row's onTouchEvent and the radio only
        // shows the state.
        radioButton.setClickable(false);
        radioButton.setButtonDrawable(DrawableLoader.createCheckableStateListDrawable(context, DrawableLoader.radioDrawableIds));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = ScreenMetrics.scaleValue(50);
        layoutParams.topMargin = ScreenMetrics.scaleValueByRatio(30);
        this.addView(radioButton, layoutParams);
        titleView = new HintTextView(context, Labels.itemTextSize, Color.rgb(0, 0, 0), cardInfo.getBankName());
        titleView.setId(10014);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // RIGHT_OF the radio (10013). The subtitle at 257 to 258 is also BELOW the title (10014).
        // Every row reuses these ids, but a RelativeLayout resolves rules only among its own
        // children, so the rows do not clash.
        layoutParams2.addRule(1, 10013);
        layoutParams2.topMargin = ScreenMetrics.scaleValueByRatio(20);
        this.addView(titleView, layoutParams2);
        subtitleView = new HintTextView(context, Labels.itemTextSize, Color.rgb(0, 0, 0), cardInfo.getCardNumber());
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(1, 10013);
        layoutParams3.addRule(3, 10014);
        this.addView(subtitleView, layoutParams3);
        this.setPadding(0, ScreenMetrics.scaleValueByRatio(10), 0, ScreenMetrics.scaleValueByRatio(10));
        this.setBackgroundColor(0);
    }
    
    public final void setChecked(final boolean checked)
    {
        radioButton.setChecked(checked);
    }

    @Override
    protected final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        final int adjustForDensity = ScreenMetrics.scaleValue(15);
        // The rectangle starts 10 scaled units above the title, is inset 15 scaled units on the
        // left and right, and stops halfColumns above the bottom.
        final int top = titleView.getTop() - ScreenMetrics.scaleValueByRatio(10);
        final int n = this.getWidth() - ScreenMetrics.scaleValue(15);
        final int height = this.getHeight();
        new Paint();
        final Paint paint = AppContext.getPaint();
        canvas.drawRoundRect(new RectF(adjustForDensity, top, n, height - ScreenMetrics.halfColumns), ScreenMetrics.scaleValue(15), ScreenMetrics.scaleValueByRatio(15), paint);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent)
    {
        // Action 1 is ACTION_UP. A row that is already checked ignores touches, so a selection can
        // only move, never be cleared.
        if (!radioButton.isChecked() && motionEvent.getAction() == 1)
        {
            radioButton.setChecked(true);
            final CardTypeRadioGroup cardTypeRadioGroup = (CardTypeRadioGroup)this.getParent();
            final int id = this.getId();
            for (int childCount = cardTypeRadioGroup.getChildCount(), i = 0; i < childCount; ++i)
            {
                // id - 10015 is this row's position. For example, id 10017 gives index 2, and
                // every child except index 2 is unchecked.
                if (i != id - 10015)
                {
                    ((CardTypeItemView)cardTypeRadioGroup.getChildAt(i)).setChecked(false);
                }
            }
            cardTypeRadioGroup.setSelectedIndex(this.getId() - 10015);
        }
        // Every event is consumed, ACTION_DOWN included, and that is what makes the ACTION_UP
        // reach this view.
        return true;
    }
}
