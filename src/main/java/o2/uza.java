// Stands in for kotlinx's Job under its obfuscated name: c = its key, c() = getCancellationException.
package o2;

import app.support.vwa;
import java.util.concurrent.CancellationException;

public interface uza extends vwa.b {
    vwa.c<uza> c = new vwa.c<uza>() {
    };

    boolean isActive();

    CancellationException c();
}
