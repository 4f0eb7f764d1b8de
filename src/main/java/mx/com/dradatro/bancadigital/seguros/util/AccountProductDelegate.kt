package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

/**
 * The account chosen to pay the insurance, kept on SegurosActivity; null while detached or hosted
 * elsewhere, and writes are then ignored.
 */
internal class AccountProductDelegate : ReadWriteProperty<Fragment, AccountProduct?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): AccountProduct? =
        (thisRef.activity as? SegurosActivity)?.getSelectedAccount()

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: AccountProduct?) {
        (thisRef.activity as? SegurosActivity)?.setSelectedAccount(value)
    }
}
