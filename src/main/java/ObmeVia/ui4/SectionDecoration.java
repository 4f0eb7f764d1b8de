/*
 * Draws section headers and dividers for a RecyclerView, but only when its adapter is a
 * MessageAdapter. getItemOffsets reserves a header-height gap above each row that starts a section
 * and one pixel above every other row. onDraw fills each gap with a background band and a centred
 * section title, or with a one-pixel divider line. onDrawOver then paints a pinned header at the
 * top of the list that shows the adapter's title on the left and the section title of the first
 * visible row in the centre. Sizes and colours are set once in the constructor from themePosition,
 * so a theme change takes effect only in a newly created decoration.
 */
package ObmeVia.ui4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bazdigitalmovil.R;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private Paint backgroundPaint;
    private Paint dividerPaint;
    private Paint subtitlePaint;
    private Paint titlePaint;
    private Rect textBounds;
    /**
     * Header band height: 47 dp converted to pixels.
     */
    private int sectionHeight;
    /**
     * Left inset of the adapter title in the pinned header: 16 dp converted to pixels.
     */
    private int sectionPadding;

    public SectionDecoration(Context context) {
        this.sectionHeight = dpToPx(context, 47.0f);
        this.sectionPadding = dpToPx(context, 16.0f);
        this.textBounds = new Rect();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. All four paints use it.
        Paint paint = new Paint(1);
        this.backgroundPaint = paint;
        paint.setColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_background1 : R.color.sds_color_background1_dark));
        Paint paint2 = new Paint(1);
        this.titlePaint = paint2;
        paint2.setTextSize(dpToPx(context, 14.0f));
        this.titlePaint.setColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_text1 : R.color.sds_color_text1_dark));
        // Style 1 is Typeface.BOLD. The subtitle paint below uses the same style.
        this.titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        Paint paint3 = new Paint(1);
        this.subtitlePaint = paint3;
        paint3.setTextSize(dpToPx(context, 16.0f));
        this.subtitlePaint.setColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_text2 : R.color.sds_color_text2_dark));
        this.subtitlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        Paint paint4 = new Paint(1);
        this.dividerPaint = paint4;
        // Unlike the other paints, the divider colour does not depend on themePosition.
        paint4.setColor(ContextCompat.getColor(context, R.color.sds_color_separator));
    }

    private int dpToPx(Context context, float f) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 47 dp gives
        // 70.5 + 0.5 = 71 px, and 16 dp gives 24.5, which truncates to 24 px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // With any other adapter, no offsets are set and nothing is drawn.
        if (recyclerView.getAdapter() instanceof MessageAdapter) {
            MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
            int position = recyclerView.getChildAdapterPosition(view);
            // A row with no adapter position, such as one that is being removed, gets the
            // one-pixel divider offset.
            if (position != RecyclerView.NO_POSITION && messageAdapter.isFirstInSection(position)) {
                rect.top = this.sectionHeight;
            } else {
                // Other rows reserve a single pixel for the divider drawn in onDraw().
                rect.top = 1;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getAdapter() instanceof MessageAdapter) {
            MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(childAt);
                boolean isFirstInSection = position != RecyclerView.NO_POSITION && messageAdapter.isFirstInSection(position);
                int paddingLeft = recyclerView.getPaddingLeft();
                int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
                if (isFirstInSection) {
                    // The band fills the gap that getItemOffsets reserved, from sectionHeight
                    // above the child's top down to its top.
                    canvas.drawRect(paddingLeft, childAt.getTop() - this.sectionHeight, width, childAt.getTop(), this.backgroundPaint);
                    this.titlePaint.getTextBounds(messageAdapter.getSectionTitle(position), 0, messageAdapter.getSectionTitle(position).length(), this.textBounds);
                    // x centres the text on the full canvas width rather than between the
                    // paddings. The baseline sits half the band height plus half the text height
                    // below the band's top: with a band of 94 px and text 20 px high, it falls 37
                    // px above the child's top.
                    canvas.drawText(messageAdapter.getSectionTitle(position), (canvas.getWidth() / 2) - (measureTextWidth(messageAdapter.getSectionTitle(position), this.titlePaint) / 2), (childAt.getTop() - this.sectionHeight) + (this.sectionHeight / 2) + (this.textBounds.height() / 2), this.titlePaint);
                } else {
                    canvas.drawRect(paddingLeft, childAt.getTop() - 1, width, childAt.getTop(), this.dividerPaint);
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getAdapter() instanceof MessageAdapter) {
            MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
            // The layout manager must be a LinearLayoutManager, because it is cast to one here.
            int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // findViewHolderForAdapterPosition returns null when no holder is laid out there, as when the list is
            // empty and findFirstVisibleItemPosition gives -1; nothing is drawn then.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstPosition);
            if (holder == null) {
                return;
            }
            View view = holder.itemView;
            // For a first visible position greater than 1, the check looks at the next row. For
            // positions 0 and 1, it looks at the first visible row itself.
            boolean isFirstInSection = firstPosition > 1 ? messageAdapter.isFirstInSection(firstPosition + 1) : messageAdapter.isFirstInSection(firstPosition);
            int paddingTop = recyclerView.getPaddingTop();
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            if (isFirstInSection) {
                // The band's bottom is limited by the first visible row's bottom. With a band of
                // 94 px and a row bottom at 40, the band ends at 40 plus the top padding, so it
                // shrinks as that row scrolls away.
                int min = Math.min(this.sectionHeight, view.getBottom());
                canvas.drawRect(paddingLeft, (view.getTop() + paddingTop) - this.sectionHeight, width, min + paddingTop, this.backgroundPaint);
                this.titlePaint.getTextBounds(messageAdapter.getSectionTitle(firstPosition), 0, messageAdapter.getSectionTitle(firstPosition).length(), this.textBounds);
                // The baseline comes from the section title's bounds, and the left title and the
                // centred title share it.
                int height = paddingTop + (this.sectionHeight / 2) + (this.textBounds.height() / 2);
                canvas.drawText(messageAdapter.getTitle(), paddingLeft + this.sectionPadding, height, this.subtitlePaint);
                canvas.drawText(messageAdapter.getSectionTitle(firstPosition), (canvas.getWidth() / 2) - (measureTextWidth(messageAdapter.getSectionTitle(firstPosition), this.titlePaint) / 2), height, this.titlePaint);
            } else {
                // In this case the pinned band is always drawn at full height, directly below the
                // top padding.
                canvas.drawRect(paddingLeft, paddingTop, width, this.sectionHeight + paddingTop, this.backgroundPaint);
                this.titlePaint.getTextBounds(messageAdapter.getSectionTitle(firstPosition), 0, messageAdapter.getSectionTitle(firstPosition).length(), this.textBounds);
                int height2 = paddingTop + (this.sectionHeight / 2) + (this.textBounds.height() / 2);
                canvas.drawText(messageAdapter.getTitle(), paddingLeft + this.sectionPadding, height2, this.subtitlePaint);
                canvas.drawText(messageAdapter.getSectionTitle(firstPosition), (canvas.getWidth() / 2) - (measureTextWidth(messageAdapter.getSectionTitle(firstPosition), this.titlePaint) / 2), height2, this.titlePaint);
            }
            canvas.save();
        }
    }

    /**
     * The result is the right edge of the text bounds (left + width). The callers centre with it:
     * on a 1080 px canvas, a result of 200 gives x = 440.
     */
    public int measureTextWidth(String str, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.left + rect.width();
    }
}
