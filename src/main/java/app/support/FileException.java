// Stands in for Kotlin's kotlin.io.FileSystemException: a file, an optional other file and a reason.
package app.support;

import java.io.File;
import java.io.IOException;

/**
 * The message is the file, then " -> other" when a second file is given, then ": reason" when a
 * reason is given. For example, files a and b with reason "exists" give "a -> b: exists".
 */
public class FileException extends IOException {
    public final File file;
    public final File other;
    public final String reason;

    public FileException(File file, File other, String reason) {
        super(message(file, other, reason));
        this.file = file;
        this.other = other;
        this.reason = reason;
    }

    /**
     * This method is static because it runs inside the super call, before any field is set. A null
     * file throws NullPointerException here.
     */
    private static String message(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> ").append(other);
        }
        if (reason != null) {
            sb.append(": ").append(reason);
        }
        return sb.toString();
    }
}
