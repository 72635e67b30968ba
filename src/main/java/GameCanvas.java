import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

/**
 * Full-screen canvas that also runs its own game thread. Nearly all game state is static, so every
 * instance shares it.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static Random random;
	private static int leftSoftKey = 21;
	private static int rightSoftKey = 22;
	private static int latchedKey = 0;
	public static int screenWidth = 240;
	public static int screenHeight = 300;
	public static int cameraX;
	public static int cameraY;
	private static int displayWidth;
	private static int displayHeight;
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
	public Image arrowsImage;
	public Image flagsImage;
	private Image matchFlagsImage;
	private Image[][] kitImages;
	private Image aboutLogoImage;
	private Image upArrowImage;
	private static int[] menuItemY;
	public static int difficulty;
	public static int matchLength;
	private static boolean foulsOn;
	private static boolean extraTimeOn;
	private static StringBuffer[] countryNames;
	private static StringBuffer homeCountryCode;
	private static StringBuffer awayCountryCode;
	private static StringBuffer[] formationNames;
	private static int homeKicks = 0;
	private static int awayKicks = 0;
	private static int homeKickMask = 0;
	private static int awayKickMask = 0;
	public Image scoreBoardImage;
	public Image goalImage;
	public Image selectionRingImage;
	public Image passTargetImage;
	private Image nextImage;
	public Image ballShadowImage;
	public Image playerShadowImage;
	public Image grassTile;
	public Image adBoardImage;
	public Sprite ballSprite;
	public Sprite bottomGoalSprite;
	public Sprite topGoalSprite;
	public Sprite[][] runSprites;
	public Sprite[][] kickSprites;
	public Sprite[][] idleSprites;
	public Sprite[] throwInSprites;
	public Sprite[][] slideSprites;
	public Sprite[][] fallenSprites;
	public Sprite[] keeperSprites;
	private int leftTouchlineAngle;
	private int rightTouchlineAngle;
	private static int animTick;
	private static int[] formationIndices = new int[2];
	private static int focusX;
	private static int focusY;
	public static int[] sortedValues;
	public static int[] drawOrder;
	public static int[] orderIndex;
	public static int[] ballDistances;
	private static int possessionSide = -1;
	private static int passReceiver = -1;
	public static int ballHolder = -1;
	private static int aimIndex = -1;
	private static byte rollTicks;
	private static byte kickState;
	private static byte eventType;
	private static int homeScore;
	private static int awayScore;
	private static int kickDistance;
	public static int flightLength;
	private static int arcHeight;
	private static int ballLift;
	public static int[] columnX;
	public static int[] dotY;
	public static int[] angles;
	private static int aiTimer = 30;
	public static Player2[] players;
	public static Player2[] keepers;
	public static Player2 activeTeam;
	public static Ball ball;
	private boolean minimapOn;
	private boolean ballInFlight;
	private boolean canSprint = true;
	private StringBuffer[] softKeyLabels = new StringBuffer[2];
	public static int activePlayer = -1;
	public static int altColorScheme;
	public static int[][] fillColors;
	public static int[][] highlightColors;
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
	private Image loadingBallImage;
	private Image loadingShadowImage;
	private boolean isLoading = false;
	private MenuButton continueButton;
	private MenuButton newGameButton;
	private MenuButton optionsButton;
	private MenuButton helpButton;
	private MenuButton aboutButton;
	private MenuButton exitButton;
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
	// Set by the game thread and cleared by paint on the display thread, so it must be volatile
	private volatile boolean frameDrawn;
	public static byte normalSpeed = 2;
	private static byte sprintSpeed = 3;
	private static byte slideSpeed = 4;
	private int menuIndex;
	private Image boxImage;
	private Image menuBoxImage;
	private Image bannerImage;
	private Image optionsImage;
	private boolean initialized = false;
	private boolean splashLayout = true;
	// Sine of 0..90 degrees, scaled by 16384
	private static short[] sinTable = new short[]{0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};
	// Tangent of 0..45 degrees, scaled by 1024
	private static short[] tanTable = new short[]{0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024};
	
	public GameCanvas(CartoonFootBallMidlet midlet) {
		// Full-screen mode is switched on first so that getWidth and getHeight below report the
		// whole display.
		setFullScreenMode(true);
		try {
			focusX = 289;
			focusY = 410;
			random = new Random();
			this.midlet = midlet;
			displayWidth = getWidth();
			displayHeight = getHeight();
			// Centres the 240x300 play area on the device. A 320-wide display gives (320-240)>>1 =
			// 40; a display narrower than 240 gives a negative offset.
			offsetX = displayWidth - screenWidth >> 1;
			offsetY = displayHeight - screenHeight >> 1;
			this.titleImage = Image.createImage("/res/logoNext.png");
			this.aboutLogoImage = Image.createImage("/res/aboutLogo.png");
			this.nextImage = Image.createImage("/res/option.png");
			this.upArrowImage = Image.createImage("/res/upArrow.png");
			this.splashImage = Image.createImage("/res/splash.png");
			this.loadingBallImage = Image.createImage("/res/loadingBall.png");
			this.loadingShadowImage = Image.createImage("/res/loadingBallShad.png");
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
			this.splashLayout = true;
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
						graphics.drawImage(this.fontImages[0], cursorX - (glyph >> 4 << 3), y - (glyph - (glyph >> 4 << 4)) * 7, Graphics.TOP | Graphics.LEFT);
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
							graphics.drawImage(this.fontImages[font], cursorX - (glyph >> 4) * this.fontCellSizes[font << 1], y - (glyph & 15) * this.fontCellSizes[(font << 1) + 1], Graphics.TOP | Graphics.LEFT);
							cursorX += this.charWidths[font > 0 ? 1 : 0][glyph];
						} else {
							// Typographic quotes are drawn as a plain apostrophe
							if (chars[index] == 8217 || chars[index] == 8216 || chars[index] == 8219) {
								chars[index] = 39;
								glyph = chars[index] - 33;
								graphics.clipRect(cursorX, y, this.charWidths[font > 0 ? 1 : 0][glyph] + 1, this.fontCellSizes[(font << 1) + 1]);
								graphics.drawImage(this.fontImages[font], cursorX - (glyph >> 4) * this.fontCellSizes[font << 1], y - (glyph & 15) * this.fontCellSizes[(font << 1) + 1], Graphics.TOP | Graphics.LEFT);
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
			lineStart = lineEnd - (forcedBreak ? 1 : 0);
			forcedBreak = false;
		}
	}
	
	// Draws text in the given menu font
	private void drawMenuText(String text, Graphics graphics, int x, int y, int font) {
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
						graphics.drawImage(this.menuFontImages[font], cursorX - (glyph >> 4) * 15, y - (glyph - (glyph >> 4 << 4)) * 12, Graphics.TOP | Graphics.LEFT);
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
			graphics.drawImage(this.numberImage, x - digit * 6, y, Graphics.TOP | Graphics.LEFT);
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
							this.flagsImage = null;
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
					// Play states 3 to 5 drop the team-coloured sprite arrays and return to state 0.
					gameState = 0;
					this.throwInSprites = null;
					this.idleSprites = null;
					this.kickSprites = null;
					this.runSprites = null;
					this.fallenSprites = null;
					this.slideSprites = null;
					System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMenu() {
		elapsedTime = 0L;
		new ImageLoader(this).start();
	}
	
    private void initKitImages() throws IOException {
    	// Fresh zeroed tables are made on every call, so a scheme that matches no case leaves its
    	// set at 0. With processAlpha set below, 0 is a fully transparent pixel.
    	fillColors = new int[2][2];
        highlightColors = new int[2][2];
        focusColors = new int[2][2];
        lowerFillColors = new int[2][2];
        lowerHighlightColors = new int[2][2];
		
    	// activePlayer starts at -1, which matches no case. Until it is set, set 0 stays all zeros
    	// and formationIndices[0] keeps its earlier value.
    	int team = activePlayer;
        for (int i = 0; i < 2; i++) { // two colour sets: the first from activePlayer, the second from altColorScheme
			if (i == 1) team = altColorScheme;
			// Only 0 to 31 are handled. Each case fills both variants of set i: index [i][0] feeds
			// kitImages[i][0] and index [i][1] feeds kitImages[i][1].
			switch (team) {
			case 0: {
				// Colours are packed ARGB ints. They are negative because the alpha byte is 0xFF;
				// for example, -1 is 0xFFFFFFFF, opaque white, and -65536 is 0xFFFF0000, opaque
				// red.
				fillColors[i][0] = -16050660;
				highlightColors[i][0] = -15589593;
				focusColors[i][0] = -15589593;
				
				lowerFillColors[i][0] = -16446191;
				lowerHighlightColors[i][0] = -14733768;
				
				fillColors[i][1] = -16628610;
				highlightColors[i][1] = -12943162;
				focusColors[i][1] = -2299655;
				
				lowerFillColors[i][1] = -16050660;
				lowerHighlightColors[i][1] = -14733768;
				// formationIndices is set per set, to 0, 1 or 2, and nothing else reads it in this
				// method.
				formationIndices[i] = 0;
			}
				break;
			case 1: {
				fillColors[i][0] = -7533568;
				highlightColors[i][0] = -3924476;
				focusColors[i][0] = -3924476;
				
				lowerFillColors[i][0] = -15185746;
				lowerHighlightColors[i][0] = -11369233;
				
				fillColors[i][1] = -6711138;
				highlightColors[i][1] = -15185746;
				focusColors[i][1] = -2299655;

				lowerFillColors[i][1] = -15185746;
				lowerHighlightColors[i][1] = -11369233;
				formationIndices[i] = 1;
			}
				break;
			case 2: {
				fillColors[i][0] = -6711138;
				highlightColors[i][0] = -2737856;
				focusColors[i][0] = -525318;

				lowerFillColors[i][0] = -15066854;
				lowerHighlightColors[i][0] = -11711667;
				
				fillColors[i][1] = -15066854;
				highlightColors[i][1] = -13225421;
				focusColors[i][1] = -13225421;

				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -2299655;
				formationIndices[i] = 0;
			}
				break;
			case 3: {
				fillColors[i][0] = -6711138;
				highlightColors[i][0] = -4586737;
				focusColors[i][0] = -1;

				lowerFillColors[i][0] = -4586737;
				lowerHighlightColors[i][0] = -1497549;
				
				fillColors[i][1] = -6711138;
				highlightColors[i][1] = -657670;
				focusColors[i][1] = -657670;

				lowerFillColors[i][1] = -4586737;
				lowerHighlightColors[i][1] = -1497549;
				formationIndices[i] = 1;
			}
				break;
			case 4: {
				fillColors[i][0] = -4718315;
				highlightColors[i][0] = -1637347;
				focusColors[i][0] = -1637347;
				
				lowerFillColors[i][0] = -4586737;
				lowerHighlightColors[i][0] = -1497549;
				
				fillColors[i][1] = -407424;
				highlightColors[i][1] = -657670;
				focusColors[i][1] = -657670;

				lowerFillColors[i][1] = -4586737;
				lowerHighlightColors[i][1] = -1497549;
				formationIndices[i] = 2;
			}
				break;
			case 5: {
				fillColors[i][0] = -3886076;
				highlightColors[i][0] = -4608;
				focusColors[i][0] = -4608;
				
				lowerFillColors[i][0] = -15524193;
				lowerHighlightColors[i][0] = -16753921;
				
				fillColors[i][1] = -15921315;
				highlightColors[i][1] = -16711228;
				focusColors[i][1] = -16711228;

				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -591107;
				formationIndices[i] = 2;
			}
				break;
			case 6: {
				fillColors[i][0] = -6710374;
				highlightColors[i][0] = -1907485;
				focusColors[i][0] = -1907485;
					
				lowerFillColors[i][0] = -15132135;
				lowerHighlightColors[i][0] = -11447727;
				
				fillColors[i][1] = -6160384;
				highlightColors[i][1] = -2090984;
				focusColors[i][1] = -2090984;
						
				lowerFillColors[i][1] = -6160384;
				lowerHighlightColors[i][1] = -2090984;
				formationIndices[i] = 0;
			}
				break;
			case 7: {
				fillColors[i][0] = -7466750;
				highlightColors[i][0] = -2746368;
				focusColors[i][0] = -2746368;
											
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -4276288;
				highlightColors[i][1] = -1;
				focusColors[i][1] = -1;
										
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 8: {
				fillColors[i][0] = -5489663;
				highlightColors[i][0] = -697848;
				focusColors[i][0] = -697848;
															
				lowerFillColors[i][0] = -5489663;
				lowerHighlightColors[i][0] = -697848;
				
				fillColors[i][1] = -4276288;
				highlightColors[i][1] = -16151957;
				focusColors[i][1] = -16151957;
												
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 9: {
				fillColors[i][0] = -5800704;
				highlightColors[i][0] = -670932;
				focusColors[i][0] = -670932;
														
				lowerFillColors[i][0] = -15652834;
				lowerHighlightColors[i][0] = -13212849;
				
				fillColors[i][1] = -16184032;
				highlightColors[i][1] = -15328197;
				focusColors[i][1] = -15328197;
											
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 10: {
				fillColors[i][0] = -16698227;
				highlightColors[i][0] = -14462043;
				focusColors[i][0] = -14462043;
																		
				lowerFillColors[i][0] = -16698227;
				lowerHighlightColors[i][0] = -16698227;
				
				fillColors[i][1] = -4276288;
				highlightColors[i][1] = -1;
				focusColors[i][1] = -1;
															
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 11: {
				fillColors[i][0] = -7405306;
				highlightColors[i][0] = -328452;
				focusColors[i][0] = -328452;
																				
				lowerFillColors[i][0] = -7405306;
				lowerHighlightColors[i][0] = -3210228;
				
				fillColors[i][1] = -4276288;
				highlightColors[i][1] = -1;
				focusColors[i][1] = -1;
																
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 12: {
				fillColors[i][0] = -7405306;
				highlightColors[i][0] = -3210228;
				focusColors[i][0] = -3210228;
																					
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -4276288;
				highlightColors[i][1] = -3210228;
				focusColors[i][1] = -1;
																	
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 13: {
				fillColors[i][0] = -4744192;
				highlightColors[i][0] = -929249;
				focusColors[i][0] = -929249;
																					
				lowerFillColors[i][0] = -16699739;
				lowerHighlightColors[i][0] = -15118632;
				
				fillColors[i][1] = -16382459;
				highlightColors[i][1] = -15198186;
				focusColors[i][1] = -15198186;
																
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 14: {
				fillColors[i][0] = -5701362;
				highlightColors[i][0] = -2554858;
				focusColors[i][0] = -2554858;
																							
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -2709504;
				highlightColors[i][1] = -1191311;
				focusColors[i][1] = -1191311;
																		
				lowerFillColors[i][1] = -15461876;
				lowerHighlightColors[i][1] = -13553619;
				formationIndices[i] = 2;
			}
				break;
			case 15: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -16759861;
				focusColors[i][0] = -16759861;
																									
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -5172736;
				highlightColors[i][1] = -920846;
				focusColors[i][1] = -920846;
																			
				lowerFillColors[i][1] = -5172736;
				lowerHighlightColors[i][1] = -65536;
				formationIndices[i] = 2;
			}
				break;
			case 16: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -920846;
				focusColors[i][0] = -920846;
																										
				lowerFillColors[i][0] = -5172736;
				lowerHighlightColors[i][0] = -65536;
				
				fillColors[i][1] = -5172736;
				highlightColors[i][1] = -65536;
				focusColors[i][1] = -65536;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 1;
			}
				break;
			case 17: {
				fillColors[i][0] = -6028506;
				highlightColors[i][0] = -2031568;
				focusColors[i][0] = -2031568;
																										
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -16569670;
				highlightColors[i][1] = -16106249;
				focusColors[i][1] = -16106249;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 1;
			}
				break;
			case 18: {
				fillColors[i][0] = -4766464;
				highlightColors[i][0] = -760820;
				focusColors[i][0] = -760820;
																											
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -12027522;
				highlightColors[i][1] = -7948614;
				focusColors[i][1] = -7948614;
																				
				lowerFillColors[i][1] = -14729889;
				lowerHighlightColors[i][1] = -13475962;
				formationIndices[i] = 2;
			}
				break;
			case 19: {
				fillColors[i][0] = -16704927;
				highlightColors[i][0] = -15254338;
				focusColors[i][0] = -15254338;
																												
				lowerFillColors[i][0] = -16704927;
				lowerHighlightColors[i][0] = -15254338;
				
				fillColors[i][1] = -16429140;
				highlightColors[i][1] = -13270559;
				focusColors[i][1] = -13270559;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 20: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -15254338;
				focusColors[i][0] = -986896;
																													
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -16437354;
				highlightColors[i][1] = -14988352;
				focusColors[i][1] = -14988352;
																			
				lowerFillColors[i][1] = -16437354;
				lowerHighlightColors[i][1] = -14988352;
				formationIndices[i] = 1;
			}
				break;
			case 21: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -1112766;
				focusColors[i][0] = -1112766;
																														
				lowerFillColors[i][0] = -14803427;
				lowerHighlightColors[i][0] = -11645364;
				
				fillColors[i][1] = -6553588;
				highlightColors[i][1] = -3595215;
				focusColors[i][1] = -3595215;
																			
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 2;
			}
				break;
			case 22: {
				fillColors[i][0] = -15722887;
				highlightColors[i][0] = -14735716;
				focusColors[i][0] = -14735716;
																																
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -4389861;
				highlightColors[i][1] = -844746;
				focusColors[i][1] = -844746;
																					
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 0;
			}
				break;
			case 23: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -16632453;
				focusColors[i][0] = -461066;
																																	
				lowerFillColors[i][0] = -16632453;
				lowerHighlightColors[i][0] = -15442762;
				
				fillColors[i][1] = -16632453;
				highlightColors[i][1] = -15442762;
				focusColors[i][1] = -15442762;
																		
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 2;
			}
				break;
			case 24: {
				fillColors[i][0] = -16625883;
				highlightColors[i][0] = -16679366;
				focusColors[i][0] = -16679366;
																																		
				lowerFillColors[i][0] = -5172736;
				lowerHighlightColors[i][0] = -65536;
				
				fillColors[i][1] = -6846975;
				highlightColors[i][1] = -1124583;
				focusColors[i][1] = -1124583;
																				
				lowerFillColors[i][1] = -5172736;
				lowerHighlightColors[i][1] = -65536;
				formationIndices[i] = 0;
			}
				break;
			case 25: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -16290473;
				focusColors[i][0] = -394503;
																																			
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -16624831;
				highlightColors[i][1] = -16290473;
				focusColors[i][1] = -16290473;
																			
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -394503;
				formationIndices[i] = 1;
			}
				break;
			case 26: {
				fillColors[i][0] = -4096256;
				highlightColors[i][0] = -14796133;
				focusColors[i][0] = -216799;
																																				
				lowerFillColors[i][0] = -4096256;
				lowerHighlightColors[i][0] = -216799;
				
				fillColors[i][1] = -4652259;
				highlightColors[i][1] = -14796133;
				focusColors[i][1] = -1765586;
																					
				lowerFillColors[i][1] = -4652259;
				lowerHighlightColors[i][1] = -1765586;
				formationIndices[i] = 2;
			}
				break;
			case 27: {
				fillColors[i][0] = -10876671;
				highlightColors[i][0] = -16419769;
				focusColors[i][0] = -7268339;
																																					
				lowerFillColors[i][0] = -10876671;
				lowerHighlightColors[i][0] = -7268339;
				
				fillColors[i][1] = -5525842;
				highlightColors[i][1] = -10876671;
				focusColors[i][1] = -592139;
																		
				lowerFillColors[i][1] = -10876671;
				lowerHighlightColors[i][1] = -7268339;
				formationIndices[i] = 1;
			}
				break;
			case 28: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -981481;
				focusColors[i][0] = -1184526;
																																						
				lowerFillColors[i][0] = -14539994;
				lowerHighlightColors[i][0] = -12631731;
				
				fillColors[i][1] = -4063229;
				highlightColors[i][1] = -981481;
				focusColors[i][1] = -981481;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -592139;
				formationIndices[i] = 2;
			}
				break;
			case 29: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -592139;
				focusColors[i][0] = -2613228;
																																							
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -16571529;
				highlightColors[i][1] = -14663790;
				focusColors[i][1] = -14663790;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -592139;
				formationIndices[i] = 1;
			}
				break;
			case 30: {
				fillColors[i][0] = -5525842;
				highlightColors[i][0] = -2613228;
				focusColors[i][0] = -592139;
																																								
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -5503734;
				highlightColors[i][1] = -2621176;
				focusColors[i][1] = -2621176;
																						
				lowerFillColors[i][1] = -5503734;
				lowerHighlightColors[i][1] = -2621176;
				formationIndices[i] = 1;
			}
				break;
			case 31: {
				fillColors[i][0] = -14941826;
				highlightColors[i][0] = -13232721;
				focusColors[i][0] = -13232721;
																																										
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -5525842;
				highlightColors[i][1] = -592139;
				focusColors[i][1] = -592139;
																		
				lowerFillColors[i][1] = -15461610;
				lowerHighlightColors[i][1] = -13356233;
				formationIndices[i] = 0;
			}
				break;
			}
		}

        // These are cleared before the image is loaded, so if the load below throws they stay
        // null. gameTitle is not cleared here.
        coachName = null;
        focusMarker = null;
        durationLabel = null;
        fillMarker = null;
        backgroundMarker = null;

        // The 2x2 holder is allocated only when null, and its four slots are overwritten at
        // the end.
        if (kitImages == null) kitImages = new Image[2][2];

        // A missing or unreadable resource throws IOException here. By then the colour tables have
        // already been replaced, but the slots of kitImages and gameState are unchanged.
        Image img = Image.createImage("/res/KEY_NUM88.png");
        
        // one pixel copy of the key image per colour variant
        int[] pixels00 = new int[img.getWidth() * img.getHeight()];
        int[] pixels01 = new int[img.getWidth() * img.getHeight()];
        int[] pixels10 = new int[img.getWidth() * img.getHeight()];
        int[] pixels11 = new int[img.getWidth() * img.getHeight()];
		// All four buffers start as the same unmodified pixels, so each variant is recoloured from
		// the original image rather than from another variant.
		img.getRGB(pixels00, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(pixels01, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(pixels10, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(pixels11, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		
		//sampled pixels of the key image give the background colour and the colours to be replaced
        backgroundMarker = Integer.toHexString(pixels00[0]); //top-left corner is the background color
        // These are flat indices into the pixel array (x + y * width), so the pixel each one
        // points at moves if the image width changes. Each index must be below width * height or
        // this throws ArrayIndexOutOfBoundsException. They are sampled before the loop below
        // overwrites pixels00.
        fillMarker = Integer.toHexString(pixels00[183]);
        durationLabel = Integer.toHexString(pixels00[213]);
        focusMarker = Integer.toHexString(pixels00[197]);
        coachName = Integer.toHexString(pixels00[290]);
        gameTitle = Integer.toHexString(pixels00[320]);

		//recolour the marker pixels; rows above 19 and the rest use different colour sets
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				// Integer.toHexString is one-to-one on int, so comparing these strings gives the
				// same result as comparing the ARGB ints directly. The background test runs first,
				// so a marker colour equal to the corner colour is turned transparent and never
				// recoloured.
				if (!Integer.toHexString(pixels00[x + (y * img.getWidth())]).equals(backgroundMarker)) {
					// pixels00 is read at this index before it is written at the same index. Every
					// pixel is therefore matched against its original colour, even though pixels00
					// is also an output buffer.
					String hex = Integer.toHexString(pixels00[x + (y * img.getWidth())]);

					// Rows 0 to 18 are matched only against the three upper markers, and rows from
					// 19 down only against the two lower ones. A pixel matching no marker for its
					// row keeps its original colour in all four copies.
					if (y < 19) {
						// If two sampled markers share a colour, the first branch wins. In that
						// case fillMarker takes priority over durationLabel and focusMarker, and
						// the later branches never fire.
						if (hex.equals(fillMarker)) {
							pixels00[x + (y * img.getWidth())] = fillColors[0][0];
							pixels01[x + (y * img.getWidth())] = fillColors[0][1];
							pixels10[x + (y * img.getWidth())] = fillColors[1][0];
							pixels11[x + (y * img.getWidth())] = fillColors[1][1];
						} else if (hex.equals(durationLabel)) {
							pixels00[x + (y * img.getWidth())] = highlightColors[0][0];
							pixels01[x + (y * img.getWidth())] = highlightColors[0][1];
							pixels10[x + (y * img.getWidth())] = highlightColors[1][0];
							pixels11[x + (y * img.getWidth())] = highlightColors[1][1];
						} else if (hex.equals(focusMarker)) {
							pixels00[x + (y * img.getWidth())] = focusColors[0][0];
							pixels01[x + (y * img.getWidth())] = focusColors[0][1];
							pixels10[x + (y * img.getWidth())] = focusColors[1][0];
							pixels11[x + (y * img.getWidth())] = focusColors[1][1];
						}
					} else {
						// The same first-match rule applies here: if coachName and gameTitle
						// sample the same colour, gameTitle's colours are never used.
						if (hex.equals(coachName)) {
							pixels00[x + (y * img.getWidth())] = lowerFillColors[0][0];
							pixels01[x + (y * img.getWidth())] = lowerFillColors[0][1];
							pixels10[x + (y * img.getWidth())] = lowerFillColors[1][0];
							pixels11[x + (y * img.getWidth())] = lowerFillColors[1][1];
						} else if (hex.equals(gameTitle)) {
							pixels00[x + (y * img.getWidth())] = lowerHighlightColors[0][0];
							pixels01[x + (y * img.getWidth())] = lowerHighlightColors[0][1];
							pixels10[x + (y * img.getWidth())] = lowerHighlightColors[1][0];
							pixels11[x + (y * img.getWidth())] = lowerHighlightColors[1][1];
						}
					}
				} else { //make the backgrounds transparent 
					// An alpha of 0 makes the pixel fully transparent, because the images are
					// built with processAlpha true.
					pixels00[x + (y * img.getWidth())] = 0x00000000;
					pixels01[x + (y * img.getWidth())] = 0x00000000;
					pixels10[x + (y * img.getWidth())] = 0x00000000;
					pixels11[x + (y * img.getWidth())] = 0x00000000;
				}
			}
		}
		
		// Passing processAlpha as true keeps the alpha byte of each int. Without it, the cleared
		// background would be drawn opaque.
		kitImages[0][0] = Image.createRGBImage(pixels00, img.getWidth(), img.getHeight(), true);
		kitImages[0][1] = Image.createRGBImage(pixels01, img.getWidth(), img.getHeight(), true);
		kitImages[1][0] = Image.createRGBImage(pixels10, img.getWidth(), img.getHeight(), true);
		kitImages[1][1] = Image.createRGBImage(pixels11, img.getWidth(), img.getHeight(), true);
		
        // These two lines run only if everything above succeeded, so gameState 2 is reached only
        // once all four key images exist.
        animTick = 0;
        gameState = 2;
    }
	
    // switches to a new game state: 0 splash, 2 menu screens, 3 match setup
    public final void changeState(int newState) {
        // Any exception, such as a failed image load, is printed and swallowed. gameState and
        // animTick are still set after the catch, so the switch to newState happens even if its
        // setup stopped partway.
        try {
            accumulatedTime = 0L;
            switch (newState) {
                case 0:
                    if (splashImage == null) {
                        splashImage = Image.createImage("/res/splash.png");
                    }
                    elapsedTime = 0L;
                    break;
                case 2:
                    switch (menuState) {
                        case 0:
                            // Returning to the main menu stops the music and drops the stream and
                            // player references.
                            midlet.stopMusic();
                            midlet.musicStream = null;
                            midlet.player = null;
                            // All six buttons are built together, so checking newGameButton alone tells
                            // whether they exist.
                            if (newGameButton == null) {
                                newGameButton = new MenuButton(69, 216, "/res/menu/new-game.png",
                                        "/res/menu/newgame1.png");
                                continueButton = new MenuButton(0, 0, "/res/menu/continue.png",
                                        "/res/menu/continue1.png");
                                helpButton = new MenuButton(0, 0, "/res/menu/help.png",
                                        "/res/menu/help1.png");
                                aboutButton = new MenuButton(0, 0, "/res/menu/about.png",
                                        "/res/menu/about1.png");
                                exitButton = new MenuButton(0, 0, "/res/menu/exit.png",
                                        "/res/menu/exit1.png");
                                optionsButton = new MenuButton(0, 0, "/res/menu/options.png",
                                        "/res/menu/options1.png");
                            }
                            // An existing array of at least six entries is reused with its old
                            // contents.
                            if (menuItemY == null || menuItemY.length < 6) {
                                menuItemY = new int[6];
                            }
                            if (softKeyLabels[0] == null) {
                                softKeyLabels[0] = new StringBuffer();
                                softKeyLabels[1] = new StringBuffer();
                            }
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("SELECT");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("EXIT");
                            animTick = 0;
                            activePlayer = 0;
                            break;

                        case 1:

                            if (softKeyLabels[0] == null) {
                                softKeyLabels[0] = new StringBuffer();
                                softKeyLabels[1] = new StringBuffer();
                            }
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("SELECT");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("BACK");
                            formationNames = null;
                            countryNames = null;
                            awayCountryCode = null;
                            homeCountryCode = null;
                            // Fresh buffers are made on every visit, so names and formations from
                            // a previous pick do not carry over.
                            countryNames = new StringBuffer[2];
                            countryNames[0] = new StringBuffer();
                            countryNames[1] = new StringBuffer();
                            homeCountryCode = new StringBuffer();
                            awayCountryCode = new StringBuffer();
                            formationNames = new StringBuffer[2];
                            formationNames[0] = new StringBuffer();
                            formationNames[1] = new StringBuffer();
                            animTick = 0;
                            //pick two different random teams
                            activePlayer = Math.abs(random.nextInt() % 32);
                            // loadTeam runs with animTick at 0 for the first team and at 25 for
                            // the second, and animTick is zeroed again afterwards. Keep these
                            // calls in this order.
                            loadTeam(activePlayer);
                            animTick = 25;
                            // The offset added to activePlayer is 1..15, so after the wrap at 32 the
                            // second team always differs from the first. For example, activePlayer 30
                            // with an offset of 6 gives 36 % 32 = 4.
                            altColorScheme = (activePlayer + 1 + Math.abs(random.nextInt() % 15)) % 32;
                            loadTeam(altColorScheme);
                            animTick = 0;
                            columnX = new int[2];
                            columnX[0] = screenWidth;
                            // With the default width of 240, the columns are at 240 and 240 + 215
                            // = 455.
                            columnX[1] = columnX[0] + (screenWidth - 25);
                            break;

                        case 2:

                            if (softKeyLabels[0] == null) {
                                softKeyLabels[0] = new StringBuffer();
                                softKeyLabels[1] = new StringBuffer();
                            }
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("SELECT");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("BACK");
                            // Only the first team is loaded on this screen. The second selection
                            // starts at -1, and the opponent's name and formation show as question
                            // marks.
                            altColorScheme = -1;
                            activePlayer = 0;
                            formationNames = null;
                            countryNames = null;
                            awayCountryCode = null;
                            homeCountryCode = null;
                            countryNames = new StringBuffer[2];
                            countryNames[0] = new StringBuffer();
                            countryNames[1] = new StringBuffer();
                            homeCountryCode = new StringBuffer();
                            awayCountryCode = new StringBuffer("?");
                            formationNames = new StringBuffer[2];
                            formationNames[0] = new StringBuffer();
                            formationNames[1] = new StringBuffer("   ?  ");
                            animTick = 0;
                            loadTeam(activePlayer);
                            break;

                        case 4:

                            fillMarker = "DIFFICULTY";
                            durationLabel = "DURATION";
                            focusMarker = "FOUL";
                            coachName = "EXTRA TIME";
                            gameTitle = "MINI SOCCER";
                            if (softKeyLabels[0] == null) {
                                softKeyLabels[0] = new StringBuffer();
                                softKeyLabels[1] = new StringBuffer();
                            }
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("SELECT");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("BACK");
                            animTick = 0;
                            activePlayer = 0;
                            // After a match the field holds a mapped value of 5, 10 or 20, so
                            // anything above 2 is reset to the first level before this screen is
                            // shown.
                            if (matchLength > 2) {
                                matchLength = 0;
                            }
                            break;

                        case 5:
                            fillMarker = "Score more goals than your\nopponent to win the game.\nControl the players and\nshoot your way to victory.\n\n" +
                                    "You'll always select the player closest to the ball.\n\n" +
                                    "If the game is a tie after the selected duration, you get extra time.\n\n" +
                                    "There are penalty kicks,\n" +
                                    "fouls, throw-ins and corner,\n" +
                                    "so watch-out!\n\n" +
                                    "QUICK GAME:\n\n" +
                                    "The countries are\nautomatically selected.\n\n" +
                                    "CONTROLS:\n\n" +
                                    "Use the arrow keys to\ncontrol your player." +
                                    "\n\nUse 5 to pass and shoot the\nball.\n\n" +
                                    "Use UP to tackle and gain\npossession of the ball." +
                                    "\n\n" +
                                    "Hold UP key to give a power shot." +
                                    "";
                            // The softKeyLabels entries are not created here or in case 6, so an earlier menu state
                            // must have allocated them first.
                            softKeyLabels[0].setLength(0);
                            // The help screen has no left action, so its label is emptied.
                            softKeyLabels[0].append("");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("BACK");
                            activePlayer = 0;
                            animTick = 0;
                            break;

                        case 6:
                            fillMarker = "DEVELOPED BY";
                            durationLabel = "MINI SOCCER";
                            focusMarker = "VERSION 1.0";
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("");
                            softKeyLabels[1].setLength(0);
                            softKeyLabels[1].append("BACK");
                            animTick = 0;
                            break;

                        case 7:
                        case 8:
                            initKitImages();
                            if (softKeyLabels[0] == null) {
                                softKeyLabels[0] = new StringBuffer();
                                softKeyLabels[1] = new StringBuffer();
                            }
                            softKeyLabels[0].setLength(0);
                            softKeyLabels[0].append("NEXT");
                            softKeyLabels[1].setLength(0);
                            // The right label was cleared above, so state 7 shows no right label
                            // and only state 8 offers BACK.
                            if (menuState == 8) {
                                softKeyLabels[1].append("BACK");
                            }
                            activePlayer = 0;
                            altColorScheme = 0;
                            break;
                        default:
                            break;
                    }
                    break;

                case 3:

                    if (phase == 15) {
                        // Indices 0..5 line up at y 380 facing 270, and the rest at y 440 facing
                        // 90. In both rows x runs 229, 249, ... 329. This branch needs players to
                        // hold at least 7 entries, and the formation branch below uses indices up
                        // to 11.
                        for (byte i = 0; i < players.length; i++) {
                            players[i].speed = 0;
                            if (i < 6) {
                                players[i].x = players[i].targetX = 229 + i * 20;
                                players[i].y = players[i].targetY = 380;
                                players[i].angle = 270;
                            } else {
                                players[i].x = players[i].targetX = 229 + (i - 6) * 20;
                                players[i].y = players[i].targetY = 440;
                                players[i].angle = 90;
                            }
                            players[i].refresh();
                        }
                        // players[0] and players[6] are moved out of the rows after the loop placed
                        // them, so each needs a second refresh to match its new x and y.
                        players[0].x = players[0].targetX = 289;
                        players[0].y = players[0].targetY = 280;
                        players[0].refresh();
                        activePlayer = 0;
                        players[6].x = players[6].targetX = 289;
                        players[6].y = players[6].targetY = 540;
                        players[6].refresh();

                        // This records when the line-up phase began, and the kick, foul and
                        // possession counters restart from zero.
                        startTime = System.currentTimeMillis();
                        eventType = -1;
                        aiTimer = 5;
                        awayKickMask = 0;
                        homeKickMask = 0;
                        awayKicks = 0;
                        homeKicks = 0;
                        focusX = 289;
                        focusY = 410;
                        sortPlayers();
                    } else {
                        // Only targets are set here, not x and y, so players move from wherever
                        // they stand. A formation value outside 0..2 leaves that team's targets as
                        // they were. Indices 0..5 are placed between y 385 and 610, indices 6..11
                        // between y 180 and 450. Indices 4, 5, 10 and 11 get the same spots in
                        // every formation.
                        switch (formationIndices[0]) {
                            case 0:
                                players[0].targetX = 289;
                                players[0].targetY = 610;
                                players[1].targetX = 144;
                                players[1].targetY = 530;
                                players[2].targetX = 289;
                                players[2].targetY = 530;
                                players[3].targetX = 433;
                                players[3].targetY = 530;
                                players[4].targetX = 339;
                                players[4].targetY = 420;
                                players[5].targetX = 239;
                                players[5].targetY = 385;
                                break;
                            case 1:

                                players[0].targetX = 289;
                                players[0].targetY = 600;
                                players[1].targetX = 144;
                                players[1].targetY = 530;
                                players[2].targetX = 433;
                                players[2].targetY = 530;
                                players[3].targetX = 289;
                                players[3].targetY = 530;

                                players[4].targetX = 339;
                                players[4].targetY = 420;
                                players[5].targetX = 239;
                                players[5].targetY = 385;
                                break;
                            case 2:
                                players[0].targetX = 144;
                                players[0].targetY = 600;
                                players[1].targetX = 433;
                                players[1].targetY = 600;

                                players[2].targetX = 289;
                                players[2].targetY = 530;
                                players[3].targetX = 144;
                                players[3].targetY = 500;

                                players[4].targetX = 339;
                                players[4].targetY = 420;
                                players[5].targetX = 239;
                                players[5].targetY = 385;
                                break;
                            default:
                                break;
                        }
                        switch (formationIndices[1]) {
                            case 0:
                                players[6].targetX = 289;
                                players[6].targetY = 180;
                                players[7].targetX = 144;
                                players[7].targetY = 250;
                                players[8].targetX = 289;
                                players[8].targetY = 250;
                                players[9].targetX = 433;
                                players[9].targetY = 250;

                                players[10].targetX = 304;
                                players[10].targetY = 350;
                                players[11].targetX = 269;
                                players[11].targetY = 450;
                                break;
                            case 1:

                                players[6].targetX = 289;
                                players[6].targetY = 190;
                                players[7].targetX = 144;
                                players[7].targetY = 250;
                                players[8].targetX = 433;
                                players[8].targetY = 250;
                                players[9].targetX = 289;
                                players[9].targetY = 250 + 60;

                                players[10].targetX = 304;
                                players[10].targetY = 350;
                                players[11].targetX = 269;
                                players[11].targetY = 450;
                                break;
                            case 2:
                                players[6].targetX = 144;
                                players[6].targetY = 190;
                                players[7].targetX = 433;
                                players[7].targetY = 190;

                                players[8].targetX = 289;
                                players[8].targetY = 250;
                                players[9].targetX = 433;
                                players[9].targetY = 310;

                                players[10].targetX = 304;
                                players[10].targetY = 350;
                                players[11].targetX = 269;
                                players[11].targetY = 450;
                                break;
                            default:
                                break;
                        }
                        if (softKeyLabels[0] == null) {
                            softKeyLabels[0] = new StringBuffer();
                            softKeyLabels[1] = new StringBuffer();
                        }
                        softKeyLabels[0].setLength(0);
                        softKeyLabels[0].append("SKIP");
                        softKeyLabels[1].setLength(0);
                        softKeyLabels[1].append("{");
                        // The abs of a remainder by 2 gives 0 or 1, never the -1 set for the
                        // line-up phase.
                        eventType = (byte) Math.abs(random.nextInt() % 2);
                        aiTimer = 30;
                        activePlayer = -1;
                        phase = 0;
                        midlet.playMusic(1);
                    }
                    // This runs after both the line-up and the kickoff branch, clearing holder,
                    // target and timer state before play.
                    keepers[0].timer = keepers[1].timer = 0;
                    passReceiver = -1;
                    ballHolder = -1;
                    possessionSide = -1;
                    aimIndex = -1;
                    elapsedTime = 0L;
                    accumulatedTime = 0L;
                    kickState = 0;
                    altColorScheme = 0;
                    awayScore = 0;
                    homeScore = 0;
                    minimapOn = true;
                    // turn the chosen duration (0..2) into the match length in minutes: 5, 10 or 20.
                    // After a match the field still holds that length (plus 2 after extra time),
                    // and a tenth of it is the chosen duration again.
                    if (matchLength > 2) {
                        matchLength /= 10;
                    }
                    matchLength = (matchLength >> 1) * 5 + (matchLength + 1) * 5;
                    if (leftTouchlineAngle == 0) {
                        // Both calls use points mirrored about x = 289 (50 + 528 and 30 + 548 both
                        // make 578), the same centre as the kickoff spot. leftTouchlineAngle == 0 marks the
                        // pair as not yet computed, so it is computed once unless angleBetween
                        // returns 0 for leftTouchlineAngle.
                        leftTouchlineAngle = angleBetween(50, 70, 30, 750);
                        rightTouchlineAngle = angleBetween(528, 70, 548, 750);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gameState records the new state only after its setup, and animTick restarts at 0 whatever
        // the case set it to.
        gameState = newState;
        animTick = 0;
    }
	
	// below 20 the first slot is filled, otherwise the second one
	private static void loadTeam(int teamID)
	{
		// clear buffer
		if( animTick < 20 )
		{
			// This reset is needed because every case appends rather than replaces. Without it,
			// loading Argentina and then Brazil into the first slot would leave "ArgentinaBrazil"
			// and "ARGBRA". Only the chosen slot's buffers are reset. All three buffers, the two
			// arrays and their entries must already exist. countryNames and formationNames need at
			// least 2 entries, and menuItemY needs at least 6.
			countryNames[0].setLength(0);
			homeCountryCode.setLength(0);
			formationNames[0].setLength(0);
			
			// Loading the first slot also sets the second slot's three numbers (menuItemY 3 to 5)
			// to 0, but it leaves the second slot's name, code and formation text as they were.
			// Until loadTeam runs again with animTick at 20 or more, the second slot therefore
			// shows its old text next to zeroed numbers.
			menuItemY[0x3] = 0x0;			
			menuItemY[0x4] = 0x0;
			menuItemY[0x5] = 0x0;
		}
		else 
		{
			// This reset clears only the second slot's text and leaves menuItemY 3 to 5 alone.
			// Every case below overwrites those three entries, so they only keep stale values when
			// teamID is out of range.
			countryNames[1].setLength(0);
			awayCountryCode.setLength(0);
			formationNames[1].setLength(0);
		}

		// teamID must be 0 to 31. Any other value matches no case, so the chosen slot's text stays
		// empty after the reset above. For the first slot, menuItemY 0 to 2 keep whatever they
		// held before; for the second slot, 3 to 5 keep their earlier values.
		switch( teamID )
		{
			case 0: // argentina
				// Every case repeats this test, and both branches carry the same name, code,
				// formation and three numbers; only the targets differ. When a team's data
				// changes, both branches must be edited. Otherwise the same team looks different
				// depending on which slot it was loaded into.
				if( animTick < 20 )
				{
					countryNames[0].append("Argentina");
					homeCountryCode.append("ARG");
					// Each formation is three numbers joined by hyphens. Across all 32 teams only
					// "1-3-2", "1-2-3" and "2-1-3" appear, so code that parses or compares this
					// text only meets those three forms.
					formationNames[0].append("1-3-2");
					// In the first slot these three numbers go to indices 0, 1 and 2. The second
					// slot writes the same values at 3+0, 3+1 and 3+2, which are indices 3, 4 and
					// 5.
					menuItemY[0x0] = 20;
					// The three values per team are neither sorted nor distinct. For example,
					// Costa Rica has 12, 18, 14 and Norway has 10, 14, 10. Every value given here
					// lies between 10 and 30.
					menuItemY[0x1] = 25;
					menuItemY[0x2] = 30;
				}
				else 
				{
					countryNames[1].append("Argentina");
					awayCountryCode.append("ARG");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 25;
					menuItemY[0x3 + 0x2] = 30;
				}
				break;
			case 1: // costa rica
				if( animTick < 20 )
				{
					countryNames[0].append("Costa Rica");
					homeCountryCode.append("CRI");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 14;
				}
				else 
				{
					countryNames[1].append("Costa Rica");
					awayCountryCode.append("CRI");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 14;
				}
				break;
			case 2: // usa
				if( animTick < 20 )
				{
					countryNames[0].append("United States");
					homeCountryCode.append("USA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 12;
					menuItemY[0x2] = 11;
				}
				else 
				{
					countryNames[1].append("United States");
					awayCountryCode.append("USA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 12;
					menuItemY[0x3 + 0x2] = 11;
				}
				break;
			case 3: // paraguay
				if( animTick < 20 )
				{
					countryNames[0].append("Paraguay");
					homeCountryCode.append("PAR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Paraguay");
					awayCountryCode.append("PAR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 4: // uruguay
				if( animTick < 20 )
				{
					countryNames[0].append("Uruguay");
					homeCountryCode.append("URU");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 13;
					menuItemY[0x2] = 11;
				}
				else
				{
					countryNames[1].append("Uruguay");
					awayCountryCode.append("URU");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 13;
					menuItemY[0x3 + 0x2] = 11;
				}
				break;
			case 5: // brazil
				if( animTick < 20 )
				{
					countryNames[0].append("Brazil");
					homeCountryCode.append("BRA");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 25;
					menuItemY[0x1] = 20;
					menuItemY[0x2] = 30;
				}
				else
				{
					countryNames[1].append("Brazil");
					awayCountryCode.append("BRA");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 25;
					menuItemY[0x3 + 0x1] = 20;
					menuItemY[0x3 + 0x2] = 30;
				}
				break;
			case 6: // ghana
				if( animTick < 20 )
				{
					countryNames[0].append("Ghana");
					homeCountryCode.append("GHA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 18;
				}
				else 
				{
					countryNames[1].append("Ghana");
					awayCountryCode.append("GHA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 7: // egypt
				if( animTick < 20 )
				{
					countryNames[0].append("Egypt");
					homeCountryCode.append("EGY");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Egypt");
					awayCountryCode.append("EGY");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 8: // ivory cost
				if( animTick < 20 )
				{
					countryNames[0].append("Ivory cost");
					homeCountryCode.append("IVO");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 16;
				}
				else 
				{
					countryNames[1].append("Ivory cost");
					awayCountryCode.append("IVO");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 16;
				}
				break;
			case 9: // Australia
				if( animTick < 20 )
				{
					countryNames[0].append("Australia");
					homeCountryCode.append("AUS");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 12;
				}
				else 
				{ 
					countryNames[1].append("Australia");
					awayCountryCode.append("AUS");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 10: // India
				if( animTick < 20 )
				{
					countryNames[0].append("India");
					homeCountryCode.append("IND");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("India");
					awayCountryCode.append("IND");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 11: // Turkey
				if( animTick < 20 )
				{
					countryNames[0].append("Turkey");
					homeCountryCode.append("TUR");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Turkey");
					awayCountryCode.append("TUR");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 12: // Switzerland	
				if( animTick < 20 )
				{
					countryNames[0].append("Switzerland");
					homeCountryCode.append("SWI");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Switzerland");
					awayCountryCode.append("SWI");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 13: // Sweden
				if( animTick < 20 )
				{
					countryNames[0].append("Sweden");
					homeCountryCode.append("SWE");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Sweden");
					awayCountryCode.append("SWE");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 14: // Spain
				if( animTick < 20 )
				{
					countryNames[0].append("Spain");
					homeCountryCode.append("SPA");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 25;
					menuItemY[0x1] = 28;
					menuItemY[0x2] = 20;
				}
				else 
				{
					countryNames[1].append("Spain");
					awayCountryCode.append("SPA");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 25;
					menuItemY[0x3 + 0x1] = 28;
					menuItemY[0x3 + 0x2] = 20;
				}
				break;
			case 15: // Russia
				if( animTick < 20 )
				{
					countryNames[0].append("Russia");
					homeCountryCode.append("RUS");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Russia");
					awayCountryCode.append("RUS");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 16: // Poland
				if( animTick < 20 )
				{
					countryNames[0].append("Poland");
					homeCountryCode.append("POL");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Poland");
					awayCountryCode.append("POL");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 17: // Norway
				if( animTick < 20 )
				{
					countryNames[0].append("Norway");
					homeCountryCode.append("NOR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Norway");
					awayCountryCode.append("NOR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 18: // Netherlands
				if( animTick < 20 )
				{
					countryNames[0].append("Netherlands");
					homeCountryCode.append("NTL");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("Netherlands");
					awayCountryCode.append("NTL");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 19: // Italy
				if( animTick < 20 )
				{
					countryNames[0].append("Italy");
					homeCountryCode.append("ITA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 20;
					menuItemY[0x1] = 22;
					menuItemY[0x2] = 25;
				}
				else 
				{
					countryNames[1].append("Italy");
					awayCountryCode.append("ITA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 22;
					menuItemY[0x3 + 0x2] = 25;
				}
				break;
			case 20: // Greece
				if( animTick < 20 )
				{
					countryNames[0].append("Greece");
					homeCountryCode.append("GRC");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("Greece");
					awayCountryCode.append("GRC");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 21: // Germany
				if( animTick < 20 )
				{
					countryNames[0].append("Germany");
					homeCountryCode.append("GER");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 20;
					menuItemY[0x1] = 23;
					menuItemY[0x2] = 18;
				}
				else 
				{
					countryNames[1].append("Germany");
					awayCountryCode.append("GER");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 23;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 22: // France
				if( animTick < 20 )
				{
					countryNames[0].append("France");
					homeCountryCode.append("FRA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else
				{
					countryNames[1].append("France");
					awayCountryCode.append("FRA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 23: // Finland
				if( animTick < 20 )
				{
					countryNames[0].append("Finland");
					homeCountryCode.append("FIN");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 18;
				}
				else
				{
					countryNames[1].append("Finland");
					awayCountryCode.append("FIN");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 24: // Cameroon
				if( animTick < 20 )
				{
					countryNames[0].append("Cameroon");
					homeCountryCode.append("CMR");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Cameroon");
					awayCountryCode.append("CMR");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 25: // Senegal
				if( animTick < 20 )
				{
					countryNames[0].append("Senegal");
					homeCountryCode.append("SEN");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 17;
				}
				else 
				{
					countryNames[1].append("Senegal");
					awayCountryCode.append("SEN");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 17;
				}
				break;
			case 26: // Romania
				if( animTick < 20 )
				{
					countryNames[0].append("Romania");
					homeCountryCode.append("ROM");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 14;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 16;
				}
				else
				{
					countryNames[1].append("Romania");
					awayCountryCode.append("ROM");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 14;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 16;
				}
				break;
			case 27: // Portugal
				if( animTick < 20 )
				{
					countryNames[0].append("Portugal");
					homeCountryCode.append("POR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 15;
				}
				else
				{
					countryNames[1].append("Portugal");
					awayCountryCode.append("POR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 28: // England
				if( animTick < 20 )
				{
					countryNames[0].append("England");
					homeCountryCode.append("ENG");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("England");
					awayCountryCode.append("ENG");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 29: // Croatia
				if(animTick < 20)
				{
					countryNames[0].append("Croatia");
					homeCountryCode.append("CRO");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Croatia");
					awayCountryCode.append("CRO");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 30: // china
				if(animTick < 20)
				{
					countryNames[0].append("China");
					homeCountryCode.append("CHI");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 14;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("China");
					awayCountryCode.append("CHI");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 14;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 31: // japan
				if(animTick < 20)
				{
					countryNames[0].append("Japan");
					homeCountryCode.append("JPN");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 17;
				}
				else 
				{
					countryNames[1].append("Japan");
					awayCountryCode.append("JPN");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 17;
				}
				break;
		}
	}
	
   /**
    * Handles the key in latchedKey according to gameState: menus by menuState, play by phase, and
    * states 4 and 5. Most branches clear latchedKey so a press is handled once. Branches that
    * return without clearing it handle the same key again on the next call.
    */
   private void handleInput() {
      if (latchedKey == leftSoftKey) {
         switch (gameState) {
            case 2:
               switch (menuState) {
                  case 0:
                     switch (this.menuIndex) {
                        case 0:
                           phase = 0;
                           animTick = 0;
                           menuState = 1;
                           latchedKey = 0;
                           this.changeState(2);
                           break;
                        case 1:
                           animTick = 0;
                           menuState = 4;
                           latchedKey = 0;
                           this.changeState(2);
                           break;
                        case 2:
                           animTick = 0;
                           menuState = 5;
                           latchedKey = 0;
                           this.changeState(2);
                           break;
                        case 3:
                           animTick = 0;
                           menuState = 6;
                           latchedKey = 0;
                           this.changeState(2);
                           break;
                        case 4:
                           this.midlet.exitGame();
                           break;
                        case 5:
                        case 6:
                           this.ballInFlight = false;
                           if (activePlayer == 2) {
                              phase = 15;
                           } else {
                              phase = 0;
                           }

                           animTick = 0;
                           menuState = 2;
                           latchedKey = 0;
                           this.changeState(2);
                     }

                     latchedKey = 0;
                     return;
                  case 1: {
                     if (this.matchFlagsImage == null) {
                        this.matchFlagsImage = Image.createImage(38, 13);
                     }

                     Graphics graphics = this.matchFlagsImage.getGraphics();
                     graphics.setClip(0, 0, 19, 13);
                     // flagsImage is a sheet of 19 × 13 cells, 8 per row. Index 11 is column 3,
                     // row 1, so the sheet is drawn at (-57, -13). The clip keeps only the left
                     // cell.
                     graphics.drawImage(this.flagsImage, 0 - activePlayer % 8 * 19, 0 - (activePlayer >> 3) * 13, Graphics.TOP | Graphics.LEFT);
                     graphics.setClip(19, 0, 19, 13);
                     // The second cell shows altColorScheme at x 19 to 37 of the same 38-wide
                     // image.
                     graphics.drawImage(this.flagsImage, 19 - altColorScheme % 8 * 19, 0 - (altColorScheme >> 3) * 13, Graphics.TOP | Graphics.LEFT);
                     animTick = 0;
                     menuState = 7;
                     this.changeState(2);
                     latchedKey = 0;
                     break;
                  }
                  case 2:
                     if (animTick < 20) {
                        animTick = 25;
                        altColorScheme = activePlayer;
                        // Re-enters handleInput as if key 8 were pressed. Because animTick is now
                        // 25, that call moves altColorScheme one step down from the home pick, so
                        // the second pick never starts on the same entry. The nested call also
                        // loads that team and clears latchedKey itself.
                        latchedKey = Canvas.KEY_NUM8;
                        this.handleInput();
                        loadTeam(altColorScheme);
                     } else if (altColorScheme != activePlayer) {
                        if (this.matchFlagsImage == null) {
                           this.matchFlagsImage = Image.createImage(38, 13);
                        }

                        Graphics graphics = this.matchFlagsImage.getGraphics();
                        graphics.setClip(0, 0, 19, 13);
                        graphics.drawImage(this.flagsImage, 0 - activePlayer % 8 * 19, 0 - (activePlayer >> 3) * 13, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(19, 0, 19, 13);
                        graphics.drawImage(this.flagsImage, 19 - altColorScheme % 8 * 19, 0 - (altColorScheme >> 3) * 13, Graphics.TOP | Graphics.LEFT);
                        animTick = 0;
                        menuState = 8;
                        this.changeState(2);
                     }

                     latchedKey = 0;
                     break;
                  case 3:
                  case 5:
                  case 6:
                     break;
                  case 4:
                     switch (activePlayer) {
                        case 0:
                           ++difficulty;
                           difficulty %= 3;
                           break;
                        case 1:
                           ++matchLength;
                           matchLength %= 3;
                           break;
                        case 2:
                           foulsOn = !foulsOn;
                           break;
                        case 3:
                           extraTimeOn = !extraTimeOn;
                           break;
                     }

                     latchedKey = 0;
                     break;
                  case 7:
                  case 8:
                     // Leaving the team pick clears the match and drops kitImages, resets the
                     // clocks, and hands off to a SpriteLoader thread, with gameState set to 0.
                     releaseResources();
                     animTick = 0;
                     gameState = 0;
                     this.kitImages = null;
                     this.elapsedTime = 0L;
                     this.accumulatedTime = 0L;
                     new SpriteLoader(this).start();
                     latchedKey = 0;
                     return;
                  default:
                     return;
               }
               break;
            case 3:
               switch (phase) {
                  case 0:
                     this.initialized = false;
                     // animTick is raised to 500, so this setup runs only once per entry into
                     // phase 0. focusX and focusY are set to (289, 410) and every player turns to face
                     // that point.
                     if (animTick < 500) {
                        this.focusX = 289;
                        this.focusY = 410;

                        // The byte counter only works for arrays of at most 127 entries.
                        for (byte index = 0; index < players.length; ++index) {
                           players[index].resetPosition();
                           players[index].speed = 0;
                           players[index].angle = angleBetween(players[index].x, players[index].y, this.focusX, this.focusY);
                        }

                        ballHolder = -1;
                        animTick = 500;
                        System.out.println("here in outer");
                        if (this.midlet.player != null) {
                           // playMusic is not called while getState() reports Player.STARTED, so a running
                           // track is not started again.
                           if (Player.STARTED == this.midlet.player.getState()) {
                              System.out.println("if trueee");
                           } else {
                              System.out.println("here cum for play snd");
                              this.midlet.playMusic(1);
                           }
                        }
                     }
                     break;
                  case 15:
                     if (eventType == 5) {
                        releaseResources();
                        animTick = 0;
                        gameState = 0;
                        menuState = 0;
                        this.initMenu();
                        latchedKey = 0;
                        return;
                     }
                  // Phase 15 with any event other than 5 falls through into the pause handling of
                  // phase 1.
                  case 1:
                     if (this.softKeyLabels[0] == null) {
                        this.softKeyLabels[0] = new StringBuffer();
                        this.softKeyLabels[1] = new StringBuffer();
                     }

                     this.softKeyLabels[0].setLength(0);
                     this.softKeyLabels[0].append("RESUME");
                     this.softKeyLabels[1].setLength(0);
                     this.softKeyLabels[1].append("MENU");
                     if (phase == 1) {
                        animTick = 0;
                     }

                     // gameState 4 is the paused state. Its left soft key resumes and its right
                     // soft key quits to the menu.
                     gameState = 4;
                     this.midlet.stopMusic();
                     break;
                  case 2:
                  case 3:
                  default:
                     break;
                  case 4:
                  case 5:
                  case 6:
                     if (this.midlet.player != null) {
                        if (Player.STARTED == this.midlet.player.getState()) {
                           System.out.println("if trueee");
                        } else {
                           System.out.println("here cum for play snd");
                           this.midlet.playMusic(1);
                        }
                     }

                     animTick = 110;
               }

               latchedKey = 0;
               break;
            case 4:
               if (this.softKeyLabels[0] == null) {
                  this.softKeyLabels[0] = new StringBuffer();
                  this.softKeyLabels[1] = new StringBuffer();
               }

               this.softKeyLabels[0].setLength(0);
               this.softKeyLabels[0].append("MENU");
               this.softKeyLabels[1].setLength(0);
               this.softKeyLabels[1].append("   { ");
               if (phase == 1) {
                  animTick = 0;
               }

               this.midlet.playMusic(1);
               gameState = 3;
               latchedKey = 0;
               break;
            case 5:
               releaseResources();
               animTick = 0;
               gameState = 0;
               menuState = 0;
               this.initMenu();
               latchedKey = 0;
         }
      } else if (latchedKey == rightSoftKey) {
         switch (gameState) {
            case 2:
               switch (menuState) {
                  case 0:
                     this.midlet.exitGame();
                     break;
                  case 1:
                  case 2:
                  case 4:
                  case 5:
                  case 6:
                     animTick = 0;
                     menuState = 0;
                     this.changeState(2);
                  // States 1, 2, 4, 5 and 6 fall through to here, so each returns to menuState 0
                  // after changeState.
                  case 3:
                     break;
                  // menuState 8 goes back to the team pick in menuState 2, while menuState 7
                  // ignores this key.
                  case 8:
                     animTick = 0;
                     menuState = 2;
                     this.changeState(2);
               }

               latchedKey = 0;
               break;
            case 3:
               switch (phase) {
                  case 0:
                     resetFormation();
                     ballHolder = -1;
                     break;
                  case 1:
                     this.minimapOn = !this.minimapOn;
                     break;
                  case 15:
                     // Each press adds 30 to elapsedTime while it is below matchLength × 60, so the
                     // cap is 0, 60 or 120. For matchLength 2: 0, 30, 60, 90, 120, then no more.
                     // startTime and accumulatedTime are reset together so timing continues from
                     // the new value.
                     if (this.elapsedTime < matchLength * 60) {
                        this.elapsedTime += 30L;
                        this.startTime = System.currentTimeMillis();
                        this.accumulatedTime = this.elapsedTime;
                     }
                     break;
                  default:
                     return;
               }

               latchedKey = 0;
               return;
            case 4:
               releaseResources();
               animTick = 0;
               gameState = 0;
               menuState = 0;
               this.initMenu();
               latchedKey = 0;
         }
      } else {
         // number keys 2, 4, 5, 6 and 8: up, left, fire, right and down
         switch (latchedKey) {
            case Canvas.KEY_NUM2:
               switch (gameState) {
                  case 2:
                     switch (menuState) {
                        case 0:
                           // activePlayer cycles over 6 values and menuIndex over 5; both move
                           // together.
                           activePlayer = (activePlayer + 5) % 6;
                           this.menuIndex = (this.menuIndex + 4) % 5;
                           animTick = 40;
                           break;
                        case 1:
                        case 3:
                        case 6:
                        case 7:
                        default:
                           break;
                        case 2:
                           if (animTick < 20) {
                              // Selection indices 0 to 31 form a grid of 8 columns and 4 rows
                              // (column = index % 8, row = index >> 3). Up moves one row up. From
                              // the top row it wraps to the bottom row of the previous column, for
                              // example 3 becomes 26. Index 0 wraps to 31.
                              if (activePlayer >> 3 > 0) {
                                 activePlayer -= 8;
                              } else if (activePlayer == 0) {
                                 activePlayer = 31;
                              } else {
                                 activePlayer = (24 + activePlayer % 8 - 1) % 32;
                              }

                              loadTeam(activePlayer);
                           } else {
                              if (altColorScheme >> 3 > 0) {
                                 altColorScheme -= 8;
                              } else if (altColorScheme == 0) {
                                 altColorScheme = 31;
                              } else {
                                 altColorScheme = (24 + altColorScheme % 8 - 1) % 32;
                              }

                              // The second pick may not equal the first. One extra step is enough,
                              // because only one index is excluded.
                              if (altColorScheme == activePlayer) {
                                 if (altColorScheme >> 3 > 0) {
                                    altColorScheme -= 8;
                                 } else if (altColorScheme == 0) {
                                    altColorScheme = 31;
                                 } else {
                                    altColorScheme = (24 + altColorScheme % 8 - 1) % 32;
                                 }
                              }

                              loadTeam(altColorScheme);
                           }
                           break;
                        case 4:
                           activePlayer = (activePlayer + 4) % 5;
                           break;
                        case 5:
                           if (activePlayer > 0) {
                              --activePlayer;
                           }
                     }

                     latchedKey = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                        case 7:
                           if (ballHolder >= 0) {
                              if (kickState == 2) {
                                 this.ballInFlight = true;
                                 players[ballHolder].refresh();
                                 players[ballHolder].speed = -25;
                                 players[ballHolder].timer = 20;
                                 players[ballHolder].canTakeBall = false;
                                 ball.speed = altColorScheme;
                                 if (ball.speed > 10) {
                                    // Charge above 10 turns the pass into a lofted kick. kickDistance is
                                    // charge × 32, flightLength is 70% of that, and arcHeight is 10 +
                                    // flightLength / charge + charge / 2; the speed is then fixed at
                                    // 7 + difficulty. For charge 12: kickDistance 384, flightLength 268,
                                    // arcHeight 10 + 22 + 6 = 38. Charge of 10 or less is used
                                    // directly as ball speed.
                                    flightLength = (kickDistance = ball.speed << 5) * 70 / 100;
                                    arcHeight = 10 + flightLength / ball.speed + (ball.speed >> 1);
                                    ball.speed = 7 + difficulty;
                                 }

                                 // ballHolder / 6 is the side of the kicker: 0 for indices 0 to 5,
                                 // 1 for 6 and up. Only side 1 gets an automatic aim at y 750. On
                                 // difficulty 0 the target x is 289 plus a random -50 to 50 in
                                 // steps of 10. Otherwise the target is 60 or 70 from 289, on the
                                 // side away from keepers[0].x.
                                 if ((possessionSide = ballHolder / 6) == 1) {
                                    if (difficulty == 0) {
                                       ball.startAngle = players[ballHolder].angle = angleBetween(players[ballHolder].x, players[ballHolder].y, 289 + random.nextInt() % 6 * 10, 750);
                                    } else if (keepers[0].x > 289) {
                                       ball.startAngle = players[ballHolder].angle = angleBetween(players[ballHolder].x, players[ballHolder].y, 289 - (6 + Math.abs(random.nextInt() % 2)) * 10, 750);
                                    } else {
                                       ball.startAngle = players[ballHolder].angle = angleBetween(players[ballHolder].x, players[ballHolder].y, 289 + (6 + Math.abs(random.nextInt() % 2)) * 10, 750);
                                    }
                                 }

                                 ballHolder = -1;
                                 // altColorScheme doubles as the kick charge here, so it must go
                                 // back to 0 after every kick.
                                 altColorScheme = 0;
                                 kickState = 0;
                                 latchedKey = 0;
                                 if (phase == 7) {
                                    phase = 1;
                                 }
                              } else if (ballHolder < 6) {
                                 // Charge rises by one per press up to 15. Above 10 it only rises
                                 // on even animTick values, so the top of the range builds at half
                                 // rate. The kick itself fires only once kickState is 2.
                                 if (altColorScheme < 15 && (altColorScheme <= 10 || (animTick & 1) == 0)) {
                                    ++altColorScheme;
                                 }

                                 kickState = 1;
                              } else {
                                 // When the other side holds the ball, the press puts the
                                 // controlled player into state -75 for 20 ticks. It does nothing
                                 // more if the player is already in that state.
                                 if (players[activePlayer].speed != -75) {
                                    players[activePlayer].stop();
                                    players[activePlayer].speed = -75;
                                    players[activePlayer].timer = 20;
                                 }

                                 latchedKey = 0;
                                 kickState = 0;
                              }

                              return;
                           } else if (activePlayer >= 0) {
                              if (players[activePlayer].speed != -75) {
                                 players[activePlayer].stop();
                                 players[activePlayer].speed = -75;
                                 players[activePlayer].timer = 20;
                              }

                              latchedKey = 0;
                              kickState = 0;
                              altColorScheme = 0;
                              passReceiver = -1;
                           }
                           return;
                        case 15:
                           // While no event is chosen, keys 2 and 4 step aiTimer down and keys 6
                           // and 8 step it up. Either way it wraps within 2 to 10.
                           if (eventType == -1 && --aiTimer < 2) {
                              aiTimer = 10;
                           }

                           latchedKey = 0;
                           return;
                        default:
                           return;
                     }
                  default:
                     return;
               }
            case Canvas.KEY_NUM4:
               switch (gameState) {
                  case 2:
                     switch (menuState) {
                        case 0:
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        default:
                           break;
                        case 2:
                           if (animTick < 20) {
                              activePlayer = (activePlayer + 31) % 32;
                              loadTeam(activePlayer);
                           } else {
                              altColorScheme = (altColorScheme + 31) % 32;
                              if (altColorScheme == activePlayer) {
                                 altColorScheme = (altColorScheme + 31) % 32;
                              }

                              loadTeam(altColorScheme);
                           }
                           break;
                        case 4:
                           switch (activePlayer) {
                              case 0:
                                 // Adding 2 mod 3 steps back one, for example 0 becomes 2.
                                 difficulty = (difficulty + 2) % 3;
                                 break;
                              case 1:
                                 matchLength = (matchLength + 2) % 3;
                                 break;
                              case 2:
                                 foulsOn = !foulsOn;
                                 break;
                              case 3:
                                 extraTimeOn = !extraTimeOn;
                                 break;
                              case 4:
                                 // settings[0] flips between 0 and 1, provided it holds one of
                                 // those values.
                                 this.midlet.settings[0] = (byte)(1 - this.midlet.settings[0]);
                           }
                           break;
                        case 7:
                        case 8:
                           // In these two states, keys 4 and 6 each flip a 0/1 value: key 4 flips
                           // activePlayer and key 6 flips altColorScheme.
                           activePlayer = (activePlayer + 1) % 2;
                     }

                     latchedKey = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           break;
                        case 7:
                           int closestDistance;
                           if (ballHolder < 6) {
                              closestDistance = 820;
                              aimIndex = -1;

                              for (byte index = 0; index < 6; ++index) {
                                 // Picks the nearest player on indices 0 to 5, other than the
                                 // owner, that is closer than 820 by ballDistances and within 90
                                 // degrees of the owner's angle. aimIndex stays -1 if none
                                 // qualifies.
                                 if (index != ballHolder && ballDistances[index] < closestDistance && Math.abs((players[ballHolder].angle - angleBetween(players[ballHolder].x, players[ballHolder].y, players[index].x, players[index].y) + 540) % 360 - 180) < 90) {
                                    aimIndex = index;
                                    closestDistance = ballDistances[index];
                                 }
                              }
                           }
                           break;
                        case 15:
                           if (eventType == 1) {
                              if (difficulty == 0) {
                                 difficulty = 2;
                              }
                              return;
                           }

                           if (eventType == -1) {
                              if (--aiTimer < 2) {
                                 aiTimer = 10;
                              }

                              latchedKey = 0;
                              return;
                           }

                           latchedKey = 0;
                           return;
                        default:
                           return;
                     }

                     if (activePlayer >= 0) {
                        if (players[activePlayer].speed != -75) {
                           players[activePlayer].stop();
                           // Adding 350 mod 360 turns the player 10 degrees the other way without
                           // going negative, for example 5 becomes 355. A player in state -75 is
                           // not turned.
                           players[activePlayer].angle = (players[activePlayer].angle + 350) % 360;
                        }
                        // Returns without clearing latchedKey, so the key is handled again on the
                        // next call.
                        return;
                     }

                     latchedKey = 0;
                     return;
                  default:
                     return;
               }
            case Canvas.KEY_NUM5:
               switch (gameState) {
                  case 2:
                     switch (menuState) {
                        case 0:
                        case 1:
                        case 2:
                        case 7:
                        case 8:
                           // In these menu states, fire acts exactly like the left soft key. The
                           // switch then falls through to return.
                           latchedKey = leftSoftKey;
                           this.handleInput();
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        default:
                           return;
                     }
                  case 3:
                     switch (phase) {
                        case 0:
                        case 10:
                           // Kick-off: the owner lets the ball go at speed 5 and enters state -25
                           // for 10 ticks. Then play moves to phase 1.
                           if (ballHolder >= 0) {
                              players[ballHolder].refresh();
                              ball.speed = 5;
                              players[ballHolder].speed = -25;
                              players[ballHolder].timer = 10;
                              players[ballHolder].canTakeBall = false;
                              possessionSide = ballHolder / 6;
                              ballHolder = -1;
                              if (this.softKeyLabels[0] == null) {
                                 this.softKeyLabels[0] = new StringBuffer();
                                 this.softKeyLabels[1] = new StringBuffer();
                              }

                              this.softKeyLabels[0].setLength(0);
                              this.softKeyLabels[0].append("MENU");
                              this.softKeyLabels[1].setLength(0);
                              this.softKeyLabels[1].append("   { ");
                              // Restarting from phase 10 adds one to elapsedTime and keeps
                              // accumulatedTime in step with it.
                              if (phase == 10) {
                                 ++this.elapsedTime;
                                 this.accumulatedTime = this.elapsedTime;
                              }

                              animTick = 0;
                              phase = 1;
                              latchedKey = 0;
                           }
                           return;
                        case 1:
                        case 7:
                           if (activePlayer == ballHolder) {
                              if (kickState == 2) {
                                 kickBall();
                                 latchedKey = 0;
                              } else {
                                 if (altColorScheme < 15) {
                                    ++altColorScheme;
                                 }

                                 kickState = 1;
                              }

                              if (phase == 7) {
                                 phase = 1;
                              }
                              return;
                           }

                           // hand control to the first listed team mate other than the current one
                           for (byte index = 0; index < players.length; ++index) {
                              // orderIndex is read up to players.length, so it must be at least
                              // that long. If no other entry is below 6, control stays where it
                              // is.
                              if (orderIndex[index] != activePlayer && orderIndex[index] < 6) {
                                 players[activePlayer].refresh();
                                 activePlayer = orderIndex[index];
                                 latchedKey = 0;
                                 break;
                              }
                           }

                           latchedKey = 0;
                           return;
                        case 15:
                           if (eventType == 0) {
                              if (players[0].speed <= 0) {
                                 if (kickState == 2) {
                                    players[0].speed = slideSpeed;
                                    kickState = 0;
                                    latchedKey = 0;
                                    return;
                                 }

                                 // In event 0 presses charge players[0] up to 50. Once kickState
                                 // is 2, the next press sets its speed to slideSpeed and clears the
                                 // charge flag.
                                 if (altColorScheme < 50) {
                                    ++altColorScheme;
                                 }

                                 kickState = 1;
                              }
                              return;
                           }

                           if (eventType == 1) {
                              if (players[6].speed <= 0) {
                                 switch (Math.abs(random.nextInt() % 2)) {
                                    case 0:
                                       // The shot target is 319 to 338 on one side, or 230 to 259
                                       // on the other.
                                       columnX[0] = 289 + (30 + Math.abs(random.nextInt() % 20));
                                       break;
                                    case 1:
                                       columnX[0] = 289 - (30 + Math.abs(random.nextInt() % 30));
                                 }

                                 ball.startAngle = angleBetween(ball.x, ball.y, columnX[0], 750);
                                 // A random charge of 0 to 29 gives ball speed 5 to 7 and
                                 // arcHeight 20, 25 or 30. flightLength adds 40 and the charge to the
                                 // distance along the shot angle.
                                 altColorScheme = Math.abs(random.nextInt() % 30);
                                 flightLength = 40 + altColorScheme + distanceAlongAngle(ball.x, ball.y, columnX[0], 750, ball.startAngle);
                                 ball.speed = 5 + altColorScheme / 10;
                                 arcHeight = 20 + altColorScheme / 10 * 5;
                                 altColorScheme = 0;
                                 this.focusX = 289;
                                 this.focusY = keepers[0].y;
                                 // difficulty is set to 0 here. Keys 4 and 6 then set it to 2 or 1
                                 // only while it is still 0, so only the first press after the
                                 // shot counts.
                                 difficulty = 0;
                                 keepers[0].frame = 0;
                                 players[6].speed = slideSpeed;
                              }

                              latchedKey = 0;
                              return;
                           }

                           if (eventType == -1) {
                              // A random 0 or 1 picks the next event. Event 0 puts the ball at y
                              // 190 in front of keepers[1]. Event 1 puts it at y 630 in front
                              // of keepers[0].
                              eventType = (byte)Math.abs(random.nextInt() % 2);
                              players[0].speed = 0;
                              players[6].speed = 0;
                              animTick = 0;
                              if (eventType == 0) {
                                 keepers[1].x = 289;
                                 this.focusX = 289;
                                 this.focusY = keepers[1].y;
                                 ball.x = 289;
                                 ball.y = 190;
                                 ball.resetStart();
                                 columnX[0] = 249;
                              } else {
                                 keepers[0].x = 289;
                                 this.focusX = 289;
                                 this.focusY = keepers[0].y;
                                 ball.x = 289;
                                 ball.y = 630;
                                 ball.resetStart();
                              }

                              latchedKey = 0;
                           }
                           return;
                        default:
                           return;
                     }
                  default:
                     return;
               }
            case Canvas.KEY_NUM6:
               switch (gameState) {
                  case 2:
                     switch (menuState) {
                        case 0:
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        default:
                           break;
                        case 2:
                           if (animTick < 20) {
                              activePlayer = (activePlayer + 1) % 32;
                              loadTeam(activePlayer);
                           } else {
                              altColorScheme = (altColorScheme + 1) % 32;
                              if (altColorScheme == activePlayer) {
                                 altColorScheme = (altColorScheme + 1) % 32;
                              }

                              loadTeam(altColorScheme);
                           }
                           break;
                        case 4:
                           switch (activePlayer) {
                              case 0:
                                 ++difficulty;
                                 difficulty %= 3;
                                 break;
                              case 1:
                                 ++matchLength;
                                 matchLength %= 3;
                                 break;
                              case 2:
                                 foulsOn = !foulsOn;
                                 break;
                              case 3:
                                 extraTimeOn = !extraTimeOn;
                                 break;
                              case 4:
                                 this.midlet.settings[0] = (byte)(1 - this.midlet.settings[0]);
                           }
                           break;
                        case 7:
                        case 8:
                           altColorScheme = (altColorScheme + 1) % 2;
                     }

                     latchedKey = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           break;
                        case 7:
                           int closestDistance;
                           if (ballHolder < 6) {
                              closestDistance = 820;
                              aimIndex = -1;

                              for (byte index = 0; index < 6; ++index) {
                                 if (index != ballHolder && ballDistances[index] < closestDistance && Math.abs((players[ballHolder].angle - angleBetween(players[ballHolder].x, players[ballHolder].y, players[index].x, players[index].y) + 540) % 360 - 180) < 90) {
                                    aimIndex = index;
                                    closestDistance = ballDistances[index];
                                 }
                              }
                           }
                           break;
                        case 15:
                           if (eventType == 1) {
                              if (difficulty == 0) {
                                 difficulty = 1;
                              }
                              return;
                           }

                           if (eventType == -1) {
                              if (++aiTimer > 10) {
                                 aiTimer = 2;
                              }

                              latchedKey = 0;
                              return;
                           }

                           latchedKey = 0;
                           return;
                        default:
                           return;
                     }

                     if (activePlayer >= 0) {
                        if (players[activePlayer].speed != -75) {
                           players[activePlayer].stop();
                           players[activePlayer].angle = (players[activePlayer].angle + 10) % 360;
                        }
                        // Like the left turn, this leaves latchedKey set, so the key is handled
                        // again on the next call.
                        return;
                     }

                     latchedKey = 0;
                     return;
                  default:
                     return;
               }
            case Canvas.KEY_NUM8:
               switch (gameState) {
                  case 2:
                     switch (menuState) {
                        case 0:
                           this.menuIndex = (this.menuIndex + 1) % 5;
                           activePlayer = (activePlayer + 1) % 6;
                           animTick = 40;
                           break;
                        case 1:
                        case 3:
                        case 6:
                        case 7:
                        default:
                           break;
                        case 2:
                           if (animTick < 20) {
                              // Down moves one row down. From the bottom row it wraps to the top
                              // row of the next column, for example 26 becomes 3. Index 31 wraps
                              // to 0. With % 31, index 30 gives 7.
                              if (activePlayer >> 3 < 3) {
                                 activePlayer += 8;
                              } else if (activePlayer == 31) {
                                 activePlayer = 0;
                              } else {
                                 activePlayer = (activePlayer % 8 + 1) % 31;
                              }

                              loadTeam(activePlayer);
                           } else {
                              if (altColorScheme >> 3 < 3) {
                                 altColorScheme += 8;
                              } else if (altColorScheme == 31) {
                                 altColorScheme = 0;
                              } else {
                                 altColorScheme = (altColorScheme % 8 + 1) % 31;
                              }

                              if (altColorScheme == activePlayer) {
                                 if (altColorScheme >> 3 < 3) {
                                    altColorScheme += 8;
                                 } else if (altColorScheme == 31) {
                                    altColorScheme = 0;
                                 } else {
                                    altColorScheme = (altColorScheme % 8 + 1) % 31;
                                 }
                              }

                              loadTeam(altColorScheme);
                           }
                           break;
                        case 4:
                           activePlayer = (activePlayer + 1) % 5;
                           break;
                        case 5:
                           // Up and down keep activePlayer within 0 to 19 here, without wrapping.
                           if (activePlayer < 19) {
                              ++activePlayer;
                           }

                           latchedKey = 0;
                           return;
                     }

                     latchedKey = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           if (activePlayer >= 0) {
                              if (!this.canSprint) {
                                 players[activePlayer].speed = normalSpeed;
                              } else {
                                 if (players[activePlayer].speed != -75) {
                                    players[activePlayer].speed = sprintSpeed;
                                    // While canSprint holds, key 8 sets the controlled player to
                                    // speed sprintSpeed. Every even animTick it also spends one
                                    // aiTimer unit. When aiTimer reaches 0, canSprint turns false
                                    // and the key sets speed normalSpeed instead. canSprint is not set
                                    // back to true in this method.
                                    if ((animTick & 1) == 0 && --this.aiTimer <= 0) {
                                       this.canSprint = false;
                                    }
                                 }
                              }
                           }
                           return;
                        case 15:
                           if (eventType == -1 && ++aiTimer > 10) {
                              aiTimer = 2;
                           }

                           latchedKey = 0;
                           return;
                        default:
                           return;
                     }
                  default:
                     return;
               }
         }
      }
   }
	
    /**
     * During play (phase 1) the ball is checked against goals, posts and touchlines, and play
     * switches to the matching restart state. ball.outSide keeps only the first line crossed: 0
     * top, 1 bottom, 2 right, 3 left.
     */
    private void checkBallBounds() {
        if (phase == 1) {
            if (ballLift > -40) {
                if (ball.y < 70) {
                    // The top goal mouth is 40 < y < 60 and 219 < x < 359. Anything else with y <
                    // 70 is a post, a miss or a ball still rolling.
                    if (ball.y >= 60 || ball.y <= 40 || ball.x <= 219 || ball.x >= 359 || ballLift <= -40) {
                        if (ball.speed != 0 && ball.y >= 35) {
                            // ball hits a goal post: bounce back and halve the speed
                            if (ball.y > 40 && (ball.x <= 214 && ball.x >= 204 || ball.x >= 364 && ball.x <= 374) && ballLift > -35 && ball.startAngle > 180) {
                                // Reflecting the angle flips only the vertical part, because y
                                // uses sin(angle). Position is start plus distance along the
                                // angle, so start moves to the current point and distance resets,
                                // or the ball would jump. flightLength 9 halves to 4.
                                ball.startAngle = 360 - ball.startAngle;
                                ball.startX = ball.groundX = ball.x;
                                ball.startY = ball.groundY = ball.y;
                                ball.distance = 0;
                                kickDistance = flightLength >>= 1;
                            }
                        } else if (possessionSide == 1) {
                            // The ball stopped, or passed y 35, without scoring.
                            ball.resetStart();
                            if (ball.outSide == -1) {
                                ball.outSide = 0;
                            }

                            phase = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        } else if (ball.outSide == -1) {
                            // On the first crossing of the top line, with possessionSide not 1, the
                            // ball goes to keepers[1] at (289, 75). The camera snaps there
                            // instead of panning.
                            ballHolder = -1;
                            keepers[1].x = 289;
                            keepers[1].y = 75;
                            ball.x = keepers[1].x;
                            ball.y = keepers[1].y + 6;
                            ball.resetStart();
                            focusX = ball.x;
                            focusY = ball.y;

                            for(int index = 0; index < players.length; ++index) {
                                players[index].resetPosition();
                            }

                            animTick = 0;
                            phase = 4;
                        } else {
                            ball.resetStart();
                            phase = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        }
                    } else {
                        // ball is inside the top goal
                        if (phase == 1) {
                            ++homeScore;
                        }

                        ball.speed = 0;
                        altColorScheme = 0;
                        flightLength = 0;
                        phase = 5;
                        ball.resetStart();
                        ballInFlight = false;
                        animTick = 0;
                    }
                } else if (ball.y >= 750) {
                    // The bottom goal mouth is 750 < y < 765 and 214 < x < 364, wider than the top
                    // one. y exactly 750 is not a goal.
                    if (ball.y >= 765 || ball.y <= 750 || ball.x <= 214 || ball.x >= 364 || ballLift <= -35) {
                        if (ball.speed != 0 && ball.y <= 780) {
                            // ball hits a goal post: bounce back and halve the speed
                            if (ball.y < 765 && (ball.x <= 214 && ball.x >= 204 || ball.x >= 364 && ball.x <= 374) && ballLift > -35 && ball.startAngle < 180) {
                                ball.startAngle = 360 - ball.startAngle;
                                ball.startX = ball.groundX = ball.x;
                                ball.startY = ball.groundY = ball.y;
                                ball.distance = 0;
                                kickDistance = flightLength >>= 1;
                            }
                        } else if (possessionSide == 0) {
                            ball.resetStart();
                            if (ball.outSide == -1) {
                                ball.outSide = 1;
                            }

                            phase = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        } else if (ball.outSide == -1) {
                            ballHolder = -1;
                            keepers[0].x = 289;
                            keepers[0].y = 710;
                            ball.x = keepers[0].x + 10;
                            ball.y = keepers[0].y;
                            ball.resetStart();
                            focusX = ball.x;
                            focusY = ball.y;

                            for(int index = 0; index < players.length; ++index) {
                                players[index].resetPosition();
                            }

                            animTick = 0;
                            phase = 3;
                        } else {
                            ball.resetStart();
                            phase = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        }
                    } else {
                        // ball is inside the bottom goal
                        if (phase == 1) {
                            ++awayScore;
                        }

                        ball.speed = 0;
                        altColorScheme = 0;
                        flightLength = 0;
                        phase = 6;
                        ball.resetStart();
                        ballInFlight = false;
                        animTick = 0;
                    }
                } else {
                    // The touchlines are slanted lines from (50, 70) and (528, 70). The ball is
                    // out once its angle from that corner passes leftTouchlineAngle or rightTouchlineAngle. Play
                    // stops when it halts or leaves x 0 on the left, x 578 on the right.
                    if (angleBetween(50, 70, ball.x, ball.y) > leftTouchlineAngle) {
                        if (ball.outSide == -1) {
                            ball.outSide = 3;
                        }

                        if (ball.speed != 0 && ball.x >= 0) {
                            return;
                        }

                        ball.resetStart();
                        phase = 2;
                        players[activePlayer].speed = 0;
                        animTick = 0;
                    } else {
                        if (angleBetween(528, 70, ball.x, ball.y) < rightTouchlineAngle) {
                            if (ball.outSide == -1) {
                                ball.outSide = 2;
                            }

                            if (ball.speed == 0 || ball.x > 578) {
                                ball.resetStart();
                                phase = 2;
                                players[activePlayer].speed = 0;
                                animTick = 0;
                            }
                        }
                    }
                }
            }
        }

    }

    // picks the sprite direction from each player's angle
    private static void assignSlots() {
        for(byte index = 0; index < players.length; ++index) {
            // Sectors are about 45 degrees wide and share boundary values, so the first matching
            // branch wins: 202 gives 4 and 292 gives 2. Angles 23–66 and any outside 0–360 fall to
            // 9.
            if (players[index].angle >= 157 && players[index].angle <= 202) {
                players[index].facing = 4;
            } else if (players[index].angle >= 338 && players[index].angle <= 360 || players[index].angle >= 0 && players[index].angle <= 22) {
                players[index].facing = 6;
            } else if (players[index].angle >= 248 && players[index].angle <= 292) {
                players[index].facing = 2;
            } else if (players[index].angle >= 67 && players[index].angle <= 112) {
                players[index].facing = 8;
            } else if (players[index].angle >= 292 && players[index].angle <= 338) {
                players[index].facing = 3;
            } else if (players[index].angle >= 202 && players[index].angle <= 248) {
                players[index].facing = 1;
            } else if (players[index].angle >= 112 && players[index].angle <= 157) {
                players[index].facing = 7;
            } else {
                players[index].facing = 9;
            }
        }
    }

    private void updatePhysics() {
        for(byte index = 0; index < players.length; ++index) {
            --players[index].timer;
            // Players other than the active one stop a run at sprintSpeed once their timer expires,
            // then rest for 10 steps.
            if (players[index].timer <= 0 && index != activePlayer && players[index].speed == sprintSpeed) {
                players[index].refresh();
                players[index].timer = 10;
                players[index].speed = 0;
            }

            if (players[index].speed <= 0 || index == passReceiver) {
                if (phase > 0) {
                    if (players[index].timer <= 0) {
                        // Speeds -25, -75 (sliding) and -100 (knocked down) last until the timer
                        // runs out. The player then gets up at normalSpeed. The active player
                        // is also restarted from any stop.
                        if (players[index].speed == -25 || players[index].speed == -75 || players[index].speed == -100 || index == activePlayer && players[index].speed <= 0) {
                            players[index].speed = normalSpeed;
                            players[index].canTakeBall = true;
                        }
                    } else if (players[index].speed == -75) {
                        // The slide moves at slideSpeed, then -75 is restored so the slide
                        // state survives move().
                        players[index].speed = slideSpeed;
                        players[index].move();
                        players[index].speed = -75;

                        // a sliding tackle knocks down whoever it reaches
                        for(byte other = 0; other < players.length; ++other) {
                            if (other != index && isqrt((players[index].x - players[other].x) * (players[index].x - players[other].x) + (players[index].y - players[other].y) * (players[index].y - players[other].y)) <= 10) {
                                players[other].speed = -100;
                                players[other].timer = 15;
                                players[other].refresh();
                                players[other].canTakeBall = false;
                                if (ballHolder == other) {
                                    // Indices 0–5 and those above 5 are the two sides, and
                                    // possessionSide records which side made the tackle.
                                    if (index > 5) {
                                        possessionSide = 1;
                                    } else {
                                        possessionSide = 0;
                                    }

                                    ballHolder = -1;
                                    ball.resetStart();
                                    // The ball takes the tackle's heading and half the slide timer
                                    // still left, so a late contact moves it less: timer 12 gives
                                    // speed 6.
                                    ball.speed = players[index].timer >> 1;
                                    ball.startAngle = players[index].angle;
                                    // The tackled player's facing is compared with the direction
                                    // towards the tackler. More than 90 degrees apart, with
                                    // foulsOn set, starts the restart below. The difference is
                                    // folded into 0–180.
                                    if (foulsOn && Math.abs((players[other].angle - angleBetween(players[other].x, players[other].y, players[index].x, players[index].y) + 540) % 360 - 180) > 90) {
                                        players[activePlayer].speed = 0;
                                        int slotX = ball.x - 20;
                                        if (slotX < 50) {
                                            slotX = 50;
                                        } else if (slotX + 60 > 528) {
                                            slotX = 528;
                                        }

                                        byte placed = 0;

                                        animTick = 0;

                                        for(byte order = 0; order < players.length; ++order) {
                                            if (possessionSide == 0) {
                                                if (ball.x > 144 && ball.x < 434 && (ball.y > 645 || animTick == 1)) {
                                                    if (orderIndex[order] > 5) {
                                                        if (phase == 1) {
                                                            ballHolder = orderIndex[order];
                                                            players[ballHolder].x = 289;
                                                            players[ballHolder].y = 605;
                                                            players[ballHolder].refresh();
                                                            players[ballHolder].angle = 90;
                                                            ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                                                            ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                                                            ball.resetStart();
                                                            ball.startAngle = players[ballHolder].angle;
                                                            players[ballHolder].refresh();
                                                            players[ballHolder].speed = 0;
                                                            keepers[0].x = 289;
                                                            keepers[0].refresh();
                                                            // animTick 1 keeps the later iterations in this zone
                                                            // branch. The ball has just moved to y 628 (605 + 10
                                                            // + 13 at angle 90), which no longer passes the y >
                                                            // 645 test.
                                                            animTick = 1;
                                                            // phase leaves 1 here, so no later player in
                                                            // this loop can also take the ball.
                                                            phase = 8;
                                                        } else if (players[orderIndex[order]].y > 820 - screenHeight) {
                                                            // Other players inside the zone are pushed back and
                                                            // staggered 15 apart. With screenHeight 300, order 2
                                                            // ends at y 490.
                                                            players[orderIndex[order]].y = 820 - screenHeight - order * 15;
                                                            players[orderIndex[order]].refresh();
                                                        }
                                                    } else if (players[orderIndex[order]].y > 820 - screenHeight) {
                                                        players[orderIndex[order]].y = 820 - screenHeight - order * 15;
                                                        players[orderIndex[order]].refresh();
                                                    }
                                                } else if (orderIndex[order] > 5) {
                                                    if (phase == 1) {
                                                        ballHolder = orderIndex[order];
                                                        players[ballHolder].angle = 90;
                                                        ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                                                        ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                                                        ball.resetStart();
                                                        ball.startAngle = players[ballHolder].angle;
                                                        players[ballHolder].refresh();
                                                        players[ballHolder].speed = 0;
                                                        animTick = 0;
                                                        phase = 8;
                                                    }
                                                } else {
                                                    // At most three players form the wall, 20 apart,
                                                    // starting 20 left of the ball and 50 below it.
                                                    if (placed >= 3) {
                                                        break;
                                                    }

                                                    players[orderIndex[order]].x = slotX;
                                                    players[orderIndex[order]].y = ball.y + 50;
                                                    players[orderIndex[order]].angle = 270;
                                                    players[orderIndex[order]].refresh();
                                                    players[orderIndex[order]].speed = 0;
                                                    slotX += 20;
                                                    ++placed;
                                                }
                                            } else if (possessionSide == 1) {
                                                if (ball.x > 138 && ball.x < 440 && (ball.y < 175 || animTick == 1)) {
                                                    if (orderIndex[order] < 6) {
                                                        if (phase == 1) {
                                                            activePlayer = ballHolder = orderIndex[order];
                                                            players[ballHolder].x = 289;
                                                            players[ballHolder].y = 190;
                                                            players[ballHolder].refresh();
                                                            players[ballHolder].angle = 270;
                                                            ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                                                            ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                                                            ball.resetStart();
                                                            ball.startAngle = players[ballHolder].angle;
                                                            players[ballHolder].refresh();
                                                            players[ballHolder].speed = 0;
                                                            keepers[1].x = 289;
                                                            keepers[1].refresh();
                                                            // As on the other side, animTick 1 keeps the
                                                            // remaining iterations here once the ball sits at y
                                                            // 187 (190 + 10 - 13), which fails y < 175.
                                                            animTick = 1;
                                                            phase = 7;
                                                        } else if (players[orderIndex[order]].y < screenHeight) {
                                                            // With screenHeight 300, order 2 is pushed to y 330.
                                                            players[orderIndex[order]].y = screenHeight + order * 15;
                                                            players[orderIndex[order]].refresh();
                                                        }
                                                    } else if (players[orderIndex[order]].y < screenHeight) {
                                                        players[orderIndex[order]].y = screenHeight + order * 15;
                                                        players[orderIndex[order]].refresh();
                                                    }
                                                } else if (orderIndex[order] < 6) {
                                                    if (phase == 1) {
                                                        activePlayer = ballHolder = orderIndex[order];
                                                        players[ballHolder].angle = 270;
                                                        ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                                                        ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                                                        ball.resetStart();
                                                        ball.startAngle = players[ballHolder].angle;
                                                        players[ballHolder].refresh();
                                                        players[ballHolder].speed = 0;
                                                        animTick = 0;
                                                        phase = 7;
                                                    }
                                                } else if (placed < 3) {
                                                    players[orderIndex[order]].x = slotX;
                                                    players[orderIndex[order]].y = ball.y - 50;
                                                    players[orderIndex[order]].angle = 90;
                                                    players[orderIndex[order]].refresh();
                                                    players[orderIndex[order]].speed = 0;
                                                    slotX += 20;
                                                    ++placed;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the first player the slide reaches is handled in a step.
                                break;
                            }
                        }
                    }
                }
            } else {
                if (phase > 0) {
                    // position the player would reach two steps on (fixed point, 14 fraction bits)
                    int step = players[index].distance + (players[index].speed << 1);
                    int nextX = players[index].originX + (step * sin(90 - players[index].angle) >> 14);
                    int nextY = players[index].originY + (step * sin(players[index].angle) >> 14);

                    for(int other = 0; other < players.length; ++other) {
                        int distance;
                        // distance is always assigned by the first test before the second one
                        // reads it. Sliding players are not obstacles. An away ball carrier (index
                        // above 5) reacts from further out, 45 + difficulty * 10 instead of 25; at
                        // difficulty 2 that is 65.
                        if (other != index && players[other].speed != -75 && ((distance = isqrt((nextX - players[other].x) * (nextX - players[other].x) + (nextY - players[other].y) * (nextY - players[other].y))) < 25 || index == ballHolder && index > 5 && distance < 45 + difficulty * 10)) {
                            int headingDiff;
                            // The difference is folded into 0–180, so headings 350 and 10 count as
                            // 20 degrees apart.
                            if ((headingDiff = Math.abs(players[index].angle - angleBetween(players[index].x, players[index].y, players[other].x, players[other].y))) > 180) {
                                headingDiff = 360 - headingDiff;
                            }

                            if (headingDiff < 65) {
                                int otherHeadingDiff;
                                if ((otherHeadingDiff = Math.abs(players[other].angle - angleBetween(players[other].x, players[other].y, players[index].x, players[index].y))) > 180) {
                                    otherHeadingDiff = 360 - otherHeadingDiff;
                                }

                                // If both face each other, the other player turns 10 degrees. The
                                // exception is the active player still 15 or more away, so the
                                // user's player is only deflected at close range.
                                if (otherHeadingDiff < 65) {
                                    players[other].refresh();
                                    if (other != activePlayer || distance < 15) {
                                        players[other].angle = (players[other].angle + 10) % 360;
                                    }

                                    players[index].refresh();
                                    players[index].speed = normalSpeed;
                                    if (index == activePlayer) {
                                        if (distance < 18) {
                                            players[index].angle = (players[index].angle + 10) % 360;
                                        }
                                        break;
                                    }

                                    players[index].angle = (players[index].angle + 10) % 360;
                                    break;
                                }

                                // If only this player faces the other: a non-active player within
                                // 20 turns opposite the other's heading, and the active player
                                // stops within 15 and takes the other's heading plus 10.
                                players[index].refresh();
                                players[index].speed = normalSpeed;
                                if (distance < 20) {
                                    if (index == activePlayer) {
                                        if (distance < 15) {
                                            players[index].speed = 0;
                                            players[index].angle = (players[other].angle + 10) % 360;
                                        }
                                    } else {
                                        players[index].angle = (players[other].angle + 180) % 360;
                                    }
                                } else {
                                    players[index].angle = (players[index].angle + 10) % 360;
                                }

                                // Unless the user controls it, the other player is nudged 10
                                // degrees the other way (350 mod 360).
                                if (other != activePlayer) {
                                    players[other].speed = normalSpeed;
                                    players[other].refresh();
                                    players[other].angle = (players[other].angle + 350) % 360;
                                }
                                break;
                            }
                        }
                    }
                }

                players[index].move();
                // Frames advance on even ticks only, half the step rate.
                if ((animTick & 1) == 0) {
                    players[index].frame = (players[index].frame + 1) % players[index].frameCount;
                }
            }
        }

        if (phase == 1 && ballHolder >= 0) {
            // The ball sits 13 units ahead along the carrier's heading and 10 lower. With sin
            // scaled by 1 << 14, angle 90 gives y + 23 and angle 270 gives y - 3.
            ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
            ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
            ball.resetStart();
            ball.startAngle = players[ballHolder].angle;
            // the camera follows the ball two units per step
            int cameraAngle = angleBetween(focusX, focusY, ball.x, ball.y);
            if (distanceAlongAngle(focusX, focusY, ball.x, ball.y, cameraAngle) > 2) {
                // Shift binds looser than multiply, so this is (2 * sin) >> 14. The arithmetic
                // shift rounds down: a tiny negative component still moves the camera by -1, while
                // a tiny positive one moves it by 0.
                focusX += 2 * sin(90 - cameraAngle) >> 14;
                focusY += 2 * sin(cameraAngle) >> 14;
            }

            // The ball animates every step while the carrier runs at sprintSpeed or faster, otherwise
            // on even ticks.
            if (players[ballHolder].speed >= sprintSpeed || (animTick & 1) == 0) {
                ball.frame = (ball.frame + 1) % 6;
            }

            if (ballHolder < 6) {
                // The pass target is the player 0–5 within 90 degrees of the carrier's heading
                // (folded into 0–180) with the lowest ballDistances entry under 820, or -1 if none. It is only
                // recomputed while a 0–5 player carries the ball.
                int nearest = 820;
                aimIndex = -1;

                for(byte candidate = 0; candidate < 6; ++candidate) {
                    if (candidate != ballHolder && ballDistances[candidate] < nearest && Math.abs((players[ballHolder].angle - angleBetween(players[ballHolder].x, players[ballHolder].y, players[candidate].x, players[candidate].y) + 540) % 360 - 180) < 90) {
                        aimIndex = candidate;
                        nearest = ballDistances[candidate];
                    }
                }
            }
        }

        if ((animTick & 1) == 0) {
            keepers[1].frame = 0;
            keepers[0].frame = 0;
        }

        // aiTimer counts up from 0, so canSprint returns after 256 steps, when the low 8 bits
        // wrap to 0, and aiTimer restarts at 30.
        if (!canSprint && (++aiTimer & 255) == 0) {
            canSprint = true;
            aiTimer = 30;
        }

    }

    private static void sortPlayers() {
        int index;
        for(index = 0; index < players.length; ++index) {
            sortedValues[index] = players[index].y;
            drawOrder[index] = index;
        }

        // sortedValues, drawOrder, orderIndex and ballDistances must hold at least players.length
        // entries, since the loops below run to sortedValues.length.
        for(index = 0; index < sortedValues.length; ++index) {
            for(int other = index + 1; other < sortedValues.length; ++other) {
                if (sortedValues[index] > sortedValues[other]) {
                    // Swaps the two entries by adding and subtracting instead of using a
                    // temporary. Int overflow in the sum wraps and cancels out, so both values
                    // come back exact. This only works because other is always past index and
                    // never the same slot.
                    sortedValues[index] += sortedValues[other];
                    sortedValues[other] = sortedValues[index] - sortedValues[other];
                    sortedValues[index] -= sortedValues[other];
                    drawOrder[index] += drawOrder[other];
                    drawOrder[other] = drawOrder[index] - drawOrder[other];
                    drawOrder[index] -= drawOrder[other];
                }
            }

            // When the inner loop ends, slot index holds the smallest remaining y and is never
            // compared again. It can therefore be overwritten here with ballDistances for the second
            // sort, while drawOrder keeps the player numbers ordered by y.
            sortedValues[index] = ballDistances[index];
            orderIndex[index] = index;
        }

        // orderIndex is sorted by ascending ballDistances only during play; otherwise it stays the
        // identity order 0, 1, 2 and so on.
        if (phase == 1) {
            for(index = 0; index < sortedValues.length; ++index) {
                for(int other = index + 1; other < sortedValues.length; ++other) {
                    if (sortedValues[index] > sortedValues[other]) {
                        sortedValues[index] += sortedValues[other];
                        sortedValues[other] = sortedValues[index] - sortedValues[other];
                        sortedValues[index] -= sortedValues[other];
                        orderIndex[index] += orderIndex[other];
                        orderIndex[other] = orderIndex[index] - orderIndex[other];
                        orderIndex[index] -= orderIndex[other];
                    }
                }
            }
        }

    }

    /**
     * The phases depend on animTick: below 500 players walk to place, 500–549 the ball rolls to
     * the centre, from 550 the kicker takes it. flightLength is cleared on every call.
     */
    private static void runKickOff() {
        flightLength = 0;
        if (animTick < 500) {
            for(byte index = 0; index < players.length; ++index) {
                if (players[index].speed > 0) {
                    if (players[index].pathLength == 0) {
                        // The first leg is a straight 176 units. The player then turns to its
                        // target, and pathLength stores the remaining distance.
                        if (players[index].distance > 176) {
                            players[index].angle = angleBetween(players[index].x, players[index].y, players[index].targetX, players[index].targetY);
                            players[index].refresh();
                            players[index].pathLength = distanceAlongAngle(players[index].x, players[index].y, players[index].targetX, players[index].targetY, players[index].angle);
                        }
                    } else if (players[index].distance >= players[index].pathLength) {
                        // On arrival the player stops and faces (289, 410).
                        players[index].resetPosition();
                        players[index].speed = 0;
                        players[index].angle = angleBetween(players[index].x, players[index].y, 289, 410);
                    }
                }
            }

        } else if (animTick < 550) {
            if (ball.x > 293) {
                ball.distance += ball.speed;
                ball.x = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
                ball.y = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
                if (ballHolder == -1) {
                    ball.frame = (ball.frame + 1) % 6;
                }

                // Holding animTick at 500 keeps this phase until the ball reaches x 293. The ball
                // is then pinned at (293, 410).
                animTick = 500;
            } else {
                ball.x = 293;
                ball.y = 410;
                ball.resetStart();
            }

        } else {
            activePlayer = 4;
            aimIndex = 5;
            if (ballHolder == -1) {
                if (animTick > 570) {
                    // The kicker is player 4 when eventType is 0, otherwise player 10, so players
                    // needs at least 11 entries. It walks only while phase is 10, and gets the
                    // ball once animTick passes 570.
                    if (eventType == 0) {
                        ballHolder = 4;
                    } else {
                        ballHolder = 10;
                    }

                    ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                    ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                    ball.resetStart();
                    ball.startAngle = players[ballHolder].angle;
                    players[10].speed = 0;
                    players[4].speed = 0;
                } else if (eventType == 0) {
                    players[4].speed = normalSpeed;
                    if (phase == 10) {
                        players[4].move();
                        if ((animTick & 1) == 0) {
                            players[4].frame = (players[4].frame + 1) % players[4].frameCount;
                        }
                    }
                } else if (eventType == 1) {
                    players[10].speed = normalSpeed;
                    if (phase == 10) {
                        players[10].move();
                        if ((animTick & 1) == 0) {
                            players[10].frame = (players[10].frame + 1) % players[10].frameCount;
                        }
                    }
                }
            } else if (animTick > 590) {
                // Once a player holds the ball, animTick loops between 570 and 590.
                animTick = 570;
            }

        }
    }
	
    /**
     * This only acts in phase 1. It hands the ball between players who touch it while canTakeBall is set. A
     * player at speed -75 releases the ball instead of taking it. Afterwards the
     * keepers may catch the ball.
     */
    private void updatePossession()
    {
        if (phase == 1) {
            // Carrier changes are only checked when the ball is still, or slow with arcHeight
            // under 5, or when flightLength equals kickDistance*20/100 or kickDistance*10/100. For example, kickDistance 50
            // matches speeds 10 and 5.
            if (flightLength == 0 || (flightLength > 0 && arcHeight < 5) || (kickDistance * 20 / 100) == flightLength || (kickDistance * 10 / 100) == flightLength) {
                if (ballHolder == -1) {
                    for (byte index = 0; index < players.length; index++) {
                        if (players[index].canTakeBall && players[index].touchesBall()) {
                            // A touching player whose speed is -75 releases the ball instead of
                            // taking it. The ball speed is half the player's remaining move ticks,
                            // capped at 5; for example, 14 ticks gives 7, which becomes 5.
                            if (players[index].speed == -75) {
                                ball.resetStart();
                                ball.speed = players[index].timer >> 1;
                                if (ball.speed > 5) {
                                    ball.speed = 5;
                                }
                                ball.startAngle = players[index].angle;
                                if (index > 5) {
                                    possessionSide = 1;
                                } else {
                                    possessionSide = 0;
                                }
                            } else {
                                ballHolder = index;
                                possessionSide = index / 6;
                                players[ballHolder].speed = normalSpeed;
                                players[ballHolder].refresh();
                                if (ballHolder < 6) {
                                    // Players 0 to 5 turn a heading in the open range 0 to 180
                                    // into the range 180 to 359. For example, 45 becomes 315 and
                                    // 120 becomes 210. Headings of exactly 0 or 180 are left
                                    // unchanged.
                                    if (players[ballHolder].angle > 0 && players[ballHolder].angle < 180) {
                                        if (players[ballHolder].angle < 90) {
                                            players[ballHolder].angle = (players[ballHolder].angle + 270) % 360;
                                        } else {
                                            players[ballHolder].angle = (players[ballHolder].angle + 90);
                                        }
                                    }
                                } else if (players[ballHolder].angle > 180 && players[ballHolder].angle < 360) {
                                    if (players[ballHolder].angle < 270) {
                                        players[ballHolder].angle = (players[ballHolder].angle + 90);
                                    } else {
                                        players[ballHolder].angle = (players[ballHolder].angle + 90) % 360;
                                    }
                                }
                                players[ballHolder].timer = 15;
                                passReceiver = -1;
                                kickState = 0;
                                altColorScheme = 0;
                                if (ballHolder < 6) {
                                    activePlayer = index;
                                    // A latched KEY_NUM5 runs input handling at once for
                                    // the new human carrier.
                                    if (latchedKey == Canvas.KEY_NUM5) {
                                        handleInput();
                                    }
                                } else if (ballLift >= -30 && ballLift <= -(10 - (difficulty << 1)) || players[ballHolder].y > 570) {
                                    if (players[ballHolder].y < 410) {
                                        // pass to the furthest teammate further down the pitch
                                        int bestDistance = 0;
                                        passReceiver = -1;
                                        for (byte candidate = 6; candidate < players.length; candidate++) {
                                            // This picks the teammate further down the pitch with
                                            // the largest ballDistances entry. Because
                                            // bestDistance starts at 0, an entry of 0 is never
                                            // picked. If no teammate qualifies, passReceiver
                                            // stays -1 and no pass is made.
                                            if (candidate != ballHolder && players[candidate].y > players[ballHolder].y && ballDistances[candidate] > bestDistance) {
                                                bestDistance = ballDistances[candidate];
                                                passReceiver = candidate;
                                            }
                                        }
                                        if (passReceiver >= 0) {
                                            // The pass aims 20 units below the receiver's y.
                                            ball.startAngle = angleBetween(players[ballHolder].x, players[ballHolder].y, players[passReceiver].x, players[passReceiver].y + 20);
                                            players[ballHolder].angle = ball.startAngle;
                                            passToReceiver();
                                            ballInFlight = true;
                                        }
                                    } else {
                                        // Past y 410 the carrier shoots instead of passing.
                                        // altColorScheme becomes 12 to 16, since abs of nextInt()
                                        // % 5 lies in 0 to 4.
                                        kickState = 2;
                                        latchedKey = Canvas.KEY_NUM2;
                                        altColorScheme = 12 + Math.abs(random.nextInt() % 5);
                                        handleInput();
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else if (ballHolder < 6) {
                    for (byte index = 6; index < players.length; index++) {
                        if (players[index].canTakeBall && players[index].touchesBall()) {
                            if (players[index].speed == -75) {
                                players[ballHolder].stop();
                                players[ballHolder].speed = 0;
                                players[ballHolder].timer = 15;
                                players[ballHolder].canTakeBall = false;
                                possessionSide = 1;
                                ballHolder = -1;
                                ball.resetStart();
                                ball.speed = players[index].timer >> 1;
                                ball.startAngle = players[index].angle;
                            } else {
                                players[ballHolder].stop();
                                players[ballHolder].speed = normalSpeed;
                                players[ballHolder].timer = 15;
                                players[ballHolder].canTakeBall = false;
                                ballHolder = index;
                                possessionSide = 1;
                                players[ballHolder].refresh();
                                players[ballHolder].speed = normalSpeed;
                                // When an opponent takes the ball from players 0 to 5, a heading
                                // in 180 to 360 is turned. For example, 200 becomes 110 and 300
                                // becomes 30.
                                if (players[ballHolder].angle > 180 && players[ballHolder].angle < 360) {
                                    if (players[ballHolder].angle < 270) {
                                        players[ballHolder].angle = (players[ballHolder].angle - 90);
                                    } else {
                                        players[ballHolder].angle = (players[ballHolder].angle + 90) % 360;
                                    }
                                }
                                // The previously controlled player turns 90 degrees from the new
                                // carrier's heading. This uses activePlayer, which still holds the
                                // last index from 0 to 5.
                                players[activePlayer].angle = (players[ballHolder].angle + 90) % 360;
                                passReceiver = -1;
                                kickState = 0;
                                altColorScheme = 0;
                            }
                            break;
                        }
                    }
                } else if (ballHolder < 12) {
                    for (byte index = 0; index < (players.length >> 1); index++) {
                        if (players[index].canTakeBall && players[index].touchesBall()) {
                            if (players[index].speed == -75) {
                                players[ballHolder].stop();
                                players[ballHolder].speed = 0;
                                players[ballHolder].timer = 15;
                                players[ballHolder].canTakeBall = false;
                                possessionSide = 0;
                                ballHolder = -1;
                                ball.resetStart();
                                ball.speed = players[index].timer >> 1;
                                // Speeds above 4 drop to 3, so a speed of 4 is kept while 5 or
                                // more becomes 3. This differs from the cap of 5 used when the
                                // ball is loose.
                                if (ball.speed > 4) {
                                    ball.speed = 3;
                                }
                                ball.startAngle = players[index].angle;
                            } else {
                                players[ballHolder].stop();
                                players[ballHolder].speed = normalSpeed;
                                players[ballHolder].timer = 15;
                                players[ballHolder].canTakeBall = false;
                                ballHolder = index;
                                activePlayer = index;
                                possessionSide = 0;
                                players[ballHolder].stop();
                                players[ballHolder].speed = normalSpeed;
                                passReceiver = -1;
                                kickState = 0;
                                altColorScheme = 0;
                            }
                            break;
                        }
                    }
                }
            }
            // a keeper catches the ball when it comes within reach in front of him
            for (byte index = 0; index < keepers.length; index++) {
                // Keeper 0 only catches a ball below him (ball y + 15 above his y), and keeper 1
                // only a ball above him (ball y - 10 under his y).
                if (keepers[index].timer <= 0 && keepers[index].isNearBall()) {
                    if ((index == 0 && ball.y + 15 > keepers[index].y) || (index == 1 && ball.y - 10 < keepers[index].y)) {
                        Player2 player = keepers[index];
                        // Reach grows with difficulty. For example, difficulty 2 allows 19 units
                        // across and 35 units down, measured from a point 12 below the keeper.
                        boolean collision = Math.abs(player.x - ball.x) < (15 + (difficulty << 1)) && Math.abs(player.y + 12 - ball.y) < (25 + difficulty * 5);
                        // An ballLift at or below -35 - 2*difficulty beats the keeper even inside
                        // his reach.
                        if (!collision || ballLift <= -35 - (difficulty << 1)) {
                            continue;
                        }
                        // With ballLift under -30, the keeper snaps to the ball's height before
                        // holding it.
                        if (ballLift < -30) {
                            keepers[index].y = ball.y;
                        }
                        ball.x = keepers[index].x + 10;
                        ball.y = keepers[index].y + 6;
                        ball.resetStart();
                        focusX = ball.x;
                        focusY = ball.y;
                        // The phase becomes 3 or 4 from the keeper index. The return stops the
                        // other keeper from catching in the same frame.
                        phase = index + 3;
                        kickState = 0;
                        altColorScheme = 0;
                        animTick = 0;
                        return;
                    }
                }
            }
        }
    }

    /**
     * This sets up a restart. The side other than possessionSide (0 or 1) takes it; any other value
     * leaves ballHolder at -1, which the indexing below cannot take. activePlayer must hold a
     * valid index on entry.
     */
    private void repositionPlayers()
    {
        ballHolder = -1;
        // The ball is held between y 70 and 750 before the taker is placed.
        if (ball.y > 750) {
            ball.y = 750;
        } else if (ball.y < 70) {
            ball.y = 70;
        }
        if (possessionSide == 0) {
            byte index = 6;
            while (index < players.length) {
                if (players[index].isNearBall()) {
                    // The previously controlled player is stopped before ballHolder or
                    // activePlayer is reassigned. In the branch for players 0 to 5, resetting
                    // after the reassignment would stop the new taker instead.
                    players[activePlayer].stop();
                    players[activePlayer].speed = 0;
                    players[activePlayer].timer = 10;
                    ballHolder = index;
                    break;
                }
                index++;
            }
            if (ballHolder == -1) {
                players[activePlayer].stop();
                players[activePlayer].speed = 0;
                players[activePlayer].timer = 10;
                // With nobody near the ball, a random player from 6 to 11 takes it, since abs of
                // nextInt() % 6 lies in 0 to 5.
                ballHolder = (6 + Math.abs(random.nextInt() % 6));
            }
        } else if (possessionSide == 1) {
            byte index = 0;
            do {
                if (index >= (players.length >> 1)) break;
                if (players[index].isNearBall()) {
                    players[activePlayer].stop();
                    players[activePlayer].speed = 0;
                    players[activePlayer].timer = 10;
                    ballHolder = index;
                    activePlayer = index;
                    break;
                }
                index++;
            } while (true);
            if (ballHolder == -1) {
                players[activePlayer].stop();
                players[activePlayer].speed = 0;
                players[activePlayer].timer = 10;
                activePlayer = ballHolder = (Math.abs(random.nextInt() % 6));
            }
        }
        // An outSide above 1 gives the taker speed -50, the value that the release check above
        // treats differently from -75.
        if (ball.outSide > 1) {
            players[ballHolder].speed = -50;
        } else {
            players[ballHolder].speed = 0;
        }
        players[ballHolder].frame = 0;
        // For outSide 3 and 2, the taker stands at the ball's distance from the corner point (50,70)
        // or (528,70), along leftTouchlineAngle or rightTouchlineAngle. The ball sits 5 units to the pitch side of
        // him.
        if (ball.outSide == 3) {
            int distance = distanceAlongAngle(50, 70, ball.x, ball.y, angleBetween(50, 70, ball.x, ball.y));
            // The products are shifted right by 14, so sin results act as fixed point with 16384
            // as one.
            players[ballHolder].x = 50 + ((distance * sin(90 - leftTouchlineAngle)) >> 14) + 2;
            players[ballHolder].y = 70 + ((distance * sin(leftTouchlineAngle)) >> 14);
            ball.x = players[ballHolder].x + 5;
            ball.y = players[ballHolder].y;
        } else if (ball.outSide == 2) {
            int distance = distanceAlongAngle(528, 70, ball.x, ball.y, angleBetween(528, 70, ball.x, ball.y));
            players[ballHolder].x = 528 + ((distance * sin(90 - rightTouchlineAngle)) >> 14) - 2;
            players[ballHolder].y = 70 + ((distance * sin(rightTouchlineAngle)) >> 14);
            ball.x = players[ballHolder].x - 5;
            ball.y = players[ballHolder].y;
        } else if (ball.outSide == 0) {
            // 289 is midway between 50 and 528, so it splits the pitch into left and right halves.
            if (ball.x < 289) {
                players[ballHolder].x = 60;
                players[ballHolder].y = 80;
            } else {
                players[ballHolder].x = 518;
                players[ballHolder].y = 80;
            }
        } else if (ball.outSide == 1) {
            if (ball.x < 289) {
                players[ballHolder].x = 40;
                players[ballHolder].y = 740;
            } else {
                players[ballHolder].x = 538;
                players[ballHolder].y = 740;
            }
        }
        ball.resetStart();
        passReceiver = -1;
        if (ballHolder / 6 == 1) {
            for (byte index = 6; index < players.length; index++) {
                if (index != ballHolder) {
                    players[index].resetPosition();
                }
            }
            // The nearest teammate under 820 becomes the receiver. If none is under 820,
            // passReceiver stays -1, and the heading step after these loops needs a valid
            // receiver.
            int bestDistance = 820;
            for (byte index = 6; index < players.length; index++) {
                if (index != ballHolder) {
                    if (ballDistances[index] < bestDistance) {
                        passReceiver = index;
                        bestDistance = ballDistances[index];
                    }
                    players[index].angle = (angleBetween(players[index].x, players[index].y, players[ballHolder].x, players[ballHolder].y));
                }
            }
            // push opponents standing too close to the taker aside
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (isqrt((players[ballHolder].x - players[index].x) * (players[ballHolder].x - players[index].x) + (players[ballHolder].y - players[index].y) * (players[ballHolder].y - players[index].y)) < 35) {
                    if (players[index].x < 289) {
                        players[index].stop();
                        // Opponents within 35 of the taker are moved 30 units towards the middle,
                        // since those left of 289 move right and the rest move left.
                        players[index].x = players[index].x + 30;
                    } else {
                        players[index].stop();
                        players[index].x = players[index].x - 30;
                    }
                    players[index].angle = (angleBetween(players[index].x, players[index].y, players[ballHolder].x, players[ballHolder].y));
                }
            }
        } else {
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (index != ballHolder) {
                    players[index].resetPosition();
                }
            }
            int bestDistance = 820;
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (index != ballHolder) {
                    if (ballDistances[index] < bestDistance) {
                        passReceiver = index;
                        bestDistance = ballDistances[index];
                    }
                    players[index].stop();
                    players[index].angle = (angleBetween(players[index].x, players[index].y, players[ballHolder].x, players[ballHolder].y));
                }
            }
            for (byte index = 6; index < players.length; index++) {
                if (isqrt((players[ballHolder].x - players[index].x) * (players[ballHolder].x - players[index].x) + (players[ballHolder].y - players[index].y) * (players[ballHolder].y - players[index].y)) < 35) {
                    if (players[index].x < 289) {
                        players[index].stop();
                        players[index].x = players[index].x + 30;
                    } else {
                        players[index].stop();
                        players[index].x = players[index].x - 30;
                    }
                    players[index].angle = (angleBetween(players[index].x, players[index].y, players[ballHolder].x, players[ballHolder].y));
                }
            }
        }
        players[ballHolder].angle = (angleBetween(players[ballHolder].x, players[ballHolder].y, players[passReceiver].x, players[passReceiver].y + 20));
        // For outSide 0 and 1, the ball is put 13 units ahead of the taker along his heading and 10
        // lower. For example, heading 0 gives an offset of (13,10).
        if (ball.outSide < 2) {
            ball.x = players[ballHolder].x + ((13 * sin(90 - players[ballHolder].angle)) >> 14);
            ball.y = players[ballHolder].y + 10 + ((13 * sin(players[ballHolder].angle)) >> 14);
        }
        ball.resetStart();
        ball.startAngle = players[ballHolder].angle;
        // Everyone but the taker restarts movement facing the ball's new spot. This must come
        // after the ball is placed.
        for (int i = 0; i < players.length; i++) {
            if (i != ballHolder) {
                players[i].refresh();
                players[i].angle = (angleBetween(players[i].x, players[i].y, ball.x, ball.y));
            }
        }
        // The restart spot is kept in focusX and focusY.
        focusX = ball.x;
        focusY = ball.y;
    }

    /**
     * This steers computer-controlled players. The carrier and the controlled player are skipped.
     * The two chasers per side react to who holds the ball. Everyone else patrols around targetX and
     * targetY.
     */
    private static void moveComputerPlayers()
    {
        byte frontCount = 0;
        byte backCount = 0;
        int offsetX = 0;
        int offsetY = 0;
        if (ballHolder >= 0) {
            // This is a point 35 units along the carrier's heading, taken from the origin. For
            // example, heading 0 gives (35,0). It stays (0,0) when nobody has the ball.
            offsetX = (35 * sin(90 - players[ballHolder].angle)) >> 14;
            offsetY = (35 * sin(players[ballHolder].angle)) >> 14;
        }

        // only the two nearest players of each side chase; the others patrol their area
        for (byte slot = 0; slot < players.length; slot++) {
            if (orderIndex[slot] == ballHolder || orderIndex[slot] == activePlayer) {
                continue;
            }
            if (orderIndex[slot] < 6) {
                if (frontCount < 2) {
                    ++frontCount;
                    if (ballHolder == -1) {
                        if (players[orderIndex[slot]].timer <= 0) {
                            switch (Math.abs(random.nextInt()) % 2) {
                                case 0 -> players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x, ball.y));
                                // nextInt() % 50 lies in -49 to 49, so this target is the ball
                                // moved by up to 49 sideways.
                                case 1 -> players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x + random.nextInt() % 50, ball.y));
                            }
                            players[orderIndex[slot]].refresh();
                            players[orderIndex[slot]].speed = normalSpeed;
                            players[orderIndex[slot]].timer = 20;
                            players[orderIndex[slot]].canTakeBall = true;
                        }
                    } else if (ballHolder > 5) {
                        if (players[orderIndex[slot]].timer <= 0) {
                            // Of 20 draws, 2 aim at the offset point, 2 aim at it moved by up to
                            // 19, and 16 chase the ball for 7 ticks.
                            switch (Math.abs(random.nextInt() % 20)) {
                                case 0, 1 -> {
                                    players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX, offsetY + (screenHeight >> 1)));
                                    players[orderIndex[slot]].timer = 10;
                                }
                                case 2, 3 -> {
                                    players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX + random.nextInt() % 20, offsetY + (screenHeight >> 1)));
                                    players[orderIndex[slot]].timer = 10;
                                }
                                default -> {
                                    players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x, ball.y));
                                    players[orderIndex[slot]].timer = 7;
                                }
                            }
                            players[orderIndex[slot]].refresh();
                            players[orderIndex[slot]].speed = normalSpeed;
                            players[orderIndex[slot]].canTakeBall = true;
                        }
                    } else if (ballHolder >= 0 && players[orderIndex[slot]].timer <= 0) {
                        switch (Math.abs(random.nextInt() % 10)) {
                            case 0, 1, 2, 3 -> {
                                if (players[orderIndex[slot]].y > screenHeight + screenHeight) {
                                    if (ball.x > 289) {
                                        // Side runs are a quarter of screenWidth; with 240, that
                                        // is 60 units.
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth >> 1 >> 1), players[ballHolder].y - screenHeight));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth >> 1 >> 1), players[ballHolder].y - (screenHeight + 30)));
                                    }
                                }
                            }
                            case 4, 5, 6 -> {
                                if (players[orderIndex[slot]].y < 820 - screenHeight) {
                                    if (ball.x > 289) {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth >> 1 >> 1), players[ballHolder].y + screenHeight));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth >> 1 >> 1), players[ballHolder].y + (screenHeight + 40)));
                                    }
                                }
                            }
                            case 7, 8, 9 -> {
                                if (players[orderIndex[slot]].y > screenHeight + 100) {
                                    if (ball.x > 289) {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth >> 1 >> 1), players[ballHolder].y - (screenHeight - 20)));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth >> 1 >> 1), players[ballHolder].y - (screenHeight - 30)));
                                    }
                                }
                            }
                        }
                        players[orderIndex[slot]].refresh();
                        players[orderIndex[slot]].speed = sprintSpeed;
                        players[orderIndex[slot]].timer = 35;
                        players[orderIndex[slot]].canTakeBall = true;
                    }
                } else if (players[orderIndex[slot]].timer <= 0) {
                    // A patroller near the ball stops for 5 ticks and faces it.
                    if (players[orderIndex[slot]].isNearBall()) {
                        players[orderIndex[slot]].refresh();
                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x, ball.y));
                        players[orderIndex[slot]].speed = 0;
                        players[orderIndex[slot]].timer = 5;
                        players[orderIndex[slot]].canTakeBall = true;
                    } else {
                        players[orderIndex[slot]].refresh();
                        int angle = angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY);
                        // A patroller already facing home turns to face away from it. Repeated
                        // calls therefore swing him back and forth around his home spot.
                        if (players[orderIndex[slot]].angle == angle) {
                            players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].x, players[orderIndex[slot]].y));
                            // The ticks are the distance divided by normalSpeed, which must not be 0.
                            // For example, 40 units at speed 2 give 20 ticks, which are then
                            // capped at 10.
                            players[orderIndex[slot]].timer = distanceAlongAngle(players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].angle) / normalSpeed;
                        } else {
                            players[orderIndex[slot]].angle = angle;
                            players[orderIndex[slot]].timer = (distanceAlongAngle(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].angle) / normalSpeed);
                        }
                        if (players[orderIndex[slot]].timer > 10) {
                            players[orderIndex[slot]].timer = 10;
                        }
                        // Fewer than 3 ticks leaves the patroller standing.
                        if (players[orderIndex[slot]].timer < 3) {
                            players[orderIndex[slot]].speed = 0;
                        } else {
                            players[orderIndex[slot]].speed = normalSpeed;
                        }
                    }
                }
            } else if (backCount < 2) {
                ++backCount;
                if (ballHolder == -1) {
                    if (players[orderIndex[slot]].timer <= 0) {
                        switch (Math.abs(random.nextInt()) % 2) {
                            case 0 -> players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x, ball.y));
                            case 1 -> players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x + random.nextInt() % 50, ball.y));
                        }
                        players[orderIndex[slot]].refresh();
                        players[orderIndex[slot]].speed = normalSpeed;
                        players[orderIndex[slot]].timer = 20;
                        players[orderIndex[slot]].canTakeBall = true;
                    }
                } else if (ballHolder > 5) {
                    // Side 6 to 11 support runs reach sideways by screenWidth - 70 or -100 plus 20
                    // per difficulty. For example, width 240 at difficulty 1 gives 190 or 160. Out
                    // of range, the player stands still instead of running.
                    if (players[orderIndex[slot]].timer <= 0) {
                        switch (Math.abs(random.nextInt() % 10)) {
                            case 0, 1 -> {
                                if (players[orderIndex[slot]].y > screenHeight + 100) {
                                    if (ball.x > 289) {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth - 70 + difficulty * 20), players[ballHolder].y - (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth - 100 + difficulty * 20), players[ballHolder].y - (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = sprintSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                            case 2, 3, 4, 5 -> {
                                if (players[orderIndex[slot]].y < 620) {
                                    if (ball.x > 289) {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth - 100 + difficulty * 20), players[ballHolder].y + (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth - 100 + difficulty * 20), players[ballHolder].y + (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = sprintSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                            case 6, 7, 8, 9 -> {
                                if (players[orderIndex[slot]].y < 620) {
                                    if (ball.x > 289) {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x - (screenWidth - 70 + difficulty * 20), players[ballHolder].y + (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[ballHolder].x + (screenWidth - 100 + difficulty * 20), players[ballHolder].y + (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = sprintSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                        }
                        players[orderIndex[slot]].refresh();
                        players[orderIndex[slot]].timer = 35;
                        players[orderIndex[slot]].canTakeBall = true;
                    }
                } else if (ballHolder >= 0 && players[orderIndex[slot]].timer <= 0) {
                    // Of 10 draws, 2 aim at the offset point for 15 ticks, 2 aim at it moved by up
                    // to 49 for 10 ticks, and 6 chase the ball for 15 ticks.
                    switch (Math.abs(random.nextInt() % 10)) {
                        case 0, 1 -> {
                            players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX, offsetY));
                            players[orderIndex[slot]].timer = 15;
                        }
                        case 2, 3 -> {
                            players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX + random.nextInt() % 50, offsetY));
                            players[orderIndex[slot]].timer = 10;
                        }
                        default -> {
                            players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, ball.x, ball.y));
                            players[orderIndex[slot]].timer = 15;
                        }
                    }
                    players[orderIndex[slot]].refresh();
                    players[orderIndex[slot]].speed = normalSpeed;
                    players[orderIndex[slot]].canTakeBall = true;
                }
            } else if (players[orderIndex[slot]].timer <= 0) {
                // Unlike players 0 to 5, a patroller from 6 to 11 near the ball keeps his heading.
                // His move ticks are not capped at 10.
                if (players[orderIndex[slot]].isNearBall()) {
                    players[orderIndex[slot]].refresh();
                    players[orderIndex[slot]].speed = 0;
                    players[orderIndex[slot]].timer = 5;
                    players[orderIndex[slot]].canTakeBall = true;
                } else {
                    players[orderIndex[slot]].refresh();
                    int angle = angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY);
                    if (players[orderIndex[slot]].angle == angle) {
                        players[orderIndex[slot]].angle = (angleBetween(players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].x, players[orderIndex[slot]].y));
                        players[orderIndex[slot]].timer = distanceAlongAngle(players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].angle) / normalSpeed;
                    } else {
                        players[orderIndex[slot]].angle = angle;
                        players[orderIndex[slot]].timer = distanceAlongAngle(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].targetX, players[orderIndex[slot]].targetY, players[orderIndex[slot]].angle) / normalSpeed;
                    }
                    if (players[orderIndex[slot]].timer < 3) {
                        players[orderIndex[slot]].speed = 0;
                    } else {
                        players[orderIndex[slot]].speed = normalSpeed;
                    }
                }
            }
        }
    }
	
    private static void kickBall() {
        passReceiver = -1;
        // Players 6 and up pass to the nearest teammate closer than 820. Players 0..5 pass to
        // aimIndex only while the charge in altColorScheme is under 10.
        if (ballHolder > 5) {
            // find the closest teammate to pass to
            int nearest = 820;
            for (byte candidate = 6; candidate < players.length; candidate++) {
                if (candidate != ballHolder && ballDistances[candidate] < nearest) {
                    passReceiver = candidate;
                    nearest = ballDistances[candidate];
                }
            }
        }
        else if (ballHolder >= 0 && altColorScheme < 10) {
            passReceiver = aimIndex;
        }
        // ballHolder must index a player on entry. The kicker recoils with speed -25 and waits 15
        // frames, or 30 frames when there is a receiver.
        players[ballHolder].refresh();
        players[ballHolder].speed = -25;
        players[ballHolder].timer = 15;
        players[ballHolder].canTakeBall = false;
        if (passReceiver >= 0) {
            players[ballHolder].angle = angleBetween(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y);
            ball.startAngle = players[ballHolder].angle;
            kickDistance = distanceAlongAngle(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y - 12, ball.startAngle);
            // Pass speed grows by 1 per 50 units of distance. From 50 units on, the flight is cut
            // to 70 % of the distance and arcHeight sets the arc. A distance of 150 gives flightLength
            // 105 and arcHeight 5 + 105 / 5 = 26, then speed is fixed at 5.
            ball.speed = 2 + kickDistance / 50;
            if (ball.speed > 2) {
                flightLength = kickDistance * 70 / 100;
                arcHeight = 5 + flightLength / ball.speed;
                ball.speed = 5;
            }
            else {
                ball.speed = 7;
            }
            players[ballHolder].timer = 30;
        }
        else {
            // With no receiver the charge becomes the speed, and above 10 it turns into a long
            // kick. A charge of 12 gives distance 360, flightLength 252 and arcHeight 252 / 5 + 24 =
            // 74.
            ball.speed = altColorScheme;
            if (ball.speed > 10) {
                flightLength = (kickDistance = ball.speed * 30) * 70 / 100;
                ball.speed = 5;
                arcHeight = flightLength / ball.speed + (altColorScheme << 1);
            }
            ball.startAngle = players[ballHolder].angle;
        }
        ball.outSide = -1;
        // Records which team kicked (0 for players 0..5, 1 for 6 and up) before ballHolder is
        // cleared.
        possessionSide = ballHolder / 6;
        ballHolder = -1;
        altColorScheme = 0;
        kickState = 0;
    }

    private void passToReceiver() {
        ball.resetStart();
        if (passReceiver == -1) {
            ballHolder = -1;
            repositionPlayers();
        }
        // The receiver's point is taken 20 below the player. A distance of 100 gives speed 4,
        // flightLength 70 and arcHeight 8 + 70 / 4 = 25.
        kickDistance = distanceAlongAngle(players[ballHolder].x, players[ballHolder].y, players[passReceiver].x, players[passReceiver].y + 20, ball.startAngle);
        ball.speed = 2 + kickDistance / 50;
        flightLength = kickDistance * 70 / 100;
        arcHeight = 8 + flightLength / ball.speed;
        players[ballHolder].timer = 30;
        possessionSide = ballHolder / 6;
        players[ballHolder].refresh();
        // outSide is read before it is reset to -1 below. Under 2 the kicker recoils
        // for 10 frames; otherwise it walks on at normalSpeed.
        if (ball.outSide < 2) {
            players[ballHolder].speed = -25;
            players[ballHolder].timer = 10;
        }
        else {
            players[ballHolder].speed = normalSpeed;
        }
        ball.outSide = -1;
        ballHolder = -1;
        // Phase 1 is the only phase in which moveKeepers acts.
        phase = 1;
        altColorScheme = 0;
        kickState = 0;
        ballInFlight = false;
        animTick = 0;
    }

    private void moveKeepers() {
        if (phase == 1) {
            // Both keepers count down together and act only once both delays have run out.
            keepers[0].timer--;
            keepers[1].timer--;
            if (keepers[0].timer <= 0 && keepers[1].timer <= 0) {
                // Both keepers stand still when keeper 0 is within 3 pixels of the ball or the ball is
                // outside the goal width 214..364. A frame of 1 then advances to 2, and any other
                // frame returns to the standing frame 0.
                if (Math.abs(keepers[0].x - ball.x) <= 3 || ball.x <= 214 || ball.x >= 364) {
                    if (keepers[1].frame == 1) {
                        keepers[1].frame = 2;
                    }
                    else {
                        keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                        keepers[1].frame = 0;
                    }
                    if (keepers[0].frame == 1) {
                        keepers[0].frame = 2;
                    }
                    else {
                        keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                        keepers[0].frame = 0;
                    }
                }
                else {
                    if (keepers[0].x > ball.x) {
                        if (difficulty == 0) {
                            // At difficulty 0 the inner distance test is skipped and the step is
                            // 2; higher difficulties step 2 + difficulty. Transform 2 is
                            // Sprite.TRANS_MIRROR for facing left, and 0 is TRANS_NONE.
                            keepers[0].x -= 2 + difficulty;
                        }
                        else if (Math.abs(keepers[0].x - ball.x) > 3) {
                            keepers[0].x -= 2 + difficulty;
                        }
                        keeperSprites[0].setTransform(Sprite.TRANS_MIRROR);
                    }
                    else {
                        if (difficulty == 0) {
                            keepers[0].x += 2 + difficulty;
                        }
                        else if (Math.abs(keepers[0].x - ball.x) > 3) {
                            keepers[0].x += 2 + difficulty;
                        }
                        keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                    }
                    if (ball.y > 670 && Math.abs(keepers[0].x - ball.x) > 3 && ballInFlight) {
                        keepers[0].frame = 1;
                    }
                    else if (keepers[0].frame > 0) {
                        // Frames cycle 1, 2, 0 and stay at 0 once reached.
                        keepers[0].frame = (keepers[0].frame + 1) % 3;
                    }
                    else {
                        keepers[0].frame = 0;
                    }
                    if (keepers[1].x > ball.x) {
                        if (difficulty == 0) {
                            keepers[1].x -= 2 + difficulty;
                        }
                        else if (Math.abs(keepers[1].x - ball.x) > 3) {
                            keepers[1].x -= 2 + difficulty;
                        }
                        keeperSprites[1].setTransform(Sprite.TRANS_MIRROR);
                    }
                    else {
                        if (difficulty == 0) {
                            keepers[1].x += 2 + difficulty;
                        }
                        else if (Math.abs(keepers[1].x - ball.x) > 3) {
                            keepers[1].x += 2 + difficulty;
                        }
                        keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                    }
                    if (ball.y < 175 && Math.abs(keepers[1].x - ball.x) > 5 && ballInFlight) {
                        keepers[1].frame = 1;
                    }
                    else if (keepers[1].frame > 0) {
                        keepers[1].frame = (keepers[1].frame + 1) % 3;
                    }
                    else {
                        keepers[1].frame = 0;
                    }
                }
            }
            // A still, unheld ball inside the goal width is fetched by one keeper: the top one
            // when the ball lies above 175, the bottom one below 645. The return lets only one
            // keeper move per frame.
            if (ball.x > 214 && ball.x < 364 && ball.speed == 0 && ballHolder == -1) {
                if (ball.y < 175) {
                    keepers[1].angle = angleBetween(keepers[1].x, keepers[1].y, ball.x, ball.y);
                    keepers[1].refresh();
                    keepers[1].speed = sprintSpeed;
                    keepers[1].move();
                    return;
                }
                if (ball.y > 645) {
                    keepers[0].angle = angleBetween(keepers[0].x, keepers[0].y, ball.x, ball.y);
                    keepers[0].refresh();
                    keepers[0].speed = sprintSpeed;
                    keepers[0].move();
                }
            }
        }
    }

    public static void resetFormation() {
        // nextInt can be negative, so the remainder lies in -6..6, and Math.abs folds it into the
        // seven cases 0..6.
        switch (Math.abs(random.nextInt() % 7)) {
            case 0: {
                // Each formation puts the first half of players on one line and the second half on
                // another. The offsets mirror about the kick-off point 289,410: 377 and 201 are 88
                // either side of 289, and 308 and 512 are 102 either side of 410.
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(377 + b * 25 + 40, 430);
                    players[b].angle = 180;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(377 + (b - (players.length >> 1)) * 25 + 40, 385);
                    players[b].angle = 180;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 1: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(201 - b * 25 - 40, 430);
                    players[b].angle = 0;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(201 - (b - (players.length >> 1)) * 25 - 40, 385);
                    players[b].angle = 0;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 2: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 308 - b * 25);
                    players[b].angle = 90;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 308 - (b - (players.length >> 1)) * 25);
                    players[b].angle = 90;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 3: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 512 + b * 25);
                    players[b].angle = 270;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 512 + (b - (players.length >> 1)) * 25);
                    players[b].angle = 270;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 4: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(377 + b * 20, 512 + b * 20);
                    players[b].angle = 225;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(201 - (b - (players.length >> 1)) * 20, 308 - (b - (players.length >> 1)) * 20);
                    players[b].angle = 45;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 5: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(201 - b * 25 - 40, 430);
                    players[b].angle = 0;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(377 + (b - (players.length >> 1)) * 25 + 40, 385);
                    players[b].angle = 180;
                    players[b].speed = normalSpeed;
                }
                break;
            }
            case 6: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 308 - b * 25);
                    players[b].angle = 90;
                    players[b].speed = normalSpeed;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 512 + (b - (players.length >> 1)) * 25);
                    players[b].angle = 270;
                    players[b].speed = normalSpeed;
                }
                break;
            }
        }
        ball.reset();
        activePlayer = -1;
        focusX = 289;
        focusY = 410;
        ball.startAngle = 180;
        animTick = 0;
    }

    private void updateShootout() {
        // elapsedTime is in whole seconds: the time banked before the last pause plus the seconds
        // since startTime.
        elapsedTime = accumulatedTime + (frameStartTime - startTime) / 1000L;
        if (eventType == 0) {
            if (players[0].speed > 0) {
                players[0].move();
                if ((animTick & 0x1) == 0x0) {
                    players[0].frame = (players[0].frame + 1) % players[0].frameCount;
                }
                if (players[0].hasArrived()) {
                    latchedKey = 0;
                    players[0].speed = -25;
                    // The other shooter is parked at 289,540 for its turn, with targetX and targetY
                    // kept equal to x and y.
                    players[6].targetX = 289;
                    players[6].x = 289;
                    players[6].targetY = 540;
                    players[6].y = 540;
                    eventType = 2;
                    // Folds the sweeping marker into a triangle wave before use. Values 0..215 map
                    // to themselves and 216..430 map back down as 430 - x, then 190 is added, so
                    // the target x stays in 190..405. A marker at 300 gives 215 - 85 = 130, so the
                    // target is 320.
                    columnX[0] = 190 + ((columnX[0] > 215) ? (215 - (columnX[0] - 215)) : columnX[0]);
                    ball.startAngle = angleBetween(ball.x, ball.y, columnX[0], 90);
                    // The flight length is the distance to the aim point plus 40 plus the charge.
                    flightLength = 40 + altColorScheme + distanceAlongAngle(ball.x, ball.y, columnX[0], 90, ball.startAngle);
                    // A charge of 10 or more makes the speed exceed 5, which turns the flight into
                    // a lob with an arc offset. arcHeight grows by 5 for every 15 of charge, so a
                    // charge of 30 gives speed 8 and arcHeight 30.
                    ball.speed = 5 + (altColorScheme / 5 >> 1);
                    arcHeight = 20 + altColorScheme / 15 * 5;
                    altColorScheme = 0;
                    kickState = 0;
                    focusX = 289;
                    // focusY starts at the top keeper's y and is later stepped by 5 toward the
                    // other keeper.
                    focusY = keepers[1].y;
                    keepers[1].frame = 0;
                    difficulty = 0;
                    // difficulty is reused here as the keeper's dive direction: 0 stays, 1 dives
                    // right (angle 0), 2 dives left (angle 180, mirrored sprite). A dive happens
                    // only when the aim is more than 30 pixels off the keeper.
                    if (Math.abs(columnX[0] - keepers[1].x) > 30 && columnX[0] > keepers[1].x) {
                        difficulty = 1;
                        keepers[1].angle = 0;
                        keepers[1].frame = 1;
                    }
                    else if (Math.abs(columnX[0] - keepers[1].x) > 30 && columnX[0] < keepers[1].x) {
                        difficulty = 2;
                        keepers[1].angle = 180;
                        keeperSprites[1].setTransform(Sprite.TRANS_MIRROR);
                        keepers[1].frame = 1;
                    }
                    keepers[1].refresh();
                    // Dive speed is random in 2..4. Math.abs folds the negative remainders of
                    // nextInt into range.
                    keepers[1].speed = 2 + Math.abs(random.nextInt() % 3);
                }
            }
            else if (latchedKey == 0) {
                // The aim marker sweeps 0..430 in steps of 10 every second tick and wraps to 0,
                // only while latchedKey is 0.
                if ((animTick & 0x1) == 0x0) {
                    columnX[0] += 10;
                    if (columnX[0] > 430) {
                        columnX[0] = 0;
                    }
                }
            }
        }
        else if (eventType == 1) {
            if (players[6].speed > 0) {
                players[6].move();
                if ((animTick & 0x1) == 0x0) {
                    players[6].frame = (players[6].frame + 1) % players[6].frameCount;
                }
                if (players[6].hasArrived()) {
                    latchedKey = 0;
                    players[6].speed = -25;
                    players[0].targetX = 289;
                    players[0].x = 289;
                    players[0].targetY = 280;
                    players[0].y = 280;
                    eventType = 2;
                    if (difficulty == 1) {
                        keepers[0].angle = 0;
                        keepers[0].frame = 1;
                    }
                    else if (difficulty == 2) {
                        keepers[0].angle = 180;
                        keeperSprites[0].setTransform(Sprite.TRANS_MIRROR);
                        keepers[0].frame = 1;
                    }
                    keepers[0].refresh();
                    // The bottom keeper dives at speed 4 or 5.
                    keepers[0].speed = 4 + Math.abs(random.nextInt() % 2);
                }
            }
        }
        else if (eventType == 2) {
            ball.distance += ball.speed;
            // Distance is clamped to flightLength so the ball stops exactly at the flight end, which
            // the miss test below relies on.
            ball.distance = (ball.distance > flightLength) ? flightLength : ball.distance;
            // sin() returns a fixed-point value scaled by 1 << 14
            ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
            ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
            if (ball.speed > 5) {
                // Lob height: the sine argument runs from 180 to 360 degrees as distance goes from
                // 0 to flightLength. The offset is therefore never positive and peaks at -arcHeight
                // halfway, so with arcHeight 30 the ball is drawn 30 pixels higher at mid-flight.
                // flightLength must be nonzero here.
                ballLift = arcHeight * sin(180 + ball.distance * 180 / flightLength) >> 14;
                ball.y += ballLift;
            }
            else {
                ballLift = 0;
            }
            if ((animTick & 0x1) == 0x0) {
                ball.frame = (ball.frame + 1) % 6;
            }
            if (ball.y < 410) {
                // A goal at the top end needs the ball inside the goal width 214..364 and in the
                // band 40..60. The lob offset must also be under 20, so a ball still high in its
                // arc does not count.
                if (ball.y < 60 && ball.y > 40 && ball.x > 214 && ball.x < 364 && Math.abs(ballLift) < 20) {
                    homeScore++;
                    eventType = 3;
                    keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                    keepers[1].frame = 0;
                    if (ball.speed > 5) {
                        ball.resetStart();
                        ball.startAngle = 90;
                        ball.speed = 1;
                    }
                    else {
                        ball.resetStart();
                    }
                    animTick = 0;
                    return;
                }
                if (ball.x > 214 && ball.x < 364) {
                    if (difficulty == 1 || difficulty == 2) {
                        keepers[1].distance += keepers[1].speed;
                        // A dive covers at most 80 units, after which the keeper returns to the
                        // standing frame. The added sine term lifts the keeper up to 10 pixels at
                        // mid-dive (distance 40).
                        if (keepers[1].distance > 80) {
                            keepers[1].distance = 80;
                            keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                            keepers[1].frame = 0;
                        }
                        keepers[1].x = keepers[1].originX + (keepers[1].distance * sin(90 - keepers[1].angle) >> 14);
                        keepers[1].y = keepers[1].originY + (keepers[1].distance * sin(keepers[1].angle) >> 14);
                        keepers[1].y += 10 * sin(180 + keepers[1].distance * 180 / 80) >> 14;
                    }
                    else if (difficulty == 0) {
                        if (keepers[1].x > ball.x) {
                            keepers[1].x -= 2;
                        }
                        else {
                            keepers[1].x += 2;
                        }
                    }
                }
                // A save needs the ball within 10 pixels across and 15 down of the keeper, and not
                // more than 5 below it. A diving keeper (frame 1) deflects the ball, mirroring the
                // angle and slowing it to 2; otherwise the ball is caught and frame 3 shows the
                // hold.
                if (Math.abs(keepers[1].x - ball.x) < 10 && Math.abs(keepers[1].y - ball.y) < 15 && ball.y < keepers[1].y + 5) {
                    if (keepers[1].frame == 1) {
                        ball.startAngle = 360 - ball.startAngle;
                        ball.y = keepers[1].y;
                        ball.resetStart();
                        ball.speed = 2;
                        keepers[1].frame = 0;
                    }
                    else {
                        ball.x = keepers[1].x;
                        ball.y = keepers[1].y + 6;
                        ball.resetStart();
                        keepers[1].frame = 3;
                    }
                    keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                    eventType = 33;
                    animTick = 0;
                    return;
                }
                // Reaching the end of the flight without a goal or save is a miss; a lob keeps
                // rolling at speed 1.
                if (ball.distance >= flightLength) {
                    if (ball.speed > 5) {
                        ball.speed = 1;
                    }
                    else {
                        ball.resetStart();
                    }
                    eventType = 33;
                    keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                    keepers[1].frame = 0;
                    animTick = 0;
                    return;
                }
            }
            else {
                // The bottom goal band depends on the kind of shot. Ground shots (speed 5 or less)
                // count only in 755..765 and lobs from 720 on. The goal width here is 209..369,
                // wider than at the top.
                if (ball.y < 765 && ((ball.speed < 6 && ball.y > 755) || (ball.speed > 5 && ball.y > 720)) && ball.x > 209 && ball.x < 369 && Math.abs(ballLift) < 20) {
                    awayScore++;
                    eventType = 4;
                    keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                    keepers[0].frame = 0;
                    if (ball.speed > 5) {
                        ball.resetStart();
                        ball.startAngle = 180;
                        ball.speed = 1;
                    }
                    else {
                        ball.resetStart();
                    }
                    animTick = 0;
                    return;
                }
                if (ball.x > 214 && ball.x < 364) {
                    if (difficulty == 1 || difficulty == 2) {
                        keepers[0].distance += keepers[0].speed;
                        if (keepers[0].distance > 80) {
                            keepers[0].distance = 80;
                            keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                            keepers[0].frame = 0;
                        }
                        keepers[0].x = keepers[0].originX + (keepers[0].distance * sin(90 - keepers[0].angle) >> 14);
                        keepers[0].y = keepers[0].originY + (keepers[0].distance * sin(keepers[0].angle) >> 14);
                        keepers[0].y += 10 * sin(180 + keepers[0].distance * 180 / 80) >> 14;
                    }
                    else if (difficulty == 0) {
                        // While difficulty is 0, latchedKey values 54 and 52 choose the bottom
                        // keeper's dive direction. The origin and a speed of 3 or 4 are set again
                        // on every frame in that state.
                        if (latchedKey == Canvas.KEY_NUM6) {
                            difficulty = 1;
                            keepers[0].angle = 0;
                            keepers[0].frame = 1;
                            latchedKey = 0;
                        }
                        else if (latchedKey == Canvas.KEY_NUM4) {
                            difficulty = 2;
                            keepers[0].angle = 180;
                            keeperSprites[0].setTransform(Sprite.TRANS_MIRROR);
                            keepers[0].frame = 1;
                            latchedKey = 0;
                        }
                        keepers[0].refresh();
                        keepers[0].speed = 3 + Math.abs(random.nextInt() % 2);
                    }
                }
                // The bottom keeper's reach is 15 across and 25 down, with the ball below the
                // keeper.
                if (Math.abs(keepers[0].x - ball.x) <= 15 && Math.abs(keepers[0].y - ball.y) <= 25 && ball.y > keepers[0].y) {
                    if (keepers[0].frame == 1) {
                        ball.startAngle = 360 - ball.startAngle;
                        ball.y = keepers[0].y;
                        ball.resetStart();
                        ball.speed = 2;
                        keepers[0].frame = 0;
                    }
                    else {
                        ball.x = keepers[0].x;
                        ball.y = keepers[0].y;
                        ball.resetStart();
                        keepers[0].frame = 3;
                    }
                    keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                    eventType = 44;
                    animTick = 0;
                    return;
                }
                if (ball.distance >= flightLength) {
                    ball.resetStart();
                    eventType = 44;
                    keeperSprites[0].setTransform(Sprite.TRANS_NONE);
                    keepers[0].frame = 0;
                    animTick = 0;
                    return;
                }
            }
        }
        else if (eventType == 3 || eventType == 33) {
            if (ball.speed > 0 || rollTicks != 0) {
                if (ball.speed > 0) {
                    // rollTicks counts rolling frames. Speed drops by 1 every 25 ticks after a
                    // save or miss and every 15 after a goal. animTick stays at 0 while the ball
                    // rolls, so the 50-tick pause starts only once the ball stops.
                    ++rollTicks;
                    if (eventType == 33) {
                        if (rollTicks % 25 == 0) {
                            ball.speed--;
                        }
                    }
                    else if (rollTicks % 15 == 0) {
                        ball.speed--;
                    }
                    ball.distance += ball.speed;
                    ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
                    ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
                    ball.frame = (ball.frame + 1) % 6;
                }
                else {
                    ball.speed = 0;
                    rollTicks = 0;
                    ball.resetStart();
                }
                animTick = 0;
            }
            else {
                if (animTick > 50) {
                    if (animTick == 51) {
                        if (eventType == 3) {
                            // Bit homeKicks marks this kick as a goal. Java uses only the low five
                            // bits of an int shift count, so kick indices of 32 and above land on
                            // bits already used.
                            homeKickMask |= 1 << homeKicks;
                        }
                        // The increment happens inside the test, so the total includes this kick.
                        // The match ends after aiTimer + aiTimer kicks in all, which is 60 with
                        // the initial aiTimer of 30.
                        if (++homeKicks + awayKicks == aiTimer + aiTimer) {
                            animTick = 0;
                            eventType = 5;
                        }
                    }
                    // Rebasing startTime and accumulatedTime on every frame of the pause keeps
                    // elapsedTime frozen until play resumes.
                    startTime = System.currentTimeMillis();
                    accumulatedTime = elapsedTime;
                    if (eventType == 5) {
                        return;
                    }
                    // focusY moves 5 per frame toward the bottom keeper. Once it passes 410 the
                    // ball and keeper are placed at the bottom end, and on arrival the second
                    // shooter's turn starts as event 1.
                    if (focusY >= keepers[0].y) {
                        focusY = keepers[0].y;
                        players[6].speed = 0;
                        animTick = 0;
                        eventType = 1;
                        return;
                    }
                    focusY += 5;
                    players[6].targetX = 289;
                    players[6].x = 289;
                    players[6].targetY = 540;
                    players[6].y = 540;
                    players[6].refresh();
                    if (focusY > 410) {
                        ball.x = 289;
                        ball.y = 630;
                        ball.resetStart();
                        keepers[0].x = 289;
                        keepers[0].y = 715;
                        keepers[0].refresh();
                    }
                }
            }
        }
        else if (eventType == 4 || eventType == 44) {
            if (ball.speed > 0 || rollTicks != 0) {
                if (ball.speed > 0) {
                    ++rollTicks;
                    if (eventType == 44) {
                        if (rollTicks % 25 == 0) {
                            ball.speed--;
                        }
                    }
                    else if (rollTicks % 15 == 0) {
                        ball.speed--;
                    }
                    ball.distance += ball.speed;
                    ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
                    ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
                    ball.frame = (ball.frame + 1) % 6;
                }
                else {
                    ball.speed = 0;
                    rollTicks = 0;
                    ball.resetStart();
                }
                animTick = 0;
            }
            else {
                if (animTick > 50) {
                    if (animTick == 51) {
                        if (eventType == 4) {
                            // Bit awayKicks records an away goal. awayKicks counts every away
                            // kick, whether or not it scores.
                            awayKickMask |= 1 << awayKicks;
                        }
                        ++awayKicks;
                        if (homeKicks + awayKicks == aiTimer + aiTimer) {
                            animTick = 0;
                            eventType = 5;
                        }
                    }
                    startTime = System.currentTimeMillis();
                    accumulatedTime = elapsedTime;
                    if (eventType == 5) {
                        return;
                    }
                    if (focusY <= keepers[1].y) {
                        focusY = keepers[1].y;
                        players[0].speed = 0;
                        animTick = 0;
                        eventType = 0;
                        return;
                    }
                    focusY -= 5;
                    players[0].targetX = 289;
                    players[0].x = 289;
                    players[0].targetY = 280;
                    players[0].y = 280;
                    players[0].refresh();
                    if (focusY < 410) {
                        ball.x = 289;
                        ball.y = 190;
                        ball.resetStart();
                        keeperSprites[1].setTransform(Sprite.TRANS_NONE);
                        keepers[1].frame = 0;
                        keepers[1].x = 289;
                        keepers[1].y = 75;
                        keepers[1].refresh();
                    }
                }
            }
        }
        else if (eventType == 5) {
            if (animTick == 1) {
                // The softKeyLabels entries start out null, so softKeyLabels[0] must be filled before this state
                // is reached.
                this.softKeyLabels[0].setLength(0);
                this.softKeyLabels[0].append("MENU");
            }
            // Looping animTick back to 200 keeps it in 200..479, so the one-time setup at tick 1
            // does not repeat.
            if (animTick >= 480) {
                animTick = 200;
            }
        }
    }
	
    public final void run() {
        Thread thread = Thread.currentThread();
        // The loop ends as soon as gameThread refers to another thread or to null.
        while (thread == gameThread) {
            frameStartTime = System.currentTimeMillis();
            if (!frameDrawn) {
                try {
                    animTick++;
                    // Game steps run only while the canvas is exactly 240 wide. At any other width
                    // animTick still counts up, but nothing else happens, including the frame
                    // sleep.
                    if (getWidth() == 240) {
                        switch (gameState) {
                            
                            case 0:
                                // In state 0 animTick cycles 0..33.
                                animTick %= 34;
                                break;
                            
                            case 1:
                                if (animTick == 50) {
                                    // Music 0 starts once, at tick 50.
                                    midlet.playMusic(0);
                                }
                                if (animTick > 50) {
                                    titleImage = null;
                                    // From tick 51 the title image is dropped. The splash stays
                                    // until tick 150 or until input is pending. At that point the
                                    // input is consumed, the game is cleared, and state 0 starts
                                    // with animTick 0.
                                    if (animTick <= 150 && latchedKey == 0) break;
                                    latchedKey = 0;
                                    releaseResources();
                                    animTick = 0;
                                    gameState = 0;
                                    initMenu();
                                }
                                break;
                            case 2:
                                switch (menuState) {
                                    
                                    case 0:
                                        // Input waits until tick 40 while the items slide.
                                        if (animTick < 40) {
                                            if (menuItemY != null) {
                                                // Menu items 0..2 slide down 15 pixels a frame to
                                                // 100, 123 and 146, one at a time starting from item
                                                // 2. An item that reaches or passes its spot is
                                                // snapped to it. Items 3..5 slide up the same way to
                                                // 169, 192 and 215. menuItemY needs six entries.
                                                for (byte item = 2; item >= 0; --item) {
                                                    if (menuItemY[item] < 100 + item * 23) {
                                                        menuItemY[item] += 15;
                                                        break;
                                                    }
                                                    menuItemY[item] = 100 + item * 23;
                                                }
                                                for (byte item = 3; item < 6; ++item) {
                                                    if (menuItemY[item] > 100 + item * 23) {
                                                        menuItemY[item] -= 15;
                                                        break;
                                                    }
                                                    menuItemY[item] = 100 + item * 23;
                                                }
                                            }
                                            break;
                                        }
                                        if (latchedKey != 0) {
                                            handleInput();
                                        }
                                        break;
                                    
                                    case 1:
                                        // For 50 ticks the two columns slide left 10 pixels a
                                        // frame to x 25 and x 150. Input is handled only after
                                        // that.
                                        if (animTick < 50) {
                                            if (columnX[0] > 25) {
                                                columnX[0] -= 10;
                                            } else {
                                                columnX[0] = 25;
                                            }
                                            if (columnX[1] > 150) {
                                                columnX[1] -= 10;
                                                break;
                                            }
                                            columnX[1] = 150;
                                            break;
                                        }
                                        if (latchedKey != 0) {
                                            handleInput();
                                        }
                                        break;
                                    
                                    case 2:
                                        if (latchedKey != 0) {
                                            handleInput();
                                        }
                                        // In menu state 2, animTick loops 0..9 while it is below
                                        // 20, and loops 20..30 once it is 20 or more.
                                        if (animTick < 20) {
                                            animTick %= 10;
                                            break;
                                        }
                                        if (animTick > 30) {
                                            animTick = 20;
                                            break;
                                        }
                                        break;
                                    
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        if (latchedKey != 0) {
                                            handleInput();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            
                            case 3:
                                // keep the camera centred on the ball, clamped to the 578x820 pitch
                                if (focusX < screenWidth >> 1) {
                                    cameraX = 0;
                                } else if (focusX > 578 - (screenWidth >> 1)) {
                                    cameraX = 578 - screenWidth;
                                } else {
                                    // With screenWidth 240 the camera sits at 0 while focusX is
                                    // under 120, and at 338 once focusX is past 458. In between it
                                    // sits at focusX - 120. The y axis works the same way with 820
                                    // and screenHeight.
                                    cameraX = focusX - (screenWidth >> 1);
                                }
                                if (focusY < screenHeight >> 1) {
                                    cameraY = 0;
                                } else if (focusY > 820 - (screenHeight >> 1)) {
                                    cameraY = 820 - screenHeight;
                                } else {
                                    cameraY = focusY - (screenHeight >> 1);
                                }
                                // sortPlayers is skipped in phase 15 only.
                                if (phase != 15) {
                                    sortPlayers();
                                }
                                switch (phase) {
                                    
                                    case 0:
                                        runKickOff();
                                        updatePhysics();
                                        // Restarting the reference time every frame keeps the
                                        // match clock stopped during this phase. Phase 1 then
                                        // resumes counting from accumulatedTime.
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        break;
                                    
                                    case 1:
                                        // This is the match clock in whole seconds:
                                        // accumulatedTime plus the seconds since startTime. For
                                        // example, 90 plus 2500 ms gives 92. The other phases and
                                        // state 4 reset startTime and accumulatedTime every frame,
                                        // which stops the clock. Any part of a second counted
                                        // before such a stop is dropped by the division.
                                        elapsedTime = accumulatedTime + (frameStartTime - startTime) / 1000L;
                                        if (ballHolder >= 6) {
                                            // The carrier shoots only once past y 520, with about
                                            // a 1 in 20 chance per frame. kickState 2 and
                                            // latchedKey 50 make handleInput act as on a kick
                                            // key, and altColorScheme gets a value from 10 to 14.
                                            if (players[ballHolder].y > 410 && players[ballHolder].y > 520 && Math.abs(random.nextInt() % 20) == 10) {
                                                kickState = 2;
                                                latchedKey = Canvas.KEY_NUM2;
                                                altColorScheme = 10 + Math.abs(random.nextInt() % 5);
                                                handleInput();
                                            }
                                            // handleInput above can change ballHolder, so the side
                                            // is checked again. This block runs only on every 8th
                                            // frame.
                                            if (ballHolder >= 6 && (animTick & 7) == 0) {
                                                // A kick needs the carrier's timer to have run out,
                                                // a 16th frame and a random draw. The chance is (1 +
                                                // 2*difficulty) in (10 + 2*difficulty), so 1 in 10,
                                                // 3 in 12 and 5 in 14 for difficulty 0, 1 and 2.
                                                if (players[ballHolder].timer <= 0 && (animTick & 0xf) == 0
                                                        && Math.abs(random.nextInt() % (10 + (difficulty << 1))) < 1 + (difficulty << 1)) {
                                                    kickBall();
                                                } else {
                                                    players[ballHolder].refresh();
                                                    // The facing slot decides how the carrier turns. Adding 350
                                                    // mod 360 turns 10 degrees the other way without
                                                    // going negative. The plain +10 in slots 2, 8 and 9
                                                    // is not wrapped, so the heading can pass 359 there.
                                                    // Lowering animTick cancels next frame's increment.
                                                    // So while the ball is past x 144 or x 433, the
                                                    // 8-frame test stays true and the turn repeats every
                                                    // frame.
                                                    switch (players[ballHolder].facing) {
                                                        case 1:
                                                            players[ballHolder].angle = (players[ballHolder].angle + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 2:
                                                            if (ball.y < 100) {
                                                                kickBall();
                                                            } else if (Math.abs(random.nextInt() % 2) == 1) {
                                                                players[ballHolder].angle = players[ballHolder].angle + 10;
                                                            } else {
                                                                players[ballHolder].angle = (players[ballHolder].angle + 350) % 360;
                                                            }
                                                            break;
                                                        case 3:
                                                            players[ballHolder].angle = (players[ballHolder].angle + 10) % 360;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 4:
                                                            players[ballHolder].angle = (players[ballHolder].angle + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 6:
                                                            players[ballHolder].angle = (players[ballHolder].angle + 10) % 360;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 7:
                                                            players[ballHolder].angle = (players[ballHolder].angle + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 8:
                                                            if (Math.abs(random.nextInt() % (2 + (difficulty << 1))) == 1) {
                                                                players[ballHolder].angle = players[ballHolder].angle + 10;
                                                            }
                                                            break;
                                                        case 9:
                                                            players[ballHolder].angle = players[ballHolder].angle + 10;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                                break;
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        } else if (ballHolder >= 0 && (animTick & 7) == 0
                                                && ((difficulty == 0 && Math.abs(random.nextInt() % 10) == 5) 
                                                || (difficulty == 1 && Math.abs(random.nextInt() % 10) < 3) 
                                                || (difficulty == 2 && Math.abs(random.nextInt() % 10) < 6))) {
                                            // at most one opponent goes for a tackle at a time
                                            int busy = 0;
                                            // This is reached on every 8th frame while a
                                            // first-side player carries the ball. The chance is 1
                                            // in 10, 3 in 10 or 6 in 10 for difficulty 0, 1 and 2,
                                            // and other difficulty values never get here. Speed -75
                                            // marks a player who is already tackling.
                                            for (byte other = 6; other < players.length; ++other) {
                                                if (players[other].speed == -75) {
                                                    busy = 1;
                                                    break;
                                                }
                                            }
                                            if (busy == 0) {
                                                for (byte tackler = 6; tackler < players.length; ++tackler) {
                                                    // A tackler must be within 40 pixels and face the
                                                    // carrier to within 45 degrees. The heading
                                                    // difference is folded into 0–180, so 350 and 10
                                                    // count as 20 apart.
                                                    if (isqrt((players[tackler].x - players[ballHolder].x) * (players[tackler].x - players[ballHolder].x) 
                                                            + (players[tackler].y - players[ballHolder].y) * (players[tackler].y - players[ballHolder].y)) <= 40 
                                                            && Math.abs((players[tackler].angle - angleBetween(players[tackler].x, players[tackler].y, 
                                                                    players[ballHolder].x, players[ballHolder].y) + 540) % 360 - 180) <= 45) {
                                                        int turnFromTackler = Math.abs((players[ballHolder].angle - angleBetween(players[ballHolder].x, players[ballHolder].y, 
                                                                players[tackler].x, players[tackler].y) + 540) % 360 - 180);
                                                        // The carrier must also be turned from the tackler
                                                        // by less than 110 degrees when foulsOn is set, or
                                                        // by at most 135 degrees without it. The break makes
                                                        // the first tackler found win.
                                                        if ((foulsOn && turnFromTackler < 110) || (!foulsOn && turnFromTackler <= 135)) {
                                                            players[tackler].stop();
                                                            players[tackler].angle = angleBetween(players[tackler].x, players[tackler].y, ball.x, ball.y);
                                                            // Speed -75 marks the tackle and blocks further
                                                            // tackles through the check above. The timer starts
                                                            // at 20.
                                                            players[tackler].speed = -75;
                                                            players[tackler].timer = 20;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        moveComputerPlayers();
                                        if (flightLength > 0) {
                                            // ball in flight: sine values are fixed point with 14 fraction bits
                                            ball.distance += ball.speed;
                                            // The distance is clamped so that the flight ends
                                            // exactly on flightLength, because the landing test below
                                            // relies on that equality.
                                            ball.distance = ball.distance > flightLength ? flightLength : ball.distance;
                                            ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
                                            ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
                                            // This is the vertical lift of the ball. sin(180 +
                                            // distance*180/flightLength) goes from 0 at take-off to -1
                                            // at mid-flight and back to 0 on landing. The ball is
                                            // therefore drawn up to arcHeight pixels above its
                                            // ground track. With flightLength 140 and distance 70 the
                                            // angle is 270 and the offset is -arcHeight. flightLength
                                            // is positive in this branch, so the division is
                                            // defined.
                                            ballLift = arcHeight * sin(180 + ball.distance * 180 / flightLength) >> 14;
                                            ball.y += ballLift;
                                            if (ballInFlight) {
                                                // The trail is drawn for the first flight only,
                                                // since ballInFlight is cleared at the first landing. Dot i
                                                // sits i*9 units behind the ball on the same arc.
                                                // Dots the ball has not yet passed are parked 100
                                                // pixels left of the camera, off screen. columnX and
                                                // dotY double as this trail buffer, so their length
                                                // sets the number of dots.
                                                for (int i = 1; i <= columnX.length; ++i) {
                                                    if (ball.distance >= i * 9) {
                                                        columnX[i - 1] = ball.startX + ((ball.distance - i * 9) * sin(90 - ball.startAngle) >> 14);
                                                        dotY[i - 1] = ball.startY + ((ball.distance - i * 9) * sin(ball.startAngle) >> 14);
                                                        int lift = arcHeight * sin(180 + (ball.distance - i * 9) * 180 / flightLength) >> 14;
                                                        dotY[i - 1] += lift;
                                                    } else {
                                                        columnX[i - 1] = cameraX - 100;
                                                    }
                                                }
                                            }
                                            // Landing is detected by the exact match with
                                            // flightLength, which the clamp above ensures. The current
                                            // hop is told apart by comparing flightLength with
                                            // percentages of kickDistance. A first flight of 70, 100 or
                                            // 120 percent is followed by a hop of 20 percent at
                                            // speed 4, then one of 10 percent at speed 3, then a
                                            // ground roll at speed 2. For kickDistance 200 that is 140,
                                            // then 40, then 20, then rolling. Each hop's arcHeight
                                            // is its length over its speed, so later hops get
                                            // flatter: 40/4 gives 10, and 20/3 gives 6.
                                            if (ball.distance == flightLength) {
                                                if (kickDistance * 70 / 100 == flightLength || kickDistance * 120 / 100 == flightLength || kickDistance == flightLength) {
                                                    ballInFlight = false;
                                                    flightLength = kickDistance * 20 / 100;
                                                    ball.speed = 4;
                                                    arcHeight = flightLength / (ball.speed > 0 ? ball.speed : 1);
                                                } else if (kickDistance * 20 / 100 == flightLength) {
                                                    flightLength = kickDistance * 10 / 100;
                                                    ball.speed = 3;
                                                    arcHeight = flightLength / (ball.speed > 0 ? ball.speed : 1);
                                                } else {
                                                    flightLength = 0;
                                                    ball.speed = 2;
                                                }
                                                ball.distance = 0;
                                                ball.startX = ball.groundX = ball.x;
                                                ball.startY = ball.groundY = ball.y;
                                            }
                                            checkBallBounds();
                                            // The camera follows the ground track rather than the
                                            // lifted y, so it does not bob with the arc.
                                            focusX = ball.groundX;
                                            focusY = ball.groundY;
                                            ball.frame = (ball.frame + 1) % 6;
                                        } else {
                                            arcHeight = 0;
                                            ballLift = 0;
                                            ballInFlight = false;
                                            // On a rolling ball the speed drops by 1 every 10
                                            // ticks while above 5, and every 9 ticks from 5 down.
                                            // From speed 5 it stops after about 45 ticks.
                                            // rollTicks is a byte and wraps after 127.
                                            if (ball.speed > 0) {
                                                ++rollTicks;
                                                if (ball.speed > 5) {
                                                    if (rollTicks % 10 == 0) {
                                                        --ball.speed;
                                                    }
                                                } else if (rollTicks % 9 == 0) {
                                                    --ball.speed;
                                                }
                                                ball.distance += ball.speed;
                                                ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.startAngle) >> 14);
                                                ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.startAngle) >> 14);
                                                checkBallBounds();
                                                ball.frame = (ball.frame + 1) % 6;
                                            } else {
                                                ball.speed = 0;
                                                passReceiver = -1;
                                                rollTicks = 0;
                                                ball.resetStart();
                                            }
                                            focusX = ball.x;
                                            focusY = ball.y;
                                        }
                                        updatePossession();
                                        checkBallBounds();
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            // ballDistances needs one slot per player and is
                                            // refreshed every match frame.
                                            ballDistances[idx] = distanceAlongAngle(ball.x, ball.y, players[idx].x, players[idx].y, 
                                                    angleBetween(ball.x, ball.y, players[idx].x, players[idx].y));
                                            // The top and bottom limits are y 70 and y 750. 360 -
                                            // heading mirrors a non-carrier's heading top to
                                            // bottom.
                                            if (players[idx].y < 70) {
                                                players[idx].y = 70;
                                                players[idx].refresh();
                                                players[idx].timer = 10;
                                                if (idx != ballHolder) {
                                                    players[idx].angle = 360 - players[idx].angle;
                                                }
                                            } else if (players[idx].y > 750) {
                                                players[idx].y = 750;
                                                players[idx].refresh();
                                                players[idx].timer = 0;
                                                if (idx != ballHolder) {
                                                    players[idx].angle = 360 - players[idx].angle;
                                                }
                                            }
                                            // keep players inside the slanted side lines
                                            int postAngle;
                                            // The side lines run from the corners at (50,70) and
                                            // (528,70) at leftTouchlineAngle and rightTouchlineAngle. A player whose
                                            // angle from a corner lies outside its line is put
                                            // back on the line at the same distance along it, 5
                                            // pixels inside. Non-carriers are turned as if
                                            // bouncing off. 180 - h or 540 - h mirrors the heading
                                            // left to right and keeps it in 0..359, so 30 becomes
                                            // 150 and 200 becomes 340.
                                            if ((postAngle = angleBetween(50, 70, players[idx].x, players[idx].y)) > leftTouchlineAngle) {
                                                int postDistance = distanceAlongAngle(50, 70, players[idx].x, players[idx].y, postAngle);
                                                players[idx].x = 50 + (postDistance * sin(90 - leftTouchlineAngle) >> 14) + 5;
                                                players[idx].y = 70 + (postDistance * sin(leftTouchlineAngle) >> 14);
                                                players[idx].refresh();
                                                players[idx].timer = 10;
                                                if (idx != ballHolder) {
                                                    if (players[idx].angle > 180) {
                                                        players[idx].angle = 540 - players[idx].angle;
                                                    } else {
                                                        players[idx].angle = 180 - players[idx].angle;
                                                    }
                                                }
                                            } else if ((postAngle = angleBetween(528, 70, players[idx].x, players[idx].y)) < rightTouchlineAngle) {
                                                int postDistance = distanceAlongAngle(528, 70, players[idx].x, players[idx].y, postAngle);
                                                players[idx].x = 528 + (postDistance * sin(90 - rightTouchlineAngle) >> 14) - 5;
                                                players[idx].y = 70 + (postDistance * sin(rightTouchlineAngle) >> 14);
                                                players[idx].refresh();
                                                players[idx].timer = 10;
                                                if (idx != ballHolder) {
                                                    if (players[idx].angle < 90) {
                                                        players[idx].angle = 180 - players[idx].angle;
                                                    } else {
                                                        players[idx].angle = 540 - players[idx].angle;
                                                    }
                                                }
                                            }
                                        }
                                        updatePhysics();
                                        moveKeepers();
                                        // Half-time check. With k = matchLength / 10 the minute is
                                        // ((k >> 1) * 5 + (k + 1) * 5) >> 1, which is 2 for k 0, 5
                                        // for k 1 and 10 for k 2. For k 0 another 30 seconds are
                                        // required. So matchLength 5, 10 and 20 break at 150, 300
                                        // and 600 seconds, half of matchLength * 60. For k of 3 or
                                        // more the inner switch has no case and no break is
                                        // called. The exact second has to be reached while in
                                        // phase 1.
                                        if (elapsedTime / 60L == (matchLength / 10 >> 1) * 5 + (matchLength / 10 + 1) * 5 >> 1) {
                                            switch (matchLength / 10) {
                                                case 0:
                                                case 1:
                                                case 2:
                                                    if ((matchLength / 10 == 0 && elapsedTime % 60L == 30L) 
                                                            || ((matchLength / 10 == 1 || matchLength / 10 == 2) && elapsedTime % 60L == 0L)) {
                                                        phase = 9;
                                                        animTick = 0;
                                                    }
                                            }
                                        } else if (elapsedTime >= matchLength * 60) {
                                            // Full time comes at matchLength minutes. A draw with
                                            // extraTimeOn set adds two minutes once and clears extraTimeOn.
                                            // Otherwise elapsedTime is pinned to the exact length
                                            // and state 5 is prepared. Its board starts below the
                                            // screen and its two columns start off the left and
                                            // right edges, and state 5 slides them in from there.
                                            if (homeScore == awayScore) {
                                                if (extraTimeOn) {
                                                    matchLength += 2;
                                                    extraTimeOn = false;
                                                    break;
                                                }
                                                elapsedTime = matchLength * 60;
                                                animTick = 0;
                                                gameState = 5;
                                                ballInFlight = false;
                                                softKeyLabels[0].setLength(0);
                                                softKeyLabels[0].append("MENU");
                                                dotY[0] = cameraY + screenHeight;
                                                columnX[0] = cameraX - 50;
                                                columnX[1] = cameraX + screenWidth;
                                            } else {
                                                elapsedTime = matchLength * 60;
                                                animTick = 0;
                                                softKeyLabels[0].setLength(0);
                                                softKeyLabels[0].append("MENU");
                                                ballInFlight = false;
                                                gameState = 5;
                                                dotY[0] = cameraY + screenHeight;
                                                columnX[0] = cameraX - 50;
                                                columnX[1] = cameraX + screenWidth;
                                            }
                                        }
                                        break;
                                    case 2:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (animTick == 25) {
                                            repositionPlayers();
                                        }
                                        // From tick 51 the carrier's 6-frame animation advances
                                        // every second frame. When it wraps to frame 0, passToReceiver
                                        // ends the phase. While ball.outSide is above 1, the ball
                                        // rises 2 pixels per step.
                                        if (animTick > 50 && (animTick & 1) == 0) {
                                            players[ballHolder].frame = (players[ballHolder].frame + 1) % 6;
                                            if (ball.outSide > 1) {
                                                ball.y -= 2;
                                            }
                                            if (players[ballHolder].frame == 0) {
                                                passToReceiver();
                                            }
                                        }
                                        break;
                                    case 3:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (keepers[0].frame == 1) {
                                            keepers[0].frame = 2;
                                        } else {
                                            keepers[0].frame = 3;
                                        }
                                        if (animTick > 35) {
                                            passReceiver = Math.abs(random.nextInt() % 6);
                                            players[passReceiver].refresh();
                                            ball.resetStart();
                                            ball.startAngle = angleBetween(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y);
                                            kickDistance = distanceAlongAngle(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y + 20, ball.startAngle);
                                            // The restart kick is aimed 20 pixels below a random
                                            // first-side player. Speed grows with distance, and
                                            // the first flight covers 70 percent of it. For kickDistance
                                            // 200 the speed is 6, flightLength is 140 and arcHeight is
                                            // 5 + 23 = 28. Phase 1 then takes over with nobody
                                            // holding the ball.
                                            ball.speed = 2 + kickDistance / 50;
                                            flightLength = kickDistance * 70 / 100;
                                            arcHeight = 5 + flightLength / ball.speed;
                                            possessionSide = 0;
                                            ball.outSide = -1;
                                            ballInFlight = false;
                                            ballHolder = -1;
                                            phase = 1;
                                            animTick = 0;
                                            keepers[0].y = 710;
                                            keepers[1].y = 80;
                                            keepers[0].stop();
                                            keepers[1].stop();
                                            keepers[0].timer = 20;
                                            keepers[1].timer = 20;
                                            focusX = ball.x;
                                            focusY = ball.y;
                                            break;
                                        } else {
                                            // Before tick 36 the restart taker walks down 1 pixel
                                            // per frame to y 710, carrying the ball.
                                            if (keepers[0].y < 710) {
                                                keepers[0].stop();
                                                keepers[0].y += 1;
                                                ball.x = keepers[0].x;
                                                ball.y = keepers[0].y;
                                            }
                                            ball.x = keepers[0].x;
                                            ball.y = keepers[0].y;
                                        }
                                        // Players flagged by needsMove walk with heading 270,
                                        // toward smaller y, since sin 270 is -1. Phase 4 uses
                                        // heading 90, toward larger y.
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            if (players[idx].needsMove()) {
                                                players[idx].refresh();
                                                players[idx].angle = 270;
                                                players[idx].speed = normalSpeed;
                                                players[idx].move();
                                                if ((animTick & 1) == 0) {
                                                    players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (keepers[1].frame == 1) {
                                            keepers[1].frame = 2;
                                        } else {
                                            keepers[1].frame = 3;
                                        }
                                        if (animTick > 35) {
                                            // This is the same restart for the second side from
                                            // the top end, with the target one of players 6 to 11.
                                            passReceiver = 6 + Math.abs(random.nextInt() % 6);
                                            players[passReceiver].refresh();
                                            ball.resetStart();
                                            ball.startAngle = angleBetween(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y);
                                            kickDistance = distanceAlongAngle(ball.x, ball.y, players[passReceiver].x, players[passReceiver].y + 20, ball.startAngle);
                                            ball.speed = 2 + kickDistance / 50;
                                            flightLength = kickDistance * 70 / 100;
                                            arcHeight = 5 + flightLength / ball.speed;
                                            possessionSide = 1;
                                            ball.outSide = -1;
                                            ballHolder = -1;
                                            ballInFlight = false;
                                            phase = 1;
                                            animTick = 0;
                                            keepers[0].y = 710;
                                            keepers[1].y = 75;
                                            keepers[0].stop();
                                            keepers[1].stop();
                                            keepers[0].timer = 20;
                                            keepers[1].timer = 20;
                                            focusX = ball.x;
                                            focusY = ball.y;
                                            break;
                                        } else {
                                            // This mirrors the walk from the top: the taker walks
                                            // up to y 75 with the ball drawn 6 pixels below.
                                            if (keepers[1].y > 75) {
                                                keepers[1].stop();
                                                keepers[1].y -= 1;
                                                ball.x = keepers[1].x;
                                                ball.y = keepers[1].y + 6;
                                            }
                                            ball.x = keepers[1].x;
                                        }
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            if (players[idx].needsMove()) {
                                                players[idx].refresh();
                                                players[idx].angle = 90;
                                                players[idx].speed = normalSpeed;
                                                players[idx].move();
                                                if ((animTick & 1) == 0) {
                                                    players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // After a first-side goal the second side restarts. The
                                        // taker stands at (289,75) with the ball 6 pixels below,
                                        // all players return to their positions, and phase 4
                                        // begins.
                                        if (animTick > 100) {
                                            ballHolder = -1;
                                            keepers[1].x = 289;
                                            keepers[1].y = 75;
                                            ball.x = keepers[1].x;
                                            ball.y = keepers[1].y + 6;
                                            ball.resetStart();
                                            focusX = ball.x;
                                            focusY = ball.y;
                                            for (int idx = 0; idx < players.length; ++idx) {
                                                players[idx].resetPosition();
                                                players[idx].speed = normalSpeed;
                                                players[idx].timer = 0;
                                            }
                                            animTick = 0;
                                            phase = 4;
                                            break;
                                        } else {
                                            // First the ball moves 1 pixel a frame until it
                                            // reaches y 60, and nothing else happens meanwhile.
                                            if (ball.y < 60) {
                                                ++ball.y;
                                                break;
                                            } else if (animTick == 20) {
                                                // At tick 20 the six first-side players get circle
                                                // slots 60 degrees apart and speed sprintSpeed.
                                                // Second-side players between 45 and 80 pixels from
                                                // (289,410) are moved one screen size away, so they
                                                // are clear of the circle.
                                                for (byte idx = 0; idx < players.length >> 1; ++idx) {
                                                    angles[idx] = idx * 60;
                                                    players[idx].refresh();
                                                    players[idx].speed = sprintSpeed;
                                                }
                                                for (byte idx = 6; idx < players.length; ++idx) {
                                                    int dist;
                                                    if ((dist = isqrt((players[idx].x - 289) * (players[idx].x - 289) 
                                                            + (players[idx].y - 410) * (players[idx].y - 410))) > 45 && dist < 80) {
                                                        players[idx].x += screenWidth;
                                                        players[idx].y += screenHeight;
                                                        players[idx].refresh();
                                                    }
                                                }
                                                break;
                                            } else if (animTick > 20) {
                                                // celebrating players run round a circle at the centre spot
                                                for (byte idx = 0; idx < players.length >> 1; ++idx) {
                                                    // Each slot moves 2 degrees a frame on a circle of
                                                    // radius 60 around (289,403). At speed sprintSpeed a
                                                    // player runs sprintSpeed pixels a frame toward its
                                                    // slot. Within 7 pixels it switches to speed 10 and
                                                    // rides the slot.
                                                    angles[idx] = (angles[idx] + 2) % 360;
                                                    columnX[0] = 289 + (60 * sin(90 - angles[idx]) >> 14);
                                                    dotY[0] = 403 + (60 * sin(angles[idx]) >> 14);
                                                    if (players[idx].speed == sprintSpeed) {
                                                        players[idx].refresh();
                                                        players[idx].angle = angleBetween(players[idx].x, players[idx].y, columnX[0], dotY[0]);
                                                        players[idx].x = players[idx].originX + (players[idx].speed * sin(90 - players[idx].angle) >> 14);
                                                        players[idx].y = players[idx].originY + (players[idx].speed * sin(players[idx].angle) >> 14);
                                                        if (isqrt((players[idx].x - columnX[0]) * (players[idx].x - columnX[0]) 
                                                                + (players[idx].y - dotY[0]) * (players[idx].y - dotY[0])) < 7) {
                                                            players[idx].speed = 10;
                                                            players[idx].timer = 0;
                                                        }
                                                    } else {
                                                        // Riding players hop. The timer cycles 0..49, and
                                                        // for its first 20 values y is lifted by timer, then
                                                        // by 20 - timer. The hop peaks at 10 pixels around
                                                        // timer 10.
                                                        players[idx].x = players[idx].originX = columnX[0];
                                                        players[idx].y = players[idx].originY = dotY[0];
                                                        players[idx].angle = (angles[idx] + 90) % 360;
                                                        players[idx].timer = (players[idx].timer + 1) % 50;
                                                        if (players[idx].timer < 20) {
                                                            if (players[idx].timer < 10) {
                                                                players[idx].y -= players[idx].timer;
                                                                if ((animTick & 1) == 0) {
                                                                    players[idx].originY += 1;
                                                                }
                                                            } else {
                                                                players[idx].y -= 20 - players[idx].timer;
                                                                if ((animTick & 1) == 0) {
                                                                    players[idx].originY -= 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if ((animTick & 1) == 0) {
                                                        players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                    }
                                                }
                                                // The camera target drifts to (289,410), moving 5
                                                // pixels a frame vertically and 1 pixel
                                                // horizontally.
                                                if (focusY < 410) {
                                                    focusY += 5;
                                                }
                                                if (focusX < 289) {
                                                    ++focusX;
                                                } else if (focusX > 289) {
                                                    --focusX;
                                                }
                                                // This loop holds animTick in 20..30, so on its own
                                                // it never lets animTick reach the restart above.
                                                if (animTick > 30) {
                                                    animTick = 20;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    case 6:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // This mirrors phase 5 for a second-side goal. The ball is
                                        // pulled up to y 760, first-side players near the ring are
                                        // moved right and up, and phase 3 restarts from the taker
                                        // at (289,710).
                                        if (animTick > 100) {
                                            ballHolder = -1;
                                            keepers[0].x = 289;
                                            keepers[0].y = 710;
                                            ball.x = keepers[0].x;
                                            ball.y = keepers[0].y;
                                            ball.resetStart();
                                            focusX = ball.x;
                                            focusY = ball.y;
                                            for (int idx = 0; idx < players.length; ++idx) {
                                                players[idx].resetPosition();
                                                players[idx].speed = normalSpeed;
                                                players[idx].timer = 0;
                                            }
                                            animTick = 0;
                                            phase = 3;
                                            break;
                                        } else {
                                            if (ball.y > 760) {
                                                --ball.y;
                                                break;
                                            } else if (animTick == 20) {
                                                for (byte idx = 6; idx < players.length; ++idx) {
                                                    // Slots start at 360..660 degrees, and the % 360 in
                                                    // the next update brings them into 0..359.
                                                    angles[idx - 6] = idx * 60;
                                                    players[idx].refresh();
                                                    players[idx].speed = sprintSpeed;
                                                }
                                                for (byte idx = 0; idx < players.length >> 1; ++idx) {
                                                    int dist;
                                                    if ((dist = isqrt((players[idx].x - 289) * (players[idx].x - 289) 
                                                            + (players[idx].y - 410) * (players[idx].y - 410))) > 45 && dist < 80) {
                                                        players[idx].x += screenWidth;
                                                        players[idx].y -= screenHeight;
                                                        players[idx].refresh();
                                                    }
                                                }
                                                break;
                                            } else if (animTick > 20) {
                                                for (byte idx = 6; idx < players.length; ++idx) {
                                                    angles[idx - 6] = (angles[idx - 6] + 2) % 360;
                                                    columnX[0] = 289 + (60 * sin(90 - angles[idx - 6]) >> 14);
                                                    dotY[0] = 403 + (60 * sin(angles[idx - 6]) >> 14);
                                                    if (players[idx].speed == sprintSpeed) {
                                                        players[idx].refresh();
                                                        players[idx].angle = angleBetween(players[idx].x, players[idx].y, columnX[0], dotY[0]);
                                                        players[idx].x += players[idx].speed * sin(90 - players[idx].angle) >> 14;
                                                        players[idx].y += players[idx].speed * sin(players[idx].angle) >> 14;
                                                        if (isqrt((players[idx].x - columnX[0]) * (players[idx].x - columnX[0]) 
                                                                + (players[idx].y - dotY[0]) * (players[idx].y - dotY[0])) < 7) {
                                                            players[idx].speed = 10;
                                                            players[idx].timer = 0;
                                                        }
                                                    } else {
                                                        players[idx].x = players[idx].originX = columnX[0];
                                                        players[idx].y = players[idx].originY = dotY[0];
                                                        players[idx].angle = (angles[idx - 6] + 90) % 360;
                                                        players[idx].timer = (players[idx].timer + 1) % 50;
                                                        if (players[idx].timer < 20) {
                                                            if (players[idx].timer < 10) {
                                                                players[idx].y -= players[idx].timer;
                                                                if ((animTick & 1) == 0) {
                                                                    players[idx].originY += 1;
                                                                }
                                                            } else {
                                                                players[idx].y -= 20 - players[idx].timer;
                                                                if ((animTick & 1) == 0) {
                                                                    players[idx].originY -= 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if ((animTick & 1) == 0) {
                                                        players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                    }
                                                }
                                                if (focusY > 410) {
                                                    focusY -= 5;
                                                }
                                                if (focusX < 289) {
                                                    ++focusX;
                                                } else if (focusX > 289) {
                                                    --focusX;
                                                }
                                                if (animTick > 30) {
                                                    animTick = 20;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    case 7:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // The ball is set 13 pixels ahead of the carrier along its
                                        // heading and 10 pixels lower, and is kicked along the
                                        // same heading. The carrier stands at speed 0 until input
                                        // arrives.
                                        ball.x = players[ballHolder].x + (13 * sin(90 - players[ballHolder].angle) >> 14);
                                        ball.y = players[ballHolder].y + 10 + (13 * sin(players[ballHolder].angle) >> 14);
                                        ball.resetStart();
                                        ball.startAngle = players[ballHolder].angle;
                                        players[ballHolder].stop();
                                        players[ballHolder].speed = 0;
                                        if (latchedKey != 0) {
                                            handleInput();
                                        }
                                        focusX = ball.x;
                                        focusY = ball.y;
                                        break;
                                    case 8:
                                        ballInFlight = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        focusX = ball.x;
                                        focusY = ball.y;
                                        if (animTick > 100) {
                                            kickState = 2;
                                            latchedKey = Canvas.KEY_NUM2;
                                            altColorScheme = 10 + Math.abs(random.nextInt() % 5);
                                            animTick = 0;
                                            phase = 1;
                                            handleInput();
                                            // The automatic kick after 100 ticks mimics a key
                                            // press. Clearing latchedKey afterwards stops the
                                            // end-of-frame handleInput from firing it again.
                                            latchedKey = 0;
                                            break;
                                        }
                                        break;
                                    case 9:
                                        if (animTick < 250) {
                                            // For the first 250 frames all players walk with
                                            // heading 0, toward larger x.
                                            for (byte idx = 0; idx < players.length; ++idx) {
                                                players[idx].stop();
                                                players[idx].angle = 0;
                                                players[idx].speed = normalSpeed;
                                                players[idx].move();
                                                if ((animTick & 1) == 0) {
                                                    players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                }
                                            }
                                            break;
                                        }
                                        // After the walk, eventType flips between 0 and 1.
                                        // Everyone resets and faces the centre spot (289,410), and
                                        // phase 10 starts with animTick 500.
                                        eventType = (byte)((eventType + 1) % 2);
                                        focusX = 289;
                                        focusY = 410;
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            players[idx].resetPosition();
                                            players[idx].speed = 0;
                                            players[idx].angle = angleBetween(players[idx].x, players[idx].y, focusX, focusY);
                                        }
                                        ball.reset();
                                        ballHolder = -1;
                                        activePlayer = -1;
                                        ball.startAngle = 180;
                                        animTick = 500;
                                        ballInFlight = false;
                                        phase = 10;
                                        break;
                                    case 10:
                                        runKickOff();
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        break;
                                    case 15:
                                        updateShootout();
                                        break;
                                }
                                // This runs after every phase. handleInput follows if input is
                                // still pending, which in phase 7 can mean a second call in the
                                // same frame.
                                assignSlots();
                                if (latchedKey != 0) {
                                    handleInput();
                                }
                                break;
                            case 4:
                                // State 4 keeps the match clock stopped and only handles input.
                                startTime = System.currentTimeMillis();
                                accumulatedTime = elapsedTime;
                                if (latchedKey != 0) {
                                    handleInput();
                                    break;
                                }
                                break;
                                
                            case 5:
                                // This drives the result panel. For 50 ticks the board rises 10
                                // pixels a frame to 38 pixels above the screen middle. Then the
                                // two 50-pixel columns close in from both sides to cameraX +
                                // (screenWidth - 50) / 2, which is 95 for width 240.
                                if (animTick < 50) {
                                    if (dotY[0] > cameraY + (screenHeight >> 1) - 38) {
                                        dotY[0] -= 10;
                                    } else {
                                        dotY[0] = cameraY + (screenHeight >> 1) - 38;
                                    }
                                } else if (animTick < 150) {
                                    if (columnX[0] < cameraX + (screenWidth - 50 >> 1)) {
                                        columnX[0] += 10;
                                    } else {
                                        columnX[0] = cameraX + (screenWidth - 50 >> 1);
                                    }
                                    if (columnX[1] > cameraX + (screenWidth - 50 >> 1)) {
                                        columnX[1] -= 10;
                                    } else {
                                        columnX[1] = cameraX + (screenWidth - 50 >> 1);
                                    }
                                }
                                if (latchedKey != 0) {
                                    handleInput();
                                }
                        }
                        // frameDrawn is set before repaint. Until it is cleared again, this loop
                        // only re-reads the clock, with no update and no sleep.
                        frameDrawn = true;
                        repaint();
                        // frames last at least 25 ms, longer ones are rounded up to a multiple of 32 ms
                        if ((frameElapsed = System.currentTimeMillis() - frameStartTime) < 25L) {
                            Thread.sleep(25L - frameElapsed);
                        } else if (frameElapsed < (frameElapsed >> 5) + 1L << 5) {
                            Thread.sleep(((frameElapsed >> 5) + 1L << 5) - frameElapsed);
                        }
                    }
                } catch (Exception ex) {
                    // An exception in a step is printed, and the loop continues with the next
                    // pass.
                    ex.printStackTrace();
                }
            }
        }
    }
	
	private void drawGameOver(Graphics g) {
        // draw popup for match over
        g.setClip(cameraX, cameraY,GameCanvas.screenWidth,GameCanvas.screenHeight);
        g.setColor(0xB32127); 
        // 80 px tall from dotY[0] - 2 leaves a 2-px red edge above and below the 76-px white
        // panel.
        g.fillRect(cameraX - 10, dotY[0] - 2, GameCanvas.screenWidth + 10,80);
        g.setColor(0xFFFFFF);
        g.fillRect(cameraX, dotY[0], GameCanvas.screenWidth,76);
       
        // A 19x13 clip shows only one 19-px frame of matchFlagsImage.
        g.setClip(33 + cameraX, 28 + dotY[0], 19, 13);
        g.drawImage(matchFlagsImage, 33 + cameraX, 28 + dotY[0], Graphics.TOP | Graphics.LEFT);
        g.setClip(GameCanvas.screenWidth - 51 + cameraX, 28 + dotY[0], 19, 13);
        // Drawn 19 px left of its clip, so the image's second 19-px frame is the part that shows.
        g.drawImage(matchFlagsImage, (GameCanvas.screenWidth - 51) - 19 + cameraX, 28 + dotY[0], Graphics.TOP | Graphics.LEFT);
        // Restore the full-screen clip, otherwise the text below would be cut to the arrow box.
        g.setClip(cameraX, cameraY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawSmallText(homeCountryCode.toString(), g, 32 + cameraX, 32 + dotY[0] + 14);
        drawSmallText(awayCountryCode.toString(), g, GameCanvas.screenWidth - 52 + cameraX, 32 + dotY[0] + 14);
        drawSmallText(String.valueOf(homeScore), g, 33 + 25 + cameraX, 32 + dotY[0] + 4);
        drawSmallText(String.valueOf(awayScore), g, (GameCanvas.screenWidth - 51) - 19 - 4 + cameraX, 32 + dotY[0] + 4);
        drawSmallText("TIMES UP", g, columnX[0], cameraY + (GameCanvas.screenHeight >> 1) - 15);
        // Shift binds looser than minus: (240 - 59) >> 1 = 90 at the default width.
        drawSmallText("GAME OVER", g, cameraX + (GameCanvas.screenWidth - 59 >> 1), 37 + dotY[0]);

        if (homeScore > awayScore) {
            drawSmallText("You Won", g, columnX[1], cameraY + (GameCanvas.screenHeight >> 1) + 15);
        } else if (homeScore < awayScore) {
            drawSmallText("You Lose", g, columnX[1], cameraY + (GameCanvas.screenHeight >> 1) + 15);
        } else {
            drawSmallText("Drawn", g, columnX[1] + 6, cameraY + (GameCanvas.screenHeight >> 1) + 15);
        }      
        drawWrappedText(softKeyLabels[0].toString(), g, 3 + cameraX, cameraY+GameCanvas.screenHeight-14, 1, GameCanvas.screenWidth, 0);
    }

    /**
     * Needs formationNames[0..1] and menuItemY[0..5].
     */
    private void drawFormations(Graphics g) {
        int x = 0;
        for (byte i = 0; i < 2; i++) {
            x = (i * 125);
            // Translating lets both panels share one set of coordinates, e.g. the second panel's
            // box starts at x = 125 + 17 = 142.
            g.translate(x, 0);
            g.setColor(0xE4F0DC);
            g.fillRoundRect(17, 50, 80, 80, 10, 10);
            g.setColor(0x234314);
            g.drawRoundRect(17, 50, 80, 80, 10, 10);

            g.setColor(0xADD096);
            g.fillRect(22, 55, 70, 70);
            g.setColor(0x809E6C);
            g.drawRect(22, 55, 70, 70);

            g.setColor(0xE4F0DC);
            g.fillRect(23, 60, 23, 17);
            g.fillRect(46, 62, 47, 11);


            g.setColor(0x7F9C6C);
            g.drawLine(22, 59, 46, 59);
            g.drawLine(22, 77, 46, 77);

            g.drawLine(46, 59, 46, 62);
            g.drawLine(46, 77, 46, 74);

            g.drawLine(46, 62, 92, 62);
            g.drawLine(46, 73, 92, 73);
            drawSmallText("FORMATION", g, 26, 81);
            drawSmallText(formationNames[i].toString(), g, 42, 89);
            drawSmallText("DIFF ", g, 27, 98);
            drawSmallText("ATT ", g, 27, 108);
            drawSmallText("POW ", g, 27, 118);

            g.setColor(0);
            g.fillRect(55, 98, 35, 5);
            g.fillRect(55, 108, 35, 5);
            g.fillRect(55, 118, 35, 5);

            g.setColor(0xFEFE00);
            // menuItemY values are bar widths in pixels; the black track spans x 55..89, so widths
            // up to 33 keep a 1-px edge on each side.
            g.fillRect(56, 99, menuItemY[i * 3], 3);
            g.setColor(0xFE0000);
            g.fillRect(56, 109, menuItemY[i * 3 + 1], 3);
            g.setColor(0x02CCFC);
            g.fillRect(56, 119, menuItemY[i * 3 + 2], 3);
            // Undo the translation so the next panel and any later drawing start from the original
            // origin.
            g.translate(-x,0);
        }
    }
	
	public final void paint(Graphics graphics) {
		// Only a 240-pixel-wide canvas gets the game; any other width shows only this notice.
		if (this.getWidth() != 240) {
			graphics.setColor(16777215);
			graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphics.setColor(0);
			graphics.setFont(TextWrapper.smallFont);

			TextWrapper.drawWrappedText("Landscape view is not supported. Please switch back to Portrait view", graphics,
					5, 110, 300, 20);
		} else {
			// frameDrawn stays true only while a frame is being painted; both the pause path and
			// the normal path reset it.
			frameDrawn = true;
			if (gameState == 4) {
				// pause
				graphics.translate(offsetX, offsetY);
				// The pause overlay only fills the bottom 43-pixel band. It returns before the
				// black clear below, so nothing else is repainted while gameState is 4.
				graphics.setColor(16777215);
				graphics.fillRect(0, screenHeight - 43, screenWidth, 43);
				// Shift binds looser than minus, so this is (240 - 114) >> 1 = 63, which centres a
				// 114-pixel-wide caption.
				drawMenuText("GAME PAUSED", graphics, screenWidth - 114 >> 1, screenHeight - 38, 1);
				drawWrappedText(softKeyLabels[0].toString(), graphics, 3, screenHeight - 14, 1, screenWidth, 0);
				drawWrappedText(softKeyLabels[1].toString(), graphics, screenWidth - 3, screenHeight - 14, 1, screenWidth, 2);
				frameDrawn = false;
				return;
			}
			graphics.setColor(0);
			// Cleared before translating so the whole displayWidth x displayHeight area is
			// blacked out. The translate then offsets the fixed 240x300 play area by offsetX,
			// offsetY.
			graphics.fillRect(0, 0, displayWidth, displayHeight);
			graphics.translate(offsetX, offsetY);

			graphics.setClip(0, 0, screenWidth, screenHeight);
			switch (gameState) {
			case 0:
				if (splashLayout) {
					graphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.setColor(6988589);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
				}
				if (splashLayout) {
					graphics.setColor(5789784);
					graphics.fillRect(40, 290, 156, 7);
					graphics.setColor(16711680);
					// The red bar is elapsedTime pixels wide over a 156-pixel track, so 156 fills
					// it.
					graphics.fillRect(40, 290, (int) elapsedTime, 7);
				} else {
					graphics.setColor(5789784);
					graphics.fillRect(40, 275, 156, 7);
					graphics.setColor(16711680);
					graphics.fillRect(40, 275, (int) elapsedTime, 7);

					graphics.drawImage(loadingShadowImage, (screenWidth >> 1), 217, Graphics.HCENTER | Graphics.VCENTER);
				}
				// Ball bounce for the loading screen, with loadStep capped at 32. The ball falls 3
				// px per tick from y 150 to y 210 at step 20, then rises 5 px per tick back to y
				// 150 at step 32.
				int loadStep = animTick > 32 ? 32 : animTick;
				if (!splashLayout) {
					if (loadStep * 3 < 60) {
						graphics.drawImage(loadingBallImage, (screenWidth >> 1), 150 + loadStep * 3, Graphics.HCENTER | Graphics.VCENTER);
					} else {
						graphics.drawImage(loadingBallImage, (screenWidth >> 1), 210 - (loadStep - 20) * 5, Graphics.HCENTER | Graphics.VCENTER);
					}
					drawWrappedText("LOADING...", graphics, 0, screenHeight - 44, 1, screenWidth, 1);
				}
				break;
			case 1:
				if (animTick < 50) {
					graphics.setColor(16777215);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					if (titleImage != null) {
						graphics.drawImage(titleImage, (screenWidth >> 1), (screenHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				}
				graphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				if (backgroundImage != null) {
					graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				// Once the menu is reached, the splash layout is switched off and its image
				// released. State 0 from then on uses the flat fill, the loading icon and the
				// bouncing ball.
				splashLayout = false;
				if (splashImage != null) {
					splashImage = null;
				}
				switch (menuState) {
				case 0:
					graphics.drawImage(boxImage, 34, 5, Graphics.TOP | Graphics.LEFT);
					// Each button is placed 45 px below the previous one's y, so these calls must
					// stay in this order.
					newGameButton.setPosition(80, 80);
					optionsButton.setPosition(90, newGameButton.y + 45);
					helpButton.setPosition(105, optionsButton.y + 45);
					aboutButton.setPosition(99, helpButton.y + 45);
					exitButton.setPosition(107, aboutButton.y + 45);
					newGameButton.drawPressed(graphics);
					optionsButton.drawPressed(graphics);
					helpButton.drawPressed(graphics);
					aboutButton.drawPressed(graphics);
					exitButton.drawPressed(graphics);
					// The focused button is drawn a second time with state 1 to look pressed, then
					// put back to 0. Highlighting therefore never changes the button's own state,
					// and a button already pressed is left as is.
					switch (menuIndex) {
					case 0:
						if (newGameButton.state == 0) {
							newGameButton.state = 1;
							newGameButton.drawPressed(graphics);
							newGameButton.state = 0;
						}
						break;
					case 1:
						if (optionsButton.state == 0) {
							optionsButton.state = 1;
							optionsButton.drawPressed(graphics);
							optionsButton.state = 0;
						}
						break;
					case 2:
						if (helpButton.state == 0) {
							helpButton.state = 1;
							helpButton.drawPressed(graphics);
							helpButton.state = 0;
						}
						break;
					case 3:
						if (aboutButton.state == 0) {
							aboutButton.state = 1;
							aboutButton.drawPressed(graphics);
							aboutButton.state = 0;
						}
						break;
					case 4:
						if (exitButton.state == 0) {
							exitButton.state = 1;
							exitButton.drawPressed(graphics);
							exitButton.state = 0;
						}
						break;
					default:
					}
					break;
				case 1:
					drawMenuText("SELECTED TEAMS", graphics, 47, 40, 0);
					// drawFormations is shifted 50 px down here and the shift is undone right
					// after, so later coordinates stay absolute.
					graphics.translate(0, 50);
					drawFormations(graphics);
					graphics.translate(0, -50);
					graphics.drawImage(crestImage, (screenWidth >> 1), 133, Graphics.HCENTER | Graphics.VCENTER);
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 230, 240, 15);
					drawWrappedText(countryNames[0].toString(), graphics, 0, 230, 1, (screenWidth >> 1), 1);
					drawWrappedText(countryNames[1].toString(), graphics, (screenWidth >> 1), 230, 1, (screenWidth >> 1),
							1);
					// flagsImage is a sheet of 19x13 flag cells, 8 per row. The clip exposes one
					// cell and the image is shifted so flag n lands in it. For example, n = 11 is
					// column 3, row 1, so the sheet is drawn 57 px left and 13 px up.
					graphics.setClip(columnX[0], 112, 19, 13);
					graphics.drawImage(flagsImage, columnX[0] - activePlayer % 8 * 19, 112 - (activePlayer >> 3) * 13,
							Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(homeCountryCode.toString(), graphics, columnX[0] + 30, 115);
					graphics.setClip(columnX[1], 112, 19, 13);
					graphics.drawImage(flagsImage, columnX[1] - altColorScheme % 8 * 19,
							112 - (altColorScheme >> 3) * 13, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(awayCountryCode.toString(), graphics, columnX[1] + 30, 115);
					break;
				case 2:

					drawMenuText("TEAM SELECTION", graphics, 50, 20, 0);
					drawFormations(graphics);
					graphics.drawImage(crestImage, (screenWidth >> 1), 90, Graphics.HCENTER | Graphics.VCENTER);
					graphics.setColor(15003868);
					graphics.fillRoundRect(16, 170, 207, 100, 10, 10);
					graphics.setColor(2310932);
					graphics.drawRoundRect(16, 170, 207, 100, 10, 10);
					graphics.setColor(11391126);
					graphics.fillRect(21, 175, 197, 90);
					graphics.setColor(8429164);
					graphics.drawRect(21, 175, 197, 90);
					if (animTick < 10) {
						drawWrappedText("SELECT YOUR COUNTRY", graphics, 0, 140, 1, screenWidth, 1);
					} else {
						drawWrappedText("SELECT OPPONENT COUNTRY", graphics, 0, 140, 1, screenWidth, 1);
					}
					graphics.setColor(0);
				
					for (byte row = 0; row < 4; row++) {
						for (byte col = 0; col < 8; col++) {
							graphics.drawRect(25 + col * 24, 186 + row * 18, 20, 14);

							// Before tick 20 the player's own flag is highlighted, and after tick
							// 20 the opponent's. At exactly 20 neither matches, so every cell uses
							// the plain offset.
							if (animTick < 20 && (row << 3) + col == activePlayer
									|| animTick > 20 && (row << 3) + col == altColorScheme) {
								// The highlighted flag is drawn 1 px left during the first ticks
								// of its phase (0-4 or 21-24) and 1 px right after that.
								// Unselected cells sit at the middle offset of 26.
								if (animTick < 20 && animTick < 5 || animTick > 20 && animTick < 25) {
									graphics.setClip(24 + col * 24, 187 + row * 18, 19, 13);
									// Grid cell (row, col) sits at col*24, row*18, while its flag
									// sits at col*19, row*13 in the sheet. Subtracting both shows
									// flag row*8 + col in that cell, so this 4x8 grid covers flags
									// 0..31.
									graphics.drawImage(flagsImage, 24 + col * 24 - col * 19, 187 + row * 18 - row * 13,
											Graphics.TOP | Graphics.LEFT);
								} else {
									graphics.setClip(27 + col * 24, 187 + row * 18, 19, 13);
									graphics.drawImage(flagsImage, 27 + col * 24 - col * 19, 187 + row * 18 - row * 13,
											Graphics.TOP | Graphics.LEFT);
								}
							} else {
								graphics.setClip(26 + col * 24, 187 + row * 18, 19, 13);
								graphics.drawImage(flagsImage, 26 + col * 24 - col * 19, 187 + row * 18 - row * 13, Graphics.TOP | Graphics.LEFT);
							}
							graphics.setClip(0, 0, screenWidth, screenHeight);
						}
					}

					if (animTick < 20) {
						graphics.setColor(16711680);
						graphics.drawRect(25 + activePlayer % 8 * 24, 186 + (activePlayer >> 3) * 18, 19, 14);
						graphics.drawRect(24 + activePlayer % 8 * 24, 186 + (activePlayer >> 3) * 18, 21, 14);
					} else {
						graphics.setColor(16711680);
						graphics.drawRect(25 + altColorScheme % 8 * 24, 186 + (altColorScheme >> 3) * 18, 19, 14);
						graphics.drawRect(24 + altColorScheme % 8 * 24, 186 + (altColorScheme >> 3) * 18, 21, 14);
					}
					graphics.setClip(25, 62, 19, 13);
					graphics.drawImage(flagsImage, 25 - activePlayer % 8 * 19, 62 - (activePlayer >> 3) * 13, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					// A negative altColorScheme means no opponent has been picked yet. A "?" is
					// shown instead of a flag, and the name box below shows the player's own
					// country.
					if (altColorScheme >= 0) {
						graphics.setClip(150, 62, 19, 13);
						graphics.drawImage(flagsImage, 150 - altColorScheme % 8 * 19, 62 - (altColorScheme >> 3) * 13,
								Graphics.TOP | Graphics.LEFT);
						graphics.setClip(0, 0, screenWidth, screenHeight);
					} else {
						drawSmallText("?", graphics, 155, 66);
					}
					graphics.setColor(16777215);
					graphics.fillRoundRect(55, 162, 129, 18, 5, 8);
					graphics.setColor(14409958);
					graphics.fillRect(56, 163, 16, 17);
					graphics.fillRect(168, 163, 16, 17);
					graphics.setColor(3355441);
					graphics.drawRoundRect(55, 162, 129, 18, 5, 8);
					if (altColorScheme >= 0) {
						drawWrappedText(countryNames[1].toString(), graphics, 0, 165, 1, screenWidth, 1);
					} else {
						drawWrappedText(countryNames[0].toString(), graphics, 0, 165, 1, screenWidth, 1);
					}

					graphics.setColor(255, 255, 255);
					// White strips sized at 8 px per character of the code text.
					graphics.fillRect(55, 115, homeCountryCode.length() << 3, 8);
					graphics.fillRect(150, 115, awayCountryCode.length() << 3, 8);
					drawSmallText(homeCountryCode.toString(), graphics, 55, 65);
					drawSmallText(awayCountryCode.toString(), graphics, 180, 65);
					break;
				case 4:
					graphics.drawImage(boxImage, 34, 5, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(optionsImage, 85, 65, Graphics.TOP | Graphics.LEFT);
					drawMenuText(fillMarker, graphics, 34, 124, 0);
					drawMenuText(durationLabel, graphics, 34, 147, 0);
					drawMenuText(focusMarker, graphics, 34, 170, 0);
					drawMenuText(coachName, graphics, 34, 193, 0);
					drawMenuText("SOUND", graphics, 34, 216, 0);
					graphics.setClip(0, 0, screenWidth, screenHeight);

					for (byte i = 0; i < 5; i++) {
						graphics.setColor(9679745);
						graphics.fillRect(150, 125 + i * 23, 48, 13);
						graphics.setColor(12894915);
						graphics.fillRect(147, 123 + i * 23, 50, 14);
						graphics.setColor(16777215);
						graphics.fillRect(148, 124 + i * 23, 48, 12);
					}

					// activePlayer is the focused option row (0..4), with rows 23 px apart. The
					// 5x8 clips show the arrow image at two offsets: columns 0..4 on the left and
					// columns 5..9 on the right.
					graphics.setClip(139, 126 + activePlayer * 23, 5, 8);
					graphics.drawImage(arrowsImage, 139, 126 + activePlayer * 23, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(200, 126 + activePlayer * 23, 5, 8);
					graphics.drawImage(arrowsImage, 195, 126 + activePlayer * 23, Graphics.TOP | Graphics.LEFT);
					// iconImage holds 5 equal-height frames stacked vertically, and the clip
					// exposes one of them. difficulty picks the frame; on/off toggles use frames 3
					// and 4. For example, with a 100 px image, difficulty 2 is drawn 40 px up.
					graphics.setClip(152, 126, iconImage.getWidth(), iconImage.getHeight() / 5);
					graphics.drawImage(iconImage, 152, 126 - difficulty * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					// matchLength 0, 1 and 2 label 5, 10 and 20 minutes; any other value draws no
					// label.
					switch (matchLength) {
					case 0:
						drawSmallText("5 MIN", graphics, 155, 150);
						break;
					case 1:
						drawSmallText("10 MIN", graphics, 153, 150);
						break;
					case 2:
						drawSmallText("20 MIN", graphics, 152, 150);
						break;
					default:
					}

					if (foulsOn) {
						graphics.setClip(152, 172, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 172 - 3 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					} else {
						graphics.setClip(152, 172, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 172 - 4 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					}
					if (extraTimeOn) {
						graphics.setClip(152, 195, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 195 - 3 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					} else {
						graphics.setClip(152, 195, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 195 - 4 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					}
					if (midlet.settings[0] == 1) {
						graphics.setClip(152, 218, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 218 - 3 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					} else {
						graphics.setClip(152, 218, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 218 - 4 * (iconImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
					}
					graphics.setClip(0, 0, screenWidth, screenHeight);
					backButton.draw(graphics);
					break;
				case 5:
					graphics.drawImage(bannerImage, 99, 13, Graphics.TOP | Graphics.LEFT);
					graphics.setColor(255, 255, 255);
					graphics.setFont(TextWrapper.smallFont);

					graphics.setClip(35, 50, 240, 212);
					// Here activePlayer is a scroll step of 23 px. The up arrow shows above step
					// 0, and the next arrow shows below step 19.
					TextWrapper.drawWrappedText(fillMarker, graphics, 35, 50 - activePlayer * 23, menuBoxImage.getWidth(),
							20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					if (activePlayer > 0) {
						graphics.drawImage(upArrowImage, screenWidth >> 1, screenHeight - 38, Graphics.HCENTER | Graphics.VCENTER);
					}
					if (activePlayer < 19) {
						graphics.drawImage(nextImage, screenWidth >> 1, screenHeight - 25, Graphics.HCENTER | Graphics.VCENTER);
					}
					backButton.draw(graphics);
					break;
				case 6:
					graphics.drawImage(aboutLogoImage, (screenWidth >> 1), (screenHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
					backButton.draw(graphics);
					break;
				case 7:
				case 8:
					drawMenuText("DRESS SELECTION", graphics, 46, 45, 0);
					for (byte i = 0; i < 2; i++) {
						// Two identical kit panels 90 px apart; the translate is undone at the end
						// of each pass.
						graphics.translate(i * 90, 0);
						graphics.setColor(15003868);
						graphics.fillRoundRect(35, 95, 83, 80, 10, 10);
						graphics.setColor(2245396);
						graphics.drawRoundRect(35, 95, 83, 80, 10, 10);
						graphics.setColor(11391126);
						graphics.fillRoundRect(39, 99, 75, 72, 10, 8);
						graphics.setColor(8363371);
						graphics.drawRoundRect(39, 99, 75, 72, 10, 8);

						graphics.setColor(13428666);
						graphics.fillRect(40, 108, 73, 12);

						graphics.setColor(9349761);
						graphics.fillRect(40, 129, 73, 33);

						graphics.fillRect(40, 127, 73, 1);
						graphics.fillRect(40, 163, 73, 1);
						graphics.translate(-(i * 90), 0);
					}

					graphics.setClip(18, 138, 5, 8);
					graphics.drawImage(arrowsImage, 18, 138, Graphics.TOP | Graphics.LEFT);

					graphics.setClip(221, 138, 5, 8);
					graphics.drawImage(arrowsImage, 216, 138, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);

					// Kit images are drawn only when activePlayer is 0 or 1.
					if (activePlayer >= 0 && activePlayer < 2) {
						graphics.drawImage(kitImages[0][activePlayer], 67, 132, Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(kitImages[1][altColorScheme], 160, 132, Graphics.TOP | Graphics.LEFT);
					}

					graphics.drawImage(crestImage, 109, 139, Graphics.TOP | Graphics.LEFT);
					graphics.setColor(15003868);
					graphics.fillRoundRect(35, 180, 173, 21, 6, 10);
					graphics.setColor(2245396);
					graphics.drawRoundRect(35, 180, 173, 21, 6, 10);
					graphics.setColor(11325333);
					graphics.fillRect(38, 183, 167, 15);
					graphics.setColor(8363371);
					graphics.drawRect(38, 183, 167, 15);

					graphics.setClip(42, 108, 19, 13);
					graphics.drawImage(matchFlagsImage, 42, 108, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(132, 108, 19, 13);
					graphics.drawImage(matchFlagsImage, 113, 108, Graphics.TOP | Graphics.LEFT);

					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(homeCountryCode.toString(), graphics, 72, 111);
					drawSmallText(awayCountryCode.toString(), graphics, 162, 111);
					// activePlayer 0 labels the left kit HOME, but altColorScheme 0 labels the
					// right kit AWAY.
					if (activePlayer == 0) {
						drawSmallText("HOME", graphics, 55, 188);
					} else {
						drawSmallText("AWAY", graphics, 55, 188);
					}
					if (altColorScheme == 0) {
						drawSmallText("AWAY", graphics, 150, 188);
					} else {
						drawSmallText("HOME", graphics, 150, 188);
					}
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 230, 240, 15);
					drawWrappedText(countryNames[0].toString(), graphics, 0, 230, 1, screenWidth >> 1, 1);
					drawWrappedText(countryNames[1].toString(), graphics, screenWidth >> 1, 230, 1, screenWidth >> 1, 1);
					break;
				default:
				}

				graphics.setClip(0, 0, screenWidth, screenHeight);
				break;
			case 3:
			case 5:
				// Match screens draw in field coordinates: the translate makes the camera origin
				// the screen's top-left. HUD items therefore add cameraX and cameraY, and the
				// translate is reversed at the end of this case.
				graphics.translate(-cameraX, -cameraY);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawField(graphics);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawPlayers(graphics);

				// Bottom sprites are drawn only once the camera is low enough, i.e. cameraY above
				// 290.
				if (cameraY + 120 > 410) {
					drawBottomGoal(graphics);
				}

				switch (phase) {
				// Phase 10 falls through into phase 0 so the "5" box can also appear. The phase ==
				// 0 check below keeps the bottom labels to phase 0 only.
				case 10:
					graphics.setColor(16777215);
					graphics.fillRect(cameraX + (screenWidth - 80 >> 1), cameraY + 45, 80, 15);
					graphics.setColor(0);
					graphics.drawRect(cameraX + (screenWidth - 80 >> 1), cameraY + 45, 80, 15);
					drawWrappedText("NEXT HALF", graphics, cameraX, cameraY + 47, 1, screenWidth, 1);
				case 0:
					// The "5" box shows only on ticks 571..579.
					if (animTick > 570 && animTick < 580) {
						graphics.setColor(927547);
						graphics.fillRect(cameraX + (screenWidth >> 1), cameraY + (screenHeight - 20) - 5, 15, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + (screenWidth >> 1), cameraY + (screenHeight - 20) - 5, 15, 15);
						graphics.setColor(12809758);
						graphics.drawRect(cameraX + (screenWidth >> 1) + 1, cameraY + (screenHeight - 20) - 4, 13, 13);
						drawNumber(5, graphics, cameraX + (screenWidth >> 1) + 5, cameraY + (screenHeight - 20));
					}
					if (phase == 0) {
						// The left label is shown until tick 500; after that it gives way to the
						// minimap once that has been set up.
						if (animTick < 500) {

							drawWrappedText(softKeyLabels[0].toString(), graphics, cameraX + 3, cameraY + screenHeight - 14, 1,
									screenWidth, 0);
						} else {
							if (minimapOn) {
								drawMinimap(graphics);
							}
						}

						drawWrappedText(softKeyLabels[1].toString(), graphics, cameraX + screenWidth - 3,
								cameraY + screenHeight - 14, 0, screenWidth, 2);
					}
					break;
				case 1:
					if (minimapOn) {
						drawMinimap(graphics);
					}
					if (canSprint) {
						graphics.setColor(65280);
						// aiTimer is drawn as a green fill inside a fixed 30-pixel outline, so
						// values 0..30 map to its width.
						graphics.fillRect(cameraX + 91 + 13, cameraY + 307, aiTimer, 8);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 91 + 13, cameraY + 307, 30, 8);
						graphics.drawRect(cameraX + 91 + 13, cameraY + 307, aiTimer, 8);
					}
					if (gameState == 3) {
						graphics.drawImage(nextImage, cameraX + 10, cameraY + screenHeight - 15, Graphics.TOP | Graphics.LEFT);
					} else if (gameState == 5) {
						drawGameOver(graphics);
					}
					break;
				case 5:
				case 6:
					drawWrappedText("CONTINUE", graphics, cameraX + 3, cameraY + screenHeight - 15, 1, screenWidth, 0);

					// The result board here uses fixed field coordinates, not camera-relative
					// ones.
					graphics.drawImage(scoreBoardImage, 289, 525, Graphics.HCENTER | Graphics.VCENTER);

					graphics.setColor(16777215);
					graphics.fillRect(286, 535, 7, 3);

					graphics.setClip(247, 529, 19, 13);
					graphics.drawImage(matchFlagsImage, 247, 529, Graphics.TOP | Graphics.LEFT);

					// The score that just changed blinks in: phase 5 hides the home score and
					// phase 6 the away score until tick 25.
					if (phase != 5 || animTick > 25) {
						drawNumber(homeScore, graphics, 276, 532);
					}
					graphics.setClip(312, 529, 19, 13);
					graphics.drawImage(matchFlagsImage, 293, 529, Graphics.TOP | Graphics.LEFT);
					if (phase != 6 || animTick > 25) {
						drawNumber(awayScore, graphics, 302, 532);
					}

					graphics.setClip(247, 500, 85, 19);
					graphics.drawImage(goalImage, 247, 500, Graphics.TOP | Graphics.LEFT);

					if (animTick > 25) {
						graphics.drawImage(goalImage, 247, 481, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 7:
				case 8:
					graphics.setColor(16777215);
					graphics.fillRect(cameraX + 90, cameraY + screenHeight - 25, 46, 15);
					graphics.setColor(0);
					graphics.drawRect(cameraX + 90, cameraY + screenHeight - 25, 46, 15);
					drawSmallText("FOUL", graphics, cameraX + 100, cameraY + screenHeight - 20);
					break;
				case 9:
					graphics.setColor(16777215);
					graphics.fillRect(cameraX + (screenWidth - 171 >> 1), cameraY + (screenHeight >> 1) + 7, 170, 15);
					graphics.setColor(0);
					graphics.drawRect(cameraX + (screenWidth - 171 >> 1), cameraY + (screenHeight >> 1) + 7, 170, 15);
					drawWrappedText("FIRST HALF COMPLETED", graphics, cameraX, cameraY + (screenHeight >> 1) + 9, 1,
							screenWidth, 1);
					break;
				case 15:
					if (eventType == 0 && players[0].speed <= 0) {
						// columnX[0] values above 215 are folded back, e.g. 230 becomes 200, so
						// the ball's x is 190 + 200 - 5 = 385.
						ballSprite.setPosition(190 + (columnX[0] > 215 ? 215 - (columnX[0] - 215) : columnX[0]) - 5, 90);
						ballSprite.setFrame(1);
						ballSprite.paint(graphics);
						graphics.setColor(16777215);
						// altColorScheme sets the filled width of this 50-pixel meter.
						graphics.fillRect(cameraX + 88, cameraY + 230, altColorScheme, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 88, cameraY + 230, 50, 15);
						drawSmallText("SHOOT !", graphics, cameraX + 92, cameraY + 235);
					} else if (eventType == 1 && players[6].speed <= 0) {

						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 92, cameraY + 165, 52, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 92, cameraY + 165, 52, 15);
						drawSmallText("BLOCK !", graphics, cameraX + 98, cameraY + 170);
						// The 4 or 6 key box turns black while latchedKey is 52 or 54
						// respectively.
						if (latchedKey == Canvas.KEY_NUM4) {
							graphics.setColor(0);
						} else {
							graphics.setColor(15594986);
						}
						graphics.fillRect(cameraX + 20, cameraY + 167, 10, 10);
						drawNumber(4, graphics, cameraX + 20 + 2, cameraY + 169);
						if (latchedKey == Canvas.KEY_NUM6) {
							graphics.setColor(0);
						} else {
							graphics.setColor(15594986);
						}
						graphics.fillRect(cameraX + screenWidth - 30, cameraY + 167, 10, 10);
						drawNumber(6, graphics, cameraX + screenWidth - 28, cameraY + 169);
					} else if ((eventType == 3 || eventType == 33 || eventType == 4 || eventType == 44) && animTick > 50) {
						graphics.setColor(16777215);
						graphics.fillRect(cameraX + (screenWidth - 84 >> 1), cameraY + 125, 84, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + (screenWidth - 84 >> 1), cameraY + 125, 84, 15);
						drawSmallText("TURN CHANGE", graphics, cameraX + (screenWidth - 84 >> 1) + 5, cameraY + 130);
					} else if (eventType == 3) {
						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 90, cameraY + 125, 46, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 90, cameraY + 125, 46, 15);
						drawSmallText("GOAL", graphics, cameraX + 100, cameraY + 130);
					} else if (eventType == 33) {
						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 90, cameraY + 125, 50, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 90, cameraY + 125, 50, 15);
						drawSmallText("MISSED", graphics, cameraX + 95, cameraY + 130);
					} else if (eventType == 4) {
						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 90, cameraY + 125, 50, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 90, cameraY + 125, 50, 15);
						drawSmallText("MISSED", graphics, cameraX + 95, cameraY + 130);
					} else if (eventType == 44) {
						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 90, cameraY + 125, 46, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 90, cameraY + 125, 46, 15);
						drawSmallText("SAVED", graphics, cameraX + 95, cameraY + 130);
					} else if (eventType == 5) {
						// Horizontal slide of the penalty table, where shift = animTick - 200. It
						// is 0 up to tick 200, then rises 0..69 over ticks 200-269. It falls from
						// 70 to -69 over ticks 270-409, then runs -70..-1 over ticks 410-479. From
						// tick 480 on it keeps the raw value, e.g. tick 500 gives 300.
						int shift = 0;
						if (animTick > 200) {
							shift = animTick - 200;
							if (shift >= 70) {
								if (shift < 210) {
									shift = 70 - (shift - 70);
								} else if (shift < 280) {
									shift = -(70 - (shift - 210));
								}
							}
						}
						// The table is built for 10 kicks at 17 px per row. With fewer kicks it is
						// shortened and pushed down 8 px per missing kick, e.g. homeKicks 5 gives
						// a 40 px drop and a height of 220 - 85 = 135.
						graphics.translate(-shift, (10 - homeKicks) << 3);
						graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
						graphics.setColor(5315153);
						graphics.fillRect(cameraX + 70 + 10, cameraY + 40 + 10, screenWidth - 140, 220 - ((10 - homeKicks)
								* 17));
						graphics.setColor(11487663);
						graphics.fillRect(cameraX + 70, cameraY + 40, screenWidth - 140, 220 - ((10 - homeKicks) * 17));
						graphics.setColor(0xFFFFFF);
						graphics.drawRect(cameraX + 70, cameraY + 40, screenWidth - 140, 220 - ((10 - homeKicks) * 17));
						graphics.setColor(14514188);
						graphics.fillRect(cameraX + 70, cameraY + 40, screenWidth - 140, 50);
						graphics.setColor(16777215);
						graphics.drawRect(cameraX + 70, cameraY + 40, screenWidth - 140, 50);
						graphics.drawRect(cameraX + 20 + 50, cameraY + 40, 50, 220 - ((10 - homeKicks) * 17));
						graphics.setClip(cameraX + 86, cameraY + 53, 19, 13);
						graphics.drawImage(matchFlagsImage, cameraX + 86, cameraY + 53, Graphics.TOP | Graphics.LEFT);
						graphics.setClip(cameraX + 110 + 25, cameraY + 53, 19, 13);
						graphics.drawImage(matchFlagsImage, cameraX + 110 + 25 - 19, cameraY + 53, Graphics.TOP | Graphics.LEFT);
						graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
						drawSmallText(homeCountryCode.toString(), graphics, cameraX + 86, cameraY + 53 + 20);
						drawSmallText(awayCountryCode.toString(), graphics, cameraX + 110 + 25, cameraY + 53 + 20);
						for (int slot = 0; slot < homeKicks; slot++) {
							if (slot * 20 < animTick) {
								// Bit slot of each mask marks that kick as scored (ball icon); a
								// clear bit draws a short dash instead. A slot is revealed only
								// once animTick passes slot * 20, so rows appear 20 ticks apart.
								if ((homeKickMask & 1 << slot) > 0) {
									ballSprite.setPosition(cameraX + 70 + 25 - 5, cameraY + 40 + 50 + 10 - 6 + slot
											* 17);
									ballSprite.setFrame(1);
									ballSprite.paint(graphics);
								} else {
									graphics.setColor(0);
									graphics.fillRect(cameraX + 70 + 25 - 5, cameraY + 40 + 50 + 10 + slot * 17, 10, 2);
								}
								if ((awayKickMask & 1 << slot) > 0) {
									ballSprite.setPosition(cameraX + 70 + 25 + 50 - 5, cameraY + 40 + 50 + 10 - 6
											+ slot * 17);
									ballSprite.setFrame(2);
									ballSprite.paint(graphics);
								} else {
									graphics.setColor(0);
									graphics.fillRect(cameraX + 70 + 25 + 50 - 5, cameraY + 40 + 50 + 10 + slot * 17,
											10, 2);
								}
							}
						}
						// Unary minus binds tighter than the shift, so -(10 - homeKicks) << 3
						// equals -((10 - homeKicks) * 8). This exactly undoes the translate above.
						graphics.translate(shift, -(10 - homeKicks) << 3);
						graphics.setColor(15702766);
						graphics.fillRect(cameraX + (screenWidth - 72 >> 1), cameraY + screenHeight - 50, 72, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + (screenWidth - 72 >> 1), cameraY + screenHeight - 50, 72, 15);
						if (homeScore > awayScore) {
							drawSmallText("YOU WON", graphics, cameraX + (screenWidth - 72 >> 1) + 13, cameraY
									+ screenHeight - 45);
						} else if (awayScore > homeScore) {
							drawSmallText("YOU LOSE", graphics, cameraX + (screenWidth - 72 >> 1) + 10, cameraY
									+ screenHeight - 45);
						} else {
							drawSmallText("YOU DRAWN", graphics, cameraX + (screenWidth - 72 >> 1) + 5, cameraY
									+ screenHeight - 45);
						}
					} else if (eventType == -1) {
						graphics.translate(0, 100);
						graphics.setColor(12809758);
						graphics.fillRect(cameraX + (screenWidth >> 1) - 80, cameraY + (screenHeight >> 1) - 6, 105, 25);
						drawMenuText("NO OF KICK ", graphics, cameraX + (screenWidth >> 1) - 70,
								cameraY + (screenHeight >> 1), 0);
						graphics.setColor(12809758);
						graphics.fillRect(cameraX + (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1), 20, 15);
						drawWrappedText(String.valueOf(aiTimer), graphics, cameraX
								+ (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1) + 2, 1, 20, 1);
						graphics.setColor(0);
						graphics.drawRect(cameraX + (screenWidth >> 1) - 80, cameraY + (screenHeight >> 1) - 6, 105, 25);
						graphics.drawRect(cameraX + (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1), 20, 15);
						// activePlayer picks the arrow row, 19 px per row.
						graphics.setClip(cameraX + (screenWidth >> 1) + 37,
								cameraY + (screenHeight >> 1) + 3 + activePlayer * 19, 5, 8);
						graphics.drawImage(arrowsImage, cameraX + (screenWidth >> 1) + 37, cameraY
								+ (screenHeight >> 1) + 3 + activePlayer * 19, Graphics.TOP | Graphics.LEFT);

						graphics.setClip(cameraX + (screenWidth >> 1) + 72,
								cameraY + (screenHeight >> 1) + 3 + activePlayer * 19, 5, 8);
						graphics.drawImage(arrowsImage, cameraX + (screenWidth >> 1) + 72 - 5, cameraY
								+ (screenHeight >> 1) + 3 + activePlayer * 19, Graphics.TOP | Graphics.LEFT);

						graphics.translate(0, -100);
					}

					graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
					if (gameState == 5) {
						// checkMidlet runs only on the first game-over frame drawn by this canvas.
						if (!initialized) {
							checkMidlet();
							initialized = true;
						}
						drawGameOver(graphics);
					} else if (eventType != 5) {
						graphics.drawImage(nextImage, cameraX + 10, cameraY + screenHeight - 15, Graphics.TOP | Graphics.LEFT);
					} else {
						drawWrappedText(softKeyLabels[0].toString(), graphics, cameraX + 3, cameraY + screenHeight - 14, 1,
								screenWidth, 0);
					}
					break;
				default:
					break;
				}

				// During the first 47 ticks of phase 0 the clock slides in from the right by 47 -
				// animTick pixels. The same amount is undone after the clock is drawn.
				if (phase == 0 && animTick < 47) {
					graphics.translate(47 - animTick, 0);
				}

				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);

				graphics.setColor(4671305);
				graphics.fillRect(cameraX + screenWidth - 68 - 51, cameraY + 7, 47, 12);
				graphics.setColor(2302755);
				graphics.drawRect(cameraX + screenWidth - 68 - 51, cameraY + 7, 47, 12);

				// elapsedTime is split into minutes and seconds with zero padding, e.g. 125 shows
				// as 02:05.
				if (elapsedTime / 60L < 10L) {
					drawNumber(0, graphics, cameraX + screenWidth - 67 - 48, cameraY + 10);
				}
				drawNumber((int) (elapsedTime / 60L), graphics, cameraX + screenWidth - 67 - 41, cameraY + 10);
				graphics.setColor(16777215);
				graphics.fillRect(cameraX + screenWidth - 68 - 32, cameraY + 11, 2, 2);
				graphics.fillRect(cameraX + screenWidth - 68 - 32, cameraY + 14, 2, 2);
				if (elapsedTime % 60L < 10L) {
					drawNumber(0, graphics, cameraX + screenWidth - 67 - 27, cameraY + 10);
				}
				drawNumber((int) (elapsedTime % 60L), graphics, cameraX + screenWidth - 67 - 20, cameraY + 10);

				if (animTick < 47 && phase == 0) {
					graphics.translate(-(47 - animTick), 0);
				}

				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				graphics.setColor(14514188);
				graphics.fillRect(cameraX + screenWidth - 78, cameraY + 5, 75, 16);
				graphics.setColor(7617536);
				graphics.drawRect(cameraX + screenWidth - 78, cameraY + 5, 75, 16);
				graphics.setClip(cameraX + screenWidth - 78 + 3, cameraY + 7, 19, 13);
				graphics.drawImage(matchFlagsImage, cameraX + screenWidth - 78 + 3, cameraY + 7, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawSmallText(String.valueOf(homeScore), graphics, cameraX
						+ screenWidth - 78 + 3 + 21, cameraY + 11);
				graphics.setClip(cameraX + screenWidth - 78 + 39, cameraY + 7, 19, 13);
				graphics.drawImage(matchFlagsImage, cameraX + screenWidth - 78 + 39 - 19, cameraY + 7, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawSmallText(String.valueOf(awayScore), graphics, cameraX
						+ screenWidth - 78 + 38 + 22, cameraY + 11);
				graphics.translate(cameraX, cameraY);
				break;
			default:
				break;
			}
			frameDrawn = false;
		}
	}
	
    private void drawBall(Graphics graphics)
    {
        if (flightLength > 0) 
        {
            // The effect is centred on the marker. The same
            // anchor centres the shadows and the bubble.
            graphics.drawImage(ballShadowImage, ball.groundX, ball.groundY, Graphics.HCENTER | Graphics.VCENTER);
        }
        
        // Trail drawn behind the ball for the first half of the angle range
        if (ballInFlight && ball.startAngle >= 0 && ball.startAngle < 0xB4) 
        {
            // Trail colour: possessionSide 0 always uses team 0's first colour. Otherwise team 1's
            // first colour is used, unless it equals team 0's. In that case team 1's second colour
            // is used, unless that also equals team 0's first, and then team 0's second colour is
            // used.
            if (possessionSide == 0) 
            {
                graphics.setColor(highlightColors[0][0]);
            }
            else if ((highlightColors[0][0]) == highlightColors[1][0])
            {
                if ((highlightColors[0][0]) == highlightColors[1][1])
                {
                    graphics.setColor(highlightColors[0][1]);
                }
                else
                {
                    graphics.setColor(highlightColors[1][1]);
                }
            } 
            else 
            {
                graphics.setColor(highlightColors[1][0]);
            }

            for (int i = 0; i < columnX.length; i++)
            {
                // Dot i has diameter 10 - i and its corner moves in by i, so the dots shrink along
                // the trail. From index 10 on, the diameter is zero or less. dotY must be at least
                // as long as columnX. 0x168 is 360 degrees, a full disc.
                graphics.fillArc(columnX[i] - 5 + i, dotY[i] - 5 + i, 10 - i, 10 - i, 0, 0x168);
            }
        }

        // These offsets make (ball.x, ball.y) the point 5 px right of and 6 px below the frame's
        // top-left corner. The minimap and the depth checks use that same point.
        ballSprite.setPosition(ball.x - 5, ball.y - 6);
        ballSprite.setFrame(ball.frame);
        ballSprite.paint(graphics);
        
        // Trail drawn in front of the ball for the second half of the angle range
        if(ballInFlight && ball.startAngle >= 180 && ball.startAngle <= 360) {
            if (possessionSide == 0) {
                graphics.setColor(highlightColors[0][0]);
            } else if (highlightColors[0][0] == highlightColors[1][0]) {
                if (highlightColors[0][0] == highlightColors[1][1]) {
                    graphics.setColor(highlightColors[0][1]);
                } else {
                    graphics.setColor(highlightColors[1][1]);
                }
            } else {
                graphics.setColor(highlightColors[1][0]);
            }
            
            for (int i = 0; i < columnX.length; ++i) {
                graphics.fillArc(columnX[i] - 5 + i, dotY[i] - 5 + i, 10 - i, 10 - i, 0, 360);
            }
        } 
        
    }

    /**
     * Draws a 50 x 70 overview 2 px in from the view's right and bottom edges. World positions are
     * divided by 11, so (550, 770) maps to the box's far corner. Adding the camera offsets keeps
     * the box fixed in the view while drawing in world coordinates.
     */
    private static void drawMinimap(Graphics graphics)
    {
        graphics.setColor(0xffffff);
        graphics.drawRect(cameraX + screenWidth - 52, cameraY + screenHeight - 72, 50, 70);
        // A zero-height rect draws the line across the middle at 35, which is world y 385.
        graphics.drawRect(cameraX + screenWidth - 52, cameraY + screenHeight - 72 + 35, 50, 0);
        graphics.setColor(highlightColors[0][0]);
        // The first half of players is team 0 in highlightColors[0][0], and keepers[0] shares
        // that colour. Integer division truncates, so the dots move in 11-unit steps.
        for (int i = 0; i < (players.length >> 1); i++)
        {
            graphics.fillRect(cameraX + screenWidth - 52 + (players[i].x / 11), cameraY + screenHeight - 72 + (players[i].y / 11), 3, 3);
        }
        graphics.fillRect(cameraX + screenWidth - 52 + (keepers[0].x / 11), cameraY + screenHeight - 72 + (keepers[0].y / 11), 3, 3);
        // Team 1 uses the same clash rule as the trail drawn before the ball.
        if (highlightColors[0][0] == highlightColors[1][0])
        {
            if (highlightColors[0][0] == highlightColors[1][1])
            {
                graphics.setColor(highlightColors[0][1]);
            }
            else
            {
                graphics.setColor(highlightColors[1][1]);
            }
        }
        else
        {
            graphics.setColor(highlightColors[1][0]);
        }
        // The second half of players is team 1; with an odd count it gets the extra player.
        for(int i = players.length >> 1; i < players.length ; i++)
        {
            graphics.fillRect(cameraX + screenWidth - 52 + (players[i].x / 11), cameraY + screenHeight - 72 + (players[i].y / 11), 3, 3);
        }
        graphics.fillRect(cameraX + screenWidth - 52 + (keepers[1].x / 11), cameraY + screenHeight - 72 + (keepers[1].y / 11), 3, 3);

        graphics.setColor(0xffffff);
        // The ball is drawn last so it stays on top of the player dots.
        graphics.fillRoundRect(cameraX + screenWidth - 52 + (ball.x / 11), cameraY + screenHeight - 72 + (ball.y / 11), 3, 3, 2, 2);
    }

    private void drawPlayers(
        Graphics graphics
    )
    {
        // The active-player marker is skipped in phases 5 and 6.
        if(activePlayer >= 0 && (phase < 5 || phase > 6))
        {
            // A ring under the active player is drawn only while altColorScheme is positive and
            // phase is not 15. It is red above 10 and white from 1 to 10.
            if(altColorScheme > 0 && phase != 0xF) 
            {
                if (altColorScheme > 0xA) 
                {
                    graphics.setColor(0xFF0000);
                }
                else 
                {
                    graphics.setColor(0xFFFFFF);
                }

                graphics.fillArc(players[activePlayer].x - 12, players[activePlayer].y + 2, 22, 20, 0, 0x168);
            }

            graphics.drawImage(selectionRingImage, players[activePlayer].x, players[activePlayer].y + 12, Graphics.HCENTER | Graphics.VCENTER);

            if(phase < 15) 
            {
                // ballHolder at -1, or any value above 5, shows the direction arrow instead of the
                // pointer.
                if(ballHolder != -1 && ballHolder <= 5) 
                {
                    if(aimIndex >= 0) 
                    {
                        // The pointer is clamped into the view: x to within 10 px of either side,
                        // y to at least 10 px below the top and at most the bottom edge, and
                        // the clamped point is the image's top-left corner.
                        int pointerX = players[aimIndex].x - 7;
                        int pointerY = players[aimIndex].y - 25;
                        if(pointerX < cameraX + 10)
                        {
                            pointerX = cameraX + 10;
                        }
                        else if(pointerX > cameraX + screenWidth - 10)
                        {
                            pointerX = cameraX + screenWidth - 10;
                        }
                        if(pointerY < cameraY + 10)
                        {
                            pointerY = cameraY + 10;
                        }
                        else if(pointerY > cameraY + screenHeight)
                        {
                            pointerY = cameraY + screenHeight;
                        }
                        graphics.drawImage(passTargetImage, pointerX, pointerY, Graphics.TOP | Graphics.LEFT);
                    }
                } 
                else 
                {
                    // Direction arrow: dark outer triangle, then a smaller coloured one inside
                    graphics.setColor(0);
                    int x1 = 0;
                    int y1 = 0;

                    for(byte layer = 0; layer < 2; layer++)
                    {
                        if(layer == 1)
                        {
                            // The inner triangle starts from the outer tip as already clamped and
                            // steps 5 px back toward the player (angle + 180), so it stays nested
                            // inside the outer one near the view edge. This relies on layer 0
                            // running first to set x1 and y1.
                            x1 += 5 * sin(90 - (players[activePlayer].angle + 180) % 360) >> 14;
                            y1 += 5 * sin((players[activePlayer].angle + 180) % 360) >> 14;
                            graphics.setColor(0xE30F0F);
                        }
                        else
                        {
                            // Tip of the outer triangle is 28 px from the player along angle, with
                            // sin(90 - a) serving as the cosine. The parentheses matter: + binds
                            // tighter than >>, so without them the player position would be
                            // shifted too. Example: angle 0, with sin(90) at 1 << 14 as the >> 14
                            // scaling implies, gives x1 = x + 28 and y1 = y + 10.
                            x1 = players[activePlayer].x + (28 * sin(90 - players[activePlayer].angle) >> 14);
                            y1 = players[activePlayer].y + 10 + (28 * sin(players[activePlayer].angle) >> 14);

                            // Keeps the tip at least 20 px inside the visible area. Drawing uses
                            // world coordinates, hence the camera offsets.
                            if(x1 - layer * 3 < cameraX + 20)
                            {
                                x1 = cameraX + 20 + layer * 3;
                            }
                            else if(x1 + layer * 3 > cameraX + screenWidth - 20)
                            {
                                x1 = cameraX + screenWidth - 20 - layer * 3;
                            }

                            if(y1 < cameraY + 20)
                            {
                                y1 = cameraY + 20;
                            }
                            else if(y1 > cameraY + screenHeight - 20)
                            {
                                y1 = cameraY + screenHeight - 20;
                            }
                        }
                        // The arms run back from the tip at angle + 180 plus or minus 17 degrees
                        // (197 and 163), so the arrow points along angle. Arm length is 15 for the
                        // outer triangle and 8 for the inner one. Arithmetic >> floors, so a
                        // negative offset of -14.3 becomes -15.
                        int x2 = x1 + ((15 - layer * 7) * sin(90 - (players[activePlayer].angle + 197) % 360) >> 14);
                        int y2 = y1 + ((15 - layer * 7) * sin((players[activePlayer].angle + 197) % 360) >> 14);
                        int x3 = x1 + ((15 - layer * 7) * sin(90 - (players[activePlayer].angle + 163) % 360) >> 14);
                        int y3 = y1 + ((15 - layer * 7) * sin((players[activePlayer].angle + 163) % 360) >> 14);
                        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);

                        if(layer == 1) 
                        {
                            graphics.setColor(0xffffff);
                            graphics.drawLine(x1, y1, x2, y2);
                            graphics.drawLine(x1, y1, x3, y3);
                            graphics.drawLine(x2, y2, x3, y3);
                        }
                    }
                }
            }
        }

        // Depth by y: the ball is painted before keepers[1] when it is higher up, otherwise
        // after it. The matching check below is the exact complement, so the ball is painted
        // exactly once.
        if (ball.y < keepers[1].y) {
            this.drawBall(graphics);
        }
        
        // keepers[1] is painted only while cameraY is below screenHeight. When skipped, its
        // shadow is skipped too.
        if(cameraY < screenHeight && keepers[1].isActive())
        {
            // While ballLift is below -30 in phase 1, the shadow sits lower by half of its
            // magnitude instead of the usual 12. -40 >> 1 = -20 gives 20, and -41 >> 1 = -21 gives
            // 21, since the shift floors.
            if(ballLift < -30 && phase == 1)
            {
                graphics.drawImage(playerShadowImage, keepers[1].x + 2, keepers[1].y + Math.abs(ballLift >> 1), Graphics.HCENTER | Graphics.VCENTER);
            }
            else
            {
                graphics.drawImage(playerShadowImage, keepers[1].x + 2, keepers[1].y + 12, Graphics.HCENTER | Graphics.VCENTER);
            }
            keeperSprites[1].setFrame(keepers[1].frame);
            keeperSprites[1].setPosition(keepers[1].x - 14, keepers[1].y - 14);
            keeperSprites[1].paint(graphics);

        }
        if (ball.y >= keepers[1].y) {
            this.drawBall(graphics);
        }
        // keepers[0] is painted only while cameraY is above 410. It always comes after the
        // ball, so it covers it.
        if (cameraY > 410 && keepers[0].isActive()) 
        {      
            graphics.drawImage(playerShadowImage, keepers[0].x + 2, keepers[0].y + 12, Graphics.HCENTER | Graphics.VCENTER);
            keeperSprites[0].setFrame(keepers[0].frame);
            // The same condition lifts this sprite by half the magnitude instead of the usual 14,
            // while its shadow stays at +12.
            if(ballLift < -30 && phase == 1)
            {
                keeperSprites[0].setPosition(keepers[0].x - 14, keepers[0].y - Math.abs(ballLift >> 1));
            }
            else
            {
                keeperSprites[0].setPosition(keepers[0].x - 14, keepers[0].y - 14);
            }
            keeperSprites[0].paint(graphics);
        }
            
        // i is a byte, so players.length must stay at most 127. Past that, i wraps to -128
        // and drawOrder[-128] throws. drawOrder holds player indices and needs at least
        // players.length entries. Players are painted in its order, so later entries cover earlier
        // ones.
        for(byte i = 0; i < players.length; i++) 
        {
            if(players[drawOrder[i]].isActive()) 
            {
                // In phases 5 and 6, only a speed below 10 gets a shadow under the player, and
                // speed 10 gets one at originX/originY. Speeds above 10 get none.
                if(phase >= 5 && phase <= 6) 
                {
                    if(phase < 7)
                    {
                        if(players[drawOrder[i]].speed < 10) 
                        {
                            graphics.drawImage(playerShadowImage, players[drawOrder[i]].x, players[drawOrder[i]].y + 12, Graphics.HCENTER | Graphics.VCENTER);
                        } 
                        else if(players[drawOrder[i]].speed == 10)
                        {
                            graphics.drawImage(playerShadowImage, players[drawOrder[i]].originX, players[drawOrder[i]].originY + 12, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                } 
                else if(drawOrder[i] != ballHolder || altColorScheme <= 0) 
                {
                    graphics.drawImage(playerShadowImage, players[drawOrder[i]].x, players[drawOrder[i]].y + 12, Graphics.HCENTER | Graphics.VCENTER);
                }

                // The upper half of players is team 1; with 10 players that is indices 5 to 9. The
                // team picks the row in every sprite table.
                int team = 0;
                if(drawOrder[i] >= players.length >> 1) 
                {
                    team = 1;
                }

                // Facings 1/3, 4/6 and 7/9 are mirror pairs sharing a sprite column; 3, 6 and 9
                // use TRANS_MIRROR. Facings 2 and 8 have their own columns. Any other
                // facing, 5 included, draws nothing. Within a facing, speed above 0 animates with
                // the player's frame. Speed 0 shows the idle sprite at whatever frame it already
                // holds. Speeds -25, -50, -75 and -100 pick the other tables, and any other
                // negative speed draws nothing.
                switch(players[drawOrder[i]].facing) 
                {
                    case 1:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            // setTransform has to come before setPosition. A MIDP Sprite moves its
                            // position when its transform changes so that the reference pixel
                            // stays put, so positioning first would be undone. Each case sets the
                            // transform every time, even to TRANS_NONE, because the same Sprite also serves
                            // the mirrored facing.
                            runSprites[team][0].setTransform(Sprite.TRANS_NONE);
                            runSprites[team][0].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][0].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 15);
                            runSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][0].setTransform(Sprite.TRANS_NONE);
                            idleSprites[team][0].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][0].setTransform(Sprite.TRANS_NONE);
                            kickSprites[team][0].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 13);
                            kickSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            // Speed -50 uses one sprite per team for every facing. Its mirroring
                            // follows ball.outSide == 3, not the player's facing.
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][0].setTransform(Sprite.TRANS_NONE);
                            slideSprites[team][0].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 12);
                            slideSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][0].setTransform(Sprite.TRANS_NONE);
                            fallenSprites[team][0].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y);
                            fallenSprites[team][0].paint(graphics);
                        }
                        break;
                    case 2:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][1].setTransform(Sprite.TRANS_NONE);
                            runSprites[team][1].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][1].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 16);
                            runSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][1].setTransform(Sprite.TRANS_NONE);
                            idleSprites[team][1].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][1].setTransform(Sprite.TRANS_NONE);
                            kickSprites[team][1].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 14);
                            kickSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][1].setTransform(Sprite.TRANS_NONE);
                            slideSprites[team][1].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 13);
                            slideSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][1].setTransform(Sprite.TRANS_NONE);
                            fallenSprites[team][1].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y);
                            fallenSprites[team][1].paint(graphics);
                        }
                        break;
                    case 3:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][0].setTransform(Sprite.TRANS_MIRROR);
                            runSprites[team][0].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][0].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 15);
                            runSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][0].setTransform(Sprite.TRANS_MIRROR);
                            idleSprites[team][0].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][0].setTransform(Sprite.TRANS_MIRROR);
                            kickSprites[team][0].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 13);
                            kickSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][0].setTransform(Sprite.TRANS_MIRROR);
                            slideSprites[team][0].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 12);
                            slideSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][0].setTransform(Sprite.TRANS_MIRROR);
                            fallenSprites[team][0].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y);
                            fallenSprites[team][0].paint(graphics);
                        }
                        break;
                    case 4:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][2].setTransform(Sprite.TRANS_NONE);
                            runSprites[team][2].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][2].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            runSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][2].setTransform(Sprite.TRANS_NONE);
                            idleSprites[team][2].setPosition(players[drawOrder[i]].x - 6, players[drawOrder[i]].y - 15);
                            idleSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][2].setTransform(Sprite.TRANS_NONE);
                            kickSprites[team][2].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 14);
                            kickSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][2].setTransform(Sprite.TRANS_NONE);
                            slideSprites[team][2].setPosition(players[drawOrder[i]].x - 15, players[drawOrder[i]].y - 12);
                            slideSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][2].setTransform(Sprite.TRANS_NONE);
                            fallenSprites[team][2].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y);
                            fallenSprites[team][2].paint(graphics);
                        }
                        break;
                    case 6:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][2].setTransform(Sprite.TRANS_MIRROR);
                            runSprites[team][2].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][2].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            runSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][2].setTransform(Sprite.TRANS_MIRROR);
                            idleSprites[team][2].setPosition(players[drawOrder[i]].x - 6, players[drawOrder[i]].y - 15);
                            idleSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][2].setTransform(Sprite.TRANS_MIRROR);
                            kickSprites[team][2].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 14);
                            kickSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][2].setTransform(Sprite.TRANS_MIRROR);
                            slideSprites[team][2].setPosition(players[drawOrder[i]].x - 15, players[drawOrder[i]].y - 12);
                            slideSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][2].setTransform(Sprite.TRANS_MIRROR);
                            fallenSprites[team][2].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y);
                            fallenSprites[team][2].paint(graphics);
                        }
                        break;
                    case 7:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][3].setTransform(Sprite.TRANS_NONE);
                            runSprites[team][3].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 15);
                            runSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][3].setTransform(Sprite.TRANS_NONE);
                            idleSprites[team][3].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][3].setTransform(Sprite.TRANS_NONE);
                            kickSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 14);
                            kickSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][3].setTransform(Sprite.TRANS_NONE);
                            slideSprites[team][3].setPosition(players[drawOrder[i]].x - 11, players[drawOrder[i]].y - 12);
                            slideSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][3].setTransform(Sprite.TRANS_NONE);
                            fallenSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y);
                            fallenSprites[team][3].paint(graphics);
                        }
                        break;
                    case 8:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][4].setTransform(Sprite.TRANS_NONE);
                            runSprites[team][4].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][4].setPosition(players[drawOrder[i]].x - 8, players[drawOrder[i]].y - 15);
                            runSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][4].setTransform(Sprite.TRANS_NONE);
                            idleSprites[team][4].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][4].setTransform(Sprite.TRANS_NONE);
                            kickSprites[team][4].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 14);
                            kickSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][4].setTransform(Sprite.TRANS_NONE);
                            slideSprites[team][4].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 14);
                            slideSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][4].setTransform(Sprite.TRANS_NONE);
                            fallenSprites[team][4].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y);
                            fallenSprites[team][4].paint(graphics);
                        }
                        break;
                    case 9:
                        if(players[drawOrder[i]].speed > 0) 
                        {
                            runSprites[team][3].setTransform(Sprite.TRANS_MIRROR);
                            runSprites[team][3].setFrame(players[drawOrder[i]].frame);
                            runSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 15);
                            runSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == 0) 
                        {
                            idleSprites[team][3].setTransform(Sprite.TRANS_MIRROR);
                            idleSprites[team][3].setPosition(players[drawOrder[i]].x - 7, players[drawOrder[i]].y - 15);
                            idleSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -25) 
                        {
                            kickSprites[team][3].setTransform(Sprite.TRANS_MIRROR);
                            kickSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y - 14);
                            kickSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -50) 
                        {
                            if(ball.outSide == 3) 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_MIRROR);
                            } 
                            else 
                            {
                                throwInSprites[team].setTransform(Sprite.TRANS_NONE);
                            }
                            throwInSprites[team].setFrame(players[drawOrder[i]].frame);
                            throwInSprites[team].setPosition(players[drawOrder[i]].x - 10, players[drawOrder[i]].y - 15);
                            throwInSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -75) 
                        {
                            slideSprites[team][3].setTransform(Sprite.TRANS_MIRROR);
                            slideSprites[team][3].setPosition(players[drawOrder[i]].x - 11, players[drawOrder[i]].y - 12);
                            slideSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[i]].speed == -100) 
                        {
                            fallenSprites[team][3].setTransform(Sprite.TRANS_MIRROR);
                            fallenSprites[team][3].setPosition(players[drawOrder[i]].x - 9, players[drawOrder[i]].y);
                            fallenSprites[team][3].paint(graphics);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
	
	private void drawField(Graphics graphics) {
		// Align the tile grid to 32-pixel boundaries around the camera
		int startX = cameraX / 32 << 5;
		int startY = cameraY / 32 << 5;
		int rows = screenHeight / 32 + 2;
		int cols = screenWidth / 32 + 2;

		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				graphics.drawImage(grassTile, startX + (col << 5), startY + (row << 5), Graphics.TOP | Graphics.LEFT);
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
				graphics.drawImage(adBoardImage, cameraX / screenWidth * screenWidth, 785, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(adBoardImage, (cameraX / screenWidth + 1) * screenWidth, 785, Graphics.TOP | Graphics.LEFT);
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
			graphics.drawImage(adBoardImage, cameraX / screenWidth * screenWidth, 10, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(adBoardImage, (cameraX / screenWidth + 1) * screenWidth, 10, Graphics.TOP | Graphics.LEFT);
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
		topGoalSprite.setTransform(Sprite.TRANS_NONE);
		topGoalSprite.setPosition(209, 20);
		topGoalSprite.paint(graphics);
		// TRANS_MIRROR draws the second copy facing the other way.
		topGoalSprite.setTransform(Sprite.TRANS_MIRROR);
		topGoalSprite.setPosition(289, 20);
		topGoalSprite.paint(graphics);
                }
		
		
	}

	private void drawBottomGoal(Graphics graphics) {
	
		bottomGoalSprite.setTransform(Sprite.TRANS_MIRROR);
		bottomGoalSprite.setPosition(206, 709);
		bottomGoalSprite.paint(graphics);
		bottomGoalSprite.setTransform(Sprite.TRANS_NONE);
		bottomGoalSprite.setPosition(289, 709);
		bottomGoalSprite.paint(graphics);
	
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
			while (ratio > tanTable[index]) {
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
                    if(latchedKey != 0){
                        return;
                    }
               
			// Key codes are compared by absolute value, so negative codes also match.
			if (Math.abs(key) == Math.abs(leftSoftKey)
					|| Math.abs(key) == 21
					|| Math.abs(key) == 6) {
                               
				latchedKey = leftSoftKey;
			} else if (Math.abs(key) == Math.abs(rightSoftKey)
					|| Math.abs(key) == 22
					|| Math.abs(key) == 7) {
				
                            latchedKey = rightSoftKey;
		
			} else if (key == Canvas.KEY_NUM2) {
				latchedKey = Canvas.KEY_NUM2;
			} else if (key == Canvas.KEY_NUM4) {
				latchedKey = Canvas.KEY_NUM4;
			} else if (key == Canvas.KEY_NUM5) {
				latchedKey = Canvas.KEY_NUM5;
			} else if (key == Canvas.KEY_NUM6) {
				
                            latchedKey = Canvas.KEY_NUM6;
			} else if (key == Canvas.KEY_NUM8) {
				latchedKey = Canvas.KEY_NUM8;
			} else if (key == Canvas.KEY_STAR) {
				latchedKey = leftSoftKey;
			} else if (key == Canvas.KEY_POUND) {
				
                            latchedKey = rightSoftKey;
		
			} else {
				// Map game actions onto the numeric keys
				switch (getGameAction(key)) {
				case Canvas.UP:
					keyPressed(Canvas.KEY_NUM2);
					return;

				case Canvas.LEFT:
					keyPressed(Canvas.KEY_NUM4);
					return;

				case Canvas.RIGHT:
					keyPressed(Canvas.KEY_NUM6);
					return;

				case Canvas.DOWN:
					keyPressed(Canvas.KEY_NUM8);
					return;

				case Canvas.FIRE:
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
			// A release while kickState is 1 moves it to 2 and keeps the latched action.
			if (kickState == 1) {
				kickState = 2;
			} else {
				latchedKey = 0;

			}

			if (activePlayer >= 0 && players[activePlayer].speed == sprintSpeed) {

				players[activePlayer].speed = normalSpeed;
                               
			}
			break;

		default:
			latchedKey = 0;

			break;
		}
	}

	protected final void keyRepeated(int key) {
		if (getWidth() != 240)
			return;

		if (latchedKey != 0)
			keyPressed(key);
	}

	public final void sizeChanged(int newWidth, int newHeight) {
		displayWidth = newWidth;
		displayHeight = newHeight;
		// Centres the play area. Example: height 320 gives offsetY (320 - 300) >> 1 = 10. The
		// offset is negative when the new size is smaller.
		offsetX = displayWidth - screenWidth >> 1;
		offsetY = displayHeight - screenHeight >> 1;
	}

	protected final void hideNotify() {
		midlet.stopMusic();
		// In this state a hidden canvas latches the left-key action.
		if (gameState == 3 && phase == 1)
			latchedKey = leftSoftKey;
	}
    
}
