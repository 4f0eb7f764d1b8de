package ObmeVia.client;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;

/**
 * {@link PaymentClient} over the services API client of {@link ObmeVia.ektpayment.PaymentServiceImpl},
 * built from the same user agent and session.
 */
public class PaymentClientImpl extends ObmeVia.ektpayment.PaymentServiceImpl implements PaymentClient {

    public PaymentClientImpl(UserAgentProvider userAgent, SessionDataRepository session) {
        super(userAgent, session);
    }
}
