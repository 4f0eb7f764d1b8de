/*
 * Submits clarification requests through one of three TypificationService calls and shows the
 * outcome on ResponseView. Each load method sets status code 1, runs its call on the io scheduler,
 * delivers the result on the Android main thread and registers the subscription with the
 * RxTiPresenterSubscriptionHandler. Every success and error handler sets status code 0 before
 * anything else. Successful responses go through handleClarification, which branches on the
 * operation code. Errors show the generic service error text with an empty first argument.
 */
package ObmeVia.presentation2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.typification.TypificationService;
import ObmeVia.typification.TypificationServiceImpl;

import android.content.Context;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarifications.presentation.view.ResponseView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ClarificationPresenter2 extends TiPresenter<ResponseView> {

    /**
     * Used directly instead of the TiPresenter's attached view, so results reach it whether or not
     * a view was attached.
     */
    private final ResponseView view;
    private final TypificationService repository;
    private final Context context;
    /**
     * Its manageSubscription ties each call to this presenter and unsubscribes it when the
     * presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriber;

    public ClarificationPresenter2(Context context, ResponseView view) {
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();
        this.view = view;
        this.repository = new TypificationServiceImpl(sessionDataRepository);
        this.context = context;
        subscriber = new RxTiPresenterSubscriptionHandler(this);
    }


    private void onDueSuccess(RequestTypifications request, ResponseClarification response) {
        view.showStatusCode(0);
        handleClarification(response, request);
    }


    private void onDueError(Throwable error) {
        view.showStatusCode(0);
        view.showMessage("", context.getString(R.string.general_error_service));
    }


    private void onBalanceSuccess(RequestTypifications request, ResponseClarification response) {
        view.showStatusCode(0);
        handleClarification(response, request);
    }


    private void onBalanceError(Throwable error) {
        view.showStatusCode(0);
        view.showMessage("", context.getString(R.string.general_error_service));
    }


    private void onDetailSuccess(RequestTypifications request, ResponseClarification response) {
        view.showStatusCode(0);
        handleClarification(response, request);
    }


    private void onDetailError(Throwable error) {
        view.showStatusCode(0);
        view.showMessage("", context.getString(R.string.general_error_service));
    }


    /**
     * Operation code 0 with a non-empty folio shows the response, after first blanking the
     * request's receipt. Code 0 with an empty folio falls to the last branch, as does any code
     * other than -5261 (success text) and -5292 (dialog). For example, code 0 with folio "" shows
     * a message made of the empty folio and the description.
     */
    private void handleClarification(ResponseClarification response, RequestTypifications request) {
        if (response.getCodigoOperacion() == 0 &&
                !response.getFolio().isEmpty()) {
            // Cleared on the same request object the load method received, so a caller that reuses
            // it sends no receipt next time.
            request.setReceipt("");
            view.showResponse(response);
        } else if (response.getCodigoOperacion() == -5261) {
            view.showSuccess(response.getDescripcion());
        } else if (response.getCodigoOperacion() == -5292) {
            view.showDialog(response.getDescripcion());
        } else {
            view.showMessage(response.getFolio(), response.getDescripcion());
        }
    }


    /**
     * Uses submitClarificationWithoutMovement; results arrive in onDueSuccess or onDueError.
     */
    public void loadDue(RequestTypifications request) {
        view.showStatusCode(1);
        subscriber.manageSubscription(repository.submitClarificationWithoutMovement(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> onDueSuccess(request, response),
                                    this::onDueError
                            )
        );
    }


    /**
     * Uses submitClarificationFallback; results arrive in onBalanceSuccess or onBalanceError.
     */
    public void loadBalance(RequestTypifications request) {
        view.showStatusCode(1);
        subscriber.manageSubscription(repository.submitClarificationFallback(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> onBalanceSuccess(request, response),
                                this::onBalanceError
                        )
        );
    }


    /**
     * Uses submitClarification; results arrive in onDetailSuccess or onDetailError.
     */
    public void loadDetail(RequestTypifications request) {
        view.showStatusCode(1);
        subscriber.manageSubscription(repository.submitClarification(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> onDetailSuccess(request, response),
                                this::onDetailError
                        )
        );
    }
}
