/*
 * Shows up to maxItems product image URLs loaded with Glide, or one placeholder row when there are
 * none, and forwards image taps to an optional listener.
 */
package ObmeVia.product2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import mx.com.dradatro.bazdigitalmovil.R

class ProductImagesAdapter(
    private val images: ArrayList<String>,
    private val maxItems: Int
) : RecyclerView.Adapter<ProductImagesAdapter.ImageViewHolder>() {

    /**
     * Null until one of the two setters runs, and rows bound before then get no click handler
     * until they are rebound.
     */
    private var onItemClickListener: ((position: Int, view: View) -> Unit)? = null
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // With an empty list getItemCount returns 1, so this is the only row, and it gets the
        // placeholder with no click handler.
        if (position == 0 && images.isEmpty()) {
            Glide.with(holder.itemView).load(R.drawable.image_placeholder).into(holder.image)
        } else {
            Glide.with(holder.itemView)
                .load(images[position])
                .placeholder(R.drawable.image_placeholder)
                .into(holder.image)
            if (onItemClickListener != null) {
                holder.image.setOnClickListener { onItemClickListener?.invoke(position,holder.itemView) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // For 5 images and maxItems 3 this gives 3 rows, so the extra URLs are never bound.
        return if (images.isEmpty()) 1 else minOf(
            images.size,
            maxItems
        )
    }

    fun setOnImageClickListener(block: (position: Int, view: View) -> Unit) {
        onItemClickListener = block
    }

    /** The same listener, under the name the product list and detail screens set it by. */
    fun setOnItemClickListener(block: (position: Int, view: View) -> Unit) = setOnImageClickListener(block)

    class ImageViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
        val image: ImageView = layout.findViewById(R.id.imageView)
    }
}
