/*
 * Keeps the device's shopping lists in step with a remote recipe service over HTTP, sending the
 * sync token in an Authorization header. The two pull methods read a stored date or revision from
 * default preferences, ask the server for changes since then, parse the JSON reply with
 * SyncJsonParser, and write to the shoppinglist table and its shoppinglistcompo item table. The
 * two push methods gather local rows, serialize them to a JSON array and POST them. After a
 * successful change push, applyServerIds writes the server ids from the reply back onto the local
 * rows. Each method opens its own database object, and direct writes through the writable database
 * run inside synchronized blocks. A reply containing "error": is logged and treated as failure,
 * and an empty reply means there is no data.
 */
package fr.lornerix.sync;

import prefs.PreferenceUtils;

import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.NameCountPair;
import app.cookbook.ui.RecipeRecord;

import base.SyncBase;

import text.UrlBuilder;

import app.ralranor.importer.AppUtils;

import http.HttpHeader;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.reflect.p_2;

import fr.lornerix.utils.http.HttpException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShoppingListSync extends SyncBase {
	/**
	 * Fetches the ids the server reports as deleted since the stored sync date and applies them
	 * locally. Returns false on an error reply or an empty reply, and true once the local change
	 * is made.
	 */
	public static boolean syncDeletedShoppingLists(Context context,
			String token) throws CookBookServerException, HttpException,
			IOException, JSONException {
		StringBuilder api = UrlBuilder.of(
				"https://www.recipes.example/api/deletedshoppinglists/");
		SharedPreferences preferences = PreferenceUtils.getDefaultPreferences(context);
		// Defaults to 0 when no date has been stored, so a first run passes 0 as the last update.
		long lastUpdate = preferences.getLong("sync_date_shoppinglist", 0L);
		String result = fetchDeleted(lastUpdate, token, api);
		// An error is recognised only by the literal substring "error": anywhere in the body;
		// nothing local is touched on that path.
		if (result.contains("\"error\":")) {
			AppUtils.logError(context, "Failed getting modified shopping lists. ".concat(result));
			return false;
		}
		if (!result.equals("")) {
			ArrayList<Long> androidIds = SyncJsonParser.parseIds(result);
			// Read from the named default preferences file in mode 0 (private). A missing key
			// counts as true, so the branch that also passes the child table is the default.
			boolean deleteRecipe = context.getSharedPreferences(
					PreferenceUtils.getDefaultPreferencesName(context), 0).getBoolean(
					"sync_auto_delete", true);
			p_2 db = new p_2(context);
			if (deleteRecipe) {
				// delete data
				ArrayList<String> childTableList = new ArrayList<String>();
				// Only this child table is passed, linked to the parent through its shoppingid
				// column.
				childTableList.add("shoppinglistcompo");
				db.B(androidIds, "shoppinglist", childTableList, "shoppingid");
			} else {
				db.M0("shoppinglist", androidIds);
			}
			db.q();
		} else {
			// no data
			return false;
		}

		return true;
	}


	/**
	 * 
	 * Synchronize the shopping lists from server.
	 * 
	 * @param context
	 * @param token
	 * @return
	 * @throws CookBookServerException
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static boolean syncShoppingLists(Context context, String token)
			throws CookBookServerException, HttpException, IOException,
			JSONException {
		StringBuilder api = UrlBuilder.of(
				"https://www.recipes.example/api/shoppinglists/");
		SharedPreferences preferences = PreferenceUtils.getDefaultPreferences(context);
		// Revision 0 is passed when none has been stored yet.
		long lastUpdate = preferences.getLong("sync_sl_revision", 0L);

		String result = requestModified(lastUpdate, token, api);
		if (result.contains("\"error\":")) {
			AppUtils.logError(context, "Failed getting modified shopping  lists. ".concat(result));
			return false;
		}
		if (!result.equals("")) {
			// convert json  into object
			JSONArray recipesJson = SyncJsonParser.toJsonArray(result);
			// Slot i holds the record built from JSON element i, and the loop fills every slot
			// before the database pass reads them.
			RecipeRecord[] recipes = new RecipeRecord[recipesJson.length()];
			SyncJsonParser.createDateFormat();
			for (int i = 0; i < recipesJson.length(); i++) {
				JSONObject jsonObj = recipesJson.getJSONObject(i);
				String name = SyncJsonParser.getStringOrEmpty("name", jsonObj);
				String comments = SyncJsonParser.getStringOrEmpty("comments",
						jsonObj);
				String creationDate = SyncJsonParser.getStringOrEmpty("creationDate",
						jsonObj);
				String modificationDate = SyncJsonParser.getStringOrEmpty(
						"modificationDate", jsonObj);
				String revision = SyncJsonParser.getStringOrEmpty("revision", jsonObj);


				String id = SyncJsonParser.getStringOrEmpty("id", jsonObj);

				ArrayList<NameCountPair> ingredients = new ArrayList<NameCountPair>();
				// isNull is true both for a missing key and for JSON null, and in either case the
				// list stays empty. Each element must have ingredientlabel and an int state, or
				// getString and getInt throw JSONException and the whole call aborts.
				if (!jsonObj.isNull("items")) {
					JSONArray ingredientsJson = jsonObj.getJSONArray("items");
					for (int j = 0; j < ingredientsJson.length(); j++) {
						JSONObject ingredientJsonObj = ingredientsJson
								.getJSONObject(j);
						String ingredientLabel = ingredientJsonObj
								.getString("ingredientlabel");
						int state = ingredientJsonObj.getInt("state");
						NameCountPair listItem = new NameCountPair();
						listItem.label = ingredientLabel;
						// The item's state number is kept in count; pushShoppingLists sends that
						// same count back as state.
						listItem.count = state;
						ingredients.add(listItem);
					}

				}

				RecipeRecord recipe = new RecipeRecord(name);
				recipe.comments = comments;
				recipe.creationDate = SyncJsonParser.parseDate(creationDate);
				recipe.modificationDate = SyncJsonParser.parseDate(modificationDate);
				// A non-numeric revision, for example "abc", makes Long.parseLong throw
				// NumberFormatException, a subclass of IllegalArgumentException. It is logged and
				// the record keeps the revision it was constructed with.
				try {
					recipe.revision = Long.parseLong(revision);
				} catch (IllegalArgumentException e) {
					AppUtils.logException(null, "error parsing revision", e);
				}

				// The server id is set only for a non-null, non-empty id string.
				if (id != null && !"".equals(id)) {
					recipe.serverId=Long.parseLong(id);
				}
				
				recipe.items = ingredients;

				recipes[i] = recipe;
			}

			// insert or update into the Db
			p_2 db = new p_2(context);
			Long[] serverIds = new Long[recipes.length];
			for (int i = 0; i < recipes.length; i++) {
				RecipeRecord recipe = recipes[i];
				long recipesId;

				// A positive result is used below as the _id of an existing local list. Zero or a
				// negative value sends the record to the insert branch instead.
				long plannedDayAndroidId = db.c0(recipe);
				if (plannedDayAndroidId > 0) {
					ContentValues cv = new ContentValues();
					cv.put("name", recipe.name);
					cv.put("comments", recipe.comments);
					// A modification date of 0 or less, for example 0L, is replaced by the current
					// time, so the updated row never stores a non-positive date.
					if (recipe.modificationDate <= 0L) {
						cv.put("modificationDate", System.currentTimeMillis());
					} else {
						cv.put("modificationDate", recipe.modificationDate);
					}
					cv.put("revision", recipe.revision);
					SQLiteDatabase database;
					// The header update and the removal of all of that list's old
					// shoppinglistcompo rows happen in one synchronized block. The items inserted
					// below therefore replace the previous ones rather than adding to them.
					synchronized (db.d) {
						database = ((CookbookDatabaseHelper) db.c).getWritableDatabase();
						database.update("shoppinglist", cv, "_id="
								+ plannedDayAndroidId, null);
						//  delete older
						database.delete("shoppinglistcompo", "shoppingid="
								+ plannedDayAndroidId, null);
					}
					
					recipesId = plannedDayAndroidId;
				} else {
					// The returned value becomes the parent id for the items inserted below.
					recipesId = db.x(recipe.name,
							recipe.comments,
							recipe.creationDate,
							recipe.modificationDate,
							recipe.serverId, recipe.revision);
				}
				List<NameCountPair> tags = recipe.items;
				// On the update path the old items were already removed, so a null or empty item
				// list leaves the list with no items.
				if (tags != null && tags.size() > 0) {
					for (NameCountPair tag:tags) {
						//  set the quantity to -1 
						db.o(recipesId, tag.label, -1L, 1, tag.count, false, false);
					}
				}
				serverIds[i] = recipe.serverId;
			}
			db.q();
		} else {
			// no data
			return false;
		}

		return true;
	}

	/**
	 * 
	 * Take a data and set the server id in the android database.
	 * 
	 * @param context
	 * @param jsonResponse
	 * @throws CookBookServerException
	 * @throws JSONException
	 */
	public static void applyServerIds(Context context, String jsonResponse)
			throws CookBookServerException, JSONException {
		HashMap<Long, Object> conflictIds = new HashMap<Long, Object>();
		// Each parsed entry pairs a local android id with the id the server assigned.
		SyncObjectIds[] IdList = SyncJsonParser
				.parseSyncObjectIds(jsonResponse);
		p_2 db = new p_2(context);
		for (int i = 0; i < IdList.length; i++) {
			Long serverId = IdList[i].getServerId();
			Long androidId = IdList[i].getAndroidId();
			// Entries whose server id is null or 0 or less are not written. Such rows still match
			// the serverId part of pushShoppingLists' selection.
			if (serverId != null && serverId > 0) {
				long localId = androidId;
				ContentValues values = new ContentValues();
				values.put("serverId", serverId);
				synchronized (db.d) {
				SQLiteDatabase database = ((CookbookDatabaseHelper) db.c).getWritableDatabase();
				// The row is found by the android id the server echoes back, which
				// pushShoppingLists sent as androidId.
				database.update("shoppinglist", values, "_id=" + localId,
						null);

				}
			}
			conflictIds.put(androidId,
					db.H0(androidId));
		}
		db.q();
		

	}

	/**
	 * 
	 * Delete on the server the shopping lists installed locally and after then delete on mobile device all shopping lists.
	 * 
	 * @param context
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static boolean pushDeletedShoppingLists(Context context,
			String token) throws HttpException, IOException, JSONException {
		// hasError becomes true only when there is nothing to send. Tracing the returns: an empty
		// local set returns true, an error reply or an empty reply after a send returns false, and
		// a non-empty reply returns true.
		boolean hasError = false;
		p_2 db = new p_2(context);
		// Keys are sent as id and values as name in each JSON object.
		HashMap<Long, String> data = db.k0("shoppinglist");
		db.q();
		
		String jsonBody = "";

		if (data.size() == 0) {
			hasError = true;
		} else {
			JSONArray rootObj = new JSONArray();
			Set<Long> serverIds = data.keySet();
			Iterator<Long> itKeys = serverIds.iterator();
			while (itKeys.hasNext()) {
				Long id = itKeys.next();
				String name = data.get(id);
				JSONObject jsonObject = new JSONObject();

				jsonObject.put("name", name);
				jsonObject.put("id", id);
				rootObj.put(jsonObject);
			}

			jsonBody = rootObj.toString();
		}
		String jsonResponse = "";

		// jsonBody is empty only when the map was empty, so this branch matches the one above.
		if (jsonBody == null || "".equals(jsonBody)) {
			AppUtils.logInfo(context, "No data to delete");
			hasError = true;
		} else {
			jsonResponse = AppUtils.sendRequest(
					"https://www.recipes.example/api/shoppinglists_delete/", "POST", jsonBody, new HttpHeader(
					"Authorization", "Token ".concat(token)), true, 0);
		}

		if (jsonResponse.contains("\"error\":")) {
			AppUtils.logError(context, "Failed delete data. ".concat(jsonResponse));
			return hasError;
		} else {
			// Any non-empty reply without "error": counts as success. A fresh database object is
			// opened for the table-wide call on shoppinglist.
			if (!jsonResponse.equals("")) {
				db = new p_2(context);
				db.S0("shoppinglist");
				db.q();
			} else {
				// no data
				return hasError;
			}
		}

		return true;
	}

	/**
	 * 
	 * Send to the server all not synchronized shopping lists.
	 * 
	 * @param context
	 * @param token
	 * @return
	 * @throws CookBookServerException
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static boolean pushShoppingLists(Context context, String token)
			throws CookBookServerException, HttpException, IOException,
			JSONException {
		boolean hasError = false;
		PreferenceUtils.getDefaultPreferences(context);

		// Get data from local database
		p_2 db = new p_2(context);
		Cursor cursor;
		HashMap<Long, RecipeRecord> data = new HashMap<Long, RecipeRecord>();
		SQLiteDatabase database;

		// Selects rows that have a revision of 0 or less, or have no server id, sorted by name.
		synchronized (db.d){
			database = ((CookbookDatabaseHelper) db.c).getReadableDatabase();
			
			cursor = database.query("shoppinglist", null,
					"revision<=0 or serverId is null or serverId=0", null, null, null, "name");
		}
		// Rows are keyed by their local _id. The cursor is closed whether or not it had rows,
		// before any network work begins.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			RecipeRecord rec = db.I0(cursor);
			data.put(
					cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
					rec);
			while (cursor.moveToNext()) {
				rec = db.I0(cursor);
				data.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), rec);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		db.q();

		String jsonBody = "";

		// Serialize data to send to server
		if (data.size() == 0) {
			hasError = true;
		} else {
			JSONArray rootObj = new JSONArray();
			DateFormat dateFormat = SyncJsonParser.createDateFormat();
			Set<Long> serverIds = data.keySet();
			Iterator<Long> itKeys = serverIds.iterator();
			while (itKeys.hasNext()) {
				Long key = itKeys.next();
				RecipeRecord recipe = data.get(key);
				// Only a positive serverId is sent as id. androidId always carries the local _id,
				// so applyServerIds can map the reply back to the row.
				Long serverId = recipe.serverId;
				JSONObject jsonRecipeObj = new JSONObject();

				jsonRecipeObj.put("name", recipe.name);
				jsonRecipeObj.put("comments", recipe.comments);
				// Epoch-millisecond dates are rendered with the DateFormat from
				// SyncJsonParser.createDateFormat; a stored 0 is sent as the epoch instant.
				jsonRecipeObj.put("creationDate", dateFormat.format(new Date(
						recipe.creationDate)));
				jsonRecipeObj.put("modificationDate", dateFormat.format(new Date(
						recipe.modificationDate)));

				if (serverId > 0) {
					jsonRecipeObj.put("id", serverId);
				}
				jsonRecipeObj.put("androidId", key);

				List<NameCountPair> tagsList = recipe.items;

				// items is always included, as an empty array when the record has no item list.
				JSONArray jsonArrayObj = new JSONArray();
				if (tagsList != null) {
					Iterator<NameCountPair> itresults = tagsList.iterator();
					while (itresults.hasNext()) {
						JSONObject jsonTagObj = new JSONObject();

						NameCountPair recipeCategory = itresults.next();
						jsonTagObj.put("ingredientlabel", recipeCategory.label);
						jsonTagObj.put("state", recipeCategory.count);
						jsonArrayObj.put(jsonTagObj);
					}
				}
				jsonRecipeObj.put("items", jsonArrayObj);
				rootObj.put(jsonRecipeObj);
			}
			jsonBody = rootObj.toString();
		}

		String jsonResponse = "";

		if (jsonBody == null || "".equals(jsonBody)) {
			AppUtils.logInfo(context, "No data to synchronize");
			hasError = true;
		} else {
			jsonResponse = AppUtils.sendRequest(
					"https://www.recipes.example/api/shoppinglists_patch/", "POST", jsonBody, new HttpHeader(
					"Authorization", "Token ".concat(token)), true, 0);
		}

		if (jsonResponse.contains("\"error\":")) {
			AppUtils.logError(context, "Failed synchronize data. ".concat(jsonResponse));
			return hasError;
		} else {
			// A non-empty, non-error reply goes to applyServerIds. The rows it updates with a
			// positive server id then no longer match the serverId part of the selection above.
			if (!jsonResponse.equals("")) {
				applyServerIds(context, jsonResponse);
			} else {
				// no data
				return hasError;
			}
		}

		return true;
	}

}
