/*
 * Runs on its own thread to build the graphics and starting objects a match needs, then calls
 * changeState(3) on the canvas. The five team sprite groups and the throw-in sprite are recoloured
 * pixel by pixel. Marker colours in each source image are swapped for entries of the GameCanvas
 * colour tables, giving one copy for the activePlayer palette and one for the altColorScheme
 * palette, kept in row 0 and row 1 of each sprite array. Shared images, the twelve entries of
 * GameCanvas.players, the keepers, the ball and several index arrays are then stored on the canvas
 * or in GameCanvas static fields; some of these are created only while still null, so a repeated
 * load reuses them. GameCanvas.elapsedTime is raised from 2 to 156 as the stages complete, and any
 * exception ends the run before the state change.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the game's images in the background, recolours the team sprites with
 * both palettes and sets up the formation before switching the canvas to state 3.
 */
final class SpriteLoader extends Thread {
   /**
    * The canvas whose sprite and image fields this thread fills and whose changeState it calls
    * once loading succeeds; it is set once in the constructor and never reassigned.
    */
   private final GameCanvas canvas;

   /**
    * Only stores the canvas; nothing is loaded until the thread is started, and then run executes
    * on the new thread rather than the caller's.
    */
   SpriteLoader(GameCanvas canvas) {
      this.canvas = canvas;
   }

   /**
    * The load order is: team sprite sets (unless already built), shared images, formation, helper
    * arrays, then the switch to state 3. Each stage assumes the ones before it have finished.
    */
   public final void run() {
      // One variable is reused for every source image in turn, so each stage must finish reading
      // its width, height and pixels before the next createImage call replaces it.
      Image image;
      try {
         image = null;
         // The whole recolouring pass runs only while runSprites is null, so a later run keeps
         // the sprites already built. A change to activePlayer or altColorScheme while they are
         // kept does not recolour them.
         if(this.canvas.runSprites == null) {
            // Both buffers are shared by every recoloured image, so each source image must have
            // width times height no greater than 3600 (120 by 30 fits exactly). A larger image
            // makes getRGB throw, and the catch at the end then skips the switch to state 3. Only
            // the first width times height entries are read back, so anything left over from a
            // bigger earlier image is never used in a smaller one.
            int[] pixels = new int[3600];
            int[] altPixels = new int[3600];
            // elapsedTime is written with a rising value at each stage, from 2 here up to 156 just
            // before the state change, so its value shows how far loading has got.
            GameCanvas.elapsedTime = 2L;
            // Sprite arrays are indexed [palette][slot]: row 0 holds the activePlayer colouring
            // and row 1 the altColorScheme colouring, and each row has five slots filled by the
            // loop below.
            this.canvas.runSprites = new Sprite[2][5];

            int row;
            String hex;
            // The slot index from 0 to 4 selects which of five source images is loaded. The idle,
            // kick, slide and fallen groups below use the same slot numbering with their own five
            // images.
            for(byte index = 0; index < 5; ++index) {
               switch(index) {
               case 0:
                  image = Image.createImage("/res/KEY_NUM1.png");
                  break;
               case 1:
                  image = Image.createImage("/res/KEY_NUM2.png");
                  break;
               case 2:
                  image = Image.createImage("/res/KEY_NUM4.png");
                  break;
               case 3:
                  image = Image.createImage("/res/KEY_NUM7.png");
                  break;
               case 4:
                  image = Image.createImage("/res/KEY_NUM8.png");
               }

               // The same source pixels go into both buffers, so both palettes can be written in a
               // single pass. The scan length equals the width, so pixel (col, row) lands at col +
               // row * width; for example, col 3, row 2 of a 60-wide image is index 123.
               image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               // Written after the first image of this group has been read.
               GameCanvas.elapsedTime = 10L;

               // Marker colours are replaced by each team's palette; the background marker becomes transparent.
               for(row = 0; row < image.getHeight(); ++row) {
                  for(int col = 0; col < image.getWidth(); ++col) {
                     // Colours are matched by their Integer.toHexString form, which is lower case,
                     // has no 0x prefix and drops leading zeros. An opaque 0xFF12AB34 therefore
                     // compares as "ff12ab34", while 0x00ABCDEF becomes "abcdef", so the marker
                     // strings must be in exactly that form to match.
                     if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                        // This conversion runs only for pixels that are not background. The chain
                        // below takes the first marker that matches, and a pixel that matches none
                        // keeps its source colour in both buffers.
                        hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                        if(hex.equals(GameCanvas.fillMarker)) {
                           // Row 0 of each colour table is indexed by activePlayer for the first
                           // buffer and row 1 by altColorScheme for the second, so both indices
                           // must stay within the second dimension of every table used here.
                           pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.durationLabel)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.focusMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.coachName)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.gameTitle)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                        }
                     } else {
                        // With alpha processing enabled in createRGBImage, the value 0 is fully
                        // transparent, so background pixels vanish when the sprite is drawn.
                        pixels[col + row * image.getWidth()] = 0;
                        altPixels[col + row * image.getWidth()] = 0;
                     }
                  }
               }

               // Every case stores into slot index of both rows with the same frame layout.
               switch(index) {
               case 0:
                  // The frame width is a sixth of the image width, so the image width must be a
                  // multiple of 6; a 120-wide image gives six 20-pixel frames. Any other width
                  // makes the Sprite constructor throw IllegalArgumentException, and loading then
                  // stops in the catch.
                  this.canvas.runSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  this.canvas.runSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  break;
               case 1:
                  this.canvas.runSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  this.canvas.runSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  break;
               case 2:
                  this.canvas.runSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  this.canvas.runSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  break;
               case 3:
                  this.canvas.runSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  this.canvas.runSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  break;
               case 4:
                  this.canvas.runSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
                  this.canvas.runSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
               }
            }

            GameCanvas.elapsedTime = 20L;
            // Filled by the same read, recolour and build steps as runSprites, from a second set
            // of five images chosen by slot.
            this.canvas.idleSprites = new Sprite[2][5];

            for(byte index = 0; index < 5; ++index) {
               switch(index) {
               case 0:
                  image = Image.createImage("/res/KEY_NUM11.png");
                  break;
               case 1:
                  image = Image.createImage("/res/KEY_NUM22.png");
                  break;
               case 2:
                  image = Image.createImage("/res/KEY_NUM44.png");
                  break;
               case 3:
                  image = Image.createImage("/res/KEY_NUM77.png");
                  break;
               case 4:
                  image = Image.createImage("/res/KEY_NUM88.png");
               }

               // The buffers are refilled from the new image before recolouring, which overwrites
               // whatever the previous image left in the leading entries.
               image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               GameCanvas.elapsedTime = 25L;

               // Same scan and marker-to-palette mapping as the run sprites, so both buffers end
               // up with matching shapes in different colours.
               for(row = 0; row < image.getHeight(); ++row) {
                  for(int col = 0; col < image.getWidth(); ++col) {
                     if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                        hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                        if(hex.equals(GameCanvas.fillMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.durationLabel)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.focusMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.coachName)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.gameTitle)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                        }
                     } else {
                        pixels[col + row * image.getWidth()] = 0;
                        altPixels[col + row * image.getWidth()] = 0;
                     }
                  }
               }

               // Unlike runSprites, these sprites are built without a frame size, so the whole
               // image is a single frame.
               this.canvas.idleSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true));
               this.canvas.idleSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true));
            }

            GameCanvas.elapsedTime = 30L;
            // Same layout as idleSprites: two palette rows by five slots, and each sprite uses the
            // whole image as one frame.
            this.canvas.kickSprites = new Sprite[2][5];

            for(byte index = 0; index < 5; ++index) {
               switch(index) {
               case 0:
                  image = Image.createImage("/res/KEY_NUM111.png");
                  break;
               case 1:
                  image = Image.createImage("/res/KEY_NUM222.png");
                  break;
               case 2:
                  image = Image.createImage("/res/KEY_NUM444.png");
                  break;
               case 3:
                  image = Image.createImage("/res/KEY_NUM777.png");
                  break;
               case 4:
                  image = Image.createImage("/res/KEY_NUM888.png");
               }

               image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               GameCanvas.elapsedTime = 35L;

               for(row = 0; row < image.getHeight(); ++row) {
                  for(int col = 0; col < image.getWidth(); ++col) {
                     if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                        hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                        if(hex.equals(GameCanvas.fillMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.durationLabel)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.focusMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.coachName)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.gameTitle)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                        }
                     } else {
                        pixels[col + row * image.getWidth()] = 0;
                        altPixels[col + row * image.getWidth()] = 0;
                     }
                  }
               }

               // Both palette copies come from the buffers just recoloured, with row 0 for the
               // activePlayer colouring and row 1 for the altColorScheme colouring.
               this.canvas.kickSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true));
               this.canvas.kickSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true));
            }

            GameCanvas.elapsedTime = 40L;
            // Third single-frame group, built the same way from its own five images.
            this.canvas.slideSprites = new Sprite[2][5];

            for(byte index = 0; index < 5; ++index) {
               switch(index) {
               case 0:
                  image = Image.createImage("/res/KEY_NUM1111.png");
                  break;
               case 1:
                  image = Image.createImage("/res/KEY_NUM2222.png");
                  break;
               case 2:
                  image = Image.createImage("/res/KEY_NUM4444.png");
                  break;
               case 3:
                  image = Image.createImage("/res/KEY_NUM7777.png");
                  break;
               case 4:
                  image = Image.createImage("/res/KEY_NUM8888.png");
               }

               image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               GameCanvas.elapsedTime = 55L;

               for(row = 0; row < image.getHeight(); ++row) {
                  for(int col = 0; col < image.getWidth(); ++col) {
                     if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                        hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                        if(hex.equals(GameCanvas.fillMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.durationLabel)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.focusMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.coachName)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.gameTitle)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                        }
                     } else {
                        pixels[col + row * image.getWidth()] = 0;
                        altPixels[col + row * image.getWidth()] = 0;
                     }
                  }
               }

               // Stored at the same slot index as the matching entries of the other groups.
               this.canvas.slideSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true));
               this.canvas.slideSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true));
            }

            GameCanvas.elapsedTime = 70L;
            // Last of the five-slot groups; when its loop ends, all five have both palette rows
            // filled.
            this.canvas.fallenSprites = new Sprite[2][5];

            for(byte index = 0; index < 5; ++index) {
               switch(index) {
               case 0:
                  image = Image.createImage("/res/KEY_NUM11111.png");
                  break;
               case 1:
                  image = Image.createImage("/res/KEY_NUM22222.png");
                  break;
               case 2:
                  image = Image.createImage("/res/KEY_NUM44444.png");
                  break;
               case 3:
                  image = Image.createImage("/res/KEY_NUM77777.png");
                  break;
               case 4:
                  image = Image.createImage("/res/KEY_NUM88888.png");
               }

               image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
               GameCanvas.elapsedTime = 85L;

               for(row = 0; row < image.getHeight(); ++row) {
                  for(int col = 0; col < image.getWidth(); ++col) {
                     if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                        hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                        if(hex.equals(GameCanvas.fillMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.durationLabel)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.focusMarker)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.coachName)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                        } else if(hex.equals(GameCanvas.gameTitle)) {
                           pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                           altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                        }
                     } else {
                        pixels[col + row * image.getWidth()] = 0;
                        altPixels[col + row * image.getWidth()] = 0;
                     }
                  }
               }

               // After this loop the five groups, fifty sprites in all, are in place.
               this.canvas.fallenSprites[0][index] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true));
               this.canvas.fallenSprites[1][index] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true));
            }

            GameCanvas.elapsedTime = 100L;
            // The throw-in image is recoloured once rather than per slot, so this array holds just
            // one sprite per palette.
            this.canvas.throwInSprites = new Sprite[2];
            // Uses the same shared buffers, so this image is also limited to 3600 pixels.
            image = Image.createImage("/res/ballThrow.png");
            image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            image.getRGB(altPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            GameCanvas.elapsedTime = 110L;

            for(row = 0; row < image.getHeight(); ++row) {
               for(int col = 0; col < image.getWidth(); ++col) {
                  if(!Integer.toHexString(pixels[col + row * image.getWidth()]).equals(GameCanvas.backgroundMarker)) {
                     hex = Integer.toHexString(pixels[col + row * image.getWidth()]);
                     if(hex.equals(GameCanvas.fillMarker)) {
                        pixels[col + row * image.getWidth()] = GameCanvas.fillColors[0][GameCanvas.activePlayer];
                        altPixels[col + row * image.getWidth()] = GameCanvas.fillColors[1][GameCanvas.altColorScheme];
                     } else if(hex.equals(GameCanvas.durationLabel)) {
                        pixels[col + row * image.getWidth()] = GameCanvas.highlightColors[0][GameCanvas.activePlayer];
                        altPixels[col + row * image.getWidth()] = GameCanvas.highlightColors[1][GameCanvas.altColorScheme];
                     } else if(hex.equals(GameCanvas.focusMarker)) {
                        pixels[col + row * image.getWidth()] = GameCanvas.focusColors[0][GameCanvas.activePlayer];
                        altPixels[col + row * image.getWidth()] = GameCanvas.focusColors[1][GameCanvas.altColorScheme];
                     } else if(hex.equals(GameCanvas.coachName)) {
                        pixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[0][GameCanvas.activePlayer];
                        altPixels[col + row * image.getWidth()] = GameCanvas.lowerFillColors[1][GameCanvas.altColorScheme];
                     } else if(hex.equals(GameCanvas.gameTitle)) {
                        pixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[0][GameCanvas.activePlayer];
                        altPixels[col + row * image.getWidth()] = GameCanvas.lowerHighlightColors[1][GameCanvas.altColorScheme];
                     }
                  } else {
                     pixels[col + row * image.getWidth()] = 0;
                     altPixels[col + row * image.getWidth()] = 0;
                  }
               }
            }

            // Split into six frames in the same way as runSprites, so this image's width must also
            // be a multiple of 6.
            this.canvas.throwInSprites[0] = new Sprite(Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
            this.canvas.throwInSprites[1] = new Sprite(Image.createRGBImage(altPixels, image.getWidth(), image.getHeight(), true), image.getWidth() / 6, image.getHeight());
            // Keeper images are used as loaded, without recolouring, and each is cut into four
            // frames a quarter of its width wide; for example, an 80-wide image gives 20-pixel
            // frames.
            this.canvas.keeperSprites = new Sprite[2];
            image = Image.createImage("/res/pgolee.png");
            this.canvas.keeperSprites[0] = new Sprite(image, image.getWidth() / 4, image.getHeight());
            image = Image.createImage("/res/mgolee.png");
            this.canvas.keeperSprites[1] = new Sprite(image, image.getWidth() / 4, image.getHeight());
         }

         // Everything from here on runs on every load, even when the team sprites were kept. The
         // goal, ball and background images are created again and replace the previous ones in the
         // canvas fields.
         GameCanvas.elapsedTime = 120L;
         // Both goal sprites use the whole image as a single frame.
         this.canvas.bottomGoalSprite = new Sprite(Image.createImage("/res/bottom.png"));
         this.canvas.topGoalSprite = new Sprite(Image.createImage("/res/top.png"));
         image = Image.createImage("/res/ball.png");
         // The ball is a strip of six frames, each a sixth of the image width and the full height,
         // so the width must be divisible by 6.
         this.canvas.ballSprite = new Sprite(image, image.getWidth() / 6, image.getHeight());
         // These are stored as plain images rather than sprites and have no frame layout.
         this.canvas.grassTile = Image.createImage("/res/bg.png");
         this.canvas.selectionRingImage = Image.createImage("/res/selectionRing.png");
         this.canvas.ballShadowImage = Image.createImage("/res/shadow.png");
         this.canvas.playerShadowImage = Image.createImage("/res/pShadow.png");
         this.canvas.passTargetImage = Image.createImage("/res/passedTo.png");
         this.canvas.scoreBoardImage = Image.createImage("/res/board.png");
         this.canvas.adBoardImage = Image.createImage("/res/adBoard.png");
         this.canvas.goalImage = Image.createImage("/res/goal.png");
         GameCanvas.elapsedTime = 130L;
         // Players are placed in a random formation only on the first load. On later loads the
         // existing objects are kept and GameCanvas.resetFormation is called instead.
         if(GameCanvas.players == null) {
            // Twelve players are split into halves of six with players.length >> 1, and each
            // formation below lays out indices 0 to 5 and 6 to 11 as separate lines.
            GameCanvas.players = new Player2[12];
            // Pick one of seven starting formations at random.
            switch(Math.abs(GameCanvas.random.nextInt() % 7)) {
            // Java's % keeps the sign of nextInt, so the remainder runs from -6 to 6 and Math.abs
            // folds it onto 0 to 6; for instance, -13 % 7 is -6, which selects case 6.
            case 0:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // A row at y 430 stepping right by 25: i from 0 to 5 gives x 417, 442, up to
                  // 542, all at angle 180.
                  GameCanvas.players[i] = new Player2(377 + i * 25 + 40, 430);
                  GameCanvas.players[i].angle = 180;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  // The second row at y 385 reuses the same x values by taking 6 off i, so index 6
                  // sits at x 417 like index 0.
                  GameCanvas.players[i] = new Player2(377 + (i - (GameCanvas.players.length >> 1)) * 25 + 40, 385);
                  GameCanvas.players[i].angle = 180;
               }
               break;
            case 1:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // Mirror of case 0 on the other side: x 161, 136, down to 36 at y 430, angle 0,
                  // with indices 6 to 11 repeating those x values at y 385.
                  GameCanvas.players[i] = new Player2(201 - i * 25 - 40, 430);
                  GameCanvas.players[i].angle = 0;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(201 - (i - (GameCanvas.players.length >> 1)) * 25 - 40, 385);
                  GameCanvas.players[i].angle = 0;
               }
               break;
            case 2:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // Two columns with y falling from 308 to 183 in steps of 25: the first half at x
                  // 309 and the second at x 264, all at angle 90.
                  GameCanvas.players[i] = new Player2(309, 308 - i * 25);
                  GameCanvas.players[i].angle = 90;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(264, 308 - (i - (GameCanvas.players.length >> 1)) * 25);
                  GameCanvas.players[i].angle = 90;
               }
               break;
            case 3:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // Like case 2, but y rises from 512 to 637 and the angle is 270.
                  GameCanvas.players[i] = new Player2(309, 512 + i * 25);
                  GameCanvas.players[i].angle = 270;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(264, 512 + (i - (GameCanvas.players.length >> 1)) * 25);
                  GameCanvas.players[i].angle = 270;
               }
               break;
            case 4:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // Diagonal lines stepping 20 on both axes. Indices 0 to 5 run from (377,512) to
                  // (477,612) at angle 225, and indices 6 to 11 run from (201,308) to (101,208) at
                  // angle 45.
                  GameCanvas.players[i] = new Player2(377 + i * 20, 512 + i * 20);
                  GameCanvas.players[i].angle = 225;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(201 - (i - (GameCanvas.players.length >> 1)) * 20, 308 - (i - (GameCanvas.players.length >> 1)) * 20);
                  GameCanvas.players[i].angle = 45;
               }
               break;
            case 5:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // Combines earlier layouts: the first half as in case 1 at angle 0 and the
                  // second half as in case 0 at angle 180.
                  GameCanvas.players[i] = new Player2(201 - i * 25 - 40, 430);
                  GameCanvas.players[i].angle = 0;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(377 + (i - (GameCanvas.players.length >> 1)) * 25 + 40, 385);
                  GameCanvas.players[i].angle = 180;
               }
               break;
            case 6:
               for(int i = 0; i < GameCanvas.players.length >> 1; ++i) {
                  // The first half is placed as in case 2 at angle 90, and the second half as in
                  // case 3 at angle 270.
                  GameCanvas.players[i] = new Player2(309, 308 - i * 25);
                  GameCanvas.players[i].angle = 90;
               }

               for(int i = GameCanvas.players.length >> 1; i < GameCanvas.players.length; ++i) {
                  GameCanvas.players[i] = new Player2(264, 512 + (i - (GameCanvas.players.length >> 1)) * 25);
                  GameCanvas.players[i].angle = 270;
               }
            }
         } else {
            GameCanvas.resetFormation();
         }

         GameCanvas.elapsedTime = 145L;
         // Keepers, activeTeam and ball are created only once and keep their state on later loads.
         // The keepers both sit at x 289, with y 710 for index 0 and y 70 for index 1.
         if(GameCanvas.keepers == null) {
            GameCanvas.keepers = new Player2[2];
            GameCanvas.keepers[0] = new Player2(289, 710);
            GameCanvas.keepers[1] = new Player2(289, 70);
         }

         if(GameCanvas.activeTeam == null) {
            GameCanvas.activeTeam = new Player2(465, 410);
         }

         if(GameCanvas.ball == null) {
            GameCanvas.ball = new Ball();
         }

         // Set on every load, including when an existing ball is reused.
         GameCanvas.ball.startAngle = 180;
         // columnX and dotY are replaced together with fresh five-element arrays when columnX is
         // missing or either array is shorter than five; otherwise both keep their old contents.
         if(GameCanvas.columnX == null || GameCanvas.columnX.length < 5 || GameCanvas.dotY.length < 5) {
            GameCanvas.columnX = new int[5];
            GameCanvas.dotY = new int[5];
         }

         // A six-element array, created only on the first load.
         if(GameCanvas.angles == null) {
            GameCanvas.angles = new int[6];
         }

         // All four arrays are sized from players.length, which is 12 here, and are created
         // together under the single null test on sortedValues. They therefore stay at their first
         // size unless sortedValues is cleared.
         if(GameCanvas.sortedValues == null) {
            GameCanvas.sortedValues = new int[GameCanvas.players.length];
            GameCanvas.drawOrder = new int[GameCanvas.players.length];
            GameCanvas.ballDistances = new int[GameCanvas.players.length];
            GameCanvas.orderIndex = new int[GameCanvas.players.length];
         }

         GameCanvas.elapsedTime = 156L;
         // Requests a collection now that the recolouring buffers and intermediate images are out
         // of use, then waits 100 ms before the state change.
         System.gc();
         Thread.sleep(100L);
         // Reached only when every stage above finished without throwing.
         this.canvas.changeState(3);
      } catch(Exception e) {
         // Any failure ends up here, such as a missing resource, an image too large for the
         // buffers or a width that does not divide into frames. The trace is printed,
         // changeState(3) is never called, and fields assigned before the failure keep their new
         // values.
         e.printStackTrace();
      }

   }
}
