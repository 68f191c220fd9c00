/*
 * Dialog click listener that deliberately ignores every button press it receives.
 */
package fr.lornerix.activity;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
