package mx.com.dradatro.bancadigital.configuration.changenip.view;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

import net.grandcentrix.thirtyinch.TiView;

public interface ChangeNipView extends TiView {

    /**
     * Returns the NIP as text so the presenter can validate it.
     */
    @CallOnMainThread
    String getNip();

    /**
     * Possible errors for the client input data
     */
    enum INPUT_ERROR {
        NIP_ERROR_NONE,
        NIP_ERROR_EMPTY,
        NIP_ERROR_INVALID
    }

    /**
     * Show error at inputs when user not enter a value or the value isn't correct
     *
     * @param error the input error to show
     */
    @CallOnMainThread
    void showNipError(INPUT_ERROR error);

    /**
     * Hide loader
     */
    void hideLoading();


}
