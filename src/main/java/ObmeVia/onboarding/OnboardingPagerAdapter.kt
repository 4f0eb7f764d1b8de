/*
 * Pager adapter that inflates one onboarding page per TutorialItem. It fills each page's title,
 * overview, up to two images and a tinted background from the item, resolving image and color
 * names to resources at runtime. Optional text colors and sizes are applied only when nonzero. A
 * currentPosition field follows the pager: instantiateItem steps it toward the requested page and
 * destroyItem snaps it to the first or last page, so its value relies on the order in which the
 * pager creates and destroys pages.
 */
package ObmeVia.onboarding

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.signup.presentation.data.model.TutorialItem
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMarkerView
import mx.com.dradatro.bazdigitalmovil.R

class OnboardingPagerAdapter(
    private val context: Context,
    private val pages: List<TutorialItem>,
    private val viewPagerView: SignUpMarkerView,
    private val titleColor: Int,
    private val descriptionColor: Int,
    private val titleSize: Float,
    private val descriptionSize: Float
    ) : PagerAdapter() {

    /**
     * -1 means no page has been created yet; the first instantiateItem adopts its position
     * directly.
     */
    private var currentPosition = -1

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires item_onboarding_v2 to have a ConstraintLayout root.
        container.removeView(obj as ConstraintLayout)
        // Snap the tracked position to the first or last page near the edges
        if (position == 2 && currentPosition == 1
            || position + 3 == pages.size && currentPosition + 2 == pages.size){
            // Example with 6 pages: destroying page 2 while currentPosition is 1 sets it to 0, and
            // destroying page 3 while currentPosition is 4 sets it to 5.
            currentPosition = if (position == 2 && currentPosition == 1)0 else pages.size-1
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Follow the swipe direction from the requested position
        if (currentPosition == -1) currentPosition = position
        else{
            // The tracker stops one step short of the requested page. With currentPosition 0, a
            // request for page 2 sets it to 1; with currentPosition 3, a request for page 1 sets
            // it to 2. An equal request leaves it unchanged.
            if (currentPosition < position) currentPosition = position-1
            else if (currentPosition > position) currentPosition = position+1
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_onboarding_v2, container, false)
        val page = pages[position]
        // Zero means keep the layout's own styling. Nonzero colors are color resource ids passed
        // to ContextCompat.getColor, and sizes are applied in dip.
        if (titleColor != 0) view.findViewById<TextView>(ViewIds.tv_tittle_onboarding)
            .setTextColor(ContextCompat.getColor(context, titleColor))
        if (descriptionColor != 0) view.findViewById<TextView>(ViewIds.tv_overview_onboarding)
            .setTextColor(ContextCompat.getColor(context, descriptionColor))
        if (titleSize != 0f) view.findViewById<TextView>(ViewIds.tv_tittle_onboarding)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
        if (descriptionSize != 0f) view.findViewById<TextView>(ViewIds.tv_overview_onboarding)
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionSize)
        view.findViewById<TextView>(ViewIds.tv_tittle_onboarding).text = page.title
        view.findViewById<TextView>(ViewIds.tv_overview_onboarding).text = page.overview
        // getIdentifier returns 0 when no drawable with this name exists in the app package.
        val id = context.resources.getIdentifier(page.image, "drawable", context.packageName)
        view.findViewById<AppCompatImageView>(ViewIds.iv_onboarding_one).setImageResource(id)
        // TextUtils.isEmpty also covers null, so a missing imageTwo hides the second image with
        // GONE and it takes no layout space.
        if (!TextUtils.isEmpty(page.imageTwo)) {
            val idLottie = context.resources.getIdentifier(page.imageTwo, "drawable", context.packageName)
            view.findViewById<AppCompatImageView>(ViewIds.iv_onboarding_two).setImageResource(idLottie)
        } else view.findViewById<AppCompatImageView>(ViewIds.iv_onboarding_two).visibility = View.GONE
        // page.color must name an existing color resource, because getColor throws
        // Resources.NotFoundException for the 0 that getIdentifier returns on no match; SRC_ATOP
        // then tints the background drawable with that color.
        val color = context.resources.getIdentifier(page.color, "color", context.packageName)
        view.findViewById<ConstraintLayout>(ViewIds.cl_onboarding).background
            .setColorFilter(context.resources.getColor(color), PorterDuff.Mode.SRC_ATOP)
        // The view is added to the container before it is returned, and isViewFromObject matches
        // the returned view by equality.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj
}
