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
}
