/*
 * Presents a savings screen backed by a remote service. Each public request method starts a
 * service call on the IO scheduler and observes it on the main thread. It passes the result
 * through ThirtyInch's deliverLatestToView and hands it to a pair of private handlers. Success
 * handlers parse the response code as an integer and treat zero as success; other codes go to
 * showServiceError, and stream errors go to showError. The view field is set on attach and cleared
 * on detach. The service, context and subscription handler are built in the constructor and nulled
 * in onDestroy, so requests must be made between those two points.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter;

import ObmeVia.savings.SavingsView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.contract3.ContractAccountResponse;
import ObmeVia.config.DefaultUserAgentProvider;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.investment3.LocationService;
import ObmeVia.investment3.LocationServiceImpl;
import ObmeVia.accounts9.AccountsAllowedResponse;
import ObmeVia.accounts9.ListInstructions;
import ObmeVia.accounts9.ListProducts;
import ObmeVia.rates.CatalogItem;
import ObmeVia.rates.MinimumAmountResponse;
import ObmeVia.rates.OpenInvestmentResponse;
import ObmeVia.withdraw.WithdrawResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SavingsPresenter extends TiPresenter<SavingsView> {

    /**
     * Ties each managed subscription to this presenter's lifecycle. It is nulled in onDestroy, so
     * any request after that fails on this field.
     */
    private RxTiPresenterSubscriptionHandler disposables;
    private LocationService service;
    private Context context;
    /**
     * Handlers call methods on this reference directly, so they depend on a view being attached
     * when a result is delivered.
     */
    private SavingsView view;

    /**
     * Builds the service from the session repository, a new user agent provider and the context.
     * The context is also used later to resolve the error title and message strings.
     */
    public SavingsPresenter(SessionDataRepository sessionDataRepository, Context context) {
        this.context=context;
        disposables = new RxTiPresenterSubscriptionHandler(this);
        DefaultUserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        service = new LocationServiceImpl(sessionDataRepository ,userAgentProvider,context);
    }

    @Override
    protected void onAttachView(SavingsView view) {
        super.onAttachView(view);
        this.view = view;
    }

    // Drops the reference to the detached view.
    @Override
    protected void onDetachView() {
        super.onDetachView();
        view = null;
    }

    // Releases the subscriptions, the service and the context.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables = null;
        service = null;
        context = null;
    }

    /**
     * Does not call showLoading itself, yet the success handler hides loading.
     */
    public void requestOpening(String purpose, String amount)
    {
        disposables.manageSubscription(service.consultPerformance(purpose, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleBalanceResponse(response),
                        error -> handleBalanceError(error)));
    }
    private void handleBalanceResponse(ConsultPerformanceResponse response)
    {
        view.hideLoading();
        // parseInt throws for a null or non-numeric code. For example, "0" leads to
        // showPerformance and "-1" leads to showServiceError.
        if (Integer.parseInt(response.getCode()) == 0)
        {
            view.showPerformance(response.getInterestRate(),response.getAnnualReturn(),response.getEarnings(), response.getFinalAmount());
        }
        else
        {
            // The last two flags are false here. The product and catalog handlers pass true for
            // the last one.
            view.showServiceError(response.getFolio(), response.getDescription(),  response.getCode(), context.getString(R.string.lbl_title_general_error), false, false);
        }
    }
    private void handleBalanceError(Throwable error)
    {
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public void requestProductDetails(String button)
    {
        // The loading shown here is hidden by both the success and the error handler.
        view.showLoading();
        disposables.manageSubscription(service.getAccountsAllowed(button)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleProductsResponse(button,response),
                        error -> handleProductsError(error)));
    }


    /**
     * The list-building branch applies only to types "IAP" and "IA". For those types, both the
     * product list and the instruction list must be non-null and non-empty. If either is missing,
     * the method shows the general error instead. In both cases it still goes on to set the
     * minimum amount. Any other type skips the lists entirely.
     */
    private void handleProductsResponse(String accountType,AccountsAllowedResponse accountsAllowedResponse)
    {
        view.hideLoading();

        if (Integer.parseInt(accountsAllowedResponse.getCode()) == 0)
        {
            if (((accountType.equals("IAP"))||(accountType.equals("IA"))) && (accountsAllowedResponse.getProducts() != null && !accountsAllowedResponse.getProducts().isEmpty() && accountsAllowedResponse.getInstructions() != null && !accountsAllowedResponse.getInstructions().isEmpty()))
            {
             List<ClsItemsAdapter> instructions = new ArrayList<>();
                for (ListInstructions instruction : accountsAllowedResponse.getInstructions())
                {
                    // Instruction items are keyed by instruction id and labelled with their
                    // description, with no placeholder entry.
                    instructions.add(new ClsItemsAdapter().withKey(instruction.getInstructionId())
                            .withLabel(instruction.getDescription()));
                }
                List<ClsItemsAdapter> products = new ArrayList<>();
                // A first entry keyed "-1" with the select label sits ahead of the real products.
                // The spinner therefore starts on a non-product choice, and real products begin at
                // index 1.
                products.add(new ClsItemsAdapter()
                        .withKey("-1")
                        .withLabel(context.getString(R.string.lbl_spiner_select)));
                for (ListProducts product : accountsAllowedResponse.getProducts())
                {
                    // Product keys come from free text one and labels from free text two.
                    products.add(new ClsItemsAdapter()
                            .withKey(product.getFreeTextOne())
                            .withLabel(product.getFreeTextTwo()));
                }
                view.showProducts(products);
                view.showItems(instructions);
            }
            else if ((accountType.equals("IAP")) || (accountType.equals("IA")))
            {
                view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
            }

            // The server's minimum amount wins when it is non-empty. Otherwise a per-type default
            // is used; for example, type "IA" with an empty minimum shows "10000.00".
            if ((accountsAllowedResponse.getMinimumAmount() != null) && (!accountsAllowedResponse.getMinimumAmount().isEmpty()))
            {
                view.showMinimumAmount(accountsAllowedResponse.getMinimumAmount());
            }
            else
            {
                view.showMinimumAmount(getDefaultAmount(accountType));
            }
        }
        else
        {
            // A non-zero code skips both the lists and the minimum amount and shows the service
            // error.
            view.showServiceError(accountsAllowedResponse.getFolio(), accountsAllowedResponse.getDescription(),  accountsAllowedResponse.getCode(), context.getString(R.string.lbl_title_general_error), false, true);
        }
    }
    private void handleProductsError(Throwable error)
    {
        view.hideLoading();
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
        // Logs the exception with an empty first argument, the error message and its cause.
        AppLogger.logException( "", error.getMessage(), error.getCause());
    }

    /**
     * cellPhone and email are not sent to the service. They are captured by the success lambda and
     * only passed to showContractSuccess.
     */
    public void requestSaveDream(String name,String activity,String street,String exteriorNumber,String interiorNumber,
                                 String cellPhone,String email)
    {
        disposables.manageSubscription(service.contractAccount(name, activity, street, exteriorNumber, interiorNumber).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleSaveResponse(cellPhone,email,response),
                        error -> handleSaveError(error)));
    }

    private void handleSaveResponse(String cellPhone,String email,ContractAccountResponse response)
    {
        view.hideLoading();
        if (Integer.parseInt(response.getCode()) == 0)
        {
            view.showContractSuccess(cellPhone,email);
        }
        else
        {
            // The app name string fills the first argument where other handlers pass the response
            // folio.
            view.showServiceError(context.getString(R.string.app_name),response.getDescription(),response.getCode(),context.getString(R.string.lbl_title_general_error),false, false);
        }
    }
    private void handleSaveError(Throwable error)
    {
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public void requestCancel(String id)
    {
        disposables.manageSubscription(service.cancel(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleClearResponse(response),
                        error -> handleClearError(error)));
    }
    /**
     * A cancel response with code 0 is treated as success with empty phone and email; any other
     * code shows the service error.
     */
    private void handleClearResponse(ContractAccountResponse response)
    {
        view.hideLoading();
        if (Integer.parseInt(response.getCode()) == 0)
        {
            view.showContractSuccess("","");
        }
        else
        {
            view.showServiceError(context.getString(R.string.app_name),response.getDescription(),response.getCode(),context.getString(R.string.lbl_title_general_error),false, false);
        }
    }
    private void handleClearError(Throwable error)
    {
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    /**
     * Shows loading before subscribing. Both handleListResponse and handleListError hide it.
     */
    public void requestCatalog()
    {
       view.showLoading();
       disposables.manageSubscription(service.getMinimumAmount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleListResponse(response),
                        error -> handleListError(error)));
    }
    private void handleListResponse(MinimumAmountResponse response)
    {
        view.hideLoading();
        if (Integer.parseInt(response.getCode()) == 0)
        {
            List<ClsItemsAdapter> cat = new ArrayList<>();
            // The loop needs a non-null item list. Each item's description becomes the key and its
            // value becomes the label.
            for (CatalogItem item: response.getItems()) {
                cat.add(new ClsItemsAdapter()
                                .withKey(item.getDescription())
                                .withLabel(item.getValue()));
            }
            view.showItems(cat);
            // Unlike handleProductsResponse, no fallback is applied here: the server's minimum
            // amount is shown as it comes.
            view.showMinimumAmount(response.getMinimumAmount());
        }
        else
        {
            view.showServiceError(response.getFolio(), response.getDescription(), response.getCode(), context.getString(R.string.lbl_title_general_error),false, true);
        }

    }
    private void handleListError(Throwable error)
    {
        view.hideLoading();
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public String getStoredUserId()
    {
        // A Realm instance is taken per call and closed right after the single blocking lookup.
        Realm realm = RealmProvider.getInstance();
        String userId = "";
        // This blocks the calling thread on the Realm lookup for id 0. It is called from response
        // handlers, which observe on the main thread. If no record exists, first() throws instead of
        // returning an empty id.
        LogIn user = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();
        if (user.getNombre() != null && !user.getNombre().isEmpty()) {
            // The stored name is passed through formatName before being used as the user id. An
            // empty or null name returns "".
            userId = Utils.Companion.formatName(user.getNombre());
        }
        return userId;
    }

    /**
     * Arguments go to the service in the same order they are received. This method does not call
     * showLoading.
     */
    public void requestWithdraw(String contracId, String productId, String amount, String instruction, String amountLimit,
                                String selectedOption, String dreamName)
    {
        disposables.manageSubscription(service.withdraw(contracId, productId, amount, instruction, amountLimit, selectedOption, dreamName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleWithdrawResponse(response),
                        error -> handleWithdrawError(error)));
    }
    private void handleWithdrawResponse(WithdrawResponse response)
    {
        view.hideLoading();
        if (Integer.parseInt(response.getCode()) == 0)
        {
            // On success the view gets the reference, the cover, and the user id read locally
            // through getStoredUserId. The scheduled flag is always false for withdrawals.
            view.showOperationSuccess(response.getReference(), response.getCover(), getStoredUserId(), false);
        }
        else
        {
            view.showServiceError(response.getFolio(), response.getDescription(), response.getCode(), context.getString(R.string.lbl_title_general_error), false, false);
        }
    }
    private void handleWithdrawError(Throwable error)
    {
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    /**
     * The service takes dreamName before cellPhone, the reverse of this method's parameter order,
     * so the two are swapped in the call below.
     */
    public void requestTransfer(String clabe, String contracId, String productId, String amount, String instruction,
                                String amountLimit, String selectedOption, boolean alert, String cellPhone, String dreamName)
    {
        disposables.manageSubscription(service.openInvestment(clabe, contracId, productId, amount, instruction, amountLimit, selectedOption, alert, dreamName, cellPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> handleTransferResponse(response),
                        error -> handleTransferError(error)));
    }
    private void handleTransferResponse(OpenInvestmentResponse response)
    {
        view.hideLoading();
        // Success needs both an operation code of 0 and an opening flag equal to the exact string
        // "true". For example, code "0" with flag "false" goes to showServiceError with code "0".
        // A null opening flag throws here.
        if (Integer.parseInt(response.getOperationCode()) == 0 && response.getOpeningFlag().equals("true")) {
            view.showOperationSuccess("",response.getCover(),getStoredUserId(),response.isScheduled());
        } else {
            // The fifth argument is true only when the operation code string is exactly "-3512" or
            // "-3513". This is a text comparison, so a differently formatted code such as "-03512"
            // gives false.
            view.showServiceError(response.getFolio(), response.getDescription(), response.getOperationCode(), context.getString(R.string.lbl_title_general_error), (response.getOperationCode().equals("-3512") || response.getOperationCode().equals("-3513")) ? true : false, false);
        }
    }
    private void handleTransferError(Throwable error)
    {
        view.showError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    /**
     * Called by handleProductsResponse when the server sends no minimum amount. Amounts are
     * returned as strings with two decimals.
     */
    public String getDefaultAmount(String accountType)
    {
        String defaultAmount = "";
        // A null accountType makes the string switch throw a NullPointerException, not fall to
        // default.
        switch ((accountType))
        {
            case "IS":
                defaultAmount = "1000.00";
                break;

            case "IAP":
                defaultAmount = "15000.00";
                break;

            case "IA":
                defaultAmount = "10000.00";
                break;

            // "IAPLAY" maps to the same "1.00" as any unrecognised type.
            case "IAPLAY":
                defaultAmount = "1.00";
                break;

            default:
                defaultAmount = "1.00";
                break;
        }
        return defaultAmount;
    }
}
