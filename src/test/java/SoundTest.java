import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

// With SOUND on the match track starts and stops on pause and at the menu; with SOUND off
// the match starts no player. There is no sound device here, so the MIDlet's fields are read.
public class SoundTest {
	static CartoonFootBallMidlet midlet() {
		return GameDriver.get("midlet", CartoonFootBallMidlet.class);
	}

	@Test
	public void matchMusicFollowsTheSoundOptionAndStopsOnPauseAndAtTheMenu() {
		GameDriver.start(240, 320);
		GameDriver.waitFor("title music", () -> GameDriver.get("animTick", int.class) > 50, 20000);
		Player title = midlet().player;
		assertEquals(Player.STARTED, title.getState());
		GameDriver.press(Canvas.KEY_NUM5);
		GameDriver.waitFor("main menu", () -> GameDriver.get("gameState", int.class) == 2
				&& GameDriver.get("animTick", int.class) >= 40, 20000);
		assertEquals(Player.CLOSED, title.getState());
		assertNull(midlet().player);

		GameDriver.toMatch();
		Player match = midlet().player;
		assertEquals(Player.STARTED, match.getState());
		assertNotNull(midlet().musicStream);
		GameDriver.kickOff();
		GameDriver.press(GameDriver.LEFT_SOFT);
		assertEquals(4, (int) GameDriver.get("gameState", int.class));
		assertEquals(Player.CLOSED, match.getState());
		GameDriver.press(GameDriver.RIGHT_SOFT);
		GameDriver.waitFor("main menu", () -> GameDriver.get("gameState", int.class) == 2
				&& GameDriver.get("menuState", int.class) == 0 && GameDriver.get("animTick", int.class) >= 40, 20000);

		// Options: row 4 is SOUND, 6 turns it off
		GameDriver.changeOption(4);
		assertEquals(0, midlet().settings[0]);

		GameDriver.toMatch();
		GameDriver.kickOff();
		assertNull(midlet().player);
		assertNull(midlet().musicStream);
	}
}
