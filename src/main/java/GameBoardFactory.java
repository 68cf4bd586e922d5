/**
 * GameBoardFactory creates a specific GameBoard layout.
 */

public class GameBoardFactory {

    /**
     * Shared static grid that UDLink and LRLink index; each call to createBoard() replaces it.
     */
    private static GridNode[][] nodes;


    /**
     * Builds a new board for the given level and passes the score and lives into the new Pacman.
     * Levels 1, 2 and 3 each pick a maze. Any other value adds no links, so every node keeps null
     * neighbours and paints walls on all four sides.
     */
    public static GameBoard createBoard(int level, int score, int livesLeft) {

        // This must come before any GridNode is built, because each constructor reads the static
        // size to compute its pixel box.
        GridNode.setSize(13);
        GameBoard board = new GameBoard();

        int n = 8;

        // The grid is indexed [x][y], with n columns and n-2 rows, so 8 by 6 gives 48 nodes.
        nodes = new GridNode[n][n - 2];

        for(int a = 0 ; a < n ; a++) {
            for(int b = 0 ; b < (n - 2) ; b++) {
                nodes[a][b] = new GridNode(a,b);
                // Every node starts with a small pellet and no neighbours. All of them are added
                // to the board, so unlinked cells are painted too.
                board.addGridNode(nodes[a][b]);
            }
        }

        // Pacman starts at 0-based cell (4,3), whose centre at size 13 is pixel (58,45).
        PacmanActor pac = new PacmanActor(nodes[4][3]);
        // Score and lives are written straight into the actor, so they carry over when a level is
        // rebuilt.
        pac.score_=score;
        pac.myLivesLeft_=livesLeft;
        board.setPacman(pac);
        // Each ghost keeps its start node for restart. The three starts are the top-left,
        // bottom-left and top-right corners.
        board.addGhost(new GhostActor(nodes[0][0],pac));
        board.addGhost(new GhostActor(nodes[0][5],pac));
        board.addGhost(new GhostActor(nodes[7][0],pac));
        // All four corners get big pellets instead of the default small one. Three of them are
        // also ghost starts; nodes[7][5] is not.
        nodes[0][0].setPellet(GridNode.BIG_PELLET);
        nodes[0][5].setPellet(GridNode.BIG_PELLET);
        nodes[7][0].setPellet(GridNode.BIG_PELLET);
        nodes[7][5].setPellet(GridNode.BIG_PELLET);

        // Link coordinates are 1-based, so UDLink(1,1, 1,2) joins nodes[0][0] to nodes[0][1]. In
        // all three levels, columns 1 and 8 and rows 1 and 6 are fully linked, which forms an open
        // outer ring.
        if(level==1) {
            UDLink(1,1, 1,2);
            UDLink(1,2, 1,3);
            UDLink(1,3, 1,4);
            UDLink(1,4, 1,5);
            UDLink(1,5, 1,6);
            UDLink(2,2, 2,3);
            UDLink(2,3, 2,4);
            UDLink(2,4, 2,5);
            UDLink(3,2, 3,3);
            UDLink(3,4, 3,5);
            UDLink(4,1, 4,2);
            UDLink(4,5, 4,6);
            UDLink(5,1, 5,2);
            UDLink(5,5, 5,6);
            UDLink(6,2, 6,3);
            UDLink(6,4, 6,5);
            UDLink(7,2, 7,3);
            UDLink(7,3, 7,4);
            UDLink(7,4, 7,5);
            UDLink(8,1, 8,2);
            UDLink(8,2, 8,3);
            UDLink(8,3, 8,4);
            UDLink(8,4, 8,5);
            UDLink(8,5, 8,6);
            // Left-right links run along rows, and each call names the left cell first.
            LRLink(1,1, 2,1);
            LRLink(2,1, 3,1);
            LRLink(3,1, 4,1);
            LRLink(4,1, 5,1);
            LRLink(5,1, 6,1);
            LRLink(6,1, 7,1);
            LRLink(7,1, 8,1);
            LRLink(1,2, 2,2);
            LRLink(3,2, 4,2);
            LRLink(5,2, 6,2);
            LRLink(7,2, 8,2);
            LRLink(2,3, 3,3);
            LRLink(3,3, 4,3);
            LRLink(4,3, 5,3);
            LRLink(5,3, 6,3);
            LRLink(6,3, 7,3);
            LRLink(2,4, 3,4);
            LRLink(3,4, 4,4);
            LRLink(4,4, 5,4);
            LRLink(5,4, 6,4);
            LRLink(6,4, 7,4);
            LRLink(1,5, 2,5);
            LRLink(3,5, 4,5);
            LRLink(5,5, 6,5);
            LRLink(7,5, 8,5);
            LRLink(1,6, 2,6);
            LRLink(2,6, 3,6);
            LRLink(3,6, 4,6);
            LRLink(4,6, 5,6);
            LRLink(5,6, 6,6);
            LRLink(6,6, 7,6);
            LRLink(7,6, 8,6);
        }
        
        // Level 2 keeps the outer ring but opens full vertical corridors in columns 4 and 5. It
        // also drops most interior links in rows 4 and 5.
        if(level==2) { //Level 2
            UDLink(1,1, 1,2);
            UDLink(1,2, 1,3);
            UDLink(1,3, 1,4);
            UDLink(1,4, 1,5);
            UDLink(1,5, 1,6);
            UDLink(2,2, 2,3);
            UDLink(2,4, 2,5);
            UDLink(3,1, 3,2);
            UDLink(3,4, 3,5);
            UDLink(4,1, 4,2);
            UDLink(4,2, 4,3);
            UDLink(4,3, 4,4);
            UDLink(4,4, 4,5);
            UDLink(4,5, 4,6);
            UDLink(5,1, 5,2);
            UDLink(5,2, 5,3);
            UDLink(5,3, 5,4);
            UDLink(5,4, 5,5);
            UDLink(5,5, 5,6);
            UDLink(6,1, 6,2);
            UDLink(6,4, 6,5);
            UDLink(7,2, 7,3);
            UDLink(7,4, 7,5);
            UDLink(8,1, 8,2);
            UDLink(8,2, 8,3);
            UDLink(8,3, 8,4);
            UDLink(8,4, 8,5);
            UDLink(8,5, 8,6);
            LRLink(1,1, 2,1);
            LRLink(2,1, 3,1);
            LRLink(3,1, 4,1);
            LRLink(4,1, 5,1);
            LRLink(5,1, 6,1);
            LRLink(6,1, 7,1);
            LRLink(7,1, 8,1);
            LRLink(1,2, 2,2);
            LRLink(2,2, 3,2);
            LRLink(6,2, 7,2);
            LRLink(7,2, 8,2);
            LRLink(2,3, 3,3);
            LRLink(3,3, 4,3);
            LRLink(4,3, 5,3);
            LRLink(5,3, 6,3);
            LRLink(6,3, 7,3);
            LRLink(2,4, 3,4);
            LRLink(6,4, 7,4);
            LRLink(1,5, 2,5);
            LRLink(3,5, 4,5);
            LRLink(4,5, 5,5);
            LRLink(5,5, 6,5);
            LRLink(7,5, 8,5);
            LRLink(1,6, 2,6);
            LRLink(2,6, 3,6);
            LRLink(3,6, 4,6);
            LRLink(4,6, 5,6);
            LRLink(5,6, 6,6);
            LRLink(6,6, 7,6);
            LRLink(7,6, 8,6);
        }
        
        // Level 3 reuses level 1's left-right links exactly and differs only in its up-down links.
        if(level==3) { //Level 3

        	UDLink(1,1, 1,2);
            UDLink(1,2, 1,3);
            UDLink(1,3, 1,4);
            UDLink(1,4, 1,5);
            UDLink(1,5, 1,6);
            UDLink(2,1, 2,2);
            UDLink(2,3, 2,4);
            UDLink(2,5, 2,6);
            UDLink(3,2, 3,3);
            UDLink(3,3, 3,4);
            UDLink(3,4, 3,5);
            UDLink(4,1, 4,2);
            UDLink(4,3, 4,4);
            UDLink(4,5, 4,6);
            UDLink(5,1, 5,2);
            UDLink(5,3, 5,4);
            UDLink(5,5, 5,6);
            UDLink(6,2, 6,3);
            UDLink(6,3, 6,4);
            UDLink(6,4, 6,5);
            UDLink(7,1, 7,2);
            UDLink(7,3, 7,4);
            UDLink(7,5, 7,6);
            UDLink(8,1, 8,2);
            UDLink(8,2, 8,3);
            UDLink(8,3, 8,4);
            UDLink(8,4, 8,5);
            UDLink(8,5, 8,6);
            LRLink(1,1, 2,1);
            LRLink(2,1, 3,1);
            LRLink(3,1, 4,1);
            LRLink(4,1, 5,1);
            LRLink(5,1, 6,1);
            LRLink(6,1, 7,1);
            LRLink(7,1, 8,1);
            LRLink(1,2, 2,2);
            LRLink(3,2, 4,2);
            LRLink(5,2, 6,2);
            LRLink(7,2, 8,2);
            LRLink(2,3, 3,3);
            LRLink(3,3, 4,3);
            LRLink(4,3, 5,3);
            LRLink(5,3, 6,3);
            LRLink(6,3, 7,3);
            LRLink(2,4, 3,4);
            LRLink(3,4, 4,4);
            LRLink(4,4, 5,4);
            LRLink(5,4, 6,4);
            LRLink(6,4, 7,4);
            LRLink(1,5, 2,5);
            LRLink(3,5, 4,5);
            LRLink(5,5, 6,5);
            LRLink(7,5, 8,5);
            LRLink(1,6, 2,6);
            LRLink(2,6, 3,6);
            LRLink(3,6, 4,6);
            LRLink(4,6, 5,6);
            LRLink(5,6, 6,6);
            LRLink(6,6, 7,6);
            LRLink(7,6, 8,6);
        }

        // The static grid still points at this board's nodes until the next call replaces it.
        return board;
    }


    // links two vertically adjacent nodes, given as 1-based grid coordinates
    private static void UDLink(int x, int y, int xx, int yy) {

        // The first pair must be the upper cell: it gets the second as its down neighbour, and the
        // second gets it back as up, so each call makes a two-way passage. Coordinates outside
        // 1..8 by 1..6 throw ArrayIndexOutOfBoundsException.
        nodes[x - 1][y - 1].setDown(nodes[xx - 1][yy - 1]);
        nodes[xx - 1][yy - 1].setUp(nodes[x - 1][y - 1]);
    }


    // links two horizontally adjacent nodes, given as 1-based grid coordinates
    private static void LRLink(int x, int y, int xx, int yy) {

        // Same two-way pattern: the first pair is the left cell and gains a right neighbour, and
        // the second cell gains it as its left.
        nodes[x - 1][y - 1].setRight(nodes[xx - 1][yy - 1]);
        nodes[xx - 1][yy - 1].setLeft(nodes[x - 1][y - 1]);
    }
}
