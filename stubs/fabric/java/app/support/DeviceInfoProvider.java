// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** What DeviceInfoMap reports about the device. */
public class DeviceInfoProvider {
    public int architecture;
    public int availableProcessors = Runtime.getRuntime().availableProcessors();
    public long totalRam = Runtime.getRuntime().maxMemory();
    public long diskSpace;
    public boolean isEmulator;
    public java.util.Map<String, String> ids = new java.util.HashMap<>();
    public int state;
}
