package milk.palette.plus.alice.cat_free;

/**
 * One region of the texture atlas, in atlas pixels.
 */
public class TextureRegion {
	public int x, y, width, height;
}
