/*
 * Submits a transfer from a digital signature, an email address and coordinates, and returns the
 * result as an Observable.
 */
package ObmeVia.transfer6;

import ObmeVia.creditrequest.CreditApplicationResult;

import rx.Observable;

public interface TransferSubmitter {
    Observable<CreditApplicationResult> submitTransfer(String digitalSignature, String email, String latitude, String longitude);
}
