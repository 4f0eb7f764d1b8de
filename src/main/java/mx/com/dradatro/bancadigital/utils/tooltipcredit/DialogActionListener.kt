/*
 * Callback through which the modal reports a user choice and its alias.
 */
package mx.com.dradatro.bancadigital.utils.tooltipcredit

interface DialogActionListener {
    fun onStatusSelected(status: DialogModalFragment.Status, alias :String)
}
