package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * No operation callback.
 */
public final class NoOpDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    /**
     * A single shared instance, created in the static initializer; the class holds no state.
     */
    public static final NoOpDialogCallback instance;

    public final void onAction(MaterialDialog it) {
        // Nothing to do.
    }

    @Override
    public Unit invoke(MaterialDialog o) {
        // Arguments that are not a MaterialDialog throw ClassCastException. Otherwise the call
        // does nothing and returns Unit.INSTANCE.
        onAction(o);
        return Unit.INSTANCE;
    }

    public NoOpDialogCallback() {
        super(1);
    }

    static {
        instance = new NoOpDialogCallback();
    }
}
