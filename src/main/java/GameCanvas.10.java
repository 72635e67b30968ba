import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable{
	
	public static Random random;
	public static int screenWidth =240;
	public static int screenHeight=300;
	public static int cameraX=0;
	public static int cameraY=0;
    public static int menuState = 0;
    private Image arrowImage;
    private static int menuItemY[];
    private static StringBuffer countryCodes;
    private static StringBuffer altCountryCodes;
    private static StringBuffer formationNames[];
    private static int homeScore;
    private static int awayScore;
    public static int columnX[];
    public static int dotY[];
    private StringBuffer labels[] = new StringBuffer[2];


	private void drawGameOver(Graphics g) {
        // draw popup for match over
        g.setClip(cameraX, cameraY,GameCanvas.screenWidth,GameCanvas.screenHeight);
        g.setColor(0xB32127); 
        // 80 px tall from dotY[0] - 2 leaves a 2-px red edge above and below the 76-px white
        // panel.
        g.fillRect(cameraX - 10, dotY[0] - 2, GameCanvas.screenWidth + 10,80);
        g.setColor(0xFFFFFF);
        g.fillRect(cameraX, dotY[0], GameCanvas.screenWidth,76);
       
        // A 19x13 clip shows only one 19-px frame of arrowImage; anchor 20 is TOP|LEFT.
        g.setClip(33 + cameraX, 28 + dotY[0], 19, 13);
        g.drawImage(arrowImage, 33 + cameraX, 28 + dotY[0], 20);
        g.setClip(GameCanvas.screenWidth - 51 + cameraX, 28 + dotY[0], 19, 13);
        // Drawn 19 px left of its clip, so the image's second 19-px frame is the part that shows.
        g.drawImage(arrowImage, (GameCanvas.screenWidth - 51) - 19 + cameraX, 28 + dotY[0], 20);
        // Restore the full-screen clip, otherwise the text below would be cut to the arrow box.
        g.setClip(cameraX, cameraY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawSmallText(countryCodes.toString(), g, 32 + cameraX, 32 + dotY[0] + 14);
        drawSmallText(altCountryCodes.toString(), g, GameCanvas.screenWidth - 52 + cameraX, 32 + dotY[0] + 14);
        drawSmallText(new StringBuffer().append("").append(homeScore).toString(), g, 33 + 25 + cameraX, 32 + dotY[0] + 4);
        drawSmallText(new StringBuffer().append("").append(awayScore).toString(), g, (GameCanvas.screenWidth - 51) - 19 - 4 + cameraX, 32 + dotY[0] + 4);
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
        drawWrappedText(labels[0].toString(), g, 3 + cameraX, cameraY+GameCanvas.screenHeight-14, 1, GameCanvas.screenWidth, 0);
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
}
