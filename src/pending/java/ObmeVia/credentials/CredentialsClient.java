/*
 * A GmsClient that binds to the credentials service through the descriptor and start action it
 * returns. The constructor copies the given options, or DEFAULT_OPTIONS when none are given, and
 * sets a freshly generated random token. Once bound, the binder is wrapped as a
 * CredentialsServiceProxy3 unless an in-process implementation is found. The options are then sent
 * to the service as the request bundle.
 */
package ObmeVia.credentials;

import ObmeVia.auth.AuthConfig;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CredentialsClient extends GmsClient {


    private final AuthConfig.CredentialsOptions clientSettings;

    public CredentialsClient(Context context, Looper looper, ClientSettings clientSettings, AuthConfig.CredentialsOptions options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The values 68 and the looper go straight to GmsClient, which uses them for its
        // connection handling.
        super(context, looper, 68, clientSettings, connectedListener, connectionFailedListener);
        if (options == null) {
            options = AuthConfig.CredentialsOptions.DEFAULT_OPTIONS;
        }
        // Building a copy keeps the caller's options unchanged, so two clients made from the same
        // options still carry different tokens.
        AuthConfig.CredentialsOptions.CredentialsOptionsBuilder builder = new AuthConfig.CredentialsOptions.CredentialsOptionsBuilder(options);
        // Each client gets a randomly generated token
        builder.setToken(RandomTokenGenerator.generateToken());
        this.clientSettings = new AuthConfig.CredentialsOptions(builder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // Returns null for a null binder. Otherwise the local implementation is reused when the
        // binder lives in this process and already matches the descriptor, and a new proxy is
        // built when it does not.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        return localInterface instanceof CredentialsServiceProxy3 ? (CredentialsServiceProxy3) localInterface : new CredentialsServiceProxy3(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        // GmsClient checks the installed service against this minimum version before connecting.
        return 12800000;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The bundle is rebuilt from the stored options on every call, and it includes the token
        // set in the constructor.
        return this.clientSettings.toBundle();
    }
}
