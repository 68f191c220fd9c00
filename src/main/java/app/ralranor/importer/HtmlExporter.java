package app.ralranor.importer;

import android.content.Context;
import android.os.Handler;

import androidx.documentfile.provider.DocumentFile;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeRecord;

import com.google.common.reflect.p_2;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Thread that writes one recipe or one shopping list into directory through
 * {@link ExportTools#exportToFile}; the result Bundle goes to callback.
 */
public final class HtmlExporter extends java.lang.Thread {

	public Handler callback;
	public p_2 database;
	public String fileName;
	public String extension;
	public Charset charset;
	public RecipeData recipe;
	public RecipeRecord shoppingList;
	public Context context;
	public DocumentFile directory;

	public HtmlExporter() {
	}

	public HtmlExporter(Handler callback, p_2 database, String fileName, String extension, Charset charset,
			RecipeData recipe, Context context, DocumentFile directory) {
		this.callback = callback;
		this.database = database;
		this.fileName = fileName;
		this.extension = extension;
		this.charset = charset;
		this.recipe = recipe;
		this.context = context;
		this.directory = directory;
	}

	@Override
	public final void run() {
		ArrayList recipes = null;
		if (recipe != null) {
			recipes = new ArrayList();
			recipes.add(recipe);
		}
		ArrayList shoppingLists = null;
		if (shoppingList != null) {
			shoppingLists = new ArrayList();
			shoppingLists.add(shoppingList);
		}
		ExportTools.exportToFile(callback, database, fileName, extension, charset, recipes, shoppingLists, context,
				directory);
	}
}
