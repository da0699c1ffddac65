// STAND-IN for the phone: Robolectric hosts MainActivity, and this class plays the parts Robolectric
// lacks: the display (a GL surface that draws frames through a GL20 proxy that only hands out ids and
// reports success), the touch screen and back key (real MotionEvents / KeyEvents on libGDX's view), the
// speaker (MediaPlayer opens any asset) and the package's signing certificate (a made-up one).
// Coordinates are the game's layout, 800 x 1280, origin bottom-left.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alrelor.crushjam.activity.MainActivity;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.alrelor.crushjam.game.MainGame;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Phone {
	public static final int WIDTH = 800, HEIGHT = 1280;
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new GlStandIn());
	private long downTime;

	private Phone(MainActivity activity) {
		this.activity = activity;
		this.graphics = (AndroidGraphics) activity.getGraphics();
	}

	public static Phone boot() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(600000, 0);
			}
		});
		Phone phone = new Phone(Robolectric.buildActivity(MainActivity.class).setup().get());
		PackageInfo info = shadowOf(phone.activity.getPackageManager())
				.getInternalMutablePackageInfo(phone.activity.getPackageName());
		info.signatures = new Signature[] { new Signature("crushjam phone stand-in".getBytes()) };
		GL20 gl20 = (GL20) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] { GL20.class },
				new GlStandIn());
		phone.graphics.onSurfaceCreated(phone.gl10, null);
		phone.graphics.setGL20(gl20);
		phone.graphics.onSurfaceChanged(phone.gl10, WIDTH, HEIGHT);
		phone.frame();
		return phone;
	}

	public MainActivity activity() {
		return activity;
	}

	public MainGame game() {
		return (MainGame) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	/** Draws one frame (running the app's posted runnables and queued input), then idles the main looper. */
	public void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws frames at about 60 a real second for that long. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		long next = System.nanoTime();
		while (next < end) {
			frame();
			next += FRAME_NANOS;
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1000000, (int) (sleep % 1000000));
				} catch (InterruptedException e) {
					return;
				}
			} else {
				next = System.nanoTime();
			}
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y, true);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, x, y, false);
		run(0.05f);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1, true);
		run(0.03f);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, false);
			run(0.03f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, false);
		run(0.05f);
	}

	public void back() {
		key(KeyEvent.ACTION_DOWN);
		key(KeyEvent.ACTION_UP);
		run(0.05f);
	}

	private void touch(int action, float x, float y, boolean down) {
		long now = SystemClock.uptimeMillis();
		if (down) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private void key(int action) {
		long now = SystemClock.uptimeMillis();
		KeyEvent event = new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0);
		if (!activity.dispatchKeyEvent(event)) view().dispatchKeyEvent(event);
	}

	private View view() {
		return graphics.getView();
	}

	/** The GPU stand-in: hands out ids, reports compile and link success, does nothing else. */
	private static class GlStandIn implements InvocationHandler {
		private static int nextId = 1;

		public Object invoke(Object proxy, Method m, Object[] a) {
			String name = m.getName();
			Class<?> type = m.getReturnType();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) a[1];
				// GL_COMPILE_STATUS, GL_LINK_STATUS: success; nothing active, no log
				((IntBuffer) a[2]).put(0, pname == 0x8B81 || pname == 0x8B82 ? 1 : 0);
				return null;
			}
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (type == int.class) return nextId++;
				if (a[a.length - 1] instanceof IntBuffer) {
					IntBuffer ids = (IntBuffer) a[a.length - 1];
					for (int i = ids.position(); i < ids.limit(); i++) ids.put(i, nextId++);
				}
				return null;
			}
			if (name.equals("glGetString")) return "OpenGL ES 2.0";
			if (type == String.class) return "";
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (name.equals("equals")) return proxy == a[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			return null;
		}
	}
}
