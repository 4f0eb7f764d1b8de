package ObmeVia.payroll2;

import ObmeVia.payroll.SchedulePaymentService;
import ObmeVia.payroll.SchedulePaymentServiceImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Context;

import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationCreditPayrollFragment;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.RendirSolicitudView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for the payroll credit request: submits the payment and hands the result to a
 * SubmitSubscriber; the subscriber and its dialogs read context from here, so context must be a
 * FragmentActivity.
 */
public class CreditPayrollPresenter extends TiPresenter<RendirSolicitudView> {
    /**
     * Fully qualified name of this class, kept as a public field; null only if the class had no
     * canonical name.
     */
    public final String className = CreditPayrollPresenter.class.getCanonicalName();

    // region Atributos de entidad.
    /** Contexto directo a la actividad. */
    Context context;

    /** Contrato de vista con su presentador. */
    RendirSolicitudView view;
    // endregion

    // region Atributos de flujo.
    /** Repositorio correspondiente de la {@link SchedulePaymentService} acerca del flujo. */
    private SchedulePaymentService creditRepository;

    /** Gestor de suscripciones de las operaciones. */
    private final RxTiPresenterSubscriptionHandler subscriptions;
    // endregion

    /**
     * Constructor del presentador para esta clase.
     *
     * @param context Contexto directo a la actividad.
     * @param view    Contrato de vista con su presentador.
     */
    public CreditPayrollPresenter(Context context, RendirSolicitudView view) {
        // Se asignan los atributos de entidad.
        this.context = context;
        // This view is stored but submitRequest uses the view passed as its argument, so both
        // should be the same instance.
        this.view = view;

        // Se inicializa el repositorio de este flujo.
        this.creditRepository = new SchedulePaymentServiceImpl();

        // Se inicializa el gestor de suscripciones.
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * Prepara los datos y envía la solicitud.
     *
     * @param model       Modelo de inicialización del flujo de la pantalla.
     * @param view        Contrato de vista con su presentador.
     * @param account     Número de cuenta del cliente.
     * @param productCode Código de producto de la cuenta.
     * @param branch      Número de sucursal de la cuenta.
     * @param currency    Moneda de la cuenta.
     * @param reference   Referencia a utilizar.
     * @param term        Plazo.
     * @param dateFrom    Fecha inicial.
     * @param dateTo      Fecha final.
     * @param description Descripción de la solicitud.
     * @param init        Tipo de crédito nómina del cliente seleccionado.
     * @param createdApp  Valor enviado como último dato de la solicitud.
     */
    public void submitRequest(InformationCreditPayrollFragment.CreditPayrollInit model, RendirSolicitudView view, String account, Integer productCode, Integer branch,
                                 String currency, String reference, Integer term, String dateFrom,
                                 String dateTo, String description, int init, int createdApp) {

        // Se activa el cargador de la vista.
        view.setLoading(1);

        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // subscriber may touch the view; registering with subscriptions ties it to this
        // presenter's lifetime.
        subscriptions.manageSubscription(creditRepository.submitPayment(account, productCode, branch, currency,
                reference, term, dateFrom, dateTo, description, createdApp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitSubscriber(this, view, model, init)));
    }
}
