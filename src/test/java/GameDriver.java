import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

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

	// From the main menu (new game highlighted): options, down to a row, 6 changes it, F2 back to
	// the main menu with new game highlighted again
	static void changeOption(int row) {
		press(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM5);
		waitFor("options", () -> get("menuState", int.class) == 4, 5000);
		for (int step = 0; step < row; step++) {
			press(Canvas.KEY_NUM8);
		}
		press(Canvas.KEY_NUM6);
		press(RIGHT_SOFT);
		waitFor("main menu", () -> get("menuState", int.class) == 0 && get("animTick", int.class) >= 40, 5000);
		press(Canvas.KEY_NUM2);
	}

	// From the main menu (new game highlighted): teams screen, kit screen, NEXT, up to the match's
	// first frame
	static void toMatch() {
		press(Canvas.KEY_NUM5);
		waitFor("teams screen", () -> get("menuState", int.class) == 1 && get("animTick", int.class) >= 50, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("dress selection", () -> get("menuState", int.class) == 7 && get("gameState", int.class) == 2, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("match", () -> get("gameState", int.class) == 3, 30000);
	}

	// Kick-off by the player's side (players[4]): SKIP the walk-in, wait for the ball, 5
	static void kickOff() {
		set("eventType", (byte) 0);
		press(LEFT_SOFT);
		waitFor("kicker", () -> get("ballHolder", int.class) == 4, 20000);
		press(Canvas.KEY_NUM5);
		waitFor("play", () -> get("phase", int.class) == 1, 5000);
	}

	// Leaves the ball loose at (x, y), rolling at speed along angle, as a kick by side possessionSide would
	static void putBall(int x, int y, int angle, int speed, int possessionSide) {
		Ball ball = GameCanvas.ball;
		ball.speed = 0;
		set("ballHolder", -1);
		set("flightLength", 0);
		set("possessionSide", possessionSide);
		ball.x = ball.startX = ball.groundX = x;
		ball.y = ball.startY = ball.groundY = y;
		ball.distance = 0;
		ball.startAngle = angle;
		ball.outSide = -1;
		ball.speed = speed;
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

	// The emulator's screen as painted, ARGB indexed [y][x]; read on the event thread, between two paints
	static int[][] screen() {
		DeviceDisplay device = DeviceFactory.getDevice().getDeviceDisplay();
		int[][] rows = new int[device.getFullHeight()][device.getFullWidth()];
		CountDownLatch read = new CountDownLatch(1);
		display().getDisplay().callSerially(() -> {
			for (int y = 0; y < rows.length; y++) {
				((J2SEDeviceDisplay) device).getDisplayImage().getRGB(rows[y], 0, rows[y].length, 0, y, rows[y].length, 1);
			}
			read.countDown();
		});
		try {
			read.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		return rows;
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
