import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws system-font text word-wrapped to a width, one line every lineHeight pixels.
 */
final class TextWrapper {
	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	// Draws text from (x, y) in the graphics' current font; a newline always starts a new line
	public static void drawWrappedText(String text, Graphics graphics, int x, int y, int width, int lineHeight) {
		Font font = graphics.getFont();
		int lineStart = 0;

		while (lineStart <= text.length()) {
			int lineEnd = text.indexOf('\n', lineStart);
			if (lineEnd < 0) {
				lineEnd = text.length();
			}

			// Words are added while the line fits; a word wider than width gets a line of its own.
			String line = "";
			int wordStart = lineStart;
			while (wordStart < lineEnd) {
				int wordEnd = text.indexOf(' ', wordStart);
				if (wordEnd < 0 || wordEnd > lineEnd) {
					wordEnd = lineEnd;
				}
				String word = text.substring(wordStart, wordEnd);
				if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
					graphics.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
					y += lineHeight;
					line = word;
				} else {
					line = line.length() == 0 ? word : line + " " + word;
				}
				wordStart = wordEnd + 1;
			}

			// An empty line still takes its height, so "\n\n" leaves a gap.
			graphics.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
			y += lineHeight;
			lineStart = lineEnd + 1;
		}
	}
}
