package com.welletra.bot.inventory;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welletra.bot.StringCipher;

public class ShakeDetector implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastShakeTime = 0;
    private SensorManager sensorManager = null;
    private OnShakeListener listener = null;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringCipher.decrypt(""));
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        float[] values = sensorEvent.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float deltaX = values[0] - lastX;
            float deltaY = values[1] - lastY;
            float deltaZ = values[2] - lastZ;
            float acceleration = 14f;

            if (Math.abs(deltaX) > acceleration || Math.abs(deltaY) > acceleration || Math.abs(deltaZ) > acceleration) {
                long currentTime = System.currentTimeMillis();

                if (currentTime - lastShakeTime >= 2500 && listener != null) {
                    listener.onShake();
                    lastShakeTime = System.currentTimeMillis();
                }
            }

            lastX = values[0];
            lastY = values[1];
            lastZ = values[2];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
