/**
 * One player or keeper on the pitch. He moves in straight lines: his position is the origin plus
 * distance along angle, and GameCanvas steers him by changing angle, speed and the origin.
 */
public class Player2 {
	public int x;
	public int y;
	// Start of the current straight move
	public int originX;
	public int originY;
	// Travelled from the origin
	public int distance;
	// Heading in degrees: 0 is +x, 90 is +y
	public int angle;
	// Sprite slot 1..9 in keypad layout, set by GameCanvas.assignSlots
	public int facing;
	// Pixels a frame while above 0; 0 standing, -25 kick, -50 throw-in, -75 slide, -100 down
	public int speed;
	// Frame countdown, run down by GameCanvas
	public int timer;
	public int frame;
	// The run and throw sheets have 6 frames
	public int frameCount;
	// Formation spot
	public int targetX;
	public int targetY;
	// Second leg of the kick-off walk-in; 0 while the first leg runs
	public int pathLength;
	// May touch or take the ball
	public boolean canTakeBall;

	public Player2(int x, int y) {
		this.x = x;
		this.y = y;
		this.targetX = x;
		this.targetY = y;
		// Walking, so the first kick-off walk-in moves him
		this.speed = GameCanvas.normalSpeed;
		this.frameCount = 6;
		this.canTakeBall = true;
		refresh();
	}

	// Starts a new straight move from where he stands
	public void refresh() {
		originX = x;
		originY = y;
		distance = 0;
	}

	// Ends the current move where he stands; callers set speed and heading themselves
	public void stop() {
		refresh();
	}

	// Back to the formation spot
	public void resetPosition() {
		x = targetX;
		y = targetY;
		refresh();
	}

	// Places him for a new walk-in; the formation spot is kept
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		refresh();
		pathLength = 0;
	}

	// One frame along the heading, speed pixels further from the origin
	public void move() {
		distance += speed;
		x = originX + (distance * GameCanvas.sin(90 - angle) >> 14);
		y = originY + (distance * GameCanvas.sin(angle) >> 14);
	}

	// The ball within 15 px of his feet (10 below y), where a carried ball sits 13 px ahead
	public boolean touchesBall() {
		int dx = GameCanvas.ball.x - x;
		int dy = GameCanvas.ball.y - (y + 10);
		return dx * dx + dy * dy <= 15 * 15;
	}

	// The penalty run-up ends once the ball is at his feet
	public boolean hasArrived() {
		return touchesBall();
	}

	// The ball within 60 px of his feet; wider than a keeper's reach, which is at most 41 px
	public boolean isNearBall() {
		int dx = GameCanvas.ball.x - x;
		int dy = GameCanvas.ball.y - (y + 10);
		return dx * dx + dy * dy <= 60 * 60;
	}

	// Inside the penalty area at the end where the keeper holds the ball, which he must leave
	public boolean needsMove() {
		if (GameCanvas.ball.y < 410) {
			return x > 138 && x < 440 && y < 175;
		}
		return x > 144 && x < 434 && y > 645;
	}

	// Nothing takes a player out of play, so every one is drawn
	public boolean isActive() {
		return true;
	}
}
