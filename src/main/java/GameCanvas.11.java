import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements Runnable {

	public static Random random;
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
	public static long elapsedTime;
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
	public static int difficulty;
	public static int awayLevel;
	private static boolean musicOn;
	private static boolean sfxOn;
	private static StringBuffer[] countryNames;
	private static StringBuffer countryCodes;
	private static StringBuffer altCountryCodes;
	private static int kickCount = 0;
	private static int homeKickMask = 0;
	private static int awayKickMask = 0;
	public Image ballImage2;
	public Image buttonImage;
	private Image nextImage;
	public Sprite ballSprite;
	private static int animTick;
	private static byte eventType;
	private static int homeScore;
	private static int awayScore;
	public static int[] columnX;
	private static int aiTimer = 30;
	public static Player2[] players;
	private boolean initialized2;
	private boolean canBlink = true;
	private StringBuffer[] labels = new StringBuffer[2];
	/**
	 * Reused by each screen as its current selection: flag index, option row, scroll step, kit
	 * choice or arrow row.
	 */
	public static int activePlayer = -1;
	/**
	 * Reused as the opponent's flag index (negative until chosen), the right kit index and a meter
	 * width.
	 */
	public static int altColorScheme;
	public static String fillMarker;
	public static String durationLabel;
	public static String focusMarker;
	public static String coachName;
	private Image titleImage;
	public Image crestImage;
	private Image ballImage;
	private Image loadingIcon;
	private MenuButton actor1;
	private MenuButton actor2;
	private MenuButton aboutButton;
	private MenuButton aboutButton2;
	private MenuButton actor5;
	private MenuButton backButton;
	private boolean frameDrawn;
	private int menuIndex;
	private Image boxImage;
	private Image menuBoxImage;
	private Image bannerImage;
	private Image optionsImage;
	private boolean initialized = false;
	private boolean backgroundReady = true;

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
				drawMediumText("GAME PAUSED", graphics, screenWidth - 114 >> 1, screenHeight - 38, 1);
				drawWrappedText(labels[0].toString(), graphics, 3, screenHeight - 14, 1, screenWidth, 0);
				drawWrappedText(labels[1].toString(), graphics, screenWidth - 3, screenHeight - 14, 1, screenWidth, 2);
				frameDrawn = false;
				return;
			}
			graphics.setColor(0);
			// Cleared before translating so the whole backgroundWidth x backgroundHeight area is
			// blacked out. The translate then offsets the fixed 240x300 play area by offsetX,
			// offsetY.
			graphics.fillRect(0, 0, backgroundWidth, backgroundHeight);
			graphics.translate(offsetX, offsetY);

			graphics.setClip(0, 0, screenWidth, screenHeight);
			switch (gameState) {
			case 0:
				if (backgroundReady) {
					graphics.drawImage(splashImage, 0, 0, 20);
				} else {
					graphics.setColor(6988589);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
				}
				if (backgroundReady) {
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

					graphics.drawImage(loadingIcon, (screenWidth >> 1), 217, 3);
				}
				// Ball bounce for the loading screen, with loadStep capped at 32. The ball falls 3
				// px per tick from y 150 to y 210 at step 20, then rises 5 px per tick back to y
				// 150 at step 32.
				int loadStep = animTick > 32 ? 32 : animTick;
				if (!backgroundReady) {
					if (loadStep * 3 < 60) {
						graphics.drawImage(ballImage, (screenWidth >> 1), 150 + loadStep * 3, 3);
					} else {
						graphics.drawImage(ballImage, (screenWidth >> 1), 210 - (loadStep - 20) * 5, 3);
					}
					drawWrappedText("LOADING...", graphics, 0, screenHeight - 44, 1, screenWidth, 1);
				}
				break;
			case 1:
				if (animTick < 50) {
					graphics.setColor(16777215);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					if (titleImage != null) {
						graphics.drawImage(titleImage, (screenWidth >> 1), (screenHeight >> 1), 3);
					}
					break;
				}
				graphics.drawImage(splashImage, 0, 0, 20);
				break;
			case 2:
				if (backgroundImage != null) {
					graphics.drawImage(backgroundImage, 0, 0, 20);
				}
				// Once the menu is reached, the splash layout is switched off and its image
				// released. State 0 from then on uses the flat fill, the loading icon and the
				// bouncing ball.
				backgroundReady = false;
				if (splashImage != null) {
					splashImage = null;
				}
				switch (menuState) {
				case 0:
					graphics.drawImage(boxImage, 34, 5, 20);
					// Each button is placed 45 px below the previous one's y, so these calls must
					// stay in this order.
					actor1.setPosition(80, 80);
					actor2.setPosition(90, actor1.y + 45);
					aboutButton.setPosition(105, actor2.y + 45);
					aboutButton2.setPosition(99, aboutButton.y + 45);
					actor5.setPosition(107, aboutButton2.y + 45);
					actor1.drawPressed(graphics);
					actor2.drawPressed(graphics);
					aboutButton.drawPressed(graphics);
					aboutButton2.drawPressed(graphics);
					actor5.drawPressed(graphics);
					// The focused button is drawn a second time with state 1 to look pressed, then
					// put back to 0. Highlighting therefore never changes the button's own state,
					// and a button already pressed is left as is.
					switch (menuIndex) {
					case 0:
						if (actor1.state == 0) {
							actor1.state = (byte) 1;
							actor1.drawPressed(graphics);
							actor1.state = (byte) 0;
						}
						break;
					case 1:
						if (actor2.state == 0) {
							actor2.state = (byte) 1;
							actor2.drawPressed(graphics);
							actor2.state = (byte) 0;
						}
						break;
					case 2:
						if (aboutButton.state == 0) {
							aboutButton.state = (byte) 1;
							aboutButton.drawPressed(graphics);
							aboutButton.state = (byte) 0;
						}
						break;
					case 3:
						if (aboutButton2.state == 0) {
							aboutButton2.state = (byte) 1;
							aboutButton2.drawPressed(graphics);
							aboutButton2.state = (byte) 0;
						}
						break;
					case 4:
						if (actor5.state == 0) {
							actor5.state = (byte) 1;
							actor5.drawPressed(graphics);
							actor5.state = (byte) 0;
						}
						break;
					default:
					}
					break;
				case 1:
					drawMediumText("SELECTED TEAMS", graphics, 47, 40, 0);
					// drawFormations is shifted 50 px down here and the shift is undone right
					// after, so later coordinates stay absolute.
					graphics.translate(0, 50);
					drawFormations(graphics);
					graphics.translate(0, -50);
					graphics.drawImage(crestImage, (screenWidth >> 1), 133, 3);
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 230, 240, 15);
					drawWrappedText(countryNames[0].toString(), graphics, 0, 230, 1, (screenWidth >> 1), 1);
					drawWrappedText(countryNames[1].toString(), graphics, (screenWidth >> 1), 230, 1, (screenWidth >> 1),
							1);
					// boardImage is a sheet of 19x13 flag cells, 8 per row. The clip exposes one
					// cell and the image is shifted so flag n lands in it. For example, n = 11 is
					// column 3, row 1, so the sheet is drawn 57 px left and 13 px up.
					graphics.setClip(columnX[0], 112, 19, 13);
					graphics.drawImage(boardImage, columnX[0] - activePlayer % 8 * 19, 112 - (activePlayer >> 3) * 13,
							20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(countryCodes.toString(), graphics, columnX[0] + 30, 115);
					graphics.setClip(columnX[1], 112, 19, 13);
					graphics.drawImage(boardImage, columnX[1] - altColorScheme % 8 * 19,
							112 - (altColorScheme >> 3) * 13, 20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(altCountryCodes.toString(), graphics, columnX[1] + 30, 115);
					break;
				case 2:

					drawMediumText("TEAM SELECTION", graphics, 50, 20, 0);
					drawFormations(graphics);
					graphics.drawImage(crestImage, (screenWidth >> 1), 90, 3);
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
									graphics.setClip(25 + col * 24, 187 + row * 18, 19, 13);
									// Grid cell (row, col) sits at col*24, row*18, while its flag
									// sits at col*19, row*13 in the sheet. Subtracting both shows
									// flag row*8 + col in that cell, so this 4x8 grid covers flags
									// 0..31.
									graphics.drawImage(boardImage, 24 + col * 24 - col * 19, 187 + row * 18 - row * 13,
											20);
								} else {
									graphics.setClip(27 + col * 24, 187 + row * 18, 19, 13);
									graphics.drawImage(boardImage, 27 + col * 24 - col * 19, 187 + row * 18 - row * 13,
											20);
								}
							} else {
								graphics.setClip(26 + col * 24, 187 + row * 18, 19, 13);
								graphics.drawImage(boardImage, 26 + col * 24 - col * 19, 187 + row * 18 - row * 13, 20);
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
					graphics.drawImage(boardImage, 25 - activePlayer % 8 * 19, 62 - (activePlayer >> 3) * 13, 20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					// A negative altColorScheme means no opponent has been picked yet. A "?" is
					// shown instead of a flag, and the name box below shows the player's own
					// country.
					if (altColorScheme >= 0) {
						graphics.setClip(150, 62, 19, 13);
						graphics.drawImage(boardImage, 150 - altColorScheme % 8 * 19, 62 - (altColorScheme >> 3) * 13,
								20);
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
					graphics.fillRect(55, 115, countryCodes.length() << 3, 8);
					graphics.fillRect(150, 115, altCountryCodes.length() << 3, 8);
					drawSmallText(countryCodes.toString(), graphics, 55, 65);
					drawSmallText(altCountryCodes.toString(), graphics, 180, 65);
					break;
				case 4:
					graphics.drawImage(boxImage, 34, 5, 20);
					graphics.drawImage(optionsImage, 85, 65, 20);
					drawMediumText(fillMarker, graphics, 34, 124, 0);
					drawMediumText(durationLabel, graphics, 34, 147, 0);
					drawMediumText(focusMarker, graphics, 34, 170, 0);
					drawMediumText(coachName, graphics, 34, 193, 0);
					drawMediumText("SOUND", graphics, 34, 216, 0);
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
					graphics.drawImage(arrowImage2, 139, 126 + activePlayer * 23, 20);
					graphics.setClip(200, 126 + activePlayer * 23, 5, 8);
					graphics.drawImage(arrowImage2, 195, 126 + activePlayer * 23, 20);
					// iconImage holds 5 equal-height frames stacked vertically, and the clip
					// exposes one of them. difficulty picks the frame; on/off toggles use frames 3
					// and 4. For example, with a 100 px image, difficulty 2 is drawn 40 px up.
					graphics.setClip(152, 126, iconImage.getWidth(), iconImage.getHeight() / 5);
					graphics.drawImage(iconImage, 152, 126 - difficulty * (iconImage.getHeight() / 5), 20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					// awayLevel 0, 1 and 2 label 5, 10 and 20 minutes; any other value draws no
					// label.
					switch (awayLevel) {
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

					if (musicOn) {
						graphics.setClip(152, 172, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 172 - 3 * (iconImage.getHeight() / 5), 20);
					} else {
						graphics.setClip(152, 172, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 172 - 4 * (iconImage.getHeight() / 5), 20);
					}
					if (sfxOn) {
						graphics.setClip(152, 195, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 195 - 3 * (iconImage.getHeight() / 5), 20);
					} else {
						graphics.setClip(152, 195, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 195 - 4 * (iconImage.getHeight() / 5), 20);
					}
					if (midlet.settings[0] == 1) {
						graphics.setClip(152, 218, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 218 - 3 * (iconImage.getHeight() / 5), 20);
					} else {
						graphics.setClip(152, 218, iconImage.getWidth(), iconImage.getHeight() / 5);
						graphics.drawImage(iconImage, 152, 218 - 4 * (iconImage.getHeight() / 5), 20);
					}
					graphics.setClip(0, 0, screenWidth, screenHeight);
					backButton.draw(graphics);
					break;
				case 5:
					graphics.drawImage(bannerImage, 99, 13, 20);
					graphics.setColor(255, 255, 255);
					graphics.setFont(TextWrapper.smallFont);

					graphics.setClip(35, 50, 240, 212);
					// Here activePlayer is a scroll step of 23 px. The up arrow shows above step
					// 0, and the next arrow shows below step 19.
					TextWrapper.drawWrappedText(fillMarker, graphics, 35, 50 - activePlayer * 23, menuBoxImage.getWidth(),
							20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
					if (activePlayer > 0) {
						graphics.drawImage(upArrowImage, screenWidth >> 1, screenHeight - 38, 3);
					}
					if (activePlayer < 19) {
						graphics.drawImage(nextImage, screenWidth >> 1, screenHeight - 25, 3);
					}
					backButton.draw(graphics);
					break;
				case 6:
					graphics.drawImage(aboutLogoImage, (screenWidth >> 1), (screenHeight >> 1), 3);
					backButton.draw(graphics);
					break;
				case 7:
				case 8:
					drawMediumText("DRESS SELECTION", graphics, 46, 45, 0);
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
					graphics.drawImage(arrowImage2, 18, 138, 20);

					graphics.setClip(221, 138, 5, 8);
					graphics.drawImage(arrowImage2, 216, 138, 20);
					graphics.setClip(0, 0, screenWidth, screenHeight);

					// Kit images are drawn only when activePlayer is 0 or 1.
					if (activePlayer >= 0 && activePlayer < 2) {
						graphics.drawImage(keyImages[0][activePlayer], 67, 132, 20);
						graphics.drawImage(keyImages[1][altColorScheme], 160, 132, 20);
					}

					graphics.drawImage(crestImage, 109, 139, 20);
					graphics.setColor(15003868);
					graphics.fillRoundRect(35, 180, 173, 21, 6, 10);
					graphics.setColor(2245396);
					graphics.drawRoundRect(35, 180, 173, 21, 6, 10);
					graphics.setColor(11325333);
					graphics.fillRect(38, 183, 167, 15);
					graphics.setColor(8363371);
					graphics.drawRect(38, 183, 167, 15);

					graphics.setClip(42, 108, 19, 13);
					graphics.drawImage(arrowImage, 42, 108, 20);
					graphics.setClip(132, 108, 19, 13);
					graphics.drawImage(arrowImage, 113, 108, 20);

					graphics.setClip(0, 0, screenWidth, screenHeight);
					drawSmallText(countryCodes.toString(), graphics, 72, 111);
					drawSmallText(altCountryCodes.toString(), graphics, 162, 111);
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
				drawWorld(graphics);

				// Bottom sprites are drawn only once the camera is low enough, i.e. cameraY above
				// 290.
				if (cameraY + 120 > 410) {
					drawBottomSprites(graphics);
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

							drawWrappedText(labels[0].toString(), graphics, cameraX + 3, cameraY + screenHeight - 14, 1,
									screenWidth, 0);
						} else {
							if (initialized2) {
								drawMinimap(graphics);
							}
						}

						drawWrappedText(labels[1].toString(), graphics, cameraX + screenWidth - 3,
								cameraY + screenHeight - 14, 0, screenWidth, 2);
					}
					break;
				case 1:
					if (initialized2) {
						drawMinimap(graphics);
					}
					if (canBlink) {
						graphics.setColor(65280);
						// aiTimer is drawn as a green fill inside a fixed 30-pixel outline, so
						// values 0..30 map to its width.
						graphics.fillRect(cameraX + 91 + 13, cameraY + 307, aiTimer, 8);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 91 + 13, cameraY + 307, 30, 8);
						graphics.drawRect(cameraX + 91 + 13, cameraY + 307, aiTimer, 8);
					}
					if (gameState == 3) {
						graphics.drawImage(nextImage, cameraX + 10, cameraY + screenHeight - 15, 20);
					} else if (gameState == 5) {
						drawGameOver(graphics);
					}
					break;
				case 5:
				case 6:
					drawWrappedText("CONTINUE", graphics, cameraX + 3, cameraY + screenHeight - 15, 1, screenWidth, 0);

					// The result board here uses fixed field coordinates, not camera-relative
					// ones.
					graphics.drawImage(ballImage2, 289, 525, 3);

					graphics.setColor(16777215);
					graphics.fillRect(286, 535, 7, 3);

					graphics.setClip(247, 529, 19, 13);
					graphics.drawImage(arrowImage, 247, 529, 20);

					// The score that just changed blinks in: phase 5 hides the home score and
					// phase 6 the away score until tick 25.
					if (phase != 5 || animTick > 25) {
						drawNumber(homeScore, graphics, 276, 532);
					}
					graphics.setClip(312, 529, 19, 13);
					graphics.drawImage(arrowImage, 293, 529, 20);
					if (phase != 6 || animTick > 25) {
						drawNumber(awayScore, graphics, 302, 532);
					}

					graphics.setClip(247, 500, 85, 19);
					graphics.drawImage(buttonImage, 247, 500, 20);

					if (animTick > 25) {
						graphics.drawImage(buttonImage, 247, 481, 20);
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
					if (eventType == 0 && players[0].countdown <= 0) {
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
					} else if (eventType == 1 && players[6].countdown <= 0) {

						graphics.setColor(16777215);
						graphics.fillRect(cameraX + 92, cameraY + 165, 52, 15);
						graphics.setColor(0);
						graphics.drawRect(cameraX + 92, cameraY + 165, 52, 15);
						drawSmallText("BLOCK !", graphics, cameraX + 98, cameraY + 170);
						// The 4 or 6 key box turns black while actionTimer is 52 or 54
						// respectively.
						if (actionTimer == 52) {
							graphics.setColor(0);
						} else {
							graphics.setColor(15594986);
						}
						graphics.fillRect(cameraX + 20, cameraY + 167, 10, 10);
						drawNumber(4, graphics, cameraX + 20 + 2, cameraY + 169);
						if (actionTimer == 54) {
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
						// shortened and pushed down 8 px per missing kick, e.g. kickCount 5 gives
						// a 40 px drop and a height of 220 - 85 = 135.
						graphics.translate(-shift, (10 - kickCount) << 3);
						graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
						graphics.setColor(5315153);
						graphics.fillRect(cameraX + 70 + 10, cameraY + 40 + 10, screenWidth - 140, 220 - ((10 - kickCount)
								* 17));
						graphics.setColor(11487663);
						graphics.fillRect(cameraX + 70, cameraY + 40, screenWidth - 140, 220 - ((10 - kickCount) * 17));
						graphics.setColor(0xFFFFFF);
						graphics.drawRect(cameraX + 70, cameraY + 40, screenWidth - 140, 220 - ((10 - kickCount) * 17));
						graphics.setColor(14514188);
						graphics.fillRect(cameraX + 70, cameraY + 40, screenWidth - 140, 50);
						graphics.setColor(16777215);
						graphics.drawRect(cameraX + 70, cameraY + 40, screenWidth - 140, 50);
						graphics.drawRect(cameraX + 20 + 50, cameraY + 40, 50, 220 - ((10 - kickCount) * 17));
						graphics.setClip(cameraX + 86, cameraY + 53, 19, 13);
						graphics.drawImage(arrowImage, cameraX + 86, cameraY + 53, 20);
						graphics.setClip(cameraX + 110 + 25, cameraY + 53, 19, 13);
						graphics.drawImage(arrowImage, cameraX + 110 + 25 - 19, cameraY + 53, 20);
						graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
						drawSmallText(countryCodes.toString(), graphics, cameraX + 86, cameraY + 53 + 20);
						drawSmallText(altCountryCodes.toString(), graphics, cameraX + 110 + 25, cameraY + 53 + 20);
						for (int slot = 0; slot < kickCount; slot++) {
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
						// Unary minus binds tighter than the shift, so -(10 - kickCount) << 3
						// equals -((10 - kickCount) * 8). This exactly undoes the translate above.
						graphics.translate(shift, -(10 - kickCount) << 3);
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
						drawMediumText("NO OF KICK ", graphics, cameraX + (screenWidth >> 1) - 70,
								cameraY + (screenHeight >> 1), 0);
						graphics.setColor(12809758);
						graphics.fillRect(cameraX + (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1), 20, 15);
						drawWrappedText(new StringBuffer().append("").append(aiTimer).toString(), graphics, cameraX
								+ (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1) + 2, 1, 20, 1);
						graphics.setColor(0);
						graphics.drawRect(cameraX + (screenWidth >> 1) - 80, cameraY + (screenHeight >> 1) - 6, 105, 25);
						graphics.drawRect(cameraX + (screenWidth >> 1) + 47, cameraY + (screenHeight >> 1), 20, 15);
						// activePlayer picks the arrow row, 19 px per row.
						graphics.setClip(cameraX + (screenWidth >> 1) + 37,
								cameraY + (screenHeight >> 1) + 3 + activePlayer * 19, 5, 8);
						graphics.drawImage(arrowImage2, cameraX + (screenWidth >> 1) + 37, cameraY
								+ (screenHeight >> 1) + 3 + activePlayer * 19, 20);

						graphics.setClip(cameraX + (screenWidth >> 1) + 72,
								cameraY + (screenHeight >> 1) + 3 + activePlayer * 19, 5, 8);
						graphics.drawImage(arrowImage2, cameraX + (screenWidth >> 1) + 72 - 5, cameraY
								+ (screenHeight >> 1) + 3 + activePlayer * 19, 20);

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
						graphics.drawImage(nextImage, cameraX + 10, cameraY + screenHeight - 15, 20);
					} else {
						drawWrappedText(labels[0].toString(), graphics, cameraX + 3, cameraY + screenHeight - 14, 1,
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
				graphics.drawImage(arrowImage, cameraX + screenWidth - 78 + 3, cameraY + 7, 20);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawSmallText(new StringBuffer().append("").append(homeScore).toString(), graphics, cameraX
						+ screenWidth - 78 + 3 + 21, cameraY + 11);
				graphics.setClip(cameraX + screenWidth - 78 + 39, cameraY + 7, 19, 13);
				graphics.drawImage(arrowImage, cameraX + screenWidth - 78 + 39 - 19, cameraY + 7, 20);
				graphics.setClip(cameraX, cameraY, screenWidth, screenHeight);
				drawSmallText(new StringBuffer().append("").append(awayScore).toString(), graphics, cameraX
						+ screenWidth - 78 + 38 + 22, cameraY + 11);
				graphics.translate(cameraX, cameraY);
				break;
			default:
				break;
			}
			frameDrawn = false;
		}
	}

}
