/*
 * Checks that the atlas XML loads into regions, that GLObject turns a region into atlas fractions,
 * and that drawTexture sends the right colour, quad and texture coordinates to the recording GL.
 */
package milk.palette.plus.alice.cat_free;

import static milk.palette.plus.alice.cat_free.WallpaperExample.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicUtilTest {
	@Test
	public void loaderReadsRegionsAndGLObjectTurnsThemIntoUV() {
		TexturePacker.regionAry.clear();
		TexturePacker.loadXmlTextureRegion(RuntimeEnvironment.getApplication(), "texture.xml");
		// The texture.xml asset holds 32 SubTexture rows.
		assertEquals(32, TexturePacker.regionAry.size());
		TextureRegion moon = TexturePacker.regionAry.get("moon");
		assertArrayEquals(new int[] {406, 644, 80, 80}, new int[] {moon.x, moon.y, moon.width, moon.height});

		TextureRegion r = new TextureRegion();
		r.x = 512;
		r.y = 256;
		r.width = 128;
		r.height = 66;
		TexturePacker.regionAry.put("test", r);
		GLObject obj = new GLObject(3, 4, 7, "test");
		// Divided by 1024: 512 gives 0.5, 256 gives 0.25, 128 gives 0.125, and 66 gives 66/1024;
		// width keeps the region's 128 pixels.
		assertArrayEquals(new float[] {0.5f, 0.25f, 0.125f, 66 / 1024f}, obj.uv, 1e-6f);
		assertEquals(128, obj.width, 0);
		// With these arguments the expected fractions are inset by a pixel on each side: x 512+1,
		// y 256+1, width 128−2, height 66−2.
		assertArrayEquals(new float[] {513 / 1024f, 257 / 1024f, 126 / 1024f, 64 / 1024f}, new GLObject(7, "test").uv, 1e-6f);
	}

	@Test
	public void drawTextureSendsQuadCentredAndMirrored() {
		ShadowEglHelper.calls.clear();
		GL10 gl = ShadowEglHelper.newGL();
		// With w = −40, l = 100 + 20 = 120 and r = 80, so left and right swap; b = 40 and t = 60.
		GraphicUtil.drawTexture(gl, 100, 50, -40, 20, 9, new float[] {0.5f, 0.25f, 0.125f, 0.0625f}, 0x80FF4000);
		List<Object[]> drawn = ShadowEglHelper.calls;
		float a = 0x80 / 255f;
		// 0x80FF4000 has alpha 128/255, so red 0xFF becomes a, green 0x40/255·a, and blue 0.
		assertArrayEquals(new Object[] {"glColor4f", a, 0x40 / 255f * a, 0f, a}, calls(drawn, "glColor4f").get(0));
		assertArrayEquals(new Object[] {"glBindTexture", GL10.GL_TEXTURE_2D, 9}, calls(drawn, "glBindTexture").get(0));
		assertArrayEquals(new float[] {120, 40, 80, 40, 120, 60, 80, 60}, (float[]) calls(drawn, "glVertexPointer").get(0)[4], 1e-6f);
		// ul 0.5, ur 0.5+0.125, vt 0.25, vb 0.25+0.0625; the bottom corners take vb because v
		// counts from the atlas top.
		assertArrayEquals(new float[] {0.5f, 0.3125f, 0.625f, 0.3125f, 0.5f, 0.25f, 0.625f, 0.25f},
				(float[]) calls(drawn, "glTexCoordPointer").get(0)[4], 1e-6f);
		assertArrayEquals(new Object[] {"glDrawArrays", GL10.GL_TRIANGLE_STRIP, 0, 4}, calls(drawn, "glDrawArrays").get(0));
	}
}
