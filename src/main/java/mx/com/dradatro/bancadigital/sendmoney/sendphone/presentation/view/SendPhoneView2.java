package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view;

import net.grandcentrix.thirtyinch.TiView;

public interface SendPhoneView2 extends TiView {
    void showTitle(String text);

    void showMessage(String message);

    void showMessageRes(int res);

    /**
     * These defaults throw UnsupportedOperationException, so an implementing view must override
     * every one of them that actually gets called.
     */
    default void showDetails(String avatarText, String message, String title) {
        throw new UnsupportedOperationException();
    }

    default void showEmptyState() {
        throw new UnsupportedOperationException();
    }

    default void hideLoading() {
        throw new UnsupportedOperationException();
    }

    default void showError(String message, String retry) {
        throw new UnsupportedOperationException();

    }

    /**
     * The phone search steps name the same calls differently. Loading (1 shows it, 0 hides it)
     * ends in showMessageRes, a plain message in showTitle; the others must be overridden by the
     * screens whose presenter reaches them.
     */
    default void setLoading(int state) {
        showMessageRes(state);
    }

    default void setLoadingState(int state) {
        showMessageRes(state);
    }

    default void updateLoading(int step) {
        showMessageRes(step);
    }

    default void showInfo(String message) {
        showTitle(message);
    }

    /** The person found for a searched phone: name and both surnames. */
    default void showPhoneDetails(String name, String paternalLastName, String maternalLastName) {
        onContactSelected(name, paternalLastName, maternalLastName);
    }

    default void onContactSelected(String firstName, String middleName, String lastName) {
        throw new UnsupportedOperationException();
    }

    /** No client has the searched phone, so the phone goes on with the default bank. */
    default void showPhoneNotFound() {
        selectDefaultBank();
    }

    default void selectDefaultBank() {
        throw new UnsupportedOperationException();
    }

    default void popBackStackTo(String tag) {
        throw new UnsupportedOperationException();
    }
}
