package milk.palette.plus.alice.cat_free;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper as the system would and prints what the GPU stand-in received:
 * mvn -q test -Dtest=WallpaperExample
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperExample {
	/** Binds the service, creates an engine, gives it a 1080×1920 surface and makes it visible. */
	static WallpaperService.Engine start() {
		ShadowEglHelper.frames.clear();
		ShadowEglHelper.calls.clear();
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		for(SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		}
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Waits until the GL thread has swapped n frames more, and returns the last. */
	static List<Object[]> awaitFrames(int n) throws InterruptedException {
		int target = ShadowEglHelper.frames.size() + n;
		while(ShadowEglHelper.frames.size() < target) Thread.sleep(5);
		return ShadowEglHelper.frames.get(ShadowEglHelper.frames.size() - 1);
	}

	/** The calls of one frame to the GL method of that name. */
	static List<Object[]> calls(List<Object[]> frame, String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for(Object[] call : frame) if(call[0].equals(name)) found.add(call);
		return found;
	}

	@Test
	public void run() throws Exception {
		WallpaperService.Engine engine = start();
		Thread.sleep(2000);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		Thread.sleep(1000);
		engine.onDestroy();
		List<Object[]> last = ShadowEglHelper.frames.get(ShadowEglHelper.frames.size() - 1);
		System.out.println("frames: " + ShadowEglHelper.frames.size());
		for(Object[] call : last) {
			if(call[0].equals("glOrthof") || call[0].equals("glRotatef")) System.out.println(Arrays.toString(call));
		}
		System.out.println("glDrawArrays in the last frame: " + calls(last, "glDrawArrays").size());
	}
}
