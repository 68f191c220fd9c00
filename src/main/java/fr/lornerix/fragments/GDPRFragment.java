/*
 * Builds a preference screen from an XML resource and attaches a change listener to each of its
 * three consent toggles, for personalized ads, analytics and crash reports, so each listener sees
 * the new value when the user flips a toggle.
 */
package fr.lornerix.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import graph.FacebookGraphRequests;

import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.CookBookSyncManager;

import app.adapter.ObjectDispatcher;

public class GDPRFragment
  extends PreferenceFragmentCompat
{
  public GDPRFragment() {}
  
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String key)
  {
    AppUtils.logEvent(getActivity(), "Current fragment: GDPRFragment");
    setPreferencesFromResource(2132082701, key);
    
    // findPreference returns null when a key is absent from the resource, so these three keys must
    // match the XML exactly.
    findPreference("setting_personalized_ads").setOnPreferenceChangeListener(new FacebookGraphRequests());
    findPreference("setting_analytics").setOnPreferenceChangeListener(new CookBookSyncManager(18, this));
    findPreference("setting_crashreports").setOnPreferenceChangeListener(new ObjectDispatcher(16, this));
  }
}
