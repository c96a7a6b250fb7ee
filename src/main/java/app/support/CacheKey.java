// Stands in for Glide's Key (a cache key that writes itself into a digest), as ObjectKey implements it.
package app.support;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
