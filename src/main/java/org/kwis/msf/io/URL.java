package org.kwis.msf.io;

import com.telteza.JletActivity;
import com.telteza.io.ConnectionFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the socket that serves a URI: resource:/name reads the app's resource, every other scheme
 * goes to ConnectionFactory.
 */
public class URL {
	public static Socket find(String uri) throws IOException {
		if (!uri.startsWith("resource:/"))
			return ConnectionFactory.findScheme(uri);
		String name = uri.substring("resource:/".length());
		// Not among the app's resources, it is looked for on the class path, where a Jlet keeps its own.
		InputStream in = JletActivity.getResource(name);
		if (in == null)
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		if (in == null)
			throw new IOException("no resource " + name);
		return new Socket(name, in);
	}
}
