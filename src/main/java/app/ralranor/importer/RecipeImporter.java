/*
 * Imports recipes from a url or a pasted body. importRecipe resolves a site parser, and when that
 * parser yields neither ingredients nor directions, or throws SSL or reader errors, it turns to
 * getRemoteOrGenericRecipe. That method tries the sync service through getRemoteRecipe and, unless
 * strict, a generic SiteRecipeParser. The merged recipe then gets a decoded url, a saved image and
 * a name before parser.v stores it. downloadImage resolves and saves an image for a single recipe.
 * Both paths check the mutable canceled flag between steps, and a_7 passes the same flag on,
 * chosen by kind.
 */
package app.ralranor.importer;

import pending.PendingRecipes;

import notice.ImportNotice;

import app.cookbook.ui.ExportJob;
import app.cookbook.ui.RecipeData;

import app.recipe.parser.SiteRecipeParser;
import app.recipe.reader.RecipeParser;

import com.bumptech.glide.c_2;

import com.google.android.gms.internal.ads.Li;
import com.google.android.gms.internal.ads.Oi;

import com.google.common.reflect.p_2;

import fr.lornerix.sync.CookBookSyncManager;

import fr.lornerix.utils.ReaderException;
import fr.lornerix.utils.SiteNotSupportedException;
import fr.lornerix.utils.file.NoSDCardException;
import fr.lornerix.utils.http.HttpException;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.res.Resources;
import android.text.format.DateFormat;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONException;

public final class RecipeImporter implements Oi {

	/**
	 * Only a_7 reads kind: 2 calls c and any other value calls l. The no-argument constructor sets
	 * 0.
	 */
	public final int kind;
	/**
	 * When set, importRecipe returns -1 and downloadImage returns null at the next check, before
	 * anything is stored.
	 */
	public boolean canceled;

	/**
	 * Fetches the recipe through the sync service; when the site is not supported and
	 * strict is false, falls back to generic parsing.
	 */
	public static RecipeData getRemoteOrGenericRecipe(final Context context, final String body, final String url,
			final String urltore, boolean strict, ReaderException e) throws ReaderException {
		// strict: a URL_NOTSUPPORTED marker in importWarnings becomes SiteNotSupportedException.
		// Non-strict: the warnings are queued in PendingRecipes instead.
		try {
			AppUtils.logInfo(context, "Running getRemoteOrGenericRecipe for url " + url);
			// Without a sync token getRemoteRecipe throws the passed-in e, which propagates from
			// here unless it is a SiteNotSupportedException.
			RecipeData recipe = getRemoteRecipe(context, body, url, e);
			if (recipe != null && recipe.importWarnings != null && !recipe.importWarnings.isEmpty()) {
				if (strict) {
					if (recipe.importWarnings.contains("URL_NOTSUPPORTED")) {
						// This throw is caught by the catch below and, since strict is true,
						// rethrown unchanged.
						throw new SiteNotSupportedException(
								context.getResources().getString(2131886444, new Object[] { url }));
					}
				} else {
					PendingRecipes pendingRecipes = PendingRecipes.getInstance();
					// The shared singleton's list is created on first use, and addAll appends
					// without removing duplicates.
					if (pendingRecipes.entries == null) {
						pendingRecipes.entries = new ArrayList<>();
					}
					pendingRecipes.entries.addAll(recipe.importWarnings);
				}
			}
			return recipe;
		} catch (SiteNotSupportedException siteNotSupportedException) {
			if (strict) {
				throw siteNotSupportedException;
			} else {
				//let's try a generic parsing
				SiteRecipeParser srp = new SiteRecipeParser(2);
				// The generic parse reuses the same body, url and urltore. On success the notice
				// runnable is posted to the UI thread, but only when the context is an Activity.
				try {
					srp.resources = context.getResources();
					AppUtils.prepareImport(context);
					RecipeData recipe = srp.loadRecipe(body, url, urltore);
					if (context instanceof Activity) {
						((Activity) context).runOnUiThread(new ImportNotice(url, context));
					}
					return recipe;
				} catch (java.io.IOException e1) {
					AppUtils.logError(context, "general import error", e1);
					// Generic parse failures are logged, and the caller receives the original
					// SiteNotSupportedException rather than the parse error.
					throw siteNotSupportedException;
				} catch (Exception e1) {
					AppUtils.logError(context, "general import error", e1);
					throw siteNotSupportedException;
				}
			}
		}
	}

	/**
	 * Returns the sync service's recipe for url only when a non-empty sync_token is stored in the
	 * default shared preferences; otherwise it throws the caller-supplied e. A null context skips
	 * the token lookup and also ends in throwing e.
	 */
	public static RecipeData getRemoteRecipe(final Context context, final String body, final String url,
			final ReaderException e) throws ReaderException {
		String token = null;
		if (context != null) {
			SharedPreferences prefsNetwork = context
					.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
			token = prefsNetwork.getString("sync_token", null);
		}
		if (token != null && !"".equalsIgnoreCase(token)) {
			Resources res = context.getResources();
			try {
				try {
					CookBookSyncManager.getInstance();
					return CookBookSyncManager.importRecipeFromUrl(context, body, url);
				} catch (JSONException e1) {
					throw new ReaderException((Throwable) e1);
				} catch (HttpException e1) {
					throw new ReaderException((Throwable) e1);
				}
			} catch (Exception e1) {
				// Any Exception from the sync call ends as a SiteNotSupportedException built from
				// a string resource with url as its format argument.
				throw new SiteNotSupportedException(res.getString(2131886444,
						new Object[]{url}));
			}
		}
		throw e;
	}

	@Override
	public void a_7(final Object task) {
		// task must be an Li or this cast throws ClassCastException.
		Li li = (Li) task;
		switch (kind) {
		case 2:
			li.c(this.canceled);
			return;
		default:
			li.l(this.canceled);
			return;
		}
	}

	/**
	 * Resolves url to an image address, saves it and records it through parser. Returns the
	 * address used, or null when canceled.
	 */
	public String downloadImage(Context context, p_2 parser, String url, RecipeData recipe, Long recipeId, boolean download)
			throws NoSDCardException, IOException, SiteNotSupportedException {
		// A blank url falls back to recipe.url, which importRecipe fills with the decoded
		// source url.
		if (recipe != null && (url == null || url.trim().equals(""))) {
			url = recipe.url;
		}
		// A url not ending in png, jpg, jpeg, gif or bmp (in any case) is opened and its
		// Content-Type header is read. When that type is not image/, url is replaced by the site
		// parser's extractText result. For example, .../photo.JPG skips the probe, while
		// .../recipe/42 is fetched.
		if (url == null || !url.toLowerCase().matches("^.*\\.(png|jpg|jpeg|gif|bmp)$")) {
			URL imageUrl = new URL(url.trim());
			URLConnection connection = imageUrl.openConnection();
			String contentType = connection.getHeaderField("Content-Type");
			if (!contentType.startsWith("image/")) {
				RecipeParser imageParser = c_2.resolveRecipeSite(context, url, true);
				imageParser.resources = context.getResources();
				url = imageParser.extractText(url);
			}
		}
		if (!this.canceled) {
			final String imageurl;
			ExportJob image = null;
			imageurl = url;
			if (imageurl != null && !imageurl.equals("")) {
				// With download false the image is saved into a new ExportJob only, and recipe is
				// left untouched. With download true, recipe.imageUrl and imagePath are set
				// instead.
				if (!download) {
					String dir = AppUtils.getImageDirectory(recipe, context);
					image = new ExportJob();
					image.imagePath = AppUtils.saveImage(context, imageurl, dir);
				} else {
					recipe.imageUrl = imageurl;
					String dir = AppUtils.getImageDirectory(recipe, context);
					recipe.imageUrl = imageurl;
					recipe.imagePath = AppUtils.saveImage(context, imageurl, dir);
				}
			}
			if (!this.canceled) {
				// With download and a positive recipeId, the whole recipe is written with b1.
				// Otherwise m gets the id and the ExportJob, which stays null when there was no
				// image address or download was true.
				if (download && (recipeId != null && recipeId > 0)) {
					parser.b1(recipeId, recipe, true);
				} else {
					parser.m(recipeId, image);
				}
				// imageurl may be null or empty here; ImageImportThread treats both as no image.
				return imageurl;
			}
		}
		return null;
	}
    
	/**
	 * Returns the stored recipe id, or -1 when both url and body are blank or the import is
	 * canceled. death is strict mode: it is passed as strict to the fallbacks and makes an unnamed
	 * recipe without directions fail.
	 */
	public long importRecipe(final Context context, p_2 parser, final String url, final String body,
			final String urlfore, final boolean death) throws ReaderException, IOException {
		if ((url != null && !url.trim().equals("")) || (body != null && !body.trim().equals(""))) {
			final String servicePattern = context.getString(2131886440);
			final String siteError = context.getString(2131886444);
			String newUrl = AppUtils.normalizeUrl(url);
			RecipeData recipe;
			// Called outside the try, so a failure while resolving the parser propagates instead
			// of reaching the fallbacks.
			RecipeParser rp = c_2.resolveRecipeSite(context, newUrl, true);
			try {
				rp.resources = context.getResources();
				AppUtils.prepareImport(context);
				recipe = rp.loadRecipe(body, newUrl, urlfore);
				// The remote or generic recipe is consulted only when both directions and ingredients
				// are empty. Fields that were parsed are never overwritten.
				if (recipe.directions == null || recipe.directions.equals("")) {
					if (recipe.ingredients == null || recipe.ingredients.equals("")) {
						// fill the empty fields from the remote or generic recipe; on failure keep the parsed one
						try {
							// The merge below fills only blank fields from remote. For example, an
							// empty name with remote name Soup becomes Soup, while an already
							// parsed prepTime stays as it is.
							RecipeData remote = getRemoteOrGenericRecipe(context, body, newUrl, urlfore, death, new ReaderException("Parsing Error"));
							if (remote != null) {
								if (recipe.name == null || "".equals(recipe.name)) {
									String v = remote.name;
									if (v != null && !"".equals(v)) {
										recipe.name = remote.name;
									}
								}
								if ((recipe.prepTime == null || "".equals(recipe.prepTime))) {
									String v = remote.prepTime;
									if (v != null && !"".equals(v)) {
										recipe.prepTime = remote.prepTime;
									}
								}
								if ((recipe.cookTime == null || "".equals(recipe.cookTime))) {
									String v = remote.cookTime;
									if (v != null && !"".equals(v)) {
										recipe.cookTime = remote.cookTime;
									}
								}
								if ((recipe.totalTime == null || "".equals(recipe.totalTime))) {
									String v = remote.totalTime;
									if (v != null && !"".equals(v)) {
										recipe.totalTime = remote.totalTime;
									}
								}
								if ((recipe.quantity == null || "".equals(recipe.quantity))) {
									String v = remote.quantity;
									if (v != null && !"".equals(v)) {
										recipe.quantity = remote.quantity;
									}
								}
								if ((recipe.ingredients == null || "".equals(recipe.ingredients))) {
									String v = remote.ingredients;
									if (v != null && !"".equals(v)) {
										recipe.ingredients = remote.ingredients;
									}
								}
								if ((recipe.directions == null || "".equals(recipe.directions))) {
									String v = remote.directions;
									if (v != null && !"".equals(v)) {
										recipe.directions = remote.directions;
									}
								}
								if ((recipe.description == null || "".equals(recipe.description))) {
									String v = remote.description;
									if (v != null && !"".equals(v)) {
										recipe.description = remote.description;
									}
								}
								if ((recipe.comments == null || "".equals(recipe.comments))) {
									String v = remote.comments;
									if (v != null && !"".equals(v)) {
										recipe.comments = remote.comments;
									}
								}
								if ((recipe.nutrition == null || "".equals(recipe.nutrition))) {
									String v = remote.nutrition;
									if (v != null && !"".equals(v)) {
										recipe.nutrition = remote.nutrition;
									}
								}
								if ((recipe.getImageUrl() == null || "".equals(recipe.getImageUrl()))
										&& (remote.getImageUrl() != null && !"".equals(remote.getImageUrl()))) {
									recipe.setImageUrl(remote.getImageUrl());
								}
								if ((recipe.source == null || "".equals(recipe.source))) {
									String v = remote.source;
									if (v != null && !"".equals(v)) {
										recipe.source = remote.source;
									}
								}
								// A list counts as blank when it is null or has size 0; the remote
								// list is assigned by reference.
								if (recipe.categories == null || recipe.categories.size() == 0) {
									List v = remote.categories;
									if (v != null && v.size()>0) {
										recipe.categories = remote.categories;
									}
								}
								if (recipe.tags == null || recipe.tags.size() == 0) {
									List v = remote.tags;
									if (v != null && v.size()>0) {
										recipe.tags = remote.tags;
									}
								}
							}
						} catch (ReaderException e) {
							// keep the recipe as parsed
						}
					}
				}
			} catch (SSLException e) {
				// SSL failures are wrapped as the fallback's error, so without a sync token that
				// wrapped error is what the caller receives.
				recipe = getRemoteOrGenericRecipe(context, body, newUrl, urlfore,death, new ReaderException(e));
			} catch (java.io.IOException e) {
				// Other IOExceptions propagate unchanged. This catch must follow the SSLException
				// one, because SSLException is a subclass of IOException.
				throw e;
			} catch (ReaderException e) {
				recipe = getRemoteOrGenericRecipe(context, body, newUrl, urlfore,death, e);
			} catch (Exception e) {
				// Any other exception skips the generic fallback and goes only to the sync
				// service.
				recipe = getRemoteRecipe(context, body, newUrl, new ReaderException(e));
			}
			if (!this.canceled) {
				// Before decoding, a % not followed by two hex digits becomes %25 and + becomes
				// %2B, so URLDecoder neither throws nor turns + into a space; after decoding,
				// spaces become +. For example, a%20b+c% becomes a+b+c%.
				recipe.url =
						URLDecoder.decode(newUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8")
								.replace(" ", "+");
				// The parsed image url is downloaded. A failed download is only
				// logged.
				final String imageurl = recipe.getImageUrl();
				if (imageurl != null && !imageurl.equals("")) {
					try {
						final String dir = AppUtils.getImageDirectory(recipe, context);
						recipe.imageUrl = imageurl;
						recipe.imagePath = AppUtils.saveImage(context, imageurl, dir);
					} catch (final Throwable th) {
						AppUtils.logError(context, "Can't download image", th);
					}
				}
				if (!this.canceled) {
					// Non-strict imports get a placeholder name made from a string resource and
					// today's date. Strict imports fail only when both name and directions are
					// empty.
					if (!death) {
						if (recipe.name == null || recipe.name.equals("")) {
							// The placeholder is a string resource, a hyphen, then today's date in
							// the user's date format from DateFormat.getDateFormat.
							recipe.name = context.getString(2131886642) + "-"
									+ DateFormat.getDateFormat(context).format(new Date());
						}
					} else {
						if (recipe.name == null || recipe.name.equals("")) {
							if (recipe.directions == null || recipe.directions.equals("")) {
								// The exception message is the normalized url itself.
								throw new SiteNotSupportedException(newUrl);
							}
						}
					}
					// A strict import with a null name but directions still needs the placeholder.
					// Empty names stay empty.
					if (recipe.name == null) {
						recipe.name = context.getString(2131886642) + "-"
								+ DateFormat.getDateFormat(context).format(new Date());
					}
					// ingredients and directions are stored as empty strings, never null.
					if (recipe.ingredients == null) {
						recipe.ingredients = "";
					}
					if (recipe.directions == null) {
						recipe.directions = "";
					}
					// The id from v is returned only after q has also been called.
					final long id = parser.v(recipe);
					parser.q();
					return id;
				}
			}
		}
		return -1;
	}

	public RecipeImporter(final int kind) {
		this.kind = kind;
	}

	public RecipeImporter(final int kind, final boolean canceled) {
		this.kind = kind;
		this.canceled = canceled;
	}

	/**
	 * ImageImportThread uses this constructor, which gives kind 0 and a cleared canceled flag.
	 */
	public RecipeImporter() {
		this.kind = 0;
		this.canceled = false;
	}
}
