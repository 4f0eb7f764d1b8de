/*
 * Fills one product row with a styled promo sentence, prices, theme colors and an image, and
 * reports taps on it. bind builds the opening phrase from the short description, or from a
 * category key when there is none. Standard rows sort the quotes by term and join brand, "desde",
 * the punctual payment and "semanales." into one sentence. Discount rows show a struck-through
 * normal payment next to the punctual one. Each bind also registers a throttled click handler that
 * logs an analytics event and asks the presenter to show the product's detail.
 */
package ObmeVia.productlist

import androidx.core.content.res.ResourcesCompat as FontLoader
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.presenter8.ProductActionPresenter
import com.jakewharton.rxbinding.view.RxView
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.CustomTypefaceSpan
import mx.com.dradatro.bazdigitalmovil.R

class ProductViewHolder(itemView: View, val presenter: ProductActionPresenter) : RecyclerView.ViewHolder(itemView) {

    private var promoName: TextView = itemView.findViewById(R.id.txtNamePromo)
    private var footer: TextView = itemView.findViewById(R.id.footer)
    /**
     * Only the discount branch of bind writes this field; the standard branch declares a local
     * priceFrom that shadows it.
     */
    private var priceFrom: TextView = itemView.findViewById(R.id.txtPriceFrom)
    private var productCard: CardView = itemView.findViewById(R.id.btnProduct)
    private var preview: ImageView = itemView.findViewById(R.id.imgPreview)
    private var layout:RelativeLayout = itemView.findViewById(R.id.layout)
    private var arrow:ImageView = itemView.findViewById(R.id.rightArrow)
    /**
     * Shows the punctual payment, and is written only in discount rows.
     */
    private var payment:TextView = itemView.findViewById(R.id.txtPago)


    // Maps the product's category values to the key used to pick the promo phrase
    private fun resolveCategory(categories: HashMap<String, String>): String {
        // This key is kept when no value matches, including when the map is empty.
        var resolvedCategory = "telefonia"

        // The case-insensitive ordering affects only keys; containsValue compares values with
        // equals, so each match below is exact text.
        val categoryMap = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        categoryMap.putAll(categories)

        // The first matching branch wins; values holding both "Pantallas" and "Laptops" give
        // "pantallas".
        when {
            categoryMap.containsValue("TV Y VIDEO") || categoryMap.containsValue("Pantallas") || categoryMap.containsValue("Electrónica") -> resolvedCategory = "pantallas"
            categoryMap.containsValue("Laptops") || categoryMap.containsValue("PORTÁTILES") || categoryMap.containsValue("Cómputo") -> resolvedCategory = "laptops"
            categoryMap.containsValue("consolas") || categoryMap.containsValue("videojuegos") || categoryMap.containsValue("xbox") -> resolvedCategory = "consolas"
            categoryMap.containsValue("Motos") || categoryMap.containsValue("Motocicletas") || categoryMap.containsValue("Motonetas") -> resolvedCategory = "italika"
        }

        return resolvedCategory
    }

    fun bind(detail: ProductDetails, context: Context, position: Int, creditoPara: String, typeView: Int){

            // A non-empty short description is used as it stands; only without one do the
            // categories pick the phrase, and that path needs productCategories to be present.
            val initPhrase = if (!TextUtils.isEmpty(detail.result?.shortDescription)) {
                SpannableString(detail.result?.shortDescription!!)
            } else {
                val categoryResolved = this.resolveCategory(detail.result?.productCategories!!)
                when (categoryResolved) {
                    "pantallas" -> SpannableString("Llévate una pantalla")
                    "laptops" -> SpannableString("Llévate una computadora")
                    "consolas" -> SpannableString("Llévate una consola")
                    "telefonia" -> SpannableString("Llévate el nuevo")
                    "italika" -> SpannableString("Llévate esta")
                    else -> null
                }
            }

            val promo = SpannableStringBuilder()
            // Medium is used for the connecting words and bold for brand and price in standard
            // rows.
            val avMD = FontLoader.getFont(context, R.font.avenir_next_it_pro_medium)
            val avBD = FontLoader.getFont(context, R.font.avenir_next_it_pro_bold)

            if(typeView == ProductListAdapter.getStandardType()){

                // The brand is lowercased and then capitalised, so "SAMSUNG" becomes "Samsung".
                val brand = SpannableString(detail.result?.brandName?.toLowerCase()?.capitalize().toString())
                val fromStr = SpannableString("desde")
                var priceFrom = SpannableString("")
                if (detail.result?.quotes != null) {
                    if (detail.result?.quotes?.size!! > 0) {
                        val quotes = detail.result?.quotes
                        // The sort reorders the product's own quote list in place by term, so the
                        // last item becomes the longest term; getItemViewType in the adapter reads
                        // this same last quote.
                        if (quotes != null && quotes.size > 1) {
                            quotes.sortWith(PriceComparator())
                        }
                        val lastItem = detail.result?.quotes?.lastOrNull()
                        // A punctual payment of 149 gives "$149" before it goes through
                        // Utils.formatAmountSpans. With no quotes, priceFrom stays empty and the
                        // sentence ends "desde  semanales.".
                        priceFrom = SpannableString(Utils.formatAmountSpans(String.format(Locale.US, "$%d", lastItem?.punctualPayment)))
                    }
                }
                val termStr = SpannableString("semanales.")



                // Each piece gets its font span before it is appended, and
                // SpannableStringBuilder.append carries those spans into promo.
                initPhrase!!.setSpan(CustomTypefaceSpan("", avMD), 0, initPhrase.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                brand.setSpan(CustomTypefaceSpan("", avBD), 0, brand.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                fromStr.setSpan(CustomTypefaceSpan("", avMD), 0, fromStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                priceFrom.setSpan(CustomTypefaceSpan("", avBD), 0, priceFrom.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                termStr.setSpan(CustomTypefaceSpan("", avMD), 0, termStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)


                promo.append(initPhrase)
                promo.append(" ")
                promo.append(brand)
                promo.append(" ")
                promo.append(fromStr)
                promo.append(" ")
                promo.append(priceFrom)
                promo.append(" ")
                promo.append(termStr)

            }else{

                // In discount rows the promo text carries only the phrase and the bold brand; the
                // prices go to separate views below.
                promo.append(initPhrase)
                promo.append(" ")

                val brand = SpannableString(detail.result?.brandName?.toLowerCase()?.capitalize().toString())
                brand.setSpan(StyleSpan(Typeface.BOLD), 0, brand.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                promo.append(brand)

                val priceFrmt = SpannableStringBuilder()
                priceFrmt.append("De ")
                // This branch does not sort, so the last quote is the one getItemViewType compared
                // for the current list order.
                val lastItem = detail.result?.quotes?.lastOrNull()
                val price = SpannableString(Utils.formatAmountSpans(String.format(Locale.US, "$%d", lastItem?.normalPayment)))
                // With a normal payment of 199 and a punctual payment of 149, priceFrom shows "De
                // $199" struck through and payment shows "$149".
                price.setSpan(StrikethroughSpan(), 0, price.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                price.setSpan(CustomTypefaceSpan("", avMD), 0, price.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                priceFrmt.append(price)

                priceFrom.text = priceFrmt
                payment.text = Utils.formatAmountSpans(String.format(Locale.US, "$%d", lastItem?.punctualPayment))


            }

            promoName.text = promo

            // Context.getColor is available from API 23; older versions use Resources.getColor.
            if (Build.VERSION.SDK_INT > 22) {
                // A themePosition of zero selects one color set for the background, arrow and
                // footer. Any other count selects the alternate set.
                layout.setBackgroundColor(if(BadApplication.themePosition == 0) context.getColor(R.color.sds_color_background3) else context.getColor(R.color.moon_gray))
                arrow.setColorFilter(
                        ContextCompat.getColor(context, if (BadApplication.themePosition == 0)
                            R.color.sds_color_primary
                            else R.color.sds_color_background3))
                footer.setTextColor(if(BadApplication.themePosition == 0) context.getColor(R.color.sds_color_text2) else context.getColor(R.color.sds_color_background3))
            } else {
                layout.setBackgroundColor(if(BadApplication.themePosition == 0) context.resources.getColor(
                        R.color.sds_color_background3
                ) else context.resources.getColor(R.color.moon_gray))
                arrow.setColorFilter(if (BadApplication.themePosition == 0)
                    context.resources.getColor(R.color.sds_color_primary
                )
                else context.resources.getColor(R.color.sds_color_background3))
                footer.setTextColor(if(BadApplication.themePosition == 0) context.resources.getColor(R.color.sds_color_text2) else context.resources.getColor(R.color.sds_color_background3))
            }
            // The first image's URL is loaded, center-cropped, into the preview view.
            Glide.with(context).load(detail.result?.images?.firstOrNull()!!.imageUrl).centerCrop().into(preview)

        // throttleFirst lets the first tap through and drops any further taps within the next 200
        // ms.
        RxView.clicks(productCard).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Void> {
            override fun call(recipeView: Void?) {
                val consumerCreditAnalytics = ConsumerCreditAnalytics(context, creditoPara)
                // The position is sent one-based, so the first row reports "1". The last argument
                // is "si" for discount rows and "no" otherwise, and the same flag goes to
                // showDetail.
                consumerCreditAnalytics.trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.ITEM_LIST_SELECTED, null, null, null, detail.result?.productId!!, null, (position + 1).toString(),
                        if (typeView == ProductListAdapter.getDiscountType()) "si" else "no")
                presenter.showDetail(detail, if (typeView == ProductListAdapter.getDiscountType()) "si" else "no")
            }
        })
        if (position == 0) {
            val params = productCard.layoutParams
        }

    }

    /**
     * Orders payment plans by ascending term through compareValues, which makes the longest term
     * the last item after sorting.
     */
    private class PriceComparator : Comparator<ProductDetails.PaymentPlan> {

        @Override
        override fun compare(item1: ProductDetails.PaymentPlan, item2: ProductDetails.PaymentPlan): Int {
            return compareValues(item1.term, item2.term)
        }
    }
}
