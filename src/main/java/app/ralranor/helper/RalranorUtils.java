/*
 * Static helpers fall into three groups: conversions between ints, byte arrays and WorkManager
 * types (enum codes, network requests, content URI triggers, stored preference values); a template
 * formatter backed by lenientToString; and Android view code that checks the backup directory,
 * builds themed edit-field backgrounds, and adds, styles, removes and reorders edit rows inside a
 * LinearLayout. The view path runs from addEditRow to styleEditField, then
 * createFocusStateDrawable, then createStrokedLayerDrawable. The one piece of shared mutable state
 * is the static cachedDensity, filled by the first getDisplayDensity call. The class is abstract
 * and also declares instance methods for subclasses to supply.
 */
package app.ralranor.helper;

import app.cookbook.ui.EditorClickListener;
import app.cookbook.ui.ItemLongClickListener;

import app.recipe.ui.ChooseBackupDirectoryDialogFragment;
import app.recipe.ui.IndexedClickListener;
import app.recipe.ui.UriCallback;

import app.views.FocusPaddingListener;

import app.ralranor.importer.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.core.Preferences;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.NetworkRequest28;
import androidx.work.impl.utils.NetworkRequestCompat;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;

import fr.lornerix.R;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.NoWhenBranchMatchedException;

public abstract class RalranorUtils {
  /**
   * Round-trips with toWorkInfoState only while WorkInfo.State declares its constants in the order ENQUEUED,
   * RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED.
   */
  public static final int stateToInt(WorkInfo.State state) {
    // Each ordinal from 0 to 5 maps to itself. A null state throws NullPointerException at
    // ordinal().
    switch (state.ordinal()) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      case 5:
        return 5;
      default:
        // Reached only when the enum has a constant with an ordinal above 5.
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Decodes two int arrays, each written as a readInt count followed by that many readInt values,
   * and wraps the request built from them. Example: bytes holding 2, 7, 9, 0 give first = [7, 9]
   * and an empty second.
   */
  public static final NetworkRequestCompat deserializeIntLists(byte[] bytes) throws IOException {
    // Below API 28, or for an empty array, nothing is read and NetworkRequestCompat is built with null.
    if (Build.VERSION.SDK_INT >= 28 && bytes.length != 0) {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
      NetworkRequestCompat result;
      try {
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        try {
          // A negative count makes the allocation throw NegativeArraySizeException. A count larger
          // than the remaining data makes readInt throw EOFException; both catches rethrow, so the
          // caller sees it.
          int sizeFirstArray = objectInputStream.readInt();
          int[] arrayFirst = new int[sizeFirstArray];

          for(int i = 0; i < sizeFirstArray; ++i) {
            arrayFirst[i] = objectInputStream.readInt();
          }

          int sizeSecondArray = objectInputStream.readInt();
          int[] arraySecond = new int[sizeSecondArray];

          for(int i = 0; i < sizeSecondArray; ++i) {
            arraySecond[i] = objectInputStream.readInt();
          }

          // The arrays go to createNetworkRequest in the reverse of their read order: the second list read is the
          // first argument.
          result = new NetworkRequestCompat(NetworkRequest28.createNetworkRequest(arraySecond, arrayFirst));
        } catch (Throwable finallyException) {
          // Closes the object stream before rethrowing, so it is also released on the failure
          // path; the normal path closes it just after the result is built.
          app.util2.AppUtils.closeFinally(objectInputStream, finallyException);
          throw finallyException;
        }
        // The outer byte stream is closed after this one, and only then is the result returned.
        objectInputStream.close();
      } catch (Throwable exception) {
        app.util2.AppUtils.closeFinally(byteArrayInputStream, exception);
        throw exception;
      }
      byteArrayInputStream.close();
      return result;
    } else {
      return new NetworkRequestCompat(null);
    }
  }

  /**
   * Replaces each "%s" in template, left to right, with the next argument's lenient string.
   * Arguments beyond the placeholders are appended in square brackets; placeholders beyond the
   * arguments stay as literal text. Example: ("a %s b %s", 1) gives "a 1 b %s", and ("x=%s", 1, 2,
   * 3) gives "x=1 [2, 3]". Only "%s" is recognised, and the args array is overwritten in place
   * with the strings.
   */
  public static String formatTemplate(String template, Object... args) {
    for(int i = 0; i < args.length; ++i) {
      // Converting up front means that a throwing toString is handled once here and never inside
      // the builder.
      args[i] = lenientToString(args[i]);
    }

    // The capacity is a guess of 16 chars per argument; the builder grows if the result is longer.
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;

    int i;
    int placeholderStart;
    // The update clause skips the two-character placeholder. It runs only after a placeholder was
    // found, because a miss breaks out first.
    for(i = 0; i < args.length; templateStart = placeholderStart + 2) {
      placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }

      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
    }

    // Appends the template tail after the last consumed placeholder, including any unmatched "%s".
    builder.append(template, templateStart, template.length());
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);

      while(i < args.length) {
          builder.append(", ").append(args[i++]);
      }

      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Decodes a readInt count followed by that many pairs of a readUTF URI string and a readBoolean
   * descendants flag, building ContentUriTrigger entries. An empty array returns an empty set
   * without opening any stream.
   */
  public static final LinkedHashSet deserializeUriTriggers(byte[] bytes) throws IOException {
    // Entries keep their read order, and entries equal under Constraints.ContentUriTrigger's equals are kept once.
    LinkedHashSet set = new LinkedHashSet<>();
    if (bytes.length == 0) {
      return set;
    }
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
    try {
      // Read errors are only printed; the entries read so far are returned
      try {
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        try {
          // A zero or negative count reads nothing and returns an empty set.
          int count = objectInputStream.readInt();
          for (int i = 0; i < count; i++) {
            Uri uri = Uri.parse(objectInputStream.readUTF());
            boolean triggerForDescendants = objectInputStream.readBoolean();
            set.add(new Constraints.ContentUriTrigger(uri, triggerForDescendants));
          }
        } catch (Throwable readException) {
          app.util2.AppUtils.closeFinally(objectInputStream, readException);
          throw readException;
        }
        objectInputStream.close();
      } catch (IOException ioException) {
        ioException.printStackTrace();
      }
    } catch (Throwable exception) {
      // Failures other than IOException close the byte stream here and reach the caller.
      app.util2.AppUtils.closeFinally(byteArrayInputStream, exception);
      throw exception;
    }
    byteArrayInputStream.close();
    return set;
  }

  /**
   * Computes two flags, never chosen and not writable. When either flag is set and the activity
   * implements UriCallback, it shows ChooseBackupDirectoryDialogFragment with both flags as
   * arguments. Writability is judged first by the DocumentFile exists, isDirectory and canWrite
   * checks, then by creating a "test" file of type text/xml, opening an output stream on it and
   * deleting it.
   */
  public static void checkBackupDirectory(FragmentActivity activity) {
    boolean bckDirNeverChosen;
    boolean bckDirNotWritable;
    // Only the presence of the stored string matters at this step; a missing key means no
    // directory was ever chosen.
    if (PreferenceManager.getDefaultSharedPreferences(activity).getString("mycookbook_bck_directory", null) == null) {
      bckDirNeverChosen = true;
      bckDirNotWritable = false;
    } else {
      try {
        DocumentFile dfBckDir = app.util2.AppUtils.getBackupDirectory(activity);
        if (dfBckDir.exists() && dfBckDir.isDirectory() && dfBckDir.canWrite()) {
          try {
            // After the DocumentFile checks comes a real create, open and delete, and a failure in
            // any of these steps marks the directory not writable.
            DocumentFile dfTestFile = dfBckDir.createFile("text/xml", "test");
            if (dfTestFile == null) {
              AppUtils.logMessage(activity, "Can't create file test.mcb in the backup directory - " + dfBckDir.getUri().toString());
              bckDirNotWritable = true;
            } else {
              try {
                // Opening an output stream tests write access to the created file. Success here is
                // the only path that leaves bckDirNotWritable false.
                activity.getContentResolver().openOutputStream(dfTestFile.getUri());
                bckDirNotWritable = false;
              } catch (Exception openException) {
                AppUtils.logException(activity, "Can't create file test.mcb in the backup directory - " + dfTestFile.getUri().toString(), openException);
                bckDirNotWritable = true;
              }
              // Cleanup runs whether or not the open succeeded. A delete failure alone also sets
              // bckDirNotWritable, even after a successful open.
              try {
                if (dfTestFile != null && dfTestFile.exists()) {
                  dfTestFile.delete();
                }

              } catch (Exception deleteException) {
                AppUtils.logException(activity, "Can't create file test.mcb in the backup directory", deleteException);
                bckDirNotWritable = true;
              }
            }
          } catch (Exception createException) {
            AppUtils.logException(activity, "Can't create file test.mcb in the backup directory", createException);
            bckDirNotWritable = true;
          }
          // Reached after every outcome of the probe, because each failure above is caught.
          bckDirNeverChosen = false;
        } else {
          Log.d("Ralranor", "checkBackupDirectory bckDirNotWritable is true : bckDir.exists(): " + dfBckDir.exists()
                    + ", bckDir.isDirectory(): " + dfBckDir.isDirectory() + ", bckDir.canWrite(): " + dfBckDir.canWrite());
          bckDirNeverChosen = false;
          bckDirNotWritable = true;
        }
      } catch (NoSDCardException nse) {
        AppUtils.logFailure(activity, "No sdcard error when getting bckup dir", nse);
        bckDirNeverChosen = false;
        bckDirNotWritable = true;
      }
    }
    // Activities that do not implement UriCallback get no dialog, and the method returns nothing
    // either way.
    if ((bckDirNeverChosen || bckDirNotWritable) && activity instanceof UriCallback) {
        ChooseBackupDirectoryDialogFragment newFragment = new ChooseBackupDirectoryDialogFragment();
        // Both flags are passed as bundle arguments under the same names as the local variables.
        Bundle args = new Bundle();
        args.putBoolean("bckDirNeverChosen", bckDirNeverChosen);
        args.putBoolean("bckDirNotWritable", bckDirNotWritable);
        newFragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        y0.a_2 builder = new y0.a_2(fragmentManager);
        builder.j(0, newFragment, "backup_dialog", 1);
        builder.g(true, true);
    }
  }

  /**
   * Reads until read returns -1, copying each chunk of up to 8192 bytes. The output buffer starts
   * at the larger of available() and 8192, which limits regrowth for small files. For example, a
   * 20000-byte file may arrive as 8192, 8192 and 3616 bytes. The stream is left open for the
   * caller.
   */
  public static final byte[] readStreamFully(FileInputStream inputStream) throws IOException {
    ByteArrayOutputStream outStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
    byte[] buffer = new byte[8192];
    for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
      outStream.write(buffer, 0, read);
    }
    final byte[] result = outStream.toByteArray();
    return result;
  }

  /**
   * Returns {@code object.toString()}, "null" for a null reference, or a placeholder naming the
   * object and the exception if {@code toString()} throws.
   */
  private static String lenientToString(Object object) {
    if (object == null) {
      return "null";
    } else {
      try {
        return object.toString();
      } catch (Exception exception) {
        // Builds the default Object.toString form from the class name and identity hash, so the
        // failing toString is not called again. Only Exception is caught; an Error thrown by
        // toString propagates.
        String objectToString = object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));
        Logger logger = Logger.getLogger("com.google.common.base.Strings");
        Level level = Level.WARNING;
        logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), exception);
        return "<" + objectToString + " threw " + exception.getClass().getName() + ">";
      }
    }
  }

  /**
   * Copies the layer-list resource through its constant state and mutate(), so recoloring the copy
   * leaves other drawables loaded from the same resource unchanged. It then fills the edit_bg_rect
   * layer with the theme's editFieldBackground color and strokes it (int)(5 × borderWidth) pixels
   * wide; for example, a borderWidth of 2.625 gives 13 px. A colorStroke of 0 makes the stroke the
   * same color as the fill.
   */
  public static LayerDrawable createStrokedLayerDrawable(Context context, int resLayerId, int colorStroke) {
    // borderWidth is the pixel size of 1.0 in unit code 1 under the current display metrics.
    float borderWidth = TypedValue.applyDimension(1, 1.0F, context.getResources().getDisplayMetrics());
    LayerDrawable layerDrawableOriginal = (LayerDrawable)context.getDrawable(resLayerId);
    LayerDrawable layerDrawable = (LayerDrawable)layerDrawableOriginal.getConstantState().newDrawable().mutate();
    TypedValue typedValue = new TypedValue();
    Theme theme = context.getTheme();
    theme.resolveAttribute(R.attr.editFieldBackground, typedValue, true);
    // typedValue.data is used as a color directly; the true flag passed to resolveAttribute makes
    // it follow references to the final value.
    int colorBackground = typedValue.data;
    GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.edit_bg_rect);
    gradientDrawable.setColor(colorBackground);
    gradientDrawable.setStroke((int)(5.0F * borderWidth), colorStroke == 0 ? colorBackground : colorStroke);
    return layerDrawable;
  }

  /**
   * A StateListDrawable uses the first entry whose states match, and the empty state set matches
   * everything. The edit_text_focused entry must therefore be added first; in the reverse order it
   * would never be shown. Both entries use the same colorStroke.
   */
  public static StateListDrawable createFocusStateDrawable(Activity activity, int colorStroke) {
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[]{16842908}, createStrokedLayerDrawable(activity, R.drawable.edit_text_focused, colorStroke));
    stateListDrawable.addState(new int[0], createStrokedLayerDrawable(activity, R.drawable.edit_text_background, colorStroke));
    return stateListDrawable;
  }

  /**
   * Tints the view's current background with the theme's main_background color in SRC_IN mode,
   * which keeps the drawable's alpha shape and replaces its colors. A view without a background
   * throws NullPointerException.
   */
  public static void tintBackgroundFromTheme(View view, Activity activity) {
    TypedValue typedValue = new TypedValue();
    Theme theme = activity.getTheme();
    theme.resolveAttribute(R.attr.main_background, typedValue, true);
    int colorBackground = typedValue.data;
    Drawable background = view.getBackground();
    background.setColorFilter(colorBackground, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Applies the same SRC_IN tint as tintBackgroundFromTheme, but with a color supplied by the
   * caller.
   */
  public static void tintBackground(int color, View view) {
    Drawable backgroundDrawable = view.getBackground();
    backgroundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Float.MAX_VALUE means the density has not been read yet. The first getDisplayDensity call
   * replaces it, and later calls return it without using their context. Because the field is
   * public, setting it back to Float.MAX_VALUE forces a new read.
   */
  public static float cachedDensity = Float.MAX_VALUE;
  public static float getDisplayDensity(Context context) {
    if (cachedDensity == Float.MAX_VALUE) {
      // The density comes from the default display of whichever context is passed to the first
      // call.
      Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getMetrics(displayMetrics);
      float density = displayMetrics.density;
      cachedDensity = density;
    }

    return cachedDensity;
  }

  public static Drawable getAppCompatDrawable(Context context, int id) {
    Drawable drawable = AppCompatResources.getDrawable(context, id);

    return drawable;
  }

  /**
   * Looks up key in the preferences snapshot. A byte array comes back as a copy made by
   * Arrays.copyOf, so changing it leaves the stored array untouched.
   */
  public static final Object getValueOrDefault(Preferences map, Preferences.Key key, Serializable serializable) {
    Map values = map.asMap();
    Object value = values.get(key);
    if (value instanceof byte[]) {
      byte[] byteArray = (byte[])value;
      byte[] copyArray = Arrays.copyOf(byteArray, byteArray.length);
      value = copyArray;
    }

    // A missing key returns serializable, or null if that is also null. Examples: an absent key
    // with default 5 gives 5, and a stored 3 gives 3 whatever the default is.
    return value == null ? (serializable != null ? serializable : value) : value;
  }

  /**
   * Gives the view the focus-state background and horizontal padding. For a TextView it also sets
   * vertical padding by content and shows or hides the iEtId view. With density 3, a non-empty
   * field gets 66 px top and 24 px bottom with iEtId visible, and an empty one gets 45 px both
   * ways with iEtId gone.
   */
  public static void styleEditField(final Activity activity, final View view, int iEtId, int intColor, View outerView, int paddingLeft, int paddingRight, final Toolbar toolBar) {
    float density = TypedValue.applyDimension(1, 1.0F, activity.getResources().getDisplayMetrics());
    view.setBackground(createFocusStateDrawable(activity, intColor));
    // Vertical padding is zero here; for TextViews it is replaced just below.
    view.setPaddingRelative(paddingLeft, 0, paddingRight, 0);

    if (view instanceof TextView) {
      int paddingTopFieldFocused = (int)(22.0F * density);
      int paddingBottomFieldFocused = (int)(8.0F * density);
      int paddingTopFieldUnfocused = (int)(15.0F * density);

      final View outerViewFinal;

      // Without an outer view, iEtId is looked up across the whole activity. addEditRow passes its
      // own row, which keeps the lookup inside that row.
      if (outerView == null) {
        outerViewFinal = activity.findViewById(iEtId);
      } else {
        outerViewFinal = outerView.findViewById(iEtId);
      }

      TextView textField = (TextView) view;

      String fieldContent = textField.getText().toString();

      if (fieldContent != null && fieldContent.length() > 0) {
        textField.setPaddingRelative(paddingLeft, paddingTopFieldFocused, paddingRight, paddingBottomFieldFocused);
        outerViewFinal.setVisibility(View.VISIBLE);
      } else {
        textField.setPaddingRelative(paddingLeft, paddingTopFieldUnfocused, paddingRight, paddingTopFieldUnfocused);
        outerViewFinal.setVisibility(View.GONE);
      }
      // Later focus changes are handled by FocusPaddingListener, which gets the same paddings,
      // density, iEtId view and toolbar used here.
      final FocusPaddingListener focusPaddingListener = new FocusPaddingListener(textField, paddingLeft,
              density,
              paddingRight,
              outerViewFinal,
              activity,
              toolBar);
      textField.setOnFocusChangeListener(focusPaddingListener);
      if (textField instanceof EditText) {
        // Only EditText fields get the long-click listener; a plain TextView gets the focus
        // listener only.
        textField.setOnLongClickListener(new ItemLongClickListener(2, textField));
      }
    }
  }

  /**
   * Shorthand for start padding 14 and end padding 8, each multiplied by density, with no toolbar.
   * Example: density 2 gives 28 px and 16 px.
   */
  public static void styleEditField(FragmentActivity activity, View view, int iEtId, int intColor, View outerView) {
    float density = TypedValue.applyDimension(1, 1.0F, activity.getResources().getDisplayMetrics());
    styleEditField(activity, view, iEtId, intColor, outerView, (int)(14.0F * density), (int)(density * 8.0F), null);
  }

  /**
   * Reverses the stored code: 0 gives EXPONENTIAL and 1 gives LINEAR. Any other code throws
   * IllegalArgumentException naming it.
   */
  public static final BackoffPolicy toBackoffPolicy(int i) {
    BackoffPolicy backoffPolicy;
    switch(i) {
      case 0:
        BackoffPolicy backoffPolicyExpo = BackoffPolicy.EXPONENTIAL;
        backoffPolicy = backoffPolicyExpo;
        break;
      case 1:
        BackoffPolicy backoffPolicyLinear = BackoffPolicy.LINEAR;
        backoffPolicy = backoffPolicyLinear;
        break;
      default:
        throw new IllegalArgumentException("Could not convert " + i + " to BackoffPolicy");
    }

    return backoffPolicy;
  }

  /**
   * Codes 0 to 4 map in the order listed. Code 5 gives TEMPORARILY_UNMETERED only on API 30 and
   * up; below that it throws, the same as an unknown code.
   */
  public static final NetworkType toNetworkType(int i) {
    NetworkType networkType;
    switch (i) {
      case 0:
        NetworkType notRequired = NetworkType.NOT_REQUIRED;
        networkType = notRequired;
        break;
      case 1:
        NetworkType connected = NetworkType.CONNECTED;
        networkType = connected;
        break;
      case 2:
        NetworkType unmetered = NetworkType.UNMETERED;
        networkType = unmetered;
        break;
      case 3:
        NetworkType notRoaming = NetworkType.NOT_ROAMING;
        networkType = notRoaming;
        break;
      case 4:
        NetworkType metered = NetworkType.METERED;
        networkType = metered;
        break;
      case 5:
        if (Build.VERSION.SDK_INT >= 30) {
          NetworkType temporarilyUnmetered = NetworkType.TEMPORARILY_UNMETERED;
          return temporarilyUnmetered;
        } else {
          throw new IllegalArgumentException("Could not convert " + i + " to NetworkType");
        }
      default:
        throw new IllegalArgumentException("Could not convert " + i + " to NetworkType");
    };

    return networkType;
  }

  /**
   * Code 0 gives RUN_AS_NON_EXPEDITED_WORK_REQUEST and 1 gives DROP_WORK_REQUEST. Any other code
   * throws IllegalArgumentException.
   */
  public static final OutOfQuotaPolicy toOutOfQuotaPolicy(int i) {
    OutOfQuotaPolicy outOfQuotaPolicy;
    switch (i) {
      case 0:
        OutOfQuotaPolicy runAsNonExpeditedWorkRequest = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        outOfQuotaPolicy = runAsNonExpeditedWorkRequest;
        break;
      case 1:
        OutOfQuotaPolicy dropWorkRequest = OutOfQuotaPolicy.DROP_WORK_REQUEST;
        outOfQuotaPolicy = dropWorkRequest;
        break;
      default:
        throw new IllegalArgumentException("Could not convert " + i + " to OutOfQuotaPolicy");
    }

    return outOfQuotaPolicy;
  }

  /**
   * Reverses stateToInt, from 0 for ENQUEUED to 5 for CANCELLED. Codes outside 0 to 5 throw
   * IllegalArgumentException, whereas stateToInt throws NoWhenBranchMatchedException. Example:
   * toWorkInfoState(stateToInt(FAILED)) gives FAILED as long as FAILED has ordinal 3.
   */
  public static final WorkInfo.State toWorkInfoState(int i) {
    WorkInfo.State workInfoState;
    switch (i) {
      case 0:
        WorkInfo.State enqueued = WorkInfo.State.ENQUEUED;
        workInfoState = enqueued;
        break;
      case 1:
        WorkInfo.State running = WorkInfo.State.RUNNING;
        workInfoState = running;
        break;
      case 2:
        WorkInfo.State succeeded = WorkInfo.State.SUCCEEDED;
        workInfoState = succeeded;
        break;
      case 3:
        WorkInfo.State failed = WorkInfo.State.FAILED;
        workInfoState = failed;
        break;
      case 4:
        WorkInfo.State blocked = WorkInfo.State.BLOCKED;
        workInfoState = blocked;
        break;
      case 5:
        WorkInfo.State cancelled = WorkInfo.State.CANCELLED;
        workInfoState = cancelled;
        break;
      default:
        throw new IllegalArgumentException("Could not convert " + i + " to State");
    }

    return workInfoState;
  }

  /**
   * Removes the whole row: the view must sit directly in a FrameLayout that sits directly in a
   * LinearLayout, the nesting handleMenuAction also expects. Otherwise the casts throw
   * ClassCastException. The view stays attached to its FrameLayout.
   */
  public static void removeParentFromLayout(View view) {
    FrameLayout outer = (FrameLayout) view.getParent();
    LinearLayout container = (LinearLayout) outer.getParent();
    container.removeView(outer);
  }


  /**
   * Inflates an edit_field row, wires its section and trash icons, then registers and styles its
   * RTEditText. It inserts the row into editfields_content right after previousSibling's row, or
   * at index 0 when there is none.
   */
  public static View addEditRow(Activity activity, View previousSibling, boolean switchIcon, TextWatcher textWatcher, TextView.OnEditorActionListener editorActionListener, Toolbar toolbar, RTManager rtManager) {
    /*
    * @param activity       the activity
    * @param previousSibling the previous sibling if any
    * @param switchIcon       whether the section icon is shown instead of the trash icon
    * @param textWatcher     the text listener for text updates
    * @param editorActionListener       the editor action listener
    * @param toolbar      the toolbar
    * @param rtManager      the rich text manager, may be null
    * */
    float density = TypedValue.applyDimension(1, 1.0F, activity.getResources().getDisplayMetrics());
    View view = activity.getLayoutInflater().inflate(R.layout.edit_field, null);
    LinearLayout editFieldscontent = activity.findViewById(R.id.editfields_content);
    final View viewSection = view.findViewById(R.id.section_icon);

    tintBackgroundFromTheme(viewSection, activity);

    View.OnClickListener clickListener = new EditorClickListener(activity, textWatcher, editorActionListener, toolbar, rtManager);

    viewSection.setOnClickListener(clickListener);

    // switchIcon shows exactly one of the two icons: the section icon when true, the trash icon
    // when false.
    if (switchIcon) {
      viewSection.setVisibility(View.VISIBLE);
    } else {
      viewSection.setVisibility(View.GONE);
    }

    final View removeSection = view.findViewById(R.id.section_trash);

    // The trash click listener is attached only when the trash icon is visible.
    if (switchIcon) {
      removeSection.setVisibility(View.GONE);
    } else {
      removeSection.setVisibility(View.VISIBLE);
      removeSection.setOnClickListener(new IndexedClickListener(1));
    }

    final RTEditText editText = view.findViewById(R.id.edit_text);

    // A freshly generated id keeps ids unique across rows that all inflate the same layout, so id
    // lookups and saved view state do not mix them up.
    editText.setId(View.generateViewId());

    if (rtManager != null) {
      rtManager.registerEditor(editText, true);
    }

    int paddingLeft = (int)(14.0F * density);
    // getDimension already returns pixels, so activity_vertical_margin is not multiplied by
    // density.
    int paddingRight = (int)(activity.getResources().getDimension(R.dimen.activity_vertical_margin));

    // The row is passed as the outer view, so edit_label is looked up inside this row only.
    styleEditField(activity, editText, R.id.edit_label, AppUtils.getStrokeColor(activity), view, paddingLeft, paddingRight, toolbar);

    editText.addTextChangedListener(textWatcher);
    editText.setOnEditorActionListener(editorActionListener);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A top margin of 10 times density separates rows.
    lp.setMargins(0, (int) (10 * density), 0, 0);
    int viewIndex = -1;

    if (previousSibling != null) {
      FrameLayout outer = (FrameLayout) previousSibling.getParent();
      // The index of the previous row's FrameLayout places the new row right after it. If that
      // FrameLayout is not a direct child, the index is -1 and the row also goes in at 0.
      viewIndex = editFieldscontent.indexOfChild(outer);
      // This hides the view passed as previousSibling, not its row.
      previousSibling.setVisibility(View.GONE);
    }
    editFieldscontent.addView(view, viewIndex + 1, lp);

    // Shows the trash icon of the previous row
    if (previousSibling != null) {
      FrameLayout outer = (FrameLayout) previousSibling.getParent();
      View xView = outer.findViewById(R.id.section_trash);
      xView.setVisibility(View.VISIBLE);
      // The previous row's trash icon gets IndexedClickListener(2), while a new row's trash icon
      // gets IndexedClickListener(1).
      xView.setOnClickListener(new IndexedClickListener(2));
    }

    return view;
  }


  public static boolean handleMenuAction(MenuItem item, String viewTag, EditText editText) {
        /*
         * @param item the item that is clicked in the menu.
         * @param viewTag the tag of the edit texts in the rows.
         * @param editText The selected editText.
         * @return true - if is locally handled.
         *
         * Moves the text up or down, or joins it with the previous row.
         */

    FrameLayout parentOne = (FrameLayout) editText.getParent();
    // The neighbouring rows are siblings in this LinearLayout, and each one's EditText is found by
    // viewTag.
    LinearLayout groupParentOne = (LinearLayout) parentOne.getParent();
    String selectedText = editText.getText().toString();

    switch (item.getItemId()) {
      case (R.id.edit_menu_up):
        int posUp = groupParentOne.indexOfChild(parentOne);
        // getChildAt returns null for index -1, so on the first row moving up does nothing yet
        // still returns true.
        FrameLayout nextItem = (FrameLayout) groupParentOne.getChildAt(posUp - 1);
        if (nextItem != null) {
          EditText sibling = nextItem.findViewWithTag(viewTag);
          String siblingText = sibling.getText().toString();
          // Moving swaps the two texts rather than the views, and focus follows the selected text
          // to the neighbour.
          editText.setText(siblingText);
          sibling.setText(selectedText);
          sibling.requestFocus();
          return true;
        } else {
          return true;
        }
      case (R.id.joinup):
        int pos = groupParentOne.indexOfChild(parentOne);
        FrameLayout previousSibling = (FrameLayout) groupParentOne.getChildAt(pos - 1);
        if (previousSibling != null) {
          EditText sibling = previousSibling.findViewWithTag(viewTag);
          String siblingText = sibling.getText().toString();
          // Joining empties this row and appends its text to the previous row after one space; for
          // example, "2 eggs" and "beaten" become "2 eggs beaten". The emptied row stays in place.
          editText.setText("");
          sibling.setText(siblingText + " " + selectedText);
          sibling.requestFocus();
          return true;
        } else {
          return true;
        }
      case (R.id.edit_menu_down):
        int posDown = groupParentOne.indexOfChild(parentOne);
        // On the last row the index equals the child count, so getChildAt returns null and nothing
        // moves.
        FrameLayout childNew = (FrameLayout) groupParentOne.getChildAt(posDown + 1);
        if (childNew != null) {
          EditText sibling = childNew.findViewWithTag(viewTag);
          String siblingText = sibling.getText().toString();
          editText.setText(siblingText);
          sibling.setText(selectedText);
          sibling.requestFocus();
          return true;
        } else {
          return true;
        }
      default:
        break;
    }

    // Unknown item ids return false so the caller can handle them.
    return false;
  }

  /**
   * Subclasses supply these instance members. Among them, onActiveChanged alone has a body, and
   * that body is empty.
   */
  public abstract void onReset();

  public void onActiveChanged(boolean active) {}

  public abstract void setActive(boolean active);

  public abstract String getTitle();

  public abstract float getScale();

  public abstract int copyInto(byte[] buffer, int offset);

  public abstract int getCount();

  public abstract long getTimestamp();
}
