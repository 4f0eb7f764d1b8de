/*
 * Turns the camera torch on or off from light-sensor readings, but only when auto torch is enabled
 * in the camera settings. start registers this object on the default light sensor. onSensorChanged
 * compares each reading with two thresholds, and postTorch passes the switch to the handler's
 * thread. stop unregisters the listener.
 */
package ObmeVia.scanner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * Detects ambient light and switches on the front light when very dark, and off
 * again when sufficiently light.
 */
public final class AmbientLightManager implements SensorEventListener{

  private Context context;
  private com.journeyapps.barcodescanner.camera.CameraManager cameraManager;
  private Sensor lightSensor;
  private CameraSettings cameraSettings;
  private Handler handler;


  public AmbientLightManager(Context context, com.journeyapps.barcodescanner.camera.CameraManager cameraManager, CameraSettings cameraSettings) {
    this.context = context;
    this.cameraManager = cameraManager;
    this.cameraSettings = cameraSettings;
    // Handler() binds to the looper of the thread that builds this object, so torch changes run
    // there rather than directly inside the sensor callback.
    handler = new Handler();
  }

  private void postTorch(final boolean on) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        cameraManager.setTorch(on);
      }
    });
  }

  /**
   * Does nothing when auto torch is off or the device has no light sensor; lightSensor then stays
   * null, so a later stop does nothing either.
   */
  public void start() {
    if (cameraSettings.isAutoTorchEnabled()) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  public void stop() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      lightSensor = null;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float lux = sensorEvent.values[0];
    if (cameraManager != null) {
      // Between 45 and 450 lux nothing is posted and the torch keeps its state: a reading of 100
      // lux changes nothing, so readings that hover near one threshold do not toggle the torch
      // back and forth.
      if (lux <= 45.0F) {
        postTorch(true);
      } else if (lux >= 450.0F) {
        postTorch(false);
      }
    }
  }


  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }
}
