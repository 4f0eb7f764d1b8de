/*
 * Presenter that opens a savings account through the location service and reports the result.
 * openAccount runs the request on an IO thread and holds the result until a view is attached.
 * handleOpenResponse then shows either the opened account, with the awarded id and the customer's
 * name, or an opening error. The name comes from getLoggedInCustomerId, which reads the login
 * record stored under id 0 from Realm.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter;

import ObmeVia.views.SavingsOpenView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.investment3.LocationService;
import ObmeVia.investment3.LocationServiceImpl;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.awards.AwardsResponse;

import android.content.Context;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import org.apache.commons.lang3.StringUtils;

public class SavingsOpenPresenter extends TiPresenter<SavingsOpenView> {

    private RxTiPresenterSubscriptionHandler disposables;
    private LocationService service;
    private Context context;
    private SavingsOpenView view;
    public SavingsOpenPresenter(SessionDataRepositoryImpl sessionDataRepositoryImpl, Context context){
        super();
        this.context=context;
        // Subscriptions given to manageSubscription end when this presenter is destroyed.
        disposables = new RxTiPresenterSubscriptionHandler(this);
        DefaultUserAgentProvider uAgentp = new DefaultUserAgentProvider();
        service = new LocationServiceImpl(sessionDataRepositoryImpl,uAgentp,context);
    }



    @Override
    protected void onAttachView(SavingsOpenView view) {
        super.onAttachView(view);
        this.view=view;
    }

    @Override
    protected void onDetachView() {
        super.onDetachView();
        // Nulled on detach; a response arriving afterwards is held until a view is attached again.
        view = null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handler, service and context, so openAccount may not run after this.
        disposables=null;
        service=null;
        context=null;
    }


    public void openAccount(String idFlash, String amount, String citnet, int countId){
        // The fifth argument, a preferential rate, is sent as an empty string on every call from
        // here.
        disposables.manageSubscription(service.openAccount(idFlash, amount, citnet, countId, "")
                .subscribeOn(Schedulers.io() )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleOpenResponse, this::handleOpenError));
    }
    private void handleOpenResponse(AwardsResponse awardsResponse) {
        view.hideLoading();
        // The text code is parsed. 0 means the account opened; any other value is shown as the
        // detail of the error.
        int code=Integer.parseInt(awardsResponse.getOperationCode());

        if(code==0){
            view.showAccountOpened(awardsResponse.getIdAward(), getLoggedInCustomerId());
        }else {
            view.showError(context.getString(R.string.app_name),context.getString(R.string.lbl_message_error_opening),awardsResponse.getOperationCode());
        }
    }

    private void handleOpenError(Throwable throwable) {
        // The throwable's text becomes the detail shown under the generic error title and message.
        view.showError(context.getString(R.string.lbl_title_general_error),context.getString(R.string.general_error_service),throwable.toString());
    }
    public String getLoggedInCustomerId() {

        final Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource logInRepository = new LogInRealmDataSource(realm);
        // The record is read synchronously on the calling thread, which is the main thread when
        // called from handleOpenResponse. The Realm is closed right after.
        LogIn logIn= logInRepository.findById(0L).toBlocking().first();
        realm.close();

        String nombreCompleto = "";
        String name = logIn.getNombre();
        // The result is the customer's name, not an id. An empty name gives ""; otherwise
        // StringUtils.capitalize upper-cases only the first letter, so "abc def" becomes "Abc
        // def".
        if (!name.isEmpty())
        {
            nombreCompleto = StringUtils.capitalize(name);
        }

        return nombreCompleto;
    }
}
