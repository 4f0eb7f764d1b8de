/*
 * Runs three remote operations for the payment screens: sending a service payment, confirming a
 * quote through quoteEkt, and buying a gift card through the location repository. Each outcome
 * becomes view updates, analytics events or error dialogs. Every call sets the view's loading flag
 * to 1, subscribes on the io scheduler, observes on the Android main thread and registers the
 * subscription with the subscription manager; each callback then clears loading to 0. The
 * callbacks read mode, finishOnClose and the stored login, which are set by the constructors or by
 * loadLogIn. Error dialogs cast the context to FragmentActivity, so the context passed in must be
 * one.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.location2.LocationRepository;
import ObmeVia.location2.LocationRepositoryImpl;
import ObmeVia.issuers.ArcusResponse;
import ObmeVia.issuers.PurchaseRequest;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.SendMoneyView;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay;
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics;
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardPaymentTracker;
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker.GiftCardsEvent;
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendPayServiceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class ServicePaymentPresenter extends TiPresenter<SendMoneyView> {

    private final SendMoneyView view;
    private final RxTiPresenterSubscriptionHandler subscriptionManager;
    private final PaymentService paymentService;
    public final String className = ServicePaymentPresenter.class.getCanonicalName();
    private Context context;
    /**
     * When true, leaving an error dialog finishes the hosting activity; when false, the view is
     * told to show its empty state instead. payGiftCard never reads it.
     */
    private boolean finishOnClose;
    /**
     * Only the value 1 changes behavior. In that mode sendPayment reports failures through
     * setProgress(-1) and skips the dialog, the notices and the failure analytics. confirmEkt and
     * payGiftCard ignore it.
     */
    private int mode = 0;
    /**
     * Filled only through setLogIn; payGiftCard reads the phone and the name from it, so the login
     * must be loaded before that call.
     */
    private LogIn logIn = null;
    private final LocationRepository locationRepository;

    /**
     * The only constructor that calls loadLogIn; it leaves mode at 0 and finishOnClose false.
     */
    public ServicePaymentPresenter(Context context, SendMoneyView v) {
        this.context = context;
        this.view = v;
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.finishOnClose = false;
        paymentService = new PaymentServiceImpl(context);
        locationRepository = new LocationRepositoryImpl(context);
        loadLogIn();
    }

    /**
     * Does not load the login, so loadLogIn has to be called before payGiftCard.
     */
    public ServicePaymentPresenter(Context context, SendMoneyView v, boolean finishOnClose, int mode) {
        this.context = context;
        this.view = v;
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.finishOnClose = finishOnClose;
        paymentService = new PaymentServiceImpl(context);
        this.mode = mode;
        locationRepository = new LocationRepositoryImpl(context);
    }

    /**
     * Same as the four-argument constructor with finishOnClose false; the login is not loaded here
     * either.
     */
    public ServicePaymentPresenter(Context context, SendMoneyView v, int mode) {
        this.context = context;
        this.view = v;
        paymentService = new PaymentServiceImpl(context);
        subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.finishOnClose = false;
        this.mode = mode;
        locationRepository = new LocationRepositoryImpl(context);
    }


    /**
     * Null emissions are dropped, so a login loaded earlier is kept rather than cleared.
     */
    private void setLogIn(LogIn logIn) {
        if (logIn != null) {
            this.logIn = logIn;
        }
    }


    public void loadLogIn() {
        // Each emitted login goes through setLogIn; this subscription is not registered with the
        // subscription manager.
        new LogInGatewayImpl().observeLogIn().subscribe(this::setLogIn);
    }

    public void sendPayment(ServicePaymentRequest request) {
        // Loading 1 is shown before the request, and every callback below clears it to 0.
        view.setLoading(1);
        subscriptionManager.manageSubscription(
                paymentService.sendPaymentWithLocation(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SendPayServiceResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                AppLogger.logException(className, e.getMessage(), e.getCause());
                                view.setLoading(0);
                                // In mode 1 the failure is reported only as progress -1, with no
                                // dialog and no notice.
                                if (mode == 1) {
                                    view.setProgress(-1);
                                } else {
                                    // The notice name joins the fixed prefix with the text of the
                                    // general error string resource, not with an operation code.
                                    view.showNotice("pantalla_error_pago_" + context.getString(R.string.general_error_service));
                                    Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "", true, "SALIR", new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            // This callback only dismisses the dialog and records
                                            // a retry notice; the payment is not sent again from
                                            // here.
                                            dialog.dismiss();
                                            view.showNotice("reintentar_error_pago");

                                        }

                                        @Override
                                        public void onCancel(Dialog d) {
                                            view.showNotice("salir_error_pago");
                                            d.dismiss();
                                            // Leaving either finishes the activity or empties the
                                            // view, depending on finishOnClose.
                                            if (finishOnClose) {
                                                ((FragmentActivity) context).finish();
                                            } else {
                                                view.showEmpty();
                                            }

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Clearing loading here also covers a stream that completes
                                // without emitting anything.
                                view.setLoading(0);
                            }

                            @Override
                            public void onNext(SendPayServiceResponse sendPayServiceResponse) {
                                view.setLoading(0);
                                // Codes -2164 and -2167 show only the server description as a
                                // plain message, with no dialog, no notice and no analytics,
                                // whatever the mode.
                                if (sendPayServiceResponse.getCodigoOperacion() == -2164 || sendPayServiceResponse.getCodigoOperacion() == -2167) {
                                    view.showMessage(sendPayServiceResponse.getDescripcion());
                                } else {
                                    if (sendPayServiceResponse.getCodigoOperacion() == 0) {
                                        // Code 0 is success, and the folio becomes the view title.
                                        view.showTitle(sendPayServiceResponse.getFolio());
                                        // The analytics singleton may be absent, so each tracking
                                        // call is guarded.
                                        if (ServicesPayAnalytics.getInstance() != null) {
                                            ServicesPayAnalytics.getInstance().trackServicesPaySuccess(ServicesPay.TAG_25, request.getEmitterName(), String.valueOf(request.getTotal()), request.getAccountDescription());
                                        }
                                    } else {
                                        // For any other code, mode 1 reports progress -1 and stops
                                        // there.
                                        if (mode == 1) {
                                            view.setProgress(-1);
                                        } else {
                                            // The notice carries the code itself; for example,
                                            // code 17 gives pantalla_error_pago_17.
                                            view.showNotice("pantalla_error_pago_" + sendPayServiceResponse.getCodigoOperacion());
                                            // Unlike the onError dialog, this one shows the
                                            // server's own description and folio.
                                            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", sendPayServiceResponse.getDescripcion(), sendPayServiceResponse.getFolio(), true, "", true, "SALIR", new DialogCallbacks() {
                                                @Override
                                                public void onStart(Dialog dialog) {
                                                    dialog.dismiss();
                                                    view.showNotice("reintentar_error_pago");
                                                }

                                                @Override
                                                public void onCancel(Dialog d) {
                                                    view.showNotice("salir_error_pago");
                                                    d.dismiss();
                                                    if (finishOnClose) {
                                                        ((FragmentActivity) context).finish();
                                                    } else {
                                                        view.showEmpty();
                                                    }
                                                    // TAG_24 is tracked only when the user leaves
                                                    // through onCancel, after the exit action has run.
                                                    if (ServicesPayAnalytics.getInstance() != null) {
                                                        ServicesPayAnalytics.getInstance().trackServicesPay(ServicesPay.TAG_24, "");
                                                    }
                                                }
                                            });
                                            // TAG_23 with the code as text is tracked as soon as
                                            // the dialog opens, whatever the user then picks.
                                            if (ServicesPayAnalytics.getInstance() != null) {
                                                ServicesPayAnalytics.getInstance().trackServicesPay(ServicesPay.TAG_23, String.valueOf(sendPayServiceResponse.getCodigoOperacion()));
                                            }
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Confirms a quote and, on code 0, passes the returned status to showAccounts. Loading follows
     * the same 1-then-0 pattern as sendPayment, but mode is never consulted here.
     */
    public void confirmEkt(QuotingEKTSelected quotingEKTSelected) {
        view.setLoading(1);
        subscriptionManager.manageSubscription(
                paymentService.quoteEkt(quotingEKTSelected)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PaymentStatus>() {
                            @Override
                            public void onError(Throwable e) {
                                AppLogger.logException(className, e.getMessage(), e.getCause());
                                view.setLoading(0);
                                // This network-error dialog uses a CANCELAR label; its onStart
                                // only dismisses and keeps the user on the screen, while onCancel
                                // exits.
                                Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "", true, "CANCELAR", new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog d) {

                                        d.dismiss();
                                        if (finishOnClose) {
                                            ((FragmentActivity) context).finish();
                                        } else {
                                            view.showEmpty();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCompleted() {
                                view.setLoading(0);
                            }

                            @Override
                            public void onNext(PaymentStatus paymentStatus) {
                                view.setLoading(0);
                                // Only code 0 shows accounts. Any other code, for example 3,
                                // records pantalla_error_fincado_3 and opens the error dialog.
                                if (paymentStatus.getCodigoOperacion() == 0) {
                                    view.showAccounts(paymentStatus);
                                } else {
                                    view.showNotice("pantalla_error_fincado_" + paymentStatus.getCodigoOperacion());
                                    Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", paymentStatus.getDescripcion(), paymentStatus.getFolio(), true, "SALIR", false, "SALIR", new DialogCallbacks() {
                                        // Both callbacks of this dialog perform the same exit, so
                                        // either choice leaves the flow.
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            view.showNotice("salir_error_fincado");
                                            dialog.dismiss();
                                            if (finishOnClose) {
                                                ((FragmentActivity) context).finish();
                                            } else {
                                                view.showEmpty();
                                            }
                                        }

                                        @Override
                                        public void onCancel(Dialog d) {
                                            view.showNotice("salir_error_fincado");
                                            d.dismiss();
                                            if (finishOnClose) {
                                                ((FragmentActivity) context).finish();
                                            } else {
                                                view.showEmpty();
                                            }
                                        }
                                    });
                                }
                            }
                        })
        );
    }

    public void payGiftCard(PurchaseRequest purchaseRequest) {
        view.setLoading(1);
        // The phone from the stored login is written into the request before it is sent, which
        // requires the login to have been loaded.
        purchaseRequest.setPhone(logIn.getTelefono());
        subscriptionManager.manageSubscription(
                locationRepository.fetchNearby(purchaseRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ArcusResponse>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Network failures are tracked with an empty detail; response
                                // failures further down pass the code as text.
                                new GiftCardPaymentTracker(context).trackGiftCardError(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_8, "");
                                view.setLoading(0);
                                // Both dialog callbacks dismiss and show the empty view;
                                // finishOnClose is not consulted in this flow.
                                Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", false, "", true, "SALIR", new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                        view.showEmpty();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        view.showEmpty();
                                    }
                                });
                            }

                            @Override
                            public void onCompleted() {
                                view.setLoading(0);
                            }

                            @Override
                            public void onNext(ArcusResponse arcusResponse) {
                                view.setLoading(0);
                                if (arcusResponse.getCodigoOperacion() == 0) {
                                    view.showResult(arcusResponse);
                                } else if(arcusResponse.getCodigoOperacion() == -14200){
                                    String msj = Utils.Companion.formatNomina(logIn.getNombre())+", se está validando la información de tu tarjeta digital.";
                                    String descripcion = arcusResponse.getDescripcion();
                                    view.showDialog(msj,descripcion);
                                } else {
                                    // Any other nonzero code is tracked with its code before the
                                    // error dialog opens.
                                    new GiftCardPaymentTracker(context).trackGiftCardError(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_8, String.valueOf(arcusResponse.getCodigoOperacion()));
                                    Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", arcusResponse.getDescripcion(), arcusResponse.getFolio(), false, "", true, "SALIR", new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();
                                            view.showEmpty();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            view.showEmpty();
                                        }
                                    });
                                }
                            }
                        })
        );
    }
}
