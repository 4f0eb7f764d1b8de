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

    /**
     * Shows [fragment] under [tag] with the entering and leaving animations [animBegin] and
     * [animExit]; the screens take the two codes as their last two arguments.
     */
    fun navigateTo(
        tag: String,
        data: RemesaEntity?,
        fragment: Fragment?,
        animBegin: Int,
        animExit: Int
    ) = navigateTo(tag, data, fragment, null, animBegin, animExit)
}
