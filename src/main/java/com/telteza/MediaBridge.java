package com.telteza;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Sound state of the device for the runtimes: the music volume and the audio outputs.
 */
class MediaBridge {
	/**
	 * When set, AppThread.setVolumeMedia leaves the music volume as it is for any level above 0.
	 */
	static boolean volum_onNoff = false;

	private static AudioManager getAudioManager() {
		return (AudioManager) BeyondActivity.context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * The music volume in percent of its maximum, with integer division: 7 of 15 gives 46.
	 */
	static int volume_get() {
		AudioManager am = getAudioManager();
		return (am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The AudioDeviceInfo types of the device's audio outputs, joined with ',', e.g. "2,3" for the
	 * speaker and a wired headset; "" when there is none.
	 */
	static String getAvailableDevices() {
		StringBuilder sb = new StringBuilder();
		for (AudioDeviceInfo device : getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
			if (sb.length() > 0) sb.append(',');
			sb.append(device.getType());
		}
		return sb.toString();
	}
}
