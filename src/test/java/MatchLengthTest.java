import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The match length rules: with EXTRA TIME on a draw at full time adds two minutes once, then the game ends
// drawn; the next game from the menu has the chosen length again
public class MatchLengthTest {
	@Test
	public void aDrawWithExtraTimeOnAddsTwoMinutesOnceAndTheNextGameKeepsTheLength() {
		GameDriver.startToMenu();
		// Options: row 3 is EXTRA TIME, 6 turns it on
		GameDriver.changeOption(3);
		assertTrue(GameDriver.get("extraTimeOn", Boolean.class));
		GameDriver.toMatch();
		GameDriver.kickOff();

		GameDriver.set("homeScore", 1);
		GameDriver.set("awayScore", 1);
		ClockTest.setClock(299);
		GameDriver.waitFor("extra time", () -> GameDriver.get("elapsedTime", Long.class) > 300, 10000);
		assertEquals(3, (int) GameDriver.get("gameState", int.class));
		assertEquals(7, (int) GameDriver.get("matchLength", int.class));
		assertFalse(GameDriver.get("extraTimeOn", Boolean.class));

		GameDriver.set("homeScore", 1);
		GameDriver.set("awayScore", 1);
		ClockTest.setClock(419);
		GameDriver.waitFor("GAME OVER", () -> GameDriver.get("gameState", int.class) == 5, 10000);
		assertEquals(420L, (long) GameDriver.get("elapsedTime", Long.class));
		assertEquals(7, (int) GameDriver.get("matchLength", int.class));

		GameDriver.press(GameDriver.LEFT_SOFT);
		GameDriver.waitFor("main menu", () -> GameDriver.get("gameState", int.class) == 2
				&& GameDriver.get("animTick", int.class) >= 40, 20000);
		GameDriver.toMatch();
		GameDriver.kickOff();
		assertEquals(5, (int) GameDriver.get("matchLength", int.class));
	}
}
