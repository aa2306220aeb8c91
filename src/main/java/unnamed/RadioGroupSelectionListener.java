/*
 * Callback that takes a RadioGroup and the checked id selected in it.
 */
package unnamed;

import com.drarenix.weather.career.RadioGroup;

public interface RadioGroupSelectionListener {
    public void onSelected(RadioGroup group, int checkedId);
}
