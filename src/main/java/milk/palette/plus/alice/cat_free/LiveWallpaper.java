/*
 * Runs the wallpaper as a GLSurfaceView that draws with a GLRenderer into the wallpaper engine's
 * own surface. On creation the renderer gets the current default preferences, then each later
 * change with its key. The page scroll offset goes to its parallax. Visibility pauses and resumes
 * the view's GL thread. Destruction unregisters the listener and detaches the view.
 */
package milk.palette.plus.alice.cat_free;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaper extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private WallpaperGLSurfaceView mView;
		private GLRenderer mRenderer;
		private SharedPreferences mPrefs;

		/**
		 * Draws on the wallpaper's surface: its holder is the engine's, whose callbacks tell it of
		 * the surface.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(LiveWallpaper.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void onDestroy() {
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mRenderer = new GLRenderer(LiveWallpaper.this);
			mPrefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);
			// The renderer has its preferences before setRenderer starts the GL thread on the next
			// line.
			mRenderer.setPreferences(mPrefs, null);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			mView = new WallpaperGLSurfaceView();
			mView.setRenderer(mRenderer);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			mRenderer.setPreferences(sharedPreferences, key);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Only the horizontal scroll fraction, 0 to 1, is passed on.
			mRenderer.setParallax(xOffset);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if(visible) {
				mView.onResume();
			} else {
				mView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Once unregistered, no later change reaches the renderer.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			// Detaching ends GLSurfaceView's GL thread; LiveWallpaperTest expects no frame after
			// this.
			mView.onDestroy();
		}
	}
}
