/*
 * Defines an abstract single-method contract that maps one object to another, leaving the mapping
 * to subclasses.
 */
package app.support;

public abstract class ValueTransform {
   public abstract Object transform(Object value);
}
