/*
 * Holds one sprite cut from a texture atlas: position, size, texture id and a UV rectangle stored
 * as x, y, width and height fractions of the atlas. It also carries loose animation fields that
 * the renderer reuses differently per object. Both constructors read region sizes, so
 * TexturePacker must already be loaded.
 */
package milk.palette.plus.alice.cat_free;

public class GLObject {
	float dx, dy, width, height;
	public TextureRegion tp(Object p) {
		return TexturePacker.regionAry.get(p);
	}
	int texture;
	float[] uv = new float[4];
	public GLObject(float x, float y, int t, Object p) {
		dx = x;
		dy = y;
		width = tp(p).width;
		height = tp(p).height;
		texture = t;
		uv = getUV(p, 1024f);
	}
	public GLObject(int t, Object p) {
		dx = 0;
		dy = 0;
		width = 1;
		height = 1;
		texture = t;
		uv = getUVBeta(p, 1024f);
	}
	float rot;
	float speed, alpha, accum; 
	float value;
	public float[] getUV(Object p, float sz) {
		float[] uv = {0f,0f,1f,1f};
		float x  = tp(p).x;
		float y  = tp(p).y;
		float w  = tp(p).width;
		float h  = tp(p).height;
		uv[0] = x / sz;
		uv[1] = y / sz;
		// A region at x 512 with width 128 in a 1024 atlas gives uv[0] 0.5 and uv[2] 0.125.
		uv[2] = w / sz;
		uv[3] = h / sz;
		return uv;
	}
	
	// Insets the region by one texel on each side
	public float[] getUVBeta(Object p, float sz) {
		float[] uv = {0f,0f,1f,1f};
		float x  = tp(p).x + 1;
		float y  = tp(p).y + 1;
		float w  = tp(p).width  - 2f;
		float h  = tp(p).height - 2f;
		uv[0] = x / sz;
		uv[1] = y / sz;
		uv[2] = w / sz;
		uv[3] = h / sz;
		return uv;
	}
}
