package ObmeVia.changenip;

import ObmeVia.c80.SubscriptionManager;

import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for entering the new NIP
 */
public class ChangeNipPresenter extends TiPresenter<ChangeNipView> {
    private final SubscriptionManager useCase;
    private String nip;

    public ChangeNipPresenter() {
        this.useCase = new SubscriptionManager(this);
    }

    /**
     * Validates the entered NIP
     *
     * @return boolean, True when NIP is valid
     */
    public boolean validateNip() {
        nip = u().getNip();
        // An empty or null NIP is reported as empty before the format rules are checked.
        if (nip == null || nip.isEmpty()) {
            u().showNipError(ChangeNipView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }
        // Loading is hidden only on a rule failure, not on an empty NIP.
        if (!NipValidator.NipRules.p(nip)) {
            u().hideLoading();
            u().showNipError(ChangeNipView.INPUT_ERROR.NIP_ERROR_INVALID);
            return false;
        }
        return true;
    }

    @Override
    protected void z(ChangeNipView view) {
        super.z(view);
    }
}
