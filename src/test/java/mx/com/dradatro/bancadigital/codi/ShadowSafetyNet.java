package mx.com.dradatro.bancadigital.codi;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' device attestation, where Play services can't run: an unmodified device, as Google's
 * attestation reports it (a JWS whose payload carries the nonce, the app and ctsProfileMatch, basicIntegrity).
 */
@Implements(SafetyNetClient.class)
public class ShadowSafetyNet {

    @Implementation
    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        Base64.Encoder b64 = Base64.getEncoder();
        String payload = "{\"nonce\":\"" + b64.encodeToString(nonce) + "\",\"timestampMs\":" + System.currentTimeMillis()
            + ",\"apkPackageName\":\"mx.com.dradatro.bazdigitalmovil\",\"apkDigestSha256\":\"" + b64.encodeToString(new byte[32])
            + "\",\"ctsProfileMatch\":true,\"basicIntegrity\":true}";
        String jws = "e30." + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        return Tasks.forResult(new SafetyNetApi.AttestationResponse() {
            @Override
            public String getJwsResult() {
                return jws;
            }
        });
    }
}
