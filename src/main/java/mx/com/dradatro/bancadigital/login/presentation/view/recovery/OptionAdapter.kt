/*
 * Shows each authentication method of a fixed list as a row whose icon and label are chosen from
 * its idMethod, and hands the tapped method to the listener given at construction. The label
 * lookup reads the context stored by onCreateViewHolder, so binding relies on a holder having been
 * created first.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bazdigitalmovil.R

class OptionAdapter(private val authMethods: List<AuthMethod>, private val listener: (AuthMethod) -> Unit) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>(){

    private lateinit var context: Context

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(authMethods[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_card_option_iv_tv, parent,  false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int = authMethods.size

    /**
     * Inner so the holder can read the adapter's context when resolving label strings.
     */
    inner class OptionViewHolder(view: View): RecyclerView.ViewHolder(view){

        private val imageView: ImageView = view.findViewById(R.id.iv_item_option)
        private val textView: TextView = view.findViewById(R.id.tv_item_option)

        fun bind(item: AuthMethod, listener: (AuthMethod) -> Unit){
            imageView.setImageResource(getIconResource(item.idMethod))
            textView.text = getOptionText(item.idMethod)
            // Each bind replaces the click listener, so a recycled row reports the method it
            // currently shows, not the one it showed before.
            itemView.setOnClickListener { listener(item) }
        }

        /**
         * Unknown ids fall back to the mail icon; for example idMethod 3 gives the selfie drawable
         * while 7 gives the mail one.
         */
        private fun getIconResource(option: Int): Int{
            return when(option){
                1 -> R.drawable.ic_mail_black
                2 -> R.drawable.ic_card_black
                3 -> R.drawable.ic_selfie_black
                4 -> R.drawable.recovery_password_phone_nip
                else -> R.drawable.ic_mail_black
            }
        }

        /**
         * Mirrors getIconResource id for id, including the mail fallback, so icon and label stay
         * matched; changing one mapping needs the same change in the other.
         */
        private fun getOptionText(option: Int): String{
            return when(option){
                1 -> context.getString(R.string.str_email)
                2 -> context.getString(R.string.lbl_option_card_rp)
                3 -> context.getString(R.string.lbl_option_selfie_rp)
                4 -> context.getString(R.string.lbl_option_phone_nip)
                else -> context.getString(R.string.str_email)
            }
        }
    }
}
