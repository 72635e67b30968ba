import static org.junit.Assert.assertEquals;

import org.junit.Test;

// F1 in play pauses (RESUME F1, MENU F2); the clock stops while paused and goes on after resume
public class PauseTest {
	@Test
	public void pauseStopsTheClockAndResumeGoesOn() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		GameDriver.kickOff();
		GameDriver.waitFor("the clock to count", () -> GameDriver.get("elapsedTime", Long.class) >= 1, 5000);

		GameDriver.press(GameDriver.LEFT_SOFT);
		GameDriver.waitFor("GAME PAUSED", () -> GameDriver.get("gameState", int.class) == 4, 5000);
		StringBuffer[] labels = GameDriver.get("softKeyLabels", StringBuffer[].class);
		assertEquals("RESUME", labels[0].toString());
		assertEquals("MENU", labels[1].toString());
		long paused = GameDriver.get("elapsedTime", Long.class);
		GameDriver.sleep(2500);
		assertEquals(paused, (long) GameDriver.get("elapsedTime", Long.class));

		GameDriver.press(GameDriver.LEFT_SOFT);
		GameDriver.waitFor("play again", () -> GameDriver.get("gameState", int.class) == 3, 5000);
		// Counting on from the paused second, not from the time the pause lasted
		GameDriver.waitFor("the clock to go on", () -> GameDriver.get("elapsedTime", Long.class) > paused, 5000);
		assertEquals(paused + 1, (long) GameDriver.get("elapsedTime", Long.class));
	}
}
