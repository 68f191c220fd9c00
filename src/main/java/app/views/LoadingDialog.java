/*
 * ProgressDialog subclass that adds nothing beyond the context constructor.
 */
package app.views;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog extends ProgressDialog
{
	public LoadingDialog(final Context context)
	{
		super(context);
	}
}
