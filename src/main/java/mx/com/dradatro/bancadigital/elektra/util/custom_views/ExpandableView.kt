/*
 * A vertical layout made of a SectionView header followed by one content child. Clicking the
 * header shows or hides the content by animating its height between 0 and its measured height. The
 * header's expanded flag is the single source of state, and a content child starts at height 0
 * unless that flag is already true. After a click has toggled the header and started the
 * animation, the registered OnCheckedListener is called. setupGroup uses this to link several
 * views so they collapse one another.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

class ExpandableView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Comes from attribute 4, or is empty if that is missing; it serves as the header text and as
     * the source of the group key.
     */
    internal lateinit var expandableTitle: String

    private var onCheckedListener: OnCheckedListener? = null
    /**
     * Measured again on every toggle, so changes to the content are picked up.
     */
    private var contentHeight = 0
    internal lateinit var sectionView: SectionView

    init {
        initAttributes(attrs)
    }

    /**
     * The height is set to the start value first so the animation never jumps. Each frame then
     * reassigns layoutParams, which triggers a new layout for the 300ms run.
     */
    private fun animateHeight(from: Int, to: Int) {
        this.getExpandableChildView()?.layoutParams = this.getExpandableChildView()?.layoutParams?.apply {
            height = from
        }

        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { valueAnimator ->
            val newHeight = valueAnimator.animatedValue as Int
            this.getExpandableChildView()?.layoutParams = this.getExpandableChildView()?.layoutParams?.apply {
                height = newHeight
            }
        }

        animator.duration = 300
        animator.start()
    }

    /**
     * Measures the content at its current width with an unspecified height, which gives its full
     * natural height even while it is collapsed to 0. Returns 0 when there is no content child.
     */
    private fun measureChildHeight(): Int{
        this.getExpandableChildView()?.apply {
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            // Because apply is inline, this return exits measureChildHeight itself.
            return measuredHeight
        }

        return 0
    }

    /**
     * The content child is the first child that is not a SectionView.
     */
    private fun getExpandableChildView(): View? = this.children.firstOrNull { view -> view !is SectionView}

    private fun animateExpansion(isExpanded: Boolean){
        // Animates only when exactly the header and one content child are present.
        if(this.childCount != 2) return

        contentHeight = measureChildHeight()

        if (isExpanded) {
            animateHeight(0, contentHeight)
        } else {
            animateHeight(contentHeight, 0)
        }

    }

    private fun initAttributes(attrs: AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attrs, mx.com.dradatro.bancadigital.R.styleable.ExpandableView, 0, 0)
        orientation = VERTICAL

        sectionView = SectionView(context)
        sectionView.gravity = Gravity.CENTER_VERTICAL

        val tempImageStyle = typedArray.getResourceId(5, 0)
        val tempTextStyle = typedArray.getResourceId(6, 0)

        sectionView.setTextStyleImage(tempImageStyle)
        sectionView.setTextStyleText(tempTextStyle)

        // The header state is flipped and the animation started before the listener runs, because
        // the group listener reads isExpanded and may collapse the other sections.
        sectionView.setOnClickListener {
            sectionView.setExpanded(!sectionView.isExpanded())
            animateExpansion(sectionView.isExpanded())
            onCheckedListener?.onChecked(view = this@ExpandableView)
        }

        expandableTitle = typedArray.getString(4) ?: ""
        sectionView.text = expandableTitle


        sectionView.setArrowIcon(typedArray.getDrawable(0))
        sectionView.setArrowVisible(typedArray.getBoolean(1, true))
        // Attribute 2 sets the initial state, which addView checks when the content child arrives
        // from XML.
        sectionView.setExpanded(typedArray.getBoolean(2, false))

        // The header is added first and uses one of the two allowed child slots.
        addView(sectionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        typedArray.recycle()
    }

    /**
     * Children past the second are dropped silently; the content child starts collapsed at height
     * 0 unless the header is already expanded.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (this.childCount < 2) {
            super.addView(child, index, params)
            // The header itself is skipped by the SectionView check, so it keeps WRAP_CONTENT.
            if (child !is SectionView && !sectionView.isExpanded()) {
                child?.apply {
                    layoutParams = layoutParams?.apply { height = 0 }
                }
            }
        }
    }

    /**
     * Returns early when the state already matches. This path does not call the listener, so
     * collapses made by a group listener never trigger further callbacks.
     */
    fun setExpand(isExpanded: Boolean){
        if(sectionView.isExpanded() == isExpanded)
            return

        sectionView.setExpanded(isExpanded)
        animateExpansion(sectionView.isExpanded())
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }



    interface OnCheckedListener{
        fun onChecked(view: ExpandableView)
    }

    companion object{
        /**
         * Each view gets its own listener, but all of them share the same vararg array, so any
         * toggle can reach every view in the group.
         */
        fun setupGroup(block: (key: String) -> Unit, vararg expandableViews: ExpandableView){
            expandableViews.forEach { view -> view.setOnCheckedListener(ExpandableGroupListener(block, expandableViews))}
        }
    }
}
