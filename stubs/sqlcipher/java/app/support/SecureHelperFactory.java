package app.support;

import android.text.Editable;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for the SQLCipher open-helper factory (cwac-saferoom's SafeHelperFactory.fromUser),
 * which ConsensusDatabase asks for with the device id as passphrase. SQLCipher's native library
 * cannot load on this host, so this hands on to androidx.sqlite's FrameworkSQLiteOpenHelperFactory:
 * the database is plain, unencrypted SQLite and the passphrase is not used.
 */
public final class SecureHelperFactory {

    private SecureHelperFactory() {
    }

    public static SupportSQLiteOpenHelper.Factory create(Editable passphrase) {
        return new FrameworkSQLiteOpenHelperFactory();
    }
}
