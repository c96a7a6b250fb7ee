// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.Collection;

public interface SdkKitGroup {
    Collection<? extends SdkKit> getKits();
}
