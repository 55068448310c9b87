/*
 * Turns accelerometer readings into strong and weak shake callbacks for one ShakeListener. A
 * single shared instance registers with the sensor service in startListening and compares each
 * sample, taken at most every 70 ms, with the previous one. A strong shake notifies the listener
 * and unregisters, so startListening must run again to detect another.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector
        implements SensorEventListener
{

    public ShakeListener listener;
    private static ShakeDetector instance = null;
    private static Context appContext = null;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private boolean running;
    private boolean registered;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * lastTime starts at 0, so the first event passes the 70 ms check and its huge gap makes the
     * computed speed near zero.
     */
    private long lastTime;


    public ShakeDetector()
    {
            running = false;
            registered = false;
    }

    public static ShakeDetector getInstance(Context context)
    {
            // Only the first caller's context is stored; later calls return the same instance and
            // keep that first context.
            if (instance == null)
            {
                    instance = new ShakeDetector();
                    appContext = context;
                    return instance;
            } else
            {
                    return instance;
            }
    }

    public final void startListening()
    {
            // The manager and sensor are looked up once and cached; with no accelerometer nothing
            // is registered and no callbacks arrive.
            if (sensorManager == null)
                    sensorManager = (SensorManager)appContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null && accelerometer == null)
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null)
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void setListener(ShakeListener listener)
    {
            this.listener = listener;
    }

    public final void stopListening()
    {
            sensorManager.unregisterListener(this);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {
            long now = System.currentTimeMillis();
            long gap = now - lastTime;
            // sample at most every 70 ms
            if (gap >= 70)
            {
                    lastTime = now;
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    float vx = x - lastX;
                    float vy = y - lastY;
                    float vz = z - lastZ;
                    lastX = x;
                    lastY = y;
                    lastZ = z;
                    // Speed is the length of the change vector per millisecond, scaled by 10000.
                    // Example: a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500,
                    // below both thresholds.
                    double speed = (Math.sqrt(vx * vx + vy * vy + vz * vz) / gap) * 10000D;
                    // At 1380 or more the shake is strong; above 1050 and below 1380 it is weak,
                    // and exactly 1050 triggers nothing.
                    if (speed >=1380)
                    {
                            listener.onShakeStrong();
                            // Unregistering stops callbacks until startListening runs again.
                            sensorManager.unregisterListener(this);
                    } else
                    {
                            if (speed > 1050)
                            {
                                    listener.onShakeWeak();
                            }
                    }
            }
    }

}
