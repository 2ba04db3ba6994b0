/*
 * Runs the whole wallpaper on GLSurfaceView's real GL thread and inspects each swapped frame's
 * calls. The checks cover texture and region loading, frame rate, the clock hands against the wall
 * clock, stopping on destroy, and the scroll easing and chandelier swing.
 */
package milk.palette.plus.alice.cat_free;

import static milk.palette.plus.alice.cat_free.WallpaperExample.awaitFrames;
import static milk.palette.plus.alice.cat_free.WallpaperExample.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/** The minute and hour hands' angles at a time, as a clock shows them. */
	static float[] hands(Calendar cal) {
		int minute = cal.get(Calendar.MINUTE);
		// Minute hand 6° a minute plus 0.1° a second, hour hand 30° an hour plus 0.5° a minute,
		// truncated; 3:20:30 gives 123 and 100.
		return new float[] {(int) (minute * 6 + cal.get(Calendar.SECOND) * 0.1f), (int) (cal.get(Calendar.HOUR) * 30 + minute * 0.5f)};
	}

	@Test
	public void drawsTheSceneFrameAfterFrameWithTheClockAtTheRealTime() throws Exception {
		TexturePacker.regionAry.clear();
		WallpaperService.Engine engine = WallpaperExample.start();
		awaitFrames(1);
		assertEquals(32, TexturePacker.regionAry.size());
		int texture = (Integer) calls(ShadowEglHelper.frames.get(0), "glBindTexture").get(0)[2];
		// Ids handed out by glGenTextures start at 1, so 0 would mean no texture was made.
		assertTrue(texture != 0);
		int before = ShadowEglHelper.frames.size();
		Thread.sleep(1000);
		int perSecond = ShadowEglHelper.frames.size() - before;
		// Allows a little over 30 swaps in the second and requires at least one.
		assertTrue("frames in a second: " + perSecond, perSecond > 0 && perSecond <= 33);

		// The last of two frames reads the clock after the first is swapped, so between these two.
		Calendar start = Calendar.getInstance();
		List<Object[]> frame = awaitFrames(2);
		Calendar end = Calendar.getInstance();
		// Default settings draw 89 quads a frame, all from the one atlas texture.
		assertEquals(89, calls(frame, "glDrawArrays").size());
		for(Object[] bind : calls(frame, "glBindTexture")) assertEquals(texture, bind[2]);
		List<Object[]> rotations = calls(frame, "glRotatef");
		// The first two glRotatef calls are by minus the minute and hour angles.
		float[] hands = {-(Float) rotations.get(0)[1], -(Float) rotations.get(1)[1]};
		assertTrue(Arrays.equals(hands, hands(start)) || Arrays.equals(hands, hands(end)));

		engine.onDestroy();
		int stopped = ShadowEglHelper.frames.size();
		Thread.sleep(200);
		assertEquals(stopped, ShadowEglHelper.frames.size());
	}

	@Test
	public void pageScrollEasesTheViewToTheMiddlePageAndSwingsTheChandeliers() throws Exception {
		WallpaperService.Engine engine = WallpaperExample.start();
		awaitFrames(2);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		int from = ShadowEglHelper.frames.size();
		awaitFrames(40);
		float slide = 0, swing = 0;
		for(List<Object[]> frame : ShadowEglHelper.frames.subList(from, ShadowEglHelper.frames.size())) {
			// glOrthof's left edge plus 960 gives how far the view has slid; it must only grow.
			float now = (Float) calls(frame, "glOrthof").get(0)[1] + 960;
			assertTrue(now >= slide);
			slide = now;
			// The twelfth rotation is taken as a chandelier's swing, which must exceed one degree.
			swing = Math.max(swing, Math.abs((Float) calls(frame, "glRotatef").get(11)[1]));
		}
		engine.onDestroy();
		// Middle page 0.5 of 840, scaled by 1920/1080, is about 746.67.
		assertEquals(840 * 0.5f * 1920 / 1080, slide, 0.01f);
		assertTrue(swing > 1);
	}
}
