/*
 * ThirtyInch view contract for a send-money screen. Four methods have default bodies that throw
 * UnsupportedOperationException, so implementers override only the ones their screen uses.
 * showIndex and showMessage have no body and must always be implemented. Calling a default that
 * was not overridden fails at runtime.
 */
package ObmeVia.sendmoney

import java.util.ArrayList

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface SendMoneyView : TiView {

    fun showAccounts(accountProducts: List<AccountProduct>){ throw UnsupportedOperationException()}

    fun showFolio(folio: String){ throw UnsupportedOperationException()}

    fun showDestination(destination: ClsItemsDestination?){ throw UnsupportedOperationException()}

    fun showIndex(int: Int)

    fun showMessage( message: String)

    fun showDestinations(objects: ArrayList<ClsItemsDestination>){ throw UnsupportedOperationException()}


}
