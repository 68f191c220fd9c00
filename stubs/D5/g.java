// Stands in for the Facebook SDK's instrument report file filters under their shrunk name (kind 4 crash-shield reports, 7 error reports).
package D5;

import java.io.File;
import java.io.FilenameFilter;

public class g implements FilenameFilter {
    public final int kind;

    public g(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        String prefix = kind == 4 ? "shield_log_" : "error_log_";
        return name.matches("^" + prefix + "[0-9]+.json$");
    }
}
