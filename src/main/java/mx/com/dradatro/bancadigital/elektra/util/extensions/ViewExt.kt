/*
 * View helpers for sizes and rich text: dp conversion from the view's own display metrics, HTML
 * into an AppCompatTextView, clickable links without underline and with an optional font, margin
 * updates, and text appearance across API levels. makeLinks rebuilds the TextView's text as a
 * SpannableString and installs LinkMovementMethod, which the clickable spans need in order to
 * receive taps.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

fun Context.dpToPx(dp: Float): Int {
    // Truncates rather than rounds: 1.5 dp at density 2.75 gives 4.125, so 4; Int.dpToPx instead
    // rounds and uses system metrics.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}

fun View.dpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

fun AppCompatTextView.fromHTML(html: String) {
    this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(html)
}

fun TextView.makeLinks(
    fontName: String,
    vararg links: Pair<String, View.OnClickListener>
) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resetting the selection and invalidating clears the highlight that
                // LinkMovementMethod leaves on the tapped span.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link color set by the superclass but removes the underline.
                ds.isUnderlineText = false
            }
        }
        // Each link text must appear in the TextView's text, and only its first occurrence gets
        // the span; when it is absent, indexOf returns -1 and setSpan throws.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (fontName.isNotEmpty()) {
            val typeface = ResourcesCompat.getFont(
                this.context,
                this.context.resources.getIdentifier(fontName, "font", this.context.packageName)
            ) ?: return
            spannableString.setSpan(
                FontSpan(typeface), startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun View.margin(left: Float?, top: Float?, right: Float?, bottom: Float?) {
    // Only margins given as non-null change, each converted from dp; when the layout params carry
    // no margins, nothing happens.
    val params = this.layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        val paramsWithMargins = params
        left?.let {
            paramsWithMargins.leftMargin = dpToPx(it)
        }
        top?.let {
            paramsWithMargins.topMargin = dpToPx(it)
        }
        right?.let {
            paramsWithMargins.rightMargin = dpToPx(it)
        }
        bottom?.let {
            paramsWithMargins.bottomMargin = dpToPx(it)
        }
    }
}

fun TextView.textAppearance(@StyleRes id: Int) {
    // Before API 23, only the deprecated overload that takes a Context exists.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        setTextAppearance(this.context, id)
    } else {
        setTextAppearance(id)
    }
}
