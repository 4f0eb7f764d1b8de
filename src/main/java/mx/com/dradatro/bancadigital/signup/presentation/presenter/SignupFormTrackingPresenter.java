/*
 * Runs the sign-up form flow with a dark list as well as a light one. fetchOptions builds both
 * lists from one catalog reply. submitRegistration sends the applicant's data and then checks the
 * status of the key the service returns. Requests run on IO threads, return on the main thread
 * through deliverLatestToView and are tied to the presenter's lifetime. Operation codes become
 * view calls or alerts, and several error outcomes also record analytics events whose last value
 * is the operation code or "500".
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.interactor.CatalogInteractor;
import ObmeVia.interactor.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.contact.ContactResponse;
import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemAdapterDark;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.ItemDescription;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker.NewRegisterN2Event;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDarkListView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SignupFormTrackingPresenter extends TiPresenter<SignUpDarkListView> {

    private final String tag = SignupFormTrackingPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final CatalogInteractor service;
    /**
     * Must be a FragmentActivity whenever a status check can return -1190, because that branch
     * casts it to reach the fragment manager.
     */
    Context context;

    public SignupFormTrackingPresenter(Context context) {
        this.context = context;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.service = new CatalogInteractorImpl();
    }

    /**
     * Checks the status of a key on an IO thread and sends the reply to handleCatalogStatus. The
     * -1190 retry dialog calls it again with the same key.
     */
    private void loadCatalog(String catalog) {
        subscriptions.manageSubscription(service.checkStatus(catalog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> handleCatalogStatus(catalog, v), this::onServiceFailure));
    }

    /**
     * Needs a string code that parses to 0; a non-numeric code throws NumberFormatException. Both
     * lists get the "Selecciona"/"-1" placeholder, then one entry per item with the same label and
     * key, so they always match in length: two items give three entries each.
     */
    private void onCatalogLoaded(List impItems, List impDarkItems, String catalog, ContactResponse v) {

        if (Integer.parseInt(v.getCode()) == 0) {
            getView().hideProgress();
            impItems.add(new ClsItemsAdapter().withLabel("Selecciona").withKey("-1"));
            impDarkItems.add(new ClsItemAdapterDark().withLabel("Selecciona").withKey("-1"));

            for (ItemDescription item: v.getItems()) {
                impItems.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
                impDarkItems.add(new ClsItemAdapterDark().withLabel((item.getDescription())).withKey(item.getOrigin()));
            }

            // "OCUPACIONES" shows the light list and "ESTADOS" the dark one; any other name throws
            // after both lists are built.
            switch (catalog) {
                case "OCUPACIONES":
                    getView().showItems(impItems);
                    break;
                case "ESTADOS":
                    getView().showDarkItems(impDarkItems);
                    break;

                default:
                    throw new IllegalArgumentException("Unsupported catalog: " + catalog);
            }

        } else {
            Utils.Companion.showAlertDialog(context, "", v.getMessage(),  context.getString(R.string.btn_accept),null,"",null, null);
        }
    }

    private void onCatalogError(Throwable e) {
        getView().hideProgress();
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service),  context.getString(R.string.btn_accept),null,"", null, null);
    }

    /**
     * Hides progress, then maps the code. -9604 and -8090 show details with 1, and -5237 and -1173
     * with 2; each of these also records TAG_31 with the code as text. 0 passes the key to
     * showNotice, -4148 navigates back and -1190 offers a retry. Every other code shows the
     * description in an alert.
     */
    private void handleCatalogStatus(String catalog, InvalidFieldsResponse r) {
        getView().hideProgress();
        switch (r.getCodigoOperacion()) {
            case 0:
                getView().showNotice("", catalog);
                break;
            case -9604:
            case -8090:
                getView().showDetails(r.getDescripcion(), r.getFolio(), 1);
                // Only the last argument varies between calls, here the operation code as text,
                // for example "-8090"; the four empty strings fill the other slots.
                new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", String.valueOf(r.getCodigoOperacion()));
                break;
            case -5237:
                getView().showDetails(r.getDescripcion(), r.getFolio(), 2);
                new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", String.valueOf(r.getCodigoOperacion()));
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
                new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", String.valueOf(r.getCodigoOperacion()));
                break;
            case -1100:
                Utils.Companion.showAlertDialog(context, "", r.getDescripcion(),  context.getString(R.string.btn_accept),null,"", null, null);
                break;
            case -4148:
                getView().goBack();
                break;
            default:
                Utils.Companion.showAlertDialog(context, "", r.getDescripcion(),  context.getString(R.string.btn_accept),null,"", null, null);

        }
    }

    /**
     * Records TAG_31 with a fixed "500" in the slot where the service branches put the operation
     * code.
     */
    private void onServiceFailure(Throwable e) {
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept),null,"", null, null);
        new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", "500");
        getView().hideProgress();
    }

    /**
     * A code of 0 chains into loadCatalog with the returned key. Any other code, -4148 included,
     * shows details with 3 and records TAG_31 with that code.
     */
    private void onSubmitResult(QueryResponse v) {
        if (v.getCodigoOperacion() == 0) {
            loadCatalog(v.getKey());
        } else {
            getView().showDetails(v.getDescripcion(), v.getFolio(), 3);
            new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", String.valueOf(v.getCodigoOperacion()));
            getView().hideProgress();
        }
    }

    /**
     * Records three events: RegisterN2 tags 60 and 61 before the alert, and TAG_31 with "500"
     * after it.
     */
    private void onSubmitFailure(Throwable e) {
        getView().hideProgress();
        AppLogger.logException("", e.getMessage(), e.getCause());

        new RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_60);
        new RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_61);
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service),  context.getString(R.string.btn_accept),null,"",null, null);
        new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_31, "","", "", "", "500");
    }

    public void fetchOptions(String catalog, String option) {
        List impItems = new ArrayList();
        // Both lists are new for each call and captured by the success lambda, so repeated fetches
        // start empty.
        List impItemsDark = new ArrayList();
        subscriptions.manageSubscription(service.getCatalog(catalog, option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> onCatalogLoaded(impItems, impItemsDark, catalog, v), this::onCatalogError));
    }

    /**
     * Sends the names and CURP as given, without removeAccents; firstnameprod is passed to the
     * service ahead of nameprod.
     */
    public void submitRegistration(String nameprod, String firstnameprod, String secondLastName, String curp, String gender, String birthdate, String email) {
        String occupationKey = "";
        String incomeKey = "";
        String locationKey = "";

        subscriptions.manageSubscription(service.register(firstnameprod, nameprod, secondLastName, curp, gender, birthdate, email, occupationKey, incomeKey, "", locationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> onSubmitResult(v), this::onSubmitFailure));
    }
}
