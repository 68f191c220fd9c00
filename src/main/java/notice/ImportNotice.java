package notice;

import android.content.Context;
import android.widget.Toast;

import fr.lornerix.R;

/**
 * Tells the user, on the UI thread, that the page at url was not a supported recipe page and was
 * read by the generic reader, so the imported recipe should be checked.
 */
public final class ImportNotice implements Runnable {

    public final String url;
    public final Context context;

    public ImportNotice(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, context.getString(R.string.import_generic_notice, url), Toast.LENGTH_LONG).show();
    }
}
