/*
 * Turns JSON responses from the sync server into the app's model objects: recipes, categories,
 * custom field definitions and values, images, ids, and account and subscription details. The list
 * parsers pass the raw text through toJsonArray, which accepts a bare array or a "results" wrapper
 * and turns a detail-only object into CookBookServerException, then map each element. Field reads
 * go through getStringOrEmpty and getIntOrZero, so missing or null keys become "" or 0. Timestamps
 * go through parseDate, which returns epoch milliseconds. Every method is static and keeps no
 * state, and each date parse builds its own SimpleDateFormat.
 */
package fr.lornerix.sync;

import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.SyncMarker;
import com.google.gson.Gson;
import app.ralranor.importer.AppUtils;

import cloud.AccountInfo;
import app.cookbook.fields.CustomField;
import app.cookbook.fields.CustomFieldValue;
import model.FriendEntry;

import android.os.Build;

import fr.lornerix.model.Payment;
import fr.lornerix.model.SubscriptionDetails;

import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncJsonParser {

	// Tries the ISO formats with offset first; falls back to the current time when no format matches.
	public static long parseDate(String str) {
		// Stays 0 unless a format matches; zero then triggers the current-time fallback below.
		long ret = 0;
		SimpleDateFormat dateFormat = createDateFormat();

		// The XXX offset pattern (e.g. +02:00 or Z) is only supported by SimpleDateFormat from API
		// 24, so older devices try only the literal-Z format.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX");
				df.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
				// SimpleDateFormat reads S digits as a count of milliseconds, so six fractional
				// digits would add 123456 ms; the regex trims them to three, e.g.
				// "2021-03-04T05:06:07.123456+00:00" becomes "2021-03-04T05:06:07.123+00:00" and
				// parses with 123 ms.
				ret = df.parse(str.replaceFirst("(\\.\\d{3})\\d+", "$1")).getTime();
			} catch (ParseException e) {
				try {
					// Second try, without fractional seconds: "2021-03-04T05:06:07+02:00" yields
					// 03:06:07 UTC.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
					df.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
					ret = df.parse(str).getTime();
				} catch (ParseException e1) {
					try {
						// Last try, with the literal-Z pattern from createDateFormat:
						// "2021-03-04T05:06:07Z" is read as UTC.
						ret = dateFormat.parse(str).getTime();
					} catch (ParseException e2) {
						AppUtils.logError(null, "error parsing creation date", e2);
					}
				}
			}
		} else {
			try {
				ret = dateFormat.parse(str).getTime();
			} catch (ParseException e) {
				AppUtils.logError(null, "error parsing creation date", e);
			}
		}
		// An empty or unparseable string, such as a missing creationDate read as "", ends here
		// with the current time, so callers never get 0.
		if (ret == 0) {
			ret = System.currentTimeMillis();
		}
		return ret;
	}

	/**
	 * Missing keys and JSON null both give "". org.json's getString coerces other values, so a
	 * numeric id 42 comes back as "42", and the id fields below can be read as strings and then
	 * parsed with Long.parseLong.
	 */
	public static String getStringOrEmpty(String key, JSONObject jo) throws JSONException {
		String ret = "";
		if (!jo.isNull(key)) {
			ret = jo.getString(key);
		}
		return ret;
	}

	/**
	 * Missing or null keys give 0; getInt also accepts numeric strings such as "7" but throws
	 * JSONException for non-numeric text.
	 */
	public static int getIntOrZero(String key, JSONObject jo) throws JSONException {
		int ret = 0;
		if (!jo.isNull(key)) {
			ret =  jo.getInt(key);
		}
		return ret;
	}

	public static SimpleDateFormat createDateFormat() {
		// The quoted 'Z' is matched as a literal letter, not as an offset, and the GMT zone makes
		// the wall time count as UTC; each call returns a new instance.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
		return dateFormat;
	}

	// Accepts a bare array or an object wrapping it in "results"; a "detail" message is reported as a server error.
	public static JSONArray toJsonArray(String str) throws JSONException, CookBookServerException {
		JSONArray ja;
		try {
			// A bare array such as "[{...}]" is returned as parsed.
			ja = new JSONArray(str);
		} catch (JSONException e) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(str);
			} catch (Exception e2) {
			}
			// Text that is neither an array nor an object rethrows the array parse error.
			if (jo == null) {
				throw e;
			}
	        // Paginated form {"results":[...]}; optJSONArray yields null if results does not hold
	        // an array.
	        if (jo.has("results")) {
	        	ja = jo.optJSONArray("results");
	        } else {
	        	String error = "";
	    		try {
	    			error = getStringOrEmpty("detail", jo);
	    		} catch (Exception e2) {
	    			// ignore
	    		}
	    		// An object with neither results nor a non-empty detail, e.g. {}, rethrows the
	    		// original error, while {"detail":"Not found."} becomes a CookBookServerException
	    		// with that message.
	    		if (error == null || "".equals(error)) {
	    			throw e;
	    		}
	    		throw new CookBookServerException(error);
	        }
		}
		return ja;
	}

	/**
	 * Each date is set only when present, so absent ones leave the SubscriptionDetails defaults,
	 * and present but unparseable ones become the current time through parseDate.
	 */
	public static SubscriptionDetails parseSubscription(JSONObject jObject) throws JSONException {
		SubscriptionDetails ret = new SubscriptionDetails();

		String date = getStringOrEmpty("last_payment_date", jObject);
		if (date != null && !date.isEmpty()) {
			long time = parseDate(date);
			ret.setLastPaymentDate(time);
		}
		// A non-numeric source is ignored and leaves the default source.
		try {
			int source = getIntOrZero("source", jObject);
			ret.setSource(source);
		} catch (JSONException e) {
			// ignore
		}
		date = getStringOrEmpty("end_subscription", jObject);
		if (date != null && !date.isEmpty()) {
			long time = parseDate(date);
			ret.setEndSubscriptionDate(time);
		}
		date = getStringOrEmpty("renewal_date", jObject);
		if (date != null && !date.isEmpty()) {
			long time = parseDate(date);
			ret.setRenewalDate(time);
		}
		ret.setPrice(getStringOrEmpty("price", jObject));

		// payments is always set, and it is empty when active_subscriptions is missing or null;
		// each entry reads its date, source and price the same way as the top level.
		JSONArray activeSubscriptions = jObject.optJSONArray("active_subscriptions");
		ArrayList<Payment> payments = new ArrayList<>();
		if (activeSubscriptions != null) {
			for (int i = 0; i < activeSubscriptions.length(); i++) {
				JSONObject subscriptionObject = activeSubscriptions.getJSONObject(i);
				Payment p = new Payment();
				date = getStringOrEmpty("payment_date", subscriptionObject);
				if (date != null && !date.isEmpty()) {
					long time = parseDate(date);
					p.setDate(time);
				}
				p.setSource(getIntOrZero("source", subscriptionObject));
				p.setPrice(getStringOrEmpty("price", subscriptionObject));
				payments.add(p);
			}
		}
		ret.setPayments(payments);

		return ret;
	}

	/**
	 * Every field is read with the null-tolerant helpers, so an object holding only some keys
	 * still yields an AccountInfo with "" or 0 for the rest.
	 */
	public static AccountInfo parseUserInfo(JSONObject jObject) throws JSONException {
		long id = 0;
		if (!jObject.isNull("id")) {
			id = jObject.getLong("id");
		}
		String username = getStringOrEmpty("username", jObject);
		String firstName = getStringOrEmpty("first_name", jObject);
		String lastName = getStringOrEmpty("last_name", jObject);
		String email = getStringOrEmpty("email", jObject);
		String accountType = getStringOrEmpty("accountType", jObject);
		int maxRecipesNumber = getIntOrZero("maxRecipesNumber", jObject);
		int maxShoppingListsNumber = getIntOrZero("maxShoppingListsNumber", jObject);
		String proEndDate = getStringOrEmpty("proEndDate", jObject);
		int recipesCount = getIntOrZero("recipesCount", jObject);
		int shoppingListsCount = getIntOrZero("shoppingListsCount", jObject);
		String headerImageUrl = getStringOrEmpty("headerImageUrl", jObject);

		AccountInfo accountInfo = new AccountInfo();
		accountInfo.username = username;
		accountInfo.email = email;
		accountInfo.accountType = accountType;
		accountInfo.maxRecipesNumber = maxRecipesNumber;
		accountInfo.maxShoppingListsNumber = maxShoppingListsNumber;
		if (proEndDate != null && !proEndDate.isEmpty()) {
			parseDate(proEndDate);
		}
		accountInfo.recipesCount = recipesCount;
		accountInfo.shoppingListsCount = shoppingListsCount;
		accountInfo.headerImageUrl = headerImageUrl;
		return accountInfo;
	}

	public static ArrayList<ExportJob> parseImages(String jString) throws JSONException {
		// Null or empty input gives an empty list; otherwise the text must be a bare JSON array,
		// because toJsonArray and its results wrapper are not used here.
		if (jString == null || "".equals(jString)) {
			return new ArrayList<>();
		}
		JSONArray ja = new JSONArray(jString);
		ArrayList<ExportJob> ret = new ArrayList<>();
		for (int i = 0; i < ja.length(); i++) {
			ret.add(parseImage(ja.getJSONObject(i)));
		}
		return ret;
	}

	public static ExportJob parseImage(JSONObject jObject) throws JSONException {
		String image = getStringOrEmpty("image", jObject);
		int imageOrder = 0;
		if (!jObject.isNull("imageorder")) {
			imageOrder = jObject.getInt("imageorder");
		}
		long imageSize = 0;
		if (!jObject.isNull("imagesize")) {
			imageSize = jObject.getLong("imagesize");
		}
		// id is required: a missing or null id throws JSONException and aborts parseImages for the
		// whole array, while image, order and size default to "" or 0.
		long id = jObject.getLong("id");

		ExportJob ret = new ExportJob();
		ret.serverImageUrl = image;
		ret.order = imageOrder;
		ret.serverImageSize = imageSize;
		ret.serverId = id;
		return ret;
	}

	public static RecipeData[] parseRecipes(String jString) throws JSONException, CookBookServerException {
		// Server order is kept, and includeImageData is false, so imagePath stays unset for recipe
		// lists.
		JSONArray ja = toJsonArray(jString);
		RecipeData[] ret = new RecipeData[ja.length()];
		for (int i = 0; i < ja.length(); i++) {
			ret[i] = parseRecipe(ja.getJSONObject(i), false);
		}
		return ret;
	}

	/**
	 * Reads every scalar as a string first, then converts numbers and dates after RecipeData is
	 * built; lists default to empty and the user defaults to an empty FriendEntry.
	 */
	public static RecipeData parseRecipe(JSONObject jObject, boolean includeImageData) throws JSONException {
		String title = getStringOrEmpty("title", jObject);
		String preparationTime = getStringOrEmpty("prepTime", jObject);
		String cookingTime = getStringOrEmpty("cookTime", jObject);
		String totalTime = getStringOrEmpty("totalTime", jObject);
		String servings = getStringOrEmpty("quantity", jObject);
		String ingredients = getStringOrEmpty("ingredients", jObject);
		String method = getStringOrEmpty("recipe", jObject);
		String recipeUrl = getStringOrEmpty("url", jObject);
		String imageUrl = getStringOrEmpty("imageUrl", jObject);
		String nutrition =  getStringOrEmpty("nutrition", jObject);
		String comments = getStringOrEmpty("comments", jObject);
		String video = getStringOrEmpty("video", jObject);
		String lang = getStringOrEmpty("lang", jObject);
		String rating = getStringOrEmpty("rating", jObject);
		String description = getStringOrEmpty("description", jObject);
		String source = getStringOrEmpty("source", jObject);
		String date = getStringOrEmpty("creationDate", jObject);
		String dateModified = getStringOrEmpty("modificationDate", jObject);
		String revision = getStringOrEmpty("revision", jObject);
		String pk = getStringOrEmpty("id", jObject);
		String androidId = getStringOrEmpty("androidId", jObject);
		String additionalImagesnb = getStringOrEmpty("additional_images_nb", jObject);
		boolean hasCustomFields = false;
		// customfields is a boolean flag; a missing or null value means false.
		if (!jObject.isNull("customfields")) {
			hasCustomFields = jObject.getBoolean("customfields");
		}
		ArrayList<ShoppingItem> categorieItems = new ArrayList<>();
		// Categories arrive as plain name strings, and each becomes a ShoppingItem built from its
		// name.
		if (!jObject.isNull("categories")) {
			JSONArray ja = jObject.getJSONArray("categories");
			for (int i = 0; i < ja.length(); i++) {
				String category2 = ja.getString(i);
				ShoppingItem item = new ShoppingItem(category2);
				categorieItems.add(item);
			}
		}
		ArrayList<SerializableRecipeRecord> tags = new ArrayList<>();
		// Tags arrive as strings, and each is wrapped in a SerializableRecipeRecord.
		if (!jObject.isNull("tags")) {
			JSONArray ja = jObject.getJSONArray("tags");
			for (int i = 0; i < ja.length(); i++) {
				String tag = ja.getString(i);
				SerializableRecipeRecord record = new SerializableRecipeRecord(tag);
				tags.add(record);
			}
		}
		// user details
		FriendEntry user = new FriendEntry();
		// Without a user object the recipe still gets an empty FriendEntry rather than null.
		if (!jObject.isNull("user")) {
			JSONObject jUser = jObject.getJSONObject("user");
			long userId = 0;
			// pk defaults to 0 when null; username and full_name default to "".
			if (!jUser.isNull("pk")) {
				userId = jUser.getLong("pk");
			}
			String username = getStringOrEmpty("username", jUser);
			String fullName = getStringOrEmpty("full_name", jUser);
			user.userId = userId;
			user.username = username;
			user.fullName = fullName;
		}
		// custom fields
		ArrayList<CustomFieldValue> customFieldsDatas = new ArrayList<>();
		if (!jObject.isNull("customfieldsvalues")) {
			JSONArray ja = jObject.getJSONArray("customfieldsvalues");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jCF = ja.getJSONObject(i);
				String field = getStringOrEmpty("field", jCF);
				String value = getStringOrEmpty("value", jCF);
				CustomFieldValue customFieldsData = new CustomFieldValue();
				// field is parsed as a long, the way parseSections parses a field's id into
				// serverId; an empty field leaves serverId at its default, and the value is still
				// kept.
				if (field != null && !"".equals(field)) {
					customFieldsData.serverId = Long.parseLong(field);
				}
				customFieldsData.value = value;
				customFieldsDatas.add(customFieldsData);
			}
		}
		ArrayList<String> importDetails = new ArrayList<>();
		// import_warnings strings are copied as they are, in order.
		if (!jObject.isNull("import_warnings")) {
			JSONArray importDetailsArray = jObject.getJSONArray("import_warnings");
			for(int i=0;i<importDetailsArray.length();i++){
				importDetails.add(importDetailsArray.getString(i));
			}
		}


		RecipeData ret = new RecipeData(title, preparationTime, cookingTime, ingredients, method, recipeUrl);
		ret.quantity = servings;
		// Only callers passing true get the image path; parseRecipes passes false.
		if (includeImageData) {
			ret.imagePath = getStringOrEmpty("image", jObject);
		}
		ret.setImageUrl(imageUrl);
		ret.nutrition = nutrition;
		ret.comments = comments;
		ret.lang = lang;
		ret.totalTime = totalTime;
		ret.description = description;
		ret.videoUrl = video;
		ret.source = source;
		// Missing dates arrive as "" and so become the current time through parseDate.
		ret.creationDate = parseDate(date);
		ret.modificationDate = parseDate(dateModified);
		// An empty revision makes parseLong throw NumberFormatException, an
		// IllegalArgumentException. It is logged and revision keeps its default.
		try {
			ret.revision = Long.parseLong(revision);
		} catch (IllegalArgumentException e) {
			AppUtils.logError(null, "error parsing revision", e);
		}
		// pk and androidId are skipped only when empty and are parsed without a catch, so a
		// non-numeric value propagates NumberFormatException to the caller.
		if (pk != null && !"".equals(pk)) {
			ret.serverId = Long.parseLong(pk);
		}
		if (androidId != null && !"".equals(androidId)) {
			ret.recipeId = Long.parseLong(androidId);
		}
		// Non-numeric additional_images_nb or rating values are logged and leave the field at its
		// default.
		if (additionalImagesnb != null && !"".equals(additionalImagesnb)) {
			try {
				ret.mediaCount = Integer.parseInt(additionalImagesnb);
			} catch (NumberFormatException ne) {
				AppUtils.logError(null, "", ne);
			}
		}
		ret.categories = categorieItems;
		ret.tags = tags;
		if (rating != null && !"".equals(rating)) {
			try {
				ret.rating = Integer.parseInt(rating);
			} catch (NumberFormatException ne) {
				AppUtils.logError(null, "error parsing rating", ne);
			}
		}
		ret.cover = user;
		ret.hasCustomFields = hasCustomFields;
		ret.customFieldValues = customFieldsDatas;
		ret.importWarnings = importDetails;

		return ret;
	}

	public static ShoppingItem[] parseCategories(String jString)  throws JSONException, CookBookServerException {
		// Uses the same array handling as parseRecipes. Here revision is checked for emptiness
		// before parsing, so an empty revision is not logged.
		JSONArray ja = toJsonArray(jString);
		ShoppingItem[] tab = new ShoppingItem[ja.length()];
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			String name = getStringOrEmpty("name", jo);
			String creationDate = getStringOrEmpty("creationDate", jo);
			String dateModified = getStringOrEmpty("modificationDate", jo);
			String revision = getStringOrEmpty("revision", jo);
			String order = getStringOrEmpty("categoryorder", jo);
			String pk = getStringOrEmpty("id", jo);

			ShoppingItem item = new ShoppingItem(name);
			// Missing dates become the current time, as in parseRecipe.
			item.creationDate = parseDate(creationDate);
			item.modificationDate = parseDate(dateModified);
			if (revision != null && !"".equals(revision)) {
				try {
					item.revision = Long.parseLong(revision);
				} catch (IllegalArgumentException e) {
					AppUtils.logError(null, "error parsing revision", e);
				}
			}
			// categoryorder, e.g. "3", sets the sort position; values that fail to parse are
			// logged and skipped.
			if (order != null && !"".equals(order)) {
				try {
					item.order = Integer.parseInt(order);
				} catch (IllegalArgumentException e) {
					AppUtils.logError(null, "error parsing order", e);
				}
			}
			if (pk != null && !"".equals(pk)) {
				item.serverId = Long.parseLong(pk);
			}

			tab[i] = item;
		}
		return tab;
	}

	public static ArrayList<Long> parseIds(String jString)  throws JSONException, CookBookServerException {
		// Entries without an id are skipped, so the list can be shorter than the array; each
		// element must be an object, or getJSONObject throws.
		JSONArray ja = toJsonArray(jString);
		ArrayList<Long> tab = new ArrayList();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			String pk = getStringOrEmpty("id", jo);
			if (pk != null && !"".equals(pk)) {
				tab.add(Long.parseLong(pk));
			}
		}
		return tab;
	}

	public static ArrayList<CustomField> parseSections(String jString) throws JSONException, CookBookServerException {
		// type and section arrive as numeric strings such as "2"; values that fail to parse are
		// logged and left at their defaults, while a non-numeric id throws.
		JSONArray ja = toJsonArray(jString);
		ArrayList<CustomField> ret = new ArrayList<>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			String name = getStringOrEmpty("name", jo);
			String type = getStringOrEmpty("type", jo);
			String section = getStringOrEmpty("section", jo);
			String field = getStringOrEmpty("id", jo);

			CustomField cf = new CustomField();
			cf.name = name;
			if (type != null && !"".equals(type)) {
				try {
					int itype = Integer.parseInt(type);
					cf.type = itype;
				} catch (IllegalArgumentException e) {
					AppUtils.logError(null, "error parsing type", e);
				}
			}
			if (section != null && !"".equals(section)) {
				try {
					int isection = Integer.parseInt(section);
					cf.section = isection;
				} catch (IllegalArgumentException e) {
					AppUtils.logError(null, "error parsing section", e);
				}
			}
			if (field != null && !"".equals(field)) {
				cf.serverId = Long.parseLong(field);
			}

			ret.add(cf);
		}
		return ret;
	}

	public static SyncMarker parseRecipeImage(JSONObject jObject) throws JSONException {
		// Has the same shape as parseImage without imageorder: id is required, and image and
		// imagesize default to "" and 0.
		long id = jObject.getLong("id");
		String label = getStringOrEmpty("image", jObject);
		Long imageSize = 0L;
		if (!jObject.isNull("imagesize")) {
			imageSize = jObject.getLong("imagesize");
		}

		SyncMarker ret = new SyncMarker();
		ret.serverId = id;
		ret.serverImageUrl = label;
		ret.serverImageSize = imageSize;

		return ret;
	}

	public static SyncObjectIds[] parseSyncObjectIds(String jString) throws JSONException, CookBookServerException {
		JSONArray ja = toJsonArray(jString);
		SyncObjectIds[] tab = new SyncObjectIds[ja.length()];
		// One Gson instance serves the whole array. It matches JSON keys to SyncObjectIds field
		// names, and each JSONObject is re-serialized with toString to feed it.
		Gson jsonDecoder = new GsonBuilder().create();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			SyncObjectIds ids = jsonDecoder.fromJson(jo.toString(), SyncObjectIds.class);
			tab[i] = ids;
		}
		return tab;
	}
}
