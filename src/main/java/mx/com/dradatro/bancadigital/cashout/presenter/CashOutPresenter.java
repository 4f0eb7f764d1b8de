/*
 * Drives a cash-out screen. It checks a typed amount against limits and sends pass/fail flags to
 * the view, loads the accounts allowed for a term, and submits the operation, then shows its
 * success or error detail. It also fetches the device location after permission is granted.
 * Network calls go through one AccountProductLoader built over a new session repository, and
 * results come back as rx Subscriber callbacks that update the view. A location reaches the view
 * only through getLocation, whose permission result starts the location request.
 */
package mx.com.dradatro.bancadigital.cashout.presenter;

import com.google.android.gms.maps.model.LatLng;

import ObmeVia.accountproducts.AccountProductLoader;
import ObmeVia.atm.AccountRequest2;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseResponse;
import ObmeVia.permissions.PermissionRequester;

import mx.com.dradatro.bancadigital.cashout.view.CashOutAccountView;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

import rx.Subscriber;

public class CashOutPresenter implements CashOutPresenterContract {
    private final CashOutAccountView view;
    private final AccountProductLoader interactor;
    public CashOutPresenter(CashOutAccountView view) {
        this.view = view;
        interactor = new AccountProductLoader(new SessionDataRepositoryImpl());
    }

    /**
     * Does nothing when permission is refused. When it is granted, a LocationService2 over the
     * host activity emits the current position to onLocationReceived. A failure in that stream is
     * swallowed, and a SecurityException thrown while subscribing is caught and dropped.
     */
    private void onLocationPermission(Boolean response) {
        if (response) {
            try {
                LocationService2 locationGetter = new LocationService2(view.getHostActivity());
                locationGetter.getCurrentLocation().subscribe(this::onLocationReceived,
                        throwable -> {
                            throwable.getMessage();
                        });
            } catch (SecurityException ex) {
                // ignored
            }
        }
    }

    private void onLocationReceived(LatLng location) {
        view.showLocation(location);
    }

    @Override
    public void validateIntegerAmount(MoneyEditText usableAmount, int montoPermitido, int montoPermitidoL, int montoMinimo, int montoCorrema) {

        // Each flag stays true while the amount passes the matching check
        Boolean[] validateParameters = {true, true, true, true, true};

        int amount = (int) usableAmount.getRawValue();

        // Flag 0 requires an exact multiple. With montoPermitido 100, an amount of 250 gives 250 %
        // 100 = 50, so the flag goes false, while 300 passes. A montoPermitido of 0 makes the %
        // throw ArithmeticException.
        if(amount%montoPermitido!=0){
            validateParameters[0]=false;
        }
        // Flags 1, 2 and 4 each fail only once the amount is above their bound, so an amount equal
        // to the bound passes.
        if(montoMinimo<amount) {
            validateParameters[1]=false;
        }
        if(montoPermitidoL<amount) {
            validateParameters[2]=false;
        }
        if(amount<=0) {
            validateParameters[3]=false;
        }
        if(montoCorrema<amount) {
            validateParameters[4]=false;
        }
        view.updateFlags(validateParameters);
    }

    @Override
    public void loadAmount(double plazoId) {
        interactor.loadAllowedAccounts(new Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e) {
                view.showMessage("Error de Conexi\u00f3n");
            }

            @Override
            public void onNext(AccountListResponse loadAccountsResponse) {
                view.showAccounts(loadAccountsResponse.getCards());
            }

            @Override
            public void onCompleted() {

            }
        }, plazoId);
    }

    @Override
    public void submitOperation(AccountRequest2 requestAccount) {
        // Progress is shown before the request, and both onError and onNext hide it, so it stays
        // visible until one of them arrives.
        view.showProgress();
        interactor.loadByFilter(new Subscriber<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showMessage("Error de Conexi\u00f3n");            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                view.hideProgress();
                // A codigoOperacion of 0 counts as success and opens the transfer detail. Any
                // other code opens the error detail with the same response.
                if(baseResponse.getCodigoOperacion()==0)
                    view.showTransferDetail(baseResponse);
                else
                    view.showErrorDetail(baseResponse);


            }

            @Override
            public void onCompleted() {

            }
        }, requestAccount);
    }

    @Override
    public void validateLongAmount(MoneyEditText usableAmount, int montoPermitido, int montoPermitidoL, int montoMinimo, int operacionTipo) {

        // Only four flags here, and index 2 is never changed, so it always stays true.
        Boolean[] validateParameters = {true, true, true, true};

        long amount = usableAmount.getRawValue();


        if(montoMinimo<amount) {
            validateParameters[1] =false;
        }
        // Operation type 3 skips the multiple check, so montoPermitido is not used and may be
        // zero. Flag 3 fails only at exactly zero (00 is the octal literal for 0), so a negative
        // amount passes.
        if(operacionTipo!=3)
        {
            if(amount%montoPermitido!=0){
                validateParameters[0]=false;
            }
            if(amount<=0) {
                validateParameters[3]=false;
            }
        }else
        {
            if(amount==00)
                validateParameters[3]=false;
        }

        view.updateFlags(validateParameters);

    }

    @Override
    public void getLocation() {
        PermissionRequester requester = new PermissionRequester(view.getHostActivity());
        requester.request(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(response -> onLocationPermission(response),
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

}
