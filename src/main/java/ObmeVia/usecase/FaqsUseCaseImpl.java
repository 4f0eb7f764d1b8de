package ObmeVia.usecase;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.faq.FaqsResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.session.SessionDataRepository;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the session's token code and the app's user agent to the questions endpoint, on the IO
 * scheduler, and delivers the reply on the main thread.
 */
public class FaqsUseCaseImpl implements FaqsUseCase {

    /**
     * The questions endpoint.
     */
    public interface FaqsApi {

        @POST("api/bdm/configuracion/ayuda/preguntas-frecuentes")
        Observable<FaqsResponse> getFaqs(@Body BaseRequest request);

        class Builder extends BaseApiBuilder<FaqsApi> {

            public Builder(SessionDataRepository sessionDataRepository) {
                super(sessionDataRepository);
            }

            @Override
            public FaqsApi build() {
                return mBuilder.build().create(FaqsApi.class);
            }
        }
    }

    private final SessionDataRepository sessionDataRepository;
    private final FaqsApi api;

    public FaqsUseCaseImpl(SessionDataRepository sessionDataRepository) {
        this.sessionDataRepository = sessionDataRepository;
        this.api = new FaqsApi.Builder(sessionDataRepository).build();
    }

    @Override
    public Subscription execute(Subscriber<FaqsResponse> subscriber) {
        BaseRequest request = new BaseRequest<BaseRequest<BaseRequest>>()
                .withTokenCode(sessionDataRepository.getTokenCode())
                .withAplicacion(new DefaultUserAgentProvider().getUserAgent());

        return api.getFaqs(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
