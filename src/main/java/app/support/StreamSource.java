/*
 * A contract exposing a name, an input stream, string values and a length.
 */
package app.support;

import java.io.InputStream;

public interface StreamSource {
   String getName();

   InputStream getInputStream();

   String[] getValues();

   long getLength();
}
