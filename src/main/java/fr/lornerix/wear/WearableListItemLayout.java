/*
 * A LinearLayout list row that reads a fade alpha and two circle colours from resources when
 * built, then looks up its name text and status circle child views once inflation has finished.
 */
package fr.lornerix.wear;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.lornerix.R;

public class WearableListItemLayout extends LinearLayout  {

    private  int mActionTextFadeInAlpha;

    private  int mCircleFilledColor;

    private  int mCircleClosedColor;


    private TextView mName;
    private ImageView mActionStatusCircle;

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Resources are read once here, so later resource changes don't reach an existing row.
        mActionTextFadeInAlpha = getResources().getInteger(R.integer.action_text_faded_alpha);
        mCircleFilledColor = getResources().getColor(R.color.wl_gray);
        mCircleClosedColor = getResources().getColor(R.color.wl_blue);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation, so these fields stay null until this runs; a child
        // with either id that isn't the cast type throws ClassCastException.
        mActionStatusCircle = (ImageView) findViewById(R.id.circle);
        mName = (TextView) findViewById(R.id.name);

    }


}
