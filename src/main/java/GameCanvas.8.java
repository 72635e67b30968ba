import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas that runs the match, with almost all state in static fields. eventType drives
 * updateFrame: 0 and 1 are the run-ups of the two shooters, 2 is the ball in flight, 3 and 4 are
 * goals at the top and bottom ends, 33 and 44 are saves or misses at those ends, and 5 ends the
 * match.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public static Random random;
    private static int actionTimer = 0;
    private static int phase;
    public static int menuState = 0;
    private static long frameStartTime;
    public static long elapsedTime;
    private static long startTime;
    private static long accumulatedTime;
    public Image iconImage;
    public static int difficulty;
    public static int awayLevel;
    private static int kickCount = 0;
    private static int foulCount = 0;
    private static int homeKickMask = 0;
    private static int awayKickMask = 0;
    public Image buttonImage;
    public Image bubbleImage;
    public Image buttonImage2;
    public Image effectImage;
    public Sprite[] playerSprites;
    private static int animTick;
    private static int ballX;
    private static int ballY;
    public static int[] ballDistances;
    /**
     * Team of the last kicker, or -1 before any kick.
     */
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
    /**
     * The number of kicks per side; the match ends after twice this many.
     */
    private static int aiTimer = 30;
    public static Player2[] players;
    public static Player2[] awayPlayers;
    public static Ball ball;
    private boolean aimed;
    private StringBuffer[] labels = new StringBuffer[2];
    public static int activePlayer = -1;
    public static int altColorScheme;
    public static byte gameMode = 2;
    private static byte aiSpeed = 3;

    private static void kickBall() {
        selectedPlayer = -1;
        // Players 6 and up pass to the nearest teammate closer than 820. Players 0..5 pass to
        // aimIndex only while the charge in altColorScheme is under 10.
        if (activeBall > 5) {
            // find the closest teammate to pass to
            int n = 820;
            for (byte b2 = 6; b2 < players.length; b2++) {
                if (b2 != activeBall && ballDistances[b2] < n) {
                    selectedPlayer = b2;
                    n = ballDistances[b2];
                }
            }
        }
        else if (activeBall >= 0 && altColorScheme < 10) {
            selectedPlayer = aimIndex;
        }
        // activeBall must index a player on entry. The kicker recoils with speed -25 and waits 15
        // frames, or 30 frames when there is a receiver.
        players[activeBall].resetOrigin();
        players[activeBall].speed = -25;
        players[activeBall].delay = 15;
        players[activeBall].active = false;
        if (selectedPlayer >= 0) {
            players[activeBall].angle = angleBetween(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y);
            ball.angle = players[activeBall].angle;
            ballZ = distanceAlongAngle(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y - 12, ball.angle);
            // Pass speed grows by 1 per 50 units of distance. From 50 units on, the flight is cut
            // to 70 % of the distance and kickPower sets the arc. A distance of 150 gives cueSpeed
            // 105 and kickPower 5 + 105 / 5 = 26, then speed is fixed at 5.
            ball.speed = 2 + ballZ / 50;
            if (ball.speed > 2) {
                cueSpeed = ballZ * 70 / 100;
                ball.speed = 10 - (10 - ball.speed);
                kickPower = 5 + cueSpeed / ball.speed;
                ball.speed = 5;
            }
            else {
                ball.speed = 7;
            }
            players[activeBall].delay = 30;
        }
        else {
            // With no receiver the charge becomes the speed, and above 10 it turns into a long
            // kick. A charge of 12 gives distance 360, cueSpeed 252 and kickPower 252 / 5 + 24 =
            // 74.
            ball.speed = altColorScheme;
            if (ball.speed > 10) {
                cueSpeed = (ballZ = ball.speed * 30) * 70 / 100;
                ball.speed = 5;
                kickPower = cueSpeed / ball.speed + (altColorScheme << 1);
            }
            ball.angle = players[activeBall].angle;
        }
        ball.bounceCount = -1;
        // Records which team kicked (0 for players 0..5, 1 for 6 and up) before activeBall is
        // cleared.
        colorMode = activeBall / 6;
        activeBall = -1;
        altColorScheme = 0;
        kickPending = 0;
    }

    private void finishTurn() {
        ball.resetOrigin();
        if (selectedPlayer == -1) {
            activeBall = -1;
            repositionPlayers();
        }
        // The receiver's point is taken 20 below the player. A distance of 100 gives speed 4,
        // cueSpeed 70 and kickPower 8 + 70 / 4 = 25.
        ballZ = distanceAlongAngle(players[activeBall].x, players[activeBall].y, players[selectedPlayer].x, players[selectedPlayer].y + 20, ball.angle);
        ball.speed = 2 + ballZ / 50;
        cueSpeed = ballZ * 70 / 100;
        kickPower = 8 + cueSpeed / ball.speed;
        players[activeBall].delay = 30;
        colorMode = activeBall / 6;
        players[activeBall].resetOrigin();
        // bounceCount is read before it is reset to -1 below. Under two bounces the kicker recoils
        // for 10 frames; otherwise it walks on at gameMode speed.
        if (ball.bounceCount < 2) {
            players[activeBall].speed = -25;
            players[activeBall].delay = 10;
        }
        else {
            players[activeBall].speed = gameMode;
        }
        ball.bounceCount = -1;
        activeBall = -1;
        // Phase 1 is the only phase in which moveOpponents acts.
        phase = 1;
        altColorScheme = 0;
        kickPending = 0;
        aimed = false;
        animTick = 0;
    }

    private void moveOpponents() {
        if (phase == 1) {
            // Both keepers count down together and act only once both delays have run out.
            awayPlayers[0].delay--;
            awayPlayers[1].delay--;
            if (awayPlayers[0].delay <= 0 && awayPlayers[1].delay <= 0) {
                // A keeper stands still when it is within 3 pixels of the ball or the ball is
                // outside the goal width 214..364. A frame of 1 then advances to 2, and any other
                // frame returns to the standing frame 0.
                if (Math.abs(awayPlayers[0].x - ball.x) <= 3 || ball.x <= 214 || ball.x >= 364) {
                    if (awayPlayers[1].frame == 1) {
                        awayPlayers[1].frame = 2;
                    }
                    else {
                        playerSprites[1].setTransform(0);
                        awayPlayers[1].frame = 0;
                    }
                    if (awayPlayers[0].frame == 1) {
                        awayPlayers[0].frame = 2;
                    }
                    else {
                        playerSprites[0].setTransform(0);
                        awayPlayers[0].frame = 0;
                    }
                }
                else {
                    if (awayPlayers[0].x > ball.x) {
                        if (difficulty == 0) {
                            // At difficulty 0 the inner distance test is skipped and the step is
                            // 2; higher difficulties step 2 + difficulty. Transform 2 is
                            // Sprite.TRANS_MIRROR for facing left, and 0 is TRANS_NONE.
                            awayPlayers[0].x -= 2 + difficulty;
                        }
                        else if (Math.abs(awayPlayers[0].x - ball.x) > 3) {
                            awayPlayers[0].x -= 2 + difficulty;
                        }
                        playerSprites[0].setTransform(2);
                    }
                    else {
                        if (difficulty == 0) {
                            awayPlayers[0].x += 2 + difficulty;
                        }
                        else if (Math.abs(awayPlayers[0].x - ball.x) > 3) {
                            awayPlayers[0].x += 2 + difficulty;
                        }
                        playerSprites[0].setTransform(0);
                    }
                    if (ball.y < 670 && Math.abs(awayPlayers[0].x - ball.x) > 3 && aimed) {
                        awayPlayers[0].frame = 1;
                    }
                    else if (awayPlayers[0].frame > 0) {
                        // Frames cycle 1, 2, 0 and stay at 0 once reached.
                        awayPlayers[0].frame = (awayPlayers[0].frame + 1) % 3;
                    }
                    else {
                        awayPlayers[0].frame = 0;
                    }
                    if (awayPlayers[1].x > ball.x) {
                        if (difficulty == 0) {
                            awayPlayers[1].x -= 2 + difficulty;
                        }
                        else if (Math.abs(awayPlayers[1].x - ball.x) > 3) {
                            awayPlayers[1].x -= 2 + difficulty;
                        }
                        playerSprites[1].setTransform(2);
                    }
                    else {
                        if (difficulty == 0) {
                            awayPlayers[1].x += 2 + difficulty;
                        }
                        else if (Math.abs(awayPlayers[1].x - ball.x) > 3) {
                            awayPlayers[1].x += 2 + difficulty;
                        }
                        playerSprites[1].setTransform(0);
                    }
                    if (ball.y < 175 && Math.abs(awayPlayers[1].x - ball.x) > 5 && aimed) {
                        awayPlayers[1].frame = 1;
                    }
                    else if (awayPlayers[1].frame > 0) {
                        awayPlayers[1].frame = (awayPlayers[1].frame + 1) % 3;
                    }
                    else {
                        awayPlayers[1].frame = 0;
                    }
                }
            }
            // A still, unheld ball inside the goal width is fetched by one keeper: the top one
            // when the ball lies above 175, the bottom one below 645. The return lets only one
            // keeper move per frame.
            if (ball.x > 214 && ball.x < 364 && ball.speed == 0 && activeBall == -1) {
                if (ball.y < 175) {
                    awayPlayers[1].angle = angleBetween(awayPlayers[1].x, awayPlayers[1].y, ball.x, ball.y);
                    awayPlayers[1].resetOrigin();
                    awayPlayers[1].speed = aiSpeed;
                    awayPlayers[1].move();
                    return;
                }
                if (ball.y > 645) {
                    awayPlayers[0].angle = angleBetween(awayPlayers[0].x, awayPlayers[0].y, ball.x, ball.y);
                    awayPlayers[0].resetOrigin();
                    awayPlayers[0].speed = aiSpeed;
                    awayPlayers[0].move();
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
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(377 + (b - (players.length >> 1)) * 25 + 40, 385);
                    players[b].angle = 180;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 1: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(201 - b * 25 - 40, 430);
                    players[b].angle = 0;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(201 - (b - (players.length >> 1)) * 25 - 40, 385);
                    players[b].angle = 0;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 2: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 308 - b * 25);
                    players[b].angle = 90;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 308 - (b - (players.length >> 1)) * 25);
                    players[b].angle = 90;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 3: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 512 + b * 25);
                    players[b].angle = 270;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 512 + (b - (players.length >> 1)) * 25);
                    players[b].angle = 270;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 4: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(377 + b * 20, 512 + b * 20);
                    players[b].angle = 225;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(201 - (b - (players.length >> 1)) * 20, 308 - (b - (players.length >> 1)) * 20);
                    players[b].angle = 45;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 5: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(201 - b * 25 - 40, 430);
                    players[b].angle = 0;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(377 + (b - (players.length >> 1)) * 25 + 40, 385);
                    players[b].angle = 180;
                    players[b].speed = gameMode;
                }
                break;
            }
            case 6: {
                for (int b = 0; b < players.length >> 1; b++) {
                    players[b].setPosition(309, 308 - b * 25);
                    players[b].angle = 90;
                    players[b].speed = gameMode;
                }
                for (int b = players.length >> 1; b < players.length; b++) {
                    players[b].setPosition(264, 512 + (b - (players.length >> 1)) * 25);
                    players[b].angle = 270;
                    players[b].speed = gameMode;
                }
                break;
            }
        }
        ball.reset();
        activePlayer = -1;
        ballX = 289;
        ballY = 410;
        ball.angle = 180;
        animTick = 0;
    }

    private void updateFrame() {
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
                    actionTimer = 0;
                    players[0].speed = -25;
                    Player2 player = players[6];
                    // The other shooter is parked at 289,540 for its turn, with lastX and lastY
                    // kept equal to x and y.
                    players[6].lastX = 289;
                    player.x = 289;
                    Player2 player2 = players[6];
                    players[6].lastY = 540;
                    player2.y = 540;
                    eventType = 2;
                    // Folds the sweeping marker into a triangle wave before use. Values 0..215 map
                    // to themselves and 216..430 map back down as 430 - x, then 190 is added, so
                    // the target x stays in 190..405. A marker at 300 gives 215 - 85 = 130, so the
                    // target is 320.
                    columnX[0] = 190 + ((columnX[0] > 215) ? (215 - (columnX[0] - 215)) : columnX[0]);
                    ball.angle = angleBetween(ball.x, ball.y, columnX[0], 90);
                    // The flight length is the distance to the aim point plus 40 plus the charge.
                    cueSpeed = 40 + altColorScheme + distanceAlongAngle(ball.x, ball.y, columnX[0], 90, ball.angle);
                    // A charge of 10 or more makes the speed exceed 5, which turns the flight into
                    // a lob with an arc offset. kickPower grows by 5 for every 15 of charge, so a
                    // charge of 30 gives speed 8 and kickPower 30.
                    ball.speed = 5 + (altColorScheme / 5 >> 1);
                    kickPower = 20 + altColorScheme / 15 * 5;
                    altColorScheme = 0;
                    kickPending = 0;
                    ballX = 289;
                    // ballY starts at the top keeper's y and is later stepped by 5 toward the
                    // other keeper.
                    ballY = awayPlayers[1].y;
                    awayPlayers[1].frame = 0;
                    difficulty = 0;
                    // difficulty is reused here as the keeper's dive direction: 0 stays, 1 dives
                    // right (angle 0), 2 dives left (angle 180, mirrored sprite). A dive happens
                    // only when the aim is more than 30 pixels off the keeper.
                    if (Math.abs(columnX[0] - awayPlayers[1].x) > 30 && columnX[0] > awayPlayers[1].x) {
                        difficulty = 1;
                        awayPlayers[1].angle = 0;
                        awayPlayers[1].frame = 1;
                    }
                    else if (Math.abs(columnX[0] - awayPlayers[1].x) > 30 && columnX[0] < awayPlayers[1].x) {
                        difficulty = 2;
                        awayPlayers[1].angle = 180;
                        playerSprites[1].setTransform(2);
                        awayPlayers[1].frame = 1;
                    }
                    awayPlayers[1].resetOrigin();
                    // Dive speed is random in 2..4. Math.abs folds the negative remainders of
                    // nextInt into range.
                    awayPlayers[1].speed = 2 + Math.abs(random.nextInt() % 3);
                }
            }
            else if (actionTimer == 0) {
                // The aim marker sweeps 0..430 in steps of 10 every second tick and wraps to 0,
                // only while actionTimer is 0.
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
                    actionTimer = 0;
                    players[6].speed = -25;
                    Player2 player = players[0];
                    players[0].lastX = 289;
                    player.x = 289;
                    Player2 player2 = players[0];
                    players[0].lastY = 280;
                    player2.y = 280;
                    eventType = 2;
                    if (difficulty == 1) {
                        awayPlayers[0].angle = 0;
                        awayPlayers[0].frame = 1;
                    }
                    else if (difficulty == 2) {
                        awayPlayers[0].angle = 180;
                        playerSprites[0].setTransform(2);
                        awayPlayers[0].frame = 1;
                    }
                    awayPlayers[0].resetOrigin();
                    // The bottom keeper dives at speed 4 or 5.
                    awayPlayers[0].speed = 4 + Math.abs(random.nextInt() % 2);
                }
            }
        }
        else if (eventType == 2) {
            ball.distance += ball.speed;
            // Distance is clamped to cueSpeed so the ball stops exactly at the flight end, which
            // the miss test below relies on.
            ball.distance = (ball.distance > cueSpeed) ? cueSpeed : ball.distance;
            // sin() returns a fixed-point value scaled by 1 << 14
            ball.x = ball.lastX = ball.originX + (ball.distance * sin(90 - ball.angle) >> 14);
            ball.y = ball.lastY = ball.originY + (ball.distance * sin(ball.angle) >> 14);
            if (ball.speed > 5) {
                // Lob height: the sine argument runs from 180 to 360 degrees as distance goes from
                // 0 to cueSpeed. The offset is therefore never positive and peaks at -kickPower
                // halfway, so with kickPower 30 the ball is drawn 30 pixels higher at mid-flight.
                // cueSpeed must be nonzero here.
                aimOffset = kickPower * sin(180 + ball.distance * 180 / cueSpeed) >> 14;
                ball.y += aimOffset;
            }
            else {
                aimOffset = 0;
            }
            if ((animTick & 0x1) == 0x0) {
                ball.frame = (ball.frame + 1) % 6;
            }
            if (ball.y < 410) {
                // A goal at the top end needs the ball inside the goal width 214..364 and in the
                // band 40..60. The lob offset must also be under 20, so a ball still high in its
                // arc does not count.
                if (ball.y < 60 && ball.y > 40 && ball.x > 214 && ball.x < 364 && Math.abs(aimOffset) < 20) {
                    homeScore++;
                    eventType = 3;
                    playerSprites[1].setTransform(0);
                    awayPlayers[1].frame = 0;
                    if (ball.speed > 5) {
                        ball.resetOrigin();
                        ball.angle = 90;
                        ball.speed = 1;
                    }
                    else {
                        ball.resetOrigin();
                    }
                    animTick = 0;
                    return;
                }
                if (ball.x > 214 && ball.x < 364) {
                    if (difficulty == 1 || difficulty == 2) {
                        awayPlayers[1].distance += awayPlayers[1].speed;
                        // A dive covers at most 80 units, after which the keeper returns to the
                        // standing frame. The added sine term lifts the keeper up to 10 pixels at
                        // mid-dive (distance 40).
                        if (awayPlayers[1].distance > 80) {
                            awayPlayers[1].distance = 80;
                            playerSprites[1].setTransform(0);
                            awayPlayers[1].frame = 0;
                        }
                        awayPlayers[1].x = awayPlayers[1].originX + (awayPlayers[1].distance * sin(90 - awayPlayers[1].angle) >> 14);
                        awayPlayers[1].y = awayPlayers[1].originY + (awayPlayers[1].distance * sin(awayPlayers[1].angle) >> 14);
                        awayPlayers[1].y += 10 * sin(180 + awayPlayers[1].distance * 180 / 80) >> 14;
                    }
                    else if (difficulty == 0) {
                        if (awayPlayers[1].x > ball.x) {
                            awayPlayers[1].x -= 2;
                        }
                        else {
                            awayPlayers[1].x += 2;
                        }
                    }
                }
                // A save needs the ball within 10 pixels across and 15 down of the keeper, and not
                // more than 5 below it. A diving keeper (frame 1) deflects the ball, mirroring the
                // angle and slowing it to 2; otherwise the ball is caught and frame 3 shows the
                // hold.
                if (Math.abs(awayPlayers[1].x - ball.x) < 10 && Math.abs(awayPlayers[1].y - ball.y) < 15 && ball.y < awayPlayers[1].y + 5) {
                    if (awayPlayers[1].frame == 1) {
                        ball.angle = 360 - ball.angle;
                        ball.y = awayPlayers[1].y;
                        ball.resetOrigin();
                        ball.speed = 2;
                        awayPlayers[1].frame = 0;
                    }
                    else {
                        ball.x = awayPlayers[1].x;
                        ball.y = awayPlayers[1].y + 6;
                        ball.resetOrigin();
                        awayPlayers[1].frame = 3;
                    }
                    playerSprites[1].setTransform(0);
                    eventType = 33;
                    animTick = 0;
                    return;
                }
                // Reaching the end of the flight without a goal or save is a miss; a lob keeps
                // rolling at speed 1.
                if (ball.distance >= cueSpeed) {
                    if (ball.speed > 5) {
                        ball.speed = 1;
                    }
                    else {
                        ball.resetOrigin();
                    }
                    eventType = 33;
                    playerSprites[1].setTransform(0);
                    awayPlayers[1].frame = 0;
                    animTick = 0;
                    return;
                }
            }
            else {
                // The bottom goal band depends on the kind of shot. Ground shots (speed 5 or less)
                // count only in 755..765 and lobs from 720 on. The goal width here is 209..369,
                // wider than at the top.
                if (ball.y < 765 && ((ball.speed < 6 && ball.y > 755) || (ball.speed > 5 && ball.y > 720)) && ball.x > 209 && ball.x < 369 && Math.abs(aimOffset) < 20) {
                    awayScore++;
                    eventType = 4;
                    playerSprites[0].setTransform(0);
                    awayPlayers[0].frame = 0;
                    if (ball.speed > 5) {
                        ball.resetOrigin();
                        ball.angle = 180;
                        ball.speed = 1;
                    }
                    else {
                        ball.resetOrigin();
                    }
                    animTick = 0;
                    return;
                }
                if (ball.x > 214 && ball.x < 364) {
                    if (difficulty == 1 || difficulty == 2) {
                        awayPlayers[0].distance += awayPlayers[0].speed;
                        if (awayPlayers[0].distance > 80) {
                            awayPlayers[0].distance = 80;
                            playerSprites[0].setTransform(0);
                            awayPlayers[0].frame = 0;
                        }
                        awayPlayers[0].x = awayPlayers[0].originX + (awayPlayers[0].distance * sin(90 - awayPlayers[0].angle) >> 14);
                        awayPlayers[0].y = awayPlayers[0].originY + (awayPlayers[0].distance * sin(awayPlayers[0].angle) >> 14);
                        awayPlayers[0].y += 10 * sin(180 + awayPlayers[0].distance * 180 / 80) >> 14;
                    }
                    else if (difficulty == 0) {
                        // While difficulty is 0, actionTimer values 54 and 52 choose the bottom
                        // keeper's dive direction. The origin and a speed of 3 or 4 are set again
                        // on every frame in that state.
                        if (actionTimer == 54) {
                            difficulty = 1;
                            awayPlayers[0].angle = 0;
                            awayPlayers[0].frame = 1;
                            actionTimer = 0;
                        }
                        else if (actionTimer == 52) {
                            difficulty = 2;
                            awayPlayers[0].angle = 180;
                            playerSprites[0].setTransform(2);
                            awayPlayers[0].frame = 1;
                            actionTimer = 0;
                        }
                        awayPlayers[0].resetOrigin();
                        awayPlayers[0].speed = 3 + Math.abs(random.nextInt() % 2);
                    }
                }
                // The bottom keeper's reach is 15 across and 25 down, with the ball below the
                // keeper.
                if (Math.abs(awayPlayers[0].x - ball.x) <= 15 && Math.abs(awayPlayers[0].y - ball.y) <= 25 && ball.y > awayPlayers[0].y) {
                    if (awayPlayers[0].frame == 1) {
                        ball.angle = 360 - ball.angle;
                        ball.y = awayPlayers[0].y;
                        ball.resetOrigin();
                        ball.speed = 2;
                        awayPlayers[0].frame = 0;
                    }
                    else {
                        ball.x = awayPlayers[0].x;
                        ball.y = awayPlayers[0].y;
                        ball.resetOrigin();
                        awayPlayers[0].frame = 3;
                    }
                    playerSprites[0].setTransform(0);
                    eventType = 44;
                    animTick = 0;
                    return;
                }
                if (ball.distance >= cueSpeed) {
                    ball.resetOrigin();
                    eventType = 44;
                    playerSprites[0].setTransform(0);
                    awayPlayers[0].frame = 0;
                    animTick = 0;
                    return;
                }
            }
        }
        else if (eventType == 3 || eventType == 33) {
            if (ball.speed > 0) {
                if (ball.speed > 0) {
                    // ballTicks counts rolling frames. Speed drops by 1 every 25 ticks after a
                    // save or miss and every 15 after a goal. animTick stays at 0 while the ball
                    // rolls, so the 50-tick pause starts only once the ball stops.
                    ++ballTicks;
                    if (eventType == 33) {
                        if (ballTicks % 25 == 0) {
                            ball.speed--;
                        }
                    }
                    else if (ballTicks % 15 == 0) {
                        ball.speed--;
                    }
                    ball.distance += ball.speed;
                    ball.x = ball.lastX = ball.originX + (ball.distance * sin(90 - ball.angle) >> 14);
                    ball.y = ball.lastY = ball.originY + (ball.distance * sin(ball.angle) >> 14);
                    ball.frame = (ball.frame + 1) % 6;
                }
                else {
                    ball.speed = 0;
                    ballTicks = 0;
                    ball.resetOrigin();
                }
                animTick = 0;
            }
            else {
                if (animTick > 50) {
                    if (animTick == 51) {
                        if (eventType == 3) {
                            // Bit kickCount marks this kick as a goal. Java uses only the low five
                            // bits of an int shift count, so kick indices of 32 and above land on
                            // bits already used.
                            homeKickMask |= 1 << kickCount;
                        }
                        else {
                            homeKickMask = homeKickMask;
                        }
                        // The increment happens inside the test, so the total includes this kick.
                        // The match ends after aiTimer + aiTimer kicks in all, which is 60 with
                        // the initial aiTimer of 30.
                        if (++kickCount + foulCount == aiTimer + aiTimer) {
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
                    // ballY moves 5 per frame toward the bottom keeper. Once it passes 410 the
                    // ball and keeper are placed at the bottom end, and on arrival the second
                    // shooter's turn starts as event 1.
                    if (ballY >= awayPlayers[0].y) {
                        ballY = awayPlayers[0].y;
                        players[6].speed = 0;
                        animTick = 0;
                        eventType = 1;
                        return;
                    }
                    ballY += 5;
                    Player2 player = players[6];
                    players[6].lastX = 289;
                    player.x = 289;
                    Player2 player2 = players[6];
                    players[6].lastY = 540;
                    player2.y = 540;
                    players[6].resetOrigin();
                    if (ballY > 410) {
                        ball.x = 289;
                        ball.y = 630;
                        ball.resetOrigin();
                        awayPlayers[0].x = 289;
                        awayPlayers[0].y = 715;
                        awayPlayers[0].resetOrigin();
                    }
                }
            }
        }
        else if (eventType == 4 || eventType == 44) {
            if (ball.speed > 0) {
                if (ball.speed > 0) {
                    ++ballTicks;
                    if (eventType == 33) {
                        if (ballTicks % 25 == 0) {
                            ball.speed--;
                        }
                    }
                    else if (ballTicks % 15 == 0) {
                        ball.speed--;
                    }
                    ball.distance += ball.speed;
                    ball.x = ball.lastX = ball.originX + (ball.distance * sin(90 - ball.angle) >> 14);
                    ball.y = ball.lastY = ball.originY + (ball.distance * sin(ball.angle) >> 14);
                    ball.frame = (ball.frame + 1) % 6;
                }
                else {
                    ball.speed = 0;
                    ballTicks = 0;
                    ball.resetOrigin();
                }
                animTick = 0;
            }
            else {
                if (animTick > 50) {
                    if (animTick == 51) {
                        if (eventType == 4) {
                            // Bit foulCount records an away goal. foulCount counts every away
                            // kick, whether or not it scores.
                            awayKickMask |= 1 << foulCount;
                        }
                        else {
                            awayKickMask = awayKickMask;
                        }
                        ++foulCount;
                        if (kickCount + foulCount == aiTimer + aiTimer) {
                            animTick = 0;
                            eventType = 5;
                        }
                    }
                    startTime = System.currentTimeMillis();
                    accumulatedTime = elapsedTime;
                    if (eventType == 5) {
                        return;
                    }
                    if (ballY <= awayPlayers[1].y) {
                        ballY = awayPlayers[1].y;
                        players[0].speed = 0;
                        animTick = 0;
                        eventType = 0;
                        return;
                    }
                    ballY -= 5;
                    Player2 player = players[0];
                    players[0].lastX = 289;
                    player.x = 289;
                    Player2 player2 = players[0];
                    players[0].lastY = 280;
                    player2.y = 280;
                    players[0].resetOrigin();
                    if (ballY < 410) {
                        ball.x = 289;
                        ball.y = 190;
                        ball.resetOrigin();
                        playerSprites[1].setTransform(0);
                        awayPlayers[1].frame = 0;
                        awayPlayers[1].x = 289;
                        awayPlayers[1].y = 75;
                        awayPlayers[1].resetOrigin();
                    }
                }
            }
        }
        else if (eventType == 5) {
            if (animTick == 1) {
                // The labels entries start out null, so labels[0] must be filled before this state
                // is reached.
                this.labels[0].setLength(0);
                this.labels[0].append("MENU");
            }
            // Looping animTick back to 200 keeps it in 200..479, so the one-time setup at tick 1
            // does not repeat.
            if (animTick >= 480) {
                animTick = 200;
            }
        }
    }
}
