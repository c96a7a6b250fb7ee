package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import app.support.Pva;
import app.support.jxa;
import app.support.vxa;
import app.support.wxa;

/**
 * Stateless dialog callback shared through INSTANCE; invoke passes the dialog to handle and always
 * returns Pva.a.
 */
public final class DialogActionLambda extends wxa implements jxa {
    public DialogActionLambda() { super(1); }

    public final void handle(MaterialDialog it) { vxa.b(it, "it"); }

    @Override
    public Object invoke(Object obj) {
        handle((MaterialDialog)obj);
        return Pva.a;
    }

    public static final DialogActionLambda INSTANCE = new DialogActionLambda();
}
