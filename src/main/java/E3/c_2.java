package E3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.WebViewHandler;
import app.recipe.ui.WebViewFragment;

import com.google.common.reflect.p_2;

import fr.lornerix.activity.RecipeView;

/**
 * Kind 6: a recipe link of the web pages (WebViewHandler kind 2). The local recipe with that
 * server id is looked up off the main thread; then, on the main thread, it is opened in RecipeView,
 * or the link in a browser when it is not stored here, and the web container is hidden again.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final String url;
    public final WebViewHandler owner;
    public final Handler handler;
    public final Long serverId;

    public c_2(int kind, String url, WebViewHandler owner, Handler handler, Long serverId) {
        this.kind = kind;
        this.url = url;
        this.owner = owner;
        this.handler = handler;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        final WebViewFragment fragment = (WebViewFragment) owner.target;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        p_2 db = new p_2(activity);
        final RecipeData recipe = db.B0(serverId);
        db.q();
        handler.post(() -> {
            Activity host = fragment.getActivity();
            if (host == null) {
                return;
            }
            if (recipe != null) {
                Intent intent = new Intent(host, RecipeView.class);
                intent.putExtra("_id", recipe.recipeId);
                host.startActivity(intent);
            } else {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            fragment.cancelled = false;
            if (fragment.webContainer != null) {
                fragment.webContainer.setVisibility(View.GONE);
            }
        });
    }
}
