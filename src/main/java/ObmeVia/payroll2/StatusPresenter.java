package ObmeVia.payroll2;

import ObmeVia.payroll.BalanceService;
import ObmeVia.payroll.BalanceServiceImpl;
import ObmeVia.subscription.SubscriptionManager;
import ObmeVia.subscription.LifecycleTransformers;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.threading.IoScheduler;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.CreditPayrollDetailView;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that loads an account's detail and tells the view whether to show it, a message or a
 * retry option.
 */
public class StatusPresenter extends TiPresenter<CreditPayrollDetailView>  {
    /**
     * Holds this presenter's subscriptions, tied to its lifetime.
     */
    private final SubscriptionManager subscriptions = new SubscriptionManager(this);
    private final BalanceService statusRepository = new BalanceServiceImpl();


    /**
     * The loading state is set to 0 before branching so each outcome clears it.
     */
    private void onStatusLoaded(EmpleadoResponse infoCuentas) {
        u().showErrorCode(0);
        // Operation code 0 shows the detail; any other code shows the service's description.
        if (infoCuentas.getCodigoOperacion() == 0) {
            u().showDetail(infoCuentas);
        } else {
            u().showErrorCode(0);
            u().showMessage(infoCuentas.getDescripcion());
        }

    }

    /**
     * Network or service failure offers a retry instead of a message.
     */
    private void onStatusError(Throwable throwable) {
        u().showErrorCode(0);
        u().showRetry();
    }


    /**
     * Sets loading state 1 before the request; both handlers set it back to 0.
     */
    public void loadStatus(String numeroCuenta) {
        u().showErrorCode(1);

        // The query always uses the fixed value 7; the result is bound to this presenter's
        // lifecycle and delivered on the main thread.
        subscriptions.add(
                statusRepository.getBalance(numeroCuenta, 7)
                        .h0(IoScheduler.io())
                        .P(MainScheduler.mainThread())
                        .g(LifecycleTransformers.bindPresenter(this))
                        .f0(this::onStatusLoaded, this::onStatusError)
        );
    }
}
