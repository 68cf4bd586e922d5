import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameBoard {

    public static final int ALIVE = 0;
    public static final int DEAD  = 1;
    private Vector nodes_;
    private Vector ghosts_;
    public PacmanActor pacman_;
    private int state_;


    public GameBoard() {

        nodes_  = new Vector();
        ghosts_ = new Vector();
        pacman_ = null;
        state_  = ALIVE;
    }


    public void addGridNode(GridNode n) {

        nodes_.addElement(n);
    }

    /**
     * Requires setPacman() to have been called, since pacman_ starts null.
     */
    public void paint(Graphics g) {

        // draw the grid nodes
        for(int i = 0 ; i < nodes_.size() ; i++) {
            ((GridNode)(nodes_.elementAt(i))).paint(g);
        }

        // draw pacman
        pacman_.paint(g);
         
        // draw ghosts
        for (int i = 0; i < ghosts_.size(); i++) {
        	((GhostActor) ghosts_.elementAt(i)).paint(g);
        	
        	//draw score and lives left
        	g.drawString(Integer.toString(pacman_.score_),68,65,Graphics.TOP|Graphics.LEFT);
        	g.drawString(Integer.toString(pacman_.getLivesLeft()),58,65,Graphics.TOP|Graphics.LEFT);
        }
    }


    /**
     * Returns false only when pacman was caught and no lives remain; every other frame returns
     * true.
     */
    public boolean advanceFrame() {

        // move the ghosts; they flee while pacman is invincible
        GhostActor.setRunFromPac(pacman_.isInvincible());
        for (int i = 0; i < ghosts_.size(); i++) {
        	GhostActor g = ((GhostActor) ghosts_.elementAt(i));
        	// Touching is tested before this ghost moves, so it uses the positions from the end of
        	// the last frame.
        	if (Math.abs(g.getX() - pacman_.getX()) < 3 && Math.abs(g.getY() - pacman_.getY()) < 3) { //ghost and pacman within 3 pixels count as touching
        		if (!pacman_.isInvincible()) {
        			// The loop keeps running for the rest of the ghosts; the death is handled
        			// once, after the loop.
        			state_ = DEAD;
        		} else {
        			pacman_.score_+=5; //Pacman eats ghost
        			// Sending the ghost home at once keeps the same contact from scoring again in
        			// the next frame.
        			g.restart(); //Ghost returns to its start node
        		}
        	}
            g.advanceFrame();
        }

        // pacman was caught
        if (state_ == DEAD) {
            // restart pacman; the game is over once no lives remain
            pacman_.restart();
            // The game ends only when the count falls below zero, so a count of zero still allows
            // play.
            if(pacman_.getLivesLeft() < 0) {
                return false;
            }
            // reset the state
            state_ = ALIVE;
            // reset the board
            for (int i = 0; i < ghosts_.size(); i++) {
            	((GhostActor) ghosts_.elementAt(i)).restart();
        	}
            // Pacman does not move in the frame he is caught.
            return true;
        }
        pacman_.advanceFrame();

        return true;
    }

    public void setPacman(PacmanActor a) {
        pacman_ = a;
    }


    public PacmanActor getPacman() {
        return pacman_;
    }
    
    public void addGhost(GhostActor g) {
    	ghosts_.addElement(g);
    }
}
