/*
 * Handles clicks on PayInfoPanel's confirm button. It first records whether the agreement checkbox
 * is ticked on the request's inputState. When agreement and binding are both on, it binds the
 * selected card to the engine's account, copies card fields onto the request at step 3, and stores
 * the card's details in private SharedPreferences. It always finishes by calling the panel's
 * submit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ConfirmClickListener3 implements View.OnClickListener {
   final PayInfoPanel owner;

   ConfirmClickListener3(PayInfoPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View v) {
      // PayInfoPanel creates the checkbox only when bindEnabled is set, so a null checkbox counts
      // as not agreed.
      if (this.owner.agreementCheckBox != null && this.owner.agreementCheckBox.isChecked()) {
         this.owner.request.inputState.agreed = true;
      } else {
         this.owner.request.inputState.agreed = false;
      }

      if (this.owner.request.inputState.agreed
              && this.owner.request.inputState.bindEnabled) {
         PayRequest r = this.owner.request;

         r.secondaryConfig.bindAccount(r.engine.getAccountUniqueID());

         if (this.owner.request.inputState.step == 3) {
            // The card number needs at least four characters here; for "6222000011112222" (length
            // 16) the index is 12 and bizId becomes "2222".
            int index = this.owner.request.secondaryConfig.getCardNumber().length() - 4;

            this.owner.request.mobile = this.owner.request.secondaryConfig.getUniqueId();
            this.owner.request.pin = this.owner.request.secondaryConfig.getName();
            this.owner.request.token = this.owner.request.secondaryConfig.getType();
            this.owner.request.bizId = this.owner.request.secondaryConfig.getCardNumber().substring(index);
         }

         // remember the bound card for later payments
         CardInfo info = this.owner.request.secondaryConfig;
         Context context = this.owner.context;
         String key = "union_pay_cache_data.pref";
         // The preference file is opened in MODE_PRIVATE, and commit writes synchronously on the
         // calling thread before submit runs.
         SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = prefs.edit();
         editor.putBoolean("hasBindingCard", true);
         editor.putInt("cardInfo_index", info.getIndex());
         editor.putString("cardInfo_name", info.getName());
         editor.putString("cardInfo_type", info.getType());
         editor.putString("cardInfo_logoPath", info.getLogoPath());
         editor.putString("cardInfo_uniqueID", info.getUniqueId());
         editor.commit();
      }

      // submit runs whether or not the card was bound or the agreement was accepted.
      this.owner.submit();
   }
}
