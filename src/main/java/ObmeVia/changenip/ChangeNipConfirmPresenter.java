/*
 * Confirms a new NIP and sends it to the card repository. validateNip checks the entered NIP
 * against its confirmation and keeps the NIP in a field. changeNip then submits it on an io thread
 * and handles the reply on the main thread. onAttachView caches the attached view in a field that
 * both methods read, so both need an attached view, and changeNip also needs an earlier successful
 * validateNip. The success path and the error path both clear the NIP fields 400 ms later.
 */
package ObmeVia.changenip;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseResponse;

import android.os.Handler;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipConfirmView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for confirming the new NIP
 */
public class ChangeNipConfirmPresenter extends TiPresenter<ChangeNipConfirmView> {

    public final String className = ChangeNipConfirmPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler useCase;
    private final SessionDataRepository userSession;
    private String nip;
    final CardRepository nipSource;

    private ChangeNipConfirmView view;

    public ChangeNipConfirmPresenter() {
        this.useCase = new RxTiPresenterSubscriptionHandler(this);
        this.userSession = new SessionDataRepositoryImpl();
        nipSource = new CardRepositoryImpl();
    }

    public void changeNip(String deviceId) {
        // Sends the confirmation value together with the first four characters of the nip stored
        // by validateNip, so nip must hold at least four characters. deliverLatestToView holds
        // results until a view is attached and passes on only the latest one.
        useCase.manageSubscription(nipSource.activateCard(view.getConfirmNip(),
                 nip.substring(0, 4), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleChangeResult, this::handleError));
    }

    private void handleChangeResult(BaseResponse baseResponse) {
        // An operation code of 0 is success and shows loading; any other code shows the response's
        // description to the user.
        if (baseResponse.getCodigoOperacion() == 0) {
            getView().showLoading();
        } else {
            getView().showMessage(baseResponse.getDescripcion());
        }
        // A Handler made with no Looper binds to the current thread's looper, which is the main
        // one because observeOn delivers here on the main thread.
        new Handler().postDelayed(getView()::clearNipFields, 400);
    }

    private void handleError(Throwable throwable) {
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        new Handler().postDelayed(getView()::clearNipFields, 400);
    }

    /**
     * Validates the entered NIP
     *
     * @return boolean, True when NIP is valid
     */
    public boolean validateNip() {
        nip = view.getNewNip();
        String newNip2 = view.getNipConfirmation();
        // Only the confirmation is checked for emptiness here; the first value is read but not
        // checked for emptiness.
        if (newNip2 == null || newNip2.isEmpty()) {
            view.showNipError(ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }
        // Matching is exact String equality, case included; unlike the empty case, a mismatch also
        // hides loading.
        if (!nip.equals(newNip2)) {
            view.hideLoading();
            view.showNipError(ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_INVALID);
            return false;
        }
        view.showNipError(ChangeNipConfirmView.INPUT_ERROR.NIP_SUCCESS);
        return true;
    }

    @Override
    protected void onAttachView(ChangeNipConfirmView view) {
        super.onAttachView(view);
        // Cached for changeNip and validateNip, which read this field instead of getView().
        this.view = view;
        view.showNipSuccess();
    }

}
