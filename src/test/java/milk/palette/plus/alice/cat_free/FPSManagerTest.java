/*
 * Checks FPSManager at 30 fps: frames end a thirtieth of a second apart and the sleep clamps at 0.
 */
package milk.palette.plus.alice.cat_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FPSManagerTest {
	private static final long FRAME = 1000000000L / 30;

	@Test
	public void sleepKeepsFramesAThirtiethApartAndNeverNegative() throws Exception {
		FPSManager fps = new FPSManager(30);
		long start = System.nanoTime();
		TimeUnit.NANOSECONDS.sleep(fps.getSleepTime());
		TimeUnit.MILLISECONDS.sleep(10);
		long sleep = fps.getSleepTime();
		// The first frame ended when its sleep did, so with 10 ms already gone the next may sleep
		// at most 33.3 − 10 ms.
		assertTrue(sleep <= FRAME - TimeUnit.MILLISECONDS.toNanos(10));
		TimeUnit.NANOSECONDS.sleep(sleep);
		long took = System.nanoTime() - start;
		assertTrue(took >= 2 * FRAME);
		TimeUnit.MILLISECONDS.sleep(50);
		// 50 ms is longer than a frame, so no time is left to sleep.
		assertEquals(0, fps.getSleepTime());
	}
}
