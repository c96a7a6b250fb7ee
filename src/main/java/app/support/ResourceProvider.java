/*
 * Single-method interface for anything that can supply a Source.
 */
package app.support;

public interface ResourceProvider {
    Source getSource();
}
