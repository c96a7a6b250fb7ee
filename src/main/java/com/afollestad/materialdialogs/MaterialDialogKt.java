/*
 * Checks that a caller supplied either a literal value or a nonzero resource ID. A resource ID of
 * 0 counts as unset, and if neither is set it throws IllegalArgumentException naming the method.
 */
package com.afollestad.materialdialogs;

import app.support.KotlinIntrinsics;

public final class MaterialDialogKt {
    public static final void assertOneSet(String method, Object v, Integer r) {

        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        boolean noneSet = (r == null || r == 0) && v == null;
        if (noneSet) {
            throw new IllegalArgumentException(method + ": You must specify a resource ID or literal value");
        }
    }

}
