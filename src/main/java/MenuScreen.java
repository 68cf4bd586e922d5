/*
 * Shows the main menu as an implicit list and sends the chosen entry back to the midlet. New Game
 * is always listed, and Continue only when the midlet's gameOver flag is not 1. Choosing New Game
 * starts a fresh game through restartApp and Continue resumes through continueGame. Any other
 * command, which here is the Quit command, calls quit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;

public class MenuScreen extends List implements CommandListener {

    private final pacman midlet;
    private final Command quitCommand;
    private final String NEW_TEXT = "New Game";
    private final String CONTINUE_TEXT = "Continue";

    public MenuScreen(pacman midlet){
        super ("PacMan", List.IMPLICIT);
        this.midlet = midlet;
        append(NEW_TEXT, null);
        // The pacman midlet sets gameOver to 1 on first start and to 0 in restartApp; continueGame
        // needs a game canvas that only restartApp creates.
        if (midlet.gameOver != 1){
            append(CONTINUE_TEXT, null);
        }
        quitCommand = new Command("Quit", Command.EXIT, 2);
        addCommand(quitCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s){
        // An IMPLICIT list sends SELECT_COMMAND when an entry is chosen; the entry is matched by
        // its text rather than its index because Continue may be absent.
        if (c == List.SELECT_COMMAND){
            if (this.getString(this.getSelectedIndex()).equals(NEW_TEXT)){
                try{
                    // Starts a game at level 1 with score 0 and 2 lives.
                    midlet.restartApp(1, 0, 2);
                 }
                catch (MIDletStateChangeException e){ e.printStackTrace(); System.exit(1); }
            }
            if (this.getString(this.getSelectedIndex()).equals(CONTINUE_TEXT)){
                midlet.continueGame();
            }
        }
        else {
            // Only quitCommand was added to this list, so every command other than selection ends
            // the app.
            midlet.quit();
        }
    }

}
