/*
 * Exports recipes and shopping lists into a DocumentFile directory as a zipped XML archive (.mcb),
 * plain XML, two text recipe formats (.mmf and .rk) or a folder of linked HTML pages. autoBackup
 * reads stored preferences to decide whether a backup is due, prunes surplus backup files and then
 * calls backup. backup loads the data, checks the backup directory and hands off to exportToFile.
 * exportToFile picks the writer by file extension and reports its outcome as one Message on the
 * given Handler, whose Bundle carries either the created file's Uri or error strings. The text
 * writers share formatIngredients, formatDirections, wrapLine and joinCategories, while the XML
 * and zip writers share writeXml, toHtmlList and escapeXml.
 */
package app.ralranor.importer;

import android.preference.PreferenceManager;

import androidx.documentfile.provider.DocumentFile;

import app.cookbook.callbacks.BackupFileFilter;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.NameCountPair;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;
import app.cookbook.ui.RecipeRecord;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import app.dispatch2.MessageDispatcher;
import app.recipe.parser.HtmlDecoder;

import files.CharTable;
import sorting.FileSortComparator;

import com.google.common.reflect.p_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import fr.lornerix.utils.file.NoSDCardException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public abstract class ExportTools {

  /**
   * Shared formatter that turns a timestamp into a yyyy-MM-dd day string. autoBackup uses it for
   * the log line about the last backup and as the suffix of the backup file name, so two backups
   * made on the same day get the same base name.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Runs a backup only when one is due. It first takes the modification time of a reference
   * backup, then compares the elapsed time with the backup_frequency preference. Next it deletes
   * backup files beyond the backup_nb limit, builds a dated file name and calls backup with all
   * recipes and all shopping lists. Failures to reach the backup directory are logged and do not
   * stop the method; the export's own outcome goes only to the MessageDispatcher handler built
   * here.
   */
  public static final void autoBackup(Context aContext) {
    DateFormat df = dateFormat;
    DocumentFile lastFile = null;
    long lastModification = 0;

    try {
      DocumentFile backDir = app.util2.AppUtils.getBackupDirectory(aContext);
      lastFile = null;
      // Only the first element after sorting with FileSortComparator(8) becomes the reference
      // backup, so the freshness check rests on that comparator's order. When the listing is null
      // or empty, lastModification stays 0.
      DocumentFile[] files = CharTable.listFiles(backDir, new BackupFileFilter(3));
      if (files != null && files.length > 0) {
        Arrays.sort(files, new FileSortComparator(8));
        lastFile = files[0];
        lastModification = lastFile.lastModified();
        AppUtils.logInfo(aContext, "last backup : " + df.format(new Date(lastModification)));
      }
    } catch (NoSDCardException e) {
      // If the directory cannot be reached, lastModification stays 0, which the check below treats
      // as having no previous backup, so a backup is attempted.
      AppUtils.logWarning(aContext, "Can't get backup files", e);
    }

    long now = System.currentTimeMillis();
    // Do we need to backup
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(aContext);
    // The preference is stored as a string of milliseconds and parsed here; a non-numeric value
    // makes parseLong throw NumberFormatException out of this method. The default 86400000 ms is
    // 24 hours.
    long freq = Long.parseLong(sharedPreferences.getString("backup_frequency", "86400000"));
    // A frequency of -1 turns automatic backups off. Otherwise the backup is skipped only when a
    // previous one exists and is no older than freq: with freq 86400000 and a last backup 20 hours
    // ago, now - lastModification is 72000000, which is within freq, so the method returns.
    if (freq == -1 || (lastModification != 0 && now - lastModification <= freq)) {
      return; // no need to backup for now
    }

    AppUtils.logInfo(aContext, "Backuping recipes");

    try {
      DocumentFile backDir = app.util2.AppUtils.getBackupDirectory(aContext);

      DocumentFile[] files = CharTable.listFiles(backDir, new BackupFileFilter(4));
      if (files != null) {
        int len = files.length;
        SharedPreferences prefs = aContext.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(aContext), Context.MODE_PRIVATE);
        // backup_nb is the number of files to keep, default 5. After sorting with
        // FileSortComparator(9), every file from index nbBackupFiles onward is deleted: with 7
        // files and a limit of 5, files[5] and files[6] are removed. Pruning runs before the new
        // backup is written, so it only counts files that already exist.
        int nbBackupFiles = Integer.parseInt(prefs.getString("backup_nb", "5"));
        if (len > nbBackupFiles) {
          Arrays.sort(files, new FileSortComparator(9));
          for (int i = nbBackupFiles; i < len; i++) {
            Log.i("Ralranor", "Deleting old backup files : " + files[i].getName());
            files[i].delete();
          }
        }
      }
    } catch (NoSDCardException e) {
      AppUtils.logWarning(aContext, "Can't get backup files", e);
    }

    p_2 adapter = new p_2(aContext);
    // exportToFile sends its result message, holding the exported file's Uri or the error keys, to
    // this handler. The handler wraps the same adapter that is passed to backup.
    Handler returnHandler = new MessageDispatcher(8, adapter);
    String aFileName = "MyCookBook_Backup_";
    // The prefix depends on whether this class's own package name contains "pro"; the rest of the
    // name is the yyyy-MM-dd form of the current time.
    if (ExportTools.class.getPackage().getName().contains("pro")) {
      aFileName = "MyCookBookPro_Backup_";
    }
    aFileName += df.format(new Date(now));
    // The backup is written only when the value returned by D0 is positive; otherwise nothing is
    // exported and no finish message is logged.
    int rcp = adapter.D0();
    if (rcp > 0) {
      SharedPreferences prefs = aContext.getSharedPreferences(
          PreferenceManager.getDefaultSharedPreferencesName(aContext), Context.MODE_PRIVATE);
      // backup_format picks the extension, and with it the writer in exportToFile, default .mcb.
      // The null id lists mean every recipe and every shopping list, and the encoding is always
      // UTF-8. backup returns only after exportToFile has finished on this thread, so the log line
      // below follows the export whether or not it succeeded.
      String defFormat = prefs.getString("backup_format", ".mcb");
      backup(returnHandler, adapter, aFileName, defFormat, Charset.forName("UTF-8"), null, null, aContext, true, true);
      AppUtils.logInfo(aContext, "Backup finished");
    }
  }

  /**
   * Writes the given recipes and shopping lists into aFileDir in the format named by
   * aFileExtension (.mcb, .xml, .mmf, .rk or .html) and reports the outcome through
   * aReturnHandler. The finally block sends exactly one message whenever a handler is given. Its
   * Bundle holds fileUri whenever returnedUri was set, even if a later step failed. It holds
   * error, message and stacktrace when an IOException or SecurityException was caught, and only
   * error for NoSDCardException. An unknown extension writes nothing and sends a message with an
   * empty Bundle.
   */
  public static void exportToFile(Handler aReturnHandler, p_2 aDbAdaptater, String aFileName,
                                  String aFileExtension, Charset aEncoding, ArrayList aRecipes,
                                  ArrayList aShoppingList, Context aContext, DocumentFile aFileDir) {
    Bundle data = new Bundle();
    DocumentFile returnedUri = null;
    try {
      // if the file is a .mcb, export the file in zipped format
      if (aFileExtension.equals(".mcb")) {
        try {
          // On success exportZip returns the archive document, already renamed to .mcb, and that
          // becomes the reported file.
          returnedUri = exportZip(aDbAdaptater, aFileName, aRecipes, aShoppingList, aContext, aFileDir);
        } catch (SecurityException se) {
          // export into the cache dir, then copy the archive to the backup directory
          DocumentFile cacheDir = DocumentFile.fromFile(aContext.getCacheDir());
          // A second SecurityException here is not caught by this inner block; it reaches the
          // outer handler and is reported as an error.
          DocumentFile myFile = exportZip(aDbAdaptater, aFileName, aRecipes, aShoppingList, aContext, cacheDir);

          // The archive built in the cache directory is streamed into a new document in aFileDir
          // through the content resolver, which is then renamed to carry the .mcb extension.
          // findFile looks the document up again by that final name, so the reported Uri is the
          // one found under the renamed name.
          InputStream inStream = aContext.getContentResolver().openInputStream(myFile.getUri());
          returnedUri = aFileDir.createFile("application/zip", aFileName);
          OutputStream outStream1 = aContext.getContentResolver().openOutputStream(returnedUri.getUri());
          app.util2.AppUtils.copyStream(inStream, outStream1);
          outStream1.close();
          returnedUri.renameTo(aFileName + ".mcb");

          AppUtils.logDebug(aContext,
              "Export Tools SecurityException occured exportedFile : " + returnedUri.getUri().toString());
          returnedUri = aFileDir.findFile(aFileName + ".mcb");
          AppUtils.logDebug(aContext,
              "Export Tools SecurityException occured new exportedFile : " + returnedUri.getUri().toString());
        }
      } else {
        if (aFileExtension.equals(".xml")) {
          // The .xml export writes only the XML document, with no images and no zip wrapping.
          // writeXml closes the stream it is given.
          returnedUri = aFileDir.createFile("text/xml", aFileName);
          if (returnedUri == null) {
            throw new IOException("Can't create file " + aFileName + ".xml in the backup directory");
          }
          writeXml(aRecipes, aShoppingList, aContext.getContentResolver().openOutputStream(returnedUri.getUri()),
              aDbAdaptater);
        } else {
          if (aFileExtension.equals(".mmf")) {
            // For the text formats the document is created with the bare name and renamed to carry
            // the extension before any text is written; the format writer closes the stream at the
            // end.
            returnedUri = aFileDir.createFile("text/plain", aFileName);
            returnedUri.renameTo(aFileName + aFileExtension);
            exportMealMaster(aRecipes, aContext.getContentResolver().openOutputStream(returnedUri.getUri()),
                aDbAdaptater, aEncoding);
          } else {
            if (aFileExtension.equals(".rk")) {
              returnedUri = aFileDir.createFile("text/plain", aFileName);
              returnedUri.renameTo(aFileName + aFileExtension);
              exportRezkonv(aRecipes, aContext.getContentResolver().openOutputStream(returnedUri.getUri()),
                  aDbAdaptater, aEncoding);
            } else {
              if (aFileExtension.equals(".html")) {
                // The HTML export creates its own sub-folder named aFileName, and that folder is
                // what gets reported as fileUri. It returns null when both lists are null, so no
                // fileUri is sent in that case.
                returnedUri = exportHtml(aRecipes, aShoppingList, aFileName, aContext, aEncoding, aFileDir);
              }
            }
          }
        }
      }
    } catch (IOException e) {
      AppUtils.logError(aContext, "An error occured during the export", e);
      data.putString("error", "IOException");
      data.putString("message", e.getMessage());
      data.putString("stacktrace", AppUtils.stackTraceToString(e));
    } catch (SecurityException se) {
      AppUtils.reportError(aContext, "An error occured during the export", se);
      data.putString("error", "SecurityException");
      data.putString("message", se.getMessage());
      data.putString("stacktrace", AppUtils.stackTraceToString(se));
    } catch (NoSDCardException se) {
      AppUtils.logError(aContext, "An error occured during the export", se);
      data.putString("error", "NoSDCardException");
    } finally {
      // Because this runs in finally, the handler also gets a message when some other unchecked
      // exception escapes; that message's Bundle is empty or holds only fileUri, and the exception
      // still propagates afterwards.
      if (aReturnHandler != null) {
        Message aReturnMessage = aReturnHandler.obtainMessage();
        if (returnedUri != null)
          data.putParcelable("fileUri", returnedUri.getUri());
        aReturnMessage.setData(data);
        aReturnHandler.sendMessage(aReturnMessage);
      }
    }
  }

  /**
   * Loads the data to export and checks the backup directory before delegating to exportToFile.
   * Recipes come from C0 with aRecipeIds only when aBackupRecipes is true. Shopping lists are read
   * with a raw query only when aBackupShoppingLists is true. When a flag is false, the matching
   * list passed on is null and that part is left out. When the directory can't be obtained or
   * isn't writable, the handler gets a message and no file is written.
   */
  public static void backup(Handler aReturnHandler, p_2 aDbAdaptater, String aFileName,
                            String aFileExtension, Charset aEncoding, List aRecipeIds, List aShoppingListIds, Context aContext,
                            boolean aBackupRecipes, boolean aBackupShoppingLists) {
    ArrayList shoppingLists = null;
    ArrayList recipes = (aBackupRecipes == true) ? aDbAdaptater.C0(aRecipeIds) : null;
    if (aBackupShoppingLists) {
      // the ids list is turned into a SQL "IN" clause
      String ids;
      if (aShoppingListIds != null) {
        // The List's toString form is turned into SQL list syntax: ids [3, 7, 12] become "(3, 7,
        // 12)", which is appended after IN, so each element's toString text ends up in the query.
        ids = aShoppingListIds.toString().replaceAll("\\[", "(").replaceAll("\\]", ")");
      } else {
        ids = null;
      }
      // With null ids every shopping list is selected; either way rows are ordered by name.
      String query = (ids != null
          ? "select _id,name,comments,creationDate,modificationDate,serverId,revision from shoppinglist WHERE shoppinglist._id IN "
          .concat(ids)
          : "select _id,name,comments,creationDate,modificationDate,serverId,revision from shoppinglist")
          + " order by name";
      Cursor cursor;
      // The synchronized block covers only the rawQuery call; the rows are read below, outside it.
      synchronized (aDbAdaptater.d) {
        cursor = ((CookbookDatabaseHelper) aDbAdaptater.c).getWritableDatabase().rawQuery(query, null);
      }
      shoppingLists = new ArrayList<>();
      // An empty result still gives an empty, non-null list, so the HTML export writes the
      // shopping list heading with an empty list. Each row is turned into a list entry by I0, and
      // the cursor is closed once all rows are read.
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        shoppingLists.add(aDbAdaptater.I0(cursor));
        while (cursor.moveToNext()) {
          shoppingLists.add(aDbAdaptater.I0(cursor));
        }
      }
      if (cursor != null) {
        cursor.close();
      }
    }

    // get the output directory
    Bundle data = new Bundle();
    DocumentFile backupDirectory = null;
    try {
      // A NoSDCardException here sends a message with no data at all, so the receiver sees neither
      // fileUri nor an error key.
      backupDirectory = app.util2.AppUtils.getBackupDirectory(aContext);
      AppUtils.logValue(aContext, "backupdir", backupDirectory.getUri().toString());
    } catch (NoSDCardException e) {
      if (aReturnHandler != null) {
        aReturnHandler.sendMessage(aReturnHandler.obtainMessage());
      }
      return;
    }
    // The directory must both exist and be writable. Otherwise the message carries error
    // BckDirNotAvailable and a text naming the directory path, and nothing is exported.
    if (!backupDirectory.exists() || !backupDirectory.canWrite()) {
      if (aReturnHandler != null) {
        Message aReturnMessage = aReturnHandler.obtainMessage();
        data.putString("error", "BckDirNotAvailable");
        data.putString("message", "Can't write on the backup directory " + backupDirectory.getUri().getPath());
        aReturnMessage.setData(data);
        aReturnHandler.sendMessage(aReturnMessage);
      }
      return;
    }

    exportToFile(aReturnHandler, aDbAdaptater, aFileName, aFileExtension, aEncoding, recipes, shoppingLists,
        aContext, backupDirectory);
  }

  /**
   * Appends each category name from N(recipeId), cast to ShoppingItem, to aCategoriesString
   * followed by ", ". It then trims, drops the final comma and ends the line with CRLF. With the
   * prefix " Kategorien: " and categories Soup and Vegan, the string becomes " Kategorien: Soup,
   * Vegan, ", then "Kategorien: Soup, Vegan," after trim, and finally "Kategorien: Soup, Vegan"
   * plus CRLF. With no categories the result is "Kategorien:" plus CRLF.
   */
  public static String joinCategories(RecipeData aRecipe, String aCategoriesString,
                                      p_2 aDbAdapter) {
    List allCategories = aDbAdapter.N(aRecipe.recipeId);
    for (int i0 = 0; i0 < allCategories.size(); i0++) {
      aCategoriesString = aCategoriesString + ((ShoppingItem) allCategories.get(i0)).name + ", ";
    }
    aCategoriesString = aCategoriesString.trim();
    if (aCategoriesString.endsWith(",")) {
      aCategoriesString = aCategoriesString.substring(0, aCategoriesString.length() - 1);
    }
    aCategoriesString += "\r\n";
    return aCategoriesString;
  }

  /**
   * Writes each recipe as a text block: header line, title, categories, a numeric yield, the
   * formatted ingredient and direction lines, then prep time and nutrition, closed by a =====
   * line. Missing fields become empty strings. The writer and the stream are closed at the end, so
   * aOutStream can't be used afterwards. A null list returns at once without writing or closing
   * anything.
   */
  public static void exportRezkonv(List aRecipes, OutputStream aOutStream, p_2 aDbAdapter,
                                   Charset aCharset) throws IOException {

    if (aRecipes == null) {
      return;
    }

    Writer aTmpWriter = new OutputStreamWriter(aOutStream, aCharset);
    String aCategoriesString;
    // Captures the first run of digits anywhere in the quantity, because find is used: "4-6
    // servings" yields 4, and a quantity with no digit writes 0.
    Pattern pattern = Pattern.compile("[^0-9]*([0-9]+)[^0-9]*", Pattern.CASE_INSENSITIVE);
    Matcher matcher;
    for (Object aRecipe1 : aRecipes) {

      RecipeData aRecipe = (RecipeData) aRecipe1;
      aTmpWriter.append("===== Recipe via Ralranor [REZKONV Export Format] =====\r\n\r\n");
      // Titel:
      String temp = aRecipe.name;
      if (temp == null)
        temp = "";
      aTmpWriter.append("      Titel: " + temp + "\r\n");

      // Kategorien:
      aCategoriesString = " Kategorien: ";
      // joinCategories trims the prefix, so this line loses its leading space while the Titel and
      // Menge labels keep their padding.
      aTmpWriter.append(joinCategories(aRecipe, aCategoriesString, aDbAdapter));

      // Menge:
      String quantity = aRecipe.quantity;
      if (quantity == null)
        quantity = "";
      aTmpWriter.append("      Menge: ");
      matcher = pattern.matcher(quantity);
      aTmpWriter.append((matcher.find() ? matcher.group(1) : "0") + "\r\n\r\n");

      // Zutaten:
      temp = aRecipe.ingredients;
      if (temp == null)
        temp = "";
      // formatIngredients returns lines with the quantity in 8 columns, a 2-character unit and the
      // text from column 11, followed by two CRLF pairs. formatDirections strips leading numbering
      // from each direction line.
      aTmpWriter.append(formatIngredients(temp));

      // Anweisungen:
      String directions = aRecipe.directions;
      if (directions == null)
        directions = "";
      directions = formatDirections(directions);
      aTmpWriter.append(directions + "\r\n\r\n");

      temp = aRecipe.prepTime;
      if (temp == null)
        temp = "";
      // Prep time and nutrition are written without a label, each after the directions and on its
      // own line.
      aTmpWriter.append(temp.concat("\r\n"));
      temp = aRecipe.nutrition;
      if (temp == null)
        temp = "";
      aTmpWriter.append(temp);
      aTmpWriter.append("\r\n\r\n=====\r\n\r\n");
    }
    aTmpWriter.append("\r\n");

    // Closing the writer flushes its encoded output into aOutStream before the stream itself is
    // closed.
    aTmpWriter.close();
    aOutStream.close();
  }

  /**
   * Uses the same block layout as exportRezkonv, with English labels and an extra Tags line but
   * without prep time or nutrition; each block ends with a ----- line. A null list returns without
   * writing or closing aOutStream.
   */
  public static void exportMealMaster(List aRecipes, OutputStream aOutStream, p_2 aDbAdapter,
                                      Charset aCharset) throws IOException {

    if (aRecipes == null) {
      return;
    }

    Writer aTmpWriter = new OutputStreamWriter(aOutStream, aCharset);
    String aCategoriesString;
    Pattern pattern = Pattern.compile("[^0-9]*([0-9]+)[^0-9]*", Pattern.CASE_INSENSITIVE);
    Matcher matcher;
    for (Object aRecipe1 : aRecipes) {

      RecipeData aRecipe = (RecipeData) aRecipe1;
      aTmpWriter.append("----- Recipe via Ralranor [Meal-Master Export Format] -----\r\n\r\n");
      // Title:
      String temp = aRecipe.name;
      if (temp == null)
        temp = "";
      aTmpWriter.append("      Title: " + temp + "\r\n");

      // Categories:
      aCategoriesString = " Categories: ";
      aTmpWriter.append(joinCategories(aRecipe, aCategoriesString, aDbAdapter));

      // Tags:
      aCategoriesString = " Tags: ";
      // Tags are joined inline the same way joinCategories joins categories, reading P(recipeId)
      // as SerializableRecipeRecord items; with no tags the line reads "Tags:".
      List tmpTags = aDbAdapter.P(aRecipe.recipeId);
      for (Object aTmpTag : tmpTags) {
        aCategoriesString = aCategoriesString + ((SerializableRecipeRecord) aTmpTag).name + ", ";
      }
      aCategoriesString = aCategoriesString.trim();
      if (aCategoriesString.endsWith(",")) {
        aCategoriesString = aCategoriesString.substring(0, aCategoriesString.length() - 1);
      }
      aTmpWriter.append(aCategoriesString + "\r\n");

      // Yield:
      String quantity = aRecipe.quantity;
      if (quantity == null)
        quantity = "";
      aTmpWriter.append("      Yield: ");
      matcher = pattern.matcher(quantity);
      // Yield is the first run of digits found in the quantity, or 0 when there is none, as in
      // exportRezkonv.
      aTmpWriter.append((matcher.find() ? matcher.group(1) : "0") + "\r\n\r\n");

      // Ingredients:
      temp = aRecipe.ingredients;
      if (temp == null)
        temp = "";
      aTmpWriter.append(formatIngredients(temp));

      // Directions:
      String directions = aRecipe.directions;
      if (directions == null)
        directions = "";
      directions = formatDirections(directions);
      aTmpWriter.append(directions);

      aTmpWriter.append("\r\n\r\n-----\r\n\r\n");
    }
    aTmpWriter.append("\r\n");

    aTmpWriter.close();
    aOutStream.close();
  }

  /**
   * Turns a recipe or list title into a file name and creates an HTML document with it in
   * aOutputFileDir. The characters / \ : * ? " < > | become dashes and spaces become underscores.
   * NFD normalization splits accented letters into a base letter plus a combining mark, and the
   * mark is then dropped with every other non-ASCII character, so "Crème brûlée" becomes
   * "Creme_brulee".
   */
  public static DocumentFile recipeFile(String aCategory, DocumentFile aOutputFileDir) {
    String recipeFilename = aCategory.replaceAll("/|\\\\|\\:|\\*|\\?|\"|<|>|\\|", "-").replaceAll(" ", "_");
    recipeFilename = Normalizer.normalize(recipeFilename, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    DocumentFile recipeFile = aOutputFileDir.createFile("text/html", recipeFilename);
    return recipeFile;
  }

  /**
   * Creates a sub-folder named aOutputFileName in aFileDir. It holds an index page, one page per
   * recipe and per shopping list, the cookbook.css stylesheet from the assets, an img folder for
   * recipe pictures and, when recipes are given, the icon images. The index is opened first and
   * gets one link per page as each page is finished, so its order follows the input lists. Returns
   * the folder, or null when both lists are null.
   */
  public static DocumentFile exportHtml(List aRecipes, List aShoppingList, String aOutputFileName,
                                        Context aContext, Charset aCharset, DocumentFile aFileDir)
      throws NoSDCardException, IOException {
    if (aRecipes == null && aShoppingList == null) {
      return null;
    }
    Resources res = aContext.getResources();

    // Every later file is created inside this folder, and the pages refer to the stylesheet, icons
    // and pictures by relative paths, so the folder's contents belong together.
    DocumentFile htmlFile = aFileDir.createDirectory(aOutputFileName);

    // create the nomedia file to avoid media scanners to display images
    htmlFile.createFile("", ".nomedia");

    DocumentFile imgDir = htmlFile.createDirectory("img");

    // create the index
    DocumentFile indexFile = htmlFile.createFile("text/html", "index");

    OutputStream indexOutputStream = aContext.getContentResolver().openOutputStream(indexFile.getUri());
    // The index writer stays open for the whole method and is closed only at the end, after every
    // recipe and shopping list link has been appended.
    OutputStreamWriter indexWriter = new OutputStreamWriter(indexOutputStream, aCharset);
    indexWriter.append("<html><head>\n");
    indexWriter.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
    indexWriter.append("<title>Ralranor export - " + aOutputFileName + "</title>\n");
    indexWriter.append("<link type=\"text/css\" href=\"./cookbook.css\" rel=\"stylesheet\">");
    indexWriter.append("</head>\n");
    indexWriter.append("<body>\n");
    indexWriter.append("  <div class=\"export\">\n");

    // export cookbook.css file
    InputStream is2 = res.getAssets().open("cookbook.css");
    // The stylesheet is copied whether or not recipes are given, because shopping list pages link
    // it too.
    DocumentFile css = htmlFile.createFile("text/css", "cookbook");
    app.util2.AppUtils.copyStream(is2, aContext.getContentResolver().openOutputStream(css.getUri()));

    String category;
    DocumentFile recipeFile;
    if (aRecipes != null) {
      res = aContext.getResources();
      // Labels come from string resources and get a trailing space, which separates them from the
      // value that follows.
      String cookLabel = res.getString(2131886289) + " ";
      String prepLabel = res.getString(2131886727) + " ";
      String totalLabel = res.getString(2131886954) + " ";
      String recipeLabel = res.getString(2131886751) + " ";
      String recipeListLabel = res.getString(2131886548) + " ";

      // export img
      InputStream is = res.getAssets().open("couverts-vert.png");
      // The two icons and the rating images are copied only when recipes are exported, since only
      // recipe pages reference them.
      DocumentFile file = htmlFile.createFile("image/png", "couverts-vert");
      app.util2.AppUtils.copyStream(is, aContext.getContentResolver().openOutputStream(file.getUri()));
      is = res.getAssets().open("sablier-vert.png");
      file = htmlFile.createFile("image/png", "sablier-vert");
      app.util2.AppUtils.copyStream(is, aContext.getContentResolver().openOutputStream(file.getUri()));
      // export rating img
      for (int i = 1; i <= 5; i++) {
        is = res.getAssets().open("rating_" + i + ".svg");
        // One image per rating value, created with the base names rating_1 to rating_5; recipe
        // pages reference rating_N.svg for a rating N.
        file = htmlFile.createFile("image/svg+xml", "rating_" + i);
        app.util2.AppUtils.copyStream(is, aContext.getContentResolver().openOutputStream(file.getUri()));
      }

      indexWriter.append("    <h1>" + HtmlDecoder.encode(recipeListLabel) + "</h1>\n");
      indexWriter.append("    <ul>\n");
      String[] recipes;
      String recipeText = "";
      RecipeData aRecipe;
      String imageFileName = "";
      String temp;
      File aFile;

      for (Object aRecipe1 : aRecipes) {
        aRecipe = (RecipeData) aRecipe1;
        // title
        category = aRecipe.name;
        // The title serves as page title, link text and file name. A null title, the literal text
        // "null" or a blank title becomes "_", so recipeFile is not handed an empty name.
        if (category == null || category.equals("null")) {
          category = "";
        }
        category = category.trim();
        if (category.equals("")) {
          category = "_";
        }
        imageFileName = aRecipe.imagePath;
        if (imageFileName == null || imageFileName.equals("null")) {
          imageFileName = "";
        }
        // Only the last path segment is kept as the picture's name in the img folder:
        // "/pics/cake.jpg" becomes "cake.jpg".
        if (imageFileName.indexOf("/") >= 0) {
          imageFileName = imageFileName.substring(imageFileName.lastIndexOf("/") + 1);
        }

        // image
        if (imageFileName.trim().length() > 0) {
          aFile = new File(aRecipe.imagePath);
          // imagePath is first tried as a full path. If no such file exists, the base name is
          // looked up in the app's image directory instead. Either way the copy lands in img,
          // which the page refers to as img/ plus that name.
          if (aFile.exists()) {
            app.util2.AppUtils.copyFileToDocument(aRecipe.imagePath, imgDir, aContext);
          } else {
            app.util2.AppUtils.copyFileToDocument(app.util2.AppUtils.getImageDirectory(aContext) + imageFileName, imgDir, aContext);
          }
        }
        // The index link below uses recipeFile.getName(), so it points at whatever name the
        // created document actually got.
        recipeFile = recipeFile(category, htmlFile);
        OutputStream outputStream = aContext.getContentResolver().openOutputStream(recipeFile.getUri());
        OutputStreamWriter recipeWriter = new OutputStreamWriter(outputStream, aCharset);
        recipeWriter.write("<html><head>\n");
        // The meta tag declares aCharset, the same charset the page writer encodes with.
        recipeWriter.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + aCharset + "\">\n");
        recipeWriter.write("<title>" + Html.escapeHtml(category) + " - Ralranor export</title>\n");
        recipeWriter.write("<link type=\"text/css\" href=\"./cookbook.css\" rel=\"stylesheet\">");
        recipeWriter.write("</head>\n");
        recipeWriter.write("<body>\n");
        recipeWriter.write("  <div class=\"recipe\" itemtype=\"http://schema.org/Recipe\">\n");
        // summary
        recipeWriter.write("  <div class=\"summary\">\n");
        // image
        if (imageFileName.trim().length() > 0) {
          recipeWriter.write("  <div class=\"image\">\n");
          recipeWriter.write("    <img itemprop=\"image\" src=\"img/" + HtmlDecoder.encode(imageFileName) + "\" />\n");
          recipeWriter.write("</div>\n");
        }
        // title+infos
        recipeWriter.write("  <div class=\"infos\">\n");
        recipeWriter.write("    <h1 itemprop=\"name\">" + Html.escapeHtml(category) + "</h1>\n");
        // rating
        long rating = aRecipe.rating;
        // A rating icon is shown only for positive ratings; the value picks the file, so rating 3
        // references rating_3.svg.
        if (rating > 0) {
          recipeWriter
              .write("\t\t\t\t<img src=\"./rating_" + rating + ".svg\"  class=\"rating\" />\n\t\t\t\t\t");
        }
        // categories
        if (aRecipe.categories != null && aRecipe.categories.size() > 0) {
          // Category and tag names are HTML-escaped, and no separator is written between their
          // spans.
          recipeWriter.write("\t\t\t\t<div class=\"categories\">\n\t\t\t\t\t");
          for (int i = 0; i < aRecipe.categories.size(); i++) {
            recipeWriter.write("<span itemprop=\"recipeCategory\">"
                + Html.escapeHtml(((ShoppingItem) aRecipe.categories.get(i)).name) + "</span>");
          }
          recipeWriter.write("\t\t\t\t</div>\n");
        }
        // tags
        if (aRecipe.tags != null && aRecipe.tags.size() > 0) {
          recipeWriter.write("\t\t\t\t<div class=\"tags\">\n");
          for (int i = 0; i < aRecipe.tags.size(); i++) {
            recipeWriter.write("<span itemprop=\"recipeTag\">"
                + Html.escapeHtml(((SerializableRecipeRecord) aRecipe.tags.get(i)).name) + "</span>");
          }
          recipeWriter.write("\t\t\t\t</div>\n");
        }

        // times and yield
        recipeWriter.write("\t\t\t\t<div class=\"times_yield\">\n");
        recipeWriter.write("\t\t\t\t\t<div class=\"vr\"></div>\n");
        // prep time
        temp = aRecipe.prepTime;
        // Each time and the yield appear only when non-empty. Each shows the hourglass or plate
        // icon, a localized label and the trimmed, escaped value, in a span whose itemprop names
        // the schema.org property.
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t\t\t\t<div class=\"preptime\">\n");
          recipeWriter.write("\t\t\t\t\t\t<img src=\"./sablier-vert.png\"/><span class=\"label\">");
          recipeWriter.write(Html.escapeHtml(prepLabel));
          recipeWriter.write("</span>");
          recipeWriter.write("<span itemprop=\"prepTime\">"
              + Html.escapeHtml(aRecipe.prepTime.trim()) + "</span>\n");
          recipeWriter.write("\t\t\t\t\t</div>\n");
        }
        // cook time
        temp = aRecipe.cookTime;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t\t\t\t<div class=\"cooktime\">\n");
          recipeWriter.write("\t\t\t\t\t\t<img src=\"./sablier-vert.png\"/><span class=\"label\">");
          recipeWriter.write(Html.escapeHtml(cookLabel));
          recipeWriter.write("</span>");
          recipeWriter.write("<span itemprop=\"cookTime\">"
              + Html.escapeHtml(aRecipe.cookTime.trim()) + "</span>\n");
          recipeWriter.write("\t\t\t\t\t</div>\n");
        }
        // total time
        temp = aRecipe.totalTime;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t\t\t\t<div class=\"totaltime\">\n");
          recipeWriter.write("\t\t\t\t\t\t<img src=\"./sablier-vert.png\"/><span class=\"label\">");
          recipeWriter.write(Html.escapeHtml(totalLabel));
          recipeWriter.write("</span>");
          recipeWriter.write("<span itemprop=\"totalTime\">"
              + Html.escapeHtml(aRecipe.totalTime.trim()) + "</span>\n");
          recipeWriter.write("\t\t\t\t\t</div>\n");
        }
        // yield
        temp = aRecipe.quantity;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t\t\t\t<div class=\"yield\">\n");
          recipeWriter.write("\t\t\t\t\t\t<img src=\"./couverts-vert.png\"/><span class=\"label\">");
          recipeWriter.write(Html.escapeHtml(recipeLabel));
          recipeWriter.write("</span>");
          recipeWriter.write("<span itemprop=\"recipeYield\">"
              + Html.escapeHtml(aRecipe.quantity.trim()) + "</span>\n");
          recipeWriter.write("\t\t\t\t\t</div>\n");
        }
        recipeWriter.write("\t\t\t\t</div>\n");
        // end of title+infos
        recipeWriter.write("\t\t\t</div>\n");
        recipeWriter.write("\t\t</div>\n");
        // end of summary
        // description
        temp = aRecipe.description;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t<div class=\"description\">\n");
          recipeWriter.write("\t\t\t<span class=\"label\">"
              + Html.escapeHtml(res.getString(2131886304)) + "</span>\n");
          // Html.escapeHtml writes a newline as the numeric entity &#10;, which the replace turns
          // into <br />, so multi-line text keeps its line breaks; nutrition, comments and source
          // use the same conversion.
          recipeWriter.write("\t\t\t<span itemprop=\"description\">"
              + Html.escapeHtml(aRecipe.description.trim()).replaceAll("&#10;", "<br />") + "</span>\n");
          recipeWriter.write("\t\t</div>\n");
        }
        // nutritional info
        temp = aRecipe.nutrition;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t<div class=\"nutrition\">\n");
          recipeWriter.write("\t\t\t<span class=\"label\">" + Html.escapeHtml(res.getString(2131886673)) + "</span>\n");
          recipeWriter.write("\t\t\t<span itemprop=\"nutrition\">"
              + Html.escapeHtml(aRecipe.nutrition.trim()).replaceAll("&#10;", "<br />") + "</span>\n");
          recipeWriter.write("\t\t</div>\n");
        }
        // ingredients
        recipeWriter.write("\t\t<div class=\"ingredients\">\n");
        recipeWriter.write("\t\t\t<h2>" + Html.escapeHtml(res.getString(2131886463)) + "</h2>\n");
        recipeWriter.write("\t\t\t<ul>\n");
        temp = aRecipe.ingredients;
        if (temp != null && !"".equals(temp)) {
          // Ingredients are split on newlines and blank lines are dropped. Each remaining line is
          // parsed as HTML by fromHtml and written back by toHtml, so inline markup in the text is
          // kept as regenerated HTML. From API level 24 (N) the flag writes consecutive lines as
          // separate paragraphs; older versions use the one-argument toHtml.
          recipes = aRecipe.ingredients.split("\n");
          for (int i = 0; i < recipes.length; i++) {
            if (!recipes[i].trim().equals("")) {
              recipeText = "\t\t\t\t<li itemprop=\"recipeIngredient\">";
              Spanned rTxt = Html.fromHtml(recipes[i].trim());
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recipeText += Html.toHtml(rTxt, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
              } else {
                recipeText += Html.toHtml(rTxt);
              }
              recipeText += "</li>\n";
              recipeWriter.write(recipeText);
            }
          }
        }
        recipeWriter.write("\t\t\t</ul>\n");
        recipeWriter.write("\t\t</div>\n");

        // directions
        recipeWriter.write("\t\t<div class=\"directions\">\n");
        recipeWriter.write("\t\t\t<h2>" + Html.escapeHtml(res.getString(2131886764)) + "</h2>\n");
        recipeWriter.write("\t\t\t<ol>\n");
        temp = aRecipe.directions;
        if (temp != null && !"".equals(temp)) {
          // Directions get the same per-line conversion, but inside an ordered list, so the steps
          // are numbered.
          recipes = aRecipe.directions.split("\n");
          for (int i = 0; i < recipes.length; i++) {
            if (!recipes[i].trim().equals("")) {
              recipeText = "\t\t\t\t<li itemprop=\"recipeInstructions\">";
              Spanned rTxt = Html.fromHtml(recipes[i].trim());
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recipeText += Html.toHtml(rTxt, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
              } else {
                recipeText += Html.toHtml(rTxt);
              }
              recipeText += "</li>\n";
              recipeWriter.write(recipeText);
            }
          }
        }
        recipeWriter.write("\t\t\t</ol>\n");
        recipeWriter.write("\t\t</div>\n");

        // comments
        temp = aRecipe.comments;
        if (temp != null && !"".equals(temp)) {
          recipeWriter.write("\t\t<div class=\"comments\">\n");
          recipeWriter.write("\t\t\t<span class=\"label\">" + Html.escapeHtml(res.getString(2131886266)) + "</span>\n");
          recipeWriter.write("\t\t\t<span itemprop=\"note\">"
              + Html.escapeHtml(aRecipe.comments.trim()).replaceAll("&#10;", "<br />") + "</span>\n");
          recipeWriter.write("\t\t</div>\n");
        }
        // sources
        if ((aRecipe.source != null && !"".equals(aRecipe.source))
            || (aRecipe.url != null && !"".equals(aRecipe.url))
            || (aRecipe.videoUrl != null && !"".equals(aRecipe.videoUrl))) {
          // The sources block appears when any of source, url or videoUrl is non-empty, and each
          // non-empty one gets its own line. The links have target _blank.
          recipeWriter.write("\t\t<div class=\"sources\">\n");
          if (aRecipe.source != null && !"".equals(aRecipe.source)) {
            recipeWriter.write("\t\t\t<span itemprop=\"author\">"
                + Html.escapeHtml(aRecipe.source.trim()).replaceAll("&#10;", "<br />") + "</span><br/>\n");
          }
          if (aRecipe.url != null && !"".equals(aRecipe.url)) {
            recipeWriter.write("<a itemprop=\"note\" target=\"_blank\" href=\"" + Html.escapeHtml(aRecipe.url) + "\">"
                + Html.escapeHtml(aRecipe.url.trim()) + "</a><br/>\n");
          }
          if (aRecipe.videoUrl != null && !"".equals(aRecipe.videoUrl)) {
            recipeWriter.write("<a itemprop=\"video\" target=\"_blank\" href=\"" + Html.escapeHtml(aRecipe.videoUrl) + "\">"
                + Html.escapeHtml(aRecipe.videoUrl.trim()) + "</a><br/>\n");
          }
          recipeWriter.write("\t\t</div>\n");
        }

        recipeWriter.write("\t</div><BR><BR>\n");
        recipeWriter.write("<i class=\"footer\">Generated with RalraNor on Android for personal use only.</i>\n");
        recipeWriter.write("</body></html>\n");
        // Closing the writer flushes it into outputStream before the stream is closed; only then
        // is this page's link added to the index.
        recipeWriter.close();
        outputStream.close();
        indexWriter.append("    <li><a href=\"./" + recipeFile.getName() + "\">"
            + Html.escapeHtml(category) + "</a></li>\n");
      }
      indexWriter.append("</ul>\n");
    }
    res = aContext.getResources();
    // Shopping list pages follow the recipe pages in the index under their own heading. Their
    // titles get the same "_" substitution and file naming as recipes, so a list and a recipe with
    // the same title pass the same name to recipeFile.
    if (aShoppingList != null) {
      indexWriter.append("    <h1>" + HtmlDecoder.encode(res.getString(2131886881)) + "</h1>\n");
      indexWriter.append("    <ul>\n");
      RecipeRecord aItem;
      for (Object aShop : aShoppingList) {
        aItem = (RecipeRecord) aShop;
        // title
        category = aItem.name;
        if (category == null || category.equals("null")) {
          category = "";
        }
        category = category.trim();
        if (category.equals("")) {
          category = "_";
        }
        recipeFile = recipeFile(category, htmlFile);
        OutputStream outputStream = aContext.getContentResolver().openOutputStream(recipeFile.getUri());
        OutputStreamWriter shoppingListWriter = new OutputStreamWriter(outputStream, aCharset);
        shoppingListWriter.write("<html><head>\n");
        shoppingListWriter.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + aCharset + "\">\n");
        shoppingListWriter.write("<title>" + Html.escapeHtml(category) + " - Ralranor export</title>\n");
        shoppingListWriter.write("<link type=\"text/css\" href=\"./cookbook.css\" rel=\"stylesheet\">");
        shoppingListWriter.write("</head>\n");
        shoppingListWriter.write("<body>\n");
        shoppingListWriter.write("  <div class=\"shoppinglist\" >\n");
        shoppingListWriter.write("    <h1 itemprop=\"name\">" + Html.escapeHtml(category) + "</h1>\n");
        shoppingListWriter.write("  </div>\n");
        shoppingListWriter.write("</body></html>\n");
        // Items are NameCountPair entries. An entry whose count is exactly 1 gets the checked
        // class; any other count gives a plain list item.
        if (aItem.items != null) {
          shoppingListWriter.write("    <ul>\n");
          NameCountPair tmp;
          for (Object aTag : aItem.items) {
            tmp = (NameCountPair) aTag;
            if (tmp.count == 1) {
              shoppingListWriter.write("      <li class=\"checked\">");
              shoppingListWriter.write(tmp.label);
            } else {
              shoppingListWriter.write("      <li>");
              shoppingListWriter.write(tmp.label);
            }
            shoppingListWriter.write("</li>\n");
          }
          shoppingListWriter.write("    </ul>\n");
        }
        shoppingListWriter.close();
        outputStream.close();
        indexWriter.append(
            "    <li><a href=\"./" + recipeFile.getName() + "\">" + Html.escapeHtml(category) + "</a></li>\n");
      }
      indexWriter.append("</ul>\n");
    }

    indexWriter.append("</div><BR><BR>\n");

    indexWriter.append("<i class=\"footer\">Generated with RalraNor on Android for personal use only.</i>\n");
    indexWriter.append("</body></html>\n");
    // The index is closed last, once links for every page have been appended.
    indexWriter.close();
    indexOutputStream.close();
    return htmlFile;
  }

  /**
   * Builds the .mcb archive. writeXml first writes the XML document as a separate file in aFileDir
   * and returns image paths, which AppUtils.getImageFile turns into local files. A second document
   * is filled as a zip, with the XML at the root and the images under images/. After the zip is
   * closed, it is renamed to aFileName + ".mcb" and the temporary XML document is deleted. A
   * SecurityException while copying the XML is held until the zip is closed and then rethrown,
   * which exportToFile answers by rebuilding the archive in the cache directory.
   */
  public static DocumentFile exportZip(p_2 aDbAdapter, String aFileName, List aRecipes,
                                       List aShoppingList, Context aContext, DocumentFile aFileDir)
      throws IOException, NoSDCardException {
    final int aBuffSize = 8192;

    // the tmp export file
    ArrayList<DocumentFile> tmpFiles = new ArrayList<>();
    // the images
    ArrayList<File> imgFiles = new ArrayList<>();

    AppUtils.logInfo(aContext, "ExportTools.export : fileDir " + aFileDir.getUri().toString());
    // A null result from createFile is turned into an IOException naming the intended .mcb file.
    DocumentFile myXMLFile = aFileDir.createFile("text/xml", aFileName);
    if (myXMLFile == null) {
      throw new IOException("Can't create file " + aFileName + ".mcb in the backup directory");
    }
    AppUtils.logDebug(aContext, "ExportTools.export : myXMLFile " + myXMLFile.getUri().toString());

    // export xml to the output file
    OutputStream outputStream = aContext.getContentResolver().openOutputStream(myXMLFile.getUri());
    // Every image path that writeXml collected, from both the main imagepath and the image list,
    // is resolved here to a File; missing ones are skipped later when the zip is filled.
    List<String> images = ExportTools.writeXml(aRecipes, aShoppingList, outputStream, aDbAdapter);
    for (String s : images) {
      File imgFile = AppUtils.getImageFile(aContext, s);
      imgFiles.add(imgFile);
      AppUtils.logInfo(aContext, "ExportTools.export : image " + s + " - " + imgFile.toString());
    }
    outputStream.flush();
    outputStream.close();
    tmpFiles.add(myXMLFile);
    // tmpFiles only ever holds the XML document; the array form feeds the entry loop below.
    DocumentFile[] expFiles = tmpFiles.toArray(new DocumentFile[tmpFiles.size()]);
    File[] imgFile = imgFiles.toArray(new File[imgFiles.size()]);

    // create zip file
    DocumentFile zipFile = aFileDir.createFile("application/zip", aFileName);
    // The zip document is created under the same base name as the XML document; it gets the .mcb
    // extension only at the end.
    if (zipFile == null) {
      throw new IOException("Can't create file " + aFileName + ".zip in the backup directory");
    }
    OutputStream fos = aContext.getContentResolver().openOutputStream(zipFile.getUri());
    // Closing zos closes the BufferedOutputStream and fos under it, so the content resolver stream
    // needs no separate close.
    ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
    byte[] aBuff = new byte[aBuffSize];

    FileInputStream fis;
    BufferedInputStream inStream;
    int count;

    // remove duplicates entries
    Set<DocumentFile> dRemove = new HashSet<>(Arrays.asList(expFiles));
    // Going through a HashSet removes repeated DocumentFile entries. entries records every entry
    // name written, so the image loop below can skip names already in the archive.
    DocumentFile[] uniqueFiles = dRemove.toArray(new DocumentFile[0]);
    Set<String> entries = new HashSet<String>();

    SecurityException secex = null;
    for (int i = 0; i < uniqueFiles.length; i++) {
      try {
        // A null document, or one that no longer exists, is skipped without adding an entry.
        boolean isFile = (uniqueFiles[i] != null) ? uniqueFiles[i].exists() : false;
        if (isFile) {
          InputStream stream = aContext.getContentResolver().openInputStream(uniqueFiles[i].getUri());
          inStream = new BufferedInputStream(stream, aBuffSize);
          String entryName = uniqueFiles[i].getName();
          // Names ending in xml stay at the archive root; any other name goes under images/.
          if (!entryName.endsWith("xml"))
            entryName = "images/" + entryName;
          entries.add(entryName);
          ZipEntry entry = new ZipEntry(entryName);
          zos.putNextEntry(entry);
          while ((count = inStream.read(aBuff, 0, aBuffSize)) != -1) {
            zos.write(aBuff, 0, count);
          }
          inStream.close();
        }
      } catch (ZipException e) {
        // A ZipException, such as a repeated entry name, only skips that file. A SecurityException
        // is kept in secex so the archive can still be closed before it is rethrown.
        AppUtils.logWarning(aContext, "Can't add entry", e);
      } catch (SecurityException se1) {
        AppUtils.logWarning(aContext, "Can't add file " + uniqueFiles[i].getUri().toString(), se1);
        secex = se1;
      }
    }

    // add the images, skipping entries already in the archive
    for (int i = 0; i < imgFile.length; i++) {
      // Images whose files are missing or are not regular files are skipped, so the archive can
      // hold fewer pictures than the XML names.
      if (!imgFile[i].exists() || !imgFile[i].isFile()) {
        continue;
      }
      fis = new FileInputStream(imgFile[i]);
      inStream = new BufferedInputStream(fis, aBuffSize);
      String entryName = imgFile[i].getName();
      if (!entryName.endsWith("xml"))
        entryName = "images/" + entryName;
      // Only the file name forms the entry, so two pictures with the same name in different
      // folders yield one entry: the first is copied, and the later one is opened and closed but
      // not copied.
      if (!entries.contains(entryName)) {
        entries.add(entryName);
        ZipEntry entry = new ZipEntry(entryName);
        zos.putNextEntry(entry);
        while ((count = inStream.read(aBuff, 0, aBuffSize)) != -1) {
          zos.write(aBuff, 0, count);
        }
      }
      inStream.close();
    }
    zos.close();
    // secex is rethrown only after zos.close(), so on that path the rename and the deletion of the
    // temporary XML document are not reached.
    if (secex != null)
      throw (secex);
    // The XML document is deleted only after the archive is complete, because its content was
    // copied into the zip above.
    zipFile.renameTo(aFileName + ".mcb");
    // remove temporary file
    for (DocumentFile expFile : expFiles) expFile.delete();
    return zipFile;
  }

  /**
   * Lays out ingredient lines for the text exports: an optional quantity right-aligned in 8
   * columns, a 2-character unit code, and the ingredient text from column 11, wrapped by wrapLine.
   * For "2 cups flour" the quantity "2 " is padded to "      2 ", the unit becomes "c ", and the
   * line is "      2 c  flour" plus CRLF. Lines without a leading quantity are indented by 11
   * spaces so their text lines up with the others. Blank lines are dropped, and the result ends
   * with two extra CRLF pairs.
   */
  public static String formatIngredients(String aTextToChange) {
    String recipeText = "";

    String[] recipes = AppUtils.splitLines(aTextToChange);

    // Maps the start of the text after the quantity to a unit code. The map keeps insertion order
    // and the loop below doesn't stop at the first hit, so when several keys match, the
    // last-inserted one wins. Keys ending in a space match only a whole short word: "g " matches
    // "g sugar" but not "garlic". A repeated key keeps its first position but takes the value of
    // its last put.
    Map<String, String> aUnitsMap = new LinkedHashMap<>();
    aUnitsMap.put("bn ", "bn");
    aUnitsMap.put("bunch", "bn");
    aUnitsMap.put("bunches", "bn");
    aUnitsMap.put("can", "cn");
    aUnitsMap.put("cans", "cn");
    aUnitsMap.put("carton", "ct");
    aUnitsMap.put("cartons", "ct");
    aUnitsMap.put("cc ", "cc");
    aUnitsMap.put("centigram", "cg");
    aUnitsMap.put("centigrams", "cg");
    aUnitsMap.put("centiliter", "cl");
    aUnitsMap.put("centiliters", "cl");
    aUnitsMap.put("cg ", "cg");
    aUnitsMap.put("cl ", "cl");
    aUnitsMap.put("cn ", "cn");
    aUnitsMap.put("cp ", "c ");
    aUnitsMap.put("ct ", "ct");
    aUnitsMap.put("cup", "c ");
    aUnitsMap.put("cups", "c ");
    aUnitsMap.put("dash", "ds");
    aUnitsMap.put("dashes", "ds");
    aUnitsMap.put("decigram", "dg");
    aUnitsMap.put("decigrams", "dg");
    aUnitsMap.put("deciliter", "dl");
    aUnitsMap.put("deciliters", "dl");
    aUnitsMap.put("dg ", "dg");
    aUnitsMap.put("dl ", "dl");
    aUnitsMap.put("dr ", "dr");
    aUnitsMap.put("drop", "dr");
    aUnitsMap.put("drops", "dr");
    aUnitsMap.put("ds ", "ds");
    aUnitsMap.put("ea ", "ea");
    aUnitsMap.put("each", "ea");
    aUnitsMap.put("oz ", "fl");
    aUnitsMap.put("fl ", "fl");
    aUnitsMap.put("fluid", "fl");
    aUnitsMap.put("ounce", "fl");
    aUnitsMap.put("ounces", "fl");
    aUnitsMap.put("fluid", "fl");
    aUnitsMap.put("g ", "g ");
    aUnitsMap.put("g.", "g ");
    aUnitsMap.put("gr ", "g ");
    aUnitsMap.put("ga ", "ga");
    aUnitsMap.put("gal", "ga");
    aUnitsMap.put("gallon", "ga");
    aUnitsMap.put("gallons", "ga");
    aUnitsMap.put("gm ", "g ");
    aUnitsMap.put("gram", "g ");
    aUnitsMap.put("grams", "g ");
    aUnitsMap.put("kg", "kg");
    aUnitsMap.put("kilogram", "kg");
    aUnitsMap.put("kilograms", "kg");
    aUnitsMap.put("l ", "l ");
    aUnitsMap.put("l.", "l ");
    aUnitsMap.put("lb ", "lb");
    aUnitsMap.put("lbs", "lb");
    aUnitsMap.put("lg ", "lg");
    aUnitsMap.put("liter", "l ");
    aUnitsMap.put("liters", "l ");
    aUnitsMap.put("med", "md");
    aUnitsMap.put("mg ", "mg");
    aUnitsMap.put("milligram", "mg");
    aUnitsMap.put("milligrams", "mg");
    aUnitsMap.put("milliliter", "ml");
    aUnitsMap.put("milliliters", "ml");
    aUnitsMap.put("ml ", "ml");
    aUnitsMap.put("ounce", "oz");
    aUnitsMap.put("ounces", "oz");
    aUnitsMap.put("oz", "oz");
    aUnitsMap.put("package", "pk");
    aUnitsMap.put("packages", "pk");
    aUnitsMap.put("pinch", "pn");
    aUnitsMap.put("pinches", "pn");
    aUnitsMap.put("pint", "pt");
    aUnitsMap.put("pints", "pt");
    aUnitsMap.put("pk ", "pk");
    aUnitsMap.put("pkg", "pk");
    aUnitsMap.put("pn ", "pn");
    aUnitsMap.put("pound", "lb");
    aUnitsMap.put("pounds", "lb");
    aUnitsMap.put("pt", "pt");
    aUnitsMap.put("qt", "qt");
    aUnitsMap.put("quart", "qt");
    aUnitsMap.put("quarts", "qt");
    aUnitsMap.put("single", ",");
    aUnitsMap.put("sl ", "sl");
    aUnitsMap.put("slice", "sl");
    aUnitsMap.put("slices", "sl");
    aUnitsMap.put("t ", "ts"); // MM
    aUnitsMap.put("T ", "tb"); // MM
    aUnitsMap.put("tablespoon", "tb");
    aUnitsMap.put("tablespoons", "tb");
    aUnitsMap.put("tb ", "tb"); // MM
    aUnitsMap.put("tbs", "tb");
    aUnitsMap.put("tbsp", "tb");
    aUnitsMap.put("teaspoon", "ts");
    aUnitsMap.put("teaspoons", "ts");
    aUnitsMap.put("ts ", "ts");
    aUnitsMap.put("tsp", "ts");
    aUnitsMap.put("kilo", "kg");

    Boolean aUnitFound;
    // The group is a run of digits, spaces, commas, slashes, dots and the other listed characters,
    // so "1/2 ", "1.5 " or "2 " count as quantities.
    Pattern pattern = Pattern.compile("([0-9, ,/,\\.,\ufffd,|]+).*", Pattern.CASE_INSENSITIVE);
    Matcher matcher;

    if (recipes != null) {
      for (int i = 0; i < recipes.length; i++) {
        if (recipes[i].trim().length() <= 0)
          continue;
        String line = AppUtils.cleanText(recipes[i]);
        String lineText;
        matcher = pattern.matcher(line);
        // A quantity is taken only when the matched run is at most 7 characters, holds more than
        // spaces, and is followed by more text on the line; find may start the run anywhere, so
        // indexOf locates it in the line. For "12 eggs" the run is "12 ", with text left after it,
        // so it counts. A lone "250" has nothing after it and is indented as plain text.
        if (matcher.find() && matcher.group(1).length() <= 7 && matcher.group(1).trim().length() != 0
            && line.indexOf(matcher.group(1)) + matcher.group(1).length() < line.length()
            && line.indexOf(matcher.group(1)) + matcher.group(1).length() >= 0) {
          String quantity = matcher.group(1);
          // the text following the quantity
          String quantityString = line.substring(line.indexOf(quantity) + quantity.length()).trim();
          // The quantity always ends with a space before padding, so "1/2" becomes "1/2 " and then
          // "    1/2 ". Since the run is at most 7 characters, it is at most 8 with the space and
          // exactly 8 after padding.
          if (!quantity.endsWith(" "))
            quantity = quantity.concat(" ");
          // right-align the quantity on 8 characters
          while (quantity.length() < 8) {
            quantity = " ".concat(quantity);
          }
          aUnitFound = false;
          String unit = "";
          for (Object entry : aUnitsMap.entrySet()) {
            Map.Entry item = (Map.Entry) entry;
            if (quantityString.startsWith((String) item.getKey())) {
              unit = (String) item.getValue();
              aUnitFound = true;
            }
          }

          if (aUnitFound) {
            // When a unit matched, everything up to the first space is dropped as the unit word:
            // "cups flour" leaves " flour". A text with no space, such as "tbsp", is kept whole
            // and so appears after the unit code as well.
            if (quantityString.indexOf(" ") >= 0) {
              quantityString = quantityString.substring(quantityString.indexOf(" "));
            }
            lineText = quantity + unit + " " + wrapLine(quantityString.trim()) + "\r\n";
          } else {
            // Without a unit, three spaces take the place of the 2 unit columns and the separating
            // space, keeping the text at column 11.
            lineText = quantity + "   " + wrapLine(quantityString.trim()) + "\r\n";
          }
        } else {
          // Eleven spaces put lines without a quantity at the same column as the text of lines
          // with one.
          lineText = "           " + wrapLine(line) + "\r\n";
        }
        recipeText = recipeText + lineText;
      }
    }
    recipeText.replaceAll("\n\n", "\r\n");
    // The two trailing CRLF pairs leave a blank line between the ingredient block and the
    // directions written next.
    return recipeText.concat("\r\n\r\n");
  }

  /**
   * Turns directions into plain CRLF-ended lines for the text exports. Tabs become spaces, and
   * paragraph breaks (</p><p>) and <br/> tags become line breaks before splitting. Each line is
   * cleaned and stripped of leading numbering, and blank results are skipped, so "1. Preheat the
   * oven" becomes "Preheat the oven".
   */
  public static String formatDirections(String aTextToChange) {
    String recipeText = "";
    String formattedText = "";
    String[] recipes = aTextToChange.replaceAll("\t", " ").replaceAll("</p><p>", "</p>\n<p>")
        .replaceAll("<br/>", "\n").split("\n");
    // The first part consumes any leading digits, dashes, dots, slashes, commas, backslashes and
    // spaces, and group 1 takes the rest. The pattern can match an empty string, so find always
    // succeeds. A line made only of numbering, such as "2.", leaves an empty group and is skipped,
    // and a step starting with a number loses it too: "2 eggs, beaten" becomes "eggs, beaten".
    Pattern pattern = Pattern.compile("[0-9\\-\\./,\\\\ ]*([^0-9\\-\\./,\\\\ ]*.*)",
        Pattern.CASE_INSENSITIVE);
    Matcher matcher;

    for (int i = 0; i < recipes.length; i++) {
      recipeText = AppUtils.cleanText(recipes[i].trim());
      matcher = pattern.matcher(recipeText);
      if (matcher.find()) {
        recipeText = matcher.group(1);
      }
      if (recipeText == null || recipeText.equals("")) {
        continue;
      }
      formattedText = formattedText + recipeText.trim() + "\r\n";
    }
    return formattedText;
  }

  /**
   * Writes recipes and shopping lists as a cookbook XML document and returns the image paths it
   * referred to, which exportZip packs. Every recipe field gets a tag even when empty, and text
   * values go through escapeXml. Multi-line fields (description, ingredients, directions,
   * comments, nutrition, source) are also turned into <li> lines by toHtmlList. Both the buffered
   * wrapper and aOutStream are closed at the end, so the caller can't write to the stream
   * afterwards.
   */
  public static ArrayList writeXml(List aRecipes, List aShoppingList, OutputStream aOutStream,
                                   p_2 aDbAdapter) throws IOException {
    OutputStream outStream = new BufferedOutputStream(aOutStream);
    ArrayList<String> images = new ArrayList<>();

    // xml header
    outStream.write(
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<cookbook version=\"71\">\r\n".getBytes());

    String temp;
    String txt;
    // groupType stays 1 throughout, matching the only group type kept below.
    long groupType = 1;
    if (aRecipes != null) {
      for (Object aRecipe : aRecipes) {
        outStream.write("<recipe>\r\n".getBytes());
        RecipeData aRc = (RecipeData) aRecipe;
        long aId = aRc.recipeId;
        // title
        String title = aRc.name;
        if (title == null)
          title = "";
        // Values are escaped before being wrapped in their tag, so a title like Mac & Cheese is
        // written as Mac &amp; Cheese.
        outStream.write(("<title>" + ExportTools.escapeXml(title) + "</title>\r\n").getBytes());
        // prep time
        temp = aRc.prepTime;
        if (temp == null)
          temp = "";
        outStream.write(("<preptime>" + ExportTools.escapeXml(temp) + "</preptime>\r\n").getBytes());
        // cook time
        temp = aRc.cookTime;
        if (temp == null)
          temp = "";
        outStream.write(("<cooktime>" + ExportTools.escapeXml(temp) + "</cooktime>\r\n").getBytes());
        // total time
        temp = aRc.totalTime;
        if (temp == null)
          temp = "";
        outStream.write(("<totaltime>" + ExportTools.escapeXml(temp) + "</totaltime>\r\n").getBytes());
        // desc
        String desc = aRc.description;
        if (desc == null)
          desc = "";
        // Escaping runs before toHtmlList, so the <li> tags it adds stay real markup while < and >
        // in the text are already entities; a description "a\nb" becomes <li>a</li> and <li>b</li>
        // on separate lines.
        outStream.write(
            ("<description>" + ExportTools.toHtmlList(ExportTools.escapeXml(desc)) + "</description>\r\n").getBytes());
        // ingredient
        temp = aRc.ingredients;
        if (temp == null)
          temp = "";
        outStream.write(
            ("<ingredient>" + ExportTools.toHtmlList(ExportTools.escapeXml(temp)) + "</ingredient>\r\n").getBytes());
        // text
        temp = aRc.directions;
        if (temp == null)
          temp = "";
        outStream.write(
            ("<recipetext>" + ExportTools.toHtmlList(ExportTools.escapeXml(temp)) + "</recipetext>\r\n").getBytes());
        // url
        temp = aRc.url;
        if (temp == null)
          temp = "";
        outStream.write(("<url>" + ExportTools.escapeXml(temp) + "</url>\r\n").getBytes());
        // image path
        temp = aRc.imagePath;
        if (temp == null)
          temp = "";
        // The path is escaped before it is added to images, so the returned list holds the path in
        // its XML form; blank paths are not collected.
        temp = ExportTools.escapeXml(temp);
        outStream.write(("<imagepath>" + temp + "</imagepath>\r\n").getBytes());
        if (!temp.trim().equals(""))
          images.add(temp);
        // image url
        temp = aRc.getImageUrl();
        if (temp == null)
          temp = "";
        outStream.write(("<imageurl>" + ExportTools.escapeXml(temp) + "</imageurl>\r\n").getBytes());
        // quantity
        temp = aRc.quantity;
        if (temp == null)
          temp = "";
        outStream.write(("<quantity>" + ExportTools.escapeXml(temp) + "</quantity>\r\n").getBytes());
        // comments
        temp = aRc.comments;
        if (temp == null)
          temp = "";
        outStream.write(
            ("<comments>" + ExportTools.toHtmlList(ExportTools.escapeXml(temp)) + "</comments>\r\n").getBytes());
        // nutrition
        temp = aRc.nutrition;
        if (temp == null)
          temp = "";
        outStream.write(
            ("<nutrition>" + ExportTools.toHtmlList(ExportTools.escapeXml(temp)) + "</nutrition>\r\n").getBytes());
        // language
        temp = aRc.lang;
        if (temp == null)
          temp = "";
        outStream.write(("<lang>" + ExportTools.escapeXml(temp) + "</lang>\r\n").getBytes());
        // rating
        temp = Integer.toString(aRc.rating);
        if (temp == null)
          temp = "";
        outStream.write(("<rating>" + ExportTools.escapeXml(temp) + "</rating>\r\n").getBytes());
        // source
        temp = aRc.source;
        if (temp == null)
          temp = "";
        outStream.write(("<source>" + ExportTools.toHtmlList(ExportTools.escapeXml(temp)) + "</source>\r\n").getBytes());
        // video
        temp = aRc.videoUrl;
        if (temp == null)
          temp = "";
        outStream.write(("<video>" + ExportTools.escapeXml(temp) + "</video>\r\n").getBytes());

        // cat
        if (aRc.categories != null) {
          for (Object aIng : aRc.categories) {
            txt = ((ShoppingItem) aIng).name;
            outStream.write(("<category>" + ExportTools.escapeXml(txt) + "</category>\r\n").getBytes());
          }
        }
        // tag
        if (aRc.tags != null) {
          for (Object aTag : aRc.tags) {
            txt = ((SerializableRecipeRecord) aTag).name;
            outStream.write(("<tag>" + ExportTools.escapeXml(txt) + "</tag>\r\n").getBytes());
          }
        }

        List tmpTags;
        ExportJob tmpJob;
        // groups
        ArrayList categories = null;
        // Each row of the cursor returned by O(aId) gives a recipegroup id that u0 turns into a
        // RecipeDraft. A null or empty cursor is closed when present, leaves categories null and
        // writes no group tags.
        Cursor c = aDbAdapter.O(aId);

        if (c == null || c.getCount() <= 0) {
          if (c != null) c.close();
        } else {
          categories = new ArrayList();
          if (c.getCount() > 0) {
            c.moveToFirst();
            String aRecipeGroupName = "";
            // The first row calls u0 with false, every later row with true.
            RecipeDraft aGroup = aDbAdapter
                .u0(c.getLong(c.getColumnIndexOrThrow("recipegroup")), false);
            // Only groups whose type is 1 are kept, so every written group tag carries type 1.
            if (aGroup.type == 1) {
              aRecipeGroupName = aGroup.name;
              categories.add(aRecipeGroupName);
            }
            while (c.moveToNext()) {
              aGroup = aDbAdapter.u0(c.getLong(c.getColumnIndexOrThrow("recipegroup")), true);
              if (aGroup.type == 1) {
                aRecipeGroupName = aGroup.name;
                categories.add(aRecipeGroupName);
              }
            }
          }
          c.close();
        }
        if (categories != null) {
          for (Object category : categories) {
            txt = (String) category;
            outStream.write(
                ("<group type=\"" + groupType + "\">" + ExportTools.escapeXml(txt) + "</group>\r\n").getBytes());
          }
        }

        // image
        tmpTags = aRc.images;
        if (tmpTags != null) {
          for (Object tag : tmpTags) {
            tmpJob = (ExportJob) tag;
            String aImgPath;
            if (tmpJob.description == null)
              aImgPath = "";
            else
              aImgPath = tmpJob.description;
            // Each extra image is written with its path and description, and a null description
            // becomes empty; non-blank paths are added to the returned list as they are.
            txt = tmpJob.imagePath;
            outStream.write(("<image><path>" + ExportTools.escapeXml(txt) + "</path><description>"
                + ExportTools.escapeXml(aImgPath) + "</description></image>\r\n").getBytes());
            if (!txt.trim().equals(""))
              images.add(txt);
          }
        }
        outStream.write("</recipe>\r\n\r\n".getBytes());
      }
    }

    if (aShoppingList != null) {
      for (Object aShopping : aShoppingList) {
        outStream.write("<shoppinglist>\r\n".getBytes());
        RecipeRecord aShop = (RecipeRecord) aShopping;
        // name
        txt = ExportTools.escapeXml(aShop.name);
        // escapeXml returns null for null input, so a missing shopping list name or comment leaves
        // its tag out, while recipe fields always get a tag.
        if (txt != null)
          outStream.write(("<name>" + txt + "</name>\r\n").getBytes());
        // comments
        txt = ExportTools.escapeXml(aShop.comments);
        if (txt != null)
          outStream.write(("<comments>" + txt + "</comments>\r\n").getBytes());
        // items
        if (aShop.items != null) {
          NameCountPair aTag;
          for (Object aItemTag : aShop.items) {
            aTag = (NameCountPair) aItemTag;
            txt = aTag.label;
            outStream.write(("<item>" + ExportTools.escapeXml(txt) + "</item>\r\n").getBytes());
          }
        }
        outStream.write("</shoppinglist>\r\n\r\n".getBytes());
      }
    }
    outStream.write("</cookbook>\r\n".getBytes());
    // Closing the buffer flushes it into aOutStream, which is then closed explicitly as well.
    outStream.close();
    aOutStream.close();
    return images;
  }

  /**
   * Word-wraps ingredient text at about 26 characters for the text exports. Text of up to 26
   * characters is returned trimmed. Longer text is split on spaces, and each continuation line
   * starts with CRLF, 11 spaces and a dash, lining up with the ingredient column of
   * formatIngredients. For "finely chopped fresh flat leaf parsley" the first line ends at "finely
   * chopped fresh flat" (25 characters), because adding "leaf" gives 25 + 4 = 29; the rest becomes
   * "-leaf parsley".
   */
  public static String wrapLine(String aTextToChange) {
    String tmpText;
    tmpText = aTextToChange.trim();
    if (tmpText.startsWith("-")) {
      tmpText.substring(tmpText.indexOf("-"));
    }
    if (tmpText.length() <= 26)
      return tmpText;
    String[] aSplittedText;
    String aCurrentLine;
    aSplittedText = tmpText.split(" ");
    aTextToChange = "";
    aCurrentLine = "";
    for (int i = 0; i < aSplittedText.length; i++) {
      aSplittedText[i] = aSplittedText[i].trim();
      // Handle too long words
      if (aSplittedText[i].length() > 26) {
        // A word longer than 26 characters is cut to its first 25, so the rest of that word is
        // lost.
        aSplittedText[i] = aSplittedText[i].substring(0, 25);
      }
      // The space added before a word isn't counted in this test, so a line can reach 26
      // characters: a 20-character line plus a 5-letter word passes (25 < 26) and becomes 26 long.
      if (aCurrentLine.length() + aSplittedText[i].length() < 26) {
        if (aCurrentLine.length() > 0)
          aCurrentLine = aCurrentLine + " ";
        aCurrentLine = aCurrentLine.concat(aSplittedText[i]);
      } else {
        // The finished line is flushed together with the continuation indent, and the word that
        // didn't fit starts the next line after a dash.
        aTextToChange = aTextToChange + aCurrentLine + "\r\n           ";
        aCurrentLine = "-" + aSplittedText[i];
      }
    }
    aTextToChange = aTextToChange.concat(aCurrentLine);
    return aTextToChange;
  }

  /**
   * Turns multi-line text into <li> items, one per line, each ending in CRLF. Text without a
   * newline, including empty text, is returned unchanged, and null becomes an empty string. For
   * "a\nb" the result is "<li>a</li>\r\n<li>b</li>\r\n"; the final replace collapses any doubled
   * CRLF pair into one.
   */
  public static String toHtmlList(String s) {
    if (s == null) {
      s = "";
    }
    try {
      if (s.contains("\n")) {
        s = "<li>" + s.replaceAll("\n", "</li>\r\n<li>") + "</li>\r\n";
        return s.replaceAll("\r\n\r\n", "\r\n");
      } else
        return s;
    } catch (OutOfMemoryError e) {
      // The stack trace is printed and the same OutOfMemoryError is rethrown, so callers still
      // receive it.
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Escapes the four XML-special characters &, <, > and the double quote. null is returned as
   * null, which writeXml uses to leave out optional shopping list tags.
   */
  public static String escapeXml(String s) {
    if (s == null)
      return s;
    // & must be replaced first; otherwise the & inside the &lt;, &gt; and &quot; entities added
    // next would be escaped again, turning < into &amp;lt;.
    s = s.replaceAll("&", "&amp;");
    s = s.replaceAll("<", "&lt;");
    s = s.replaceAll(">", "&gt;");
    return s.replaceAll("\"", "&quot;");
  }
}
