// Stands in for kotlinx's Symbol under its obfuscated name; app.support's ZeroMarker holds that role.
package o2;

import app.support.ZeroMarker;

public final class iAa extends ZeroMarker {
    public iAa(String symbol) {
        super(symbol);
    }
}
