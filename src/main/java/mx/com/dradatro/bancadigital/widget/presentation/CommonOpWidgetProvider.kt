/*
 * Draws the home-screen widget and handles taps on its operation grid. buildRemoteViews takes one
 * of two paths. With a stored login, it binds the grid to CommonOpWidgetService and sets a
 * broadcast template pointing back to this provider. Without one, it hides the grid and shows a
 * message. Both paths apply theme colours. onReceive first handles the update, options and
 * COLLECTION_VIEW actions itself, then passes the intent to the base class, which dispatches
 * standard broadcasts to onUpdate and onAppWidgetOptionsChanged. A grid tap arrives as
 * COLLECTION_VIEW carrying the cell's fill-in extras and opens the screen named by its flow code.
 */
package mx.com.dradatro.bancadigital.widget.presentation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import mx.com.dradatro.bancadigital.utils.extensions.getColor
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bancadigital.utils.extensions.isDarkMode
import mx.com.dradatro.bancadigital.widget.data.CommonOperationsEntity
import mx.com.dradatro.bazdigitalmovil.R

class CommonOpWidgetProvider : AppWidgetProvider() {

    /**
     * Read once, when the provider object first needs it, so a login state change is seen only by
     * the next provider instance, not by one already running.
     */
    private val loggedIn: Boolean by lazy { getDefaultPreferences().getBoolean("EXIST_LOGIN", false) }



    /**
     * Chooses the rounded-corner container background that matches the current theme.
     */
    private fun getBackgroundDrawable(): Int {
        println("widget::is dark " + isDarkMode())
        return if (isDarkMode()) {
            R.drawable.bg_round_corners_widget_dark
        } else {
            R.drawable.bg_round_corners_widget
        }
    }

    private fun getTextColor(): Int {
        return if (isDarkMode()) {
            getColor(R.color.white)
        } else {
            getColor(R.color.black)
        }
    }

    private fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val svcIntent = Intent(context, CommonOpWidgetService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intent equality ignores extras, so writing the intent into its data URI keeps a distinct
        // adapter intent for each widget id; otherwise several widgets could share one factory.
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))

        val itemClickIntent = Intent(context, CommonOpWidgetProvider::class.java)
        itemClickIntent.action = "mx.com.dradatro.bancadigital.action.COLLECTION_VIEW"
        // Request code 0 is shared by every widget. The widget id and flow code arrive in each
        // cell's fill-in extras, not in this intent.
        val itemClickPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            itemClickIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_common_operations)
        if (loggedIn) {
            remoteViews.setRemoteAdapter(R.id.gv, svcIntent)
            remoteViews.setPendingIntentTemplate(R.id.gv, itemClickPendingIntent)
            remoteViews.setViewVisibility(R.id.gv, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_empty_view, View.GONE)
            // Asks the host to call the factory's onDataSetChanged and then reload the grid cells.
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.gv)
        } else {
            // On this path neither the adapter nor the click template is set on the views, and
            // only the login message is shown.
            remoteViews.setTextViewText(
                R.id.tv_empty_view, getString2(
                    R.string.msj_info_no_data_login
                )
            )
            remoteViews.setViewVisibility(R.id.gv, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_empty_view, View.VISIBLE)
        }
        remoteViews.setInt(
            R.id.ll_container_widget,
            "setBackgroundResource",
             getBackgroundDrawable()
        )
        remoteViews.setTextColor(R.id.tv_widget_title, getTextColor())
        remoteViews.setTextColor(R.id.tv_empty_view, getTextColor())


        return remoteViews
    }


    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        println("widget:::se detecto un cambio onAppWidgetOptionsChanged")
        buildRemoteViews(context!!, appWidgetId)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

    }

    override fun onReceive(context: Context, intent: Intent) {
        println("widget::CommonOpWidgetProvider::onReceive::action: ${intent.action}")
        val itemType = intent.getStringExtra("mx.com.dradatro.bancadigital.extra.ITEM_FLOW_COMMON_OP_TYPE") ?: ""
        // Defaults to 0 (no widget) when the extra is absent, as on the standard update broadcast,
        // whose id array onUpdate handles.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        when(intent.action){
            // The options broadcast carries a single widget id, so that widget is rebuilt here,
            // before super.onReceive passes the same intent on to onAppWidgetOptionsChanged.
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, AppWidgetManager.ACTION_APPWIDGET_UPDATE ->{
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, buildRemoteViews(context, appWidgetId))
                }
            }
            "mx.com.dradatro.bancadigital.action.COLLECTION_VIEW" -> {
                println("widget::Tipo de flujo seleccionado: $itemType")
                println("widget:::appWidgetId $appWidgetId")

                if (loggedIn){
                    // An empty itemType maps to EMPTY, so a tap whose intent lacks the extra still
                    // opens the send-money screen.
                    CommonOperationsEntity.FlowCommonOpType.fromValue(itemType).openActivity(context)
                }else{
                    // Replaces the content of the tapped widget with the login message layout; no
                    // other widget id is updated.
                    val message = getString2(R.string.msj_info_no_data_login)
                    val remoteViews = RemoteViews(context.packageName, R.layout.widget_common_operations).apply {
                        setTextViewText(R.id.tv_empty_view, message)
                        setViewVisibility(R.id.gv, View.GONE)
                        setViewVisibility(R.id.tv_empty_view, View.VISIBLE)
                    }
                    val mAppWidgetManager = AppWidgetManager.getInstance(context)
                    mAppWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                }
            }
        }


        // Must run after the custom handling so that standard actions still reach onUpdate and the
        // other base-class callbacks.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Builds separate views for each id so that the adapter intent and the fill-in widget id
        // match that widget.
        for (appWidgetId in appWidgetIds) {
            val remoteViews = buildRemoteViews(context!!, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

}
