package ObmeVia.sendaccounts;

import ObmeVia.repository.CommissionInteractor;
import ObmeVia.repository.CommissionService;
import ObmeVia.repository.SendMoneyRepository;
import ObmeVia.repository.SendMoneyService;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.views.CommissionView;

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
import ObmeVia.operation.ConsultOperationResponse;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;

import rx.i;

public class TransferPresenter extends TiPresenter<CommissionView> {

    /**
     * Left-pads with zeros to 15 characters; inputs of 15 or more characters are returned
     * unchanged. Example: "250" becomes twelve zeros followed by "250".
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

    private ResponseGetCommission commissionResponse;

    private UnitOrderDetail transferResponse;

    private final SessionDataRepositoryImpl tokenStore;
    private final CommissionService commissionApi;
    private final SendMoneyService transferApi;
    private final DefaultUserAgentProvider apiClient;

    public TransferPresenter() {
        tokenStore = new SessionDataRepositoryImpl();
        commissionApi = new CommissionInteractor(tokenStore);
        transferApi = new SendMoneyRepository(tokenStore);
        apiClient = new DefaultUserAgentProvider();
    }

    private i<ResponseGetCommission> createCommissionCallback() {
        return new i<ResponseGetCommission>() {

            @Override
            public void a(Throwable th) {
                if (th instanceof ServiceError) {
                    // The view can be detached by the time the callback runs, so every use is
                    // null-checked.
                    if (u() != null) {
                        u().setProgressVisible(false);
                        u().showNotice(th.getMessage());
                    }
                } else if (u() != null) {
                    u().setProgressVisible(false);
                    u().showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }
            }

            @Override
            public void b() {
                if (u() != null) {
                    u().setProgressVisible(false);
                }
                if (commissionResponse != null) {

                    if (commissionResponse.getTokenCode() != null) {
                        tokenStore.saveToken(commissionResponse.getTokenCode());
                    }
                    // Operation code 0 means success; any other code shows the service
                    // description.
                    if (commissionResponse.getCodigoOperacion() == 0) {
                        if (u() != null) {
                            u().showCommissionDetails(commissionResponse);
                        }
                    } else if (u() != null) {
                        u().showErrorMessage(commissionResponse.getDescripcion());
                    }
                }
            }

            @Override
            public void e(ResponseGetCommission commission) {
                commissionResponse = commission;
            }
        };
    }

    private i<UnitOrderDetail> createTransferCallback() {
        return new i<UnitOrderDetail>() {

            @Override
            public void a(Throwable th) {
                if (u() != null) {
                    u().setProgressVisible(false);
                    u().showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }
            }

            @Override
            public void b() {
                if (u() != null) {
                    u().setProgressVisible(false);
                }
                if (transferResponse != null) {
                    if (transferResponse.getTokenCode() != null) {
                        tokenStore.saveToken(transferResponse.getTokenCode());
                    }

                    SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                    sharedpreferences.edit();
                    sharedpreferences.getBoolean("androidProgramaSocioPlus", false);
                    if (transferResponse.getOperationCode() == 0) {
                        u().showCommission(transferResponse);
                    } else if (transferResponse.getOperationCode() == -87 || transferResponse.getOperationCode() == -92) {
                        u().showCommission(transferResponse);
                    } else
                        u().showNotice(transferResponse.getDescription());
                }
            }

            @Override
            public void e(UnitOrderDetail response) {
                transferResponse = response;
            }
        };
    }

    public void requestCommission(double amount, boolean isCard) {
        if (u() != null) {
            u().setProgressVisible(true);
        }
        commissionApi.loadAccountsByCurrency(new i<AccountListResponse>() {

            @Override
            public void a(Throwable th) {
                if (u() != null) {
                    u().setProgressVisible(false);
                }
            }

            @Override
            public void e(AccountListResponse response) {
                if (u() != null) {
                    u().setProgressVisible(false);
                }
                response.getCards();
                u().showAccountList(response.getCards());
            }

            @Override
            public void b() {
            }
        }, amount, isCard);
    }

    public void startTransfer(AccountProduct source, AccountProduct destination) {
        if (destination != null) {

            if (u() != null) {
                u().setProgressVisible(true);
            }
            // The account number is preferred; the CLABE is used only when the number is null.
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

    public void sendTransfer(String source, String destination, String amount, boolean isCard) {
        // Card transfers use "CV" here, the opposite of getTransferType.
        String encryptionType = isCard ? "CV" : "CC";
        if (u() != null) u().setProgressVisible(true);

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

    public void sendCardTransfer(String source, String destination, String amount, boolean isCard) {
        TiView tiView = u();
        // Throws if the view is detached instead of skipping the update.
        Objects.requireNonNull(tiView);
        ((CommissionView) tiView).setProgressVisible(true);
        transferApi.validateTransfer(source, destination, amount, getTransferType(isCard), new ServiceCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Result2.Fail<ErrorResponse> fail) {
                TiView tiView = u();
                Objects.requireNonNull(tiView);
                ((CommissionView) tiView).setProgressVisible(false);
                u().showNotice(fail.getData().getDescription());
            }

            @Override
            public void onMessage(String str) {
            }

            @Override
            public void onError(Result2.Error error) {
                TiView tiView = u();
                Objects.requireNonNull(tiView);
                ((CommissionView) tiView).setProgressVisible(false);
                u().showNotice(null);
            }

            @Override
            public void onSuccess(Result2.Success<?> success) {
                ConsultOperationResponse response = (ConsultOperationResponse) success.getData();
                TiView tiView = u();
                Objects.requireNonNull(tiView);
                ((CommissionView) tiView).setProgressVisible(false);
                u().showTransferSummary(response.getPriceUnitAlias(), response.getImportAmount(), response.getUnitCountAlias());
            }
        });
    }

    public void dismissLoading() {
        if (u() != null) {
            u().showEmptyState();
        }
    }

    private String getTransferType(boolean isCard) {
        if (isCard) {
            return "CC";
        }
        return "CV";
    }
}
