/*
 * Serves five different lists from one ArrayAdapter. A case number in _case and the owning screen
 * in data pick the list, and getView casts data back to that screen's type for each row: 0 export
 * formats, 1 spoken steps, 2 categories, 3 cache records, and any other number tags. Rows read
 * their state from the screen's public fields on every draw, so a change there shows at the next
 * redraw.
 */
package app.cookbook.ui;

import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.ItemListFragment;
import app.recipe.ui.TagListFragment;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.CacheRecord;
import app.dispatch.ActionClickListener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import fr.lornerix.DbExport;
import fr.lornerix.R;
import fr.lornerix.Recipe2Speech;
import fr.lornerix.ui.MyTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ItemListAdapter extends ArrayAdapter {

	/**
	 * data must match ada, since getView casts it without a check; a mismatch throws
	 * ClassCastException when the first row is drawn.
	 */
	public ItemListAdapter(final androidx.fragment.app.Fragment f, final androidx.fragment.app.FragmentActivity a, final ArrayList items, final int ada) {
		super(a, 2131492912, R.id.listitem_text1, items);
		_case = ada;
		data = f;
	}

	public final Object data;
	public final int _case;

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		switch(_case) {

		case 0: // DbExport

			View v = super.getView(position, convertView, parent);
			CheckBox cb = (CheckBox) v.findViewById(2131296497);
			// The position is tagged on the box because a recycled view is reused for other rows;
			// each call rewrites the tag.
			cb.setTag(R.id.listitem_id, position);
			final DbExport pT4 = (DbExport) data;
			// Type 1 offers two formats, .xml then .html; any other type offers five, in the order
			// .mcb, .xml, .mmf, .rk, .html. Only the row whose position matches the current
			// extension is ticked. For example, type 0 with .mmf ticks position 2, and every other
			// box is cleared so no state is left from a recycled view.
			if(pT4.exportType == 1) {
				if(position == 0 && pT4.fileExtension.equals(".xml")) cb.setChecked(true);
				else if(position == 1 && pT4.fileExtension.equals(".html")) cb.setChecked(true);
				else cb.setChecked(false);
			} else  {
				if(position == 0 && pT4.fileExtension.equals(".mcb")) cb.setChecked(true);
				else if(position == 1 && pT4.fileExtension.equals(".xml")) cb.setChecked(true);
				else if(position == 2 && pT4.fileExtension.equals(".mmf")) cb.setChecked(true);
				else if(position == 3 && pT4.fileExtension.equals(".rk")) cb.setChecked(true);
				else if(position == 4 && pT4.fileExtension.equals(".html")) cb.setChecked(true);
				else cb.setChecked(false);
			}
			cb.setOnClickListener(new ActionClickListener(2, this));
			return v;

		case 1: // Recipe2Speech  

			final Recipe2Speech r2s = (Recipe2Speech) data;
			// A recycled view is refilled, not inflated; both branches below set tint, background
			// and text color, so no style leaks between rows.
			if(convertView == null) {
				LayoutInflater inflater = r2s.getLayoutInflater();
				convertView = (View) inflater.inflate(R.layout.tts_list_item, parent, false);
			}
			final MyTextView mytw = (MyTextView) convertView.findViewById(R.id.listitem_text1);
			mytw.setText(r2s.items[position]);
			final ImageView mIconView = (ImageView) convertView.findViewById(R.id.listitem_icon1);
			final TypedValue outValue = new TypedValue();
			// Rows at or after stepIndex get theme colors on a transparent background, and earlier
			// rows get a summary-colored icon, the theme background and white text. With stepIndex
			// 2, rows 0 and 1 take the second style.
			if(position >= r2s.stepIndex) {
				r2s.getTheme().resolveAttribute(R.attr.backgroundColor, outValue, true);
				mIconView.setColorFilter(outValue.data, PorterDuff.Mode.SRC_IN);
				convertView.setBackgroundColor(Color.TRANSPARENT);
				r2s.getTheme().resolveAttribute(R.attr.textcolor, outValue, true);
				mytw.setTextColor(outValue.data);
			} else {
				mIconView.setColorFilter(AppUtils.getSummaryColor(r2s), PorterDuff.Mode.SRC_IN);
				r2s.getTheme().resolveAttribute(R.attr.backgroundColor, outValue, true);
				convertView.setBackgroundColor(outValue.data);
				mytw.setTextColor(getContext().getColor(R.color.white));
			}
			return convertView;

		case 2: // CategoryListFragment

			v = super.getView(position, convertView, parent);
			final CategoryListFragment pT2 = (CategoryListFragment) data;
			final SparseBooleanArray checked = pT2.listView.getCheckedItemPositions();
			// Checked state is read one position ahead, so row n is framed when position n+1 is
			// checked; the null array a ListView returns without a choice mode frames no row.
			if(checked != null && checked.get(position+1) == true) {		
				v.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.drawable.listcell_borders));
			} else {
				v.setBackgroundResource(android.R.color.transparent);	
			}
			final ImageView iv = (ImageView) v.findViewById(R.id.listitem_icon);
			int accentColor = AppUtils.getAccentColor(pT2.getActivity());
			iv.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
			int count = 0;
			// An empty map leaves 0; otherwise the count is looked up by the category name at this
			// position.
			if(pT2.recipeCounts.size() > 0) {
				count = (Integer) pT2.recipeCounts.get(pT2.categoryNames.get(position));
			}
			final TextView nb = (TextView) v.findViewById(R.id.listitem_count);
			// count both picks the plural form and fills in the number, so 1 and 5 get different
			// wordings.
			nb.setText(pT2.getResources().getQuantityString(R.plurals.category_recipe_count, count, count));
			return v;

		case 3: // ItemListFragment

			// convertView is ignored, so every call inflates a new row.
			final ItemListFragment pT = (ItemListFragment)data;
			// The fragment caches its inflater after the first row.
			LayoutInflater i = pT.getLayoutInflater();
			final View item = i.inflate(R.layout.twolinelistitem_icon, parent, false);
			final MyTextView title = (MyTextView) item.findViewById(2131296802);
			// The url is the title's text and the tag of the title, the row and the date line, so
			// any of the three carries it.
			final String url = pT.items[position].url;
			title.setText(url);
			title.setTag(url);
			item.setTag(url);
			title.setOnClickListener(new ImageAddClickListener(this, position, 2));
			final MyTextView dateTime = (MyTextView) item.findViewById(R.id.listitem_text2);
			java.text.DateFormat dateFormat = DateFormat.getDateTimeInstance(
					DateFormat.MEDIUM, DateFormat.MEDIUM);
			final long timeStamp = pT.items[position].timestamp;
			String dateTimeString = dateFormat.format(new Date(timeStamp));
			final String path = pT.items[position].path;
			// A path follows the formatted date and time after " - ", as in "<date time> -
			// /x/img"; a null or empty path leaves the date alone.
			if (path != null && !path.equals("")) {
				dateTimeString = dateTimeString + " - " + path;
			}
			dateTime.setText(dateTimeString);
			dateTime.setTag(url);
			final ImageView iv3 = (ImageView) item.findViewById(2131297034);
			int accentColor3 = AppUtils.getAccentColor(pT.getActivity());
			iv3.getBackground().setColorFilter(accentColor3, PorterDuff.Mode.SRC_IN);
			return item;

		// Any case number not matched above lands here and treats data as a TagListFragment, with
		// the same one-ahead highlight and counting as case 2 but from tagRecipeCounts and
		// tagNames.
		default: // TagListFragment

			v = super.getView(position, convertView, parent);
			final TagListFragment pT3 = (TagListFragment) data;
			final SparseBooleanArray checked3 = pT3.listView.getCheckedItemPositions();
			if(checked3 != null && checked3.get(position+1) == true) {		
				v.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.drawable.listcell_borders));
			} else {
				v.setBackgroundResource(android.R.color.transparent);	
			}
			final ImageView iv3b = (ImageView) v.findViewById(R.id.listitem_icon);
			int accentColor3b = AppUtils.getAccentColor(pT3.getActivity());
			iv3b.getBackground().setColorFilter(accentColor3b, PorterDuff.Mode.SRC_IN);
			int count3 = 0;
			if(pT3.tagRecipeCounts.size() > 0) {
				count3 = (Integer) pT3.tagRecipeCounts.get(pT3.tagNames.get(position));
			}
			final TextView nb3 = (TextView) v.findViewById(R.id.listitem_count);
			nb3.setText(pT3.getResources().getQuantityString(R.plurals.category_recipe_count, count3, count3));
			return v;
		}
	}

	public ItemListAdapter(final DbExport f, final DbExport a, final CharSequence[] items) {
		super(a, R.layout.twolinelistitem_checkbox, R.id.listitem_text1, items);
		_case = 0;
		data = f;
	}

		
	/**
	 * This super constructor takes no text view id, which case 1 never needs because getView
	 * inflates and fills those rows itself.
	 */
	public ItemListAdapter(final Recipe2Speech r2s, final Recipe2Speech a, final String[] stepsTitle) {
		super(a, R.layout.tts_list_item, stepsTitle);
		_case = 1;
		data = r2s;
	}

	/**
	 * false for case 1 makes the list ask isEnabled per row, and isEnabled answers true for each
	 * case 1 row.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		switch(_case) {
		case 1:
			return false;
		default:
			return super.areAllItemsEnabled();
		}
	}

	@Override
	public boolean isEnabled(int position) {
		switch(_case) {
		case 1:
			return true;
		default:
			return super.isEnabled(position);
		}
	}

	/**
	 * getView's case 3 inflates twolinelistitem_icon itself without calling super.getView.
	 */
	public ItemListAdapter(final ItemListFragment frag, final androidx.fragment.app.FragmentActivity a, final CacheRecord[] cacheRecords) {
		super(a, R.layout.twolinelistitem_icon, cacheRecords);
		_case = 3;
		this.data = frag;
	}


}
