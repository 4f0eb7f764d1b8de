package ObmeVia.gateway;

import ObmeVia.accounts6.AccountsPayload;
import ObmeVia.model6.BaseRequest;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

import rx.Observable;

/**
 * The transfer-destination lists of the send screens (AccountListRepository): the server's
 * filtered destinations with the user's stored accounts of the given product codes as origins.
 */
public interface TransferAccountsGateway {

    /** Destinations of a send to account (filtracuentas); longFormat is the caller's list form. */
    Observable<OperationAccountsResponse> loadOperation(BaseRequest request, String[] productCodes, boolean longFormat);

    /** Destinations of a send to phone (filtrarcuentas of the phone send). */
    Observable<AccountsPayload> loadAccountOperation(BaseRequest request, String[] productCodes, boolean longFormat);
}
