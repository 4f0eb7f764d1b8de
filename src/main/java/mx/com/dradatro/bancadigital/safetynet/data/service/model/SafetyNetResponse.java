package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import ObmeVia.json.SerializationFlags;

import android.util.Base64;

import java.util.Arrays;

public class SafetyNetResponse {

    @SerializationFlags
    private String nonce;

    @SerializationFlags
    private long timestampMs;

    @SerializationFlags
    private String apkPackageName;

    @SerializationFlags
    private String[] apkCertificateDigestSha256;

    @SerializationFlags
    private String apkDigestSha256;

    @SerializationFlags
    private boolean ctsProfileMatch;

    @SerializationFlags
    private boolean basicIntegrity;


    private SafetyNetResponse() {

    }

    public boolean a() {

        return basicIntegrity;

    }

    public boolean b() {

        return ctsProfileMatch;

    }

    @Override
    public String toString() {

        return "SafetyNetResponse{"
            + "nonce='"
            + nonce
            + '\''
            + ", timestampMs="
            + timestampMs
            + ", apkPackageName='"
            + apkPackageName
            + '\''
            + ", apkCertificateDigestSha256="
            + Arrays.toString( apkCertificateDigestSha256 )
            + ", apkDigestSha256='"
            + new String( Base64.decode( apkDigestSha256, Base64.DEFAULT ) )
            + '\''
            + ", ctsProfileMatch="
            + ctsProfileMatch
            + ", basicIntegrity="
            + basicIntegrity
            + '}';

    }
}
