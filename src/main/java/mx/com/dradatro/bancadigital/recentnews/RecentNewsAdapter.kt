/*
 * Builds the pages of a swipeable news or tutorial banner: this ViewPager adapter inflates one
 * item_recent_news view per RecentNewsItem, picks which blocks to show from the item's flags, and
 * wires the page's buttons. The blocks are welcome text, a plain info block, a Lottie animation or
 * static image, and a plain or three-line subtitle. Each button records a tutorial event and saves
 * a "kind|code" value through BadApplication.createDialog(originId). It then hands control to the
 * NewsCloseDelegate to close the banner, advance the pager or open a page. The pager never reports
 * selectedPosition; it is inferred from the order in which the pager builds and destroys
 * neighbouring pages. The companion's currentOrigin is shared by every adapter and holds the
 * origin of the page built last.
 */
package mx.com.dradatro.bancadigital.recentnews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.push.util.PagesTutorial
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialEventTracker
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker.TutorialOrigins
import mx.com.dradatro.bazdigitalmovil.R

/**
 * originId selects which view events are tracked and which code is saved on each button press;
 * pages is read by index in instantiateItem, so positions must stay in range of it.
 */
class RecentNewsAdapter
    (val context: Context, val pages: ArrayList<RecentNewsItem>, val closeDelegate: NewsCloseDelegate, val originId: Int) : PagerAdapter() {

    // Stays -1 until the first page is built, then holds the estimated visible page. Example with
    // 4 pages: building 0 sets 0, preloading 1 keeps 0 (1-1), swiping to 1 builds 2 and sets 1.
    var selectedPosition: Int = -1
        private set

    /**
     * Delegate for closing the News banner
     */
    interface NewsCloseDelegate {
        /**
         * The adapter passes "1" when it also opens a page through openNewsAt, and passes nothing,
         * so "0", on a plain close or dismiss.
         */
        fun closeNews(closeOrigin: String? = "0")
        fun advancePage()
        fun openNewsAt(index: Int)
    }

    // Corrects selectedPosition at the two ends of the list, where a swipe builds no new page and
    // instantiateItem cannot update it.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires the root of item_recent_news to be a ConstraintLayout; any other root
        // type throws here.
        container.removeView(obj as ConstraintLayout)
        // Example with 4 pages: going from 1 to 0 destroys page 2 while selected is 1, which gives
        // 0. Going from 2 to 3 destroys page 1 (1+3 = 4) while selected is 2 (2+2 = 4), which
        // gives 3.
        if ( (position == 2 && selectedPosition == 1) || (position + 3 == pages.size && selectedPosition + 2 == pages.size) ) {
            // Actualiza el estado de la posicion cuando el incremento se comporta inesperado
            selectedPosition =  if ( position == 2 && selectedPosition == 1 ) 0 else pages.size-1
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    // Builds the view for one page and adds it to the container. The pager may call this for a
    // neighbour before that page is on screen.
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A page built to the right of the current estimate means the user moved one page right,
        // so the visible page is the one just left of it. A page built to the left means the
        // visible page is just right of it.
        if( selectedPosition == -1 ) {
            // Cuando el pager apenas comienza se agrega la posición de la página cargada
            selectedPosition = position
        } else if( selectedPosition < position ) {
            // Cuando la página se desplaza a la derecha se resta uno a la posicion de la página seleccionada
            selectedPosition = (position-1)
        } else if( selectedPosition > position ) {
            // Cuando la página se desplaza a la izquierda se agrega uno a la posicion de la página seleccionada
            selectedPosition = (position+1)
        }
        // The view is inflated without attaching; it is added to the container at the end of this
        // method.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.item_recent_news, container, false)

        val newsItem = pages[position]
        // The companion value is overwritten on every build, so a click listener that reads it
        // later gets the origin of the page built last, which may be a preloaded neighbour.
        currentOrigin = newsItem.origin

        // These view events fire each time a page is built, including neighbours built ahead and
        // pages rebuilt after being destroyed.
        if( originId == 5 ) {
            TutorialEventTracker(context).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_6, step = "", typeOriginAccount = currentOrigin.value)
        }else if( originId == 1 ) {
            TutorialEventTracker(context).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_0, step = "", typeOriginAccount = currentOrigin.value)
        }

        itemView.findViewById<ImageView>(ViewIds.iv_news_close).setOnClickListener {
            // step is read when the click happens, so it reports the estimated visible page at
            // that moment.
            TutorialEventTracker(context).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_1, step = selectedPosition.toString(), typeOriginAccount = currentOrigin.value)
            // Saves "2|" plus a code per origin. For example, originId 8 saves "2|2" and an
            // unlisted id such as 3 saves "2|5".
            BadApplication.createDialog(originId).saveValue(
                2.toString() + "|" + when(originId){
                    1, 5 -> 5.toString()
                    17 -> 17.toString()
                    8 -> 2.toString()
                    9 -> 9.toString()
                    else ->  5.toString()
                }
            )
            closeDelegate.closeNews()
        }

        itemView.findViewById<TextView>(ViewIds.label_btn_start).setOnClickListener {
            // An archived page opens the news only when it is the sole page; otherwise the button
            // just moves the pager forward.
            if( !newsItem.isArchived || pages.size <= 1 ) {
                TutorialEventTracker(context).trackTutorialEvent(
                    TutorialTracker.TutorialEvent.ON_IAP_TAG_5,
                    step = selectedPosition.toString(),
                    typeOriginAccount = currentOrigin.value
                )
                BadApplication.createDialog(originId).saveValue(
                    2.toString() + "|" + when (originId) {
                        1, 5 -> 5.toString()
                        17 -> 17.toString()
                        8 -> 2.toString()
                        9 -> 9.toString()
                        else -> 5.toString()
                    }
                )
                closeDelegate.closeNews("1")
                // position is the index captured when this page was built, not selectedPosition.
                closeDelegate.openNewsAt(position)
            }else{
                closeDelegate.advancePage()
            }
        }

        itemView.findViewById<ImageView>(ViewIds.iv_news_dismiss).setOnClickListener {
            TutorialEventTracker(context).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_1, step = selectedPosition.toString(), typeOriginAccount = currentOrigin.value)
            // Uses the "1|" prefix, unlike close. The when branches are tested in order, so if a
            // PagesTutorial id equals 1, 17 or 5, the earlier branch's code wins.
            BadApplication.createDialog(originId).saveValue(
                1.toString() + "|" + when(  originId  ){
                    1 -> 5.toString()
                    17 -> 17.toString()
                    5 -> 5.toString()
                    PagesTutorial.EnumData.LIQUIDATION.idTutorial,PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial,
                    PagesTutorial.EnumData.REGULARIZATION.idTutorial,PagesTutorial.EnumData.STANDARDIZATION.idTutorial-> 2.toString()
                    9 -> 9.toString()
                    else ->  5.toString()
                }
            )
            closeDelegate.closeNews()
        }

        // Archived pages show the welcome block with the user's name. The later steps set the
        // visibility of the show-more button and subtitle again, and those settings replace the
        // ones made here.
        if( newsItem.isArchived ){
            itemView.findViewById<TextView>(ViewIds.tv_title_recent_news).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_recent_news).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.container_custon_subtitle).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.container_custon_subtitle).visibility = View.GONE
            itemView.findViewById<Button>(ViewIds.btn_show_more).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.welcome_image).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.welcome_user_content).visibility = View.VISIBLE
            // The string resource is treated as HTML; flag 0 selects HtmlCompat's legacy parsing
            // mode.
            itemView.findViewById<TextView>(ViewIds.welcome_user_name).text = HtmlCompat.fromHtml(context.resources.getString(R.string.welcome_user_message, AppUtils.translateNomina(Utils.getLoginSecondValue())), 0)
        }

        // Banner without animation nor image: shown as a plain informative text block
        if(newsItem.description.isNullOrEmpty() && newsItem.priority == 0 && !newsItem.isArchived ) {
            // With no animation file name and no image id, the page becomes a text-only info block
            // with no start or close controls.
            itemView.findViewById<TextView>(ViewIds.label_btn_start).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_news_close).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.ll_news_container).setBackgroundColor(
                if(BadApplication.themePosition == 0) {
                    context.resources.getColor(
                        R.color.sds_color_background2
                    )
                } else {
                    context.resources.getColor(
                        R.color.sds_color_background2_dark
                    )
                }
            )
            itemView.findViewById<TextView>(ViewIds.tv_title_recent_news).setTextColor(
                if(BadApplication.themePosition == 0) {
                    context.resources.getColor(
                        R.color.sds_color_text1
                    )
                } else {
                    context.resources.getColor(
                        R.color.sds_color_text1_dark
                    )
                }
            )
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_recent_news).setTextColor(
                if(BadApplication.themePosition == 0) {
                    context.resources.getColor(
                        R.color.sds_color_text1
                    )
                } else {
                    context.resources.getColor(
                        R.color.sds_color_text1_dark
                    )
                }
            )
            itemView.findViewById<ImageView>(ViewIds.info_icon_text_pages).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.linearLayout6).visibility = View.VISIBLE
        }

        // Load Lottie animations
        if( newsItem.isVisible ) {
            // description doubles as the Lottie asset name; images the animation references are
            // looked up under this folder.
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).imageAssetsFolder = "assets/"
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).setAnimation(newsItem.description)
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).loop(true)
            // Highlighted items play the looping animation at 0.4 times normal speed.
            if (newsItem.isHighlighted) itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top)
                .setSpeed(0.4f)
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).playAnimation()
            val params = (itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top)
                .layoutParams as ViewGroup.MarginLayoutParams)
            // These margins are raw pixels (4 px on the dark theme), while the image branch below
            // converts 2 dp to pixels.
            params.setMargins(
                if (BadApplication.themePosition == 0) 0 else 4,
                if (BadApplication.themePosition == 0) 0 else 4,
                if (BadApplication.themePosition == 0) 0 else 4,
                if (BadApplication.themePosition == 0) 0 else 4
            )
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).layoutParams =
                params
        } else {
            itemView.findViewById<LottieAnimationView>(ViewIds.lottie_top).visibility = View.GONE
            if(BadApplication.themePosition == 0) {
                Utils.setViewMargins(
                    itemView.findViewById<ImageView>(ViewIds.iv_news_pics),
                    0, 0, 0, 0
                )
            } else {
                Utils.setViewMargins(
                    itemView.findViewById<ImageView>(ViewIds.iv_news_pics),
                    Utils.dpToPx(2f).toInt(),
                    Utils.dpToPx(2f).toInt(),
                    Utils.dpToPx(2f).toInt(),
                    0
                )
            }
            itemView.findViewById<ImageView>(ViewIds.iv_news_pics).visibility = View.VISIBLE
            // priority is used as the drawable resource id of the static image, with null mapped
            // to 0.
            itemView.findViewById<ImageView>(ViewIds.iv_news_pics).setImageResource(newsItem.priority ?: 0)
        }

        // Show button "read more"
        itemView.findViewById<Button>(ViewIds.btn_show_more).visibility = if (newsItem.isRead) View.VISIBLE else View.GONE
        // Action button more
        itemView.findViewById<Button>(ViewIds.btn_show_more).setOnClickListener {
            // Saves the same "1|"-prefixed code as the dismiss icon, then closes the banner with
            // origin "1" and opens this page.
            BadApplication.createDialog(originId).saveValue(
                1.toString() + "|" + when(  originId  ){
                    1 -> 5.toString()
                    17 -> 17.toString()
                    5 -> 5.toString()
                    PagesTutorial.EnumData.LIQUIDATION.idTutorial,PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial,
                    PagesTutorial.EnumData.REGULARIZATION.idTutorial,PagesTutorial.EnumData.STANDARDIZATION.idTutorial-> 2.toString()
                    9 -> 9.toString()
                    else ->  5.toString()
                }
            )
            closeDelegate.closeNews("1")
            closeDelegate.openNewsAt(position)

            // The event is recorded after the delegate calls, and currentOrigin is read at this
            // moment.
            TutorialEventTracker(it.context).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_8, step = selectedPosition.toString(), typeOriginAccount = currentOrigin.value)
        }
        // Set label text.
        itemView.findViewById<TextView>(ViewIds.tv_title_recent_news).text = TextFormatter.format(newsItem.title.toString())
        // Shows the custom three-line subtitle layout
        if(newsItem.isTracked) {
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_recent_news).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.container_custon_subtitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.custonSubtitle1).text = TextFormatter.format(newsItem.customSubtitle1.toString())
            // badgeCount is a drawable resource id drawn at the end of the first subtitle line; 0
            // means no drawable on that side.
            itemView.findViewById<TextView>(ViewIds.custonSubtitle1).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, newsItem.badgeCount , 0
            )
            itemView.findViewById<TextView>(ViewIds.custonSubtitle2).text = TextFormatter.format(newsItem.customSubtitle2.toString())
            itemView.findViewById<TextView>(ViewIds.custonSubtitle3).text= TextFormatter.format(newsItem.customSubtitle3.toString())
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.container_custon_subtitle).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_recent_news).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tv_subtitle_recent_news).text= TextFormatter.format(newsItem.subtitle.toString())
        }
        // Custom title text size
        if( newsItem.category != 0 )
            // TextView.setTextSize(float) takes scaled pixels (sp), so category 18 gives an 18 sp
            // title; 0 keeps the layout's size.
            itemView.findViewById<TextView>(ViewIds.tv_title_recent_news).textSize = newsItem.category.toFloat()
        // Set button text if one is given
        if( !newsItem.link.isNullOrEmpty() ) {
            // One link text labels both the show-more button and the start label.
            itemView.findViewById<Button>(ViewIds.btn_show_more).text = newsItem.link
            itemView.findViewById<TextView>(ViewIds.label_btn_start).text = newsItem.link
        }
        // Hide close button if the item is not pinned
        if( !newsItem.isPinned ) itemView.findViewById<ImageView>(ViewIds.iv_news_close).visibility = View.GONE

        // The returned view is the pager's key object; isViewFromObject and destroyItem both
        // expect this same instance.
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view === obj
    }

    companion object {
        /**
         * One value for the whole process, shared by all adapter instances. Only the adapter can
         * set it; other code reads it through getContainer.
         */
        var currentOrigin = TutorialOrigins.DEFAULT
            private set

        /** The origin of the tutorial page last built (see [currentOrigin]). */
        fun getContainer(): TutorialOrigins = currentOrigin
    }

}
