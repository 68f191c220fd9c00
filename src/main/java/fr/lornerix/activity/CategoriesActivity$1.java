/*
 * Moves the dragged category from index from to index to, shifting the entries between them one
 * step toward from, then saves the order and refreshes the list. Example: [A,B,C,D] with drop(0,2)
 * gives [B,C,A,D].
 */
package fr.lornerix.activity;

import android.widget.BaseAdapter;

import dragdrop.DropListener;

final class CategoriesActivity$1 implements DropListener{
	final CategoriesActivity activity;
	
	CategoriesActivity$1(CategoriesActivity categoriesactivity) {
		activity=categoriesactivity;
	}
	
	@Override
	public final void drop(int from, int to){
		int direction=1;
		
		if (from<to){
			direction=1;
		}
		else {
			direction=-1;
		}
		
		String sourceCategory=activity.categoryNames[from];
		
		for (int i=from;i!=to;i+=direction){
			activity.categoryNames[i]=activity.categoryNames[i+direction];
		}
		
		activity.categoryNames[to]=sourceCategory;
		activity.saveCategoryOrder();
		((BaseAdapter)activity.categoriesList.getAdapter()).notifyDataSetChanged();
	}
};
