// Stand-in for the Play licensing library's response validator (obfuscated name n5.g): passes the licensing service's answer to the policy and to the app's callback.
package n5;

import app.ralranor.support.ActionDispatcher;
import app.ralranor.support.ServerManagedPolicy;

public final class g {
    public final ServerManagedPolicy a;
    public final ActionDispatcher b;
    public final int c;
    public final String d;
    public final String e;

    public g(Object policy, ActionDispatcher callback, int nonce, String packageName, String versionCode) {
        a = (ServerManagedPolicy) policy;
        b = callback;
        c = nonce;
        d = packageName;
        e = versionCode;
    }

    /** A refusal (NOT_LICENSED) or an unreachable service (RETRY): recorded, then reported as denied. */
    public void deny(int response) {
        a.processServerResponse(response);
        b.onLicenseDenied(response);
    }
}
