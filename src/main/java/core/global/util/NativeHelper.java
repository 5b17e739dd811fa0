/*
 * Works as a thread-safe first-in, first-out mailbox, so any thread may post and native may drain
 * it without locking, one pair per poll, oldest first.
 */
package core.global.util;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Data for native: each putData queues a {code, data} pair, and native takes them in order.
 */
public final class NativeHelper {
	private static final ConcurrentLinkedQueue<String[]> queue = new ConcurrentLinkedQueue<String[]>();

	public static void putData(int code, String data) {
		// The code travels as its decimal string, so code 8 is read as "8".
		queue.add(new String[] { String.valueOf(code), data });
	}

	public static void putData(int code) {
		// Codes that carry no payload go out with null data.
		putData(code, null);
	}

	/** Native's call: the oldest pair not yet taken, or null. */
	public static String[] takeData() {
		return queue.poll();
	}
}
