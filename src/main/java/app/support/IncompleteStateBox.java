// Stands in for kotlinx's IncompleteStateBox (package-private there): boxes an incomplete state.
package app.support;

import kotlinx.coroutines.Incomplete;

public final class IncompleteStateBox {
    public final Incomplete state;

    public IncompleteStateBox(Incomplete state) {
        this.state = state;
    }
}
