package app.ralranor.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import fr.lornerix.R;
import fr.lornerix.billing.Base64DecoderException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class LicenseChecker {

    // Placeholder salt for the preference cipher key.
    public static final byte[] SALT = new byte[19];
    public final String marketName;
    public final LicensedActivity activity;
    public final ServerManagedPolicy policy;
    public CheckingDialogFragment checkingDialog;
    /**
     * Static, so a granted result carries over to new checkers, and checkLicense reads it together
     * with checkComplete to skip a repeat check.
     */
    public static boolean allowAccess = true;
    public static boolean checkComplete;
    public n5.f_2 validator;
    public Handler handler;

    public LicenseChecker(LicensedActivity activity, String marketName){
        this.activity = activity;
        this.marketName = marketName;
        // Binds to the looper of the constructing thread, so every posted result runs on that
        // thread.
        handler = new Handler();
        byte[] SALT = LicenseChecker.SALT;
        String deviceId = activity.getPackageName();
        n5.a_2 obfuscator=new n5.a_2();
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC");
            char[] password = (deviceId + "android_id").toCharArray();
            // A 256-bit key from 1024 iterations over the package name plus a fixed suffix, so
            // cached preferences decrypt only under the same package name and salt.
            byte[] generatedKey = keyFactory.generateSecret(new PBEKeySpec(password, SALT, 1024, 256)).getEncoded();
            SecretKeySpec key = new SecretKeySpec(generatedKey, "AES");
            obfuscator.a=Cipher.getInstance("AES/CBC/PKCS5Padding");
            obfuscator.a.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(n5.a_2.c));
            obfuscator.b = Cipher.getInstance("AES/CBC/PKCS5Padding");
            obfuscator.b.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(n5.a_2.c));
        } catch (GeneralSecurityException e) {
            // Without both ciphers the stored policy cannot be read, so construction fails
            // outright.
            throw new RuntimeException("Invalid environment", e);
        }
        // Restore the cached policy state from the obfuscated preferences.
        ServerManagedPolicy serverPolicy = new ServerManagedPolicy();
        serverPolicy.lastResponseTime = 0L;
        SharedPreferences preferences = activity.getSharedPreferences(
                "com.android.vending.licensing.ServerManagedPolicy", Context.MODE_PRIVATE);
        m4.e_2 store = new m4.e_2(preferences, obfuscator);
        serverPolicy.preferences = store;
        // Values are stored as strings; a missing key falls back to the given default string,
        // while a stored value that does not parse throws NumberFormatException out of the
        // constructor.
        serverPolicy.lastResponse = Integer.parseInt(store.n("lastResponse", Integer.toString(291)));
        serverPolicy.validityTimestamp = Long.parseLong(store.n("validityTimestamp", "0"));
        serverPolicy.retryUntil = Long.parseLong(store.n("retryUntil", "0"));
        serverPolicy.maxRetries = Long.parseLong(store.n("maxRetries", "0"));
        serverPolicy.retryCount = Long.parseLong(store.n("retryCount", "0"));
        policy = serverPolicy;
    }

    public final void checkLicense(){
        if (checkComplete && allowAccess) {
            postResult(0,null);
            return;
        }
        // Cleared before the dialog goes up so that a second call made while this check is pending
        // does not short-circuit on a stale result.
        checkComplete = false;
        checkingDialog = new CheckingDialogFragment();
        checkingDialog.setCancelable(false);
        FragmentManager m=activity.getSupportFragmentManager();
        y0.a_2 t=new y0.a_2(m);
        t.j(0, checkingDialog, "checkDialog", 1);
        t.g(true,true);
        // A market equal to the telegram_url string skips the service entirely, and
        // LicenseRunnable also grants that market regardless of the policy.
        if (marketName.equals(activity.getString(R.string.telegram_url))) {
            postResult(0, null);
            return;
        }
        ActionDispatcher callback = new ActionDispatcher(0, false);
        callback.target = this;
        validator=new n5.f_2(activity,policy);
        // Holding the validator's lock keeps the allowAccess test and the queuing of the task
        // together as one step against this validator.
        synchronized (validator) {
            // A cached response that still allows access skips the service call.
            if (((ServerManagedPolicy) validator.d).allowAccess()) {
                ((LicenseChecker) callback.target).postResult(0, null);
            } else {
                n5.g task;
                task=new n5.g(validator.d,callback,n5.f_2.j.nextInt(),validator.f,validator.g);
                // With validator.a null, a successful bind leaves the task waiting in queue i, and
                // a failed bind hands it to b.
                if (validator.a == null) {
                    try {
                        Intent intent = new Intent(new String(o5.a_2.a("Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuSUxpY2Vuc2luZ1NlcnZpY2U=")));
                        intent.setPackage("com.android.vending");
                        if (validator.c.bindService(intent,validator,Context.BIND_AUTO_CREATE)) {
                            validator.i.offer(task);
                        }
                        else
						{
							Log.e("LC", "Could not bind to service.");
							validator.b(task);
						}
					}
					catch (SecurityException e) {
						// A refused bind reports setup error 6 through the callback instead of
						// posting a result here.
						callback.reportSetupError(6);
					} catch (Base64DecoderException e) {
						e.printStackTrace();
					}
                }
                else {
                    // Here validator.a is already set, so the task is queued and c is called on
                    // the validator.
                    validator.i.offer(task);
                    validator.c();
                }
            }
        }
    }
    public final void postResult(int result,String error){
        // Always posted rather than run inline, so even the synchronous success paths in
        // checkLicense finish on the handler's thread after the dialog transaction.
        handler.post(new LicenseRunnable(result,0,this, error));
    }
}
