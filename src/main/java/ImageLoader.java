import javax.microedition.lcdui.Image;

/**
 * Loads the menu images in the background while the loading bar fills, then switches the canvas
 * to the main menu.
 */
final class ImageLoader extends Thread {
	private final GameCanvas canvas;

	ImageLoader(GameCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Started by initMenu on every way back to the menu. Only images that are missing are loaded:
	 * releaseResources frees some of them, and the rest are kept from the previous run.
	 */
	public final void run() {
		try {
			// elapsedTime is the width of the loading bar. It starts at 0 and 156 fills the track.
			if (this.canvas.backgroundImage == null) {
				this.canvas.backgroundImage = Image.createImage("/res/menu/background.png");
			}
			GameCanvas.elapsedTime = 31L;
			if (this.canvas.iconImage == null) {
				this.canvas.iconImage = Image.createImage("/res/menu/icons.png");
			}
			GameCanvas.elapsedTime = 62L;
			if (this.canvas.arrowsImage == null) {
				this.canvas.arrowsImage = Image.createImage("/res/menu/arrows.png");
			}
			GameCanvas.elapsedTime = 93L;
			if (this.canvas.flagsImage == null) {
				this.canvas.flagsImage = Image.createImage("/res/menu/flags.png");
			}
			GameCanvas.elapsedTime = 124L;
			if (this.canvas.crestImage == null) {
				this.canvas.crestImage = Image.createImage("/res/menu/crest.png");
			}
			GameCanvas.elapsedTime = 156L;
			// The full bar stays on screen for a few frames before the menu replaces it.
			Thread.sleep(100L);
			// Only a run that loads every image reaches the menu; changeState(2) with menuState 0
			// builds the main menu and sets gameState 2.
			GameCanvas.menuState = 0;
			this.canvas.changeState(2);
		} catch (Exception e) {
			// A missing image ends up here. The stack trace is printed and the canvas stays on
			// the loading screen.
			e.printStackTrace();
		}
	}
}
