package app.support;

import android.os.CountDownTimer;

import com.lanlero.patient.R;

import java.lang.ref.WeakReference;

/**
 * Countdown with no per-tick work. When time runs out, it clears the presenter's reset timer and
 * shows the reset-failed message through showResetMessage (flag false). Nothing is shown if the
 * view reference or the view is already gone.
 */
public final class ResetCountDownTimer extends CountDownTimer {
   public final TracPatchPresenter presenter;

   @Override
   public void onFinish() {
      TracPatchPresenter.setResetTimer(this.presenter, null);
      WeakReference viewRef = TracPatchPresenter.getViewRef(this.presenter);
      if (viewRef != null) {
         SessionView view = (SessionView)viewRef.get();
         if (view != null) {
            String message = TracPatchPresenter.getActivity(this.presenter).getString(R.string.reset_failed);
            view.showResetMessage(false, message);
         }
      }

   }

   @Override
   public void onTick(long millisUntilFinished) {
   }

   public ResetCountDownTimer(TracPatchPresenter presenter, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.presenter = presenter;
   }
}
