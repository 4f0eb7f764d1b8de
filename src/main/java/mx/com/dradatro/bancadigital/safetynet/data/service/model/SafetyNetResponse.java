/*
 * Gson model of the decoded SafetyNet attestation payload: nonce, timestamp, APK package name and
 * digests, and the two integrity verdicts. None of the fields carries @SerializedName, so each
 * field name must match its JSON key. Only the verdicts are readable from outside: basicIntegrity
 * through a() and ctsProfileMatch through b(). toString feeds the repository's log line.
 */
package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import com.google.gson.annotations.Expose;

import android.util.Base64;

import java.util.Arrays;

public class SafetyNetResponse {

    @Expose
    private String nonce;

    @Expose
    private long timestampMs;

    @Expose
    private String apkPackageName;

    @Expose
    private String[] apkCertificateDigestSha256;

    @Expose
    private String apkDigestSha256;

    @Expose
    private boolean ctsProfileMatch;

    @Expose
    private boolean basicIntegrity;


    /**
     * Private, so instances come only from Gson, which calls this constructor by reflection.
     */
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
            + ( apkDigestSha256 == null ? null : new String( Base64.decode( apkDigestSha256, Base64.DEFAULT ) ) )
            + '\''
            + ", ctsProfileMatch="
            + ctsProfileMatch
            + ", basicIntegrity="
            + basicIntegrity
            + '}';

    }
}
