package com.lordatra.smi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.lordatra.dexpack.LogWriter;
import com.lordatra.dexpack.SmiStatusMessages;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static int stepState = 1;
    private static int stepIndex;


    private static char[] encodedChars = {};

    private static long xorKey = 5536562660106517009L;
    private static String decode(char key, int length, int offset) {
        if (offset + length > encodedChars.length) {
            return ""; // the table's data is not in the project
        }
        int step = stepIndex + 35;
        stepState = step % 128;
        int position = 0;
        char[] output;
        // On an even step the first character is left unset
        if (step % 2 == 0) {
            output = new char[length];
            position = 1;
        } else {
            output = new char[length];
        }
        stepIndex = (stepState + 39) % 128;
        while (position < length) {
            output[position] = (char) (encodedChars[offset + position] ^ position * xorKey ^ key);
            ++position;
        }
        return new String(output);
    }

    private StopTask stopTask;
    private PauseTask pauseTask;
    private Handler stopHandler = new Handler();
    private Handler pauseHandler = new Handler();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        int step = stepState + 49;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            SmiClient.getInstance().enabled = true;
            SmiClient.getInstance().setup(activity);
            if (this.stopTask != null) {
                stepIndex = (stepState + 17) % 128;
                this.stopHandler.removeCallbacks(this.stopTask);
                stepIndex = (stepState + 67) % 128;
            }

            if (this.pauseTask != null) {
                int step = stepIndex + 45;
                stepState = step % 128;
                if (step % 2 != 0) {
                    this.pauseHandler.removeCallbacks(this.pauseTask);
                } else {
                    this.pauseHandler.removeCallbacks(this.pauseTask);
                    throw null;
                }
            }

            if (!SmiClient.getInstance().isTracking()) {
                SmiClient.getInstance().setTracking(true);
            }

            SmiStatusMessages.setAppContext(activity);
        } catch (Exception e) {
            try {
                LogWriter.write(LogWriter.resolveKey(LogWriter.Key2.tag), LogWriter.resolveChannel(LogWriter.ReportChannel.main), decode('\u0000', 18, 52).intern() + e, -1);
            } catch (Exception logFailure) {
                decode('\u0000', 23, 17).intern();
                decode('\u0000', 12, 40).intern();
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (this.pauseTask != null) {
                stepState = (stepIndex + 67) % 128;
                this.pauseHandler.removeCallbacks(this.pauseTask);
            }

            this.pauseTask = new PauseTask(activity);
            this.pauseHandler.postDelayed(this.pauseTask, 200L);
            if (this.stopTask != null) {
                this.stopHandler.removeCallbacks(this.stopTask);
                stepState = (stepIndex + 101) % 128;
            }

            this.stopTask = new StopTask();
            this.stopHandler.postDelayed(this.stopTask, 2000L);
        } catch (Exception e) {
            try {
                LogWriter.write(LogWriter.resolveKey(LogWriter.Key2.tag), LogWriter.resolveChannel(LogWriter.ReportChannel.main), decode('\u1c58', 17, 0).intern() + e, -1);
            } catch (Exception logFailure) {
                decode('\u0000', 23, 17).intern();
                decode('\u0000', 12, 40).intern();
            }
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stepState = (stepIndex + 85) % 128;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        stepState = (stepIndex + 113) % 128;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int step = stepState + 71;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            int quotient = 38 / 0;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int step = stepState + 77;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    final class PauseTask implements Runnable {
        private Activity activity;

        public PauseTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            SmiClient.getInstance().enabled = false;
            SmiClient.getInstance().setup(activity);
        }
    }

    final class StopTask implements Runnable {
        public StopTask() {
        }

        @Override
        public final void run() {
            SmiClient.getInstance().setTracking(false);
        }
    }
}
