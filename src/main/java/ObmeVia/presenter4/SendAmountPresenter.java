/*
 * Prepares the amount step of a transfer. Each attach runs initAmount: bank code "127" shows
 * "00.00" at once, while any other bank sends a commission request built from the view's transfer
 * details. The commission subscriber stores the last response, saves any returned token to the
 * session store, then shows either the commission or the response description. submitAmount
 * separately asks the commission service for an account list for the amount and passes its cards
 * to the view.
 */
package ObmeVia.presenter4;

import ObmeVia.sendmoney4.CommissionInteractor;
import ObmeVia.sendmoney4.CommissionService;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.DestinationsRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.AmountView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SendAmountPresenter extends TiPresenter<AmountView> {
    public final String tag = SendAmountPresenter.class.getCanonicalName();
    Context context;
    private final CommissionService commissionService;
    /**
     * Supplies the token sent with each commission request and receives the refreshed token from
     * each response.
     */
    private final SessionDataRepositoryImpl tokenStore;
    private ResponseGetCommission commission;
    private AmountView view;
    private final RxTiPresenterSubscriptionHandler binder;
    private final DefaultUserAgentProvider appIdProvider;
    private final CardGateway dataSource;

    @Override
    protected void onAttachView(AmountView view) {
        super.onAttachView(view);
        // Runs on every attach, so each reattach can send another commission request.
        initAmount();
    }

    public SendAmountPresenter(Context context, AmountView view) {
        this.tokenStore = new SessionDataRepositoryImpl();
        this.context = context;
        // This local store, not the tokenStore field, is the one given to CommissionInteractor.
        SessionDataRepositoryImpl tokenStore = new SessionDataRepositoryImpl();
        this.binder = new RxTiPresenterSubscriptionHandler(this);
        this.dataSource = new CardService(context);
        this.commissionService = new CommissionInteractor(tokenStore);
        this.appIdProvider = new DefaultUserAgentProvider();

        this.view = view;
    }

    private void initAmount(){
        if (view.getBanksCatalog().getBankCode().equals("127")) {
            view.showAccountInfo("00.00", false);
        } else {
            sendCommissionRequest(view.getTransferDetails());
        }
    }

    private void sendCommissionRequest(DestinationsRequest destinationsRequest) {
        // A null details object sends no request and leaves the display view unchanged.
        if (destinationsRequest == null) {
            return;
        }
        view.setDisplayView(AmountView.DisplayView.LOADING_VIEW);

        // Only the first destination is used, so the list must hold at least one entry.
        String strDestinationAccount = destinationsRequest.getDestinations().get(0);
        String strOriginAccount = destinationsRequest.getSourceAccount();

        // Both account numbers are encrypted with AesBase64Cipher before they are placed in the
        // request.
        DestinationAccountRequest destinationAccount = new DestinationAccountRequest()
                .withDestinationAccount(AesBase64Cipher.encryptClean(strDestinationAccount))
                .withOriginAccount(AesBase64Cipher.encryptClean(strOriginAccount));
        destinationAccount.setAplicacion(this.appIdProvider.getUserAgent());
        destinationAccount.setTokenCode(this.tokenStore.getToken());
        this.commissionService.fetchCommission(
                createCommissionObserver(),
                destinationAccount);
    }

    private rx.Subscriber<ResponseGetCommission> createCommissionObserver() {
        return new rx.Subscriber<ResponseGetCommission>() {

            @Override
            public void onError(Throwable e) {
                view.setDisplayView(AmountView.DisplayView.FORM_VIEW);
                view.showMessage("");
            }

            @Override
            public void onCompleted() {
                view.setDisplayView(AmountView.DisplayView.FORM_VIEW);
                // A completion without any emitted item does nothing beyond restoring the form.
                if (commission != null) {
                    // Any token in the response replaces the stored one before the code is
                    // checked, so failed operations also refresh it.
                    if (commission.getTokenCode() != null) {
                        tokenStore.saveToken(commission.getTokenCode());
                    }

                    // Code 0 shows the commission with the getBancoDesconectado value; other codes
                    // show the response description as a message.
                    if (commission.getCodigoOperacion() == 0) {
                        String commValue = " " + commission.getComision();

                        view.showAccountInfo(commission.getComision(), commission.getBancoDesconectado());
                    } else {
                        view.showMessage(commission.getDescripcion());
                    }
                }
            }

            @Override
            public void onNext(ResponseGetCommission item) {
                commission = item;
            }
        };
    }

    public void submitAmount(double amount) {
        view.setDisplayView(AmountView.DisplayView.LOADING_VIEW);
        commissionService.loadAccountsAbove(new rx.Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e) {
                // Errors only restore the form; no message is shown.
                SendAmountPresenter.this.getView().setDisplayView(AmountView.DisplayView.FORM_VIEW);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AccountListResponse item) {
                // The view is updated from onNext, so each emitted list restores the form and
                // shows its cards; onCompleted does nothing.
                view.setDisplayView(AmountView.DisplayView.FORM_VIEW);

                item.getCards();

                    view.showAccounts(item.getCards());
            }
        }, amount);
    }

}
