/*
 * Owns the board of Hexagon cells and the rules played on it. generateGrid builds the cells,
 * places bombs, links each cell to the cells around it and counts bombs among those neighbours.
 * The steps run in that order because each one reads what the step before it set. The remaining
 * methods answer board queries and change cell states: expandGrid reveals outward from cells with
 * no bombs near, expandAround reveals or flags around a shown number, and expandBombs exposes all
 * bombs. The flag counter drops as cells are flagged, and a bomb uncovered in expandAround
 * switches MainGame to its game-over state.
 */
import java.awt.Graphics2D;

public class HexGrid {

    // STATIC
    // ----------------------------------------------------------------------
    public static final int   GRID_WIDTH = 11 * 35,
                              GRID_HEIGHT = 11 * 45;

    // Standard parameters
    // ----------------------------------------------------------------------
    private int   rows, cols,
                  x, y;
    private Hexagon   hex[][];
    /**
     * availableFlags starts equal to bombsTotal and drops by one for each cell that flagActive or
     * expandAround flags.
     */
    private int       availableFlags,
                      bombsTotal;

    // Instantiation
    // ----------------------------------------------------------------------
    public HexGrid(int r, int c, int x, int y, int b) {

        hex = new Hexagon[r][c];
        generateGrid(r, c, x, y, b);
    }

    /**
     * Calling this again rebuilds the board: every cell is a new Hexagon, so states, bombs, counts
     * and checked marks all start over. b must not exceed r * c, or bomb placement can never
     * finish.
     */
    public void generateGrid(int r, int c, int x, int y, int b) {

        rows = r;
        cols = c;
        this.x = x;
        this.y = y;
        hex = new Hexagon[rows][cols];
        bombsTotal = b;
        availableFlags = bombsTotal;

        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++)
            hex[i][j] = new Hexagon(i, j, this.x, this.y);

        setUpBombs();
        setUpNeighbours();
        checkBombsNear();
    }

    // Random engine
    // ----------------------------------------------------------------------
    public int random(int a, int b) {

        // Returns a value from a up to but not including b, since Math.random stays below 1. For
        // example, random(0, 5) yields 0 to 4.
        return (int)(a + Math.random() * (b - a));
    }

    // Get hexagon references, row and column count
    // ----------------------------------------------------------------------
    public int getRowCount()              { return rows; }
    public int getColCount()              { return cols; }
    public Hexagon getHex(int i, int j)   { return hex[i][j]; }

    // Setup bombs on grid random coordinates
    // ----------------------------------------------------------------------
    private void setUpBombs() {

        // Picks random cells until bombsTotal distinct cells hold a bomb. A cell that already has
        // one is retried without being counted.
        int   i = 0;
        while (i < bombsTotal) {

            int     rR = random(0, rows),
                    rC = random(0, cols);

            if (hex[rR][rC].containsBomb() == false) {

                hex[rR][rC].attachBomb();
                i++;
            }
        }

        availableFlags = bombsTotal;
    }

    // Setup every hexagon's neighbours
    // ----------------------------------------------------------------------
    private void setUpNeighbours() {

        // Every cell is tested against every cell, so setup takes (rows * cols) squared polygon
        // checks.
        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++) {

            for (int k = 0; k < rows; k++) for (int l = 0; l < cols; l++) {

                // The six probe points lie just outside this cell, one beyond each side:
                // upper-left, upper-right, lower-left, lower-right, left and right. A cell whose
                // polygon holds a probe is adjacent. A cell never holds its own probes, so it is
                // never its own neighbour, and cells on the board's edge get fewer than six.
                if(hex[k][l].contains(hex[i][j].getX() + 5, hex[i][j].getY() + 5)  ||
                   hex[k][l].contains(hex[i][j].getX() + 35, hex[i][j].getY() + 5) ||
                   hex[k][l].contains(hex[i][j].getX() + 5, hex[i][j].getY() + 35) ||
                   hex[k][l].contains(hex[i][j].getX() + 35, hex[i][j].getY() + 35) ||
                   hex[k][l].contains(hex[i][j].getX() - 5, hex[i][j].getY() + 20) ||
                   hex[k][l].contains(hex[i][j].getX() + 45, hex[i][j].getY() + 20)) {

                    hex[i][j].addNeighbour(hex[k][l]);
                }
            }
        }
    }

    // Check if grid is cleared
    // ----------------------------------------------------------------------
    public boolean gridCleared() {

        // The grid counts as cleared when every non-bomb cell is in STATE_HIT. Bomb cells may be
        // in any state, but a non-bomb cell that is active, hovered or flagged keeps the game
        // going.
        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++) {

            if (hex[i][j].containsBomb() == false                   &&
                hex[i][j].getState()     != Hexagon.STATE_HIT)

                return false;
        }

        return true;
    }

    // Calculate total bombs near each hexagon
    // ----------------------------------------------------------------------
    private void checkBombsNear() {

        // Bomb cells get a count too, but Hexagon shows the number only in STATE_HIT.
        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++) {

            for (int k = 0; k < hex[i][j].neighboursCount(); k++) {

                if (hex[i][j].getNeighbour(k).containsBomb())
                    hex[i][j].setBombsNear(hex[i][j].getBombsNear() + 1);
            }
        }
    }

    // Draw every hexagon on grid
    // ----------------------------------------------------------------------
    public void draw(Graphics2D g) {

        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++)

            hex[i][j].draw(g);
    }

    // Flags
    // ----------------------------------------------------------------------
    public int getTotalFlags()        { return bombsTotal; }
    public int getAvailableFlags()    { return availableFlags; }

    public void setAvailableFlags(int n) { availableFlags = n; }

    /**
     * Flags every cell still in STATE_ACTIVE and spends one flag for each.
     */
    public void flagActive() {

        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++) {

            if (hex[i][j].getState() == Hexagon.STATE_ACTIVE) {

                hex[i][j].setState(Hexagon.STATE_FLAGGED);
                setAvailableFlags(getAvailableFlags() - 1);
            }
        }
    }

    public int getFlagsNear(Hexagon h) {

        int     f = 0;

        for (int i = 0; i < h.neighboursCount(); i++) {

            if (h.getNeighbour(i).getState() == Hexagon.STATE_FLAGGED) f++;
        }

        return f;
    }

    // Auto-expand hex grid
    // ----------------------------------------------------------------------
    public void expandAround(Hexagon h) {

        int     n = 0; // Active and flagged neighbour count

        for (int i = 0; i < h.neighboursCount(); i++) {

            if (h.getNeighbour(i).getState() == Hexagon.STATE_ACTIVE) {

                n++;

                // An active neighbour is revealed only while h's number equals its flagged
                // neighbours. For h showing 1 with one flagged and two active neighbours, both
                // active ones are revealed; a bomb among them ends the game.
                if (h.getBombsNear() == getFlagsNear(h)) {

                    if (h.getNeighbour(i).containsBomb()) {

                        h.getNeighbour(i).setState(Hexagon.STATE_BOMB_HIT);
                        expandBombs();
                        MainGame.setState(MainGame.STATE_GAME_OVER);
                    }

                    else {

                        h.getNeighbour(i).setState(Hexagon.STATE_HIT);
                        // Each recursive call here and below follows a neighbour leaving
                        // STATE_ACTIVE, so the recursion is bounded by the number of active cells.
                        expandAround(h.getNeighbour(i));
                    }
                }
            }

            else if (h.getNeighbour(i).getState() == Hexagon.STATE_FLAGGED) {

                n++;
            }
        }

        // n counts neighbours that were active or flagged when the loop reached them. If n equals
        // the number, every still-active neighbour must hold a bomb, so each is flagged and
        // expanded from. For h showing 2 with one flagged and one active neighbour, flags near is
        // 1 so nothing is revealed, n is 2, and the active one is flagged.
        if (h.getBombsNear() == n) {

            for (int i = 0; i < h.neighboursCount(); i++)

                if (h.getNeighbour(i).getState() == Hexagon.STATE_ACTIVE) {

                    h.getNeighbour(i).setState(Hexagon.STATE_FLAGGED);
                    setAvailableFlags(getAvailableFlags() - 1);
                    expandAround(h.getNeighbour(i));
                }
        }
    }

    /**
     * Exposes every bomb on the board at once; expandAround calls it when a bomb is hit.
     */
    public void expandBombs() {

        for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++)

            if (hex[i][j].containsBomb()) hex[i][j].setState(Hexagon.STATE_BOMB_HIT);
    }

    public void expandGrid(Hexagon a) {

        // The checked mark lets each cell expand at most once per board, so the recursion ends
        // even though neighbour links run both ways.
        if (a.isChecked()) return;

        a.setChecked(true);

        for (int i = 0; i < a.neighboursCount(); i++) {

            // Only a cell with no bombs near spreads the reveal. A revealed neighbour with a
            // nonzero count stops the fill at its edge. The cell passed in is not revealed here,
            // so the caller sets its state.
            if (a.getBombsNear() == 0 &&
                a.getNeighbour(i).getState() == Hexagon.STATE_ACTIVE) {

                a.getNeighbour(i).setState(Hexagon.STATE_HIT);
                expandGrid(a.getNeighbour(i));
            }
        }
    }

}
