package ObmeVia.remesa

import android.app.Activity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

/**
 * Same signature as RemesaNavigator; fragment and activity default to null.
 */
interface RemesaScreenNavigator {
    fun navigateTo(
        route: String,
        remesa: RemesaEntity?,
        fragment: Fragment? = null,
        activity: Activity? = null,
        requestCode: Int,
        resultCode: Int
    )
}
