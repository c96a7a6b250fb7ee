/*
 * Empty class with no fields, methods or behavior.
 */
package app.support;

public class Marker2 {
}
