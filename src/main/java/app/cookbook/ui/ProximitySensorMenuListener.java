/*
 * Toolbar menu handler for Recipe2Speech that switches proximity-sensor input on and off. Enabling
 * first looks for a proximity sensor and shows an error dialog if there is none. Otherwise it
 * shows an information dialog, registers the activity itself as the listener, sets
 * proximityEnabled and swaps which of the two menu items is visible. Disabling undoes this, and
 * any other item returns false so other handling can run.
 */
package app.cookbook.ui;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MenuItem;

import app.ralranor.importer.AppUtils;
import app.recipe.ui.MessageDialog;

import com.google.android.material.appbar.MaterialToolbar;

import fr.lornerix.R;
import fr.lornerix.Recipe2Speech;


import androidx.appcompat.widget.Toolbar;

public final class ProximitySensorMenuListener implements Toolbar.OnMenuItemClickListener {
    public final Recipe2Speech activity;
    public final MaterialToolbar toolbar;

    public ProximitySensorMenuListener(Recipe2Speech activity, MaterialToolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int currentTheme = Recipe2Speech.DEFAULT_FLAG;
        final int id = menuItem.getItemId();
        final Recipe2Speech activity = this.activity;
        final MaterialToolbar toolbar = this.toolbar;
        if (id == R.id.speech_menu_proximity_enable) {
            Sensor proximitySensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor == null) {
                AppUtils.logDebug(activity, "Recipe2Speech proximity sensor not available");
                MessageDialog mDlg = MessageDialog.newMessage(activity.getString(R.string.no_proximity));
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // was saved, accepting that the transaction may be lost.
                activity.getSupportFragmentManager().beginTransaction().add(mDlg, "errorDialog").commitAllowingStateLoss();
                return true;
            }

            Q4.b_2 builder = new Q4.b_2(activity);
            builder.F(R.string.proximity_enabled_title);
            String message = activity.getResources().getString(R.string.proximity_enabled);
            ((i.d_2) builder.c).f = message;
            builder.D(activity.getResources().getString(R.string.close), new DialogClickListener(3));
            builder.k().show();

            // The activity is passed as the listener, so it must implement SensorEventListener;
            // SENSOR_DELAY_UI asks for a rate suited to interface updates.
            activity.sensorManager.registerListener(activity, proximitySensor, SensorManager.SENSOR_DELAY_UI);
            AppUtils.logDebug(activity, "Recipe2Speech proximity sensor enable");
            String str = String.valueOf(proximitySensor.getMaximumRange());
            AppUtils.logDebug(activity, "Proximity Sensor maximum runge : " + str);
            activity.proximityEnabled = true;
            // Only the opposite action stays offered; invalidateOptionsMenu then asks for the
            // options menu to be rebuilt.
            toolbar.getMenu().findItem(R.id.speech_menu_proximity_disable).setVisible(true);
            toolbar.getMenu().findItem(R.id.speech_menu_proximity_enable).setVisible(false);
            activity.invalidateOptionsMenu();
            return true;
        } else if (id == R.id.speech_menu_proximity_disable) {
            AppUtils.logDebug(activity, "Recipe2Speech proximity sensor disable");
            // Unregistering without naming a sensor removes the activity from every sensor it
            // listens to.
            activity.sensorManager.unregisterListener(activity);
            activity.proximityEnabled = false;
            toolbar.getMenu().findItem(R.id.speech_menu_proximity_disable).setVisible(false);
            toolbar.getMenu().findItem(R.id.speech_menu_proximity_enable).setVisible(true);
            activity.invalidateOptionsMenu();
            return true;
        }
        return false;
    }
}
