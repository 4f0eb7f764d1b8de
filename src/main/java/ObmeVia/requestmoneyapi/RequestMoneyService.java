package ObmeVia.requestmoneyapi;

import mx.com.dradatro.bancadigital.recievecontacts.data.model.PhoneErrorsModel;
import mx.com.dradatro.bancadigital.recievecontacts.data.model.RequestMoneyContactsReq;

import rx.Observable;

/**
 * Asks one or more contacts, by phone, for money.
 */
public interface RequestMoneyService {

    /** Sends the request; the reply carries the operation code, description and folio. */
    Observable<PhoneErrorsModel> sendRequest(RequestMoneyContactsReq request);
}
