/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.support;

public class Marker3 {
}
