/*
 * Filename filter that keeps only files whose first 35 characters exactly equal one of the given
 * session ids; the directory is not consulted.
 */
package app.support;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public class PrefixFilenameFilter implements FilenameFilter {
    public final ApiClient2 client;
    public final Set<String> validSessionIds;

    public PrefixFilenameFilter(ApiClient2 client, Set<String> validSessionIds2) {
        this.client = client;
        this.validSessionIds = validSessionIds2;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Names shorter than 35 characters are rejected first because substring(0, 35) would throw
        // on them; a 40-character name is matched on its first 35 characters.
        if (filename.length() < 35) {
            return false;
        }
        return this.validSessionIds.contains(filename.substring(0, 35));
    }
}
