import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game canvas and plays the music.
 */
public final class CartoonFootBallMidlet extends MIDlet {
	// The music tracks: 0 title, 1 match
	private static final String[] music = new String[]{"/res/title.mid", "/res/match.mid"};
	public InputStream musicStream;
	public Player player;
	// settings[0] is the SOUND option: 1 on, 0 off
	public byte[] settings = new byte[]{1};
	private GameCanvas canvas;

	protected void startApp() {
		// The canvas starts its own thread, so it is created only on the first start.
		if (this.canvas == null) {
			this.canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(this.canvas);
	}

	protected void pauseApp() {
		stopMusic();
	}

	protected void destroyApp(boolean unconditional) {
		stopMusic();
	}

	// Plays a track once from the start, while the sound option is on
	public synchronized void playMusic(int track) {
		if (this.settings[0] != 1) {
			return;
		}
		stopMusic();
		try {
			this.musicStream = getClass().getResourceAsStream(music[track]);
			this.player = Manager.createPlayer(this.musicStream, "audio/midi");
			this.player.start();
		} catch (Exception e) {
			// Without a sound device start throws; the game goes on without music.
			e.printStackTrace();
		}
	}

	// Stops and closes the player and its stream
	public synchronized void stopMusic() {
		if (this.player != null) {
			try {
				if (this.player.getState() == Player.STARTED) {
					this.player.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.player.close();
		}
		if (this.musicStream != null) {
			try {
				this.musicStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void exitGame() {
		destroyApp(true);
		notifyDestroyed();
	}
}
