// Stand-in for the old Wear UI library's CardFragment (android.support.wearable, not served): a card with a title, a text and an icon.
package android.support.wearable.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CardFragment extends Fragment {

    public static final int EXPAND_UP = -1;
    public static final int EXPAND_DOWN = 1;

    private int cardGravity = Gravity.BOTTOM;
    private boolean expansionEnabled = true;
    private int expansionDirection = EXPAND_DOWN;
    private float expansionFactor = 10;

    public static CardFragment create(CharSequence title, CharSequence text, int iconRes) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("text", text);
        args.putInt("iconRes", iconRes);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCardGravity(int gravity) {
        cardGravity = gravity;
    }

    public void setExpansionEnabled(boolean enabled) {
        expansionEnabled = enabled;
    }

    public void setExpansionDirection(int direction) {
        expansionDirection = direction;
    }

    /** How many lines of text the expanded card shows before its text scrolls. */
    public void setExpansionFactor(float factor) {
        expansionFactor = factor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(getArguments().getCharSequence("title"));
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(getArguments().getInt("iconRes"), 0, 0, 0);
        TextView text = new TextView(getActivity());
        text.setText(getArguments().getCharSequence("text"));
        card.addView(title);
        if (expansionEnabled) {
            text.setMaxLines(Integer.MAX_VALUE);
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(text);
            card.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (text.getLineHeight() * expansionFactor)));
            if (expansionDirection == EXPAND_UP) {
                scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
            }
        } else {
            text.setMaxLines(1);
            card.addView(text);
        }
        FrameLayout frame = new FrameLayout(getActivity());
        frame.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, cardGravity));
        return frame;
    }
}
