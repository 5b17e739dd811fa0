/*
 * Runs one full start, then prints each set slot from 0 to 99 and drains and prints every pair
 * queued for native, oldest first.
 */
package core.local.util;

import core.global.util.NativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: MainActivity created, started and resumed, then its slots and data for native. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Slots above 99 are never printed.
		for (int slot = 0; slot < 100; slot++)
			if (UiActions.getString(slot) != null)
				System.out.println("slot " + slot + ": " + UiActions.getString(slot));
		// Draining empties the shared queue, so a later takeData in the same process sees none of
		// these pairs.
		for (String[] pair; (pair = NativeHelper.takeData()) != null;)
			System.out.println("data " + pair[0] + ": " + pair[1]);
	}
}
