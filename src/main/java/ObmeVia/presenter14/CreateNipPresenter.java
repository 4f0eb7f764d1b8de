package ObmeVia.presenter14;

import ObmeVia.lifecycle.SubscriptionManager;

import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.token.presentation.view.CreateNipView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * The presenter for entering new nip.
 */
public class CreateNipPresenter extends TiPresenter<CreateNipView> {

    private final SubscriptionManager helper = new SubscriptionManager(this);

    private String nip;

    /**
     * Validates the entered nip and shows the result on the view.
     */
    public boolean validate() {

        if (u() == null) {
            return false;
        }

        nip = u().getNip();

        if (nip == null || nip.isEmpty()) {
            u().showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }
        final boolean isValid = NipValidator.NipRules.isValid(nip);
        if (!isValid) {
            // The rules are shown alongside the invalid error so the user sees what is required.
            u().showNipRules();
            u().showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_INVALID);
        } else {
            u().showInputError(CreateNipView.INPUT_ERROR.NIP_SUCCESS);
        }
        return isValid;
    }


    @Override
    protected void z(CreateNipView view) {
        super.z(view);
    }


}
