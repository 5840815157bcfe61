/*
 * Sensor listener that forwards readings from one given sensor to
 * ReviewHostActivity.onRotationVector, ignoring events from any other sensor as well as accuracy
 * changes.
 */
package com.soltator.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorDataListener implements SensorEventListener {
	public final ReviewHostActivity host;
	public final Sensor sensor;

	public SensorDataListener(ReviewHostActivity host, Sensor sensor) {
		super();
		this.host = host;
		this.sensor = sensor;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if(event.sensor == this.sensor) {
			// Only the first four values are passed on
			if(event.values.length > 4) {
				float[] values = new float[4];
				System.arraycopy(event.values, 0, values, 0, 4);
				ReviewHostActivity.onRotationVector(this.host, values);
			} else {
				ReviewHostActivity.onRotationVector(this.host, event.values);
			}
		}

	}
}
