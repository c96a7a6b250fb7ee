// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public enum TaskPriority { LOW, NORMAL, HIGH, IMMEDIATE }
