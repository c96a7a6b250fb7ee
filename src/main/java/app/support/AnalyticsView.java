package app.support;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface AnalyticsView extends BaseCallback {
   void attach(Activity activity);

   /**
    * The wildcard map is read-only here: only null can be put into it.
    */
   void configure(Context context, Map<String, ? extends Object> params);

   void logEvent(String category, String action, int value);

   void release();
}
