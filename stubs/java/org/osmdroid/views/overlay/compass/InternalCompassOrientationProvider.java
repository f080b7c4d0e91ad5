// Stand-in for osmdroid's InternalCompassOrientationProvider
// (org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider): listens to the
// orientation sensor while started and reports the azimuth (values[0]) to a consumer.
package org.osmdroid.views.overlay.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.function.Consumer;

public class InternalCompassOrientationProvider implements SensorEventListener {
    /** The sensor manager to listen on; set by the caller before starting. */
    public SensorManager mSensorManager;

    private Consumer<Float> consumer;
    private float azimuth;
    private boolean started;

    /**
     * Starts listening and reports each azimuth to consumer. Returns false when there is no
     * sensor manager or no orientation sensor.
     */
    @SuppressWarnings("deprecation")
    public boolean start(Consumer<Float> consumer) {
        this.consumer = consumer;
        if (started) {
            return true;
        }
        if (mSensorManager == null) {
            return false;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor == null) {
            return false;
        }
        started = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        return started;
    }

    public void stop() {
        consumer = null;
        if (started && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        if (event.values == null || event.values.length == 0) {
            return;
        }
        azimuth = event.values[0];
        if (consumer != null) {
            consumer.accept(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
