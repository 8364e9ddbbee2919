/*
 * Checks HexGrid rules on fixed-size boards: neighbour links are mutual and sit at fixed pixel
 * offsets, bee placement matches the requested count, each near count matches the neighbour bees,
 * and flood fill from an empty cell stops at numbered and flagged cells.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The board rules the game rests on, on boards of the game's own size.
 */
public class HexGridTest {

    private static List<Hexagon> cells(HexGrid g) {
        List<Hexagon> all = new ArrayList<>();
        for (int r = 0; r < g.getRowCount(); r++)
            for (int c = 0; c < g.getColCount(); c++) all.add(g.getHex(r, c));
        return all;
    }

    private static List<Hexagon> neighbours(Hexagon h) {
        List<Hexagon> found = new ArrayList<>();
        for (int i = 0; i < h.neighboursCount(); i++) found.add(h.getNeighbour(i));
        return found;
    }

    @Test
    void neighboursAreTheAdjacentCellsBothWays() {
        HexGrid g = new HexGrid(14, 8, 20, 70, 10);
        for (Hexagon h : cells(g)) {
            for (Hexagon n : neighbours(h)) {
                assertTrue(neighbours(n).contains(h));
                int dx = Math.abs(n.getX() - h.getX()), dy = Math.abs(n.getY() - h.getY());
                // Neighbours lie either 40 pixels apart on the same y, or 20 across and 30 up or
                // down; any other offset fails with dx,dy as the message.
                assertTrue((dx == 40 && dy == 0) || (dx == 20 && dy == 30), dx + "," + dy);
            }
        }
        // An inner cell has six links while the two corners have three and two, so border cells
        // lack links that would fall off the board.
        assertEquals(6, g.getHex(5, 3).neighboursCount());
        assertEquals(3, g.getHex(0, 0).neighboursCount());
        assertEquals(2, g.getHex(0, 7).neighboursCount());
    }

    @Test
    void placesExactlyTheBeesAskedForAndCountsThemNear() {
        HexGrid g = new HexGrid(14, 8, 20, 70, 100);
        // The last constructor argument is the bee count; two bees placed on one cell would show
        // up here as fewer than 100.
        assertEquals(100, cells(g).stream().filter(Hexagon::containsBomb).count());
        assertEquals(100, g.getAvailableFlags());
        for (Hexagon h : cells(g))
            assertEquals(neighbours(h).stream().filter(Hexagon::containsBomb).count(), h.getBombsNear());
    }

    @Test
    void floodFillSpreadsThroughEmptyCellsAndStopsAtNumbersAndFlags() {
        HexGrid g = new HexGrid(14, 8, 20, 70, 10);
        Hexagon start = cells(g).stream().filter(h -> !h.containsBomb() && h.getBombsNear() == 0).findFirst().get();
        Hexagon flagged = start.getNeighbour(0);
        flagged.setState(Hexagon.STATE_FLAGGED);
        start.setState(Hexagon.STATE_HIT);
        g.expandGrid(start);

        assertEquals(Hexagon.STATE_FLAGGED, flagged.getState());
        // Every hit cell is bee-free, a hit zero cell has no active neighbour left, and each hit
        // cell but the start touches a hit zero cell, so the fill spreads only through empty
        // cells.
        for (Hexagon h : cells(g)) {
            if (h.getState() != Hexagon.STATE_HIT) continue;
            assertTrue(!h.containsBomb());
            if (h.getBombsNear() == 0)
                assertTrue(neighbours(h).stream().allMatch(n -> n.getState() != Hexagon.STATE_ACTIVE));
            if (h != start)
                assertTrue(neighbours(h).stream().anyMatch(n -> n.getState() == Hexagon.STATE_HIT && n.getBombsNear() == 0));
        }
    }
}
