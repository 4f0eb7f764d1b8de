/*
 * Supplies a ViewPager with one image page per ClientPhotoInfo: instantiateItem inflates
 * row_image, loads the item's imageUrl into it with Glide, adds the page to the container and
 * returns the page itself as the key, which isViewFromObject matches by equality and destroyItem
 * removes.
 */
package ObmeVia.banner

import ObmeVia.clientphoto.ClientPhotoInfo
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import mx.com.dradatro.bazdigitalmovil.R

class BannerPagerAdapter(private val context: Context, private val arrImages: ArrayList<ClientPhotoInfo>) : PagerAdapter() {

    override fun getCount(): Int {
        return arrImages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =  LayoutInflater.from(context).inflate(R.layout.row_image, container, false)
        val imageView = view.findViewById<ImageView>(R.id.imageView)

        // TextUtils.isEmpty is true for null or empty, so such items skip Glide and keep the
        // layout's own image.
        if(!TextUtils.isEmpty(arrImages[position].imageUrl)){
            Glide.with(context).load(arrImages[position].imageUrl).into(imageView)
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)

    }

}
