// Stand-in for the Wear Tiles library's tile service base (not served; no tile host here binds it).
package tiles;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class SaveRecipeTask extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
