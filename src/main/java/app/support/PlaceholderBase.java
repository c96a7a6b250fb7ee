/*
 * Empty class with no members of its own.
 */
package app.support;

public class PlaceholderBase {}
