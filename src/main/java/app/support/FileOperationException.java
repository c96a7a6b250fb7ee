package app.support;

import java.io.File;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileOperationException extends FileException {
   public FileOperationException(File file, File stylesheetFile, String charSetName) {
      super(file, stylesheetFile, charSetName);
   }

   // Bits 2 and 4 of the mask select the defaults for the optional arguments.
   public FileOperationException(File file, File stylesheetFile, String charSetName, int mask, DefaultConstructorMarker marker) {
      // For example, mask 6 drops both stylesheetFile and charSetName, and mask 2 keeps
      // charSetName. Other bits are ignored.
      this(file, (mask & 2) != 0 ? null : stylesheetFile, (mask & 4) != 0 ? null : charSetName);
   }
}
