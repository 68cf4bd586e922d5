/*
 * Acts as the MIDlet that owns the screens and switches the display between them. The flow runs
 * from splash to menu, then to a game canvas, and from there to the game-over or win screen and
 * back to the menu. Screens call back into these methods, and each switch builds a new screen
 * object, except continueGame, which reuses the existing game canvas. The public gameOver field
 * tells MenuScreen whether there is a game to continue.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class pacman extends MIDlet {
    private GameCanvas gameCanvas;
    private SplashScreen splashScreen;
    private MenuScreen menuScreen;
    private GameOverScreen gameOverScreen;
    private WinScreen winScreen;
    public int gameOver;

    public pacman () { }

    /**
     * On resume the current screen is kept as it is.
     */
    public void startApp() {
        // startApp also runs on resume from pause, so gameOver is set to 1 only on a first start.
        Displayable currentDisplay = Display.getDisplay(this).getCurrent();
        if (currentDisplay == null){
            gameOver = 1;
            splashScreen = new SplashScreen(this);
            Display.getDisplay(this).setCurrent(splashScreen);
        }
        else{
            Display.getDisplay(this).setCurrent(currentDisplay);
        }
    }

    public void pauseApp() { }

    /**
     * The level, score and lives go straight to a new GameCanvas that replaces any earlier one;
     * clearing gameOver lets the menu offer Continue afterwards.
     */
    public void restartApp(int level, int score, int lives) throws MIDletStateChangeException {
        gameOver = 0;
        gameCanvas = new GameCanvas(this, level, score, lives);
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void continueGame() {
        // gameCanvas is set only by restartApp, so this depends on MenuScreen offering Continue
        // only when gameOver is not 1.
        gameCanvas.unPause();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void destroyApp(boolean unconditional) { }

    public void splashScreenDone(){
        menuScreen = new MenuScreen(this);
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void menuScreen(){
        menuScreen = new MenuScreen(this);
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void gameOverScreen(int score){
        gameOverScreen = new GameOverScreen(this, score);
        Display.getDisplay(this).setCurrent(gameOverScreen);
    }

    public void winScreen(int score){
        winScreen = new WinScreen(this, score);
        Display.getDisplay(this).setCurrent(winScreen);
    }

     public void quit() {
        destroyApp(false);
        // notifyDestroyed does not call destroyApp itself, so quit calls it first.
        notifyDestroyed();
    }

}
