/*
 * Handles the two buttons of the consent dialog; the action code given at construction picks the
 * branch, with 0 for accept and any other value for decline. Accept stores consent through
 * AppUtils.saveConsent. When the object from j() implements OnFragmentInteractionListener, accept
 * also opens MainActivity, finishes that object and then calls h0 on the dialog. Decline writes
 * false to the personalized ads, analytics and crash report settings, passes a SettingsActivity
 * intent carrying open_gdpr to f0, calls h0 and then finishes the object from j().
 */
package app.recipe.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.ralranor.importer.AppUtils;

import fr.lornerix.activity.CookBookLicenseActivity;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.activity.SettingsActivity;

public final class ConsentClickListener implements View.OnClickListener {
    public final int action;
    public final GdprConsentDialogFragment fragment;

    public ConsentClickListener(GdprConsentDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                GdprConsentDialogFragment dialogFragment = this.fragment;
                AppUtils.saveConsent(dialogFragment.j());

                if (dialogFragment.j() instanceof OnFragmentInteractionListener) {
                    CookBookLicenseActivity cookBookLicenseActivity = (CookBookLicenseActivity) (OnFragmentInteractionListener) dialogFragment.j();
                    Intent mainIntent = new Intent(cookBookLicenseActivity, MainActivity.class);
                    // FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already at the top of the
                    // task instead of stacking a second one.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    cookBookLicenseActivity.startActivity(mainIntent);
                    cookBookLicenseActivity.finish();
                }

                dialogFragment.h0(false, false);
                break;
            default:
                GdprConsentDialogFragment f = this.fragment;

                // commit writes synchronously, so the three opt-outs are stored before the
                // settings intent is built and the dialog is closed.
                SharedPreferences.Editor editor = J0.y_2.a(f.j()).edit();
                editor.putBoolean("setting_personalized_ads", false);
                editor.putBoolean("setting_analytics", false);
                editor.putBoolean("setting_crashreports", false);
                editor.commit();

                Bundle bundle = new Bundle();
                bundle.putBoolean("open_gdpr", true);

                Intent i = new Intent(f.j(), SettingsActivity.class);
                i.putExtras(bundle);
                f.f0(i);

                f.h0(false, false);
                // Close the parent activity when the decline button is pressed
                f.j().finish();
                break;
        }
    }
}
