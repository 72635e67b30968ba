import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Full-screen canvas that also runs its own game thread. Nearly all game state is static, so every
 * instance shares it.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static Random random;
	private static int leftKey = 21;
	private static int rightKey = 22;
	private static int actionTimer = 0;
	public static int screenWidth = 240;
	public static int screenHeight = 300;
	public static int cameraX;
	public static int cameraY;
	private static int backgroundWidth;
	private static int backgroundHeight;
	private static int offsetX;
	private static int offsetY;
	private static int phase;
	public static int menuState = 0;
	private static int gameState = 0;
	private Thread gameThread;
	private static long frameStartTime;
	private static long frameElapsed;
	public static long elapsedTime;
	private static long startTime;
	private static long accumulatedTime;
	private CartoonFootBallMidlet midlet;
	private Image splashImage;
	public Image backgroundImage;
	public Image iconImage;
	public Image arrowImage2;
	public Image boardImage;
	private Image arrowImage;
	private Image[][] keyImages;
	private Image aboutLogoImage;
	private Image upArrowImage;
	private static int[] menuItemY;
	public static int difficulty;
	public static int awayLevel;
	private static boolean musicOn;
	private static boolean sfxOn;
	private static StringBuffer[] countryNames;
	private static StringBuffer countryCodes;
	private static StringBuffer altCountryCodes;
	private static StringBuffer[] formationNames;
	private static int kickCount = 0;
	private static int foulCount = 0;
	private static int homeKickMask = 0;
	private static int awayKickMask = 0;
	public Image ballImage2;
	public Image buttonImage;
	public Image bubbleImage;
	public Image buttonImage2;
	private Image nextImage;
	public Image effectImage;
	public Image background;
	public Image grassTile;
	public Image crowdImage;
	public Sprite ballSprite;
	public Sprite bottomSprite;
	public Sprite keeperSprite;
	public Sprite[][] playerSprites2;
	public Sprite[][] dyingSprites;
	public Sprite[][] idleSprites;
	public Sprite[] ballSprites;
	public Sprite[][] crowdSprites;
	public Sprite[][] corpseSprites;
	public Sprite[] playerSprites;
	private int leftAngle;
	private int rightAngle;
	private static int animTick;
	private static int[] formationIndices = new int[2];
	private static int ballX;
	private static int ballY;
	public static int[] sortedValues;
	public static int[] drawOrder;
	public static int[] orderIndex;
	public static int[] ballDistances;
	private static int colorMode = -1;
	private static int selectedPlayer = -1;
	public static int activeBall = -1;
	private static int aimIndex = -1;
	private static byte ballTicks;
	private static byte kickPending;
	private static byte eventType;
	private static int homeScore;
	private static int awayScore;
	private static int ballZ;
	public static int cueSpeed;
	private static int kickPower;
	private static int aimOffset;
	public static int[] columnX;
	public static int[] dotY;
	public static int[] angles;
	private static int aiTimer = 30;
	public static Player2[] players;
	public static Player2[] awayPlayers;
	public static Player2 activeTeam;
	public static Ball ball;
	private boolean initialized2;
	private boolean aimed;
	private boolean canBlink = true;
	private StringBuffer[] labels = new StringBuffer[2];
	public static int activePlayer = -1;
	public static int altColorScheme;
	public static int[][] fillColors;
	public static int[][] formationAway;
	public static int[][] focusColors;
	public static int[][] lowerFillColors;
	public static int[][] lowerHighlightColors;
	public static String backgroundMarker;
	public static String fillMarker;
	public static String durationLabel;
	public static String focusMarker;
	public static String coachName;
	public static String gameTitle;
	private Image titleImage;
	private Image[] fontImages;
	private Image numberImage;
	private Image[] menuFontImages;
	public Image crestImage;
	private Image ballImage;
	private Image loadingIcon;
	private boolean isLoading = false;
	private MenuButton continueButton;
	private MenuButton actor1;
	private MenuButton actor2;
	private MenuButton aboutButton;
	private MenuButton aboutButton2;
	private MenuButton actor5;
	private MenuButton backButton;
	// Glyph widths of the two text fonts, indexed by character code minus 33
	private int[][] charWidths = new int[][] {
			{3, 6, 8, 8, 7, 7, 3, 4, 4, 6, 7, 3, 7, 3, 7, 7, 4, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 5, 7, 5, 7, 8, 7, 7, 7, 7, 7, 7, 7, 7, 5, 7, 7, 7, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 4, 7, 4, 5, 7, 3, 7, 7, 7, 7, 7, 7, 7, 7, 3, 6, 7, 3, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 8, 3, 8, 5},
			{3, 5, 9, 7, 11, 9, 3, 5, 5, 7, 7, 3, 5, 3, 5, 7, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 7, 8, 7, 7, 13, 9, 8, 9, 9, 8, 7, 9, 9, 3, 7, 9, 8, 12, 9, 9, 8, 9, 9, 8, 9, 9, 9, 13, 9, 9, 9, 4, 5, 4, 7, 9, 4, 7, 7, 6, 7, 7, 6, 7, 7, 3, 4, 7, 3, 11, 7, 7, 7, 7, 5, 7, 5, 7, 7, 11, 7, 7, 7, 5, 3, 5, 8, 0, 0}
	};
	// Cell width and height of each text font, two entries per font
	private int[] fontCellSizes = new int[]{8, 7, 13, 13};
	// Glyph widths of the menu font, indexed by character code minus 49
	private int[] menuCharWidths = new int[]{5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 0, 0, 0, 0, 0, 0, 11, 11, 11, 11, 10, 10, 11, 11, 5, 11, 11, 11, 15, 11, 11, 11, 11, 11, 11, 11, 11, 10, 15, 12, 10, 11, 0, 0, 0, 0, 0, 0};
	private boolean frameDrawn;
	public static byte gameMode = 2;
	private static byte aiSpeed = 3;
	private static byte cupMode = 4;
	private int menuIndex;
	private Image boxImage;
	private Image menuBoxImage;
	private Image bannerImage;
	private Image optionsImage;
	private boolean initialized = false;
	private boolean backgroundReady = true;
	// Sine of 0..90 degrees, scaled by 16384
	private static short[] sinTable = new short[]{0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};
	// Tangent of 0..45 degrees, scaled by 1024
	private static short[] cosTable = new short[]{0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024};
	
	public GameCanvas(CartoonFootBallMidlet midlet) {
		// Full-screen mode is switched on first so that getWidth and getHeight below report the
		// whole display.
		setFullScreenMode(true);
		try {
			ballX = 289;
			ballY = 410;
			random = new Random();
			this.midlet = midlet;
			backgroundWidth = getWidth();
			backgroundHeight = getHeight();
			// Centres the 240x300 play area on the device. A 320-wide display gives (320-240)>>1 =
			// 40; a display narrower than 240 gives a negative offset.
			offsetX = backgroundWidth - screenWidth >> 1;
			offsetY = backgroundHeight - screenHeight >> 1;
			this.titleImage = Image.createImage("/res/logoNext.png");
			this.aboutLogoImage = Image.createImage("/res/aboutLogo.png");
			this.nextImage = Image.createImage("/res/option.png");
			this.upArrowImage = Image.createImage("/res/upArrow.png");
			this.splashImage = Image.createImage("/res/splash.png");
			this.ballImage = Image.createImage("/res/loadingBall.png");
			this.loadingIcon = Image.createImage("/res/loadingBallShad.png");
			this.menuFontImages = new Image[2];
			this.menuFontImages[0] = Image.createImage("/res/menuFont0.png");
			this.menuFontImages[1] = Image.createImage("/res/menuFont1.png");
			this.fontImages = new Image[2];
			this.fontImages[0] = Image.createImage("/res/font0.png");
			this.fontImages[1] = Image.createImage("/res/font1.png");
			this.numberImage = Image.createImage("/res/number.png");
			this.boxImage = Image.createImage("/res/menu/name.png");
			this.menuBoxImage = Image.createImage("/res/menu/box.png");
			this.backButton = new MenuButton(161, 282, "/res/menu/back.png", "/res/menu/back1.png");
			this.bannerImage=Image.createImage("/res/menu/help1.png");
			this.optionsImage=Image.createImage("/res/menu/options1.png");
			// Set before the thread starts, so the thread's first read already sees state 1.
			gameState = 1;
			this.gameThread = new Thread(this);
			this.gameThread.start();
			this.initialized = false;
			this.backgroundReady = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Draws text in the small font; a newline starts a new line, and drawing stops below the clip
	private void drawSmallText(String text, Graphics graphics, int x, int y) {
		int cursorX = x;
		// Bytes are signed, so characters above 127 become negative and fail the 33..126 test
		// below. They are skipped without advancing the cursor.
		byte[] bytes = text.getBytes();
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		
		for (int index = 0; index < bytes.length; ++index) {
			int glyph = bytes[index] - 33;
			switch (bytes[index]) {
				case 10:
					y = y + 11;
					cursorX = x;
					if (y > clipY + clipHeight) {
						// Ends the loop once the next line would start below the clip.
						index = bytes.length;
					}
					break;
				case 32:
					cursorX += 3;
					break;
				default:
					if (bytes[index] > 32 && bytes[index] <= 126) {
						graphics.clipRect(cursorX, y, this.charWidths[0][glyph], 7);
						// The sheet holds 16 glyphs per column in 8x7 cells. 'A' (glyph 32) is in
						// column 2 (x 16), row 0.
						graphics.drawImage(this.fontImages[0], cursorX - (glyph >> 4 << 3), y - (glyph - (glyph >> 4 << 4)) * 7, 20);
						cursorX += this.charWidths[0][bytes[index] - 33];
					}
			}
			
			// clipRect only narrows the clip, so the caller's clip is restored after every
			// character.
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}
	
	private void checkMidlet() {
		CartoonFootBallMidlet midlet = this.midlet;
	}
	
	// Draws word-wrapped text within maxWidth; align 0 is left, 1 centred, anything else right-aligned to x
	private void drawWrappedText(String text, Graphics graphics, int x, int y, int font, int maxWidth, int align) {
		char[] chars = text.toCharArray();
		int lineEnd = 0;
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		boolean forcedBreak = false;
		
		for (int lineStart = 0; lineStart < chars.length; ++lineStart) {
			int lineWidth = 0;
			int wordWidth = 0;
			int scan = lineStart;
			int first = lineStart;
			
			// Find where the line ends: at a newline, the text end, or the last space that fits
			while (lineWidth + wordWidth <= maxWidth) {
				if (scan == chars.length || chars[scan] == '\n') {
					lineEnd = scan;
					lineWidth += wordWidth;
					break;
				}
				
				// A space or code 160 ends a word. The line may break here, and the next word
				// starts with 3 px for the gap.
				if (chars[scan] != ' ' && chars[scan] != 160) {
					if (chars[scan] > 32 && chars[scan] <= 127) {
						wordWidth += this.charWidths[font > 0 ? 1 : 0][chars[scan] - 33];
						// A single word wider than maxWidth is cut at the character that
						// overflows, and forcedBreak is set.
						if (lineWidth == 0 && wordWidth > maxWidth) {
							lineWidth += wordWidth;
							lineEnd = scan;
							forcedBreak = true;
							break;
						}
					} else {
						// Any other character outside 33..127 also ends a word and counts as a 3
						// px gap.
						lineWidth += wordWidth;
						lineEnd = scan;
						wordWidth = 3;
					}
				} else {
					lineWidth += wordWidth;
					lineEnd = scan;
					wordWidth = 3;
				}
				++scan;
			}
			
			int cursorX;
			switch (align) {
				case 0:
					cursorX = x;
					break;
				case 1:
					// Centres the measured line. With maxWidth 200 and lineWidth 120 it starts at
					// x + 40.
					cursorX = x + (maxWidth - lineWidth >> 1);
					break;
				default:
					cursorX = x - lineWidth;
			}
			
			// In state 2 the clip works as a scroll window: lines above its top still advance y
			// but are not drawn.
			if (gameState == 2 && y >= clipY || gameState != 2) {
				for (int index = first; index < lineEnd; ++index) {
					int glyph = chars[index] - 33;
					if (chars[index] > 32 && chars[index] != 160) {
						if (chars[index] <= 127) {
							graphics.clipRect(cursorX, y, this.charWidths[font > 0 ? 1 : 0][glyph] + 1, this.fontCellSizes[(font << 1) + 1]);
							// Same column-of-16 sheet layout as the small font, with cell sizes
							// taken from fontCellSizes: 8x7 for font 0, 13x13 for font 1.
							graphics.drawImage(this.fontImages[font], cursorX - (glyph >> 4) * this.fontCellSizes[font << 1], y - (glyph & 15) * this.fontCellSizes[(font << 1) + 1], 20);
							cursorX += this.charWidths[font > 0 ? 1 : 0][glyph];
						} else {
							// Typographic quotes are drawn as a plain apostrophe
							if (chars[index] == 8217 || chars[index] == 8216 || chars[index] == 8219) {
								chars[index] = 39;
								glyph = chars[index] - 33;
								graphics.clipRect(cursorX, y, this.charWidths[font > 0 ? 1 : 0][glyph] + 1, this.fontCellSizes[(font << 1) + 1]);
								graphics.drawImage(this.fontImages[font], cursorX - (glyph >> 4) * this.fontCellSizes[font << 1], y - (glyph & 15) * this.fontCellSizes[(font << 1) + 1], 20);
							}
							cursorX += 3;
						}
					} else {
						cursorX += 3;
					}
					graphics.setClip(clipX, clipY, clipWidth, clipHeight);
				}
			}
			
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
			// Line pitch is cell height plus 5: 12 px for font 0, 18 px for font 1.
			y += this.fontCellSizes[(font << 1) + 1] + 5;
			// In state 2, drawing stops at the first line that starts below the clip.
			if (gameState == 2 && y > clipY + clipHeight) {
				return;
			}
			
			// The loop's ++ skips the break character at lineEnd. After a forced break, one is
			// taken off here, so the next line starts at the character that overflowed.
			lineStart = lineEnd - (forcedBreak == true?1:0);
			forcedBreak = false;
		}
	}
	
	// Draws text in the given menu font
	private void drawMediumText(String text, Graphics graphics, int x, int y, int font) {
		int cursorX = x;
		byte[] bytes = text.getBytes();
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		
		for (int index = 0; index < bytes.length; ++index) {
			// Offsets start at code 49, so '1' is glyph 0.
			int glyph = bytes[index] - 49;
			switch (bytes[index]) {
				case 10:
					y = y + 11;
					cursorX = x;
					break;
				case 32:
					cursorX += 3;
					break;
				default:
					if (bytes[index] > 32 && bytes[index] <= 126) {
						graphics.clipRect(cursorX, y, this.menuCharWidths[glyph], 12);
						// The menu font sheet has columns of 16 glyphs in 15x12 cells.
						graphics.drawImage(this.menuFontImages[font], cursorX - (glyph >> 4) * 15, y - (glyph - (glyph >> 4 << 4)) * 12, 20);
						cursorX += this.menuCharWidths[glyph];
					}
			}
			
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		}
		
	}
	
	// Draws a number digit by digit from right to left, its last digit at x
	private void drawNumber(int value, Graphics graphics, int x, int y) {
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		
		// The do-while draws at least one digit, so 0 shows as "0". For 305 it draws 5 at x, 0 at
		// x-7 and 3 at x-14.
		do {
			int digit = value % 10;
			// Each digit is a 6x7 cell of a horizontal strip. The 7 px step leaves a 1 px gap
			// between digits.
			graphics.setClip(x, y, 6, 7);
			graphics.drawImage(this.numberImage, x - digit * 6, y, 20);
			x -= 7;
			value /= 10;
		} while(value != 0);
		
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	
	// Frees the images and sprites of the current screen
	public final void releaseResources() {
		try {
			switch (gameState) {
				case 1:
					break;
				case 2:
					// Only menu states 1, 2, 7 and 8 free images and reset gameState. In states 0
					// and 3 to 6 everything is kept.
					switch (menuState) {
						case 0:
							break;
						case 1:
						case 2:
						case 7:
						case 8:
							// gameState returns to 0 only on the paths that actually release
							// something.
							gameState = 0;
							this.boardImage = null;
							this.iconImage = null;
							menuItemY = null;
							formationNames = null;
							this.backgroundImage = null;
							System.gc();
							break;
						case 3:
						case 4:
						case 5:
						case 6:
					}
					break;
				case 3:
				case 4:
				case 5:
					// Play states 3 to 5 drop all sprite arrays and return to state 0.
					gameState = 0;
					this.ballSprites = null;
					this.idleSprites = null;
					this.dyingSprites = null;
					this.playerSprites2 = null;
					this.corpseSprites = null;
					this.crowdSprites = null;
					System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMenu() {
		elapsedTime = 0L;
		ImageLoader loader;
		(loader = new ImageLoader(this)).start();
	}
}
