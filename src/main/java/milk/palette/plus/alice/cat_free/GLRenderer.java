/*
 * Renders an animated 2D scene with OpenGL ES 1.x. Sprites are built when the surface is created.
 * Each frame eases a horizontal slide, clears the screen, redraws every sprite back to front while
 * advancing its animation state, then sleeps. Scene coordinates span a 1024-unit square centred on
 * the origin, scaled to the larger screen side. setParallax and setPreferences write the slide
 * target, colours and visibility flags that onDrawFrame reads.
 */
package milk.palette.plus.alice.cat_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	private Context mContext;
	
	public GLRenderer(Context context) {
        mContext = context;
    }
	
	/**
	 * Side length, in scene units, of the square scene; onSurfaceChanged maps it onto the larger
	 * screen dimension.
	 */
	private static final int SCENE_SIZE = 1024;
	private float xOffset;
	/**
	 * mOrient starts at 99, which matches no Configuration orientation value, so the first
	 * setParallax call always takes the orientation-change branch.
	 */
	private int mWidth, mOrient = 99, maxDisp;
	/**
	 * dispSlide_now eases toward dispSlide_end each frame; both are horizontal offsets in
	 * projection units added to the orthographic bounds.
	 */
	private float dispScale, dispScaleX, dispScaleY, dispSlide_end, dispSlide_now;
	Random rand = Global.rand;
	private GLObject beta, logo, logo2, moon;
	private GLObject[] cloud = new GLObject[3];
	private GLObject house, tree, window1, window2, window2b, light, fence, pattern, 
	chandelier, watch_num, watch_bg, watch_m, watch_h;
	private GLObject alice_body, alice_head, alice_foot_l, alice_foot_r;
	private GLObject leaf[] = new GLObject[3];
	private GLObject chisya_body, chisya_hand, chisya_head, guidepost;
	private GLObject time_rabit, time_alice, time_chisya;
	private int[] mColor = new int[2];
	/**
	 * Visibility switches from preferences: 0 for time_alice and time_rabit, 1 for time_chisya, 2
	 * for the watch parts, 3 for logo and 4 for logo2.
	 */
	private boolean[] mObject_flag = new boolean[5];
	private FPSManager fpsM = new FPSManager(30);
	
	private void loadTextures(GL10 gl) {
		// Regions must be loaded before any GLObject is built, since both constructors look up
		// region sizes.
		TexturePacker.loadXmlTextureRegion(mContext, "texture.xml");
		int tx = GraphicUtil.loadTextureAssets(gl, mContext.getResources(), 0, "texture.png");
			// beta gets a 1x1 size and inset UVs; it is only drawn through drawColor with an
			// explicit rectangle, as a flat colour fill.
			beta     = new GLObject(tx, "beta");
			fence    = new GLObject(0, 0, tx, "fence");
			pattern  = new GLObject(0, 0, tx, "pattern");

			logo     = new  GLObject(-110, 224, tx, "logo");
			logo2    = new  GLObject(-358, 134, tx, "logo2");
			moon     = new  GLObject(-110, 302, tx, "moon");
			tree     = new  GLObject(0, 101, tx, "tree");
			house    = new GLObject(-155, -82, tx, "house");
			chandelier = new GLObject(0, -158, tx, "chandelier");
			light      = new GLObject(0,    0, tx, "light");
			window1  = new GLObject(-360, -80, tx, "window1");
			window2  = new GLObject( 369,  10, tx, "window2");
			window2b = new GLObject( 369,  10, tx, "window2b");
			
		// Clouds start at a random x in -512..511 and y in 180..439; value is each cloud's
		// leftward speed, 2 to 4 units per frame.
		cloud[0] = new GLObject(rand.nextInt(1024) - 512, rand.nextInt(260) + 180, tx, "cloud1");
		cloud[1] = new GLObject(rand.nextInt(1024) - 512, rand.nextInt(260) + 180, tx, "cloud2");
		cloud[2] = new GLObject(rand.nextInt(1024) - 512, rand.nextInt(260) + 180, tx, "cloud3");
		cloud[0].value = rand.nextInt(3) + 2;
		cloud[1].value = rand.nextInt(3) + 2;
		cloud[2].value = rand.nextInt(3) + 2;
		
		watch_bg = new GLObject(124, 241, tx, "watch_bg");
		watch_num  = new GLObject(111, 241, tx, "watch_num");
		watch_m  = new GLObject(0, 22, tx, "watch_m");
		watch_h  = new GLObject(1, 27, tx, "watch_h");
		
		alice_head     = new GLObject(37, 9, tx, "alice_head");
		alice_body     = new GLObject(0, -60, tx, "alice_body");
		alice_foot_l = new GLObject(72, -164, tx, "alice_foot_l");
		alice_foot_r     = new GLObject(2, -23, tx, "alice_foot_r");
		guidepost  = new GLObject(-30, 154, tx, "guidepost");
		chisya_hand  = new GLObject(3, -22, tx, "chisya_hand");
		chisya_body = new GLObject(-33, 272, tx, "chisya_body");
		chisya_head = new GLObject(2, 14, tx, "chisya_head");
			
		for(int i = 0; i < leaf.length; i++) {
			leaf[i] = new GLObject(0, 0, tx, "leaf");
			// Zero alpha makes each leaf fail the alpha test on its first frame, so renderMain
			// respawns it with random motion before it is drawn.
			leaf[i].alpha = 0;
		}

		time_alice = new GLObject(-328, -60, tx, "time_alice");
		time_chisya = new GLObject(398, -62, tx, "time_chisya");
		time_rabit = new GLObject(-466, -154, tx, "time_rabit");
		time_rabit.width *= -1; // Flip
	}

	private void renderMain(GL10 gl) {
		// The orthographic box is maxDisp square, shifted horizontally by the current slide; the
		// modelview scale below cancels the stretch of mapping a square onto a non-square
		// viewport. At 1080x1920, maxDisp is 1920, dispScale 1.875 and dispScaleX about 1.78, so
		// the scene fills the height and overflows the width, leaving room to slide.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-maxDisp * 0.5f + dispSlide_now, maxDisp * 0.5f + dispSlide_now,
				-maxDisp * 0.5f, maxDisp * 0.5f, 0.5f, -0.5f);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glScalef(dispScaleX * dispScale, dispScaleY * dispScale, 1);
		// A source factor of ONE composites correctly only when colours are already multiplied by
		// alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Sprites are drawn in painter's order, so each later draw covers earlier ones.
		drawColor(gl, beta, 0f, 188, 430, 650, mColor[0]); // sky

		draw(gl, moon, mColor[1]);
		for(int i = 0; i < cloud.length; i++) {
			// Clouds wrap from the left edge back to x 512 with a fresh height and speed.
			cloud[i].dx -= cloud[i].value;
			if(cloud[i].dx < -512) {
				cloud[i].dx = 512;
				cloud[i].dy = rand.nextInt(260) + 180;
				cloud[i].value = rand.nextInt(3) + 2;
			}
			draw(gl, cloud[i], mColor[2]); // cloud
		}

		drawColor(gl, beta, 0f, -370, 430, 286, mColor[3]); // grass
		

		// calendar
		draw(gl, tree, mColor[3]);
		draw(gl, house, mColor[4]);
		if(mObject_flag[3])draw(gl, logo);
		Calendar cal = Calendar.getInstance();
		// HOUR is the 12-hour field, 0 to 11. The hour hand turns 30 degrees per hour plus 0.5 per
		// minute, and the minute hand 6 per minute plus 0.1 per second. At 3:30:30 this gives 105
		// and 183, truncated to int.
		int hours = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int hour_rot = (int) (hours * 30 + minute * 0.5f);
		int minute_rot = (int) (minute * 6 + second * 0.1f);

		if(mObject_flag[2])draw(gl, watch_bg, mColor[5]);
		if(mObject_flag[2])draw(gl, watch_num, mColor[6]);
		// Each hand is moved to its pivot and rotated by the negated angle, since a positive
		// glRotatef turns counter-clockwise; push and pop keep the rotation out of later sprites.
		gl.glPushMatrix();
		gl.glTranslatef(112, 242, 0);
		gl.glRotatef(-minute_rot, 0, 0, 1);
		if(mObject_flag[2])draw(gl, watch_m, mColor[6]);  /// minute
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(113, 240, 0);
		gl.glRotatef(-hour_rot, 0, 0, 1);
		if(mObject_flag[2])draw(gl, watch_h, mColor[6]);  // hour
		gl.glPopMatrix();
		// calendar end

		
		// alice
		gl.glPushMatrix();

			//// guidepost
			if(guidepost.value < 45) {
				guidepost.speed = 3;
			} else if(guidepost.value < 45+16) {
				guidepost.speed = 4;
			} else if(guidepost.value < 45+16+50) {
				guidepost.speed = 10;
			} else if(guidepost.value < 45+16+50+160) {
				guidepost.speed = 3;
			} else if(guidepost.value < 12+271) {
				guidepost.speed = 6;
			} else if(guidepost.value < 77+283) {
				guidepost.speed = 2;
			} else if(guidepost.value >= 360) {
				guidepost.value = 0;
			}
			guidepost.value += guidepost.speed;
			guidepost.rot = getSin(guidepost.value, 10f, 0f);
			// This is the guidepost pivot; the chisya hand, body and head below are drawn inside
			// this transform, so they swing with it.
			gl.glTranslatef(-15, -140, 0);
			gl.glRotatef(guidepost.rot, 0, 0, 1);
			draw(gl, guidepost, mColor[7]);
			//// gp end
			
			gl.glPushMatrix();////////// right hand

				//// chisya hand
				if((chisya_hand.value == 180 || chisya_hand.value == 360) && chisya_hand.speed == 0f) {
					chisya_hand.speed = 40;
					chisya_hand.value %= 360;
				}
				if(chisya_hand.speed > 0)chisya_hand.speed -= 1;
				if(chisya_hand.speed == 0f) {
					if(chisya_hand.value < 90) {
						chisya_hand.value += 9;
					} else if(chisya_hand.value < 180) {
						chisya_hand.value += 6;
					} else if(chisya_hand.value < 270) {
						chisya_hand.value += 9;
					} else {
						chisya_hand.value += 6;
					}
				}
				chisya_hand.rot = getSin(chisya_hand.value, 40f, 0f);
				
				gl.glTranslatef(-23, 268, 0);
				gl.glRotatef(chisya_hand.rot, 0, 0, 1);
				draw(gl, chisya_hand, mColor[8]);
				//// ch hand END
				
			gl.glPopMatrix();////////// END right hand
			draw(gl, chisya_body, mColor[8]);
			gl.glPushMatrix();
			
				//// chisya head
				if(chisya_head.rot > -720 && chisya_head.value == 0) {
					chisya_head.rot -= 30;
				} else {
					if(chisya_head.value > -360) {
						chisya_head.value -= 6;
						chisya_head.rot = getSin(chisya_head.value, 40f, 0f);
					} else if(chisya_head.value > -900) {
						chisya_head.value -= 30;
						chisya_head.rot = getSin(chisya_head.value, 40f, 0f);
					} else if(chisya_head.value > -1260) {
						chisya_head.value -= 6;
						chisya_head.rot = getSin(chisya_head.value, 40f, 0f);
					} else {
						chisya_head.value = 0f;
						chisya_head.rot = 0f;
					}
				}
				
				gl.glTranslatef(-60, 266, 0);
				gl.glRotatef(chisya_head.rot, 0, 0, 1);
				draw(gl, chisya_head, mColor[8]);
				//// ch head END
				
			gl.glPopMatrix();
			gl.glPopMatrix();

			draw(gl, alice_foot_l);
			gl.glPushMatrix(); //// alice right-feet
			// The foot, head and body each advance a phase 6 degrees per frame, 60 frames per
			// cycle, which drives a sine rotation about their own pivot; the foot swings with
			// amplitude 2 around an offset of 1.
			alice_foot_r.value = (alice_foot_r.value + 6) % 360;
			alice_foot_r.rot = getSin(alice_foot_r.value, 2.0f, 1.0f);

			gl.glTranslatef(77, -141 , 0);
			gl.glRotatef(-alice_foot_r.rot, 0, 0, 1);
			draw(gl, alice_foot_r);
			gl.glPopMatrix();

		gl.glPushMatrix(); //// alice head
		alice_head.value = (alice_head.value + 6) % 360;
		alice_head.rot = getSin(alice_head.value, 4f, 0f);
		gl.glTranslatef(78, -43, 0);
		gl.glRotatef(alice_head.rot, 0, 0, 1);
		draw(gl, alice_head);
		gl.glPopMatrix();
		
		gl.glPushMatrix(); //// alice body
		alice_body.value = (alice_body.value + 6) % 360;
		alice_body.rot = getSin(alice_body.value, 1f, 0f);
		gl.glTranslatef(76, -43, 0);
		gl.glRotatef(alice_body.rot, 0, 0, 1);
		draw(gl, alice_body);
		gl.glPopMatrix();
		
		
		//// 葉
		for(int i = 0; i < leaf.length; i++) {
			// accum moves by value each frame and reverses once it leaves -10..10; its sine, taken
			// in radians, nudges rot so the leaf sways.
			leaf[i].accum += leaf[i].value;
			if(leaf[i].accum < -10 || leaf[i].accum > 10)leaf[i].value *= -1;
			leaf[i].rot += (float)Math.sin(leaf[i].accum) * 2f;
			// The heading is rot minus 90 degrees, so a leaf with rot 0 falls straight down by
			// speed units per frame.
			float rad = (float)((leaf[i].rot - 90) * Math.PI / 180);
			leaf[i].dx += (float)Math.cos(rad) * leaf[i].speed; 
			leaf[i].dy += (float)Math.sin(rad) * leaf[i].speed; 
			// Below y 10 a leaf fades 0.02 per frame. When alpha drops under 0.1 or the leaf
			// passes y -110, it respawns at x 0..79 and y 70, with a sway rate of plus or minus
			// 0.2..0.5 and speed 2 to 4.
			if(leaf[i].dy < 10)leaf[i].alpha -= 0.02f;
			if(leaf[i].alpha < 0.1f || leaf[i].dy < -110) {
				leaf[i].dx = rand.nextInt(80);
				leaf[i].dy = 70;
				leaf[i].rot = 0;
				leaf[i].value = rand.nextFloat() * 0.3f + 0.2f;
				if(rand.nextBoolean())leaf[i].value *= -1;
				leaf[i].alpha = 1;
				leaf[i].accum = 0;
				leaf[i].speed = rand.nextInt(3) + 2;
			}
			gl.glPushMatrix();
			gl.glTranslatef(leaf[i].dx, leaf[i].dy, 0);
			gl.glRotatef(leaf[i].rot, 0, 0, 1);
			draw(gl, leaf[i]);
			gl.glPopMatrix();
		}
		//// 葉
		
		drawColor(gl, beta, -364, 0, 300, 1024, mColor[9]);
		drawColor(gl, beta, 364, 0, 300, 1024, mColor[9]);
		float[] dx = {-454,-366,-278,278,366,454};
		float[] dy = {350,  17,-316,-649};
		for(int i = 0; i < dx.length; i++) {
			for(int j = 0; j < dy.length; j++) {
				pattern.dx = dx[i];
				pattern.dy = dy[j];
				draw(gl, pattern);
			}
		}
		
		if(mObject_flag[4])draw(gl, logo2);

		// Start swinging the chandeliers while the view slides
		if(dispSlide_now != dispSlide_end) {
			// speed -1 marks the swing as active. While sliding, value drops by 360 whenever it is
			// positive, so it stays low and the full 2-degree amplitude holds. Once the slide
			// stops, value climbs 6 per frame, the amplitude steps down from 2 at 720 to 0.1 at
			// 1620, and the swing stops at 1800, 300 frames in all.
			chandelier.speed = -1f;
			if(chandelier.value > 0f)chandelier.value -= 360f;
		}
		if(chandelier.speed < 0) {
			chandelier.value += 6f;
			float r = 2f;
			if(chandelier.value >= 1800f) {
				chandelier.speed = 0f;
				chandelier.value = 0f;
				r = 0f;
			} else if(chandelier.value >= 1620f) {
				r = 0.1f;
			} else if(chandelier.value >= 1440f) {
				r = 0.2f;
			} else if(chandelier.value >= 1260f) {
				r = 0.4f;
			} else if(chandelier.value >= 1080f) {
				r = 0.6f;
			} else if(chandelier.value >= 900f) {
				r = 0.8f;
			} else if(chandelier.value >= 720f) {
				r = 1f;
			}
			chandelier.rot = getSin(chandelier.value, r, 0f);
		} else {
			chandelier.rot = 0;
		}

		// light
		float[] lix = { -80.0f, -46.0f, 1.0f, 46.0f, 78.0f };
		float[] lioy = { -146.0f, -150.0f, -152.0f, -150.0f, -146.0f };
		
		gl.glPushMatrix();
		// Each chandelier pivots at y 512, the top edge. Translating back by -512 inside the
		// rotation lets the flames use scene coordinates while still swinging about that pivot.
		gl.glTranslatef(-364, 512, 0);
		gl.glRotatef(chandelier.rot, 0, 0, 1);
		draw(gl, chandelier);

		gl.glPushMatrix();
		gl.glTranslatef(0, -512, 0);
		for(int i = 0; i < lix.length; i++) {
			// light.value is shared by all ten flames on both chandeliers and advances 60 to 64
			// degrees per flame, so neighbours flicker out of phase. d in -2..2 stretches each
			// flame and lifts it by half that.
			light.value = (light.value + 60 + rand.nextInt(5)) % 360;
			float d = getSin(light.value, 2f, 0f);
			float sub = d * 0.5f;
			
			light.width = 9 + d * 0.3f;
			light.height = 20 + d;

			light.dx = lix[i];
			light.dy = 354 + lioy[i] + sub;
			draw(gl, light, mColor[10]);
		}
		gl.glPopMatrix();
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(364, 512, 0);
		gl.glRotatef(chandelier.rot, 0, 0, 1);
		draw(gl, chandelier);

		gl.glPushMatrix();
		gl.glTranslatef(0, -512, 0);
		for(int i = 0; i < lix.length; i++) {
			light.value = (light.value + 60 + rand.nextInt(5)) % 360;
			float d = getSin(light.value, 2f, 0f);
			float sub = d * 0.5f;
			
			light.width = 9 + d * 0.3f;
			light.height = 20 + d;

			light.dx = lix[i];
			light.dy = 354 + lioy[i] + sub;
			draw(gl, light, mColor[10]);
		}
		gl.glPopMatrix();
		gl.glPopMatrix();
		// light end
		
		draw(gl, window1, mColor[0]);
		// Order matters here: window2b goes under time_chisya, which goes under window2.
		draw(gl, window2b, mColor[0]);
		if(mObject_flag[1])draw(gl, time_chisya, mColor[8]);
		draw(gl, window2);
		if(mObject_flag[0])draw(gl, time_alice);
		if(mObject_flag[0])draw(gl, time_rabit);
		
		float[] x_fence = {-494,-232,232,494};
		// Five rows of four fence pieces step down 210 units, from y 406 to -434; alternating a
		// negative width mirrors every other piece.
		for(int j = 0; j < 5; j++) for(int i = 0; i < x_fence.length; i++ ) {
			fence.dx = x_fence[i];
			fence.dy = 406 - j * 210;
			fence.width = i%2 == 0 ? 38 : -38;
			draw(gl, fence);
		}
	}

	
	private void waitNextFrame(GL10 gl) {
		try {
			// Sleeps for the nanosecond interval reported by fpsM, created with 30; an interrupt
			// is printed and the frame carries on.
			TimeUnit.NANOSECONDS.sleep(fpsM.getSleepTime());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// The slide is eased before drawing, so the chandelier check in renderMain compares this
		// frame's eased offset with the target.
		easingDisp(0.2f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		renderMain(gl);
		waitNextFrame(gl);
	}
	
	/**
	 * Moves dispSlide_now toward dispSlide_end by a fraction f of the remaining gap, at least 1
	 * unit, and clamps so it never overshoots. With f at 0.2, a gap of 100 moves 20, and a gap of
	 * 3 moves 1 rather than 0.6.
	 */
	private void easingDisp(float f) {
		float sub;
		if(dispSlide_now < dispSlide_end) {
			sub = (dispSlide_end - dispSlide_now) * f;
			if(sub < 1) {
				sub = 1;
			}
			dispSlide_now += sub;
			if(dispSlide_now > dispSlide_end) {
				dispSlide_now = dispSlide_end;
			}
		} else if(dispSlide_now > dispSlide_end) {
			sub = (dispSlide_now - dispSlide_end) * f;
			if(sub < 1) {
				sub = 1;
			}
			dispSlide_now -= sub;
			if(dispSlide_now < dispSlide_end) {
				dispSlide_now = dispSlide_end;
			}
		}
	}
	
	/**
	 * <p>スクリーンの縦横を返します。
	 * @return Configuration#orientation の値
	 */
	public int getOrientation() {
		return mContext.getResources().getConfiguration().orientation;
	}

	/**
	 * Takes value in degrees, scales the sine by width and shifts it by y; getSin(90, 10, 0) is
	 * 10.
	 */
	public float getSin(float value, float width, float y) {
		return (float) (Math.sin(value * Math.PI / 180) * width + y);
	}
	public float getCos(float value, float width, float y) {
		return (float) (Math.cos(value * Math.PI / 180) * width + y);
	}
	
	private void draw(GL10 gl, GLObject obj) {
		draw(gl, obj, Color.WHITE);
	}
	/**
	 * Uses the object's stored position and size; drawColor instead takes an explicit rectangle
	 * and only borrows the object's texture and UVs.
	 */
	private void draw(GL10 gl, GLObject obj, int color) {
		GraphicUtil.drawTexture(gl, obj.dx, obj.dy, obj.width, obj.height, obj.texture, obj.uv, color);
	}
	private void drawColor(GL10 gl, GLObject obj, float x, float y, float w, float h, int color) {
		GraphicUtil.drawTexture(gl, x, y, w, h, obj.texture, obj.uv, color);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) { 
		mWidth = width;
		// The larger side sets the square projection, and dispScaleX and dispScaleY, each at least
		// 1, cancel the aspect stretch. The slide target is the width overflow, maxDisp minus
		// width, times xOffset and dispScaleX.
		maxDisp = Math.max(width, height);
		dispScale = maxDisp / (float) SCENE_SIZE;
		dispScaleX = (float) maxDisp / width;
		dispScaleY = (float) maxDisp / height;
		dispSlide_end = (maxDisp - mWidth) * xOffset * dispScaleX;
		
		gl.glClearColor(0, 0, 0, 1);
		gl.glViewport(0, 0, width, height);
		// Stores the handle in Global's shared static field.
		Global.gl = gl;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		loadTextures(gl);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
	}
	
	public void setParallax(float xOffset) {
		this.xOffset = xOffset;
		// On the first call or after a rotation, the current slide snaps to the existing target
		// instead of easing, and the target is left unchanged until the next call. Otherwise only
		// the target moves, and onDrawFrame eases toward it.
		if(getOrientation() != mOrient) {
			dispSlide_now = dispSlide_end;
			mOrient = getOrientation();
		} else {
			dispSlide_end = (maxDisp - mWidth) * xOffset * dispScaleX;
		}
	}
	public void setPreferences(SharedPreferences sharedPreferences, String key) {
		// color_key selects one of two 11-entry rows of packed ARGB ints, read by renderMain as
		// mColor[0] to mColor[10].
		int i = sharedPreferences.getInt("color_key", 0);
		int[][] c = {
			/*0*/{-12901506,-947683,-11517289,-11517289,-725398,-11517289,-1,-12901506, -12901506,   -11517289, -947940},
			/*1*/{    -26215,   -52,   -12594,   -12594,   -52, -26215,-1,-1,            -1776412,   -19019,     -52}
		};
		mColor = c[i];

		boolean[] def_key = {true, true, true, true, true};
		// The five flags read object_key0 to object_key4, each defaulting to true.
		for(int ii = 0; ii < mObject_flag.length; ii++) {
			mObject_flag[ii] = sharedPreferences.getBoolean("object_key" + ii, def_key[ii]);
		}
	}
}
