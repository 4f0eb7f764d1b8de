/*
 * Gives the payment flow the email of the login record stored in Realm, read synchronously, and
 * also offers it under a second name for the email step.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import ObmeVia.payments3.PaymentFlowView;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.login.LogInRealmDataSource;

import android.content.Context;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ServicesLoginPresenter extends TiPresenter<PaymentFlowView> {
    public final String tag = ServicesLoginPresenter.class.getCanonicalName();
    private final FrequentPaymentsService storage;
    private Context context;
    private PaymentFlowView view;

    public ServicesLoginPresenter(Context context, PaymentFlowView view) {
        this.context = context;
        this.view = view;
        storage = new FrequentPaymentsRepository(context);
    }

    /**
     * Opens a Realm instance, blocks the calling thread until the login with id 0 is found, closes
     * Realm and returns its correo. toBlocking().first() throws if the lookup completes without
     * emitting a record.
     */
    public String getStoredLoginId() {
        Realm realm = RealmProvider.getInstance();

        LogInRealmDataSource dataSource = new LogInRealmDataSource(realm);
        LogIn response = dataSource.findById(0L).toBlocking().first();
        realm.close();

        return response.getCorreo();
    }

    /** The stored login email, used to prefill the Presta Prenda email step. */
    public String getEmailDefaultPP() {
        return getStoredLoginId();
    }

    @Override
    protected void onAttachView(PaymentFlowView view) {
        super.onAttachView(view);
    }
}
