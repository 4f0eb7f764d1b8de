/*
 * Reports the send-to-account flow's steps to analytics through the mTracker inherited from
 * AnalyticsBase. Each of the three switch methods first clears the shared params map. It then puts
 * "categoria" = "transaccion" and a "paso" code chosen by the event, and logs the map under one of
 * three event names: flow steps, errors or success. The overloads taking
 * SendMoneyTracker.SendMoneyEvent turn that value into this package's SendMoneyEvent by constant
 * name and delegate, so both enums must keep matching names. An event that a method's switch does
 * not list logs nothing in that method.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics;

import android.content.Context;

import java.util.HashMap;

import ObmeVia.analytics2.AnalyticsBase;

public class SendAccountTracker extends AnalyticsBase {

    /**
     * Event name for flow steps; every case of trackEvent and the non-error cases of
     * trackEventWithIssuer log under it.
     */
    private final String sendEventName = "envio_cuenta_2";
    /**
     * Event name for failures: the token and fingerprint errors and TAG_ERROR_IN_TRANSFER, whose
     * paso codes all begin with "eec".
     */
    private final String errorEventName = "errores_envio_cuenta_2";
    /**
     * Event name used only by TAG_SCREEN_SUCCESS, whose paso begins with "xec" instead of "ec".
     */
    private final String successEventName = "exito_envio_cuenta_2";

    /**
     * Every call shares this map and clears it first, so each event carries only the keys set for
     * it. "emisor" is sent only by issuer events, and "monto" only by a success.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Hands the context to AnalyticsBase, which supplies the mTracker that every method logs
     * through.
     */
    public SendAccountTracker(Context context) {
        super(context);
    }

    /**
     * Logs the steps that carry no issuer: the send-to-account button, the two account-choice
     * screens and the two share buttons. Other values fall through the switch without logging, and
     * a null event throws NullPointerException at the switch.
     */
    public void trackEvent(SendMoneyEvent transactionEvent) {

        params.clear();
        switch (transactionEvent) {


            case TAG_BUTTON_SEND_TO_ACCOUNT:
                params.put("categoria", "transaccion");
                // Each paso joins three parts with '|': the flow prefix "ec", the step, and "p"
                // for a TAG_SCREEN_ value or a "b" tag for a TAG_BUTTON_ value, e.g.
                // "ec|aunacuenta|b".
                params.put("paso", "ec|aunacuenta|b");
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_SCREEN_FROM_ACCOUNT:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|desdequecuenta|p");
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_SCREEN_WHICH_ACCOUNT:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|aquecuenta|p");
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_BUTTON_SHARE_TOP:
                params.put("categoria", "transaccion");
                // The two share buttons log the same step and differ only in the last letter of
                // the tag: "bcompartirs" for the top button and "bcompartiri" for the bottom one.
                params.put("paso", "ec|enviorealizado|bcompartirs");
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_BUTTON_SHARE_BOTTOM:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|enviorealizado|bcompartiri");
                mTracker.logEvent(sendEventName, params);
                break;
        }

    }

    /** The same events named through SendMoneyTracker's copy of the list. */
    public void trackEvent(SendMoneyTracker.SendMoneyEvent transactionEvent) {
        // valueOf throws IllegalArgumentException when this enum has no constant of that name, so
        // a value added only to SendMoneyTracker's list fails here instead of being skipped.
        trackEvent(SendMoneyEvent.valueOf(transactionEvent.name()));
    }

    public void trackEventWithIssuer(SendMoneyTracker.SendMoneyEvent transactionEvent, String issuer) {
        trackEventWithIssuer(SendMoneyEvent.valueOf(transactionEvent.name()), issuer);
    }

    /**
     * data is passed on unchanged: the amount for a success, or the error detail for a failure.
     */
    public void trackTransferResult(SendMoneyTracker.SendMoneyEvent transactionEvent, String issuer, String data) {
        trackTransferResult(SendMoneyEvent.valueOf(transactionEvent.name()), issuer, data);
    }

    /**
     * Logs steps that also name the issuer under "emisor", from the amount screen through the done
     * button. The issuer is stored as given; HashMap accepts null, so a null issuer reaches
     * logEvent as a null value.
     */
    public void trackEventWithIssuer(SendMoneyEvent transactionEvent, String issuer) {

        params.clear();
        switch (transactionEvent) {


            case TAG_SCREEN_AMOUNT:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|monto|p");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_BUTTON_CONTINUE_AMOUNT:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|monto|bcontinuar");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_SCREEN_DATA:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|datos|p");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_BUTTON_CONTINUE_DATA:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|datos|bcontinuar");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_SCREEN_RESUME:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|resumen|p");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;

            case TAG_BUTTON_SEND_RESUME:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|resumen|benviar");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_SCREEN_SECURITY_KEY:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|claveseguridad|p");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_BUTTON_RECOVERY_SECURITY_KEY:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|claveseguridad|brecuperar");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_BUTTON_CANCEL_SECURITY_KEY:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|claveseguridad|bcancelar");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            // Token and fingerprint confirmations share the claveseguridad step and differ only in
            // the tag, "ctoken" or "chuella".
            case TAG_EVENT_PASS_WITH_TOKEN:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|claveseguridad|ctoken");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            case TAG_EVENT_PASS_WITH_FINGERPRINT:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|claveseguridad|chuella");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;


            // Error cases reuse the step of their success twin with the prefix "eec" and go to
            // errorEventName, e.g. "ec|claveseguridad|chuella" becomes
            // "eec|claveseguridad|chuella".
            case TAG_EVENT_ERROR_WITH_FINGERPRINT:
                params.put("categoria", "transaccion");
                params.put("paso", "eec|claveseguridad|chuella");
                params.put("emisor", issuer);
                mTracker.logEvent(errorEventName, params);
                break;


            case TAG_EVENT_ERROR_WITH_TOKEN:
                params.put("categoria", "transaccion");
                params.put("paso", "eec|claveseguridad|ctoken");
                params.put("emisor", issuer);
                mTracker.logEvent(errorEventName, params);
                break;


            case TAG_BUTTON_OK_TRANSFER:
                params.put("categoria", "transaccion");
                params.put("paso", "ec|enviorealizado|blisto");
                params.put("emisor", issuer);
                mTracker.logEvent(sendEventName, params);
                break;

        }
    }

    /**
     * Logs the outcome of the transfer. On success, data becomes "monto" and the event goes to
     * successEventName. On error, data is appended to the paso and the event goes to
     * errorEventName. Other events log nothing.
     */
    public void trackTransferResult(SendMoneyEvent transactionEvent, String issuer, String data) {


        params.clear();
        switch (transactionEvent) {


            case TAG_SCREEN_SUCCESS:
                params.put("categoria", "transaccion");
                params.put("paso", "xec|enviorealizado|p");
                params.put("emisor", issuer);
                // monto carries data exactly as passed, with no formatting.
                params.put("monto", data);
                mTracker.logEvent(successEventName, params);
                break;


            case TAG_ERROR_IN_TRANSFER:
                params.put("categoria", "transaccion");
                // For example, data "E01" gives "eec|enviorealizado|p|E01"; a null data is
                // concatenated as the text "null".
                params.put("paso", "eec|enviorealizado|p" + "|" + data);
                params.put("emisor", issuer);
                mTracker.logEvent(errorEventName, params);
                break;
        }
    }

}
