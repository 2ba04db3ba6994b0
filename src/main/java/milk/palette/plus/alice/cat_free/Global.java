/*
 * Shares one Random seeded with the current time and the GL10 handle that the renderer stores.
 */
package milk.palette.plus.alice.cat_free;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	public static GL10 gl;
	public static Random rand = new Random(System.currentTimeMillis());
}
