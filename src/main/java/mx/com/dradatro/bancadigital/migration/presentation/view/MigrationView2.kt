/*
 * Declares every call a presenter can make on a migration screen: personal and address data,
 * catalog lists, a code check result, progress, a summary and closing steps. Because it extends
 * TiView, a ThirtyInch presenter holds the implementing screen and invokes these methods on it.
 */
package mx.com.dradatro.bancadigital.migration.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ViewCommand
import ObmeVia.session3.TokenRenewalSource
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import net.grandcentrix.thirtyinch.TiView

// Each screen overrides only the callbacks it handles; the rest throw if called.
interface MigrationView2: TiView
{
    // All five values are nullable, so an override must handle any of them being absent.
    fun showPersonalData(name: String?, lastName:String?, secondLastName:String?, gender:String?, birthday:String?) { throw UnsupportedOperationException() }
    // goNext and hideLoader have no default body, so every implementation must define them, unlike
    // the other callbacks.
    fun goNext()
    fun showCodeResult(code:String, isValid:Boolean) { throw UnsupportedOperationException() }
    // ViewCommand is the import alias for ThirtyInch's CallOnMainThread, which makes this call run
    // on the main thread when it goes through the presenter's view.
    @ViewCommand
    fun validateCode(code: String) { throw UnsupportedOperationException() }
    fun showAntiquityCatalog(lstCatalogAntiquityAddress: List<ClsItemsAdapter>) { throw UnsupportedOperationException() }
    fun showAddressData(_street:String?, _neighborhood:String?, _cp:String?, _alcaldia:String?) { throw UnsupportedOperationException() }
    fun showTypeHouseCatalog(lstCatalogTypeHouse: List<ClsItemsAdapter>) { throw UnsupportedOperationException() }
    fun showCivilStatusCatalog(lstCivilStatus: List<ClsItemsAdapter>) { throw UnsupportedOperationException() }
    fun showSummary() { throw UnsupportedOperationException() }
    fun clearForm() { throw UnsupportedOperationException() }
    fun showTitle(message:String) { throw UnsupportedOperationException() }
    fun showProgress() { throw UnsupportedOperationException() }
    fun hideLoader()
    fun showDomicilioAndBirthDate(domicilio: Domicilio, fechaNac: String) { throw UnsupportedOperationException() }
    fun showJobCatalog(lstJob: List<ClsItemsAdapter>) { throw UnsupportedOperationException() }
    fun showDatePicker() { throw UnsupportedOperationException() }
    fun finishMigration() { throw UnsupportedOperationException() }
    fun onCreditSubmitted() { throw UnsupportedOperationException() }
    fun goToNavigationButton() { throw UnsupportedOperationException() }
    fun submitWithLocation() { throw UnsupportedOperationException() }
    // This is the only member that returns a value, so calling it on a screen that does not
    // override it throws instead of returning.
    fun getMigrationState():TokenRenewalSource { throw UnsupportedOperationException() }
}
