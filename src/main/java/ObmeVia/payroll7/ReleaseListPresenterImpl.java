/*
 * Drives a payroll release list screen. loadReleases fetches the releases for the account in the
 * "CUENTA" argument and collects the receipts of a successful response into selectedReceipts,
 * which the view receives when the stream completes. Separately, setReceipts supplies the receipts
 * to act on, and a successful authentication turns them into one release request whose result is
 * handled by releaseCallback. Requests carry the session token code and app name. setReceipts must
 * precede a SUCCESS authentication, since receipts is set nowhere else.
 */
package ObmeVia.payroll7;

import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.payroll5.PayrollReleaseInteractor;
import ObmeVia.payroll5.PayrollReleaseInteractorImpl;
import ObmeVia.payroll5.PayrollReleaseListInteractor;
import ObmeVia.payroll5.PayrollReleaseListInteractorImpl;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.payrollview.ReleaseListView;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease;
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollReleaseList;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

import rx.Subscriber;

public class ReleaseListPresenterImpl implements ReleaseListPresenter {

    //********************************************************************************************//
    // Declaration of Variables																	  //
    //********************************************************************************************//


    private final ReleaseListView view;
    private final Context context;
    private final PayrollReleaseListInteractor listService;
    /**
     * Passed to showReleases alongside the receipts; loadReleases empties it before each request.
     */
    private final ArrayList<Drawable> icons;
    /**
     * Receipts to display, filled by listCallback's onNext and handed to showReleases when the
     * stream completes.
     */
    private final ArrayList<PayrollReceiptAbstract> selectedReceipts;
    private final Bundle arguments;
    private final SessionDataRepository tokenProvider;
    private final UserAgentProvider appInfo;
    private final PayrollReleaseInteractor releaseService;
    private ResponsePayrollReleaseList listResponse;
    /**
     * Receipts to release, set only by setReceipts; onAuthenticated iterates over them to build
     * the keys.
     */
    private ArrayList<PayrollReceiptAbstract> receipts;
    private ResponsePayrollRelease releaseResponse;
    //********************************************************************************************//
    // Constructors																				  //
    //********************************************************************************************//

    public ReleaseListPresenterImpl(Context context, ReleaseListView view, Bundle arguments) {
        this.view = view;
        this.context = context;
        this.arguments = arguments;
        this.listService = new PayrollReleaseListInteractorImpl();
        this.tokenProvider = new SessionDataRepositoryImpl();
        icons = new ArrayList<>();
        selectedReceipts = new ArrayList<>();
        this.appInfo = new DefaultUserAgentProvider();

        this.releaseService = new PayrollReleaseInteractorImpl();

    }

    private Subscriber<ResponsePayrollReleaseList> listCallback() {
        return new Subscriber<ResponsePayrollReleaseList>() {

            @Override
            public void onError(Throwable e) {
                // The loader is hidden and a generic message is shown.
                e.getMessage();
                // Failure hides the loader and shows a generic retry message; neither the list nor
                // the empty state is shown.
                view.hideLoading();
                view.showMessage("Lo estamos solucionando. Intenta m\u00e1s tarde.", "");
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
                if (view == null) {
                    return;
                }
                // The collection is empty whenever onNext added nothing: a title other than "0", a
                // null receipt list, or a list with no items. In each of these cases the empty
                // state is shown instead of the list.
                if (!selectedReceipts.isEmpty()) {
                    view.showReleases(selectedReceipts, icons);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onNext(ResponsePayrollReleaseList response) {
                listResponse = response;
                if (view == null) {
                    return;
                }
                // Only a title of "0" counts as success; any other title adds nothing, which
                // onCompleted later shows as the empty state.
                if (!listResponse.getTitle().equals("0")) {
                    return;
                }
                if (listResponse.getReceipts() == null) {
                    return;
                }
                // Every receipt in the response is added in response order, whether or not its
                // receipt number is empty.
                for (PayrollReceiptAbstract receipt : listResponse.getReceipts()) {
                    if(!TextUtils.isEmpty(receipt.getReceiptNumber())) {
                        receipt.getReceiptNumber();
                    }
                    selectedReceipts.add(receipt);
                }
            }
        };
    }

    //********************************************************************************************//
    // Methods of ReleaseListPresenter 																  //
    //********************************************************************************************//


    @Override
    public void onDestroy() {

    }

    @Override
    public void onAuthenticated(AuthenticateDialogFragment.Status status, AuthResult authResult) {
        // All statuses dismiss the dialog; only SUCCESS submits a release request.
        switch (status) {
            case SUCCESS:
                view.getAuthDialog().dismissFromParent();
                view.showLoading();
                PayrollReceiptAbstract auxReceipt;
                ArrayList<String> llaves = new ArrayList<>();
                // Keys are gathered from all receipts in order. Approved receipts add every
                // attachment and others add their concept, so one approved receipt with three
                // attachments plus one unapproved receipt gives four keys.
                for (int i = 0; i < receipts.size(); i++) {
                    auxReceipt = receipts.get(i);
                    if(auxReceipt.isApproved()){
                        llaves.addAll(auxReceipt.getAttachments());
                    }else{
                        llaves.add(auxReceipt.getConcept());
                    }
                }
                // A missing "CUENTA" argument leaves the account null here; the token comes from
                // the authentication result.
                TokenAccountRequest request = new TokenAccountRequest()
                        .setNumeroCuenta(arguments.getString("CUENTA", null))
                        .setToken(authResult.getToken())
                        .setLlave(llaves);
                request.setTokenCode(tokenProvider.getTokenCode());
                request.setAplicacion(appInfo.getAppName());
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
    public void setReceipts(ArrayList<PayrollReceiptAbstract> receipts) {
        this.receipts = receipts;
    }

    @Override
    public void loadReleases() {
        view.showLoading();
        // The account comes from the Bundle given to the constructor and is null when "CUENTA" is
        // absent.
        String numeroCuenta = arguments.getString("CUENTA",null);
        AccountRequest request = new AccountRequest().setNumeroCuenta(numeroCuenta);
        request.setAplicacion(appInfo.getAppName());
        request.setTokenCode(tokenProvider.getTokenCode());
        // Both lists are emptied before the request, so the new response replaces the previous
        // list and icons instead of extending them.
        selectedReceipts.clear();
        icons.clear();
        listService.loadPayrollReleaseList(listCallback(), request);
    }

    //********************************************************************************************//
    // Custom Methods 															
    //********************************************************************************************//
    public Subscriber<ResponsePayrollRelease> releaseCallback() {
        return new Subscriber<ResponsePayrollRelease>() {

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMessage("Lo estamos solucionando. Intenta m\u00e1s tarde.", "");
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
                if (releaseResponse != null) {
                    // Success is a title equal to the string "0"; the whole response then goes to
                    // the view. Otherwise the response's status and date are shown as a message.
                    if (releaseResponse.getTitle().equals("0")) {
                        view.onReleaseSuccess(releaseResponse);
                    } else {
                        view.showMessage(releaseResponse.getStatus(), releaseResponse.getDate());
                    }
                }
            }

            @Override
            public void onNext(ResponsePayrollRelease response) {
                // Only stored here; onCompleted decides what the view shows.
                releaseResponse = response;
            }
        };
    }

}
