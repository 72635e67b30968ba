import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu button with a normal and a pressed image, drawn with its top-left corner at (x, y).
 */
final class MenuButton {
	public int x;
	public int y;
	// 0 normal, 1 pressed
	public byte state;
	private Image image;
	private Image pressedImage;

	MenuButton(int x, int y, String imagePath, String pressedImagePath) throws IOException {
		this.x = x;
		this.y = y;
		this.image = Image.createImage(imagePath);
		this.pressedImage = Image.createImage(pressedImagePath);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Draws the image of the current state
	public void drawPressed(Graphics graphics) {
		graphics.drawImage(this.state == 1 ? this.pressedImage : this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
	}

	// Draws the normal image
	public void draw(Graphics graphics) {
		graphics.drawImage(this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
	}
}
