// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.Map;

/** Fills session records (Crashlytics SessionProtobufHelper). */
public final class ApiRequests {
    /**
     * Only puts the arguments in the request's map; the Crashlytics session helper writes such
     * fields as protobuf to an output stream.
     */
    public static void perform(ApiRequest3 request, String name, String apiKey, String label, String tag, String value, int attempts, String options) {
        request.fields.put("name", name);
        request.fields.put("api_key", apiKey);
        request.fields.put("label", label);
        request.fields.put("tag", tag);
        request.fields.put("value", value);
        request.fields.put("attempts", attempts);
        request.fields.put("options", options);
    }

    public static void addDeviceInfo(ApiRequest3 request, String release, String codename, boolean rooted) {
        request.fields.put("os_release", release);
        request.fields.put("os_codename", codename);
        request.fields.put("rooted", rooted);
    }

    public static void writeDeviceInfo(ApiRequest3 request, int arch, String model, int cores, long ram, long disk, boolean emulator, Map ids, int state, String manufacturer, String product) {
        request.fields.put("arch", arch);
        request.fields.put("model", model);
        request.fields.put("cores", cores);
        request.fields.put("ram", ram);
        request.fields.put("disk_space", disk);
        request.fields.put("is_emulator", emulator);
        request.fields.put("ids", ids);
        request.fields.put("state", state);
        request.fields.put("manufacturer", manufacturer);
        request.fields.put("product", product);
    }
}
