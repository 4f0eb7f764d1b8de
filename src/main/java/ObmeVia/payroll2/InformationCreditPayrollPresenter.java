/*
 * Drives the payroll credit screen: it loads the user's name from Realm, simulates a loan to get
 * the offered term, asks for the payment schedule and submits the credit request, pushing each
 * result to the view. Each server call runs on the IO scheduler and is observed on the Android
 * main thread. Each call is also registered with the subscription handler, which ties it to the
 * presenter's lifecycle. simulateLoan stores its response and failure flag in fields that
 * showFinalResult reads later, so the final message depends on whether the simulation has
 * answered, failed or is still pending. Non-zero operation codes and errors end in the service
 * error dialog, where both buttons finish the flow.
 */
package ObmeVia.payroll2;

import static ObmeVia.crypto.AesBase64Cipher.decryptTrimmed;

import rx.schedulers.Schedulers;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.payroll.CreditQueries;
import ObmeVia.payroll.CreditQueriesImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;

import android.app.Dialog;
import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bazdigitalmovil.R;

import androidx.fragment.app.FragmentActivity;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class InformationCreditPayrollPresenter extends TiPresenter<InformationCreditPayrollView> {

    public final String TAG = InformationCreditPayrollPresenter.class.getCanonicalName();
    /**
     * Holds the last simulation response. simulateLoan's onNext writes it and showFinalResult
     * reads it. It stays null until the first response arrives.
     */
    public ProductoSolicitud response;
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private Context context;
    private InformationCreditPayrollView view;
    private CreditQueries creditQueries;
    /**
     * Set only when the simulation Observable reports an error. With a null response, it makes
     * showFinalResult show the generic error instead of waiting.
     */
    private boolean hasFailed = false;
    /**
     * Records that showFinalResult was requested. If a later simulation response has a non-zero
     * code, onNext calls showFinalResult again so the pending exit still gets its message.
     */
    public boolean retryOnExit = false;
    /**
     * Selects the analytics tracker in showFinalResult: 1 payroll, 2 portability, 3 employee, 4
     * bienestar, and any other value records no event. simulateLoan overwrites it on each call.
     */
    public int productType = 1;


    /**
     * Constructor de la clase, configura los servicios necesarios para consultar con el servidor
     *
     * @param context contexto de la aplicacion que lo usa
     * @param view    interfaz de uso para realizar acciones en la vista
     */
    public InformationCreditPayrollPresenter(Context context, InformationCreditPayrollView view) {
        // The context is cast to FragmentActivity whenever an error dialog is shown, so it must be
        // an activity of that type.
        this.context = context;
        this.view = view;
        this.creditQueries = new CreditQueriesImpl();
        // The handler unsubscribes the managed subscriptions when the presenter is destroyed, so
        // late results do not reach a dead screen.
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * Muestra la operacion realizada resultado de la respuesta del servidor al consultar
     *
     * @param view         interfaz de visualizacion
     * @param responseLoan credito contratado
     */
    private void showTrackedResult(InformationCreditPayrollView view, CreditPayrollAuthData responseLoan) {
        // Gives the same outcome as showResult, except that a non-zero code is first recorded as
        // portability event 22 with the code as text; for example, code 7 is sent as "7".
        view.setLoading(0);
        // Code 0 moves the view to its progress state. Any other code shows the server's
        // description and folio in the error dialog.
        if (responseLoan.getCodigoOperacion() == 0) {
            view.showProgress();
        } else {
            new CreditPortabilityAnalytics(context).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_22, String.valueOf(responseLoan.getCodigoOperacion()), "", "", "");
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                    "Operación no realizada", responseLoan.getDescripcion(), responseLoan.getFolio(), true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            // Both buttons dismiss the dialog and finish the flow, but only the
                            // finish button records portability event 23.
                            dialog.dismiss();
                            view.finishFlow();
                            new CreditPortabilityAnalytics(context).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_23, "", "", "", "");
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            view.finishFlow();
                        }
                    });
        }
    }

    /**
     * Muestra un error cuando surge una operacion fallida durante la comunicacion con el servidor
     *
     * @param view  interfaz de visualizacion
     * @param error error actual generado
     */
    private void showTrackedError(InformationCreditPayrollView view, Throwable error) {
        // Does not use the Throwable's details; it shows the generic service error text with an
        // empty folio, and either button closes the dialog and ends the flow.
        view.setLoading(0);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                "Operación no realizada", context.getString(R.string.general_error_service), "", true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        view.finishFlow();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        view.finishFlow();
                    }
                });
    }

    /**
     * Muestra resultado final de la operacion al servidor
     *
     * @param view         interfaz de uso
     * @param responseLoan los datos pertinentes al credito solicitado
     */
    private void showResult(InformationCreditPayrollView view, CreditPayrollAuthData responseLoan) {
        // Used by submitRequest. It matches showTrackedResult except that no event is recorded
        // before the dialog, though the finish button still records portability event 23.
        view.setLoading(0);
        if (responseLoan.getCodigoOperacion() == 0) {
            view.showProgress();
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                    "Operación no realizada", responseLoan.getDescripcion(), responseLoan.getFolio(), true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            view.finishFlow();
                            new CreditPortabilityAnalytics(context).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_23, "", "", "", "");
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            view.finishFlow();
                        }
                    });
        }
    }

    /**
     * Muestra un error cuando surge una operacion fallida durante la comunicacion con el servidor
     *
     * @param view  interfaz de visualizacion
     * @param error error actual generado
     */
    private void showError(InformationCreditPayrollView view, Throwable error) {
        // Serves as the failure path for submitRequest and for an empty term list in simulateLoan.
        // The dialog text comes from the string resource and not from the error, which is why
        // simulateLoan can pass null.
        view.setLoading(0);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                "Operación no realizada", context.getString(R.string.general_error_service), "", true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        view.finishFlow();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        view.finishFlow();
                    }
                });
    }

    /**
     * Obtiene del repositorio el nombre del usuario y lo muestra en la vista
     */
    public void loadUserId() {
        Realm realm = RealmProvider.getRealm();
        // Looks up the stored login with id 0 synchronously on the calling thread.
        // toBlocking().first() throws if the query completes without emitting, so that record must
        // exist.
        LogIn login = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();
        // getNombre must return a non-null value because trim is called on it.
        this.view.showMessage(login.getNombre().trim());

    }

    /**
     * Consulta al servidor los planes a ofrecer de acuerdo a la cantidad de dinero y balance actual
     *
     * @param clientNumber numero de cliente que solicita la informacion
     * @param product      tipo de producto a simular
     * @param productCode  fiel codigo del producto en cuestion
     */
    public void simulateLoan(String clientNumber, int product, String productCode) {
        // Stored before the request so that showFinalResult picks the tracker for this product,
        // even if it runs before the response arrives.
        this.productType = product;
        // Fetches the balance and offered terms for the client and product code; the result is
        // delivered straight to this Subscriber on the main thread.
        subscriptions.manageSubscription(creditQueries.getCreditBalance(clientNumber, productCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProductoSolicitud>() {
                    @Override
                    public void onNext(ProductoSolicitud response) {
                        // Sets the loading state back to 0 for every response before the operation
                        // code is examined.
                        view.setLoading(0);
                        // Kept even when the code is non-zero, so that showFinalResult can show
                        // the response's description and folio.
                        InformationCreditPayrollPresenter.this.response = response;
                        if (response.getCodigoOperacion() == 0) {
                            // A non-zero getBanderaRescate value skips the term list entirely and
                            // only calls hideProgress.
                            if (response.getBanderaRescate().intValue() == 0) {
                                ArrayList<Plazos> listaPlazos = new ArrayList<>();
                                ArrayList<Plazos> seleccionadoPlazos = new ArrayList<>();
                                // When the list is empty, seleccionadoPlazos stays empty and
                                // the generic error dialog is shown below.
                                if (!response.getPlazosTermometro().isEmpty()) {
                                    for (int i = 0; i < response.getPlazosTermometro().size(); i++) {
                                        // Decrypts each field with decryptTrimmed and parses the
                                        // numeric ones with Double.valueOf or Integer.valueOf, so
                                        // a decrypted value that is not a number throws
                                        // NumberFormatException inside onNext.
                                        listaPlazos.add(new Plazos(decryptTrimmed(response.getPlazosTermometro().get(i).getCatEnc()),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getComisionConIvaEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getPorcentajeComisionEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getPorcentajeTopeMaximoEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getComisionEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getCuotaEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getFactorSeguroEnc())),
                                                Double.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getTasaFicoEnc())),
                                                Integer.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getTopeMaximoPagoEnc())),
                                                Integer.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getTopeMinimoPagoEnc())),
                                                Integer.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getPlazoPeriodicidadEnc())),
                                                decryptTrimmed(response.getPlazosTermometro().get(i).getDescripcionPeriodicidadEnc()),
                                                Integer.valueOf(decryptTrimmed(response.getPlazosTermometro().get(i).getIdPeriodicidadEnc())),
                                                decryptTrimmed(response.getPlazosTermometro().get(i).getMontoMaximoADepositarEnc()),  3));

                                    }
                                    // Sorts using the ordering defined by Plazos and offers only
                                    // the first entry, so with three terms the one ordered first
                                    // becomes the single selection.
                                    Collections.sort(listaPlazos);
                                    seleccionadoPlazos.add(listaPlazos.get(0));

                                }
                                if (seleccionadoPlazos.isEmpty()) {
                                    showError(view, null);
                                    return;
                                }
                                // The limits passed to the view come from the selected term's
                                // getTopeMinimoPago and getTopeMaximoPago values.
                                int maxLimit = seleccionadoPlazos.get(0).getTopeMaximoPago();
                                int minLimit = seleccionadoPlazos.get(0).getTopeMinimoPago();
                                // Also passes the request id, the decrypted top-up flag and
                                // balance to settle, and the selected term's maximum deposit
                                // amount.
                                view.showCreditPayrollData(minLimit, maxLimit, seleccionadoPlazos, response.getIdSolicitud(), decryptTrimmed(response.getAplicaParaTopUpEnc()), decryptTrimmed(response.getSaldoALiquidarTopUp()), seleccionadoPlazos.get(0).getMontoMaximoADepositar());
                            } else view.hideProgress();
                        } else {
                            // For a non-zero code, the dialog appears only if showFinalResult was
                            // already called with retryOnExit set. It then finds a non-null
                            // response with this code and shows it.
                            view.setLoading(0);
                            if (retryOnExit)
                                showFinalResult(retryOnExit);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Sets the failure flag before showFinalResult so that, with no response
                        // stored, it takes the generic error branch. Passing true also sets
                        // retryOnExit.
                        hasFailed = true;
                        view.setLoading(0);
                        showFinalResult(true);
                    }
                }));
    }

    /**
     * Consulta las cuotas para credito de planilla
     *
     * @param view         interfaz de visualizacion donde se mostrara el resultado apropiado
     * @param clientNumber numero de cliente a consultar
     * @param amount       monto seleccionado por el usuario del credito
     * @param solicitationId          identificador del producto
     * @param productCode  fiel codigo del producto
     */
    public void requestPayrollOperation(InformationCreditPayrollView view, String clientNumber, String solicitationId, String amount, String productCode) {
        // Sets loading state 1 before subscribing; showTrackedResult or showTrackedError sets it
        // back to 0.
        view.setLoading(1);
        // Requests the schedule for the chosen amount and request id. Unlike submitRequest, the
        // result goes to the given view on the main thread without waiting for a view to be
        // attached.
        subscriptions.manageSubscription(creditQueries.getCreditSchedule(clientNumber, solicitationId, amount, productCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showTrackedResult(view, data), error -> showTrackedError(view, error)));
    }

    /**
     * Genera el mensaje de fin de operacion
     *
     * @param retryOnExit bandera que determina si hubo un error antes o no
     */
    public void showFinalResult(boolean retryOnExit) {
        // Stores the flag first so that a simulation response arriving later knows to call back
        // here.
        this.retryOnExit = retryOnExit;
        // With no response and no failure, the simulation is still pending, so only loading state
        // 1 is set. For example, the user exits early: response is null and hasFailed is false, so
        // setLoading(1) runs, and a later response with code 5 calls back here and shows the
        // dialog with tracking value "5".
        if (response == null && !hasFailed) {
            view.setLoading(1);
        } else {
            // A successful simulation only hides the loader, through hideLoading3.
            if (response != null && response.getCodigoOperacion() == 0)
                view.hideLoading3();
            else if (response != null && response.getCodigoOperacion() != 0) {
                // The first event carries the operation code as text. The second is recorded only
                // when the finish button is pressed, using the same productType choice.
                if (productType == 1) {
                    new CreditPayrollTrackerImpl(context).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_4, String.valueOf(response.getCodigoOperacion()), "", "", "");
                } else if (productType == 2) {

                    new CreditPortabilityAnalytics(context).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_8, String.valueOf(response.getCodigoOperacion()), "", "", "");
                } else if (productType == 3) {

                    new CreditEmployeeTrackerImpl(context).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_3, String.valueOf(response.getCodigoOperacion()), "", "", "");
                } else if (productType == 4) {
                    new CreditBienestarTrackerImpl(context).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_3, String.valueOf(response.getCodigoOperacion()), "", "", "");
                }
                // Shows the server's own description and folio, so the user sees why the
                // simulation was refused.
                Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                        "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                                if (productType == 1) {
                                    new CreditPayrollTrackerImpl(context).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_5, "", "", "", "");
                                } else if (productType == 2) {
                                    new CreditPortabilityAnalytics(context).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_9, "", "", "", "");
                                } else if (productType == 3) {
                                    new CreditEmployeeTrackerImpl(context).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_4, "", "", "", "");
                                } else if (productType == 4) {
                                    new CreditBienestarTrackerImpl(context).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_4, "", "", "", "");
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                            }
                        });
            } else if (response == null && hasFailed) {

                // The simulation failed before any response was stored, so the generic service
                // error is shown with no folio.
                Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                        "Operación no realizada", context.getString(R.string.general_error_service), "", true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                            }
                        });

            } else {
                Utils.Companion.showServiceErrorFragment(((FragmentActivity) this.context).getSupportFragmentManager(),
                        "Operación no realizada", context.getString(R.string.general_error_service), "", true, "FINALIZAR", false, "CANCELAR", new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                view.finishFlow();
                            }
                        });
            }
        }
    }

    /**
     * envia la solicitud del credito de planilla
     *
     * @param view         interfaz de visualizacion donde se mostrara el resultado apropiado
     * @param clientNumber numero de cliente que hace la solicitud
     * @param productCode  fiel codigo del producto de credito de planilla
     */
    public void submitRequest(InformationCreditPayrollView view, String clientNumber, String productCode) {
        // Sets loading state 1 before subscribing; showResult or showError sets it back to 0.
        view.setLoading(1);
        // deliverLatestToView holds the result until a view is attached and then delivers only the
        // latest item, so a result that arrives while the view is detached is kept.
        subscriptions.manageSubscription(creditQueries.getCreditDetail(clientNumber, productCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(data -> showResult(view, data), error -> showError(view, error)));
    }

}// end class
