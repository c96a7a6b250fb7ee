/*
 * Defines a contract of four abstract operations, plus default methods that forward to them under
 * other names, so implementers write only attach, configure, logEvent and release; hideProgress
 * does nothing by default.
 */
package app.support;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface AnalyticsView extends BaseCallback {
   void attach(Activity activity);

   void configure(Context context, Map<String, ? extends Object> params);

   void logEvent(String category, String action, int value);

   void release();

   // The names the configure-devices screen and its listeners call these by.
   default void attachToActivity(Activity activity) {
      attach(activity);
   }

   default void saveConfiguration(Context context, Map<String, ? extends Object> params) {
      configure(context, params);
   }

   /**
    * Arguments pass through by position, so activationDate becomes category and expirationDate
    * becomes action.
    */
   default void showMessage(String activationDate, String expirationDate, int placement) {
      logEvent(activationDate, expirationDate, placement);
   }

   default void onDestroy() {
      release();
   }

   default void hideProgress() {
   }
}
