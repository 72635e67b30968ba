import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Match canvas state kept in static fields: player and ball movement, collisions, tackles, goals
 * and the scripted restarts. Negative player speeds act as states, not velocities.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public static Random random;
    public static int screenHeight = 300;
    private static int playState;
    public static int state = 0;
    public static long elapsedTime;
    public Image backgroundImage;
    public Image iconImage;
    public Image arrowImage2;
    public Image boardImage;
    public static int difficulty;
    private static boolean musicOn;
    private int leftAngle;
    private int rightAngle;
    private static int animTick;
    private static int cameraX;
    private static int cameraY;
    public static int[] ballZ;
    public static int[] ballDistances;
    public static int[] orderIndex;
    public static int[] sortIndex;
    private static int colorMode = -1;
    private static int skippedPlayer = -1;
    public static int activeBall = -1;
    private static int passTarget = -1;
    private static byte eventType;
    private static int homeScore;
    private static int awayScore;
    private static int savedSpeed;
    public static int cueSpeed;
    private static int goalDelay;
    private static int blinkCounter = 30;
    public static Player2[] players;
    public static Player2[] awayPlayers;
    public static Ball cueBall;
    private boolean aimed;
    private boolean canBlink = true;
    public static int activePlayer = -1;
    public static int altColorScheme;
    public static byte gameMode = 2;
    private static byte runSpeed = 3;
    private static byte cupMode = 4;

    /**
     * During play (playState 1) the ball is checked against goals, posts and touchlines, and play
     * switches to the matching restart state. cueBall.outSide keeps only the first line crossed: 0
     * top, 1 bottom, 2 right, 3 left.
     */
    private void handleTouch() {
        if (playState == 1) {
            if (goalDelay > -40) {
                if (cueBall.y < 70) {
                    // The top goal mouth is 40 < y < 60 and 219 < x < 359. Anything else with y <
                    // 70 is a post, a miss or a ball still rolling.
                    if (cueBall.y >= 60 || cueBall.y <= 40 || cueBall.x <= 219 || cueBall.x >= 359 || goalDelay <= -40) {
                        if (cueBall.speed != 0 && cueBall.y >= 35) {
                            // ball hits a goal post: bounce back and halve the speed
                            if (cueBall.y > 40 && (cueBall.x <= 214 && cueBall.x >= 204 || cueBall.x >= 364 && cueBall.x <= 374) && goalDelay > -35 && cueBall.angle > 180) {
                                // Reflecting the angle flips only the vertical part, because y
                                // uses sin(angle). Position is start plus travelled along the
                                // angle, so start moves to the current point and travelled resets,
                                // or the ball would jump. cueSpeed 9 halves to 4.
                                cueBall.angle = 360 - cueBall.angle;
                                cueBall.startX = cueBall.prevX = cueBall.x;
                                cueBall.startY = cueBall.prevY = cueBall.y;
                                cueBall.travelled = 0;
                                savedSpeed = cueSpeed >>= 1;
                            }
                        } else if (colorMode == 1) {
                            // The ball stopped, or passed y 35, without scoring.
                            cueBall.resetStart();
                            if (cueBall.outSide == -1) {
                                cueBall.outSide = 0;
                            }

                            playState = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        } else if (cueBall.outSide == -1) {
                            // On the first crossing of the top line, with colorMode not 1, the
                            // ball goes to awayPlayers[1] at (289, 75). The camera snaps there
                            // instead of panning.
                            activeBall = -1;
                            awayPlayers[1].x = 289;
                            awayPlayers[1].y = 75;
                            cueBall.x = awayPlayers[1].x;
                            cueBall.y = awayPlayers[1].y + 6;
                            cueBall.resetStart();
                            cameraX = cueBall.x;
                            cameraY = cueBall.y;

                            for(int index = 0; index < players.length; ++index) {
                                players[index].setHomeTarget();
                            }

                            animTick = 0;
                            playState = 4;
                        } else {
                            cueBall.resetStart();
                            playState = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        }
                    } else {
                        // ball is inside the top goal
                        if (playState == 1) {
                            ++homeScore;
                        }

                        cueBall.speed = 0;
                        altColorScheme = 0;
                        cueSpeed = 0;
                        playState = 5;
                        cueBall.resetStart();
                        aimed = false;
                        animTick = 0;
                    }
                } else if (cueBall.y >= 750) {
                    // The bottom goal mouth is 750 < y < 765 and 214 < x < 364, wider than the top
                    // one. y exactly 750 is not a goal.
                    if (cueBall.y >= 765 || cueBall.y <= 750 || cueBall.x <= 214 || cueBall.x >= 364 || goalDelay <= -35) {
                        if (cueBall.speed != 0 && cueBall.y <= 780) {
                            // ball hits a goal post: bounce back and halve the speed
                            if (cueBall.y < 765 && (cueBall.x <= 214 && cueBall.x >= 204 || cueBall.x >= 364 && cueBall.x <= 374) && goalDelay > -35 && cueBall.angle < 180) {
                                cueBall.angle = 360 - cueBall.angle;
                                cueBall.startX = cueBall.prevX = cueBall.x;
                                cueBall.startY = cueBall.prevY = cueBall.y;
                                cueBall.travelled = 0;
                                savedSpeed = cueSpeed >>= 1;
                            }
                        } else if (colorMode == 0) {
                            cueBall.resetStart();
                            if (cueBall.outSide == -1) {
                                cueBall.outSide = 1;
                            }

                            playState = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        } else if (cueBall.outSide == -1) {
                            activeBall = -1;
                            awayPlayers[0].x = 289;
                            awayPlayers[0].y = 710;
                            cueBall.x = awayPlayers[0].x + 10;
                            cueBall.y = awayPlayers[0].y;
                            cueBall.resetStart();
                            cameraX = cueBall.x;
                            cameraY = cueBall.y;

                            for(int index = 0; index < players.length; ++index) {
                                players[index].setHomeTarget();
                            }

                            animTick = 0;
                            playState = 3;
                        } else {
                            cueBall.resetStart();
                            playState = 2;
                            players[activePlayer].speed = 0;
                            animTick = 0;
                        }
                    } else {
                        // ball is inside the bottom goal
                        if (playState == 1) {
                            ++awayScore;
                        }

                        cueBall.speed = 0;
                        altColorScheme = 0;
                        cueSpeed = 0;
                        playState = 6;
                        cueBall.resetStart();
                        aimed = false;
                        animTick = 0;
                    }
                } else {
                    int leftLineAngle;
                    // The touchlines are slanted lines from (50, 70) and (528, 70). The ball is
                    // out once its angle from that corner passes leftAngle or rightAngle. Play
                    // stops when it halts or leaves x 0 on the left, x 578 on the right.
                    if ((leftLineAngle = angleBetween(50, 70, cueBall.x, cueBall.y)) > leftAngle) {
                        if (cueBall.outSide == -1) {
                            cueBall.outSide = 3;
                        }

                        if (cueBall.speed != 0 && cueBall.x >= 0) {
                            return;
                        }

                        cueBall.resetStart();
                        playState = 2;
                        players[activePlayer].speed = 0;
                        animTick = 0;
                    } else {
                        int rightLineAngle;
                        if ((rightLineAngle = angleBetween(528, 70, cueBall.x, cueBall.y)) < rightAngle) {
                            if (cueBall.outSide == -1) {
                                cueBall.outSide = 2;
                            }

                            if (cueBall.speed == 0 || cueBall.x > 578) {
                                cueBall.resetStart();
                                playState = 2;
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
                players[index].direction = 4;
            } else if (players[index].angle >= 338 && players[index].angle <= 360 || players[index].angle >= 0 && players[index].angle <= 22) {
                players[index].direction = 6;
            } else if (players[index].angle >= 248 && players[index].angle <= 292) {
                players[index].direction = 2;
            } else if (players[index].angle >= 67 && players[index].angle <= 112) {
                players[index].direction = 8;
            } else if (players[index].angle >= 292 && players[index].angle <= 338) {
                players[index].direction = 3;
            } else if (players[index].angle >= 202 && players[index].angle <= 248) {
                players[index].direction = 1;
            } else if (players[index].angle >= 112 && players[index].angle <= 157) {
                players[index].direction = 7;
            } else {
                players[index].direction = 9;
            }
        }
    }

    private void updatePhysics() {
        for(byte index = 0; index < players.length; ++index) {
            --players[index].timer;
            // Players other than the active one stop a run at runSpeed once their timer expires,
            // then rest for 10 steps.
            if (players[index].timer <= 0 && index != activePlayer && players[index].speed == runSpeed) {
                players[index].resetStart();
                players[index].timer = 10;
                players[index].speed = 0;
            }

            if (players[index].speed <= 0 || index == skippedPlayer) {
                if (playState > 0) {
                    if (players[index].timer <= 0) {
                        // Speeds -25, -75 (sliding) and -100 (knocked down) last until the timer
                        // runs out. The player then gets up at gameMode speed. The active player
                        // is also restarted from any stop.
                        if (players[index].speed == -25 || players[index].speed == -75 || players[index].speed == -100 || index == activePlayer && players[index].speed <= 0) {
                            players[index].speed = gameMode;
                            players[index].upright = true;
                        }
                    } else if (players[index].speed == -75) {
                        // The slide moves at cupMode speed, then -75 is restored so the slide
                        // state survives move().
                        players[index].speed = cupMode;
                        players[index].move();
                        players[index].speed = -75;

                        // a sliding tackle knocks down whoever it reaches
                        for(byte other = 0; other < players.length; ++other) {
                            if (other != index && isqrt((long)((players[index].x - players[other].x) * (players[index].x - players[other].x) + (players[index].y - players[other].y) * (players[index].y - players[other].y))) <= 10) {
                                players[other].speed = -100;
                                players[other].timer = 15;
                                players[other].resetStart();
                                players[other].upright = false;
                                if (activeBall == other) {
                                    // Indices 0–5 and those above 5 are the two sides, and
                                    // colorMode records which side made the tackle.
                                    if (index > 5) {
                                        colorMode = 1;
                                    } else {
                                        colorMode = 0;
                                    }

                                    activeBall = -1;
                                    cueBall.resetStart();
                                    // The ball takes the tackle's heading and half the slide timer
                                    // still left, so a late contact moves it less: timer 12 gives
                                    // speed 6.
                                    cueBall.speed = players[index].timer >> 1;
                                    cueBall.angle = players[index].angle;
                                    // The tackled player's facing is compared with the direction
                                    // towards the tackler. More than 90 degrees apart, with
                                    // musicOn set, starts the restart below. This difference is
                                    // not folded into 0–180.
                                    if (musicOn && Math.abs(players[other].angle - angleBetween(players[other].x, players[other].y, players[index].x, players[index].y)) > 90) {
                                        players[activePlayer].speed = 0;
                                        int slotX = cueBall.x - 20;
                                        if (slotX < 50) {
                                            slotX = 50;
                                        } else if (slotX + 60 > 528) {
                                            slotX = 528;
                                        }

                                        byte placed = 0;

                                        animTick = 0;

                                        for(byte order = 0; order < players.length; ++order) {
                                            if (colorMode == 0) {
                                                if (cueBall.x > 144 && cueBall.x < 434 && (cueBall.y > 645 || animTick == 1)) {
                                                    if (orderIndex[order] > 5) {
                                                        if (playState == 1) {
                                                            activeBall = (byte)orderIndex[order];
                                                            players[activeBall].x = 289;
                                                            players[activeBall].y = 605;
                                                            players[activeBall].resetStart();
                                                            players[activeBall].angle = 90;
                                                            cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
                                                            cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
                                                            cueBall.resetStart();
                                                            cueBall.angle = players[activeBall].angle;
                                                            players[activeBall].resetStart();
                                                            players[activeBall].speed = 0;
                                                            awayPlayers[0].x = 289;
                                                            awayPlayers[0].resetStart();
                                                            // animTick 1 keeps the later iterations in this zone
                                                            // branch. The ball has just moved to y 628 (605 + 10
                                                            // + 13 at angle 90), which no longer passes the y >
                                                            // 645 test.
                                                            animTick = 1;
                                                            // playState leaves 1 here, so no later player in
                                                            // this loop can also take the ball.
                                                            playState = 8;
                                                        } else if (players[orderIndex[order]].y > 820 - screenHeight) {
                                                            // Other players inside the zone are pushed back and
                                                            // staggered 15 apart. With screenHeight 300, order 2
                                                            // ends at y 490.
                                                            players[orderIndex[order]].y = 820 - screenHeight - order * 15;
                                                            players[orderIndex[order]].resetStart();
                                                        }
                                                    } else if (players[orderIndex[order]].y > 820 - screenHeight) {
                                                        players[orderIndex[order]].y = 820 - screenHeight - order * 15;
                                                        players[orderIndex[order]].resetStart();
                                                    }
                                                } else if (orderIndex[order] > 5) {
                                                    if (playState == 1) {
                                                        activeBall = (byte)orderIndex[order];
                                                        players[activeBall].angle = 90;
                                                        cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
                                                        cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
                                                        cueBall.resetStart();
                                                        cueBall.angle = players[activeBall].angle;
                                                        players[activeBall].resetStart();
                                                        players[activeBall].speed = 0;
                                                        animTick = 0;
                                                        playState = 8;
                                                    }
                                                } else {
                                                    // At most three players form the wall, 20 apart,
                                                    // starting 20 left of the ball and 50 below it.
                                                    if (placed >= 3) {
                                                        break;
                                                    }

                                                    players[orderIndex[order]].x = slotX;
                                                    players[orderIndex[order]].y = cueBall.y + 50;
                                                    players[orderIndex[order]].angle = 270;
                                                    players[orderIndex[order]].resetStart();
                                                    players[orderIndex[order]].speed = 0;
                                                    slotX += 20;
                                                    ++placed;
                                                }
                                            } else if (colorMode == 1) {
                                                if (cueBall.x > 138 && cueBall.x < 440 && (cueBall.y < 175 || animTick == 1)) {
                                                    if (orderIndex[order] < 6) {
                                                        if (playState == 1) {
                                                            activePlayer = activeBall = (byte)orderIndex[order];
                                                            players[activeBall].x = 289;
                                                            players[activeBall].y = 190;
                                                            players[activeBall].resetStart();
                                                            players[activeBall].angle = 270;
                                                            cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
                                                            cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
                                                            cueBall.resetStart();
                                                            cueBall.angle = players[activeBall].angle;
                                                            players[activeBall].resetStart();
                                                            players[activeBall].speed = 0;
                                                            awayPlayers[1].x = 289;
                                                            awayPlayers[1].resetStart();
                                                            // As on the other side, animTick 1 keeps the
                                                            // remaining iterations here once the ball sits at y
                                                            // 187 (190 + 10 - 13), which fails y < 175.
                                                            animTick = 1;
                                                            playState = 7;
                                                        } else if (players[orderIndex[order]].y < screenHeight) {
                                                            // With screenHeight 300, order 2 is pushed to y 330.
                                                            players[orderIndex[order]].y = screenHeight + order * 15;
                                                            players[orderIndex[order]].resetStart();
                                                        }
                                                    } else if (players[orderIndex[order]].y < screenHeight) {
                                                        players[orderIndex[order]].y = screenHeight + order * 15;
                                                        players[orderIndex[order]].resetStart();
                                                    }
                                                } else if (orderIndex[order] < 6) {
                                                    if (playState == 1) {
                                                        activePlayer = activeBall = (byte)orderIndex[order];
                                                        players[activeBall].angle = 270;
                                                        cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
                                                        cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
                                                        cueBall.resetStart();
                                                        cueBall.angle = players[activeBall].angle;
                                                        players[activeBall].resetStart();
                                                        players[activeBall].speed = 0;
                                                        animTick = 0;
                                                        playState = 7;
                                                    }
                                                } else if (placed < 3) {
                                                    players[orderIndex[order]].x = slotX;
                                                    players[orderIndex[order]].y = cueBall.y - 50;
                                                    players[orderIndex[order]].angle = 90;
                                                    players[orderIndex[order]].resetStart();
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
                if (playState > 0) {
                    // position the player would reach on this step (fixed point, 14 fraction bits)
                    int step = players[index].travelled + (players[index].speed << 1);
                    int nextX = players[index].startX + (step * sinFixed(90 - players[index].angle) >> 14);
                    int nextY = players[index].startY + (step * sinFixed(players[index].angle) >> 14);

                    for(int other = 0; other < players.length; ++other) {
                        int distance;
                        // distance is always assigned by the first test before the second one
                        // reads it. Sliding players are not obstacles. An away ball carrier (index
                        // above 5) reacts from further out, 45 + difficulty * 10 instead of 25; at
                        // difficulty 2 that is 65.
                        if (other != index && players[other].speed != -75 && ((distance = isqrt((long)((nextX - players[other].x) * (nextX - players[other].x) + (nextY - players[other].y) * (nextY - players[other].y)))) < 25 || index == activeBall && index > 5 && distance < 45 + difficulty * 10)) {
                            int facing;
                            // The difference is folded into 0–180, so headings 350 and 10 count as
                            // 20 degrees apart.
                            if ((facing = Math.abs(players[index].angle - angleBetween(players[index].x, players[index].y, players[other].x, players[other].y))) > 180) {
                                facing = 360 - facing;
                            }

                            if (facing < 65) {
                                int otherFacing;
                                if ((otherFacing = Math.abs(players[other].angle - angleBetween(players[other].x, players[other].y, players[index].x, players[index].y))) > 180) {
                                    otherFacing = 360 - otherFacing;
                                }

                                // If both face each other, the other player turns 10 degrees. The
                                // exception is the active player still 15 or more away, so the
                                // user's player is only deflected at close range.
                                if (otherFacing < 65) {
                                    players[other].resetStart();
                                    if (other != activePlayer || distance < 15) {
                                        players[other].angle = (players[other].angle + 10) % 360;
                                    }

                                    players[index].resetStart();
                                    players[index].speed = gameMode;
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
                                players[index].resetStart();
                                players[index].speed = gameMode;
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
                                    players[other].speed = gameMode;
                                    players[other].resetStart();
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

        if (playState == 1 && activeBall >= 0) {
            // The ball sits 13 units ahead along the carrier's heading and 10 lower. With sinFixed
            // scaled by 1 << 14, angle 90 gives y + 23 and angle 270 gives y - 3.
            cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
            cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
            cueBall.resetStart();
            cueBall.angle = players[activeBall].angle;
            // the camera follows the ball two units per step
            int cameraAngle = angleBetween(cameraX, cameraY, cueBall.x, cueBall.y);
            if (distanceAlongAngle(cameraX, cameraY, cueBall.x, cueBall.y, cameraAngle) > 2) {
                // Shift binds looser than multiply, so this is (2 * sin) >> 14. The arithmetic
                // shift rounds down: a tiny negative component still moves the camera by -1, while
                // a tiny positive one moves it by 0.
                cameraX += 2 * sinFixed(90 - cameraAngle) >> 14;
                cameraY += 2 * sinFixed(cameraAngle) >> 14;
            }

            // The ball animates every step while the carrier runs at runSpeed or faster, otherwise
            // on even ticks.
            if (players[activeBall].speed >= runSpeed || (animTick & 1) == 0) {
                cueBall.frame = (cueBall.frame + 1) % 6;
            }

            if (activeBall < 6) {
                // The pass target is the player 0–5 within 90 degrees of the carrier's heading
                // (unwrapped) with the lowest sortIndex under 820, or -1 if none. It is only
                // recomputed while a 0–5 player carries the ball.
                int nearest = 820;
                passTarget = -1;

                for(byte candidate = 0; candidate < 6; ++candidate) {
                    if (candidate != activeBall && sortIndex[candidate] < nearest && Math.abs(players[activeBall].angle - angleBetween(players[activeBall].x, players[activeBall].y, players[candidate].x, players[candidate].y)) < 90) {
                        passTarget = candidate;
                        nearest = sortIndex[candidate];
                    }
                }
            }
        }

        if ((animTick & 1) == 0) {
            awayPlayers[1].frame = 0;
            awayPlayers[0].frame = 0;
        }

        // blinkCounter restarts at 30, so blinking returns after 226 steps, when the low 8 bits
        // wrap to 0.
        if (!canBlink && (++blinkCounter & 255) == 0) {
            canBlink = true;
            blinkCounter = 30;
        }

    }

    private static void sortBalls() {
        int index;
        for(index = 0; index < players.length; ++index) {
            ballZ[index] = players[index].y;
            ballDistances[index] = index;
        }

        // ballZ, ballDistances, orderIndex and sortIndex must hold at least players.length
        // entries, since the loops below run to ballZ.length.
        for(index = 0; index < ballZ.length; ++index) {
            for(int other = index + 1; other < ballZ.length; ++other) {
                if (ballZ[index] > ballZ[other]) {
                    // Swaps the two entries by adding and subtracting instead of using a
                    // temporary. Int overflow in the sum wraps and cancels out, so both values
                    // come back exact. This only works because other is always past index and
                    // never the same slot.
                    ballZ[index] += ballZ[other];
                    ballZ[other] = ballZ[index] - ballZ[other];
                    ballZ[index] -= ballZ[other];
                    ballDistances[index] += ballDistances[other];
                    ballDistances[other] = ballDistances[index] - ballDistances[other];
                    ballDistances[index] -= ballDistances[other];
                }
            }

            // When the inner loop ends, slot index holds the smallest remaining y and is never
            // compared again. It can therefore be overwritten here with sortIndex for the second
            // sort, while ballDistances keeps the player numbers ordered by y.
            ballZ[index] = sortIndex[index];
            orderIndex[index] = index;
        }

        // orderIndex is sorted by ascending sortIndex only during play; otherwise it stays the
        // identity order 0, 1, 2 and so on.
        if (playState == 1) {
            for(index = 0; index < ballZ.length; ++index) {
                for(int other = index + 1; other < ballZ.length; ++other) {
                    if (ballZ[index] > ballZ[other]) {
                        ballZ[index] += ballZ[other];
                        ballZ[other] = ballZ[index] - ballZ[other];
                        ballZ[index] -= ballZ[other];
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
     * the centre, from 550 the kicker takes it. cueSpeed is cleared on every call.
     */
    private static void runSequence() {
        cueSpeed = 0;
        if (animTick < 500) {
            for(byte index = 0; index < players.length; ++index) {
                if (players[index].speed > 0) {
                    if (players[index].pathLength == 0) {
                        // The first leg is a straight 176 units. The player then turns to its
                        // target, and pathLength stores the remaining distance.
                        if (players[index].travelled > 176) {
                            players[index].angle = angleBetween(players[index].x, players[index].y, players[index].targetX, players[index].targetY);
                            players[index].resetStart();
                            players[index].pathLength = distanceAlongAngle(players[index].x, players[index].y, players[index].targetX, players[index].targetY, players[index].angle);
                        }
                    } else if (players[index].travelled >= players[index].pathLength) {
                        // On arrival the player stops and faces (289, 410).
                        players[index].setHomeTarget();
                        players[index].speed = 0;
                        players[index].angle = angleBetween(players[index].x, players[index].y, 289, 410);
                    }
                }
            }

        } else if (animTick < 550) {
            if (cueBall.x > 293) {
                cueBall.travelled += cueBall.speed;
                cueBall.x = cueBall.startX + (cueBall.travelled * sinFixed(90 - cueBall.angle) >> 14);
                cueBall.y = cueBall.startY + (cueBall.travelled * sinFixed(cueBall.angle) >> 14);
                if (activeBall == -1) {
                    cueBall.frame = (cueBall.frame + 1) % 6;
                }

                // Holding animTick at 500 keeps this phase until the ball reaches x 293. The ball
                // is then pinned at (293, 410).
                animTick = 500;
            } else {
                cueBall.x = 293;
                cueBall.y = 410;
                cueBall.resetStart();
            }

        } else {
            activePlayer = 4;
            passTarget = 5;
            if (activeBall == -1) {
                if (animTick > 570) {
                    // The kicker is player 4 when eventType is 0, otherwise player 10, so players
                    // needs at least 11 entries. It walks only while playState is 10, and gets the
                    // ball once animTick passes 570.
                    if (eventType == 0) {
                        activeBall = 4;
                    } else {
                        activeBall = 10;
                    }

                    cueBall.x = players[activeBall].x + (13 * sinFixed(90 - players[activeBall].angle) >> 14);
                    cueBall.y = players[activeBall].y + 10 + (13 * sinFixed(players[activeBall].angle) >> 14);
                    cueBall.resetStart();
                    cueBall.angle = players[activeBall].angle;
                    Player2 first = players[4];
                    players[10].speed = 0;
                    first.speed = 0;
                } else if (eventType == 0) {
                    players[4].speed = gameMode;
                    if (playState == 10) {
                        players[4].move();
                        if ((animTick & 1) == 0) {
                            players[4].frame = (players[4].frame + 1) % players[4].frameCount;
                        }
                    }
                } else if (eventType == 1) {
                    players[10].speed = gameMode;
                    if (playState == 10) {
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
}
