/*
 * Starts a countdown timer in the device's clock app when clicked. Without the SET_ALARM
 * permission it only requests it, using request code 2, so the user must click again after
 * granting it. With the permission it sends ACTION_SET_TIMER carrying the message and the parsed
 * length. It launches only if some activity can handle that intent.
 */
package app.views;

import static android.Manifest.permission.SET_ALARM;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ralranor.importer.AppUtils;

public final class SetTimerClickListener implements View.OnClickListener
{
	public final String lengthText, message;
	public final Activity activity;

	public SetTimerClickListener (final String lengthText, final String message, final Activity activity)
	{
		this.lengthText = lengthText;
		this.message = message;
		this.activity = activity;
	}

	@Override public void onClick (final View v)
	{
		ContextCompat.checkSelfPermission(activity, SET_ALARM);
		if (ContextCompat.checkSelfPermission(activity, SET_ALARM) != PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(activity, new String[]{SET_ALARM}, 2);
		}
		else
		{
			Intent intentAlarm = new Intent(AlarmClock.ACTION_SET_TIMER);
			intentAlarm.putExtra(AlarmClock.EXTRA_MESSAGE, message);
			// EXTRA_LENGTH takes whole seconds as an int; the cast truncates the parsed value.
			intentAlarm.putExtra(AlarmClock.EXTRA_LENGTH, (int) AppUtils.parseValue(3, lengthText));
			if (activity.getPackageManager().queryIntentActivities(intentAlarm, 0).size() > 0)
				activity.startActivity(intentAlarm);
		}
	}
}
