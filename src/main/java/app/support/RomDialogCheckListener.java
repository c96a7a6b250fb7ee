/*
 * Checkbox listener for a MaterialDialog. Whenever the box changes, it finds the dialog's
 * romDialogNo button and enables it only while the box is unchecked.
 */
package app.support;

import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Intrinsics;

public final class RomDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final MaterialDialog dialog;

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      Button romDialogNo = (AppCompatButton)this.dialog.findViewById(ViewIds.romDialogNo);
      // Throws if the dialog has no view with that id, before the button is touched.
      Intrinsics.checkNotNullExpressionValue(romDialogNo, "romDialogNo");
      // isChecked ^ true equals !isChecked.
      romDialogNo.setEnabled(isChecked ^ true);
   }

   public RomDialogCheckListener(MaterialDialog dialog) {
      this.dialog = dialog;
   }
}
