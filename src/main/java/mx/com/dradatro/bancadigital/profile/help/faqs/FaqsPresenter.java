/*
 * Fetches the FAQ list through a use case and hands it to the attached view. Attaching starts a
 * load unless an earlier load already delivered data, and the subscriber created per load resets
 * the loading state and passes the FAQs on. Detaching unsubscribes that subscriber so results stop
 * arriving.
 */
package mx.com.dradatro.bancadigital.profile.help.faqs;

import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.faq.FaqsResponse;
import ObmeVia.usecase.FaqsUseCase;
import ObmeVia.usecase.FaqsUseCaseImpl;

import android.content.Context;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class FaqsPresenter extends TiPresenter<FaqsView> {

    public final String TAG = FaqsPresenter.class.getCanonicalName();
    Context context;
    /**
     * Set only when data reaches a view, so a failed or dropped load is retried on the next
     * attach.
     */
    boolean loaded;
    private final FaqsUseCase faqsUseCase;
    /**
     * Holds the latest load's subscriber so onDetachView can cancel it; each loadFaqs call
     * replaces it.
     */
    private Subscriber<FaqsResponse> subscriber;


    public FaqsPresenter(final Context context) {
        this.context = context;

        final SessionDataRepositoryImpl mSessionDataRepository = new SessionDataRepositoryImpl();
        faqsUseCase = new FaqsUseCaseImpl(mSessionDataRepository);

    }

    public void loadFaqs() {
        getView().setLoadingState(1);
        subscriber = new Subscriber<FaqsResponse>() {
            @Override
            public void onError(Throwable e) {
                FaqsView view = getView();
                if (view != null) {
                    view.setLoadingState(0);
                }
            }

            @Override
            public void onNext(FaqsResponse response) {
                FaqsView view = getView();
                // The response is discarded without a view and loaded stays false, triggering a
                // fresh load on reattach.
                if (view == null) {
                    return;
                }
                loaded = true;
                view.setLoadingState(0);
                view.showFaqs(response.getFaqs());
            }

            @Override
            public void onCompleted() {
            }
        };

        faqsUseCase.execute(subscriber);
    }

    @Override
    protected void onAttachView(FaqsView view) {
        // Calls the superclass first so the view is attached before loadFaqs uses getView().
        super.onAttachView(view);
        if (!loaded) {
            loadFaqs();
        }
    }

    @Override
    protected void onDetachView() {
        // Null until the first load, so detaching before any load does nothing here.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        super.onDetachView();
    }

}
