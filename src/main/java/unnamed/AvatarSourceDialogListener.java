/*
 * Wires the take-photo, pick-image and cancel buttons of an avatar-source dialog to the hosting
 * EditUserInfoActivity, so all three clicks reach that activity's single onClick method.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.user.EditUserInfoActivity;

public class AvatarSourceDialogListener implements DialogListener {

    final EditUserInfoActivity activity;
    
    public AvatarSourceDialogListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Expects the inflated dialog view to hold all three button ids; a missing id yields null and
     * throws on setOnClickListener.
     */
    @Override
    public void setOnDialogListener(View view) {
        Button photographBtn = (Button) view
                .findViewById(R.id.dialog_photograph_btn);
        photographBtn.setOnClickListener(activity);

        Button selectImageBtn = (Button) view.findViewById(R.id.dialog_pic_btn);
        selectImageBtn.setOnClickListener(activity);

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(activity);
    }

}
