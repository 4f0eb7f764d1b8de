/*
 * Drives the deferred-purchase screens: it fetches a card's deferrable purchases, its installment
 * terms and a quote from DataRepository, and submits the chosen orders. Every request runs on an
 * IO thread, delivers on the Android main thread and hands view-ready lists to PurchaseListView.
 * Each request calls showMessage(1) before it starts and showMessage(0) when the stream completes.
 * Stream errors and any non-zero operation code go to showResultDialog, which finishes the
 * activity from every dialog callback. The purchaseName, interestFree and ticketNote fields are
 * set by showPaymentSummary and setTicketNote and read later by defer and the tracking code, so
 * they should be set before defer for the message and events to match.
 */
package ObmeVia.deferral;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.format2.StringFormatter;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.purchase.PurchaseListView;
import ObmeVia.repository6.DataRepository;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.defer.analitycs.DeferPaymentTracker;
import mx.com.dradatro.bancadigital.defer.data.CotizacionTaz;
import mx.com.dradatro.bancadigital.defer.data.CotizacionTazResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferEmptyResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferOrderItem;
import mx.com.dradatro.bancadigital.defer.data.DeferredOrder;
import mx.com.dradatro.bancadigital.defer.data.PedidosDiferidosResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaTaz;
import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

/**
 * Keeps the view passed to the constructor in its own field and calls it directly, rather than
 * going through the view that TiPresenter attaches.
 */
public class DeferPurchasePresenter extends TiPresenter<PurchaseListView> {

    /**
     * Must be a FragmentActivity, because showResultDialog casts it to get the fragment manager
     * and to finish the activity.
     */
    Context context;
    public final String logTag = DeferPurchasePresenter.class.getCanonicalName();

    private final DataRepository deferService;
    PurchaseListView view;
    /**
     * All four network methods write to this one field, so only the most recent request can be
     * cancelled through it.
     */
    private Subscription subscription = Subscriptions.empty();
    private final FrequentPaymentsService preferences;
    private final DirectDebitApi cacheStore;

    private final RxTiPresenterSubscriptionHandler  eventsHandler;
    Map<String, ArrayList<ClsItemsDestination>>  destinationsByKey = new HashMap<>();
    /**
     * Set from deferredProductKey by showPaymentSummary and inserted into the interest-free
     * success title in defer.
     */
    String purchaseName = "";
    /**
     * Sent to the tracker only when a successful result dialog is displayed with tracking on; it
     * is filled through setTicketNote.
     */
    String ticketNote = "";
    /**
     * Copied from showPaymentSummary's paymentType. It chooses the success message and flow event
     * in defer and the 1 or 0 flag that every tracked event carries.
     */
    Boolean interestFree = false;

    /**
     * Builds its own repositories from the given context instead of receiving them, so each
     * presenter uses a separate DataRepository instance.
     */
    public DeferPurchasePresenter(Context contextSecond, PurchaseListView listViewSecond) {
        super();
        this.context = contextSecond;
        deferService = new DataRepository(contextSecond);
        view = listViewSecond;
        eventsHandler = new RxTiPresenterSubscriptionHandler(this);
        preferences = new FrequentPaymentsRepository(contextSecond);
        cacheStore = new DirectDebitRepository(contextSecond);
  }

    /**
     * Records the display event before showing the dialog. showTrack and isError only steer
     * tracking, while showCancel and the button texts go to the dialog.
     */
    private void showResultDialog(String title, String description, String traceability, Boolean show, String btnOk, Boolean isButton, String btnExit, Boolean showCancel, Boolean showTrack, Boolean isError) {
        trackDialogEvent(true,false, showTrack, isError, traceability);
        // Whichever callback fires, the dialog is dismissed and the hosting activity is finished,
        // so any result dialog ends the screen.
        Utils.Companion.showResultDialog(((FragmentActivity) this.context).getSupportFragmentManager(),  showCancel, title, description, traceability,show, btnOk, isButton,  btnExit, new DialogCallbacks() {
            @Override
            public void onShow(final DialogInterface dialog) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
            @Override
            public void onStart(final Dialog dialog) {
                // Only this callback records a finish-button event, and it passes an empty
                // traceability.
                trackDialogEvent(false,true, showTrack, isError, "");
                dialog.dismiss();
                ((Activity) context).finish();
            }
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        }, null);
    }

    // Reports either the display of the result dialog or the press of its finish button.
    private void trackDialogEvent(Boolean onTicket, Boolean onFinish, Boolean showTrack, Boolean isError, String traceability)
    {
        // The tracker gets 1 when interestFree is true and 0 otherwise. For example, an error
        // dialog after an interest-free defer sends ON_DISPLAY_ERROR_FINISH with the folio and 1.
        // When showTrack is false, nothing is recorded in any branch.
        if(onTicket)
        {
            if(showTrack) {
                if(isError)
                {
                    if(interestFree)
                    {
                        new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_DISPLAY_ERROR_FINISH, traceability,"",1);
                    }
                    else
                    {
                        new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_DISPLAY_ERROR_FINISH, traceability,"",0);
                    }
                }
                else
                {
                    if(interestFree)
                    {
                        // This is the only event that carries ticketNote, and only on success.
                        new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_DISPLAY_TICKET_FINISH, "",ticketNote,1);
                    }
                    else
                    {
                        new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_DISPLAY_TICKET_FINISH, "",ticketNote,0);
                    }
                }
            }
        }
        else {
            // When onTicket and onFinish are both false, no event is recorded.
            if (onFinish) {
                if(showTrack) {
                    if(isError)
                    {

                        if(interestFree)
                        {
                            new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_BUTTON_ERROR_FINISH, "", "",1);
                        }
                        else
                        {
                            new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_BUTTON_ERROR_FINISH, "", "",0);
                        }
                    }
                    else
                    {

                        if(interestFree)
                        {
                            new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_BUTTON_TICKET_FINISH, "", "",1);
                        }
                        else
                        {
                            new DeferPaymentTracker(context).trackEvent(DeferPaymentTracker.DeferEvents.ON_BUTTON_TICKET_FINISH, "", "",0);
                        }
                    }
                }
            }
        }
    }



    /**
     * Builds the confirmation rows in order: purchases header, one row per purchase, term header,
     * term row, an optional savings row and the payment row. It passes them to showItemsResume and
     * stores purchaseName and interestFree for defer.
     */
    public void showPaymentSummary(List<PurchasesPojo> items, final double initialPayment, final double savings, String internalDeferredId,
                                   String termName, String paymentMethod, String paymentPeriod, Boolean paymentType, String deferredProductKey) {

        purchaseName = deferredProductKey;
        interestFree = paymentType;
        ArrayList<ClsItemsResume> lstItems = new ArrayList<>();
        // Removes the aggregate "Todas mis compras" entry when real purchases follow it. The
        // caller's list is changed in place. The list must not be empty, because get(0) runs
        // before the size check. Example: [Todas mis compras, A, B] becomes [A, B], while [Todas
        // mis compras] alone stays as it is.
        if(items.get(0).getName().equals("Todas mis compras") && items.size() > 1)
        {
            items.remove(0);
        }
        lstItems.add(new ClsItemsResume()
                .setTitleGroup(paymentType ? "Qué compra quieres pasar a " + deferredProductKey + " sin intereses" : "Qué compra quieres diferir")
                .setTagFragment(termName)
                .setExtraValue("false"));

        // counter is 1-based and marks both the first row and the last row.
        int counter = 0;
        for(PurchasesPojo item: items)
        {
            counter++;
            // Only the first purchase row shows the summary icon. extraValue is "true" on the last
            // row only, so two purchases give "false" then "true", and a single purchase gets both
            // the icon and "true".
            if(counter == 1)
            {
                lstItems.add(new ClsItemsResume()
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setTitleItem(item.getName())
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(item.getAmmount()) + "&")
                        .setExtraValue(items.size() == counter ? "true" : "false")
                        .setLogoInvisible(false));
            }
            else
            {
                lstItems.add(new ClsItemsResume()
                        .setTitleItem(item.getName())
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(item.getAmmount()) + "&")
                        .setExtraValue(items.size() == counter ? "true" : "false")
                        .setLogoInvisible(true));
            }

        }

        lstItems.add(new ClsItemsResume().setTitleGroup("En cuánto tiempo quieres pagar")
                .setTagFragment(paymentMethod)
                .setExtraValue("false"));

        // internalDeferredId is shown as the term row's second subtitle.
        lstItems.add(new ClsItemsResume()
                .setImageResource(R.drawable.ic_calendar)
                .setTitleItem("Plazo")
                .setExtraValue("false")
                .setLogoInvisible(true)
                .setSubtitleTwoDescription(internalDeferredId));

        // The savings row appears only for a regular deferral, not for the interest-free case.
        if(!paymentType) {
            lstItems.add(new ClsItemsResume()
                    .setTitleItem("Ahorras")
                    .setExtraValue("false")
                    .setLogoInvisible(true)
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(savings) + "&"));
        }

        // With paymentPeriod "quincenal" and paymentType true, the title reads "Pago quincenal con
        // descuento sin intereses". With paymentType false, the suffix is dropped.
        lstItems.add(new ClsItemsResume()
                .setTitleItem("Pago " + paymentPeriod + " con descuento" + (!paymentType ? "" : " sin intereses"))
                .setLogoInvisible(true)
                .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(initialPayment) + "&"));


        view.showItemsResume(lstItems);
    }


    /**
     * Fetches the available terms for requestCode and turns them into selectable options. The
     * purchases, balance and product key are passed through unchanged to showItemsSummary.
     */
    public void loadInstallmentPlans(List<PurchasesPojo> pendingPurchases, double idPromo, double initialPayment, double balanceToSettle,
                                     String deferredProductKey, int requestCode, int idSepararcnica, boolean paymentTypeFree) {
        view.showMessage(1);
        subscription =  deferService.loadDetail(requestCode) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlazosTarjetaResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage(0);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Stream failures show the generic error text with no traceability and
                        // with tracking off.
                        showResultDialog(context.getString(R.string.text_something_was_wrong), context.getString(R.string.text_error_message_gral), "", true, "ACEPTAR", false, "SALIR", false, false, false);

                    }

                    @Override
                    public void onNext(PlazosTarjetaResponse infoResponse) {
                        // An operation code of 0 means success. Any other code shows the server's
                        // descripcion with its folio as traceability.
                        if(infoResponse.getCodigoOperacion() == 0)
                        {
                            ArrayList<ClsItemsAdapter> items = new ArrayList<>();
                            int counter = 0;
                            // A placeholder with key "-1" sits at index 0, so the first real term
                            // gets key "1".
                            items.add(new ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"));
                            if(infoResponse.getPlazosTarjeta() != null && !infoResponse.getPlazosTarjeta().isEmpty())
                            {
                                for (PlazosTarjetaTaz item: infoResponse.getPlazosTarjeta())
                                {
                                    counter++;
                                    // The label suffix depends on idSepararcnica: 13 gives
                                    // "quincenas", 14 gives "meses" and any other value gives
                                    // "semanas", each with " sin intereses" added when
                                    // paymentTypeFree is true. For example, plazo "6" with 14 and
                                    // free gives "6 meses sin intereses" with key "1" and detail
                                    // "6".
                                    items.add(new ClsItemsAdapter()
                                            .withLabel(item.getPlazo() + " " + (idSepararcnica == 13 ?
                                                    (paymentTypeFree ?  "quincenas sin intereses" :  "quincenas") :
                                                    (idSepararcnica == 14 ? (paymentTypeFree ? "meses sin intereses" : "meses") :
                                                            (paymentTypeFree ? "semanas sin intereses" : "semanas"))))
                                            .withKey(String.valueOf(counter))
                                            .withDetail(item.getPlazo())
                                    );
                                }
                            }
                            // When the term list is null or empty, the view still receives the
                            // list holding only the placeholder. The payment and difference
                            // amounts are 0 here, and loadQuote fills them in later.
                            view.showItemsSummary(items, pendingPurchases, 0, 0, balanceToSettle, deferredProductKey, 0);
                        }
                        else
                        {
                            showResultDialog(context.getString(R.string.text_something_was_wrong), infoResponse.getDescripcion(),
                                    infoResponse.getFolio(), true, "ACEPTAR", false, "SALIR", false, false, false);
                        }
                    }
                });
    }

    /**
     * Requests the deferrable orders for the given flags and turns them into order rows followed
     * by three summary rows. showInterested changes the summary labels and the flag passed to the
     * interest row.
     */
    public void loadPurchases(Boolean showInterested, BanderasTaz flags) {
        // Cancels any request still in flight so a late response cannot overwrite the view. The
        // initial subscription comes from Subscriptions.empty(), so this check is valid before the first request.
        // loadInstallmentPlans and loadQuote replace the subscription without cancelling it first.
        if(!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        view.showMessage(1);
        subscription =  deferService.loadCardFlags(flags) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PedidosDiferidosResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage(0);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        showResultDialog(context.getString(R.string.text_something_was_wrong), context.getString(R.string.text_error_message_gral), "", true, "ACEPTAR", false, "SALIR", false, false, false);
                    }

                    @Override
                    public void onNext(PedidosDiferidosResponse infoResponse) {
                        if(infoResponse.getCodigoOperacion() == 0)
                        {
                            if(infoResponse.getPedidosDiferidos() != null)
                            {
                                if(infoResponse.getPedidosDiferidos().isEmpty())
                                {
                                    // An empty order list is reported the same way as a missing
                                    // one: null purchases, true and the period value.
                                    view.showPurchases(null, true, infoResponse.getPeriodicidad());
                                }
                                else {
                                    ArrayList<PurchasesPojo> purchases = new ArrayList<>();
                                    for (DeferredOrder item : infoResponse.getPedidosDiferidos()) {
                                        // Merchant names are trimmed, runs of two or more
                                        // whitespace characters become one space, and then each
                                        // word is fully capitalized. For example, "  TIENDA
                                        // CENTRO " becomes "Tienda Centro". Order rows use type 1,
                                        // and the order number is narrowed to int.
                                        purchases.add(new PurchasesPojo(WordUtils.capitalizeFully(item.getComercio().trim().replaceAll("\\s{2,}", " ")), item.getFecha(), item.getImporte(), 1, item.getSobrecargoTotal(),
                                                item.getPagoLiquidar(), item.getAbonoPuntual(), item.getIdPromo(), (int) item.getPedidoNumero(), false));
                                    }

                                    // The three summary rows use type 2 and take their amounts
                                    // from the first order only.
                                    purchases.add(new PurchasesPojo("Total", "", infoResponse.getPedidosDiferidos().get(0).getImporte(), 2, 0.0, false));
                                    PurchasesPojo interestRate;
                                    purchases.add(interestRate = new PurchasesPojo(showInterested ? "Interés por ahorrar" : "Interés", "", infoResponse.getPedidosDiferidos().get(0).getSobrecargoTotal(), 2, 0.0, showInterested));
                                    PurchasesPojo interestCost;
                                    purchases.add(interestCost = new PurchasesPojo(showInterested ?"Total a pagar" : "Total de mis compras", "", infoResponse.getPedidosDiferidos().get(0).getImporte() + infoResponse.getPedidosDiferidos().get(0).getImporte(), 2, 0.0, false));

                                    // The first order row is preselected.
                                    purchases.get(0).setChecked(true);

                                    view.showPurchases(purchases, false, infoResponse.getPeriodicidad());
                                }
                            }
                            else
                            {
                                view.showPurchases(null, true, infoResponse.getPeriodicidad());
                            }
                        }
                        else
                        {
                            showResultDialog(context.getString(R.string.text_something_was_wrong), infoResponse.getDescripcion(),
                                    infoResponse.getFolio(), true, "ACEPTAR", false, "SALIR", false, false, false);
                        }
                    }
                });
    }


    /**
     * Submits the selected orders through findNearbyOffices. Unlike the other requests, both its
     * success and error dialogs pass showTrack true, so display and finish events are recorded,
     * and isError tells the two outcomes apart.
     */
    public void defer(List<DeferOrderItem> selectedItems, double minAmount, int deferPeriod, int type) {
        if(!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        view.showMessage(1);
        subscription = deferService.findNearbyOffices(selectedItems, minAmount, deferPeriod, type) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeferEmptyResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage(0);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        showResultDialog(context.getString(R.string.text_something_was_wrong), context.getString(R.string.text_error_message_gral), "", true, "ACEPTAR", false, "SALIR", false, true, true);

                    }

                    @Override
                    public void onNext(DeferEmptyResponse handlerResponse) {
                       if(handlerResponse.getCodigoOperacion() == 0)
                       {
                           // The message depends on interestFree and purchaseName from
                           // showPaymentSummary. If that method was never called, interestFree
                           // stays false and the plain deferral message is shown.
                           if(interestFree)
                           {
                               BadApplication.requestManagerFrom(BadApplication.getAppContext()).trackFlow(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.TAZ_COMPRAS_A_SSI_PANTALLA);
                               // Success dialogs pass showCancel true, while every error dialog
                               // passes false.
                               showResultDialog(Utils.Companion.formatNomina(Utils.Companion.getLoginSecondValue()) + ", pasaste tu compra a " + purchaseName + " sin intereses",
                                       "Aprovecha este y más beneficios al seguir usando tu Tarjeta Azteca. Comprar con ella, es fácil y seguro. ", "", true, "LISTO", false, "SALIR",  true, true, false);
                           }
                           else
                           {
                               BadApplication.requestManagerFrom(BadApplication.getAppContext()).trackFlow(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.TAZ_COMPRAS_A_DIFERIR_PANTALLA);
                               showResultDialog(Utils.Companion.formatNomina(Utils.Companion.getLoginSecondValue()) + ", diferiste tu compra", "Ahora podrás pagar menos intereses.", "", true, "LISTO", false, "SALIR", true, true, false);
                           }
                       }
                       else
                       {
                           // The server's folio becomes the traceability that trackDialogEvent
                           // sends with the error display event.
                           showResultDialog(context.getString(R.string.text_something_was_wrong), handlerResponse.getDescripcion(),
                                   handlerResponse.getFolio(), true, "ACEPTAR", false, "SALIR", false, true, true);
                       }
                    }
                });
    }


    /**
     * Only type, initialAmount, period, ratio and commission go to the quote request. The other
     * parameters are handed unchanged to showItemsSummary, together with the quote's abonoPuntual
     * and diferencia.
     */
    public void loadQuote(int type, double initialAmount, String period, double ratio, double commission,
                          List<ClsItemsAdapter> excludedItems, List<PurchasesPojo> pendingPurchases, double totalAmount, String programId, int deferredPeriodPayment) {
        view.showMessage(1);
        subscription =  deferService.queryDeferred(type, initialAmount, period, ratio, commission).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CotizacionTazResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showMessage(0);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        showResultDialog(context.getString(R.string.text_something_was_wrong), context.getString(R.string.text_error_message_gral), "", true, "ACEPTAR", false, "SALIR", false, false, false);

                    }

                    @Override
                    public void onNext(CotizacionTazResponse infoResponse) {
                        if(infoResponse.getCodigoOperacion() == 0)
                        {
                            // Only the first quote is used, so the success path needs cotizaciones
                            // to hold at least one entry.
                            CotizacionTaz item = infoResponse.getCotizaciones().get(0);
                            view.showItemsSummary(excludedItems, pendingPurchases, item.getAbonoPuntual(), item.getDiferencia(),
                                    totalAmount, programId, deferredPeriodPayment);
                        }
                        else
                        {
                            showResultDialog(context.getString(R.string.text_something_was_wrong), infoResponse.getDescripcion(),
                                    infoResponse.getFolio(), true, "ACEPTAR", false, "SALIR", false, false, false);
                        }
                    }
                });
    }

    /**
     * Must be called before a successful result dialog is displayed, or the tracked display event
     * carries the previous note.
     */
    public void setTicketNote(String ticketNote) {
        this.ticketNote = ticketNote;
    }
}
