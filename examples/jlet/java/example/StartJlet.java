package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.telteza.JletActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts JletActivity as a library host for HelloJlet (named by appinfo.des), delivers a key
 * press, takes the window focus away and back, and prints what HelloJlet received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJlet {
	@Test
	public void start() throws Exception {
		JletActivity activity = Robolectric.buildActivity(JletActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("received: " + HelloJlet.received.poll(5, TimeUnit.SECONDS));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		activity.onWindowFocusChanged(false);
		activity.onWindowFocusChanged(true);
		for (int i = 0; i < 3; i++)
			System.out.println("received: " + HelloJlet.received.poll(5, TimeUnit.SECONDS));
	}
}
