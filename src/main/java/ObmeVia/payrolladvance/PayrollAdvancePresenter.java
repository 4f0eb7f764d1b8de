/*
 * Loads a payroll-advance offer and drives the screen that shows it. login starts an
 * authentication call off the main thread. On operation code 0, handleResult decrypts up to three
 * term entries into Montos, sorts them and hands them to the view; a failed call goes to
 * handleError. Both store their outcome in the result and hasError fields, which showResult, and
 * requestAdvance through it, read later to show progress, an error dialog or the server's message.
 * loadToken works on its own: it reads the stored login record and shows its name.
 */
package ObmeVia.payrolladvance;

import ObmeVia.contract.PayrollAdvanceView;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.repository.PayrollRepository;
import ObmeVia.repository.PayrollRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.login.LogInRealmDataSource;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics;
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.SolicitudAdvanceResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;

public class PayrollAdvancePresenter extends TiPresenter<PayrollAdvanceView> {
    public final String tag = PayrollAdvancePresenter.class.getCanonicalName();
    private PayrollRepository repository;
    private final RxTiPresenterSubscriptionHandler subscriptionManager;
    /**
     * Last authentication response. It stays null until the first one arrives, and together with
     * hasError it tells showResult whether the call is still pending, failed or answered.
     */
    private SolicitudAdvanceResponse result;
    /**
     * Used by loadToken and showResult, while login and the handlers receive the view as a
     * parameter instead.
     */
    private PayrollAdvanceView view;
    /**
     * Set by handleError and cleared by handleResult, so the latest outcome wins. showResult
     * checks it before result, so an error is reported even while an older response is still
     * stored.
     */
    private boolean hasError = false;
    /**
     * Must be a FragmentActivity at runtime, because showResult casts it to get the fragment
     * manager for its dialogs.
     */
    private Context context;



    public PayrollAdvancePresenter(Context context, PayrollAdvanceView view) {

        this.context = context;
        this.view = view;
        this.repository = new PayrollRepositoryImpl();
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
    }
    

    /**
     * Receives the authentication response on the main thread. It always clears the progress and
     * stores the response for showResult. Only operation code 0 produces amounts; any other code
     * just leaves the progress cleared until showResult reports it.
     */
    private void handleResult(PayrollAdvanceView view, SolicitudAdvanceResponse result) {
        view.setProgress(0);
        this.result = result;
        hasError = false;


        if (result.getCodigoOperacion() == 0) {
            ArrayList<Montos> montosArrayList = new ArrayList<Montos>();
            if (!result.getPlazosTermometro().isEmpty()) {
                // Takes at most the first three entries, since z runs 0, 1, 2: a list of five
                // entries yields three Montos and a list of two yields two. Every field arrives
                // encrypted, is decrypted and, where numeric, parsed with Double.valueOf or
                // Integer.valueOf; the last argument is always 1.
                for (int z = 0; z < result.getPlazosTermometro().size() && z <= 2; z++) {
                    montosArrayList.add(new Montos(



                            AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getCatEnc()),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getComisionConIvaEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getPorcentajeComisionEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getPorcentajeTopeMaximoEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getComisionEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getCuotaEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getFactorSeguroEnc())),
                            Double.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getTasaFicoEnc())),
                            Integer.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getTopeMaximoPagoEnc())),
                            Integer.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getPlazoPeriodicidadEnc())),
                            AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getDescripcionPeriodicidadEnc()),
                            Integer.valueOf(AesBase64Cipher.decryptTrimmed(result.getPlazosTermometro().get(z).getIdPeriodicidadEnc())),
                            1



                            ));
                }
            }
            // Sorting uses the ordering Montos itself defines, so the element at index 0, whose
            // CAT is sent to the view, depends on that comparison and not on the server's order.
            Collections.sort(montosArrayList);
            // With an empty term list the loop never runs, so the screen gets showEmpty instead of
            // showAmounts.
            if (montosArrayList.isEmpty()) {
                view.showEmpty();
            } else {
                view.showAmounts(montosArrayList, result.getIdSolicitud(), montosArrayList.get(0).getCat());
            }
        }
        else {
            // A non-zero code is not reported here. showResult shows its description and folio
            // when the customer asks for the advance.
            view.setProgress(0);
        }


    }

    /**
     * The throwable is not inspected and only the flag matters, so showResult shows the generic
     * service error for any failure.
     */
    private void handleError(PayrollAdvanceView view, Throwable error) {
        hasError = true;
        view.setProgress(0);

    }

    /**
     * Blocks the calling thread until the Realm query for the record with id 0 emits, then closes
     * the Realm before the view gets that record's trimmed name. The first emission is cast to
     * LogIn, so the data source must emit that type.
     */
    public void loadToken() {

        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource logInRealmDataSource = new LogInRealmDataSource(realm);
        Observable callback = logInRealmDataSource.findById(0L);
        LogIn logIn = (LogIn) callback.toBlocking().first();
        realm.close();
        view.showMessage(logIn.getNombre().trim());
    }   

    /**
     * The call runs on the io scheduler and its callbacks on the main thread. deliverLatestToView
     * routes emissions through the presenter's view handling, and the subscription handler ties
     * the subscription to this presenter.
     */
    public void login(PayrollAdvanceView view, String companyD, String token) {
        subscriptionManager.manageSubscription(repository.authenticate(companyD,token)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> this.handleResult(view, result),
                        error -> this.handleError(view, error)));


    }

    /**
     * The customer asked for the advance before the request id arrived: shows the progress while
     * the authentication is still running, or its error.
     */
    public void requestAdvance() {
        showResult();
    }

    /**
     * Picks one of four outcomes from the stored state. If nothing has arrived and there is no
     * error, it shows progress 1. An error shows the generic service-error dialog. A non-zero code
     * logs TAG_4 with that code and shows the server's description and folio. Code 0 also shows
     * the generic service-error dialog. Each dialog dismisses itself and calls showEmpty on either
     * button.
     */
    public void showResult() {
        if (result == null && !hasError) {
            view.setProgress(1);
        } else {
            if (hasError){
                Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "CANCELAR", new DialogCallbacks(){
                   ;

                    @Override
                    public void onStart(Dialog alertDialog) {


                        alertDialog.dismiss();
                        view.showEmpty();

                    }

                    @Override
                    public void onCancel(Dialog alertDialog) {

                        alertDialog.dismiss();
                        view.showEmpty();
                    }
                });
            }else{


        // For example, a stored response with code 5 takes this branch and sends "5" as the
        // analytics value.
        if (result.getCodigoOperacion()!=0){


            PayrollAdvanceAnalytics analytics = new PayrollAdvanceAnalytics(context);
            analytics.trackPayrollAdvanceEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_4,String.valueOf(this.result.getCodigoOperacion()),"","");

            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", result.getDescripcion(), result.getFolio(), true, "ACEPTAR", false, "CANCELAR", new DialogCallbacks(){
                ;

                @Override
                public void onStart(Dialog alertDialog) {

                    alertDialog.dismiss();
                    view.showEmpty();
                    // Only the accept button of the server-message dialog logs TAG_5, while
                    // cancelling just clears the screen.
                    PayrollAdvanceAnalytics analytics = new PayrollAdvanceAnalytics(context);
                    analytics.trackPayrollAdvanceEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_5,"","","");


                }

                @Override
                public void onCancel(Dialog alertDialog) {

                    alertDialog.dismiss();
                    view.showEmpty();

                }
            });
        }else{

            // Reached only when the stored response has operation code 0.
            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "CANCELAR", new DialogCallbacks(){
                ;

                @Override
                public void onStart(Dialog alertDialog) {

                    alertDialog.dismiss();
                    view.showEmpty();

                }

                @Override
                public void onCancel(Dialog alertDialog) {

                    alertDialog.dismiss();
                    view.showEmpty();
                }
            });



        }
            }





        }


    }







}
