package ObmeVia.remesa

import android.app.Activity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

/**
 * Fragment and activity default to null, so callers name only the host they have.
 */
interface RemesaNavigator {
    fun navigateTo(
        route: String,
        remesa: RemesaEntity?,
        fragment: Fragment? = null,
        activity: Activity? = null,
        requestCode: Int,
        resultCode: Int
    )

    /**
     * Shows the screen [customMessage] (a result card) under [route]; [flags] and [requestCode]
     * are the entering and leaving animation codes the screens take as their last two arguments.
     */
    fun navigateTo(
        route: String?,
        remesa: RemesaEntity?,
        customMessage: Fragment?,
        flags: Int,
        requestCode: Int
    ) = navigateTo(route.orEmpty(), remesa, customMessage, null, flags, requestCode)
}
