package steppers;

import android.app.Activity;
import android.view.View;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;

/** Styles an edit field that sits in a box of its own (the recipe times, servings and difficulty). */
public final class StepperStyler {

    private StepperStyler() {
    }

    /**
     * Styles field like the other edit fields (label labelId shown while it holds text), with the
     * focus outline drawn on its box boxId instead of on the field. outerView, when given, holds
     * the label and the box; otherwise the activity does.
     */
    public static void applyStyle(View field, int labelId, int boxId, Activity activity, View outerView) {
        final float density = activity.getResources().getDisplayMetrics().density;
        RalranorUtils.styleEditField(activity, field, labelId, AppUtils.getButtonColor(activity), outerView, (int) (14 * density), (int) (8 * density), null);
        final View box = outerView == null ? activity.findViewById(boxId) : outerView.findViewById(boxId);
        if (box != null) {
            box.setBackground(field.getBackground());
            field.setBackground(null);
        }
    }
}
