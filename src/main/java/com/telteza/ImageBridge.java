/*
 * Loads images for the app and records their size: a named file is found through JletActivity's
 * resources, the package assets or the class path, then decoded by BitmapFactory into bm, with w
 * and h taken from the decoded bitmap. Byte arrays, copies and blank RGB_565 bitmaps take the same
 * route into bm, w and h. A GIF also keeps an android.graphics.Movie and gets ANIMATED_MASK in
 * mask, and decodeNextImageExt then steps that movie one fixed delay per call.
 */
package com.telteza;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageBridge {

	protected int bpl,w,h;
	public int delay;
	protected byte[] imgData, imgMask,scratch;
	protected int mbpl, imgType;
	/**
	 * Starts at -1 and is not changed anywhere in this class.
	 */
	protected int transColor = -1;
	Bitmap bm=null;
	protected byte[] imgSrc;
	protected int type;
	
	/**
	 * Bit flags built from MUTABLE_MASK and ANIMATED_MASK; createBitmap ORs in ANIMATED_MASK for a
	 * GIF.
	 */
	public int mask;
	// image option flags.
	static final int MUTABLE_MASK = 1;
    static final int ANIMATED_MASK = 2;

	/**
	 * Prints a line and then always throws, so a call never returns normally.
	 */
	protected static void noti() {
		System.out.println("ImageBridge.noti");
		throw new NullPointerException("not Implemented Image class !!!");
	}
	
	// GIF animation
	protected Movie movie=null;
	/**
	 * Count of frames stepped since the movie last wrapped; rel_time is this count times
	 * DEFAULT_DELAY.
	 */
	int loopcount=0;
	private static final int DEFAULT_DELAY = 300;
	/**
	 * Uptime in milliseconds at the previous decodeNextImageExt call; 0 until the first call.
	 */
	private long mMovieStart = 0;
	private int rel_time = 0;
	protected int getHeight(){return h;}
	protected int getWidth(){return w;}
	/**
	 * Each call moves the movie one DEFAULT_DELAY step, however much real time has passed. With a
	 * 1000 ms movie the times set are 300, 600 and 900, then 4*300 = 1200 exceeds 1000 and it goes
	 * back to 0. The measured gap relTime is only printed.
	 */
	protected int decodeNextImageExt(){
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int relTime = (int) (now - mMovieStart);
		mMovieStart = now;
		if(movie != null) {
			// advance one frame delay, wrapping at the end of the movie
			if( (++loopcount)*DEFAULT_DELAY > movie.duration() ){
				loopcount = 0;
				rel_time = 0;
			}else{
				rel_time = loopcount*DEFAULT_DELAY;
			}
			movie.setTime(rel_time);
			System.out.println ("diff:" + relTime + ",relTime:" + rel_time);
		}
		return 0;
	}

	protected  int decodeNextImageBasic(){
		return -2;
	}
	
	protected static void createImage2(int width, int height,ImageBridge newimg) {
		newimg.bm = Bitmap.createBitmap(width,height,
				 Bitmap.Config.RGB_565);
		if(newimg.bm!=null){
			newimg.w=newimg.bm.getWidth();
			newimg.h=newimg.bm.getHeight();
		}
	}


	/**
	 * A leading '/' is removed before the resource and asset lookups. An empty name throws
	 * StringIndexOutOfBoundsException at charAt(0). Returns null when the asset lookup gives null
	 * without throwing.
	 */
	protected static InputStream getInputStream(String name)
	{
		if (name == null) {
			throw new NullPointerException("name is null");
		}
		InputStream is =null;
		if (name.charAt(0) == '/')
			name = name.substring(1);
		try {
			is = JletActivity.getResource(name);
			if(is==null)	
				is = JletActivity.context.getAssets().open(name,AssetManager.ACCESS_RANDOM);
		}catch(Exception e){
			// The fallback puts the '/' back so Class.getResourceAsStream treats the name as
			// absolute from the class-path root, not relative to the class's package.
			if (name.charAt(0) != '/')
				name = "/" + name;
			is = JletActivity.getCurrentJlet().getClass().getResourceAsStream(name);
		}
		return is;
	}
	/**
	 * The first decode only fills opt (size and outMimeType, with no pixels); outMimeType decides
	 * the GIF branch below. An inSampleSize of 0 is treated as 1, so the image is not scaled.
	 * Each decode reads the stream from its start: it is rewound to its mark before the next.
	 */
	protected static boolean createBitmap(InputStream in,ImageBridge img) {
		boolean success = false;
		in = new BufferedInputStream(in);
		// A read limit of Integer.MAX_VALUE keeps the whole stream rewindable for the later
		// decodes.
		in.mark(Integer.MAX_VALUE);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeStream(in,null,opt);
		rewind(in);
		opt.inJustDecodeBounds = false;
		opt.inSampleSize=0;
		bm = BitmapFactory.decodeStream(in, null, opt);
		// A stream BitmapFactory cannot decode is rejected here, so bm is never null after this
		// check.
		if(bm==null){
			try{ 
				System.out.println("len:"+in.available());
			}catch(Exception e){}
			throw new IllegalArgumentException( "malforamtted");
		}
		// The movie is decoded from the stream's start, and delay is set to the same 300 ms that
		// decodeNextImageExt steps by.
		if(opt.outMimeType.equals("image/gif")) 
		{
			rewind(in);
			img.movie = Movie.decodeStream(in);
			img.mask|=ANIMATED_MASK;
			img.delay = DEFAULT_DELAY;
		}

		if(bm!=null){
			img.w = bm.getWidth();
			img.h = bm.getHeight();
			img.bm=bm;
			success = true;
		}
		return success;
	}
	
	/** Back to the mark createBitmap set, for the next decode. */
	private static void rewind(InputStream in) {
		try {
			in.reset();
		} catch (IOException e) {
		}
	}

	/**
	 * The new bitmap is blank, sized width by height; x and y do not affect it.
	 */
	protected void createSubImage0(int x,int y, int width,int height,ImageBridge newimg) {
		newimg.bm = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
		newimg.w = newimg.bm.getWidth();
		newimg.h = newimg.bm.getHeight();
	}

	
	/**
	 * Both decodes read imagelength bytes starting at imageoffset. The first decode only reads the
	 * size, and the second produces the pixels.
	 */
	protected static void createImage0(byte[] imagedata, int imageoffset, int imagelength, ImageBridge newimg) {
	if(imagedata==null)	throw new NullPointerException("Imagedata is null");
	if(imageoffset<0)	throw new ArrayIndexOutOfBoundsException();
	// Rejects a range that runs past the end: for an array of 10 bytes and a length of 4, an
	// offset of 7 fails because 7 > 10 - 4.
	if(imageoffset>imagedata.length-imagelength)	throw new ArrayIndexOutOfBoundsException();
	// A zero-length range placed exactly at the end passes the check above, so it is rejected
	// here.
	if (imagelength == 0 && imageoffset == imagedata.length)   throw new ArrayIndexOutOfBoundsException();
	BitmapFactory.Options opt = new BitmapFactory.Options();
	opt.inJustDecodeBounds = true;
	newimg.bm = BitmapFactory.decodeByteArray(imagedata, imageoffset, imagelength,opt);
	opt.inJustDecodeBounds = false;
	opt.inSampleSize=0;
	newimg.bm = BitmapFactory.decodeByteArray(imagedata, imageoffset, imagelength,opt);
	if(newimg.bm==null)	throw new IllegalArgumentException( newimg+ " is malforamtted");
	newimg.w=newimg.bm.getWidth();
	newimg.h=newimg.bm.getHeight();
	}

	protected static void createImage1(ImageBridge img,int imageoffset,int imagelength,ImageBridge newimg) {
		// The copy is mutable and always RGB_565; imageoffset and imagelength do not affect it.
		newimg.bm=img.bm.copy(Bitmap.Config.RGB_565, true);
		newimg.w=newimg.bm.getWidth();
		newimg.h=newimg.bm.getHeight();
	}
	/**
	 * A name that no lookup finds throws IllegalArgumentException. Otherwise the stream is decoded
	 * into img and then closed.
	 */
	protected static void createImage(String name,ImageBridge img) throws IOException {
		InputStream is = null;
		is = getInputStream(name);		
		if (is == null) {
			throw new IllegalArgumentException(name + " do not exist.");
		}
		createBitmap(is, img);
		is.close();
}
}
