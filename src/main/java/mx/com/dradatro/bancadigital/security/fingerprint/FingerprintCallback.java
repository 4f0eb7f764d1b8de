package mx.com.dradatro.bancadigital.security.fingerprint;

/**
 * Optional. When set, it replaces the dialog's own handling on dismiss, success and error reset.
 * The dialog calls the first three methods; each hands on by default to the names the screens
 * override (closed, authenticated, dismiss requested), so a screen overrides whichever name it
 * uses and still gets the event.
 */
public interface FingerprintCallback {
    /** The dialog was closed. */
    default void onDialogDismissed() {
        onCancel();
    }

    /** The fingerprint was accepted and the success animation finished. */
    default void onFingerprintRetry() {
        onAuthenticated();
    }

    /** The sensor failed and the dialog falls back; the screen should close it. */
    default void onPasswordFallback() {
        onDismissRequested();
    }

    default void onCancel() {
        onDismissed();
    }

    default void onDismissed() {
    }

    default void onAuthenticated() {
        onSuccess();
    }

    default void onSuccess() {
    }

    default void onDismissRequested() {
        onCancelled();
    }

    default void onCancelled() {
        onFailure();
    }

    default void onFailure() {
    }
}
