package mx.com.dradatro.bancadigital.configuration.changenip.view;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

import net.grandcentrix.thirtyinch.TiView;

public interface ChangeNipConfirmView extends TiView {

    /**
     * The confirmation screen reads the new NIP and its repetition separately.
     */
    @CallOnMainThread
    String getNewNip();

    String getNipConfirmation();

    @CallOnMainThread
    String getConfirmNip();

    @CallOnMainThread
    void showMessage(String message);

    /** Asks the user to authenticate before the new NIP is sent. */
    @CallOnMainThread
    void showAuthenticateDialog();

    /**
     * Possible errors for the client input data
     */
    enum INPUT_ERROR {
        NIP_ERROR_NONE,
        NIP_ERROR_EMPTY,
        NIP_ERROR_INVALID,
        NIP_SUCCESS
    }

    /**
     * Show error at inputs when user not enter a value or the value isn't correct
     *
     * @param error the input error to show
     */
    @CallOnMainThread
    void showNipError(INPUT_ERROR error);

    /**
     * Empties both NIP inputs, e.g. after a mismatch.
     */
    void clearNipFields();

    /**
     * Show loader progress
     */
    void showLoading();

    /**
     * Hide loader
     */
    void hideLoading();

    void showNipSuccess();

}
