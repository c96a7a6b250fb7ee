/*
 * Handles the result of a wound-photo reminder request as a three-argument Kotlin function: invoke
 * unboxes the code and passes code, result and error parser on to handleResult. A non-null error
 * parser is logged first. A non-null result is then read as a WoundPhotoReminderResponse, and its
 * status code chooses between an authentication-denied log, handing the response to the worker, or
 * a generic failure log. Each call that gets through both checks ends by marking the worker as not
 * running.
 */
package app.support;

import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker;
import com.lanlero.models.woundphotoreminder.WoundPhotoReminderResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class WoundPhotoReminderCallback extends Lambda<Unit> implements Function3<Integer, Object, ErrorMessageParser, Unit> {
   public final WoundPhotoReminderWorker worker;

   @Override
   public Unit invoke(Integer code, Object result, ErrorMessageParser error) {
      // Unboxing the Integer code throws NullPointerException if it is null.
      this.handleResult(code, result, error);
      return Unit.INSTANCE;
   }

   public final void handleResult(int code, Object result, ErrorMessageParser error) {
      WoundPhotoReminderResponse response;
      // The error and the result are checked independently, so one call can log both.
      if (((ErrorMessageParser)error) != null) {
         Logger errorLogger = WoundPhotoReminderWorker.getPreferences(this.worker);
         String errorTag = WoundPhotoReminderWorker.getTag(this.worker);
         String errorMessage = ((ErrorMessageParser)error).getErrorMessage();
         errorLogger.error(errorTag, errorMessage);
      }
      if (result != null) {
         // The cast throws ClassCastException if result is of another type.
         response = (WoundPhotoReminderResponse)result;
         Integer statusCode = response.getStatusCode();
         // A null status code takes the generic failure branch, as does any value other than 4000
         // or 2000; for example, status 2000 logs the info line and then calls onResponse.
         if (statusCode != null && statusCode == 4000) {
            Logger deniedLogger = WoundPhotoReminderWorker.getPreferences(this.worker);
            String deniedTag = WoundPhotoReminderWorker.getTag(this.worker);
            deniedLogger.error(deniedTag, "Authentication Denied");
         } else if (statusCode != null && statusCode == 2000) {
            Logger infoLogger = WoundPhotoReminderWorker.getPreferences(this.worker);
            String infoTag = WoundPhotoReminderWorker.getTag(this.worker);
            infoLogger.info(infoTag, "--- Setting Wound Photo Reminder ---");
            // Only this branch hands the response on to the worker.
            WoundPhotoReminderWorker.onResponse(this.worker, response);
         } else {
            Logger failureLogger = WoundPhotoReminderWorker.getPreferences(this.worker);
            String failureTag = WoundPhotoReminderWorker.getTag(this.worker);
            String failureMessage = "Something went wrong";
            failureLogger.error(failureTag, failureMessage);
         }
      }

      // Also runs when both error and result are null, so the worker's running flag is cleared at
      // the end of every call that gets this far.
      WoundPhotoReminderWorker.setRunning(this.worker, false);
   }

   public WoundPhotoReminderCallback(WoundPhotoReminderWorker worker) {
      // The 3 passed to Lambda is its parameter count, matching Function3.
      super(3);
      this.worker = worker;
   }
}
