/*
 * Describes the list of shortcut operations the widget shows and maps each operation's flow code
 * to the screen it opens. Gson fills the list from the "commonOperationsList" key, and each entry
 * becomes a CommonOperation whose title, priority and image names the list factory reads when
 * drawing a cell. The flow code travels in the cell's click intent back to the widget provider,
 * which passes it to FlowCommonOpType.fromValue and calls openActivity on the result.
 */
package mx.com.dradatro.bancadigital.widget.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.content.Context
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity

class CommonOperationsEntity {
    @Expose
    @SerializedName("commonOperationsList")
    private var operations: MutableList<CommonOperation>? = null

    val getOperations
        get() = operations


    inner class CommonOperation {
        @Expose
        @SerializedName("title")
        private var title: String? = null
        @Expose
        @SerializedName("prioridad")
        private var priority = 0
        @Expose
        @SerializedName("imageResourceAz")
        private var imageResourceAz: String? = null
        @Expose
        @SerializedName("imageResourceDark")
        private var imageResourceDark: String? = null
        @Expose
        @SerializedName("flowCommonOpType")
        private var flowCommonOpType: String? = null

        val getTitle
            get() = title

        val getFlowCommonOpType2
            get() = flowCommonOpType

        val getImageResourceAz
            get() = imageResourceAz

        val getImageResourceDark
            get() = imageResourceDark

        val getPriority
            get() = priority

    }


    /**
     * Each constant holds the exact string expected in the JSON and overrides openActivity with
     * its own target screen. Every constant passes TypeFlagIntent.NEW_TASK and clearActivities =
     * true, but only PAY, SEND and RETIRAR set enableHome.
     */
    enum class FlowCommonOpType(val flowCommonOpType: String) {
        PAY("PAY")
        {
            override fun openActivity(context: Context) {
                EasyPayReadQRActivity.openActivity(
                    context,
                    TypeFlagIntent.NEW_TASK,
                    clearActivities = true,
                    enableHome = true
                )
            }
        },
        SEND("SEND")
        {
            override fun openActivity(context: Context) {
                NewSendMoneyActivity.openActivity(
                    context,
                    TypeFlagIntent.NEW_TASK,
                    clearActivities = true,
                    enableHome = true
                )
            }
        },
        RETIRAR("RETIRAR")
        {
            override fun openActivity(context: Context) {
                CashOutActivity.openActivity(
                    context,
                    TypeFlagIntent.NEW_TASK,
                    clearActivities = true,
                    enableHome = true
                )
            }
        },
        CHARGE("CHARGE")
        {
            override fun openActivity(context: Context) {
                ReceiverMoneyQRActivity.openActivity(
                    context,
                    flags = TypeFlagIntent.NEW_TASK,
                    clearActivities = true,
                )
            }
        },
        /**
         * Fallback for codes that match nothing; it opens the same send-money screen as SEND, but
         * without enableHome.
         */
        EMPTY("EMPTY")
        {
            override fun openActivity(context: Context) {
                NewSendMoneyActivity.openActivity(
                    context,
                    flag = TypeFlagIntent.NEW_TASK,
                    clearActivities = true
                )
            }
        };

        abstract fun openActivity(context: Context)

        companion object {
            // Searches the constants in declaration order for an exact, case-sensitive match. For
            // example, "RETIRAR" gives RETIRAR, while "pay" or an empty string falls through to
            // EMPTY, so the result is never null.
            fun fromValue(type: String) =
                values().firstOrNull { it.flowCommonOpType == type }
                    ?: EMPTY
        }
    }


}
