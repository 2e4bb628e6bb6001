/*
 * Stand-in for libLauncher, the native WIPI-C runtime and the game it runs, which are not part of
 * this source. It implements every native method of com.telteza.AppThread plainly: it keeps the
 * canvas sizes setCanvas gives, returns from pltStart at once (there is no game loop), answers
 * true to key events, fills the bitmap grpDrawBitmap gets with one plain colour, and remembers
 * the last call it received with its arguments. getCString(0) returns that call as text, e.g.
 * "BhandleTouchPress 240 160 0", which is how a run or a test sees what reached the runtime.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>

#define FILL_COLOUR ((jint) 0xFF2060A0)

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char last[512];
static int canvas[6];

static void record(const char *format, ...)
{
	va_list args;

	pthread_mutex_lock(&lock);
	va_start(args, format);
	vsnprintf(last, sizeof last, format, args);
	va_end(args);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_setCanvas(JNIEnv *env, jobject thiz,
		jint appW, jint appH, jint plX, jint plY, jint plW, jint plH)
{
	canvas[0] = appW;
	canvas[1] = appH;
	canvas[2] = plX;
	canvas[3] = plY;
	canvas[4] = plW;
	canvas[5] = plH;
	record("setCanvas %d %d %d %d %d %d", appW, appH, plX, plY, plW, plH);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_initCanvas(JNIEnv *env, jobject thiz, jobject c)
{
	record("initCanvas %d %d", canvas[0], canvas[1]);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_grpDrawBitmap(JNIEnv *env, jobject thiz,
		jobject bitmap, jlong gr)
{
	jmethodID erase = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "eraseColor", "(I)V");

	(*env)->CallVoidMethod(env, bitmap, erase, FILL_COLOUR);
	record("grpDrawBitmap %lld", (long long) gr);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_grtSetBitmap(JNIEnv *env, jobject thiz,
		jobject bitmap, jlong gr)
{
	record("grtSetBitmap %lld", (long long) gr);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_pltStart(JNIEnv *env, jobject thiz,
		jstring runPath, jstring cachePath)
{
	const char *run = (*env)->GetStringUTFChars(env, runPath, NULL);
	const char *cache = (*env)->GetStringUTFChars(env, cachePath, NULL);

	record("pltStart %s %s", run, cache);
	(*env)->ReleaseStringUTFChars(env, runPath, run);
	(*env)->ReleaseStringUTFChars(env, cachePath, cache);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_pltPause(JNIEnv *env, jobject thiz)
{
	record("pltPause");
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_pltResume(JNIEnv *env, jobject thiz)
{
	record("pltResume");
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_pltFinish(JNIEnv *env, jobject thiz)
{
	record("pltFinish");
}

JNIEXPORT jstring JNICALL Java_com_telteza_AppThread_getCString(JNIEnv *env, jobject thiz, jint item)
{
	jstring text;

	pthread_mutex_lock(&lock);
	text = (*env)->NewStringUTF(env, last);
	pthread_mutex_unlock(&lock);
	return text;
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleMotionEvent(JNIEnv *env, jobject thiz,
		jint x, jint y, jint num)
{
	record("BhandleMotionEvent %d %d %d", x, y, num);
}

JNIEXPORT jboolean JNICALL Java_com_telteza_AppThread_BhandleKeyEvent(JNIEnv *env, jobject thiz,
		jint keyID, jint value)
{
	record("BhandleKeyEvent %d %d", keyID, value);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleUserEvent(JNIEnv *env, jobject thiz,
		jint code, jint param1, jint param2)
{
	record("BhandleUserEvent %d %d %d", code, param1, param2);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleTouchDrag(JNIEnv *env, jobject thiz,
		jint x, jint y, jint eidx)
{
	record("BhandleTouchDrag %d %d %d", x, y, eidx);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleTouchPress(JNIEnv *env, jobject thiz,
		jint x, jint y, jint eidx)
{
	record("BhandleTouchPress %d %d %d", x, y, eidx);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleTouchRelease(JNIEnv *env, jobject thiz,
		jint x, jint y, jint eidx)
{
	record("BhandleTouchRelease %d %d %d", x, y, eidx);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleMediaEvent(JNIEnv *env, jobject thiz,
		jobject mp, jint mediaEvent)
{
	record("BhandleMediaEvent %d", mediaEvent);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleNetEvent(JNIEnv *env, jobject thiz,
		jint fd, jint netEventcode)
{
	record("BhandleNetEvent %d %d", fd, netEventcode);
}

JNIEXPORT void JNICALL Java_com_telteza_AppThread_BhandleBuyEvent(JNIEnv *env, jobject thiz,
		jint event, jint param1)
{
	record("BhandleBuyEvent %d %d", event, param1);
}
