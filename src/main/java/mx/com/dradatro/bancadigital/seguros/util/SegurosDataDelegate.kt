package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

/**
 * The insurance data of the flow (the offer from the catalog) kept on SegurosActivity, so every
 * fragment of the activity sees the same value. Null and writes dropped while detached or hosted
 * elsewhere.
 */
internal class SegurosDataDelegate : ReadWriteProperty<Fragment, InsuranceCatalogResponse?> {
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): InsuranceCatalogResponse? =
        (thisRef.activity as? SegurosActivity)?.getSeguroDetail()

    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: InsuranceCatalogResponse?) {
        (thisRef.activity as? SegurosActivity)?.setSeguroDetail(value)
    }
}
