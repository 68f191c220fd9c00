/*
 * Shows a checkable list of labels in a custom dialog, with an optional free-text footer row and
 * an optional check-all box, and reports the outcome through DialogButtonClickListener.
 * newInstance packs the labels, initial checks, dialog type and two option flags into the argument
 * bundle, and i0 reads them back from g_2. Before the dialog opens, copies of the labels and
 * checks are taken; the cancel button and cancel listener get these copies, while save reports the
 * live selectedItems field.
 */
package app.recipe.ui;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.cookbook.ui.MultiClickListener;
import app.ralranor.importer.AppUtils;
import watcher.TextWatcherAdapter;
import fr.lornerix.R;

/**
 * Multiple choice dialog fragment.
 */
public class MultiChoiceDialogFragment extends y0.p_2 {

    /**
     * selectedItems flags the items that are selected in the list
     */
    public boolean[] selectedItems;

    /**
     * database is the database object
     */
    public com.google.common.reflect.p_2 database;

    /**
     * Writes exactly the keys i0 reads: labels, selected, dialog_type, custom_field and all_field.
     */
    public static MultiChoiceDialogFragment newInstance(CharSequence[] choiceLabels, boolean[] checkedItems,
    		int dialog_type, boolean hasOther, boolean showAllButton) {
    	MultiChoiceDialogFragment fragment = new MultiChoiceDialogFragment();
    	Bundle args = new Bundle();
		args.putCharSequenceArray("labels", choiceLabels);
    	args.putBooleanArray("selected", checkedItems);
    	args.putInt("dialog_type", dialog_type);
		args.putBoolean("custom_field", hasOther);
		args.putBoolean("all_field", showAllButton);
		fragment.Z(args);
        return fragment;
    }

    @Override
    public final void H() {
		if (database != null)
			database.q();
		H = true;
    }

    @Override
    public final void N() {
    	H = true;
    }

    @Override
   public final Dialog i0(Bundle savedInstanceState) {
   	 String dialogName = "Current fragment:" + getClass().getSimpleName();
   	 AppUtils.logDebug(j(), dialogName);
   	 CharSequence[] mChoiceLabels = g_2.getCharSequenceArray("labels");
   	 // Missing label or selection arrays become empty arrays, so the copies and the adapter below
   	 // never receive null.
   	 if (mChoiceLabels == null)
   		 mChoiceLabels = new CharSequence[0]; 
   	 selectedItems = g_2.getBooleanArray("selected");
   	 if (selectedItems == null)
   		 selectedItems = new boolean[0]; 
   	 int dialog_type = g_2.getInt("dialog_type");
   	 boolean hasOther = g_2.getBoolean("custom_field");
   	 boolean showAllButton = g_2.getBoolean("all_field");

   	 // These are snapshots taken before any user change. With labels {A,B} and selected
   	 // {true,false}, cancel still reports {true,false} after the user checks B.
   	 CharSequence[] mChoiceLabels2 = new CharSequence[mChoiceLabels.length];
   	 boolean[] initialCheckedItems = new boolean[selectedItems == null?0:selectedItems.length];
		System.arraycopy(mChoiceLabels, 0, mChoiceLabels2, 0, mChoiceLabels.length);
   	 System.arraycopy(selectedItems, 0, initialCheckedItems, 0, initialCheckedItems.length);
   	 
	View alertDialogView = j().getLayoutInflater().inflate(R.layout.dialog_multichoose, null);
	database = new com.google.common.reflect.p_2(j());
	
	Q4.b_2 builder = new Q4.b_2(j());
	View fullTitleView = j().getLayoutInflater().inflate(R.layout.dialog_custom, null);
	TextView titleView = (TextView) fullTitleView.findViewById(R.id.custom_dialog_title);
	// Types 1 to 4 each pick a title string; any other type keeps the title as inflated from
	// dialog_custom.
	if (dialog_type == 1) {
		titleView.setText(j().getResources().getString(R.string.dialog_recipe_labels_select));
	} else if (dialog_type == 2) {
		titleView.setText(j().getResources().getString(R.string.dialog_user_labels_select));
	} else if (dialog_type == 3) {
		titleView.setText(j().getResources().getString(R.string.dialog_author_labels_select));
	} else if (dialog_type == 4) {
		titleView.setText(j().getResources().getString(R.string.dialog_batch_labels_select));
	}
	i.d_2 alertParams = (i.d_2) builder.c;
	alertParams.e = fullTitleView;
	
	alertParams.m = false;
	
	// Cancel listener
       alertParams.n = new ChoiceCancelListener(this, mChoiceLabels2, initialCheckedItems, dialog_type);

       alertParams.s = alertDialogView;
       
	AlertDialog alertDialog = builder.k();
	ListView myListView = (ListView) alertDialogView.findViewById(android.R.id.list);
	CheckableListAdapter myListAdapter = new CheckableListAdapter(this, j(), mChoiceLabels, mChoiceLabels, showAllButton);
	myListView.setAdapter(myListAdapter);
 	// With hasOther, the editcollection row is added as a list footer inside alertDialogView,
 	// where the save listener later finds its checkbox and text. Without it, that lookup finds no
 	// checkbox and the custom text is null. Only types 1 and 2 set a hint.
 	if (hasOther) {
 		// custom entry input layout
	    	View cView = j().getLayoutInflater().inflate(R.layout.dialog_editcollection, null);
	    	final EditText input = (EditText) cView.findViewById(R.id.editCollection_input);
	    	if (dialog_type == 1) {
	    		input.setHint(j().getResources().getString(R.string.editCollection_default_text));
	    	} else if (dialog_type == 2) {
	    		input.setHint(j().getResources().getString(R.string.editPersonneLabels_hint));
	    	}
	    	myListView.addFooterView(cView);
       input.addTextChangedListener(new TextWatcherAdapter(2, alertDialogView));
 		} 	
 	{
	  	// The check-all box starts unchecked each time the dialog is built, is tagged checkboxall,
	  	// and is handled by MultiClickListener(5) with this fragment and the adapter.
	  	View allButtonLayout = alertDialogView.findViewById(R.id.multi_check_all_layout); 	
	  	if (showAllButton) {
	  		allButtonLayout.setVisibility(View.VISIBLE);
	  		CheckBox allButton = (CheckBox) alertDialogView.findViewById(R.id.multi_check_all);
	  		allButton.setTag("checkboxall");
	  		allButton.setChecked(false);
			allButton.setOnClickListener(new MultiClickListener(5, this, myListAdapter));
          } else
	  		allButtonLayout.setVisibility(View.GONE);
 	}
  	
  	// Save (close) button OnClick listener
  	Button saveButton = (Button) alertDialogView.findViewById(R.id.new_coock_save);
  	// Cancel (close) button OnClick listener
  	Button cancelButton = (Button) alertDialogView.findViewById(R.id.new_coock_cancel);

  	// The save button uses mode 0, reporting the live selectedItems and any custom text.
  	saveButton.setOnClickListener(new DialogButtonClickListener(this, alertDialogView, mChoiceLabels, dialog_type, alertDialog));
 	// The cancel button uses mode 1, reporting the copy taken before the dialog opened.
 	cancelButton.setOnClickListener(new DialogButtonClickListener(this, mChoiceLabels2, initialCheckedItems, dialog_type, alertDialog));

 	// bottom menu color
 	int actionBarColor = AppUtils.getAccentColor(j());
 	alertDialogView.findViewById(R.id.new_coock_bottom_menu)
 				.setBackgroundColor(actionBarColor);
 	// Clearing these flags lets the footer EditText take focus and show the soft keyboard inside
 	// the dialog; the keyboard starts hidden, and the window pans rather than resizes.
 	alertDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
 			| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
 	alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
 			| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

 	return alertDialog;
   }
}
