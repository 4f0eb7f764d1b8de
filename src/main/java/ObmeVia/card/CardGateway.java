package ObmeVia.card;

import ObmeVia.AuthTokenContracts.AuthResult;

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt;

import rx.Observable;

/**
 * Sends money from one of the user's accounts to a phone destination (SendPhonePresenter's
 * sendOperation path).
 */
public interface CardGateway {

    /**
     * Submits the send: amount as typed, the chosen destination and its bank, the movement
     * description, the clear amount, the origin account (codeOperation), the operation date, the
     * token the user authorized, whether it is saved as a shortcut, whether the destination is
     * saved as frequent, and the SPEI flag of the screen. The receipt carries the operation code,
     * description, folio and tracking key.
     */
    Observable<SendPhoneReceipt> submitOperation(String amount, ClsItemsDestination destination, CatalogoBancos bank,
                                                 String description, Double clearAmount, String codeOperation,
                                                 String date, AuthResult authResult, boolean isShortCut,
                                                 boolean frequent, String isSpei);
}
