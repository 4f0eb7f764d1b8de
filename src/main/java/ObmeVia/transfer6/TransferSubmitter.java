package ObmeVia.transfer6;

import ObmeVia.authrequest.CreditApplicationResult;

import rx.c;

public interface TransferSubmitter {
    /**
     * The coordinates travel as strings and are passed through unchanged, without parsing or range
     * checks.
     */
    c<CreditApplicationResult> submitTransfer(String digitalSignature, String email, String latitude, String longitude);
}
