/**
 * The ball. It rolls or flies in straight lines from a start point; GameCanvas moves it and keeps
 * the ground point, which differs from the drawn position only while it is in the air.
 */
public class Ball {
	// Position as drawn, including the lift of a lob
	public int x;
	public int y;
	// Start of the current roll or flight
	public int startX;
	public int startY;
	// Travelled from the start
	public int distance;
	// Ground point under the ball, for the shadow and the camera
	public int groundX;
	public int groundY;
	// Heading in degrees
	public int startAngle;
	// Pixels a frame; 0 at rest
	public int speed;
	// Spin frame 0..5
	public int frame;
	// Line it went out over: -1 none, 0 top, 1 bottom, 2 right, 3 left
	public int outSide;

	public Ball() {
		reset();
	}

	// Stops the ball where it is
	public void resetStart() {
		startX = groundX = x;
		startY = groundY = y;
		distance = 0;
		speed = 0;
	}

	// Kick-off: the ball rolls in along the halfway line from x 465, and the caller's heading 180
	// takes it to the centre at x 293
	public void reset() {
		x = 465;
		y = 410;
		resetStart();
		speed = 4;
		frame = 0;
		outSide = -1;
	}
}
