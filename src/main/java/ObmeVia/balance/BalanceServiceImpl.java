/*
 * Implements the balance contract on top of HistoryApi, which the constructor builds once from the
 * session repository. Each call first stamps the caller's request with the user-agent string and
 * the session's token code. It then passes the request to the matching HistoryApi method and
 * returns that Observable unchanged.
 */
package ObmeVia.balance;

import ObmeVia.clarification10.ClarificationsResponse;
import ObmeVia.clarification10.ClarificationsResponse2;
import ObmeVia.clarification9.RequestClarificationHistorical;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.history.HistoryApi;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public class BalanceServiceImpl implements BalanceService {
	private final HistoryApi api;
	private final SessionDataRepository client;
	/**
	 * Created here rather than injected, so each service instance uses its own default user-agent
	 * provider.
	 */
	private final UserAgentProvider applicationInfo = new DefaultUserAgentProvider();

	public BalanceServiceImpl(SessionDataRepository client) {
		this.client = client;
		this.api = new HistoryApi.HistoryApiBuilder(client).build();
	}

	@Override
	public Observable<ClarificationsResponse> fetchBalance(RequestClarificationHistorical psRequest) {
		// The token code is read from the session on every call rather than stored at
		// construction, so each request carries whatever the repository returns at that moment.
		return this.api.getHistory(psRequest
				.withAplicacion(this.applicationInfo.getUserAgent())
				.withTokenCode(this.client.getTokenCode())
		);
	}

	@Override
	public Observable<ClarificationsResponse2> fetchBalanceDetail(RequestClarificationHistorical psRequest) {
		return this.api.getAccountHistory(psRequest
				.withAplicacion(this.applicationInfo.getUserAgent())
				.withTokenCode(this.client.getTokenCode())
		);
	}
}
