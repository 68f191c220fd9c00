/*
 * Handles the confirm button of a multi-field search dialog. It reads the text of every input row,
 * joins the non-empty entries, and passes the result with its request code to the hosting
 * MainActivity through showDialogMessage. The dialog is dismissed on both outcomes.
 */
package app.recipe.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.lornerix.R;
import fr.lornerix.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class SearchConfirmListener implements View.OnClickListener {

    public final SearchTextDialogFragment fragment;
    public final View view;

    public final int requestCode;

    public final AlertDialog dialog;

    public SearchConfirmListener(SearchTextDialogFragment fragment, View view, int requestCode, AlertDialog dialog) {
        this.fragment = fragment;
        this.view = view;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        List searchTextList = new ArrayList();
        // Each child of R.id.container must be a FrameLayout holding a TextView tagged
        // "textsearch_tag"; any other child makes the casts throw.
        ViewGroup container = (LinearLayout) this.view.findViewById(R.id.container);
        int length = container.getChildCount();

        for (int i = 0; i < length; ++i) {
            View row = container.getChildAt(i);
            View textSearchItem = ((FrameLayout) row).findViewWithTag("textsearch_tag");
            String searchText = ((TextView) textSearchItem).getText().toString();
            // Empty fields are skipped and kept texts are trimmed, e.g. " eggs " becomes "eggs".
            if (searchText != null && searchText.length() > 0) {
                searchTextList.add(searchText.trim());
            }
        }

        // Joins the search texts with ", "
        StringBuilder result = new StringBuilder();
        Iterator iter = searchTextList.iterator();
        // For example, ["eggs", "milk"] gives "eggs, milk". A single entry gives that entry alone,
        // and no entries give an empty string.
        if (iter.hasNext()) {
            while (true) {
                result.append((CharSequence) iter.next());
                if (!iter.hasNext()) {
                    break;
                }
                result.append((CharSequence) ", ");
            }
        }

        String searchText2 = result.toString();
        AlertDialog alertDialog2 = this.dialog;
        int requestCode2 = this.requestCode;
        Fragment baseFragment = fragment;
        // An empty join, meaning no row had text, is reported as null rather than "". The request
        // code is passed in both cases.
        if (searchText2 != null && !searchText2.equals("")) {
            ((MainActivity) (MainHost) baseFragment.getActivity()).showDialogMessage(requestCode2, searchText2);
            alertDialog2.dismiss();
        } else {
            ((MainActivity) (MainHost) baseFragment.getActivity()).showDialogMessage(requestCode2, (String) null);
            alertDialog2.dismiss();
        }
    }
}
