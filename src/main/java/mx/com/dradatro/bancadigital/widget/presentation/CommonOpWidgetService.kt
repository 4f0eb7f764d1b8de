/*
 * Gives the host a new CommonOpRemoteViewsFactory for each adapter intent, passing the application
 * context and the intent that carries the widget id.
 */
package mx.com.dradatro.bancadigital.widget.presentation

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService

class CommonOpWidgetService: RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        val appWidgetId = intent!!.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        return CommonOpRemoteViewsFactory(applicationContext, intent)

    }
}
