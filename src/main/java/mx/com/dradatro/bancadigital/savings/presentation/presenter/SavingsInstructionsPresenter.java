/*
 * Presenter for a savings instructions screen that makes three requests through the location
 * service: cancelling a roulette product, changing reinvestment and loading an instructions
 * catalog. Each request runs on an IO thread and is delivered on the main thread once a view is
 * attached. Its handler hides the loading indicator and branches on an operation code of 0. Both
 * success paths pass the folio with the logged-in user's name, which getFormattedUserId reads from
 * the local Realm store. Every showError call passes its folio through nullToEmpty.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter;

import ObmeVia.views.SavingsInstructionsView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.investment3.LocationService;
import ObmeVia.investment3.LocationServiceImpl;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.rates.CatalogItem;
import ObmeVia.rates.CatalogResponse;
import ObmeVia.rates.ChangeReinvestmentResponse;
import ObmeVia.cancel3.CancelRouletteResponse;

import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SavingsInstructionsPresenter extends TiPresenter<SavingsInstructionsView> {

    private RxTiPresenterSubscriptionHandler disposables;
    private LocationService service;
    private Context context;
    private SavingsInstructionsView view;

    public SavingsInstructionsPresenter(SessionDataRepositoryImpl sessionDataRepositoryImpl, Context context){
        super();
        DefaultUserAgentProvider uAgentp = new DefaultUserAgentProvider();
        // Subscriptions given to manageSubscription end when this presenter is destroyed.
        disposables = new RxTiPresenterSubscriptionHandler(this);
        service = new LocationServiceImpl(sessionDataRepositoryImpl,uAgentp,context);
        this.context = context;
    }

    @Override
    protected void onAttachView(SavingsInstructionsView view) {
        super.onAttachView(view);
        this.view=view;
    }

    @Override
    protected void onDetachView() {
        super.onDetachView();
        view = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the service, handler and context, so no request method may be called afterwards.
        service=null;
        disposables=null;
        context = null;
    }

    public void submitRequest(String productId, String paymentPlanId) {
        // deliverLatestToView keeps only the newest result while no view is attached and delivers
        // it on attach.
        disposables.manageSubscription(service.cancelRoulette(productId, paymentPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleSubmitResponse, this::handleSubmitError));
    }

    private void handleSubmitResponse (CancelRouletteResponse response){

        view.hideLoading();
        // This response's code is text and is parsed; the other two responses are compared
        // directly with 0.
        if (Integer.parseInt(response.getOperationCode()) == 0){
            // getFormattedUserId runs inside this handler on the main thread and blocks while it
            // reads the login record.
            view.showSuccess(response.getFolio(), getFormattedUserId());
        }else {
            // A null or empty folio is passed as "", as in the other handlers.
            view.showError(context.getString(R.string.lbl_title_general_error), response.getDescription(), nullToEmpty(response.getFolio()));
        }

    }

    private void handleSubmitError (Throwable throwable){
        view.showGeneralError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public void loadBalance (String productId, String amount) {
        disposables.manageSubscription(service.changeReinvestment(productId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleBalanceResponse, this::handleBalanceError));
    }

    private void handleBalanceResponse (ChangeReinvestmentResponse balanceResponse){
        view.hideLoading();
        // The code is compared with 0 directly, with no parsing.
        if (balanceResponse.getOperationCode() == 0){

            view.showSuccess(balanceResponse.getFolio(), getFormattedUserId());

        }else {
            view.showError(context.getString(R.string.lbl_title_general_error), balanceResponse.getDescription(), nullToEmpty(balanceResponse.getFolio()));
        }
    }

    public String nullToEmpty (String description){
        // Both null and empty input give "", and any other string comes back unchanged. For
        // example, null gives "" and "A1" gives "A1".
        if (description == null) return "";
        else if(description.isEmpty() ) return "";
        else return description;
    }

    private void handleBalanceError (Throwable throwable){
        view.showGeneralError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public void loadInstructions (){
        disposables.manageSubscription(service.getCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleInstructionsResponse, this::handleInstructionsError));
    }

    private void handleInstructionsResponse(CatalogResponse instructionsResponse){
        view.hideLoading();
        if (instructionsResponse.getOperationCode() == 0){

            ArrayList<Instructions> instructions = new ArrayList<Instructions>();

            for (CatalogItem data :instructionsResponse.getData().getItems()){
                // Each item's description becomes the instruction key, and its label becomes the
                // instruction description.
                instructions.add(new Instructions().setKey(data.getDescription()).setDescription(data.getLabel()));
            }

            view.showInstructions(instructions);
        }else {
            view.showError(context.getString(R.string.lbl_title_general_error), instructionsResponse.getDescription(), nullToEmpty(instructionsResponse.getFolio()));
        }
    }

    private void handleInstructionsError (Throwable throwable){
        view.showGeneralError(context.getString(R.string.lbl_title_general_error), context.getString(R.string.general_error_service));
    }

    public String getFormattedUserId() {

        // A new Realm is opened for this single lookup and closed right after it.
        final Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource logInRepository = new LogInRealmDataSource(realm);
        // The login record stored under id 0 is read synchronously with toBlocking().first().
        LogIn logIn = logInRepository.findById(0L).toBlocking().first();
        realm.close();

        // A missing or empty name gives ""; otherwise the name goes through
        // Utils.Companion.formatName.
        if (logIn.getNombre() == null || logIn.getNombre().isEmpty()) {
            return "";
        }
        return Utils.Companion.formatName(logIn.getNombre());
    }

}
