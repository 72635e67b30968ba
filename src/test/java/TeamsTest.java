/*
 * Drives the game from the main menu into the team screen and checks the two picked teams against
 * game fields read by name through GameDriver and against the drawn screen. Each team's index,
 * name, code, formation and bar values are checked for range and form, and one pixel of its flag
 * is matched with the screen. The test then leaves with the right soft key, comes back, and
 * selects with the left soft key, with gameState staying 2 throughout.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

// New game shows SELECTED TEAMS, two different random teams with names, codes, flags and
// formations; F2 goes back to the main menu, F1 selects them
public class TeamsTest {
	@Test
	public void newGameShowsTwoDifferentTeamsThatF1SelectsAndF2Leaves() {
		GameDriver.startToMenu();
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("teams screen", () -> GameDriver.get("menuState", int.class) == 1
				&& GameDriver.get("animTick", int.class) >= 50, 20000);
		// The two team indices are held in the fields activePlayer and altColorScheme.
		int[] teams = {GameDriver.get("activePlayer", int.class), GameDriver.get("altColorScheme", int.class)};
		assertNotEquals(teams[0], teams[1]);
		StringBuffer[] names = GameDriver.get("countryNames", StringBuffer[].class);
		String[] codes = {GameDriver.get("homeCountryCode", StringBuffer.class).toString(),
				GameDriver.get("awayCountryCode", StringBuffer.class).toString()};
		StringBuffer[] formations = GameDriver.get("formationNames", StringBuffer[].class);
		int[] bars = GameDriver.get("menuItemY", int[].class);
		int[] columns = GameDriver.get("columnX", int[].class);
		Image flags = GameDriver.get("flagsImage", Image.class);
		int[][] screen = GameDriver.screen();
		for (int i = 0; i < 2; i++) {
			assertTrue(teams[i] >= 0 && teams[i] < 32);
			assertTrue(names[i].length() > 0);
			assertTrue(codes[i], codes[i].matches("[A-Z]{3}"));
			assertTrue(formations[i].toString(), formations[i].toString().matches("[123]-[123]-[123]"));
			for (int j = 0; j < 3; j++) {
				// Each team owns three consecutive entries of menuItemY: team i uses indices i*3
				// to i*3+2.
				assertTrue(bars[i * 3 + j] >= 10 && bars[i * 3 + j] <= 30);
			}
			// Each team's flag is its cell of the 8x4 flag sheet, drawn at (columnX[i], 112)
			int[] flag = new int[1];
			// Samples the cell's pixel at offset (9, 6), with cells 19 wide and 13 tall; for team
			// 11 that is column 3 and row 1, so the pixel is at (66, 19).
			flags.getRGB(flag, 0, 1, teams[i] % 8 * 19 + 9, (teams[i] >> 3) * 13 + 6, 1, 1);
			// The screen array is indexed by row, then column.
			assertEquals(flag[0], screen[10 + 112 + 6][columns[i] + 9]);
		}
		assertNotEquals(names[0].toString(), names[1].toString());
		assertNotEquals(codes[0], codes[1]);

		GameDriver.press(GameDriver.RIGHT_SOFT);
		GameDriver.waitFor("main menu", () -> GameDriver.get("menuState", int.class) == 0
				&& GameDriver.get("animTick", int.class) >= 40, 5000);
		assertEquals(2, (int) GameDriver.get("gameState", int.class));

		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("teams screen", () -> GameDriver.get("menuState", int.class) == 1
				&& GameDriver.get("animTick", int.class) >= 50, 20000);
		GameDriver.press(GameDriver.LEFT_SOFT);
		// F1 leaves the team screen for menuState 7, not for a match.
		GameDriver.waitFor("dress selection", () -> GameDriver.get("menuState", int.class) == 7, 5000);
		assertEquals(2, (int) GameDriver.get("gameState", int.class));
	}
}
