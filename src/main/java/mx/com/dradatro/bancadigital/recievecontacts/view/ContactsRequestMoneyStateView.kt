/*
 * Another ThirtyInch view type that declares no methods of its own.
 */
package mx.com.dradatro.bancadigital.recievecontacts.view

import net.grandcentrix.thirtyinch.TiView

interface ContactsRequestMoneyStateView : TiView {

}
