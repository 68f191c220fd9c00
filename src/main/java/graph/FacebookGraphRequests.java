package graph;

import androidx.preference.Preference;

import com.facebook.FacebookSdk;

/**
 * Listener of the "personalized ads" privacy setting: the Facebook SDK may collect the advertiser
 * id only while the setting is on (as at start-up, MyCookBookApplication).
 */
public final class FacebookGraphRequests implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FacebookSdk.setAdvertiserIDCollectionEnabled(Boolean.TRUE.equals(newValue));
        return true;
    }
}
