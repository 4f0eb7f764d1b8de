/*
 * Drives the money-transfer flow for the commission view: listing source accounts, getting a
 * commission for an origin and destination, then sending or validating the transfer. Account
 * numbers, the account id and the amount are encrypted with AesBase64Cipher.encryptClean before
 * they go into requests. The Rx callbacks keep the last onNext value in a field and act on it in
 * onCompleted, and they save any token the response returns as the session token for later calls.
 * Most view calls check getView() for null, because the view can detach while a request is
 * running.
 */
package ObmeVia.sendaccounts;

import ObmeVia.sendmoney4.CommissionInteractor;
import ObmeVia.sendmoney4.CommissionService;
import ObmeVia.transfer.SendMoneyRepositoryImpl;
import ObmeVia.repository.SendMoneyService;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.sendmoney.view.CommissionView;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.utils.ErrorResponse;
import mx.com.dradatro.bancadigital.utils.Result2;
import mx.com.dradatro.bancadigital.utils.ServiceCallback;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import ObmeVia.operation2.ConsultOperationTOResponse;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;

import rx.Subscriber;

public class TransferPresenter extends TiPresenter<CommissionView> {

    /**
     * Left-pads with zeros to 15 characters. For example, "250.00" (6 characters) becomes
     * "000000000250.00". Input that is already 15 characters or longer is returned unchanged.
     */
    public static String padAccountNumber(String account) {
        StringBuilder builder2 = new StringBuilder();
        int length2 = 15 - account.length();
        for (int i = 0; i < length2; i++) {
            builder2.append("0");
        }
        builder2.append(account);
        return builder2.toString();
    }

    /**
     * Set by the commission subscriber's onNext and read in its onCompleted.
     */
    private ResponseGetCommission commissionResponse;

    /**
     * Set by the transfer subscriber's onNext and read in its onCompleted.
     */
    private UnitOrderDetail transferResponse;

    private final SessionDataRepositoryImpl tokenStore;
    private final CommissionService commissionApi;
    private final SendMoneyService transferApi;
    private final DefaultUserAgentProvider apiClient;

    public TransferPresenter() {
        tokenStore = new SessionDataRepositoryImpl();
        commissionApi = new CommissionInteractor(tokenStore);
        transferApi = new SendMoneyRepositoryImpl(tokenStore);
        apiClient = new DefaultUserAgentProvider();
    }

    /**
     * A ServiceError shows its own message, and any other error shows a connectivity notice.
     * Either way progress is hidden only if a view is attached.
     */
    private Subscriber<ResponseGetCommission> createCommissionCallback() {
        return new Subscriber<ResponseGetCommission>() {

            @Override
            public void onError(Throwable th) {
                if (th instanceof ServiceError) {
                    if (getView() != null) {
                        getView().setProgressVisible(false);
                        getView().showNotice(th.getMessage());
                    }
                } else if (getView() != null) {
                    getView().setProgressVisible(false);
                    getView().showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }
            }

            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().setProgressVisible(false);
                }
                if (commissionResponse != null) {

                    // The returned token is saved before the result is shown, so the next request
                    // carries it.
                    if (commissionResponse.getTokenCode() != null) {
                        tokenStore.saveToken(commissionResponse.getTokenCode());
                    }
                    // Operation code 0 shows the commission details, and any other code shows the
                    // service's description.
                    if (commissionResponse.getCodigoOperacion() == 0) {
                        if (getView() != null) {
                            getView().showCommissionDetails(commissionResponse);
                        }
                    } else if (getView() != null) {
                        getView().showErrorMessage(commissionResponse.getDescripcion());
                    }
                }
            }

            @Override
            public void onNext(ResponseGetCommission commission) {
                commissionResponse = commission;
            }
        };
    }

    /**
     * Network errors show the connectivity notice. A completed response saves its token and is
     * then routed by operation code.
     */
    private Subscriber<UnitOrderDetail> createTransferCallback() {
        return new Subscriber<UnitOrderDetail>() {

            @Override
            public void onError(Throwable th) {
                if (getView() != null) {
                    getView().setProgressVisible(false);
                    getView().showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }
            }

            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().setProgressVisible(false);
                }
                if (transferResponse != null) {
                    if (transferResponse.getTokenCode() != null) {
                        tokenStore.saveToken(transferResponse.getTokenCode());
                    }

                    SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                    sharedpreferences.edit();
                    sharedpreferences.getBoolean("androidProgramaSocioPlus", false);
                    if (getView() != null) {
                        // Codes 0, -87 and -92 all open the commission screen with the response.
                        // Any other code shows the response description as a notice.
                        if (transferResponse.getOperationCode() == 0) {
                            getView().showCommission(transferResponse);
                        } else if (transferResponse.getOperationCode() == -87 || transferResponse.getOperationCode() == -92) {
                            getView().showCommission(transferResponse);
                        } else
                            getView().showNotice(transferResponse.getDescription());
                    }
                }
            }

            @Override
            public void onNext(UnitOrderDetail response) {
                transferResponse = response;
            }
        };
    }

    /**
     * Asks for the accounts that match the amount and card flag. The cards arrive in onNext, which
     * hides progress there because onCompleted does nothing.
     */
    public void requestCommission(double amount, boolean isCard) {
        if (getView() != null) {
            getView().setProgressVisible(true);
        }
        commissionApi.loadAccountsByCurrency(new Subscriber<AccountListResponse>() {

            @Override
            public void onError(Throwable th) {
                if (getView() != null) {
                    getView().setProgressVisible(false);
                    getView().showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }
            }

            @Override
            public void onNext(AccountListResponse response) {
                if (getView() != null) {
                    getView().setProgressVisible(false);
                }
                response.getCards();
                if (getView() != null) {
                    getView().showAccountList(response.getCards());
                }
            }

            @Override
            public void onCompleted() {
            }
        }, amount, isCard);
    }

    /**
     * A null destination does nothing, not even show progress. The source must not be null,
     * because it is dereferenced without a check.
     */
    public void startTransfer(AccountProduct source, AccountProduct destination) {
        if (destination != null) {

            if (getView() != null) {
                getView().setProgressVisible(true);
            }
            // The account number is used when present, and the CLABE is used when the number is
            // null.
            String destinationValue = destination.getAccountNumber() == null ? destination.getAccountClabe() : destination.getAccountNumber();
            String originValue = source.getAccountNumber() == null ? source.getAccountClabe() : source.getAccountNumber();

            DestinationAccountRequest request = new DestinationAccountRequest()
                    .withDestinationAccount(AesBase64Cipher.encryptClean(destinationValue))
                    .withOriginAccount(AesBase64Cipher.encryptClean(originValue));
            request.setAplicacion(apiClient.getUserAgent());
            request.setTokenCode(tokenStore.getToken());
            commissionApi.fetchCommission(createCommissionCallback(), request);
        }
    }

    /**
     * The operation key is "CV" for a card and "CC" otherwise. The amount is padded to 15
     * characters before encryption, and the account id from AccountIdProviderImpl is sent
     * encrypted as the token field.
     */
    public void sendTransfer(String source, String destination, String amount, boolean isCard) {
        String encryptionType = isCard ? "CV" : "CC";
        if (getView() != null) getView().setProgressVisible(true);

        AccountIdProvider apiSession = new AccountIdProviderImpl();
        TransferRequest request = new TransferRequest()
                .withDestination(AesBase64Cipher.encryptClean(destination))
                .withOperationKey(encryptionType)
                .withOrigin(AesBase64Cipher.encryptClean(source))
                .withToken(AesBase64Cipher.encryptClean(apiSession.getAccountId()))
                .withAmount(AesBase64Cipher.encryptClean(padAccountNumber(amount)));
        request.setAplicacion(apiClient.getUserAgent());
        request.setTokenCode(tokenStore.getToken());
        transferApi.fetchTransferData(createTransferCallback(), request);
    }

    /**
     * A view must be attached when this is called, because requireNonNull throws otherwise. Each
     * callback reads the view again and returns early if it has detached.
     */
    public void sendCardTransfer(String source, String destination, String amount, boolean isCard) {
        TiView tiView = getView();
        Objects.requireNonNull(tiView);
        ((CommissionView) tiView).setProgressVisible(true);
        transferApi.validateTransfer(source, destination, amount, getTransferType(isCard), new ServiceCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Result2.Fail<ErrorResponse> fail) {
                TiView tiView = getView();
                if (tiView == null) return;
                ((CommissionView) tiView).setProgressVisible(false);
                getView().showNotice(fail.getData().getDescription());
            }

            @Override
            public void onMessage(String str) {
            }

            @Override
            public void onError(Result2.Error error) {
                TiView tiView = getView();
                if (tiView == null) return;
                ((CommissionView) tiView).setProgressVisible(false);
                getView().showNotice(null);
            }

            @Override
            public void onSuccess(Result2.Success<?> success) {
                // On success the data is cast to ConsultOperationTOResponse, and its two aliases
                // and amount go to the transfer summary.
                ConsultOperationTOResponse response = (ConsultOperationTOResponse) success.getData();
                TiView tiView = getView();
                if (tiView == null) return;
                ((CommissionView) tiView).setProgressVisible(false);
                getView().showTransferSummary(response.getPriceUnitAlias(), response.getImportAmount(), response.getUnitCountAlias());
            }
        });
    }

    public void dismissLoading() {
        if (getView() != null) {
            getView().showEmptyState();
        }
    }

    /**
     * Maps the card flag to the transfer type passed to validateTransfer: "CC" for a card, "CV"
     * otherwise.
     */
    private String getTransferType(boolean isCard) {
        if (isCard) {
            return "CC";
        }
        return "CV";
    }
}
