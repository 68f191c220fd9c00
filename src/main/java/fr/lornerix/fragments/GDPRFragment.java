package fr.lornerix.fragments;

import J0.t_2;

import graph.FacebookGraphRequests;

import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.CookBookSyncManager;

import app.adapter.ObjectDispatcher;

public class GDPRFragment
  extends t_2
{
  public GDPRFragment() {}
  
  @Override
  public final void h0(String key)
  {
    AppUtils.logEvent(j(), "Current fragment: GDPRFragment");
    // Preferences must be loaded before the lookups below, which attach a listener to each setting
    // by its key.
    j0(2132082701, key);
    
    g0("setting_personalized_ads").e = new FacebookGraphRequests();
    g0("setting_analytics").e = new CookBookSyncManager(18, this);
    g0("setting_crashreports").e = new ObjectDispatcher(16, this);
  }
}
