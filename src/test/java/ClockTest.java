import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The clock counts; half time at half the chosen length, then the second half; GAME OVER at full time
public class ClockTest {
	// Moves the match clock as the game keeps it (whole seconds banked plus the time since startTime),
	// so the next frames of play count on from the given second
	static void setClock(long seconds) {
		GameDriver.waitFor("play", () -> GameDriver.get("phase", int.class) == 1, 20000);
		GameDriver.set("startTime", System.currentTimeMillis());
		GameDriver.set("accumulatedTime", seconds);
	}

	@Test
	public void halfTimeAtHalfTheLengthThenGameOverAtFullTime() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		GameDriver.kickOff();
		// The default duration, 5 MIN, becomes the match length in minutes
		assertEquals(5, (int) GameDriver.get("matchLength", int.class));
		GameDriver.waitFor("the clock to count", () -> GameDriver.get("elapsedTime", Long.class) >= 1, 5000);

		setClock(149);
		GameDriver.waitFor("FIRST HALF COMPLETED", () -> GameDriver.get("phase", int.class) == 9, 10000);
		assertEquals(150L, (long) GameDriver.get("elapsedTime", Long.class));
		GameDriver.waitFor("NEXT HALF", () -> GameDriver.get("phase", int.class) == 10, 20000);
		GameDriver.waitFor("ball at the centre", () -> GameDriver.get("ballHolder", int.class) >= 0, 30000);
		assertEquals(150L, (long) GameDriver.get("elapsedTime", Long.class));
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("second half", () -> GameDriver.get("phase", int.class) == 1, 10000);
		assertTrue(GameDriver.get("elapsedTime", Long.class) > 150);

		GameDriver.set("homeScore", 2);
		GameDriver.set("awayScore", 1);
		setClock(299);
		GameDriver.waitFor("GAME OVER", () -> GameDriver.get("gameState", int.class) == 5, 10000);
		assertEquals(300L, (long) GameDriver.get("elapsedTime", Long.class));
		assertEquals(2, (int) GameDriver.get("homeScore", int.class));
		assertEquals(1, (int) GameDriver.get("awayScore", int.class));
		assertEquals("MENU", GameDriver.get("softKeyLabels", StringBuffer[].class)[0].toString());
	}
}
