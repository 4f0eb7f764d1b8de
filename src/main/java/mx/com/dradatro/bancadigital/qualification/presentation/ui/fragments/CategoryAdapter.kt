/*
 * Shows a list of category strings as toggleable labels in a RecyclerView and reports the current
 * selection to a callback. Selection lives in one adapter-wide set keyed by the category text.
 * Each bind restyles the label from that set and installs a fresh click listener. That listener
 * toggles the category's membership, restyles the label and invokes the callback with the whole
 * set.
 */
package mx.com.dradatro.bancadigital.qualification.presentation.ui.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

/**
 * unselectedBackground is a drawable resource id, while the two text colors are passed straight to
 * setTextColor as color values.
 */
class CategoryAdapter(
    private val context: Context,
    private val categories: List<String>,
    val unselectedBackground: Int,
    val selectedTextColor: Int,
    val unselectedTextColor: Int,
    val callback: (selectedCategories: Set<String>) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Keeps insertion order, so the callback sees categories in the order they were tapped.
     * Because it is keyed by text, duplicate strings in categories select and deselect together.
     */
    private val selected = linkedSetOf<String>()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bindCategory(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_item, parent, false)
        )
    }

    inner class CategoryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Returns the label view after restyling it to match its selection state and replacing
         * its click listener.
         */
        fun bindCategory(category: String): TextView {
            return rootView.findViewById<TextView>(ViewIds.category_text).also { textView ->

                textView.text = category
                textView.setTextColor(if (category in selected) selectedTextColor else unselectedTextColor)
                textView.setBackgroundResource(if (category in selected) R.drawable.background_round_green_solid else unselectedBackground)

                // Selection state is restored from the selected set on every rebind.
                var isSelected = category in selected
                // isSelected is captured per bind, and setOnClickListener replaces the previous
                // listener, so a recycled view never toggles with an earlier category's state.
                textView.setOnClickListener {
                    if (!isSelected) {
                        textView.setBackgroundResource(R.drawable.background_round_green_solid)
                        selected.add(category)
                        textView.setTextColor(selectedTextColor)
                        isSelected = true
                    } else {
                        textView.setBackgroundResource(unselectedBackground)
                        selected.remove(category)
                        textView.setTextColor(unselectedTextColor)
                        isSelected = false
                    }
                    // Passes the adapter's own mutable set rather than a copy, so a receiver that
                    // keeps it sees later toggles; after the last category is deselected it is
                    // empty.
                    callback(selected)
                }

            }
        }
    }
}
