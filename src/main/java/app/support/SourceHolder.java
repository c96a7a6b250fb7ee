/*
 * Holds a Source and a Boolean Signal in public fields; both start null and the getters return
 * them as they are.
 */
package app.support;

public final class SourceHolder {
    public Source<?> source;
    public Signal<Boolean> enabled;

    public final Signal<Boolean> getEnabled() {
        return this.enabled;
    }

    public final Source<?> getSource() {
        return this.source;
    }
}
