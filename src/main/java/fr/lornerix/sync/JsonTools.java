/*
 * Converts between JSON text exchanged with a sync server and the app's recipe, category, tag,
 * ingredient-list, cookbook, image and account objects, in both directions. List parsers first
 * pass the text through parseResultsArray, which accepts either a bare array or a paged object
 * holding a "results" array and turns a server "detail" message into CookBookServerException; each
 * element then goes to a per-type object parser. The object parsers read fields through
 * null-tolerant getters, so absent or JSON-null fields become empty strings or zero, and most
 * malformed dates, revisions and ratings are logged and skipped rather than failing the record.
 * The serializers walk maps keyed by the local android id and emit JSON arrays, formatting dates
 * with the same UTC pattern that the parsers use as their fallback. Checked JSONException in
 * methods that do not declare it is rethrown unchanged through sneakyThrow.
 */
package fr.lornerix.sync;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bean.Category;
import bean.Cookbook;
import bean.ImageInfo;
import bean.IngredientItem;
import bean.IngredientList;
import bean.Recipe;
import bean.RecipeImage;
import bean.Tag;
import user.Author;

public class JsonTools {

	/**
	 * Returns "" when the key is missing or holds JSON null, since isNull is true for both;
	 * otherwise getString, which in org.json also returns non-string values such as numbers as
	 * their text, so numeric ids and revisions arrive here as strings and are parsed by the
	 * callers.
	 */
	private static String getStringOrEmpty(JSONObject object, String fieldName) throws JSONException {
		if (!object.isNull(fieldName)) return object.getString(fieldName);
		return "";
	}

	/**
	 * Reads the "next" field of a paged response; an absent or null link gives "" rather than
	 * null, and text that is not a JSON object throws JSONException.
	 */
	public static String getNextPageUrl(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		String next = getStringOrEmpty(jsonObject, "next");
		return next;
	}

	/**
	 * Missing or null gives 0L; a present value that cannot be read as a number makes getLong
	 * throw JSONException instead of defaulting.
	 */
	private static long getLongOrZero(JSONObject object, String fieldName) throws JSONException {
		if (!object.isNull(fieldName)) {
			return object.getLong(fieldName);
		}
		return 0L;
	}
	
	private static double getDoubleOrZero(JSONObject object, String fieldName) throws JSONException {
		if (!object.isNull(fieldName)) {
			return object.getDouble(fieldName);
		}
		return 0.0D;
	}
	
	/**
	 * Same missing-or-null-to-zero rule as getLongOrZero; a fractional value such as 2.7 is
	 * truncated to 2 by getInt.
	 */
	private static int getIntOrZero(JSONObject object, String fieldName) throws JSONException {
		if (!object.isNull(fieldName)) {
			return object.getInt(fieldName);
		}
		return 0;
	}
	
	/**
	 * Missing or null gives "", while a present value is trimmed and then normalised: the one
	 * symbol checked on the next line becomes "EUR" and a blank value becomes "USD", so "  "
	 * yields "USD" but an absent field yields "". Any other text, such as "GBP", passes through
	 * unchanged after trimming.
	 */
	private static String getCurrencyCode(JSONObject object, String fieldName) throws JSONException {
		String currency = "";
		if (!object.isNull(fieldName)) {
			currency = object.getString(fieldName).trim();
			if (currency.equals("\u20ac")) currency = "EUR";
			if (currency.equals("")) currency = "USD";
		}
		return currency;
	}
	
	/**
	 * Parses one recipe object including its "image" field, which the plain single-object and
	 * parseRecipes paths skip; a fresh formatter is created for the date fallback.
	 */
	public static Recipe parseRecipeWithImage(String recipe) throws JSONException {
		SimpleDateFormat sdf = createDateFormat();
		return parseRecipeFromObject(new JSONObject(recipe), sdf, true);
	}

	/**
	 * Returns null for null or empty input instead of throwing; any other text must be a JSON
	 * object with an "id", and a JSONException from it is rethrown unchecked so this method need
	 * not declare it.
	 */
	public static RecipeImage parseRecipeImage(String image) {
		if (image != null) {
			if (!"".equals(image)) {
				JSONObject imagesObj;
				try {
					imagesObj = new JSONObject(image);
					return parseRecipeImageObject(imagesObj);
				} catch (JSONException e) {
					throw sneakyThrow(e);
				}
			}
		}
		return null;
	}
	
	/**
	 * Same null-or-empty-to-null rule as parseRecipeImage, but here the JSONException is declared
	 * and propagates normally.
	 */
	public static ImageInfo parseImageInfo(String imageJson) throws JSONException {
		if (imageJson != null) {
			if (!"".equals(imageJson)) {
				JSONObject imagesObj;
				imagesObj = new JSONObject(imageJson);
				return parseImageInfoObject(imagesObj);
			}
		}
		return null;
	}

	/**
	 * Unlike the two single-image parsers, null or empty input yields an empty mutable list rather
	 * than null; the text must be a bare JSON array, not a paged object, because it does not go
	 * through parseResultsArray.
	 */
	public static List<ImageInfo> parseImageList(String json) {
		if (json != null) {
			if (!"".equals(json)) {
				JSONArray array;
				try {
					array = new JSONArray(json);
					return parseImageArray(array);
				} catch (JSONException e) {
					throw sneakyThrow(e);
				}
			}
		}
		return new ArrayList<ImageInfo>();
	}

	/**
	 * Every element must be a JSON object, otherwise getJSONObject throws and the whole list
	 * fails.
	 */
	private static List<ImageInfo> parseImageArray(JSONArray images) throws JSONException {
		List<ImageInfo> imgList = new ArrayList<ImageInfo>();
		for (int i = 0; i < images.length(); i++) {
			JSONObject image = images.getJSONObject(i);
			imgList.add(parseImageInfoObject(image));
		}
		return imgList;
	}
	
	/**
	 * "image" defaults to "", and "imageorder" and "imagesize" default to 0, while "id" is
	 * mandatory: a missing or null id makes getLong throw and no image is returned.
	 */
	private static ImageInfo parseImageInfoObject(JSONObject image) throws JSONException {
		ImageInfo imgInfo = new ImageInfo();
		imgInfo.setImage(getStringOrEmpty(image, "image"));
		if (!image.isNull("imageorder")) {
			imgInfo.setImageOrder(image.getInt("imageorder"));
		}
		else {
			imgInfo.setImageOrder(0);
		}
		Long imgSize = 0L;
		if (!image.isNull("imagesize")) {
			imgSize = image.getLong("imagesize");
		} 
		imgInfo.setImageSize(imgSize);
		imgInfo.setId(image.getLong("id"));
		return imgInfo;
	}
	
	/**
	 * Reads the same id, image and size fields as parseImageInfoObject but no image order; the id
	 * is required here as well.
	 */
	private static RecipeImage parseRecipeImageObject(JSONObject imagesObj) throws JSONException {
		Long id = imagesObj.getLong("id");
		String image = getStringOrEmpty(imagesObj, "image");
		Long size = 0L;
		if (!imagesObj.isNull("imagesize")) {
			size = imagesObj.getLong("imagesize");
		} 
		
		RecipeImage recipeImage2 = new RecipeImage();
		recipeImage2.setId(id);
		recipeImage2.setImage(image);
		recipeImage2.setImageSize(size);
		return recipeImage2;
	}
	
	/**
	 * Accepts a bare array or a paged object with "results" and builds an array with one entry per
	 * result; a single malformed element aborts the whole call.
	 */
	public static RecipeImage[] parseRecipeImages(String json) throws CookBookServerException, JSONException {
		JSONArray images = parseResultsArray(json);
		int nbImages = images.length();
		RecipeImage[] res = new RecipeImage[nbImages];

		for (int i = 0; i < nbImages; i++) {
			JSONObject image = images.getJSONObject(i);
			res[i] = parseRecipeImageObject(image);
		}
		return res;
	}
	
	/**
	 * A missing or null "scale_mode" gives mode 0.
	 */
	public static ScaleModeInfo parseScaleMode(JSONObject scaleModeObj) throws JSONException {
		int scaleMode = getIntOrZero(scaleModeObj, "scale_mode");
		final ScaleModeInfo scaleModeInfo = new ScaleModeInfo();
		scaleModeInfo.setScaleMode(scaleMode);
		return scaleModeInfo;
	}
	
	/**
	 * Returns a three-slot array: slot 0 holds maxRecipes and slot 1 maxSL as Long values
	 * defaulting to 0, slot 2 the AccountInfo. Invalid JSON is logged and null is returned
	 * instead, so callers must check for null before indexing.
	 */
	public static Object[] parseAccountInfo(String jsonData) {
		try {
			SimpleDateFormat sdf = createDateFormat();
			JSONObject json = new JSONObject(jsonData);
			Object[] res = new Object[3];
			res[0] = getLongOrZero(json, "maxRecipes");
			res[1] = getLongOrZero(json, "maxSL");
			AccountInfo accountInf = new AccountInfo();
			accountInf.setAccountType(getStringOrEmpty(json, "accountType"));
			PremiumInfo premiumInf = new PremiumInfo();
			// Premium details are read only when "premium_amount" is present and non-null, but the
			// PremiumInfo is attached either way, so an account without premium data still carries
			// an empty PremiumInfo.
			if (!json.isNull("premium_amount")) {
				premiumInf.setAmount(getDoubleOrZero(json, "premium_amount"));
				premiumInf.setCurrency(getCurrencyCode(json, "premium_currency"));
				premiumInf.setReference(getStringOrEmpty(json, "premium_reference"));
				// An empty or malformed date makes parse throw ParseException; it is logged and
				// that setter is skipped, leaving the other premium fields and the rest of the
				// account info intact.
				try {
					premiumInf.setStartDate(sdf.parse(getStringOrEmpty(json, "premium_start_date")));
				} catch (ParseException e) {
					Log.w("Ralranor", "error parsing premium_start_date date", e);
				}
				try {
					premiumInf.setEndDate(sdf.parse(getStringOrEmpty(json, "premium_end_date")));
				} catch (ParseException e) {
					Log.w("Ralranor", "error parsing premium_end_date date", e);
				}
			}
			accountInf.setPremium(premiumInf);
			res[2] = accountInf;
			return res;
		} catch (JSONException e) {
			Log.e("Ralranor", "error getting error msg");
		}
		return null;
		
	}
	
	/**
	 * Parses a recipe without its "image" field, creating its own formatter for this call.
	 */
	public static Recipe parseRecipeJson(String json) throws JSONException {
		return parseRecipeObject(new JSONObject(json));
	}
	
	public static Recipe parseRecipeObject(JSONObject recipe) throws JSONException {
		SimpleDateFormat sdf = createDateFormat();
		return parseRecipeWithFormat(recipe, sdf);
	}
	
	/**
	 * Lets list parsers reuse one formatter across many recipes instead of creating one per
	 * element.
	 */
	public static Recipe parseRecipeWithFormat(JSONObject recipe, SimpleDateFormat sdf) throws JSONException {
		return parseRecipeFromObject(recipe, sdf, false);
	}

	/**
	 * Builds a Recipe from one JSON object: every scalar field is first read as a string with ""
	 * for missing values, then numeric and date fields are parsed, each with its own fallback.
	 * parseSmallImg decides only whether the "image" field is copied; all other fields are read
	 * the same way in both modes.
	 */
	public static Recipe parseRecipeFromObject(JSONObject recipe, SimpleDateFormat sdf, boolean parseSmallImg) throws JSONException {
		String title = getStringOrEmpty(recipe, "title");
		String prepTime = getStringOrEmpty(recipe, "prepTime");
		String cookTime = getStringOrEmpty(recipe, "cookTime");
		String totalTime = getStringOrEmpty(recipe, "totalTime");
		String quantity = getStringOrEmpty(recipe, "quantity");
		String ingredients = getStringOrEmpty(recipe, "ingredients");
		String text = getStringOrEmpty(recipe, "recipe");
		String url = getStringOrEmpty(recipe, "url");
		String imageUrl = getStringOrEmpty(recipe, "imageUrl");
		String nutrition = getStringOrEmpty(recipe, "nutrition");
		String comments = getStringOrEmpty(recipe, "comments");
		String lang = getStringOrEmpty(recipe, "lang");
		String rating = getStringOrEmpty(recipe, "rating");
		String description = getStringOrEmpty(recipe, "description");
		String source = getStringOrEmpty(recipe, "source");
		String video = getStringOrEmpty(recipe, "video");
		String creationDate = getStringOrEmpty(recipe, "creationDate");
		String modificationDate = getStringOrEmpty(recipe, "modificationDate");
		String revision = getStringOrEmpty(recipe, "revision");
		String id = getStringOrEmpty(recipe, "id");
		String androidId = getStringOrEmpty(recipe, "androidId");
		// Read as text and parsed later so that a non-numeric count is logged instead of failing
		// the recipe.
		String additionalImagesNbStr = getStringOrEmpty(recipe, "additional_images_nb");

		// Categories and tags arrive as arrays of plain names, the same shape buildSyncJson sends;
		// each name becomes a new Category or Tag carrying only that name, and a missing or null
		// array leaves an empty list.
		List<Category> categories = new ArrayList<Category>();
		if (!recipe.isNull("categories")) {
			JSONArray arr = recipe.getJSONArray("categories");
			for (int i = 0; i < arr.length(); i++) {
				String catName = arr.getString(i);
				Category category = new Category(catName);
				categories.add(category);
			}
		}
		
		List<Tag> tags = new ArrayList<Tag>();
		if (!recipe.isNull("tags")) {
			JSONArray arr = recipe.getJSONArray("tags");
			for (int i = 0; i < arr.length(); i++) {
				String tagName = arr.getString(i);
				Tag tag = new Tag(tagName);
				tags.add(tag);
			}
		}

		// The recipe always receives an Author; without a "user" object its fields keep the Author
		// defaults.
		Author author = new Author();
		if (!recipe.isNull("user")) {
			JSONObject authorObj = recipe.getJSONObject("user");
			author.setPk(getLongOrZero(authorObj, "pk"));
			author.setUsername(getStringOrEmpty(authorObj, "username"));
			author.setFullName(getStringOrEmpty(authorObj, "full_name"));
		}
		
		Recipe recipeObj = new Recipe(title, prepTime, cookTime, ingredients, text, url);
		recipeObj.setQuantity(quantity);
		
		if (parseSmallImg) {
			recipeObj.setImage(getStringOrEmpty(recipe, "image"));
		}

		recipeObj.setImageUrl(imageUrl);
		recipeObj.setNutrition(nutrition);
		recipeObj.setComments(comments);
		recipeObj.setLang(lang);
		recipeObj.setTotalTime(totalTime);
		recipeObj.setDescription(description);
		recipeObj.setVideo(video);
		recipeObj.setSource(source);

		// From API level N the date is first tried in the ISO form with milliseconds and an
		// offset, whose X pattern letters SimpleDateFormat accepts only from that level; if that
		// fails the plain UTC form is tried, and if both fail the date is logged and left unset.
		// Older devices try only the plain form. An empty date string fails every parser, since
		// SimpleDateFormat cannot parse "".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				recipeObj.setCreationDate(parseIsoDate(creationDate).getTime());
			} catch (ParseException e) {
				try {
					recipeObj.setCreationDate(sdf.parse(creationDate).getTime());
				} catch (ParseException e1) {
					Log.w("Ralranor", "error parsing creation date", e1);
				}
			}
			try {
				recipeObj.setModificationDate(parseIsoDate(modificationDate).getTime());
			} catch (ParseException e) {
				try {
					recipeObj.setModificationDate(sdf.parse(modificationDate).getTime());
				} catch (ParseException e1) {
					Log.w("Ralranor", "error parsing modification date", e1);
				}
			}
		}
		else {
			try {
				recipeObj.setCreationDate(sdf.parse(creationDate).getTime());
			} catch (ParseException e) {
				Log.w("Ralranor", "error parsing creation date", e);
			}
			try {
				recipeObj.setModificationDate(sdf.parse(modificationDate).getTime());
			} catch (ParseException e) {
				Log.w("Ralranor", "error parsing modification date", e);
			}
		}
		// An empty or non-numeric revision makes parseLong throw NumberFormatException, a subclass
		// of IllegalArgumentException, so it is logged and the revision stays unset.
		try {
			recipeObj.setRevision(Long.parseLong(revision));
		} catch (IllegalArgumentException e) {
			Log.w("Ralranor", "error parsing revision", e);
		}
		// Unlike the revision, a non-empty but non-numeric id or androidId is not caught here, so
		// the NumberFormatException propagates to the caller and the whole parse call fails.
		if (!(id == null || "".equals(id))) {
			recipeObj.setId(Long.parseLong(id));
		}
		if (!(androidId == null || "".equals(androidId))) {
			recipeObj.setAndroidId(Long.parseLong(androidId));
		}
		// The count is set only when present; a non-numeric value is logged and ignored.
		if (!(additionalImagesNbStr == null || "".equals(additionalImagesNbStr))) {
			try {
				recipeObj.setAdditionalImagesNb(Integer.parseInt(additionalImagesNbStr));
			} catch (NumberFormatException e) {
				Log.w("Ralranor", "", e);
			}
		}
		recipeObj.setCategories(categories);
		recipeObj.setTags(tags);
		// An empty rating leaves the Recipe default; a value such as "4.5" fails Integer.parseInt
		// and is logged and skipped.
		if (rating != null) {
			try {
				if (!"".equals(rating)) {
					recipeObj.setRating(Integer.parseInt(rating));
				}
			} catch (NumberFormatException e) {
				Log.w("Ralranor", "error parsing rating", e);
			}
		}
		recipeObj.setAuthor(author);
		return recipeObj;
	}
	
	
	/**
	 * Shares one formatter across all elements and omits the "image" field; parseRecipesWithImages
	 * is the same loop with the image included.
	 */
	public static Recipe[] parseRecipes(String json) throws CookBookServerException, JSONException {
		JSONArray recipes = parseResultsArray(json);
		int nbRecipes = recipes.length();
		Recipe[] res = new Recipe[nbRecipes];

		SimpleDateFormat sdf = createDateFormat();
		for (int i = 0; i < nbRecipes; i++) {
			JSONObject recipe = recipes.getJSONObject(i);
			
			res[i] = parseRecipeWithFormat(recipe, sdf);
		}
		return res;
	}
	
	public static Recipe[] parseRecipesWithImages(String json) throws CookBookServerException, JSONException {
		JSONArray recipes = parseResultsArray(json);
		int nbRecipes = recipes.length();
		Recipe[] res = new Recipe[nbRecipes];

		SimpleDateFormat sdf = createDateFormat();
		for (int i = 0; i < nbRecipes; i++) {
			JSONObject recipe = recipes.getJSONObject(i);
			res[i] = parseRecipeFromObject(recipe, sdf, true);
		}
		return res;
	}
	
	/**
	 * Categories use only the plain UTC date format, with no ISO attempt and no current-time
	 * fallback, so a date carrying milliseconds fails at the dot and is logged and left unset
	 * here.
	 */
	public static Category parseCategory(JSONObject category) throws JSONException {
		SimpleDateFormat sdf = createDateFormat();
		String name = getStringOrEmpty(category, "name");
		String creationDate = getStringOrEmpty(category, "creationDate");
		String modificationDate = getStringOrEmpty(category, "modificationDate");
		String revision = getStringOrEmpty(category, "revision");
		String order = getStringOrEmpty(category, "categoryorder");
		String id = getStringOrEmpty(category, "id");
		
		Category categoryObj = new Category(name);
		try {
			categoryObj.setCreationDate(sdf.parse(creationDate).getTime());
		} catch (ParseException e) {
			Log.w("Ralranor", "error parsing creation date", e);
		}
		try {
			categoryObj.setModificationDate(sdf.parse(modificationDate).getTime());
		} catch (ParseException e) {
			Log.w("Ralranor", "error parsing modification date", e);
		}
		// Revision and order are parsed only when non-empty, and a non-numeric value is logged and
		// skipped; the id, as in recipes, is not caught.
		if (!(revision == null || "".equals(revision))) {
			try {
				categoryObj.setRevision(Long.parseLong(revision));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		if (!(order == null || "".equals(order))) {
			try {
				categoryObj.setCategoryOrder(Integer.parseInt(order));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing order", e);
			}
		}
		if (!(id == null || "".equals(id))) {
			categoryObj.setId(Long.parseLong(id));
		}
		
		return categoryObj;
	}
	
	/**
	 * Mirrors parseCategory field for field, reading "tagorder" in place of "categoryorder".
	 */
	public static Tag parseTag(JSONObject tag) throws JSONException {
		SimpleDateFormat sdf = createDateFormat();
		String name = getStringOrEmpty(tag, "name");
		String creationDate = getStringOrEmpty(tag, "creationDate");
		String modificationDate = getStringOrEmpty(tag, "modificationDate");
		String revision = getStringOrEmpty(tag, "revision");
		String tagorder = getStringOrEmpty(tag, "tagorder");
		String id = getStringOrEmpty(tag, "id");
		
		Tag tagObj = new Tag(name);
		try {
			tagObj.setCreationDate(sdf.parse(creationDate).getTime());
		} catch (ParseException e) {
			Log.w("Ralranor", "error parsing creation date", e);
		}
		try {
			tagObj.setModificationDate(sdf.parse(modificationDate).getTime());
		} catch (ParseException e) {
			Log.w("Ralranor", "error parsing modification date", e);
		}
		if (!(revision == null || "".equals(revision))) {
			try {
				tagObj.setRevision(Long.parseLong(revision));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		if (!(tagorder == null || "".equals(tagorder))) {
			try {
				tagObj.setTagOrder(Integer.parseInt(tagorder));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		if (!(id == null || "".equals(id))) {
			tagObj.setId(Long.parseLong(id));
		}
		
		return tagObj;
	}
	
	/**
	 * The text may be a bare array or a paged object; each element must be an object, and one
	 * non-numeric id aborts the whole array.
	 */
	public static Category[] parseCategories(String json) throws CookBookServerException, JSONException {
		JSONArray categories = parseResultsArray(json);
		int nbCategories = categories.length();
		Category[] res = new Category[nbCategories];

		for (int i = 0; i < nbCategories; i++) {
			JSONObject category = categories.getJSONObject(i);
			res[i] = parseCategory(category);
		}
		return res;
	}
		
	public static Tag[] parseTags(String json) throws CookBookServerException, JSONException {
		JSONArray tags = parseResultsArray(json);
		int nbTags = tags.length();
		Tag[] res = new Tag[nbTags];

		for (int i = 0; i < nbTags; i++) {
			JSONObject tag = tags.getJSONObject(i);
			res[i] = parseTag(tag);
		}
		return res;
	}
	
	/**
	 * Ingredient lists are parsed inline rather than through a per-object helper, sharing one
	 * formatter across all lists.
	 */
	public static IngredientList[] parseIngredientLists(String json) throws CookBookServerException, JSONException {
		JSONArray ingredientLists = parseResultsArray(json);
		int nb = ingredientLists.length();
		IngredientList[] res = new IngredientList[nb];
		SimpleDateFormat sdf = createDateFormat();
		for (int i = 0; i < nb; i++) {
			JSONObject ingListJSON = ingredientLists.getJSONObject(i);
			String name = getStringOrEmpty(ingListJSON, "name");
			String comments = getStringOrEmpty(ingListJSON, "comments");
			String creationDate = getStringOrEmpty(ingListJSON, "creationDate");
			String modificationDate = getStringOrEmpty(ingListJSON, "modificationDate");
			String revision = getStringOrEmpty(ingListJSON, "revision");
			String id = getStringOrEmpty(ingListJSON, "id");
			
			List<IngredientItem> items = new ArrayList<IngredientItem>();
			if (!ingListJSON.isNull("items")) {
				JSONArray arr = ingListJSON.getJSONArray("items");
				for (int j = 0; j < arr.length(); j++) {
					JSONObject jsonObj = arr.getJSONObject(j);
					// Inside "items", each entry must carry "ingredientlabel" and "state": these
					// use the strict getters, so a missing value throws JSONException and fails
					// the whole call.
					String ingLabel = jsonObj.getString("ingredientlabel");
					int state = jsonObj.getInt("state");
					IngredientItem ingItem = new IngredientItem();
					ingItem.setIngredientLabel(ingLabel);
					ingItem.setState(state);
					items.add(ingItem);
				}
			}
			
			IngredientList ingList = new IngredientList(name);
			ingList.setComments(comments);
			try {
				ingList.setCreationDate(sdf.parse(creationDate).getTime());
			} catch (ParseException e) {
				Log.w("Ralranor", "error parsing creation date", e);
			}
			try {
				ingList.setModificationDate(sdf.parse(modificationDate).getTime());
			} catch (ParseException e) {
				Log.w("Ralranor", "error parsing modification date", e);
			}
			// The revision is parsed here without an empty check, so a missing revision also goes
			// through the logged NumberFormatException path and stays unset.
			try {
				ingList.setRevision(Long.parseLong(revision));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
			if (!(id == null || "".equals(id))) {
				ingList.setId(Long.parseLong(id));
			}
			ingList.setItems(items);
			res[i] = ingList;
		}
		return res;
	}
	
	public static Cookbook[] parseCookbooks(String json) throws CookBookServerException, JSONException {
		JSONArray cookbooks = parseResultsArray(json);
		int nbCookbooks = cookbooks.length();
		Cookbook[] res = new Cookbook[nbCookbooks];

		for (int i = 0; i < nbCookbooks; i++) {
			JSONObject cookbook = cookbooks.getJSONObject(i);
			res[i] = parseCookbook(cookbook);
		}
		return res;
	}
	
	/**
	 * Cookbook dates go through parseDateMillis, so unlike categories and tags a cookbook always
	 * ends up with non-zero creation and modification dates.
	 */
	public static Cookbook parseCookbook(JSONObject cookbook) throws JSONException {
		SimpleDateFormat sdf = createDateFormat();
		String name = getStringOrEmpty(cookbook, "name");
		String creationDate = getStringOrEmpty(cookbook, "creationDate");
		String modificationDate = getStringOrEmpty(cookbook, "modificationDate");
		String revision = getStringOrEmpty(cookbook, "revision");
		String order = getStringOrEmpty(cookbook, "order");
		String type = getStringOrEmpty(cookbook, "type");
		String id = getStringOrEmpty(cookbook, "id");
		
		Cookbook cookbookObj = new Cookbook(name);
		long cre = parseDateMillis(creationDate);
		long mod = parseDateMillis(modificationDate);
		cookbookObj.setCreationDate(cre);
		cookbookObj.setModificationDate(mod);
		if (!(revision == null || "".equals(revision))) {
			try {
				cookbookObj.setRevision(Long.parseLong(revision));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		// Order and type are parsed only when present; a non-integer value is logged and skipped.
		if (!(order == null || "".equals(order))) {
			try {
				cookbookObj.setOrder(Integer.parseInt(order));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		if (!(type == null || "".equals(type))) {
			try {
				cookbookObj.setType(Integer.parseInt(type));
			} catch (IllegalArgumentException e) {
				Log.w("Ralranor", "error parsing revision", e);
			}
		}
		if (!(id == null || "".equals(id))) {
			cookbookObj.setId(Long.parseLong(id));
		}
		
		// The "recipes" array holds bare ids; each becomes a placeholder Recipe with only its id
		// set, the same shape cookbooksToJson writes back, and arr.getLong throws if an element is
		// not numeric.
		List<Recipe> recipeList = new ArrayList<Recipe>();
		if (!cookbook.isNull("recipes")) {
			JSONArray arr = cookbook.getJSONArray("recipes");
			for (int i = 0; i < arr.length(); i++) {
				Long recId = arr.getLong(i);
				Recipe recipe = new Recipe();
				recipe.setId(recId);
				recipeList.add(recipe);
			}
		}
		cookbookObj.setRecipes(recipeList);
		return cookbookObj;
	}
	

	// falls back to the current time when the date cannot be parsed
	private static long parseDateMillis(String stringDate) {
		// Tries the ISO form and then the plain form as parseRecipeFromObject does; the starting
		// value 0 doubles as the failure marker. For example "" fails both parsers, cre stays 0
		// and the current time is returned; a date that really parses to the epoch start also
		// yields 0 and is replaced the same way.
		long cre = 0;
		SimpleDateFormat sdf = createDateFormat();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				cre = parseIsoDate(stringDate).getTime();
			} catch (ParseException e) {
				try {
					cre = sdf.parse(stringDate).getTime();
				} catch (ParseException e1) {
					Log.w("Ralranor", "error parsing creation date", e1);
				}
			}
		}
		else {
			try {
				cre = sdf.parse(stringDate).getTime();
			} catch (ParseException e) {
				Log.w("Ralranor", "error parsing creation date", e);
			}
		}
		if (cre == 0) cre = System.currentTimeMillis();
		return cre;
	}
	
	/**
	 * Order matters: a bare array is tried first, and only its JSONException triggers the object
	 * checks. An object lacking "results" with a non-empty "detail", such as {"detail":"Not
	 * found"}, raises CookBookServerException with that text; an object with neither, or text that
	 * is not JSON at all, rethrows the original array-parse JSONException.
	 */
	private static JSONArray parseResultsArray(String json) throws CookBookServerException, JSONException {
		JSONArray resultsArray;
		try {
			resultsArray = new JSONArray(json);
		} catch (JSONException e) {
			// not a plain array: accept a paged object with "results", or report the server's "detail" message
			JSONObject resultsJson = null;
			// The exception is swallowed so the null check below can choose which error to
			// rethrow.
			try {
				resultsJson = new JSONObject(json);
			} catch (Exception e1) {
			}
			if (resultsJson != null) {
				if (!resultsJson.has("results")) {
					String errorMessage = "";
					try {
						errorMessage = getStringOrEmpty(resultsJson, "detail");
					} catch (Exception e1) {
					}
					if (errorMessage != null && !"".equals(errorMessage)) {
						throw new CookBookServerException(errorMessage);
					}
					else {
						throw e;
					}
				}
				resultsArray = resultsJson.optJSONArray("results");
			}
			else {
				throw e;
			}
		}
		return resultsArray;
	}

	/**
	 * Has three outcomes: the "error" text, "" when that field is absent or null, or null when the
	 * text is not a JSON object.
	 */
	public static String getErrorMessage(String json) {
		try {
			JSONObject resultsArray = new JSONObject(json);
			String error = getStringOrEmpty(resultsArray, "error");
			return error;
		} catch (JSONException e) {
			Log.e("Ralranor", "error getting error msg");
		}
		return null;
	}
	
	/**
	 * Each element must be an object; entries whose id is missing or null are skipped, so the list
	 * can be shorter than the results array, while a non-numeric id throws NumberFormatException.
	 */
	public static List<Long> parseIdList(String json) throws CookBookServerException, JSONException {
		JSONArray idArray = parseResultsArray(json);
		int nbIds = idArray.length();
		List<Long> res = new ArrayList<Long>();

		for (int i = 0; i < nbIds; i++) {
			JSONObject id = idArray.getJSONObject(i);
			String idStr = getStringOrEmpty(id, "id");
			if (!(idStr == null || "".equals(idStr))) {
				res.add(Long.parseLong(idStr));
			}
		}
		return res;
	}
	
	/**
	 * Output order follows the map's key iteration order. The map key is written as "androidId"
	 * and the server id as "id", the latter only when positive, so categories without a server id
	 * go without one. The stored creation and modification values are treated as epoch
	 * milliseconds and formatted in UTC; a null value in the map makes getId throw
	 * NullPointerException.
	 */
	public static String categoriesToJson(Map<Long, Category> categoriesMap) {
		try {
			JSONArray categories = new JSONArray();
			Set<Long> keySet = categoriesMap.keySet();
			SimpleDateFormat sdf = createDateFormat();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				Category category = categoriesMap.get(androidId);
				Long id = category.getId();
				JSONObject categoryJSON = new JSONObject();
				categoryJSON.put("name", category.getName());
				categoryJSON.put("categoryorder", category.getCategoryOrder());
				categoryJSON.put("creationDate", sdf.format(new Date(category.getCreationDate())));
				categoryJSON.put("modificationDate", sdf.format(new Date(category.getModificationDate())));
				if (id != null && id > 0) {
					categoryJSON.put("id", id);
				}
				categoryJSON.put("androidId", androidId);
				JSONArray idContainer = new JSONArray();
				categories.put(categoryJSON);
			}
			return categories.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Unlike categoriesToJson, the map key itself is written under "id", next to the name; a null
	 * label leaves the object without a "name" key, because org.json put with a null value removes
	 * the key.
	 */
	public static String labelsToJson(Map<Long, String> labelsMap) {
		try {
			JSONArray labels = new JSONArray();
			Set<Long> keySet = labelsMap.keySet();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				String label = labelsMap.get(androidId);
				JSONObject labelJSON = new JSONObject();
				labelJSON.put("name", label);
				labelJSON.put("id", androidId);
				labels.put(labelJSON);
			}
			return labels.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same shape as categoriesToJson, writing "tagorder" in place of "categoryorder".
	 */
	public static String tagsToJson(Map<Long, Tag> tagsMap) {
		try {
			JSONArray categories = new JSONArray();
			Set<Long> keySet = tagsMap.keySet();
			SimpleDateFormat sdf = createDateFormat();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				Tag category = tagsMap.get(androidId);
				Long id = category.getId();
				JSONObject categoryJSON = new JSONObject();
				categoryJSON.put("name", category.getName());
				categoryJSON.put("tagorder", category.getTagOrder());
				categoryJSON.put("creationDate", sdf.format(new Date(category.getCreationDate())));
				categoryJSON.put("modificationDate", sdf.format(new Date(category.getModificationDate())));
				if (id != null && id > 0) {
					categoryJSON.put("id", id);
				}
				categoryJSON.put("androidId", androidId);
				JSONArray idContainer = new JSONArray();
				categories.put(categoryJSON);
			}
			return categories.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Items are nested as an array of label and state objects, the shape parseIngredientLists
	 * reads; a null item list becomes an empty array, so the "items" key is always present.
	 */
	public static String ingredientListsToJson(Map<Long, IngredientList> ingredientLists) {
		try {
			JSONArray ingListsAr = new JSONArray();
			Set<Long> keySet = ingredientLists.keySet();
			SimpleDateFormat sdf = createDateFormat();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				IngredientList ingList = ingredientLists.get(androidId);
				Long id = ingList.getId();
				JSONObject ingListJSON = new JSONObject();
				ingListJSON.put("name", ingList.getName());
				ingListJSON.put("comments", ingList.getComments());
				ingListJSON.put("creationDate", sdf.format(new Date(ingList.getCreationDate())));
				ingListJSON.put("modificationDate", sdf.format(new Date(ingList.getModificationDate())));
				if (id != null && id > 0) {
					ingListJSON.put("id", id);
				}
				ingListJSON.put("androidId", androidId);
				List<IngredientItem> items = ingList.getItems();
				JSONArray itemsAr = new JSONArray();
				if (items != null) {
					Iterator<IngredientItem> iterator2 = items.iterator();
					while (iterator2.hasNext()) {
						JSONObject itemJSON = new JSONObject();
						IngredientItem ingredientItem = iterator2.next();
						itemJSON.put("ingredientlabel", ingredientItem.getIngredientLabel());
						itemJSON.put("state", ingredientItem.getState());
						itemsAr.put(itemJSON);
					}
				}		
				ingListJSON.put("items", itemsAr);
				ingListsAr.put(ingListJSON);
			}
			return ingListsAr.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Each cookbook's recipes are reduced to their ids. Unlike the item list in
	 * ingredientListsToJson, getRecipes is iterated without a null check, so every cookbook must
	 * hold a list, even an empty one.
	 */
	public static String cookbooksToJson(Map<Long, Cookbook> cookbooks) {
		try {
			JSONArray categories = new JSONArray();
			Set<Long> keySet = cookbooks.keySet();
			SimpleDateFormat sdf = createDateFormat();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				Cookbook category = cookbooks.get(androidId);
				Long id = category.getId();
				JSONObject categoryJSON = new JSONObject();
				categoryJSON.put("name", category.getName());
				categoryJSON.put("order", category.getOrder());
				categoryJSON.put("type", category.getType());
				categoryJSON.put("creationDate", sdf.format(new Date(category.getCreationDate())));
				categoryJSON.put("modificationDate", sdf.format(new Date(category.getModificationDate())));
				if (id != null && id > 0) {
					categoryJSON.put("id", id);
				}
				categoryJSON.put("androidId", androidId);
				List<Recipe> recipes = category.getRecipes();
				JSONArray idContainer = new JSONArray();
				for (Iterator<Recipe> recIt = recipes.iterator(); recIt.hasNext(); /* */) {
					Recipe recipe = recIt.next();
					idContainer.put(recipe.getId());
				}
				categoryJSON.put("recipes", idContainer);
				categories.put(categoryJSON);
			}
			return categories.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Produces the same name-and-id objects as labelsToJson, with the map key as "id".
	 */
	public static String namesMapToJson(Map<Long, String> tagsMap) {
		try {
			JSONArray tagsAr = new JSONArray();
			Set<Long> keySet = tagsMap.keySet();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidId = iterator.next();
				String name = tagsMap.get(androidId);
				JSONObject tagJSON = new JSONObject();
				tagJSON.put("name", name);
				tagJSON.put("id", androidId);
				tagsAr.put(tagJSON);
			}
			return tagsAr.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same output as namesMapToJson: one object per entry with "name" and the map key as "id".
	 */
	public static String listNamesToJson(Map<Long, String> names) {
		try {
			JSONArray idsArray = new JSONArray();
			Set<Long> keySet = names.keySet();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidIdStr = iterator.next();
				String name = names.get(androidIdStr);
				JSONObject namesObject = new JSONObject();
				namesObject.put("name", name);
				namesObject.put("id", androidIdStr);
				idsArray.put(namesObject);
			}
			return idsArray.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Like namesMapToJson but writes each value under "title" instead of "name".
	 */
	public static String titlesToJson(Map<Long, String> ids) {
		try {
			JSONArray idsArray = new JSONArray();
			Set<Long> keySet = ids.keySet();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidIdStr = iterator.next();
				String idStr = ids.get(androidIdStr);
				JSONObject idObject = new JSONObject();
				idObject.put("title", idStr);
				idObject.put("id", androidIdStr);
				idsArray.put(idObject);
			}
			return idsArray.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Same shape as namesMapToJson, one name-and-id object per map entry.
	 */
	public static String ingredientNamesToJson(Map<Long, String> ids) {
		try {
			JSONArray idsArray = new JSONArray();
			Set<Long> keySet = ids.keySet();
			Iterator<Long> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				Long androidIdStr = iterator.next();
				String idStr = ids.get(androidIdStr);
				JSONObject idObject = new JSONObject();
				idObject.put("name", idStr);
				idObject.put("id", androidIdStr);
				idsArray.put(idObject);
			}
			return idsArray.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Each result object is re-serialized and mapped by one shared Gson instance onto the id and
	 * androidId fields of SyncObjectIds; any failure, including CookBookServerException and
	 * JSONException, is rethrown unchanged although the method declares neither.
	 */
	public static SyncObjectIds[] parseSyncObjectIds(String json) {
		try {
			JSONArray results = parseResultsArray(json);
			SyncObjectIds[] ids = new SyncObjectIds[results.length()];
			Gson g = new GsonBuilder().create();
			for (int i = 0; i < results.length(); i++) {
				JSONObject obj = results.getJSONObject(i);
				String objStr = obj.toString();
				SyncObjectIds objIds = g.fromJson(objStr, SyncObjectIds.class);
				ids[i] = objIds;
			}
			return ids;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * The pro flag is sent as the strings "True" or "False", not as a JSON boolean; device model
	 * and OS release come from android.os.Build.
	 */
	public static String buildDeviceInfoJson(String deviceId, String appVersion, boolean isPro, int recipesNumber) {
		try {
			JSONObject deviceJSON = new JSONObject();
			deviceJSON.put("deviceType", "android");
			deviceJSON.put("deviceName", android.os.Build.MODEL);
			deviceJSON.put("deviceId", deviceId);
			if (isPro) {
				deviceJSON.put("pro", "True");
			}
			else {
				deviceJSON.put("pro", "False");
			}
			deviceJSON.put("deviceVersion", Build.VERSION.RELEASE);
			deviceJSON.put("appVersion", appVersion);
			deviceJSON.put("appRecipesNumber", recipesNumber);
			return deviceJSON.toString();
		}
		catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * syncDate must not be null, as it is formatted unconditionally, while a null lastSyncDate
	 * simply omits that key; a null recipe list sends an empty "recipes" array.
	 */
	public static String buildSyncJson(Date lastSyncDate, Date syncDate,
			List<Recipe> modifiedRecipes, String deviceId, boolean isPro)
			throws JSONException {
		SimpleDateFormat sdf = JsonTools.createDateFormat();
		JSONObject json = new JSONObject();
		if (lastSyncDate != null) {
			json.put("lastSyncDate", sdf.format(lastSyncDate));
		}
		json.put("currentSyncDate", sdf.format(syncDate));
		json.put("deviceId", deviceId);
		if (isPro) {
			json.put("pro", "True");
		}
		else {
			json.put("pro", "False");
		}
		JSONArray recipes = new JSONArray();
		if (modifiedRecipes != null) {
			for (Iterator<Recipe> iterator = modifiedRecipes.iterator(); iterator.hasNext();) {
				Recipe recipe = iterator.next();
				Long id = recipe.getId();
				JSONObject recipeJSON = new JSONObject();
				recipeJSON.put("title", recipe.getTitle());
				recipeJSON.put("prepTime", recipe.getPrepTime());
				recipeJSON.put("cookTime", recipe.getCookTime());
				recipeJSON.put("totalTime", recipe.getTotalTime());
				recipeJSON.put("quantity", recipe.getQuantity());
				recipeJSON.put("ingredients", recipe.getIngredients());
				recipeJSON.put("recipe", recipe.getRecipe());
				recipeJSON.put("url", recipe.getUrl());
				recipeJSON.put("imageUrl", recipe.getImageUrl());
				recipeJSON.put("nutrition", recipe.getNutrition());
				recipeJSON.put("comments", recipe.getComments());
				recipeJSON.put("lang", recipe.getLang());
				recipeJSON.put("rating", recipe.getRating());
				recipeJSON.put("source", recipe.getSource());
				recipeJSON.put("description", recipe.getDescription());
				recipeJSON.put("video", recipe.getVideo());
				// Dates go out in the same UTC pattern the parsers fall back to, so a value
				// written here can be read back by the plain formatter.
				recipeJSON.put("creationDate", sdf.format(new Date(recipe.getCreationDate())));
				recipeJSON.put("modificationDate", sdf.format(new Date(recipe.getModificationDate())));

				// As in the map serializers, only a positive server id is sent, while androidId is
				// always sent.
				if (id != null && id > 0) {
					recipeJSON.put("id", id);
				}
				recipeJSON.put("androidId", recipe.getAndroidId());
				// Categories and tags are sent as plain names, the shape parseRecipeFromObject
				// reads back; null lists become empty arrays.
				List<Category> categories = recipe.getCategories();
				JSONArray categoriesArray = new JSONArray();
				if (categories != null) {
					for (Iterator<Category> iterator2 = categories
							.iterator(); iterator2.hasNext();) {
						Category category = iterator2.next();
						categoriesArray.put(category.getName());
					}
				}		
				recipeJSON.put("categories", categoriesArray);
				List<Tag> tags = recipe.getTags();
				JSONArray tagsArray = new JSONArray();
				if (tags != null) {
					for (Iterator<Tag> iterator2 = tags
							.iterator(); iterator2.hasNext();) {
						Tag category = iterator2.next();
						tagsArray.put(category.getName());
					}
				}		
				recipeJSON.put("tags", tagsArray);
				recipes.put(recipeJSON);
			}
		}
		json.put("recipes", recipes);
		return json.toString();
	}

	/**
	 * The trailing Z is a quoted literal, not a zone field, so the zone comes only from
	 * setTimeZone; formatting 0 ms yields midnight at the epoch start followed by a literal Z.
	 * Each call returns a new instance, since SimpleDateFormat keeps mutable state and is not
	 * meant to be shared between threads.
	 */
	private static SimpleDateFormat createDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
		return sdf;
	}

	/**
	 * Expects exactly three fraction digits (SSS) and an offset written as Z or as hours and
	 * minutes with a colon (XXX); parseIsoDate normalises the fraction before using it.
	 */
	private static SimpleDateFormat createIsoDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
		return sdf;
	}

	// SimpleDateFormat reads all fraction digits as milliseconds, so the fraction is cut or padded to three digits
	private static Date parseIsoDate(String stringDate) throws ParseException {
		// Only the first dot is considered, and the digits after it are scanned to find where the
		// fraction ends so the zone suffix is kept: a fraction of 123456 becomes 123, a fraction
		// of 5 becomes 500. Without a dot the text is parsed as is; the pattern requires a dot, so
		// it fails and callers fall back to the plain format.
		int dot = stringDate.indexOf('.');
		if (dot >= 0) {
			int end = dot + 1;
			while (end < stringDate.length() && Character.isDigit(stringDate.charAt(end))) end++;
			String fraction = (stringDate.substring(dot + 1, end) + "000").substring(0, 3);
			stringDate = stringDate.substring(0, dot + 1) + fraction + stringDate.substring(end);
		}
		return createIsoDateFormat().parse(stringDate);
	}

	// rethrows the given exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause while the checked exception is still thrown at runtime. Callers write "throw
		// sneakyThrow(e)" so the compiler sees that path end; the declared RuntimeException is
		// never returned.
		throw (T) thrown;
	}

	/**
	 * Holds one server-id and android-id pair from a sync response, filled by Gson through its
	 * fields rather than its setters.
	 */
	public class SyncObjectIds {
		
		/**
		 * Kept as the raw server text; getServerId converts it on demand.
		 */
		private String id;
		private Long androidId;
		
		/**
		 * Returns null for a missing id and, after printing the stack trace, also null for a
		 * non-numeric one, so null alone does not tell the two cases apart; getId returns the raw
		 * text.
		 */
		public Long getServerId() {
			if (id == null) return null;
			try {
				return Long.parseLong(id);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public Long getAndroidId() {
			return androidId;
		}

		public void setAndroidId(Long androidId) {
			this.androidId = androidId;
		}

	}	
}
