/*
 * Runs a timed balloon animation inside a supplied RelativeLayout. The constructor reads the
 * stored high score and finds the lives row, and the first resume calls startGame. startGame
 * resets the shared queues, fills the lives row with ten icons and posts spawnTask thirteen times
 * on the Handler. Each run of spawnTask calls spawnBalloon twice, and each balloon rises and
 * shrinks, then removes itself when its animation ends. Part of the state sits in static fields,
 * so every instance shares it.
 */
package mx.com.dradatro.bancadigital.balloonpop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import mx.com.dradatro.bazdigitalmovil.R;

public class BalloonPopView extends View {
    public BalloonPopView(Context context, SharedPreferences sharedPreferences, RelativeLayout rel){
      super(context);
      this.sharedPreferences = sharedPreferences;
      // sharedPreferences and highScore are static, so each new instance overwrites them for all
      // instances; highScore is 0 when the key was never stored.
      highScore = sharedPreferences.getInt(highScoreKey, 0);
      resources = context.getResources();
      inflater = (LayoutInflater) context.
              getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      container = rel;

      livesLayout =
              (LinearLayout) container.findViewById(R.id.livesLinearLayout);
      // A Handler built with no looper argument binds to the constructing thread, so spawnTask
      // runs there; that thread must have a Looper, such as the main thread.
      handler = new Handler();
    }

    public void resume(Context context)
    {
      paused = false;
      // started is set on the first resume, so later resumes do not schedule another set of waves.
      if (!started) {
        started = true;
        startGame();
      }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
      viewWidth = w;
      viewHeight = h;
    }

    public void startGame()
    {
      // Clearing the queues drops references only: animations still running are not cancelled, and
      // their end listeners still remove their balloons.
      balloonViews.clear();
      runningAnimators.clear();
      livesLayout.removeAllViews();
      animationDuration = 2000;
      for (int i = 0; i < 10; i++)
      {
        livesLayout.addView(inflater.inflate(R.layout.balloon, null));
      }
      // Each delay is waveDelay times i. With 13 waves at 180 ms, posts land at 180, 360 and so on
      // up to 2340 ms, spawning 26 balloons in all.
      for (int i = 1; i <= waveCount; i++) {
        this.handler.postDelayed(this.spawnTask, waveDelay * i);
      }
    }

    int balloonIndex = 0;
    public void spawnBalloon(){
      // nextInt needs a positive bound, so the container must be wider than 170 px when this runs;
      // a 1000 px container gives startX from 0 to 829.
      int startX = random.nextInt(container.getWidth() - 170);
      // The balloon starts one balloon size below the container's bottom edge.
      int startY = container.getHeight() + 170;
      int endX = random.nextInt(container.getWidth() + 170);

      final ImageView balloon = (ImageView) inflater.inflate(R.layout.untouched, null);
      balloonViews.add(balloon);
      balloon.setLayoutParams(new RelativeLayout.LayoutParams(170, 170));
      balloon.setImageResource(getBalloonDrawable(balloonIndex));
      // Cycles the index 0 through 5, matching the cases in getBalloonDrawable.
      balloonIndex = (balloonIndex == 5) ? 0 : balloonIndex+1;
      balloon.setX(startX);
      balloon.setY(startY);
      // Balloons start at four times their size and shrink to normal while flying to y 0 over
      // animationDuration ms.
      balloon.setScaleX(4F);
      balloon.setScaleY(4F);
      container.addView(balloon);
      balloon.animate().x(endX).y(0).scaleX(1F).scaleY(1F).setDuration(animationDuration).setListener(new AnimatorListenerAdapter()
      {
        @Override
        public void onAnimationEnd(Animator animator)
        {
          // Finished balloons are hidden and removed from the container and from balloonViews.
          runningAnimators.remove(animator);
          balloon.setVisibility(View.GONE);
          container.removeView(balloon);
          balloonViews.remove(balloon);
        }

        @Override
        public void onAnimationStart(Animator animator)
        {
          runningAnimators.add(animator);
        }
      });
    }

    /**
     * Any index outside 0 to 5 falls through to 0.
     */
    public int getBalloonDrawable(int anInt){
      switch(anInt)
      {
        case 0:
          return R.drawable.balloon1;
        case 1:
          return R.drawable.balloon2;
        case 2:
          return R.drawable.balloon3;
        case 3:
          return R.drawable.balloon4;
        case 4:
          return R.drawable.balloon5;
        case 5:
          return R.drawable.balloon6;
      }
      return 0;
    }

    private Runnable spawnTask = new Runnable()
    {
      @Override
      public void run()
      {
        BalloonPopView.this.spawnBalloon();
        BalloonPopView.this.spawnBalloon();
      }
    };

    public static SharedPreferences sharedPreferences;
    public static String highScoreKey = "HIGH_SCORE";
    public static int highScore;
    public static boolean paused;
    private static final Random random = new Random();
    public static int waveCount = 13;
    public static int waveDelay = 180;
    public static final Queue<ImageView> balloonViews = new ConcurrentLinkedQueue<>();
    public static final Queue<Animator> runningAnimators = new ConcurrentLinkedQueue<>();

    private int viewWidth;
    private int viewHeight;
    private long animationDuration;
    private Resources resources;
    private RelativeLayout container;
    private boolean started;
    private LayoutInflater inflater;
    private LinearLayout livesLayout;
    private Handler handler;
  }
