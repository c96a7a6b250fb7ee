/*
 * Callback for saving patch names. Given a status code, a response object and an error, it reports
 * the outcome to the presenter's view along with the tag and key captured at construction. An
 * error reports failure with the error's message; otherwise a CommonAPIResponse reports its own
 * success flag and message. Nothing is reported when the view reference or the view is gone, or
 * when both message and error are null.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import com.lanlero.models.CommonAPIResponse;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResponseCallback extends Lambda<Unit> implements Function3<Integer, Object, ErrorMessageParser, Unit> {
   public final String tag;
   public final String key;
   public final TracPatchPresenter owner;

   @Override
   public Unit invoke(Integer p1, Object p2, ErrorMessageParser p3) {
      this.handleResponse(p1, p2, p3);
      return Unit.INSTANCE;
   }

   /**
    * statusCode is never read, and an error takes precedence over any message object.
    */
   public final void handleResponse(int statusCode, Object message, ErrorMessageParser error) {
      if(error != null) {
         WeakReference viewRef = TracPatchPresenter.getViewRef(this.owner);
         if(viewRef != null) {
            SessionView view = (SessionView)viewRef.get();
            if(view != null) {
               view.onPatchNamesSaveResult(false, error.getErrorMessage(), this.tag, this.key);
            }
         }
      } else {
         if(message != null) {
            CommonAPIResponse response = (CommonAPIResponse)message;
            WeakReference viewRef = TracPatchPresenter.getViewRef(this.owner);
            if(viewRef != null) {
               SessionView view = (SessionView)viewRef.get();
               if(view != null) {
                  Boolean success = response.getSuccess();
                  // A response whose success flag is null throws a NullPointerException instead of
                  // reporting a result.
                  if(success == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  view.onPatchNamesSaveResult(success.booleanValue(), response.getMessage(), this.tag, this.key);
               }
            }
         }
      }

   }

   public ResponseCallback(TracPatchPresenter owner, String tag, String key) {
      super(3);
      this.owner = owner;
      this.tag = tag;
      this.key = key;
   }
}
