package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ProfileDialogCallback2 extends Lambda implements Function3 {
  public ProfileDialogCallback2(ProfileActivity activity) {
    // 3 matches the three arguments that invoke(Object, Object, Object) unpacks.
    super(3);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object p1, Object p2, Object p3) {
    // p2 must be a Number and p1 and p3 must have the cast types, or a ClassCastException is
    // thrown.
    invoke((MaterialDialog)p1, ((Number)p2).intValue(), (String)p3);
    return Unit.INSTANCE;
  }

  /**
   *
   * @param dialog Unused dialog parameter.
   * @param which User selected integer value.
   * @param itemCode Unused item code parameter.
   */
  public final void invoke(MaterialDialog dialog, int which, String itemCode) {
    // Camera option selected-value 0
    if (which == 0) {
      ProfileActivity.launchCamera(activity);
    } else if (1 == which) {
      ProfileActivity.pickImage(activity);
    }
  }
  public final ProfileActivity activity;

}
