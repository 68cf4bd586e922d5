/*
 * Shows the winning score on a canvas with a Menu command that returns to the midlet's main menu.
 * The score is fixed at construction and drawn as text under the headings whenever paint runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WinScreen extends Canvas implements CommandListener {

    private final pacman midlet;
    private final Command exitCommand;
    private final int score;


    public WinScreen(pacman midlet, int score){
        super();
        this.midlet = midlet;
        this.score = score;
        exitCommand = new Command("Menu", Command.EXIT, 1);
        addCommand(exitCommand);
        setCommandListener(this);
        repaint();
    }

    public void paint(Graphics g){
        g.setColor(0xFFFFFF);
        g.fillRect(0,0,120, 120);
        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("You Win!", 18, 5, Graphics.TOP|Graphics.LEFT);
        g.drawString("Score:", 25, 20, Graphics.TOP|Graphics.LEFT);
        g.drawString(Integer.toString(score), 42, 40, Graphics.TOP|Graphics.LEFT);
    }

    public void commandAction (Command c, Displayable s) {
        if (c == exitCommand){
            // A new MenuScreen is built there, so its Continue entry reflects the current gameOver
            // value.
            midlet.menuScreen();
        }
    }

}
