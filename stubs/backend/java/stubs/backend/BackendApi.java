// Stand-in for the app's backend server (test-scope code, not part of the app): the in-memory data
// and the logic of every endpoint in app/support/ApiEndpoints.java. Response keys follow the app's
// model classes under com/lanlero/models. Graph dates are "MM.dd.yyyy", as the app parses them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Stand-in for the app's backend server: data and endpoint logic. */
final class BackendApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd.yyyy", Locale.ENGLISH);
    static final String[] EXERCISE_KEYS = {null, "SittingLift", "HeelSlide", "SitToStand", "KneeToChest"};
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    record Reply(int status, JsonElement body) {}

    /** Thrown by an endpoint to refuse: answered as StatusCode 4004 with the message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) { super(message); }
    }

    record Ex(int exerciseId, int set, int reps, LocalDate day) {}
    record Rom(int exerciseId, int flexion, int extension, LocalDate day) {}
    record Pain(int score, LocalDate day) {}

    /** One patient account and everything uploaded for it. */
    static final class Patient {
        JsonObject seed;
        String userName, password, email, deviceToken;
        int userId, patientId, providerId;
        LocalDate surgery, exerciseStart;
        final JsonObject profile = new JsonObject(), device = new JsonObject();
        final List<Ex> exercises = new ArrayList<>();
        final List<Rom> roms = new ArrayList<>(), goalTests = new ArrayList<>();
        final TreeMap<LocalDate, Integer> steps = new TreeMap<>();
        final TreeMap<LocalDate, List<Double>> temps = new TreeMap<>();
        final List<Pain> pains = new ArrayList<>();
        final List<JsonObject> surveys = new ArrayList<>();
        int noteId;
    }

    private final JsonObject seed;
    private final BackendServer server;
    /**
     * This stub keeps every account, token and upload only in these in-memory collections, filled
     * from the seed JSON in the constructor, so nothing survives once this object is gone.
     */
    private final List<Patient> patients = new ArrayList<>();
    private final Map<Integer, JsonObject> providers = new HashMap<>();
    private final Map<String, Patient> tokens = new HashMap<>();

    BackendApi(JsonObject seed, BackendServer server) {
        this.seed = seed;
        this.server = server;
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("patients")) {
            JsonObject s = e.getAsJsonObject();
            Patient p = new Patient();
            p.seed = s;
            p.userName = str(s, "UserName");
            p.password = str(s, "Password");
            p.email = str(s, "Email");
            p.userId = s.get("UserID").getAsInt();
            p.patientId = s.get("PatientID").getAsInt();
            p.providerId = s.get("ProviderID").getAsInt();
            p.surgery = today.minusDays(s.get("SurgeryDaysAgo").getAsInt());
            p.exerciseStart = today.minusDays(s.get("ExerciseStartDaysAgo").getAsInt());
            for (String k : new String[]{"FirstName", "LastName", "DOB", "City", "TracPatchUID", "TracPatchUIDTibia",
                    "ImagePath", "IsActive", "IsConsentAccepted"})
                p.profile.add(k, s.get(k));
            p.profile.add("IsMedicationReminderOn", s.getAsJsonObject("MedicationReminder").get("IsMedicationReminderOn"));
            JsonObject d = s.getAsJsonObject("Device");
            p.device.add("DeviceID", s.get("TracPatchUID"));
            p.device.add("DeviceIDTibia", s.get("TracPatchUIDTibia"));
            for (String k : new String[]{"ProfessionalID", "IsActive", "IsCurrent", "TracPatchPlacement", "ReplacementSide"})
                p.device.add(k, d.get(k));
            p.device.addProperty("AssociatedDate", p.surgery.format(DAY));
            p.device.addProperty("ActivatedDate", "");
            p.device.addProperty("ActivationDate", "");
            p.device.addProperty("ExpirationDate", p.surgery.plusDays(d.get("ExpirationDaysAfterSurgery").getAsInt()).format(DAY));
            patients.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("providers"))
            providers.put(e.getAsJsonObject().get("ProviderID").getAsInt(), e.getAsJsonObject());
        // This stub stores each exercise video as a short text blob that names the video, not as
        // video data; exerciseVideos then points VideoPath at that blob on the server's storage
        // URL.
        for (JsonElement e : seed.getAsJsonArray("exerciseVideos"))
            server.putBlob("exercisevideos", str(e.getAsJsonObject(), "File"),
                    ("placeholder video " + str(e.getAsJsonObject(), "VideoName")).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply handle(String method, String path, Map<String, String> p, JsonObject body, String token) {
        try {
            switch (path) {
                case "account/user/login": return login(p);
                case "account/resetpassword": return resetPassword(p);
                case "patient/applaunchmessage": return appLaunch(p);
                default: break;
            }
            Patient me = token == null ? null : tokens.get(token);
            if (me == null)
                return new Reply(401, obj("Message", "Authorization has been denied for this request."));
            switch (path) {
                case "patient/profile": return ok("Patient profile", profileOf(me));
                case "patient/wound/picture/reminder": return ok("Wound picture reminder", reminder(me, p, "WoundPictureReminder", "PainScore"));
                case "patient/painscore/reminder": return ok("Pain score reminder", reminder(me, p, "PainScoreReminder", "WoundPicture"));
                case "patient/medicationreminder": return medicationReminder(me, p);
                case "patient/patientconsent": return consent(me, p);
                case "account/changepassword": return changePassword(me, p);
                case "patient/update/device": return updateDevice(me, p);
                case "account/logout": return logout(me, p, token);
                case "patient/upload/photo": return uploadPhoto(me, p);
                case "patient/contactdetails": return ok("Contact details", provider(me.providerId).get("Contact"));
                case "patient/upload/wound": return uploadWound(me, p);
                case "patient/exercisevideos": return exerciseVideos();
                case "patient/faq": return ok("FAQ", seed.get("faq"));
                case "patient/daily/exercises/progress": return dailyProgress(me, p);
                case "patient/dailyexercisedetails": return exerciseDetails(me, p);
                case "patient/current/roadmap": return ok("Roadmap", roadmap(mine(me, p, "patientID")));
                case "patient/dashboard": return ok("Dashboard", dashboard(mine(me, p, "PatientId")));
                case "patient/batterystatus": return batteryStatus(me, p);
                case "patient/calibration": return method.equals("GET") ? calibration(me, p) : saveCalibration(me, p);
                case "patient/exercisespecificrepetitions":
                case "patient/allrehabexercisespecificrepetitions": return repetitions(me, p);
                case "patient/dailyexercisetargets": return targets(me, p);
                case "patient/setromtest": return romTest(me, p);
                case "patient/painscore": return painScore(me, p);
                case "patient/patientsurvey": return survey(me, p);
                case "patient/goalmeter": return ok("Goal meter", goalMeter(mine(me, p, "patientID")));
                case "patient/resetgoalmeter": mine(me, p, "patientID").goalTests.clear(); return ok("Goal meter reset", null);
                case "patient/setdevicetoken": return setDeviceToken(me, p);
                case "patient/setromtempstepsdetails": return romTempSteps(me, body);
                case "patient/allrehabsteps": return allSteps(mine(me, p, "patientID"));
                default:
                    return new Reply(404, obj("Message", "No HTTP resource was found that matches the request URI '" + path + "'."));
            }
        } catch (Refusal r) {
            return new Reply(200, envelope(4004, false, r.getMessage(), null));
        }
    }

    // ------------------------------------------------------------------ account

    private Reply login(Map<String, String> p) {
        if (!"password".equals(p.get("grant_type")))
            return new Reply(400, obj("error", "unsupported_grant_type"));
        Patient me = null;
        for (Patient c : patients)
            if (c.userName.equalsIgnoreCase(p.getOrDefault("username", "")) && c.password.equals(p.get("password"))) me = c;
        if (me == null)
            return new Reply(400, obj("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
        // This stub makes the token from two random UUIDs with the dashes removed and keeps it
        // only in the tokens map. It reports expires_in and .expires but never drops a token for
        // its age: only logout removes one.
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, me);
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);
        int expiresIn = 1209599;
        return new Reply(200, obj("access_token", token, "token_type", "bearer", "expires_in", expiresIn,
                "userName", me.userName, "UserID", String.valueOf(me.userId), "IsMidLevel", str(me.seed, "IsMidLevel"),
                ".issued", DateTimeFormatter.RFC_1123_DATE_TIME.format(now),
                ".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(now.plusSeconds(expiresIn)),
                "Success", true, "StatusCode", 2000, "Message", "Login successful"));
    }

    private Reply resetPassword(Map<String, String> p) {
        String who = p.getOrDefault("email", p.getOrDefault("username", "")).trim();
        if (who.isEmpty()) throw new Refusal("Please enter your user name or e-mail address.");
        // The reply says a reset link was sent, but this stub sends no e-mail and changes nothing;
        // it only checks that an account matches the e-mail or user name, ignoring case.
        for (Patient c : patients)
            if (c.email.equalsIgnoreCase(who) || c.userName.equalsIgnoreCase(who))
                return ok("A link to reset your password has been sent to your registered e-mail address.", null);
        throw new Refusal("No account was found for " + who + ".");
    }

    synchronized void releaseVersions(String latest, String minimum) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        v.addProperty("LatestVersion", latest);
        v.addProperty("MinimumVersion", minimum);
    }

    private Reply appLaunch(Map<String, String> p) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        String mine = p.getOrDefault("MobileAppVersion", "").trim();
        if (mine.isEmpty()) throw new Refusal("MobileAppVersion is required.");
        int flag = compareVersions(mine, str(v, "MinimumVersion")) < 0 ? 3
                : compareVersions(mine, str(v, "LatestVersion")) < 0 ? 2 : 0;
        JsonObject result = flag == 0 ? obj("MessageCategory", 0, "MessageFlag", 0, "Message", "")
                : obj("MessageCategory", 1, "MessageFlag", flag, "Message", str(v, flag == 3 ? "ForcedMessage" : "OptionalMessage"));
        return ok("App launch message", result);
    }

    private Reply changePassword(Patient me, Map<String, String> p) {
        String next = p.getOrDefault("NewPassword", "");
        if (!me.password.equals(p.get("OldPassword"))) throw new Refusal("The old password is incorrect.");
        if (next.length() < 6) throw new Refusal("The new password must be at least 6 characters long.");
        if (!next.equals(p.get("ConfirmPassword"))) throw new Refusal("The new password and confirmation password do not match.");
        me.password = next;
        return ok("Password changed successfully.", null);
    }

    private Reply logout(Patient me, Map<String, String> p, String token) {
        mine(me, p, "ID", false);
        tokens.remove(token);
        me.deviceToken = null;
        return ok("Logged out successfully.", null);
    }

    private Reply setDeviceToken(Patient me, Map<String, String> p) {
        mine(me, p, "ID");
        String t = p.getOrDefault("DeviceToken", "");
        if (t.isEmpty()) throw new Refusal("DeviceToken is required.");
        me.deviceToken = t;
        return ok("Device token saved.", null);
    }

    // ------------------------------------------------------------------ profile, device, uploads

    JsonObject profileOf(int patientId) {
        for (Patient c : patients) if (c.patientId == patientId) return profileOf(c);
        return null;
    }

    synchronized void medicationReminder(int patientId, boolean on) {
        for (Patient c : patients) if (c.patientId == patientId) c.profile.addProperty("IsMedicationReminderOn", on);
    }

    private JsonObject profileOf(Patient me) {
        JsonObject r = me.profile.deepCopy();
        r.addProperty("PatientID", me.patientId);
        r.addProperty("UserID", String.valueOf(me.userId));
        r.addProperty("ProviderID", me.providerId);
        r.addProperty("Name", str(r, "FirstName") + " " + str(r, "LastName"));
        r.addProperty("SurgeryDate", me.surgery.format(DAY));
        r.addProperty("DPO", ChronoUnit.DAYS.between(me.surgery, LocalDate.now()));
        r.addProperty("EncryptedPatientID", Base64.getEncoder().encodeToString(String.valueOf(me.patientId).getBytes(StandardCharsets.UTF_8)));
        r.addProperty("EncryptedPatientName", Base64.getEncoder().encodeToString(str(r, "Name").getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    private Reply consent(Patient me, Map<String, String> p) {
        mine(me, p, "patientid").profile.addProperty("IsConsentAccepted", true);
        return ok("Consent accepted.", null);
    }

    private Reply updateDevice(Patient me, Map<String, String> p) {
        mine(me, p, "PatientID");
        String femur = p.getOrDefault("DeviceID", "").trim(), tibia = p.getOrDefault("DeviceIDTibia", "").trim();
        if (femur.isEmpty()) throw new Refusal("DeviceID is required.");
        me.profile.addProperty("TracPatchUID", femur);
        me.profile.addProperty("TracPatchUIDTibia", tibia);
        me.device.addProperty("DeviceID", femur);
        me.device.addProperty("DeviceIDTibia", tibia);
        me.device.addProperty("IsCurrent", Boolean.parseBoolean(p.getOrDefault("IsCurrent", "true")));
        me.device.addProperty("AssociatedDate", LocalDate.now().format(DAY));
        return ok("Device updated successfully.", null);
    }

    private Reply uploadPhoto(Patient me, Map<String, String> p) {
        mine(me, p, "PatientID");
        String path = p.getOrDefault("ImagePath", "").trim();
        if (path.isEmpty()) throw new Refusal("ImagePath is required.");
        me.profile.addProperty("ImagePath", path);
        return ok("Profile photo updated.", null);
    }

    private Reply uploadWound(Patient me, Map<String, String> p) {
        mine(me, p, "PatientID");
        if (p.getOrDefault("ImagePath", "").trim().isEmpty()) throw new Refusal("ImagePath is required.");
        String now = LocalDateTime.now().withNano(0).toString();
        me.profile.add("PatientNotes", obj("ID", ++me.noteId, "PatientID", me.patientId, "ProviderID", me.providerId,
                "Notes", p.getOrDefault("PatientNotes", ""), "CreatedDate", now, "UpdatedDate", now));
        return ok("Wound image uploaded successfully.", null);
    }

    private Reply calibration(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        if (str(me.device, "DeviceID").isEmpty()) throw new Refusal("No TracPatch is associated with this patient.");
        JsonObject r = me.device.deepCopy();
        r.addProperty("PatientID", me.patientId);
        r.addProperty("SurgeryDate", me.surgery.format(DAY));
        return ok("Device configuration", r);
    }

    private Reply saveCalibration(Patient me, Map<String, String> p) {
        mine(me, p, "patientID", false);
        if (str(me.device, "DeviceID").isEmpty()) throw new Refusal("No TracPatch is associated with this patient.");
        long now = (long) num(p, "CurrentTimeStamp", Instant.now().getEpochSecond());
        String activated = Instant.ofEpochSecond(now).atZone(ZoneId.systemDefault()).toLocalDate().format(DAY);
        me.device.addProperty("ActivationDate", activated);
        me.device.addProperty("ActivatedDate", activated);
        long expires = (long) num(p, "ExpirationTimeStamp", 0);
        if (expires > 0)
            me.device.addProperty("ExpirationDate", Instant.ofEpochSecond(expires).atZone(ZoneId.systemDefault()).toLocalDate().format(DAY));
        if (p.containsKey("TracPlacement")) me.device.addProperty("TracPatchPlacement", (int) num(p, "TracPlacement", 0));
        if (p.containsKey("attachedLeg")) me.device.addProperty("ReplacementSide", (int) num(p, "attachedLeg", 0));
        return ok("Device configuration saved.", null);
    }

    private Reply batteryStatus(Patient me, Map<String, String> p) {
        mine(me, p, "PatientId");
        return ok("Battery status", obj("BatteryStatus", me.seed.getAsJsonObject("Device").get("BatteryStatus"),
                "DeviceID", str(me.device, "DeviceID"), "PatientID", me.patientId));
    }

    // ------------------------------------------------------------------ reminders, provider, content

    private JsonObject provider(int id) {
        JsonObject pr = providers.get(id);
        if (pr == null) throw new Refusal("Provider not found.");
        return pr;
    }

    private JsonObject reminder(Patient me, Map<String, String> p, String which, String other) {
        int id = (int) num(p, "ProviderID", -1);
        if (id != me.providerId) throw new Refusal("Provider not found.");
        JsonObject r = provider(id).getAsJsonObject(which);
        if (r == null) throw new Refusal("No reminder is set.");
        return obj("ProviderID", id, "WeekDays", r.get("WeekDays"), "Hours", r.get("Hours"), "Minutes", r.get("Minutes"),
                "IsSame" + other + "Reminder", r.get("IsSame"), "IsSameAs" + other + "Reminder", r.get("IsSame"),
                "IsFormChanged", false);
    }

    private Reply medicationReminder(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        JsonObject r = me.seed.getAsJsonObject("MedicationReminder").deepCopy();
        r.add("IsMedicationReminderOn", me.profile.get("IsMedicationReminderOn"));
        return ok("Medication reminder", r);
    }

    private Reply exerciseVideos() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("exerciseVideos")) {
            JsonObject v = e.getAsJsonObject();
            list.add(obj("VideoId", v.get("VideoId"), "ExerciseId", v.get("ExerciseId"), "VideoName", v.get("VideoName"),
                    "VideoPath", server.storageUrl() + "exercisevideos/" + str(v, "File")));
        }
        return ok("Exercise videos", list);
    }

    // ------------------------------------------------------------------ exercises

    private JsonObject target(Patient me, int exerciseId) {
        JsonObject t = me.seed.getAsJsonObject("ExerciseTargets").getAsJsonObject(String.valueOf(exerciseId));
        if (t == null) throw new Refusal("Exercise not found.");
        return t;
    }

    private int targetReps(Patient me, int exerciseId) {
        return target(me, exerciseId).get("TargetedRepetions").getAsInt();
    }

    private Reply targets(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        JsonObject r = target(me, (int) num(p, "exerciseID", -1)).deepCopy();
        r.addProperty("WeekName", weekName(me));
        return ok("Daily exercise targets", r);
    }

    private Reply exerciseDetails(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        int id = (int) num(p, "exerciseID", -1);
        target(me, id);
        LocalDate day = day(p.get("strRecordedTimeStamp"));
        // The app fills exerciseSet with an angle, so a value outside 1..3 means "the next set today".
        int set = (int) num(p, "exerciseSet", 0);
        if (set < 1 || set > 3) {
            set = 1;
            for (Ex e : me.exercises) if (e.exerciseId() == id && e.day().equals(day)) set = Math.min(3, set + 1);
        }
        me.exercises.add(new Ex(id, set, (int) num(p, "repetitions", 0), day));
        int flexion = (int) num(p, "flexion", 0), extension = (int) num(p, "extension", 0);
        if (flexion != 0 || extension != 0) me.roms.add(new Rom(id, flexion, extension, day));
        return ok("Exercise details saved successfully.", null);
    }

    private int reps(Patient me, int exerciseId, LocalDate day, int set) {
        int n = 0;
        for (Ex e : me.exercises)
            if (e.exerciseId() == exerciseId && e.day().equals(day) && (set == 0 || e.set() == set)) n += e.reps();
        return n;
    }

    private Reply dailyProgress(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        JsonObject reps = new JsonObject();
        for (int id = 1; id <= 4; id++) {
            JsonArray sets = new JsonArray();
            for (int set = 1; set <= 3; set++)
                sets.add(obj("Set", set, "TargetedRepetions", targetReps(me, id), "ActualRepetitions", reps(me, id, LocalDate.now(), set)));
            reps.add(EXERCISE_KEYS[id], sets);
        }
        return ok("Daily exercise progress", obj("PatientID", me.patientId, "ExerciseRepetitions", reps));
    }

    private Reply repetitions(Patient me, Map<String, String> p) {
        mine(me, p, "patientID");
        int id = (int) num(p, "exerciseID", -1);
        int perDay = targetReps(me, id) * 3;
        JsonArray list = new JsonArray();
        for (LocalDate d = me.exerciseStart; !d.isAfter(LocalDate.now()); d = d.plusDays(1))
            list.add(obj("ActualValue", reps(me, id, d, 0), "Date", d.format(DAY), "TargettedValue", perDay));
        return ok("Exercise repetitions", obj("ExerciseStartDate", me.exerciseStart.format(DAY),
                "SurgeryDate", me.surgery.format(DAY), "LstGraphViewModels", list));
    }

    private Reply romTest(Patient me, Map<String, String> p) {
        mine(me, p, "PatientID");
        if (!p.containsKey("Flexion") || !p.containsKey("Extension")) throw new Refusal("Flexion and Extension are required.");
        Rom r = new Rom(0, (int) num(p, "Flexion", 0), (int) num(p, "Extension", 0), LocalDate.now());
        me.roms.add(r);
        me.goalTests.add(r);
        return ok("ROM test saved successfully.", null);
    }

    private JsonObject goalMeter(Patient me) {
        JsonObject g = me.seed.getAsJsonObject("GoalMeter");
        int flexGoal = g.get("Flexion").getAsInt(), extGoal = g.get("Extension").getAsInt();
        Integer bestFlex = null, bestExt = null;
        for (Rom r : me.goalTests) {
            bestFlex = bestFlex == null ? r.flexion() : Math.max(bestFlex, r.flexion());
            bestExt = bestExt == null ? r.extension() : Math.min(bestExt, r.extension());
        }
        boolean flexOk = bestFlex != null && bestFlex >= flexGoal, extOk = bestExt != null && bestExt <= extGoal;
        return obj("ID", g.get("ID"), "Flexion", String.valueOf(flexGoal), "Extension", String.valueOf(extGoal),
                "FlexionRange", g.get("FlexionRange").getAsString(), "ExtensionRange", g.get("ExtensionRange").getAsString(),
                "LstFlexionRange", g.get("FlexionRange").getAsString(), "LstExtensionRange", g.get("ExtensionRange").getAsString(),
                "BestFlexion", bestFlex == null ? null : String.valueOf(bestFlex),
                "BestExtension", bestExt == null ? null : String.valueOf(bestExt),
                "FlexionAchieved", String.valueOf(flexOk), "ExtensionAchieved", String.valueOf(extOk),
                "FlexionandExtensionAchieved", flexOk && extOk, "WeekName", weekName(me));
    }

    private Reply painScore(Patient me, Map<String, String> p) {
        mine(me, p, "PatientId");
        int score = (int) num(p, "painScore", -1);
        if (score < 0 || score > 10) throw new Refusal("The pain score must be between 0 and 10.");
        me.pains.add(new Pain(score, LocalDate.now()));
        return ok("Pain score saved successfully.", null);
    }

    private Reply survey(Patient me, Map<String, String> p) {
        mine(me, p, "PatientID");
        if (p.getOrDefault("SurveyTypeID", "").isEmpty()) throw new Refusal("SurveyTypeID is required.");
        JsonObject s = new JsonObject();
        p.forEach(s::addProperty);
        me.surveys.add(s);
        return ok("Survey submitted successfully.", null);
    }

    // ------------------------------------------------------------------ sensor data, dashboard, roadmap

    private Reply romTempSteps(Patient me, JsonObject body) {
        if (body == null) throw new Refusal("The request body is empty.");
        for (JsonObject t : list(body, "LstPatientDailyTemperatureLog"))
            me.temps.computeIfAbsent(day(str(t, "recordedTimeStamp")), k -> new ArrayList<>()).add(t.get("temperature").getAsDouble());
        for (JsonObject s : list(body, "LstPatientDailyStepsLog")) {
            String when = t(s, "recordedTimeStamp", "recordedStartDateTime");
            me.steps.merge(day(when), s.get("steps").getAsInt(), Integer::sum);
        }
        for (JsonObject r : list(body, "LstPatientKneeROMViewModel"))
            me.roms.add(new Rom(0, r.get("flexion").getAsInt(), r.get("extension").getAsInt(),
                    day(t(r, "recordedStartDateTime", "recordedEndDateTime"))));
        return ok("Data saved successfully.", null);
    }

    private Reply allSteps(Patient me) {
        int target = me.seed.get("DailyStepsTarget").getAsInt();
        JsonArray list = new JsonArray();
        for (LocalDate d = me.exerciseStart; !d.isAfter(LocalDate.now()); d = d.plusDays(1))
            list.add(obj("ActualValue", me.steps.getOrDefault(d, 0), "Date", d.format(DAY), "TargettedValue", target));
        return ok("All steps", obj("ExerciseStartDate", me.exerciseStart.format(DAY),
                "TodayActualValue", me.steps.getOrDefault(LocalDate.now(), 0), "TodayTargettedValue", target,
                "LstGraphViewModels", list));
    }

    private JsonObject dashboard(Patient me) {
        LocalDate today = LocalDate.now();
        int stepsToday = me.steps.getOrDefault(today, 0), target = me.seed.get("DailyStepsTarget").getAsInt();
        Double temperature = null;
        for (List<Double> l : me.temps.values()) temperature = l.get(l.size() - 1);
        int flexion = 0, extension = 0;
        boolean any = false;
        for (Rom r : me.roms)
            if (r.day().equals(today)) {
                flexion = any ? Math.max(flexion, r.flexion()) : r.flexion();
                extension = any ? Math.min(extension, r.extension()) : r.extension();
                any = true;
            }
        JsonObject performed = new JsonObject();
        for (int id = 1; id <= 4; id++)
            performed.addProperty(EXERCISE_KEYS[id], Math.min(100, Math.round(100f * reps(me, id, today, 0) / (targetReps(me, id) * 3))));
        int notable = 0;
        for (Pain p : me.pains) if (p.score() >= 7 && !p.day().isBefore(today.minusDays(6))) notable++;
        return obj("Temperature", temperature == null ? 0 : temperature, "TotalStepsPerDay", stepsToday,
                "ActivityScore", Math.min(100, stepsToday * 100 / Math.max(1, target)),
                "FlexionGraphValues", romByDay(me, -1, today.minusDays(6), true),
                "ExtensionGraphValues", romByDay(me, -1, today.minusDays(6), false),
                "Flexion", flexion, "Extension", extension, "ExercisesPerformedPerDay", performed,
                "NotableEvents", notable, "WeekRange", weekRange(me));
    }

    /** Best flexion (max) or extension (min) per day from `from` to today; exerciseId -1 = all sources. */
    private JsonObject romByDay(Patient me, int exerciseId, LocalDate from, boolean flexion) {
        TreeMap<LocalDate, Integer> best = new TreeMap<>();
        for (Rom r : me.roms)
            if ((exerciseId < 0 || r.exerciseId() == exerciseId) && !r.day().isBefore(from) && !r.day().isAfter(LocalDate.now()))
                best.merge(r.day(), flexion ? r.flexion() : r.extension(), flexion ? Math::max : Math::min);
        JsonObject o = new JsonObject();
        best.forEach((d, v) -> o.addProperty(d.format(DAY), v));
        return o;
    }

    private JsonObject roadmap(Patient me) {
        JsonObject pre = me.seed.getAsJsonObject("PreOp");
        LocalDate today = LocalDate.now();
        JsonObject r = obj("PreOpAverageTemperature", pre.get("AverageTemperature"), "PreOpAverageSteps", pre.get("AverageSteps"),
                "WeekRange", weekRange(me), "ExerciseStartDate", me.exerciseStart.format(DAY), "SurgeryDate", me.surgery.format(DAY));
        long days = ChronoUnit.DAYS.between(me.surgery, today);
        r.addProperty("WeekName", days < 0 ? "PRE-OP" : "WEEK " + weekName(me));
        r.addProperty("MonthName", days < 0 ? "PRE-OP" : "MONTH " + (days / 30 + 1));
        for (int window : new int[]{7, 30}) {
            String suffix = window == 7 ? "" : "Monthly";
            LocalDate from = today.minusDays(window - 1);
            JsonArray repGraphs = new JsonArray(), romGraphs = new JsonArray();
            for (int id = 1; id <= 4; id++) {
                JsonObject values = new JsonObject(), status = new JsonObject();
                for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) {
                    int n = reps(me, id, d, 0);
                    values.addProperty(d.format(DAY), n);
                    status.addProperty(d.format(DAY), n >= targetReps(me, id) * 3 ? 1 : 0);
                }
                repGraphs.add(obj("Exercisetype", id, "PreOpAverageRepetition", pre.get("AverageRepetition"),
                        "RepetionGraphValues", values, "RepetionStatusValues", status));
            }
            for (int id = 1; id <= 2; id++) {
                JsonObject g = obj("ExerciseType", id, "PreOpMinExtension", pre.get("MinExtension"), "PreOpMaxFlexion", pre.get("MaxFlexion"),
                        "PreOpAverageFlexion", pre.get("AverageFlexion"), "PreOpAverageExtension", pre.get("AverageExtension"),
                        "ExtensionGraphValues", romByDay(me, id, from, false), "FlexionGraphValues", romByDay(me, id, from, true));
                if (window == 30) g.add("PreOpAverageRangeOfMotion", pre.get("AverageRangeOfMotion"));
                romGraphs.add(g);
            }
            JsonObject temps = new JsonObject(), steps = new JsonObject();
            int total = 0;
            for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) {
                List<Double> t = me.temps.get(d);
                if (t != null) temps.addProperty(d.format(DAY), Math.round(t.stream().mapToDouble(x -> x).average().orElse(0) * 10) / 10.0);
                int s = me.steps.getOrDefault(d, 0);
                steps.addProperty(d.format(DAY), s);
                total += s;
            }
            r.add("RepetitionGraphs" + suffix, repGraphs);
            r.add("ROMGraphs" + suffix, romGraphs);
            r.add("TemperatureGraphs" + suffix, temps);
            r.add("StepsGraphs" + suffix, steps);
            r.addProperty(window == 7 ? "WeeklyAverage" : "MonthlyAverage", Math.round(total * 10.0 / window) / 10.0);
        }
        return r;
    }

    // ------------------------------------------------------------------ helpers

    /** Week number since surgery ("1" in the first week after it), or "PRE-OP" before it. */
    private static String weekName(Patient me) {
        long days = ChronoUnit.DAYS.between(me.surgery, LocalDate.now());
        return days < 0 ? "PRE-OP" : String.valueOf(days / 7 + 1);
    }

    /** 1 before surgery, 2 in weeks 0-2, 3 in weeks 2-6, 4 from week 6 (the roadmap's three bands). */
    private static int weekRange(Patient me) {
        long days = ChronoUnit.DAYS.between(me.surgery, LocalDate.now());
        return days < 0 ? 1 : days < 14 ? 2 : days < 42 ? 3 : 4;
    }

    /** Checks that the patient id sent under `key` is the caller's own; required. */
    private static Patient mine(Patient me, Map<String, String> p, String key) {
        return mine(me, p, key, true);
    }

    private static Patient mine(Patient me, Map<String, String> p, String key, boolean required) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            if (required) throw new Refusal(key + " is required.");
            return me;
        }
        if ((int) num(p, key, -1) != me.patientId) throw new Refusal("Patient not found.");
        return me;
    }

    private static double num(Map<String, String> p, String key, double fallback) {
        try {
            return Double.parseDouble(p.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static final DateTimeFormatter[] STAMPS = {
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH),
            DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.ENGLISH),
            DateTimeFormatter.ofPattern("MM.dd.yyyy HH:mm:ss", Locale.ENGLISH)};
    private static final DateTimeFormatter[] DATES = {DateTimeFormatter.ISO_LOCAL_DATE, DAY,
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)};

    /** The day of a time stamp in any format the app writes; today if absent or unreadable. */
    static LocalDate day(String s) {
        if (s == null || s.isBlank()) return LocalDate.now();
        s = s.trim();
        if (s.matches("\\d{9,}")) {
            long n = Long.parseLong(s);
            return Instant.ofEpochMilli(n > 99_999_999_999L ? n : n * 1000).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        String head = s.length() > 19 ? s.substring(0, 19) : s; // drops fractions/zones of ISO stamps
        for (DateTimeFormatter f : STAMPS)
            for (String x : new String[]{s, head})
                try { return LocalDateTime.parse(x, f).toLocalDate(); } catch (RuntimeException ignored) { }
        for (DateTimeFormatter f : DATES)
            for (String x : new String[]{s, s.length() > 10 ? s.substring(0, 10) : s})
                try { return LocalDate.parse(x, f); } catch (RuntimeException ignored) { }
        return LocalDate.now();
    }

    private static List<JsonObject> list(JsonObject body, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = body.get(key);
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private static String t(JsonObject o, String key, String fallbackKey) {
        String v = str(o, key);
        return v.isEmpty() ? str(o, fallbackKey) : v;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Reply ok(String message, JsonElement result) {
        return new Reply(200, envelope(2000, true, message, result));
    }

    private static JsonObject envelope(int code, boolean success, String message, JsonElement result) {
        JsonObject o = obj("StatusCode", code, "Success", success, "Message", message);
        o.add("Result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }
}
