/*
 * Declares a nested enum of four constants, with no other state.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.utils

class ShorcutsStated {
    enum class ShorcutsFlows
    { PAYMENTS_TDC, SEND_ACCOUNT, SEND_PHONE, AIRTIME}
}
