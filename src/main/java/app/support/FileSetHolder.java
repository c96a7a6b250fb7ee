/*
 * Holder for a sorted set of files; the field starts as null.
 */
package app.support;

import java.io.File;
import java.util.TreeSet;

public class FileSetHolder {
    public TreeSet<File> files;
}
