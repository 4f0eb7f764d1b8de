/*
 * Draws a white rounded card with a text label on the left and a red right-arrow icon on the
 * right. The whole view tree is built once in init from the ButtonWithArrow styled attributes, and
 * nothing changes it afterwards. Inside the card, a horizontal row splits its space by weight
 * between the label and the arrow.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.margin as setMargins
import mx.com.dradatro.bancadigital.elektra.util.extensions.setTextAppearanceCompat
import mx.com.dradatro.bazdigitalmovil.R

class ButtonWithArrow(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {


    init {
        // The two -1 arguments go to elevation and textAppearance; the text appearance actually
        // comes from the styled attributes.
        buildLayout(context, attrs, -1, -1)
    }

    private fun buildLayout(context: Context, attrs: AttributeSet?, elevation: Int, textAppearance: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, mx.com.dradatro.bancadigital.R.styleable.ButtonWithArrow, 0, 0)
        // Attribute index 0 is read as a text appearance resource id, and 0 means none was given.
        val tempTextAppearance = typedArray.getResourceId(0, 0)
        // A missing or empty text attribute falls back to the literal "Text".
        val text = if (typedArray.getString(1).isNullOrEmpty()) "Text" else typedArray.getString(1)

        val cardView = CardView(context)
        cardView.radius = 8f
        cardView.cardElevation = 0F
        cardView.setContentPadding(16.dpToPx(), 11.dpToPx(), 8.dpToPx(), 11.dpToPx())
        cardView.setMargins(8.0f, 8.0f, 8.0f, 8.0f)
        cardView.setCardBackgroundColor(Color.WHITE)

        addView(cardView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val container = LinearLayout(context)
        val linearLayoutLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // With a sum of 1, the label's weight of 0.9 and the arrow's 0.1 share the row's space.
        container.weightSum = 1F
        cardView.addView(container, linearLayoutLayoutParams)


        val textView = TextView(context)
        textView.setTextColor(Color.GRAY)
        textView.text = text
        val txtParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // A text appearance given in XML sets the label style; otherwise the label gets 14sp in
        // neutral_2, which replaces the gray set above.
        if(tempTextAppearance != 0){
            textView.setTextAppearanceCompat(tempTextAppearance)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(typedArray.resources.getColor(R.color.neutral_2))
        }

        txtParams.weight = 0.9F
        txtParams.gravity = Gravity.CENTER

        container.addView(textView, txtParams)

        val imageView = ImageView(context)
        imageView.setImageDrawable(typedArray.resources.getDrawable(R.drawable.ic_arrow_right_red_24dp))
        val imgParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        imgParams.weight = 0.1F

        container.addView(imageView, imgParams)

        // The array is recycled only after its resources have loaded the color and the arrow
        // drawable.
        typedArray.recycle()

    }


}
