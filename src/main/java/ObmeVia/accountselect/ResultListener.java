/*
 * Callback contract for reporting either an error code or a received account result with a success
 * flag.
 */
package ObmeVia.accountselect;

import ObmeVia.accounts.Account2;

public interface ResultListener {
    void onErrorCode(int code);
    void onDataReceived(Account2 response, boolean success);

}
