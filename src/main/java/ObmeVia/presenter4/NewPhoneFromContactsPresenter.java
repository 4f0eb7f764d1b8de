/*
 * Builds a destination picker from the signed-in user's own phone and the device contacts.
 * Attaching a view while the list is empty starts a chain of steps. It requests READ_CONTACTS,
 * waits 500 ms on a Handler and loads the login record. Only if permission was granted does it
 * then load contact phones. Rows gather in the shared destinations list, which showLoggedInUser
 * clears and showContacts appends to, and each section is led by a header row at position 0 with
 * entries at position 1. searchByPhone looks up one number and either reports the holder's names
 * or hides loading.
 */
package ObmeVia.presenter4;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.permissions.PermissionRequester;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.NewPhoneFromContactsView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class NewPhoneFromContactsPresenter extends TiPresenter<NewPhoneFromContactsView> {
    public final String tag = NewPhoneFromContactsPresenter.class.getCanonicalName();

    /**
     * Shared across the async steps; a list that is not empty on reattach means no reload happens.
     */
    private ArrayList<ClsItemsDestination> destinations = new ArrayList<>();

    private final RxTiPresenterSubscriptionHandler binder;
    private final CardGateway dataSource;
    private SearchByPhoneResponse searchResponse;
    /**
     * Set by the permission result and read after the login loads to decide whether contacts are
     * fetched.
     */
    private boolean permissionGranted = false;

    private Context context;

    @Override
    protected void onAttachView(NewPhoneFromContactsView view) {
        super.onAttachView(view);
        // Only an empty list triggers the permission request, so returning to the screen after
        // loading does not rerun the chain.
        if (destinations.size() == 0){
            requestContactsPermission();
        }
    }

    public NewPhoneFromContactsPresenter(Context context){
        this.context = context;
        this.binder = new RxTiPresenterSubscriptionHandler(this);
        dataSource = new CardService(context);
    }

    private void requestContactsPermission(){
        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.LOADING_VIEW);
        // The context is cast to Activity, so this presenter must be built with an Activity
        // context.
        new PermissionRequester((Activity) context)
                .request("android.permission.READ_CONTACTS")
                .subscribe(granted -> onPermissionResult(granted), error -> onPermissionError(error));
    }

    private void onPermissionResult(Boolean granted){
        this.permissionGranted = granted;
        // new Handler() binds to the current thread's Looper; loadLoggedInUser runs 500 ms later
        // on that thread.
        Handler handler = new Handler();
        handler.postDelayed(this::loadLoggedInUser, 500);
    }

    private void onPermissionError(Throwable error){
        AppLogger.logException("New Phone From Contacts", error.getMessage(), error.getCause());
        // A permission error keeps the loading view and still loads the login after the same
        // delay; permissionGranted keeps its earlier value, which is false at first, so contacts
        // are then skipped.
        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.LOADING_VIEW);
        Handler handler = new Handler();
        handler.postDelayed(this::loadLoggedInUser, 500);
    }

    private void loadLoggedInUser(){
        binder.manageSubscription(new LogInGatewayImpl()
                .getLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(login -> showLoggedInUser(login), error -> onLoggedInUserError(error)));
    }

    private void showLoggedInUser(LogIn login){

        // Clearing first keeps repeated login results from duplicating rows.
        destinations.clear();

        // A null login or an empty name adds no own-phone section, leaving the list empty before
        // contacts are added.
        if (login != null && !TextUtils.isEmpty(login.getNombre())){

            destinations.add(new ClsItemsDestination().setTitle("A mi celular").setPosition(0));

            // Joins the first space-separated word of the name with the paternal surname; a name
            // of "AB CD" with surname "EF" gives "AB EF", which capitalizeFully turns into "Ab
            // Ef".
            String fullName = String.format("%s", login.getNombre().split(" ")[0] + " " + login.getApePaterno());
            fullName = WordUtils.capitalizeFully(fullName, ' ');

            destinations.add(new ClsItemsDestination()
                    .setId(login.getTelefono())
                    .setTitle(fullName)
                    .setSubtitleOne(Utils.Companion.formatPhone(login.getTelefono()))
                    .setPosition(1));
        }

        // Contacts load asynchronously, so the view first receives only the own-phone rows and
        // gets the full list later from showContacts.
        if (permissionGranted){
            loadContacts();
        }
        getView().showContacts(destinations);
    }

    /**
     * A login failure still loads contacts when permitted, so the list may hold only the contacts
     * section.
     */
    private void onLoggedInUserError(Throwable error){
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        if (permissionGranted){
            loadContacts();
        }
        getView().showContacts(destinations);
    }

    private void loadContacts(){
        binder.manageSubscription(new ObmeVia.presenter5.FrequentPaymentsRepository(context).getContactsPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(contacts -> showContacts(contacts), error -> onContactsError(error)));
    }

    private void showContacts(List contacts){

        // Appends after any own-phone rows; the contacts header is added even when the contact
        // list is empty.
        destinations.add(new ClsItemsDestination().setTitle("A uno de mis contactos").setPosition(0));

        for (int i = 0; i < contacts.size(); i++){
            // Each raw list element is cast to ContactItem, so the repository must emit only
            // ContactItem entries.
            destinations.add(new ClsItemsDestination()
                    .setId(((ContactItem) contacts.get(i)).getPhone())
                    .setTitle(((ContactItem) contacts.get(i)).getName())
                    .setSubtitleOne(Utils.Companion.formatPhone(((ContactItem) contacts.get(i)).getPhone()))
                    .setPosition(1));
        }

        getView().showContacts(destinations);
        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.FORM_VIEW);
    }

    private void onContactsError(Throwable error){

        AppLogger.logException(tag, error.getMessage(), error.getCause());
        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.FORM_VIEW);
        // Shows whatever rows were already collected, such as the own-phone section.
        getView().showContacts(destinations);
    }

    public void searchByPhone(PhoneWithCountryCode phone) {
        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.LOADING_VIEW);
        // Uses a new CardService rather than dataSource; results are delivered only to an attached view.
        binder.manageSubscription(new CardService(context).searchByPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(new rx.Subscriber<SearchByPhoneResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.FORM_VIEW);
                        // The raw exception message is shown to the user, unlike the fixed strings
                        // used by the other search presenters.
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        getView().setDisplayView(NewPhoneFromContactsView.DisplayView.FORM_VIEW);
                        // Code 0 shows the names and any other code only hides loading;
                        // searchResponse must have been set by onNext before completion.
                        if (searchResponse.getCodigoOperacion() == 0){
                            getView().showPhoneDetails(searchResponse.getName(), searchResponse.getPaternalLastName(), searchResponse.getMaternalLastName());
                        }else{
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onNext(SearchByPhoneResponse item) {
                        searchResponse = item;
                    }
                }));
    }
}
