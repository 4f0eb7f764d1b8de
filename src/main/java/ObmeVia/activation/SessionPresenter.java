package ObmeVia.activation;

import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.cvv3.EmptyRepository;
import ObmeVia.cvv3.Marker;
import ObmeVia.cvv3.SocioPlusRepository;
import ObmeVia.cvv3.SocioPlusRepositoryImpl;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.scheduling.IoScheduler;
import ObmeVia.view8.BaseView;

import android.content.Context;
import android.text.TextUtils;

import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that reads login data each time a view is attached.
 */
public class SessionPresenter extends TiPresenter<BaseView> {

    final Marker repository;
    final SocioPlusRepository dataSource;
    final CardRepository service;

    final Context context;
    final BaseView view;

    private final SubscriptionManager subscriptions = new SubscriptionManager(this);

    /**
     * Created with the context passed to the constructor.
     */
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

        subscriptions.manage(new LogInGatewayImpl()
                .observeLogIn()
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bind(this))
                .e0(loginData -> {
                    // The result of the isEmpty check is not used. Null login data is ignored.
                    if (loginData != null) {
                        TextUtils.isEmpty(loginData.getTelefono());
                    }
                }));
    }

    @Override
    protected void onAttachView(BaseView view) {
        super.onAttachView(view);
        loadLogIn();
    }

}
