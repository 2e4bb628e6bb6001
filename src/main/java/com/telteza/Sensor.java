package com.telteza;

import android.hardware.SensorListener;

/**
 * Accelerometer listener (the legacy SensorListener API BeyondActivity.enableSensor registers)
 * that hands each reading to the running runtime as whole numbers: x, y and z in hundredths of
 * m/s^2, so 9.81 becomes 981. The Clet runtime gets them through CletActivity.sendMotionEvent, a
 * Jlet app as the event {9, x, y, z}.
 */
class Sensor implements SensorListener {
	/** True for the Clet runtime (AppThread.enableSensor), false for a Jlet app (SENSOR_TRACKING). */
	private boolean isClet;

	Sensor(boolean isClet) {
		this.isClet = isClet;
	}

	public void onSensorChanged(int sensor, float[] values) {
		int x = (int) (values[0] * 100);
		int y = (int) (values[1] * 100);
		int z = (int) (values[2] * 100);
		if (isClet) {
			CletActivity.sendMotionEvent(x, y, z);
		} else {
			JletActivity.getCurrentJlet().postEvent(new int[] {9, x, y, z});
		}
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
