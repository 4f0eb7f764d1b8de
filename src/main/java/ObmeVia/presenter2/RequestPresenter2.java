package ObmeVia.presenter2;

import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.background.IoScheduler;
import ObmeVia.pledge.PledgeScreenView;
import ObmeVia.repository2.PlanRepository;
import ObmeVia.repository2.PlanRepositoryImpl;
import ObmeVia.face.FaceVerificationRequest;
import ObmeVia.face.LivenessResponse;
import ObmeVia.face.ValidationResponse;

import android.content.Context;

import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class RequestPresenter2 extends TiPresenter<PledgeScreenView> {

    Context context;
    private final SubscriptionManager interactor;
    private final PlanRepository serviceRepository;

    public RequestPresenter2(Context context) {
        this.context = context;
        this.interactor = new SubscriptionManager(this);
        this.serviceRepository = new PlanRepositoryImpl();
    }

    private void handleResponse(LivenessResponse result) {
        u().showProgress();
        switch (result.getCodigoOperacion()) {
            case 0:
                u().hideKeyboard();
                break;
            case -1190:
                u().clearFields();
                break;
            case -8020:
                u().showRetry();
                break;
            case -5276:
                u().showSubtitle(result.getDescripcion());
                break;
            default:
                u().showErrorMessage(context.getString(R.string.general_error_service));
                break;
        }
    }

    private void handleError(Throwable throwable) {
        u().showProgress();
        u().showErrorMessage(context.getString(R.string.general_error_service));

    }

    public void requestPlan(FaceVerificationRequest body){
        interactor.manage(serviceRepository.fetchPlan(body)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .g(LifecycleTransformers.bind(this))
                .f0(result -> handleResponse(result), throwable -> handleError(throwable)));
    }


    private void handleDataResponse(ValidationResponse result) {
        u().showProgress();
        switch (result.getCodigoOperacion()) {
            case 0:
                if (result.getFaceAnalytics().getCode().equals("0"))
                    u().setLoadingVisible(result.getMigration().getValue());
                else
                    u().showEmptyState();
                break;
            case -5273:
                u().showTitle(result.getDescripcion());
                break;
            default:
                u().showErrorMessage(context.getString(R.string.general_error_service));
                break;
        }
    }

    private void handleDataError(Throwable throwable) {
        u().showProgress();
        u().showErrorMessage(context.getString(R.string.general_error_service));
    }

    public void login(String login, String password) {
        u().hideProgress();
        interactor.manage(serviceRepository.fetchStatement(login, password)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .g(LifecycleTransformers.bind(this))
                .f0(result -> handleDataResponse(result), throwable -> handleDataError(throwable)));
    }
}
