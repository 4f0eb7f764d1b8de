/*
 * Holds the Realm and the stored CoDi data record for the postponed-payments screen, and narrows
 * the notification query to postponed records for the fragment. The record is loaded and given
 * owner and device hashes at construction. withModel hands it to callers synchronously, and
 * closeRealm must be called when the screen is done.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybynotification.presenter

import rx.functions.Action1 as ValueAction
import ObmeVia.storage.SessionRecord as EncryptedNotification
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPaymentLogic
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataRecord
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery as CoDiPostponedQuery
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class CoDiPostponedPresenter : TiPresenter<TiView>() {

    private val realm = RealmProvider.getInstance()
    private var model: CoDiDataRecord = CoDiDataRecord()

    init {
        // The hashes below are computed from whatever model holds after loadData returns; until
        // the lambda assigns it, that is a new empty CoDiDataRecord.
        CoDiDataLocalModel(realm).loadData { model = it }

        model.setOwnerHash(CoDiPaymentLogic().hashOwner(model.ownerName()))
        model.setDeviceHash(
                CoDiPaymentLogic()
                        .hashDevice(
                                model.ownerName(),
                                model.deviceId()
                        )
        )
    }

    fun closeRealm() {
        realm.close()
    }

    fun withModel(callback: (CoDiDataRecord) -> Unit) {
        callback(model)
    }

    fun loadPostponed(callback: (List<EncryptedNotification>) -> Unit) {
        CoDiPostponedQuery(realm).observeNotifications().subscribe(FilteredNotificationsCallback(callback))
    }

    // Passes on only the postponed notifications
    private class FilteredNotificationsCallback(
            private val callback: (List<EncryptedNotification>) -> Unit
    ) : ValueAction<List<EncryptedNotification>> {
        override fun call(lst: List<EncryptedNotification>) {
            // Keeps the original order, so statuses [1, 2, 1] give the two status-1 records in
            // their original order; an empty result still reaches the callback.
            val filteredList =
                    lst.filter {
                        it.status() == 1
                        } // for postpone list POSTPONED == 1
                        .toMutableList()
            callback.invoke(filteredList)
        }
    }
}
