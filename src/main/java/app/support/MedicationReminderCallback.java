/*
 * Receives the result of the medication reminder request as three arguments and acts on the
 * worker. It logs any error and hands a response with status 2000 to the worker's onResponse. It
 * logs other statuses as failures, and last it clears the worker's running flag.
 */
package app.support;

import com.lanlero.features.patient.reminderworker.MediCationReminderWorker;
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Three-argument callback for the medication reminder request: response code, response body and
 * error. Same shape as PainScoreReminderHandler.
 */
public final class MedicationReminderCallback extends Lambda<Unit> implements Function3<Integer, Object, ErrorMessageParser, Unit> {
    public MedicationReminderCallback(MediCationReminderWorker worker) {
        // Arity 3 matches Function3, the three arguments that invoke takes.
        super(3);
        this.worker = worker;
    }

    @Override
    public Unit invoke(Integer code, Object response, ErrorMessageParser error) {
        this.handleResponse(code, response, error);
        return Unit.INSTANCE;
    }

    public final void handleResponse(int responseCode, Object response, ErrorMessageParser error) {
        Logger logger = MediCationReminderWorker.getPreferences(worker);
        String tag = MediCationReminderWorker.getTag(worker);
        // The error and the response are checked independently, so both may be logged; a null
        // response with no error logs nothing.
        if (error != null) {
            logger.error(tag, error.getErrorMessage());
        }

        if (response != null) {
            MedicationReminderResponseClass1 response1 = (MedicationReminderResponseClass1) response;
            Integer statusCode = response1.getStatusCode();
            // A null status code falls through to the generic failure log, as does any code other
            // than 2000 and 4000.
            if (statusCode != null && statusCode == 2000) {
                logger.debug(tag, "--- Setting Medication Reminder ---");
                MediCationReminderWorker.onResponse(worker, response1);
            } else if (statusCode != null && statusCode == 4000) {
                logger.error(tag, "Authentication Denied");
            } else {
                logger.error(tag, "Something went wrong");
            }
        }

        // Ends the worker's wait whatever the outcome.
        MediCationReminderWorker.setRunning(worker, false);
    }

    public final MediCationReminderWorker worker;
}
