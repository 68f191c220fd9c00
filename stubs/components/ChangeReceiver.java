// Stands in for AppCompat's night-mode change receiver (a library internal): passes each broadcast to its owner.
package components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.recipe.reader.RecipeParser;

public final class ChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ChangeReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kind 16: the owner re-reads the state that the broadcast changed.
        ((RecipeParser) owner).reset();
    }
}
