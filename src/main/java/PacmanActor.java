/*
 * Models the player's piece moving over a grid of GridNode cells. Each advanceFrame either works
 * at the target node's center or moves one pixel toward it: at the center it eats that node's
 * pellet and aims at the neighbor in the requested direction. Eating a big pellet makes the actor
 * invincible for six seconds through a PacmanTimer, whose timer thread later clears invincible_.
 * paint draws a pulsing arc facing the last direction taken, and restart returns the actor to its
 * start node at the cost of one life.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public class PacmanActor {
	public static final int NONE = 0;
    public static final int UP = 1;
    /**
     * Keeps the timer from the latest big pellet so that a newer one can cancel it.
     */
    private PacmanTimer invincibleTimer;
    /**
     * Sets the actor invincible when constructed and schedules one task for six seconds later that
     * ends the timer and clears the flag.
     */
    public static class PacmanTimer
    {
       Timer timer;
       private final PacmanActor actor;
       public PacmanTimer(PacmanActor actor)
       {
            this.actor = actor;
            actor.invincible_ = true;
          timer = new Timer();
          timer.schedule(new PacmanTask(this), 6000);
       }


	  static class PacmanTask extends TimerTask {
           private final PacmanTimer pacmanTimer;
	  	PacmanTask(PacmanTimer pacmanTimer) {
              this.pacmanTimer = pacmanTimer;
           }
	  	public void run() {
		    System.out.println("Time's up!");
              // Cancelling ends the Timer's background thread, which otherwise stays alive after
              // its only task has run.
              pacmanTimer.timer.cancel(); //Terminate the timer thread
              pacmanTimer.actor.invincible_ = false;
	  	}
           }
       }
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    private GridNode myNode_;
    /**
     * Counts a small pellet as 1 and a big pellet as 2, the same as score_.
     */
    private int pelletsEaten_;
    public int score_;
    public boolean invincible_;

    /**
     * The drawn position, which moves one pixel per frame toward newPixelX_/newPixelY_, the center
     * of myNode_.
     */
    private int pixelX_;
    private int pixelY_;
    private int newPixelX_;
    private int newPixelY_;
    private int direction_;
    /**
     * Last direction actually applied, used only for the mouth; direction_ holds the requested
     * one.
     */
    private int animDirection_ = RIGHT;
    private GridNode startNode_;

    /**
     * Angles in degrees for fillArc: mouthAngle_ is the arc's extent, and mouthAngleDirection_ is
     * its start angle, recomputed in every paint.
     */
    private int mouthAngle_, mouthAngleChange_,mouthAngleDirection_;
    public int myLivesLeft_;

    public PacmanActor (GridNode n) {
        myNode_ = n;
        startNode_ = myNode_;
        invincible_ = false;

        pixelX_ = myNode_.pixelCenterX();
        pixelY_ = myNode_.pixelCenterY();
        newPixelX_ = pixelX_;
        newPixelY_ = pixelY_;

        direction_ = NONE;
        pelletsEaten_ = 0;

        mouthAngleDirection_ = 20;
        mouthAngle_ = 320;
        mouthAngleChange_ = 10;

        myLivesLeft_ = 2;
    }

    public GridNode getNode() {
        return myNode_;
    }
    
    public int getPelletsEaten () {
        return pelletsEaten_;
    }

    public int getX () {
        return pixelX_;
    }

    public int getY () {
        return pixelY_;
    }

    public int getLivesLeft() {
    	return myLivesLeft_;
    }
    
    public void setDesiredDirection (int d) {
        direction_ = d;
    }

    public void setLivesLeft (int live) {
    	myLivesLeft_ = live;
    }
    
    /**
     * A null neighbor leaves both the node and the target unchanged, so the actor stays where it
     * is.
     */
    private void goToNode (GridNode n) {
        if (n == null) {
            return;
        }

        myNode_ = n;
        newPixelX_ = myNode_.pixelCenterX();
        newPixelY_ = myNode_.pixelCenterY();
    }

    public boolean isInvincible() {
        if (invincible_){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Resets position, movement, invincibility and mouth to their starting values and takes away
     * one life.
     */
    public void restart(){
        myNode_ = startNode_;
        pixelX_ = startNode_.pixelCenterX();
        pixelY_ = startNode_.pixelCenterY();
        newPixelX_ = startNode_.pixelCenterX();
        newPixelY_ = startNode_.pixelCenterY();
        invincible_ = false;

        direction_ = NONE;
        animDirection_ = RIGHT;

        mouthAngleDirection_ = 20;
        mouthAngle_ = 320;
        mouthAngleChange_ = 10;

        myLivesLeft_--;
    }
    
    public void advanceFrame() {
        // Decisions happen only once the drawn position reaches the node center, so the actor
        // crosses a whole node before a new direction applies; for example, centers 8 pixels apart
        // take 8 frames.
        if (pixelX_ == newPixelX_ && pixelY_ == newPixelY_) {
            if (myNode_.getPellet() == GridNode.SMALL_PELLET) {
                myNode_.setPellet(GridNode.NO_PELLET);
                pelletsEaten_++;
                score_++;
            }
            else if (myNode_.getPellet() == GridNode.BIG_PELLET) {
                myNode_.setPellet(GridNode.NO_PELLET);
                pelletsEaten_ += 2;
                score_ += 2;
                // A timer still running from an earlier power pellet is cancelled, so the six seconds
                // count from this one.
                if (invincibleTimer != null) {
                    invincibleTimer.timer.cancel();
                }
                invincibleTimer = new PacmanTimer(this);
            }

            // direction_ is never cleared here, so the actor keeps moving that way at each node
            // until it is blocked or redirected; animDirection_ turns even when the move is
            // blocked.
            if (direction_ == LEFT) {
                goToNode (myNode_.getLeft());
                animDirection_ = LEFT;
            }
            if (direction_ == RIGHT) {
                goToNode (myNode_.getRight());
                animDirection_ = RIGHT;
            }
            if (direction_ == DOWN) {
                goToNode (myNode_.getDown());
                animDirection_ = DOWN;
            }
            if (direction_ == UP) {
                goToNode (myNode_.getUp());
                animDirection_ = UP;
            }
        }
        else {
            // X and Y step independently, so the position moves diagonally only when the target
            // differs on both axes.
            if (pixelX_ < newPixelX_) {
                pixelX_++;
            }
            if (pixelX_ > newPixelX_) {
                pixelX_--;
            }
            if (pixelY_ < newPixelY_) {
                pixelY_++;
            }
            if (pixelY_ > newPixelY_) {
                pixelY_--;
            }
        }
    }

    public void paint (Graphics g) {
        // The extent bounces between 300 and 360 in steps of 10. From 320 it rises 330, 340 up to
        // 360, then falls to 300 and rises again, so the mouth opens and closes.
        if (mouthAngle_ <= 300) {
            mouthAngleChange_ = 10;
        }
        if (mouthAngle_ >= 360) {
            mouthAngleChange_ = -10;
        }
        mouthAngle_ += mouthAngleChange_;

        // start angle of the arc so the mouth faces the direction of travel
        switch (animDirection_) {
            // MIDP arc angles start at 3 o'clock and run counterclockwise.
            case UP:
                mouthAngleDirection_ = 120;
                break;
                
            case DOWN:
                mouthAngleDirection_ = 300;
                break;
                
            case LEFT:
                mouthAngleDirection_ = 210;
                break;
                
            case RIGHT:
                mouthAngleDirection_ = 30;
                break;
                
            default:
                break;
        }
        // Example for RIGHT on the first frame: the extent is 330 and the start is 20, which
        // leaves the 30-degree gap from 350 to 20 degrees around the rightward 0-degree axis.
        mouthAngleDirection_ -= mouthAngleChange_;

        g.setColor(0x00, 0x00, 0x00);
        // The 8x8 bounding box is centred on the pixel position.
        g.fillArc(pixelX_-4, pixelY_-4, 8, 8, mouthAngleDirection_, mouthAngle_);
    }
}
