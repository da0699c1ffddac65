// STAND-IN for Android's javax.microedition.khronos.egl.EGL10 (the phone has no GPU here).
// It goes ahead of android-all on the test class path: Robolectric loads javax.* outside its sandbox,
// where Android's EGL classes fail on their native code. It declares the methods libGDX calls and the
// four object constants (null here: Android's are native objects).
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;
	EGLContext EGL_NO_CONTEXT = null;
	EGLDisplay EGL_NO_DISPLAY = null;
	EGLSurface EGL_NO_SURFACE = null;

	boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);
	EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list);
	boolean eglDestroyContext(EGLDisplay display, EGLContext context);
	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
	EGLContext eglGetCurrentContext();
	EGLDisplay eglGetDisplay(Object native_display);
	int eglGetError();
	boolean eglInitialize(EGLDisplay display, int[] major_minor);
	boolean eglTerminate(EGLDisplay display);
}
