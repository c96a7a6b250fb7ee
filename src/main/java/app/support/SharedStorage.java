/*
 * Process-wide holder for one NetworkComponent and one StorageComponent, created together when the
 * class initialises. getInstance reads the stored instance under the class lock, and getNetwork
 * reaches the network component through it.
 */
package app.support;

public final class SharedStorage {
    public static SharedStorage instance = null;
    public final NetworkComponent network = new NetworkComponent();
    public final StorageComponent storage = new StorageComponent();

    static {
        SharedStorage sharedStorage = new SharedStorage();
        synchronized (SharedStorage.class) {
            instance = sharedStorage;
        }
    }

    public static NetworkComponent getNetwork() {
        return getInstance().network;
    }

    public static SharedStorage getInstance() {
        SharedStorage sharedStorage;
        synchronized (SharedStorage.class) {
            sharedStorage = instance;
        }
        return sharedStorage;
    }
}
