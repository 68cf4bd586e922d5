/*
 * Draws the title screen: a pacman figure crosses the canvas one pixel per frame with three hollow
 * circles to its left, turning back at the edges onto a random new row. The SplashTrigger thread
 * started in the constructor calls advanceFrame every 20 ms, and advanceFrame moves the figure and
 * requests a repaint. paint then redraws the background, the title and the animation. The Next
 * command stops that thread and hands control back to the midlet.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas implements CommandListener {

    private final pacman midlet;
    private final Command exitCommand;
    private int x;
    private int y = 40;
    private int pacDirection = 1;
    private int mouthAngle = 320;
    private int mouthAngleChange = 10;
    private int mouthAngleDirection = 20;
    private SplashTrigger splashTrigger;
    private Random generator = new Random();

    public SplashScreen(pacman midlet){
        super();
        this.midlet = midlet;
        exitCommand = new Command("Next", Command.EXIT, 1);
        addCommand(exitCommand);
        setCommandListener(this);
        splashTrigger = new SplashTrigger(this, 20);
        splashTrigger.start();
    }

    public void paint(Graphics g){
        g.setColor(0xFFFFFF);
        g.fillRect(0,0,120, 120);
        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("PacMan", 25, 5, Graphics.TOP|Graphics.LEFT);
        animateScene(g);
    }

    public void animateScene(Graphics g){
        if (mouthAngle <= 300){mouthAngleChange = 10;}
        if (mouthAngle >= 360){mouthAngleChange = -10;}

        mouthAngle += mouthAngleChange;
        // The start angle moves against the extent so that the gap stays near the heading set in
        // advanceFrame.
        mouthAngleDirection -= mouthAngleChange;
        g.setColor(0x00, 0x00, 0x00);
        g.fillArc(x, y, 8, 8, mouthAngleDirection, mouthAngle);

        // The circles sit at fixed offsets to the left of the figure whichever way it moves.
        g.drawArc(x - 30, y, 8, 8, 0, 360);
        g.drawArc(x - 50, y, 8, 8, 0, 360);
        g.drawArc(x - 70, y, 8, 8, 0, 360);
    }

    public void advanceFrame(){
        x += pacDirection * 1;
        // turn around at the screen edges and pick a new random row
        if (x == 180){
            pacDirection = -1;
            mouthAngleDirection = 210;
            // nextInt may be negative, so the remainder lies in -39..39; abs maps it to 0..39, and
            // the row lands in 25..64.
            y = Math.abs(generator.nextInt() % 40) + 25;
        }
        if (x == -30){
            pacDirection = 1;
            mouthAngleDirection = 20;
            y = Math.abs(generator.nextInt() % 40) + 25;
        }
        repaint();
    }

    public void commandAction (Command c, Displayable s) {
        // The thread is stopped before the screen switch so that it no longer calls advanceFrame
        // and repaint.
        if (c == exitCommand){
            splashTrigger.stopTrigger();
            midlet.splashScreenDone();
        }
    }

}
