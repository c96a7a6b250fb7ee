/*
 * Sf callbacks that hold an F. b restores full alpha on a.a.q and detaches a.a.t, while c makes
 * a.a.q visible.
 */
package app.support;

import android.view.View;

public class E extends Sf {
    public final F a;

    public E(F f) {
        super();
        a = f;
    }

    @Override
    public void b(View view) {
        a.a.q.setAlpha(1.0F);
        a.a.t.a((Rf) null);
        a.a.t = null;
    }

    @Override
    public void c(View view) {
        a.a.q.setVisibility(0);
    }
}
