/*
 * Sets the pager's page margins whenever window insets are applied. The row margin always comes
 * from one fixed dimension, while the column margin is picked by the insets' round flag, so round
 * and square screens get different horizontal spacing.
 */
package fr.lornerix.wear;

import android.content.res.Resources;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.WindowInsets;

import fr.lornerix.R;

/**
 * Listens for a change to the round/square flag and updates the pager's margins accordingly.
 */
class PageMarginListener implements View.OnApplyWindowInsetsListener {

	final CookDetailedActivity activity;
	final Resources resources;
	final GridViewPager pager;

	PageMarginListener(CookDetailedActivity activity, Resources res, GridViewPager pager) {
		this.activity = activity;
		this.resources = res;
		this.pager = pager;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		final boolean round = insets.isRound();
		int rowMargin = resources.getDimensionPixelOffset(
			R.dimen.page_row_margin);
		// A round screen reads page_column_margin_round; any other screen reads
		// page_column_margin.
		int colMargin = resources.getDimensionPixelOffset(round ?
			R.dimen.page_column_margin_round : R.dimen.page_column_margin);
		pager.setPageMargins(rowMargin, colMargin);
		// The insets are passed back unchanged, so this listener consumes none of them.
		return insets;
	}
}
