/*
 * Shows a clear button through ImageMigrator whenever the watched view gains focus. On focus loss
 * it hides the button only when the input field is empty, so typed text keeps its clear button
 * after the user leaves the field.
 */
package app.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import images.ImageMigrator;

public final class ClearFocusListener implements View.OnFocusChangeListener
{
	public final TextView textView;
	public final ImageView imageView;
	public final Activity activity;
	public final TextView inputView;

	public ClearFocusListener (final TextView textView, final ImageView imageView, final Activity activity,
			TextView inputView)
	{
		this.textView = textView;
		this.imageView = imageView;
		this.activity = activity;
		this.inputView = inputView;
	}

	@Override public void onFocusChange (View v, boolean hasFocus)
	{
		if (hasFocus)
			ImageMigrator.showClearButton(textView, imageView, activity);
		else
		{
			String text = inputView.getText().toString();
			if (text == null || text.length() == 0) ImageMigrator.hideClearButton(textView, imageView, activity);
		}
	}
}
