/*
 * Stand-in for the device's GPU: EGL and GL can't run here. This Robolectric shadow of
 * GLSurfaceView's EglHelper lets GLSurfaceView's real GL thread run, and hands it a GL10 that
 * records each call with its arguments (arrays and float buffers by their contents) and hands
 * out texture ids. It draws nothing.
 */
package milk.palette.plus.alice.cat_free;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {
	/** Each swapped frame's calls; a call is its name followed by its arguments. */
	public static final List<List<Object[]>> frames = new CopyOnWriteArrayList<List<Object[]>>();
	/** The calls since the last swap. */
	public static List<Object[]> calls = new ArrayList<Object[]>();
	private static int lastTexture;

	@Implementation
	protected void start() {
	}

	@Implementation
	protected boolean createSurface() {
		return true;
	}

	@Implementation
	protected GL createGL() {
		return newGL();
	}

	@Implementation
	protected int swap() {
		frames.add(calls);
		calls = new ArrayList<Object[]>();
		return EGL10.EGL_SUCCESS;
	}

	@Implementation
	protected void destroySurface() {
	}

	@Implementation
	protected void finish() {
	}

	public static GL10 newGL() {
		return (GL10) Proxy.newProxyInstance(ShadowEglHelper.class.getClassLoader(), new Class<?>[] {GL10.class, GL.class},
				(proxy, method, args) -> {
					int n = args == null ? 0 : args.length;
					Object[] call = new Object[n + 1];
					call[0] = method.getName();
					for(int i = 0; i < n; i++) {
						Object a = args[i];
						if(a instanceof FloatBuffer) {
							FloatBuffer fb = ((FloatBuffer) a).duplicate();
							float[] f = new float[fb.remaining()];
							fb.get(f);
							a = f;
						} else if(a instanceof float[]) {
							a = ((float[]) a).clone();
						} else if(a instanceof int[]) {
							a = ((int[]) a).clone();
						}
						call[i + 1] = a;
					}
					calls.add(call);
					if(method.getName().equals("glGenTextures")) {
						for(int i = 0; i < (Integer) args[0]; i++) ((int[]) args[1])[(Integer) args[2] + i] = ++lastTexture;
					}
					return method.getReturnType() == int.class ? 0 : null;
				});
	}
}
