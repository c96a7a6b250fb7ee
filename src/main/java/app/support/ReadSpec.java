// Stands in for ExoPlayer's DataSpec as ContentUriDataSource opens one: the URI, the position to start at and the length (-1 for all).
package app.support;

import android.net.Uri;

public final class ReadSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public ReadSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
