package com.telteza;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A media clip of the native runtime. Its data comes from bytes the runtime hands in (kept in a
 * file of the cache dir) or from a named resource. Events go to AppThread.BhandleMediaEvent
 * with this player: MEDIA_END when playback reaches the end, MEDIA_ERROR when the data can't be
 * set or the player fails.
 */
class CMediaPlayer extends MediaPlayer {
	static final int MEDIA_END = 1;
	static final int MEDIA_ERROR = 2;

	private File file;
	private AppThread appThread;

	CMediaPlayer(File cacheDir, int id, AppThread appThread) {
		this.appThread = appThread;
		file = new File(cacheDir, "media" + id);
		setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				CMediaPlayer.this.appThread.BhandleMediaEvent(CMediaPlayer.this, MEDIA_END);
			}
		});
		setOnErrorListener(new OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				CMediaPlayer.this.appThread.BhandleMediaEvent(CMediaPlayer.this, MEDIA_ERROR);
				return true;
			}
		});
	}

	/**
	 * The bytes become the clip, through this player's file. They always go through the file,
	 * since MediaPlayer plays from a source it can open, so isMem makes no difference.
	 */
	void writeData(byte[] data, boolean isMem) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			reset();
			setDataSource(file.getAbsolutePath());
			prepare();
		} catch (IOException e) {
			appThread.BhandleMediaEvent(this, MEDIA_ERROR);
		}
	}

	/**
	 * The resource name becomes the clip: the file ext_res + name when the ext_res property is
	 * set (joined as AppThread.getExtResZip does), else the asset name. bMem makes no difference.
	 */
	void setres(String name, boolean bMem) {
		try {
			reset();
			String extRes = AppProperty.getString("ext_res");
			if (extRes != null) {
				setDataSource(extRes + name);
			} else {
				AssetFileDescriptor afd = CletActivity.context.getAssets().openFd(name);
				setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			}
			prepare();
		} catch (IOException e) {
			appThread.BhandleMediaEvent(this, MEDIA_ERROR);
		}
	}

	/** Plays from where stop left it, or from the start after the end was reached. */
	void play() {
		start();
	}

	/** Stops playing and goes back to the start, ready for play. */
	public void stop() {
		if (isPlaying()) {
			pause();
			seekTo(0);
		}
	}

	/** Frees the player and deletes its file. */
	void close() {
		release();
		file.delete();
	}
}
