/*
 * Holds the backend base URL, storage settings, and the URL templates, request codes and field
 * names the app uses to call its server endpoints. The outer class keeps the base URL and storage
 * values in mutable static fields. Each nested class covers one endpoint with a request code and a
 * URL built by appending a path to the base URL. Every class has a private constructor and one
 * shared object reachable as both instance and INSTANCE, whose getters read the static fields on
 * each call. Each nested URL is concatenated when that nested class first initialises, so the base
 * URL must hold its final value before any nested endpoint is first used.
 */
package app.support;

/**
 * Final with a private constructor, so the object in instance is the only one; the members that
 * carry data are static, and the instance getters are a second way to read them.
 */
public final class ApiEndpoints {

    /**
     * Created during class initialisation, before the static string fields below are assigned; no
     * getter here depends on instance state, so this early creation does not affect the values the
     * getters return.
     */
    public static final ApiEndpoints instance = new ApiEndpoints();
    /**
     * Same object as instance under an upper-case name, so code can use either spelling and get
     * the identical reference.
     */
    public static final ApiEndpoints INSTANCE = instance;

    /**
     * Not final, so any code may reassign it. Nested endpoint URLs copy this value once, when each
     * nested class initialises: a nested class first used after a reassignment picks up the new
     * base, but one already initialised keeps the old prefix. Every nested path is appended with
     * no separator, so the trailing slash here is what joins the base to paths such as
     * account/logout.
     */
    public static String apiBaseUrl = "https://api.service.example/api/";

    /**
     * A container name string, kept beside storageUrl and storageConnectionString; nothing in this
     * class combines the three.
     */
    public static String imageContainer = "patientprofileimages";

    /**
     * Semicolon-separated key=value pairs; as a mutable static it can be replaced at run time, and
     * getStorageConnectionString returns whatever it holds at the call.
     */
    public static String storageConnectionString = "DefaultEndpointsProtocol=https;AccountName=appstorage;AccountKey=YOUR_STORAGE_ACCOUNT_KEY";

    /**
     * Mutable like the other storage fields; getStorageUrl reads it on each call rather than
     * caching it.
     */
    public static String storageUrl = "https://storage.service.example/";


    /**
     * Private, so no code outside this class can make a second object; instance and INSTANCE are
     * the only ones.
     */
    private ApiEndpoints() {}

    /**
     * Returns the static apiBaseUrl and does not read its argument; the nested classes pass
     * ApiEndpoints.instance, and any value, even null, gives the same result.
     */
    public static String getApiBaseUrl(ApiEndpoints kd) {
        return apiBaseUrl;
    }

    /**
     * The instance getters from here down return the current static value, so calling them on
     * instance or on INSTANCE gives the same result.
     */
    public final String getImageContainer() {
        return imageContainer;
    }

    public final String getStorageConnectionString() {
        return storageConnectionString;
    }

    public final String getStorageUrl() {
        return storageUrl;
    }

    /**
     * Login request description: a URL with no placeholders plus the three form field names,
     * username, password and grant_type, that a login body uses.
     */
    public final static class LoginEndpoint {

       public static final LoginEndpoint instance = new LoginEndpoint();
       public static final LoginEndpoint INSTANCE = instance;

        /**
         * Request codes are mutable ints. Across all nested classes the values differ (1001 to
         * 1021, 1024 to 1034, 1049 and 2001), so code keying on requestCode can tell the endpoints
         * apart. Any new endpoint needs a value not already listed.
         */
        public static int requestCode = 1001;
        public static String usernameKey = "username";
        public static String passwordKey = "password";
        /**
         * The name matches the OAuth 2.0 token-request parameter; ResetPasswordEndpoint keeps a
         * separate field with the same text, so changing one does not change the other.
         */
        public static String grantTypeKey = "grant_type";
        /**
         * Evaluated once, when LoginEndpoint initialises: base URL plus account/User/Login. Later
         * changes to apiBaseUrl do not reach this string, though the field itself can be
         * reassigned and getEndpointUrl returns the new value.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "account/User/Login";

        private LoginEndpoint() {

        }

        public final String getGrantTypeKey() {
            return grantTypeKey;
        }

        public final String getPasswordKey() {
            return passwordKey;
        }

        public final String getUsernameKey() {
            return usernameKey;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Profile endpoint with a fixed URL; it has no field-name keys, so request and response shapes
     * are handled by the caller.
     */
    public final static class PatientProfileEndpoint {

        public  static final PatientProfileEndpoint instance = new PatientProfileEndpoint();
        public static final PatientProfileEndpoint INSTANCE = instance;

        public static int requestCode = 1002;
        /**
         * Has no format placeholder, so it can be used as it is, without String.format.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/profile";

        private PatientProfileEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Wound-picture reminder lookup, keyed by a provider id in the query string.
     */
    public final static class WoundPictureReminderEndpoint {

        public static final WoundPictureReminderEndpoint instance = new WoundPictureReminderEndpoint();
        public static final WoundPictureReminderEndpoint INSTANCE = instance;

        public static int requestCode = 1003;
        /**
         * Template for String.format. With one int argument, 7, %d becomes 7 and the query ends
         * ProviderID=7. Passing a String or other non-integer for %d throws
         * IllegalFormatConversionException, and passing no argument throws
         * MissingFormatArgumentException.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Wound/Picture/Reminder?ProviderID=%d";

        private WoundPictureReminderEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Pain-score reminder lookup; same shape as the wound reminder, with a different path and
     * request code 1004.
     */
    public final static class PainScoreReminderEndpoint {

        public static final PainScoreReminderEndpoint instance = new PainScoreReminderEndpoint();
        public static final PainScoreReminderEndpoint INSTANCE = instance;

        public static int requestCode = 1004;
        /**
         * Needs one integer for %d, the provider id. Sending the raw template without formatting
         * would put the literal %d into the request.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/PainScore/Reminder?ProviderID=%d";

        private PainScoreReminderEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Medication reminder lookup keyed by patient id rather than provider id.
     */
    public final static class MedicationReminderEndpoint {

        public static final MedicationReminderEndpoint instance = new MedicationReminderEndpoint();
        public static final MedicationReminderEndpoint INSTANCE = instance;

        public static int requestCode = 1005;
        /**
         * The path starts with Patient in capitals while other paths use patient; each string is
         * sent as written, so the exact spelling here is what the server receives.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/MedicationReminder?patientID=%d";

        private MedicationReminderEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Password reset request: fixed URL plus the email and grant_type field names.
     */
    public final static class ResetPasswordEndpoint {

        public static final ResetPasswordEndpoint instance = new ResetPasswordEndpoint();
        public static final ResetPasswordEndpoint INSTANCE = instance;

        /**
         * These keys are separate static fields from the login ones, so each endpoint's field
         * names can be changed without affecting the others.
         */
        public static String emailKey = "email";
        public static String grantTypeKey = "grant_type";

        public static int requestCode = 1006;
        /**
         * Fixed URL; no String.format step is needed.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "account/ResetPassword";

        private ResetPasswordEndpoint() {

        }

        public final String getEmailKey() {
            return emailKey;
        }

        public final String getGrantTypeKey() {
            return grantTypeKey;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * App-launch message request; the three keys name the app type, device type and app version
     * fields of the request.
     */
    public final static class AppLaunchEndpoint {

        public static final AppLaunchEndpoint instance = new AppLaunchEndpoint();
        public static final AppLaunchEndpoint INSTANCE = instance;

        /**
         * Keys are PascalCase here, unlike the lower-case login keys; each string must match the
         * server's field name exactly as written.
         */
        public static String appTypeKey = "AppType";
        public static String deviceTypeKey = "DeviceType";
        public static String mobileAppVersionKey = "MobileAppVersion";

        public static int requestCode = 1007;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/AppLaunchMessage";

        private AppLaunchEndpoint() {

        }

        public final String getAppTypeKey() {
            return appTypeKey;
        }

        public final String getMobileAppVersionKey() {
            return mobileAppVersionKey;
        }

        public final String getDeviceTypeKey() {
            return deviceTypeKey;
        }


        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Consent lookup for one patient.
     */
    public final static class PatientConsentEndpoint {

        public static final PatientConsentEndpoint instance = new PatientConsentEndpoint();
        public static final PatientConsentEndpoint INSTANCE = instance;

        public static int requestCode = 1008;
        /**
         * One %d for the patient id. Example: formatting with 15 gives
         * ...PatientConsent?patientid=15.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/PatientConsent?patientid=%d";

        private PatientConsentEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Change-password request: fixed URL plus the old, new and confirmation field names.
     */
    public final static class ChangePasswordEndpoint {

        public static final ChangePasswordEndpoint instance = new ChangePasswordEndpoint();
        public static final ChangePasswordEndpoint INSTANCE = instance;

        /**
         * Three distinct key strings, so a body built from them carries the old password, the new
         * one and its confirmation as separate fields.
         */
        public static String oldPasswordKey = "OldPassword";
        public static String newPasswordKey = "NewPassword";
        public static String confirmPasswordKey = "ConfirmPassword";

        public static int requestCode = 1009;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "account/changepassword";

        private ChangePasswordEndpoint() {

        }

        public final String getConfirmPasswordKey() {
            return confirmPasswordKey;
        }

        public final String getNewPasswordKey() {
            return newPasswordKey;
        }

        public final String getOldPasswordKey() {
            return oldPasswordKey;
            }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Device update request: the patient id, two device ids and an IsCurrent flag name the body
     * fields.
     */
    public final static class UpdatePatientEndpoint {

        public static final UpdatePatientEndpoint instance = new UpdatePatientEndpoint();
        public static final UpdatePatientEndpoint INSTANCE = instance;

        public static String patientIdKey = "PatientID";
        public static String deviceIdKey = "DeviceID";
        /**
         * A second device-id field kept apart from DeviceID, so a body can carry both values under
         * different names.
         */
        public static String deviceIdTibiaKey = "DeviceIDTibia";
        public static String isCurrentKey = "IsCurrent";

        public static int requestCode = 1010;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Update/Device";

        private UpdatePatientEndpoint() {

        }

        public final String getDeviceIdKey() {
            return deviceIdKey;
        }

        public final String getDeviceIdTibiaKey() {
            return deviceIdTibiaKey;
        }

        public final String getIsCurrentKey() {
            return isCurrentKey;
        }

        public final String getPatientIdKey() {
            return patientIdKey;
            }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Logout request; the five keys match the SetDeviceTokenEndpoint keys in text but are separate
     * fields.
     */
    public final static class LogoutEndpoint {

        public static final LogoutEndpoint instance = new LogoutEndpoint();
        public static final LogoutEndpoint INSTANCE = instance;

        public static String idKey = "ID";
        /**
         * Final, unlike the other keys, and has no instance getter; code reads it as
         * LogoutEndpoint.deviceTokenKey.
         */
        public static final String deviceTokenKey = "DeviceToken";
        public static String deviceTypeKey = "DeviceType";
        public static String deviceUuidKey = "DeviceUUID";
        public static String memberTypeKey = "MemberType";

        public static int requestCode = 1011;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "account/logout";

        private LogoutEndpoint() {

        }

        public final String getDeviceTypeKey() {
            return deviceTypeKey;
        }

        public final String getDeviceUuidKey() {
            return deviceUuidKey;
        }

        public final String getMemberTypeKey() {
            return memberTypeKey;
        }

        public final String getIdKey() {
            return idKey;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Profile photo upload: patient id and image path field names with a fixed URL.
     */
    public final static  class UploadPhotoEndpoint {

        public static final UploadPhotoEndpoint instance = new UploadPhotoEndpoint();
        public static final UploadPhotoEndpoint INSTANCE = instance;

        /**
         * The same text as UploadWoundEndpoint.patientIdKey and
         * PatientSurveyEndpoint.patientIdKey, but each is its own mutable field.
         */
        public static String patientIdKey = "PatientID";
        public static String imagePathKey = "ImagePath";

        public static int requestCode = 1012;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/Upload/Photo";

        private UploadPhotoEndpoint() {

        }

        public final String getImagePathKey() {
            return imagePathKey;
        }

        public final String getPatientIdKey() {
            return patientIdKey;
            }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Contact details endpoint with a fixed URL and only a request code.
     */
    public final static class ContactDetailsEndpoint {

        public  static final ContactDetailsEndpoint instance = new ContactDetailsEndpoint();
        public static final ContactDetailsEndpoint INSTANCE = instance;

        public static int requestCode = 1013;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/ContactDetails";

        private ContactDetailsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Wound photo upload; the body names the patient, the image name, its path and the patient's
     * notes.
     */
    public final static class UploadWoundEndpoint {

        public static final UploadWoundEndpoint instance = new UploadWoundEndpoint();
        public static final UploadWoundEndpoint INSTANCE = instance;

        /**
         * Four keys, each with its own getter; a body missing one simply lacks that field, as
         * nothing here checks completeness.
         */
        public static String patientIdKey = "PatientID";
        public static String imageNameKey = "ImageName";
        public static String imagePathKey = "ImagePath";
        public static String patientNotesKey = "PatientNotes";

        public static int requestCode = 1014;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/upload/wound";

        private UploadWoundEndpoint() {

        }

        public final String getImageNameKey() {
            return imageNameKey;
        }

        public final String getImagePathKey() {
            return imagePathKey;
        }

        public final String getPatientIdKey() {
            return patientIdKey;
        }

        public final String getPatientNotesKey() {
            return patientNotesKey;
            }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Exercise video list endpoint; fixed URL, no keys.
     */
    public final static class ExerciseVideosEndpoint {

        public static final ExerciseVideosEndpoint instance = new ExerciseVideosEndpoint();
        public static final ExerciseVideosEndpoint INSTANCE = instance;

        public static int requestCode = 1015;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/ExerciseVideos";

        private ExerciseVideosEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * FAQ endpoint. The URL field is final and has no instance getter, so code reads
     * FaqEndpoint.endpointUrl directly.
     */
    public final static class FaqEndpoint {

        public static final FaqEndpoint instance = new FaqEndpoint();
        public static final FaqEndpoint INSTANCE = instance;

        public static int requestCode = 1016;
        /**
         * Because it is final, this string keeps the base URL that held when FaqEndpoint
         * initialised and can never be reassigned.
         */
        public static final String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/faq";

        private FaqEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }
    }

    /**
     * Daily exercise progress for one patient.
     */
    public final static class DailyExerciseProgressEndpoint {

        public static final DailyExerciseProgressEndpoint instance = new DailyExerciseProgressEndpoint();
        public static final DailyExerciseProgressEndpoint INSTANCE = instance;

        public static int requestCode = 1017;
        /**
         * One integer fills %d with the patient id; for example, 3 gives ...Progress?patientID=3.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/Daily/Exercises/Progress?patientID=%d";

        private DailyExerciseProgressEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Daily exercise details; fixed URL with no placeholder.
     */
    public final static class DailyExerciseDetailsEndpoint {

        public static final DailyExerciseDetailsEndpoint instance = new DailyExerciseDetailsEndpoint();
        public static final DailyExerciseDetailsEndpoint INSTANCE = instance;

        public static int requestCode = 1018;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/DailyExerciseDetails";

        private DailyExerciseDetailsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Current roadmap for one patient.
     */
    public final static class RoadmapEndpoint {

        public static final RoadmapEndpoint instance = new RoadmapEndpoint();
        public static final RoadmapEndpoint INSTANCE = instance;

        public static int requestCode = 1019;
        /**
         * The path carries a slash before the query, and the string is sent as written; %d takes
         * the patient id.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Current/Roadmap/?patientID=%d";

        private RoadmapEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Dashboard data for one patient.
     */
    public final static class DashboardEndpoint {

        public static final DashboardEndpoint instance = new DashboardEndpoint();
        public static final DashboardEndpoint INSTANCE = instance;

        public static int requestCode = 1020;
        /**
         * Query parameter spelled PatientId; one integer argument replaces %d.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Dashboard?PatientId=%d";

        private DashboardEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Battery status for one patient. The URL is final with no getter, so callers read
     * BatteryStatusEndpoint.endpointUrl and format it themselves.
     */
    public final static class BatteryStatusEndpoint {

        public static final BatteryStatusEndpoint instance = new BatteryStatusEndpoint();
        public static final BatteryStatusEndpoint INSTANCE = instance;

        public static int requestCode = 1021;
        /**
         * Needs one integer for %d; being final, it keeps the base URL captured at class
         * initialisation.
         */
        public static final String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/BatteryStatus?PatientId=%d";

        private BatteryStatusEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }
    }


    /**
     * Calibration status lookup for a patient; request code 1024 follows 1021, and 1022 and 1023
     * are not used by any class here.
     */
    public final static class CalibrationStatusEndpoint {

        public static final CalibrationStatusEndpoint instance = new CalibrationStatusEndpoint();
        public static final CalibrationStatusEndpoint INSTANCE = instance;

        /**
         * Distinct from CalibrationEndpoint's 1025, so the lookup and the plain Calibration path
         * can be told apart by code even though their paths share a prefix.
         */
        public static int requestCode = 1024;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Calibration?patientID=%d";

        private CalibrationStatusEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Calibration endpoint without a query string; same path as the status lookup but with no
     * patient id parameter.
     */
    public final static class CalibrationEndpoint {

        public static final CalibrationEndpoint instance = new CalibrationEndpoint();
        public static final CalibrationEndpoint INSTANCE = instance;

        public static int requestCode = 1025;
        /**
         * Plain URL, so no String.format call is needed.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/Calibration";

        private CalibrationEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Repetitions for one exercise of one patient. The URL is final with no instance getter.
     */
    public final static class ExerciseRepetitionsEndpoint {

        public static final ExerciseRepetitionsEndpoint instance = new ExerciseRepetitionsEndpoint();
        public static final ExerciseRepetitionsEndpoint INSTANCE = instance;

        public static int requestCode = 1026;
        /**
         * Two %d placeholders, filled in argument order: patient id first, then exercise id.
         * Example: String.format(url, 5, 9) gives patientID=5&exerciseID=9, and swapping the
         * arguments swaps the ids sent.
         */
        public static final String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/ExerciseSpecificRepetitions?patientID=%d&exerciseID=%d";

        private ExerciseRepetitionsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }
    }

    /**
     * Daily targets for one exercise of one patient.
     */
    public final static class DailyExerciseTargetsEndpoint {

        public static final DailyExerciseTargetsEndpoint instance = new DailyExerciseTargetsEndpoint();
        public static final DailyExerciseTargetsEndpoint INSTANCE = instance;

        public static int requestCode = 1027;
        /**
         * Same argument order as ExerciseRepetitionsEndpoint: patient id, then exercise id.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/DailyExerciseTargets?patientID=%d&exerciseID=%d";

        private DailyExerciseTargetsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * ROM test submission with a fixed URL.
     */
    public final static class SetRomTestEndpoint {

        public static final SetRomTestEndpoint instance = new SetRomTestEndpoint();
        public static final SetRomTestEndpoint INSTANCE = instance;

        public static int requestCode = 1028;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/SetROMTest";

        private SetRomTestEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Pain score submission; both values go in the query string.
     */
    public final static class PainScoreEndpoint {

        public static final PainScoreEndpoint instance = new PainScoreEndpoint();
        public static final PainScoreEndpoint INSTANCE = instance;

        public static int requestCode = 1029;
        /**
         * Mixed placeholders: %s for the patient id accepts any object, through String.valueOf,
         * while %d needs an integer score. Example: format(url, "12", 4) gives
         * PatientId=12&painScore=4, and passing "4" for the score throws
         * IllegalFormatConversionException.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/PainScore?PatientId=%s&painScore=%d";

        private PainScoreEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Survey submission: the keys name the patient, the survey type, the answers and the creation
     * date fields.
     */
    public final static class PatientSurveyEndpoint {

        public static final PatientSurveyEndpoint instance = new PatientSurveyEndpoint();
        public static final PatientSurveyEndpoint INSTANCE = instance;

        public static String patientIdKey = "PatientID";
        public static String surveyTypeIdKey = "SurveyTypeID";
        public static String questionAnswersKey = "QuestionAnswers";
        public static String createdDateKey = "CreatedDate";

        /**
         * Request code 1049 sits outside the 1030 to 1034 run used by the next classes; it still
         * collides with no other code here.
         */
        public static int requestCode = 1049;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/PatientSurvey";

        private PatientSurveyEndpoint() {

        }

        public final String getCreatedDateKey() {
            return createdDateKey;
        }

        public final String getPatientIdKey() {
            return patientIdKey;
            }

        public final String getQuestionAnswersKey() {
            return questionAnswersKey;
            }

        public final String getSurveyTypeIdKey() {
            return surveyTypeIdKey;
            }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Goal meter reading for one patient.
     */
    public final static class GoalMeterEndpoint {

        public static final GoalMeterEndpoint instance = new GoalMeterEndpoint();
        public static final GoalMeterEndpoint INSTANCE = instance;

        public static int requestCode = 1030;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/GoalMeter?patientID=%d";

        private GoalMeterEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Goal meter reset for one patient; same query shape as GoalMeterEndpoint, different path and
     * code.
     */
    public final static class ResetGoalMeterEndpoint {

        public static final ResetGoalMeterEndpoint instance = new ResetGoalMeterEndpoint();
        public static final ResetGoalMeterEndpoint INSTANCE = instance;

        public static int requestCode = 1031;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/ResetGoalMeter?patientID=%d";

        private ResetGoalMeterEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }

    /**
     * Device token registration; the field names match the LogoutEndpoint keys, and all five are
     * mutable and have getters here.
     */
    public final static class SetDeviceTokenEndpoint {

        public static final SetDeviceTokenEndpoint instance = new SetDeviceTokenEndpoint();
        public static final SetDeviceTokenEndpoint INSTANCE = instance;

        public static String idKey = "ID";
        public static String deviceTokenKey = "DeviceToken";
        public static String deviceTypeKey = "DeviceType";
        public static String deviceUuidKey = "DeviceUUID";
        public static String memberTypeKey = "MemberType";

        /**
         * The only code in the 2000 range; every other request code lies between 1001 and 1049.
         */
        public static int requestCode = 2001;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/SetDeviceToken";

        private SetDeviceTokenEndpoint() {

        }

        public final String getDeviceTokenKey() {
            return deviceTokenKey;
        }

        public final String getDeviceTypeKey() {
            return deviceTypeKey;
        }

        public final String getIdKey() {
            return idKey;
        }

        public final String getMemberTypeKey() {
            return memberTypeKey;
        }

        public final String getDeviceUuidKey() {
            return deviceUuidKey;
        }


        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Temporary ROM step details submission with a fixed URL.
     */
    public final static class SetRomTempStepsEndpoint {

        public static final SetRomTempStepsEndpoint instance = new SetRomTempStepsEndpoint();
        public static final SetRomTempStepsEndpoint INSTANCE = instance;

        public static int requestCode = 1032;
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/SetROMTempStepsDetails";

        private SetRomTempStepsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * Repetitions of one exercise across all rehab data for a patient.
     */
    public final static class AllRehabExerciseRepetitionsEndpoint {

        public static final AllRehabExerciseRepetitionsEndpoint instance = new AllRehabExerciseRepetitionsEndpoint();
        public static final AllRehabExerciseRepetitionsEndpoint INSTANCE = instance;

        public static int requestCode = 1033;
        /**
         * Argument order differs from ExerciseRepetitionsEndpoint: exercise id first, then patient
         * id. String.format(url, 9, 5) gives exerciseID=9&patientID=5.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "Patient/AllRehabExerciseSpecificRepetitions?exerciseID=%d&patientID=%d";

        private AllRehabExerciseRepetitionsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }


    /**
     * All rehab steps for one patient; one integer argument.
     */
    public final static class AllRehabStepsEndpoint {

        public static final AllRehabStepsEndpoint instance = new AllRehabStepsEndpoint();
        public static final AllRehabStepsEndpoint INSTANCE = instance;

        public static int requestCode = 1034;
        /**
         * One %d for the patient id; for example, 8 gives ...AllRehabSteps?patientID=8.
         */
        public static String endpointUrl = ApiEndpoints.getApiBaseUrl(ApiEndpoints.instance) + "patient/AllRehabSteps?patientID=%d";

        private AllRehabStepsEndpoint() {

        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final String getEndpointUrl() {
            return endpointUrl;
        }
    }
}
