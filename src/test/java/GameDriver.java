import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless mode (which paints, so the game
 * loop runs) and drives it through the emulator's key events. Each test class runs in a JVM of its
 * own, since the game's state is static.
 */
public class GameDriver {
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	// Starts the game on a device of the given size, as the README's start command does
	static void start(int width, int height) {
		Headless.main(new String[]{"--resizableDevice", "" + width, "" + height, "--appclassloader", "system",
				"CartoonFootBallMidlet"});
	}

	// Starts the game at 240x320 and waits for the main menu, shortening the splash with a key
	static void startToMenu() {
		start(240, 320);
		waitFor("splash", () -> get("animTick", int.class) > 50 || get("gameState", int.class) != 1, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("main menu", () -> get("gameState", int.class) == 2 && get("menuState", int.class) == 0
				&& get("animTick", int.class) >= 40, 20000);
	}

	// From the main menu: new game, teams, kits, loading, the walk-in skipped with F2, then the
	// kick-off with 5 once the ball is at the centre; returns in play (phase 1) with the clock running
	static void startMatch() {
		press(Canvas.KEY_NUM5);
		waitFor("teams screen", () -> get("menuState", int.class) == 1 && get("animTick", int.class) > 50, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("dress selection", () -> get("menuState", int.class) == 7, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("kick-off", () -> get("gameState", int.class) == 3, 30000);
		press(RIGHT_SOFT);
		waitFor("ball at the centre", () -> get("activeBall", int.class) >= 0, 30000);
		press(Canvas.KEY_NUM5);
		waitFor("play", () -> get("phase", int.class) == 1, 20000);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// Presses a key, holds it for a few frames so the game loop reads it, and lets it go
	static void press(int key) {
		hold(key, 150);
	}

	static void hold(int key, long millis) {
		display().keyPressed(key);
		sleep(millis);
		display().keyReleased(key);
		sleep(100);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(String what, Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (gameState " + get("gameState", int.class)
						+ ", menuState " + get("menuState", int.class) + ", phase " + get("phase", int.class) + ")");
			}
			sleep(20);
		}
	}

	static GameCanvas canvas() {
		return (GameCanvas) display().getCurrent();
	}

	// Reads one of GameCanvas's fields (static ones need no canvas)
	static <T> T get(String name, Class<T> type) {
		try {
			Field field = GameCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			Object value = field.get(canvas());
			if (type == int.class) {
				return (T) Integer.valueOf(((Number) value).intValue());
			}
			return (T) value;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(String name, Object value) {
		try {
			Field field = GameCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(canvas(), value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
