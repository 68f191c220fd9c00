package server;

import app.cookbook.fields.CustomFieldValue;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.CookBookServerException;
import fr.lornerix.sync.ResyncException;
import fr.lornerix.sync.SyncJsonParser;
import fr.lornerix.utils.http.HttpException;

import http.HttpHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sync server calls that carry recipes and images: the recipe upload, the main image upload
 * and the additional images ("medias") of a recipe.
 */
public final class SyncClient {
    private static final String API = "https://www.recipe-sync.example/api/";

    private SyncClient() {
    }

    /**
     * Uploads recipes and returns them as the server stored them (server id, revision, the local id
     * sent as androidId, additional image count). A 409 answer means the server does not know the
     * last sync date the device sent: ResyncException, so the caller forgets its dates and resends.
     */
    public static RecipeData[] sendRecipes(String token, Date lastSyncDate, long currentSyncDate, List<RecipeData> recipes,
                                           String deviceId, boolean sendImages) throws CookBookServerException, HttpException, IOException, JSONException {
        DateFormat dateFormat = SyncJsonParser.createDateFormat();
        JSONObject body = new JSONObject();
        if (lastSyncDate != null) {
            body.put("lastSyncDate", dateFormat.format(lastSyncDate));
        }
        body.put("currentSyncDate", dateFormat.format(new Date(currentSyncDate)));
        body.put("deviceId", deviceId);
        body.put("sendImages", sendImages);
        JSONArray rows = new JSONArray();
        for (RecipeData recipe : recipes) {
            rows.put(toJson(recipe, dateFormat));
        }
        body.put("recipes", rows);
        try {
            String answer = AppUtils.request(API + "recipes_patch/", "POST", body.toString(), auth(token), true, 0);
            return SyncJsonParser.parseRecipes(answer);
        } catch (HttpException e) {
            if (e.statusCode == 409) {
                throw new ResyncException();
            }
            throw e;
        }
    }

    /** The additional images the server holds for the recipe (its server id). */
    public static ArrayList<ExportJob> getRecipeMedias(String token, RecipeData recipe) throws HttpException, IOException, JSONException {
        return SyncJsonParser.parseImages(AppUtils.request(API + "recipes/" + recipe.serverId + "/medias/", "GET", null, auth(token), true, 0));
    }

    /** Uploads one additional image of a recipe; returns it as the server stored it. */
    public static ExportJob uploadMedia(long recipeServerId, File image, String token, String description) throws HttpException, IOException, JSONException {
        String answer = upload(API + "recipes/" + recipeServerId + "/medias/", "POST", token, "description", description, image, 0);
        return SyncJsonParser.parseImage(new JSONObject(answer));
    }

    public static void deleteMedia(String token, ExportJob media) throws HttpException, IOException {
        AppUtils.request(API + "medias/" + media.serverId + "/", "DELETE", null, auth(token), true, 0);
    }

    /**
     * Sends the recipe's main image as a multipart form: the id field (named idField) and the
     * file under "image". Returns the server's answer (the image's JSON).
     */
    public static String uploadImage(long id, File image, String token, String url, String method, String idField, int timeout)
            throws HttpException, IOException {
        return upload(url, method, token, idField, Long.toString(id), image, timeout);
    }

    private static JSONObject toJson(RecipeData recipe, DateFormat dateFormat) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("title", recipe.name);
        row.put("prepTime", recipe.prepTime);
        row.put("cookTime", recipe.cookTime);
        row.put("totalTime", recipe.totalTime);
        row.put("quantity", recipe.quantity);
        row.put("ingredients", recipe.ingredients);
        row.put("recipe", recipe.directions);
        row.put("url", recipe.url);
        row.put("imageUrl", recipe.imageUrl);
        row.put("nutrition", recipe.nutrition);
        row.put("comments", recipe.comments);
        row.put("video", recipe.videoUrl);
        row.put("lang", recipe.lang);
        row.put("rating", recipe.rating);
        row.put("description", recipe.description);
        row.put("source", recipe.source);
        row.put("creationDate", dateFormat.format(new Date(recipe.creationDate)));
        row.put("modificationDate", dateFormat.format(new Date(recipe.modificationDate)));
        if (recipe.serverId > 0L) {
            row.put("id", recipe.serverId);
        }
        row.put("androidId", recipe.recipeId);
        JSONArray categories = new JSONArray();
        if (recipe.categories != null) {
            for (ShoppingItem category : recipe.categories) {
                categories.put(category.name);
            }
        }
        row.put("categories", categories);
        JSONArray tags = new JSONArray();
        if (recipe.tags != null) {
            for (SerializableRecipeRecord tag : recipe.tags) {
                tags.put(tag.name);
            }
        }
        row.put("tags", tags);
        row.put("customfields", recipe.hasCustomFields);
        JSONArray values = new JSONArray();
        if (recipe.customFieldValues != null) {
            for (CustomFieldValue value : recipe.customFieldValues) {
                values.put(new JSONObject().put("field", Long.toString(value.serverId)).put("value", value.value));
            }
        }
        row.put("customfieldsvalues", values);
        return row;
    }

    private static HttpHeader auth(String token) {
        return new HttpHeader("Authorization", "Token " + token);
    }

    private static String upload(String url, String method, String token, String field, String value, File image, int timeout)
            throws HttpException, IOException {
        String boundary = "----sync" + System.nanoTime();
        HttpURLConnection conn = AppUtils.openConnection(method, timeout, url, null, true, auth(token));
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"\r\n\r\n"
                        + (value == null ? "" : value) + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + image.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(image)) {
                    copy(in, out);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream body = in) {
                    copy(body, answer);
                }
            }
            if (status < 200 || status > 299) {
                throw new HttpException(status, answer.toString("UTF-8"));
            }
            return answer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }
}
