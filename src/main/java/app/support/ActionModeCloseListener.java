/*
 * Hides the owner's q view with setVisibility(8), which is View.GONE, then either dismisses popup
 * r or, when r is null, passes q's parent to Kf.A. It then empties q and calls t.a(null) before
 * clearing t.
 */
package app.support;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegateImpl;

import app.support.Kf;
import app.support.Rf;
import app.support.Sf;

public class ActionModeCloseListener extends Sf {
    public final AppCompatDelegateImpl.b owner;

    public ActionModeCloseListener(AppCompatDelegateImpl.b owner) {
        this.owner = owner;
    }

    @Override
    public void b(View view) {
    this.owner.this$0.q.setVisibility(8);
    PopupWindow popupWindow = this.owner.this$0.r;
    // Only one branch runs: a set popup wins, and the parent is used only when it is a View.
    if (popupWindow != null) {
      popupWindow.dismiss();
    } else if (this.owner.this$0.q.getParent() instanceof View) {
      Kf.A((View) this.owner.this$0.q.getParent());
    }
    this.owner.this$0.q.removeAllViews();
    this.owner.this$0.t.a((Rf) null);
    this.owner.this$0.t = null;
  }
}
