/*
 * Plays MainGame through its own listener methods: synthetic clicks, moves and timer ticks, each
 * run on the Swing event thread through edt. Menu and dialog buttons are hit at fixed coordinates.
 * Cells are hit at offsets from their reported positions. Bee positions come from reading the
 * private grid by reflection, so tests can choose safe, numbered or bee cells on a random board.
 * The game state is read through the static MainGame.getState rather than through the instance.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Drives MainGame as the window does: mouse events at the real buttons and cells, and timer ticks,
 * all on the Swing event thread. Only the private hGrid field is read, to know where the bees lie.
 */
public class MainGameTest {

    // Centres of the buttons as MainGame and Dialog lay them out.
    private static final int[] START = {190, 175}, OPTIONS = {190, 275},
                               EASY = {190, 175}, MEDIUM = {190, 275}, HARD = {190, 375},
                               BACK = {352, 20}, PAUSE = {350, 20};
    // Dialog buttons: 0 Resume/Replay/Retry, 1 Menu.
    private static final int[] DIALOG_FIRST = {122, 320}, DIALOG_MENU = {192, 320};

    /**
     * Replaced before every test, so each test starts from a newly constructed game.
     */
    private MainGame game;

    @BeforeEach
    void openGame() throws Throwable {
        edt(() -> game = new MainGame());
    }

    /**
     * Runs the body on the event thread and waits for it; a throwable cannot escape the Runnable,
     * so it is kept in a one-slot array and rethrown here, making an assertion failure inside the
     * body fail the test.
     */
    private static void edt(Executable body) throws Throwable {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.execute();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    private void click(int x, int y, int button) {
        // The event goes straight to mouseClicked, not through the Swing event queue, so the game
        // has reacted before this returns; click count is 1 and it is no popup trigger.
        game.mouseClicked(new MouseEvent(game, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button));
    }

    private void click(int[] at) {
        click(at[0], at[1], MouseEvent.BUTTON1);
    }

    private void click(Hexagon h, int button) {
        // Aims 20 pixels right and down from the cell's reported x and y; row neighbours sit 40
        // pixels apart, so this lands midway across the cell.
        click(h.getX() + 20, h.getY() + 20, button);
    }

    private void move(int x, int y) {
        game.mouseMoved(new MouseEvent(game, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false, MouseEvent.NOBUTTON));
    }

    private void tick() {
        // Calls actionPerformed directly as one timer tick, letting a test make the game update
        // its time and state at a chosen moment.
        game.actionPerformed(new ActionEvent(game, ActionEvent.ACTION_PERFORMED, null));
    }

    private BufferedImage paint() {
        // Paints one frame offscreen by calling paintComponent directly, so no window has to be
        // shown; the image is 80 pixels taller than the grid.
        BufferedImage img = new BufferedImage(HexGrid.GRID_WIDTH, HexGrid.GRID_HEIGHT + 80, BufferedImage.TYPE_INT_RGB);
        game.paintComponent(img.createGraphics());
        return img;
    }

    private static void assertPixel(Color expected, BufferedImage img, int x, int y) {
        // Both sides are masked to the low 24 bits, so only red, green and blue are compared and
        // the alpha byte plays no part.
        assertEquals(expected.getRGB() & 0xFFFFFF, img.getRGB(x, y) & 0xFFFFFF);
    }

    private HexGrid grid() throws ReflectiveOperationException {
        // The field is read anew on every call, so after Replay or Retry this returns the new
        // board, not the old one.
        Field f = MainGame.class.getDeclaredField("hGrid");
        f.setAccessible(true);
        return (HexGrid) f.get(game);
    }

    /**
     * Matching cells come back in row-major order; tests that compare two such lists with
     * assertEquals rely on both having this order.
     */
    private List<Hexagon> cells(Predicate<Hexagon> which) throws ReflectiveOperationException {
        HexGrid g = grid();
        List<Hexagon> found = new ArrayList<>();
        for (int r = 0; r < g.getRowCount(); r++)
            for (int c = 0; c < g.getColCount(); c++)
                if (which.test(g.getHex(r, c))) found.add(g.getHex(r, c));
        return found;
    }

    private List<Hexagon> neighbours(Hexagon h, Predicate<Hexagon> which) {
        List<Hexagon> found = new ArrayList<>();
        for (int i = 0; i < h.neighboursCount(); i++)
            if (which.test(h.getNeighbour(i))) found.add(h.getNeighbour(i));
        return found;
    }

    /**
     * The safe cells are listed first and each one's state is checked only when its turn comes, so
     * cells opened by an earlier click's flood fill, or flagged, are not clicked.
     */
    private void revealAllSafe() throws ReflectiveOperationException {
        for (Hexagon h : cells(h -> !h.containsBomb()))
            if (h.getState() == Hexagon.STATE_ACTIVE) click(h, MouseEvent.BUTTON1);
    }

    @Test
    void opensOnMenuAndStartsEasyBoard() throws Throwable {
        edt(() -> {
            assertEquals(MainGame.STATE_GAME_MENU, MainGame.getState());
            click(START);
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            // Start on the default level deals 10 bees with one flag per bee.
            assertEquals(10, cells(Hexagon::containsBomb).size());
            assertEquals(10, grid().getAvailableFlags());
        });
    }

    @Test
    void optionsSetTheNextBoardsBees() throws Throwable {
        edt(() -> {
            // Each round picks a level, leaves with Back, starts a board and counts its bees, then
            // Pause and Menu return for the next round; the last round goes back to easy, 10 bees.
            int[][] levels = {MEDIUM, HARD, EASY};
            int[] bees = {20, 30, 10};
            for (int i = 0; i < levels.length; i++) {
                click(OPTIONS);
                assertEquals(MainGame.STATE_GAME_MENU_OPTIONS, MainGame.getState());
                click(levels[i]);
                click(BACK);
                assertEquals(MainGame.STATE_GAME_MENU, MainGame.getState());
                click(START);
                assertEquals(bees[i], cells(Hexagon::containsBomb).size());
                click(PAUSE);
                click(DIALOG_MENU);
            }
        });
    }

    @Test
    void leftClickRevealsFloodsOrEndsTheGame() throws Throwable {
        edt(() -> {
            click(START);
            Hexagon numbered = cells(h -> !h.containsBomb() && h.getBombsNear() > 0).get(0);
            click(numbered, MouseEvent.BUTTON1);
            // A cell with bees near opens only itself: it is then the sole hit cell on the board.
            assertEquals(List.of(numbered), cells(h -> h.getState() == Hexagon.STATE_HIT));

            List<Hexagon> bees = cells(Hexagon::containsBomb);
            // A left click on a flagged bee does nothing: it stays flagged and the game keeps
            // running.
            click(bees.get(0), MouseEvent.BUTTON3);
            click(bees.get(0), MouseEvent.BUTTON1);
            assertEquals(Hexagon.STATE_FLAGGED, bees.get(0).getState());
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());

            Hexagon zero = cells(h -> !h.containsBomb() && h.getBombsNear() == 0
                                      && h.getState() == Hexagon.STATE_ACTIVE).get(0);
            click(zero, MouseEvent.BUTTON1);
            assertEquals(Hexagon.STATE_HIT, zero.getState());
            // An active zero cell floods, so every neighbour ends up hit.
            assertEquals(List.of(), neighbours(zero, n -> n.getState() != Hexagon.STATE_HIT));

            click(bees.get(1), MouseEvent.BUTTON1);
            assertEquals(MainGame.STATE_GAME_OVER, MainGame.getState());
            // Stepping on a second bee ends the game and turns every bee to bomb-hit, the flagged
            // one included.
            assertEquals(bees, cells(h -> h.getState() == Hexagon.STATE_BOMB_HIT));
        });
    }

    @Test
    void rightClickFlagsAndUnflags() throws Throwable {
        edt(() -> {
            click(START);
            Hexagon h = grid().getHex(0, 0);
            click(h, MouseEvent.BUTTON3);
            assertEquals(Hexagon.STATE_FLAGGED, h.getState());
            // Each right click moves the flag count by one, 10 to 9 and back to 10.
            assertEquals(9, grid().getAvailableFlags());
            click(h, MouseEvent.BUTTON3);
            assertEquals(Hexagon.STATE_ACTIVE, h.getState());
            assertEquals(10, grid().getAvailableFlags());
        });
    }

    @Test
    void middleClickRevealsWhenFlagsMatchAndFlagsWhenOnlyBeesAreLeft() throws Throwable {
        edt(() -> {
            // Bees flagged: the other neighbours are revealed.
            click(START);
            // The chosen cell needs a safe neighbour, so the middle click has something to open.
            Hexagon h = cells(c -> !c.containsBomb() && c.getBombsNear() > 0
                                   && neighbours(c, n -> !n.containsBomb()).size() > 0).get(0);
            click(h, MouseEvent.BUTTON1);
            for (Hexagon bee : neighbours(h, Hexagon::containsBomb)) click(bee, MouseEvent.BUTTON3);
            // With exactly its bees flagged, the flags around h match its near count, so the
            // middle click opens the remaining safe neighbours and the game runs on.
            click(h, MouseEvent.BUTTON2);
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            assertEquals(List.of(), neighbours(h, n -> !n.containsBomb() && n.getState() != Hexagon.STATE_HIT));

            // Only bees left unrevealed: they are flagged.
            click(PAUSE);
            // Pause and Menu drop this board so that Start deals a new one.
            click(DIALOG_MENU);
            click(START);
            Hexagon k = cells(c -> !c.containsBomb() && c.getBombsNear() > 0).get(0);
            click(k, MouseEvent.BUTTON1);
            for (Hexagon safe : neighbours(k, n -> !n.containsBomb()))
                if (safe.getState() == Hexagon.STATE_ACTIVE) click(safe, MouseEvent.BUTTON1);
            // With all safe neighbours open, only bees are left unopened around k, and the middle
            // click flags them.
            click(k, MouseEvent.BUTTON2);
            assertEquals(List.of(), neighbours(k, n -> n.containsBomb() && n.getState() != Hexagon.STATE_FLAGGED));
            // The flag count falls by one per flag on the board: three flags leave 7 of 10.
            assertEquals(10 - cells(c -> c.getState() == Hexagon.STATE_FLAGGED).size(), grid().getAvailableFlags());

            // A flag on a bee-free cell: the middle click reveals the bee and ends the game.
            click(PAUSE);
            click(DIALOG_MENU);
            click(START);
            Hexagon one = cells(c -> !c.containsBomb() && c.getBombsNear() == 1
                                     && neighbours(c, n -> !n.containsBomb()).size() > 0).get(0);
            click(one, MouseEvent.BUTTON1);
            // The flag goes on a safe neighbour of a one-bee cell, so the count of one matches
            // while the real bee stays unflagged; the middle click opens that bee.
            click(neighbours(one, n -> !n.containsBomb()).get(0), MouseEvent.BUTTON3);
            click(one, MouseEvent.BUTTON2);
            assertEquals(MainGame.STATE_GAME_OVER, MainGame.getState());
        });
    }

    @Test
    void hoverHighlightsCellsAndButtons() throws Throwable {
        edt(() -> {
            move(START[0], START[1]);
            // Hovering Start turns the pixel at 95,155 dark grey; moving to 5,5 turns it back to
            // black.
            assertPixel(BeeKeeper.DARK_GREY, paint(), 95, 155);
            move(5, 5);
            assertPixel(BeeKeeper.BLACK, paint(), 95, 155);

            click(START);
            Hexagon a = grid().getHex(0, 0), b = grid().getHex(0, 1);
            move(a.getX() + 20, a.getY() + 20);
            assertEquals(Hexagon.STATE_HOVER, a.getState());
            move(b.getX() + 20, b.getY() + 20);
            // Hover follows the pointer: moving on to b sets a back to active.
            assertEquals(Hexagon.STATE_ACTIVE, a.getState());
            assertEquals(Hexagon.STATE_HOVER, b.getState());

            click(PAUSE);
            move(DIALOG_FIRST[0], DIALOG_FIRST[1]);
            // Buttons of the pause dialog highlight on hover as the menu buttons do.
            assertPixel(BeeKeeper.DARK_GREY, paint(), 95, 313);
        });
    }

    @Test
    void timeCountsWhileRunningAndStandsStillWhilePaused() throws Throwable {
        edt(() -> click(START));
        // Sleeping on the test thread lets a real second pass while the event thread stays free.
        Thread.sleep(1000);
        long[] shown = new long[1];
        edt(() -> {
            tick();
            shown[0] = game.getTimePassed();
            // One tick after about a second of running shows 1, so the time is counted in seconds.
            assertEquals(1, shown[0]);
            click(PAUSE);
        });
        Thread.sleep(1000);
        edt(() -> {
            tick();
            assertEquals(shown[0], game.getTimePassed());
            click(DIALOG_FIRST);
            tick();
            // The time holds while paused, and a tick right after Resume still shows the same
            // value, so the paused second is not added.
            assertEquals(shown[0], game.getTimePassed());
        });
    }

    @Test
    void pauseDialogResumesOrGoesToMenu() throws Throwable {
        edt(() -> {
            click(START);
            click(PAUSE);
            assertEquals(MainGame.STATE_GAME_PAUSED, MainGame.getState());
            click(DIALOG_FIRST);
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            click(PAUSE);
            click(DIALOG_MENU);
            assertEquals(MainGame.STATE_GAME_MENU, MainGame.getState());
        });
    }

    @Test
    void winFlagsTheBeesThenMenuOrReplay() throws Throwable {
        edt(() -> {
            click(START);
            List<Hexagon> safe = cells(h -> !h.containsBomb());
            Hexagon last = safe.get(safe.size() - 1);
            // The flag keeps revealAllSafe from opening this safe cell, so the tick below finds
            // the board not yet won.
            click(last, MouseEvent.BUTTON3);
            revealAllSafe();
            tick();
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            click(last, MouseEvent.BUTTON3);
            // Unflagging and opening the last safe cell, then ticking, gives the win.
            click(last, MouseEvent.BUTTON1);
            tick();
            assertEquals(MainGame.STATE_GAME_WON, MainGame.getState());
            // A win flags every bee and uses up every flag.
            assertEquals(cells(Hexagon::containsBomb), cells(h -> h.getState() == Hexagon.STATE_FLAGGED));
            assertEquals(0, grid().getAvailableFlags());
            click(DIALOG_MENU);
            assertEquals(MainGame.STATE_GAME_MENU, MainGame.getState());

            click(START);
            revealAllSafe();
            tick();
            HexGrid won = grid();
            click(DIALOG_FIRST);
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            // Replay deals a new HexGrid object, with every cell back to active.
            assertNotSame(won, grid());
            assertEquals(List.of(), cells(h -> h.getState() != Hexagon.STATE_ACTIVE));
        });
    }

    @Test
    void gameOverRetriesOrGoesToMenu() throws Throwable {
        edt(() -> {
            click(START);
            click(cells(Hexagon::containsBomb).get(0), MouseEvent.BUTTON1);
            assertEquals(MainGame.STATE_GAME_OVER, MainGame.getState());
            HexGrid lost = grid();
            click(DIALOG_FIRST);
            assertEquals(MainGame.STATE_GAME_RUNNING, MainGame.getState());
            // Retry after a loss also builds a new grid, with the flag count back to 10.
            assertNotSame(lost, grid());
            assertEquals(10, grid().getAvailableFlags());
            click(cells(Hexagon::containsBomb).get(0), MouseEvent.BUTTON1);
            click(DIALOG_MENU);
            assertEquals(MainGame.STATE_GAME_MENU, MainGame.getState());
        });
    }

    @Test
    void everyScreenPaints() throws Throwable {
        edt(() -> {
            List<Integer> painted = new ArrayList<>();
            // Each step moves to the next screen; the frame is then painted and the state
            // recorded, so any screen whose paint throws fails the test. Step five resumes and
            // steps on a bee; step six retries, clears the board and ticks to the win.
            Executable[] steps = {
                () -> { },
                () -> click(OPTIONS),
                () -> { click(BACK); click(START); },
                () -> click(PAUSE),
                () -> { click(DIALOG_FIRST); click(cells(Hexagon::containsBomb).get(0), MouseEvent.BUTTON1); },
                () -> { click(DIALOG_FIRST); revealAllSafe(); tick(); },
            };
            for (Executable step : steps) {
                step.execute();
                paint();
                painted.add(MainGame.getState());
            }
            assertEquals(List.of(MainGame.STATE_GAME_MENU, MainGame.STATE_GAME_MENU_OPTIONS,
                                 MainGame.STATE_GAME_RUNNING, MainGame.STATE_GAME_PAUSED,
                                 MainGame.STATE_GAME_OVER, MainGame.STATE_GAME_WON), painted);
            // Leave a fresh board, so this window's timer cannot win a later test's game.
            click(DIALOG_FIRST);
        });
    }
}
