package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class EAa extends CAa {

    public final Runnable c;

    public EAa(Runnable block, long submissionTime, DAa taskContext) {
        super(submissionTime, taskContext);
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(taskContext, "taskContext");
        c = block;
    }

    @Override public void run() {
        try {
            c.run();
        } finally {
            b.a();
        }

    }

    @Override public String toString() {
        return "Task[" + _ya.a(c) + "@" + _ya.b(c) + ", " + a + ", " + b + "]";
    }
}
