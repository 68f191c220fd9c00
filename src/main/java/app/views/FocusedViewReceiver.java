/*
 * Lets an activity learn which view FocusPaddingListener has just seen gain focus.
 */
package app.views;

import android.view.View;

public interface FocusedViewReceiver
{
	void setFocusedView (View v);
}
