/*
 * Provides a companion, ContextValidator, whose validateContext takes a Context and performs no
 * work.
 */
package ObmeVia.context2

import android.content.Context

class ContextHelper {
    
    companion object ContextValidator {
        fun validateContext(context: Context) {
            
        }
    }
}
