/*
 * Draws a tracked face on the overlay and decides, frame by frame, when the user has made enough
 * eye or smile gestures inside an on-screen template to capture the face. setFace stores the
 * latest detection and requests a redraw; draw then mirrors the face into view coordinates, tests
 * it against the template area, and counts gestures through the shared left-eye, right-eye and
 * smile counters. Leaving the template area, or reaching a stable trackStability value, zeroes
 * those counters. On success the listener gets bounds, frame size and then onChallengeSuccess, and
 * afterwards only bounds and frame size on each in-area frame.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Arrays;

import com.google.android.gms.vision.face.Face;

import mx.com.dradatro.bazdigitalmovil.R;

public class FaceTrackerGraphic extends GraphicOverlay.OverlayGraphic {



    /**
     * Gesture counters: each one advances on a qualifying frame and is not cleared by a
     * non-qualifying one, so the three hits need not be consecutive; each resets to 0 when it
     * reaches 3.
     */
    private int leftEyeCount;
    private int rightEyeCount;
    private int smileCount;
    private int attempts;
    /**
     * Completed challenge steps, shared by the blink and smile challenges and set back to 0 after
     * the third.
     */
    private int step;
    /**
     * Random value in 0..1000, where 0..500 selects blink and 501..1000 selects smile.
     */
    private int challenge;

    final boolean[] leftEyeHistory = new boolean[6];
    final boolean[] rightEyeHistory = new boolean[6];
    final boolean[] smileHistory = new boolean[6];
    /**
     * Both flags start true; enterFrame and exitFrame flip them only on a change of state, so
     * after the first transition each is the complement of the other.
     */
    private boolean outOfFrame = true;
    private boolean inFrame = true;

    private static final int[] colors = {
            Color.BLUE,
            Color.CYAN,
            Color.GREEN,
            Color.MAGENTA,
            Color.RED,
            Color.WHITE,
            Color.YELLOW
    };

    private static int colorIndex = 0;

    private final Paint outlinePaint;

    /**
     * Volatile so that a face set from another thread is visible to draw; draw reads it once into
     * a local, so one frame uses a single detection.
     */
    private volatile Face face;
    private final Paint textPaint;
    private final Context context;
    final FaceTrackerCallback listener;
    /**
     * True until a gesture check succeeds; afterwards draw only reports bounds and frame size.
     */
    private boolean capturing;

    private final int smileThreshold;
    private final int eyeThreshold;
    private final boolean challengeMode;
    private boolean needNewChallenge;
    private static final boolean[] stepPattern = new boolean[]{true, true, true, false, false, false};
    private final int templateWidth;
    private final int templateHeight;
    private boolean stabilizing;
    private int lastCount;
    private final TextView counterView;
    boolean reset;

    public FaceTrackerGraphic(GraphicOverlay overlay, FaceTrackerCallback listener, View view,
                              Context context) {
        super(overlay);

        final int selectedColor = colors[colorIndex = ((colorIndex + 1) % colors.length)];

        final Paint hiddenPaint = new Paint();
        hiddenPaint.setColor(selectedColor);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.parseColor("#42B47B"));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5.0f);

        this.context = context;

        final Paint positionPaint = new Paint();
        positionPaint.setStyle(Paint.Style.FILL);
        positionPaint.setColor(Color.WHITE);

        final Paint borderPaint = new Paint();
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        borderPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        final int fontSize = 24;
        final float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(fontSize * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        smileThreshold = getSmileThreshold();
        eyeThreshold = getEyeThreshold();

        this.listener = listener;
        capturing = true;
        challengeMode = isChallengeMode();
        needNewChallenge = true;
        // The template size is read once here; if the view has not been laid out yet, getWidth and
        // getHeight return 0, and the in-area test becomes a 200 by 200 box around the canvas
        // centre.
        ImageView background = view.findViewById(R.id.imageView_face_tracker_template);
        templateWidth = background.getWidth();
        templateHeight = background.getHeight();
        stabilizing = true;
        counterView = view.findViewById(R.id.textView_face_tracker_counter);
    }

    /**
     * Probabilities are scaled to 0..100 and truncated. The || short-circuits, so once the
     * left-eye counter completes on a frame, the right-eye and smile counters are not advanced on
     * that frame.
     */
    private boolean checkAnyFeature(Face face) {
        final int leftEye = (int) (face.getIsLeftEyeOpenProbability() * 100);
        final int rightEye = (int) (face.getIsRightEyeOpenProbability() * 100);
        final int smile = (int) (face.getIsSmilingProbability() * 100);
        return countLeftEye(leftEye) || countRightEye(rightEye) || countSmile(smile);
    }

    /**
     * Both eyes must complete in the same call, but && consults the right eye only when the left
     * counter completes, which is every third closed-left frame. With both eyes closed throughout,
     * the right counter reaches 3 on the ninth frame, so one blink step takes about nine frames.
     * Each completed step requests a new random challenge, and the third step returns true.
     */
    private boolean checkChallenge(Face face, int feature) {
        if (feature == 0) {
            final int leftEye = (int) (face.getIsLeftEyeOpenProbability() * 100);
            final int rightEye = (int) (face.getIsRightEyeOpenProbability() * 100);
            if (countLeftEye(leftEye) && countRightEye(rightEye)) {
                step++;
                needNewChallenge = true;
                if (step == 3) {
                    step = 0;
                    return true;
                }
            }
        }
        if (feature == 1) {
            final int smile = (int) (face.getIsSmilingProbability() * 100);
            if (countSmile(smile)) {
                step++;
                needNewChallenge = true;
                if (step == 3) {
                    step = 0;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A probability strictly between 0 and the eye threshold (1..14 after truncation) counts as a
     * closed eye; 0 does not count.
     */
    private boolean countLeftEye(int leftEye) {
        if (leftEye < eyeThreshold && leftEye > 0) {
            leftEyeCount++;
            if (leftEyeCount >= 3) {
                leftEyeCount = 0;
                return true;
            }
        }
        return false;
    }

    private boolean countRightEye(int rightEye) {
        if (rightEye < eyeThreshold && rightEye > 0) {
            rightEyeCount++;
            if (rightEyeCount >= 3) {
                rightEyeCount = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Counts 61..100 as a smile.
     */
    private boolean countSmile(int smile) {
        if (smile > smileThreshold && smile > 0) {
            smileCount++;
            if (smileCount >= 3) {
                smileCount = 0;
                return true;
            }
        }
        return false;
    }

    private void enterFrame() {
        if (outOfFrame) {
            outOfFrame = false;
            inFrame = true;
        }
    }

    private void exitFrame() {
        if (inFrame) {
            inFrame = false;
            outOfFrame = true;
        }
    }

    private int getEyeThreshold() {
        return 15;
    }

    private int getSmileThreshold() {
        return 60;
    }

    private boolean isCaptureReady() {
        return true;
    }

    private boolean isChallengeMode() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Face face = this.face;
        if (face == null) {
            return;
        }

        // Once attempts reaches 5, the listener is told the face was lost and the count restarts.
        if (attempts == 5) {
            listener.onFaceLost();
            attempts = 0;
        }

        // While reset is set, every frame clears the three history arrays.
        if (reset) {
            Arrays.fill(smileHistory, false);
            Arrays.fill(leftEyeHistory, false);
            Arrays.fill(rightEyeHistory, false);
        }

        final int frameWidth = canvas.getWidth();
        final int frameHeight = canvas.getHeight();

        // Draws a small circle at the center of the detected face.
        final float x = translateX(face.getPosition().x + face.getWidth() / 2);
        final float y = translateY(face.getPosition().y + face.getHeight() / 2);
        canvas.drawCircle(x, y, 1, outlinePaint);

        // Half the face size, scaled to view units; left, top, right and bottom form the face box
        // around the mirrored centre.
        final float width = scaleX(face.getWidth() / 2);
        final float height = scaleY(face.getHeight() / 2);

        float left = x - width;
        float top = y - height;
        float right = x + width;
        float bottom = y + height;

        // The face counts as inside when it lies within the template area plus a margin.
        final int widthOffset = 100;
        final int heightOffset = 100;
        // Example: a 1080x1920 canvas and a 600x800 template accept a box with left > 140, right <
        // 940, top > 460 and bottom < 1460; all the divisions are integer.
        boolean isInsideBox = right < (frameWidth / 2 + templateWidth / 2) + widthOffset
                && bottom < (frameHeight / 2 + templateHeight / 2) + heightOffset
                && left > (frameWidth / 2 - templateWidth / 2) - widthOffset
                && top > (frameHeight / 2 - templateHeight / 2 - heightOffset);

        if (isInsideBox) {
            counterView.setText("2");
            enterFrame();

            if (capturing) {

                boolean challengeStepCompleted;
            /*
                Condición para saber si se tiene activado el modo challengeMode
             */
                if (challengeMode) {
                    String attemptsText = "Intento: " + attempts;
                    canvas.drawText(attemptsText, frameWidth - 150, 50, textPaint);

                /*
                    Si se necesita un nuevo reto, se genera el número aleatorio que determinara si el
                    reto es el parpadeo de ojos o la sonrisa, y el contador de intentos se reinicia.
                 */
                    if (needNewChallenge) {
                        needNewChallenge = false;
                        // A new challenge and a zeroed attempts count follow every completed step,
                        // because checkChallenge sets needNewChallenge each time.
                        challenge = (new SecureRandom()).nextInt(1001);

                        attempts = 0;
                    }

                /*
                    Si el número generado para el reto es entre 0 y 500, se le pide al usuario
                    parpadear; en otro caso, sonreír. Cada paso requiere 3 detecciones del gesto,
                    y el reto se completa al llegar a 3 pasos.
                 */
                    if (challenge >= 0 && challenge <= 500) {
                        // The range 0..500 covers 501 of the 1001 possible values, so blink is
                        // chosen slightly more often than smile.
                        String challengeText = "Parpadear para verificar, paso " + (step + 1);
                        canvas.drawText(challengeText, (float) frameWidth / 2, (float) frameHeight / 10, textPaint);
                        challengeStepCompleted = checkChallenge(face, 0);
                    } else {
                        String challengeText = "Sonreir para verificar, paso " + (step + 1);
                        canvas.drawText(challengeText, (float) frameWidth / 2, (float) frameHeight / 10, textPaint);
                        challengeStepCompleted = checkChallenge(face, 1);
                    }
                } else {
                    // isChallengeMode returns false, so this path runs, and any one of the three
                    // gesture counters completing captures the face.
                    challengeStepCompleted = checkAnyFeature(face);
                }

                /*
                    Una vez que se ha completado el reto, se notifican los límites del rostro y el
                    tamaño del cuadro, y se captura el rostro.
                 */
                if (challengeStepCompleted && isCaptureReady()) {
                    // The listener receives bounds and frame size before onChallengeSuccess;
                    // clearing capturing stops further gesture checks, so later in-area frames
                    // take the else branch.
                    listener.onFaceBounds(left, top, right, bottom);
                    listener.onFrameSize(frameWidth, frameHeight);
                    listener.onChallengeSuccess();
                    capturing = false;
                }
            } else {
                listener.onFaceBounds(left, top, right, bottom);
                listener.onFrameSize(frameWidth, frameHeight);
            }

        } else {
            // Zeroing the counters here means all three hits of a gesture must fall within one
            // stay inside the area.
            smileCount = 0;
            leftEyeCount = 0;
            rightEyeCount = 0;
            counterView.setText("1");
            exitFrame();
        }

    }

    // Resets the feature counters when the value settles on a multiple of 3, and re-arms once it changes.
    public void trackStability(int backgroundHeight) {
        // Example: 300 stops stabilizing, stores 300 and zeroes the counters; 300 again does
        // nothing; 301 re-arms; 302 is skipped; 303 zeroes the counters again.
        if (stabilizing) {
            if (backgroundHeight % 3 == 0) {
                stabilizing = false;
                lastCount = backgroundHeight;
                smileCount = 0;
                leftEyeCount = 0;
                rightEyeCount = 0;
            }
        } else {
            if (backgroundHeight != lastCount) {
                stabilizing = true;
            }
        }
    }

    public void setReset(boolean flag) {
        reset = flag;
    }

    /**
     * invalidate posts a redraw of the whole overlay, which calls draw on every registered
     * graphic.
     */
    public void setFace(Face face) {
        this.face = face;
        invalidate();
    }

}
