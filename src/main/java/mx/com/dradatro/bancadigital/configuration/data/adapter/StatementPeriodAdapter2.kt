/*
 * Shows the statement periods held by a ConfigurationView as checkbox rows in a RecyclerView. The
 * list belongs to the listener, and each item is cast to PeriodItem. A row shows either one title
 * line or a title plus a subtitle. For AFORE accounts the subtitle comes from its own field; for
 * other accounts the description is split on a comma. A tap on the checkbox or on the row first
 * sends an AFORE tracker event when the account type matches. It then hands the position to
 * listener.onItemSelected, which decides the new selection.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.view8.ConfigurationView
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem
import mx.com.dradatro.bazdigitalmovil.R

/**
 * accountType is compared with TypeAccount.ACCOUNTS_AFORE.value to choose where the subtitle comes
 * from and whether taps are tracked.
 */
class  StatementPeriodAdapter2(val listener: ConfigurationView,
                               val context: Context,
                               val accountType: Int): RecyclerView.Adapter<StatementPeriodAdapter2.StatementPeriodViewHolder>() {

    override fun getItemCount(): Int {
        // The count is read live from the listener's list, so the listener must notify this
        // adapter whenever that list changes.
        return listener.configurationItems.size
    }

    override fun onBindViewHolder(holder: StatementPeriodViewHolder, position: Int) {
        // Any item that is not a PeriodItem throws ClassCastException here.
        val statusAccount = listener.configurationItems[position] as PeriodItem

        // Colors switch on BadApplication.themePosition: zero picks the light pair, any other value
        // the dark pair.
        holder.itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,if(BadApplication.themePosition == 0)R.color.flash_white else R.color.color_black))
        holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(context,if(BadApplication.themePosition == 0)R.color.sds_color_text1 else R.color.sds_color_background3))

        // An empty subtitle gives a single-line row with the description as its title and the
        // subtitle view removed from layout.
        if (statusAccount.subtitle == "") {
            holder.title.text = statusAccount.description
            holder.subtitle.visibility = View.GONE
            // The single-line title uses font_regular on API 26 and up; older devices get a bold
            // version of the current typeface.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                holder.title.setTypeface(FontLoader.getFont(this.context, R.font.font_regular))
            } else {
                holder.title.setTypeface(holder.title.typeface, Typeface.BOLD)
            }
        } else {
            if(accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                holder.title.text = statusAccount.description
                holder.subtitle.text = statusAccount.subtitle
            }else{
                // For example, the description "Periodo,Detalle" gives the title "Periodo" and the
                // subtitle "Detalle". Without a comma, index 1 throws IndexOutOfBoundsException,
                // and any text after a second comma is dropped.
                holder.title.text = statusAccount.description.split(",")[0]
                holder.subtitle.text = statusAccount.description.split(",")[1]
            }

            holder.subtitle.visibility = View.VISIBLE

            // The two-line title uses font_medium on any API above Lollipop; otherwise it falls
            // back to bold.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                holder.title.setTypeface(FontLoader.getFont(this.context, R.font.font_medium))
            } else {
                holder.title.setTypeface(holder.title.typeface, Typeface.BOLD)
            }

        }

        // The adapter only reads isSelected and never writes it; the selection change itself is
        // left to listener.onItemSelected.
        holder.checkBox.isChecked = statusAccount.isSelected
        // The checkbox toggles its own state on click, and the position captured at bind time is
        // reported.
        holder.checkBox.setOnClickListener {
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                val tracker = StatusAccountAforeTracker(context)
                tracker.trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_1)
            }
            listener.onItemSelected(position)
        }

        holder.content.setOnClickListener {
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                val tracker = StatusAccountAforeTracker(context)
                tracker.trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_1)
            }
            // A row tap sets the checkbox to the opposite of the model value, which mirrors what a
            // direct checkbox click does, before telling the listener.
            holder.checkBox.isChecked = !statusAccount.isSelected
            listener.onItemSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementPeriodViewHolder {
        return StatementPeriodViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_account_statements_period, parent, false))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Looks up the row's views once per inflated item_account_statements_period layout, so binding
     * does no view lookups.
     */
    inner class StatementPeriodViewHolder(view: View): RecyclerView.ViewHolder(view){
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.chk_item)
        val title: TextView = itemView.findViewById(R.id.txv_title)
        val subtitle: TextView = itemView.findViewById(R.id.txv_subtitle)
        private val separator: View = itemView.findViewById(R.id.view_separator_footer)
        val content : LinearLayout = itemView.findViewById(R.id.ll_content)
    }
}
