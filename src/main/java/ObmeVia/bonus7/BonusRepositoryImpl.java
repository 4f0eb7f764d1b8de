/*
 * Builds bonus requests and sends them through a BonusClient, returning its observables unchanged.
 * Each method stamps the request with the user agent from the provider and the token code read
 * from the session store at call time, so a token changed between calls is picked up.
 * fetchBonusInfo and redeemBonus copy selected fields of the caller's object into a new request,
 * while fetchBonusDetail sets fields on the object it is given.
 */
package ObmeVia.bonus7;

import ObmeVia.model6.BaseResponse;
import ObmeVia.bonus6.BonusClient;
import ObmeVia.messages.MessageRecord;
import ObmeVia.messages.MessageStatus;
import ObmeVia.bonus2.BonusResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest;

import org.joda.time.DateTime;

import rx.Observable;

public class BonusRepositoryImpl implements BonusApi {
    private final SessionDataRepository tokenStore;
    private final UserAgentProvider appInfo;
    private final BonusClient client;

    /**
     * The same session store instance is handed to the client, so both read one token source.
     */
    public BonusRepositoryImpl() {
        tokenStore = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        client = new BonusClient(tokenStore);
    }

    @Override
    public Observable<BonusResponse> fetchBonusInfo(MessageStatus data) {
        // Only the message id is taken from the input; no other field of data is sent.
        MessageStatus request = new MessageStatus()
                .withMessageId(data.getMessageId())
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchAccountBonus(request);
    }

    @Override
    public Observable<BaseResponse> redeemBonus(MessageRecord r) {
        // Copies message id, registry id and status; the timestamp comes from the device clock,
        // formatted with the given pattern.
        MessageRecord request = new MessageRecord()
                .withMessageId(r.getMessageId())
                .withRegistryId(r.getRegistryId())
                .withStatus(r.getStatus())
                .withAplicacion(appInfo.getUserAgent())
                .withTimestamp(DateTime.now().toString("yyyyMMmmHHss"))
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchBonusDetail(request);
    }

    @Override
    public Observable<BonusResponse> fetchBonusDetail(TimestampRegistryRequest data) {
        // setTimeStamp acts on the caller's object, and that same object is what gets sent, so the
        // caller's request carries these values afterwards.
        data.setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchBonusInquiry(data);
    }
}
