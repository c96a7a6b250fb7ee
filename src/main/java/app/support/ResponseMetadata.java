/*
 * A mutable holder for seven response attributes: body, URI, content type, etag, lastModified,
 * maxAge and expiresAt. Every field is public and starts null, so each setter is optional and
 * stores its argument without checks.
 */
package app.support;

import java.net.URI;
import java.util.Date;

public final class ResponseMetadata {
   public String etag;
   public Date lastModified;
   public ResponseBody body;
   public URI uri;
   public Long maxAge;
   public Long expiresAt;
   public String contentType;

   public final void setBody(ResponseBody body) {
      this.body = body;
   }

   public final void setContentType(String contentType) {
      this.contentType = contentType;
   }

   public final void setEtag(String etag) {
      this.etag = etag;
   }

   public final void setExpiresAt(Long expiresAt) {
      this.expiresAt = expiresAt;
   }

   public final void setLastModified(Date lastModified) {
      this.lastModified = lastModified;
   }

   public final void setMaxAge(Long maxAge) {
      this.maxAge = maxAge;
   }

   public final void setUri(URI uri) {
      this.uri = uri;
   }
}
