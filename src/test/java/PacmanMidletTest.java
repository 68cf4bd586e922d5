/*
 * Runs the pacman MIDlet in MicroEmulator's headless host and drives it the way a user would, by
 * sending soft-key commands and key presses through the host's DisplayAccess and then polling
 * until the shown screen changes. Game tests stop the canvas's FrameTrigger thread and call
 * advanceFrame themselves, so every frame runs in the test's own thread and each step is
 * repeatable. A breadth-first search over GridNode links gives the first step towards every node;
 * clear and chase use it to steer Pac-Man each frame. positions, ghosts and field are
 * package-visible static helpers that GameBoardTest also uses.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the pacman MIDlet in MicroEmulator's headless host and plays it through its screens.
 */
public class PacmanMidletTest {

    /**
     * Set anew by start before each test and used to reach the MIDlet's display, access and
     * context.
     */
    private pacman midlet;

    @Before
    public void start() throws Exception {
        // Launches the host with an in-memory record store and the system class loader, running
        // the MIDlet class pacman.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "pacman"});
        midlet = (pacman) MIDletBridge.getCurrentMIDlet();
        // The host shows its first screen asynchronously, so this waits until anything at all is
        // current.
        next(null);
    }

    @Test
    public void startShowsTheAnimatedSplashThenTheMenuWithoutContinue() throws Exception {
        Displayable splash = current();
        assertTrue(splash instanceof SplashScreen);
        // The splash's private x is read twice, 200 ms apart; a change proves its animation runs
        // on its own.
        int x = ((Integer) field(splash, "x")).intValue();
        Thread.sleep(200);
        assertTrue(((Integer) field(splash, "x")).intValue() != x);

        // No game is in progress yet, so the menu offers only New Game.
        List menu = (List) press("Next");
        assertEquals(1, menu.size());
        assertEquals("New Game", menu.getString(0));
    }

    @Test
    public void newGameStartsLevelOneWithScoreZeroAndTwoLives() throws Exception {
        GameCanvas game = newGame();
        PacmanActor pac = game.gameBoard_.getPacman();
        // only small pellets are eaten so far, so every point came from them
        assertEquals(pac.getPelletsEaten(), pac.score_);
        assertEquals(2, pac.getLivesLeft());
        // Nodes are 13 pixels apart and centred 6 pixels in, so column 4, row 3 is pixel (58, 45).
        assertEquals(4 * 13 + 6, pac.getX());
        assertEquals(3 * 13 + 6, pac.getY());
        // the start node of level 1 has walls above and below, and passages to both sides
        GridNode node = pac.getNode();
        assertNull(node.getUp());
        assertNull(node.getDown());
        assertNotNull(node.getLeft());
        assertNotNull(node.getRight());
        // so the maze shows a wall on top of that node and none at its left side
        Image screen = Image.createImage(game.getWidth(), game.getHeight());
        game.paint(screen.getGraphics());
        int[] pixel = new int[2];
        // (58, 39) lies 6 pixels above the node's centre, on its top edge, and (52, 42) lies 6
        // pixels left of it, on its left edge; masking with 0xFFFFFF drops the alpha byte.
        screen.getRGB(pixel, 0, 1, 58, 39, 1, 1);
        screen.getRGB(pixel, 1, 1, 52, 42, 1, 1);
        assertEquals(0x000000, pixel[0] & 0xFFFFFF);
        assertEquals(0xFFFFFF, pixel[1] & 0xFFFFFF);
    }

    @Test
    public void dPadSteersPacmanNodeByNodeUntilAWall() throws Exception {
        GameCanvas game = newGame();
        PacmanActor pac = game.gameBoard_.getPacman();
        // Up is blocked by a wall, so 14 frames leave y unchanged.
        press(game, Canvas.UP);
        frames(game, 14);
        assertEquals(3 * 13 + 6, pac.getY());

        // 14 frames carry Pac-Man one node left, from x 58 to 45; 56 more would cover four nodes,
        // yet he stops at column 1 (x 19) against the wall.
        press(game, Canvas.LEFT);
        frames(game, 14);
        assertEquals(3 * 13 + 6, pac.getX());
        frames(game, 14 * 4);
        assertEquals(1 * 13 + 6, pac.getX());
        assertEquals(3 * 13 + 6, pac.getY());
    }

    @Test
    public void caughtBelowZeroLivesEndsInGameOverAndAMenuWithoutContinue() throws Exception {
        GameCanvas game = newGame();
        PacmanActor pac = game.gameBoard_.getPacman();
        Vector ghosts = ghosts(game.gameBoard_);
        int[] homes = positions(ghosts);
        // Losing one life puts Pac-Man back on his start node and every ghost back at its start
        // position.
        chase(game, 1);
        assertEquals(4 * 13 + 6, pac.getX());
        assertEquals(3 * 13 + 6, pac.getY());
        assertArrayEquals(homes, positions(ghosts));

        // With lives below zero the game ends; the game-over screen must carry Pac-Man's final
        // score.
        chase(game, -1);
        Displayable over = next(game);
        assertTrue(over instanceof GameOverScreen);
        assertEquals(Integer.valueOf(pac.score_), field(over, "score"));
        assertEquals(1, ((List) press("Menu")).size());
    }

    @Test
    public void menuStopsTheGameAndContinueResumesIt() throws Exception {
        press("Next");
        GameCanvas game = (GameCanvas) select("New Game");
        // Kept before Menu is pressed, so the test can wait on the very thread the game stopped.
        FrameTrigger frames = game.frameTrigger_;
        List menu = (List) press("Menu");
        frames.join(1000);
        assertFalse(frames.isAlive());
        Vector ghosts = ghosts(game.gameBoard_);
        int[] stood = positions(ghosts);
        // Over 100 ms the ghosts must not move, so no frames run while the menu is shown.
        Thread.sleep(100);
        assertArrayEquals(stood, positions(ghosts));
        assertEquals("Continue", menu.getString(1));

        // Continue returns the same canvas, and the ghosts moving again shows that frames run once
        // more.
        assertSame(game, select("Continue"));
        Thread.sleep(100);
        assertFalse(Arrays.equals(stood, positions(ghosts)));
    }

    @Test
    public void clearingALevelLeadsToTheNextAndLevelThreeToTheWinScreen() throws Exception {
        GameCanvas game = newGame();
        clear(game);
        GameCanvas second = (GameCanvas) next(game);
        PacmanActor pac = game.gameBoard_.getPacman();
        PacmanActor next = second.gameBoard_.getPacman();
        // the new level's frames have begun: all it scored so far are its small pellets
        assertEquals(pac.score_, next.score_ - next.getPelletsEaten());
        // Lives carry over from one level to the next.
        assertEquals(pac.getLivesLeft(), next.getLivesLeft());
        // level 2 opens the start node upwards
        assertNotNull(next.getNode().getUp());

        // Clearing the third level leads to the WinScreen, and its Menu key leads back to the
        // MenuScreen.
        clear(second);
        GameCanvas third = (GameCanvas) next(second);
        clear(third);
        Displayable win = next(third);
        assertTrue(win instanceof WinScreen);
        assertEquals(Integer.valueOf(third.gameBoard_.getPacman().score_), field(win, "score"));
        assertTrue(press("Menu") instanceof MenuScreen);
    }

    @Test
    public void exitInAGameAndQuitInTheMenuEndTheMidlet() throws Exception {
        newGame();
        // Exit destroys the MIDlet, so the bridge no longer holds a context for it.
        press("Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));

        // Relaunches the host, so Quit can be tried from a fresh menu.
        start();
        press("Next");
        press("Quit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void pauseAndResumeKeepTheCurrentScreenAndTheGame() throws Exception {
        Displayable menu = press("Next");
        // A pause and resume on the menu must leave that same menu showing.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        Thread.sleep(100);
        assertSame(menu, current());

        // a game paused and resumed before its next frame can still be continued
        GameCanvas game = (GameCanvas) select("New Game");
        // The frame thread is stopped first, so pause and resume happen before the game's next
        // frame.
        halt(game);
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertEquals("Continue", ((List) press("Menu")).getString(1));
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Waits until the host shows a screen other than the one given. */
    private Displayable next(Displayable shown) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, about five seconds in all.
        for (int i = 0; i < 500 && current() == shown; i++) {
            Thread.sleep(10);
        }
        assertNotSame(shown, current());
        return current();
    }

    /** Presses the soft key with this label on the current screen and returns the screen it leads to. */
    private Displayable press(String label) throws Exception {
        Displayable screen = current();
        // MIDP gives Displayable no public getter for its commands, so they are read reflectively.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                host().commandAction((Command) c, screen);
                // After Exit or Quit the context is gone and no screen follows, so null is
                // returned instead of waiting.
                return MIDletBridge.getMIDletContext(midlet) == null ? null : next(screen);
            }
        }
        fail("no " + label + " on " + screen);
        return null;
    }

    /** Presses the d-pad key of this game action and gives the host time to deliver it. */
    private void press(Canvas game, int action) throws InterruptedException {
        // getKeyCode turns the game action into the device key code that the host expects.
        host().keyPressed(game.getKeyCode(action));
        Thread.sleep(100);
    }

    private Displayable select(String item) throws Exception {
        List menu = (List) current();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(item)) {
                // The selection is made first, and SELECT_COMMAND is then sent as a List delivers
                // it on a select.
                menu.setSelectedIndex(i, true);
                host().commandAction(List.SELECT_COMMAND, menu);
                return next(menu);
            }
        }
        fail("no " + item);
        return null;
    }

    /** Opens a new game and stops its frame thread, so the test advances the frames itself. */
    private GameCanvas newGame() throws Exception {
        press("Next");
        GameCanvas game = (GameCanvas) select("New Game");
        halt(game);
        return game;
    }

    private static void halt(GameCanvas game) throws InterruptedException {
        // stopTrigger asks the thread to end, and join waits until it has, so no frame runs
        // alongside the test's own advanceFrame calls.
        game.frameTrigger_.stopTrigger();
        game.frameTrigger_.join();
    }

    private static void frames(GameCanvas game, int count) {
        for (int i = 0; i < count; i++) {
            game.advanceFrame();
        }
    }

    /** Steers an invincible Pac-Man to the nearest pellet each frame until all 52 pellet points are eaten. */
    private static void clear(GameCanvas game) throws InterruptedException {
        halt(game);
        PacmanActor pac = game.gameBoard_.getPacman();
        // 5000 frames bound the loop, so a board that cannot be cleared fails instead of hanging.
        for (int frame = 0; pac.getPelletsEaten() < 52; frame++) {
            assertTrue(frame < 5000);
            // Set again every frame, so a ghost contact scores and sends the ghost home instead of
            // costing a life.
            pac.invincible_ = true;
            // The map lists nodes nearest first, so this picks the nearest node with a pellet; if
            // none has one, the last node reached is used.
            Iterator ways = steps(pac.getNode()).entrySet().iterator();
            Map.Entry way = (Map.Entry) ways.next();
            while (ways.hasNext() && ((GridNode) way.getKey()).getPellet() == GridNode.NO_PELLET) {
                way = (Map.Entry) ways.next();
            }
            pac.setDesiredDirection(((Integer) way.getValue()).intValue());
            game.advanceFrame();
        }
    }

    /** Steers Pac-Man towards the first ghost each frame until his lives fall to the count given. */
    private static void chase(GameCanvas game, int lives) throws Exception {
        PacmanActor pac = game.gameBoard_.getPacman();
        GhostActor ghost = (GhostActor) ghosts(game.gameBoard_).elementAt(0);
        for (int frame = 0; pac.getLivesLeft() > lives; frame++) {
            assertTrue(frame < 5000);
            // Pac-Man's own node is never a key, so when he shares the ghost's node the step is
            // null and he stands still.
            Integer step = (Integer) steps(pac.getNode()).get(ghost.getNode());
            pac.setDesiredDirection(step == null ? PacmanActor.NONE : step.intValue());
            game.advanceFrame();
        }
    }

    /** The first step (1 up, 2 down, 3 left, 4 right) on a shortest way to each other node, nearest first. */
    private static Map steps(GridNode from) {
        // Insertion order keeps breadth-first order, so nodes come out nearest first.
        Map first = new LinkedHashMap();
        LinkedList queue = new LinkedList();
        queue.add(from);
        while (!queue.isEmpty()) {
            GridNode n = (GridNode) queue.removeFirst();
            GridNode[] links = {n.getUp(), n.getDown(), n.getLeft(), n.getRight()};
            for (int d = 0; d < 4; d++) {
                // The start node and every node already reached are skipped, so each node is
                // recorded once, on its shortest path.
                if (links[d] != null && links[d] != from && !first.containsKey(links[d])) {
                    // Neighbours of the start get their own direction, d + 1 in the order up,
                    // down, left, right; every farther node inherits its parent's first step, so a
                    // node two steps to the right gets 4.
                    first.put(links[d], n == from ? Integer.valueOf(d + 1) : first.get(n));
                    queue.add(links[d]);
                }
            }
        }
        return first;
    }

    /** Each ghost's pixel position as x * 1000 + y. */
    static int[] positions(Vector ghosts) {
        int[] at = new int[ghosts.size()];
        for (int i = 0; i < at.length; i++) {
            GhostActor g = (GhostActor) ghosts.elementAt(i);
            // Unique as long as y stays below 1000; for example, x 58 and y 45 give 58045.
            at[i] = g.getX() * 1000 + g.getY();
        }
        return at;
    }

    static Vector ghosts(GameBoard board) throws Exception {
        // ghosts_ is a private field of GameBoard, so it is read reflectively.
        return (Vector) field(board, "ghosts_");
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
