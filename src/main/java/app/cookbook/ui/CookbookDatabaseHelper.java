/*
 * Defines and evolves the SQLite schema of a recipe app: recipes with categories, tags, groups,
 * images and custom fields, shopping lists, a deleted-data table and a table of search sites.
 * Android's SQLiteOpenHelper calls onCreate for a database with no schema yet and onUpgrade when
 * the stored version is below the one passed to the constructor. onCreate builds the latest schema
 * in one pass. onUpgrade walks a chain of "oldVersion < N" blocks in ascending order, so a
 * database several versions behind gets every step it missed. Both paths seed the search sites
 * through insertDefaultCseSites and insertCseSite, and the later upgrade steps use columnExists to
 * add columns only when they are absent.
 */
package app.cookbook.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ralranor.importer.AppUtils;

import com.google.common.reflect.p_2;

import fr.lornerix.utils.file.NoSDCardException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields. All work happens on the SQLiteDatabase that the framework hands to the callbacks,
 * or that callers pass to the public static helpers.
 */
public final class CookbookDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Builds the full current schema in one go. Any table or column added in a new onUpgrade step
     * must also be added here, or fresh installs and upgraded installs end up with different
     * schemas. Every table uses "if not exists", but the category inserts with fixed ids and the
     * CREATE UNIQUE INDEX do not, so running this on a database that already holds them throws.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // categoryorder gives the display order. creationDate and modificationDate hold epoch
        // milliseconds, since the upgrade steps fill them from System.currentTimeMillis().
        // revision and serverId are the columns that onUpgrade adds to older category tables in
        // later steps.
        final String createSql = "create table if not exists category ("
                + "_id integer primary key autoincrement, name text not null"
                + ", categoryorder integer not null default 0"
                + ",creationDate integer not null default 0"
                + ",modificationDate integer not null default 0"
                + ",revision bigint not null default 0"
                + ",serverId integer null"
                + ");";
        db.execSQL(createSql);

        //tag
        final String createTagSql = "create table if not exists tag ("
                + "_id integer primary key autoincrement, name text not null"
                + ", tagorder integer not null default 0"
                + ",creationDate integer not null default 0"
                + ",modificationDate integer not null default 0"
                + ",revision bigint not null default 0"
                + ",serverId integer null"
                + ");";
        db.execSQL(createTagSql);

        // The full recipe row. title_ascii is filled by the version-66 upgrade step from
        // AppUtils.toAscii of the trimmed title. customfields is a non-null integer that defaults
        // to 0. This table has no single category column; category links live only in
        // recipescategories.
        final String createSql2 = "create table if not exists recipes ("
                + "_id integer primary key autoincrement, title text not null"
                + ", prepTime text null, cookTime text null, totalTime text null, description text null, ingredients text not null, recipe text not null"
                + ", url text null, videourl text null, imagePath text null,imageUrl text null"
                + ",quantity text null,nutrition text null,comments text null,source text null,lang text null"
                + ",creationDate integer not null default 0"
                + ",modificationDate integer not null default 0"
                + ",viewingDate integer not null default 0"
                + ",rating integer null default 0"
                + ",serverId integer null,revision bigint not null default 0"
				+ ",title_ascii text null"
				+ ",customfields integer not null default 0"
                + ");";
        db.execSQL(createSql2);

        // Join table that lets one recipe sit in several categories. It has no primary key or
        // unique constraint, so the same recipe/category pair can be stored more than once. SQLite
        // enforces the FOREIGN KEY clauses only when foreign key support is switched on for the
        // connection.
        final String createCategorySql = "create table if not exists recipescategories (recipe integer not null , category integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(category) REFERENCES category(_id)) ";
        db.execSQL(createCategorySql);

        // Same shape as recipescategories, linking recipes to tags.
        final String createTagCategorySql = "create table if not exists recipestags (recipe integer not null , tag integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(tag) REFERENCES tag(_id)) ";
        db.execSQL(createTagCategorySql);

        //default categories
        String insertCategorySql = "INSERT INTO category (_id,name) values (" +
                0 + ",'" + p_2.e + "')";
        // Seeds four categories with explicit ids 0 to 3 and names taken from p_2 constants.
        // Because the column is AUTOINCREMENT, the next category inserted without an id gets 4.
        // The version-64 upgrade step treats id 0 specially and merges any other category with the
        // same name into it.
        db.execSQL(insertCategorySql);
        insertCategorySql = "INSERT INTO category (_id,name) values (" +
                1 + ",'" + p_2.f + "')";
        db.execSQL(insertCategorySql);
        insertCategorySql = "INSERT INTO category (_id,name) values (" +
                2 + ",'" + p_2.g_2 + "')";
        db.execSQL(insertCategorySql);
        insertCategorySql = "INSERT INTO category (_id,name) values (" +
                3 + ",'" + p_2.h + "')";
        db.execSQL(insertCategorySql);

        //CSE
        final String createCSESql = "create table if not exists csesite ("
                + "_id integer primary key autoincrement, labelkey text not null"
                + ", urlid text not null"
                + ", lang text null"
                + ", display integer null default 1"
                + ");";
        // The unique index on labelkey is what makes the INSERT OR REPLACE and INSERT OR IGNORE
        // statements in insertCseSite collide on a matching label as well as on a matching _id.
        db.execSQL(createCSESql);
        final String createCSEIdxSql = "CREATE UNIQUE INDEX cse_idx ON csesite(labelkey);";
        db.execSQL(createCSEIdxSql);

        // The table was just created, so the SELECT in the first statement of each insertCseSite
        // call finds nothing. Every row then comes from the INSERT OR IGNORE, with display at its
        // default of 1.
        insertDefaultCseSites(db);

        // shoppinglist
        final String createListSql = "create table if not exists shoppinglist ("
                + "_id integer primary key autoincrement, name text not null"
                + ", comments text null"
                + ",creationDate integer not null default 0"
                + ",modificationDate integer not null default 0"
                + ",revision bigint not null default 0"
                + ",serverId integer null"
                + ");";
        db.execSQL(createListSql);

        // shoppinglistcompo
        final String createListCompoSql = "create table if not exists shoppinglistcompo ("
                + "_id integer primary key autoincrement, shoppingid integer not null"
                + ", ingredientqte float null"
                + ", ingredientlabel text null"
                + ", recipeid integer null default 0"
                + ", recipeyield integer null default 1"
                + ", state integer not null default 0"
                + ", comments text null"
                + ", FOREIGN KEY(shoppingid) REFERENCES shoppinglist(_id)"
                + ");";
        // Lines of a shopping list, tied to it by shoppingid. recipeid defaults to 0 and
        // recipeyield to 1 when not given. state is a non-null integer starting at 0.
        db.execSQL(createListCompoSql);

        // droplist
        final String createDropSql = "create table if not exists deleteddata ("
                + "_id integer primary key autoincrement, tablename text not null"
                + ", serverid integer not null"
                + ", date integer not null"
                + ", data text null"
                + ");";
        // Each row holds a table name, a server id, a date and optional text. onCreate only
        // creates the table; nothing in this class writes to it.
        db.execSQL(createDropSql);

        // imagemetadata
        final String createMetadataSql = "create table if not exists imagemetadata("
                + "_id integer primary key autoincrement, recipeid integer not null unique "
                + ",serverimageurl text null,serverimagesize integer not null default 0"
                + ",FOREIGN KEY(recipeid) REFERENCES recipes(_id)"
                + ");";
        // recipeid is unique, so a recipe has at most one row here. recipeimage, created below,
        // has no such limit and orders several images per recipe through imageorder.
        db.execSQL(createMetadataSql);

        // Create table recipeimage
        final String createRecipeImageSQL = "CREATE TABLE if not exists recipeimage (" +
                "_id integer primary key autoincrement, imagePath text not null, description text null, imageorder integer not null default 0"
                + ",serverimageurl text null,serverimagesize integer null default 0,serverId integer null"
                + ",recipe integer not null"
                + ");";
        // Unlike the other child tables, recipe here carries no FOREIGN KEY clause.
        db.execSQL(createRecipeImageSQL);

        // recipegroup
        final String createGroupSql = "create table if not exists recipegroup ("
                + "_id integer primary key autoincrement, name text not null"
                + ", grouporder integer not null default 0"
                + ",creationDate integer not null default 0"
                + ",modificationDate integer not null default 0"
                + ",revision bigint not null default 0"
                + ",type integer not null default 1"
                + ",serverId integer null"
                + ");";
        // type defaults to 1. The version-69 upgrade step also forces every existing group to 1.
        db.execSQL(createGroupSql);

        final String createGroupCategorySql = "create table if not exists recipes_recipegroups (recipe integer not null , recipegroup integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(recipegroup) REFERENCES recipegroup(_id)) ";
        db.execSQL(createGroupCategorySql);

        // customfield
        final String creatCustomFieldSql = "CREATE TABLE if not exists customfield (" +
                "_id integer primary key autoincrement, name text not null unique, type integer not null default 1, section integer not null default 5, active integer not null default 0, serverId integer null" +
                ", customfields integer not null default 0" +
                ");";
        // name is unique, so inserting a second field with the same name fails. This definition
        // already includes customfields, which older databases get only in the version-71 step.
        db.execSQL(creatCustomFieldSql);

        // recipecustomfieldvalue
        final String createRecipeCustomFieldSql = "CREATE TABLE if not exists recipecustomfieldvalue (" +
                "_id integer primary key autoincrement, recipe integer not null, customfield integer not null, value text null, FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(customfield) REFERENCES customfield(_id)" +
                ");";
        // Nothing enforces one value per recipe/field pair, and value may be null.
        db.execSQL(createRecipeCustomFieldSql);
    }

    /**
     * Writes the fixed list of search-site rows with ids grouped in ranges: ids 1 to 11 carry one
     * language code each, 1001 to 1016 use "en", 2001 to 2012 "fr", 3001 to 3004 "sp", 4001 to
     * 4006 "de", 5001 "nl" and 6001 "ru". Because insertCseSite upserts, calling this again on a
     * filled table rewrites urlid and lang but keeps each row's display value. onUpgrade calls it
     * after emptying or rebuilding the table.
     */
    public static void insertDefaultCseSites(SQLiteDatabase db) {
        insertCseSite(db, 1, "all_site_fr", "url_search_all_fr_id","fr");
        insertCseSite(db, 2, "all_site_en", "url_search_all_en_id","en");
        insertCseSite(db, 3, "all_site_es", "url_search_all_es_id","es");
		insertCseSite(db, 4, "all_site_zh", "url_search_all_zh_id","zh");
		insertCseSite(db, 5, "all_site_de", "url_search_all_de_id","de");
		insertCseSite(db, 6, "all_site_ru", "url_search_all_ru_id","ru");
		insertCseSite(db, 7, "all_site_pt", "url_search_all_pt_id","pt");
		insertCseSite(db, 8, "all_site_ko", "url_search_all_ko_id","ko");
		insertCseSite(db, 9, "all_site_ja", "url_search_all_ja_id","ja");
		insertCseSite(db, 10, "all_site_nl", "url_search_all_nl_id","nl");
		insertCseSite(db, 11, "all_site_pl", "url_search_all_pl_id","pl");

        //EN
        insertCseSite(db, 1001, "site_allrecipecom", "url_search_allrecipescom_id","en");
        insertCseSite(db, 1002, "site_food", "url_search_food_id","en");
        insertCseSite(db, 1003, "site_bbcgoodfood", "url_search_bbcgoodfood_id","en");
        insertCseSite(db, 1004, "site_epicurious", "url_search_epicurious_id","en");
        insertCseSite(db, 1005, "site_bbc", "url_search_bbc_id","en");
        insertCseSite(db, 1006, "site_foodnetwork", "url_search_foodnetwork_id","en");
        insertCseSite(db, 1007, "site_cooks", "url_search_cooks_id","en");

        insertCseSite(db, 1008, "site_annabelkarmel", "url_search_annabelkarmel_id","en");
        insertCseSite(db, 1010, "site_cooking", "url_search_cooking_id","en");
        insertCseSite(db, 1011, "site_uktv", "url_search_uktv_id","en");
        insertCseSite(db, 1012, "site_kraftrecipes", "url_search_kraftrecipes_id","en");
        insertCseSite(db, 1013, "site_cookingchanneltv", "url_search_cookingchanneltv_id","en");
        insertCseSite(db, 1014, "site_bettycrocker", "url_search_bettycrocker_id","en");
        insertCseSite(db, 1015, "site_gourmetraveller", "url_search_gourmetraveller_id","en");
        insertCseSite(db, 1016, "site_aww", "url_search_aww_id","en");

        //FR
        insertCseSite(db, 2001, "site_marmiton", "url_search_marmiton_id","fr");
        insertCseSite(db, 2002, "site_linternaute", "url_search_linternaute_id","fr");
        insertCseSite(db, 2003, "site_cuisineaz", "url_search_cuisineaz_id","fr");
        insertCseSite(db, 2004, "site_allrecipesfr", "url_search_allrecipesfr_id","fr");

		insertCseSite(db, 2005, "site_SCCG", "url_search_SCCG_id","fr");
		insertCseSite(db, 2006, "site_elle", "url_search_elle_id","fr");
		insertCseSite(db, 2007, "site_dukanaute", "url_search_dukanaute_id","fr");
        insertCseSite(db, 2008, "site_supertoinette", "url_search_supertoinette_id","fr");
		insertCseSite(db, 2009, "site_odelice", "url_search_odelice_id","fr");
		insertCseSite(db, 2010, "site_delicedefrance", "url_search_delicedefrance_id","fr");
		insertCseSite(db, 2011, "site_recettesqcca", "url_search_recettesqcca_id","fr");
		insertCseSite(db, 2012, "site_bonnebouffe", "url_search_bonnebouffe_id","fr");

        //ES
        insertCseSite(db, 3001, "site_recetasnet", "url_search_recetasnet_id","sp");
        insertCseSite(db, 3002, "site_mundopostres", "url_search_mundopostres_id","sp");
        insertCseSite(db, 3003, "site_recetasdiarias", "url_search_recetasdiarias_id","sp");
        insertCseSite(db, 3004, "site_adelgazar", "url_search_adelgazar_id","sp");
        //DE
        insertCseSite(db, 4001, "site_chefkoch", "url_search_chefkoch_id","de");
        insertCseSite(db, 4002, "site_essenundtrinken", "url_search_essenundtrinken_id","de");
        insertCseSite(db, 4003, "site_brigittede", "url_search_brigittede_id","de");
        insertCseSite(db, 4004, "site_huettenhilfe", "url_search_huettenhilfe_id","de");
        insertCseSite(db, 4005, "site_kochmeister", "url_search_kochmeister_id","de");
        insertCseSite(db, 4006, "site_eatsmarter", "url_search_eatsmarter_id","de");
        //NL
        insertCseSite(db, 5001, "site_smulweb", "url_search_smulweb_id","nl");
        //RU
        insertCseSite(db, 6001, "site_koolinar", "url_search_koolinar_id","ru");
    }

    /**
     * name, factory and version go straight to SQLiteOpenHelper. Raising version makes existing
     * installs run onUpgrade, so each new step needs a matching block there and the same change in
     * onCreate.
     */
    public CookbookDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    /**
     * Upserts one site in two statements. INSERT OR REPLACE ... SELECT yields a row only if a site
     * with this labelkey already exists; it rewrites that site with the new id, urlid and lang and
     * copies its display. INSERT OR IGNORE then adds the site with display 1 when nothing matched,
     * and is skipped by the unique _id or labelkey otherwise. Example: an existing row with id 5,
     * label X and display 0, called with id 7 and label X. The replace deletes row 5 on the
     * labelkey conflict and writes row 7 with display 0, and the insert is ignored.
     */
    public static void insertCseSite(final SQLiteDatabase db, final int id, final String labelkey, final String urlid, final String lang) {
        // keeps the current display flag of an existing site
        final StringBuilder cseSiteSqlUpdate = new StringBuilder();
        cseSiteSqlUpdate.append("INSERT OR REPLACE INTO csesite (_id,labelkey,urlid,lang, display) "
                + "select ");
        cseSiteSqlUpdate.append(id);
        // labelkey is taken from the matched row rather than the argument. Since the WHERE clause
        // requires them to be equal, the stored label is unchanged.
        cseSiteSqlUpdate.append(", labelkey ,'");
        cseSiteSqlUpdate.append(urlid);
        cseSiteSqlUpdate.append("','");
        cseSiteSqlUpdate.append(lang);
        cseSiteSqlUpdate.append("',display from csesite where labelkey = '");
        cseSiteSqlUpdate.append(labelkey);
        cseSiteSqlUpdate.append("';");

        db.execSQL(cseSiteSqlUpdate.toString());

        final StringBuilder cseSiteSql = new StringBuilder();
        cseSiteSql.append("INSERT OR IGNORE INTO csesite (_id,labelkey,urlid,lang) values (");
        cseSiteSql.append(id);
        cseSiteSql.append(",'");
        cseSiteSql.append(labelkey);
        cseSiteSql.append("','");
        cseSiteSql.append(urlid);
        cseSiteSql.append("','");
        cseSiteSql.append(lang);
        cseSiteSql.append("');");

        db.execSQL(cseSiteSql.toString());
    }

    /**
     * Each "oldVersion < N" block brings the schema up to version N. The blocks are cumulative and
     * ordered, so a database at version 40 runs every block from 41 onward. newVersion is used
     * only in the log message. SQLiteOpenHelper runs this callback inside a transaction, so an
     * exception from any statement rolls back the whole upgrade and the version stays unchanged.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {
        String message;
        message = "Upgrading database from version " + oldVersion + " to "
			        + newVersion + ", which will destroy all old data";

        AppUtils.logInfo(p_2.i, message);

        // The unguarded ALTERs in blocks 2 through 47 assume the column is missing in any database
        // below that version. Re-adding an existing column makes SQLite throw. Blocks 48 to 70
        // check columnExists first; block 71 does not.
        if (oldVersion < 2) {
            	db.execSQL("ALTER TABLE recipes ADD url text null");
        }
        // Introduces the categories. recipes gets a single category column defaulting to 0, and
        // the same four categories as onCreate are seeded. The version-35 step later copies this
        // column into recipescategories. onCreate's recipes table never has this column.
        if (oldVersion < 3) {
            final String createSql = "create table if not exists category ("
		                + "_id integer primary key autoincrement, name text not null"
		                + ", categoryorder integer not null default 0"
		                + ",creationDate integer not null default 0"
		                + ",modificationDate integer not null default 0"
		                + ",revision bigint not null default 0"
		                + ",serverId integer null"
		                + ");";
            db.execSQL(createSql);

            db.execSQL("ALTER TABLE recipes ADD category integer null default "
		            + 0);

            //default categories
            String insertCategorySql = "INSERT INTO category (_id,name) values (" +
		            		0 + ",'" + p_2.e + "')";
            db.execSQL(insertCategorySql);
     	    insertCategorySql = "INSERT INTO category (_id,name) values (" +
	            		1 + ",'" + p_2.f + "')";
	        db.execSQL(insertCategorySql);
	        insertCategorySql = "INSERT INTO category (_id,name) values (" +
		            		2 + ",'" + p_2.g_2 + "')";
	        db.execSQL(insertCategorySql);
	        insertCategorySql = "INSERT INTO category (_id,name) values (" +
		            		3 + ",'" + p_2.h + "')";
	        db.execSQL(insertCategorySql);
        }
        if (oldVersion < 6) {
            	db.execSQL("ALTER TABLE recipes ADD imagePath text null");
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE recipes ADD quantity text null");
	        db.execSQL("ALTER TABLE recipes ADD comments text null");
        }
        if (oldVersion < 27) {
            db.execSQL("ALTER TABLE recipes ADD lang text null");
        }

        // Deleting the rows before reseeding means insertCseSite finds nothing to keep, so every
        // site's display goes back to 1.
        if (oldVersion < 34) {
            //CSE
            db.execSQL("delete from csesite");
            insertDefaultCseSites(db);

        }

        // The insert copies each recipe's old single category into the new join table, one row per
        // recipe, including recipes still on the default 0. It reads recipes.category, which the
        // version-3 step added.
        if (oldVersion < 35) {
            //Create multiple category for recipes
            final String createCategorySql = "create table if not exists recipescategories (recipe integer not null , category integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(category) REFERENCES category(_id)) ";
            db.execSQL(createCategorySql);
            db.execSQL("insert into recipescategories select _id, category from recipes");

        }


		// renameLegacyDirectory belongs to app.util2.AppUtils, a different class from the imported
		// AppUtils. A NoSDCardException only prints a stack trace, and the stored image paths
		// below are rewritten either way.
		if (oldVersion < 41) {
			//update file path
			try {
				app.util2.AppUtils.renameLegacyDirectory();
			} catch (NoSDCardException e) {
				e.printStackTrace();
			}
			// replace() changes every occurrence of the old directory name inside imagePath. Rows
			// with a null or empty path fail the ifnull test and are left alone.
			db.execSQL("update recipes set imagePath = replace(imagePath,'Mes_Recettes','MyCookBook') where ifnull(imagePath,'') != ''");

			//CSE
			db.execSQL("drop table csesite");
			final String createSql = "create table if not exists csesite ("
					+ "_id integer primary key autoincrement, labelkey text not null"
					+ ", urlid text not null"
					+ ", lang text null"
					+ ", display integer null default 1"
					+ ");";
			db.execSQL(createSql);
			final String createCSEIdxSql = "CREATE UNIQUE INDEX cse_idx ON csesite(labelkey);";
			db.execSQL(createCSEIdxSql);

			insertDefaultCseSites(db);


		}
        // Both tables are created with the date, revision and serverId columns already present.
        // That is why the version-53 and version-60 steps check columnExists before adding them:
        // only a table that existed before this step can lack them.
        if (oldVersion < 46) {
            // shoppinglist
            final String createListSql = "create table if not exists shoppinglist ("
                    + "_id integer primary key autoincrement, name text not null"
                    + ", comments text null"
		            + ",creationDate integer not null default 0"
		            + ",modificationDate integer not null default 0"
		            + ",revision bigint not null default 0"
		            + ",serverId integer null"
                    + ");";
            db.execSQL(createListSql);

            // shoppinglistcompo
            final String createListCompoSql = "create table if not exists shoppinglistcompo ("
                    + "_id integer primary key autoincrement, shoppingid integer not null"
                    + ", ingredientqte float null"
                    + ", ingredientlabel text null"
                    + ", recipeid integer null default 0"
                    + ", recipeyield integer null default 1"
                    + ", state integer not null default 0"
                    + ", comments text null"
                    + ", FOREIGN KEY(shoppingid) REFERENCES shoppinglist(_id)"
                    + ");";
            db.execSQL(createListCompoSql);
        }
        if (oldVersion < 47) {
            // add imageUrl
            db.execSQL("ALTER TABLE recipes ADD imageUrl text null");
        }

        // Guarded because onCreate and the version-3 step already create category with
        // categoryorder. When the column is added here, each category gets its own id as its
        // order, so ids 0, 1, 2 and 3 get orders 0, 1, 2 and 3.
        if (oldVersion < 48) {
            if (!columnExists(db, "category","categoryorder")) {
                //stack order
                db.execSQL("ALTER TABLE category ADD categoryorder integer not null default 0");
                String updateOrder = "UPDATE category set categoryorder = _id";
                db.execSQL(updateOrder);
            }
        }

        // Existing recipes get the upgrade time as both creation and modification date. Each
        // UPDATE makes its own System.currentTimeMillis() call, so the two values can differ by a
        // few milliseconds.
        if (oldVersion < 49) {
            if (!columnExists(db, "recipes","creationDate")) {
                //creationdate
                db.execSQL("ALTER TABLE recipes ADD creationDate integer not null default 0");
                String defaultDate = "UPDATE recipes set creationDate = " + System.currentTimeMillis();
                db.execSQL(defaultDate);
            }
            if (!columnExists(db, "recipes","modificationDate")) {
                //modificationDate
                db.execSQL("ALTER TABLE recipes ADD modificationDate integer not null default 0");
                String defaultDate = "UPDATE recipes set modificationDate = " + System.currentTimeMillis();
                db.execSQL(defaultDate);
            }
            if (!columnExists(db, "recipes","serverId")) {
                //serverId
                db.execSQL("ALTER TABLE recipes ADD serverId integer null");
            }
        }
        // viewingDate starts at 0 for every existing recipe. The deleteddata table matches the one
        // built in onCreate.
        if (oldVersion < 50) {
            //viewingDate
            if (!columnExists(db, "recipes","viewingDate")) {
                db.execSQL("ALTER TABLE recipes ADD viewingDate integer not null default 0");
            }
            //drop data
            final String createSql = "create table if not exists deleteddata ("
                    + "_id integer primary key autoincrement, tablename text not null"
                    + ", serverid integer not null"
	                + ", date integer not null"
                    + ", data text null"
                    +
                    ");";
            db.execSQL(createSql);
        }

        // Same definition as in onCreate; "if not exists" leaves an existing table untouched.
        if (oldVersion < 51) {
            // imagemetadata
            final String createSql = "create table if not exists imagemetadata("
                    + "_id integer primary key autoincrement, recipeid integer not null unique "
                    + ",serverimageurl text null,serverimagesize integer not null default 0"
                    + ",FOREIGN KEY(recipeid) REFERENCES recipes(_id)"
                    + ");";
            db.execSQL(createSql);
        }

        if (oldVersion < 52) {
            // add nutrition
            if (!columnExists(db, "recipes","nutrition")) {
                db.execSQL("ALTER TABLE recipes ADD nutrition text null");
            }
        }

        // Unlike the recipe step, the two date UPDATEs run even when the columns already existed,
        // so every shopping list's creationDate and modificationDate are overwritten with the
        // upgrade time.
        if (oldVersion < 53) {
            //creationDate
            if (!columnExists(db, "shoppinglist","creationDate")) {
                db.execSQL("ALTER TABLE shoppinglist ADD creationDate integer not null default 0");
            }
            //modificationDate
            if (!columnExists(db, "shoppinglist","modificationDate")) {
                db.execSQL("ALTER TABLE shoppinglist ADD modificationDate integer not null default 0");
            }
            //serverId
            if (!columnExists(db, "shoppinglist","serverId")) {
                db.execSQL("ALTER TABLE shoppinglist ADD serverId integer null");
            }

            String defaultDate = "UPDATE shoppinglist set creationDate = " + System.currentTimeMillis();
            db.execSQL(defaultDate);
            defaultDate = "UPDATE shoppinglist set modificationDate = " + System.currentTimeMillis();
            db.execSQL(defaultDate);
        }

        // Trims category names and merges categories whose trimmed names match. Pass one reads all
        // categories by _id and collects names seen more than once. Pass two writes the trimmed
        // names back. Pass three keeps the lowest _id for each repeated name, repoints links from
        // the higher ids to it and deletes those rows. Example: 1 "Soup " and 4 "Soup" both trim
        // to "Soup"; links to 4 move to 1 and row 4 is deleted.
        if (oldVersion < 54) {
			//rating
			if (!columnExists(db, "recipes","rating")) {
				db.execSQL("ALTER TABLE recipes ADD rating integer null default 0");
			}
			//merge distinct data
			final Cursor cursor = db.query("category", new String[]{"_id", "name"}, null, null, null, null, "_id");
			// ShoppingItem is used here only as an id/name pair for a category row.
			List<ShoppingItem> listCategory = new ArrayList<ShoppingItem>();
			List<String> distinctCategory = new ArrayList<String>();
			List<String> duplicateCategory = new ArrayList<String>();

			// The first row is handled before the loop because moveToFirst has already positioned
			// on it. Each later row is checked against the names seen so far. A name that occurs
			// three times is added to duplicateCategory twice; the second pass over it finds one
			// row and does nothing.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String catName = cursor.getString(1);
				if (catName != null) {
					catName = catName.trim();
				}
				distinctCategory.add(catName);
				listCategory.add(new ShoppingItem(cursor.getLong(0),
						catName));
				while (cursor.moveToNext()) {
					catName = cursor.getString(1);
					if (catName != null) {
						catName = catName.trim();
					}
					if (distinctCategory.contains(catName)) {
						duplicateCategory.add(catName);
					} else {
						distinctCategory.add(catName);
					}
					listCategory.add(new ShoppingItem(cursor.getLong(0),
							catName));


				}
			}
			cursor.close();
			//update category
			for (ShoppingItem shoppingItem : listCategory) {
				final ContentValues values = new ContentValues();
				values.put("name", shoppingItem.name);
				db.update("category", values, "_id=" + shoppingItem.id, null);
			}
			//delete duplicate and change association with recipescategories
			for (String catName : duplicateCategory) {
				// sqlEscapeString wraps the name in quotes and doubles any single quote inside it,
				// so a name with an apostrophe still forms a valid WHERE clause.
				final String catNameValue = DatabaseUtils.sqlEscapeString(catName);
				final Cursor cursor2 = db.query("category", new String[]{"_id"}, "name = " + catNameValue, null, null, null, "_id");
				if (cursor2 != null && cursor2.getCount() > 0) {
					cursor2.moveToFirst();
					final long originalId = cursor2.getLong(0);
					while (cursor2.moveToNext()) {
						//update recipescategories
						final long duplicateId = cursor2.getLong(0);
						final ContentValues valuesRecipeCat = new ContentValues();
						valuesRecipeCat.put("category", originalId);
						db.update("recipescategories", valuesRecipeCat, "category=" + duplicateId, null);
						//delete category
						db.delete("category", "_id=" + duplicateId, null);
					}
				}
				cursor2.close();
			}

        }

        if (oldVersion < 55) {

            //totalTime
            if (!columnExists(db, "recipes","totalTime")) {
                db.execSQL("ALTER TABLE recipes ADD totalTime text null");
            }

            //description
            if (!columnExists(db, "recipes","description")) {
                db.execSQL("ALTER TABLE recipes ADD description text null");
            }

            //source
            if (!columnExists(db, "recipes","source")) {
                db.execSQL("ALTER TABLE recipes ADD source text null");
            }

            //videourl
            if (!columnExists(db, "recipes","videourl")) {
                db.execSQL("ALTER TABLE recipes ADD videourl text null");
            }
        }

        // recipeimage is created with its server columns and imageorder. The version-59 and
        // version-61 steps check for those columns because a table created before this step may
        // lack them.
        if (oldVersion < 58) {
            final String createSql = "CREATE TABLE if not exists recipeimage (" +
                    "_id integer primary key autoincrement, imagePath text not null, description text null, imageorder integer not null default 0"
                    + ",serverimageurl text null,serverimagesize integer null default 0,serverId integer null"
                    + ",recipe integer not null"
                    + ");";

            db.execSQL(createSql);
        }

        if (oldVersion < 59) {

            //serverimagesize
            if (!columnExists(db, "recipeimage","serverimagesize")) {
                db.execSQL("ALTER TABLE recipeimage ADD serverimagesize integer null default 0");
            }

            //serverimageurl
            if (!columnExists(db, "recipeimage","serverimageurl")) {
                db.execSQL("ALTER TABLE recipeimage ADD serverimageurl text null");
            }

            //serverId
            if (!columnExists(db, "recipeimage","serverId")) {
                db.execSQL("ALTER TABLE recipeimage ADD serverId integer null");
            }
        }

        // revision starts at 0 for every existing recipe and shopping list.
        if (oldVersion < 60) {
            if (!columnExists(db, "recipes", "revision")) {
                db.execSQL("ALTER TABLE recipes ADD revision bigint not null default 0");
            }

            if (!columnExists(db, "shoppinglist", "revision")) {
                db.execSQL("ALTER TABLE shoppinglist ADD revision bigint not null default 0");
            }
        }

        if (oldVersion < 61) {
            if (!columnExists(db, "recipeimage","imageorder")) {
                db.execSQL("ALTER TABLE recipeimage ADD imageorder integer not null default 0");
            }
        }

        // As in the shopping-list step, the creation and modification dates of all categories are
        // set to the upgrade time, whether or not the columns were just added.
        if (oldVersion < 62) {
            if (!columnExists(db, "category","creationDate")) {
                db.execSQL("ALTER TABLE category ADD creationDate integer not null default 0");
            }
            if (!columnExists(db, "category","modificationDate")) {
                db.execSQL("ALTER TABLE category ADD modificationDate integer not null default 0");
            }
            if (!columnExists(db, "category","revision")) {
                db.execSQL("ALTER TABLE category ADD revision bigint not null default 0");
            }
            if (!columnExists(db, "category","serverId")) {
                db.execSQL("ALTER TABLE category ADD serverId integer null");
            }
            String defaultDate = "UPDATE category set creationDate = " + System.currentTimeMillis();
            db.execSQL(defaultDate);
            defaultDate = "UPDATE category set modificationDate = " + System.currentTimeMillis();
            db.execSQL(defaultDate);
        }

        // Same definitions as in onCreate for tags and their join table.
        if (oldVersion < 63) {
            final String createTagSql = "create table if not exists tag ("
                    + "_id integer primary key autoincrement, name text not null"
                    + ", tagorder integer not null default 0"
                    + ",creationDate integer not null default 0"
                    + ",modificationDate integer not null default 0"
                    + ",revision bigint not null default 0"
                    + ",serverId integer null"
                    + ");";
            db.execSQL(createTagSql);

            final String createTagCategorySql = "create table if not exists recipestags (recipe integer not null , tag integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(tag) REFERENCES tag(_id)) ";
            db.execSQL(createTagCategorySql);
        }

        // Merges into category 0 every other category whose name equals category 0's name.
        // Example: if categories 5 and 9 share its name, links to 5 and 9 are repointed to 0 and
        // rows 5 and 9 are deleted. Nothing changes when category 0 is missing or no other row has
        // its name.
        if (oldVersion < 64) {
            final Cursor cursorFav = db.query("category", new String[]{"_id", "name"}, "_id= 0", null, null, null, "_id");
            if (cursorFav != null && cursorFav.getCount() > 0) {
                cursorFav.moveToFirst();
                // The name is escaped so it can sit directly in the WHERE clause of the second
                // query.
                final String catNameValue = DatabaseUtils.sqlEscapeString(cursorFav.getString(1));
                final Cursor cursor2 = db.query("category", new String[]{"_id", "name"}, "name= " + catNameValue + " AND _id!=0", null, null, null, "_id");
                if (cursor2 != null && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    final long originalId = cursor2.getLong(0);
                    // The lowest-numbered match has its recipescategories links moved to 0 before
                    // it is deleted, as do the matches after it.
                    if (originalId > 0) {
                        final ContentValues valuesOriginalCat = new ContentValues();
                        valuesOriginalCat.put("category", 0);
                        db.update("recipescategories", valuesOriginalCat, "category=?", new String[]{String.valueOf(originalId)});
                        db.delete("category", "_id=" + originalId, null);
                    }
                    while (cursor2.moveToNext()) {
                        //update recipescategories
                        final long duplicateId = cursor2.getLong(0);
                        if (duplicateId > 0) {
                            final ContentValues valuesRecipeCat = new ContentValues();
                            valuesRecipeCat.put("category", 0);
                            db.update("recipescategories", valuesRecipeCat, "category=" + duplicateId, null);
                            //delete category
                            db.delete("category", "_id=" + duplicateId, null);
                        }
                    }

                }
            }
        }

		if (oldVersion < 65) {
			if (!columnExists(db, "recipes","title_ascii")) {
				db.execSQL("ALTER TABLE recipes ADD title_ascii text null");
			}
		}

		// Fills title_ascii from each recipe's trimmed title. Titles that are null or only
		// whitespace are skipped, so those rows keep a null title_ascii. The map has one entry per
		// _id, so the ordering by title has no effect on the result.
		if (oldVersion < 66) {
			//init ascii
			final Cursor cursorFav = db.query("recipes", new String[]{"_id", "title"}, null, null, null, null, "title");
			Map<Long, String> mapRecipe = new HashMap<Long, String>();
			if (cursorFav != null && cursorFav.getCount() > 0) {
				cursorFav.moveToFirst();
				final String catNameRecipe = cursorFav.getString(1);
				if (catNameRecipe != null && !"".equals(catNameRecipe.trim())) {
					mapRecipe.put(cursorFav.getLong(0), catNameRecipe.trim());
				}
				while (cursorFav.moveToNext()) {
					final String catNameRecipe2 = cursorFav.getString(1);
					if (catNameRecipe2 != null && !"".equals(catNameRecipe2.trim())) {
						mapRecipe.put(cursorFav.getLong(0), catNameRecipe2.trim());
					}
				}
			}

			// One UPDATE per recipe, keyed by _id, writing the string AppUtils.toAscii returns for
			// the trimmed title.
			for (final Map.Entry<Long, String> entry : mapRecipe.entrySet()) {
				final Long id = entry.getKey();
				final String ascii = AppUtils.toAscii(entry.getValue());
				final ContentValues values = new ContentValues();
				values.put("title_ascii", ascii);
				db.update("recipes", values, "_id=" + id, null);
			}

		}

		// Resets revision to 0 in four tables for rows whose modificationDate falls between two
		// fixed instants, both bounds inclusive. The bounds are built with Calendar, so they are
		// computed in the device's default time zone. recipegroup is left out because the next
		// step is the one that creates it.
		if (oldVersion < 67) {

			final Calendar calendar = Calendar.getInstance();
			calendar.set(2021, Calendar.MARCH, 1, 0, 0, 0);
			final Date startDate = calendar.getTime();

			calendar.set(2021, Calendar.MARCH, 11, 0, 0, 0);
			final Date endDate = calendar.getTime();

			final ContentValues values = new ContentValues();
			values.put("revision", 0);
			db.update("category", values, "modificationDate >= " + startDate.getTime() + " and modificationDate <= " + endDate.getTime(), null);
			db.update("tag", values, "modificationDate >= " + startDate.getTime() + " and modificationDate <= " + endDate.getTime(), null);
			db.update("recipes", values, "modificationDate >= " + startDate.getTime() + " and modificationDate <= " + endDate.getTime(), null);
			db.update("shoppinglist", values, "modificationDate >= " + startDate.getTime() + " and modificationDate <= " + endDate.getTime(), null);
		}

        // Same definitions as in onCreate for recipe groups and their join table.
        if (oldVersion < 68) {
            // recipegroup
            final String createGroupSql = "create table if not exists recipegroup ("
                    + "_id integer primary key autoincrement, name text not null"
                    + ", grouporder integer not null default 0"
                    + ",creationDate integer not null default 0"
                    + ",modificationDate integer not null default 0"
                    + ",revision bigint not null default 0"
                    + ",type integer not null default 1"
                    + ",serverId integer null"
                    + ");";
            db.execSQL(createGroupSql);

            final String createGroupCategorySql = "create table if not exists recipes_recipegroups (recipe integer not null , recipegroup integer not null , FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(recipegroup) REFERENCES recipegroup(_id)) ";
            db.execSQL(createGroupCategorySql);
        }

        // Sets every existing group to type 1, the value the column defaults to.
        if (oldVersion < 69) {
            final String updateType = "UPDATE recipegroup set type = 1";
            db.execSQL(updateType);
        }
        // customfield is created here without its customfields column; the version-71 step adds
        // it. The recipes column is added only if it is not already there.
        if (oldVersion < 70) {
            // customfield
            final String creatCustomFieldSql = "CREATE TABLE if not exists customfield (" +
                    "_id integer primary key autoincrement, name text not null unique, type integer not null default 1, section integer not null default 5, active integer not null default 0, serverId integer null" +
                    ");";
            db.execSQL(creatCustomFieldSql);

            // recipecustomfieldvalue
            final String createRecipeCustomFieldSql = "CREATE TABLE if not exists recipecustomfieldvalue (" +
                    "_id integer primary key autoincrement, recipe integer not null, customfield integer not null, value text null, FOREIGN KEY(recipe) REFERENCES recipes(_id),FOREIGN KEY(customfield) REFERENCES customfield(_id)" +
                    ");";
            db.execSQL(createRecipeCustomFieldSql);

            if (!columnExists(db, "recipes","customfields")) {
                db.execSQL("ALTER TABLE recipes ADD customfields integer not null default 0 ");
            }

        }

        // A database created by onCreate at version 71 or above already has this column and never
        // enters this block.
        if (oldVersion < 71) {
            db.execSQL("ALTER TABLE customfield ADD customfields integer not null default 0 ");
        }
    }

    /**
     * Learns a table's column names by running a SELECT that returns no rows and asking the cursor
     * for the column's index; getColumnIndex returns -1 when the name is absent. Any exception,
     * such as a missing table, is logged and reported as false, so a caller will then try the
     * ALTER TABLE.
     */
    public static boolean columnExists(final SQLiteDatabase db, final String table, final String column) {

        try {
            final Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);

            return cursor.getColumnIndex(column) != -1;
        } catch (final Exception Exp) {
            AppUtils.logError(null, "When checking whether a column exists in the table, an error occurred: " + Exp.getMessage());

            return false;
        }


    }
}
