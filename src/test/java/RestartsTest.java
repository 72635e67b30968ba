import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// A goal, a throw-in, a corner, a goal kick, a keeper's catch and a foul from behind
public class RestartsTest {
	static int phase() {
		return GameDriver.get("phase", int.class);
	}

	static void backToPlay() {
		GameDriver.waitFor("play again", () -> phase() == 1, 10000);
	}

	static int taker() {
		GameDriver.waitFor("the taker", () -> GameDriver.get("ballHolder", int.class) >= 0, 3000);
		return GameDriver.get("ballHolder", int.class);
	}

	@Test
	public void goalsLinesCatchAndFoulGiveTheirRestarts() {
		GameDriver.startToMenu();
		GameDriver.toMatch();
		GameDriver.kickOff();

		// Rolled into the top goal: the score and the celebration until F1, then the other side's keeper restarts
		GameDriver.putBall(340, 75, 270, 5, 0);
		GameDriver.waitFor("the goal", () -> phase() == 5, 2000);
		assertEquals(1, (int) GameDriver.get("homeScore", int.class));
		GameDriver.sleep(1500);
		assertEquals(5, phase());
		GameDriver.press(GameDriver.LEFT_SOFT);
		GameDriver.waitFor("the keeper's restart", () -> phase() == 4, 2000);
		backToPlay();

		// Over the left touchline: a throw-in for the other side, taken from the line
		GameDriver.putBall(60, 410, 180, 5, 0);
		GameDriver.waitFor("the throw-in", () -> phase() == 2, 3000);
		assertEquals(3, GameCanvas.ball.outSide);
		assertTrue(taker() >= 6);
		assertEquals(-50, GameCanvas.players[taker()].speed);
		assertTrue(GameCanvas.players[taker()].x < 60);
		backToPlay();

		// Over the own goal line: a corner for the other side; over theirs: their keeper's goal kick
		GameDriver.putBall(450, 740, 90, 5, 0);
		GameDriver.waitFor("the corner", () -> phase() == 2, 3000);
		assertEquals(1, GameCanvas.ball.outSide);
		assertTrue(taker() >= 6);
		assertEquals(538, GameCanvas.players[taker()].x);
		assertEquals(740, GameCanvas.players[taker()].y);
		backToPlay();
		GameDriver.putBall(450, 80, 270, 5, 0);
		GameDriver.waitFor("the goal kick", () -> phase() == 4, 3000);
		assertEquals(289, GameCanvas.ball.x);
		backToPlay();

		// A ball rolled at the top keeper, once he is ready and with no lift: he catches it and restarts
		Player2 keeper = GameCanvas.keepers[1];
		GameDriver.waitFor("the keeper ready", () -> keeper.timer <= 0, 5000);
		GameDriver.set("ballLift", 0);
		GameDriver.putBall(keeper.x, keeper.y + 45, 270, 5, 0);
		GameDriver.waitFor("the catch", () -> phase() == 4, 3000);
		assertEquals(GameCanvas.keepers[1].x + 10, GameCanvas.ball.x);
		backToPlay();

		// With fouls on, a slide into the carrier from behind gives the other side a free kick
		GameDriver.set("foulsOn", true);
		Player2 his = GameCanvas.players[8];
		GameDriver.putBall(his.x, his.y + 10, 0, 0, 1);
		GameDriver.waitFor("the computer's ball", () -> GameDriver.get("ballHolder", int.class) == 8, 2000);
		Player2 mine = GameCanvas.players[GameDriver.get("activePlayer", int.class)];
		mine.angle = his.angle;
		mine.originX = mine.x = his.x - (8 * GameCanvas.sin(90 - his.angle) >> 14);
		mine.originY = mine.y = his.y - (8 * GameCanvas.sin(his.angle) >> 14);
		mine.distance = 0;
		GameDriver.press(Canvas.KEY_NUM2);
		GameDriver.waitFor("the free kick", () -> phase() == 8, 2000);
		assertTrue(GameDriver.get("ballHolder", int.class) >= 6);
	}
}
