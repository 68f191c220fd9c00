package credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.CredentialProviderFrameworkImpl;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

/**
 * The platform Credential Manager provider (API 34+), handing on to AndroidX's framework
 * implementation (a Kotlin-internal class, so Kotlin callers reach it through this one).
 */
public final class FrameworkCredentialProvider implements CredentialProvider {
    private final CredentialProviderFrameworkImpl impl;

    public FrameworkCredentialProvider(Context context) {
        impl = new CredentialProviderFrameworkImpl(context);
    }

    @Override
    public boolean isAvailableOnDevice() {
        return impl.isAvailableOnDevice();
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
                                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        impl.onGetCredential(context, request, cancellationSignal, executor, callback);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
                                   CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        impl.onCreateCredential(context, request, cancellationSignal, executor, callback);
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor,
                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
        impl.onClearCredential(request, cancellationSignal, executor, callback);
    }
}
