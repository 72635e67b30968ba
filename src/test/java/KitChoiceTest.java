import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

// DRESS SELECTION shows each team's kit in its colours, 4/6 switch HOME/AWAY, 5 NEXT loads
// the match with the chosen kits up to kick-off
public class KitChoiceTest {
	// Shirt colours from initKitImages: Argentina (team 0) and Costa Rica (team 1), kits 0 and 1
	static final int ARG_HOME = 0xff0b161c, ARG_AWAY = 0xff02447e, CRI_HOME = 0xff8d0c00, CRI_AWAY = 0xff99989e;
	// Colours only the first kit of each team carries
	static final int ARG_HOME_ONLY = 0xff121f27, CRI_HOME_ONLY = 0xffc41e04;

	// Pixel 183 of KEY_NUM88.png is the shirt's marker colour
	static int shirt(Image kit) {
		int[] pixel = new int[1];
		kit.getRGB(pixel, 0, 1, 183 % kit.getWidth(), 183 / kit.getWidth(), 1, 1);
		return pixel[0];
	}

	// Looks above the minimap (its box starts at y 228), whose dots keep each team's first colour
	static boolean shows(int[][] screen, int color) {
		for (int y = 10; y < 10 + 220; y++) {
			for (int x = 0; x < 240; x++) {
				if (screen[y][x] == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void kitPreviewsCarryTheTeamColoursAndTheChosenKitsReachTheMatch() {
		GameDriver.startToMenu();
		// The teams come from GameCanvas.random: with nextInt() 0 they are team 0 and team 0 + 1
		GameDriver.set("random", new Random() {
			public int nextInt() {
				return 0;
			}
		});
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("teams screen", () -> GameDriver.get("menuState", int.class) == 1
				&& GameDriver.get("animTick", int.class) >= 50, 20000);
		GameDriver.set("random", new Random());
		assertEquals("Argentina", GameDriver.get("countryNames", StringBuffer[].class)[0].toString());
		assertEquals("Costa Rica", GameDriver.get("countryNames", StringBuffer[].class)[1].toString());

		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("dress selection", () -> GameDriver.get("menuState", int.class) == 7
				&& GameDriver.get("gameState", int.class) == 2, 5000);
		Image[][] kits = GameDriver.get("kitImages", Image[][].class);
		assertEquals(ARG_HOME, shirt(kits[0][0]));
		assertEquals(ARG_AWAY, shirt(kits[0][1]));
		assertEquals(CRI_HOME, shirt(kits[1][0]));
		assertEquals(CRI_AWAY, shirt(kits[1][1]));
		// The key colour around the kit is transparent
		int[] corner = new int[1];
		kits[0][0].getRGB(corner, 0, 1, 0, 0, 1, 1);
		assertEquals(0, corner[0] >>> 24);

		// The previews are drawn at (67, 132) and (160, 132); the shirt pixel is (3, 12) in them
		GameDriver.sleep(100);
		assertEquals(ARG_HOME, GameDriver.screen()[10 + 144][70]);
		assertEquals(CRI_HOME, GameDriver.screen()[10 + 144][163]);
		GameDriver.press(Canvas.KEY_NUM4);
		assertEquals(ARG_AWAY, GameDriver.screen()[10 + 144][70]);
		assertEquals(CRI_HOME, GameDriver.screen()[10 + 144][163]);
		GameDriver.press(Canvas.KEY_NUM6);
		assertEquals(CRI_AWAY, GameDriver.screen()[10 + 144][163]);

		// NEXT drops the previews, SpriteLoader recolours the players with the chosen kits
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("match", () -> GameDriver.get("gameState", int.class) == 3, 20000);
		assertNull(GameDriver.get("kitImages", Image[][].class));
		assertEquals(0, (int) GameDriver.get("phase", int.class));
		GameDriver.press(GameDriver.LEFT_SOFT);
		GameDriver.waitFor("kick-off", () -> GameDriver.get("ballHolder", int.class) >= 0, 20000);
		GameDriver.sleep(100);
		int[][] screen = GameDriver.screen();
		assertTrue(shows(screen, ARG_AWAY) && shows(screen, CRI_AWAY));
		assertTrue(!shows(screen, ARG_HOME_ONLY) && !shows(screen, CRI_HOME_ONLY));
	}
}
