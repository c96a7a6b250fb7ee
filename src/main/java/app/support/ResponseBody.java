/*
 * Marker interface with no members, used only as a type name.
 */
package app.support;

public interface ResponseBody {
}
