/*
 * Synchronizes a local recipe database with a remote sync service over HTTP. The pull methods for
 * categories, tags and recipes call requestModified for changes newer than a stored revision or
 * date. They parse the JSON with SyncJsonParser, then update matching local rows or pass new ones
 * to the p_2 helper; recipe pulls follow the response's next link one page at a time. The push
 * path starts in syncRecipesInBatches, which collects pending local recipes and sends them through
 * syncRecipeBatch in packets of 100. syncRecipeBatch uploads or clears images and extra media and
 * writes back the server ids and revisions it receives, and the set*ServerIds methods store server
 * ids returned for locally created rows. Every direct database write locks the object in db.d and
 * uses the writable database from db.c, and each method that builds its own p_2 calls q() on it
 * once its work is done.
 */
package fr.lornerix.sync;

import server.SyncClient;

import prefs.PreferenceUtils;

import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.SyncMarker;

import app.cookbook.fields.CustomFieldValue;

import files.CharTable;

import http.HttpHeader;

import text.UrlBuilder;

import app.ralranor.importer.AppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.google.common.reflect.p_2;

import fr.lornerix.utils.file.NoSDCardException;
import fr.lornerix.utils.http.HttpException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so state is shared through default SharedPreferences keys
 * and the local database rather than through instances.
 */
public final class SyncEngine extends base.SyncBase {
   /**
    * Pulls categories changed since the revision stored under sync_category_revision, which is 0
    * when it was never saved. Returns false when the response holds an error object or is empty,
    * and true once every received category is applied. Network and JSON failures propagate as the
    * declared exceptions.
    */
   public static boolean syncCategories(Context ctx, String auth) throws CookBookServerException, HttpException, IOException, JSONException {
      StringBuilder url = UrlBuilder.of("https://www.recipe-sync.example/api/categories/");
      long lastSyncRevision = PreferenceUtils.getDefaultPreferences(ctx).getLong("sync_category_revision", 0L);
      String syncResult = requestModified(lastSyncRevision, auth, url);
      // Error detection is a plain substring test: any response text containing the quoted key
      // error followed by a colon counts as a failure and is logged with the full body.
      if (syncResult.contains("\"error\":")) {
         AppUtils.logError(ctx, "Failed getting modified categories. " + syncResult);
         return false;
      } else if (syncResult.equals("")) {
         return false;
      } else {
         ShoppingItem[] categories = SyncJsonParser.parseCategories(syncResult);
         p_2 db = new p_2(ctx);
         Long[] receivedServerIds = new Long[categories.length];

         for (int i = 0; i < categories.length; i++) {
            ShoppingItem cat = categories[i];
            // The value from V is used below as the row _id: zero or above updates that row in
            // place, and a negative value instead passes the server's name, dates, id and revision
            // to r.
            long catId = db.V(cat);
            if (catId >= 0L) {
               ContentValues catValues = new ContentValues();
               catValues.put("name", cat.name);
               catValues.put("categoryorder", cat.order);
               // A modification date of zero or less is replaced with the current time, so an
               // updated row never keeps a non-positive date; for example, -1 becomes
               // System.currentTimeMillis().
               if (cat.modificationDate <= 0L) {
                  catValues.put("modificationDate", System.currentTimeMillis());
               } else {
                  catValues.put("modificationDate", cat.modificationDate);
               }

               catValues.put("revision", cat.revision);
               // Every direct write in this class locks the same db.d object, so these updates are
               // serialized with one another.
               synchronized((AppLocaleApplier) db.d) {
                  ((CookbookDatabaseHelper) db.c).getWritableDatabase().update("category", catValues, "_id=" + catId, null);
               }
            } else {
               db.r(cat.name, cat.creationDate, cat.modificationDate, cat.serverId, cat.revision);
            }

            receivedServerIds[i] = cat.serverId;
         }

         db.q();
         return true;
      }
   }

   /**
    * Pulls one page of recipes changed since date from url and applies each recipe's custom
    * fields, main image and extra media. It then follows the next link recursively with date 0.
    * The result is false for an error or empty page and otherwise comes from the last page, so a
    * failure on page three returns false although pages one and two were stored.
    */
   public static boolean syncRecipes(Context ctx, String auth, StringBuilder url, long date) throws CookBookServerException, HttpException, IOException, JSONException {
      String syncResult = requestModified(date, auth, url);
      if (syncResult.contains("\"error\":")) {
         AppUtils.logError(ctx, "Failed getting modified recipes. " + syncResult);
         return false;
      } else if (syncResult.equals("")) {
         return false;
      } else {
         RecipeData[] recipes = SyncJsonParser.parseRecipes(syncResult);
         p_2 db = new p_2(ctx);
         Long[] receivedServerIds = new Long[recipes.length];
         // Image markers are read from the array that toJsonArray takes out of the same response
         // body as the recipes, so both describe the same page.
         JSONArray images = SyncJsonParser.toJsonArray(syncResult);
         SyncMarker[] serverImages = new SyncMarker[images.length()];

         for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            serverImages[i] = SyncJsonParser.parseRecipeImage(image);
         }

         // Keys markers by their serverId, which is later looked up with each recipe's serverId;
         // if two markers share an id, the later one wins.
         HashMap<Long, SyncMarker> serverImageMap = new HashMap();

         for (int j = 0; j < serverImages.length; j++) {
            SyncMarker marker = serverImages[j];
            serverImageMap.put(marker.serverId, marker);
         }

         for (int i = 0; i < recipes.length; i++) {
            RecipeData recipe = recipes[i];
            // The id from V0 is written back into the recipe, and the custom field, image and
            // media steps all use it.
            long recipe_id = db.V0(recipe);
            recipe.recipeId = recipe_id;
            // Custom field values are replaced wholesale only when the recipe has the flag set:
            // all existing rows for the recipe are deleted, then one row is inserted per received
            // value. Without the flag, the existing local values stay.
            if (recipe.hasCustomFields) {
               synchronized((AppLocaleApplier) db.d) {
                  ((CookbookDatabaseHelper) db.c).getWritableDatabase().delete("recipecustomfieldvalue", "recipe=" + recipe.recipeId, null);
               }

               for (CustomFieldValue customField : recipe.customFieldValues) {
                  long customfield_serverid = customField.serverId;
                  String value = customField.value;
                  long customfield_id = db.X(customfield_serverid);
                  // Values whose server field id gives an X result of 0 or less are dropped.
                  // insertOrThrow throws SQLException on a failed insert rather than returning -1.
                  if (customfield_id > 0L) {
                     ContentValues values = new ContentValues();
                     values.put("value", value);
                     values.put("recipe", recipe.recipeId);
                     values.put("customfield", customfield_id);
                     synchronized((AppLocaleApplier) db.d) {
                        ((CookbookDatabaseHelper) db.c).getWritableDatabase().insertOrThrow("recipecustomfieldvalue", null, values);
                     }
                  }
               }
            }

            receivedServerIds[i] = recipe.serverId;
            SyncMarker img = serverImageMap.get(recipe.serverId);
            // Only a marker with a non-empty URL counts as a server image; otherwise C is called
            // for the recipe id with both flags false.
            if (img != null && img.serverImageUrl != null && !img.serverImageUrl.equals("")) {
               img.recipeId = recipe_id;
               SyncMarker imageInfo = db.o0(recipe_id);
               // With a local marker, g1 gets an empty path in three cases: the server size
               // differs, the server URL differs, or the stored file path is missing on disk. If
               // all three match, the local image is left alone; for example, local size 2048
               // against server 4096 takes the first branch.
               if (imageInfo != null) {
                  if (imageInfo.serverImageSize != img.serverImageSize) {
                     db.g1("", recipe_id);
                  } else if (imageInfo.serverImageUrl != null && !imageInfo.serverImageUrl.equals(img.serverImageUrl)) {
                     db.g1("", recipe_id);
                  } else {
                     String imagePath = db.z0(recipe_id);
                     if (imagePath != null && !imagePath.equals("")) {
                        File f = new File(imagePath);
                        if (!f.exists()) {
                           db.g1("", recipe_id);
                        }
                     }
                  }
               }

               db.f1(img);
            } else {
               db.C(recipe_id, false, false);
            }

            // When the server reports no media, every local media is passed to C. Otherwise the
            // local and server lists are matched by server id.
            if (recipe.mediaCount <= 0) {
               ArrayList<ExportJob> medias = db.A0(recipe.recipeId);

               for (ExportJob media : medias) {
                  db.C(media.id, false, false);
               }
            } else {
               ArrayList<ExportJob> serverOtherMedias = SyncClient.getRecipeMedias(auth, recipe);
               ArrayList<ExportJob> otherMedias = db.A0(recipe.recipeId);

               for (ExportJob media : otherMedias) {
                  // A local media survives only if its positive serverId also appears in the
                  // server list. Its server copy is found by linear search, order, URL, size and
                  // id are copied over, and imagePath is cleared when the size changed.
                  if (media.serverId > 0L && AppUtils.containsServerId(serverOtherMedias, media.serverId)) {
                     long serverId = media.serverId;
                     ExportJob media2 = null;

                     for (ExportJob m : serverOtherMedias) {
                        if (m.serverId == serverId) {
                           media2 = m;
                           break;
                        }
                     }

                     if (media.serverImageSize != media2.serverImageSize) {
                        media.imagePath = "";
                     }
                     media.order = media2.order;
                     media.serverImageUrl = media2.serverImageUrl;
                     media.serverImageSize = media2.serverImageSize;
                     media.serverId = media2.serverId;

                     db.e1(media);
                  } else {
                     db.C(media.id, false, false);
                  }
               }

               // Server media absent from the local list are tied to this recipe id and passed to
               // X0. The local list was read before the updates above, but those updates copy the
               // same server ids back, so the check still matches.
               for (ExportJob media : serverOtherMedias) {
                  media.recipeId = recipe.recipeId;
                  if (!AppUtils.containsServerId(otherMedias, media.serverId)) {
                     db.X0(media);
                  }
               }
            }

            // The stored value is one less than the recipe's revision, for example 57 stores 56.
            // It is rewritten and committed synchronously after each recipe, so it reflects the
            // last recipe processed.
            SharedPreferences prefs = ctx.getSharedPreferences(PreferenceUtils.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putLong("sync_revision", recipe.revision - 1L);
            prefsEditor.commit();
         }

         db.q();
         // The body is parsed again as an object to read next; a non-empty value reruns this
         // method on that URL with date 0, recursing once per page.
         JSONObject json3 = new JSONObject(syncResult);
         String nextUrl = SyncJsonParser.getStringOrEmpty("next", json3);
         return nextUrl != null && !"".equals(nextUrl)
                 ? syncRecipes(ctx, auth, new StringBuilder(nextUrl), 0L)
                 : true;
      }
   }

   /**
    * Pulls tags changed since sync_tag_revision, builds each tag from its JSON fields by hand,
    * then updates or creates local rows the way syncCategories does. Returns false for an error or
    * empty response.
    */
   public static boolean syncTags(Context ctx, String auth) throws CookBookServerException, HttpException, IOException, JSONException {
      StringBuilder url = UrlBuilder.of("https://www.recipe-sync.example/api/tags/");
      long lastSyncRevision = PreferenceUtils.getDefaultPreferences(ctx).getLong("sync_tag_revision", 0L);
      String syncResult = requestModified(lastSyncRevision, auth, url);
      if (syncResult.contains("\"error\":")) {
         AppUtils.logError(ctx, "Failed getting modified tags. " + syncResult);
         return false;
      } else if (syncResult.equals("")) {
         return false;
      } else {
         JSONArray array = SyncJsonParser.toJsonArray(syncResult);
         SerializableRecipeRecord[] tags = new SerializableRecipeRecord[array.length()];

         for (int i = 0; i < array.length(); i++) {
            String name = SyncJsonParser.getStringOrEmpty("name", array.getJSONObject(i));
            String creationDate = SyncJsonParser.getStringOrEmpty("creationDate", array.getJSONObject(i));
            String modificationDate = SyncJsonParser.getStringOrEmpty("modificationDate", array.getJSONObject(i));
            String rev = SyncJsonParser.getStringOrEmpty("revision", array.getJSONObject(i));
            String order = SyncJsonParser.getStringOrEmpty("tagorder", array.getJSONObject(i));
            String id = SyncJsonParser.getStringOrEmpty("id", array.getJSONObject(i));
            SerializableRecipeRecord tag = new SerializableRecipeRecord(name);
            tag.creationDate = SyncJsonParser.parseDate(creationDate);
            tag.modificationDate = SyncJsonParser.parseDate(modificationDate);
            // A revision or order that fails to parse is logged and left at the value the
            // constructor set; a blank value is skipped silently. IllegalArgumentException also
            // catches NumberFormatException, its subclass.
            if (rev != null && !"".equals(rev)) {
               try {
                  tag.revision = Long.parseLong(rev);
               } catch (IllegalArgumentException e) {
                  AppUtils.logException(null, "error parsing revision", e);
               }
            }

            if (order != null && !"".equals(order)) {
               try {
                  tag.order = Integer.parseInt(order);
               } catch (IllegalArgumentException e) {
                  AppUtils.logException(null, "error parsing revision", e);
               }
            }

            // The id is parsed without a catch, so a non-numeric id throws NumberFormatException
            // out of the method before any tag is written, since all parsing finishes before the
            // database is touched.
            if (id != null && !"".equals(id)) {
               tag.serverId = Long.parseLong(id);
            }

            tags[i] = tag;
         }

         p_2 db = new p_2(ctx);
         Long[] receivedTags = new Long[tags.length];

         for (int i = 0; i < tags.length; i++) {
            SerializableRecipeRecord tag = tags[i];
            long tagId = db.d0(tag);
            // Here only an id above zero from d0 counts as an existing row; zero or below creates
            // a new tag through y with the server's dates, id and revision.
            if (tagId > 0L) {
               ContentValues tagValues = new ContentValues();
               tagValues.put("name", tag.name);
               tagValues.put("tagorder", tag.order);
               if (tag.modificationDate <= 0L) {
                  tagValues.put("modificationDate", System.currentTimeMillis());
               } else {
                  tagValues.put("modificationDate", tag.modificationDate);
               }

               tagValues.put("revision", tag.revision);
               synchronized((AppLocaleApplier) db.d) {
                  ((CookbookDatabaseHelper) db.c).getWritableDatabase().update("tag", tagValues, "_id=" + tagId, null);
               }
            } else {
               db.y(tag.name, tag.creationDate, tag.modificationDate, tag.serverId, tag.revision);
            }

            receivedTags[i] = tag.serverId;
         }

         db.q();
         return true;
      }
   }

   /**
    * Downloads one extra media file named by its serverImageUrl under the media host and records
    * where it was saved. A blank URL or a null path from buildImagePath makes the method do
    * nothing.
    */
   public static void importAdditionalImage(ExportJob i, p_2 db, Context ctx) throws NoSDCardException, IOException {
      String imagePart = i.serverImageUrl;
      if (imagePart != null && !imagePart.equals("")) {
         String imageURL = "https://assets2.media-store.example/medias/" + imagePart;
         String fileName = imageURL;
         // The prefix guarantees a slash, so the name is always the text after the last one; for
         // example, a serverImageUrl of a/photo.png gives photo.png.
         if (imageURL.contains("/")) {
            fileName = imageURL.substring(imageURL.lastIndexOf("/") + 1);
         }

         String base = fileName;
         // The extension is stripped only when the dot is not the first character: photo.png gives
         // photo, while .png stays .png. The target path always gets a jpg extension.
         int dot = fileName.lastIndexOf(".");
         if (dot > 0) {
            base = fileName.substring(0, dot);
         }

         String imagePath = AppUtils.buildImagePath(ctx, base, "jpg");
         if (imagePath != null) {
            AppUtils.logInfo(ctx, "Downloading image " + imageURL);
            String saved = AppUtils.downloadFile(ctx, imageURL, imagePath);
            // A null result from downloadFile leaves imagePath unchanged and the media unsaved.
            // Both the URL and the target path are logged.
            if (saved != null) {
               i.imagePath = saved;
               db.e1(i);
            } else {
               AppUtils.logWarning(ctx, "importAdditionalImage save path is null . imageURL = " + imageURL);
               AppUtils.logWarning(ctx, "importAdditionalImage save path is null . imagePath = " + imagePath);
            }
         }
      }
   }

   /**
    * Downloads the recipe's main image when its metadata has a non-empty URL and names the local
    * file after the recipe name with a jpg extension. It passes the download result and the recipe
    * id to g1. Missing metadata, a blank URL or a null built path leave everything unchanged.
    */
   public static void downloadRecipeImage(RecipeData recipe, p_2 db, Context ctx) throws NoSDCardException, IOException {
      SyncMarker markerInfo = recipe.imageMetadata;
      if (markerInfo != null && markerInfo.serverImageUrl != null && !markerInfo.serverImageUrl.equals("")) {
         String imageURL = "https://assets2.media-store.example/medias/" + markerInfo.serverImageUrl;

         String imagePath;
         if (!imageURL.toLowerCase().endsWith("jpg") && !imageURL.toLowerCase().endsWith("jpeg")) {
            imagePath = AppUtils.buildImagePath(ctx, recipe.name, "jpg");
         } else {
            imagePath = AppUtils.buildImagePath(ctx, recipe.name, "jpg");
         }

         if (imagePath != null) {
            AppUtils.logInfo(ctx, "Downloading image " + imageURL);
            db.g1(AppUtils.downloadFile(ctx, imageURL, imagePath), recipe.recipeId);
         }
      }
   }

   /**
    * Stores server ids returned for categories created locally. Each pair with a positive server
    * id updates the category row whose _id is the pair's Android id. A null or non-positive server
    * id leaves the row as it is, but e0 is still called for every pair.
    */
   public static void setCategoryServerIds(Context ctx, String syncResult) throws CookBookServerException, JSONException {
      HashMap<Long, Object> categoryMap = new HashMap<>();
      SyncObjectIds[] properties = SyncJsonParser.parseSyncObjectIds(syncResult);
      p_2 db = new p_2(ctx);

      for (int i = 0; i < properties.length; i++) {
         Long serverId = properties[i].getServerId();
         Long androidId = properties[i].getAndroidId();
         if (serverId != null && serverId > 0L) {
            ContentValues values = new ContentValues();
            values.put("serverId", serverId);
            synchronized((AppLocaleApplier) db.d) {
               ((CookbookDatabaseHelper) db.c).getWritableDatabase().update("category", values, "_id=" + androidId, null);
            }
         }

         Object category = db.e0(androidId);
         categoryMap.put(androidId, category);
      }

      db.q();
   }

   /**
    * Does the same for the recipegroup table, with each pair also passed to u0 with true.
    */
   public static void setRecipeGroupServerIds(Context ctx, String syncResult) throws CookBookServerException, JSONException {
      HashMap<Long, Object> categoryMap = new HashMap<>();
      SyncObjectIds[] properties = SyncJsonParser.parseSyncObjectIds(syncResult);
      p_2 db = new p_2(ctx);

      for (int i = 0; i < properties.length; i++) {
         Long serverId = properties[i].getServerId();
         Long androidId = properties[i].getAndroidId();
         if (serverId != null && serverId > 0L) {
            ContentValues values = new ContentValues();
            values.put("serverId", serverId);
            synchronized((AppLocaleApplier) db.d) {
               ((CookbookDatabaseHelper) db.c).getWritableDatabase().update("recipegroup", values, "_id=" + androidId, null);
            }
         }

         Object category = db.u0(androidId, true);
         categoryMap.put(androidId, category);
      }

      db.q();
   }

   /**
    * Does the same for the tag table, with each pair also passed to J0.
    */
   public static void setTagServerIds(Context ctx, String syncResult) throws CookBookServerException, JSONException {
      HashMap<Long, Object> tagMap = new HashMap<>();
      SyncObjectIds[] properties = SyncJsonParser.parseSyncObjectIds(syncResult);
      p_2 db = new p_2(ctx);

      for (int i = 0; i < properties.length; i++) {
         Long serverId = properties[i].getServerId();
         Long androidId = properties[i].getAndroidId();
         if (serverId != null && serverId > 0L) {
            ContentValues values = new ContentValues();
            values.put("serverId", serverId);
            synchronized((AppLocaleApplier) db.d) {
               ((CookbookDatabaseHelper) db.c).getWritableDatabase().update("tag", values, "_id=" + androidId, null);
            }
         }

         Object tag = db.J0(androidId);
         tagMap.put(androidId, tag);
      }

      db.q();
   }

   /**
    * Pushes every local recipe whose revision is 0 or below or whose serverId is null or 0, in
    * packets of 100, and reports progress to uiHandler. A sync_date of 0 or absent becomes a null
    * Date. Returns the result of the last batch sent, and the loop stops after the first batch
    * that returns false.
    */
   public static boolean syncRecipesInBatches(Context ctx, String auth, long id, Handler uiHandler) throws CookBookServerException, HttpException, IOException, JSONException {
      SharedPreferences settings = PreferenceUtils.getDefaultPreferences(ctx);
      long sync_date_l = settings.getLong("sync_date", 0L);
      Date sync_date = null;
      if (sync_date_l > 0L) {
         sync_date = new Date(sync_date_l);
      }

      p_2 db = new p_2(ctx);
      ArrayList<RecipeData> noServerIdRecipes = new ArrayList<>();
      Cursor cursor;
      synchronized((AppLocaleApplier) db.d) {
         // The query runs under the lock, but the cursor is read and closed after it, in title
         // order.
         cursor = ((CookbookDatabaseHelper) db.c)
                 .getReadableDatabase()
                 .query("recipes", null, "revision<= 0 or serverId is null or serverId= 0", null, null, null, "title");
      }

      if (cursor != null && cursor.getCount() > 0) {
         cursor.moveToFirst();
         // t0 turns the current cursor row into a recipe; rows are collected in cursor order.
         RecipeData recipe = db.t0(cursor);
         long recipeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
         noServerIdRecipes.add(recipe);

         while (cursor.moveToNext()) {
            recipe = db.t0(cursor);
            recipeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            noServerIdRecipes.add(recipe);
         }
      }

      if (cursor != null) {
         cursor.close();
      }

      db.q();
      int nbPacket = noServerIdRecipes.size();
      // With nothing pending, one batch call still runs with the empty list, so the exchange with
      // sendRecipes happens anyway; its result is returned.
      if (nbPacket <= 0) {
         boolean result = syncRecipeBatch(ctx, auth, sync_date, id, noServerIdRecipes, uiHandler);
         AppUtils.logInfo(ctx, "No data to synchronize");
         return result;
      } else {
         // Progress spans 10 points split over the packets. For 250 recipes, nbRequests is 2 and
         // the step is 10/3, so after packets one, two and three newPercent is 3, 6 and 10.
         int nbRequests = nbPacket / 100;
         int nbrequest = 1;
         boolean result = true;
         double percentProgress = 10.0 / (nbRequests + 1);
         int i = 0;

         // send the recipes in packets of 100, reporting progress after each packet
         for (int nbOver100 = 0; result && nbOver100 < noServerIdRecipes.size(); nbOver100 += 100) {
            // subList is a view on the list, and the last packet is shorter; for 250 recipes it
            // covers 200 to 250.
            int to = Math.min(nbOver100 + 100, noServerIdRecipes.size());
            List<RecipeData> subList = noServerIdRecipes.subList(nbOver100, to);
            result = syncRecipeBatch(ctx, auth, sync_date, id, subList, uiHandler);
            int newPercent = (int)(nbrequest * percentProgress);
            // A message goes out only when the integer percentage rises. dispatchMessage runs the
            // handler on the calling thread rather than queueing the message.
            if (newPercent > i) {
               if (uiHandler != null) {
                  Message msg = uiHandler.obtainMessage();
                  Bundle b = new Bundle();
                  b.putString("progress_recipes", "images_sent");
                  b.putInt("images_progression", newPercent);
                  msg.setData(b);
                  uiHandler.dispatchMessage(msg);
               }

               i = newPercent;
            }

            nbrequest++;
         }

         return result;
      }
   }

   /**
    * Sends one packet of recipes with SyncClient.sendRecipes. For each recipe returned, it stores
    * the recipe through V0 and reconciles its local copy's main image and extra media with the
    * server, then writes back serverId and revision. Returns true whenever it finishes, including
    * when the server returns null.
    */
   public static boolean syncRecipeBatch(Context ctx, String auth, Date sync_date, long id, List<RecipeData> recipes, Handler uiHandler) throws CookBookServerException, HttpException, IOException, JSONException {
      RecipeData[] inRecipes;
      try {
         // sendImages is true when the package name contains pro or when AppUtils reports a
         // network. The device's ANDROID_ID goes with the packet.
         boolean isPro = SyncJsonParser.class.getPackage().getName().contains("pro");
         boolean sendImages = isPro || AppUtils.isNetworkAvailable(ctx);
         String android_id = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
         inRecipes = SyncClient.sendRecipes(auth, sync_date, id, recipes, android_id, sendImages);
      } catch (ResyncException e) {
         SharedPreferences settings = PreferenceUtils.getDefaultPreferences(ctx);
         SharedPreferences.Editor eSettings = settings.edit();
         eSettings.remove("sync_date_shoppinglist");
         eSettings.remove("sync_date");
         eSettings.remove("sync_date_category");
         eSettings.remove("sync_date_tag");
         eSettings.remove("sync_recipegroup_tag");
         eSettings.commit();
         return syncRecipesInBatches(ctx, auth, id, uiHandler);
      }

      p_2 db = new p_2(ctx);
      if (inRecipes != null) {
         for (RecipeData inRecipe : inRecipes) {
            // The server's id and revision are saved before revision is zeroed for V0. They are
            // written to the row at the end of this iteration.
            Long serverId = inRecipe.serverId;
            Long lastSync = inRecipe.revision;
            inRecipe.revision = 0L;
            long id2 = inRecipe.recipeId;
            db.V0(inRecipe);
            // The local copy is reloaded by the id the server returned. The server's mediaCount is
            // copied onto it so the media step below knows whether to fetch the server list.
            RecipeData localRecipe = db.s0(id2);
            if (localRecipe != null) {
               localRecipe.mediaCount = inRecipe.mediaCount;
            }

            if (localRecipe != null) {
               File uploadImage = AppUtils.getImageFile(ctx, localRecipe.imagePath);
               // The main image is checked only when the recipe has a server id and a non-empty
               // image path. If o0 returns a stored marker, nothing is uploaded.
               if (localRecipe.serverId > 0L && localRecipe.imagePath != null && !"".equals(localRecipe.imagePath)) {
                  boolean uploadImageToServer = false;
                  SyncMarker localMarker = db.o0(localRecipe.recipeId);
                  // Without a local marker, the server's image record is fetched. If the server
                  // has an image, the upload happens only when the local file's md5 differs from
                  // the server's ETag; if it has none, the local image is uploaded.
                  if (localMarker == null) {
                     HttpHeader auth2 = new HttpHeader("Authorization", "Token " + auth);
                     String webParams = AppUtils.sendRequest(
                             "https://www.recipe-sync.example/api/recipeimages/" + Long.toString(localRecipe.serverId) + "/",
                             "GET",
                             null,
                             auth2,
                             true,
                             0
                     );
                     SyncMarker iMetadata = null;
                     if (webParams != null && !"".equals(webParams)) {
                        iMetadata = SyncJsonParser.parseRecipeImage(new JSONObject(webParams));
                     }

                     if (iMetadata != null && iMetadata.serverImageUrl != null && !iMetadata.serverImageUrl.equals("")) {
                        try {
                           FileInputStream fis = new FileInputStream(uploadImage);
                           String localmd5 = CharTable.md5(fis);
                           fis.close();
                           String servermd5 = "";

                           try {
                              String url = iMetadata.serverImageUrl;
                              if (url != null && !url.equals("")) {
                                 if (!url.startsWith("http")) {
                                    if (url.startsWith("/")) {
                                       url = url.substring(1);
                                    }

                                    url = "https://assets2.media-store.example/medias/" + url;
                                 }
                              } else {
                                 url = "";
                              }

                              // the server's ETag holds the md5 of the stored image
                              URL u = new URL(AppUtils.serverUrl(url));
                              // Quotes around the ETag are stripped, so a quoted abc becomes abc.
                              // A missing header leaves servermd5 null and an exception leaves it
                              // empty; either way the comparison with the local md5 fails and the
                              // image is uploaded.
                              HttpURLConnection conn = (HttpURLConnection)u.openConnection();
                              servermd5 = conn.getHeaderField("ETag");
                              if (servermd5 == null) {
                                 servermd5 = null;
                              } else {
                                 servermd5 = servermd5.trim();
                                 if (servermd5.startsWith("\"")) {
                                    servermd5 = servermd5.substring(1);
                                 }

                                 if (servermd5.endsWith("\"")) {
                                    servermd5 = servermd5.substring(0, servermd5.length() - 1);
                                 }
                              }
                           } catch (Exception e) {
                              AppUtils.logException(ctx, "Error getting servermd5", e);
                           }

                           if (!localmd5.equals(servermd5)) {
                              uploadImageToServer = true;
                           }
                        } catch (Exception e) {
                           AppUtils.logException(ctx, "Error getting localmd5", e);
                           uploadImageToServer = false;
                        }
                     } else {
                        uploadImageToServer = true;
                     }
                  } else {
                     uploadImageToServer = false;
                  }

                  if (uploadImageToServer) {
                     String objectClass = "id";
                     long recipeServerId = localRecipe.serverId;
                     // The upload is a PUT to the recipe's image endpoint. The marker parsed from
                     // the response is tied to the local recipe id and stored with f1.
                     String uploadResponse = SyncClient.uploadImage(
                             recipeServerId,
                             uploadImage,
                             auth,
                             "https://www.recipe-sync.example/api/recipeimages/" + Long.toString(recipeServerId) + "/",
                             "PUT",
                             objectClass,
                             0
                     );
                     SyncMarker uImage = null;
                     if (uploadResponse != null && !"".equals(uploadResponse)) {
                        uImage = SyncJsonParser.parseRecipeImage(new JSONObject(uploadResponse));
                     }

                     if (uImage != null) {
                        uImage.recipeId = localRecipe.recipeId;
                        db.f1(uImage);
                     }
                  }
               } else if (localRecipe.serverId > 0L && "".equals(localRecipe.imagePath)) {
                  // the local image was removed: clear it on the server
                  String objectClass = "id";
                  // An empty image path with a server id clears the image on the server by sending
                  // the form body id=<serverId>&image= with an empty image field.
                  long recipeServerId = localRecipe.serverId;
                  String finalURL = "https://www.recipe-sync.example/api/recipeimages/" + Long.toString(recipeServerId) + "/";
                  HttpURLConnection conn = (HttpURLConnection)new URL(AppUtils.serverUrl(finalURL)).openConnection();
                  conn.setDoInput(true);
                  conn.setDoOutput(true);
                  conn.setUseCaches(false);
                  conn.setRequestMethod("PUT");
                  conn.setRequestProperty("Authorization", "Token " + auth);
                  conn.setRequestProperty("Accept", "application/json");
                  conn.setRequestProperty("Connection", "Keep-Alive");
                  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                  writer.write(objectClass + "=" + Long.toString(recipeServerId));
                  writer.write("&");
                  writer.write("image=");
                  writer.flush();
                  writer.close();
                  // A status of 400 or above makes getInputStream throw IOException out of the
                  // method, so only other codes besides 200 and 201 reach the log.
                  int statusCode = conn.getResponseCode();
                  InputStream responseIS = conn.getInputStream();
                  BufferedReader reader = new BufferedReader(new InputStreamReader(responseIS, "UTF-8"));
                  String data = "";
                  StringBuilder response = new StringBuilder();

                  while ((data = reader.readLine()) != null) {
                     response.append(data);
                  }

                  reader.close();
                  if (statusCode != 200 && statusCode != 201) {
                     AppUtils.logInfo(null, "sendImage : " + response.toString());
                  }
               }

               // Extra media are handled only for recipes with a server id. The server list is
               // fetched only when mediaCount is positive; otherwise it stays empty and every
               // local media is uploaded.
               if (localRecipe.serverId > 0L) {
                  List<ExportJob> serverOtherMedias = new ArrayList();
                  if (localRecipe.mediaCount > 0) {
                     serverOtherMedias = SyncClient.getRecipeMedias(auth, localRecipe);
                  }

                  for (ExportJob media : localRecipe.images) {
                     ExportJob m = null;
                     // A local media is uploaded when it has no server id or the server lacks it.
                     // When the server has it with a different size or URL, the server copy is
                     // deleted and the file is uploaded again; otherwise nothing is sent.
                     if (media.serverId <= 0L || !AppUtils.containsServerId(serverOtherMedias, media.serverId)) {
                        File imgFile = AppUtils.getImageFile(ctx, media.imagePath);
                        m = SyncClient.uploadMedia(localRecipe.serverId, imgFile, auth, media.description);
                     } else if (media.serverId > 0L && AppUtils.containsServerId(serverOtherMedias, media.serverId)) {
                        long serverId1 = media.serverId;
                        ExportJob media2 = null;

                        for (ExportJob m2 : serverOtherMedias) {
                           if (m2.serverId == serverId1) {
                              media2 = m2;
                              break;
                           }
                        }

                        if (media2.serverImageSize != media.serverImageSize) {
                           SyncClient.deleteMedia(auth, media2);
                           File imgFile = AppUtils.getImageFile(ctx, media.imagePath);
                           m = SyncClient.uploadMedia(localRecipe.serverId, imgFile, auth, media.description);
                        } else if (media2.serverImageUrl != null && !media2.serverImageUrl.equals(media.serverImageUrl)) {
                           SyncClient.deleteMedia(auth, media2);
                           File imgFile = AppUtils.getImageFile(ctx, media.imagePath);
                           m = SyncClient.uploadMedia(localRecipe.serverId, imgFile, auth, media.description);
                        }
                     }

                     // After a new upload, its size, URL and id are copied onto the local media
                     // and saved with e1.
                     if (m != null) {
                        media.serverImageSize = m.serverImageSize;
                        media.serverImageUrl = m.serverImageUrl;
                        media.serverId = m.serverId;
                        db.e1(media);
                     }
                  }

                  // Server media whose ids are absent from the local list are deleted on the
                  // server.
                  for (ExportJob media : serverOtherMedias) {
                     if (!AppUtils.containsServerId(localRecipe.images, media.serverId)) {
                        SyncClient.deleteMedia(auth, media);
                     }
                  }
               }
            }

            long oldId = inRecipe.recipeId;
            serverId = inRecipe.serverId;
            Long revision = lastSync;
            ContentValues values = new ContentValues();
            // A serverId of 0 or below is stored as NULL and a revision of 0 or below as 0; a
            // server revision of 12 stores 12.
            if (serverId <= 0L) {
               values.putNull("serverId");
            } else {
               values.put("serverId", serverId);
            }

            if (lastSync <= 0L) {
               values.put("revision", 0);
            } else {
               values.put("revision", revision);
            }

            synchronized((AppLocaleApplier) db.d) {
               SQLiteDatabase database = ((CookbookDatabaseHelper) db.c).getWritableDatabase();
               database.update("recipes", values, "_id=" + oldId, null);
               // Any other row with the same positive server id is deleted, so one row per server
               // id remains. Category and tag links that point at deleted recipes are then purged,
               // all under the lock.
               int podeleted = serverId > 0L ? database.delete("recipes", "serverId = " + serverId + " AND _id!=" + oldId, null) : 0;
               database.execSQL("delete from recipescategories where recipe not in (select _id from recipes)");
               database.execSQL("delete from recipestags where recipe not in (select _id from recipes)");
            }
         }
      }

      db.q();
      return true;
   }
}
