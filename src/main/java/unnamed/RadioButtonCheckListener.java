package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.drarenix.weather.career.RadioGroup;

/**
 * Installed on every RadioButton bound to the group, so only one stays checked even across nested
 * layouts.
 */
public class RadioButtonCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RadioGroup group;    // parent RadioGroup

    private RadioButtonCheckListener(RadioGroup group) {
        this.group = group;
    }

    // the second argument is not used
    public RadioButtonCheckListener(RadioGroup group, RadioButtonCheckListener ignored) {
        this(group);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // prevent from cascading calls
        if (RadioGroup.isChecking(group))
            return;
        // Raised before unchecking the previous button, so that button's own callback returns
        // early instead of re-entering.
        RadioGroup.setChecking(group, true);
        // update the current RadioGroup check state
        if (RadioGroup.getCheckedId(group) != View.NO_ID)
            RadioGroup.applyChildChecked(group, RadioGroup.getCheckedId(group), false);
        RadioGroup.setChecking(group, false);
        // dispatch new state
        int curId = buttonView.getId();
        RadioGroup.applyCheckedId(group, curId);
    }

}
