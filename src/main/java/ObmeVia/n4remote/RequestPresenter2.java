/*
 * Presenter for a MenuView that runs remote validation and document-upload calls on an IO thread
 * and routes their outcomes back to the view on the main thread. requestOperation and
 * retryOperation both call validateAccount with the same two strings but hand responses to
 * different handlers. Each handler hides the loading indicator, then either signals the view or
 * shows an alert whose retry button sends the request again or restarts capture, and whose exit
 * button ends the flow. Every subscription goes through viewBinder, and deliverLatestToView holds
 * results until a view is attached. The alerts need context to be a FragmentActivity, which
 * onAttachView sets from the attached view.
 */
package ObmeVia.n4remote;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.service.ElectorIdServiceImpl;
import ObmeVia.loan2.LoanApi;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.forms2.IneScreenResponse;
import ObmeVia.views2.MenuView;
import rx.schedulers.Schedulers;
import ObmeVia.model6.BaseResponse;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class RequestPresenter2 extends TiPresenter<MenuView> {

    /**
     * Every result handler casts this to FragmentActivity to reach the fragment manager, so it
     * must be one by the time any response or error arrives.
     */
    private Context context;
    /**
     * Collects every subscription so ThirtyInch can unsubscribe them together when the presenter
     * is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler viewBinder;
    private LoanApi requestService;

    public RequestPresenter2(Context context) {

        this.context = context;
        viewBinder = new RxTiPresenterSubscriptionHandler(this);
        // Both the validation calls and the upload call go through this one service instance.
        requestService = new ElectorIdServiceImpl();

    }

    @Override
    protected void onAttachView(MenuView view) {
        super.onAttachView(view);
        // A view that is itself a Context is used directly, and a Fragment view gives its host
        // activity through requireActivity, which throws if the fragment is not attached. Any
        // other view type leaves the previous context in place.
        if (view instanceof Context) {
            context = (Context) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).requireActivity();
        }
    }

    /**
     * Handles a requestOperation response: code 0 calls onOperationSuccess. Any other code shows
     * the server's description and folio with a retry that shows loading and repeats
     * requestOperation with the same two strings, or an exit that ends the flow.
     */
    private void handleOperationResult(String first, String second, IneScreenResponse response) {
        // Loading is hidden first, so the indicator is gone whichever branch follows.
        getView().hideLoading();
        if(response.getCodigoOperacion()==0){
            getView().onOperationSuccess();
        }else {
            Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    true,
                    "REINTENTAR",
                    true,
                    "SALIR",
                    new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    getView().showLoading();
                    requestOperation(first,second);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    getView().exitFlow();

                }
            });
        }
    }

    /**
     * A failed call carries no server text, so the alert uses the generic service-error string and
     * an empty folio; its buttons behave as in handleOperationResult.
     */
    private void handleOperationError(String first, String second, Throwable error) {
        getView().hideLoading();
        Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Operación no realizada",
                context.getString(R.string.general_error_service),
                "",
                true,
                "REINTENTAR",
                true,
                "SALIR",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        getView().showLoading();
                        requestOperation(first,second);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        getView().exitFlow();

                    }
                });
    }

    /**
     * Parameters arrive in (second, first) order, matching the call in retryOperation, so each
     * name still holds the argument of the same name.
     */
    private void handleRetryResult(String second, String first, IneScreenResponse response) {
        getView().hideLoading();
        // Code 0 is success, -9655 is decided by the value of second, and every other code offers
        // a retry through retryOperation.
        switch (response.getCodigoOperacion()){
            case 0:
                getView().onRetrySuccess();
                break;
            case -9655:
                // With code -9655 and second "0", a response flagged isShowIneScreen counts as
                // success, while second "1" with the flag calls showIneScreen. Without the flag,
                // either value shows a dialog whose retry restarts capture instead of resending.
                // Any other value of second only hides loading.
                switch (second){
                    case "0":
                        if(response.isShowIneScreen()){
                            getView().onRetrySuccess();
                        }else {
                            Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Intenta de nuevo",
                                    response.getDescripcion(),
                                    response.getFolio(),
                                    true,
                                    "REINTENTAR",
                                    true,
                                    "SALIR",new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();
                                            getView().restartCapture();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            getView().exitFlow();

                                        }
                                    });
                        }
                        break;
                    case "1":
                        if(response.isShowIneScreen()){
                            getView().showIneScreen();
                        }else {
                            Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Intenta de nuevo",
                                    response.getDescripcion(),
                                    response.getFolio(),
                                    true,
                                    "REINTENTAR",
                                    true,
                                    "SALIR",
                                    new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();
                                            getView().restartCapture();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            getView().exitFlow();

                                        }
                                    });
                        }
                        break;
                }
                break;
            default:
                // The retry button calls retryOperation directly, so its response comes back
                // through this same handler.
                Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Operación no realizada",
                        response.getDescripcion(),
                        response.getFolio(),
                        true,
                        "REINTENTAR",
                        true,
                        "SALIR",
                        new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                                retryOperation(first,second);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                getView().exitFlow();

                            }
                        });
                break;
        }
    }

    /**
     * Errors get the generic service-error text; retry shows loading and repeats retryOperation,
     * so a failing call can be retried any number of times.
     */
    private void handleRetryError(String first, String second, Throwable error) {
        getView().hideLoading();
        Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(),"Operación no realizada",
                context.getString(R.string.general_error_service),
                "",
                true,
                "REINTENTAR",
                true,
                "SALIR",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        getView().showLoading();
                        retryOperation(first,second);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        getView().exitFlow();

                    }
                });
    }

    /**
     * Upload outcomes only hide the loading indicator; neither the response nor the error is
     * passed on to the view.
     */
    private void onUploadResult(BaseResponse response) {
        getView().hideLoading();
    }

    private void onUploadError(Throwable error) {
        getView().hideLoading();
    }

    /**
     * Runs validateAccount on an IO thread, observes on the main thread and sends the outcome to
     * handleOperationResult or handleOperationError. Both receive the original strings so a retry
     * can resend them. The retry paths show loading before calling this, and the handlers hide it.
     */
    public void requestOperation(String first, String second){
        viewBinder.manageSubscription(requestService.validateAccount(first,second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleOperationResult(first,second,response), error -> handleOperationError(first,second,error)));

    }

    /**
     * Same request as requestOperation, but results go to the retry handlers, whose -9655 path can
     * restart capture or call showIneScreen instead of resending.
     */
    public void retryOperation(String first, String second){
        viewBinder.manageSubscription(requestService.validateAccount(first,second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleRetryResult(second, first,response),error -> handleRetryError(first,second,error)));
    }

    /**
     * Sends the front and back image data with their dimensions, resolution and file sizes. The
     * file type is always passed as "jpg" and the following argument as "true".
     */
    public void uploadDocument(String frontId, String backId, String widthFront, String heightFront, String resolution, String fileSizeFront, String fileSizeBack){
        viewBinder.manageSubscription(requestService.submitPaymentOrder(frontId,backId,widthFront,heightFront,"jpg","true",resolution,fileSizeFront,fileSizeBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> onUploadResult(response), error -> onUploadError(error)));
    }

}
