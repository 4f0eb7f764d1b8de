/*
 * Callbacks through which the favorites services screens ask their host to open the new-service
 * flow with emitter lists, or the edit screen for a frequent.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services

import java.util.ArrayList
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent

interface FavoritesServicesListener {

    fun showServiceCategories(
            emittersTop: ArrayList<Emitter>,
            categories: ArrayList<Emitter>,
            emitters: ArrayList<Emitter>
    )

    fun showFrequentUpdate(frequent: Frequent?)
}
