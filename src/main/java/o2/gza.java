// Stands in for kotlinx's DispatchedTask under its obfuscated name: a scheduler task (CAa) that
// resumes a continuation; c = resumeMode.
package o2;

import app.support.CAa;

public abstract class gza extends CAa {
    public int c;

    protected gza(int resumeMode) {
        super(0L, () -> { });
        this.c = resumeMode;
    }
}
