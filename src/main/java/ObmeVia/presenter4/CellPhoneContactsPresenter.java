/*
 * Backs a screen that lists frequent contacts and banks and checks a phone number.
 * loadFrequentContacts fetches on the io scheduler and delivers through deliverLatestToView. It
 * then builds one header row followed by each frequent contact, and banks from the same response
 * are passed on in every case. searchByPhone keeps its own subscription, replaced per search and
 * cancelled in onDestroy, while RxTiPresenterSubscriptionHandler manages the frequent-contacts
 * subscription. loadLoggedInPhone reads the stored login synchronously from Realm.
 */
package ObmeVia.presenter4;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.login.LogInRealmDataSource;

import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.CellPhoneContactsView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class CellPhoneContactsPresenter extends TiPresenter<CellPhoneContactsView> {
    public final String tag = CellPhoneContactsPresenter.class.getCanonicalName();

    /**
     * Holds only the latest phone search; loading of frequent contacts is tracked by binder
     * instead.
     */
    private rx.Subscription subscription = Subscriptions.empty();

    private Context context;
    private final CardGateway dataSource;
    private SearchByPhoneResponse searchResponse;
    /**
     * Rebuilt on every showContacts call; type 0 marks the header row and type 1 a contact row.
     */
    private ArrayList<ContactFrequent> contacts = new ArrayList<>();
    private CellPhoneContactsView view;
    /**
     * Ties managed subscriptions to the presenter lifecycle so they are released when the
     * presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler binder;

    public CellPhoneContactsPresenter(Context context, CellPhoneContactsView view){
        this.view = view;
        this.context = context;
        this.binder = new RxTiPresenterSubscriptionHandler(this);
        dataSource = new CardService(context);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onAttachView(CellPhoneContactsView view) {
        super.onAttachView(view);
    }



    private void showContacts(SendPhoneResponse item) {
        // A null or empty contact list takes the else branch and shows an empty list with no
        // header row.
        if (item.getFrequentContacts() != null && item.getFrequentContacts().size() > 0){
            contacts = new ArrayList<>();
            contacts.clear();

            // The header row goes first, so two frequent contacts produce three rows: the header,
            // then both contacts.
            contacts.add(new ContactFrequent().setTitle("A mis frecuentes").setTypeItem(0));
            for (int i = 0; i < item.getFrequentContacts().size(); i++) {
                // Each contact is marked with type 1 before being added after the header.
                contacts.add(item.getFrequentContacts().get(i).setTypeItem(1));
            }

            view.showContacts(contacts);
        }else {
            contacts = new ArrayList<>();
            view.showContacts(contacts);
            view.setDisplayView(CellPhoneContactsView.DisplayView.FORM_VIEW);
        }

        // Runs after both branches, so banks are shown whether or not any frequent contacts came
        // back.
        view.setDisplayView(CellPhoneContactsView.DisplayView.FORM_VIEW);
        view.showBanks(item.getBanks());
    }

    private void onFrequentContactsError(Throwable e) {
        AppLogger.logException(tag, e.getMessage(), e.getCause());
        view.setDisplayView(CellPhoneContactsView.DisplayView.FORM_VIEW);
        // Errors only log, restore the form and show a generic alert; the contact list is left as
        // it was.
        Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title), context.getString(R.string.something_wrong_message), "Aceptar", null, "", null, null);
    }

    public void loadFrequentContacts() {
        view.setDisplayView(CellPhoneContactsView.DisplayView.LOADING_VIEW);
        // deliverLatestToView holds emissions until a view is attached and keeps only the latest
        // one.
        binder.manageSubscription(dataSource.getFrequentContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(contacts -> showContacts(contacts), error -> onFrequentContactsError(error)));
    }

    public void loadLoggedInPhone(){
        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource loginRepository = new LogInRealmDataSource(realm);
        // Blocks the calling thread until the login record with id 0 is read; the Realm is closed
        // only after that read.
        LogIn loginFile = loginRepository.findById(0L).toBlocking().first();
        realm.close();
        // Shows the stored name, trimmed of surrounding spaces, as a message.
        view.showMessage(loginFile.getNombre().trim());
    }


    public void searchByPhone(PhoneWithCountryCode phone) {
        view.setDisplayView(CellPhoneContactsView.DisplayView.LOADING_VIEW);
        // Unsubscribes the previous search before replacing the kept subscription.
        subscription.unsubscribe();
        subscription = dataSource.searchByPhone(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SearchByPhoneResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        view.setDisplayView(CellPhoneContactsView.DisplayView.FORM_VIEW);
                        Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title), context.getString(R.string.something_wrong_message), "Aceptar", null, "", null, null);
                        }

                    @Override
                    public void onCompleted() {
                        view.setDisplayView(CellPhoneContactsView.DisplayView.FORM_VIEW);
                        // Code 0 hides the loading indicator; any other code shows the
                        // empty-contacts state instead.
                        if (searchResponse.getCodigoOperacion() == 0){
                            view.hideLoading();
                        }else{
                            view.showEmptyContacts();
                        }
                    }

                    @Override
                    public void onNext(SearchByPhoneResponse item) {
                        // Keeps the last emitted response for onCompleted to inspect, which
                        // assumes at least one item arrives before completion.
                        searchResponse = item;
                    }
                });
    }
}
