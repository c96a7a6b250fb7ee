package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless dialog callback shared through INSTANCE; invoke passes the dialog to handle and always
 * returns Unit.INSTANCE.
 */
public final class DialogActionLambda extends Lambda implements Function1 {
    public DialogActionLambda() { super(1); }

    public final void handle(MaterialDialog it) { Intrinsics.checkParameterIsNotNull(it, "it"); }

    @Override
    public Object invoke(Object obj) {
        handle((MaterialDialog)obj);
        return Unit.INSTANCE;
    }

    public static final DialogActionLambda INSTANCE = new DialogActionLambda();
}
