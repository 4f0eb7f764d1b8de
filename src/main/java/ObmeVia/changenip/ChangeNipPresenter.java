/*
 * Checks the NIP typed on the entry screen. validateNip reads it from the attached view and keeps
 * the last value read. Null or empty input gets the empty error. Input that fails NipValidator's
 * rules gets the invalid error after loading is hidden.
 */
package ObmeVia.changenip;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for entering the new NIP
 */
public class ChangeNipPresenter extends TiPresenter<ChangeNipView> {
    private final RxTiPresenterSubscriptionHandler useCase;
    private String nip;

    public ChangeNipPresenter() {
        this.useCase = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * Validates the entered NIP
     *
     * @return boolean, True when NIP is valid
     */
    public boolean validateNip() {
        nip = getView().getNip();
        if (nip == null || nip.isEmpty()) {
            getView().showNipError(ChangeNipView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }
        // Reached only for non-empty input, so an empty value never goes through the rules check.
        if (!NipValidator.NipRules.isValid(nip)) {
            getView().hideLoading();
            getView().showNipError(ChangeNipView.INPUT_ERROR.NIP_ERROR_INVALID);
            return false;
        }
        return true;
    }

    @Override
    protected void onAttachView(ChangeNipView view) {
        super.onAttachView(view);
    }
}
