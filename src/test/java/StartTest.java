import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Title, splash with the title music, loading bar, main menu
public class StartTest {
	@Test
	public void startReachesTheMainMenuThroughTitleSplashAndLoadingBar() {
		GameDriver.start(240, 320);
		assertEquals(1, (int) GameDriver.get("gameState", int.class));
		GameDriver.waitFor("title music", () -> GameDriver.get("animTick", int.class) > 50, 20000);
		CartoonFootBallMidlet midlet = GameDriver.get("midlet", CartoonFootBallMidlet.class);
		assertTrue(midlet.player != null);
		// With no key the splash ends by itself at tick 150 and the loading bar fills
		GameDriver.waitFor("loading bar", () -> GameDriver.get("gameState", int.class) == 0, 20000);
		GameDriver.waitFor("main menu", () -> GameDriver.get("gameState", int.class) == 2, 20000);
		assertEquals(0, (int) GameDriver.get("menuState", int.class));
		assertEquals(156L, (long) GameDriver.get("elapsedTime", Long.class));
	}
}
