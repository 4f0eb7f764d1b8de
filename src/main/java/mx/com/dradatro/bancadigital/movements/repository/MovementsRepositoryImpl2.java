/*
 * Serves the consolidated orders query. requestMovementsData packs country, channel, branch and
 * order into an OrderLocationRequest, stamps it with the user agent and the session's token code,
 * sends it through MovementsService and passes each response through ResponseUpdater.INSTANCE. The
 * constructor builds the send money client, the account helper and the movements service from the
 * same session, so all three work from that one session.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.movements.MovementsService;
import ObmeVia.sendmoney3.SendMoneyApi;
import ObmeVia.session.SessionDataRepository;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.movements.interactor.MovementsQueryInteractor;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderLocationRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;

import rx.Observable;

public class MovementsRepositoryImpl2 implements MovementsDataSource {
    /**
     * Built here rather than injected, so every instance reports the default user agent.
     */
    final UserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
    private final List<MovementTAZ> movements = new ArrayList<>();
    private final List<MovementDetailTAZ> movementDetails = new ArrayList<>();
    private final List<String> movementIds = new ArrayList<>();
    private final SessionDataRepository session;
    private final MovementsQueryInteractor interactor;
    private final SendMoneyApi movementsClient;
    private final MovementsService movementsService;
    private final AccountRepository requestHelper;

    public MovementsRepositoryImpl2(SessionDataRepository session, MovementsQueryInteractor interactor) {
        this.movementsClient = new SendMoneyApi.Builder(session).build();
        this.requestHelper = new AccountRepository(session);
        this.movementsService = new MovementsService.Builder(session).build();
        this.session = session;
        this.interactor = interactor;
    }

    @Override
    public Observable<OrdersResponse> requestMovementsData(String country, String channel, String branch, String order) {
        // The token code is read when this method runs, not when the Observable is subscribed, so
        // a delayed subscription still sends the token that was current at call time.
        return movementsService.fetchConsolidatedOrder(new OrderLocationRequest().setCountry(country).setChannel(channel).setBranch(branch).setOrder(order).withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(session.getTokenCode())).map(ResponseUpdater.INSTANCE);
    }
    /**
     * The map step ResponseUpdater runs on each consolidated orders response. The tree keeps no
     * work for it, so the response passes on as it came.
     */
    static void onOrdersResponse(OrdersResponse response) {
    }
}
