/*
 * Submits a credit request by forwarding all ten arguments, in order, to rendirSolicitud on a
 * CreditPayrollRepository. The constructor builds that repository with its own session repository
 * and user-agent provider.
 */
package ObmeVia.payroll;

import ObmeVia.payroll9.CreditPayrollApi;
import ObmeVia.payroll9.CreditPayrollRepository;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;

import rx.Observable;

public class SchedulePaymentServiceImpl implements SchedulePaymentService {

    private final SessionDataRepository converter;
    private final UserAgentProvider client;
    private final CreditPayrollApi repository;

    public SchedulePaymentServiceImpl() {
        this.converter = new SessionDataRepositoryImpl();
        this.client = new DefaultUserAgentProvider();
        this.repository = new CreditPayrollRepository(this.client, this.converter);
    }

    @Override
    public Observable<RendirSolicitudResponse> submitPayment(String perioricidad, Integer idProducto,
                                              Integer plazos, String email,
                                              String montoSolicitado, Integer idSolicitudTienda,
                                              String iva, String descProducto,
                                              String aplicacion, Integer app) {
        // Arguments bind by position. Values a caller passes through the interface as frecuencia,
        // folio, token and cuenta arrive here as idProducto, iva, descProducto and aplicacion, and
        // go to the repository in those slots.
        return this.repository.rendirSolicitud(perioricidad, idProducto, plazos, email,
                montoSolicitado, idSolicitudTienda,
                iva, descProducto,
                aplicacion, app);
    }
}
