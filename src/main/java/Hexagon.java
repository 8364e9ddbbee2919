/*
 * Models one board cell. It works out its pixel position from row and column, holds its polygons,
 * bomb flag, neighbour links, neighbour-bomb count, state and checked mark, and paints itself
 * according to its state. HexGrid fills in the bomb, the neighbour list and the count after
 * construction, and sets states from outside as plain int codes. Drawing layers three filled
 * shapes in state-dependent colors under a gold outline, then adds a bee for a hit bomb or the
 * count for a revealed cell.
 */
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class Hexagon {

    // STATIC
    // ----------------------------------------------------------------------
    public static final int     STATE_ACTIVE     = 0,
                                STATE_HOVER      = 1,
                                STATE_HIT        = 2,
                                STATE_BOMB_HIT   = 3,
                                STATE_FLAGGED    = 4;

    /**
     * Outlines are relative to the cell's top-left corner. The outer hexagon spans 40 by 40 with
     * points at top and bottom, the small one is inset by 5, and the half shape uses four of the
     * small one's corners.
     */
    public static final int hexBaseX[]       = { 20, 40, 40, 20, 0,  0 },
                            hexBaseY[]       = { 0,  10, 30, 40, 30, 10},
                            hex_smallBaseX[] = { 20, 35, 35, 20, 5,  5 },
                            hex_smallBaseY[] = { 5,  13, 27, 35, 27, 13},
                            hex_halfBaseX[]  = { 20, 35, 5,  5},
                            hex_halfBaseY[]  = { 5,  13, 27, 13};

    // Standard parameters
    // ----------------------------------------------------------------------
    private int      x, y, row, col;
    private Polygon  hex, hex_small, hex_half;
    /**
     * Six slots, one per side; HexGrid's six adjacency probes can each match only one cell.
     */
    private Hexagon  neighbours[];
    private int      nSize,
                     bombsNear,
                     state;
    private boolean  hasBomb,
                     checked;

    // Instantiation
    // ----------------------------------------------------------------------
    public Hexagon(int r, int c, int a, int b) {

        row = r;
        col = c;
        // Columns are 40 apart and rows 30 apart, so the 10-pixel points of neighbouring rows
        // interlock, and even rows shift right by 20 to stagger. Before the offset, row 1, col 2
        // starts at (80, 30) and row 2, col 2 at (100, 60).
        x = col * 40;
        y = row * 30;

        if (row % 2 == 0) x += 20;

        x += a;
        y += b;

        // translate moves each polygon into place once, so later contains and fill calls work in
        // panel coordinates directly.
        hex = new Polygon(hexBaseX, hexBaseY, 6);
        hex.translate(x, y);

        hex_small = new Polygon(hex_smallBaseX, hex_smallBaseY, 6);
        hex_small.translate(x, y);

        hex_half = new Polygon(hex_halfBaseX, hex_halfBaseY, 4);
        hex_half.translate(x, y);

        neighbours = new Hexagon[6];
        nSize = 0;

        hasBomb = false;
        bombsNear = 0;
        setState(STATE_ACTIVE);

        setChecked(false);
    }

    // Checked hexagon setters and getters
    // ----------------------------------------------------------------------
    public boolean isChecked()                  { return checked; }
    public void setChecked(boolean b)           { checked = b; }

    // Hexagon drawing method
    // ----------------------------------------------------------------------
    public void draw(Graphics2D g) {

        // Three passes fill the outer, small and half shapes in colors chosen by state. An unknown
        // state code keeps whatever color g already held.
        if        (getState() == STATE_ACTIVE)      { g.setColor(BeeKeeper.BLACK);
        } else if (getState() == STATE_HIT)         { g.setColor(BeeKeeper.DARK_GREY_2);
        } else if (getState() == STATE_HOVER)       { g.setColor(BeeKeeper.LIGHT_GREY);
        } else if (getState() == STATE_BOMB_HIT)    { g.setColor(BeeKeeper.DARK_RED);
        } else if (getState() == STATE_FLAGGED)     { g.setColor(BeeKeeper.DARK_GREY); }
        g.fill(hex);

        if        (getState() == STATE_ACTIVE)      { g.setColor(BeeKeeper.YELLOW);
        } else if (getState() == STATE_HIT)         { g.setColor(BeeKeeper.BLACK);
        } else if (getState() == STATE_HOVER)       { g.setColor(BeeKeeper.LIGHT_YELLOW);
        } else if (getState() == STATE_BOMB_HIT)    { g.setColor(BeeKeeper.LIGHT_RED);
        } else if (getState() == STATE_FLAGGED)     { g.setColor(BeeKeeper.LIGHT_GREY); }
        g.fill(hex_small);

        if        (getState() == STATE_ACTIVE)      { g.setColor(BeeKeeper.LIGHT_YELLOW);
        } else if (getState() == STATE_HIT)         { g.setColor(BeeKeeper.DARK_GREY);
        } else if (getState() == STATE_HOVER)       { g.setColor(BeeKeeper.LIGHT_YELLOW);
        } else if (getState() == STATE_BOMB_HIT)    { g.setColor(BeeKeeper.LIGHT_RED);
        } else if (getState() == STATE_FLAGGED)     { g.setColor(BeeKeeper.LIGHT_GREY); }
        g.fill(hex_half);
        // The gold outline is drawn after the fills so they cannot cover it.
        g.setColor(BeeKeeper.GOLD);
        g.setStroke(BeeKeeper.THIN);
        g.draw(hex);

        if (getState() == STATE_BOMB_HIT) drawBee(g);

        if (getState() == STATE_HIT && getBombsNear() > 0) {

            g.setColor(BeeKeeper.YELLOW);

            // Counts of 1 to 3 use the small font and 4 to 6 the large one. Any other value keeps
            // the font already set on g.
            if      (getBombsNear() == 1    ||
                     getBombsNear() == 2    ||
                     getBombsNear() == 3)   g.setFont(BeeKeeper.ARIAL_SMALL);
            else if (getBombsNear() == 4    ||
                     getBombsNear() == 5    ||
                     getBombsNear() == 6)   g.setFont(BeeKeeper.ARIAL_LARGE);
            FontMetrics     metrics = g.getFontMetrics();
            String          msg = String.valueOf(getBombsNear());
            // The number is centered across the hexagon's bounds, with its baseline 24 pixels
            // below the top, a little under the 20-pixel middle.
            g.drawString(msg, (float)(hex.getBounds2D().getX() +
                                      hex.getBounds2D().getWidth()  / 2 -
                                      metrics.stringWidth(msg) / 2),
                              getY() + 24);
        }
    }

    // Hexagon neighbours engine
    // ----------------------------------------------------------------------
    public void addNeighbour(Hexagon n) {

        // Holds six at most; a seventh call throws ArrayIndexOutOfBoundsException.
        neighbours[nSize] = n;
        nSize++;
    }

    /**
     * n is valid from 0 to neighboursCount() - 1; slots past that up to 5 are null.
     */
    public Hexagon getNeighbour(int n) { return neighbours[n]; }

    // Check if passed coordinates are inside hex
    // ----------------------------------------------------------------------
    public boolean contains(int x, int y) { return hex.contains(x, y); }

    // Correct X and Y coordinates output
    // ----------------------------------------------------------------------
    public int getX() { return x; }
    public int getY() { return y; }

    // Return neighbours count
    // ----------------------------------------------------------------------
    public int neighboursCount() { return nSize; }

    // Bomb placing and controlling
    // ----------------------------------------------------------------------
    public void attachBomb()    { hasBomb = true; }
    public boolean containsBomb() { return hasBomb; }

    public void setBombsNear(int n) { bombsNear = n; }
    public int getBombsNear()       { return bombsNear; }

    // Hexagon state getter and setter
    // ----------------------------------------------------------------------
    public int getState()       { return state; }
    public void setState(int s) { state = s; }

    // Draw bee in center of a hexagon
    // ----------------------------------------------------------------------
    public void drawBee(Graphics2D g) {

        /*
         *      WINGS
         */
        g.setColor(BeeKeeper.YELLOW_50);
        // Coordinates are offsets from the cell's top-left, which keeps the bee inside its 40 by
        // 40 box. The translucent wing color lets the cell show through, and outlining the same
        // rectangles sharpens the wing edges.
        g.fillRoundRect(x + 6, y + 15, 27, 6, 9, 9);
        g.fillRoundRect(x + 8, y + 21, 23, 4, 9, 9);
        g.drawRoundRect(x + 6, y + 15, 27, 6, 9, 9);
        g.drawRoundRect(x + 8, y + 21, 23, 4, 9, 9);

        /*
         *      BEE BODY
         */
        g.setColor(BeeKeeper.YELLOW);
        // The yellow rounded body gets a black half-circle head and two black stripes painted over
        // it, plus a short line below.
        g.fillRoundRect(x + 13, y + 9, 13, 20, 12, 12);
        g.setColor(BeeKeeper.BLACK);
        g.fillArc(x + 13, y + 9, 13, 12, 0, 180);
        g.fillRect(x + 13, y + 17, 13, 3);
        g.fillRect(x + 13, y + 22, 13, 3);
        g.drawLine(x + 19, y + 29, x + 19, y + 32);


        /*
         *      EYES
         */
        g.setColor(BeeKeeper.YELLOW);
        // Two small yellow dots drawn on the black head.
        g.fillOval(x + 15, y + 11, 2, 2);
        g.fillOval(x + 21, y + 11, 2, 2);

    }

}
