import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

// MENU from the pause (F2) and from the result (F1) shows the loading bar and reaches the
// main menu, from which a second game starts
public class BackToMenuTest {
	// Leaves with the key and waits for the loading bar (gameState 0) and then the main menu
	static void leaveFor(int key) {
		GameDriver.display().keyPressed(key);
		GameDriver.waitFor("loading bar", () -> GameDriver.get("gameState", int.class) == 0, 5000);
		GameDriver.display().keyReleased(key);
		GameDriver.waitFor("main menu", () -> GameDriver.get("gameState", int.class) == 2
				&& GameDriver.get("menuState", int.class) == 0 && GameDriver.get("animTick", int.class) >= 40, 20000);
		// The match's sprites are freed; ImageLoader filled the bar and reloaded the menu images
		// that NEXT freed
		assertNull(GameDriver.get("runSprites", Sprite[][].class));
		assertEquals(156L, (long) GameDriver.get("elapsedTime", Long.class));
		for (String image : new String[]{"backgroundImage", "iconImage", "flagsImage"}) {
			assertNotNull(image, GameDriver.get(image, Image.class));
		}
	}

	@Test
	public void menuFromPauseAndFromResultLeadsToAMenuThatStartsAnotherGame() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		GameDriver.kickOff();
		GameDriver.press(GameDriver.LEFT_SOFT);
		assertEquals(4, (int) GameDriver.get("gameState", int.class));
		assertEquals("MENU", GameDriver.get("softKeyLabels", StringBuffer[].class)[1].toString());
		leaveFor(GameDriver.RIGHT_SOFT);

		GameDriver.toMatch();
		assertNotNull(GameDriver.get("runSprites", Sprite[][].class));
		GameDriver.kickOff();
		// The clock is moved to the match's length; the game's full-time rule shows the result
		GameDriver.set("accumulatedTime", (long) GameDriver.get("matchLength", int.class) * 60);
		GameDriver.waitFor("result", () -> GameDriver.get("gameState", int.class) == 5, 5000);
		assertEquals("MENU", GameDriver.get("softKeyLabels", StringBuffer[].class)[0].toString());
		leaveFor(GameDriver.LEFT_SOFT);
	}
}
