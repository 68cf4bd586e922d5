/*
 * Holds one cell of the maze: its grid coordinates, its pixel box, its pellet and up to four
 * linked neighbours. The pixel box comes from a static cell size that must be set before any node
 * is constructed. Painting draws a wall on each side that has no neighbour.
 */
import javax.microedition.lcdui.Graphics;

public class GridNode {

    public static final int NO_PELLET     = 0;
    public static final int SMALL_PELLET  = 1;
    public static final int BIG_PELLET    = 2;
    /**
     * A single static size is shared by every node, so changing it affects only the nodes built
     * afterward.
     */
    private static int size_;
    private int pellet_;
    private GridNode left_;
    private GridNode right_;
    private GridNode up_;
    private GridNode down_;
    private int posX_;
    private int posY_;
    private int pixelULX_;
    private int pixelULY_;
    private int pixelLRX_;
    private int pixelLRY_;
    private int pixelCX_;
    private int pixelCY_;



    public static void setSize(int s) {

        size_ = s;
    }


    public static int getSize() {

        return size_;
    }

    public GridNode(int x, int y) {

        posX_   = x;
        posY_   = y;
        left_   = null;
        right_  = null;
        up_     = null;
        down_   = null;
        pellet_ = SMALL_PELLET;

        // With size 13, node (4,3) has its upper-left corner at (52,39), its lower-right at
        // (64,51) and its centre at (58,45).
        pixelULX_ = (posX_ * size_);
        pixelULY_ = (posY_ * size_);
        pixelLRX_ = pixelULX_ + size_ - 1;
        pixelLRY_ = pixelULY_ + size_ - 1;
        pixelCX_  = (pixelULX_ + pixelLRX_) / 2;
        pixelCY_  = (pixelULY_ + pixelLRY_) / 2;
    }

    public int pixelCenterX() {

        return pixelCX_;
    }


    public int pixelCenterY() {

        return pixelCY_;
    }


    public void setLeft(GridNode n) {

        left_ = n;
    }


    public void setRight(GridNode n) {

        right_ = n;
    }


    public void setUp(GridNode n) {

        up_ = n;
    }


    public void setDown(GridNode n) {

        down_ = n;
    }


    public GridNode getLeft() {

        return left_;
    }

    public GridNode getRight() {

        return right_;
    }


    public GridNode getUp() {

        return up_;
    }


    public GridNode getDown() {

        return down_;
    }


    public void setPellet(int t) {

        pellet_ = t;
    }


    public int getPellet() {

        return pellet_;
    } 


    public void paint(Graphics g) {

        g.setColor(255,255,255);
        // A white fill first erases any pellet already eaten.
        g.fillRect(pixelULX_, pixelULY_, pixelLRX_ - pixelULX_ + 1, pixelLRY_ - pixelULY_ + 1);
        g.setColor(0,0,0);
        // A null neighbour means no passage on that side, so a wall line is drawn along that edge.
        if(left_ == null) {
            g.drawLine(pixelULX_,pixelULY_,pixelULX_,pixelLRY_);
        }
        if(right_ == null) {
            g.drawLine(pixelLRX_,pixelULY_,pixelLRX_,pixelLRY_);
        }
        if(up_ == null) {
            g.drawLine(pixelULX_,pixelULY_,pixelLRX_,pixelULY_);
        }
        if(down_ == null) {
            g.drawLine(pixelULX_,pixelLRY_,pixelLRX_,pixelLRY_);
        }
        int diameter = 0;
        // Integer division with size 13 gives a big pellet a diameter of 4 and a small pellet a
        // diameter of 2.
        if(pellet_ == BIG_PELLET) {
            diameter = size_ / 3;
        }
        if(pellet_ == SMALL_PELLET) {
            diameter = size_ / 5;
        }
        if(pellet_ != NO_PELLET) {
            g.fillArc(pixelCX_, pixelCY_, diameter, diameter, 0, 360);
        }
    }
}
