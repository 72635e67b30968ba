import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
    public static Random random;
    private static int actionTimer = 0;
    public static int screenWidth = 240;
    public static int screenHeight = 300;
    public static int cameraY;
    private static int phase;
    public static int menuState = 0;
    public static long elapsedTime;
    public Image backgroundImage;
    public Image iconImage;
    public Image arrowImage2;
    public static int difficulty;
    public static int awayLevel;
    public Image ballImage2;
    public Image buttonImage;
    public Image bubbleImage;
    private int leftAngle;
    private int rightAngle;
    private static int animTick;
    private static int ballX;
    private static int ballY;
    /**
     * Player indices in processing order. The first two from each side met in this order become
     * chasers.
     */
    public static int[] orderIndex;
    public static int[] ballDistances;
    /**
     * The side that last had the ball, 0 or 1; index / 6 gives it.
     */
    private static int colorMode = -1;
    private static int selectedPlayer = -1;
    /**
     * The index of the player holding the ball, or -1 when it is loose. Players 0 to 5 are one
     * side and 6 to 11 the other.
     */
    public static int activeBall = -1;
    private static byte kickPending;
    private static int ballZ;
    public static int cueSpeed;
    private static int kickPower;
    private static int aimOffset;
    public static Player2[] players;
    public static Player2[] awayPlayers;
    public static Ball cueBall;
    private boolean aimed;
    public static int activePlayer = -1;
    public static int altColorScheme;
    /**
     * Used as a movement speed and as a divisor for move ticks, so it must not be 0.
     */
    public static byte gameMode = 2;
    private static byte aiSpeed = 3;

    /**
     * This only acts in phase 1. It hands the ball between players who touch it while moving. A
     * player at speed -75 releases the ball into cueBall instead of taking it. Afterwards the
     * keepers may catch the ball.
     */
    private void chooseActivePlayer()
    {
        if (phase == 1) {
            // Carrier changes are only checked when the ball is still, or slow with kickPower
            // under 5, or when cueSpeed equals ballZ*20/100 or ballZ*10/100. For example, ballZ 50
            // matches speeds 10 and 5.
            if (cueSpeed == 0 || (cueSpeed > 0 && kickPower < 5) || (ballZ * 20 / 100) == cueSpeed || (ballZ * 10 / 100) == cueSpeed) {
                if (activeBall == -1) {
                    for (byte index = 0; index < players.length; index++) {
                        if (players[index].moving && players[index].touchesBall()) {
                            // A touching player whose speed is -75 releases the ball instead of
                            // taking it. The ball speed is half the player's remaining move ticks,
                            // capped at 5; for example, 14 ticks gives 7, which becomes 5.
                            if (players[index].speed == -75) {
                                cueBall.reset();
                                cueBall.speed = players[index].moveTicks >> 1;
                                if (cueBall.speed > 5) {
                                    cueBall.speed = 5;
                                }
                                cueBall.direction = players[index].direction;
                                if (index > 5) {
                                    colorMode = 1;
                                } else {
                                    colorMode = 0;
                                }
                            } else {
                                activeBall = index;
                                colorMode = index / 6;
                                players[activeBall].speed = gameMode;
                                players[activeBall].beginMove();
                                if (activeBall < 6) {
                                    // Players 0 to 5 turn a heading in the open range 0 to 180
                                    // into the range 180 to 359. For example, 45 becomes 315 and
                                    // 120 becomes 210. Headings of exactly 0 or 180 are left
                                    // unchanged.
                                    if (players[activeBall].direction > 0 && players[activeBall].direction < 180) {
                                        if (players[activeBall].direction < 90) {
                                            players[activeBall].direction = (players[activeBall].direction + 270) % 360;
                                        } else {
                                            players[activeBall].direction = (players[activeBall].direction + 90);
                                        }
                                    }
                                } else if (players[activeBall].direction > 180 && players[activeBall].direction < 360) {
                                    if (players[activeBall].direction < 270) {
                                        players[activeBall].direction = (players[activeBall].direction + 90);
                                    } else {
                                        players[activeBall].direction = (players[activeBall].direction + 90) % 360;
                                    }
                                }
                                players[activeBall].moveTicks = 15;
                                selectedPlayer = -1;
                                kickPending = 0;
                                altColorScheme = 0;
                                if (activeBall < 6) {
                                    activePlayer = index;
                                    // A timer value of exactly 53 runs input handling at once for
                                    // the new human carrier.
                                    if (actionTimer == 53) {
                                        handleInput();
                                    }
                                } else if (aimOffset >= -30 && aimOffset <= -(10 - (difficulty << 1)) || players[activeBall].y > 570) {
                                    if (players[activeBall].y < 410) {
                                        // pass to the furthest teammate further down the pitch
                                        int bestDistance = 0;
                                        selectedPlayer = -1;
                                        for (byte candidate = 6; candidate < players.length; candidate++) {
                                            // This picks the teammate further down the pitch with
                                            // the largest ballDistances entry. Because
                                            // bestDistance starts at 0, an entry of 0 is never
                                            // picked. If no teammate qualifies, selectedPlayer
                                            // stays -1 and no pass is made.
                                            if (candidate != activeBall && players[candidate].y > players[activeBall].y && ballDistances[candidate] > bestDistance) {
                                                bestDistance = ballDistances[candidate];
                                                selectedPlayer = candidate;
                                            }
                                        }
                                        if (selectedPlayer >= 0) {
                                            // The pass aims 20 units below the receiver's y.
                                            cueBall.direction = angleBetween(players[activeBall].x, players[activeBall].y, players[selectedPlayer].x, players[selectedPlayer].y + 20);
                                            players[activeBall].direction = cueBall.direction;
                                            finishTurn();
                                            aimed = true;
                                        }
                                    } else {
                                        // Past y 410 the carrier shoots instead of passing.
                                        // altColorScheme becomes 12 to 16, since abs of nextInt()
                                        // % 5 lies in 0 to 4.
                                        kickPending = 2;
                                        actionTimer = 50;
                                        altColorScheme = 12 + Math.abs(random.nextInt() % 5);
                                        handleInput();
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else if (activeBall < 6) {
                    for (byte index = 6; index < players.length; index++) {
                        if (players[index].moving && players[index].touchesBall()) {
                            if (players[index].speed == -75) {
                                players[activeBall].resetAnimation();
                                players[activeBall].speed = 0;
                                players[activeBall].moveTicks = 15;
                                players[activeBall].moving = false;
                                colorMode = 1;
                                activeBall = -1;
                                cueBall.reset();
                                cueBall.speed = players[index].moveTicks >> 1;
                                cueBall.direction = players[index].direction;
                            } else {
                                players[activeBall].resetAnimation();
                                players[activeBall].speed = gameMode;
                                players[activeBall].moveTicks = 15;
                                players[activeBall].moving = false;
                                activeBall = index;
                                colorMode = 1;
                                players[activeBall].beginMove();
                                players[activeBall].speed = gameMode;
                                // When an opponent takes the ball from players 0 to 5, a heading
                                // in 180 to 360 is turned. For example, 200 becomes 110 and 300
                                // becomes 30.
                                if (players[activeBall].direction > 180 && players[activeBall].direction < 360) {
                                    if (players[activeBall].direction < 270) {
                                        players[activeBall].direction = (players[activeBall].direction - 90);
                                    } else {
                                        players[activeBall].direction = (players[activeBall].direction + 90) % 360;
                                    }
                                }
                                // The previously controlled player turns 90 degrees from the new
                                // carrier's heading. This uses activePlayer, which still holds the
                                // last index from 0 to 5.
                                players[activePlayer].direction = (players[activeBall].direction + 90) % 360;
                                selectedPlayer = -1;
                                kickPending = 0;
                                altColorScheme = 0;
                            }
                            break;
                        }
                    }
                } else if (activeBall < 12) {
                    for (byte index = 0; index < (players.length >> 1); index++) {
                        if (players[index].moving && players[index].touchesBall()) {
                            if (players[index].speed == -75) {
                                players[activeBall].resetAnimation();
                                players[activeBall].speed = 0;
                                players[activeBall].moveTicks = 15;
                                players[activeBall].moving = false;
                                colorMode = 0;
                                activeBall = -1;
                                cueBall.reset();
                                cueBall.speed = players[index].moveTicks >> 1;
                                // Speeds above 4 drop to 3, so a speed of 4 is kept while 5 or
                                // more becomes 3. This differs from the cap of 5 used when the
                                // ball is loose.
                                if (cueBall.speed > 4) {
                                    cueBall.speed = 3;
                                }
                                cueBall.direction = players[index].direction;
                            } else {
                                players[activeBall].resetAnimation();
                                players[activeBall].speed = gameMode;
                                players[activeBall].moveTicks = 15;
                                players[activeBall].moving = false;
                                activeBall = index;
                                activePlayer = index;
                                colorMode = 0;
                                players[activeBall].resetAnimation();
                                players[activeBall].speed = gameMode;
                                selectedPlayer = -1;
                                kickPending = 0;
                                altColorScheme = 0;
                            }
                            break;
                        }
                    }
                }
            }
            // a keeper catches the ball when it comes within reach in front of him
            for (byte index = 0; index < awayPlayers.length; index++) {
                // Keeper 0 only catches a ball below him (ball y + 15 above his y), and keeper 1
                // only a ball above him (ball y - 10 under his y).
                if (awayPlayers[index].moveTicks <= 0 && awayPlayers[index].isNearBall()) {
                    if ((index == 0 && cueBall.y + 15 > awayPlayers[index].y) || (index == 1 && cueBall.y - 10 < awayPlayers[index].y)) {
                        Player2 player = awayPlayers[index];
                        // Reach grows with difficulty. For example, difficulty 2 allows 19 units
                        // across and 35 units down, measured from a point 12 below the keeper.
                        boolean collision = Math.abs(player.x - cueBall.x) < (15 + (difficulty << 1)) && Math.abs(player.y + 12 - cueBall.y) < (25 + difficulty * 5);
                        // An aimOffset at or below -35 - 2*difficulty beats the keeper even inside
                        // his reach.
                        if (!collision || aimOffset <= -35 - (difficulty << 1)) {
                            continue;
                        }
                        // With aimOffset under -30, the keeper snaps to the ball's height before
                        // holding it.
                        if (aimOffset < -30) {
                            awayPlayers[index].y = cueBall.y;
                        }
                        cueBall.x = awayPlayers[index].x + 10;
                        cueBall.y = awayPlayers[index].y + 6;
                        cueBall.reset();
                        ballX = cueBall.x;
                        ballY = cueBall.y;
                        // The phase becomes 3 or 4 from the keeper index. The return stops the
                        // other keeper from catching in the same frame.
                        phase = index + 3;
                        kickPending = 0;
                        altColorScheme = 0;
                        animTick = 0;
                        return;
                    }
                }
            }
        }
    }

    /**
     * This sets up a restart. The side given by colorMode (0 or 1) must take it; any other value
     * leaves activeBall at -1, which the indexing below cannot take. activePlayer must hold a
     * valid index on entry.
     */
    private void repositionPlayers()
    {
        activeBall = -1;
        // The ball is held between y 70 and 750 before the taker is placed.
        if (cueBall.y > 750) {
            cueBall.y = 750;
        } else if (cueBall.y < 70) {
            cueBall.y = 70;
        }
        if (colorMode == 0) {
            byte index = 6;
            while (index < players.length) {
                if (players[index].isNearBall()) {
                    // The previously controlled player is stopped before activeBall or
                    // activePlayer is reassigned. In the branch for players 0 to 5, resetting
                    // after the reassignment would stop the new taker instead.
                    players[activePlayer].resetAnimation();
                    players[activePlayer].speed = 0;
                    players[activePlayer].moveTicks = 10;
                    activeBall = index;
                    break;
                }
                index++;
            }
            if (activeBall == -1) {
                players[activePlayer].resetAnimation();
                players[activePlayer].speed = 0;
                players[activePlayer].moveTicks = 10;
                // With nobody near the ball, a random player from 6 to 11 takes it, since abs of
                // nextInt() % 6 lies in 0 to 5.
                activeBall = (6 + Math.abs(random.nextInt() % 6));
            }
        } else if (colorMode == 1) {
            byte index = 0;
            do {
                if (index >= (players.length >> 1)) break;
                if (players[index].isNearBall()) {
                    players[activePlayer].resetAnimation();
                    players[activePlayer].speed = 0;
                    players[activePlayer].moveTicks = 10;
                    activeBall = index;
                    activePlayer = index;
                    break;
                }
                index++;
            } while (true);
            if (activeBall == -1) {
                players[activePlayer].resetAnimation();
                players[activePlayer].speed = 0;
                players[activePlayer].moveTicks = 10;
                activePlayer = activeBall = (Math.abs(random.nextInt() % 6));
            }
        }
        GameCanvas game = this;
        // Restart types above 1 give the taker speed -50, the value that the release check above
        // treats differently from -75.
        if (cueBall.restartType > 1) {
            players[activeBall].speed = -50;
        } else {
            players[activeBall].speed = 0;
        }
        players[activeBall].state = 0;
        // For types 3 and 2, the taker stands at the ball's distance from the corner point (50,70)
        // or (528,70), along leftAngle or rightAngle. The ball sits 5 units to the pitch side of
        // him.
        if (cueBall.restartType == 3) {
            int angle = distanceAlongAngle(50, 70, cueBall.x, cueBall.y, angleBetween(50, 70, cueBall.x, cueBall.y));
            // The products are shifted right by 14, so sin results act as fixed point with 16384
            // as one.
            players[activeBall].x = 50 + ((angle * sin(90 - game.leftAngle)) >> 14) + 2;
            players[activeBall].y = 70 + ((angle * sin(game.leftAngle)) >> 14);
            cueBall.x = players[activeBall].x + 5;
            cueBall.y = players[activeBall].y;
        } else if (cueBall.restartType == 2) {
            int angle = distanceAlongAngle(528, 70, cueBall.x, cueBall.y, angleBetween(528, 70, cueBall.x, cueBall.y));
            players[activeBall].x = 528 + ((angle * sin(90 - game.rightAngle)) >> 14) - 2;
            players[activeBall].y = 70 + ((angle * sin(game.rightAngle)) >> 14);
            cueBall.x = players[activeBall].x - 5;
            cueBall.y = players[activeBall].y;
        } else if (cueBall.restartType == 0) {
            // 289 is midway between 50 and 528, so it splits the pitch into left and right halves.
            if (cueBall.x < 289) {
                players[activeBall].x = 60;
                players[activeBall].y = 80;
            } else {
                players[activeBall].x = 518;
                players[activeBall].y = 80;
            }
        } else if (cueBall.restartType == 1) {
            if (cueBall.x < 289) {
                players[activeBall].x = 40;
                players[activeBall].y = 740;
            } else {
                players[activeBall].x = 538;
                players[activeBall].y = 740;
            }
        }
        cueBall.reset();
        selectedPlayer = -1;
        if (activeBall / 6 == 1) {
            for (byte index = 6; index < players.length; index++) {
                if (index != activeBall) {
                    players[index].resetPosition();
                }
            }
            // The nearest teammate under 820 becomes the receiver. If none is under 820,
            // selectedPlayer stays -1, and the heading step after these loops needs a valid
            // receiver.
            int bestDistance = 820;
            for (byte index = 6; index < players.length; index++) {
                if (index != activeBall) {
                    if (ballDistances[index] < bestDistance) {
                        selectedPlayer = index;
                        bestDistance = ballDistances[index];
                    }
                    players[index].direction = (angleBetween(players[index].x, players[index].y, players[activeBall].x, players[activeBall].y));
                }
            }
            // push opponents standing too close to the taker aside
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (isqrt((long) ((players[activeBall].x - players[index].x) * (players[activeBall].x - players[index].x) + (players[activeBall].y - players[index].y) * (players[activeBall].y - players[index].y))) < 35) {
                    if (players[index].x < 289) {
                        players[index].resetAnimation();
                        // Opponents within 35 of the taker are moved 30 units towards the middle,
                        // since those left of 289 move right and the rest move left.
                        players[index].x = players[index].x + 30;
                    } else {
                        players[index].resetAnimation();
                        players[index].x = players[index].x - 30;
                    }
                    players[index].direction = (angleBetween(players[index].x, players[index].y, players[activeBall].x, players[activeBall].y));
                }
            }
        } else {
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (index != activeBall) {
                    players[index].resetPosition();
                }
            }
            int bestDistance = 820;
            for (byte index = 0; index < (players.length >> 1); index++) {
                if (index != activeBall) {
                    if (ballDistances[index] < bestDistance) {
                        selectedPlayer = index;
                        bestDistance = ballDistances[index];
                    }
                    players[index].resetAnimation();
                    players[index].direction = (angleBetween(players[index].x, players[index].y, players[activeBall].x, players[activeBall].y));
                }
            }
            for (byte index = 6; index < players.length; index++) {
                if (isqrt((long) ((players[activeBall].x - players[index].x) * (players[activeBall].x - players[index].x) + (players[activeBall].y - players[index].y) * (players[activeBall].y - players[index].y))) < 35) {
                    if (players[index].x < 289) {
                        players[index].resetAnimation();
                        players[index].x = players[index].x + 30;
                    } else {
                        players[index].resetAnimation();
                        players[index].x = players[index].x - 30;
                    }
                    players[index].direction = (angleBetween(players[index].x, players[index].y, players[activeBall].x, players[activeBall].y));
                }
            }
        }
        players[activeBall].direction = (angleBetween(players[activeBall].x, players[activeBall].y, players[selectedPlayer].x, players[selectedPlayer].y + 20));
        // For types 0 and 1, the ball is put 13 units ahead of the taker along his heading and 10
        // lower. For example, heading 0 gives an offset of (13,10).
        if (cueBall.restartType < 2) {
            cueBall.x = players[activeBall].x + ((13 * sin(90 - players[activeBall].direction)) >> 14);
            cueBall.y = players[activeBall].y + 10 + ((13 * sin(players[activeBall].direction)) >> 14);
        }
        cueBall.reset();
        cueBall.direction = players[activeBall].direction;
        // Everyone but the taker restarts movement facing the ball's new spot. This must come
        // after the ball is placed.
        for (int i = 0; i < players.length; i++) {
            if (i != activeBall) {
                players[i].beginMove();
                players[i].direction = (angleBetween(players[i].x, players[i].y, cueBall.x, cueBall.y));
            }
        }
        // The restart spot is kept in ballX and ballY.
        ballX = cueBall.x;
        ballY = cueBall.y;
    }

    /**
     * This steers computer-controlled players. The carrier and the controlled player are skipped.
     * The two chasers per side react to who holds the ball. Everyone else patrols around homeX and
     * homeY.
     */
    private static void moveComputerPlayers()
    {
        byte frontCount = 0;
        byte backCount = 0;
        int offsetX = 0;
        int offsetY = 0;
        if (activeBall >= 0) {
            // This is a point 35 units along the carrier's heading, taken from the origin. For
            // example, heading 0 gives (35,0). It stays (0,0) when nobody has the ball.
            offsetX = (35 * sin(90 - players[activeBall].direction)) >> 14;
            offsetY = (35 * sin(players[activeBall].direction)) >> 14;
        }

        // only the two nearest players of each side chase; the others patrol their area
        for (byte slot = 0; slot < players.length; slot++) {
            if (orderIndex[slot] == activeBall || orderIndex[slot] == activePlayer) {
                continue;
            }
            if (orderIndex[slot] < 6) {
                if (frontCount < 2) {
                    frontCount = (byte)(frontCount + 1);
                    if (activeBall == -1) {
                        if (players[orderIndex[slot]].moveTicks <= 0) {
                            switch (Math.abs(random.nextInt()) % 2) {
                                case 0 -> players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x, cueBall.y));
                                // nextInt() % 50 lies in -49 to 49, so this target is the ball
                                // moved by up to 49 sideways.
                                case 1 -> players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x + random.nextInt() % 50, cueBall.y));
                            }
                            players[orderIndex[slot]].beginMove();
                            players[orderIndex[slot]].speed = gameMode;
                            players[orderIndex[slot]].moveTicks = 20;
                            players[orderIndex[slot]].moving = true;
                        }
                    } else if (activeBall > 5) {
                        if (players[orderIndex[slot]].moveTicks <= 0) {
                            // Of 20 draws, 2 aim at the offset point, 2 aim at it moved by up to
                            // 19, and 16 chase the ball for 7 ticks.
                            switch (Math.abs(random.nextInt() % 20)) {
                                case 0, 1 -> {
                                    players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX, offsetY + (screenHeight >> 1)));
                                    players[orderIndex[slot]].moveTicks = 10;
                                }
                                case 2, 3 -> {
                                    players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX + random.nextInt() % 20, offsetY + (screenHeight >> 1)));
                                    players[orderIndex[slot]].moveTicks = 10;
                                }
                                default -> {
                                    players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x, cueBall.y));
                                    players[orderIndex[slot]].moveTicks = 7;
                                }
                            }
                            players[orderIndex[slot]].beginMove();
                            players[orderIndex[slot]].speed = gameMode;
                            players[orderIndex[slot]].moving = true;
                        }
                    } else if (activeBall >= 0 && players[orderIndex[slot]].moveTicks <= 0) {
                        switch (Math.abs(random.nextInt() % 10)) {
                            case 0, 1, 2, 3 -> {
                                if (players[orderIndex[slot]].y > screenHeight + screenHeight) {
                                    if (cueBall.x > 289) {
                                        // Side runs are a quarter of screenWidth; with 240, that
                                        // is 60 units.
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth >> 1 >> 1), players[activeBall].y - screenHeight));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth >> 1 >> 1), players[activeBall].y - (screenHeight + 30)));
                                    }
                                }
                            }
                            case 4, 5, 6 -> {
                                if (players[orderIndex[slot]].y < 820 - screenHeight) {
                                    if (cueBall.x > 289) {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth >> 1 >> 1), players[activeBall].y + screenHeight));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth >> 1 >> 1), players[activeBall].y + (screenHeight + 40)));
                                    }
                                }
                            }
                            case 7, 8, 9 -> {
                                if (players[orderIndex[slot]].y > screenHeight + 100) {
                                    if (cueBall.x > 289) {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth >> 1 >> 1), players[activeBall].y - (screenHeight - 20)));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth >> 1 >> 1), players[activeBall].y - (screenHeight - 30)));
                                    }
                                }
                            }
                        }
                        players[orderIndex[slot]].beginMove();
                        players[orderIndex[slot]].speed = aiSpeed;
                        players[orderIndex[slot]].moveTicks = 35;
                        players[orderIndex[slot]].moving = true;
                    }
                } else if (players[orderIndex[slot]].moveTicks <= 0) {
                    // A patroller near the ball stops for 5 ticks and faces it.
                    if (players[orderIndex[slot]].isNearBall()) {
                        players[orderIndex[slot]].beginMove();
                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x, cueBall.y));
                        players[orderIndex[slot]].speed = 0;
                        players[orderIndex[slot]].moveTicks = 5;
                        players[orderIndex[slot]].moving = true;
                    } else {
                        players[orderIndex[slot]].beginMove();
                        int angle = angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY);
                        // A patroller already facing home turns to face away from it. Repeated
                        // calls therefore swing him back and forth around his home spot.
                        if (players[orderIndex[slot]].direction == angle) {
                            players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].x, players[orderIndex[slot]].y));
                            // The ticks are the distance divided by gameMode, which must not be 0.
                            // For example, 40 units at speed 2 give 20 ticks, which are then
                            // capped at 10.
                            players[orderIndex[slot]].moveTicks = distanceAlongAngle(players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].direction) / gameMode;
                        } else {
                            players[orderIndex[slot]].direction = angle;
                            players[orderIndex[slot]].moveTicks = (distanceAlongAngle(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].direction) / gameMode);
                        }
                        if (players[orderIndex[slot]].moveTicks > 10) {
                            players[orderIndex[slot]].moveTicks = 10;
                        }
                        // Fewer than 3 ticks leaves the patroller standing.
                        if (players[orderIndex[slot]].moveTicks < 3) {
                            players[orderIndex[slot]].speed = 0;
                        } else {
                            players[orderIndex[slot]].speed = gameMode;
                        }
                    }
                }
            } else if (backCount < 2) {
                backCount = (byte)(backCount + 1);
                if (activeBall == -1) {
                    if (players[orderIndex[slot]].moveTicks <= 0) {
                        switch (Math.abs(random.nextInt()) % 2) {
                            case 0 -> players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x, cueBall.y));
                            case 1 -> players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x + random.nextInt() % 50, cueBall.y));
                        }
                        players[orderIndex[slot]].beginMove();
                        players[orderIndex[slot]].speed = gameMode;
                        players[orderIndex[slot]].moveTicks = 20;
                        players[orderIndex[slot]].moving = true;
                    }
                } else if (activeBall > 5) {
                    // Side 6 to 11 support runs reach sideways by screenWidth - 70 or -100 plus 20
                    // per difficulty. For example, width 240 at difficulty 1 gives 190 or 160. Out
                    // of range, the player stands still instead of running.
                    if (players[orderIndex[slot]].moveTicks <= 0) {
                        switch (Math.abs(random.nextInt() % 10)) {
                            case 0, 1 -> {
                                if (players[orderIndex[slot]].y > screenHeight + 100) {
                                    if (cueBall.x > 289) {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth - 70 + difficulty * 20), players[activeBall].y - (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth - 100 + difficulty * 20), players[activeBall].y - (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = aiSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                            case 2, 3, 4, 5 -> {
                                if (players[orderIndex[slot]].y < 620) {
                                    if (cueBall.x > 289) {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth - 100 + difficulty * 20), players[activeBall].y + (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth - 100 + difficulty * 20), players[activeBall].y + (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = aiSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                            case 6, 7, 8, 9 -> {
                                if (players[orderIndex[slot]].y < 620) {
                                    if (cueBall.x > 289) {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x - (screenWidth - 70 + difficulty * 20), players[activeBall].y + (screenHeight + 30)));
                                    } else {
                                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[activeBall].x + (screenWidth - 100 + difficulty * 20), players[activeBall].y + (screenHeight + 30)));
                                    }
                                    players[orderIndex[slot]].speed = aiSpeed;
                                } else {
                                    players[orderIndex[slot]].speed = 0;
                                }
                            }
                        }
                        players[orderIndex[slot]].beginMove();
                        players[orderIndex[slot]].moveTicks = 35;
                        players[orderIndex[slot]].moving = true;
                    }
                } else if (activeBall >= 0 && players[orderIndex[slot]].moveTicks <= 0) {
                    // Of 10 draws, 2 aim at the offset point for 15 ticks, 2 aim at it moved by up
                    // to 49 for 10 ticks, and 6 chase the ball for 15 ticks.
                    switch (Math.abs(random.nextInt() % 10)) {
                        case 0, 1 -> {
                            players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX, offsetY));
                            players[orderIndex[slot]].moveTicks = 15;
                        }
                        case 2, 3 -> {
                            players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, offsetX + random.nextInt() % 50, offsetY));
                            players[orderIndex[slot]].moveTicks = 10;
                        }
                        default -> {
                            players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, cueBall.x, cueBall.y));
                            players[orderIndex[slot]].moveTicks = 15;
                        }
                    }
                    players[orderIndex[slot]].beginMove();
                    players[orderIndex[slot]].speed = gameMode;
                    players[orderIndex[slot]].moving = true;
                }
            } else if (players[orderIndex[slot]].moveTicks <= 0) {
                // Unlike players 0 to 5, a patroller from 6 to 11 near the ball keeps his heading.
                // His move ticks are not capped at 10.
                if (players[orderIndex[slot]].isNearBall()) {
                    players[orderIndex[slot]].beginMove();
                    players[orderIndex[slot]].speed = 0;
                    players[orderIndex[slot]].moveTicks = 5;
                    players[orderIndex[slot]].moving = true;
                } else {
                    players[orderIndex[slot]].beginMove();
                    int angle = angleBetween(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY);
                    if (players[orderIndex[slot]].direction == angle) {
                        players[orderIndex[slot]].direction = (angleBetween(players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].x, players[orderIndex[slot]].y));
                        players[orderIndex[slot]].moveTicks = distanceAlongAngle(players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].direction) / gameMode;
                    } else {
                        players[orderIndex[slot]].direction = angle;
                        players[orderIndex[slot]].moveTicks = distanceAlongAngle(players[orderIndex[slot]].x, players[orderIndex[slot]].y, players[orderIndex[slot]].homeX, players[orderIndex[slot]].homeY, players[orderIndex[slot]].direction) / gameMode;
                    }
                    if (players[orderIndex[slot]].moveTicks < 3) {
                        players[orderIndex[slot]].speed = 0;
                    } else {
                        players[orderIndex[slot]].speed = gameMode;
                    }
                }
            }
        }
    }
}
