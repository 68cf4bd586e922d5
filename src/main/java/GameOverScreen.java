/*
 * Shows a game-over canvas with the score it was given, and its single command returns to the
 * midlet's menu. The score is fixed at construction, so paint always draws the same text.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameOverScreen extends Canvas implements CommandListener {

	private final pacman midlet;
	private final Command exitCommand;
	private final int score;


	public GameOverScreen(pacman m, int score) {

		midlet = m;
		this.score = score;
		// The command is labelled Menu but has the EXIT type, so the device may place it where it
		// puts exit actions.
		exitCommand = new Command("Menu", Command.EXIT, 1);
		addCommand(exitCommand);
		setCommandListener(this);
		repaint();
	}


	public void paint(Graphics g) {
		g.setColor(255,255,255);
		// Only a 120 by 120 area is cleared, with text drawn at fixed offsets inside it, whatever
		// the canvas size.
		g.fillRect(0,0,120,120);
		g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
		g.drawString("Game Over",10,5,Graphics.TOP|Graphics.LEFT);
		g.drawString("Score:",25,20,Graphics.TOP|Graphics.LEFT);
		g.drawString(Integer.toString(score),42,40,Graphics.TOP|Graphics.LEFT);
	}


	public void commandAction(Command c, Displayable d) {
		if (c==exitCommand)
			midlet.menuScreen();
	}
}
