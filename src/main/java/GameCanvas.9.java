import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * This canvas runs the game loop on its own thread. Each pass steps gameState (3 is the match,
 * driven by phase, and 5 is the result panel), requests a repaint and paces the frame.
 */
public final class GameCanvas extends Canvas implements Runnable {

    public static Random random;
    private static int actionTimer = 0;
    public static int screenWidth = 240;
    public static int screenHeight = 300;
    public static int cameraX;
    public static int cameraY;
    private static int phase;
    public static int menuState = 0;
    private static int gameState = 0;
    private Thread gameThread;
    private static long frameStartTime;
    private static long frameElapsed;
    /**
     * Match time in whole seconds.
     */
    public static long elapsedTime;
    private static long startTime;
    private static long accumulatedTime;
    private CartoonFootBallMidlet midlet;
    public Image backgroundImage;
    public Image iconImage;
    public Image arrowImage2;
    public Image boardImage;
    private static int[] menuItemY;
    public static int difficulty;
    public static int awayLevel;
    private static boolean musicOn;
    private static boolean sfxOn;
    public Image arrowImage;
    public Image ballImage2;
    public Image buttonImage;
    public Image bubbleImage;
    public Image buttonImage2;
    private int leftAngle;
    private int rightAngle;
    private static int animTick;
    private static int ballX;
    private static int ballY;
    public static int[] ballDistances;
    private static int colorMode = -1;
    private static int selectedPlayer = -1;
    /**
     * This is -1 while no player holds the ball, and 6 or above when the second side has it.
     */
    public static int activeBall = -1;
    /**
     * This byte counter wraps after 127.
     */
    private static byte ballTicks;
    private static byte kickPending;
    private static byte eventType;
    private static int homeScore;
    private static int awayScore;
    private static int ballZ;
    public static int cueSpeed;
    private static int kickPower;
    private static int aimOffset;
    /**
     * columnX and dotY are shared by the menu columns, the flight trail, the celebration circle
     * target and the result panel. The trail uses their full length.
     */
    public static int[] columnX;
    public static int[] dotY;
    public static int[] angles;
    /**
     * Indices 0..5 form one side and indices 6 and up the other, and the code indexes up to 11.
     */
    public static Player2[] players;
    public static Player2[] awayPlayers;
    public static Ball ball;
    private boolean aimed;
    private StringBuffer[] labels = new StringBuffer[2];
    public static int activePlayer = -1;
    public static int altColorScheme;
    private Image titleImage;
    private boolean frameDrawn;
    public static byte gameMode = 2;
    /**
     * aiSpeed serves both as a mode value and as the pixels moved per frame in the celebration
     * run-up.
     */
    private static byte aiSpeed = 3;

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
                                    if (animTick <= 150 && actionTimer == 0) break;
                                    actionTimer = 0;
                                    clearGame();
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
                                                for (byte idx3 = 2; idx3 >= 0; --idx3) {
                                                    if (menuItemY[idx3] < 100 + idx3 * 23) {
                                                        menuItemY[idx3] += 15;
                                                        break;
                                                    }
                                                    menuItemY[idx3] = 100 + idx3 * 23;
                                                }
                                                for (byte idx3 = 3; idx3 < 6; ++idx3) {
                                                    if (menuItemY[idx3] > 100 + idx3 * 23) {
                                                        menuItemY[idx3] -= 15;
                                                        break;
                                                    }
                                                    menuItemY[idx3] = 100 + idx3 * 23;
                                                }
                                            }
                                            break;
                                        }
                                        if (actionTimer != 0) {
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
                                        if (actionTimer != 0) {
                                            handleInput();
                                        }
                                        break;
                                    
                                    case 2:
                                        if (actionTimer != 0) {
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
                                        if (actionTimer != 0) {
                                            handleInput();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            
                            case 3:
                                // keep the camera centred on the ball, clamped to the 578x820 pitch
                                if (ballX < screenWidth >> 1) {
                                    cameraX = 0;
                                } else if (ballX > 578 - (screenWidth >> 1)) {
                                    cameraX = 578 - screenWidth;
                                } else {
                                    // With screenWidth 240 the camera sits at 0 while ballX is
                                    // under 120, and at 338 once ballX is past 458. In between it
                                    // sits at ballX - 120. The y axis works the same way with 820
                                    // and screenHeight.
                                    cameraX = ballX - (screenWidth >> 1);
                                }
                                if (ballY < screenHeight >> 1) {
                                    cameraY = 0;
                                } else if (ballY > 820 - (screenHeight >> 1)) {
                                    cameraY = 820 - screenHeight;
                                } else {
                                    cameraY = ballY - (screenHeight >> 1);
                                }
                                // sortBalls is skipped in phase 15 only.
                                if (phase != 15) {
                                    sortBalls();
                                }
                                switch (phase) {
                                    
                                    case 0:
                                        runSequence();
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
                                        if (activeBall >= 6) {
                                            // The carrier shoots only once past y 520, with about
                                            // a 1 in 20 chance per frame. kickPending 2 and
                                            // actionTimer 50 make handleInput act as on a kick
                                            // key, and altColorScheme gets a value from 10 to 14.
                                            if (players[activeBall].y > 410 && players[activeBall].y > 520 && Math.abs(random.nextInt() % 20) == 10) {
                                                kickPending = 2;
                                                actionTimer = 50;
                                                altColorScheme = 10 + Math.abs(random.nextInt() % 5);
                                                handleInput();
                                            }
                                            // handleInput above can change activeBall, so the side
                                            // is checked again. This block runs only on every 8th
                                            // frame.
                                            if (activeBall >= 6 && (animTick & 7) == 0) {
                                                // A kick needs the carrier's timer to have run out,
                                                // a 16th frame and a random draw. The chance is (1 +
                                                // 2*difficulty) in (10 + 2*difficulty), so 1 in 10,
                                                // 3 in 12 and 5 in 14 for difficulty 0, 1 and 2.
                                                if (players[activeBall].timer <= 0 && (animTick & 0xf) == 0
                                                        && Math.abs(random.nextInt() % (10 + (difficulty << 1))) < 1 + (difficulty << 1)) {
                                                    kickBall();
                                                } else {
                                                    players[activeBall].refresh();
                                                    // The role decides how the carrier turns. Adding 350
                                                    // mod 360 turns 10 degrees the other way without
                                                    // going negative. The plain +10 in roles 2, 8 and 9
                                                    // is not wrapped, so the heading can pass 359 there.
                                                    // Lowering animTick cancels next frame's increment.
                                                    // So while the ball is past x 144 or x 433, the
                                                    // 8-frame test stays true and the turn repeats every
                                                    // frame.
                                                    switch (players[activeBall].role) {
                                                        case 1:
                                                            players[activeBall].heading = (players[activeBall].heading + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 2:
                                                            if (ball.y < 100) {
                                                                kickBall();
                                                            } else if (Math.abs(random.nextInt() % 2) == 1) {
                                                                players[activeBall].heading = players[activeBall].heading + 10;
                                                            } else {
                                                                players[activeBall].heading = (players[activeBall].heading + 350) % 360;
                                                            }
                                                            break;
                                                        case 3:
                                                            players[activeBall].heading = (players[activeBall].heading + 10) % 360;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 4:
                                                            players[activeBall].heading = (players[activeBall].heading + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 6:
                                                            players[activeBall].heading = (players[activeBall].heading + 10) % 360;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 7:
                                                            players[activeBall].heading = (players[activeBall].heading + 350) % 360;
                                                            if (ball.x < 144) {
                                                                animTick--;
                                                            }
                                                            break;
                                                        case 8:
                                                            if (Math.abs(random.nextInt() % (2 + (difficulty << 1))) == 1) {
                                                                players[activeBall].heading = players[activeBall].heading + 10;
                                                            }
                                                            break;
                                                        case 9:
                                                            players[activeBall].heading = players[activeBall].heading + 10;
                                                            if (ball.x > 433) {
                                                                animTick--;
                                                                break;
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        } else if (activeBall >= 0 && (animTick & 7) == 0
                                                && ((difficulty == 0 && Math.abs(random.nextInt() % 10) == 5) 
                                                || (difficulty == 1 && Math.abs(random.nextInt() % 10) < 3) 
                                                || (difficulty == 2 && Math.abs(random.nextInt() % 10) < 6))) {
                                            // at most one opponent goes for a tackle at a time
                                            int busy = 0;
                                            // This is reached on every 8th frame while a
                                            // first-side player carries the ball. The chance is 1
                                            // in 10, 3 in 10 or 6 in 10 for difficulty 0, 1 and 2,
                                            // and other difficulty values never get here. Mode -75
                                            // marks a player who is already tackling.
                                            for (byte other = 6; other < players.length; ++other) {
                                                if (players[other].mode == -75) {
                                                    busy = 1;
                                                    break;
                                                }
                                            }
                                            if (busy == 0) {
                                                for (byte tackler = 6; tackler < players.length; ++tackler) {
                                                    // A tackler must be within 40 pixels and face the
                                                    // carrier to within 45 degrees. The heading
                                                    // difference is taken without wrapping at 0/360, so
                                                    // 350 and 10 count as 340 apart.
                                                    if (isqrt((long)((players[tackler].x - players[activeBall].x) * (players[tackler].x - players[activeBall].x) 
                                                            + (players[tackler].y - players[activeBall].y) * (players[tackler].y - players[activeBall].y))) <= 40 
                                                            && Math.abs(players[tackler].heading - angleBetween(players[tackler].x, players[tackler].y, 
                                                                    players[activeBall].x, players[activeBall].y)) <= 45) {
                                                        int facing = Math.abs(players[activeBall].heading - angleBetween(players[activeBall].x, players[activeBall].y, 
                                                                players[tackler].x, players[tackler].y));
                                                        // The carrier must also be turned from the tackler
                                                        // by less than 110 degrees when musicOn is set, or
                                                        // by at most 135 degrees without it. The break makes
                                                        // the first tackler found win.
                                                        if ((musicOn && facing < 110) || (!musicOn && facing <= 135)) {
                                                            players[tackler].stop();
                                                            players[tackler].heading = angleBetween(players[tackler].x, players[tackler].y, ball.x, ball.y);
                                                            // Mode -75 marks the tackle and blocks further
                                                            // tackles through the check above. The timer starts
                                                            // at 20.
                                                            players[tackler].mode = -75;
                                                            players[tackler].timer = 20;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        moveComputerPlayers();
                                        if (cueSpeed > 0) {
                                            // ball in flight: sine values are fixed point with 14 fraction bits
                                            ball.distance += ball.speed;
                                            // The distance is clamped so that the flight ends
                                            // exactly on cueSpeed, because the landing test below
                                            // relies on that equality.
                                            ball.distance = ball.distance > cueSpeed ? cueSpeed : ball.distance;
                                            ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.direction) >> 14);
                                            ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.direction) >> 14);
                                            // This is the vertical lift of the ball. sin(180 +
                                            // distance*180/cueSpeed) goes from 0 at take-off to -1
                                            // at mid-flight and back to 0 on landing. The ball is
                                            // therefore drawn up to kickPower pixels above its
                                            // ground track. With cueSpeed 140 and distance 70 the
                                            // angle is 270 and the offset is -kickPower. cueSpeed
                                            // is positive in this branch, so the division is
                                            // defined.
                                            aimOffset = kickPower * sin(180 + ball.distance * 180 / cueSpeed) >> 14;
                                            ball.y += aimOffset;
                                            if (aimed) {
                                                // The trail is drawn for the first flight only,
                                                // since aimed is cleared at the first landing. Dot i
                                                // sits i*9 units behind the ball on the same arc.
                                                // Dots the ball has not yet passed are parked 100
                                                // pixels left of the camera, off screen. columnX and
                                                // dotY double as this trail buffer, so their length
                                                // sets the number of dots.
                                                for (int i = 1; i <= columnX.length; ++i) {
                                                    if (ball.distance >= i * 9) {
                                                        columnX[i - 1] = ball.startX + ((ball.distance - i * 9) * sin(90 - ball.direction) >> 14);
                                                        dotY[i - 1] = ball.startY + ((ball.distance - i * 9) * sin(ball.direction) >> 14);
                                                        int lift = kickPower * sin(180 + (ball.distance - i * 9) * 180 / cueSpeed) >> 14;
                                                        dotY[i - 1] += lift;
                                                    } else {
                                                        columnX[i - 1] = cameraX - 100;
                                                    }
                                                }
                                            }
                                            // Landing is detected by the exact match with
                                            // cueSpeed, which the clamp above ensures. The current
                                            // hop is told apart by comparing cueSpeed with
                                            // percentages of ballZ. A first flight of 70, 100 or
                                            // 120 percent is followed by a hop of 20 percent at
                                            // speed 4, then one of 10 percent at speed 3, then a
                                            // ground roll at speed 2. For ballZ 200 that is 140,
                                            // then 40, then 20, then rolling. Each hop's kickPower
                                            // is its length over its speed, so later hops get
                                            // flatter: 40/4 gives 10, and 20/3 gives 6.
                                            if (ball.distance == cueSpeed) {
                                                if (ballZ * 70 / 100 == cueSpeed || ballZ * 120 / 100 == cueSpeed || ballZ == cueSpeed) {
                                                    aimed = false;
                                                    cueSpeed = ballZ * 20 / 100;
                                                    ball.speed = 4;
                                                    kickPower = cueSpeed / (ball.speed > 0 ? ball.speed : 1);
                                                } else if (ballZ * 20 / 100 == cueSpeed) {
                                                    cueSpeed = ballZ * 10 / 100;
                                                    ball.speed = 3;
                                                    kickPower = cueSpeed / (ball.speed > 0 ? ball.speed : 1);
                                                } else {
                                                    cueSpeed = 0;
                                                    ball.speed = 2;
                                                }
                                                ball.distance = 0;
                                                ball.startX = ball.groundX = ball.x;
                                                ball.startY = ball.groundY = ball.y;
                                            }
                                            handleTouch();
                                            // The camera follows the ground track rather than the
                                            // lifted y, so it does not bob with the arc.
                                            ballX = ball.groundX;
                                            ballY = ball.groundY;
                                            ball.spinFrame = (ball.spinFrame + 1) % 6;
                                        } else {
                                            kickPower = 0;
                                            aimOffset = 0;
                                            aimed = false;
                                            // On a rolling ball the speed drops by 1 every 10
                                            // ticks while above 5, and every 9 ticks from 5 down.
                                            // From speed 5 it stops after about 45 ticks.
                                            // ballTicks is a byte and wraps after 127.
                                            if (ball.speed > 0) {
                                                ++ballTicks;
                                                if (ball.speed > 5) {
                                                    if (ballTicks % 10 == 0) {
                                                        --ball.speed;
                                                    }
                                                } else if (ballTicks % 9 == 0) {
                                                    --ball.speed;
                                                }
                                                ball.distance += ball.speed;
                                                ball.x = ball.groundX = ball.startX + (ball.distance * sin(90 - ball.direction) >> 14);
                                                ball.y = ball.groundY = ball.startY + (ball.distance * sin(ball.direction) >> 14);
                                                handleTouch();
                                                ball.spinFrame = (ball.spinFrame + 1) % 6;
                                            } else {
                                                ball.speed = 0;
                                                selectedPlayer = -1;
                                                ballTicks = 0;
                                                ball.saveStart();
                                            }
                                            ballX = ball.x;
                                            ballY = ball.y;
                                        }
                                        chooseActivePlayer();
                                        handleTouch();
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
                                                if (idx != activeBall) {
                                                    players[idx].heading = 360 - players[idx].heading;
                                                }
                                            } else if (players[idx].y > 750) {
                                                players[idx].y = 750;
                                                players[idx].refresh();
                                                players[idx].timer = 0;
                                                if (idx != activeBall) {
                                                    players[idx].heading = 360 - players[idx].heading;
                                                }
                                            }
                                            // keep players inside the slanted side lines
                                            int postAngle;
                                            // The side lines run from the corners at (50,70) and
                                            // (528,70) at leftAngle and rightAngle. A player whose
                                            // angle from a corner lies outside its line is put
                                            // back on the line at the same distance along it, 5
                                            // pixels inside. Non-carriers are turned as if
                                            // bouncing off. 180 - h or 540 - h mirrors the heading
                                            // left to right and keeps it in 0..359, so 30 becomes
                                            // 150 and 200 becomes 340.
                                            if ((postAngle = angleBetween(50, 70, players[idx].x, players[idx].y)) > leftAngle) {
                                                int postDistance = distanceAlongAngle(50, 70, players[idx].x, players[idx].y, postAngle);
                                                players[idx].x = 50 + (postDistance * sin(90 - leftAngle) >> 14) + 5;
                                                players[idx].y = 70 + (postDistance * sin(leftAngle) >> 14);
                                                players[idx].refresh();
                                                players[idx].timer = 10;
                                                if (idx != activeBall) {
                                                    if (players[idx].heading > 180) {
                                                        players[idx].heading = 540 - players[idx].heading;
                                                    } else {
                                                        players[idx].heading = 180 - players[idx].heading;
                                                    }
                                                }
                                            } else if ((postAngle = angleBetween(528, 70, players[idx].x, players[idx].y)) < rightAngle) {
                                                int postDistance = distanceAlongAngle(528, 70, players[idx].x, players[idx].y, postAngle);
                                                players[idx].x = 528 + (postDistance * sin(90 - rightAngle) >> 14) - 5;
                                                players[idx].y = 70 + (postDistance * sin(rightAngle) >> 14);
                                                players[idx].refresh();
                                                players[idx].timer = 10;
                                                if (idx != activeBall) {
                                                    if (players[idx].heading < 90) {
                                                        players[idx].heading = 180 - players[idx].heading;
                                                    } else {
                                                        players[idx].heading = 540 - players[idx].heading;
                                                    }
                                                }
                                            }
                                        }
                                        updatePhysics();
                                        moveOpponents();
                                        // Half-time check. With k = awayLevel / 10 the minute is
                                        // ((k >> 1) * 5 + (k + 1) * 5) >> 1, which is 2 for k 0, 5
                                        // for k 1 and 10 for k 2. For k 0 another 30 seconds are
                                        // required. So awayLevel 5, 10 and 20 break at 150, 300
                                        // and 600 seconds, half of awayLevel * 60. For k of 3 or
                                        // more the inner switch has no case and no break is
                                        // called. The exact second has to be reached while in
                                        // phase 1.
                                        if (elapsedTime / 60L == (awayLevel / 10 >> 1) * 5 + (awayLevel / 10 + 1) * 5 >> 1) {
                                            switch (awayLevel / 10) {
                                                case 0:
                                                case 1:
                                                case 2:
                                                    if ((awayLevel / 10 == 0 && elapsedTime % 60L == 30L) 
                                                            || ((awayLevel / 10 == 1 || awayLevel / 10 == 2) && elapsedTime % 60L == 0L)) {
                                                        phase = 9;
                                                        animTick = 0;
                                                    }
                                            }
                                        } else if (elapsedTime >= awayLevel * 60) {
                                            // Full time comes at awayLevel minutes. A draw with
                                            // sfxOn set adds two minutes once and clears sfxOn.
                                            // Otherwise elapsedTime is pinned to the exact length
                                            // and state 5 is prepared. Its board starts below the
                                            // screen and its two columns start off the left and
                                            // right edges, and state 5 slides them in from there.
                                            if (homeScore == awayScore) {
                                                if (sfxOn) {
                                                    awayLevel += 2;
                                                    sfxOn = false;
                                                    break;
                                                }
                                                elapsedTime = awayLevel * 60;
                                                animTick = 0;
                                                gameState = 5;
                                                aimed = false;
                                                labels[0].setLength(0);
                                                labels[0].append("MENU");
                                                dotY[0] = cameraY + screenHeight;
                                                columnX[0] = cameraX - 50;
                                                columnX[1] = cameraX + screenWidth;
                                            } else {
                                                elapsedTime = awayLevel * 60;
                                                animTick = 0;
                                                labels[0].setLength(0);
                                                labels[0].append("MENU");
                                                aimed = false;
                                                gameState = 5;
                                                dotY[0] = cameraY + screenHeight;
                                                columnX[0] = cameraX - 50;
                                                columnX[1] = cameraX + screenWidth;
                                            }
                                        }
                                        break;
                                    case 2:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (animTick == 25) {
                                            repositionPlayers();
                                        }
                                        // From tick 51 the carrier's 6-frame animation advances
                                        // every second frame. When it wraps to frame 0, finishTurn
                                        // ends the phase. While ball.state is above 1, the ball
                                        // rises 2 pixels per step.
                                        if (animTick > 50 && (animTick & 1) == 0) {
                                            players[activeBall].frame = (players[activeBall].frame + 1) % 6;
                                            if (ball.state > 1) {
                                                ball.y -= 2;
                                            }
                                            if (players[activeBall].frame == 0) {
                                                finishTurn();
                                            }
                                        }
                                        break;
                                    case 3:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (awayPlayers[0].frame == 1) {
                                            awayPlayers[0].frame = 2;
                                        } else {
                                            awayPlayers[0].frame = 3;
                                        }
                                        if (animTick > 35) {
                                            selectedPlayer = Math.abs(random.nextInt() % 6);
                                            players[selectedPlayer].refresh();
                                            ball.saveStart();
                                            ball.direction = angleBetween(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y);
                                            ballZ = distanceAlongAngle(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y + 20, ball.direction);
                                            // The restart kick is aimed 20 pixels below a random
                                            // first-side player. Speed grows with distance, and
                                            // the first flight covers 70 percent of it. For ballZ
                                            // 200 the speed is 6, cueSpeed is 140 and kickPower is
                                            // 5 + 23 = 28. Phase 1 then takes over with nobody
                                            // holding the ball.
                                            ball.speed = 2 + ballZ / 50;
                                            cueSpeed = ballZ * 70 / 100;
                                            kickPower = 5 + cueSpeed / ball.speed;
                                            colorMode = 0;
                                            ball.state = -1;
                                            aimed = false;
                                            activeBall = -1;
                                            phase = 1;
                                            animTick = 0;
                                            awayPlayers[0].y = 710;
                                            awayPlayers[1].y = 80;
                                            awayPlayers[0].stop();
                                            awayPlayers[1].stop();
                                            awayPlayers[0].timer = 20;
                                            awayPlayers[1].timer = 20;
                                            ballX = ball.x;
                                            ballY = ball.y;
                                            break;
                                        } else {
                                            // Before tick 36 the restart taker walks down 1 pixel
                                            // per frame to y 710, carrying the ball.
                                            if (awayPlayers[0].y < 710) {
                                                awayPlayers[0].stop();
                                                awayPlayers[0].y += 1;
                                                ball.x = awayPlayers[0].x;
                                                ball.y = awayPlayers[0].y;
                                            }
                                            ball.x = awayPlayers[0].x;
                                            ball.y = awayPlayers[0].y;
                                        }
                                        // Players flagged by needsMove walk with heading 270,
                                        // toward smaller y, since sin 270 is -1. Phase 4 uses
                                        // heading 90, toward larger y.
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            if (players[idx].needsMove()) {
                                                players[idx].refresh();
                                                players[idx].heading = 270;
                                                players[idx].mode = gameMode;
                                                players[idx].step();
                                                if ((animTick & 1) == 0) {
                                                    players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        if (awayPlayers[1].frame == 1) {
                                            awayPlayers[1].frame = 2;
                                        } else {
                                            awayPlayers[1].frame = 3;
                                        }
                                        if (animTick > 35) {
                                            // This is the same restart for the second side from
                                            // the top end, with the target one of players 6 to 11.
                                            selectedPlayer = 6 + Math.abs(random.nextInt() % 6);
                                            players[selectedPlayer].refresh();
                                            ball.saveStart();
                                            ball.direction = angleBetween(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y);
                                            ballZ = distanceAlongAngle(ball.x, ball.y, players[selectedPlayer].x, players[selectedPlayer].y + 20, ball.direction);
                                            ball.speed = 2 + ballZ / 50;
                                            cueSpeed = ballZ * 70 / 100;
                                            kickPower = 5 + cueSpeed / ball.speed;
                                            colorMode = 1;
                                            ball.state = -1;
                                            activeBall = -1;
                                            aimed = false;
                                            phase = 1;
                                            animTick = 0;
                                            awayPlayers[0].y = 710;
                                            awayPlayers[1].y = 75;
                                            awayPlayers[0].stop();
                                            awayPlayers[1].stop();
                                            awayPlayers[0].timer = 20;
                                            awayPlayers[1].timer = 20;
                                            ballX = ball.x;
                                            ballY = ball.y;
                                            break;
                                        } else {
                                            // This mirrors the walk from the top: the taker walks
                                            // up to y 75 with the ball drawn 6 pixels below.
                                            if (awayPlayers[1].y > 75) {
                                                awayPlayers[1].stop();
                                                awayPlayers[1].y -= 1;
                                                ball.x = awayPlayers[1].x;
                                                ball.y = awayPlayers[1].y + 6;
                                            }
                                            ball.x = awayPlayers[1].x;
                                        }
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            if (players[idx].needsMove()) {
                                                players[idx].refresh();
                                                players[idx].heading = 90;
                                                players[idx].mode = gameMode;
                                                players[idx].step();
                                                if ((animTick & 1) == 0) {
                                                    players[idx].frame = (players[idx].frame + 1) % players[idx].frameCount;
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // After a first-side goal the second side restarts. The
                                        // taker stands at (289,75) with the ball 6 pixels below,
                                        // all players return to their positions, and phase 4
                                        // begins.
                                        if (animTick > 100) {
                                            activeBall = -1;
                                            awayPlayers[1].x = 289;
                                            awayPlayers[1].y = 75;
                                            ball.x = awayPlayers[1].x;
                                            ball.y = awayPlayers[1].y + 6;
                                            ball.saveStart();
                                            ballX = ball.x;
                                            ballY = ball.y;
                                            for (int idx = 0; idx < players.length; ++idx) {
                                                players[idx].resetPosition();
                                                players[idx].mode = gameMode;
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
                                                // slots 60 degrees apart and mode aiSpeed.
                                                // Second-side players between 45 and 80 pixels from
                                                // (289,410) are moved one screen size away, so they
                                                // are clear of the circle.
                                                for (byte idx = 0; idx < players.length >> 1; ++idx) {
                                                    angles[idx] = idx * 60;
                                                    players[idx].refresh();
                                                    players[idx].mode = aiSpeed;
                                                }
                                                for (byte idx = 6; idx < players.length; ++idx) {
                                                    int dist;
                                                    if ((dist = isqrt((long)((players[idx].x - 289) * (players[idx].x - 289) 
                                                            + (players[idx].y - 410) * (players[idx].y - 410)))) > 45 && dist < 80) {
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
                                                    // radius 60 around (289,403). In mode aiSpeed a
                                                    // player runs aiSpeed pixels a frame toward its
                                                    // slot. Within 7 pixels it switches to mode 10 and
                                                    // rides the slot.
                                                    angles[idx] = (angles[idx] + 2) % 360;
                                                    columnX[0] = 289 + (60 * sin(90 - angles[idx]) >> 14);
                                                    dotY[0] = 403 + (60 * sin(angles[idx]) >> 14);
                                                    if (players[idx].mode == aiSpeed) {
                                                        players[idx].refresh();
                                                        players[idx].heading = angleBetween(players[idx].x, players[idx].y, columnX[0], dotY[0]);
                                                        players[idx].x = players[idx].originX + (players[idx].mode * sin(90 - players[idx].heading) >> 14);
                                                        players[idx].y = players[idx].originY + (players[idx].mode * sin(players[idx].heading) >> 14);
                                                        if (isqrt((long)((players[idx].x - columnX[0]) * (players[idx].x - columnX[0]) 
                                                                + (players[idx].y - dotY[0]) * (players[idx].y - dotY[0]))) < 7) {
                                                            players[idx].mode = 10;
                                                            players[idx].timer = 0;
                                                        }
                                                    } else {
                                                        // Riding players hop. The timer cycles 0..49, and
                                                        // for its first 20 values y is lifted by timer, then
                                                        // by 20 - timer. The hop peaks at 10 pixels around
                                                        // timer 10.
                                                        players[idx].x = players[idx].originX = columnX[0];
                                                        players[idx].y = players[idx].originY = dotY[0];
                                                        players[idx].heading = (angles[idx] + 90) % 360;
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
                                                if (ballY < 410) {
                                                    ballY += 5;
                                                }
                                                if (ballX < 289) {
                                                    ++ballX;
                                                } else if (ballX > 289) {
                                                    --ballX;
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
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // This mirrors phase 5 for a second-side goal. The ball is
                                        // pulled up to y 760, first-side players near the ring are
                                        // moved right and up, and phase 3 restarts from the taker
                                        // at (289,710).
                                        if (animTick > 100) {
                                            activeBall = -1;
                                            awayPlayers[0].x = 289;
                                            awayPlayers[0].y = 710;
                                            ball.x = awayPlayers[0].x;
                                            ball.y = awayPlayers[0].y;
                                            ball.saveStart();
                                            ballX = ball.x;
                                            ballY = ball.y;
                                            for (int idx = 0; idx < players.length; ++idx) {
                                                players[idx].resetPosition();
                                                players[idx].mode = gameMode;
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
                                                    players[idx].mode = aiSpeed;
                                                }
                                                for (byte idx = 0; idx < players.length >> 1; ++idx) {
                                                    int dist;
                                                    if ((dist = isqrt((long)((players[idx].x - 289) * (players[idx].x - 289) 
                                                            + (players[idx].y - 410) * (players[idx].y - 410)))) > 45 && dist < 80) {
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
                                                    if (players[idx].mode == aiSpeed) {
                                                        players[idx].refresh();
                                                        players[idx].heading = angleBetween(players[idx].x, players[idx].y, columnX[0], dotY[0]);
                                                        players[idx].x += players[idx].mode * sin(90 - players[idx].heading) >> 14;
                                                        players[idx].y += players[idx].mode * sin(players[idx].heading) >> 14;
                                                        if (isqrt((long)((players[idx].x - columnX[0]) * (players[idx].x - columnX[0]) 
                                                                + (players[idx].y - dotY[0]) * (players[idx].y - dotY[0]))) < 7) {
                                                            players[idx].mode = 10;
                                                            players[idx].timer = 0;
                                                        }
                                                    } else {
                                                        players[idx].x = players[idx].originX = columnX[0];
                                                        players[idx].y = players[idx].originY = dotY[0];
                                                        players[idx].heading = (angles[idx - 6] + 90) % 360;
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
                                                if (ballY > 410) {
                                                    ballY -= 5;
                                                }
                                                if (ballX < 289) {
                                                    ++ballX;
                                                } else if (ballX > 289) {
                                                    --ballX;
                                                }
                                                if (animTick > 30) {
                                                    animTick = 20;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    case 7:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        // The ball is set 13 pixels ahead of the carrier along its
                                        // heading and 10 pixels lower, and is kicked along the
                                        // same heading. The carrier stands in mode 0 until input
                                        // arrives.
                                        ball.x = players[activeBall].x + (13 * sin(90 - players[activeBall].heading) >> 14);
                                        ball.y = players[activeBall].y + 10 + (13 * sin(players[activeBall].heading) >> 14);
                                        ball.saveStart();
                                        ball.direction = players[activeBall].heading;
                                        players[activeBall].stop();
                                        players[activeBall].mode = 0;
                                        if (actionTimer != 0) {
                                            handleInput();
                                        }
                                        ballX = ball.x;
                                        ballY = ball.y;
                                        break;
                                    case 8:
                                        aimed = false;
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        ballX = ball.x;
                                        ballY = ball.y;
                                        if (animTick > 100) {
                                            kickPending = 2;
                                            actionTimer = 50;
                                            altColorScheme = 10 + Math.abs(random.nextInt() % 5);
                                            animTick = 0;
                                            phase = 1;
                                            handleInput();
                                            // The automatic kick after 100 ticks mimics a key
                                            // press. Clearing actionTimer afterwards stops the
                                            // end-of-frame handleInput from firing it again.
                                            actionTimer = 0;
                                            break;
                                        }
                                        break;
                                    case 9:
                                        if (animTick < 250) {
                                            // For the first 250 frames all players walk with
                                            // heading 0, toward larger x.
                                            for (byte idx = 0; idx < players.length; ++idx) {
                                                players[idx].stop();
                                                players[idx].heading = 0;
                                                players[idx].mode = gameMode;
                                                players[idx].step();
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
                                        ballX = 289;
                                        ballY = 410;
                                        for (byte idx = 0; idx < players.length; ++idx) {
                                            players[idx].resetPosition();
                                            players[idx].mode = 0;
                                            players[idx].heading = angleBetween(players[idx].x, players[idx].y, ballX, ballY);
                                        }
                                        ball.reset();
                                        activeBall = -1;
                                        activePlayer = -1;
                                        ball.direction = 180;
                                        animTick = 500;
                                        aimed = false;
                                        phase = 10;
                                        break;
                                    case 10:
                                        runSequence();
                                        startTime = System.currentTimeMillis();
                                        accumulatedTime = elapsedTime;
                                        break;
                                    case 15:
                                        updateFrame();
                                        break;
                                }
                                // This runs after every phase. handleInput follows if input is
                                // still pending, which in phase 7 can mean a second call in the
                                // same frame.
                                assignSlots();
                                if (actionTimer != 0) {
                                    handleInput();
                                }
                                break;
                            case 4:
                                // State 4 keeps the match clock stopped and only handles input.
                                startTime = System.currentTimeMillis();
                                accumulatedTime = elapsedTime;
                                if (actionTimer != 0) {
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
                                if (actionTimer != 0) {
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
                    Exception error = ex;
                    // An exception in a step is printed, and the loop continues with the next
                    // pass.
                    ex.printStackTrace();
                }
            }
        }
    }
}
