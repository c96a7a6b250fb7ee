package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * No operation callback.
 */
public final class NoOpDialogCallback extends Lambda implements UnaryFunction {
    /**
     * A single shared instance, created in the static initializer; the class holds no state.
     */
    public static final NoOpDialogCallback instance;

    public final void onAction(MaterialDialog it) {
        // Nothing to do.
    }

    @Override
    public Object invoke(Object o) {
        // Arguments that are not a MaterialDialog throw ClassCastException. Otherwise the call
        // does nothing and returns KotlinUnit.INSTANCE.
        onAction((MaterialDialog) o);
        return KotlinUnit.INSTANCE;
    }

    public NoOpDialogCallback() {
        super(1);
    }

    static {
        instance = new NoOpDialogCallback();
    }
}
