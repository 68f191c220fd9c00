// Stands in for Firebase Crashlytics' report with its session id under its shrunk name (b = session id, c = report file).
package D5;

import java.io.File;

public class a_2 {
    public final String b;
    public final File c;

    public a_2(String sessionId, File reportFile) {
        this.b = sessionId;
        this.c = reportFile;
    }
}
