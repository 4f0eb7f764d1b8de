/*
 * Drives the send-to-accounts screen. loadAccounts fetches accounts by currency and hands the
 * cards to the view. onAccountSelected reads the allowed account on an io thread and then calls
 * sendMoney. sendMoney builds an encrypted transfer request and reports the result through
 * createSendObserver. Both loadAccounts and sendMoney call showErrorCode(1) before their request,
 * and their subscribers call showErrorCode(0) on both result and error. All callbacks use the view
 * passed to the constructor, and the error path needs the context to be a FragmentActivity.
 */
package ObmeVia.sendaccounts3;

import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.segurorepository.AccountRepository;
import ObmeVia.accounts2.AccountService;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import rx.schedulers.Schedulers;
import ObmeVia.sendaccounts4.SendAccountsView;
import ObmeVia.sendmoney4.CommissionInteractor;
import ObmeVia.sendmoney4.CommissionService;
import ObmeVia.sendmoney4.SendMoneyRepository;
import ObmeVia.sendmoney4.SendMoneyService;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;
import rx.Subscription;

public class SendAccountsPresenter
  extends TiPresenter<SendAccountsView>
{
  /**
   * Supplies the user agent that sendMoney sets on each transfer request.
   */
  private final DefaultUserAgentProvider accountRepo;
  private final CommissionService loadUseCase;
  private final SendMoneyService sendUseCase;
  /**
   * One session repository is shared by all three services and by sendMoney for the token code.
   */
  private final SessionDataRepositoryImpl tokenStore;
  private final AccountService updateUseCase;
  Context context;
  public final String className = SendAccountsPresenter.class.getCanonicalName();
  /**
   * Starts as an empty subscription and is overwritten by each onAccountSelected call.
   */
  private Subscription subscription = Subscriptions.empty();
  /**
   * Set once in the constructor. onAttachView does not replace it, so callbacks keep reaching this
   * instance.
   */
  SendAccountsView view;
  
  public SendAccountsPresenter(Context paramContext, SendAccountsView paramSendAccountsView)
  {
    this.context = paramContext;
    this.view = paramSendAccountsView;
    this.accountRepo = new DefaultUserAgentProvider();
    this.tokenStore = new SessionDataRepositoryImpl();
    this.sendUseCase = new SendMoneyRepository(this.tokenStore);
    this.loadUseCase = new CommissionInteractor(this.tokenStore);
    this.updateUseCase = new AccountRepository(this.tokenStore);
  }
  
  private Subscriber<UnitOrderDetail> createSendObserver()
  {
    // A new Subscriber is built for each transfer, because an RxJava 1 Subscriber stays
    // unsubscribed once finished and cannot be reused.
    return new Subscriber<UnitOrderDetail>()
    {
      @Override
      public void onError(Throwable paramAnonymousThrowable)
      {
        SendAccountsPresenter.this.view.showErrorCode(0);
        // The context is cast to FragmentActivity to reach its fragment manager, so a context of
        // any other type throws ClassCastException here instead of showing the dialog.
        Utils.Companion.showDialog(((FragmentActivity)SendAccountsPresenter.this.context).getSupportFragmentManager(), "Operación no realizada", SendAccountsPresenter.this.context.getString(R.string.general_error_service), "", true, "", true, "", new DialogCallbacks()
        {
          @Override
          public void onCancel(Dialog paramAnonymous2Dialog)
          {
            // Cancelling dismisses the dialog and finishes the activity, which leaves the screen.
            // The start callback only dismisses.
            paramAnonymous2Dialog.dismiss();
            ((Activity)SendAccountsPresenter.this.context).finish();
          }
          
          @Override
          public void onStart(Dialog paramAnonymous2Dialog)
          {
            paramAnonymous2Dialog.dismiss();
          }
        });
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onNext(UnitOrderDetail paramAnonymousUnitOrderDetail)
      {
        SendAccountsPresenter.this.view.showErrorCode(0);
        SendAccountsPresenter.this.view.showCommission(paramAnonymousUnitOrderDetail);
      }
    };
  }
  
  public void loadAccounts(double paramDouble, boolean paramBoolean)
  {
    this.view.showErrorCode(1);
    this.loadUseCase.loadAccountsByCurrency(new Subscriber<AccountListResponse>()
    {
      @Override
      public void onError(Throwable paramAnonymousThrowable)
      {
        SendAccountsPresenter.this.view.showErrorCode(0);
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onNext(AccountListResponse paramAnonymousAccountListResponse)
      {
        SendAccountsPresenter.this.view.showErrorCode(0);
        // getCards is read once and discarded, then read again for the view.
        paramAnonymousAccountListResponse.getCards();
        SendAccountsPresenter.this.view.showAccounts(paramAnonymousAccountListResponse.getCards());
      }
    }, paramDouble, paramBoolean);
  }
  
  @Override
  protected void onAttachView(SendAccountsView paramSendAccountsView)
  {
    super.onAttachView(paramSendAccountsView);
  }
  
  public void onAccountSelected(String paramString)
  {
    // The stored-account read runs on the io scheduler and the result is delivered on the main
    // thread, because sendMoney updates the view. Both the doOnError hook and onError are empty,
    // so a failed lookup produces no view change.
    this.subscription = this.updateUseCase.getAllowedAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(paramAnonymousObject -> {}).subscribe(new Subscriber<AccountAllowed>()
    {
      @Override
      public void onError(Throwable paramAnonymousThrowable) {}
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onNext(AccountAllowed paramAnonymousAccountAllowed)
      {
        // The same account number is passed as both origin and destination, and the selected
        // string is passed on as the amount.
        SendAccountsPresenter.this.sendMoney(paramAnonymousAccountAllowed.getAccountNumber(), paramAnonymousAccountAllowed.getAccountNumber(), paramString);
      }
    });
  }
  
  public void sendMoney(String paramString1, String paramString2, String paramString3)
  {
    this.view.showErrorCode(1);
    AccountIdProvider localAccountIdProvider = new AccountIdProviderImpl();
    // Destination, origin, the id from AccountIdProviderImpl and the amount are each encrypted
    // separately. The amount first passes through TextFormatter.format, and the operation key is
    // always "CC".
    TransferRequest localTransferRequest = new TransferRequest().withDestination(AesBase64Cipher.encryptClean(paramString2)).withOperationKey("CC").withOrigin(AesBase64Cipher.encryptClean(paramString1)).withToken(AesBase64Cipher.encryptClean(localAccountIdProvider.getId())).withAmount(AesBase64Cipher.encryptClean(TextFormatter.format(paramString3)));
    localTransferRequest.setAplicacion(this.accountRepo.getUserAgent());
    localTransferRequest.setTokenCode(this.tokenStore.getTokenCode());
    this.sendUseCase.fetchTransferData(createSendObserver(), localTransferRequest);
  }
}
