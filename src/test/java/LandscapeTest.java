import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// A canvas not 240 wide shows only the landscape notice; keys are ignored and the game does not advance
public class LandscapeTest {
	@Test
	public void aLandscapeCanvasShowsOnlyTheNotice() {
		GameDriver.start(320, 240);
		GameDriver.waitFor("the canvas", () -> GameDriver.canvas() != null, 10000);
		assertEquals(320, GameDriver.canvas().getWidth());
		// Long past the title's tick 50 (music) and 150 (menu) at the game's 35 frames a second
		GameDriver.sleep(5000);
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.press(GameDriver.LEFT_SOFT);
		assertEquals(0, (int) GameDriver.get("latchedKey", int.class));
		assertEquals(1, (int) GameDriver.get("gameState", int.class));
		assertEquals(null, GameDriver.get("midlet", CartoonFootBallMidlet.class).player);

		// White, with black text only in the two lines the notice wraps to at width 300 from (5, 110)
		int[][] screen = GameDriver.screen();
		int[] inkPerLine = new int[2];
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 320; x++) {
				if (screen[y][x] != 0xFFFFFFFF) {
					assertTrue("ink at " + x + "," + y, x >= 5 && x < 305 && y >= 110 && y < 150);
					inkPerLine[(y - 110) / 20]++;
				}
			}
		}
		assertTrue(inkPerLine[0] > 0 && inkPerLine[1] > 0);
	}
}
