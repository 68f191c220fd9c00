/*
 * Builds a non-cancelable dialog with input rows for comma-separated text, for dialog type 101,
 * 102 or 103. newInstance stores the type and initial text as arguments. onCreateDialog reads them
 * back, picks title, hint and label strings by type, and turns each comma-separated part of the
 * initial text into a filled row. The confirm button goes to SearchConfirmListener and the other
 * button to ActionDialogClickListener. New rows come from createExtraInputRow, which wires
 * FocusOnClickListener on the row icon and IndexedClickListener on the earlier row's other
 * control.
 */
package app.recipe.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ralranor.helper.RalranorUtils;
import app.ralranor.importer.AppUtils;

public class SearchTextDialogFragment extends DialogFragment {

	public static SearchTextDialogFragment newInstance(int titleResId, String text) {

		SearchTextDialogFragment frag = new SearchTextDialogFragment();

		Bundle args = new Bundle();
		// Stored under dialog_type; onCreateDialog compares it against 101, 102 and 103.
		args.putInt("dialog_type", titleResId);
		args.putString("text", text);

		frag.setArguments(args);
		return frag;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Class<?> cls = getClass();
		final String content = "Current fragment:" + cls.getSimpleName();
		AppUtils.logFragment(getActivity(), content);
		String text = getArguments().getString("text");
		int dialogType = getArguments().getInt("dialog_type");
		View view = this.getActivity().getLayoutInflater().inflate(2131492953, null);
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getActivity());
        View titleView = this.getActivity().getLayoutInflater().inflate(2131493161, null);
        TextView tagTv = titleView.findViewById(2131297325);
        // Any type other than 101, 102 or 103 leaves the title text as inflated.
        if(dialogType == 101) {
            tagTv.setText(this.getResources().getString(2131886385));
        }else if(dialogType == 102) {
            tagTv.setText(this.getResources().getString(2131886387));
        }else if(dialogType == 103) {
            tagTv.setText(this.getResources().getString(2131886383));
        }
		builder.setCustomTitle(titleView);
		// Not cancelable, so back presses and outside touches do not cancel the dialog.
		builder.setCancelable(false);
		builder.setOnCancelListener(new CancelCallback(this, text, dialogType));
		builder.setView(view);
		AlertDialog dialog = builder.create();

		// input hint and title
		TextView input = (TextView) view.findViewById(2131297321);
		EditText editText = (EditText) view.findViewById(2131297318);
		this.setHintsAndLabels(editText, input, dialogType);

		// EDITTEXT CLEAR
		editText = (EditText) view.findViewById(2131297318);
		float textHeight = this.getResources().getDimension(2131166288);
		int textIconColor = AppUtils.getThemeColor(getActivity());
		float density = getResources().getDisplayMetrics().density;

		RalranorUtils.styleEditField(getActivity(), editText, 2131297321, textIconColor, view, (int)(14.0f * density), (int) textHeight, null);

		View editIcon = (ImageView) view.findViewById(2131297319);

		Context viewContext = getActivity();
		TypedValue value = new TypedValue();
		viewContext.getTheme().resolveAttribute(2130968916, value, true);
		int imageIconColor = value.data;
		editIcon.getBackground().setColorFilter(imageIconColor, PorterDuff.Mode.SRC_IN);
		// Mode 0 marks the main field; rows from createExtraInputRow use mode 1.
		editIcon.setOnClickListener(new FocusOnClickListener(this, dialogType, 0));

		// NEW SEARCH TEXT: one keyword per comma separated part
		String[] keywordsList = null;
		if (text != null && !text.isEmpty()) {
			// Spaces around commas are dropped: "eggs , milk,flour" gives eggs, milk and flour,
			// while "," gives no parts at all.
			keywordsList = text.split(" *, *");
		}

		// SHOW EXTRA SCREENS
		if (keywordsList != null && keywordsList.length > 0) {
			View view2 = view.findViewById(2131297322);
			// Each part fills the field tagged textsearch_tag in the current row. A new row is
			// then appended after it and becomes current, so two parts fill two rows and leave a
			// third, empty row at the end.
			for(int i=0; i<keywordsList.length; i++) {
				TextView editText2 = (TextView) view2.findViewWithTag("textsearch_tag");
				editText2.setText(keywordsList[i]);
				float textHeight2 = this.getResources().getDimension(2131166288);
				int textIconColor2 = AppUtils.getThemeColor(getActivity());

				float listTextPadding = this.getResources().getDimension(2131166287);
				RalranorUtils.styleEditField(getActivity(), editText2, 2131297321, textIconColor2, view2, (int) listTextPadding, (int) textHeight2, null);

				// show new screen, in the list
				view2 = createExtraInputRow(dialogType, view2.findViewById(2131297319));
			}
		}

		Button dialogActionBtn = (Button) view.findViewById(2131297152);
		Button btn = dialogActionBtn;
		// The confirm listener gets the whole content view and the built dialog.
		btn.setOnClickListener(new SearchConfirmListener(this, view, dialogType, dialog));

		dialogActionBtn = (Button) view.findViewById(2131296470);
		btn = dialogActionBtn;
		btn.setOnClickListener(new ActionDialogClickListener(this, dialogType, dialog));

		// FIX INPUT METHOD bug
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return dialog;

	}

	/**
	 * Each type uses one string for both the hint and the label; other types leave both unchanged.
	 */
	public void setHintsAndLabels(EditText editText, TextView tv, int dialogType) {
		
		// HINTS
		if(dialogType == 101) {
			editText.setHint(this.getResources().getString(2131886897));
		}else if(dialogType == 102) {
			editText.setHint(this.getResources().getString(2131886951));
		}else if(dialogType == 103) {
			editText.setHint(this.getResources().getString(2131886462));
		}
		
		// TEXT
		if(dialogType == 101) {
			tv.setText(this.getResources().getString(2131886897));
		}else if(dialogType == 102) {
			tv.setText(this.getResources().getString(2131886951));
		}else if(dialogType == 103) {
			tv.setText(this.getResources().getString(2131886462));
		}
		
	}
	
    /**
     * Inserts a new input row right after the row holding iv2. It then hides that earlier row's
     * icon and shows its other control, which gets a listener that removes its parent. iv2's
     * parent must be a FrameLayout inside a LinearLayout, and that LinearLayout receives the new
     * row.
     */
    public View createExtraInputRow(int tag, View iv2) {

    	View.OnClickListener listener = new FocusOnClickListener(this, tag, 1);
    	LayoutInflater inflater = getLayoutInflater();
    	
		View customView = inflater.inflate(2131492954, null);
		LinearLayout barcodeLayout = (LinearLayout) iv2.getParent().getParent();

		final View iconView2 = (View) customView.findViewById(2131297319);
		int textIconColor = AppUtils.getThemeColor(getActivity());
		Context viewContext = getActivity();
		TypedValue value = new TypedValue();
		viewContext.getTheme().resolveAttribute(2130968916, value, true);
		int imageIconColor = value.data;
    	
        iconView2.getBackground().setColorFilter(imageIconColor, PorterDuff.Mode.SRC_IN);
        iconView2.setOnClickListener(listener);
        
        iconView2.setVisibility(View.VISIBLE);
        // The new row shows its icon and hides its other control, so only the last row shows the
        // icon.
        customView.findViewById(2131297320).setVisibility(View.GONE);
        
		final EditText editText = (EditText) customView.findViewById(2131297318);
		
		// INPUT HINT
		TextView input = (TextView) customView.findViewById(2131297321);
		this.setHintsAndLabels(editText, input, tag);
		
		// unique id for the new input
		IndexedClickListener cl = new IndexedClickListener(0);
		// A generated id keeps rows from sharing the inflated id, which would clash when view
		// state is saved.
		editText.setId(View.generateViewId()); 
		
		// UI
		final float textHeight = this.getResources().getDimension(2131166288);
		final int viewIntermediateHeight = textIconColor;
		float textPadding = 1;
		float density = getResources().getDisplayMetrics().density;
		textPadding = textPadding * density;
		float tn = this.getResources().getDimension(2131166287);

		RalranorUtils.styleEditField(getActivity(), editText, 2131297321, viewIntermediateHeight, customView, (int)tn, (int) textHeight, null);

		ViewGroup.MarginLayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// textPadding is one dp, so the top margin is 10 dp, which is 20 pixels at density 2.
		imgParams.setMargins(0, (int) (10 * textPadding), 0, 0);

		// Inserting at index + 1 places the row directly below: with the earlier row at index 1,
		// the new one goes to index 2.
		int id = barcodeLayout.indexOfChild((FrameLayout)iv2.getParent());
		iv2.setVisibility(View.GONE);
		barcodeLayout.addView(customView, id + 1, imgParams);
		iv2.setVisibility(View.GONE);

		iv2 = (View) ((FrameLayout)iv2.getParent()).findViewById(2131297320);
		iv2.setVisibility(View.VISIBLE);

        // IndexedClickListener kind 0 removes the parent of this control from its layout when
        // clicked.
        iv2.setOnClickListener(cl);
		
		return customView;
		
	}
	
}
