import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
   public static Random random;
   private static int leftKey = 21;
   private static int rightKey = 22;
   /**
    * Holds the key code waiting for handleInput, and 0 means none. Soft keys are compared with
    * leftKey and rightKey, number keys with their character codes 50 to 56.
    */
   private static int actionTimer = 0;
   public static int timeLimit = 300;
   public static int cameraX;
   public static int cameraY;
   private static int phase;
   public static int menuState = 0;
   private static int gameState = 0;
   public static long elapsedTime;
   private static long startTime;
   private static long accumulatedTime;
   private CartoonFootBallMidlet midlet;
   public Image backgroundImage;
   public Image pitchImage;
   public Image spriteImage;
   public Image boardImage;
   private Image arrowImage;
   private Image[][] keyImages;
   public static int difficulty;
   public static int awayLevel;
   private static boolean musicOn;
   private static boolean sfxOn;
   public Image logoImage;
   public Image fontImage;
   private static int animTick;
   private static int ballX;
   private static int ballY;
   public static int[] playerOrder;
   public static int[] ballDistances;
   private static int initialKickSpeed = -1;
   private static int lastTarget = -1;
   /**
    * Index of the player holding the ball, or -1 for none. Indices 0 to 5 are one side and 6 and
    * up the other.
    */
   public static int ballOwner = -1;
   private static int aimIndex = -1;
   /**
    * 0 means no kick is being charged and 1 means charging; a kick or shot is taken only once it
    * is 2.
    */
   private static byte kickPending;
   private static byte eventType;
   private static int ballZ;
   public static int kickPower;
   private static int kickAngle;
   public static int[] columnX;
   private static int aiTimer = 30;
   public static Player2[] players;
   public static Player2[] awayPlayers;
   public static Ball ball;
   private boolean initialized2;
   private boolean aimed;
   private boolean canBlink = true;
   /**
    * Captions for the two soft keys, rebuilt in place whenever play pauses or resumes.
    */
   private StringBuffer[] labels = new StringBuffer[2];
   public static int activePlayer = -1;
   public static int altColorScheme;
   public static byte gameMode = 2;
   private static byte aiSpeed = 3;
   private static byte cupMode = 4;
   private int menuIndex;
   private boolean initialized = false;

   /**
    * Handles the key in actionTimer according to gameState: menus by menuState, play by phase, and
    * states 4 and 5. Most branches clear actionTimer so a press is handled once. Branches that
    * return without clearing it handle the same key again on the next call.
    */
   private void handleInput() {
      if (actionTimer == leftKey) {
         switch (gameState) {
            case 2:
               switch (menuState) {
                  case 0:
                     switch (this.menuIndex) {
                        case 0:
                           phase = 0;
                           animTick = 0;
                           menuState = 1;
                           actionTimer = 0;
                           this.changeState(2);
                           break;
                        case 1:
                           animTick = 0;
                           menuState = 4;
                           actionTimer = 0;
                           this.changeState(2);
                           break;
                        case 2:
                           animTick = 0;
                           menuState = 5;
                           actionTimer = 0;
                           this.changeState(2);
                           break;
                        case 3:
                           animTick = 0;
                           menuState = 6;
                           actionTimer = 0;
                           this.changeState(2);
                           break;
                        case 4:
                           this.midlet.exitGame();
                           break;
                        case 5:
                        case 6:
                           this.aimed = false;
                           if (activePlayer == 2) {
                              phase = 15;
                           } else {
                              phase = 0;
                           }

                           animTick = 0;
                           menuState = 2;
                           actionTimer = 0;
                           this.changeState(2);
                     }

                     actionTimer = 0;
                     return;
                  case 1: {
                     if (this.arrowImage == null) {
                        this.arrowImage = Image.createImage(38, 13);
                     }

                     Graphics graphics = this.arrowImage.getGraphics();
                     graphics.setClip(0, 0, 19, 13);
                     // boardImage is a sheet of 19 × 13 cells, 8 per row. Index 11 is column 3,
                     // row 1, so the sheet is drawn at (-57, -13). The clip keeps only the left
                     // cell. Anchor 20 is TOP | LEFT.
                     graphics.drawImage(this.boardImage, 0 - activePlayer % 8 * 19, 0 - (activePlayer >> 3) * 13, 20);
                     graphics.setClip(19, 0, 19, 13);
                     // The second cell shows altColorScheme at x 19 to 37 of the same 38-wide
                     // image.
                     graphics.drawImage(this.boardImage, 19 - altColorScheme % 8 * 19, 0 - (altColorScheme >> 3) * 13, 20);
                     animTick = 0;
                     menuState = 7;
                     this.changeState(2);
                     actionTimer = 0;
                     break;
                  }
                  case 2:
                     if (animTick < 20) {
                        animTick = 25;
                        altColorScheme = activePlayer;
                        // Re-enters handleInput as if key 8 were pressed. Because animTick is now
                        // 25, that call moves altColorScheme one step down from the home pick, so
                        // the second pick never starts on the same entry. The nested call also
                        // loads that team and clears actionTimer itself.
                        actionTimer = 56;
                        this.handleInput();
                        loadTeam(altColorScheme);
                     } else if (altColorScheme != activePlayer) {
                        if (this.arrowImage == null) {
                           this.arrowImage = Image.createImage(38, 13);
                        }

                        Graphics graphics = this.arrowImage.getGraphics();
                        graphics.setClip(0, 0, 19, 13);
                        graphics.drawImage(this.boardImage, 0 - activePlayer % 8 * 19, 0 - (activePlayer >> 3) * 13, 20);
                        graphics.setClip(19, 0, 19, 13);
                        graphics.drawImage(this.boardImage, 19 - altColorScheme % 8 * 19, 0 - (altColorScheme >> 3) * 13, 20);
                        animTick = 0;
                        menuState = 8;
                        this.changeState(2);
                     }

                     actionTimer = 0;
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
                           ++awayLevel;
                           awayLevel %= 3;
                           break;
                        case 2:
                           musicOn = !musicOn;
                           break;
                        case 3:
                           sfxOn = !sfxOn;
                           break;
                     }

                     actionTimer = 0;
                     break;
                  case 7:
                  case 8:
                     // Leaving the team pick clears the match and drops keyImages, resets the
                     // clocks, and hands off to a SpriteLoader thread, with gameState set to 0.
                     clearGame();
                     animTick = 0;
                     gameState = 0;
                     this.keyImages = null;
                     this.elapsedTime = 0L;
                     this.accumulatedTime = 0L;
                     SpriteLoader loader;
                     (loader = new SpriteLoader(this)).start();
                     actionTimer = 0;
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
                     // phase 0. The ball is placed at (289, 410) and every player turns to face
                     // it.
                     if (animTick < 500) {
                        this.ballX = 289;
                        this.ballY = 410;

                        // The byte counter only works for arrays of at most 127 entries.
                        for (byte index = 0; index < players.length; ++index) {
                           players[index].reset();
                           players[index].state = 0;
                           players[index].angle = angleBetween(players[index].x, players[index].y, this.ballX, this.ballY);
                        }

                        ballOwner = -1;
                        animTick = 500;
                        System.out.println("here in outer");
                        if (this.midlet.player != null) {
                           // playMusic is not called while getState() reports 400, so a running
                           // track is not started again.
                           if (400 == this.midlet.player.getState()) {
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
                        clearGame();
                        animTick = 0;
                        gameState = 0;
                        menuState = 0;
                        this.initMenu();
                        actionTimer = 0;
                        return;
                     }
                  // Phase 15 with any event other than 5 falls through into the pause handling of
                  // phase 1.
                  case 1:
                     if (this.labels[0] == null) {
                        this.labels[0] = new StringBuffer();
                        this.labels[1] = new StringBuffer();
                     }

                     this.labels[0].setLength(0);
                     this.labels[0].append("RESUME");
                     this.labels[1].setLength(0);
                     this.labels[1].append("MENU");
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
                        if (400 == this.midlet.player.getState()) {
                           System.out.println("if trueee");
                        } else {
                           System.out.println("here cum for play snd");
                           this.midlet.playMusic(1);
                        }
                     }

                     animTick = 110;
               }

               actionTimer = 0;
               break;
            case 4:
               if (this.labels[0] == null) {
                  this.labels[0] = new StringBuffer();
                  this.labels[1] = new StringBuffer();
               }

               this.labels[0].setLength(0);
               this.labels[0].append("MENU");
               this.labels[1].setLength(0);
               this.labels[1].append("   { ");
               if (phase == 1) {
                  animTick = 0;
               }

               this.midlet.playMusic(1);
               gameState = 3;
               actionTimer = 0;
               break;
            case 5:
               clearGame();
               animTick = 0;
               gameState = 0;
               menuState = 0;
               this.initMenu();
               actionTimer = 0;
         }
      } else if (actionTimer == rightKey) {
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

               actionTimer = 0;
               break;
            case 3:
               switch (phase) {
                  case 0:
                     resetFormation();
                     ballOwner = -1;
                     break;
                  case 1:
                     this.initialized2 = !this.initialized2;
                     break;
                  case 15:
                     // Each press adds 30 to elapsedTime while it is below awayLevel × 60, so the
                     // cap is 0, 60 or 120. For awayLevel 2: 0, 30, 60, 90, 120, then no more.
                     // startTime and accumulatedTime are reset together so timing continues from
                     // the new value.
                     if (this.elapsedTime < awayLevel * 60) {
                        this.elapsedTime += 30L;
                        this.startTime = System.currentTimeMillis();
                        this.accumulatedTime = this.elapsedTime;
                     }
                     break;
                  default:
                     return;
               }

               actionTimer = 0;
               return;
            case 4:
               clearGame();
               animTick = 0;
               gameState = 0;
               menuState = 0;
               this.initMenu();
               actionTimer = 0;
         }
      } else {
         // number keys 2, 4, 5, 6 and 8: up, left, fire, right and down
         switch (actionTimer) {
            case 50:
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

                     actionTimer = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                        case 7:
                           if (ballOwner >= 0) {
                              if (kickPending == 2) {
                                 this.aimed = true;
                                 players[ballOwner].release();
                                 players[ballOwner].state = -25;
                                 players[ballOwner].timer = 20;
                                 players[ballOwner].hasBall = false;
                                 ball.speed = altColorScheme;
                                 if (ball.speed > 10) {
                                    // Charge above 10 turns the pass into a lofted kick. ballZ is
                                    // charge × 32, kickPower is 70% of that, and kickAngle is 10 +
                                    // kickPower / charge + charge / 2; the speed is then fixed at
                                    // 7 + difficulty. For charge 12: ballZ 384, kickPower 268,
                                    // kickAngle 10 + 22 + 6 = 38. Charge of 10 or less is used
                                    // directly as ball speed.
                                    kickPower = (ballZ = ball.speed << 5) * 70 / 100;
                                    kickAngle = 10 + kickPower / ball.speed + (ball.speed >> 1);
                                    ball.speed = 7 + difficulty;
                                 }

                                 // ballOwner / 6 is the side of the kicker: 0 for indices 0 to 5,
                                 // 1 for 6 and up. Only side 1 gets an automatic aim at y 750. On
                                 // difficulty 0 the target x is 289 plus a random -50 to 50 in
                                 // steps of 10. Otherwise the target is 60 or 70 from 289, on the
                                 // side away from awayPlayers[0].x.
                                 if ((initialKickSpeed = ballOwner / 6) == 1) {
                                    if (difficulty == 0) {
                                       ball.angle = players[ballOwner].angle = angleBetween(players[ballOwner].x, players[ballOwner].y, 289 + random.nextInt() % 6 * 10, 750);
                                    } else if (awayPlayers[0].x > 289) {
                                       ball.angle = players[ballOwner].angle = angleBetween(players[ballOwner].x, players[ballOwner].y, 289 - (6 + Math.abs(random.nextInt() % 2)) * 10, 750);
                                    } else {
                                       ball.angle = players[ballOwner].angle = angleBetween(players[ballOwner].x, players[ballOwner].y, 289 + (6 + Math.abs(random.nextInt() % 2)) * 10, 750);
                                    }
                                 }

                                 ballOwner = -1;
                                 // altColorScheme doubles as the kick charge here, so it must go
                                 // back to 0 after every kick.
                                 altColorScheme = 0;
                                 kickPending = 0;
                                 actionTimer = 0;
                                 if (phase == 7) {
                                    phase = 1;
                                 }
                              } else if (ballOwner < 6) {
                                 // Charge rises by one per press up to 15. Above 10 it only rises
                                 // on even animTick values, so the top of the range builds at half
                                 // rate. The kick itself fires only once kickPending is 2.
                                 if (altColorScheme < 15 && (altColorScheme <= 10 || (animTick & 1) == 0)) {
                                    ++altColorScheme;
                                 }

                                 kickPending = 1;
                              } else {
                                 // When the other side holds the ball, the press puts the
                                 // controlled player into state -75 for 20 ticks. It does nothing
                                 // more if the player is already in that state.
                                 if (players[activePlayer].state != -75) {
                                    players[activePlayer].stop();
                                    players[activePlayer].state = -75;
                                    players[activePlayer].timer = 20;
                                 }

                                 actionTimer = 0;
                                 kickPending = 0;
                              }

                              return;
                           } else if (activePlayer >= 0) {
                              if (players[activePlayer].state != -75) {
                                 players[activePlayer].stop();
                                 players[activePlayer].state = -75;
                                 players[activePlayer].timer = 20;
                              }

                              actionTimer = 0;
                              kickPending = 0;
                              altColorScheme = 0;
                              lastTarget = -1;
                           }
                           return;
                        case 15:
                           // While no event is chosen, keys 2 and 4 step aiTimer down and keys 6
                           // and 8 step it up. Either way it wraps within 2 to 10.
                           if (eventType == -1 && --aiTimer < 2) {
                              aiTimer = 10;
                           }

                           actionTimer = 0;
                           return;
                        default:
                           return;
                     }
                  default:
                     return;
               }
            case 52:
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
                                 awayLevel = (awayLevel + 2) % 3;
                                 break;
                              case 2:
                                 musicOn = !musicOn;
                                 break;
                              case 3:
                                 sfxOn = !sfxOn;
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

                     actionTimer = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           break;
                        case 7:
                           int closestDistance;
                           if (ballOwner < 6) {
                              closestDistance = 820;
                              aimIndex = -1;

                              for (byte index = 0; index < 6; ++index) {
                                 // Picks the nearest player on indices 0 to 5, other than the
                                 // owner, that is closer than 820 by ballDistances and within 90
                                 // degrees of the owner's facing. aimIndex stays -1 if none
                                 // qualifies.
                                 if (index != ballOwner && ballDistances[index] < closestDistance && Math.abs(players[ballOwner].angle - angleBetween(players[ballOwner].x, players[ballOwner].y, players[index].x, players[index].y)) < 90) {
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

                              actionTimer = 0;
                              return;
                           }

                           actionTimer = 0;
                           return;
                        default:
                           return;
                     }

                     if (activePlayer >= 0) {
                        if (players[activePlayer].state != -75) {
                           players[activePlayer].stop();
                           // Adding 350 mod 360 turns the player 10 degrees the other way without
                           // going negative, for example 5 becomes 355. A player in state -75 is
                           // not turned.
                           players[activePlayer].angle = (players[activePlayer].angle + 350) % 360;
                        }
                        // Returns without clearing actionTimer, so the key is handled again on the
                        // next call.
                        return;
                     }

                     actionTimer = 0;
                     return;
                  default:
                     return;
               }
            case 53:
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
                           actionTimer = leftKey;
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
                           if (ballOwner >= 0) {
                              players[ballOwner].release();
                              ball.speed = 5;
                              players[ballOwner].state = -25;
                              players[ballOwner].timer = 10;
                              players[ballOwner].hasBall = false;
                              initialKickSpeed = ballOwner / 6;
                              ballOwner = -1;
                              if (this.labels[0] == null) {
                                 this.labels[0] = new StringBuffer();
                                 this.labels[1] = new StringBuffer();
                              }

                              this.labels[0].setLength(0);
                              this.labels[0].append("MENU");
                              this.labels[1].setLength(0);
                              this.labels[1].append("   { ");
                              // Restarting from phase 10 adds one to elapsedTime and keeps
                              // accumulatedTime in step with it.
                              if (phase == 10) {
                                 ++this.elapsedTime;
                                 this.accumulatedTime = this.elapsedTime;
                              }

                              animTick = 0;
                              phase = 1;
                              actionTimer = 0;
                           }
                           return;
                        case 1:
                        case 7:
                           if (activePlayer == ballOwner) {
                              if (kickPending == 2) {
                                 kickBall();
                                 actionTimer = 0;
                              } else {
                                 if (altColorScheme < 15) {
                                    ++altColorScheme;
                                 }

                                 kickPending = 1;
                              }

                              if (phase == 7) {
                                 phase = 1;
                              }
                              return;
                           }

                           // hand control to the first listed team mate other than the current one
                           for (byte index = 0; index < players.length; ++index) {
                              // playerOrder is read up to players.length, so it must be at least
                              // that long. If no other entry is below 6, control stays where it
                              // is.
                              if (playerOrder[index] != activePlayer && playerOrder[index] < 6) {
                                 players[activePlayer].release();
                                 activePlayer = playerOrder[index];
                                 actionTimer = 0;
                                 break;
                              }
                           }

                           actionTimer = 0;
                           return;
                        case 15:
                           if (eventType == 0) {
                              if (players[0].state <= 0) {
                                 if (kickPending == 2) {
                                    players[0].state = cupMode;
                                    kickPending = 0;
                                    actionTimer = 0;
                                    return;
                                 }

                                 // In event 0 presses charge players[0] up to 50. Once kickPending
                                 // is 2, the next press sets its state to cupMode and clears the
                                 // charge flag.
                                 if (altColorScheme < 50) {
                                    ++altColorScheme;
                                 }

                                 kickPending = 1;
                              }
                              return;
                           }

                           if (eventType == 1) {
                              if (players[6].state <= 0) {
                                 switch (Math.abs(random.nextInt() % 2)) {
                                    case 0:
                                       // The shot target is 319 to 338 on one side, or 230 to 259
                                       // on the other.
                                       columnX[0] = 289 + (30 + Math.abs(random.nextInt() % 20));
                                       break;
                                    case 1:
                                       columnX[0] = 289 - (30 + Math.abs(random.nextInt() % 30));
                                 }

                                 ball.angle = angleBetween(ball.x, ball.y, columnX[0], 750);
                                 // A random charge of 0 to 29 gives ball speed 5 to 7 and
                                 // kickAngle 20, 25 or 30. kickPower adds 40 and the charge to the
                                 // distance along the shot angle.
                                 altColorScheme = Math.abs(random.nextInt() % 30);
                                 kickPower = 40 + altColorScheme + distanceAlongAngle(ball.x, ball.y, columnX[0], 750, ball.angle);
                                 ball.speed = 5 + altColorScheme / 10;
                                 kickAngle = 20 + altColorScheme / 10 * 5;
                                 altColorScheme = 0;
                                 this.ballX = 289;
                                 this.ballY = awayPlayers[0].y;
                                 // difficulty is set to 0 here. Keys 4 and 6 then set it to 2 or 1
                                 // only while it is still 0, so only the first press after the
                                 // shot counts.
                                 difficulty = 0;
                                 awayPlayers[0].frame = 0;
                                 players[6].state = cupMode;
                              }

                              actionTimer = 0;
                              return;
                           }

                           if (eventType == -1) {
                              // A random 0 or 1 picks the next event. Event 0 puts the ball at y
                              // 190 in front of awayPlayers[1]. Event 1 puts it at y 630 in front
                              // of awayPlayers[0].
                              eventType = (byte)Math.abs(random.nextInt() % 2);
                              players[0].state = 0;
                              players[6].state = 0;
                              animTick = 0;
                              if (eventType == 0) {
                                 awayPlayers[1].x = 289;
                                 this.ballX = 289;
                                 this.ballY = awayPlayers[1].y;
                                 ball.x = 289;
                                 ball.y = 190;
                                 ball.reset();
                                 columnX[0] = 249;
                              } else {
                                 awayPlayers[0].x = 289;
                                 this.ballX = 289;
                                 this.ballY = awayPlayers[0].y;
                                 ball.x = 289;
                                 ball.y = 630;
                                 ball.reset();
                              }

                              actionTimer = 0;
                           }
                           return;
                        default:
                           return;
                     }
                  default:
                     return;
               }
            case 54:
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
                                 ++awayLevel;
                                 awayLevel %= 3;
                                 break;
                              case 2:
                                 musicOn = !musicOn;
                                 break;
                              case 3:
                                 sfxOn = !sfxOn;
                                 break;
                              case 4:
                                 this.midlet.settings[0] = (byte)(1 - this.midlet.settings[0]);
                           }
                           break;
                        case 7:
                        case 8:
                           altColorScheme = (altColorScheme + 1) % 2;
                     }

                     actionTimer = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           break;
                        case 7:
                           int closestDistance;
                           if (ballOwner < 6) {
                              closestDistance = 820;
                              aimIndex = -1;

                              for (byte index = 0; index < 6; ++index) {
                                 if (index != ballOwner && ballDistances[index] < closestDistance && Math.abs(players[ballOwner].angle - angleBetween(players[ballOwner].x, players[ballOwner].y, players[index].x, players[index].y)) < 90) {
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

                              actionTimer = 0;
                              return;
                           }

                           actionTimer = 0;
                           return;
                        default:
                           return;
                     }

                     if (activePlayer >= 0) {
                        if (players[activePlayer].state != -75) {
                           players[activePlayer].stop();
                           players[activePlayer].angle = (players[activePlayer].angle + 10) % 360;
                        }
                        // Like the left turn, this leaves actionTimer set, so the key is handled
                        // again on the next call.
                        return;
                     }

                     actionTimer = 0;
                     return;
                  default:
                     return;
               }
            case 56:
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

                           actionTimer = 0;
                           return;
                     }

                     actionTimer = 0;
                     return;
                  case 3:
                     switch (phase) {
                        case 1:
                           if (activePlayer >= 0) {
                              if (!this.canBlink) {
                                 players[activePlayer].state = gameMode;
                              } else {
                                 if (players[activePlayer].state != -75) {
                                    players[activePlayer].state = aiSpeed;
                                    // While canBlink holds, key 8 sets the controlled player to
                                    // state aiSpeed. Every even animTick it also spends one
                                    // aiTimer unit. When aiTimer reaches 0, canBlink turns false
                                    // and the key sets state gameMode instead. canBlink is not set
                                    // back to true in this method.
                                    if ((animTick & 1) == 0 && --this.aiTimer <= 0) {
                                       this.canBlink = false;
                                    }
                                 }
                              }
                           }
                           return;
                        case 15:
                           if (eventType == -1 && ++aiTimer > 10) {
                              aiTimer = 2;
                           }

                           actionTimer = 0;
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
}
