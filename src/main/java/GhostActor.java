/*
 * Moves a ghost node by node across the linked grid, toward Pacman's node or away from it. When
 * the ghost rests on a node centre, advanceFrame picks the next neighbour. Later frames slide it
 * one pixel per axis until it reaches that neighbour's centre. A static flag, shared by every
 * ghost, reverses the direction preference while Pacman is invincible.
 */
import javax.microedition.lcdui.Graphics;

public class GhostActor {

    public static final int NONE  = 0;
    public static final int UP    = 1;
    public static final int DOWN  = 2;
    public static final int LEFT  = 3;
    public static final int RIGHT = 4;
    /**
     * This is the node being walked to, not the one just left, because goToNode updates it as soon
     * as a step is chosen.
     */
    private GridNode myNode_;
    private GridNode resetNode_;
    private PacmanActor target_;
    /**
     * The pixel position moves toward the newPixel target; while they match, the ghost is at rest
     * and will choose a new step.
     */
    private int pixelX_;
    private int pixelY_;
    private int newPixelX_;
    private int newPixelY_;
    /**
     * Static, so one call to setRunFromPac changes the behaviour of all ghosts at once.
     */
    private static boolean runFromPac_ = false;


    public GhostActor (GridNode n, PacmanActor e) {

        myNode_ = n;
        resetNode_ = n;
        target_ = e;
        pixelX_    = myNode_.pixelCenterX();
        pixelY_    = myNode_.pixelCenterY();
        newPixelX_ = pixelX_;
        newPixelY_ = pixelY_;
    }
    
    public static void setRunFromPac(boolean run) {
    	runFromPac_ = run;
	}


    public GridNode getNode() {

        return myNode_;
    }


    public void advanceFrame() {

        if ((pixelX_ == newPixelX_) && (pixelY_ == newPixelY_)) {
        	int targetX = target_.getNode().pixelCenterX();
        	int targetY = target_.getNode().pixelCenterY();
        	int difX = targetX - pixelX_;
        	int difY = targetY - pixelY_;
        	System.out.println("(" + difX + "," + difY + ")"); 
        	
        	// The axis with the larger gap wins. For example, a ghost at (6,6) with Pacman's node
        	// centred at (58,45) has difX 52 and difY 39, so it tries RIGHT, UP, DOWN, LEFT.
        	if (Math.abs(difX) > Math.abs(difY)) {
        		if (difX > 0) {
        			//prefered order of motion right,up/down,left
        			moveTowards(RIGHT,UP,DOWN,LEFT);
        		} else {
        			//prefered order of motion left,up/down,right
        			moveTowards(LEFT,DOWN,UP,RIGHT);
        		}
        	} else {
        		// Equal gaps, including zero on both axes, fall to this vertical branch, and a
        		// difY of zero takes the upward order.
        		if (difY > 0) {
        			//prefered order of motion down,left/right,up
        			moveTowards(DOWN,LEFT,RIGHT,UP);
        		} else {
        			//prefered order of motion up,left/right,down
        			moveTowards(UP,RIGHT,LEFT,DOWN);
        		}
        	}
        } else {
            // Each axis moves at most one pixel per frame. Adjacent centres are one cell size
            // apart (13 when the board factory sets it), so one step takes that many frames.
            if (pixelX_ < newPixelX_) {
                pixelX_ = pixelX_+1;
            }

            if (pixelX_ > newPixelX_) {
                pixelX_ = pixelX_-1;
            }

            if (pixelY_ < newPixelY_) {
                pixelY_ = pixelY_+1;
            }

            if (pixelY_ > newPixelY_) {
                pixelY_ = pixelY_-1;
            }
        }
    }


    private void moveTowards(int a, int b, int c, int d) {
    	// The preference list is tried in reverse, so a ghost that would chase RIGHT first now
    	// tries LEFT first.
    	if (runFromPac_) {
    		//run in opposite direction...
        	if (goInDirection(d)) {
            	return;
            }
        	if (goInDirection(c)) {
            	return;
            }
        	if (goInDirection(b)) {
            	return;
            }
        	if (goInDirection(a)) {
            	return;
            }
    	} else {
    		//run normally
	    	if (goInDirection(a)) {
	        	return;
	        }
	    	if (goInDirection(b)) {
	        	return;
	        }
	    	if (goInDirection(c)) {
	        	return;
	        }
	    	// If every neighbour is null, no target is set and the ghost stays put, retrying on
	    	// the next frame.
	    	if (goInDirection(d)) {
	        	return;
	        }
    	}
	}


 	private boolean goInDirection(int dir) {
    	if (dir == LEFT) {
    		return goToNode(myNode_.getLeft());
        }
    	if (dir == RIGHT) {
    		return goToNode(myNode_.getRight());
        }
    	if (dir == UP) {
    		return goToNode(myNode_.getUp());
        }
    	if (dir == DOWN) {
    		return goToNode(myNode_.getDown());
        }
    	
    	// Any value other than the four directions, such as NONE, moves nothing.
    	return false;
	}


	private boolean goToNode(GridNode n) {
		if (n == null) {
    		return false;
    	}
		// The target pixels are set from the new node's centre. This makes pixel and target differ
		// on the next frame, which starts the slide.
		myNode_ = n;
		newPixelX_ = myNode_.pixelCenterX();
		newPixelY_ = myNode_.pixelCenterY();
		return true;
	}


	public void paint(Graphics g) {
    	g.setColor(0,0,0);
    	//draw a circle
    	g.drawArc(pixelX_ - 4,pixelY_ - 4,8,8,0,360);
    }
    
    public int getX() {
    	return pixelX_;
    }
    
    public int getY() {
    	return pixelY_;
    }
    
    /**
     * Setting the target equal to the position cancels any step in progress, so the next frame
     * chooses a fresh direction from the start node.
     */
    public void restart() {
		myNode_ = resetNode_;
        pixelX_    = resetNode_.pixelCenterX();
        pixelY_    = resetNode_.pixelCenterY();
        newPixelX_ = pixelX_;
        newPixelY_ = pixelY_;
	}
}
