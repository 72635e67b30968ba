import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements Runnable {

	public static Random random;

	private static int leftKey = 21;

	private static int rightKey = 22;

	private static int actionTimer = 0;

	public static int screenWidth = 240;

	public static int screenHeight = 300;

	public static int cameraX = 0;

	public static int cameraY = 0;

	private static int backgroundWidth;

	private static int backgroundHeight;

	private static int offsetX;

	private static int offsetY;

	private static int phase = 0;

	public static int menuState = 0;

	private static int gameState = 0;

	public static long elapsedTime = 0L;

	private CartoonFootBallMidlet midlet;

	public Image grassTile;

	public Image crowdImage;

	public Sprite bottomSprite;

	public Sprite keeperSprite;

	private static byte kickPending;

	public static Player2[] players;

	public static int activePlayer = -1;

	public static byte gameMode = 2;

	private static byte aiSpeed = 3;

	private void drawField(Graphics graphics) {
		// Align the tile grid to 32-pixel boundaries around the camera
		int startX = cameraX / 32 << 5;
		int startY = cameraY / 32 << 5;
		int rows = screenHeight / 32 + 2;
		int cols = screenWidth / 32 + 2;

		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				graphics.drawImage(grassTile, startX + (col << 5), startY + (row << 5), 20);
			}
		}

		graphics.setColor(0x00FFFFFF);
		graphics.drawLine(40, 410, 538, 410);
		graphics.drawArc(221, 342, 136, 136, 0, 360);

		// Each line and arc is drawn twice, one pixel apart, for a 2-pixel stroke.
		graphics.drawLine(40, 411, 538, 411);
		graphics.drawArc(220, 341, 138, 138, 0, 360);
		if (cameraX < screenWidth) {
			graphics.drawLine(50, 70, 30, 750);
			graphics.drawLine(49, 70, 29, 750);
			graphics.drawArc(42, 67, 30, 27, 245, 160);
		} else if (cameraX > 578 - screenWidth - 100) {
			graphics.drawLine(528, 70, 548, 750);
			graphics.drawLine(529, 70, 549, 750);
			graphics.drawArc(506, 67, 30, 27, 125, 180);
		}
		if (cameraY > 820 - screenHeight - 100) {
			graphics.drawLine(30, 750, 548, 750);
			graphics.drawLine(30, 751, 548, 751);
			graphics.drawArc(20, 731, 40, 40, 0, 120);
			graphics.drawArc(518, 727, 50, 45, 80, 100);
		} else if (cameraY < screenHeight) {
			graphics.drawLine(528, 70, 50, 70);
			graphics.drawLine(529, 69, 49, 69);
		}
		if (cameraY > 290) {
			if (cameraY > 820 - screenHeight - 50) {

				// Two copies starting at the screen-width column that holds cameraX. Example:
				// cameraX 300 and width 240 draw at 240 and 480.
				graphics.drawImage(crowdImage, cameraX / screenWidth * screenWidth, 785, 20);
				graphics.drawImage(crowdImage, (cameraX / screenWidth + 1) * screenWidth, 785, 20);
			}
			graphics.drawLine(140, 750, 144, 645);
			graphics.drawLine(144, 645, 434, 645);
			graphics.drawLine(438, 750, 434, 645);
			graphics.drawLine(139, 751, 143, 643);
			graphics.drawLine(143, 644, 435, 644);
			graphics.drawLine(439, 751, 435, 643);
			graphics.drawLine(205, 750, 209, 703);
			graphics.drawLine(209, 703, 369, 703);
			graphics.drawLine(373, 750, 369, 703);
			graphics.drawLine(204, 751, 208, 701);
			graphics.drawLine(208, 702, 370, 702);
			graphics.drawLine(374, 751, 370, 701);
			// Clips the arc to the strip above the box edge at y 645. The setClip below restores
			// the whole viewport, since clipRect only narrows.
			graphics.clipRect(221, 605, 136, 40);
			graphics.drawArc(221, 605, 136, 136, 0, 360);
			graphics.drawArc(220, 604, 138, 138, 0, 360);
		}

		graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
                if(cameraY < 210)
                {
                   if (cameraY < 30) {
			graphics.drawImage(crowdImage, cameraX / screenWidth * screenWidth, 10, 20);
			graphics.drawImage(crowdImage, (cameraX / screenWidth + 1) * screenWidth, 10, 20);
		}
		graphics.drawLine(140, 70, 138, 175);
		graphics.drawLine(138, 175, 440, 175);
		graphics.drawLine(438, 70, 440, 175);
		graphics.drawLine(139, 69, 137, 177);
		graphics.drawLine(137, 176, 441, 176);
		graphics.drawLine(439, 69, 441, 177);
		graphics.drawLine(210, 70, 210, 107);
		graphics.drawLine(210, 107, 368, 107);
		graphics.drawLine(368, 70, 368, 107);
		graphics.drawLine(209, 69, 209, 108);
		graphics.drawLine(209, 108, 369, 108);
		graphics.drawLine(369, 69, 369, 108);
		graphics.clipRect(221, 175, 136, 136);
		graphics.drawArc(221, 77, 136, 136, 0, 360);
		graphics.drawArc(220, 76, 138, 138, 0, 360);
		graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
		keeperSprite.setTransform(0);
		keeperSprite.setPosition(209, 20);
		keeperSprite.paint(graphics);
		// Transform 2 is Sprite.TRANS_MIRROR, drawing the second copy facing the other way.
		keeperSprite.setTransform(2);
		keeperSprite.setPosition(289, 20);
		keeperSprite.paint(graphics);
                }
		
		
	}

	private void drawBottomSprites(Graphics graphics) {
	
		bottomSprite.setTransform(2);
		bottomSprite.setPosition(206, 709);
		bottomSprite.paint(graphics);
		bottomSprite.setTransform(0);
		bottomSprite.setPosition(289, 709);
		bottomSprite.paint(graphics);
	
	}

	// Table lookup over the first quadrant, mirrored for the others
	public static final int sin(int angle) {
		if (angle < 0) {
			// Brings negative angles into 0..360. 360 itself falls through to sinTable[0] below.
			angle = angle % 360 + 360;
		} else if (angle > 360) {
			angle %= 360;
		}
		if (angle < 91) {
			return sinTable[angle];
		}
		if (angle < 181) {
			return sinTable[180 - angle];
		}
		if (angle < 271) {
			return -sinTable[angle - 180];
		}
		return -sinTable[360 - angle];
	}

	public static int cos(int angle) {
		// Shifts by 90 degrees rather than keeping a second table.
		return sin(90 - angle);
	}

	private static int angleBetween(
	  int x1, int y1, int x2, int y2) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);

		int ratio = 0;

		// Ratio of the smaller to the larger delta, scaled by 1024
		if (dx != 0 && dy != 0) {
			ratio = dx >= dy ? (dy << 10) / dx : (dx << 10) / dy;
		}

		int index;

		switch (ratio) {
		case 0:
			index = ratio;
			break;

		case 1024:
			index = 45;
			break;

		default:
			// Start the table search near the expected angle
			if (ratio < 181) {
				index = 1;
			} else if (ratio < 353) {
				index = 10;
			} else if (ratio < 544) {
				index = 19;
			} else if (ratio < 772) {
				index = 28;
			} else {
				index = 37;
			}
			// Walk forward to the first entry not below ratio. Ratio stays under 1024 in this
			// branch.
			while (ratio > cosTable[index]) {
				++index;
			}
			break;
		}

		// Index is measured from the longer axis. When dx is 0 and dy is not, ratio is 0 and the
		// angle is 90.
		int angle = dx >= dy ? index : 90 - index;

		// Mirror into the left half, then the upper half. Example: (0,0) to (10,-10) gives ratio
		// 1024, index 45, then 360 - 45 = 315.
		if (x2 < x1)
			angle = 180 - angle;

		if (y2 < y1)
			angle = 360 - angle;

		return angle;
	}

	private static int isqrt(long value) {
		if (value < 0L)
			return 0;

		// Returns 1 for 0, 1 and 2.
		if (value < 3L)
			return 1;

		long n;
		long x = n = value - 1L;
		// Newton's method on value - 1, rounding up each step. Example: value 17 gives n 16, then
		// x runs 16, 9, 5, 4, 4 and returns 4.
		for (long prev = 0L; x != prev; x = x + n / prev + 1L >> 1) {
			prev = x;
		}
		return (int) x;
	}

	private static int distanceAlongAngle(
	  int x1, int y1, int x2, int y2, int angle) {
		int quadrant;
		// Within 45 degrees of 0 or 180 the horizontal delta is divided by the cosine, otherwise
		// the vertical delta by the sine, so the divisor is never the smaller component. The
		// 14-bit shift scales the result up by 16384.
		if ((quadrant = (angle + 45) % 360 / 90) != 0 && quadrant != 2) {
			return Math
			  .abs((y2 - y1 << 14) / (sin(angle) == 0 ? 1 : sin(angle)));
		}
		return Math.abs((x2 - x1 << 14)
				/ (sin(90 - angle) == 0 ? 1 : sin(90 - angle)));
	}

	public final void keyPressed(int key) {
		if (getWidth() != 240)
			return;
                    // Only one action is latched at a time, and it is cleared on key release.
                    if(actionTimer != 0){
                        return;
                    }
               
			// Key codes are compared by absolute value, so negative codes also match.
			if (Math.abs(key) == Math.abs(leftKey)
					|| Math.abs(key) == 21
					|| Math.abs(key) == 6) {
                               
				actionTimer = leftKey;
			} else if (Math.abs(key) == Math.abs(rightKey)
					|| Math.abs(key) == 22
					|| Math.abs(key) == 7) {
				
                            actionTimer = rightKey;
		
			} else if (key == Canvas.KEY_NUM2) {
				actionTimer = Canvas.KEY_NUM2;
			} else if (key == Canvas.KEY_NUM4) {
				actionTimer = Canvas.KEY_NUM4;
			} else if (key == Canvas.KEY_NUM5) {
				actionTimer = Canvas.KEY_NUM5;
			} else if (key == Canvas.KEY_NUM6) {
				
                            actionTimer = Canvas.KEY_NUM6;
			} else if (key == Canvas.KEY_NUM8) {
				actionTimer = Canvas.KEY_NUM8;
			} else if (key == Canvas.KEY_STAR) {
				actionTimer = 0;
				actionTimer = leftKey;
			} else if (key == Canvas.KEY_POUND) {
				
                            actionTimer = rightKey;
		
			} else {
				// Map game actions onto the numeric keys
				switch (getGameAction(key)) {
				case 1:
					keyPressed(Canvas.KEY_NUM2);
					return;

				case 2:
					keyPressed(Canvas.KEY_NUM4);
					return;

				case 5:
					keyPressed(Canvas.KEY_NUM6);
					return;

				case 6:
					keyPressed(Canvas.KEY_NUM8);
					return;

				case 8:
					keyPressed(Canvas.KEY_NUM5);
					return;
				}
			}
	}

	public final void keyReleased(int key) {
		if (getWidth() != 240)
			return;

		switch (gameState) {
		case 3:
			// A release while kickPending is 1 moves it to 2 and keeps the latched action.
			if (kickPending == 1) {
				kickPending = 2;
			} else {
				actionTimer = 0;

			}

			if (activePlayer >= 0 && players[activePlayer].state == aiSpeed) {

				players[activePlayer].state = gameMode;
                               
			}
			break;

		default:
			actionTimer = 0;

			break;
		}
	}

	protected final void keyRepeated(int key) {
		if (getWidth() != 240)
			return;

		if (actionTimer != 0)
			keyPressed(key);
	}

	public final void sizeChanged(int newWidth, int newHeight) {
		backgroundWidth = newWidth;
		backgroundHeight = newHeight;
		// Centres the play area. Example: height 320 gives offsetY (320 - 300) >> 1 = 10. The
		// offset is negative when the new size is smaller.
		offsetX = backgroundWidth - screenWidth >> 1;
		offsetY = backgroundHeight - screenHeight >> 1;
	}

	protected final void hideNotify() {
		midlet.stopMusic();
		// In this state a hidden canvas latches the left-key action.
		if (gameState == 3 && phase == 1)
			actionTimer = leftKey;
	}
    
}
