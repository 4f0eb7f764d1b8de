// Stand-in for the liveness SDK's session result, written from its callers: the face scan and the
// audit trail images of one session, each Base64 text.
package com.jalvolia.sdk;

public final class JalvoLiaSessionResult {

    private final String faceScanBase64;
    private final String[] auditTrailCompressedBase64;
    private final String[] lowQualityAuditTrailCompressedBase64;

    public JalvoLiaSessionResult(String faceScanBase64, String[] auditTrailCompressedBase64,
            String[] lowQualityAuditTrailCompressedBase64) {
        this.faceScanBase64 = faceScanBase64 != null ? faceScanBase64 : "";
        this.auditTrailCompressedBase64 = auditTrailCompressedBase64 != null ? auditTrailCompressedBase64 : new String[0];
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrailCompressedBase64 != null
                ? lowQualityAuditTrailCompressedBase64 : new String[0];
    }

    /** The audit trail images; the first is the picture of the face. */
    public String[] a() {
        return auditTrailCompressedBase64;
    }

    /** The face scan. */
    public String b() {
        return faceScanBase64;
    }

    /** The low quality audit trail images. */
    public String[] c() {
        return lowQualityAuditTrailCompressedBase64;
    }

    public String[] getAuditTrailCompressedBase64() {
        return a();
    }

    public String getFaceScanBase64() {
        return b();
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        return c();
    }
}
