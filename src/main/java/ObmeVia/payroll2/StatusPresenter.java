/*
 * Loads an account's status detail through BalanceService and routes the outcome to a
 * CreditPayrollDetailView. loadStatus signals the view with showErrorCode(1), runs getBalance off
 * the main thread, and hands the result to onStatusLoaded or onStatusError on the main thread;
 * both handlers reset the view with showErrorCode(0).
 */
package ObmeVia.payroll2;

import ObmeVia.payroll.BalanceService;
import ObmeVia.payroll.BalanceServiceImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.CreditPayrollDetailView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class StatusPresenter extends TiPresenter<CreditPayrollDetailView>  {
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    private final BalanceService statusRepository = new BalanceServiceImpl();


    private void onStatusLoaded(EmpleadoResponse infoCuentas) {
        getView().showErrorCode(0);
        // A codigoOperacion of 0 shows the detail; any other code shows the response's descripcion
        // as a message instead.
        if (infoCuentas.getCodigoOperacion() == 0) {
            getView().showDetail(infoCuentas);
        } else {
            getView().showErrorCode(0);
            getView().showMessage(infoCuentas.getDescripcion());
        }

    }

    /**
     * Any error from the stream ends here and offers the view a retry rather than a message.
     */
    private void onStatusError(Throwable throwable) {
        getView().showErrorCode(0);
        getView().showRetry();
    }


    public void loadStatus(String numeroCuenta) {
        getView().showErrorCode(1);

        // The subscription handler unsubscribes this stream when the presenter is destroyed.
        // deliverLatestToView holds emissions until a view is attached and then delivers only the
        // latest one.
        subscriptions.manageSubscription(
                statusRepository.getBalance(numeroCuenta, 7)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::onStatusLoaded, this::onStatusError)
        );
    }
}
