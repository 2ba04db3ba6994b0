package milk.palette.plus.alice.cat_free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GraphicUtil {
	// Reused by every draw on the GL thread: the quad's corners and their texture coordinates.
	private static final FloatBuffer vertices = makeFloatBuffer(8), texCoords = makeFloatBuffer(8);

	/**
	 * Uploads a PNG asset as a GL texture and returns its id; slot is the id's offset in the array
	 * that glGenTextures fills.
	 */
	public static int loadTextureAssets(GL10 gl, Resources res, int slot, String file) {
		int[] textures = new int[slot + 1];
		gl.glGenTextures(1, textures, slot);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[slot]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		try {
			InputStream in = res.getAssets().open(file);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textures[slot];
	}

	/**
	 * Draws one w×h quad centred on (x, y); a negative w or h mirrors it. uv is x, y, width and
	 * height as fractions of the atlas, y from its top. color is ARGB; its red, green and blue are
	 * multiplied by its alpha for the premultiplied blend.
	 */
	public static void drawTexture(GL10 gl, float x, float y, float w, float h, int texture, float[] uv, int color) {
		float l = x - w / 2, r = x + w / 2, b = y - h / 2, t = y + h / 2;
		float ul = uv[0], ur = uv[0] + uv[2], vt = uv[1], vb = uv[1] + uv[3];
		float a = (color >>> 24) / 255f;
		gl.glColor4f((color >> 16 & 0xFF) / 255f * a, (color >> 8 & 0xFF) / 255f * a, (color & 0xFF) / 255f * a, a);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.put(new float[] {l, b, r, b, l, t, r, t}).position(0);
		texCoords.put(new float[] {ul, vb, ur, vb, ul, vt, ur, vt}).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static FloatBuffer makeFloatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
