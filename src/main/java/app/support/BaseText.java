/*
 * An abstract class with no members, so subclasses inherit nothing from it.
 */
package app.support;

public abstract class BaseText {
}
