/*
 * Drives the cash-provision screen. Each public request method builds a request, passes sensitive
 * values through AesBase64Cipher.encryptClean, stamps it with the session token code and the user
 * agent, and hands it to MovementsInteractor2 with a Subscriber from a matching factory. Each
 * factory-built Subscriber stores its response in a presenter field in onNext and acts on it in
 * onCompleted. Requests call view.hideLoading() first and callbacks call view.showLoading() when
 * they end, unless the quiet mode is chosen. Non-null token codes (or the accounts reference) from
 * responses are saved as the session token, and closeSession ends on the login screen.
 */
package mx.com.dradatro.bancadigital.movements.presenter;

import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.legacy.CashProvisionView;
import ObmeVia.model6.BaseRequest;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsDataInteractor;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor2;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountMovementsRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AmountRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class CashProvisionPresenter extends TiPresenter<CashProvisionView> {

    /**
     * Built with a null first argument and its own SessionDataRepositoryImpl, which is a separate
     * instance from the one held in sessionRepository. Every fetch in this class goes through this
     * object.
     */
    private final MovementsDataInteractor interactor;
    final CardRepository cardRepository;
    private final DefaultUserAgentProvider userAgentProvider;
    /**
     * Supplies the token code stamped on each request, and receives the token codes that responses
     * return.
     */
    private final SessionDataRepositoryImpl sessionRepository;
    /**
     * Each response field below is written by its Subscriber's onNext and read in the same
     * Subscriber's onCompleted. The field is not cleared when a new request starts. The null
     * checks cover a stream that completes before any response has ever been stored.
     */
    private CashProvisionExecuteTDCTAZResponse executeResponse;
    private AccountsData accountsData;
    /**
     * Replaced with a new list at the start of each accounts onCompleted, so a repeated load never
     * appends to the previous list.
     */
    private ArrayList<AccountProduct> accountList = new ArrayList<>();
    final CashProvisionView view;
    /**
     * Must be a FragmentActivity. The error-dialog path of the execute callback casts it to get
     * the fragment manager and to finish the screen, and any other Context would throw
     * ClassCastException there.
     */
    final Context context;
    private CashProvisionTAZResponse tazResponse;
    private CashProvisionCommissionM055TDCTAZResponse commissionResponse;
    private CashProvisionMBH1M053TAZResponse mbhResponse;
    private CashProvisionMBH1M053TDCTAZResponse mbhTdcResponse;


    public CashProvisionPresenter(Context context, CashProvisionView view) {
        this.context = context;
        this.view = view;
        this.cardRepository = new CardRepositoryImpl();
        this.interactor = new MovementsInteractor2(null, new SessionDataRepositoryImpl());
        this.sessionRepository = new SessionDataRepositoryImpl();
        this.userAgentProvider = new DefaultUserAgentProvider();
    }

    /**
     * Callback for the final transfer. The outcome is decided only in onCompleted, after onNext
     * has stored the response.
     */
    private Subscriber<CashProvisionExecuteTDCTAZResponse> createExecuteCallback() {
        return new Subscriber<CashProvisionExecuteTDCTAZResponse>() {
            @Override
            public void onError(Throwable e) {
                view.showLoading();
                view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
            }

            @Override
            public void onCompleted() {
                view.showLoading();
                if (null != executeResponse) {
                    // Operation code 0 passes the response to showExecution. Any other code opens
                    // a dialog showing the server's description and folio instead of the generic
                    // text.
                    if (executeResponse.getCodigoOperacion() == 0) {
                        view.showExecution(executeResponse);
                    } else {
                        Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", executeResponse.getDescripcion(), executeResponse.getFolio(), false, "", true, "CANCELAR",
                                new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((FragmentActivity) context).finish();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onNext(CashProvisionExecuteTDCTAZResponse response) {
                executeResponse = response;
            }
        };
    }

    /**
     * Calls view.hideLoading() as soon as the Subscriber is built. loadAccounts builds it while
     * evaluating its arguments, so this call runs before the fetch starts.
     */
    private Subscriber<AccountsData> createAccountsCallback(boolean cards) {
        view.hideLoading();
        return new Subscriber<AccountsData>() {
            @Override
            public void onError(Throwable e) {
                view.showLoading();
                view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
            }

            @Override
            public void onCompleted() {
                List<AccountProduct> initial = new ArrayList();
                accountList = new ArrayList();
                view.showLoading();
                // When the response is null or total is not 0, nothing reaches the view beyond the
                // showLoading call above.
                if (null != accountsData) {
                    // The accounts response carries its new token in reference rather than in a
                    // token-code field.
                    if (null != accountsData.getReference()) {
                        sessionRepository.saveToken(accountsData.getReference());
                    }
                    if (accountsData.getTotal() == 0) {
                        List<AccountProduct> list = accountsData.getOwnAccounts();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getDoubleBalance() > 0.0d) {
                                initial.add(list.get(i));
                            }
                        }
                        // Other accounts are appended after the own accounts. For example, 2 own
                        // and 1 other account give 3 entries, with the own accounts first.
                        list.addAll(accountsData.getOtherAccounts());
                        accountList.addAll(list);
                        // The view receives the full list together with the interactor's current
                        // selection.
                        view.showAccounts(accountList, interactor.getSelectedAccounts());
                    }
                }
            }

            @Override
            public void onNext(AccountsData response) {
                accountsData = response;
            }
        };
    }

    /**
     * Callback for requestTazProvision. Every outcome other than a stored response with code 0
     * ends with the generic message and view.goBack().
     */
    private Subscriber<CashProvisionTAZResponse> createTazCallback() {
        return new Subscriber<CashProvisionTAZResponse>() {
            @Override
            public void onError(Throwable e) {
                // ServiceError and any other Throwable end the same way: the loading call, the
                // generic message, then goBack.
                if (e instanceof ServiceError) {
                    view.showLoading();
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                    return;
                }
                view.showLoading();
                view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                view.goBack();
            }

            @Override
            public void onCompleted() {
                view.showLoading();
                if (null != tazResponse) {
                    // The token is saved before the operation code is checked, so a rejected
                    // response still refreshes the session token.
                    if (tazResponse.getTokenCode() != null) {
                        sessionRepository.saveToken(tazResponse.getTokenCode());
                    }
                    if (tazResponse.getCodigoOperacion() == 0) {
                        view.showCashProvision(tazResponse);
                        return;
                    }
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                }
            }

            @Override
            public void onNext(CashProvisionTAZResponse response) {
                tazResponse = response;
            }
        };
    }

    /**
     * Same flow as the TAZ callback, for the M055 commission response, ending in showCommission on
     * code 0.
     */
    private Subscriber<CashProvisionCommissionM055TDCTAZResponse> createCommissionCallback() {
        return new Subscriber<CashProvisionCommissionM055TDCTAZResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof ServiceError) {
                    view.showLoading();
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                    return;
                }
                view.showLoading();
                view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                view.goBack();
            }

            @Override
            public void onCompleted() {
                view.showLoading();
                if (null != commissionResponse) {
                    if (commissionResponse.getTokenCode() != null) {
                        sessionRepository.saveToken(commissionResponse.getTokenCode());
                    }
                    if (commissionResponse.getCodigoOperacion() == 0) {
                        view.showCommission(commissionResponse);
                        return;
                    }
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                }
            }

            @Override
            public void onNext(CashProvisionCommissionM055TDCTAZResponse response) {
                commissionResponse = response;
            }
        };
    }


    /**
     * showLoading chooses between two modes. When true, failures show the generic message and go
     * back. When false, errors and nonzero codes are dropped without any view call, and only a
     * response with code 0 reaches the view. As a boxed Boolean, a null argument throws
     * NullPointerException at the first test.
     */
    private Subscriber<CashProvisionMBH1M053TAZResponse> createMbh1m053Callback(Boolean showLoading) {
        return new Subscriber<CashProvisionMBH1M053TAZResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof ServiceError) {
                    if (showLoading) {
                        view.showLoading();
                        view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                        view.goBack();
                        return;
                    }
                    // Quiet mode: the ServiceError is swallowed with no view call at all.
                    return;
                }
                if (showLoading) {
                    view.showLoading();
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                }
            }

            @Override
            public void onCompleted() {
                if (showLoading) {
                    view.showLoading();
                }
                if (null != mbhResponse) {
                    if (mbhResponse.getTokenCode() != null) {
                        // A refreshed token replaces the stored session token, as in the taz and
                        // commission callbacks.
                        sessionRepository.saveToken(mbhResponse.getTokenCode());
                    }
                    // Code 0 reaches showCashProvisionTaz in either mode. A nonzero code is
                    // reported only when showLoading is true.
                    if (mbhResponse.getCodigoOperacion() == 0) {
                        view.showCashProvisionTaz(mbhResponse);
                    } else if (showLoading) {
                        view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                        view.goBack();
                    }
                }
            }

            @Override
            public void onNext(CashProvisionMBH1M053TAZResponse response) {
                mbhResponse = response;
            }
        };
    }

    /**
     * TDC variant of the callback above, with the same two modes, ending in showCashProvisionTdc.
     */
    private Subscriber<CashProvisionMBH1M053TDCTAZResponse> createMbh1m053TdcCallback(Boolean showLoading) {
        return new Subscriber<CashProvisionMBH1M053TDCTAZResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof ServiceError) {
                    if (showLoading) {
                        view.showLoading();
                        view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                        view.goBack();
                        return;
                    }
                    return;
                }
                if (showLoading) {
                    view.showLoading();
                    view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                    view.goBack();
                }
            }

            @Override
            public void onCompleted() {
                if (showLoading) {
                    view.showLoading();
                }
                if (null != mbhTdcResponse) {
                    if (mbhTdcResponse.getTokenCode() != null) {
                        // A refreshed token replaces the stored session token.
                        sessionRepository.saveToken(mbhTdcResponse.getTokenCode());
                    }
                    if (mbhTdcResponse.getCodigoOperacion() == 0) {
                        view.showCashProvisionTdc(mbhTdcResponse);
                    } else if (showLoading) {
                        view.showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.");
                        view.goBack();
                    }
                }
            }

            @Override
            public void onNext(CashProvisionMBH1M053TDCTAZResponse response) {
                mbhTdcResponse = response;
            }
        };
    }

    /**
     * Sends the final transfer. The fourth argument fills the card-number field and the fifth the
     * contract-number field, so swapping them puts each value in the wrong field.
     */
    public void submitCashProvision(AuthResult result, String s6ObligatoriosCodigo, String s7ObligatoriosCodigo, String N9TIPOPROD, String cardTDC, String amount) {
        view.hideLoading();
        // The AuthResult token, account, card number, contract number and amount pass through
        // encryptClean, while the product type goes as given. Latitude and longitude are read from
        // the shared ILocationObject at call time and are sent unencrypted.
        TransferRequest request = new TransferRequest()
                .setToken(AesBase64Cipher.encryptClean(result.getToken()))
                .setCuenta(AesBase64Cipher.encryptClean(s6ObligatoriosCodigo))
                .setTipoProducto(s7ObligatoriosCodigo)
                .setNumTarjeta(AesBase64Cipher.encryptClean(N9TIPOPROD))
                .setNumContrato(AesBase64Cipher.encryptClean(cardTDC))
                .setMonto(AesBase64Cipher.encryptClean(amount))
                .setLatitud(ILocationObject.INSTANCE.getLatitude())
                .setLongitud(ILocationObject.INSTANCE.getLongitude());
        request.setTokenCode(this.sessionRepository.getTokenCode());
        request.setAplicacion(this.userAgentProvider.getUserAgent());
        this.interactor.fetchCashProvisionExecute(createExecuteCallback(), request);
    }
    /**
     * Evaluating createAccountsCallback(isCards) calls view.hideLoading() before fetchSendAccounts
     * starts. The request carries only the user agent and token code, while isCards, a fixed false
     * and filter go to the interactor unchanged.
     */
    public void loadAccounts(boolean isCards, AccountProduct filter) {
        interactor.fetchSendAccounts(createAccountsCallback(isCards),
                new BaseRequest<BaseRequest<BaseRequest>>().withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionRepository.getTokenCode()), isCards, false, filter);
    }

    /**
     * The amount goes as given, without encryptClean, unlike the amount in submitCashProvision.
     */
    public void requestTazProvision(Double amount) {
        view.hideLoading();
        AmountRequest request = new AmountRequest()
                .setAmount(amount);
        request.setAplicacion(this.userAgentProvider.getUserAgent());
        request.setTokenCode(this.sessionRepository.getTokenCode());
        this.interactor.fetchCashProvision(createTazCallback(), request);
    }
    /**
     * The first argument fills numBin, and it and the card pass through encryptClean. The
     * operation amount goes as a plain double.
     */
    public void requestCommissionM055(String s4ObligatorioCodigo, String card, double amount) {
        view.hideLoading();
        CardOperationRequest request = new CardOperationRequest()
                .setNumBin(AesBase64Cipher.encryptClean(s4ObligatorioCodigo))
                .setNumTarjeta(AesBase64Cipher.encryptClean(card))
                .setMontoOperacion(amount);
        request.setAplicacion(this.userAgentProvider.getUserAgent());
        request.setTokenCode(this.sessionRepository.getTokenCode());
        this.interactor.fetchCashProvisionCommission(createCommissionCallback(), request);
    }
    /**
     * hideLoading runs only when showLoading is true, matching the callback, which calls
     * showLoading only in that mode. A quiet request therefore makes no loading call at either
     * end.
     */
    public void requestMbh1m053(String account, Boolean showLoading) {
        if (showLoading) {
            view.hideLoading();
        }
        FreeFieldRequest request = new FreeFieldRequest()
                .setCuenta(AesBase64Cipher.encryptClean(account));
        request.setAplicacion(this.userAgentProvider.getUserAgent());
        request.setTokenCode(this.sessionRepository.getTokenCode());
        this.interactor.fetchCashProvisionMbh(createMbh1m053Callback(showLoading), request);
    }

    /**
     * Uses the same pairing of modes as requestMbh1m053. The account, bin and card each pass
     * through encryptClean into the request.
     */
    public void requestMbh1m053Tdc(String account, Boolean showLoading, String bin, String card) {
        if (showLoading) {
            view.hideLoading();
        }
        AccountMovementsRequest request = new AccountMovementsRequest()
                .setAccount(AesBase64Cipher.encryptClean(account))
                .setBinNumber(AesBase64Cipher.encryptClean(bin))
                .setCardNumber(AesBase64Cipher.encryptClean(card));
        request.setAplicacion(this.userAgentProvider.getUserAgent());
        request.setTokenCode(this.sessionRepository.getTokenCode());
        this.interactor.fetchCashProvisionMbhTdc(createMbh1m053TdcCallback(showLoading), request);
    }

    /**
     * Only navigates back through view.goBack(). No loading call is made here.
     */
    public void dismissLoading() {
        view.goBack();
    }

    /**
     * The close-session button: the session is closed on the server and, whatever its answer, the
     * login screen replaces every screen of the task (as the settings logout does).
     */
    public void closeSession() {
        // onCompleted is empty, so the login screen opens on a response or on an error. A stream
        // that completes with no item opens nothing.
        new ObmeVia.profile.ProfileFetcher(new ObmeVia.session.SessionDataRepositoryImpl()).execute(new Subscriber<mx.com.dradatro.bancadigital.profile.data.model.OperationInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                openLogin();
            }

            @Override
            public void onNext(mx.com.dradatro.bancadigital.profile.data.model.OperationInfo operationInfo) {
                openLogin();
            }
        });
    }

    private void openLogin() {
        // Resets the shared ILocationObject, whose coordinates submitCashProvision reads, before
        // the login screen opens.
        mx.com.dradatro.bancadigital.location.ILocationObject.INSTANCE.reset();
        android.content.Intent intent = new android.content.Intent(context, mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK. With
        // both set, the task's existing activities are removed and LoginActivity becomes its root.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("HIDE_DIALOG_FINGER", true);
        context.startActivity(intent);
    }
}
