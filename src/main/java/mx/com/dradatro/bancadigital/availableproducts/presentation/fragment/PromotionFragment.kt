/*
 * Shows one promotion card built from the arguments that newInstance bundles. When the promotion
 * has no usable image URL, it fills a text layout with a category icon, label, title, description
 * and button text; otherwise it shows an image layout loaded through Glide. Tapping either layout
 * runs the same sequence: set "CA" in CachedValueHolder, notify the ViewClicks listener kept in
 * the companion, save the promotion's isViewable flag as "showClickToCall", then open it through
 * PromotionRouter with flow "C". newInstance must run before the view is created, because it
 * supplies both the arguments and the listener.
 */
package mx.com.dradatro.bancadigital.availableproducts.presentation.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.availableproducts.presentation.view.ViewClicks
import mx.com.dradatro.bancadigital.common.util.PromotionRouter
import ObmeVia.promotions.PromotionResources
import ObmeVia.holder.CachedValueHolder
import mx.com.dradatro.bazdigitalmovil.R

class PromotionFragment : androidx.fragment.app.Fragment() {

    /**
     * Created once at construction from the application context, so it does not depend on the
     * fragment being attached; every click reuses this one editor.
     */
    private val prefsEditor: SharedPreferences.Editor = PreferenceManager
            .getDefaultSharedPreferences(BadApplication.appContext).edit()
    private var viewCache: HashMap<*, *>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_promotions, container, false)
        // Both non-null assertions need the bundle from newInstance; a fragment created without
        // it, or without a "PRODUCT" entry, throws here.
        val args = arguments!!
        val product = args.getParcelable<CardPromotion>("PRODUCT")!!
        // These values go into companion fields, so all instances share them and the most recently
        // created view's values replace earlier ones.
        position = args.getInt("POSITION")
        productSize = args.getInt("SIZE")

        val clOptionNotImage=view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_option_one)
        val clOptionImage=view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_option_two)

        val categoryImage = view.findViewById<ImageView>(R.id.iv_product_category)
        val tvCategory = view.findViewById<TextView>(R.id.tv_category)
        val tvTitleCategory = view.findViewById<TextView>(R.id.tv_title_product)
        val tvSubtitleProduct = view.findViewById<TextView>(R.id.tv_subtitle_product)
        val tvActions = view.findViewById<TextView>(R.id.tv_actions)
        val imgClose = view.findViewById<ImageView>(R.id.close_product)
        val promotionImage=view.findViewById<ImageView>(R.id.iv_promotions_img)


        val imgCloseImg = view.findViewById<ImageView>(R.id.close_product_img)
        val tvDescriptionImg = view.findViewById<TextView>(R.id.tv_title_product_img)
        val tvActionsImg = view.findViewById<TextView>(R.id.tv_actions_img)

        // Null, empty and whitespace-only URLs all pick the text layout; for example, "  " shows
        // the category icon instead of a downloaded image.
        if (product.imageUrl.isNullOrBlank()) {

            clOptionNotImage.visibility=View.VISIBLE
            clOptionImage.visibility=View.GONE
            // INVISIBLE hides the close icon but keeps its space in the layout.
            imgClose.visibility = View.INVISIBLE

            // When categoryId has no entry in either map, let skips the call and the view keeps
            // its layout default.
            PromotionResources.iconsByCategory[product.categoryId]?.let { categoryImage.setImageResource(it) }
            PromotionResources.labelsByCategory[product.categoryId]?.let { tvCategory.setText(it) }
            tvTitleCategory.setText(product.titleText)
            tvSubtitleProduct.setText(product.descriptionText)
            tvActions.setText(product.buttonLabel)

            imgClose.setOnClickListener { }

            clOptionNotImage.setOnClickListener {
                CachedValueHolder.setValue("CA")

                // Reads the shared listener at click time, so it is whichever listener the last
                // newInstance call set; if none was set, this throws.
                viewClicks!!.onPromotionSelected(product)

                // The flag is staged and then applied asynchronously, and this happens before
                // PromotionRouter is called.
                prefsEditor
                        .putBoolean(
                                "showClickToCall",
                                product.isViewable)
                prefsEditor
                        .apply()

                // Throws if promotionKey is null; context and activity are the fragment's current
                // host values at click time.
                PromotionRouter.openPromotion(
                        context,
                        product.promotionKey!!,
                        activity,
                        flow = "C",
                        params = product.parametersText)

            }


        } else {
            clOptionNotImage.visibility=View.GONE
            clOptionImage.visibility=View.VISIBLE

            // Unlike the text layout, the close icon here is removed from the layout entirely.
            imgCloseImg.visibility = View.GONE
            tvDescriptionImg.setText(product.descriptionText)
            tvActionsImg.setText(product.buttonLabel)

            // Loaded with the application context, so the request follows the app rather than this
            // fragment. ALL caches both source and transformed images, and promo_default is shown
            // if loading fails.
            com.bumptech.glide.Glide.with(BadApplication.appContext)
                    .load(product.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.promo_default)
                    .into(promotionImage)
            // Same click sequence as the text layout, in the same order.
            clOptionImage.setOnClickListener{
                CachedValueHolder.setValue("CA")
                viewClicks!!.onPromotionSelected(product)

                prefsEditor
                        .putBoolean(
                                "showClickToCall",
                                product.isViewable)
                prefsEditor
                        .apply()

                PromotionRouter.openPromotion(
                        context,
                        product.promotionKey!!,
                        activity,
                        flow = "C",
                        params = product.parametersText
                )
            }
        }
        return view
    }

    /**
     * Does nothing while viewCache is null.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    companion object {
        private val TAG = PromotionFragment::class.java.canonicalName
        private var position: Int? = null
        private var productSize: Int? = null

        /**
         * One listener shared by all instances; each newInstance call overwrites it.
         */
        var viewClicks: ViewClicks? = null


        /**
         * Packs the promotion, position and size under the keys onCreateView reads, and stores
         * viewClicks in the companion rather than in the bundle.
         */
        fun newInstance(availableProduct: CardPromotion, position: Int, size: Int,viewClicks: ViewClicks): PromotionFragment {
            val bundle = Bundle()
            bundle.putParcelable("PRODUCT", availableProduct)
            bundle.putInt("POSITION", position)
            bundle.putInt("SIZE", size)
            this.viewClicks=viewClicks

            val fragment = PromotionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
