import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The GameCanvas is the main display class.
 */

public class  GameCanvas extends Canvas implements CommandListener {

	GameBoard gameBoard_;
	FrameTrigger frameTrigger_;
	private final pacman midlet;
	private final Command exitCommand;
	private final Command menuCommand;
	private final int level;


	public GameCanvas(pacman midlet, int level, int score, int lives_left) {
		this.midlet = midlet;
		this.level = level;
		exitCommand = new Command("Exit", Command.EXIT, 1);
		menuCommand = new Command("Menu", Command.SCREEN, 1);
		addCommand(exitCommand);
		addCommand(menuCommand);
		setCommandListener(this);

		gameBoard_    = GameBoardFactory.createBoard(level, score, lives_left);
		// A 20 ms sleep gives at most 50 frames per second; the time spent in advanceFrame lowers
		// the actual rate.
		frameTrigger_ = new FrameTrigger(this,20);
		frameTrigger_.startTrigger();
		frameTrigger_.start();
	}

	/**
	 * Also called after the menu command has stopped the old trigger.
	 */
	public void unPause() { //a thread can only be started once; starting it again throws an IllegalThreadStateException, so a new one is created
		frameTrigger_ = new FrameTrigger(this, 20);
		frameTrigger_.startTrigger();
		frameTrigger_.start();
	}

	protected void paint(Graphics g) {

		// clear the back ground
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(), getHeight());

		//paint the game board
		gameBoard_.paint(g);
		return;
	}


	/**
	 * Runs on the FrameTrigger thread, so the midlet calls below happen off the UI thread.
	 */
	public void advanceFrame() {

		/**
		 * The advanceFrame function is responsible for advancing all of the visual
		 * elements of the game each time a new frame is requested.
		 */

		if (gameBoard_.advanceFrame())
		{
			midlet.gameOver=0;
			repaint();
		} else {
			// Stopping first ends the loop after this frame, so the game-over screen is not
			// followed by more frames.
			frameTrigger_.stopTrigger();
			midlet.gameOver=1;
			System.out.println("set gameover to 1");
			midlet.gameOverScreen(gameBoard_.pacman_.score_);
		}

		//check whether all pellets of the level are eaten
		if (gameBoard_.pacman_.getPelletsEaten()==52) {
			frameTrigger_.stopTrigger();
			try {
				// Level 3 is the last one; the other levels restart with the next level, keeping
				// score and lives.
				if(level==3) {
					midlet.gameOver=1;
					midlet.winScreen(gameBoard_.pacman_.score_);
				}
				else {
					midlet.restartApp(level+1, gameBoard_.pacman_.score_, gameBoard_.pacman_.myLivesLeft_);
				}
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}


	protected void keyPressed(int key) {

		int gameKey = getGameAction(key);
		switch (gameKey) {

		case UP    : gameBoard_.getPacman().setDesiredDirection(PacmanActor.UP);
		break;
		case DOWN  : gameBoard_.getPacman().setDesiredDirection(PacmanActor.DOWN);
		break;
		case LEFT  : gameBoard_.getPacman().setDesiredDirection(PacmanActor.LEFT);
		break;
		case RIGHT : gameBoard_.getPacman().setDesiredDirection(PacmanActor.RIGHT);
		break;
		}

		return;
	}

	public void commandAction(Command c, Displayable d) {
		if (c==exitCommand)
		{
			// The trigger is stopped before leaving so no frames run while another screen is
			// shown.
			frameTrigger_.stopTrigger();
			midlet.quit();
		}

		if (c==menuCommand) {
			frameTrigger_.stopTrigger();
			midlet.menuScreen();
		}
	}
}
