/*
 * Builds and sends analytics events for the cash provision flow. Construction reads the stored
 * login record once through Realm and keeps the client id and client type in two fields. After
 * that, trackCashProvision maps each CashProvisionEvent constant to a fixed event name and a
 * pipe-separated "paso" string. It sends them, along with nine parameters, through the mTracker
 * inherited from AnalyticsTracker. Every call writes into one shared HashMap before handing it to
 * trackEvent, and the constructor's blocking database read must finish before any event can be
 * tracked.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

import android.content.Context;

import io.realm.Realm;

import java.util.HashMap;

import ObmeVia.analytics.AnalyticsTracker;
import ObmeVia.login.LogInRealmDataSource;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

/**
 * Relies on AnalyticsTracker for the Context-taking constructor and for the mTracker field used to
 * send events. No base method is overridden here, so the only entry point for events is
 * trackCashProvision.
 */
public class CashProvisionAnalytics extends AnalyticsTracker {




    /**
     * Starts as an empty string and is replaced by the login record's getCu() value during
     * construction. Because it is public, callers can change it, and every later event then sends
     * the new value under "clienteunico".
     */
    public String  clientId   = "";
    /**
     * Follows the same lifecycle as clientId: set once from getTipoCliente() in the constructor,
     * then sent under "tipo_cliente" with every event.
     */
    public String clientType  = "";
    /**
     * One map instance is reused for every call. Each switch case writes the same nine keys, so a
     * call replaces all earlier values instead of adding to them. The default case writes nothing
     * and sends nothing. HashMap accepts null values, so a null argument is stored as null rather
     * than rejected. trackEvent receives this same instance each time, so anything that keeps a
     * reference to it sees the next call's writes.
     */
    private HashMap<String, String> eventParams  = new HashMap<>();


    /**
     * Creating this tracker blocks the calling thread until the login record has been read,
     * because the lookup below waits synchronously.
     */
    public CashProvisionAnalytics(Context context) {
        super(context);
        // Runs only once per instance, so later changes to the stored login record are not
        // reflected in events sent by an existing tracker.
        loadClientData();
    }

    // Reads the stored login record (id 0) to fill the client fields sent with every event.
    private void loadClientData() {
        // The Realm obtained here is closed right after the record is fetched, so it is not held
        // for the tracker's lifetime.
        Realm realm = RealmProvider.getRealm();
        // toBlocking().first() waits for the first item emitted by findById(0L). With RxJava's
        // blocking first(), a source that completes without emitting throws
        // NoSuchElementException, and construction fails. If the item emitted is null, the getter
        // calls below throw NullPointerException.
        LogIn logIn = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();
        // Overwrites the empty default with whatever getCu() returns, including null, and that
        // value is what every later event carries.
        clientId = logIn.getCu();
        clientType = logIn.getTipoCliente();
    }


    /**
     * Sends at most one event per call. The switch only chooses the event name and the "paso"
     * string. folio, origen, monto and flujo are copied into the map unchanged under keys of the
     * same spelling, except folio, which keeps its own key. flag is read only by TAG_4 and TAG_6,
     * where it is appended to the step; every other case ignores it. A null event makes the enum
     * switch throw NullPointerException before any key is written.
     */
    public void trackCashProvision(CashProvisionTracker.CashProvisionEvent event, String flag, String folio, String origen,String monto, String flujo) {
        // In every case, the name passed to trackEvent equals the "evento" value, and the "paso"
        // prefix matches it: "dp|" goes with "disposicion", "edp|" with "errores_disposicion", and
        // "xdp|" with "exito_disposicion". "categoria" is always "consultas". A new constant
        // should keep these pairs in step.
        switch (event){
            // TAG_1 to TAG_3 share the step prefix "dp|operaciones|" and differ only in their last
            // segment.
            case ON_CASH_PROVISION_TAG_1:

                // HashMap does not keep insertion order, so the order of these puts has no effect
                // on what trackEvent receives; only the key set and values matter.
                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|operaciones|bcontextual");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                // The event is sent only after all nine keys are written, so the map never goes
                // out with a mix of this call's values and the previous call's.
                mTracker.trackEvent("disposicion", eventParams);

                break;
            // This step ends in the segment "p", as do TAG_9, TAG_11, TAG_13, TAG_21, TAG_23 and
            // TAG_29. TAG_4 and TAG_6 also have "p" before their appended flag.
            case ON_CASH_PROVISION_TAG_2:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|operaciones|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Last of the "operaciones" cases. Apart from "paso", its map is identical to TAG_1's
            // for the same arguments.
            case ON_CASH_PROVISION_TAG_3:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|operaciones|bdisponer");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // First of the two cases that build "paso" from flag. With flag "A", the value becomes
            // "edp|saldovencido|p|A". A null flag is concatenated as the text "null", giving
            // "edp|saldovencido|p|null".
            case ON_CASH_PROVISION_TAG_4:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|saldovencido|p|"+flag);
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Uses the same event name and middle segment as TAG_4, but with a fixed step, so flag
            // has no effect here.
            case ON_CASH_PROVISION_TAG_5:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|saldovencido|bentendido");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Second case that appends flag: with flag "A", "paso" becomes "edp|capacidad|p|A". As
            // with TAG_4, a null flag produces the literal text "null" at the end.
            case ON_CASH_PROVISION_TAG_6:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|capacidad|p|"+flag);
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // TAG_7 and TAG_8 share their middle segment with each other, send fixed steps under
            // "errores_disposicion", and ignore flag.
            case ON_CASH_PROVISION_TAG_7:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|capacida|bpagar");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Differs from TAG_7 only in the last segment of "paso"; all other keys are built the
            // same way.
            case ON_CASH_PROVISION_TAG_8:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|capacida|bsalir");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // TAG_9 and TAG_10 use the "cuentarecibes" middle segment and are sent as
            // "disposicion". TAG_16 is the only other case using that segment.
            case ON_CASH_PROVISION_TAG_9:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|cuentarecibes|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // The step ends in the single segment "b", not "p", which distinguishes it from TAG_9
            // in reports.
            case ON_CASH_PROVISION_TAG_10:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|cuentarecibes|b");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // TAG_11 and TAG_12 share the "limite" middle segment and are the only "edp|" cases
            // outside the "saldovencido", "capacidad" and "claveseguridad" groups.
            case ON_CASH_PROVISION_TAG_11:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|limite|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Same event name as TAG_11 and, like TAG_5, ends in "bentendido"; only the middle
            // segment tells the two apart.
            case ON_CASH_PROVISION_TAG_12:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|limite|bentendido");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Starts the "dp|monto|" group, which runs through TAG_20 except TAG_16. Every case in
            // the group is sent as "disposicion".
            case ON_CASH_PROVISION_TAG_13:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Shares the last segment "bsiguiente" with TAG_22; the middle segment separates them.
            case ON_CASH_PROVISION_TAG_14:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|bsiguiente");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // TAG_15 to TAG_20 each end in a different fixed segment. None of them reads flag, so
            // any status detail must already be encoded in the step text.
            case ON_CASH_PROVISION_TAG_15:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|malimited_3");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // The only "malimite" step placed under "cuentarecibes" instead of "monto", so it
            // groups with TAG_9 and TAG_10 in a filter by middle segment.
            case ON_CASH_PROVISION_TAG_16:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|cuentarecibes|malimiteoc_1");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Fixed step under "dp|monto|", with nothing appended from the arguments.
            case ON_CASH_PROVISION_TAG_17:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|malimiteex_2");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Unlike most cases, this one has no blank line after the label. The body follows the
            // same nine-put pattern.
            case ON_CASH_PROVISION_TAG_18:
                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|mabcuenta");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Also written without the blank line; the body is otherwise identical in shape to its
            // neighbors.
            case ON_CASH_PROVISION_TAG_19:
                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|malde_4");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Last of the "dp|monto|" cases. After it, the steps move to "resumen".
            case ON_CASH_PROVISION_TAG_20:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|monto|masaldoin_5");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // TAG_21 and TAG_22 share the "resumen" middle segment and are sent as "disposicion".
            case ON_CASH_PROVISION_TAG_21:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|resumen|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            case ON_CASH_PROVISION_TAG_22:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|resumen|bsiguiente");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // TAG_23 to TAG_26 share the "claveseguridad" middle segment and are sent as
            // "disposicion".
            case ON_CASH_PROVISION_TAG_23:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|claveseguridad|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Fixed step ending in "brecuperar"; flag is ignored, as in every case except TAG_4
            // and TAG_6.
            case ON_CASH_PROVISION_TAG_24:
                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|claveseguridad|brecuperar");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Its last segment, "ctoken", is reused by TAG_27, which differs only in the "edp|"
            // prefix and the "errores_disposicion" name.
            case ON_CASH_PROVISION_TAG_25:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|claveseguridad|ctoken");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Its last segment, "chuella", is reused by TAG_28 in the same way TAG_25's is reused
            // by TAG_27.
            case ON_CASH_PROVISION_TAG_26:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|claveseguridad|chuella");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // TAG_27 and TAG_28 repeat the step text of TAG_25 and TAG_26 under "edp|". A report
            // that ignores the prefix would merge them with those cases.
            case ON_CASH_PROVISION_TAG_27:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|claveseguridad|ctoken");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // Pairs with TAG_26 exactly as TAG_27 pairs with TAG_25.
            case ON_CASH_PROVISION_TAG_28:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","errores_disposicion");
                eventParams.put("paso","edp|claveseguridad|chuella");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("errores_disposicion", eventParams);
                break;
            // The only case sent under "exito_disposicion", and the only one whose step starts
            // with "xdp|".
            case ON_CASH_PROVISION_TAG_29:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","exito_disposicion");
                eventParams.put("paso","xdp|realizado|p");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("exito_disposicion", eventParams);
                break;
            // TAG_30 and TAG_31 share the "realizado" middle segment with TAG_29 but are sent as
            // "disposicion" with the "dp|" prefix.
            case ON_CASH_PROVISION_TAG_30:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|realizado|bcompartir");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Ends in "bsalir", as TAG_8 does; the prefix and middle segment keep the two apart.
            case ON_CASH_PROVISION_TAG_31:

                eventParams.put("categoria","consultas");
                eventParams.put("evento","disposicion");
                eventParams.put("paso","dp|realizado|bsalir");
                eventParams.put("folio",folio);
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",clientId);
                eventParams.put("origen",origen);
                eventParams.put("monto",monto);
                eventParams.put("flujo",flujo);
                mTracker.trackEvent("disposicion", eventParams);
                break;
            // Any constant without a case here sends nothing and leaves eventParams exactly as the
            // previous call left it.
            default:
                break;
        }





    }







}
