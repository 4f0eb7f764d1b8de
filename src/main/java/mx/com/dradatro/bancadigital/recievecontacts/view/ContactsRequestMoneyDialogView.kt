/*
 * ThirtyInch view that shows an empty state, messages or error codes.
 */
package mx.com.dradatro.bancadigital.recievecontacts.view

import net.grandcentrix.thirtyinch.TiView

interface ContactsRequestMoneyDialogView : TiView{

    fun showEmptyState()

    fun showMessage(message: String)

    fun showErrorCode(code: Int)
}
