/*
 * Adapts a three-argument Kotlin callback to the reminder worker: it logs any error, sorts a
 * response by its status code into a denial, a success or a failure, hands successful responses to
 * the worker and finally clears the worker's running flag.
 */
package app.support;

import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker;
import com.lanlero.models.painscorereminder.PainScoreReminderResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class PainScoreReminderHandler extends Lambda<Unit> implements Function3<Integer, Object, ErrorMessageParser, Unit> {
    public PainScoreReminderHandler(PainScoreReminderWorker worker) {
        // The arity of 3 matches the Function3 interface this lambda implements.
        super(3);
        this.worker = worker;
    }

    @Override
    public Unit invoke(Integer code, Object response, ErrorMessageParser error) {
        this.handleResponse(code, response, error);
        return Unit.INSTANCE;
    }

    public final void handleResponse(int responseCode, Object response, ErrorMessageParser error) {
        // An error is only logged; a non-null response is still processed afterwards.
        if (error != null) {
            Logger logger = PainScoreReminderWorker.getPreferences(PainScoreReminderHandler.this.worker);
            String tag = PainScoreReminderWorker.getTag(PainScoreReminderHandler.this.worker);
            logger.error(tag, error.getErrorMessage());
        }

        if (response != null) {
            // The cast throws ClassCastException if the response is of any other type.
            PainScoreReminderResponse response1 = (PainScoreReminderResponse) response;
            Integer statusCode = response1.getStatusCode();
            // Status 4000 logs a denial, 2000 logs a debug line and passes the response to the
            // worker, and null or any other code logs a generic failure.
            if (statusCode == null || statusCode != 4000) {
                if (statusCode == null || statusCode != 2000) {
                    Logger logger = PainScoreReminderWorker.getPreferences(PainScoreReminderHandler.this.worker);
                    String tag = PainScoreReminderWorker.getTag(PainScoreReminderHandler.this.worker);
                    logger.error(tag, "Something went wrong");
                } else {
                    Logger logger = PainScoreReminderWorker.getPreferences(PainScoreReminderHandler.this.worker);
                    String tag = PainScoreReminderWorker.getTag(PainScoreReminderHandler.this.worker);
                    logger.debug(tag, "--- Setting Pains Score Reminder ---");
                    PainScoreReminderWorker.onResponse(PainScoreReminderHandler.this.worker, response1);
                }
            } else {
                Logger logger = PainScoreReminderWorker.getPreferences(PainScoreReminderHandler.this.worker);
                String tag = PainScoreReminderWorker.getTag(PainScoreReminderHandler.this.worker);
                logger.error(tag, "Authentication Denied");
            }
        }

        // Reached on every path that completes normally, so the worker is marked not running after
        // success, failure or no response; an exception above skips it.
        PainScoreReminderWorker.setRunning(PainScoreReminderHandler.this.worker, false);
    }

    public final PainScoreReminderWorker worker;
}
