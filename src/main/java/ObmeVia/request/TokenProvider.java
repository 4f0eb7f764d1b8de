package ObmeVia.request;

import mx.com.dradatro.bancadigital.profile.data.model.OperationBuilder;
import mx.com.dradatro.bancadigital.profile.data.model.OperationRecord;
import mx.com.dradatro.bancadigital.profile.data.model.OperationResponse;

import rx.Observable;

/**
 * The client's accounts and their visibility: the list (option "L") and the change of which
 * accounts are shown (option "MO").
 */
public interface TokenProvider {

    Observable<OperationResponse> requestAccounts(OperationBuilder request);

    Observable<OperationRecord> updateAccounts(OperationBuilder request);
}
