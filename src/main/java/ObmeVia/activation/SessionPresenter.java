/*
 * Serves a base view: each time a view attaches, it reads the login data off the main thread and
 * hands it back on the main thread while a view is attached. The constructor builds its
 * repositories and the direct debit store, and only the store takes the given context. The login
 * subscription is registered with a handler tied to the presenter's lifecycle.
 */
package ObmeVia.activation;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.cvv3.EmptyRepository;
import ObmeVia.cvv3.Marker;
import ObmeVia.cvv3.SocioPlusRepository;
import ObmeVia.cvv3.SocioPlusRepositoryImpl;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.view8.BaseView;

import android.content.Context;
import android.text.TextUtils;

import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SessionPresenter extends TiPresenter<BaseView> {

    final Marker repository;
    final SocioPlusRepository dataSource;
    final CardRepository service;

    final Context context;
    final BaseView view;

    /**
     * The handler releases the subscriptions registered here when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

    private final DirectDebitApi store;

    public SessionPresenter(final Context context, BaseView view) {

        this.context = context;
        this.view = view;
        this.repository = new EmptyRepository();
        this.service = new CardRepositoryImpl();
         this.dataSource = new SocioPlusRepositoryImpl();
        this.store = new DirectDebitRepository(context);
    }

    private void loadLogIn() {

        subscriptions.manageSubscription(new LogInGatewayImpl()
                .observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(loginData -> {
                    // A null login emission is passed over.
                    if (loginData != null) {
                        TextUtils.isEmpty(loginData.getTelefono());
                    }
                }));
    }

    @Override
    protected void onAttachView(BaseView view) {
        // super.onAttachView runs first, so the view is attached before loadLogIn subscribes.
        super.onAttachView(view);
        loadLogIn();
    }

}
