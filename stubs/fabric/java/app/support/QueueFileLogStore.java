// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Log store on a queue file (Crashlytics QueueFileLogStore). */
public class QueueFileLogStore {
}
