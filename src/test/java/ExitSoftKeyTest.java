import org.junit.Test;

// The right soft key (EXIT) on the main menu ends the MIDlet
public class ExitSoftKeyTest {
	@Test
	public void rightSoftKeyOnTheMainMenuEndsTheMidlet() {
		GameDriver.startToMenu();
		ExitTest.assertEnds(GameDriver.RIGHT_SOFT);
	}
}
