/*
 * Builds Material-styled alert dialogs. The constructor wraps the caller's context in the dialog
 * theme overlay and reads inset dimensions into a left/top/right/bottom Rect. It also creates a
 * filled MaterialShapeDrawable for the background, with rounded corners on API 28 and above.
 * create() builds the dialog through the superclass, gives the drawable the window's elevation and
 * installs it inside an InsetDrawable. It also adds a touch listener that respects the same
 * insets. The button and title setters write straight into the shared AlertParams.
 */
package app.ui.dialog;

import app.util.TaggedHolder;

import app.recipe.ui.ShoppingListClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.alert.AlertDialog2;
import app.alert.AlertParams;

public final class AlertDialogBuilder extends TaggedHolder {

    public final AlertParams params;
    public final MaterialShapeDrawable background;
    public final Rect insets;

    public AlertDialogBuilder(Context context) {
        // Both helpers are static because they must run before the superclass constructor, which
        // receives the wrapped context and theme id.
        super(wrapContext(context), themeIdOf(context));
        // The superclass stores its AlertParams in data, and every setter below writes to this
        // same object.
        this.params = (AlertParams) this.data;
        int leftInset;
        Context dialogContext = ((AlertParams) this.params).context;
        Resources.Theme theme = dialogContext.getTheme();
        int defaultColor = 0;
        int[] extraAttrs = new int[0];
        // Each inset falls back to a dimension resource when the style does not set it. The
        // attribute indices match the order of the styleable array.
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(dialogContext, null, R.styleable.MaterialAlertDialog, 2130968683, 2131952027, extraAttrs);
        int insetStart = obtainStyledAttributes.getDimensionPixelSize(2, dialogContext.getResources().getDimensionPixelSize(2131166069));
        int insetTop = obtainStyledAttributes.getDimensionPixelSize(3, dialogContext.getResources().getDimensionPixelSize(2131166070));
        int insetEnd = obtainStyledAttributes.getDimensionPixelSize(1, dialogContext.getResources().getDimensionPixelSize(2131166068));
        int insetBottom = obtainStyledAttributes.getDimensionPixelSize(0, dialogContext.getResources().getDimensionPixelSize(2131166067));
        obtainStyledAttributes.recycle();
        // Map the start/end insets to left/right for the current layout direction
        if (dialogContext.getResources().getConfiguration().getLayoutDirection() == 1) {
            leftInset = insetEnd;
        } else {
            leftInset = insetStart;
        }
        // In right-to-left layouts, start maps to the right side and end maps to the left. For
        // example, start 24 and end 16 in RTL give left 16 and right 24, and in LTR they give left
        // 24 and right 16.
        if (dialogContext.getResources().getConfiguration().getLayoutDirection() != 1) {
            insetStart = insetEnd;
        }
        this.insets = new Rect(leftInset, insetTop, insetStart, insetBottom);
        // The default surface color comes from a resource reference if there is one, and otherwise
        // from the attribute's raw color data.
        TypedValue colorValue = MaterialAttributes.resolve(dialogContext, 2130968966);
        int colorResId = colorValue.resourceId;
        if (colorResId != 0) {
            defaultColor = dialogContext.getColor(colorResId);
        } else {
            defaultColor = colorValue.data;
        }
        TypedArray obtainStyledAttributes2 = dialogContext.obtainStyledAttributes(null, R.styleable.MaterialAlertDialog, 2130968683, 2131952027);
        // A background color set in the dialog style overrides the surface color resolved above.
        int color = obtainStyledAttributes2.getColor(4, defaultColor);
        obtainStyledAttributes2.recycle();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(dialogContext, null, 2130968683, 2131952027);
        // Elevation overlay must be initialised before create() sets the elevation, so that the
        // overlay tint can apply.
        shapeDrawable.initializeElevationOverlay(dialogContext);
        shapeDrawable.setFillColor(ColorStateList.valueOf(color));
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(((AlertParams) this.params).context.getResources().getDisplayMetrics());
            // The corner radius is used only when the theme resolves it as a dimension (type 5 is
            // TYPE_DIMENSION) that is not negative. All four corners get the same absolute size.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                ShapeAppearanceModel.Builder builder = shapeDrawable.getShapeAppearanceModel().toBuilder();
                builder.setTopLeftCornerSize(new AbsoluteCornerSize(dimension));
                builder.setTopRightCornerSize(new AbsoluteCornerSize(dimension));
                builder.setBottomRightCornerSize(new AbsoluteCornerSize(dimension));
                builder.setBottomLeftCornerSize(new AbsoluteCornerSize(dimension));
                shapeDrawable.setShapeAppearanceModel(builder.build());
            }
        }
        this.background = shapeDrawable;
    }

    // Applies the dialog theme overlay before the superclass is constructed
    private static Context wrapContext(Context context) {
        int themeId;
        TypedValue themeValue = MaterialAttributes.resolve(context, 2130969552);
        // An unresolved attribute yields null, and themeId 0 then means no extra wrapper.
        if (themeValue == null) {
            themeId = 0;
        } else {
            themeId = themeValue.data;
        }
        Context overlayContext = MaterialThemeOverlay.wrap(context, null, 2130968683, 2131952027);
        if (themeId != 0) {
            return new ContextThemeWrapper(overlayContext, themeId);
        }
        return overlayContext;
    }

    /**
     * Reads the same attribute as wrapContext, so the theme id passed to the superclass agrees
     * with the wrapping.
     */
    private static int themeIdOf(Context context) {
        TypedValue themeValue = MaterialAttributes.resolve(context, 2130969552);
        if (themeValue == null) {
            return 0;
        }
        return themeValue.data;
    }

    public final void setNeutralButton(String str, DialogInterface.OnClickListener onClickListener) {
        AlertParams alertParams = (AlertParams) this.params;
        alertParams.neutralButtonText = str;
        alertParams.neutralButtonListener = onClickListener;
    }

    /**
     * The text is loaded from a string resource through the themed dialog context.
     */
    public final void setPositiveButton(int i, ShoppingListClickListener shoppingListClickListener) {
        AlertParams alertParams = (AlertParams) this.params;
        alertParams.positiveButtonText = alertParams.context.getText(i);
        alertParams.positiveButtonListener = shoppingListClickListener;
    }


    /**
     * Passes straight to setNegativeButton, which accepts any CharSequence.
     */
    public final void setNegativeButtonText(String str, DialogInterface.OnClickListener listener) {
       setNegativeButton(str, listener);
    }

    /**
     * Leaves the single-choice list entirely to the superclass implementation.
     */
    public final void setSingleChoiceItems2(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
       super.setSingleChoiceItems(charSequenceArr, i, onClickListener);
    }

    public final void setTitle(int i) {
        AlertParams alertParams = (AlertParams) this.params;
        alertParams.title = alertParams.context.getText(i);
    }

    @Override
    public final AlertDialog2 create() {
        // The window exists only after the superclass has created the dialog, so the background
        // and touch handling must be set after this call.
        AlertDialog2 dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable shapeDrawable = this.background;
        if (shapeDrawable != null) {
            // Matches the shadow and overlay of the drawable to the decor view's elevation.
            shapeDrawable.setElevation(decorView.getElevation());
        }
        Rect rect = this.insets;
        // The transparent inset margins surround the drawn shape, and the touch listener gets the
        // same Rect so it knows where those margins are.
        window.setBackgroundDrawable(new InsetDrawable(shapeDrawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, rect));
        return dialog;
    }

    public final void setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        AlertParams alertParams = (AlertParams) this.params;
        alertParams.negativeButtonText = charSequence;
        alertParams.negativeButtonListener = onClickListener;
    }
}
