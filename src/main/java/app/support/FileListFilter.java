/*
 * Single-method predicate that decides whether a whole list of files is accepted, instead of
 * judging each file.
 */
package app.support;

import java.io.File;
import java.util.List;

public interface FileListFilter {
    boolean accept(List<File> list);
}
