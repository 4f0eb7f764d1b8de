/*
 * Declares the three step names that SelectAxisAccTracker sends as the "paso" value for account
 * selection.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.analitics

interface ISelectAxisAccTracker {

    enum class SelectAxisAccEvent(var stepName: String) {
        SELECT_AXIS_ACC_TAG_1("aju|seleccioncuenta|b"),
        SELECT_AXIS_ACC_TAG_2("aju|seleccion|p"),
        SELECT_AXIS_ACC_TAG_3("aju|cuentaseleccionada|p")
    }
}
