/*
 * Drives the contacts screen for requesting money. requestContactsPermission asks for
 * READ_CONTACTS, and a granted result schedules loadContacts after 500 ms. loadContacts turns the
 * phone's contacts into destination items for the view. searchByPhones separately queries phone
 * numbers on the IO scheduler and keeps only the latest search alive. The loading view is shown at
 * each entry point, and every result or error path switches back to the form view.
 */
package ObmeVia.requestmoney;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.permissions.PermissionRequester;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem;
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyView;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesResponse;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class RequestMoneyPresenter extends TiPresenter<ContactsRequestMoneyView> {

    public final String tag = RequestMoneyPresenter.class.getCanonicalName();
    /**
     * This is ThirtyInch's handler tied to this presenter's lifecycle, so subscriptions passed to
     * manageSubscription are unsubscribed when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final FrequentPaymentsService contactsRepository;
    private final CardGateway searchRepository;
    private Context context;
    private ContactsRequestMoneyView view;
    /**
     * Entries from every successful contacts load are appended to this list, and nothing in this
     * class clears it, so the view always receives the accumulated list.
     */
    private ArrayList<ClsItemsDestination> contacts = new ArrayList<>();
    private boolean permissionGranted = false;
    /**
     * Starts empty, so the unsubscribe in the first searchByPhones call does nothing.
     */
    private Subscription searchSubscription = Subscriptions.empty();
    /**
     * Holds the last item delivered by onNext; it is only read once the stream completes.
     */
    private SearchByPhonesResponse searchResponse;

    public RequestMoneyPresenter(Context context, ContactsRequestMoneyView view){
        this.context = context;
        this.view = view;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.contactsRepository = new FrequentPaymentsRepository(this.context);
        this.searchRepository = new CardService(this.context);
    }

    public void requestContactsPermission(){
        // The loading view stays visible until the permission result or the contacts result
        // switches to the form view.
        view.showView(ContactsRequestMoneyView.DisplayView.LOADING_VIEW);
        // The context must be an Activity for the permission request. A true or false result goes
        // to onPermissionResult, and a failure goes to onPermissionError.
        new PermissionRequester((Activity) context).request("android.permission.READ_CONTACTS")
                .subscribe(this::onPermissionResult, this::onPermissionError);
    }

    public void searchByPhones(SearchByPhonesRequest request){
        view.showView(ContactsRequestMoneyView.DisplayView.LOADING_VIEW);
        // Only the latest search subscription is kept; starting a new search unsubscribes the
        // previous one.
        searchSubscription.unsubscribe();
        // The search runs on the IO scheduler and is delivered on the main thread. The result is
        // shown only in onCompleted, after the response has been captured in onNext.
        searchSubscription = searchRepository.searchByPhones(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SearchByPhonesResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        AppLogger.logException(tag,t.getMessage(),t.getCause());
                        view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
                        // If the stream completes without emitting, the response read here is the
                        // one from an earlier search, or null on the first search.
                        if(searchResponse.getCodigoOperacion() == 0){
                            view.showContacts(searchResponse.getPhoneErrors());
                        } else {
                            view.showMessage(searchResponse.getDescripcion());
                        }

                    }

                    @Override
                    public void onNext(SearchByPhonesResponse searchByPhonesResponse) {
                        searchResponse = searchByPhonesResponse;
                    }
                });
        // Registering the search with the lifecycle handler also cancels it when the presenter is
        // destroyed. The field reference lets the next search cancel it earlier.
        subscriptions.manageSubscription(searchSubscription);
    }

    private void loadContacts(){
         // deliverLatestToView holds emissions until a view is attached and then delivers only the
         // most recent one. This keeps onContactsLoaded from running while the view is detached.
         subscriptions.manageSubscription(contactsRepository.getContactsPhones()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onContactsLoaded, this::onContactsError));
    }

    private void onPermissionResult(Boolean isAccept){
        permissionGranted = isAccept;
        if(permissionGranted){
            // A Handler created here posts to the current thread's looper, and loadContacts runs
            // 500 ms later.
            new Handler().postDelayed(this::loadContacts, 500);
        } else {
            view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
            view.showMessage("Para continuar con esta operación es necesario aceptar los permisos para acceder a tus contactos.");
        }
    }

    private void onPermissionError(Throwable throwable){
        AppLogger.logException("RequestMoney",throwable.getMessage(), throwable.getCause());
        view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
        view.showMessage("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }

    /**
     * The list is raw, and each element is cast to ContactItem. An element of any other type
     * throws a ClassCastException. Each item takes its id from the phone and its title from the
     * name. Its subtitle is the formatted phone, with adds set to "true" and position set to 1.
     */
    private void onContactsLoaded(List entities){
        // An empty result leaves the destination list untouched and only shows the no-contacts
        // message before returning to the form.
        if(entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                contacts.add(new ClsItemsDestination().setId(((ContactItem)entities.get(i)).getPhone())
                        .setTitle(((ContactItem)entities.get(i)).getName())
                        .setSubtitleOne(Utils.Companion.formatPhone(((ContactItem)entities.get(i)).getPhone()))
                        .setAdds("true").setPosition(1));
            }
            view.showDestinations(contacts);
            view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
        } else {
            view.showMessage("No tienes contactos dados de alta en tu celular.");
            view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
        }
    }

    private void onContactsError(Throwable throwable){
        AppLogger.logException("RequestMoney",throwable.getMessage(), throwable.getCause());
        this.view.showView(ContactsRequestMoneyView.DisplayView.FORM_VIEW);
        this.view.showMessage("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }
}
