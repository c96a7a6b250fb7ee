package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless dialog callback shared through INSTANCE; invoke passes the dialog to handle and always
 * returns Unit.
 */
public final class DialogActionLambda extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public DialogActionLambda() { super(1); }

    public final void handle(MaterialDialog it) { Intrinsics.checkParameterIsNotNull(it, "it"); }

    @Override
    public Unit invoke(MaterialDialog obj) {
        handle((MaterialDialog)obj);
        return Unit.INSTANCE;
    }

    public static final DialogActionLambda INSTANCE = new DialogActionLambda();
}
