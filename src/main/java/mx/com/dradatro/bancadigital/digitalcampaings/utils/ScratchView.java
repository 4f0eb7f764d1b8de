/*
 * Draws a scratch-off cover and lets the user erase it with a finger, reporting how much has been
 * cleared. onSizeChanged paints a vertical gradient and the gift image into an off-screen bitmap
 * the size of the view. Touch events build a path that is drawn into that bitmap with a CLEAR
 * paint, turning covered pixels transparent. After each committed segment, calculateReveal
 * measures the bitmap's transparency on a background task and passes the result to the
 * RevealListener on the UI thread. The listener must be set before the first touch, since
 * ACTION_DOWN calls it directly.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import mx.com.dradatro.bazdigitalmovil.R;

public class ScratchView extends View {
    public interface RevealListener {
        void onScratchStarted();
        void onPercentRevealed(ScratchView scratchView, int percent);
    }

    private Paint bitmapPaint;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    private Paint strokePaint;
    private Path circlePath;
    private Paint gradientPaint;
    private Bitmap bitmap;
    private Path strokePath;
    /**
     * Share of the cover measured as cleared, from 0 to 1; it starts at 0, and isRevealed treats
     * only exactly 1.0 as done.
     */
    private float revealedFraction;
    private RevealListener revealListener;
    String logTag = ScratchView.class.getCanonicalName();
    /**
     * Counts reveal calculations started but not yet finished; guarded by the view's monitor
     * because the background task decrements it.
     */
    private int pendingCalculations = 0;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Runs on every size change, so earlier scratches are lost and the cover is repainted at
        // the new size.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        Rect bitmapBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        giftDrawable.setBounds(bitmapBounds);

        int startGradientColor = ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
        int endGradientColor = ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);

        // Gradient runs from the top to the view height, mirrored beyond its ends.
        Shader shader = new LinearGradient(0, 0, 0, getHeight(), startGradientColor, endGradientColor, Shader.TileMode.MIRROR);
        gradientPaint.setShader(shader);
        canvas.drawRect(bitmapBounds, gradientPaint);
        giftDrawable.draw(canvas);
    }

    public ScratchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    private void calculateReveal() {
        if (!isRevealed() && revealListener != null) {
            // Bounds come back as the view centre plus its size, so the differences below give the
            // full width and height; for a 400x200 view, {200,100,600,300} yields 400 and 200.
            int[] bounds = getTextBounds();
            int left = bounds[0];
            int top = bounds[1];
            int width = bounds[2] - left;
            int height = bounds[3] - top;
            synchronized (this) {
                // Checked before the increment, so at most two calculations are counted at once;
                // strokes beyond that start no calculation until one finishes.
                if (pendingCalculations > 1) {
                    return;
                }
                pendingCalculations++;
            }
            @SuppressLint("StaticFieldLeak") final AsyncTask<Integer, Void, Float> calculation =
                    new AsyncTask<Integer, Void, Float>() {
                        @Override
                        protected Float doInBackground(Integer... values) {
                            try {
                                int bitmapWidth = values[2];
                                int bitmapHeight = values[3];
                                // Only width and height are read and the copy starts at the
                                // origin, so the whole bitmap is measured.
                                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
                                return TransparencyCalculator.getTransparentRatio(scaledBitmap);
                            }
                            finally {
                                // Decrementing in finally keeps the counter accurate even if the
                                // copy or measurement throws.
                                synchronized (ScratchView.this) {
                                    pendingCalculations--;
                                }
                            }
                        }

                        @Override
                        public void onPostExecute(Float percent) {
                            if (!isRevealed()) {
                                float oldPercent = revealedFraction;
                                revealedFraction = percent;
                                // The listener hears only changes; the percent is truncated, so
                                // 0.347 reports 34.
                                if (oldPercent != percent) {
                                    revealListener.onPercentRevealed(ScratchView.this, (int) (percent * 100));
                                }
                            }
                        }
                    };

            @SuppressWarnings("unchecked")
            Integer[] values = { left, top, width, height };
            calculation.execute(values);
        }
    }

    private void finishStroke() {
        // Draws the segment permanently into the cover bitmap, then restarts the path at the last
        // point so later segments do not redraw old ones.
        strokePath.lineTo(lastX, lastY);
        this.canvas.drawPath(strokePath, strokePaint);
        this.circlePath.reset();
        this.strokePath.reset();
        this.strokePath.moveTo(lastX, lastY);
        calculateReveal();
    }

    private int[] getTextBounds() {
        int[] bounds = new int[4];

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int viewCenterX = viewWidth / 2;
        int viewCenterY = viewHeight / 2;

        bounds[0] = viewCenterX;
        bounds[1] = viewCenterY;
        bounds[2] = (viewCenterX + viewWidth);
        bounds[3] = (viewCenterY + viewHeight);
        return bounds;
    }

    private void initialize() {
        circlePath = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(0xFFFF0000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR ignores the red colour and makes every touched pixel transparent, exposing what
        // lies behind the view.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Becomes 72 pixels because setStrokeWidth scales by 12.
        setStrokeWidth(6);
        gradientPaint = new Paint();
        strokePath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.scratch_gift);
        giftDrawable = new BitmapDrawable(getResources(), b);
    }

    private void extendStroke(float eventX, float eventY) {
        float developmentX = Math.abs(eventX - lastX);
        float developmentY = Math.abs(eventY - lastY);
        // Moves under 4 pixels on both axes are ignored, which limits how often segments are
        // committed and calculations requested.
        if (developmentX >= 4 || developmentY >= 4) {
            // The curve ends at the midpoint of the previous and current points, using the
            // previous point as control, which smooths the line.
            strokePath.quadTo(lastX, lastY, (eventX + lastX) / 2, (eventY + lastY) / 2);
            lastX = eventX;
            lastY = eventY;
            finishStroke();
        }
        this.circlePath.reset();
        this.circlePath.addCircle(lastX, lastY, 30, Path.Direction.CW);
    }

    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    public int getColor() {
        return strokePaint.getColor();
    }

    public boolean isRevealed() {
        return revealedFraction == 1.0f;
    }

    public void clearScratch() {
        // Erases the whole cover at once; revealedFraction is not updated here.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        // Also draws the uncommitted path so the stroke shows before it reaches the bitmap.
        canvas.drawPath(strokePath, strokePaint);
    }

    private BitmapDrawable giftDrawable;

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                revealListener.onScratchStarted();
                startStroke(eventX, eventY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(eventX, eventY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
        }
        return true;
    }

    public void setBitmap(Integer b) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), b);
        // Takes effect only the next time onSizeChanged runs, where bounds are set and the image
        // is painted onto the cover.
        giftDrawable = new BitmapDrawable(getResources(), bitmap);
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width * 12.0f);
    }
}
