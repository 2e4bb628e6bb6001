package com.telteza;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, which loads nothing from a file descriptor, loading from one as a
 * device does: the sound is named "fd:" + offset for the playback records. Each play gets its
 * own stream id, from 101 on, and the stream ids handed to stop are kept in stopped.
 */
@Implements(SoundPool.class)
public class FdSoundPool extends ShadowSoundPool {
	final List<Integer> stopped = new ArrayList<Integer>();
	private int streams = 100;

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		return load("fd:" + offset, priority);
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
		return ++streams;
	}

	@Implementation
	protected void stop(int streamID) {
		stopped.add(streamID);
	}
}
