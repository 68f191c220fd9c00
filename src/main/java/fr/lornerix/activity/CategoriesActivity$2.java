/*
 * Builds category rows from category_list_row, putting each name in R.id.text1 and highlighting
 * the row whose position equals the activity's selectedPosition.
 */
package fr.lornerix.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.lornerix.R;

// adapter
final class CategoriesActivity$2 extends ArrayAdapter<String> {
	final CategoriesActivity activity;
	
	CategoriesActivity$2(CategoriesActivity categoriesactivity, Context main, String[] categoryNames) {
		super(main, R.layout.category_list_row, R.id.text1, categoryNames);
		activity=categoriesactivity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		View row=super.getView(position, convertView, parent);

		if (position==activity.selectedPosition) {
 			row.setBackgroundDrawable(row.getContext().getResources().getDrawable(R.drawable.focused));
		}
		else {
			// ArrayAdapter reuses rows through convertView, so the background is reset here;
			// otherwise a reused row could keep the highlight of an earlier selection.
			row.setBackgroundResource(android.R.color.transparent);
		}
		
		return(row);
	}
}
