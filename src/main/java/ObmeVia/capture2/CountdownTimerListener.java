/*
 * Counts down, reports the whole seconds left to the PlaybackView on each tick, and calls its
 * release when finished.
 */
package ObmeVia.capture2;

import android.os.CountDownTimer;

import ObmeVia.renderer.PlaybackView;

public class CountdownTimerListener extends CountDownTimer {

    final PlaybackView listener;

    public CountdownTimerListener(long millisInFuture, long countDownInterval, PlaybackView listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.release();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left reports 2.
        listener.onProgress((int) (millisUntilFinished / 1000L));
    }
}
