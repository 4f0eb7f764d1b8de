package mx.com.dradatro.bancadigital.configuration.changenip.view;

import ObmeVia.annotation.ApiMarker;

import net.grandcentrix.thirtyinch.TiView;

public interface ChangeNipConfirmView extends TiView {

    /**
     * The confirmation screen reads the new NIP and its repetition separately.
     */
    @ApiMarker
    String getNewNip();

    String getNipConfirmation();

    @ApiMarker
    String getConfirmNip();

    @ApiMarker
    void showMessage(String message);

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
    @ApiMarker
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
