/*
 * Names three Intent flag combinations for starting activities and exposes the combined flag bits
 * as id.
 */
package mx.com.dradatro.bancadigital.common.util

import android.content.Intent

enum class TypeFlagIntent(val id: Int) {
    MULTYPLE_TASK(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT),
    UNIQUE_INSTANCE(Intent.FLAG_ACTIVITY_CLEAR_TOP),
    NEW_TASK(Intent.FLAG_ACTIVITY_NEW_TASK)
}
