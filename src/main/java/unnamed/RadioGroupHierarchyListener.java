/*
 * Keeps every RadioButton under a RadioGroup wired to that group's checked-change listener as
 * views are added or removed. It then forwards each hierarchy event to an optional delegate. A
 * direct RadioButton child is bound or unbound inside the callbacks. A ViewGroup child is walked
 * recursively by bindRadioButtons or unbindRadioButtons, so buttons nested at any depth inside it
 * are covered too.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.drarenix.weather.career.RadioGroup;

public class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Optional listener that receives every add and remove event after this class has handled it;
     * null means events are not forwarded.
     */
    private ViewGroup.OnHierarchyChangeListener hierarchyListener;
    /**
     * Events are acted on only when their parent is this group; all other events only pass through
     * to the delegate.
     */
    final RadioGroup group;

    private RadioGroupHierarchyListener(RadioGroup group) {
        this.group = group;
    }

    // the second argument is not used
    public RadioGroupHierarchyListener(RadioGroup group, RadioGroupHierarchyListener ignored) {
        this(group);
    }

    /**
     * Static setter for the delegate on the given listener; passing null stops forwarding.
     */
    public static void setDelegateListener(RadioGroupHierarchyListener listener, ViewGroup.OnHierarchyChangeListener hierarchyListener) {
        listener.hierarchyListener = hierarchyListener;
    }

    /**
     * Depth-first walk of curLayout. Each RadioButton found at any depth gets the group's
     * listener, each nested ViewGroup is searched in turn, and views that are neither are skipped.
     */
    public void bindRadioButtons(ViewGroup curLayout) {
        int count = curLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (curLayout.getChildAt(i) instanceof RadioButton) {
                RadioButton curButton = (RadioButton) curLayout.getChildAt(i);
                // -1 is View.NO_ID. The button's hash code becomes its id so that the id the
                // checked-change listener reads through buttonView.getId() is a real one.
                if (curButton.getId() == -1)
                    curButton.setId(curButton.hashCode());
                // set new listener for RadioButton
                curButton.setOnCheckedChangeListener(RadioGroup.getCheckedChangeListener(group));
            } else if (curLayout.getChildAt(i) instanceof ViewGroup) {
                // recursive call
                bindRadioButtons((ViewGroup) curLayout.getChildAt(i));
            }
        }
    }

    /**
     * Mirror of bindRadioButtons: it clears the checked-change listener of every RadioButton under
     * curLayout, recursing into nested ViewGroups.
     */
    public void unbindRadioButtons(ViewGroup curLayout) {
        int count = curLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (curLayout.getChildAt(i) instanceof RadioButton) {
                RadioButton curButton = (RadioButton) curLayout.getChildAt(i);
                // remove current listener
                curButton.setOnCheckedChangeListener(null);
            } else if (curLayout.getChildAt(i) instanceof ViewGroup) {
                // recursive call
                unbindRadioButtons((ViewGroup) curLayout.getChildAt(i));
            }
        }
    }

    /**
     * The group's own binding runs before the delegate is called, so a delegate already sees bound
     * buttons.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        // binds new RadioButton, otherwise just make a recursive call
        if (parent == group && (child instanceof RadioButton)) {
            // generate an ID if there isn't one!
            if (child.getId() == -1)
                child.setId(child.hashCode());
            ((RadioButton) child).setOnCheckedChangeListener(RadioGroup.getCheckedChangeListener(group));
        } else if (parent == group && (child instanceof ViewGroup)) {
            this.bindRadioButtons((ViewGroup) child);
        }
        // delegate callback
        if (this.hierarchyListener != null)
            this.hierarchyListener.onChildViewAdded(parent, child);
    }

    /**
     * A removed button loses its listener and can no longer change the group's checked state.
     * Buttons nested in a removed ViewGroup are cleared the same way.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        // unbinds current RadioButton, otherwise just make a recursive call
        if (parent == group && (child instanceof RadioButton)) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        } else if (parent == group && (child instanceof ViewGroup)) {
            this.unbindRadioButtons((ViewGroup) child);
        }
        // delegate callback
        if (this.hierarchyListener != null)
            this.hierarchyListener.onChildViewRemoved(parent, child);
    }
}
