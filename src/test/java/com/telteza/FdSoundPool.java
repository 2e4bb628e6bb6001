package com.telteza;

import android.media.SoundPool;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, which loads nothing from a file descriptor, loading from one as a
 * device does: the sound is named "fd:" + offset for the playback records, and stops are counted.
 */
@Implements(SoundPool.class)
public class FdSoundPool extends ShadowSoundPool {
	int stops = 0;

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		return load("fd:" + offset, priority);
	}

	@Implementation
	protected void stop(int streamID) {
		stops++;
	}
}
