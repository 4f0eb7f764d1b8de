/*
 * Presenter for a pledge screen view that runs two remote calls, a plan fetch and a statement
 * fetch, and turns each reply's operation code into a view action. Each request runs on the io
 * scheduler and is observed on the Android main thread. It then passes through
 * deliverLatestToView, so a result waits until a view is attached and only the latest one is
 * delivered. Subscriptions are registered with the subscription handler, which ties them to the
 * presenter's lifecycle.
 */
package ObmeVia.presenter2;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.pledge.PledgeScreenView;
import ObmeVia.repository2.PlanRepository;
import ObmeVia.repository2.DontGoStoreRepositoryImpl;
import ObmeVia.face.request.FaceVerificationRequest;
import ObmeVia.face.request.LivenessResponse;
import ObmeVia.face.request.ValidationResponse;

import android.content.Context;

import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class RequestPresenter2 extends TiPresenter<PledgeScreenView> {

    Context context;
    private final RxTiPresenterSubscriptionHandler interactor;
    private final PlanRepository serviceRepository;

    public RequestPresenter2(Context context) {
        // Only the application context is kept; it is used to look up the general error string.
        this.context = context.getApplicationContext();
        this.interactor = new RxTiPresenterSubscriptionHandler(this);
        this.serviceRepository = new DontGoStoreRepositoryImpl();
    }

    private void handleResponse(LivenessResponse result) {
        getView().showProgress();
        // Code 0 hides the keyboard, -1190 clears the fields, -8020 offers a retry and -5276 shows
        // the server description as a subtitle; any other code shows the generic service error.
        switch (result.getCodigoOperacion()) {
            case 0:
                getView().hideKeyboard();
                break;
            case -1190:
                getView().clearFields();
                break;
            case -8020:
                getView().showRetry();
                break;
            case -5276:
                getView().showSubtitle(result.getDescripcion());
                break;
            default:
                getView().showErrorMessage(context.getString(R.string.general_error_service));
                break;
        }
    }

    private void handleError(Throwable throwable) {
        getView().showProgress();
        getView().showErrorMessage(context.getString(R.string.general_error_service));

    }

    public void requestPlan(FaceVerificationRequest body){
        interactor.manageSubscription(serviceRepository.fetchPlan(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> handleResponse(result), throwable -> handleError(throwable)));
    }


    private void handleDataResponse(ValidationResponse result) {
        getView().showProgress();
        switch (result.getCodigoOperacion()) {
            case 0:
                // On success the face-analytics code is compared with the string "0": a match
                // passes the migration value to setLoadingVisible, and anything else shows the
                // empty state.
                if (result.getFaceAnalytics().getCode().equals("0"))
                    getView().setLoadingVisible(result.getMigration().getValue());
                else
                    getView().showEmptyState();
                break;
            // Code -5273 shows the server description as the title; other codes fall through to
            // the generic error.
            case -5273:
                getView().showTitle(result.getDescripcion());
                break;
            default:
                getView().showErrorMessage(context.getString(R.string.general_error_service));
                break;
        }
    }

    private void handleDataError(Throwable throwable) {
        getView().showProgress();
        getView().showErrorMessage(context.getString(R.string.general_error_service));
    }

    public void login(String login, String password) {
        // hideProgress is called before the request starts, and both result handlers call
        // showProgress when the reply or error arrives.
        getView().hideProgress();
        interactor.manageSubscription(serviceRepository.fetchStatement(login, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> handleDataResponse(result), throwable -> handleDataError(throwable)));
    }
}
