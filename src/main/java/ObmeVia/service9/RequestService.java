package ObmeVia.service9;

import ObmeVia.releasemodel.AuthRequestData;
import ObmeVia.releasemodel.CreditApplicationResult;

import rx.c;

/**
 * One call returning an rx stream of the credit application result.
 */
public interface RequestService {
    c<CreditApplicationResult> execute(AuthRequestData request);
}
