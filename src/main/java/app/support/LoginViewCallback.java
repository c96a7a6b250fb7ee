/*
 * View-side contract for the login flow. A presenter reports each server result through its own
 * method: login, app version, password reset, patient details, and the medication, pain score and
 * wound reminders. It reports failures as a message through onError, and getContext supplies the
 * Context it needs.
 */
package app.support;

import com.lanlero.models.APILoginResponse;
import com.lanlero.models.appversioning.AppVersionResult;
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1;
import com.lanlero.models.painscorereminder.PainScoreReminderResult;
import com.lanlero.models.patientdetails.PatientDetailsResult;
import com.lanlero.models.resetpassword.ResetPasswordResponse;
import com.lanlero.models.woundphotoreminder.WoundResult;

public interface LoginViewCallback extends ActivityHost {
   void onLoginResponse(APILoginResponse loginResponse, boolean create);

   android.content.Context getContext();

   void onAppVersion(AppVersionResult appVersionResult);

   void onResetPassword(ResetPasswordResponse resetPasswordResponse);

   void onPatientDetails(PatientDetailsResult patientDetailsResult);

   void onMedicationReminder(MedicationReminderResponseClass1 medicationReminderModel);

   void onPainScoreReminder(PainScoreReminderResult painScoreReminderModel);

   void onWoundReminder(WoundResult woundReminderModel);

   void onError(String message);
}
