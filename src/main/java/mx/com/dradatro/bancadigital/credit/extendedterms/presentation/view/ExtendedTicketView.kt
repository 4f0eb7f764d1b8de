/*
 * Declares view callbacks to show a ticket and hide loading.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface ExtendedTicketView : TiView {
    fun showTicket()
    fun hideLoading()
}
