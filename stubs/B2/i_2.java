// Stands in for the Facebook SDK's file-download callback under its shrunk name (no Facebook server here).
package B2;

import java.io.File;

public interface i_2 {
    void c(File file);
}
