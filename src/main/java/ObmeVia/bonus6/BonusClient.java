/*
 * Adapts the BonusApi contract onto a MessageService built from the session repository. Each of
 * the three overrides passes its request straight to one service call and returns that call's
 * Observable untouched, so timing, threading and errors come from MessageService.
 */
package ObmeVia.bonus6;

import ObmeVia.bonus2.BonusResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.messages.MessageRecord;
import ObmeVia.messages.MessageStatus;
import ObmeVia.messages2.MessageService;
import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest;

import rx.Observable;

public class BonusClient implements BonusApi {

    private final MessageService api;

    public BonusClient(SessionDataRepository client) {
        // The service is built once per client and then shared by every call.
        this.api = new MessageService.Builder(client).build();
    }

    @Override
    public Observable<BaseResponse> fetchBonusDetail(MessageRecord request) {
        return api.changeMessageStatus(request);
    }

    @Override
    public Observable<BonusResponse> fetchBonusInquiry(TimestampRegistryRequest request) {
        return api.deleteBonusMessage(request);
    }

    @Override
    public Observable<BonusResponse> fetchAccountBonus(MessageStatus request) {
        return api.deleteMessage(request);
    }
}
