package ObmeVia.usecase;

import ObmeVia.faq.FaqsResponse;

import rx.Subscriber;
import rx.Subscription;

/**
 * Loads the frequently asked questions of the help screen.
 */
public interface FaqsUseCase {

    /**
     * Requests the questions; the subscriber is called back on the main thread.
     */
    Subscription execute(Subscriber<FaqsResponse> subscriber);
}
