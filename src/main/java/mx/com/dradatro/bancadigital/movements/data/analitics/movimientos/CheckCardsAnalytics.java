/*
 * Reports card-consultation screen events to the inherited mTracker, adding the logged-in client's
 * data to each one. Construction runs the parent setup and then loads the client's identifier and
 * type from the stored login record, so both values are set before any event can be sent.
 * trackCheckCards turns each event constant into one step string and fills a parameter map that
 * lives as long as the instance. It then hands that map to mTracker under the fixed event name
 * "c_tarjetas". The only state kept between calls is that map and the two client fields.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

import android.content.Context;

import io.realm.Realm;

import java.util.HashMap;

import ObmeVia.analytics.AnalyticsTracker;
import ObmeVia.login.LogInRealmDataSource;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

public class CheckCardsAnalytics  extends AnalyticsTracker{
    /**
     * A single map is reused by every call. Each case writes the same six keys and the map holds
     * no others, so a send carries only the values written by the current call and never a value
     * left over from a different step.
     */
    private HashMap<String, String> eventParams = new HashMap<>();
    /**
     * Public and mutable. The constructor fills it from the login record, and every event sends it
     * as "clienteunico", so an assignment from outside changes what later events report.
     */
    public String uniqueClientId = "";
    /**
     * Filled together with uniqueClientId from the login record and sent as "tipo_cliente" with
     * every event.
     */
    public String clientType = "";
    /**
     * Construction does blocking database work, so whichever thread creates this object waits
     * until the login record has been read.
     */
    public CheckCardsAnalytics(Context context){
        super(context);
        loadClientData();
    }
    /**
     * Looks up the login record with id 0 through a Realm-backed data source. toBlocking().first()
     * waits on the calling thread for the first emitted record and throws if the source completes
     * without emitting one, so a missing login record makes the constructor fail. The Realm
     * instance is closed, and the identifier and type are then copied from the returned LogIn into
     * the fields.
     */
    private void loadClientData(){
        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource dataSource = new LogInRealmDataSource(realm);
        LogIn logIn = dataSource.findById(0L).toBlocking().first();
        realm.close();
        // Whatever the getters return is stored as-is. A null would later go into the HashMap as a
        // null value, which HashMap accepts.
        this.uniqueClientId = logIn.getCu();
        this.clientType = logIn.getTipoCliente();
    }

    /**
     * Every case sets "categoria" to "consultas" and "evento" to "c_tarjetas", adds both client
     * fields and cuentaOrigen, and differs from the others only in "paso". A constant without a
     * case leaves the switch and sends nothing. A null event throws NullPointerException at the
     * switch itself.
     */
    public void trackCheckCards(CheckCardsTracker.CheckCardsEvent event, String productId, String cuentaOrigen){
        switch (event){
            // Example: TAG_1 with cuentaOrigen "123" sends "c_tarjetas" with paso
            // "co|creditos|btarjeta", cuenta_origen "123", and the two client values loaded at
            // construction.
            case ON_CHECK_CARDS_TAG_1:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|creditos|btarjeta");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                // trackEvent receives the map object itself, and the next call to this method
                // overwrites its entries.
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_2:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|movimientos|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            // Same as TAG_2 except that the middle segment is "sinmovimientos" where TAG_2 has
            // "movimientos".
            case ON_CHECK_CARDS_TAG_3:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|sinmovimientos|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_4:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|movimientos|bpendiente");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_5:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|pendientes|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_6:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|movimientos|babono");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_7:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|abono|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_8:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|movimientos|bcargo");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_9:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|cargo|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            // TAG_10 through TAG_16 all put a resumen-related word in the middle or last segment.
            // Apart from paso, they are built exactly like the earlier cases.
            case ON_CHECK_CARDS_TAG_10:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|resumen|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_11:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|resumen|bcargos");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_12:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|cargoresumen|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_13:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|resumen|babonos");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_14:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|abonosresumen|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_15:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|resumen|bcompras");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_16:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|comprasresumen|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            // TAG_16 and TAG_17 share the middle segment "comprasresumen" and differ only in the
            // last one, "p" versus "b".
            case ON_CHECK_CARDS_TAG_17:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|comprasresumen|b");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            case ON_CHECK_CARDS_TAG_18:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|detallecompras|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;
            // This is the last mapped step. Any new event constant needs its own case here,
            // otherwise the switch ignores it and nothing is sent.
            case ON_CHECK_CARDS_TAG_19:
                eventParams.put("categoria", "consultas");
                eventParams.put("evento", "c_tarjetas");
                eventParams.put("paso", "co|informacion|p");
                eventParams.put("tipo_cliente",clientType);
                eventParams.put("clienteunico",uniqueClientId);
                eventParams.put("cuenta_origen", cuentaOrigen);
                mTracker.trackEvent("c_tarjetas", eventParams);
                break;

        }
    }
}
