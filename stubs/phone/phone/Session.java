// STAND-IN session on the phone stand-in (stubs/play runs it through JUnitCore, since Robolectric needs
// its runner). Reads commands from standard input: tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS, quit;
// keeps the game running meanwhile, prints "screen: <Screen class>" at each change and the app's log.
package phone;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class Session {
	private Phone phone;
	private Screen shown;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null;) commands.add(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
				commands.add("quit");
			}
		}, "stdin");
		reader.setDaemon(true);
		reader.start();
		phone = Phone.boot();
		report();
		while (true) {
			String line = commands.poll();
			if (line == null) {
				step(1 / 60f);
				continue;
			}
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			System.out.println("> " + line.trim());
			try {
				if (w[0].equals("quit")) {
					break;
				} else if (w[0].equals("wait")) {
					step(Float.parseFloat(w[1]));
				} else if (w[0].equals("tap")) {
					phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				} else if (w[0].equals("drag")) {
					phone.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
							Float.parseFloat(w[4]));
				} else if (w[0].equals("back")) {
					phone.back();
				} else {
					System.out.println("unknown command: " + line + " (tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS, quit)");
				}
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
				System.out.println("bad command: " + line);
			}
			report();
			if (phone.activity().isFinishing()) {
				System.out.println("app exited");
				return;
			}
		}
		System.out.println("quit");
	}

	private void step(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			phone.run(1 / 60f);
			report();
		} while (System.nanoTime() < end && !phone.activity().isFinishing());
	}

	private void report() {
		Screen now = phone.screen();
		if (now != shown) {
			shown = now;
			System.out.println("screen: " + (now == null ? "none" : now.getClass().getSimpleName()));
		}
	}
}
