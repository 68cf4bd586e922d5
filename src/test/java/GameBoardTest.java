import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The game rules, on boards built by GameBoardFactory as GameCanvas builds them.
 */
public class GameBoardTest {

    @Test
    public void smallPelletScoresOneAndPowerPelletTwoWithSixSecondsOfInvincibilityFromTheLastOne() throws Exception {
        GameBoard board = GameBoardFactory.createBoard(1, 0, 2);
        PacmanActor pac = board.getPacman();
        pac.getNode().getLeft().setPellet(GridNode.BIG_PELLET);
        pac.getNode().getLeft().getLeft().setPellet(GridNode.BIG_PELLET);
        board.advanceFrame();
        assertEquals(1, pac.score_);
        assertFalse(pac.isInvincible());

        pac.setDesiredDirection(PacmanActor.LEFT);
        frames(board, 15);
        assertEquals(3, pac.score_);
        assertEquals(3, pac.getPelletsEaten());
        assertTrue(pac.isInvincible());
        // a second power pellet a second later gives six seconds from then
        Thread.sleep(1000);
        frames(board, 14);
        assertEquals(5, pac.getPelletsEaten());
        Thread.sleep(5500);
        assertTrue(pac.isInvincible());
        Thread.sleep(1000);
        assertFalse(pac.isInvincible());
    }

    @Test
    public void invinciblePacmanScoresFiveForATouchingGhostAndSendsItHome() throws Exception {
        GameBoard board = GameBoardFactory.createBoard(1, 0, 2);
        PacmanActor pac = board.getPacman();
        Vector ghosts = PacmanMidletTest.ghosts(board);
        int[] homes = PacmanMidletTest.positions(ghosts);
        // Pac-Man walks left into the ghosts' way until one is about to touch him
        pac.setDesiredDirection(PacmanActor.LEFT);
        int touching = -1;
        for (int frame = 0; touching < 0; frame++) {
            assertTrue(frame < 5000);
            board.advanceFrame();
            for (int i = 0; i < ghosts.size(); i++) {
                GhostActor g = (GhostActor) ghosts.elementAt(i);
                if (Math.abs(g.getX() - pac.getX()) < 3 && Math.abs(g.getY() - pac.getY()) < 3) {
                    touching = i;
                }
            }
        }
        pac.invincible_ = true;
        int score = pac.score_;
        board.advanceFrame();
        assertEquals(score + 5, pac.score_);
        assertEquals(2, pac.getLivesLeft());
        assertEquals(homes[touching], PacmanMidletTest.positions(ghosts)[touching]);
    }

    @Test
    public void ghostsFleeWhilePacmanIsInvincibleAndChaseOtherwise() throws Exception {
        // the ghost from column 1, row 1 first steps to column 2; then it flees on to column 3,
        // or chases back to column 1
        assertEquals(2 * 13 + 6, secondChoiceOfFirstGhost(GridNode.BIG_PELLET));
        assertEquals(0 * 13 + 6, secondChoiceOfFirstGhost(GridNode.SMALL_PELLET));
    }

    /** Puts this pellet under Pac-Man and returns the x centre of the first ghost's second node. */
    private static int secondChoiceOfFirstGhost(int pellet) throws Exception {
        GameBoard board = GameBoardFactory.createBoard(1, 0, 2);
        board.getPacman().getNode().setPellet(pellet);
        GhostActor ghost = (GhostActor) PacmanMidletTest.ghosts(board).elementAt(0);
        board.advanceFrame();
        GridNode first = ghost.getNode();
        while (ghost.getNode() == first) {
            board.advanceFrame();
        }
        return ghost.getNode().pixelCenterX();
    }

    private static void frames(GameBoard board, int count) {
        for (int i = 0; i < count; i++) {
            board.advanceFrame();
        }
    }
}
