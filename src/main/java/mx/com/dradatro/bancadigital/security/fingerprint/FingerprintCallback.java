package mx.com.dradatro.bancadigital.security.fingerprint;

/**
 * Optional. When set, it replaces the dialog's own handling on dismiss, success and error reset.
 */
public interface FingerprintCallback {
    void onDialogDismissed();
    void onFingerprintRetry();
    void onPasswordFallback();
}
