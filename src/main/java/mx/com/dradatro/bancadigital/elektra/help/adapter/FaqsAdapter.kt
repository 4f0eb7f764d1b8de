package mx.com.dradatro.bancadigital.elektra.help.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The questions of one help category ([typeFaq]), one row each; a tapped question opens its
 * answer (FaqDetailFragment, with the category under "TypeOfFaqs" and the row under "Position").
 */
class FaqsAdapter : RecyclerView.Adapter<FaqsAdapter.QuestionViewHolder>() {

    /** The category whose questions are listed; setting it redraws the list. */
    var typeFaq: TypeFaqApp? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = typeFaq?.arrayFaqs?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_faq_ekt, parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val category = typeFaq ?: return
        holder.question.text = category.arrayFaqs[position].question
        // The divider separates rows, so the last one has none.
        holder.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            Navigation.findNavController(it).navigate(
                R.id.action_id_nav_graph_faqs_list_to_faqDetailFragment,
                bundleOf("TypeOfFaqs" to category, "Position" to holder.adapterPosition)
            )
        }
    }

    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.tv_title_question_faqs)
        val divider: View = view.findViewById(R.id.div_faqs)
    }
}
