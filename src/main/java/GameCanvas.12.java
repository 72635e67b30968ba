import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the game view: ball, players, markers and a minimap, all from the static state below.
 */
public final class GameCanvas extends Canvas implements Runnable
{
    public static int screenWidth = 240;
    public static int screenHeight = 300;
    public static int cameraX;
    public static int cameraY;
    private static int phase; // Game states
    public static int menuState = 0;
    public Image iconImage;
    public Image bubbleImage;  // Bubble
    public Image buttonImage2; // Button
    public Image effectImage;  // Effect
    public Image background;
    public Sprite ballSprite;
    public Sprite[][] playerSprites2;
    public Sprite[][] dyingSprites;
    public Sprite[][] idleSprites;
    public Sprite[] ballSprites;
    public Sprite[][] crowdSprites;
    public Sprite[][] corpseSprites;
    public Sprite[] playerSprites;
    /**
     * Indices into players, in painting order.
     */
    public static int[] drawOrder;
    private static int colorMode = -1;
    /**
     * -1 means none.
     */
    public static int activeBall = -1;
    private static int aimIndex = -1;
    public static int cueSpeed;
    private static int aimOffset;
    public static int[] columnX;
    public static int[] dotY;
    /**
     * Team 0 is the first half of the array, team 1 the second.
     */
    public static Player2[] players;
    public static Player2[] awayPlayers;
    public static Ball ball;
    private boolean aimed;
    public static int activePlayer = -1;
    public static int altColorScheme;
    /**
     * Row t holds team t's colours as 0xRRGGBB values for setColor; column 0 is tried first,
     * column 1 on a clash.
     */
    public static int[][] formationAway;

    private void drawPlayer(Graphics graphics)
    {
        if (cueSpeed > 0) 
        {
            // Anchor 3 is HCENTER | VCENTER, so the effect is centred on the marker. The same
            // anchor centres the shadows and the bubble.
            graphics.drawImage(effectImage, ball.markerX, ball.markerY, 3);
        }
        
        // Trail drawn behind the ball for the first half of the angle range
        if (aimed && ball.angle >= 0 && ball.angle < 0xB4) 
        {
            // Trail colour: colorMode 0 always uses team 0's first colour. Otherwise team 1's
            // first colour is used, unless it equals team 0's. In that case team 1's second colour
            // is used, unless that also equals team 0's first, and then team 0's second colour is
            // used.
            if (colorMode == 0) 
            {
                graphics.setColor(formationAway[0][0]);
            }
            else if ((formationAway[0][0]) == formationAway[1][0])
            {
                if ((formationAway[0][0]) == formationAway[1][1])
                {
                    graphics.setColor(formationAway[0][1]);
                }
                else
                {
                    graphics.setColor(formationAway[1][1]);
                }
            } 
            else 
            {
                graphics.setColor(formationAway[1][0]);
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
        if(aimed && ball.angle >= 180 && ball.angle <= 360) {
            if (colorMode == 0) {
                graphics.setColor(formationAway[0][0]);
            } else if (formationAway[0][0] == formationAway[1][0]) {
                graphics.setColor(formationAway[1][1]);
            } else {
                graphics.setColor(formationAway[1][0]);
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
        graphics.setColor(formationAway[0][0]);
        // The first half of players is team 0 in formationAway[0][0], and awayPlayers[0] shares
        // that colour. Integer division truncates, so the dots move in 11-unit steps.
        for (int i = 0; i < (players.length >> 1); i++)
        {
            graphics.fillRect(cameraX + screenWidth - 52 + (players[i].x / 11), cameraY + screenHeight - 72 + (players[i].y / 11), 3, 3);
        }
        graphics.fillRect(cameraX + screenWidth - 52 + (awayPlayers[0].x / 11), cameraY + screenHeight - 72 + (awayPlayers[0].y / 11), 3, 3);
        // Team 1 uses the same clash rule as the trail drawn before the ball.
        if (formationAway[0][0] == formationAway[1][0])
        {
            if (formationAway[0][0] == formationAway[1][1])
            {
                graphics.setColor(formationAway[0][1]);
            }
            else
            {
                graphics.setColor(formationAway[1][1]);
            }
        }
        else
        {
            graphics.setColor(formationAway[1][0]);
        }
        // The second half of players is team 1; with an odd count it gets the extra player.
        for(int i = players.length >> 1; i < players.length ; i++)
        {
            graphics.fillRect(cameraX + screenWidth - 52 + (players[i].x / 11), cameraY + screenHeight - 72 + (players[i].y / 11), 3, 3);
        }
        graphics.fillRect(cameraX + screenWidth - 52 + (awayPlayers[1].x / 11), cameraY + screenHeight - 72 + (awayPlayers[1].y / 11), 3, 3);

        graphics.setColor(0xffffff);
        // The ball is drawn last so it stays on top of the player dots.
        graphics.fillRoundRect(cameraX + screenWidth - 52 + (ball.x / 11), cameraY + screenHeight - 72 + (ball.y / 11), 3, 3, 2, 2);
    }

    private void drawWorld(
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

            graphics.drawImage(bubbleImage, players[activePlayer].x, players[activePlayer].y + 12, 3);

            if(phase < 15) 
            {
                // activeBall at -1, or any value above 5, shows the direction arrow instead of the
                // pointer.
                if(activeBall != -1 && activeBall <= 5) 
                {
                    if(aimIndex >= 0) 
                    {
                        // The pointer is clamped into the view: x to within 10 px of either side,
                        // y to at least 10 px below the top and at most the bottom edge. Anchor 20
                        // is TOP | LEFT, so the clamped point is the image's top-left corner.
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
                        graphics.drawImage(buttonImage2, pointerX, pointerY, 20);
                    }
                } 
                else 
                {
                    // Direction arrow: dark outer triangle, then a smaller coloured one inside
                    graphics.setColor(0);
                    int x1 = 0;
                    int y1 = 0;

                    for(byte side = 0; side < 2; side++)
                    {
                        if(side == 1)
                        {
                            // The inner triangle starts from the outer tip as already clamped and
                            // steps 5 px back toward the player (angle + 180), so it stays nested
                            // inside the outer one near the view edge. This relies on side 0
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
                            if(x1 - side * 3 < cameraX + 20)
                            {
                                x1 = cameraX + 20 + side * 3;
                            }
                            else if(x1 + side * 3 > cameraX + screenWidth - 20)
                            {
                                x1 = cameraX + screenWidth - 20 - side * 3;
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
                        int x2 = x1 + ((15 - side * 7) * sin(90 - (players[activePlayer].angle + 197) % 360) >> 14);
                        int y2 = y1 + ((15 - side * 7) * sin((players[activePlayer].angle + 197) % 360) >> 14);
                        int x3 = x1 + ((15 - side * 7) * sin(90 - (players[activePlayer].angle + 163) % 360) >> 14);
                        int y3 = y1 + ((15 - side * 7) * sin((players[activePlayer].angle + 163) % 360) >> 14);
                        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);

                        if(side == 1) 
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

        // Depth by y: the ball is painted before awayPlayers[1] when it is higher up, otherwise
        // after it. The matching check below is the exact complement, so the ball is painted
        // exactly once.
        if (ball.y < awayPlayers[1].y) {
            this.drawPlayer(graphics);
        }
        
        // awayPlayers[1] is painted only while cameraY is below screenHeight. When skipped, its
        // shadow is skipped too.
        if(cameraY < screenHeight && awayPlayers[1].isActive())
        {
            // While aimOffset is below -30 in phase 1, the shadow sits lower by half of its
            // magnitude instead of the usual 12. -40 >> 1 = -20 gives 20, and -41 >> 1 = -21 gives
            // 21, since the shift floors.
            if(aimOffset < -30 && phase == 1)
            {
                graphics.drawImage(background, awayPlayers[1].x + 2, awayPlayers[1].y + Math.abs(aimOffset >> 1), 3);
            }
            else
            {
                graphics.drawImage(background, awayPlayers[1].x + 2, awayPlayers[1].y + 12, 3);
            }
            playerSprites[1].setFrame(awayPlayers[1].frame);
            playerSprites[1].setPosition(awayPlayers[1].x - 14, awayPlayers[1].y - 14);
            playerSprites[1].paint(graphics);

        }
        if (ball.y >= awayPlayers[1].y) {
            this.drawPlayer(graphics);
        }
        // awayPlayers[0] is painted only while cameraY is above 410. It always comes after the
        // ball, so it covers it.
        if (cameraY > 410 && awayPlayers[0].isActive()) 
        {      
            graphics.drawImage(background, awayPlayers[0].x + 2, awayPlayers[0].y + 12, 3);
            playerSprites[0].setFrame(awayPlayers[0].frame);
            // The same condition lifts this sprite by half the magnitude instead of the usual 14,
            // while its shadow stays at +12.
            if(aimOffset < -30 && phase == 1)
            {
                playerSprites[0].setPosition(awayPlayers[0].x - 14, awayPlayers[0].y - Math.abs(aimOffset >> 1));
            }
            else
            {
                playerSprites[0].setPosition(awayPlayers[0].x - 14, awayPlayers[0].y - 14);
            }
            playerSprites[0].paint(graphics);
        }
            
        // side is a byte, so players.length must stay at most 127. Past that, side wraps to -128
        // and drawOrder[-128] throws. drawOrder holds player indices and needs at least
        // players.length entries. Players are painted in its order, so later entries cover earlier
        // ones.
        for(byte side = 0; side < players.length; side++) 
        {
            if(players[drawOrder[side]].isActive()) 
            {
                // In phases 5 and 6, only a state below 10 gets a shadow under the player, and
                // state 10 gets one at shadowX/shadowY. States above 10 get none.
                if(phase >= 5 && phase <= 6) 
                {
                    if(phase < 7)
                    {
                        if(players[drawOrder[side]].state < 10) 
                        {
                            graphics.drawImage(background, players[drawOrder[side]].x, players[drawOrder[side]].y + 12, 3);
                        } 
                        else if(players[drawOrder[side]].state == 10)
                        {
                            graphics.drawImage(background, players[drawOrder[side]].shadowX, players[drawOrder[side]].shadowY + 12, 3);
                        }
                    }
                } 
                else if(drawOrder[side] != activeBall || altColorScheme <= 0) 
                {
                    graphics.drawImage(background, players[drawOrder[side]].x, players[drawOrder[side]].y + 12, 3);
                }

                // The upper half of players is team 1; with 10 players that is indices 5 to 9. The
                // team picks the row in every sprite table.
                int team = 0;
                if(drawOrder[side] >= players.length >> 1) 
                {
                    team = 1;
                }

                // Facings 1/3, 4/6 and 7/9 are mirror pairs sharing a sprite column; 3, 6 and 9
                // use transform 2, TRANS_MIRROR. Facings 2 and 8 have their own columns. Any other
                // facing, 5 included, draws nothing. Within a facing, state above 0 animates with
                // the player's frame. State 0 shows the idle sprite at whatever frame it already
                // holds. States -25, -50, -75 and -100 pick the other tables, and any other
                // negative state draws nothing.
                switch(players[drawOrder[side]].facing) 
                {
                    case 1:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            // setTransform has to come before setPosition. A MIDP Sprite moves its
                            // position when its transform changes so that the reference pixel
                            // stays put, so positioning first would be undone. Each case sets the
                            // transform every time, even to 0, because the same Sprite also serves
                            // the mirrored facing.
                            playerSprites2[team][0].setTransform(0);
                            playerSprites2[team][0].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][0].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 15);
                            playerSprites2[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][0].setTransform(0);
                            idleSprites[team][0].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][0].setTransform(0);
                            dyingSprites[team][0].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 13);
                            dyingSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            // State -50 uses one sprite per team for every facing. Its mirroring
                            // follows ball.direction == 3, not the player's facing.
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][0].setTransform(0);
                            crowdSprites[team][0].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 12);
                            crowdSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][0].setTransform(0);
                            corpseSprites[team][0].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y);
                            corpseSprites[team][0].paint(graphics);
                        }
                        break;
                    case 2:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][1].setTransform(0);
                            playerSprites2[team][1].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][1].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 16);
                            playerSprites2[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][1].setTransform(0);
                            idleSprites[team][1].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][1].setTransform(0);
                            dyingSprites[team][1].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 14);
                            dyingSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][1].setTransform(0);
                            crowdSprites[team][1].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 13);
                            crowdSprites[team][1].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][1].setTransform(0);
                            corpseSprites[team][1].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y);
                            corpseSprites[team][1].paint(graphics);
                        }
                        break;
                    case 3:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][0].setTransform(2);
                            playerSprites2[team][0].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][0].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 15);
                            playerSprites2[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][0].setTransform(2);
                            idleSprites[team][0].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][0].setTransform(2);
                            dyingSprites[team][0].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 13);
                            dyingSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][0].setTransform(2);
                            crowdSprites[team][0].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 12);
                            crowdSprites[team][0].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][0].setTransform(2);
                            corpseSprites[team][0].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y);
                            corpseSprites[team][0].paint(graphics);
                        }
                        break;
                    case 4:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][2].setTransform(0);
                            playerSprites2[team][2].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][2].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            playerSprites2[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][2].setTransform(0);
                            idleSprites[team][2].setPosition(players[drawOrder[side]].x - 6, players[drawOrder[side]].y - 15);
                            idleSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][2].setTransform(0);
                            dyingSprites[team][2].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 14);
                            dyingSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][2].setTransform(0);
                            crowdSprites[team][2].setPosition(players[drawOrder[side]].x - 15, players[drawOrder[side]].y - 12);
                            crowdSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][2].setTransform(0);
                            corpseSprites[team][2].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y);
                            corpseSprites[team][2].paint(graphics);
                        }
                        break;
                    case 6:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][2].setTransform(2);
                            playerSprites2[team][2].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][2].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            playerSprites2[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][2].setTransform(2);
                            idleSprites[team][2].setPosition(players[drawOrder[side]].x - 6, players[drawOrder[side]].y - 15);
                            idleSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][2].setTransform(2);
                            dyingSprites[team][2].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 14);
                            dyingSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][2].setTransform(2);
                            crowdSprites[team][2].setPosition(players[drawOrder[side]].x - 15, players[drawOrder[side]].y - 12);
                            crowdSprites[team][2].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][2].setTransform(0);
                            corpseSprites[team][2].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y);
                            corpseSprites[team][2].paint(graphics);
                        }
                        break;
                    case 7:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][3].setTransform(0);
                            playerSprites2[team][3].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 15);
                            playerSprites2[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][3].setTransform(0);
                            idleSprites[team][3].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][3].setTransform(0);
                            dyingSprites[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 14);
                            dyingSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][3].setTransform(0);
                            crowdSprites[team][3].setPosition(players[drawOrder[side]].x - 11, players[drawOrder[side]].y - 12);
                            crowdSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][3].setTransform(0);
                            corpseSprites[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y);
                            corpseSprites[team][3].paint(graphics);
                        }
                        break;
                    case 8:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][4].setTransform(0);
                            playerSprites2[team][4].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][4].setPosition(players[drawOrder[side]].x - 8, players[drawOrder[side]].y - 15);
                            playerSprites2[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][4].setTransform(0);
                            idleSprites[team][4].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][4].setTransform(0);
                            dyingSprites[team][4].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 14);
                            dyingSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][4].setTransform(0);
                            crowdSprites[team][4].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 14);
                            crowdSprites[team][4].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][4].setTransform(0);
                            corpseSprites[team][4].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y);
                            corpseSprites[team][4].paint(graphics);
                        }
                        break;
                    case 9:
                        if(players[drawOrder[side]].state > 0) 
                        {
                            playerSprites2[team][3].setTransform(2);
                            playerSprites2[team][3].setFrame(players[drawOrder[side]].frame);
                            playerSprites2[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 15);
                            playerSprites2[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == 0) 
                        {
                            idleSprites[team][3].setTransform(2);
                            idleSprites[team][3].setPosition(players[drawOrder[side]].x - 7, players[drawOrder[side]].y - 15);
                            idleSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -25) 
                        {
                            dyingSprites[team][3].setTransform(2);
                            dyingSprites[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y - 14);
                            dyingSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -50) 
                        {
                            if(ball.direction == 3) 
                            {
                                ballSprites[team].setTransform(2);
                            } 
                            else 
                            {
                                ballSprites[team].setTransform(0);
                            }
                            ballSprites[team].setFrame(players[drawOrder[side]].frame);
                            ballSprites[team].setPosition(players[drawOrder[side]].x - 10, players[drawOrder[side]].y - 15);
                            ballSprites[team].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -75) 
                        {
                            crowdSprites[team][3].setTransform(2);
                            crowdSprites[team][3].setPosition(players[drawOrder[side]].x - 11, players[drawOrder[side]].y - 12);
                            crowdSprites[team][3].paint(graphics);
                        } 
                        else if(players[drawOrder[side]].state == -100) 
                        {
                            corpseSprites[team][3].setTransform(2);
                            corpseSprites[team][3].setPosition(players[drawOrder[side]].x - 9, players[drawOrder[side]].y);
                            corpseSprites[team][3].paint(graphics);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
