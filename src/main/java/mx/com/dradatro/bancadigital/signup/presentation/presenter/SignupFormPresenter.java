/*
 * Drives the sign-up form. fetchOptions fills a selectable list from a named catalog.
 * submitRegistration sends the applicant's data and, on success, checks the status of the key the
 * service returns. Every service call runs off the main thread, returns on it through
 * deliverLatestToView and is tied to the presenter's lifetime by the subscription handler. Replies
 * are mapped by operation code to a view update or an alert, and each error callback shows the
 * general service error from resources.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.interactor.CatalogInteractor;
import ObmeVia.interactor.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.contact.ContactResponse;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.ItemDescription;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpListView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SignupFormPresenter extends TiPresenter<SignUpListView> {

    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final CatalogInteractor service;
    /**
     * Must be a FragmentActivity whenever a status check can return -1190, because that branch
     * casts it to reach the fragment manager.
     */
    private Context context;

    public SignupFormPresenter(Context context){
        this.context = context;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.service = new CatalogInteractorImpl();
    }

    /**
     * Checks the status of a key and sends the reply to handleCatalogStatus. The retry button of
     * the -1190 dialog runs it again with the same key.
     */
    private void loadCatalog(String catalog) {
        subscriptions.manageSubscription(service.checkStatus(catalog)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> handleCatalogStatus(catalog, v), this::onServiceFailure));
    }

    /**
     * Succeeds only when the string code parses to 0; a non-numeric code throws
     * NumberFormatException. The list starts with a "Selecciona" placeholder keyed "-1", then adds
     * one entry per item, using the description as label and the origin as key, so three items
     * give four entries.
     */
    private void onCatalogLoaded(List impItems, String catalog, ContactResponse v) {

        if (Integer.parseInt(v.getCode()) == 0) {
            getView().clearList();
            impItems.add(new ClsItemsAdapter().withLabel("Selecciona").withKey("-1"));

            for (ItemDescription item: v.getItems()) {
                impItems.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
            }

            // Only "OCUPACIONES" reaches the view; any other catalog name throws after the list
            // has already been cleared and built.
            switch (catalog) {
                case "OCUPACIONES":
                    getView().showItems(impItems);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported catalog: " + catalog);
            }

        } else {
            Utils.Companion.showAlertDialog(context, "", v.getMessage(),  context.getString(R.string.btn_accept),null,"",null, null);
        }
    }

    private void onCatalogError(Throwable e) {
        getView().clearList();
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service),  context.getString(R.string.btn_accept),null,"", null, null);
    }

    /**
     * Clears the list, then maps the operation code. 0 passes the key to showWarning. -8090 calls
     * showDetails with the folio and 1, while -5237 and -1173 pass 2. -4148 refreshes the view and
     * -1190 offers a retry dialog. Every other code, -1186 and -1100 included, shows the
     * description in an alert.
     */
    private void handleCatalogStatus(String catalog, InvalidFieldsResponse r) {
        getView().clearList();
        switch (r.getCodigoOperacion()) {
            case 0:
                getView().showWarning("", catalog);
                break;
            case -8090:
                getView().showDetails(r.getDescripcion(), r.getFolio(), 1);
                break;
            case -5237:
                getView().showDetails(r.getDescripcion(), r.getFolio(), 2);
                break;
            case -1190:
                // onStart is the retry action: it dismisses the dialog, shows the empty state and
                // runs loadCatalog again with the same key. onCancel only dismisses.
                Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Entidad Demo", r.getDescripcion(), r.getFolio(), true, "REINTENTAR", false, "", new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        getView().showEmptyState();
                        loadCatalog(catalog);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case -1186:
                Utils.Companion.showAlertDialog(context, "", r.getDescripcion(),  context.getString(R.string.btn_accept),null,"", null, null);
                break;
            case -1173:
                getView().showDetails(r.getDescripcion(), r.getFolio(), 2);
                break;
            case -1100:
                Utils.Companion.showAlertDialog(context, "", r.getDescripcion(),  context.getString(R.string.btn_accept),null,"", null, null);
                break;
            case -4148:
                getView().refresh();
                break;
            default:
                Utils.Companion.showAlertDialog(context, "", r.getDescripcion(),  context.getString(R.string.btn_accept),null,"", null, null);
        }
    }

    private void onServiceFailure(Throwable e) {
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept),null,"", null, null);
        getView().clearList();
    }

    /**
     * A code of 0 chains into loadCatalog with the returned key, so every successful registration
     * triggers a status check. -4148 refreshes the view; any other code shows details with 3 and
     * clears the list.
     */
    private void onSubmitResult(QueryResponse v) {
        if (v.getCodigoOperacion() == 0) {
            loadCatalog(v.getKey());
        } else {
            if (v.getCodigoOperacion() == -4148){
                getView().refresh();
            }else{
                getView().showDetails(v.getDescripcion(), v.getFolio(), 3);
                getView().clearList();
            }

        }
    }

    private void onSubmitFailure(Throwable e) {
        getView().clearList();
        AppLogger.logException("", e.getMessage(), e.getCause());
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service),  context.getString(R.string.btn_accept),null,"",null, null);
    }


    /**
     * Replaces each accented vowel with its plain letter by matching positions in two 12-character
     * strings. For example, "Núñez" becomes "Nuñez": ú is at index 9 of the first string, and
     * index 9 of the second is u. Characters not in the table, such as ñ, are kept, the length
     * never changes, and null returns null.
     */
    public static String removeAccents(String str){
        if (str == null)
            return null;
        char [] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++){
            int index = "ÁáÉéÍíÓóÚúÜü".indexOf(arr[i]);
            if (index > -1)
                arr[i] = "AaEeIiOoUuUu".charAt(index);
        }
        return new String(arr);
    }

    public void fetchOptions(String catalog, String option) {
        // A new list for each call, captured by the success lambda, so each reply builds its own
        // list.
        List impItems = new ArrayList();

        subscriptions.manageSubscription(service.getCatalog(catalog, option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> onCatalogLoaded(impItems, catalog, v), this::onCatalogError));
    }

    /**
     * firstnameprod, secondLastName and curp go through removeAccents; nameprod is sent as given.
     * firstnameprod is passed to the service ahead of nameprod.
     */
    public void submitRegistration(String nameprod, String firstnameprod, String secondLastName, String curp, String gender, String birthdate, String email) {
        String occupationKey = "";
        String incomeKey = "";
        String locationKey = "";

        subscriptions.manageSubscription(service.register(removeAccents(firstnameprod), nameprod, removeAccents(secondLastName), removeAccents(curp), gender, birthdate, email, occupationKey, incomeKey, "", locationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> onSubmitResult(v), this::onSubmitFailure));
    }
}
