/*
 * Sends the customer's payroll-advance request and reports the outcome. submitAdvance shows
 * progress, runs the repository call on the io scheduler and handles its callbacks on the main
 * thread. A response with operation code 0 goes to showAdvanceResult with its data and folio. Any
 * other code logs analytics and shows the server's description, and a failed call shows the
 * generic service-error dialog. Three of the four dialog buttons call the listener's close, while
 * cancelling the failure dialog finishes the hosting activity instead.
 */
package ObmeVia.payrolladvance;

import ObmeVia.contract.AdvanceRequestView;
import ObmeVia.repository.AdvanceRepository;
import ObmeVia.repository.AdvanceRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics;
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceResponse;
import mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment.PayrollAdvanceFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class PayrollAdvanceSubmitPresenter extends TiPresenter<AdvanceRequestView> {
    public final String tag = PayrollAdvanceSubmitPresenter.class.getCanonicalName();
    /**
     * Set in the constructor, while submitAdvance and its callbacks work on the view passed to it
     * as a parameter.
     */
    AdvanceRequestView view;
    private final RxTiPresenterSubscriptionHandler subscriptionManager;
    /**
     * Must be a FragmentActivity, because the dialogs cast it for the fragment manager and one
     * button finishes it.
     */
    private Context context;
    private AdvanceRepository repository;




    public PayrollAdvanceSubmitPresenter(Context context, AdvanceRequestView view) {

        this.context = context;
       this.view = view;
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.repository = new AdvanceRepositoryImpl();
    }


    /**
     * Every request argument goes to the repository unchanged and in the same order, while
     * listener and view are used only by the callbacks. The progress set to 1 here is cleared
     * again in onError, onNext and onCompleted.
     */
    public void submitAdvance(PayrollAdvanceFragment.PayrollAdvanceInit listener,AdvanceRequestView view,String clabe, Integer plazo, Integer periodicidad, String idCuenta, String idProveedor,
                              Integer idToken, Integer cat, String folioWs,String idSolicitud,String idUsuario,Integer idPlazoPeriodicidad){

        view.setProgress(1);

        subscriptionManager.manageSubscription(repository.submitAdvance(clabe, plazo, periodicidad, idCuenta, idProveedor,
                idToken, cat, folioWs,idSolicitud,idUsuario,idPlazoPeriodicidad)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<RendirSolicitudAdvanceResponse>() {
                        // Any failure of the request ends here. The throwable itself is not shown,
                        // only the generic service-error text.
                        @Override
                        public void onError(Throwable t) {
                            view.setProgress(0);
                            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "CANCELAR", new DialogCallbacks(){
                                ;
                                @Override
                                public void onStart(Dialog alertDialog) {
                                    alertDialog.dismiss();
                                    // Accepting closes through the listener, while cancelling
                                    // finishes the whole activity.
                                    listener.close();


                                }

                                @Override
                                public void onCancel(Dialog alertDialog) {
                                    alertDialog.dismiss();
                                    ((FragmentActivity) context).finish();
                                }
                            });





                        }

                        @Override
                        public void onCompleted() {
                            // Clears the progress again after onNext, so a completion without any
                            // response still removes it.
                            view.setProgress(0);


                        }

                        @Override
                        public void onNext(RendirSolicitudAdvanceResponse rendirSolicitudAdvanceResponse) {
                            view.setProgress(0);
                            // Code 0 is success, and any other value is handled as a rejection
                            // carrying the server's description.
                            if (rendirSolicitudAdvanceResponse.getCodigoOperacion()==0){

                                view.showAdvanceResult(rendirSolicitudAdvanceResponse.getData(),rendirSolicitudAdvanceResponse.getFolio());


                            }else{
                                PayrollAdvanceAnalytics analytics = new PayrollAdvanceAnalytics(context);
                                // For example, code 3 is logged as TAG_12 with the value "3".
                                // TAG_13 is logged later only if the customer accepts the dialog.
                                analytics.trackPayrollAdvanceEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_12,String.valueOf(rendirSolicitudAdvanceResponse.getCodigoOperacion()),"","");

                                Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", rendirSolicitudAdvanceResponse.getDescripcion(), "", true, "ACEPTAR", false, "CANCELAR", new DialogCallbacks(){
                                    ;
                                    @Override
                                    public void onStart(Dialog alertDialog) {
                                        alertDialog.dismiss();
                                        PayrollAdvanceAnalytics analytics = new PayrollAdvanceAnalytics(context);
                                        analytics.trackPayrollAdvanceEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_13,"","","");
                                          listener.close();

                                    }

                                    @Override
                                    public void onCancel(Dialog alertDialog) {
                                        alertDialog.dismiss();
                                        listener.close();
                                    }
                                });

                            }




                        }
                    })










        );

    }


}
