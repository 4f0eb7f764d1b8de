/*
 * Names each step the send-to-account flow reports. SendAccountTracker picks a paso code per
 * value, and the SendMoneyTracker overloads map onto these constants by name, so renaming one
 * breaks that lookup.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics;

public enum SendMoneyEvent {
    TAG_BUTTON_SEND_TO_ACCOUNT,
    TAG_BUTTON_CONTINUE_AMOUNT,
    TAG_BUTTON_CONTINUE_DATA,
    TAG_EVENT_PASS_WITH_TOKEN,
    TAG_EVENT_PASS_WITH_FINGERPRINT,
    TAG_SCREEN_SUCCESS,
    TAG_BUTTON_OK_TRANSFER,


    TAG_SCREEN_FROM_ACCOUNT, //P
    TAG_SCREEN_WHICH_ACCOUNT, //P
    TAG_SCREEN_AMOUNT, //P
    TAG_SCREEN_DATA, //P
    TAG_SCREEN_RESUME,//P
    TAG_BUTTON_SEND_RESUME,//bEnviar
    TAG_SCREEN_SECURITY_KEY, //P
    TAG_BUTTON_RECOVERY_SECURITY_KEY, //brecuperar
    TAG_BUTTON_CANCEL_SECURITY_KEY, //bcancelar
    TAG_EVENT_ERROR_WITH_TOKEN, //ctoken
    TAG_EVENT_ERROR_WITH_FINGERPRINT, //chuella
    TAG_ERROR_IN_TRANSFER,


    TAG_BUTTON_SHARE_TOP,
    TAG_BUTTON_SHARE_BOTTOM

}
