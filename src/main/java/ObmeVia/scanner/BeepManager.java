/*
 * Plays a short sound from a raw resource, and can vibrate, when beepOrVibrate is called. The
 * constructor routes the activity's volume keys to the music stream that playSound uses, and keeps
 * only the application context. Each call builds its own MediaPlayer, which releases itself when
 * playback completes or fails.
 */
package ObmeVia.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Manages beeps and vibrations.
 */
public final class BeepManager {

  private static final String TAG = "b";

  private final Context context;
  private boolean playBeep = true;
  private boolean vibrate = false;

  public BeepManager(Activity activity) {
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    this.context = activity.getApplicationContext();
  }

  public MediaPlayer playSound() {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
      }
    });

    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        return true;
      }
    });
    AssetFileDescriptor file;
    try {
      file = context.getResources().openRawResourceFd(RawIds.idSingle);
      try {
        // The descriptor is closed as soon as setDataSource returns or throws; the player does not
        // need it open afterwards.
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        file.close();
      }
      mediaPlayer.setVolume(0.1F, 0.1F);
      mediaPlayer.prepare();
      mediaPlayer.start();
      return mediaPlayer;
    } catch (IOException ioe) {
      mediaPlayer.release();
      return null;
    }
  }

  public synchronized void beepOrVibrate() {
    if (playBeep) {
      playSound();
    }
    // vibrate starts false and only playBeep has a setter here, so by default only the beep runs;
    // a vibration lasts 200 ms.
    if (vibrate) {
      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(200L);
    }
  }

  public void setPlayBeep(boolean value) {
    playBeep = value;
  }
}
