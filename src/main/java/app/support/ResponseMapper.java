/*
 * Turns a raw JSON response string into a typed model object, chosen by the integer request code
 * of the call that produced it. parse walks a fixed chain of comparisons against each ApiEndpoints
 * singleton's getRequestCode() and hands the string, with the matching model class, to the shared
 * JsonConverter. Many endpoints share the generic CommonAPIResponse model, while the rest get
 * their own response classes. Callers receive a plain Object and must cast it to the class their
 * request code maps to. A code that no branch matches yields null rather than an exception.
 */
package app.support;

import com.lanlero.models.APILoginResponse;
import com.lanlero.models.CommonAPIResponse;
import com.lanlero.models.allexercisereps.ExerciseSpecificRepetitions;
import com.lanlero.models.allsteps.AllStepsRehabResponse;
import com.lanlero.models.appversioning.AppVersionRespone;
import com.lanlero.models.batterystatus.BatteryStatsResponse;
import com.lanlero.models.configuredevices.DeviceConfigurationResponse;
import com.lanlero.models.dailyexercise.DailyExercisesProgressResponse;
import com.lanlero.models.exercisevideos.ExerciseVideoResponse;
import com.lanlero.models.goalmeter.GetGoalMeterResponse;
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1;
import com.lanlero.models.painscorereminder.PainScoreReminderResponse;
import com.lanlero.models.patientdashboard.PatientDashboardResponse;
import com.lanlero.models.patientdetails.PatientDetailsResponse;
import com.lanlero.models.providerdetails.ProviderDetailsResponse;
import com.lanlero.models.resetpassword.ResetPasswordResponse;
import com.lanlero.models.roadmap.RoadMapResponse;
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse;
import com.lanlero.models.woundphotoreminder.WoundPhotoReminderResponse;

/**
 * Holds no state besides the converter, so a single instance can serve every response type.
 */
public final class ResponseMapper {
    /**
     * Created once per mapper and reused by every parse call. Being public, it can also be used
     * directly for conversions outside the request-code chain.
     */
    public final JsonConverter parser = new JsonConverter();

    /**
     * The first branch whose code equals requestCode wins. If two endpoints reported the same
     * code, the lower one would never be reached, so the order of the chain matters. For example,
     * passing LoginEndpoint.INSTANCE.getRequestCode() fails the code-0 test, matches the second
     * branch and returns an APILoginResponse. A code matched by no branch falls through to the
     * final else and returns null, so callers should check for null before casting to the expected
     * model class.
     */
    public final Object parse(int requestCode, String response) {
        // Code 0 is tested before any endpoint and maps to CommonAPIResponse. An endpoint whose
        // getRequestCode() also returned 0 would therefore be parsed as CommonAPIResponse here.
        // Each later test calls getRequestCode() afresh, so the work per call grows with how far
        // down the chain the matching branch sits.
        if (requestCode == 0)
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.LoginEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, APILoginResponse.class);

        else if (requestCode == ApiEndpoints.PatientProfileEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, PatientDetailsResponse.class);

        else if (requestCode == ApiEndpoints.WoundPictureReminderEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, WoundPhotoReminderResponse.class);

        else if (requestCode == ApiEndpoints.PainScoreReminderEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, PainScoreReminderResponse.class);

        else if (requestCode == ApiEndpoints.MedicationReminderEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, MedicationReminderResponseClass1.class);

        else if (requestCode == ApiEndpoints.ResetPasswordEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, ResetPasswordResponse.class);

        else if (requestCode == ApiEndpoints.AppLaunchEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, AppVersionRespone.class);

        else if (requestCode == ApiEndpoints.PatientConsentEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.ChangePasswordEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.UpdatePatientEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.LogoutEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.UploadPhotoEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.ContactDetailsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, ProviderDetailsResponse.class);

        else if (requestCode == ApiEndpoints.UploadWoundEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.ExerciseVideosEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, ExerciseVideoResponse.class);

        else if (requestCode == ApiEndpoints.FaqEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.DailyExerciseProgressEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, DailyExercisesProgressResponse.class);

        else if (requestCode == ApiEndpoints.DailyExerciseDetailsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.RoadmapEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, RoadMapResponse.class);

        else if (requestCode == ApiEndpoints.DashboardEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, PatientDashboardResponse.class);

        else if (requestCode == ApiEndpoints.BatteryStatusEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, BatteryStatsResponse.class);

        else if (requestCode == ApiEndpoints.CalibrationStatusEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, DeviceConfigurationResponse.class);

        else if (requestCode == ApiEndpoints.CalibrationEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.ExerciseRepetitionsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, RoadMapResponse.class);

        else if (requestCode == ApiEndpoints.DailyExerciseTargetsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, DailyExerciseTargetsResponse.class);

        else if (requestCode == ApiEndpoints.SetRomTestEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.PainScoreEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.PatientSurveyEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.GoalMeterEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, GetGoalMeterResponse.class);

        else if (requestCode == ApiEndpoints.ResetGoalMeterEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.SetRomTempStepsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, CommonAPIResponse.class);

        else if (requestCode == ApiEndpoints.AllRehabExerciseRepetitionsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, ExerciseSpecificRepetitions.class);

        else if (requestCode == ApiEndpoints.AllRehabStepsEndpoint.INSTANCE.getRequestCode())
            return parser.fromJson(response, AllStepsRehabResponse.class);

        else
            return null;
    }
}
