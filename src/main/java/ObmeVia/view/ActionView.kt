package ObmeVia.view

import ObmeVia.realmmodel.RealmRecord

import net.grandcentrix.thirtyinch.TiView

/**
 * La interfaz act√∫a como
 * contrato entre el presenter y el
 * view (Activity, fragment)
 * */
interface ActionView : TiView {

    fun showDetailScreen(model: RealmRecord)

    /**
     * The message is a Long, not text; type is the record's caption.
     */
    fun showBalanceDialog(imageRes: Int, message: Long, type: String)

    fun showDetailsHint(record: RealmRecord)


}
