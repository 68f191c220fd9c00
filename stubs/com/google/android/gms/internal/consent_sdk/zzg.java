// Stands in for Google UMP consent SDK internal class zzg (no service here); only the members the app calls.
package com.google.android.gms.internal.consent_sdk;

public class zzg {
}
