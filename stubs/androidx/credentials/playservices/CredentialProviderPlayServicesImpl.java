// Stands in for androidx credentials' Play-services provider (Google sign-in is not available here); only the callback the app's merged class calls.
package androidx.credentials.playservices;

import kotlin.jvm.functions.Function1;

public final class CredentialProviderPlayServicesImpl {
    /** The provider's success listener: hands the service's result on to the waiting callback. */
    @SuppressWarnings("unchecked")
    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(Object callback, Object result) {
        if (callback instanceof Function1) {
            ((Function1<Object, Object>) callback).invoke(result);
        }
    }
}
