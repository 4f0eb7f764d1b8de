package ObmeVia.repository;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceRequest;
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceResponse;

import rx.Observable;

/**
 * Submits the payroll advance through the service, with the device's last known location, the
 * application id and the session token.
 */
public class AdvanceRepositoryImpl implements AdvanceRepository {

    private final SessionDataRepository sessionRepository;
    private final UserAgentProvider userAgentProvider;
    private final PayrollAdvanceApi api;

    public AdvanceRepositoryImpl() {
        this(new SessionDataRepositoryImpl(), new DefaultUserAgentProvider());
    }

    public AdvanceRepositoryImpl(SessionDataRepository sessionRepository, UserAgentProvider userAgentProvider) {
        this.sessionRepository = sessionRepository;
        this.userAgentProvider = userAgentProvider;
        this.api = new PayrollAdvanceApi.Builder(sessionRepository).build();
    }

    @Override
    public Observable<RendirSolicitudAdvanceResponse> submitAdvance(String requestId, Integer amount, Integer term,
                                                                    String productId, String employeeName,
                                                                    Integer payrollAdvance, Integer percentage,
                                                                    String employeeId, String account, String token,
                                                                    Integer portabilityAdvance) {
        final RendirSolicitudAdvanceRequest request = new RendirSolicitudAdvanceRequest()
                .withIdSolicitud(requestId)
                .withMonto(amount)
                .withPlazo(term)
                .withIdProducto(productId)
                .withNombreEmpleado(employeeName)
                .withAdelantoNom(payrollAdvance)
                .withPorcentajeSeleccionado(percentage)
                .withIdEmpleado(employeeId)
                .withCuenta(account)
                .withToken(token)
                .withAdelantoPorta(portabilityAdvance)
                .withLatitud(ILocationObject.INSTANCE.getLatitude())
                .withLongitud(ILocationObject.INSTANCE.getLongitude())
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionRepository.getTokenCode());
        return api.submitAdvance(request);
    }
}
