import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The player's man passes on a charged 2, turns, sprints and tackles; the computer's carrier moves
public class PlayTest {
	static Player2 ringed() {
		return GameCanvas.players[GameDriver.get("activePlayer", int.class)];
	}

	@Test
	public void passTurnSprintTackleAndTheComputerCarries() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		GameDriver.kickOff();
		GameDriver.sleep(400);
		// The ball at the feet of the man with the ring is his (one who lost it may not touch it again)
		Player2 mine = ringed();
		mine.canTakeBall = true;
		GameDriver.putBall(mine.x, mine.y + 10, 0, 0, 0);
		GameDriver.waitFor("the ball at my feet", () -> GameDriver.get("ballHolder", int.class) == GameDriver.get("activePlayer", int.class), 1000);
		int x = GameCanvas.ball.x, y = GameCanvas.ball.y;
		GameDriver.hold(Canvas.KEY_NUM2, 200);
		GameDriver.waitFor("the pass", () -> Math.abs(GameCanvas.ball.x - x) + Math.abs(GameCanvas.ball.y - y) > 30, 2000);
		// The kick keeps its key latched until it is done, and no other key is taken before
		GameDriver.waitFor("the kick done", () -> GameDriver.get("latchedKey", int.class) == 0, 2000);

		int angle = ringed().angle;
		GameDriver.press(Canvas.KEY_NUM4);
		assertNotEquals(angle, ringed().angle);
		GameDriver.display().keyPressed(Canvas.KEY_NUM8);
		GameDriver.sleep(150);
		assertEquals(3, ringed().speed);
		GameDriver.display().keyReleased(Canvas.KEY_NUM8);
		GameDriver.sleep(100);
		assertEquals(2, ringed().speed);

		// A computer carrier walks on with the ball, the camera on it; 2 then slides in for a tackle
		Player2 his = GameCanvas.players[8];
		GameDriver.putBall(his.x, his.y + 10, 0, 0, 1);
		GameDriver.waitFor("the computer's ball", () -> GameDriver.get("ballHolder", int.class) == 8, 2000);
		int hx = his.x, hy = his.y;
		GameDriver.press(Canvas.KEY_NUM2);
		assertEquals(-75, ringed().speed);
		GameDriver.sleep(300);
		assertTrue(his.x != hx || his.y != hy);
		assertEquals(Math.max(0, Math.min(338, GameDriver.get("focusX", int.class) - 120)), GameCanvas.cameraX, 12);
	}
}
