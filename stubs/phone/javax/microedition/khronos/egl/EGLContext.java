// STAND-IN for Android's javax.microedition.khronos.egl.EGLContext (the phone has no GPU here).
// Android's getEGL() needs native code; this one answers a single OpenGL ES 2.0 config (RGB888,
// depth 16) through a java.lang.reflect.Proxy and does nothing else.
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGLConfig CONFIG = new EGLConfig() {
	};

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] a) {
					String name = m.getName();
					if (name.equals("eglChooseConfig")) {
						if (a[2] != null && ((EGLConfig[]) a[2]).length > 0) ((EGLConfig[]) a[2])[0] = CONFIG;
						((int[]) a[4])[0] = 1;
						return true;
					}
					if (name.equals("eglGetConfigAttrib")) {
						((int[]) a[3])[0] = attrib((Integer) a[2]);
						return true;
					}
					if (name.equals("eglGetError")) return 0x3000; // EGL_SUCCESS
					if (m.getReturnType() == boolean.class) return true;
					return null;
				}
			});

	private static int attrib(int attribute) {
		switch (attribute) {
		case 0x3024: // EGL_RED_SIZE
		case 0x3023: // EGL_GREEN_SIZE
		case 0x3022: // EGL_BLUE_SIZE
			return 8;
		case 0x3025: // EGL_DEPTH_SIZE
			return 16;
		case 0x3040: // EGL_RENDERABLE_TYPE
			return 4; // EGL_OPENGL_ES2_BIT
		default:
			return 0;
		}
	}

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
