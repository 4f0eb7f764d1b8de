/*
 * Supplies the cells of the widget's grid. It loads the operations list once per factory, sorts it
 * by priority, and turns each entry into a RemoteViews cell coloured for the current theme. Each
 * cell gets a fill-in intent holding the entry's flow code and the widget id. The host merges that
 * intent into the pending intent template set by the provider, so a tap reaches the provider's
 * onReceive. The host asks getCount first, and the positions it then passes to getViewAt refer to
 * the sorted order.
 */
package mx.com.dradatro.bancadigital.widget.presentation

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import java.util.Comparator
import mx.com.dradatro.bancadigital.utils.extensions.AssetType
import mx.com.dradatro.bancadigital.utils.extensions.ResourceType
import mx.com.dradatro.bancadigital.utils.extensions.convertJsonFile2Object
import mx.com.dradatro.bancadigital.utils.extensions.getColor
import mx.com.dradatro.bancadigital.utils.extensions.getResourceId
import mx.com.dradatro.bancadigital.utils.extensions.isDarkMode
import mx.com.dradatro.bancadigital.widget.data.CommonOperationsEntity
import mx.com.dradatro.bazdigitalmovil.R

class CommonOpRemoteViewsFactory(ctx: Context, intent: Intent): RemoteViewsService.RemoteViewsFactory {

    private var context = ctx
    private var intent = intent
    /**
     * Read from the service intent so that every cell's click can tell the provider which widget
     * was tapped.
     */
    private val appWidgetId = intent.getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    )


    /**
     * Parsed once, when the factory is built; onDataSetChanged does not reload it, so a refresh
     * through notifyAppWidgetViewDataChanged reuses this same list.
     */
    private val operations = AssetType.WIDGET_COMMON_OPERATIONS.convertJsonFile2Object(
        CommonOperationsEntity::class.java
    )

    override fun onCreate() {
    }

    private fun getBackgroundDrawable(): Int {
        return if (isDarkMode()) {
            R.drawable.bg_circle_widget_dark
        } else {
            R.drawable.bg_circle_widget_az
        }
    }

    /**
     * Picks the dark or light image name from the entry and resolves it to a drawable id through
     * getResourceId.
     */
    private fun getIconResource(item: CommonOperationsEntity.CommonOperation): Int {
        return  getResourceId(
            ResourceType.DRAWABLE,
            if (isDarkMode()){
                item.getImageResourceDark
            }else{
                item.getImageResourceAz
            }
        )
    }

    private fun getTextColor(): Int {
        return getColor(if (isDarkMode()) {
            R.color.white
        } else {
            R.color.black
        })
    }

    class PriorityComparator: Comparator<CommonOperationsEntity.CommonOperation> {
        override fun compare(
            o1: CommonOperationsEntity.CommonOperation?,
            o2: CommonOperationsEntity.CommonOperation?
        ): Int {
            // Sorts ascending by priority; for example, priorities 3, 1, 2 end up in the order 1,
            // 2, 3.
            return (o1!!.getPriority).compareTo(o2!!.getPriority)
        }

    }


    override fun onDataSetChanged() {
        println("cambio de onDataSetChanged")

    }

    override fun onDestroy() {

    }

    /**
     * Returns 0 when the asset did not parse; otherwise returns the number of entries in the list.
     */
    override fun getCount()  = operations?.let { it.getOperations!!.size  } ?: 0

    override fun getViewAt(position: Int): RemoteViews {
        val item = RemoteViews(context.packageName, R.layout.item_widget_common_operation)

        operations?.let {
            it.getOperations?.let { list ->
                list.sortWith(PriorityComparator())

                println("cambio de configuracion")
                val operation = list[position]
                item.setTextViewText(R.id.tv_item_title_widget, operation.getTitle)
                item.setTextColor(R.id.tv_item_title_widget, getTextColor())
                item.setImageViewResource(R.id.iv_pay, getIconResource(operation))
                item.setInt(R.id.iv_pay, "setBackgroundResource", getBackgroundDrawable())
                val fillInIntent = Intent()
                fillInIntent.putExtra(
                    "mx.com.dradatro.bancadigital.extra.ITEM_FLOW_COMMON_OP_TYPE",
                    operation.getFlowCommonOpType2
                )
                fillInIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

                // The icon and the title carry the same fill-in intent, so a tap on either one
                // sends the same flow code and widget id.
                item.setOnClickFillInIntent(R.id.iv_pay, fillInIntent)
                SystemClock.sleep(50L)
                item.setOnClickFillInIntent(R.id.tv_item_title_widget, fillInIntent)

            }


        }

        return item
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // With stable ids declared, the position can serve as the id because the sorted order does
        // not change between calls.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

}
