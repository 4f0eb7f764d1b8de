/*
 * Holds a log tag and the application context from BadApplication; no methods use them.
 */
package mx.com.dradatro.bancadigital.login.data.local

import android.content.Context
import mx.com.dradatro.bancadigital.application.BadApplication

class FileManager {

    private val tag = FileManager::class.java.canonicalName
    private val context: Context = BadApplication.getAppContext()
}
