/*
 * Declares what a frequent-services presenter offers: checking an alias against a given view, and
 * adding, updating and reference-validating a Frequent.
 */
package ObmeVia.frequent

import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.FavoritesServicesUpdateView
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent

interface FrequentServicesContract {
    fun validateAlias(alias: String, view: FavoritesServicesUpdateView): Boolean
    fun addFrequent(frequent: Frequent)
    fun updateFrequent(frequent: Frequent)
    fun validateReference(frequent: Frequent)
}
