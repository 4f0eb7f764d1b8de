package ObmeVia.ui;

import android.view.MotionEvent;

/**
 * Detects two-finger rotation gestures
 */
public class RotationGestureDetector
{

  /**
   * The on rotation listener interface
   */
  public interface OnRotationListener
  {
    /**
     * Called when a rotation occurs.
     *
     * @param r the detector reporting the rotation
     * @return listener-defined result; ignored by the detector
     */
    boolean onRotation(RotationGestureDetector r);
  }

  /**
   * The null operation rotation listener
   */
  public static class NoOpRotationListener implements OnRotationListener
  {
    @Override
    public boolean onRotation(RotationGestureDetector r)
    {
      return false;
    }

  }

  private float previousX1;
  private float previousX0;
  private float previousY0;
  private float previousY1;
  /**
   * Holds the change between the last two moves, not a running total. It is written by
   * normalizeAngleDelta.
   */
  private float angle;
  private int firstPointerIndex;
  private int secondPointerIndex;
  private OnRotationListener listener;
  private boolean isFirstMove;

  /**
   * Instantiates a new rotation gesture detector
   *
   * @param listener The rotation listener
   */
  public RotationGestureDetector(OnRotationListener listener)
  {
    this.listener = listener;
    // -1 means that pointer is not being tracked. ACTION_MOVE does nothing until both are set.
    secondPointerIndex = firstPointerIndex = -1;
  }

  /**
   * Compares the direction of the line from the s point to the f point at the start with the line
   * from q to p at the end.
   */
  private float computeAngle(float fx, float fy, float sx, float sy, float px, float py, float qx, float qy)
  {
    float angleStart = (float) Math.toDegrees(((float) Math.atan2(fy - sy, fx - sx)));
    float angleEnd = (float) Math.toDegrees((float) Math.atan2(py - qy, px - qx));
    return normalizeAngleDelta(angleStart, angleEnd);
  }

  /**
   * Brings the difference into [-180, 180] so a small turn across the ±180 seam stays small. For
   * example, start 170 and end -170 gives -340, which becomes +20.
   */
  private float normalizeAngleDelta(float start, float end)
  {
    angle = (end % 360) - (start % 360);
    if (angle < -180)
      angle += 360;
    else if (angle > 180)
      angle -= 360;
    return angle;
  }

  /**
   * Returns the last computed rotation angle
   *
   * @return angle in degrees
   */
  public float getAngle() { return angle; }

  /**
   * Process on touch
   *
   * @param event The motion event supplied to onTouchEvent.
   * @return always true
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        previousX0 = event.getX();
        previousY0 = event.getY();
        firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
        angle = 0;
        isFirstMove = true;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        previousX1 = event.getX();
        previousY1 = event.getY();
        secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
        angle = 0;
        isFirstMove = true;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        secondPointerIndex = -1;
        break;
      case MotionEvent.ACTION_UP:
        firstPointerIndex = -1;
        break;
      case MotionEvent.ACTION_MOVE:
        // The pointer count check keeps getX from being called with an index past the pointers in
        // this event.
        if (firstPointerIndex == -1 || secondPointerIndex == -1 || event.getPointerCount() <= secondPointerIndex) {
          break;
        }
        float nextX0 = event.getX(firstPointerIndex);
        float nextY0 = event.getY(firstPointerIndex);
        float nextX1 = event.getX(secondPointerIndex);
        float nextY1 = event.getY(secondPointerIndex);
        // The first move after a pointer goes down only records positions, so the listener sees 0
        // rather than a jump from the down coordinates.
        if (isFirstMove) {
          angle = 0;
          isFirstMove = false;
        }
        else {
          computeAngle(previousX1, previousY1, previousX0, previousY0, nextX1, nextY1, nextX0, nextY0);
        }
        // Called on every tracked move, including the first move with its 0.
        if (listener != null) listener.onRotation(this);
        previousX1 = nextX1;
        previousY1 = nextY1;
        previousX0 = nextX0;
        previousY0 = nextY0;
        break;
    }

    return true;
  }

}
