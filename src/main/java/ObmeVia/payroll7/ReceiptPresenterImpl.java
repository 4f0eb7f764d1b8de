/*
 * Drives a payroll receipt screen in two stages: loadReceipt fetches the receipt's details through
 * the detail interactor, and onAuthenticated, once the authentication dialog succeeds, sends a
 * release request through the release interactor. Both requests carry the session token code and
 * the app name. Results return through RxJava Subscribers: onNext stores the response in a field,
 * and onCompleted reads that field to update the view. The Bundle given to loadReceipt is kept and
 * reused by onAuthenticated, so loadReceipt must run first.
 */
package ObmeVia.payroll7;

import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.payroll5.PayrollDetailInteractor;
import ObmeVia.payroll5.PayrollDetailInteractorImpl;
import ObmeVia.payroll5.PayrollReleaseInteractor;
import ObmeVia.payroll5.PayrollReleaseInteractorImpl;
import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.payrollview.PayrollDetailView;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollDetailList;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

import rx.Subscriber;

public class ReceiptPresenterImpl implements ReceiptPresenter {

    //********************************************************************************************//
    // Declaration of Variables																	  //
    //********************************************************************************************//
    private final PayrollDetailView view;
    private final PayrollDetailInteractor receiptService;
    private final PayrollReleaseInteractor releaseService;
    /**
     * Set by detailCallback's onNext and read by its onCompleted; left unchanged when a stream
     * emits nothing.
     */
    private ResponsePayrollDetailList receiptDetail;
    private ResponsePayrollRelease releaseResponse;
    /**
     * Chooses the detail endpoint in loadReceipt (1 versus any other value) and is passed through
     * unchanged to showReceipts.
     */
    private final int mode;
    /**
     * Saved by loadReceipt; onAuthenticated reads the "Receipt" parcelable and the "CUENTA"
     * account from it, so it is null until loadReceipt has run.
     */
    private Bundle arguments;
    private final SessionDataRepository tokenProvider;
    private final UserAgentProvider appInfo;
    //********************************************************************************************//
    // Constructors																				  //
    //********************************************************************************************//

    public ReceiptPresenterImpl(PayrollDetailView view, Context context, int mode) {
        this.view = view;
        this.receiptService = new PayrollDetailInteractorImpl();
        this.releaseService = new PayrollReleaseInteractorImpl();
        this.tokenProvider = new SessionDataRepositoryImpl();
        this.appInfo = new DefaultUserAgentProvider();
        this.mode = mode;


    }

    //********************************************************************************************//
    // Methods of ReceiptPresenter 																  //
    //********************************************************************************************//


    @Override
    public void onDestroy() {

    }

    @Override
    public void onAuthenticated(AuthenticateDialogFragment.Status status, AuthResult authResult) {
        // Every status dismisses the auth dialog; only SUCCESS goes on to request the release.
        switch (status) {
            case SUCCESS:
                view.getAuthDialog().dismissFromParent();
                view.showLoading();
                PayrollReceiptAbstract auxReceipt = arguments.getParcelable("Receipt");
                // Keys for the release: an approved receipt contributes all of its attachments, so
                // two attachments give two keys, while an unapproved one contributes only its
                // concept.
                ArrayList<String> llaves = new ArrayList<>();
                if(auxReceipt.isApproved()){
                    llaves.addAll(auxReceipt.getAttachments());
                }else{
                    llaves.add(auxReceipt.getConcept());
                }
                // The account falls back to an empty string when "CUENTA" is absent; the token
                // comes from the successful authentication result.
                TokenAccountRequest request = new TokenAccountRequest()
                        .setNumeroCuenta(arguments.getString("CUENTA", ""))
                        .setToken(authResult.getToken())
                        .setLlave(llaves);
                request.setTokenCode(tokenProvider.getTokenCode());
                request.setAplicacion(appInfo.getAppName());
                // The outcome arrives later in releaseCallback, which also hides the loader shown
                // above.
                releaseService.loadPayrollRelease(releaseCallback(), request);
                break;
            case FAIL:
                view.getAuthDialog().dismissFromParent();
                break;
            case TRY_AGAIN:
                view.getAuthDialog().dismissFromParent();
                break;
            case EDIT_OP:
                view.getAuthDialog().dismissFromParent();
                break;
            case CANCEL:
                view.getAuthDialog().dismissFromParent();
                break;
        }
    }

    @Override
    public void loadReceipt(Bundle args) {
        view.showLoading();
        // Stored before the request so that onAuthenticated can later rebuild the release keys
        // from the same receipt.
        arguments = args;
        PayrollReceiptAbstract auxReceipt = args.getParcelable("Receipt");
        // Mode 1 calls loadPayrollDetails and any other value calls loadPayrollDetailsByAccount;
        // both send the receipt's concept as the only key, with the same token code and app name.
        if(mode == 1) {
            AccountKeyRequest request = new AccountKeyRequest().setLlave(auxReceipt.getConcept());
            request.setTokenCode(tokenProvider.getTokenCode());
            request.setAplicacion(appInfo.getAppName());
            receiptService.loadPayrollDetails(detailCallback(), request);
        }else {
            AccountKeyRequest request = new AccountKeyRequest().setLlave(auxReceipt.getConcept());
            request.setTokenCode(tokenProvider.getTokenCode());
            request.setAplicacion(appInfo.getAppName());
            receiptService.loadPayrollDetailsByAccount(detailCallback(), request);
        }
    }
    //********************************************************************************************//
    // Custom Methods 															
    //********************************************************************************************//     
    public Subscriber<ResponsePayrollDetailList> detailCallback() {
        return new Subscriber<ResponsePayrollDetailList>() {

            @Override
            public void onError(Throwable e) {
                // Any failure shows a fixed error, hides the loader and lets the view react
                // through onLoadError; under the RxJava contract onCompleted does not follow
                // onError.
                view.showError("Hubo un error al obtener informaci\u00f3n de su recibo");
                view.hideLoading();
                view.onLoadError();
            }

            @Override
            public void onCompleted() {
                // The outcome is decided from the stored response. A title of "0" with receipts
                // shows them. A title of "0" with null receipts shows the generic error. Any other
                // title shows the response's status text. With no response, only the loader is
                // hidden.
                view.hideLoading();
                if (receiptDetail != null) {
                    if (receiptDetail.getTitle().equals("0")) {
                        if (receiptDetail.getReceipts() == null) {
                            view.showError("Hubo un error al obtener informaci\u00f3n de su recibo");
                        } else {
                            view.showReceipts(receiptDetail.getReceipts(), mode);
                        }
                    } else {
                        view.showError(receiptDetail.getStatus());
                    }
                }

            }

            @Override
            public void onNext(ResponsePayrollDetailList response) {
                // Only stored here; the view is updated once the stream completes.
                receiptDetail = response;
            }
        };
    }

    public Subscriber<ResponsePayrollRelease> releaseCallback() {
        return new Subscriber<ResponsePayrollRelease>() {

            @Override
            public void onError(Throwable e) {
                // Failure hides the loader and shows a generic retry message with an empty second
                // argument.
                view.hideLoading();
                view.showMessage("Lo estamos solucionando. Intenta más tarde.", "");
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
                if (releaseResponse != null) {
                    // The title is parsed as an integer, so "0" and "00" both count as success. On
                    // success the whole response goes to the view; otherwise its status and date
                    // are shown as a message.
                    if (Integer.parseInt(releaseResponse.getTitle()) == 0) {
                        view.onReleaseSuccess(releaseResponse);
                    } else {
                        view.showMessage(releaseResponse.getStatus(), releaseResponse.getDate());
                    }
                }
            }

            @Override
            public void onNext(ResponsePayrollRelease response) {
                releaseResponse = response;
            }
        };
    }
}
