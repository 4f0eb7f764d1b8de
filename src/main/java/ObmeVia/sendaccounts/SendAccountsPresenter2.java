/*
 * Loads the user's account summaries and then the sendable products, asks for a commission quote,
 * and builds and sends transfers, reporting each outcome to the TransferView or in an operation
 * dialog. submitQuickTransfer builds a CommissionRequest and sends it through requestCommission.
 * submitTransfer fills a TransferRequest from a ResponseGetCommission and sends it through
 * submitOperation. Each transfer or commission subscriber stores the emitted response in a field
 * in onNext and acts on it only in onCompleted. The session repository is shared by both
 * repositories and carries the token code between calls, and the context is cast to
 * FragmentActivity to show dialogs and finish the screen.
 */
package ObmeVia.sendaccounts;

import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.crypto.CryptoUtils;
import ObmeVia.device.DeviceInfo;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.operation2.OperationFiarTOResponse;
import ObmeVia.provider.IdProvider;
import ObmeVia.provider.IdProviderImpl;
import ObmeVia.transfer.TransferRepository;
import ObmeVia.transfer.TransferRepositoryImpl;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker.SendMoneyEvent;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.Destino;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts;
import mx.com.dradatro.bancadigital.utils.ErrorResponse;
import mx.com.dradatro.bancadigital.utils.Result2;
import mx.com.dradatro.bancadigital.utils.ResultCallback;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Drives the send-money screens: loads sendable products, requests a commission quote and submits
 * transfers, reporting each result back to the view. The rx.Subscriber callbacks arrive as error in a, each
 * item in e and completion in b.
 */
public class SendAccountsPresenter2 {

  /**
   * Written by the commission subscriber's onNext and read by its onCompleted, so it holds the
   * last commission response received.
   */
  private CommissionResponse confirmResponse;
  /**
   * Written by the transfer subscriber's onNext and read by its onCompleted to choose between
   * showing details and showing an error dialog.
   */
  private TransferResponse transferResult;
  private ObmeVia.view.TransferView view;
  /**
   * Cast to FragmentActivity in every dialog path, both for the fragment manager and for finish(),
   * so another Context type fails there with a ClassCastException.
   */
  final Context context;
  /**
   * Supplies the token code put on each request, and is updated from commission responses that
   * carry a new one.
   */
  private final ObmeVia.session.SessionDataRepository locationSource;
  private final DeviceInfo deviceInfo;
  private final TransferRepository transferRepository;
  private AccountsContract accountsRepository;
  /**
   * Sent as the commission flag of the transfer request. It is set when the commission data names
   * bank id 107 and cleared for dollar accounts. It is recomputed on every transfer submitted by
   * this presenter.
   */
  private boolean commissionFlag;
  private boolean paymentFlag;

  /**
   * One session repository is created here and passed to both repositories, so they and this
   * presenter share the same token state.
   */
  public SendAccountsPresenter2(ObmeVia.view.TransferView view, Context context) {
    this.view = view;
    this.context = context;
    this.locationSource = new ObmeVia.session.SessionDataRepositoryImpl();
    this.deviceInfo = new DeviceInfo();
    this.accountsRepository = new AccountsPresenter(this.locationSource);
    this.transferRepository = new TransferRepositoryImpl(this.locationSource);
  }

  /**
   * Consulta los productos y los muestra en la vista
   */
  private void fetchAccountInfo() {
    // Each request here calls hideLoading first, and each of its callbacks calls showLoading when
    // a result arrives.
    view.hideLoading();
    accountsRepository.loadSendableProducts(new rx.Subscriber<AccountListResponse>() {
      @Override
      public void onError(Throwable error) {
        // On a failed product load the form is cleared rather than left with stale accounts.
        view.showLoading();
        view.clearForm();
      }

      @Override
      public void onNext(AccountListResponse body) {
        view.showLoading();
        // Only the cards list of the response reaches the view.
        view.showRecentAccounts(body.getCards());
      }

      @Override
      public void onCompleted() {

      }
    }, ObmeVia.card.ProductCodeLists.codeSetA, true);
  }

  /**
   * Envía la operación y muestra su resultado en la vista
   */
  public void performTransfer(String payeeName, String payeeAccount, String paerisCode,
      String paerisName, String amount, String concept, String customRef, boolean isCard, boolean isDolar) {
    view.hideLoading();
    // The amount is zero-padded to width 15 and then encrypted, so the plain amount is never
    // passed to the repository.
    String val = mx.com.dradatro.bancadigital.common.util.ResourceUtil.padLeftWithZeros(amount, 15);
    transferRepository.sendFiarOperation(payeeAccount, paerisName, CryptoUtils.encrypt(val), customRef, isCard,
        operationTypeCode(isDolar), new ResultCallback() {
      @Override
      public void onFail(
          Result2.Fail<ErrorResponse> result) {
        view.showLoading();
        // A business failure shows the server's description and folio.
        view.showTransferDetail(result.getData().getDescription(), result.getData().getFolio());
      }

      @Override
      public void onError(Result2.Error error) {
        view.showLoading();
        // A transport or unexpected error shows the detail screen with no description and no
        // folio.
        view.showTransferDetail(null, null);
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(Result2.Success<?> successData) {
        // The success payload is cast unchecked; any other payload type throws a
        // ClassCastException here.
        OperationFiarTOResponse data = (OperationFiarTOResponse) (successData.getData());
        view.showLoading();
        // Only the amount and folio come from the response; the bank, concept and payee fields
        // echo the caller's arguments.
        view.showTransferData(data.getAmount(), paerisCode, paerisName, concept, payeeName, payeeAccount,
            data.getFolio());
      }

      @Override
      public void onMessage(String messge) {

      }
    });
  }

  public void reset() {

  }

  /**
   * The same C/V choice is used in submitQuickTransfer for other-bank operations.
   */
  private String operationTypeCode(boolean dolares){
    return dolares ? "C" : "V";
  }

  public void submitOperation(TransferRequest request, boolean trasnfer) {
    // The remaining token time is stamped just before sending, so it reflects the moment of
    // submission.
    request.setTokenRemainingTime(Utils.Companion.getTokenRemainingTime());
    // The boolean becomes shouldShowPriority, which decides whether a rejected transfer is
    // tracked.
    transferRepository.sendTransfer(createOperationCallback(trasnfer), request);
  }

  public void requestCommission(CommissionRequest transferRequest) {
    transferRepository.getCommission(createCommissionCallback(), transferRequest);
  }

  public void loadAccounts(){
    view.hideLoading();
    rx.Subscriber<List<AccountSummary>> accounts = new rx.Subscriber<List<AccountSummary>>() {
      @Override
      public void onError(Throwable error) {
        view.showLoading();
        view.clearForm();
      }
      @Override
      public void onNext(List<AccountSummary> body) {
        // Products load only after the summaries emit, and fetchAccountInfo calls hideLoading
        // again for its own request.
        fetchAccountInfo();
      }
      @Override
      public void onCompleted() {
      }
    };
    accountsRepository.loadAccountSummaries(accounts);
  }

  public void submitTransfer(AuthResult authResult, String accountSelected, Double amountToRequest,
      String paerisCodeSelected, String accountName, AccountProduct accountDestination,
      String dateSelected, String imageUri, boolean isDolarAccount, String comment, boolean isDolar, String destinationName,
      String paternalName, String maternalName, CatalogoBancos paeris, String alias, AccountProduct destinacion,
      ResponseGetCommission commisionData, boolean searchForShortcut, boolean isSameOwnerTransaction,
      boolean isFrequentPayee) {

    view.hideLoading();
    // Account type 3 marks the request as international.
    boolean isInternational = destinacion.getTypeAccount() == 3;
    // The account number wins over the card number; if both are null, the replaceAll below throws
    // a NullPointerException.
    String targetAccount =
        destinacion.getAccountNumber() == null ?
            destinacion.getCardNumber() :
            destinacion.getAccountNumber();
    paymentFlag = isDolar;
    // All whitespace is removed, for example "1234 5678 9012" becomes "123456789012".
    final String cleanTargetAccount = targetAccount.replaceAll("\\s", "").trim();
    // The Destino from the commission data is changed in place and becomes the request's
    // destination.
    Destino destination = commisionData.getDestino();
    // Bank id 107 turns the commission flag on; the dollar branch below turns it off again.
    commissionFlag = commisionData.getIdBanco() == 107;

    // Handle payee name
    if (isDolarAccount) {
      // Each empty name part becomes a single space. For example, name "Ana" with no surnames
      // gives nombre "Ana" and both surnames " ".
      if (!TextUtils.isEmpty(destinationName)) {
        destination.setNombre(destinationName);
        destination.setApPaterno(
            !TextUtils.isEmpty(paternalName) ? paternalName : " ");
        destination.setApMaterno(
            !TextUtils.isEmpty(maternalName) ? maternalName : " ");
      } else {
        destination.setNombre(" ");
        destination.setApPaterno(" ");
        destination.setApMaterno(" ");
      }
      commissionFlag = false;
    }
    // Destination account, prefixed with the bank code when a bank is given
    if (paeris != null) {
      destination.setIdBanco(paeris.getBankCode());
      destination.setBanco(paeris.getShortName());
      final String finalPaerisCode = paeris.getBankCode();
      // The stored card is decrypted, prefixed with the bank code and re-encrypted. For example,
      // bank code "012" and card "3456" give "0123456".
      String clabeCode = finalPaerisCode + CryptoUtils.decrypt(
          destination.getTarjeta());
      destination.setTarjeta(CryptoUtils.encrypt(clabeCode));
    } else {
      // With no bank, the cleaned target account is encrypted as the card.
      destination.setTarjeta(CryptoUtils.encrypt(cleanTargetAccount.replaceAll(" ", "")));
    }
    // Derived from the account length
    final String formattedAccount = mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
        .productLabel(cleanTargetAccount.trim().length());

    // Set default transaction message if none provided
    String transactionMessage = comment;
    if (!isDolarAccount) {
      // Non-dollar transfers default an empty comment to "Envío"; dollar transfers keep the
      // comment as given, even if it is null or empty.
      transactionMessage = TextUtils.isEmpty(comment) ? "Env\u00edo" : comment;
      destination.getNombre();
      destination.getApPaterno();
    }
    String ipAddress = "0.0.0.0";
    if (isDolarAccount) ipAddress = PreferenceManager
        .getDefaultSharedPreferences(BadApplication.getAppContext())
        .getString("ipSpei", "0.0.0.0");

    // The same paerisCodeSelected fills both accountName and ownerName. The image is
    // Base64-encoded only for a non-empty URI, and the product number prefers the account number
    // over the card number.
    TransferRequest requestTransfer = new TransferRequest()
        .originAccount(accountSelected)
        .accountName(paerisCodeSelected)
        .image(imageUri != null && !imageUri.isEmpty() ? ImageUtils.toBase64(null, imageUri) : null).productNumber(
            accountDestination.getAccountNumber() == null ? accountDestination.getCardNumber()
                : accountDestination.getAccountNumber()).destination(destination)
        .accountType(formattedAccount).concept(transactionMessage).ownerName(paerisCodeSelected)
        .date(dateSelected).international(isInternational).frequentPayee(isFrequentPayee)
        .commission(commissionFlag);

    requestTransfer.setShortcutSearch(searchForShortcut);
    requestTransfer.setOperationType("2");
    requestTransfer.setSameOwner(isSameOwnerTransaction);
    // Same-owner transfers take the destination's alias. Otherwise account type 5 uses the
    // destination description, and any other type uses the given alias or "".
    if (isSameOwnerTransaction) {
      requestTransfer.setAlias(destinacion.getAlias());
    } else {
      requestTransfer.setAlias(destinacion.getTypeAccount() != 5 ?
          TextUtils.isEmpty(alias) ? "" : alias :
          destinacion.getDescription());
    }

    if (searchForShortcut) {
      // The shortcut data is taken before the token, location, amount and IP are set below, so
      // those are not part of this snapshot; only @Expose fields are serialized.
      requestTransfer.setShortcutData(CryptoUtils.encrypt(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(requestTransfer)));
    }
    // The shortcut is saved whether or not searchForShortcut is set, keyed by "2" plus the
    // destination card. It is serialized again after shortcutData may have been added.
    new mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenter()
        .saveShortcut("2" + Utils.Companion.encryptUrlIfNeeded(destination.getTarjeta()),
            CryptoUtils.encrypt(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(requestTransfer)), false, true);
    // The token code may have been replaced by an earlier commission response.
    requestTransfer.setTokenCode(locationSource.getTokenCode());
    requestTransfer.setAplicacion(deviceInfo.getUserAgent());
    ILocationObject locationData = ILocationObject.INSTANCE;
    requestTransfer.setLatitude(locationData.getLatitude());
    requestTransfer.setLongitude(locationData.getLongitude());
    requestTransfer.setToken(CryptoUtils.encrypt(authResult.getToken()));
    // The origin account is padded to 15 characters before encryption.
    requestTransfer.setFormattedAccount(CryptoUtils.encrypt(
        mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter.padTo15(accountSelected)));
    requestTransfer.setEncryptedProduct(CryptoUtils.encrypt(accountDestination.getAccountNumber() == null
        ? accountDestination.getCardNumber() : accountDestination.getAccountNumber()));
    requestTransfer.setAmount(amountToRequest);
    requestTransfer.setIpAddress(ipAddress);

    // Passing true makes rejected transfers tracked in analytics.
    submitOperation(requestTransfer, true);
  }

  public void submitQuickTransfer(AuthResult authResult, String sourceAccount, String accountNumber,
      String targetAccount, boolean isDolarAccount, boolean isSameBank,
      boolean showFrequent) {
    view.hideLoading();
    String paymentMode = "";
    // Same-bank peso gives "PC", same-bank dollar "PV", other-bank peso "C" and other-bank dollar
    // "V".
    if (isSameBank) {
      paymentMode = !isDolarAccount ? "PC" : "PV";
    } else {
     paymentMode = !isDolarAccount ? "C" : "V";
    }
    paymentFlag = !isSameBank;
    CommissionRequest transferRequest = new CommissionRequest();
    IdProvider accountIdProvider = new IdProviderImpl();
    // Target, account, provider id and the padded source account are all encrypted before sending.
    transferRequest
        .targetAccount(CryptoUtils.encrypt(targetAccount))
        .operationType(paymentMode)
        .accountNumber(CryptoUtils.encrypt(accountNumber))
        .providerId(CryptoUtils.encrypt(accountIdProvider.getId()))
        .sameBank(isSameBank)
        .sourceAccount(CryptoUtils.encrypt(
            mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter.padTo15(sourceAccount)));
    if (isSameBank) {
      transferRequest.sameBank(isSameBank);
    }
    transferRequest.setTokenCode(locationSource.getTokenCode());
    transferRequest.setAplicacion(deviceInfo.getUserAgent());
    requestCommission(transferRequest);
  }

  /**
   * Crea una respuesta que informa si una operacion se cancelo o se logro
   * @return a {@link rx.Subscriber} with the transfer result
   */
  private rx.Subscriber<TransferResponse> createOperationCallback(boolean shouldShowPriority) {
    // The error path shows a generic service error, and the completion path inspects the stored
    // response.
    return new rx.Subscriber<TransferResponse>() {
      @Override
      public void onError(Throwable error) {
        view.showLoading();
        // "EDITAR OPERACIÓN" only dismisses so the user can edit; "CANCELAR" also finishes the
        // activity.
        Utils.Companion.showOperationDialog(
            ((FragmentActivity) context).getSupportFragmentManager(),
            "Operaci\u00f3n no realizada",
            context.getString(R.string.general_error_service),
            "",
            true,
            "EDITAR OPERACI\u00d3N",
            true,
            "CANCELAR",
            new DialogCallbacks() {
              @Override
              public void onStart(Dialog dialog) { dialog.dismiss(); }
              @Override
              public void onCancel(Dialog dialog) { dialog.dismiss(); ((FragmentActivity) context).finish(); }
            });
      }

      @Override
      public void onCompleted() {
        view.showLoading();
        // If no response was emitted, completion only restores loading and shows nothing.
        if (transferResult != null) {
          // Operation code 0 is success; any other code is a rejection shown with the server's
          // description and folio.
          if (transferResult.getCodigoOperacion() == 0) {
            view.showTransferDetails(transferResult);
          } else {
            if(shouldShowPriority) {
              // The tracking event carries the issuer from FragmentSendAccounts and the rejection
              // code as text.
              new SendAccountTracker(context).trackTransferResult(
                  SendMoneyEvent.TAG_ERROR_IN_TRANSFER,
                  String.valueOf(FragmentSendAccounts.Companion.getIssuer()),
                  String.valueOf(transferResult.getCodigoOperacion()));
            }
            Utils.Companion.showOperationDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "Operaci\u00f3n no realizada",
                transferResult.getDescripcion(),
                transferResult.getFolio(),
                true,
                "EDITAR OPERACI\u00d3N",
                true,
                "CANCELAR",
                new DialogCallbacks() {
                  @Override
                  public void onStart(Dialog dialog) { dialog.dismiss(); }
                  @Override
                  public void onCancel(Dialog dialog) { dialog.dismiss(); ((FragmentActivity) context).finish(); }
                });
          }
        }
      }

      @Override
      public void onNext(TransferResponse body) {
        // Only the latest emitted response is kept for onCompleted.
        transferResult = body;
      }
    };
  }

  /**
   * Crea el observador de la respuesta de comision de una
   * operacion de tranferencia
   * @return a {@link rx.Subscriber} with the commission response
   */
  private rx.Subscriber<CommissionResponse> createCommissionCallback() {
    return new rx.Subscriber<CommissionResponse>() {
      @Override
      public void onError(Throwable error) {
        view.showLoading();
        Utils.Companion.showOperationDialog(
            ((FragmentActivity) context).getSupportFragmentManager(),
            "Operaci\u00f3n no realizada",
            context.getString(R.string.general_error_service),
            "",
            true,
            "EDITAR OPERACI\u00d3N",
            true,
            "CANCELAR",
            new DialogCallbacks() {
              @Override
              public void onStart(Dialog dialog) { dialog.dismiss(); }
              @Override
              public void onCancel(Dialog dialog) { dialog.dismiss(); ((FragmentActivity) context).finish(); }
            });
      }

      @Override
      public void onCompleted() {
        view.showLoading();
        if (confirmResponse != null) {
          if (confirmResponse.getTokenCode() != null) {
            // A returned token code replaces the session one, so the next transfer request sends
            // it.
            locationSource.setTokenCode(confirmResponse.getTokenCode());
          }
          // The code is a string; a non-numeric or null value makes parseInt throw here.
          if (Integer.parseInt(confirmResponse.getOperationCode()) == 0) {
            view.showTransferRequest(confirmResponse);
          } else {
            // A rejected quote shows no edit button, only "CANCELAR", which closes the screen.
            Utils.Companion.showOperationDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "Operaci\u00f3n no realizada",
                confirmResponse.getDescription(),
                confirmResponse.getFolio(),
                false,
                "",
                true,
                "CANCELAR",
                new DialogCallbacks() {
                  @Override
                  public void onStart(Dialog dialog) { dialog.dismiss(); }
                  @Override
                  public void onCancel(Dialog dialog) { dialog.dismiss(); ((FragmentActivity) context).finish(); }
                });
          }
        }
      }

      @Override
      public void onNext(CommissionResponse body) {
        // Kept so onCompleted can decide between the confirmation view and the error dialog.
        confirmResponse = body;
      }
    };
  }

}
