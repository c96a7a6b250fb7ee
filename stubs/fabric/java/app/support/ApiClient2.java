// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.io.FileOutputStream;

/** Crashlytics session writer: its callbacks write session parts; nothing is sent. */
public class ApiClient2 {
    public final Config config = new Config();
    public String options;

    /** Writes one part of a session; each implementation overrides the one it fills. */
    public interface ApiCallback {
        default void execute(ApiRequest3 request) throws Exception {
        }

        default void addDeviceInfo(ApiRequest3 request) throws Exception {
        }

        default void write(ApiRequest3 request) throws Exception {
        }
    }

    /** Writes a file of the session. */
    public interface Exporter {
        default void writeTo(FileOutputStream stream) throws Exception {
            write(stream);
        }

        default void write(FileOutputStream stream) throws Exception {
        }
    }

    public static class Config {
        public String value;
    }

    public static Config getConfig(ApiClient2 client) {
        return client.config;
    }

    public static String getOptions(ApiClient2 client) {
        return client.options;
    }
}
