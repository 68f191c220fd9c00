// Stands in for AppLovin SDK ImageViewUtils (no service here); only the members the app calls.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
}
