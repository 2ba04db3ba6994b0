/*
 * Checks that a theme chosen in the settings screen and a switched-off object both reach the
 * running wallpaper through the shared preferences.
 */
package milk.palette.plus.alice.cat_free;

import static milk.palette.plus.alice.cat_free.WallpaperExample.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Test
	public void otherThemeAndWatchOffChangeWhatTheWallpaperDraws() throws Exception {
		WallpaperService.Engine engine = WallpaperExample.start();
		// Defaults draw 89 quads.
		assertEquals(89, calls(WallpaperExample.awaitFrames(1), "glDrawArrays").size());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference color = (ListPreference) settings.findPreference("color_key");
		// Calling the listener with the string "1" stores the int 1 under color_key, which the
		// engine forwards to the renderer.
		color.getOnPreferenceChangeListener().onPreferenceChange(color, "1");
		((CheckBoxPreference) settings.findPreference("object_key2")).setChecked(false);

		// Two frames make sure one was drawn wholly after both changes.
		List<Object[]> frame = WallpaperExample.awaitFrames(2);
		engine.onDestroy();
		// The sky is drawn first, tinted with theme 1's first colour, 0xFFFF9999.
		assertArrayEquals(new Object[] {"glColor4f", 1f, 0x99 / 255f, 0x99 / 255f, 1f}, calls(frame, "glColor4f").get(0));
		// Turning object_key2 off removes 4 of the 89 draws.
		assertEquals(85, calls(frame, "glDrawArrays").size());
	}
}
