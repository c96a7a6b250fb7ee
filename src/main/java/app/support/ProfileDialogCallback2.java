package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;

import app.support.Pva;
import app.support.lxa;
import app.support.wxa;

public final class ProfileDialogCallback2 extends wxa implements lxa {
  public ProfileDialogCallback2(ProfileActivity activity) {
    // 3 matches the three arguments that a() unpacks.
    super(3);
    this.activity = activity;
  }

  @Override
  public Object a(Object p1, Object p2, Object p3) {
    // p2 must be a Number and p1 and p3 must have the cast types, or a ClassCastException is
    // thrown.
    invoke((MaterialDialog)p1, ((Number)p2).intValue(), (String)p3);
    return Pva.a;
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
