import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

// EXIT on the main menu ends the MIDlet
public class ExitTest {
	@Test
	public void exitOnTheMainMenuEndsTheMidlet() {
		GameDriver.startToMenu();
		GameDriver.press(Canvas.KEY_NUM2);
		assertEquals(4, (int) GameDriver.get("menuIndex", int.class));
		assertEnds(Canvas.KEY_NUM5);
	}

	// Presses the key and checks that the emulator has destroyed the MIDlet (its launcher takes
	// over) and that nothing was thrown on the way
	static void assertEnds(int key) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(printed, true));
		DisplayAccess display = GameDriver.display();
		display.keyPressed(key);
		GameDriver.waitFor("the MIDlet to end",
				() -> !(MIDletBridge.getCurrentMIDlet() instanceof CartoonFootBallMidlet), 5000);
		display.keyReleased(key);
		GameDriver.sleep(500);
		System.setErr(err);
		System.err.print(printed);
		assertFalse(printed.toString(), printed.toString().contains("Exception"));
	}
}
