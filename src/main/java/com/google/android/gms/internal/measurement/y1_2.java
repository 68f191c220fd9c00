package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a value stored in the preferences (the sync account type): AES with a key made from the
 * package name and the device's ANDROID_ID. The same value gives the same text on one device, so
 * stored values can be compared with a freshly encrypted one.
 */
public final class y1_2 {
    private y1_2() {
    }

    public static String i(Context context, String value) throws GeneralSecurityException {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] seed = (context.getPackageName() + deviceId).getBytes(StandardCharsets.UTF_8);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
