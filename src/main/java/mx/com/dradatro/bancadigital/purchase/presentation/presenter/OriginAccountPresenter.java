/*
 * Presents the list of origin accounts a user can pay from. In onAttachView it picks one of
 * several loading paths from the flags passed to one of three constructors. Each loader switches
 * the view to a loading state and calls either the accounts service or the frequent-payments
 * storage with an RxJava Subscriber. On a result it returns the view to the form and shows the
 * accounts or the error message. Accounts fetched against an amount are kept in the accounts
 * field, so a follow-up request for payment details can show them together. The default-account
 * path stores a shared preference flag, and the callbacks of its details request remove that flag
 * again.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.presenter;

import ObmeVia.segurorepository.AccountRepository;
import ObmeVia.accounts2.AccountService;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.card.ProductCodeLists;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails;
import mx.com.dradatro.bancadigital.purchase.presentation.view.OriginAccountView;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class OriginAccountPresenter extends TiPresenter<OriginAccountView> {
    public final String tag = OriginAccountPresenter.class.getCanonicalName();
    private final AccountsContract service;
    /**
     * Product codes sent to the service. In the special flow, a single code equal to
     * ProductCodeLists.codeSetN[0] selects the default-account path. The local-list constructor
     * leaves this null.
     */
    private String[] filters;
    private boolean includeFilters;
    /**
     * Zero unless a constructor sets it. Any value above 0 sends onAttachView to an above-amount
     * path and makes showLocalAccounts filter by balance.
     */
    private double amount = 0;
    /**
     * Filled by the callbacks of loadAccountsAboveAmount or by loadDefaultAccount, and read by
     * loadPaymentDetails, loadPaymentDetailsByTypes and loadDefaultAccountDetail. Those three
     * therefore show whatever this holds when their response arrives.
     */
    private List<AccountProduct> accounts;
    private RxTiPresenterSubscriptionHandler callback = new RxTiPresenterSubscriptionHandler(this);
    private FrequentPaymentsService storage;
    Context context;

    /**
     * Set only by the local-list constructor; the other constructors leave it false.
     */
    private boolean useLocalList;
    private ArrayList<AccountProduct> products;

    /**
     * Set only by the first constructor, so presenters built any other way never take the
     * payment-detail branches.
     */
    private boolean allowSelection;
    private boolean useFilterByAmount;

    /**
     * When true, onAttachView uses the accounts service paths and the default-account path instead
     * of the frequent-payments storage paths.
     */
    private boolean useSpecialFlow;
    private boolean includeTaz;
    private AccountService accountRepository;

    /**
     * Constructor
     */
    public OriginAccountPresenter(Context context, String[] filters, boolean includeFilters, double amount, boolean allowSelection, boolean useFilterByAmount, boolean useSpecialFlow, boolean includeTaz) {
        // Each constructor creates its own session data and shares that one instance between the
        // accounts service and the account repository.
        this.context = context;
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        this.service = new AccountsPresenter(sessionData);
        this.storage = new FrequentPaymentsRepository(this.context);
        this.filters = filters;
        this.includeFilters = includeFilters;
        this.amount = amount;
        this.allowSelection = allowSelection;
        this.useFilterByAmount = useFilterByAmount;

        this.useSpecialFlow = useSpecialFlow;
        this.includeTaz = includeTaz;

        accountRepository = new AccountRepository(sessionData);
    }

    /**
     * Constructor from local list
     */
    public OriginAccountPresenter(Context context, ArrayList<AccountProduct> products, boolean useLocalList, double amount) {
        // Leaves filters null and useSpecialFlow false. With an amount above 0, onAttachView calls
        // loadAccountsAboveAmount rather than showLocalAccounts, so attaching shows the local list
        // only when amount is 0 or less.
        this.context = context;
        this.useLocalList = useLocalList;
        this.amount = amount;

        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        this.service = new AccountsPresenter(sessionData);

        this.storage = new FrequentPaymentsRepository(this.context);
        this.products = products;

        accountRepository = new AccountRepository(sessionData);
    }

    /**
     * Constructor with product filters only
     */
    public OriginAccountPresenter(Context context, String[] filters, boolean includeFilters) {
        // amount stays 0 and the special and local flags stay false, so onAttachView takes the
        // loadAccounts path.
        this.context = context;
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        this.service = new AccountsPresenter(sessionData);
        this.storage = new FrequentPaymentsRepository(this.context);
        this.filters = filters;
        this.includeFilters = includeFilters;

        accountRepository = new AccountRepository(sessionData);
    }

    /**
     * Load user accounts with product filters
     */
    public void loadAccounts() {
        // getView() is null while no view is attached, so every view call is guarded, both here
        // and in the callbacks that may return after a detach.
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // Asks for sendable products restricted by filters, with includeFilters passed along to
        // the service.
        this.service.loadSendableProducts(new Subscriber<AccountListResponse>() {
            @Override
            public void onNext(AccountListResponse accountListResponse) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showAccounts(accountListResponse.getCards());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }
        }, this.filters, this.includeFilters);
    }

    /**
     * Loads the user accounts which has a higher balance as the specified amount
     */
    public void loadAccountsAboveAmount(){
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // useFilterByAmount chooses between fetchAccountsFiltered, which receives the amount and
        // the filters, and fetchAccountsAbove, which receives only the amount.
        if(this.useFilterByAmount){
            this.storage.fetchAccountsFiltered(new Subscriber<AccountListResponse>() {
                   @Override
                   public void onNext(AccountListResponse accountListResponse) {
                       if (getView() != null) {
                           getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);

                           // Keeps the cards in the field so the payment-detail request started
                           // next can show them alongside its items.
                           accounts = accountListResponse.getCards();

                           // With selection allowed, account types supplied by the view lead to
                           // loadPaymentDetailsByTypes and their absence to loadPaymentDetails.
                           // Both of these may show the loading state again before their own
                           // response arrives.
                           if(allowSelection){
                               if(getView().getAccountTypes() != null){
                                   loadPaymentDetailsByTypes();
                               }else{
                                   loadPaymentDetails();
                               }
                           }else{
                               getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                               getView().showAccounts(accounts);
                           }
                       }
                   }

                   @Override
                   public void onError(Throwable throwable) {
                       if (getView() != null) {
                           getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                           getView().showError(throwable.getMessage());
                       }
                   }

                   @Override
                   public void onCompleted() {
                   }
               }
            ,this.amount, this.filters);
        }else{
            this.storage.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
                   @Override
                   public void onNext(AccountListResponse accountListResponse) {
                       if (getView() != null) {
                           getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);

                           accounts = accountListResponse.getCards();

                           if(allowSelection){
                               if(getView().getAccountTypes() != null){
                                   loadPaymentDetailsByTypes();
                               }else{
                                   loadPaymentDetails();
                               }
                           }else{
                               getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                               getView().showAccounts(accounts);
                           }
                       }
                   }

                   @Override
                   public void onError(Throwable throwable) {
                       if (getView() != null) {
                           getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                           getView().showError(throwable.getMessage());
                       }
                   }

                   @Override
                   public void onCompleted() {
                   }
               }
            ,this.amount);
        }
    }

    /**
     * Load user accounts
     */
    public void loadAccountProducts(){
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // Same filters and includeFilters as loadAccounts, but the request goes to the service's
        // loadAccountProducts.
        this.service.loadAccountProducts(new Subscriber<AccountListResponse>() {
            @Override
            public void onNext(AccountListResponse accountListResponse) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showAccounts(accountListResponse.getCards());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }
        }, this.filters, this.includeFilters);
    }

    /**
     * Load accounts above an amount
     */
    public void loadProductsAboveAmount(){
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // Sends the filters together with the amount; the balance comparison happens in the
        // service.
        this.service.loadProductsAboveAmount(new Subscriber<AccountListResponse>() {
            @Override
            public void onNext(AccountListResponse accountListResponse) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showAccounts(accountListResponse.getCards());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }
        }, this.filters, this.amount);
    }

    /**
     * Loads the payment details for the amount and shows them with the accounts
     */
    public void loadPaymentDetails(){
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // Fetches a single PaymentDetails for the amount and pairs it with the accounts already
        // stored in the field.
        this.storage.fetchPaymentAccounts(new Subscriber<PaymentDetails>() {
            @Override
            public void onNext(PaymentDetails paymentDetails) {
                if(getView() != null){
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);

                    if(allowSelection){

                        // showAccountsWithItems takes a list, so the single result is wrapped in a
                        // one-item list.
                        List<PaymentDetails> paymentDetailsList = new ArrayList<PaymentDetails>();
                        paymentDetailsList.add(paymentDetails);

                        getView().showAccountsWithItems(accounts, paymentDetailsList);
                    }else{

                        getView().showAccounts(accounts);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(getView() != null){
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }
        }, this.amount);
    }

    /**
     * Shows the accounts with the payment details for the view's account types
     */
    public void loadPaymentDetailsByTypes() {
        // If the view's account types contain that exact text, the item is built locally: no
        // request is sent, and the loading state is never shown.
        if (Arrays.asList(getView().getAccountTypes()).contains("Flujo credito supermercados")) {
            List<PaymentDetails> paymentDetailsList = new ArrayList<PaymentDetails>();
            PaymentDetails components = new PaymentDetails();
            // The local item uses the TAZ credit account name from resources, fixed notes, an
            // empty description and a quantity of 0.
            components.setCode(this.context.getString(R.string.credit_account_name_taz));
            components.setNotes("Paga con tu tarjeta y recibe beneficios. \n\n");
            components.setDescription("");
            components.setQuantity(0);
            paymentDetailsList.add(components);
            getView().showAccountsWithItems(accounts, paymentDetailsList);
        }
        else {
            if(getView() != null){
                getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
            }

            // Otherwise fetches a list of details for the amount and the view's account types, and
            // shows it in full beside the stored accounts.
            this.storage.fetchAccountsByAmount(new Subscriber<List<PaymentDetails>>() {
                @Override
                public void onNext(List<PaymentDetails> paymentDetailsList) {
                    if(getView() != null){
                        getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);

                        if(allowSelection){
                            getView().showAccountsWithItems(accounts, paymentDetailsList);
                        }else{
                            getView().showAccounts(accounts);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if(getView() != null){
                        getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                        getView().showError(throwable.getMessage());
                    }
                }

                @Override
                public void onCompleted() {
                }
            }, this.amount, getView().getAccountTypes());
        }
    }


    /**
     * Loads the payment details and shows them with the default account
     */
    public void loadDefaultAccountDetail(){
        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // Each of the three callbacks removes the TARJETA_AZTECA_DAPP flag that loadDefaultAccount
        // stores, so the flag lasts only while this request is pending. On success it is removed
        // in onNext and again in onCompleted, and the second removal changes nothing.
        this.storage.fetchPaymentAccounts(new Subscriber<PaymentDetails>() {
            @Override
            public void onError(Throwable throwable) {

                //REMOVE PREFERENCE
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("TARJETA_AZTECA_DAPP");
                editor.apply();

                if(getView() != null){
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onCompleted() {

                //REMOVE PREFERENCE
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("TARJETA_AZTECA_DAPP");
                editor.apply();
            }

            @Override
            public void onNext(PaymentDetails paymentDetails) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("TARJETA_AZTECA_DAPP");
                editor.apply();

                if(getView() != null){
                    getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);

                    // loadDefaultAccount calls this method only when allowSelection is true. In
                    // that case the default account list in the field is shown with the single
                    // detail object.
                    if(allowSelection){
                        getView().showAccountsWithDetail(accounts, paymentDetails);
                    }

                }
            }
        }, this.amount);
    }

    @Override
    protected void onAttachView(OriginAccountView view) {
        super.onAttachView(view);

        // Decision tree. In the special flow, filters must be non-null. For example, filters
        // {codeSetN[0]} lead to loadDefaultAccount, two codes with amount 150 lead to
        // loadProductsAboveAmount, and amount 0 leads to loadAccountProducts.
        if(this.useSpecialFlow){
            // The default-account path requires exactly one filter matching the first code of
            // codeSetN; a longer array falls through to the amount checks.
            if(this.filters.length == 1 && this.filters[0].equals(ProductCodeLists.codeSetN[0])){
                //DEFAULT ACCOUNT WITH DETAIL
                loadDefaultAccount();

            }else{
                if(this.amount > 0){
                    //ALL ACCOUNTS ABOVE THE AMOUNT
                    loadProductsAboveAmount();
                }else{
                    //ALL ACCOUNTS
                    loadAccountProducts();
                }
            }
        }else{
            // Outside the special flow, amount 250 leads to loadAccountsAboveAmount. Amount 0
            // leads to showLocalAccounts with useLocalList, and to loadAccounts without it.
            if(this.amount > 0){

                //FILTERED ACCOUNTS
                loadAccountsAboveAmount();

            }else{

                if(this.useLocalList){
                    //LIST FROM LOCAL ATTR
                    showLocalAccounts();
                }else{
                    //ALL ACCOUNTS
                    loadAccounts();
                }

            }
        }

    }

    /**
     * Fill list with local information
     */
    public void showLocalAccounts(){
        // Runs synchronously with no loading state. The comparison is strict, so with amount 100.0
        // a balance of 100.0 is excluded and 100.01 is kept.
        if(this.amount > 0){
            ArrayList<AccountProduct> allowedProducts = new ArrayList<AccountProduct>();

            for(int ii = 0 ; ii < this.products.size() ; ii++ ){

                if(this.products.get(ii).getDoubleBalance() > this.amount){
                    allowedProducts.add(this.products.get(ii));
                }
            }

            getView().showAccounts(allowedProducts);
        }else{
            getView().showAccounts(this.products);
        }
    }

    /**
     * Builds the list with the default account
     */
    public void loadDefaultAccount(){

        if(getView() != null){
            getView().showDisplayView(OriginAccountView.DisplayView.LOADING_VIEW);
        }

        // This local list hides the accounts field; the field is filled from it only in the
        // selection branch.
        List<AccountProduct> accounts = new ArrayList<>();

        // When includeTaz is false the list stays empty, and an empty list is shown or stored.
        if(this.includeTaz){

            // The default account from the repository is copied into an AccountProduct and
            // normalised. It gets pending 'a', type 3 and the cleaned card, and its account number
            // and CLABE are decrypted with AesBase64Cipher.decryptTrimmed.
            AccountAllowed defaultAccount = this.accountRepository.getDefaultAccount();
            AccountProduct account = (new AccountProduct()).copyFrom(defaultAccount);

            account.setIsPending('a');
            account.setTypeAccount(3);
            account.setCard(account.getCleanCard());
            account.setAccountNumber(AesBase64Cipher.decryptTrimmed(account.getAccountNumber()));
            // The numeric balance is parsed from the formatted balance. For example, "1500.50"
            // becomes 1500.5. Double.parseDouble throws NumberFormatException for text that is not
            // a plain number.
            double balance = Double.parseDouble(account.getFormattedBalance());
            account.setBalance(account.getFormattedBalance());
            account.setDoubleBalance(balance);
            account.setAccountClabe(AesBase64Cipher.decryptTrimmed(account.getAccountClabe()));
            account.setNomina(defaultAccount.getNomina());

            accounts.add(account);
        }

        // With selection allowed, the flag is stored before the details request starts, and
        // loadDefaultAccountDetail clears it when that request ends.
        if(this.allowSelection){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("TARJETA_AZTECA_DAPP", "TarjetaAztecaDapp");
            editor.apply();
            editor.commit();

            // Copies into the field because the detail callbacks read this.accounts, not the local
            // list.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(accounts);

            //SHOW DEFAULT ACCOUNT WITH DETAIL
            loadDefaultAccountDetail();
        }else{

            // Without selection, the account list is shown at once, with no details request.
            if(getView() != null){
                getView().showDisplayView(OriginAccountView.DisplayView.FORM_VIEW);
                getView().showAccounts(accounts);
            }
        }
    }


}
