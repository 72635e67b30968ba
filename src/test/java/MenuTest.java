import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The main menu, and the options, help and about screens it opens
public class MenuTest {
	@Test
	public void mainMenuOpensOptionsHelpAndAbout() {
		GameDriver.startToMenu();

		// Five buttons 45 px apart; 2 and 8 move the highlight round all five
		assertEquals(260, GameDriver.get("exitButton", MenuButton.class).y);
		int exitColour = centreOfExit();
		GameDriver.press(Canvas.KEY_NUM2);
		assertEquals(4, (int) GameDriver.get("menuIndex", int.class));
		assertNotEquals(exitColour, centreOfExit());
		GameDriver.press(Canvas.KEY_NUM8);
		assertEquals(0, (int) GameDriver.get("menuIndex", int.class));
		GameDriver.press(-2);	// the down arrow works as 8
		assertEquals(1, (int) GameDriver.get("menuIndex", int.class));

		// 5 opens options; a match's duration in minutes (10) is reset to the first level
		GameDriver.set("matchLength", 10);
		GameDriver.press(Canvas.KEY_NUM5);
		assertEquals(4, (int) GameDriver.get("menuState", int.class));
		assertEquals(0, (int) GameDriver.get("matchLength", int.class));
		assertEquals("DIFFICULTY DURATION FOUL EXTRA TIME", GameDriver.get("fillMarker", String.class) + " "
				+ GameDriver.get("durationLabel", String.class) + " " + GameDriver.get("focusMarker", String.class) + " "
				+ GameDriver.get("coachName", String.class));
		// Row 0, difficulty: three levels, 6 up and 4 down, both wrapping
		GameDriver.press(Canvas.KEY_NUM4);
		assertEquals(2, (int) GameDriver.get("difficulty", int.class));
		GameDriver.press(Canvas.KEY_NUM6);
		assertEquals(0, (int) GameDriver.get("difficulty", int.class));
		// Row 1, duration 5/10/20 MIN
		GameDriver.press(Canvas.KEY_NUM8);
		GameDriver.press(Canvas.KEY_NUM6);
		assertEquals(1, (int) GameDriver.get("matchLength", int.class));
		// Rows 2 and 3, foul and extra time, on/off
		boolean foul = GameDriver.get("foulsOn", Boolean.class);
		GameDriver.press(Canvas.KEY_NUM8);
		GameDriver.press(Canvas.KEY_NUM6);
		assertEquals(!foul, GameDriver.get("foulsOn", Boolean.class));
		boolean extraTime = GameDriver.get("extraTimeOn", Boolean.class);
		GameDriver.press(Canvas.KEY_NUM8);
		GameDriver.press(Canvas.KEY_NUM4);
		assertEquals(!extraTime, GameDriver.get("extraTimeOn", Boolean.class));
		// Row 4, sound, kept in the MIDlet; 8 from the last row wraps to the first and 2 back
		CartoonFootBallMidlet midlet = GameDriver.get("midlet", CartoonFootBallMidlet.class);
		GameDriver.press(Canvas.KEY_NUM8);
		GameDriver.press(Canvas.KEY_NUM6);
		assertEquals(0, midlet.settings[0]);
		GameDriver.press(Canvas.KEY_NUM8);
		assertEquals(0, (int) GameDriver.get("activePlayer", int.class));
		GameDriver.press(Canvas.KEY_NUM2);
		assertEquals(4, (int) GameDriver.get("activePlayer", int.class));
		GameDriver.press(GameDriver.RIGHT_SOFT);
		assertEquals(0, (int) GameDriver.get("menuState", int.class));

		// F1 opens help; 2/8 scroll it over steps 0..19, stopping at both ends, with the
		// up marker shown past step 0 and the down marker before step 19
		GameDriver.waitFor("menu input", () -> GameDriver.get("animTick", int.class) >= 40, 5000);
		GameDriver.press(Canvas.KEY_NUM8);
		GameDriver.press(GameDriver.LEFT_SOFT);
		assertEquals(5, (int) GameDriver.get("menuState", int.class));
		GameDriver.press(Canvas.KEY_NUM2);
		assertEquals(0, (int) GameDriver.get("activePlayer", int.class));
		// On the screen the up marker's lower rows are y 272..275, the down marker y 280..289
		int[][] top = GameDriver.screen();
		assertFalse(drawn(top, 114, 272, 12, 4));
		assertTrue(drawn(top, 110, 280, 20, 10));
		for (int step = 0; step < 20; step++) {
			GameDriver.press(Canvas.KEY_NUM8);
		}
		assertEquals(19, (int) GameDriver.get("activePlayer", int.class));
		int[][] bottom = GameDriver.screen();
		assertTrue(drawn(bottom, 114, 272, 12, 4));
		assertFalse(drawn(bottom, 110, 280, 20, 10));
		boolean scrolled = false;
		for (int y = 60; y < 260; y++) {
			scrolled |= !Arrays.equals(top[y], bottom[y]);
		}
		assertTrue(scrolled);
		GameDriver.press(GameDriver.RIGHT_SOFT);
		assertEquals(0, (int) GameDriver.get("menuState", int.class));

		// Fire (the select key) opens about, with its logo in the middle; # (F2) goes back
		GameDriver.waitFor("menu input", () -> GameDriver.get("animTick", int.class) >= 40, 5000);
		GameDriver.press(Canvas.KEY_NUM8);
		int menuMiddle = GameDriver.screen()[160][120];
		GameDriver.press(-5);
		assertEquals(6, (int) GameDriver.get("menuState", int.class));
		assertNotEquals(menuMiddle, GameDriver.screen()[160][120]);
		GameDriver.press(Canvas.KEY_POUND);
		assertEquals(0, (int) GameDriver.get("menuState", int.class));
		assertEquals(3, (int) GameDriver.get("menuIndex", int.class));
	}

	// The exit button's centre on the screen (the play area is 10 px down on a 320 high device)
	private static int centreOfExit() {
		return GameDriver.screen()[10 + 270][120];
	}

	// Whether the screen area holds anything but the menu background and the black clear
	private static boolean drawn(int[][] screen, int x, int y, int width, int height) {
		int background = screen[y][60];
		for (int row = y; row < y + height; row++) {
			for (int column = x; column < x + width; column++) {
				if (screen[row][column] != background && screen[row][column] != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
