/*
 * Drives one kick-off through GameDriver: once the walk-in moves a player, SKIP (left soft, with
 * eventType 0) puts every player on his formation spot. The ball then rolls from its reset point
 * to the centre, players[4] takes it, and the game holds in phase 0 with the clock at 0 until 5
 * starts play.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Players walk to their formation (SKIP places them), the ball rolls to the centre, 5 kicks off
public class KickOffTest {
	@Test
	public void skipPlacesThePlayersTheBallRollsInAndFireStartsTheClock() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		assertEquals(0, (int) GameDriver.get("phase", int.class));
		Player2 walker = GameCanvas.players[0];
		int x = walker.x;
		GameDriver.waitFor("the walk-in", () -> walker.x != x, 5000);
		// The ball still sits at its reset point during the walk-in.
		assertEquals(465, GameCanvas.ball.x);

		GameDriver.set("eventType", (byte) 0);
		GameDriver.press(GameDriver.LEFT_SOFT);
		for (Player2 player : GameCanvas.players) {
			assertEquals(player.targetX, player.x);
			assertEquals(player.targetY, player.y);
		}
		GameDriver.waitFor("the ball at the centre", () -> GameCanvas.ball.x == 293 && GameCanvas.ball.y == 410, 5000);
		GameDriver.waitFor("the kicker", () -> GameDriver.get("ballHolder", int.class) == 4, 5000);
		// Over a second with no key pressed, the kick-off keeps waiting for 5.
		GameDriver.sleep(1200);
		assertEquals(0, (int) GameDriver.get("phase", int.class));
		assertEquals(0L, (long) GameDriver.get("elapsedTime", Long.class));

		int spotX = GameCanvas.ball.x;
		GameDriver.press(Canvas.KEY_NUM5);
		// Phase 1 is already set by the time press returns.
		assertEquals(1, (int) GameDriver.get("phase", int.class));
		GameDriver.waitFor("the kick", () -> Math.abs(GameCanvas.ball.x - spotX) > 10, 2000);
		GameDriver.waitFor("the clock", () -> GameDriver.get("elapsedTime", Long.class) >= 1, 3000);
	}
}
