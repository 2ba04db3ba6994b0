package milk.palette.plus.alice.cat_free;

public class FPSManager {
	private long frameTime, lastEnd = System.nanoTime();

	public FPSManager(int fps) {
		frameTime = 1000000000L / fps;
	}

	/**
	 * Returns the nanoseconds this frame should still sleep: one frame's time less what passed
	 * since the last frame ended, never below 0. This frame ends when that sleep does.
	 */
	public long getSleepTime() {
		long now = System.nanoTime();
		long sleep = Math.max(0, frameTime - (now - lastEnd));
		lastEnd = now + sleep;
		return sleep;
	}
}
