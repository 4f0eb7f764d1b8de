package ObmeVia.categories

import ObmeVia.binding.ItemCardProductBinding
import ObmeVia.categories2.Category
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows categories as product cards, with a title block only above the first card.
 */
class CategoryAdapter: RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private var categories = ArrayList<Category>()
    private var onItemClick: ((Int, String, String) -> Unit)? = null
    /**
     * Holds only the most recently inflated binding; each holder keeps its own binding for binding
     * work.
     */
    private lateinit var itemCardProductBinding: ItemCardProductBinding
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category, position)
    }

    override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): CategoryViewHolder {
        // Inflate a new binding for this item view
        itemCardProductBinding = ItemCardProductBinding.inflate(
            LayoutInflater.from(parentView.context),
            parentView,
            false
        )
        return CategoryViewHolder(itemCardProductBinding)
    }

    override fun getItemCount() = categories.size

    /**
     * Keeps the caller's list by reference, so later changes to it show only after another notify.
     */
    fun setCategories(categorias: ArrayList<Category>) {
        this.categories = categorias
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onClick: (Int, String, String) -> Unit) {
        onItemClick = onClick
    }

    // View holder backed by the item card binding
    inner class CategoryViewHolder(private val itemcardProductBinding: ItemCardProductBinding) :
        RecyclerView.ViewHolder(itemcardProductBinding.root) {

        /**
         * Binding sets the click listener and title visibility every time, because a recycled
         * holder keeps values from its last position.
         */
        fun bind(categoria: Category, position: Int) {
            // Load image using Glide
            Glide.with(itemView)
                .load(categoria.imagesUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(itemcardProductBinding.productImage)

            // Click listener to handle item clicks
            itemcardProductBinding.productCard.setOnClickListener {
                // Does nothing until a listener is set; passes id, description and name in that
                // order, a missing text as empty.
                onItemClick?.invoke(categoria.categoryId, categoria.description.orEmpty(), categoria.name.orEmpty())
            }

            // Show the title container only on the first item
            itemcardProductBinding.llContainerTitle.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }
}
