/*
 * Parcelable sub-interface that exposes a shared, memberless CreatorHolder singleton as a
 * constant. Implementers still supply the Parcelable methods themselves.
 */
package com.lanlero.shared.reusable.components;

import android.os.Parcelable;

public interface DefaultParcelable extends Parcelable {

    com.lanlero.shared.reusable.components.DefaultParcelable.CreatorHolder CREATOR_HOLDER = com.lanlero.shared.reusable.components.DefaultParcelable.CreatorHolder.INSTANCE;

    final class CreatorHolder {
        public static final com.lanlero.shared.reusable.components.DefaultParcelable.CreatorHolder INSTANCE = new com.lanlero.shared.reusable.components.DefaultParcelable.CreatorHolder();
    }

}
