// Stands in for Google Play services common API internal class DataHolder (no service here); only the members the app calls.
package com.google.android.gms.common.data;

public class DataHolder {
}
