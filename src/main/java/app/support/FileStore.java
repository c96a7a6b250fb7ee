/*
 * Contract for a store of files that can be counted, indexed, listed, added to, written, pruned
 * and cleared; adding a file and writing bytes may fail with IOException.
 */
package app.support;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStore {

    int getCount();
    List<File> getFilesAt(int index);
    void addFile(String fileName) throws IOException;
    void removeFiles(List<File> files);
    void writeBytes(byte[] bytes) throws IOException;
    boolean isInRange(int low, int high);
    boolean isEmpty();
    List<File> listFiles();
    void clear();
}
