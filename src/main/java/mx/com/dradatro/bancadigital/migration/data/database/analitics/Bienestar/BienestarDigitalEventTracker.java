/*
 * Sends analytics events for a step-by-step flow through AnalyticsTracker, all under the event
 * name "bienestar_digital". Construction reads the stored login record once and keeps its customer
 * number and client type, together with a fixed "categoria" value, in one parameter map that lives
 * as long as the tracker. Each trackEvent call overwrites the "evento" and "paso" entries in that
 * same map for the given enum constant, then hands the whole map to mTracker.track. Once any
 * listed event has been tracked, every request carries the five keys categoria, tipo_cliente, cu,
 * evento and paso.
 */
package mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar;

import ObmeVia.analytics.AnalyticsTracker;

import ObmeVia.login.LogInRealmDataSource;

import android.content.Context;

import io.realm.Realm;

import java.util.HashMap;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

public class BienestarDigitalEventTracker extends AnalyticsTracker {

    /**
     * Shared by every call: the category and user keys are set once, while evento and paso are
     * replaced on each trackEvent, so the map never holds more than five entries.
     */
    private HashMap<String, String> trackingParams = new HashMap<>();
   /**
    * These start empty and are overwritten by loadUserData during construction. Reassigning them
    * later does not change the values already stored in trackingParams, because the map keeps the
    * strings it was given.
    */
   public String customerNumber= "";
    public String clientType = "";

    /**
     * Constructor.  Just sets up what's common across all events in this flow.
     */
    public BienestarDigitalEventTracker(Context appContext) {
        // Field initializers run right after super() returns, so trackingParams already exists
        // when loadUserData writes to it.
        super(appContext);
        // The lookup runs on the calling thread, so constructing the tracker blocks until the
        // database read finishes.
        loadUserData();

        trackingParams.put("categoria", "registro");
    }

    /**
     * Retrieves user data from local database, to prepare it to be sent with the tracking events.
     */
    private void loadUserData()
    {
        // The Realm is opened only for this single lookup and is closed again before the values
        // are copied into the fields.
        Realm mRealm = RealmProvider.getRealm();

        LogInRealmDataSource logInRealmDataSource = new LogInRealmDataSource(mRealm);
        // toBlocking().first() waits for the lookup on the calling thread. If findById yields no
        // user, the getter calls below throw and construction fails.
        LogIn user = logInRealmDataSource.findById(0L).toBlocking().first();

        mRealm.close();

        // The values are stored as they come. HashMap accepts null values, so a null customer
        // number or client type becomes a null map entry rather than an error.
        customerNumber = user.getCu();
        clientType = user.getTipoCliente();

        trackingParams.put("tipo_cliente", clientType);
        trackingParams.put("cu", customerNumber);
    }

    /**
     * Builds a tracking request based on the incoming session tracking event.  It matches the desired event with a specific HashMap of parameters, and then uses those parameters to call the most general 'track' method.
     * @param event this identifies the specific event to be tracked.
     */
    public void trackEvent(BienestarDigitalTracker.BienestarDigitalEvent event)
    {

        // A null event makes this switch throw NullPointerException before anything is sent.
        switch (event) {
            // Every case writes the same two keys, and paso is three parts joined by '|', the
            // first always "rbd". For example, ON_BienestarDigital_TAG_12 sets evento to
            // "errores_bienestar_digital" and paso to "rbd|numerocelular|puexistente", and the
            // send below carries those together with categoria, tipo_cliente and cu.
            case ON_BienestarDigital_TAG:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|comencemos|p");
                break;
            case ON_BienestarDigital_TAG_1:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|comencemos|bsiguiente");
                break;
            case ON_BienestarDigital_TAG_2:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|p");
                break;
            case ON_BienestarDigital_TAG_3:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|baviso");
                break;
            case ON_BienestarDigital_TAG_4:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|bterminos");
                break;
            case ON_BienestarDigital_TAG_5:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|buso");
                break;
            case ON_BienestarDigital_TAG_6:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|bcontinuar");
                break;
            case ON_BienestarDigital_TAG_7:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|pu");
                break;
            case ON_BienestarDigital_TAG_8:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|pubcancelar");
                break;
            case ON_BienestarDigital_TAG_9:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|compruebaidentidad|pubaceptar");
                break;
            case ON_BienestarDigital_TAG_10:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|p");
                break;
            case ON_BienestarDigital_TAG_11:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|bcontinuar");
                break;
            // TAG_12, TAG_13, TAG_14 and TAG_25 are the only cases that use the
            // errores_bienestar_digital evento. TAG_26 is the only one that uses
            // exito_bienestar_digital, and all other cases use bienestar_digital.
            case ON_BienestarDigital_TAG_12:
                trackingParams.put("evento", "errores_bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|puexistente");
                break;
            case ON_BienestarDigital_TAG_13:
                trackingParams.put("evento", "errores_bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|bcancelar");
                break;
            case ON_BienestarDigital_TAG_14:
                trackingParams.put("evento", "errores_bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|baceptar");
                break;
            case ON_BienestarDigital_TAG_15:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|puamensajes");
                break;
            case ON_BienestarDigital_TAG_16:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|bcancelar2");
                break;
            case ON_BienestarDigital_TAG_17:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|numerocelular|baceptar2");
                break;
            case ON_BienestarDigital_TAG_18:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|codigov|p");
                break;
            case ON_BienestarDigital_TAG_19:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|codigov|breenviar");
                break;
            case ON_BienestarDigital_TAG_20:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|codigov|mcodigoinvalido");
                break;
            case ON_BienestarDigital_TAG_21:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|terminamos|p");
                break;
            case ON_BienestarDigital_TAG_22:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|terminamos|bsiguiente");
                break;
            case ON_BienestarDigital_TAG_23:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|claveseguridad|p");
                break;
            case ON_BienestarDigital_TAG_24:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|claveseguridad|bsiguiente");
                break;
            case ON_BienestarDigital_TAG_25:
                trackingParams.put("evento", "errores_bienestar_digital");
                trackingParams.put("paso", "rbd|claveseguridad|m");
                break;
            case ON_BienestarDigital_TAG_26:
                trackingParams.put("evento", "exito_bienestar_digital");
                trackingParams.put("paso", "rbd|listo|p");
                break;
            case ON_BienestarDigital_TAG_27:
                trackingParams.put("evento", "bienestar_digital");
                trackingParams.put("paso", "rbd|listo|bcontinuar");
                break;
            // An unlisted constant changes nothing in the map. The request below still goes out,
            // carrying whatever evento and paso the previous call left, or neither if this is the
            // first call.
            default:
                break;

        }
        // The event name passed here is fixed, so the per-step detail travels only in the map, and
        // the same map instance is passed on every call.
        mTracker.track("bienestar_digital", trackingParams);
    }
}
