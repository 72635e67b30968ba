import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Most game state lives in static fields, so it is shared by every instance and survives between
 * phase changes.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public static Random random;
    public static int cavasheight = 240;
    public static int canvasbreadth = 300;
    public static int cavasheightisheight;
    public static int canvasbreadthisbreadth;
    private static int phase;
    public static int state = 0;  //for the menu item
    private static int phaseno = 0;
    public static long time;
    private static long starttime2;
    private static long endTime;
    private CartoonFootBallMidlet midlet;
    private Image splashimage;
    public Image img2;
    public Image ig2;
    private static int[] menuPositions;
    public static int megamindlevel; //difficulty level of the computer
    private static StringBuffer[] strteamname;
    private static StringBuffer countryName;
    private static StringBuffer opponentName;
    private static StringBuffer[] formation;
    private static int kickCount = 0;
    private static int foulCount = 0;
    private static int team1haspossesion = 0;
    private static int team2haspossesion = 0;
    public Image img1;
    private int angle1;
    private int angle2;
    private static int animTick;
    private static int[] teamFormation = new int[2];
    private static int kickoffX;
    private static int kickoffY;
    private static int holderIndex = -1;
    private static int previousHolderIndex = -1;
    public static int activePlayer = -1;
    private static int targetIndex = -1;
    private static byte isheading;
    private static byte kickoffTeam;
    private static int startgame;
    private static int endgame;
    public static int[] columnX;
    private static int tempannimation = 30;
    public static Player2[] bat1;
    public static Player2[] bat2;
    private boolean obj;
    private StringBuffer[] strblt = new StringBuffer[2];
    public static int selection = -1;
    public static int secondSelection;
    public static String text0;
    public static String text1;
    public static String text2;
    public static String text3;
    public static String gametitle;
    private MenuButton actor5;
    private MenuButton actor1;
    private MenuButton actor2;
    private MenuButton actor42;
    private MenuButton actor41;
    private MenuButton actor52;

    // switches to a new phase: 0 splash, 2 menu screens, 3 match setup
    public final void changeState(int i) {
        // Any exception, such as a failed image load, is printed and swallowed. phaseno and
        // animTick are still set after the catch, so the switch to phase i happens even if its
        // setup stopped partway.
        try {
            endTime = 0L;
            switch (i) {
                case 0:
                    if (splashimage == null) {
                        splashimage = Image.createImage("/res/splash.png");
                    }
                    time = 0L;
                    break;
                case 2:
                    switch (state) {
                        case 0:
                            // Returning to the main menu stops the music and drops the stream and
                            // player references.
                            midlet.stopMusic();
                            midlet.musicStream = null;
                            midlet.player = null;
                            // All six buttons are built together, so checking actor1 alone tells
                            // whether they exist.
                            if (actor1 == null) {
                                actor1 = new MenuButton(69, 216, "/res/menu/new-game.png",
                                        "/res/menu/newgame1.png");
                                actor5 = new MenuButton(0, 0, "/res/menu/continue.png",
                                        "/res/menu/continue1.png");
                                actor42 = new MenuButton(0, 0, "/res/menu/help.png",
                                        "/res/menu/help1.png");
                                actor41 = new MenuButton(0, 0, "/res/menu/about.png",
                                        "/res/menu/about1.png");
                                actor52 = new MenuButton(0, 0, "/res/menu/exit.png",
                                        "/res/menu/exit1.png");
                                actor2 = new MenuButton(0, 0, "/res/menu/options.png",
                                        "/res/menu/options1.png");
                            }
                            // An existing array of at least six entries is reused with its old
                            // contents.
                            if (menuPositions == null || menuPositions.length < 6) {
                                menuPositions = new int[6];
                            }
                            if (strblt[0] == null) {
                                strblt[0] = new StringBuffer();
                                strblt[1] = new StringBuffer();
                            }
                            strblt[0].setLength(0);
                            strblt[0].append("SELECT");
                            strblt[1].setLength(0);
                            strblt[1].append("EXIT");
                            animTick = 0;
                            selection = 0;
                            break;

                        case 1:

                            if (strblt[0] == null) {
                                strblt[0] = new StringBuffer();
                                strblt[1] = new StringBuffer();
                            }
                            strblt[0].setLength(0);
                            strblt[0].append("SELECT");
                            strblt[1].setLength(0);
                            strblt[1].append("BACK");
                            formation = null;
                            strteamname = null;
                            opponentName = null;
                            countryName = null;
                            // Fresh buffers are made on every visit, so names and formations from
                            // a previous pick do not carry over.
                            strteamname = new StringBuffer[2];
                            strteamname[0] = new StringBuffer();
                            strteamname[1] = new StringBuffer();
                            countryName = new StringBuffer();
                            opponentName = new StringBuffer();
                            formation = new StringBuffer[2];
                            formation[0] = new StringBuffer();
                            formation[1] = new StringBuffer();
                            animTick = 0;
                            //pick two different random teams
                            selection = Math.abs(random.nextInt() % 32);
                            // loadFlags runs with animTick at 0 for the first team and at 25 for
                            // the second, and animTick is zeroed again afterwards. Keep these
                            // calls in this order.
                            loadFlags(selection);
                            animTick = 25;
                            // The offset added to selection is 1..15, so after the wrap at 32 the
                            // second team always differs from the first. For example, selection 30
                            // with an offset of 5 gives 36 % 32 = 4.
                            secondSelection = (selection + 1 + Math.abs(random.nextInt() % 15)) % 32;
                            loadFlags(secondSelection);
                            animTick = 0;
                            columnX = new int[2];
                            columnX[0] = cavasheight;
                            // With the default height of 240, the columns are at 240 and 240 + 215
                            // = 455.
                            columnX[1] = columnX[0] + (cavasheight - 25);
                            break;

                        case 2:

                            if (strblt[0] == null) {
                                strblt[0] = new StringBuffer();
                                strblt[1] = new StringBuffer();
                            }
                            strblt[0].setLength(0);
                            strblt[0].append("SELECT");
                            strblt[1].setLength(0);
                            strblt[1].append("BACK");
                            // Only the first team is loaded on this screen. The second selection
                            // starts at -1, and the opponent's name and formation show as question
                            // marks.
                            secondSelection = -1;
                            selection = 0;
                            formation = null;
                            strteamname = null;
                            opponentName = null;
                            countryName = null;
                            strteamname = new StringBuffer[2];
                            strteamname[0] = new StringBuffer();
                            strteamname[1] = new StringBuffer();
                            countryName = new StringBuffer();
                            opponentName = new StringBuffer("?");
                            formation = new StringBuffer[2];
                            formation[0] = new StringBuffer();
                            formation[1] = new StringBuffer("   ?  ");
                            animTick = 0;
                            loadFlags(selection);
                            break;

                        case 4:

                            text0 = "DIFFICULTY";
                            text1 = "DURATION";
                            text2 = "FOUL";
                            text3 = "EXTRA TIME";
                            gametitle = "MINI SOCCER";
                            if (strblt[0] == null) {
                                strblt[0] = new StringBuffer();
                                strblt[1] = new StringBuffer();
                            }
                            strblt[0].setLength(0);
                            strblt[0].append("SELECT");
                            strblt[1].setLength(0);
                            strblt[1].append("BACK");
                            animTick = 0;
                            selection = 0;
                            // After a match the field holds a mapped value of 5, 10 or 20, so
                            // anything above 2 is reset to the first level before this screen is
                            // shown.
                            if (megamindlevel > 2) {
                                megamindlevel = 0;
                            }
                            break;

                        case 5:
                            text0 = "Score more goals than your\nopponent to win the game.\nControl the players and\nshoot your way to victory.\n\n" +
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
                            // strblt is not created here or in case 6, so an earlier menu state
                            // must have allocated it first.
                            strblt[0].setLength(0);
                            // The help screen has no left action, so its label is emptied.
                            strblt[0].append("");
                            strblt[1].setLength(0);
                            strblt[1].append("BACK");
                            selection = 0;
                            animTick = 0;
                            break;

                        case 6:
                            text0 = "DEVELOPED BY";
                            text1 = "MINI SOCCER";
                            text2 = "VERSION 1.0";
                            strblt[0].setLength(0);
                            strblt[0].append("");
                            strblt[1].setLength(0);
                            strblt[1].append("BACK");
                            animTick = 0;
                            break;

                        case 7:
                        case 8:
                            initKeyImages();
                            if (strblt[0] == null) {
                                strblt[0] = new StringBuffer();
                                strblt[1] = new StringBuffer();
                            }
                            strblt[0].setLength(0);
                            strblt[0].append("NEXT");
                            strblt[1].setLength(0);
                            // The right label was cleared above, so state 7 shows no right label
                            // and only state 8 offers BACK.
                            if (state == 8) {
                                strblt[1].append("BACK");
                            }
                            selection = 0;
                            secondSelection = 0;
                            break;
                        default:
                            break;
                    }
                    break;

                case 3:

                    if (phase == 15) {
                        // Indices 0..5 line up at y 380 facing 270, and the rest at y 440 facing
                        // 90. In both rows x runs 229, 249, ... 329. This branch needs bat1 to
                        // hold at least 7 players, and the formation branch below uses indices up
                        // to 11.
                        for (byte byte2 = 0; byte2 < bat1.length; byte2++) {
                            bat1[byte2].action = 0;
                            if (byte2 < 6) {
                                bat1[byte2].x = bat1[byte2].targetX = 229 + byte2 * 20;
                                bat1[byte2].y = bat1[byte2].targetY = 380;
                                bat1[byte2].direction = 270;
                            } else {
                                bat1[byte2].x = bat1[byte2].targetX = 229 + (byte2 - 6) * 20;
                                bat1[byte2].y = bat1[byte2].targetY = 440;
                                bat1[byte2].direction = 90;
                            }
                            bat1[byte2].refresh();
                        }
                        // bat1[0] and bat1[6] are moved out of the rows after the loop placed
                        // them, so each needs a second refresh to match its new x and y.
                        bat1[0].x = bat1[0].targetX = 289;
                        bat1[0].y = bat1[0].targetY = 280;
                        bat1[0].refresh();
                        selection = 0;
                        bat1[6].x = bat1[6].targetX = 289;
                        bat1[6].y = bat1[6].targetY = 540;
                        bat1[6].refresh();

                        // This records when the line-up phase began, and the kick, foul and
                        // possession counters restart from zero.
                        starttime2 = System.currentTimeMillis();
                        kickoffTeam = -1;
                        tempannimation = 5;
                        team2haspossesion = 0;
                        team1haspossesion = 0;
                        foulCount = 0;
                        kickCount = 0;
                        kickoffX = 289;
                        kickoffY = 410;
                        sortBalls();
                    } else {
                        // Only targets are set here, not x and y, so players move from wherever
                        // they stand. A formation value outside 0..2 leaves that team's targets as
                        // they were. Indices 0..5 are placed between y 385 and 610, indices 6..11
                        // between y 180 and 450. Indices 4, 5, 10 and 11 get the same spots in
                        // every formation.
                        switch (teamFormation[0]) {
                            case 0:
                                bat1[0].targetX = 289;
                                bat1[0].targetY = 610;
                                bat1[1].targetX = 144;
                                bat1[1].targetY = 530;
                                bat1[2].targetX = 289;
                                bat1[2].targetY = 530;
                                bat1[3].targetX = 433;
                                bat1[3].targetY = 530;
                                bat1[4].targetX = 339;
                                bat1[4].targetY = 420;
                                bat1[5].targetX = 239;
                                bat1[5].targetY = 385;
                                break;
                            case 1:

                                bat1[0].targetX = 289;
                                bat1[0].targetY = 600;
                                bat1[1].targetX = 144;
                                bat1[1].targetY = 530;
                                bat1[2].targetX = 433;
                                bat1[2].targetY = 530;
                                bat1[3].targetX = 289;
                                bat1[3].targetY = 530;

                                bat1[4].targetX = 339;
                                bat1[4].targetY = 420;
                                bat1[5].targetX = 239;
                                bat1[5].targetY = 385;
                                break;
                            case 2:
                                bat1[0].targetX = 144;
                                bat1[0].targetY = 600;
                                bat1[1].targetX = 433;
                                bat1[1].targetY = 600;

                                bat1[2].targetX = 289;
                                bat1[2].targetY = 530;
                                bat1[3].targetX = 144;
                                bat1[3].targetY = 500;

                                bat1[4].targetX = 339;
                                bat1[4].targetY = 420;
                                bat1[5].targetX = 239;
                                bat1[5].targetY = 385;
                                break;
                            default:
                                break;
                        }
                        switch (teamFormation[1]) {
                            case 0:
                                bat1[6].targetX = 289;
                                bat1[6].targetY = 180;
                                bat1[7].targetX = 144;
                                bat1[7].targetY = 250;
                                bat1[8].targetX = 289;
                                bat1[8].targetY = 250;
                                bat1[9].targetX = 433;
                                bat1[9].targetY = 250;

                                bat1[10].targetX = 304;
                                bat1[10].targetY = 350;
                                bat1[11].targetX = 269;
                                bat1[11].targetY = 450;
                                break;
                            case 1:

                                bat1[6].targetX = 289;
                                bat1[6].targetY = 190;
                                bat1[7].targetX = 144;
                                bat1[7].targetY = 250;
                                bat1[8].targetX = 433;
                                bat1[8].targetY = 250;
                                bat1[9].targetX = 289;
                                bat1[9].targetY = 250 + 60;

                                bat1[10].targetX = 304;
                                bat1[10].targetY = 350;
                                bat1[11].targetX = 269;
                                bat1[11].targetY = 450;
                                break;
                            case 2:
                                bat1[6].targetX = 144;
                                bat1[6].targetY = 190;
                                bat1[7].targetX = 433;
                                bat1[7].targetY = 190;

                                bat1[8].targetX = 289;
                                bat1[8].targetY = 250;
                                bat1[9].targetX = 433;
                                bat1[9].targetY = 310;

                                bat1[10].targetX = 304;
                                bat1[10].targetY = 350;
                                bat1[11].targetX = 269;
                                bat1[11].targetY = 450;
                                break;
                            default:
                                break;
                        }
                        if (strblt[0] == null) {
                            strblt[0] = new StringBuffer();
                            strblt[1] = new StringBuffer();
                        }
                        strblt[0].setLength(0);
                        strblt[0].append("SKIP");
                        strblt[1].setLength(0);
                        strblt[1].append("{");
                        // The abs of a remainder by 2 gives 0 or 1, never the -1 set for the
                        // line-up phase.
                        kickoffTeam = (byte) java.lang.Math.abs(random.nextInt() % 2);
                        tempannimation = 30;
                        selection = -1;
                        phase = 0;
                        midlet.playMusic(1);
                    }
                    // This runs after both the line-up and the kickoff branch, clearing holder,
                    // target and timer state before play.
                    bat2[0].count = bat2[1].count = 0;
                    previousHolderIndex = -1;
                    activePlayer = -1;
                    holderIndex = -1;
                    targetIndex = -1;
                    time = 0L;
                    endTime = 0L;
                    isheading = 0;
                    secondSelection = 0;
                    endgame = 0;
                    startgame = 0;
                    obj = true;
                    // turn the chosen difficulty (0..2) into the computer's level of play
                    megamindlevel = (megamindlevel >> 1) * 5 + (megamindlevel + 1) * 5;
                    if (angle1 == 0) {
                        // Both calls use points mirrored about x = 289 (50 + 528 and 30 + 548 both
                        // make 578), the same centre as the kickoff spot. angle1 == 0 marks the
                        // pair as not yet computed, so it is computed once unless computeAngle
                        // returns 0 for angle1.
                        angle1 = computeAngle(50, 70, 30, 750);
                        angle2 = computeAngle(528, 70, 548, 750);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // phaseno records the new phase only after its setup, and animTick restarts at 0 whatever
        // the case set it to.
        phaseno = i;
        animTick = 0;
    }

}
