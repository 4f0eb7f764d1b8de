// Stand-in for the tooltip library the app's build relocated under ObmeVia.tooltip, which no registry
// serves; written from its callers.
package ObmeVia.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds a text tooltip next to an anchor view and shows it in a PopupWindow. Colours come from the
 * style passed in (android:colorBackground, android:textColor), unless set here.
 */
public class TooltipBuilder {

    private final View anchor;
    private final int styleRes;
    private CharSequence text = "";
    private int textResId;
    private boolean cancelable;
    private boolean dismissOnClick;
    private boolean arrow;
    private boolean animated;
    private Integer backgroundColor;
    private Integer textColor;
    private float textSize;
    private float cornerRadius;
    private float offset;
    private float margin;
    private int gravity = Gravity.BOTTOM;
    private TooltipClickListener clickListener;
    private TooltipPopup popup;

    public TooltipBuilder(View anchor, int styleRes) {
        this.anchor = anchor;
        this.styleRes = styleRes;
    }

    public TooltipBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TooltipBuilder setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public TooltipBuilder setText(CharSequence text) {
        this.text = text;
        this.textResId = 0;
        return this;
    }

    public TooltipBuilder setText(int textResId) {
        this.textResId = textResId;
        return this;
    }

    public TooltipBuilder setArrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public TooltipBuilder setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public TooltipBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TooltipBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Text size in sp. */
    public TooltipBuilder setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    /** Corner radius in dp. */
    public TooltipBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** Gap between the anchor and the tooltip, in dp. */
    public TooltipBuilder setOffset(float offset) {
        this.offset = offset;
        return this;
    }

    /** Space kept between the tooltip and the sides of the screen, in dp. */
    public TooltipBuilder setMargin(float margin) {
        this.margin = margin;
        return this;
    }

    /** {@link #setMargin(float)} for a whole number of dp. */
    public TooltipBuilder setMargin(int margin) {
        return setMargin((float) margin);
    }

    /** Gravity.TOP shows the tooltip above the anchor; anything else below it. */
    public TooltipBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TooltipBuilder setOnClickListener(TooltipClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public TooltipPopup show() {
        Context context = anchor.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray styled = context.obtainStyledAttributes(styleRes,
                new int[]{android.R.attr.colorBackground, android.R.attr.textColor});
        int bg = backgroundColor != null ? backgroundColor : styled.getColor(0, Color.parseColor("#333333"));
        int fg = textColor != null ? textColor : styled.getColor(1, Color.WHITE);
        styled.recycle();

        TextView body = new TextView(context);
        body.setText(textResId != 0 ? context.getText(textResId) : text);
        body.setTextColor(fg);
        if (textSize > 0) {
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        int pad = (int) (8 * density);
        body.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bg);
        shape.setCornerRadius(cornerRadius * density);
        body.setBackground(shape);

        boolean above = gravity == Gravity.TOP;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView pointer = null;
        if (arrow) {
            pointer = new TextView(context);
            pointer.setText(above ? "\u25BC" : "\u25B2");
            pointer.setTextColor(bg);
            pointer.setIncludeFontPadding(false);
        }
        if (pointer != null && !above) {
            content.addView(pointer);
        }
        content.addView(body);
        if (pointer != null && above) {
            content.addView(pointer);
        }

        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(cancelable);
        window.setFocusable(false);
        if (animated) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        final TooltipPopup shown = new TooltipPopup(window);
        body.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(shown);
            }
            if (dismissOnClick) {
                shown.dismiss();
            }
        });

        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int gap = (int) (offset * density);
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = above ? location[1] - content.getMeasuredHeight() - gap
                : location[1] + anchor.getHeight() + gap;
        int side = (int) (margin * density);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        x = Math.min(x, screenWidth - content.getMeasuredWidth() - side);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(side, x), Math.max(0, y));
        popup = shown;
        return shown;
    }

    /** Hides the tooltip this builder last showed, if any. */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
