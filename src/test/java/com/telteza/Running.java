package com.telteza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvevo.shadow.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import nanoxml.XMLElement;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android does and reads what reached the native runtime stand-in.
 */
public final class Running {
	private static XMLElement extRes = null;

	/** MainActivity created, started and resumed, with APP_START run and pltStart returned. */
	public static MainActivity clet() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		CletActivity.appTh.join();
		return activity;
	}

	/** Runs what was posted to the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses button which of the latest dialog and runs what that posted. */
	public static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** A server on a free loopback port whose accept waits at most 5 s. */
	public static ServerSocket server() throws IOException {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		return server;
	}

	/** The last call the runtime received, e.g. "BhandleTouchPress 120 80 0". */
	public static String last() {
		return CletActivity.appTh.getCString(0);
	}

	/** Sets the ext_res property as a line of property.cfg would, or removes it for null. */
	public static void extRes(String path) throws Exception {
		Field field = AppProperty.class.getDeclaredField("appPropXml");
		field.setAccessible(true);
		XMLElement property = (XMLElement) field.get(null);
		if (extRes != null) property.removeChild(extRes);
		extRes = null;
		if (path != null) {
			extRes = new XMLElement();
			extRes.parseString("<ext_res value='" + path + "'/>");
			property.addChild(extRes);
		}
	}
}
