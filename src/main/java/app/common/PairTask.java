package app.common;

import android.content.Intent;

import app.dispatch2.MessageDispatcher;

import fr.lornerix.RecipeImportShared;

/**
 * Two values kept together; as a Runnable, kind 15 starts the Intent in second from the shared
 * recipe import screen behind the handler in first, and closes that screen.
 */
public final class PairTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTask(Object first, Object second) {
        this(0, first, second);
    }

    public PairTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        RecipeImportShared activity = (RecipeImportShared) ((MessageDispatcher) first).owner;
        activity.startActivity((Intent) second);
        activity.finish();
    }
}
