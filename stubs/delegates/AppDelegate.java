// Stands in for AppCompat's delegate (a library internal): the context it registers receivers on.
package delegates;

import android.content.Context;

public class AppDelegate {
    public Context context;
}
