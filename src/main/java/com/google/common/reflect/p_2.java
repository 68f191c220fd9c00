/*
 * Packs many unrelated roles into one class; the kind stored in a picks the role, and b, c and d
 * are untyped slots whose meaning depends on that kind. The largest role, built by the Context
 * constructor, is a SQLite access layer for recipes, categories, tags, recipe groups, shopping
 * lists and their items, images, image metadata, custom fields and a deleted-data log, with c
 * holding the open helper and d the lock object. Other kinds read styled attributes from a
 * TypedArray, measure layout widgets, pool objects, read image headers from a rewindable stream,
 * act as a reflective type variable, build a name{key=value} string, queue lifecycle events and
 * handle login callbacks. Each role method casts b, c and d to the types its constructor stored,
 * so calling it on an instance of another kind throws ClassCastException. clone, equals, hashCode
 * and toString switch on a and defer to the superclass for kinds they do not handle.
 */
package com.google.common.reflect;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;

import analyzer.Measurement;

import backhandling.Api33BackDelegate;
import backhandling.Api34BackDelegate;

import buffers.BufferPool;

import callbacks.LoadCallback;

import checks.Checks;

import clock.TimeSource;

import com.bumptech.glide.load.ImageHeaderParser;
import com.facebook.FacebookException;
import com.facebook.internal.O_2;
import com.facebook.login.C_2;
import com.facebook.login.t_2;
import com.google.android.gms.internal.ads.V7_2;
import com.google.android.gms.internal.ads.jo;
import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.gtm.zzbu;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.encoders.EncodingException;

import compat.ContextHelper;

import content.ContentSource;

import app.cookbook.fields.CustomField;
import app.cookbook.fields.CustomFieldValue;

import dispatch.DispatchRunnable;

import encoding.TypeEncoder;
import encoding.ValueEncoder;

import fonts.FontLoader;

import fr.lornerix.activity.RecipeView;
import fr.lornerix.fragments.LoginFragment;

import fragment.BaseFragment;

import frozen.FrozenArrayList;
import frozen.FrozenList;
import frozen.FrozenListIterator;

import glideutil.NullChecks;
import glideutil.PassthroughInputStream;

import gtmcontext.ServiceContext;

import gtmtasks.TimedTask;

import app.ralranor.importer.AppUtils;

import holders.ValueNode;

import image.BufferedImageStream;
import image.StreamImageReader;

import imageheader.HeaderReader;

import inject.InstanceProvider;

import inputcontent.ContentInfoProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import loading.LoadRequest;
import loading.LoadTarget;

import measurer.Measurer;

import app.util.BillingClientBuilder;

import app.cookbook.ui.ShoppingItem;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.SyncMarker;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.NameCountPair;
import app.cookbook.ui.RecipeRecord;
import app.cookbook.ui.SerializableRecipeRecord;

import org.json.JSONException;
import org.json.JSONObject;

import app.pool.ObjectPool;
import pool.SimplePool;

import pools.Factory;
import pools.IndexedProvider;
import pools.IndexedSupplier;
import pools.Poolable;
import pools.Resetter;

import protoencoding.ProtoWriterContext;

import providers.ValueProvider;

import report.MetricsReport;

import resources.ResourceHelper;

import app.tasks.DeferredTask;

import runtime.DeliveryRuntime;

import scheduling.SchedulerProvider;

import schedulers.WorkScheduler;

import storage.EventStorage;

import kotlin.jvm.internal.Intrinsics;

import tasks.TaskCallback;

import transport.RequestPayload;

import twilight.DaylightState;

import uploads.EventUploader;
import uploads.PeriodicJobScheduler;
import uploads.SchedulingConfig;
import uploads.WorkSetup;

import util.Builders;

import wearable.WearableClientImpl;
import app.wear.parcel.WearableListenerStub;

import widget.DrawableManager;
import widget.FontCallback;
import widget.SessionStateHolder;

import widgets.Widget;
import widgets.WidgetContainer;

public class p_2 implements com.google.android.gms.common.api.internal.p_2, StreamImageReader, ContentInfoProvider, O_2,
        ObjectPool, InstanceProvider {
    public static String e;
    public static String f;
    public static String g_2;
    public static String h;
    /**
     * Static, so every instance sees the Context of the most recently built database instance,
     * whichever instance is asking.
     */
    public static Context i;
    public static p_2 j;
    // Selects which of the roles below this instance plays; b, c and d hold that role's state.
    public final int a;
    /**
     * First role slot: the Context for the database and attribute-reader kinds, the Factory for
     * the pool kind, the rewinding stream wrapper for the image-header kind, the head node for the
     * kind-29 string builder, and the declaration for kind 0.
     */
    public Object b;
    /**
     * Second role slot: the database helper, the TypedArray, the shared Measurement, the Resetter,
     * the BufferPool or the variable name, depending on kind.
     */
    public Object c;
    /**
     * Third role slot: the database lock, the SimplePool, the parser list, the root container, the
     * lazily made TypedValue, the frozen bound list or the tail of the ValueNode chain, depending
     * on kind.
     */
    public Object d;

    /**
     * Sets only the kind and ignores the boolean; b, c and d stay null, so any role method that
     * dereferences them throws until something else fills them.
     */
    public p_2(int kind, boolean unused) {
        a = kind;
    }

    /**
     * Maps the tag row under the cursor onto a SerializableRecipeRecord without moving the cursor.
     * The cursor must already sit on a row and contain every column read here, because
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column name.
     */
    public static SerializableRecipeRecord K0(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        SerializableRecipeRecord tag = new SerializableRecipeRecord(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        tag.order = cursor.getInt(cursor.getColumnIndexOrThrow("tagorder"));
        tag.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
        tag.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
        tag.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
        tag.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        tag.id = id;
        return tag;
    }

    /**
     * Wraps attributes resolved against the context's theme into a kind-25 reader; the caller owns
     * the TypedArray and must call T0 once done so it is recycled.
     */
    public static p_2 O0(Context context, AttributeSet set, int[] attrs) {
        return new p_2(context, context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Same as O0 but also applies defStyleAttr from the theme; the default style resource is
     * passed as 0, meaning none.
     */
    public static p_2 P0(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new p_2(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * Marks one recipe group as changed by stamping the current time and setting revision to 0,
     * the same reset that l1, p1 and q1 apply to whole tables. The caller passes an open writable
     * database and already holds the lock, as n does.
     */
    public static void d1(long groupId, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        values.put("revision", Integer.valueOf(0));
        database.update("recipegroup", values, "_id=" + groupId, null);
    }

    /**
     * Maps a category row onto a ShoppingItem in the same way K0 maps tags, reading categoryorder
     * instead of tagorder; the cursor must be positioned on a row.
     */
    public static ShoppingItem f0(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        ShoppingItem category = new ShoppingItem(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        category.order = cursor.getInt(cursor.getColumnIndexOrThrow("categoryorder"));
        category.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
        category.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
        category.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
        category.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        category.id = id;
        return category;
    }

    /**
     * Maps a customfield row; active is stored as an integer and only the value 1 reads as true,
     * so 0 and any other number give an inactive field.
     */
    public static CustomField i0(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        CustomField field = new CustomField();
        field.id = id;
        field.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        field.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        field.section = cursor.getInt(cursor.getColumnIndexOrThrow("section"));
        field.active = cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1;
        field.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        return field;
    }

    /**
     * Stamps the current time on the shopping list that owns the given item, found by a subquery
     * on shoppinglistcompo; an unknown item id makes the subquery yield NULL, so no list row
     * matches and nothing changes.
     */
    public static void m1(long itemId, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        database.update("shoppinglist", values,
                "_id=(select shoppingid from shoppinglistcompo where _id = " + itemId + ")", null);
    }

    /**
     * Same target list as m1, found through the same subquery prefix, but it also resets that
     * list's revision to 0.
     */
    public static void n1(long itemId, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        values.put("revision", Integer.valueOf(0));
        database.update("shoppinglist", values,
                Builders.finish(itemId, ")", new StringBuilder("_id=(select shoppingid from shoppinglistcompo where _id = ")),
                null);
    }

    // Appends "recipes.<column> LIKE ?" for every term of text, joined with AND, and adds the bound patterns.
    public static int p(StringBuilder builder, ArrayList args, String column, String text, String separatorRegex) {
        // Worked example: text "tomato  basil" with regex " +" splits into [tomato, basil],
        // producing (recipes.title LIKE ? AND recipes.title LIKE ?) with args %tomato% and
        // %basil%, and the method returns 2.
        String[] terms = text.split(separatorRegex);
        StringBuilder clause = new StringBuilder();
        int termCount = 0;
        for (int index = 0; index < terms.length; index++) {
            String term = terms[index].trim();
            // Blank pieces, such as the empty first piece that a leading separator produces, add
            // no condition and are not counted.
            if (!term.isEmpty()) {
                clause.append("recipes.");
                clause.append(column);
                clause.append(" LIKE ?");
                // Each term is wrapped in % wildcards and bound as a parameter, so the term text
                // itself never becomes part of the SQL string.
                args.add("%" + term + "%");
                termCount++;
                if (index < terms.length - 1) {
                    clause.append(" AND ");
                }
            }
        }
        // When no term survives nothing is appended at all, so callers must check the returned
        // count before adding their own AND or OR glue around it.
        if (termCount > 0) {
            builder.append("(");
            builder.append(clause);
            builder.append(")");
        }
        return termCount;
    }

    /**
     * Maps a recipeimage row to an ExportJob. The recipe id comes in as a parameter rather than
     * from the row, so A0, whose select omits the recipe column, can use it as well as x0, which
     * reads the full row.
     */
    public static ExportJob y0(Long recipeId, Cursor cursor) {
        ExportJob image = new ExportJob(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                cursor.getString(cursor.getColumnIndexOrThrow("description")));
        image.order = cursor.getInt(cursor.getColumnIndexOrThrow("imageorder"));
        image.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
        image.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
        image.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        image.recipeId = recipeId;
        return image;
    }

    /**
     * Deletes every recipe together with its rows in imagemetadata, recipescategories and
     * recipestags, all inside one held lock. The linked tables are emptied first; the result is
     * true only when at least one recipe row was removed.
     */
    public boolean A() {
        // Database methods share one locking rule. Every query and write is issued while holding
        // the AppLocaleApplier in d, and returned cursors are read and closed after the lock is
        // released. Helpers such as c1, j1, h1, i1, g0, L0, r and y take the same lock again from
        // inside a held block, which works because Java monitors are reentrant.
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            writableDatabase.delete("imagemetadata", null, null);
            writableDatabase.delete("recipescategories", null, null);
            writableDatabase.delete("recipestags", null, null);
            return writableDatabase.delete("recipes", null, null) > 0;
        }
    }

    /**
     * Lists one recipe's images ordered by imageorder, returning an empty list when it has none;
     * each row is mapped by y0 with the known recipe id.
     */
    public ArrayList A0(Long recipeId) {
        ArrayList images = new ArrayList<>();
        StringBuilder builder = new StringBuilder("select recipeimage._id, recipeimage.imagePath, recipeimage.description, recipeimage.imageorder, recipeimage.serverimageurl, recipeimage.serverimagesize, recipeimage.serverId from recipeimage where recipeimage.recipe = ")
                .append(recipeId).append(" order by recipeimage.imageorder");
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(builder.toString(), null);
        }
        // moveToFirst followed by moveToNext visits every row once; the count check keeps an empty
        // cursor from being read at an invalid position.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            images.add(y0(recipeId, cursor));
            while (cursor.moveToNext()) {
                images.add(y0(recipeId, cursor));
            }
        }
        cursor.close();
        return images;
    }

    /**
     * Removes local rows of table whose serverId is in serverIds, after deleting the rows of each
     * linked table whose linkColumn refers to them. A read query first maps server ids to local
     * _ids, then one locked block does all deletes. Returns true only if some row of table was
     * deleted; an empty serverIds list, or no matching rows, returns false without writing.
     */
    public boolean B(ArrayList serverIds, String table, ArrayList linkedTables, String linkColumn) {
        int size = serverIds.size();
        boolean deleted = false;
        if (size > 0) {
            StringBuilder builder = null;
            // Builds the IN list: the first id opens the parenthesis and later ids are prefixed
            // with " , ", so server ids [5, 9] become (5 , 9) once the closing parenthesis is
            // added below.
            for (Long serverId : (ArrayList<Long>) serverIds) {
                if (builder == null) {
                    builder = new StringBuilder();
                    builder.append("(");
                    builder.append(serverId);
                    continue;
                }
                builder.append(" , ");
                builder.append(serverId);
            }
            StringBuilder serverIdList = builder.append(")");
            Cursor cursor;
            synchronized ((AppLocaleApplier) d) {
                cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query(table, new String[]{"_id"}, "serverId in " + serverIdList.toString(), null, null, null,
                        null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                // The matching local ids are collected the same way, so rows 12 and 40 give (12 ,
                // 40), and that text is reused for every linked table and for table itself.
                StringBuilder idList = new StringBuilder("(");
                cursor.moveToFirst();
                idList.append(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                while (cursor.moveToNext()) {
                    idList.append(" , ");
                    idList.append(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                idList.append(")");
                cursor.close();
                // Linked rows go first so that, once the main delete runs, no row in a linked
                // table still refers to a removed id.
                synchronized ((AppLocaleApplier) d) {
                    SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
                    for (String linkedTable : (ArrayList<String>) linkedTables) {
                        writableDatabase.delete(linkedTable, linkColumn + " in " + idList.toString(), null);
                    }
                    if (writableDatabase.delete(table, "_id in " + idList.toString(), null) > 0) {
                        deleted = true;
                    }
                }
                return deleted;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Finds a recipe by its server id and builds the full RecipeData through t0, which runs its
     * own nested queries for categories, tags, images and custom values. Returns null when no row
     * matches; if several rows share the server id, the first one the query returns is used.
     */
    public RecipeData B0(long serverId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("recipes", null, "serverId=" + serverId, null, null, null, null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            RecipeData recipe = t0(cursor);
            cursor.close();
            return recipe;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Deletes one recipe image and can first stamp the owning recipe's modificationDate, reset its
     * revision, or both. A negative id, or an id with no row, returns false without writing
     * anything. The recipe id comes from x0, which reads the image before the lock is taken.
     */
    public boolean C(long imageId, boolean touchDate, boolean resetRevision) {
        boolean deleted = false;
        if (imageId >= 0L) {
            ContentValues values = new ContentValues();
            ExportJob image = x0(imageId);
            if (image != null) {
                synchronized ((AppLocaleApplier) d) {
                    SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
                    // The recipe update runs only when at least one flag is set, because
                    // SQLiteDatabase.update rejects an empty ContentValues.
                    if (touchDate || resetRevision) {
                        if (touchDate) {
                            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                        }
                        if (resetRevision) {
                            values.put("revision", Integer.valueOf(0));
                        }
                        writableDatabase.update("recipes", values, "_id=" + image.recipeId, null);
                    }
                    if (writableDatabase.delete("recipeimage", "_id=" + imageId, null) > 0) {
                        deleted = true;
                    }
                }
                return deleted;
            }
        }
        return false;
    }

    /**
     * Loads full RecipeData objects for the given ids, sorted by upper-cased title: Q turns the
     * list into an IN clause and G0 maps every row and closes the cursor.
     */
    public ArrayList C0(List ids) {
        return G0(Q(ids));
    }

    /**
     * Deletes a batch of recipes. It first loads them to write, for each one with a positive
     * serverId, a deleteddata row holding table name, server id, time and title, which k0 later
     * returns. Then, under one lock, it writes those rows and deletes the recipes with their
     * metadata, category and tag links. Returns true if any recipe row was deleted.
     */
    public boolean D(long[] ids) {
        ArrayList idList = new ArrayList<>();
        boolean deleted = false;
        for (int index = 0; index < ids.length; index++) {
            idList.add(Long.valueOf(ids[index]));
        }
        Cursor cursor = Q(idList);
        ArrayList recipes = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            recipes.add(t0(cursor));
            while (cursor.moveToNext()) {
                recipes.add(t0(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        ArrayList deletedRows = new ArrayList<>();
        if (recipes.size() > 0) {
            for (RecipeData recipe : (ArrayList<RecipeData>) recipes) {
                // A recipe whose serverId is 0 or negative leaves no deleteddata entry.
                if (recipe.serverId > 0L) {
                    ContentValues values = new ContentValues();
                    values.put("tablename", "recipes");
                    values.put("serverid", Long.valueOf(recipe.serverId));
                    values.put("date", Long.valueOf(System.currentTimeMillis()));
                    values.put("data", recipe.name);
                    deletedRows.add(values);
                }
            }
        }
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            if (deletedRows.size() > 0) {
                for (ContentValues values : (ArrayList<ContentValues>) deletedRows) {
                    writableDatabase.insert("deleteddata", null, values);
                }
            }
            // Example: ids {3, 7} are joined as "3 ,  7" and placed inside each of the four IN
            // clauses below.
            String joinedIds = TextUtils.join(" ,  ", idList);
            writableDatabase.delete("imagemetadata", "recipeid in (" + joinedIds + ")", null);
            writableDatabase.delete("recipescategories", "recipe in (" + joinedIds + ")", null);
            writableDatabase.delete("recipestags", "recipe in (" + joinedIds + ")", null);
            if (writableDatabase.delete("recipes", "_id in (" + joinedIds + ")", null) > 0) {
                deleted = true;
            }
        }
        return deleted;
    }

    /**
     * Counts every recipe row; when the query yields no cursor the count stays 0.
     */
    public int D0() {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase().rawQuery("select count(*) from recipes", null);
        }
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Deletes a shopping list with all its items. When the list has a positive server id a
     * deleteddata row with its name is written first, so k0 can report it. The list is read
     * through H0 before the lock is taken, and H0 also loads its items through T.
     */
    public void E(long listId) {
        RecipeRecord list = H0(listId);
        ContentValues values;
        if (list != null && list.serverId > 0L) {
            values = new ContentValues();
            values.put("tablename", "shoppinglist");
            values.put("serverid", Long.valueOf(list.serverId));
            values.put("date", Long.valueOf(System.currentTimeMillis()));
            values.put("data", list.name);
        } else {
            values = null;
        }
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            if (values != null) {
                writableDatabase.insert("deleteddata", null, values);
            }
            // Items are removed before the list row, so no item is left pointing at a missing
            // list.
            writableDatabase.delete("shoppinglistcompo", "shoppingid=" + listId, null);
            writableDatabase.delete("shoppinglist", "_id=" + listId, null);
        }
    }

    /**
     * Counts recipescategories rows for one category, which is the number of recipes linked to it
     * since each link is one row.
     */
    public int E0(long categoryId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select count(*) from recipescategories where category= " + categoryId, null);
        }
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Deactivates a custom field by writing active = 0 instead of deleting the row, so its stored
     * values keep a field row to join with in t0. A negative id returns after taking the lock,
     * without writing.
     */
    public void F(long fieldId) {
        ContentValues values = new ContentValues();
        values.put("active", Integer.valueOf(0));
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            if (fieldId < 0L) {
                return;
            }
            writableDatabase.update("customfield", values, "_id=" + fieldId, null);
        }
    }

    /**
     * Counts recipes with no row in recipescategories, the same uncategorized set that the -2
     * category filter in U selects.
     */
    public int F0() {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select count(*) from recipes where _id not in  (select recipe from recipescategories)",
                    null);
        }
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Encodes a MetricsReport into stream through a ProtoWriterContext built from the two encoder
     * maps in b and c and the TypeEncoder in d. The encoder for MetricsReport is looked up in b;
     * if none is registered an EncodingException is thrown before anything is written.
     */
    public void G(MetricsReport report, ByteArrayOutputStream stream) throws IOException {
        HashMap objectEncoders;
        ProtoWriterContext context = new ProtoWriterContext(stream, objectEncoders = (HashMap) b, (HashMap) c,
                (TypeEncoder) d);
        ValueEncoder encoder = (TypeEncoder) objectEncoders.get(MetricsReport.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(MetricsReport.class));
        }
        encoder.encode(report, context);
    }

    /**
     * Maps every row to RecipeData through t0 and closes the cursor; a null or empty cursor gives
     * an empty list. It calls moveToFirst itself, so the cursor's starting position does not
     * matter.
     */
    public ArrayList G0(Cursor cursor) {
        ArrayList recipes = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            recipes.add(t0(cursor));
            while (cursor.moveToNext()) {
                recipes.add(t0(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return recipes;
    }

    /**
     * Reports whether a shopping list with exactly this name exists. Single quotes are doubled
     * before the name is quoted, so Bob's becomes 'Bob''s' in the SQL. A null name leaves the
     * selection null, which turns the check into whether any list exists at all.
     */
    public boolean H(String name) {
        String selection = name != null ? "name = '" + name.replaceAll("'", "''") + "'" : null;
        synchronized ((AppLocaleApplier) d) {
            Cursor cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query(true, "shoppinglist", new String[]{"_id", "name"}, selection, null, null, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        }
    }

    /**
     * Loads one shopping list with its items through R and I0, or returns null when the id has no
     * row.
     */
    public RecipeRecord H0(long listId) {
        Cursor cursor = R(listId);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            RecipeRecord list = I0(cursor);
            cursor.close();
            return list;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Reports whether a recipe with exactly this title exists, binding the title as a parameter; a
     * null title makes the selection null, so the result is true whenever any recipe exists.
     */
    public boolean I(String title) {
        boolean exists = false;
        String selection;
        String[] selectionArgs;
        if (title != null) {
            selectionArgs = new String[]{title};
            selection = "title = ? ";
        } else {
            selection = null;
            selectionArgs = null;
        }
        synchronized ((AppLocaleApplier) d) {
            Cursor cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query(true, "recipes", new String[]{"_id", "title"}, selection, selectionArgs, null, null, null,
                    null);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                exists = true;
            }
            return exists;
        }
    }

    /**
     * Builds a RecipeRecord from a shoppinglist row. T runs a separate query for the items before
     * the name is read, which leaves this cursor's position unchanged because T uses its own
     * cursor.
     */
    public RecipeRecord I0(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        ArrayList items = T(id);
        RecipeRecord list = new RecipeRecord(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        list.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
        list.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
        list.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
        list.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        list.id = id;
        list.items = items;
        return list;
    }

    /**
     * Returns categories with the number of linked recipes as recipenb, ordered by categoryorder;
     * the left join keeps categories with no recipes, counted as 0. The cursor is not moved to its
     * first row, and the caller must close it.
     */
    public Cursor J() {
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select category._id, category.name, category.categoryorder, count(recipescategories.category) as recipenb  from category left join recipescategories on recipescategories.category=category._id group by category._id order by categoryorder",
                    null);
        }
    }

    /**
     * Loads one tag by local id, or returns null. The name is read by position 1, which matches
     * the column array passed to query, where name comes second.
     */
    public SerializableRecipeRecord J0(long id) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("tag",
                    new String[]{"_id", "name", "tagorder", "creationDate", "modificationDate", "revision", "serverId"},
                    "_id=" + id, null, null, null, null);
        }
        SerializableRecipeRecord tag;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tag = new SerializableRecipeRecord(Long.valueOf(id), cursor.getString(1));
            tag.order = cursor.getInt(cursor.getColumnIndexOrThrow("tagorder"));
            tag.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
            tag.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
            tag.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
            tag.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        } else {
            tag = null;
        }
        cursor.close();
        return tag;
    }

    /**
     * Returns every recipe with its category names joined by ", ", sorted case-insensitively by
     * orderColumn and descending when ascending is false. orderColumn is placed directly into the
     * SQL text, so it must be a column of recipes. The cursor comes back on its first row and the
     * caller must close it.
     */
    public Cursor K(String orderColumn, boolean ascending) {
        String query = xB.o(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                "select recipes._id,recipes.title,recipes.prepTime,recipes.cookTime,recipes.totalTime,recipes.ingredients,recipes.recipe,",
                "recipes.url,"), "recipes.imagePath,"), "recipes.imageUrl,"), "recipes.quantity,"),
                "recipes.nutrition,"), "recipes.comments,"), "recipes.modificationDate,"), "recipes.revision,"),
                "recipes.serverId,"), "recipes.rating,"), "recipes.customfields,"),
                "GROUP_CONCAT(category.name,', ') AS category, "), "recipes.lang"), " FROM recipes"),
                " LEFT JOIN recipescategories ON recipescategories.recipe = recipes._id"),
                " LEFT JOIN category ON recipescategories.category = category._id"), " GROUP BY recipes._id"),
                " ORDER BY UPPER(recipes.", orderColumn, ")");
        // DESC is added after the closing parenthesis of UPPER(...), so it applies to the ORDER BY
        // term.
        if (!ascending) {
            query = Intrinsics.stringPlus(query, " DESC ");
        }
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(query, null);
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Returns every shopping list with its item count as nbitems, ordered by name; the left join
     * gives lists without items a count of 0. The caller closes the cursor.
     */
    public Cursor L() {
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .rawQuery("select sl._id,sl.name,sl.comments,sl.creationDate,sl.modificationDate,sl.serverId,sl.revision, count(i.shoppingid) as nbitems  from shoppinglist sl left join shoppinglistcompo i  on sl._id=i.shoppingid group by sl._id order by name",
                    null);
        }
    }

    /**
     * Finds a tag id by name, ignoring case and surrounding spaces, or returns -1 when absent; j1
     * takes -1 as the signal to create the tag. name must not be null, because it is trimmed
     * directly.
     */
    public long L0(String name) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("tag", new String[]{"_id", "name"},
                    "name = '" + name.trim().replaceAll("'", "''") + "' COLLATE NOCASE", null, null, null, null);
        }
        long id;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        } else {
            id = -1L;
        }
        cursor.close();
        return id;
    }

    /**
     * Returns tags with usage counts as recipenb, ordered by tagorder, in the same shape J gives
     * for categories; the caller closes the cursor.
     */
    public Cursor M() {
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select tag._id, tag.name, tag.tagorder, count(recipestags.tag) as recipenb  from tag left join recipestags on recipestags.tag=tag._id group by tag._id order by tagorder",
                    null);
        }
    }

    /**
     * Sets serverId to -1 on every row of table whose serverId is in serverIds; an empty list
     * returns at once. The IN list is built exactly as in B. Recipes and shopping lists marked
     * this way drop out of the counts taken by p0 and q0.
     */
    public void M0(String table, ArrayList serverIds) {
        if (serverIds.size() <= 0) {
            return;
        }
        StringBuilder builder = null;
        for (Long serverId : (ArrayList<Long>) serverIds) {
            if (builder == null) {
                builder = new StringBuilder();
                builder.append("(");
                builder.append(serverId);
                continue;
            }
            builder.append(" , ");
            builder.append(serverId);
        }
        StringBuilder serverIdList = builder.append(")");
        ContentValues values = new ContentValues();
        values.put("serverId", Integer.valueOf(-1));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .update(table, values, "serverId in " + serverIdList.toString(), null);
            return;
        }
    }

    public ArrayList N(Long recipeId) {
        ArrayList categories = new ArrayList<>();
        StringBuilder builder = new StringBuilder("select category._id, category.name from category,recipescategories where recipescategories.recipe = ")
                .append(recipeId).append(" AND recipescategories.category = category._id");
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(builder.toString(), null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            categories.add(new ShoppingItem(Long.valueOf(cursor.getLong(0)), cursor.getString(1)));
            while (cursor.moveToNext()) {
                categories.add(new ShoppingItem(Long.valueOf(cursor.getLong(0)), cursor.getString(1)));
            }
        }
        cursor.close();
        return categories;
    }

    /**
     * Measures one widget through widgetMeasurer using the shared Measurement in c, copies the
     * measured size, baseline flag and baseline distance back onto the widget, and returns whether
     * the measurer asked for another solver pass.
     */
    public boolean N0(int strategy, Widget widget, Measurer widgetMeasurer) {
        Measurement measurement = (Measurement) c;
        int[] behaviors = widget.dimensionBehaviors;
        int[] matchDefaults = widget.matchConstraintDefaults;
        measurement.horizontalBehavior = behaviors[0];
        measurement.verticalBehavior = behaviors[1];
        measurement.horizontalDimension = widget.getWidth();
        measurement.verticalDimension = widget.getHeight();
        measurement.measuredNeedsSolverPass = false;
        measurement.measureStrategy = strategy;
        // A dimension with behaviour 3, a positive dimensionRatio and matchConstraintDefault 4 is
        // measured with behaviour 1. Example: behaviours [3, 2], ratio 1.5 and defaults [4, 0]
        // give horizontal 1 and vertical 2.
        int horizontalMatch = measurement.horizontalBehavior == 3 ? 1 : 0;
        int verticalMatch = measurement.verticalBehavior == 3 ? 1 : 0;
        int horizontalRatio = horizontalMatch != 0 && widget.dimensionRatio > 0.0F ? 1 : 0;
        int verticalRatio = verticalMatch != 0 && widget.dimensionRatio > 0.0F ? 1 : 0;
        if (horizontalRatio != 0 && matchDefaults[0] == 4) {
            measurement.horizontalBehavior = 1;
        }
        if (verticalRatio != 0 && matchDefaults[1] == 4) {
            measurement.verticalBehavior = 1;
        }
        widgetMeasurer.measure(widget, measurement);
        widget.setWidth(measurement.measuredWidth);
        widget.setHeight(measurement.measuredHeight);
        widget.hasBaseline = measurement.measuredHasBaseline;
        widget.setBaselineDistance(measurement.measuredBaseline);
        // Clearing measureStrategy afterwards keeps a stale strategy from reaching the next call,
        // because every call reuses the same Measurement object.
        measurement.measureStrategy = 0;
        return measurement.measuredNeedsSolverPass;
    }

    /**
     * Returns the recipe groups that contain a recipe, one row per group thanks to distinct and
     * the group-by on recipegroup; the caller closes the cursor.
     */
    public Cursor O(Long recipeId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query(true, "recipes_recipegroups", new String[]{"recipegroup", "recipe"}, "recipe=" + recipeId,
                    null, "recipegroup", null, null, null);
        }
        return cursor;
    }

    /**
     * Lists one recipe's tags as id-and-name records; the result is an empty list when it has
     * none.
     */
    public ArrayList P(Long recipeId) {
        ArrayList tags = new ArrayList<>();
        StringBuilder builder = new StringBuilder("select tag._id, tag.name from tag,recipestags where recipestags.recipe = ")
                .append(recipeId).append(" AND recipestags.tag = tag._id");
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(builder.toString(), null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tags.add(new SerializableRecipeRecord(Long.valueOf(cursor.getLong(0)), cursor.getString(1)));
            while (cursor.moveToNext()) {
                tags.add(new SerializableRecipeRecord(Long.valueOf(cursor.getLong(0)), cursor.getString(1)));
            }
        }
        cursor.close();
        return tags;
    }

    /**
     * Builds the full recipe select for the given ids, or for every recipe when ids is null,
     * ordered by upper-cased title, and returns the cursor on its first row. The id list is
     * written into the SQL through List.toString, so ids [4, 9] become (4, 9).
     */
    public Cursor Q(List ids) {
        String idList;
        if (ids != null) {
            // An empty list becomes IN (), which SQLite accepts and which matches no rows, so the
            // cursor is then empty.
            idList = ids.toString().replaceAll("\\[", "(").replaceAll("\\]", ")");
        } else {
            idList = null;
        }
        String query = Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                "select recipes._id,recipes.title,recipes.prepTime,recipes.cookTime,",
                "recipes.ingredients,"), "recipes.recipe,"), "recipes.url,"), "recipes.imagePath,"),
                "recipes.imageUrl,"), "recipes.quantity,"), "recipes.rating,"), "recipes.nutrition,"),
                "recipes.comments,"), "recipes.modificationDate,"), "recipes.revision,"), "recipes.creationDate,"),
                "recipes.serverId,"), "recipes.totalTime,"), "recipes.description,"), "recipes.source,"),
                "recipes.videourl,"), "recipes.customfields,"), "recipes.lang"), " FROM recipes");
        // With ids the WHERE clause is placed before ORDER BY; without ids the ORDER BY follows
        // FROM recipes directly.
        String orderedQuery = Intrinsics.stringPlus(
                idList != null ? Concat.concat3(query, " WHERE recipes._id IN ", idList) : query,
                " ORDER BY UPPER(title)");
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(orderedQuery, null);
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Shows a login error on the UI thread of the fragment's activity; when the fragment has no
     * activity the error is dropped and nothing runs.
     */
    public void Q0(Exception error) {
        BaseFragment fragment = (LoginFragment) this.d;
        if (fragment.getActivity() == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        FrameLayout layout = (FrameLayout) b;
        TextView textView = (TextView) c;
        activity.runOnUiThread(new DeferredTask(this, error, layout, textView, 2));
    }

    /**
     * Returns the shoppinglist row for listId, not moved to its first row; the caller closes it.
     */
    public Cursor R(long listId) {
        String query = "select _id,name,comments,creationDate,modificationDate,serverId,revision from shoppinglist where _id = "
                + listId + " order by name";
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(query, null);
        }
    }

    /**
     * Queues a lifecycle event on the Handler in c ahead of other messages. Any runnable kept from
     * the previous call is run first and then replaced, so an earlier event is handed to the
     * registry before the new one is posted.
     */
    public void R0(androidx.lifecycle.Lifecycle.Event event) {
        DispatchRunnable pending = (DispatchRunnable) this.d;
        if (pending != null) {
            pending.run();
        }
        DispatchRunnable runnable = new DispatchRunnable((LifecycleRegistry) b, event);
        this.d = runnable;
        ((Handler) c).postAtFrontOfQueue(runnable);
    }

    /**
     * Returns all item rows of one shopping list, not moved to its first row; T reads and closes
     * it.
     */
    public Cursor S(long listId) {
        String query = Concat.concatNumber(
                "select _id,shoppingid,ingredientlabel,recipeid,recipeyield,state from shoppinglistcompo where shoppingid = ",
                listId);
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(query, null);
        }
    }

    /**
     * Clears the deleteddata log for one table and returns true if any entry was removed;
     * String.valueOf turns a null table name into the text "null", which matches no real table
     * name.
     */
    public boolean S0(String tableName) {
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .delete("deleteddata", "tablename=?", new String[]{String.valueOf(tableName)}) > 0;
        }
    }

    /**
     * Returns the items of one list, empty when the list has none. The id, list, recipe and yield
     * columns are read, but only the label and state are kept in each NameCountPair. c0 compares
     * lists built this way.
     */
    public ArrayList T(Long listId) {
        ArrayList items = new ArrayList<>();
        Cursor cursor = S(listId);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            cursor.getLong(cursor.getColumnIndexOrThrow("shoppingid"));
            cursor.getLong(cursor.getColumnIndexOrThrow("recipeid"));
            cursor.getInt(cursor.getColumnIndexOrThrow("recipeyield"));
            String label = cursor.getString(cursor.getColumnIndexOrThrow("ingredientlabel"));
            int state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            items.add(new NameCountPair(label, state));
            while (cursor.moveToNext()) {
                cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                cursor.getLong(cursor.getColumnIndexOrThrow("shoppingid"));
                cursor.getLong(cursor.getColumnIndexOrThrow("recipeid"));
                cursor.getInt(cursor.getColumnIndexOrThrow("recipeyield"));
                String nextLabel = cursor.getString(cursor.getColumnIndexOrThrow("ingredientlabel"));
                int nextState = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                items.add(new NameCountPair(nextLabel, nextState));
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Recycles the TypedArray of the kind-25 reader; h0, l0, m0 and n0 read that array, so none of
     * them may be called afterwards.
     */
    public void T0() {
        ((TypedArray) c).recycle();
    }

    /**
     * Runs the recipe search. Every word of query must occur in the title, or every word in the
     * ingredients, or every word in title_ascii. Optional AND filters narrow by categories, tags,
     * groups, ratings, source, title and ingredients. allColumns adds the columns a full record
     * needs. The cursor comes back on its first row, ordered by orderColumn with COLLATE
     * LOCALIZED.
     */
    public Cursor U(String query, String titleFilter, String ingredientFilter, long[] categoryIds, long[] tagIds,
            long[] groupIds, int[] ratings, String sourceFilter, String orderColumn, boolean ascending,
            boolean allColumns) {
        ArrayList args = new ArrayList<>();
        // asciiQuery is matched against title_ascii, which u, V0 and b1 fill with AppUtils.toAscii
        // of the title.
        String asciiQuery = AppUtils.toAscii(query);
        ((Context) b).getString(2131886660);
        StringBuilder builder = new StringBuilder();
        builder.append("select recipes._id,recipes.title,recipes.ingredients,recipes.totalTime,recipes.recipe,recipes.imagePath,recipes.modificationDate,recipes.revision,recipes.serverId,recipes.rating,");
        if (allColumns) {
            builder.append("recipes.prepTime,recipes.cookTime,recipes.imageUrl,recipes.quantity,recipes.comments,recipes.nutrition,recipes.lang,recipes.description,recipes.creationDate,recipes.source,recipes.videourl,recipes.customfields,");
        }
        builder.append("REPLACE(GROUP_CONCAT(DISTINCT category.name), ',', ', ') AS category, recipes.url from recipes LEFT JOIN recipescategories ON recipescategories.recipe = recipes._id LEFT JOIN category ON recipescategories.category = category._id LEFT JOIN recipestags ON recipestags.recipe = recipes._id LEFT JOIN tag ON recipestags.tag = tag._id LEFT JOIN recipes_recipegroups ON recipes_recipegroups.recipe = recipes._id LEFT JOIN recipegroup ON recipes_recipegroups.recipegroup = recipegroup._id");
        StringBuilder conditions = new StringBuilder();
        // Example: query "green curry" gives (recipes.title LIKE ? AND recipes.title LIKE ?) or
        // (recipes.ingredients LIKE ? AND recipes.ingredients LIKE ?) with args %green%, %curry%,
        // %green%, %curry%.
        int titleTerms = p(conditions, args, "title", query, " +");
        // Title and ingredients split the same text with the same regex, so both give the same
        // count and " or " always joins two groups.
        if (titleTerms > 0) {
            conditions.append(" or ");
        }
        int termCount = p(conditions, args, "ingredients", query, " +") + titleTerms;
        // The ascii group is skipped when the ascii text is null or holds only % signs and spaces.
        if (asciiQuery != null && !"".equals(asciiQuery.replace("%", "").trim())) {
            if (termCount > 0) {
                conditions.append(" or ");
            }
            termCount += p(conditions, args, "title_ascii", asciiQuery, " +");
        }
        if (termCount > 0) {
            builder.append(" where (");
            builder.append(conditions);
            builder.append(")");
        } else {
            // With no search words, where 1=1 lets each later filter begin with and.
            builder.append(" where 1=1");
        }
        // Example: categoryIds {-2, 5, 8} give and (NOT EXISTS (...) OR recipescategories.category
        // in (5,8)); {5, 8} give and (recipescategories.category in (5,8)); {-2} alone gives only
        // the NOT EXISTS test.
        if (categoryIds != null && categoryIds.length > 0) {
            StringBuilder idList = new StringBuilder();
            int includeUncategorized = 0;
            int first = 1;
            for (long categoryId : categoryIds) {
                // -2 stands for recipes without any category
                if (categoryId == -2L) {
                    includeUncategorized = 1;
                } else {
                    if (first != 0) {
                        first = 0;
                    } else {
                        idList.append(",");
                    }
                    idList.append(categoryId);
                }
            }
            builder.append(" and (");
            if (includeUncategorized != 0) {
                builder.append("NOT EXISTS (SELECT NULL FROM recipescategories WHERE recipescategories.recipe = recipes._id)");
                // first is still 1 when -2 was the only id, so no empty IN list is appended.
                if (first == 0) {
                    builder.append(" OR recipescategories.category in (" + idList + ")");
                }
            } else {
                builder.append("recipescategories.category in (" + idList + ")");
            }
            builder.append(")");
        }
        // Tag and group filters require a link to one of the listed ids; AppUtils.joinIds supplies
        // the list text.
        if (tagIds != null && tagIds.length > 0) {
            builder.append(" and (recipestags.tag in (" + AppUtils.joinIds(tagIds) + "))");
        }
        if (groupIds != null && groupIds.length > 0) {
            builder.append(" and (recipes_recipegroups.recipegroup in (" + AppUtils.joinIds(groupIds) + "))");
        }
        // Example: ratings {4, 5} add and (recipes.rating in (4,5)).
        if (ratings != null && ratings.length > 0) {
            StringBuilder ratingClause = new StringBuilder(" and (recipes.rating in (");
            StringBuilder ratingList = new StringBuilder();
            int first = 1;
            for (int rating : ratings) {
                if (first != 0) {
                    first = 0;
                } else {
                    ratingList.append((CharSequence) ",");
                }
                ratingList.append(rating);
            }
            builder.append(ratingClause.append(ratingList.toString()).append("))").toString());
        }
        // Source, title and ingredient filters split on commas with optional spaces, so "soup,
        // pasta" requires both words; a value made only of commas and spaces adds no filter.
        if (sourceFilter != null && !"".equals(sourceFilter.replace(",", "").trim())) {
            builder.append(" and ");
            p(builder, args, "source", sourceFilter, " *, *");
        }
        // The title filter accepts a match on the plain title group or on the title_ascii group,
        // both inside one parenthesis.
        if (titleFilter != null && !"".equals(titleFilter.replace(",", "").trim())) {
            builder.append(" and (");
            p(builder, args, "title", titleFilter, " *, *");
            String asciiTitle = AppUtils.toAscii(titleFilter);
            if (asciiTitle != null && !"".equals(asciiTitle.replace("%", "").trim())) {
                builder.append(" or ");
                p(builder, args, "title_ascii", asciiTitle, " *, *");
            }
            builder.append(")");
        }
        if (ingredientFilter != null && !"".equals(ingredientFilter.replace(",", "").trim())) {
            builder.append(" and ");
            p(builder, args, "ingredients", ingredientFilter, " *, *");
        }
        // GROUP BY collapses the extra rows that the category, tag and group joins create, one per
        // link, back to one row per recipe.
        builder.append(" GROUP BY recipes._id");
        // orderColumn is placed directly into the SQL text, so it must be a column of recipes.
        builder.append(" ORDER BY UPPER(recipes." + orderColumn + ") COLLATE LOCALIZED");
        if (!ascending) {
            builder.append(" DESC ");
        }
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .rawQuery(builder.toString(), (String[]) args.toArray(new String[0]));
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Inserts or updates a custom field: W finds an existing row by serverId, then by exact name;
     * a positive id updates that row, otherwise s inserts a new one. Returns the row id, or -1 for
     * a null field.
     */
    public long U0(CustomField field) {
        if (field == null) {
            return -1L;
        }
        long id = W(field);
        if (id > 0L) {
            ContentValues values = new ContentValues();
            values.put("name", field.name);
            values.put("type", Integer.valueOf(field.type));
            values.put("section", Integer.valueOf(field.section));
            values.put("active", Boolean.valueOf(field.active));
            long serverId = field.serverId;
            // serverId is written only when positive, so a field without one keeps the stored
            // value.
            if (serverId > 0L) {
                values.put("serverId", Long.valueOf(serverId));
            }
            synchronized ((AppLocaleApplier) d) {
                ((CookbookDatabaseHelper) c).getWritableDatabase().update("customfield", values, "_id=" + id, null);
                return id;
            }
        }
        return s(field);
    }

    /**
     * Finds a category's local id by serverId, then by exact name, and returns -1 when neither
     * finds a row; W, Z, c0 and d0 report the same case with 0 instead.
     */
    public long V(ShoppingItem category) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("category", new String[]{"_id", "serverId"}, "serverId = " + category.serverId, null, null,
                    null, "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = -1L;
        }
        cursor.close();
        if (id == -1L) {
            // Single quotes in the name are doubled, so Mom's becomes 'Mom''s' in the selection.
            StringBuilder builder = new StringBuilder("name = '").append(category.name.replaceAll("'", "''"))
                    .append("'");
            Cursor nameCursor;
            synchronized ((AppLocaleApplier) d) {
                nameCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("category", null, builder.toString(), null, null, null, "_id");
            }
            if (nameCursor != null && nameCursor.getCount() > 0) {
                nameCursor.moveToFirst();
                id = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
            }
            nameCursor.close();
            return id;
        }
        return id;
    }

    /**
     * Saves a recipe: a0 resolves its local id from recipeId, serverId or identical content. A
     * found recipe is updated and its category and tag links rebuilt under one lock; otherwise u
     * inserts it, creating missing categories. Returns the local id.
     */
    public long V0(RecipeData recipe) {
        long id = a0(recipe);
        if (id > 0L) {
            ContentValues values = new ContentValues();
            values.put("title", recipe.name);
            values.put("prepTime", recipe.prepTime);
            values.put("cookTime", recipe.cookTime);
            values.put("totalTime", recipe.totalTime);
            values.put("description", recipe.description);
            values.put("ingredients", recipe.ingredients);
            values.put("recipe", recipe.directions);
            values.put("imageUrl", recipe.getImageUrl());
            values.put("quantity", recipe.quantity);
            values.put("nutrition", recipe.nutrition);
            values.put("comments", recipe.comments);
            values.put("rating", Integer.valueOf(recipe.rating));
            values.put("source", recipe.source);
            values.put("serverId", Long.valueOf(recipe.serverId));
            values.put("videourl", recipe.videoUrl);
            values.put("customfields", Boolean.valueOf(recipe.hasCustomFields));
            // A modificationDate of 0 or less becomes the current time; a positive one is kept as
            // given.
            long modificationDate = recipe.modificationDate;
            if (modificationDate <= 0L) {
                values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
            } else {
                values.put("modificationDate", Long.valueOf(modificationDate));
            }
            values.put("revision", Long.valueOf(recipe.revision));
            String url = recipe.url;
            if (url != null) {
                values.put("url", url);
            }
            values.put("title_ascii", AppUtils.toAscii(recipe.name));
            synchronized ((AppLocaleApplier) d) {
                SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
                writableDatabase.update("recipes", values, "_id=" + id, null);
                // Links are deleted and inserted again instead of compared, so the stored set ends
                // up matching the recipe's lists exactly.
                writableDatabase.delete("recipescategories", "recipe=" + id, null);
                List categories = recipe.categories;
                if (categories != null && categories.size() > 0) {
                    // Boolean.TRUE lets c1 create a category that is known only by a name not yet
                    // in the table.
                    c1(categories, Boolean.TRUE, id, writableDatabase);
                }
                writableDatabase.delete("recipestags", "recipe=" + id, null);
                List tags = recipe.tags;
                if (tags != null && tags.size() > 0) {
                    j1(tags, id, writableDatabase);
                }
            }
            return id;
        }
        return u(recipe.name, recipe.prepTime, recipe.cookTime, recipe.totalTime, recipe.description,
                recipe.ingredients, recipe.directions, recipe.url, recipe.categories, recipe.tags, Boolean.TRUE,
                recipe.imagePath, recipe.getImageUrl(), recipe.quantity, recipe.nutrition, recipe.comments,
                recipe.lang, recipe.creationDate, recipe.modificationDate, recipe.serverId, recipe.rating,
                recipe.source, recipe.videoUrl, recipe.revision, recipe.hasCustomFields);
    }

    /**
     * Finds a custom field's local id by serverId, then by exact name, and returns 0 when neither
     * matches.
     */
    public long W(CustomField field) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("customfield", new String[]{"_id", "serverId"}, "serverId = " + field.serverId, null, null,
                    null, "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        if (id == 0L) {
            StringBuilder builder = new StringBuilder("name = '").append(field.name.replaceAll("'", "''")).append("'");
            Cursor nameCursor;
            synchronized ((AppLocaleApplier) d) {
                nameCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("customfield", null, builder.toString(), null, null, null, "_id");
            }
            if (nameCursor != null && nameCursor.getCount() > 0) {
                nameCursor.moveToFirst();
                id = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
            }
            nameCursor.close();
            return id;
        }
        return id;
    }

    /**
     * Saves a recipe group: Z resolves its id; a found group is updated and its recipe links
     * cleared, a new one is inserted by w. Each recipe is then linked through n, by recipeId when
     * positive, else by a0's lookup; recipes a0 cannot find are skipped. n gets both flags false,
     * so linking leaves the group's date and revision as just written.
     */
    public long W0(RecipeDraft group) {
        long id = Z(group);
        if (id > 0L) {
            ContentValues values = new ContentValues();
            values.put("name", group.name);
            values.put("grouporder", Integer.valueOf(group.order));
            values.put("type", Integer.valueOf(group.type));
            long modificationDate = group.modificationDate;
            if (modificationDate <= 0L) {
                values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
            } else {
                values.put("modificationDate", Long.valueOf(modificationDate));
            }
            values.put("revision", Long.valueOf(group.revision));
            synchronized ((AppLocaleApplier) d) {
                SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
                writableDatabase.update("recipegroup", values, "_id=" + id, null);
                // Links are cleared so the loop below rebuilds them from group.recipes.
                writableDatabase.delete("recipes_recipegroups", "recipegroup=" + id, null);
            }
        } else {
            id = w(group.name, group.creationDate, group.modificationDate, group.order, group.type, group.serverId,
                    group.revision);
        }
        ArrayList recipes = group.recipes;
        if (recipes != null && recipes.size() > 0) {
            for (RecipeData recipe : (ArrayList<RecipeData>) recipes) {
                long recipeId = recipe.recipeId;
                if (recipeId > 0L) {
                    n(id, recipeId, false, false);
                    continue;
                }
                long foundId = a0(recipe);
                if (foundId > 0L) {
                    n(id, foundId, false, false);
                }
            }
        }
        return id;
    }

    /**
     * Returns the local custom field id for a server id, or 0 when none matches.
     */
    public long X(long serverId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("customfield", new String[]{"_id", "serverId"}, "serverId = " + serverId, null, null, null,
                    "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        return id;
    }

    /**
     * Updates the image row when image.id is positive, otherwise inserts it. A null imagePath is
     * stored as an empty string, which Y's missing-path filter also matches. insertOrThrow throws
     * SQLException on failure.
     */
    public void X0(ExportJob image) {
        ContentValues values = new ContentValues();
        String imagePath = image.imagePath;
        values.put("imagePath", imagePath == null ? "" : imagePath);
        values.put("description", image.description);
        values.put("imageorder", Integer.valueOf(image.order));
        values.put("serverimageurl", image.serverImageUrl);
        values.put("serverimagesize", Long.valueOf(image.serverImageSize));
        values.put("serverId", Long.valueOf(image.serverId));
        values.put("recipe", Long.valueOf(image.recipeId));
        if (image.id > 0L) {
            synchronized ((AppLocaleApplier) this.d) {
                ((CookbookDatabaseHelper) c).getWritableDatabase()
                        .update("recipeimage", values, "_id = " + image.id, null);
                return;
            }
        }
        synchronized ((AppLocaleApplier) this.d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("recipeimage", null, values);
            return;
        }
    }

    /**
     * Lists images that have a server URL but no local path. Their recipeId and order are left at
     * their defaults, because those columns are not read here.
     */
    public ArrayList Y() {
        ArrayList images = new ArrayList<>();
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("recipeimage", null,
                    "(imagePath= '' or imagePath is null) AND serverimageurl is not null AND serverimageurl !='' ",
                    null, null, null, null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ExportJob image = new ExportJob(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                    cursor.getString(cursor.getColumnIndexOrThrow("description")));
            image.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
            image.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
            image.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
            images.add(image);
            while (cursor.moveToNext()) {
                ExportJob nextImage = new ExportJob(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                        cursor.getString(cursor.getColumnIndexOrThrow("description")));
                nextImage.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
                nextImage.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
                nextImage.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
                images.add(nextImage);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return images;
    }

    /**
     * Replaces a recipe's custom field values: all existing rows are deleted, then one row is
     * inserted per value with a positive field id and non-empty text. A null recipe does nothing.
     * recipe.recipeId must be the local id.
     */
    public void Y0(RecipeData recipe) {
        if (recipe != null) {
            synchronized ((AppLocaleApplier) d) {
                ((CookbookDatabaseHelper) c).getWritableDatabase()
                        .delete("recipecustomfieldvalue", "recipe=" + recipe.recipeId, null);
            }
            List fieldValues = recipe.customFieldValues;
            if (fieldValues != null) {
                for (CustomFieldValue fieldValue : (List<CustomFieldValue>) fieldValues) {
                    long fieldId = fieldValue.fieldId;
                    String text = fieldValue.value;
                    if (fieldId > 0L && text != null && !text.isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("value", text);
                        values.put("recipe", Long.valueOf(recipe.recipeId));
                        values.put("customfield", Long.valueOf(fieldId));
                        synchronized ((AppLocaleApplier) d) {
                            long insertOrThrow = ((CookbookDatabaseHelper) c).getWritableDatabase()
                                    .insertOrThrow("recipecustomfieldvalue", null, values);
                            System.out.println(insertOrThrow);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a recipe group's local id: its own id when positive, else the first row with the
     * same serverId, else the first with the same exact name, else 0.
     */
    public long Z(RecipeDraft group) {
        Long groupId = group.id;
        if (groupId != null && groupId > 0L) {
            return group.id;
        }
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("recipegroup", new String[]{"_id", "serverId"}, "serverId = " + group.serverId, null, null,
                    null, "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        if (id == 0L) {
            StringBuilder builder = new StringBuilder("name = '").append(group.name.replaceAll("'", "''")).append("'");
            Cursor nameCursor;
            synchronized ((AppLocaleApplier) d) {
                nameCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("recipegroup", null, builder.toString(), null, null, null, "_id");
            }
            if (nameCursor != null && nameCursor.getCount() > 0) {
                nameCursor.moveToFirst();
                id = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
            }
            nameCursor.close();
            return id;
        }
        return id;
    }

    /**
     * Sets the container to width by height with its minimums zeroed, then restores the minimums
     * with negatives turned into 0, and lays out the root container in d for the given pass.
     * Example: a saved minWidth of -5 is restored as 0.
     */
    public void Z0(WidgetContainer container, int pass, int width, int height) {
        // getClass throws NullPointerException at once for a null container, before any field is
        // touched.
        container.getClass();
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        // d is the root container given to the constructor, which may differ from container.
        WidgetContainer root = (WidgetContainer) this.d;
        root.pass = pass;
        root.layout();
    }

    /**
     * Returns an instance to the pool: a Poolable is flagged released, the Resetter in c resets
     * it, and the result is whatever the SimplePool in d answers when offered it.
     */
    @Override
    public boolean offer(Object instance) {
        if (instance instanceof Poolable) {
            ((Poolable) instance).getStateVerifier().released = true;
        }
        ((Resetter) c).reset(instance);
        return ((SimplePool) d).a(instance);
    }

    /**
     * Finds a recipe's local id: recipeId when positive, else the lowest _id with the same
     * serverId, else the lowest _id whose ten content columns all equal the recipe's, else 0.
     */
    public long a0(RecipeData recipe) {
        long recipeId = recipe.recipeId;
        if (recipeId > 0L) {
            return recipeId;
        }
        Cursor cursor;
        synchronized ((AppLocaleApplier) this.d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("recipes", new String[]{"_id", "serverId"}, "serverId = " + recipe.serverId, null, null,
                    null, "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        if (id == 0L) {
            // No server match: look for a recipe with the same content instead.
            String[] selectionArgs = new String[10];
            String name = recipe.name;
            if (name == null) {
                selectionArgs[0] = "";
            } else {
                selectionArgs[0] = name;
            }
            String prepTime = recipe.prepTime;
            if (prepTime == null) {
                selectionArgs[1] = "";
            } else {
                selectionArgs[1] = prepTime;
            }
            String cookTime = recipe.cookTime;
            if (cookTime == null) {
                selectionArgs[2] = "";
            } else {
                selectionArgs[2] = cookTime;
            }
            String quantity = recipe.quantity;
            if (quantity == null) {
                selectionArgs[3] = "";
            } else {
                selectionArgs[3] = quantity;
            }
            String ingredients = recipe.ingredients;
            if (ingredients == null) {
                selectionArgs[4] = "";
            } else {
                selectionArgs[4] = ingredients;
            }
            String directions = recipe.directions;
            if (directions == null) {
                selectionArgs[5] = "";
            } else {
                selectionArgs[5] = directions;
            }
            String url = recipe.url;
            if (url == null) {
                selectionArgs[6] = "";
            } else {
                selectionArgs[6] = url;
            }
            if (recipe.getImageUrl() == null) {
                selectionArgs[7] = "";
            } else {
                selectionArgs[7] = recipe.getImageUrl();
            }
            String comments = recipe.comments;
            if (comments == null) {
                selectionArgs[8] = "";
            } else {
                selectionArgs[8] = comments;
            }
            String nutrition = recipe.nutrition;
            if (nutrition == null) {
                selectionArgs[9] = "";
            } else {
                selectionArgs[9] = nutrition;
            }
            Cursor contentCursor;
            synchronized ((AppLocaleApplier) this.d) {
                contentCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("recipes", null,
                        "title = ? AND prepTime = ? AND cookTime = ?  AND quantity = ?  AND ingredients = ?  AND recipe = ?  AND url = ?  AND imageUrl = ?  AND comments = ?  AND nutrition = ? ",
                        selectionArgs, null, null, "_id");
            }
            if (contentCursor != null && contentCursor.getCount() > 0) {
                contentCursor.moveToFirst();
                id = contentCursor.getLong(contentCursor.getColumnIndexOrThrow("_id"));
            }
            contentCursor.close();
            return id;
        }
        return id;
    }

    /**
     * Rebuilds the list in b with the children that have behaviour 3 on either axis, then flags
     * the container's dependency graph for a rebuild. Clearing the list first keeps repeated calls
     * from collecting duplicates.
     */
    public void a1(WidgetContainer container) {
        ArrayList matchWidgets = (ArrayList) b;
        matchWidgets.clear();
        int size = container.children.size();
        for (int index = 0; index < size; index++) {
            Widget child = (Widget) container.children.get(index);
            int[] behaviors = child.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                matchWidgets.add(child);
            }
        }
        container.dependencyGraph.needsRebuild = true;
    }

    /**
     * Registers a wearable message listener: the IntentFilters in d go into a listener stub whose
     * messageListener is c, and the stub is added to the client's registry with the RecipeView in
     * b and a TaskCallback wrapping result.
     */
    @Override
    public void accept(Object target, Object result) {
        WearableClientImpl client = (WearableClientImpl) target;
        TaskCompletionSource source = (TaskCompletionSource) result;
        TaskCallback callback = new TaskCallback(4, source);
        RecipeView recipeView = (RecipeView) b;
        BillingClientBuilder listener = (BillingClientBuilder) c;
        IntentFilter[] filters = (IntentFilter[]) this.d;
        // getClass throws NullPointerException at once for a null client.
        client.getClass();
        WearableListenerStub stub = new WearableListenerStub(filters);
        stub.messageListener = listener;
        client.listenerRegistry.addListener(client, callback, recipeView, stub);
    }

    /**
     * Handles a user-info response: the id field goes into the bundle under the user-id key and
     * the handler in c resumes with request d. A null object stores null; a missing id throws
     * JSONException, which becomes an error result with the message "Caught exception: " followed
     * by the exception's message.
     */
    @Override
    public void b(JSONObject object) {
        Bundle bundle = (Bundle) b;
        com.facebook.login.n_2 handler = (com.facebook.login.n_2) c;
        try {
            bundle.putString("com.facebook.platform.extra.USER_ID", object == null ? null : object.getString("id"));
            handler.m((com.facebook.login.r_2) d, bundle);
            return;
        } catch (JSONException exception) {
            com.facebook.login.u_2 loginClient = handler.d();
            com.facebook.login.r_2 request = handler.d().g;
            String message = exception.getMessage();
            ArrayList parts = new ArrayList<>();
            parts.add("Caught exception");
            if (message != null) {
                parts.add(message);
            }
            String errorMessage = TextUtils.join(": ", parts);
            loginClient.c(new t_2(request, com.facebook.login.s_2.ERROR, null, null, errorMessage, null));
            return;
        }
    }

    /**
     * Lists recipes that have no local image path but do have imagemetadata with a server URL,
     * each carrying a SyncMarker with that URL, size and the recipe's serverId. t0 runs its nested
     * queries for every row.
     */
    public ArrayList b0() {
        ArrayList recipes = new ArrayList<>();
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select recipes._id,recipes.title,recipes.prepTime,recipes.cookTime,recipes.totalTime,recipes.description,recipes.ingredients,recipes.recipe,recipes.url,recipes.imagePath,recipes.imageUrl,recipes.quantity,recipes.nutrition,recipes.comments,recipes.source,recipes.videourl,recipes.lang,recipes.modificationDate,recipes.revision,recipes.serverId,recipes.rating,recipes.creationDate,recipes.customfields,imagemetadata.serverimageurl,imagemetadata.serverimagesize FROM recipes,imagemetadata WHERE (imagePath= '' or imagePath is null)  AND recipes._id = imagemetadata.recipeid AND imagemetadata.serverimageurl is not null AND imagemetadata.serverimageurl !='' ",
                    null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            RecipeData recipe = t0(cursor);
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            SyncMarker metadata = new SyncMarker();
            metadata.recipeId = id;
            metadata.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
            metadata.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
            metadata.serverId = recipe.serverId;
            recipe.imageMetadata = metadata;
            recipes.add(recipe);
            while (cursor.moveToNext()) {
                RecipeData nextRecipe = t0(cursor);
                long nextId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                SyncMarker nextMetadata = new SyncMarker();
                nextMetadata.recipeId = nextId;
                nextMetadata.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
                nextMetadata.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
                nextMetadata.serverId = nextRecipe.serverId;
                nextRecipe.imageMetadata = nextMetadata;
                recipes.add(nextRecipe);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return recipes;
    }

    /**
     * Rewrites every editable column of an existing recipe, stamps the current time and resets
     * revision to 0, then rebuilds its category and tag links from their ids only. A HashSet drops
     * repeated ids, so each link is inserted once.
     */
    public void b1(Long recipeId, RecipeData recipe, boolean clearMetadata) {
        List categories = recipe.categories;
        ArrayList categoryIds = new ArrayList<>();
        if (categories != null) {
            for (ShoppingItem category : (List<ShoppingItem>) categories) {
                categoryIds.add(category.id);
            }
        }
        List tags = recipe.tags;
        ArrayList tagIds = new ArrayList<>();
        if (tags != null) {
            for (SerializableRecipeRecord tag : (List<SerializableRecipeRecord>) tags) {
                tagIds.add(tag.id);
            }
        }
        long id = recipeId;
        String name = recipe.name;
        String prepTime = recipe.prepTime;
        String cookTime = recipe.cookTime;
        String totalTime = recipe.totalTime;
        String description = recipe.description;
        String ingredients = recipe.ingredients;
        String directions = recipe.directions;
        String url = recipe.url;
        String imagePath = recipe.imagePath;
        String imageUrl = recipe.getImageUrl();
        String quantity = recipe.quantity;
        String nutrition = recipe.nutrition;
        String comments = recipe.comments;
        int rating = recipe.rating;
        String source = recipe.source;
        String videoUrl = recipe.videoUrl;
        boolean hasCustomFields = recipe.hasCustomFields;
        // The stored row is read before the update so its old imagePath can be compared with the
        // new one.
        RecipeData existing = s0(id);
        // Image metadata is dropped when the image path changed, otherwise only on request.
        boolean dropMetadata;
        // Examples: old "a.jpg" and new "b.jpg" give true; old "a.jpg" and new null give true;
        // both null or both "a.jpg" leave the choice to clearMetadata; with no stored recipe,
        // clearMetadata decides.
        if (existing != null) {
            dropMetadata = true;
            if (imagePath == null) {
                if (existing.imagePath == null) {
                    dropMetadata = clearMetadata;
                }
            } else {
                String oldPath = existing.imagePath;
                if (oldPath != null && imagePath.equals(oldPath)) {
                    dropMetadata = clearMetadata;
                }
            }
        } else {
            dropMetadata = clearMetadata;
        }
        ContentValues values = new ContentValues();
        values.put("title", name);
        values.put("prepTime", prepTime);
        values.put("cookTime", cookTime);
        values.put("totalTime", totalTime);
        values.put("description", description);
        values.put("ingredients", ingredients);
        values.put("recipe", directions);
        values.put("imagePath", imagePath);
        values.put("imageUrl", imageUrl);
        values.put("quantity", quantity);
        values.put("nutrition", nutrition);
        values.put("comments", comments);
        values.put("rating", Integer.valueOf(rating));
        values.put("source", source);
        values.put("videourl", videoUrl);
        values.put("customfields", Boolean.valueOf(hasCustomFields));
        values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        values.put("revision", Long.valueOf(0L));
        if (url != null) {
            values.put("url", url);
        }
        // title_ascii is recomputed from the new title so U's accent-free search keeps matching
        // it.
        values.put("title_ascii", AppUtils.toAscii(name));
        synchronized ((AppLocaleApplier) this.d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            writableDatabase.update("recipes", values, "_id=" + id, null);
            writableDatabase.delete("recipescategories", "recipe=" + id, null);
            if (categoryIds.size() > 0) {
                for (Long categoryId : new HashSet<Long>(categoryIds)) {
                    // values is reused after the recipe update, so it is cleared before each link
                    // row to keep recipe columns out of the insert.
                    values.clear();
                    values.put("recipe", recipeId);
                    values.put("category", categoryId);
                    writableDatabase.insertOrThrow("recipescategories", null, values);
                }
            }
            writableDatabase.delete("recipestags", "recipe=" + id, null);
            if (tagIds.size() > 0) {
                for (Long tagId : new HashSet<Long>(tagIds)) {
                    values.clear();
                    values.put("recipe", recipeId);
                    values.put("tag", tagId);
                    writableDatabase.insertOrThrow("recipestags", null, values);
                }
            }
            if (dropMetadata) {
                writableDatabase.delete("imagemetadata", "recipeid = " + id, null);
            }
        }
    }

    @Override
    public Uri c() {
        return (Uri) b;
    }

    /**
     * Finds a shopping list's local id by serverId; failing that, among lists with the same name
     * and comments it takes the first whose items AppUtils.sameItems matches list.items; else 0.
     * name and comments must be non-null, since both are escaped directly.
     */
    public long c0(RecipeRecord list) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("shoppinglist", new String[]{"_id", "serverId"}, "serverId = " + list.serverId, null, null,
                    null, "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        if (id == 0L) {
            StringBuilder builder = new StringBuilder("name = '").append(list.name.replaceAll("'", "''"))
                    .append("' AND comments = '").append(list.comments.replaceAll("'", "''")).append("'");
            Cursor nameCursor;
            synchronized ((AppLocaleApplier) d) {
                nameCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("shoppinglist", null, builder.toString(), null, null, null, "_id");
            }
            if (nameCursor != null && nameCursor.getCount() > 0) {
                nameCursor.moveToFirst();
                long candidateId = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
                ArrayList items = T(candidateId);
                if (AppUtils.sameItems(items, list.items)) {
                    id = candidateId;
                } else {
                    // The loop stops at the first matching candidate, because its condition also
                    // checks that id is still 0.
                    while (nameCursor.moveToNext() && id == 0L) {
                        candidateId = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
                        items = T(candidateId);
                        if (AppUtils.sameItems(items, list.items)) {
                            id = candidateId;
                        }
                    }
                }
            }
            nameCursor.close();
            return id;
        }
        return id;
    }

    /**
     * Inserts recipescategories links for recipeId. A category with an id is used as given; one
     * with only a name is looked up case-insensitively by g0 and, when missing, created by r if
     * createMissing is true; categories left unresolved are skipped. createMissing is unboxed, so
     * it must not be null when a lookup misses.
     */
    public void c1(List categories, Boolean createMissing, long recipeId, SQLiteDatabase database) {
        if (categories != null) {
            for (ShoppingItem category : (List<ShoppingItem>) categories) {
                ContentValues values = new ContentValues();
                values.put("recipe", Long.valueOf(recipeId));
                Long categoryId = category.id;
                long resolvedId;
                if (categoryId != null) {
                    resolvedId = categoryId;
                } else {
                    String name = category.name;
                    if (name != null) {
                        resolvedId = g0(name);
                        if (resolvedId < 0L) {
                            if (createMissing) {
                                resolvedId = r(name, 0L, 0L, 0L, 0L);
                            } else {
                                resolvedId = -1L;
                            }
                        }
                    } else {
                        resolvedId = -1L;
                    }
                }
                if (resolvedId >= 0L) {
                    values.put("category", Long.valueOf(resolvedId));
                    database.insertOrThrow("recipescategories", null, values);
                }
            }
        }
    }

    /**
     * For kind 17 the copy is deep: the new instance gets a clone of b, its constructor clones
     * that again into c, and every event in d is cloned into the copy's own list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (a) {
            case 17:
                {
                    p_2 copy = new p_2(((com.google.android.gms.internal.measurement.b_2) b).clone());
                    for (com.google.android.gms.internal.measurement.b_2 event : (ArrayList<com.google.android.gms.internal.measurement.b_2>) d) {
                        ((ArrayList) copy.d).add(event.clone());
                    }
                    return copy;
                }
            default:
                return super.clone();
        }
    }

    /**
     * Rewinds the shared stream in b to its start and reads the image orientation with the parser
     * list in d and the BufferPool in c.
     */
    @Override
    public int d() throws IOException {
        List parsers = (List) this.d;
        BufferedImageStream stream = (BufferedImageStream) ((com.bumptech.glide.load.data.h_2) b).b;
        stream.reset();
        return HeaderReader.readOrientation(parsers, stream, (BufferPool) c);
    }

    /**
     * Finds a tag's local id by serverId, then by exact name, and returns 0 when neither matches.
     */
    public long d0(SerializableRecipeRecord tag) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("tag", new String[]{"_id", "serverId"}, "serverId = " + tag.serverId, null, null, null,
                    "_id");
        }
        long id;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } else {
            id = 0L;
        }
        cursor.close();
        if (id == 0L) {
            StringBuilder builder = new StringBuilder("name = '").append(tag.name.replaceAll("'", "''")).append("'");
            Cursor nameCursor;
            synchronized ((AppLocaleApplier) d) {
                nameCursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                        .query("tag", null, builder.toString(), null, null, null, "_id");
            }
            if (nameCursor != null && nameCursor.getCount() > 0) {
                nameCursor.moveToFirst();
                id = nameCursor.getLong(nameCursor.getColumnIndexOrThrow("_id"));
            }
            nameCursor.close();
            return id;
        }
        return id;
    }

    @Override
    public void e() {}

    /**
     * Loads one category by local id, or null. The name is read by position 1, which matches the
     * column array where name comes second.
     */
    public ShoppingItem e0(long id) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("category",
                    new String[]{"_id", "name", "categoryorder", "creationDate", "modificationDate", "revision",
                    "serverId"}, "_id=" + id, null, null, null, null);
        }
        ShoppingItem category;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            category = new ShoppingItem(Long.valueOf(id), cursor.getString(1));
            category.order = cursor.getInt(cursor.getColumnIndexOrThrow("categoryorder"));
            category.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
            category.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
            category.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
            category.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        } else {
            category = null;
        }
        cursor.close();
        return category;
    }

    /**
     * Updates an image's fields but not its recipe link, and stamps the owning recipe's
     * modificationDate through h1 inside the same lock; image.recipeId must be set so that the
     * right recipe is stamped.
     */
    public void e1(ExportJob image) {
        ContentValues values = new ContentValues();
        values.put("imagePath", image.imagePath);
        values.put("description", image.description);
        values.put("imageorder", Integer.valueOf(image.order));
        values.put("serverimageurl", image.serverImageUrl);
        values.put("serverimagesize", Long.valueOf(image.serverImageSize));
        values.put("serverId", Long.valueOf(image.serverId));
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            h1(image.recipeId, System.currentTimeMillis());
            writableDatabase.update("recipeimage", values, "_id = " + image.id, null);
            return;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Kind 0 acts as a type variable: when n_2.a is set, it equals only a proxy whose handler
        // is a q_2 wrapping an instance with the same name, declaration and bounds; otherwise it
        // equals any TypeVariable with the same name and declaration, with bounds not compared.
        switch (this.a) {
            case 0:
                {
                    GenericDeclaration declaration = (GenericDeclaration) b;
                    String name = (String) c;
                    if (n_2.a) {
                        if (o == null || !Proxy.isProxyClass(o.getClass())
                                || !(Proxy.getInvocationHandler(o) instanceof q_2)) {
                            return false;
                        }
                        p_2 other = ((q_2) Proxy.getInvocationHandler(o)).a;
                        if (!name.equals((String) other.c) || !declaration.equals((GenericDeclaration) other.b)
                                || !((FrozenArrayList) d).equals((FrozenArrayList) other.d)) {
                            return false;
                        }
                    } else {
                        if (!(o instanceof TypeVariable)) {
                            return false;
                        }
                        TypeVariable variable = (TypeVariable) o;
                        if (!name.equals(variable.getName()) || !declaration.equals(variable.getGenericDeclaration())) {
                            return false;
                        }
                    }
                    return true;
                }
            default:
                return super.equals(o);
        }
    }

    @Override
    public Uri f() {
        return (Uri) d;
    }

    /**
     * Stores image metadata keyed by recipeid: the row is updated first, and a new one is inserted
     * only when no row changed.
     */
    public void f1(SyncMarker metadata) {
        ContentValues values = new ContentValues();
        values.put("recipeid", Long.valueOf(metadata.recipeId));
        values.put("serverimageurl", metadata.serverImageUrl);
        values.put("serverimagesize", Long.valueOf(metadata.serverImageSize));
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            if (writableDatabase.update("imagemetadata", values, "recipeid=" + metadata.recipeId, null) <= 0) {
                writableDatabase.insertOrThrow("imagemetadata", null, values);
            }
        }
    }

    /**
     * Takes an instance from the SimplePool in d, or builds one with the Factory in b when the
     * pool yields null; a Poolable is flagged not released, the reverse of offer.
     */
    @Override
    public Object acquire() {
        Object instance = ((SimplePool) d).g();
        if (instance == null) {
            instance = ((Factory) b).create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(instance.getClass()));
            }
        }
        if (instance instanceof Poolable) {
            ((Poolable) instance).getStateVerifier().released = false;
        }
        return instance;
    }

    /**
     * Finds a category id by name, ignoring case, or returns -1; c1 takes -1 as the point where it
     * may create the category. name must not be null.
     */
    public long g0(String name) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("category", new String[]{"_id", "name"},
                    "name = '" + name.replaceAll("'", "''") + "' COLLATE NOCASE", null, null, null, null);
        }
        long id;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        } else {
            id = -1L;
        }
        cursor.close();
        return id;
    }

    /**
     * Sets a recipe's imagePath without touching its dates or revision.
     */
    public void g1(String imagePath, long recipeId) {
        ContentValues values = new ContentValues();
        values.put("imagePath", imagePath);
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("recipes", values, "_id=" + recipeId, null);
            return;
        }
    }

    @Override
    public Object get() {
        // Kind 21 builds a DeliveryRuntime from the providers in b, c and d plus two newly built
        // helpers; every other kind builds a PeriodicJobScheduler from its three providers. Each
        // call asks the providers again and returns a new object.
        switch (a) {
            case 21:
                {
                    IndexedProvider provider = new IndexedProvider(14);
                    IndexedSupplier supplier = new IndexedSupplier(14);
                    WorkScheduler scheduler = (WorkScheduler) ((SchedulerProvider) b).get();
                    EventUploader uploader = (EventUploader) ((SessionStateHolder) c).get();
                    WorkSetup workSetup = (WorkSetup) ((ValueProvider) d).get();
                    return new DeliveryRuntime(provider, supplier, scheduler, uploader, workSetup);
                }
            default:
                {
                    Context context = (Context) ((ValueProvider) b).get();
                    EventStorage storage = (EventStorage) ((ValueProvider) c).get();
                    SchedulingConfig config = (SchedulingConfig) ((IndexedProvider) d).get();
                    return new PeriodicJobScheduler(context, storage, config);
                }
        }
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) c;
    }

    /**
     * Rewinds the shared stream to its start and decodes it into a Bitmap with the given options.
     */
    @Override
    public Bitmap h(BitmapFactory.Options options) throws IOException {
        BufferedImageStream stream = (BufferedImageStream) ((com.bumptech.glide.load.data.h_2) b).b;
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * Reads a ColorStateList attribute: a non-zero resource id is resolved through ContextHelper,
     * and the TypedArray's own getColorStateList is used when there is no resource id or that
     * lookup returns null.
     */
    public ColorStateList h0(int index) {
        TypedArray array = (TypedArray) c;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colors = ContextHelper.getColorStateList((Context) b, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * Stamps a recipe's modificationDate with the given time and leaves revision unchanged, unlike
     * i1.
     */
    public void h1(long recipeId, long modificationDate) {
        ContentValues values = new ContentValues();
        values.put("modificationDate", Long.valueOf(modificationDate));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("recipes", values, "_id=" + recipeId, null);
            return;
        }
    }

    @Override
    public int hashCode() {
        // Kind 0 combines the declaration and name hashes, matching the fields equals compares in
        // its TypeVariable branch, so equal variables hash alike.
        switch (a) {
            case 0:
                return ((GenericDeclaration) b).hashCode() ^ ((String) c).hashCode();
            default:
                return super.hashCode();
        }
    }

    /**
     * Turns a login failure into an error result for the current request; a null exception or null
     * message gives the text "Caught exception", otherwise "Caught exception: " followed by the
     * message.
     */
    @Override
    public void i(FacebookException exception) {
        C_2 handler = (com.facebook.login.n_2) c;
        com.facebook.login.u_2 loginClient = handler.d();
        com.facebook.login.r_2 request = handler.d().g;
        String message;
        if (exception == null) {
            message = null;
        } else {
            message = exception.getMessage();
        }
        ArrayList parts = new ArrayList<>();
        parts.add("Caught exception");
        if (message != null) {
            parts.add(message);
        }
        String errorMessage = TextUtils.join(": ", parts);
        loginClient.c(new t_2(request, com.facebook.login.s_2.ERROR, null, null, errorMessage, null));
    }

    /**
     * Stamps a recipe's modificationDate and resets its revision to 0.
     */
    public void i1(long recipeId, long modificationDate) {
        ContentValues values = new ContentValues();
        values.put("modificationDate", Long.valueOf(modificationDate));
        values.put("revision", Long.valueOf(0L));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("recipes", values, "_id=" + recipeId, null);
            return;
        }
    }

    @Override
    public Object j() {
        return null;
    }

    /**
     * Returns every custom field, or only active ones, ordered by _id; when no row matches it
     * returns null rather than an empty list.
     */
    public ArrayList j0(boolean activeOnly) {
        ArrayList fields = new ArrayList<>();
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            String selection = activeOnly ? "active = 1" : null;
            cursor = writableDatabase.query("customfield",
                    new String[]{"_id", "name", "type", "section", "active", "serverId"}, selection, null, null, null,
                    "_id");
        }
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                fields.add(i0(cursor));
                while (cursor.moveToNext()) {
                    fields.add(i0(cursor));
                }
            }
            cursor.close();
            return fields;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts recipestags links like c1 does for categories, except that a name not found by L0 is
     * always created by y; only tags with neither id nor name are skipped.
     */
    public void j1(List tags, long recipeId, SQLiteDatabase database) {
        if (tags != null) {
            for (SerializableRecipeRecord tag : (List<SerializableRecipeRecord>) tags) {
                ContentValues values = new ContentValues();
                values.put("recipe", Long.valueOf(recipeId));
                Long tagId = tag.id;
                long resolvedId;
                if (tagId != null) {
                    resolvedId = tagId;
                } else {
                    String name = tag.name;
                    if (name != null) {
                        resolvedId = L0(name);
                        if (resolvedId < 0L) {
                            resolvedId = y(name, 0L, 0L, 0L, 0L);
                        }
                    } else {
                        resolvedId = -1L;
                    }
                }
                if (resolvedId >= 0L) {
                    values.put("tag", Long.valueOf(resolvedId));
                    database.insertOrThrow("recipestags", null, values);
                }
            }
        }
    }

    /**
     * Fixes the stream's mark limit while holding the stream's own monitor.
     */
    @Override
    public void k() {
        BufferedImageStream stream = (BufferedImageStream) ((com.bumptech.glide.load.data.h_2) b).b;
        synchronized (stream) {
            stream.fixMarkLimit();
        }
    }

    /**
     * Maps each deleted server id of one table to the stored data text, such as a recipe title or
     * list name; when a server id appears twice, the later row read wins.
     */
    public HashMap k0(String tableName) {
        HashMap deletedData = new HashMap<>();
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("deleteddata", null, "tablename=?", new String[]{String.valueOf(tableName)}, null, null,
                    null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            deletedData.put(cursor.getLong(cursor.getColumnIndexOrThrow("serverid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("data")));
            while (cursor.moveToNext()) {
                deletedData.put(cursor.getLong(cursor.getColumnIndexOrThrow("serverid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("data")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return deletedData;
    }

    /**
     * Records when a recipe was viewed, without touching its modificationDate or revision.
     */
    public void k1(long recipeId, long viewingDate) {
        ContentValues values = new ContentValues();
        values.put("viewingDate", Long.valueOf(viewingDate));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("recipes", values, "_id=" + recipeId, null);
            return;
        }
    }

    /**
     * Rewinds the shared stream to its start and reads the image type with the parser list in d
     * and the BufferPool in c.
     */
    @Override
    public ImageHeaderParser.ImageType l() throws IOException {
        List parsers = (List) this.d;
        BufferedImageStream stream = (BufferedImageStream) ((com.bumptech.glide.load.data.h_2) b).b;
        stream.reset();
        return HeaderReader.readType(parsers, stream, (BufferPool) c);
    }

    /**
     * Reads a Drawable attribute: a non-zero resource id is loaded through ResourceHelper,
     * otherwise the TypedArray's own getDrawable is used.
     */
    public Drawable l0(int index) {
        TypedArray array = (TypedArray) c;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceHelper.getDrawable((Context) b, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Resets revision to 0 on every recipe row.
     */
    public void l1() {
        ContentValues values = new ContentValues();
        values.put("revision", Long.valueOf(0L));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("recipes", values, null, null);
            return;
        }
    }

    /**
     * Inserts an image for recipeId, then stamps that recipe and resets its revision through i1;
     * returns the new row id, or 0 for a null image. insertOrThrow throws on failure, so i1 runs
     * only after a successful insert.
     */
    public long m(Long recipeId, ExportJob image) {
        if (image == null) {
            return 0L;
        }
        ContentValues values = new ContentValues();
        values.put("imagePath", image.imagePath);
        values.put("description", image.description);
        values.put("imageorder", Integer.valueOf(image.order));
        values.put("serverimageurl", image.serverImageUrl);
        values.put("serverimagesize", Long.valueOf(image.serverImageSize));
        values.put("serverId", Long.valueOf(image.serverId));
        values.put("recipe", recipeId);
        synchronized ((AppLocaleApplier) d) {
            long insertOrThrow = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .insertOrThrow("recipeimage", null, values);
            i1(recipeId, System.currentTimeMillis());
            return insertOrThrow;
        }
    }

    /**
     * Loads a Drawable attribute only through DrawableManager, holding the manager's monitor
     * during the load; unlike l0, it returns null when the attribute is absent or has no resource
     * id.
     */
    public Drawable m0(int index) {
        if (((TypedArray) c).hasValue(index)) {
            int resourceId = ((TypedArray) c).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.getInstance();
                Context context = (Context) b;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceLoader.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Links a recipe to a group, then updates the group: both flags call d1, touchDate alone
     * stamps the time, resetRevision alone sets revision to 0, and neither leaves the group row
     * unchanged.
     */
    public void n(long groupId, long recipeId, boolean touchDate, boolean resetRevision) {
        ContentValues values = new ContentValues();
        values.put("recipegroup", Long.valueOf(groupId));
        values.put("recipe", Long.valueOf(recipeId));
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            writableDatabase.insertOrThrow("recipes_recipegroups", null, values);
            if (touchDate) {
                if (resetRevision) {
                    d1(groupId, writableDatabase);
                } else {
                    ContentValues groupValues = new ContentValues();
                    groupValues.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
                    writableDatabase.update("recipegroup", groupValues, "_id=" + groupId, null);
                }
            } else if (resetRevision) {
                ContentValues groupValues = new ContentValues();
                groupValues.put("revision", Integer.valueOf(0));
                writableDatabase.update("recipegroup", groupValues, "_id=" + groupId, null);
            }
        }
    }

    /**
     * Loads a font from the attribute's resource id, reusing one TypedValue created lazily in d;
     * returns null when there is no resource id or the context is restricted.
     */
    public Typeface n0(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) c).getResourceId(index, 0);
        if (resourceId != 0) {
            if (this.d == null) {
                this.d = new TypedValue();
            }
            Context context = (Context) b;
            TypedValue typedValue = (TypedValue) this.d;
            if (!context.isRestricted()) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * Inserts a shopping list item and, under the same lock, updates its parent list found through
     * the new item's id: both flags call n1, touchDate alone calls m1, resetRevision alone sets
     * revision to 0. Returns the new item id.
     */
    public long o(long listId, String label, long recipeId, int recipeYield, int state, boolean touchDate,
            boolean resetRevision) {
        ContentValues values = new ContentValues();
        values.put("shoppingid", Long.valueOf(listId));
        values.put("ingredientlabel", label);
        values.put("recipeid", Long.valueOf(recipeId));
        values.put("recipeyield", Integer.valueOf(recipeYield));
        values.put("state", Integer.valueOf(state));
        long insertOrThrow;
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            insertOrThrow = writableDatabase.insertOrThrow("shoppinglistcompo", null, values);
            if (touchDate) {
                if (resetRevision) {
                    n1(insertOrThrow, writableDatabase);
                } else {
                    m1(insertOrThrow, writableDatabase);
                }
            } else if (resetRevision) {
                ContentValues listValues = new ContentValues();
                listValues.put("revision", Integer.valueOf(0));
                writableDatabase.update("shoppinglist", listValues,
                        "_id=(select shoppingid from shoppinglistcompo where _id = " + insertOrThrow + ")", null);
            }
        }
        return insertOrThrow;
    }

    /**
     * Returns a recipe's image metadata together with the recipe's serverId, or null for an id of
     * 0 or less or when no metadata row exists. recipeId is unboxed, so null throws.
     */
    public SyncMarker o0(Long recipeId) {
        long id = recipeId;
        SyncMarker metadata = null;
        if (id > 0L) {
            StringBuilder builder = new StringBuilder("select imagemetadata._id,imagemetadata.recipeid,imagemetadata.serverimageurl,imagemetadata.serverimagesize,recipes.serverId FROM recipes, imagemetadata")
                    .append(" WHERE recipes._id = " + recipeId).append(" AND recipes._id = imagemetadata.recipeid");
            Cursor cursor;
            synchronized ((AppLocaleApplier) d) {
                cursor = ((CookbookDatabaseHelper) c).getReadableDatabase().rawQuery(builder.toString(), null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                metadata = new SyncMarker();
                metadata.recipeId = recipeId;
                metadata.serverImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("serverimageurl"));
                metadata.serverImageSize = cursor.getLong(cursor.getColumnIndexOrThrow("serverimagesize"));
                metadata.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return metadata;
    }

    /**
     * Sets an item's state and marks its list changed with n1; both run under one lock, and n1
     * finds the list by item id alone, so running it first does not change the result.
     */
    public void o1(int state, long itemId) {
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(state));
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            n1(itemId, writableDatabase);
            writableDatabase.update("shoppinglistcompo", values, "_id=" + itemId, null);
            return;
        }
    }

    /**
     * Counts recipes whose serverId is not -1, which leaves out rows M0 has marked; NULL is tested
     * separately because != with NULL is never true in SQL.
     */
    public int p0() {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select count(*) from recipes where serverId!=-1 or serverId is null", null);
        }
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Resets revision to 0 on every shopping list.
     */
    public void p1() {
        ContentValues values = new ContentValues();
        values.put("revision", Long.valueOf(0L));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("shoppinglist", values, null, null);
            return;
        }
    }

    /**
     * Closes the helper when present; a later query reopens the database through
     * getReadableDatabase or getWritableDatabase.
     */
    public void q() {
        SQLiteOpenHelper helper = (CookbookDatabaseHelper) c;
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Counts shopping lists whose serverId is not -1, NULL included, in the same way p0 counts
     * recipes.
     */
    public int q0() {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .rawQuery("select count(*) from shoppinglist where serverId!=-1 or serverId is null", null);
        }
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Resets revision to 0 on every tag.
     */
    public void q1() {
        ContentValues values = new ContentValues();
        values.put("revision", Long.valueOf(0L));
        synchronized ((AppLocaleApplier) d) {
            ((CookbookDatabaseHelper) c).getWritableDatabase().update("tag", values, null, null);
            return;
        }
    }

    /**
     * Inserts a category with its name trimmed; dates of 0 or less become the current time and
     * serverId is written only when positive. Returns the new row id, and insertOrThrow throws
     * instead of returning -1.
     */
    public long r(String name, long creationDate, long modificationDate, long serverId, long revision) {
        ContentValues values = new ContentValues();
        values.put("name", name != null ? name.trim() : name);
        if (creationDate > 0L) {
            values.put("creationDate", Long.valueOf(creationDate));
        } else {
            values.put("creationDate", Long.valueOf(System.currentTimeMillis()));
        }
        if (modificationDate > 0L) {
            values.put("modificationDate", Long.valueOf(modificationDate));
        } else {
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        }
        values.put("revision", Long.valueOf(revision));
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("category", null, values);
        }
    }

    /**
     * Finds a recipe group id by type and name, ignoring the name's case, or returns -1.
     */
    public long r0(int type, String name) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("recipegroup", new String[]{"_id", "name"},
                    "type = " + type + " AND name = '" + name.replaceAll("'", "''") + "' COLLATE NOCASE", null, null,
                    null, null);
        }
        long id;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        } else {
            id = -1L;
        }
        cursor.close();
        return id;
    }

    /**
     * Appends a name and value node after the current tail in d and makes it the new tail; b stays
     * on the head sentinel, so toString reads from b.next in the order the pairs were added.
     */
    public void r1(String name, Object value) {
        ValueNode node = new ValueNode(26);
        ((ValueNode) d).next = node;
        d = node;
        node.value = value;
        node.name = name;
    }

    /**
     * Inserts a custom field with its name trimmed and serverId only when positive; returns the
     * new row id.
     */
    public long s(CustomField field) {
        ContentValues values = new ContentValues();
        String name = field.name;
        values.put("name", name != null ? name.trim() : name);
        values.put("type", Integer.valueOf(field.type));
        values.put("section", Integer.valueOf(field.section));
        values.put("active", Boolean.valueOf(field.active));
        long serverId = field.serverId;
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("customfield", null, values);
        }
    }

    /**
     * Loads one recipe with every column t0 needs, or returns null when the id has no row.
     */
    public RecipeData s0(long recipeId) {
        String query = Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(
                "select recipes._id,recipes.title,recipes.prepTime,recipes.cookTime,recipes.totalTime,recipes.description,recipes.ingredients,",
                "recipes.recipe,"), "recipes.url,"), "recipes.imagePath,"), "recipes.imageUrl,"), "recipes.quantity,"),
                "recipes.nutrition,"), "recipes.comments,"), "recipes.source,"), "recipes.videourl,"), "recipes.lang,"),
                "recipes.modificationDate,"), "recipes.revision,"), "recipes.serverId,"), "recipes.rating,"),
                "recipes.customfields,"), "recipes.creationDate"), " FROM recipes") + " WHERE recipes._id = " + recipeId;
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(query, null);
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null && cursor.getCount() > 0) {
            RecipeData recipe = t0(cursor);
            cursor.close();
            return recipe;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts a recipe as new: dates 0 make u use the current time, serverId -1 writes none,
     * revision is 0, and categories known only by name are created when missing.
     */
    public long t(RecipeData recipe) {
        return u(recipe.name, recipe.prepTime, recipe.cookTime, recipe.totalTime, recipe.description,
                recipe.ingredients, recipe.directions, recipe.url, recipe.categories, recipe.tags, Boolean.TRUE,
                recipe.imagePath, recipe.getImageUrl(), recipe.quantity, recipe.nutrition, recipe.comments,
                recipe.lang, 0L, 0L, -1L, recipe.rating, recipe.source, recipe.videoUrl, 0L, recipe.hasCustomFields);
    }

    /**
     * Builds a full RecipeData from the current row, running separate queries for categories,
     * tags, images and, when the customfields flag is 1, custom values. The cursor must carry
     * every column read here: Q, s0, b0 and U with allColumns select them; K and U without
     * allColumns do not.
     */
    public RecipeData t0(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        Long boxedId = id;
        ArrayList categories = N(boxedId);
        ArrayList tags = P(boxedId);
        ArrayList images = A0(boxedId);
        RecipeData recipe = new RecipeData(cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("prepTime")),
                cursor.getString(cursor.getColumnIndexOrThrow("cookTime")),
                cursor.getString(cursor.getColumnIndexOrThrow("ingredients")),
                cursor.getString(cursor.getColumnIndexOrThrow("recipe")),
                cursor.getString(cursor.getColumnIndexOrThrow("url")), categories, tags,
                cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")),
                cursor.getString(cursor.getColumnIndexOrThrow("quantity")),
                cursor.getString(cursor.getColumnIndexOrThrow("nutrition")),
                cursor.getString(cursor.getColumnIndexOrThrow("comments")));
        recipe.lang = cursor.getString(cursor.getColumnIndexOrThrow("lang"));
        recipe.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
        recipe.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
        recipe.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
        recipe.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        recipe.rating = cursor.getInt(cursor.getColumnIndexOrThrow("rating"));
        recipe.totalTime = cursor.getString(cursor.getColumnIndexOrThrow("totalTime"));
        recipe.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        recipe.source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
        recipe.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow("videourl"));
        int customFieldsFlag = cursor.getInt(cursor.getColumnIndexOrThrow("customfields"));
        boolean hasCustomFields = true;
        // Only the value 1 counts as having custom fields; any other number gives false.
        if (customFieldsFlag != 1) {
            hasCustomFields = false;
        }
        recipe.hasCustomFields = hasCustomFields;
        recipe.recipeId = id;
        recipe.images = images;
        if (hasCustomFields) {
            ArrayList fieldValues = new ArrayList<>();
            Long recipeKey = id;
            Cursor valueCursor;
            synchronized ((AppLocaleApplier) d) {
                valueCursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                        .rawQuery("select fv.customfield, fv.recipe, fv.value, f.serverId from recipecustomfieldvalue fv, customfield f where fv.customfield = f._id and fv.recipe = "
                        + recipeKey, null);
            }
            // When the flag is set but no value rows exist, customFieldValues becomes null rather
            // than an empty list.
            if (valueCursor != null && valueCursor.getCount() > 0) {
                if (valueCursor.getCount() > 0) {
                    valueCursor.moveToFirst();
                    long fieldId = valueCursor.getLong(valueCursor.getColumnIndexOrThrow("customfield"));
                    long serverId = valueCursor.getLong(valueCursor.getColumnIndexOrThrow("serverId"));
                    CustomFieldValue fieldValue = new CustomFieldValue();
                    fieldValue.value = valueCursor.getString(valueCursor.getColumnIndexOrThrow("value"));
                    fieldValue.fieldId = fieldId;
                    fieldValue.serverId = serverId;
                    fieldValues.add(fieldValue);
                    while (valueCursor.moveToNext()) {
                        long nextFieldId = valueCursor.getLong(valueCursor.getColumnIndexOrThrow("customfield"));
                        long nextServerId = valueCursor.getLong(valueCursor.getColumnIndexOrThrow("serverId"));
                        CustomFieldValue nextValue = new CustomFieldValue();
                        nextValue.value = valueCursor.getString(valueCursor.getColumnIndexOrThrow("value"));
                        nextValue.fieldId = nextFieldId;
                        nextValue.serverId = nextServerId;
                        fieldValues.add(nextValue);
                    }
                }
                valueCursor.close();
            } else {
                if (valueCursor != null) {
                    valueCursor.close();
                }
                fieldValues = null;
            }
            recipe.customFieldValues = fieldValues;
            return recipe;
        }
        return recipe;
    }

    @Override
    public String toString() {
        // Kind 0 prints the variable name; kind 29 prints className{name=value, ...} from the node
        // chain, unnamed values appear without a name, and arrays are expanded. Example: nodes
        // ("size", 3) and (null, int[]{1, 2}) give Foo{size=3, [1, 2]}.
        switch (a) {
            case 0:
                return (String) c;
            case 29:
                {
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) c);
                    builder.append('{');
                    ValueNode node = ((ValueNode) b).next;
                    String separator = "";
                    while (node != null) {
                        Object value = node.value;
                        builder.append(separator);
                        String name = (String) node.name;
                        if (name != null) {
                            builder.append(name);
                            builder.append('=');
                        }
                        if (value != null && value.getClass().isArray()) {
                            // Wrapping the value in a one-element array lets deepToString handle
                            // primitive arrays too; the outer brackets are then cut off.
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        node = node.next;
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Inserts a recipe with all its columns and, in the same lock, its category and tag links.
     * Dates of 0 or less become the current time, serverId is written only when positive, and
     * title_ascii is derived from the title. Returns the new row id; insertOrThrow throws rather
     * than returning -1.
     */
    public long u(String title, String prepTime, String cookTime, String totalTime, String description,
            String ingredients, String directions, String url, List categories, List tags, Boolean createCategories,
            String imagePath, String imageUrl, String quantity, String nutrition, String comments, String lang,
            long creationDate, long modificationDate, long serverId, int rating, String source, String videoUrl,
            long revision, boolean hasCustomFields) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("prepTime", prepTime);
        values.put("cookTime", cookTime);
        values.put("totalTime", totalTime);
        values.put("description", description);
        values.put("ingredients", ingredients);
        values.put("recipe", directions);
        values.put("url", url);
        values.put("imagePath", imagePath);
        values.put("imageUrl", imageUrl);
        values.put("quantity", quantity);
        values.put("nutrition", nutrition);
        values.put("comments", comments);
        values.put("lang", lang);
        values.put("rating", Integer.valueOf(rating));
        values.put("source", source);
        values.put("videourl", videoUrl);
        values.put("customfields", Boolean.valueOf(hasCustomFields));
        if (creationDate > 0L) {
            values.put("creationDate", Long.valueOf(creationDate));
        } else {
            values.put("creationDate", Long.valueOf(System.currentTimeMillis()));
        }
        if (modificationDate > 0L) {
            values.put("modificationDate", Long.valueOf(modificationDate));
        } else {
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        }
        values.put("revision", Long.valueOf(revision));
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        values.put("title_ascii", AppUtils.toAscii(title));
        long insertOrThrow;
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            insertOrThrow = writableDatabase.insertOrThrow("recipes", null, values);
            c1(categories, createCategories, insertOrThrow, writableDatabase);
            j1(tags, insertOrThrow, writableDatabase);
        }
        return insertOrThrow;
    }

    /**
     * Loads one recipe group by id, with its recipes when withRecipes is true, or returns null
     * when the id has no row.
     */
    public RecipeDraft u0(long groupId, boolean withRecipes) {
        Long boxedId = groupId;
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("recipegroup",
                    new String[]{"_id", "name", "grouporder", "creationDate", "modificationDate", "type", "revision",
                    "serverId"}, "_id=" + boxedId, null, null, null, null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            RecipeDraft group = v0(cursor, withRecipes);
            cursor.close();
            return group;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Same as t but with Boolean.FALSE, so categories known only by a name that g0 cannot find are
     * skipped instead of created.
     */
    public long v(RecipeData recipe) {
        return u(recipe.name, recipe.prepTime, recipe.cookTime, recipe.totalTime, recipe.description,
                recipe.ingredients, recipe.directions, recipe.url, recipe.categories, recipe.tags, Boolean.FALSE,
                recipe.imagePath, recipe.getImageUrl(), recipe.quantity, recipe.nutrition, recipe.comments,
                recipe.lang, 0L, 0L, -1L, recipe.rating, recipe.source, recipe.videoUrl, 0L, recipe.hasCustomFields);
    }

    /**
     * Maps a recipe group row. With withRecipes it reads the linked recipe ids and loads them
     * through C0; a group without recipes gets an empty list, because Q's IN () matches nothing.
     */
    public RecipeDraft v0(Cursor cursor, boolean withRecipes) {
        Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        RecipeDraft group = new RecipeDraft(id, cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        group.order = cursor.getInt(cursor.getColumnIndexOrThrow("grouporder"));
        group.creationDate = cursor.getLong(cursor.getColumnIndexOrThrow("creationDate"));
        group.modificationDate = cursor.getLong(cursor.getColumnIndexOrThrow("modificationDate"));
        group.revision = cursor.getLong(cursor.getColumnIndexOrThrow("revision"));
        group.serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
        if (withRecipes) {
            String query = "select recipegroup,recipe from recipes_recipegroups where recipegroup = " + id;
            Cursor recipeCursor;
            synchronized ((AppLocaleApplier) d) {
                recipeCursor = ((CookbookDatabaseHelper) c).getWritableDatabase().rawQuery(query, null);
            }
            ArrayList recipeIds = new ArrayList<>();
            if (recipeCursor != null && recipeCursor.getCount() > 0) {
                recipeCursor.moveToFirst();
                recipeIds.add(Long.valueOf(recipeCursor.getLong(recipeCursor.getColumnIndexOrThrow("recipe"))));
                while (recipeCursor.moveToNext()) {
                    recipeIds.add(Long.valueOf(recipeCursor.getLong(recipeCursor.getColumnIndexOrThrow("recipe"))));
                }
            }
            if (recipeCursor != null) {
                recipeCursor.close();
            }
            group.recipes = C0(recipeIds);
            return group;
        }
        return group;
    }

    /**
     * Inserts a recipe group with its name trimmed; dates of 0 or less become the current time and
     * serverId is written only when positive.
     */
    public long w(String name, long creationDate, long modificationDate, int order, int type, long serverId,
            long revision) {
        ContentValues values = new ContentValues();
        values.put("name", name != null ? name.trim() : name);
        values.put("grouporder", Integer.valueOf(order));
        values.put("type", Integer.valueOf(type));
        if (creationDate > 0L) {
            values.put("creationDate", Long.valueOf(creationDate));
        } else {
            values.put("creationDate", Long.valueOf(System.currentTimeMillis()));
        }
        if (modificationDate > 0L) {
            values.put("modificationDate", Long.valueOf(modificationDate));
        } else {
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        }
        values.put("revision", Long.valueOf(revision));
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("recipegroup", null, values);
        }
    }

    /**
     * Returns every recipe group ordered by grouporder, each loaded with its recipes; returns null
     * rather than an empty list when there are no groups.
     */
    public ArrayList w0() {
        ArrayList groups = new ArrayList<>();
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("recipegroup",
                    new String[]{"_id", "name", "grouporder", "creationDate", "modificationDate", "type", "revision",
                    "serverId"}, null, null, null, null, "grouporder");
        }
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                groups.add(v0(cursor, true));
                while (cursor.moveToNext()) {
                    groups.add(v0(cursor, true));
                }
            }
            cursor.close();
            return groups;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts a shopping list; unlike r, s, w and y, the name is stored as given, without
     * trimming.
     */
    public long x(String name, String comments, long creationDate, long modificationDate, long serverId,
            long revision) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("comments", comments);
        if (creationDate > 0L) {
            values.put("creationDate", Long.valueOf(creationDate));
        } else {
            values.put("creationDate", Long.valueOf(System.currentTimeMillis()));
        }
        if (modificationDate > 0L) {
            values.put("modificationDate", Long.valueOf(modificationDate));
        } else {
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        }
        values.put("revision", Long.valueOf(revision));
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("shoppinglist", null, values);
        }
    }

    /**
     * Loads one image by id, taking the recipe id from the row's recipe column, or returns null.
     */
    public ExportJob x0(long imageId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getWritableDatabase()
                    .query("recipeimage", null, "_id = " + imageId, null, null, null, null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ExportJob image = y0(cursor.getLong(cursor.getColumnIndexOrThrow("recipe")), cursor);
            cursor.close();
            return image;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts a tag with its name trimmed; dates of 0 or less become the current time and serverId
     * is written only when positive.
     */
    public long y(String name, long creationDate, long modificationDate, long serverId, long revision) {
        ContentValues values = new ContentValues();
        values.put("name", name != null ? name.trim() : name);
        if (creationDate > 0L) {
            values.put("creationDate", Long.valueOf(creationDate));
        } else {
            values.put("creationDate", Long.valueOf(System.currentTimeMillis()));
        }
        if (modificationDate > 0L) {
            values.put("modificationDate", Long.valueOf(modificationDate));
        } else {
            values.put("modificationDate", Long.valueOf(System.currentTimeMillis()));
        }
        values.put("revision", Long.valueOf(revision));
        if (serverId > 0L) {
            values.put("serverId", Long.valueOf(serverId));
        }
        synchronized ((AppLocaleApplier) d) {
            return ((CookbookDatabaseHelper) c).getWritableDatabase().insertOrThrow("tag", null, values);
        }
    }

    /**
     * Forgets all server-side image data: every imagemetadata row is deleted and every recipeimage
     * row gets an empty server URL and a size and serverId of 0, while local image paths stay.
     */
    public void z() {
        Integer zero = 0;
        synchronized ((AppLocaleApplier) d) {
            SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) c).getWritableDatabase();
            writableDatabase.delete("imagemetadata", null, null);
            ContentValues values = new ContentValues();
            values.put("serverimageurl", "");
            values.put("serverimagesize", zero);
            values.put("serverId", zero);
            writableDatabase.update("recipeimage", values, null, null);
            return;
        }
    }

    /**
     * Returns a recipe's imagePath, or null when the id has no row or the column is null.
     */
    public String z0(long recipeId) {
        Cursor cursor;
        synchronized ((AppLocaleApplier) d) {
            cursor = ((CookbookDatabaseHelper) c).getReadableDatabase()
                    .query("recipes", new String[]{"imagePath"}, "_id=" + recipeId, null, null, null, null);
        }
        String imagePath;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndexOrThrow("imagePath"));
        } else {
            imagePath = null;
        }
        cursor.close();
        return imagePath;
    }

    /**
     * Stores first, second and third into b, c and d in that order.
     */
    public p_2(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    /**
     * Fills the same slots in another order, first into d, second into b and third into c; the
     * boolean only separates this signature from the one above.
     */
    public p_2(Object first, Object second, Object third, boolean unused, int kind) {
        a = kind;
        d = first;
        b = second;
        c = third;
    }

    public p_2(int kind) {
        a = kind;
        // Kind 26 starts with b and c both set to the shared immutable empty list; any other kind
        // starts as the event-copy role, with two blank events and an empty list, but keeps the
        // kind it was given.
        switch (kind) {
            case 26:
                c = b = Collections.EMPTY_LIST;
                return;
            default:
                b = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                c = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                d = new ArrayList<>();
                return;
        }
    }

    public p_2(ContentSource source, V7_2 ad, Context context, Uri uri) {
        a = 3;
        b = ad;
        c = context;
        this.d = uri;
    }

    /**
     * checkNotNull on the service context fails fast when the service has none; b is a TimedTask
     * bound to this instance and the service's clock.
     */
    public p_2(zzbu service) {
        a = 9;
        ServiceContext serviceContext = service.zzd();
        TimeSource clock = service.zzr();
        Checks.checkNotNull(serviceContext);
        c = new ArrayList<>();
        b = new TimedTask(this, clock);
        this.d = service;
    }

    public p_2(String className) {
        a = 29;
        // b and d start on the same sentinel node, so the first r1 links after it and the sentinel
        // itself is not printed by toString.
        d = b = new ValueNode(26);
        c = className;
    }

    /**
     * c holds a clone of the event, so later changes to b do not alter c.
     */
    public p_2(com.google.android.gms.internal.measurement.b_2 event) {
        a = 17;
        b = event;
        c = event.clone();
        d = new ArrayList<>();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
     * that has one.
     */
    public p_2(androidx.lifecycle.w_2 owner) {
        a = 15;
        b = new LifecycleRegistry(owner);
        c = new Handler();
    }

    public p_2(NavigationView view) {
        a = 14;
        int sdkInt = Build.VERSION.SDK_INT;
        // The back delegate is picked by SDK level: one for API 34 and up, another for API 33, and
        // none below that.
        b = sdkInt >= 34 ? new Api34BackDelegate() : sdkInt >= 33 ? new Api33BackDelegate() : null;
        c = view;
        d = view;
    }

    public p_2(Context context, TypedArray array) {
        a = 25;
        b = context;
        c = array;
    }

    public p_2(Context context, LocationManager locationManager) {
        a = 22;
        d = new DaylightState();
        b = context;
        c = locationManager;
    }

    /**
     * b collects the children that a1 selects, c is the Measurement N0 reuses on every call, and d
     * is the root container that Z0 lays out.
     */
    public p_2(WidgetContainer container) {
        a = 2;
        b = new ArrayList<>();
        c = new Measurement();
        this.d = container;
    }

    /**
     * Pool and parser list are checked before the input is wrapped in the rewinding stream that d,
     * h, k and l read.
     */
    public p_2(PassthroughInputStream input, ArrayList parsers, BufferPool pool) {
        a = 10;
        NullChecks.checkNotNull(pool, "Argument must not be null");
        c = pool;
        NullChecks.checkNotNull(parsers, "Argument must not be null");
        this.d = parsers;
        b = new com.bumptech.glide.load.data.h_2(input, pool);
    }

    /**
     * A copy of bounds is frozen, so later changes to the caller's array cannot change equals; an
     * empty array uses the shared empty list. The getClass calls reject a null declaration or
     * name.
     */
    public p_2(GenericDeclaration declaration, String name, Type[] bounds) {
        a = 0;
        s_2.a(bounds, "bound for type variable");
        declaration.getClass();
        b = declaration;
        name.getClass();
        c = name;
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        FrozenArrayList boundList;
        if (bounds.length == 0) {
            boundList = FrozenArrayList.EMPTY;
        } else {
            Object[] copy = bounds.clone();
            com.facebook.appevents.g.c(copy.length, copy);
            boundList = FrozenList.fromArray(copy.length, copy);
        }
        d = boundList;
    }

    public p_2(LoadTarget target, LoadCallback callback, LoadRequest request) {
        a = 7;
        this.d = target;
        c = callback;
        b = request;
    }

    public p_2(URL url, RequestPayload payload, String name) {
        a = 19;
        b = url;
        this.d = payload;
        c = name;
    }

    /**
     * Opens the "cookbook" database at schema version 71 and stores AppLocaleApplier.INSTANCE in d, so
     * all database instances serialize on one lock. It also replaces the static strings and
     * Context left by earlier instances.
     */
    public p_2(Context context) {
        a = 8;
        b = context;
        e = context.getString(2131886203);
        f = context.getString(2131886202);
        g_2 = context.getString(2131886204);
        h = context.getString(2131886201);
        // Constructing the helper does not open the database; the first getReadableDatabase or
        // getWritableDatabase call opens it and runs any create or upgrade step.
        CookbookDatabaseHelper helper = new CookbookDatabaseHelper(context, "cookbook", null, 71);
        i = context;
        c = helper;
        d = AppLocaleApplier.INSTANCE;
    }
}
