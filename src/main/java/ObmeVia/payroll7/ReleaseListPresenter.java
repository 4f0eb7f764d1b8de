/*
 * Contract for a presenter that loads an account's payroll release list, holds receipts chosen by
 * the caller, and submits them when the authentication dialog reports its result.
 */
package ObmeVia.payroll7;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

import ObmeVia.AuthTokenContracts.AuthResult;

public interface ReleaseListPresenter {
    void onDestroy();
    void onAuthenticated(AuthenticateDialogFragment.Status status, AuthResult authResult);
    void setReceipts(ArrayList<PayrollReceiptAbstract> receipts);
    void loadReleases();
}
