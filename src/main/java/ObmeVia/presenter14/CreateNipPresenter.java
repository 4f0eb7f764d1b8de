/*
 * Presenter that reads a newly entered nip from the view and checks it against the NipValidator
 * rules. It reports an empty, invalid or accepted nip back to the view and keeps the last read nip
 * in a field.
 */
package ObmeVia.presenter14;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.token.presentation.view.CreateNipView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * The presenter for entering new nip.
 */
public class CreateNipPresenter extends TiPresenter<CreateNipView> {

    private final RxTiPresenterSubscriptionHandler helper = new RxTiPresenterSubscriptionHandler(this);

    private String nip;

    /**
     * Validates the entered nip and shows the result on the view.
     */
    public boolean validate() {

        // With no attached view, validation fails at once and leaves the stored nip unchanged.
        if (getView() == null) {
            return false;
        }

        nip = getView().getNip();

        if (nip == null || nip.isEmpty()) {
            getView().showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }
        // Only a non-empty nip reaches the rules. A failure shows the rules together with
        // NIP_ERROR_INVALID, a pass shows NIP_SUCCESS, and the rule result is returned as is.
        final boolean isValid = NipValidator.NipRules.isValid(nip);
        if (!isValid) {
            getView().showNipRules();
            getView().showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_INVALID);
        } else {
            getView().showInputError(CreateNipView.INPUT_ERROR.NIP_SUCCESS);
        }
        return isValid;
    }


    @Override
    protected void onAttachView(CreateNipView view) {
        super.onAttachView(view);
    }


}
