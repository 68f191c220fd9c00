package remote;

import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.SyncJsonParser;
import fr.lornerix.utils.http.HttpException;

import http.HttpHeader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/** Lists the additional images of a friend's recipe (by its server id) for the friends' screens. */
public final class FriendImageLoader {
    private FriendImageLoader() {
    }

    public static ArrayList<ExportJob> loadTagImages(String token, RecipeData recipe) throws HttpException, IOException, JSONException {
        String answer = AppUtils.request("https://www.recipecloud.example/api/friends/recipes/" + recipe.serverId + "/medias/",
                "GET", null, new HttpHeader("Authorization", "Token " + token), true, 60000);
        return SyncJsonParser.parseImages(answer);
    }
}
