/*
 * Loads the payroll credit term options for a chosen employee type, product code and amount, and
 * hands them to the filter view. The summary request runs on the IO scheduler and is observed on
 * the main thread. deliverLatestToView holds the result until a view is attached, and the
 * subscription is tied to the presenter's lifecycle. A zero operation code turns each sorted,
 * decrypted quota entry into a Plazos option. Any other code goes to the view's loan summary, and
 * an error shows a generic alert.
 */
package ObmeVia.payroll2;

import static ObmeVia.crypto.AesBase64Cipher.decryptTrimmed;

import rx.schedulers.Schedulers;
import ObmeVia.payroll.PayrollService;
import ObmeVia.payroll.PayrollServiceImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Cuotas;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.CreditPayrollFilterView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class PayrollTermsPresenter extends TiPresenter<CreditPayrollFilterView> {
    public final String TAG = PayrollTermsPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private Context context;

    private PayrollService repository;

    public PayrollTermsPresenter(Context context) {
        this.context = context;
        // The service is built from the context once and reused for every loadTerms call.
        this.repository = new PayrollServiceImpl(context);
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * Muestra un error cuando hubo algun problema en la consulta o no se obtuvo una respuesta esperada
     *
     * @param view  interfaz donde se visualizara
     * @param error error actual
     */
    private void showError(CreditPayrollFilterView view, Throwable error) {
        // Sets the error code back to 0 and calls showFilterState(true), as the other outcomes do,
        // before the generic alert. The Throwable itself is not shown.
        view.showErrorCode(0);
        view.showFilterState(true);
        Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title), context.getString(R.string.general_error_service),
                "Aceptar", null, "", null, null);
    }

    /**
     * Consulta las condiciones generales para el credito de planilla
     *
     * @param view interfaz de visualizacion
     * @param idTipoEmpleado identificador de tipo de empleado
     * @param codigoProducto fiel codigo de producto
     * @param idMonto identificador monto seleccionado
     */
    public void loadTerms(CreditPayrollFilterView view, Integer idTipoEmpleado, String codigoProducto, Integer idMonto) {
        // Sets error code 1 before the request, and every outcome, whether success, server refusal
        // or error, sets it back to 0.
        view.showErrorCode(1);
        subscriptions.manageSubscription(repository.getPayrollSummary(idTipoEmpleado, codigoProducto, idMonto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> {
                    view.showErrorCode(0);
                    if (response.getCodigoOperacion() == 0) {
                        ArrayList<Plazos> plazos = new ArrayList<>();
                        if (!response.getCuotas().isEmpty()) {
                            List<Cuotas> amounts = response.getCuotas();
                            // Sorts the response's own list in place using the ordering of Cuotas,
                            // so the options reach the view in that order.
                            Collections.sort(amounts);
                            for (int i = 0; i < amounts.size(); i++) {
                                // Each option takes its entry's decrypted amount, term,
                                // description and quota, plus the decrypted response-level id,
                                // which is the same for every option. A non-numeric decrypted
                                // value throws NumberFormatException.
                                plazos.add(new Plazos(Double.valueOf(decryptTrimmed(amounts.get(i).getMontoEnc())),
                                        Integer.valueOf(decryptTrimmed(amounts.get(i).getPlazoEnc())),
                                        decryptTrimmed(amounts.get(i).getDescripcionEnc()), decryptTrimmed(amounts.get(i).getCuotaEnc()),
                                        Integer.valueOf(decryptTrimmed(response.getIdEnc())), 3));
                            }
                        }
                        // An empty quota list still reaches the view as an empty option list,
                        // together with the decrypted message.
                        view.showTermOptions(plazos);
                        view.showFilterMessage(decryptTrimmed(response.getMensajeEnc()));
                        view.showFilterState(true);
                    } else {
                        view.showFilterState(true);
                        view.showErrorCode(0);
                        // The operation code is sent as text, for example 12 becomes "12",
                        // together with the server's description and folio.
                        view.showLoanSummary(response.getDescripcion(), String.valueOf(response.getCodigoOperacion()), response.getFolio());
                    }
                }, error -> showError(view, error)));
    }
}
