/*
 * Runs one of two background jobs, picked by which constructor built it; the caller must start()
 * the thread. Built from a RecipeView, it deletes the image file at the view's newImagePath and
 * only then sends an empty-Bundle message to the view's pagerListener handler, so the handler
 * hears of the deletion after it is done. Built from any other Context, it reads the sync_token
 * preference and, when present, fetches server limits and then remaining credits.
 */
package app.cookbook.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ralranor.importer.AppUtils;

import fr.lornerix.activity.RecipeView;
import fr.lornerix.sync.CookBookSyncManager;

import prefs.PreferenceUtils;

public final class BackgroundTask extends Thread
{
    public final int mode;
    public final Context context;

    public BackgroundTask(RecipeView recipeView)
    {
        super();
        mode = 0;
        context = recipeView;
    }

    public BackgroundTask(Context context)
    {
        super();
        mode = 1;
        this.context = context;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                RecipeView recipeView= (RecipeView)context;
                AppUtils.deleteImageFile(recipeView.newImagePath);
                Handler handler = recipeView.pagerListener;
                Message msg = handler.obtainMessage();
                msg.setData(new Bundle());
                handler.sendMessage(msg);
                break;
            }
            default:
            {
                Context context1 = context;
                // A null context gives a null token, and an empty token is treated the same, so
                // neither triggers the fetches.
                String s = (context1!= null) ? context1.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(context1), 0).getString("sync_token", null) : null;
                if (s != null && !"".equalsIgnoreCase(s))
                {
                    CookBookSyncManager.getInstance();
                    CookBookSyncManager.fetchServerLimits(context1);
                    CookBookSyncManager.getInstance();
                    CookBookSyncManager.fetchRemainingCredits(context1);
                }
                break;
            }
        }
    }
}
