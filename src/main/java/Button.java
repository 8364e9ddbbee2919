/*
 * Represents a rectangular clickable label. The constructor turns a position and size into a
 * four-point Polygon, and callers then set its colors, font and hover flag before draw paints it.
 * contains tests against the same polygon whose bounds draw paints, so the clickable area and the
 * painted area cover the same rectangle.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class Button {

    // STATIC
    // ------------------------------------------------------------------
    private static final int COMPONENT_BORDER      = 0;
    private static final int COMPONENT_FILL        = 1;
    private static final int COMPONENT_FILL_HOVER  = 2;
    private static final int COMPONENT_FONT        = 3;

    // Standard parameters
    // ------------------------------------------------------------------
    private Polygon  btn;
    private String   msg;
    private boolean  hover;
    private Color    borderColor;
    private Color    fillColor;
    private Color    fillHoverColor;
    private Color    textColor;
    private Font     textFont;

    // Constructor
    // ------------------------------------------------------------------
    public Button(String m, int x, int y, int w, int h) {

        // Corners run clockwise from the top-left. For x=10, y=20, w=80, h=30 the rectangle spans
        // 10 to 90 across and 20 to 50 down.
        int[] xPoints = {x, x + w, x + w, x};
        int[] yPoints = {y, y, y + h, y + h};

        msg = m;
        btn = new Polygon(xPoints, yPoints, 4);
    }

    // Set button component colors
    // ------------------------------------------------------------------
    private void setComponentColor(int COMPONENT, Color c) {

        // A code other than the four constants is ignored and leaves every color unchanged.
        if      (COMPONENT == COMPONENT_BORDER)     borderColor     = c;
        else if (COMPONENT == COMPONENT_FILL)       fillColor       = c;
        else if (COMPONENT == COMPONENT_FILL_HOVER) fillHoverColor  = c;
        else if (COMPONENT == COMPONENT_FONT)       textColor       = c;
    }

    /**
     * Arguments are border, normal fill, hover fill and text color, in that order. draw reads all
     * four, plus the font from setTextFont.
     */
    public void setColors(Color bC, Color fC, Color fHC, Color fnC) {

        setComponentColor(COMPONENT_BORDER,     bC);
        setComponentColor(COMPONENT_FILL,       fC);
        setComponentColor(COMPONENT_FILL_HOVER, fHC);
        setComponentColor(COMPONENT_FONT,       fnC);
    }

    // Text font setter
    // ------------------------------------------------------------------
    public void setTextFont(Font f) { textFont = f; }

    // Is button hovered
    // ------------------------------------------------------------------
    public boolean contains(int x, int y) { return btn.contains(x, y); }
    /**
     * Hover is not detected here. The caller tests the pointer with contains and records the
     * result with setHover, and draw uses it to choose the fill.
     */
    public boolean isHover()              { return hover; }
    public void setHover(boolean b)       { hover = b; }

    // Drawer method
    // ------------------------------------------------------------------
    public void draw(Graphics2D g) {

        // Fill comes first, then text, then border, so the outline stays on top of both.
        g.setColor(isHover() ? fillHoverColor : fillColor);
        g.fillRoundRect((int)btn.getBounds2D().getX(),     (int)btn.getBounds2D().getY(),
                        (int)btn.getBounds2D().getWidth(), (int)btn.getBounds2D().getHeight(),
                        5, 5);
        g.setColor(textColor);
        g.setFont(textFont);
        FontMetrics metrics = g.getFontMetrics();
        // Centers the text. The start is the middle minus half the string width, and the baseline
        // sits half of ascent minus descent below the middle. For a button at x=100 with width 80
        // and text 30 wide, drawing starts at 140 - 15 = 125.
        g.drawString(msg, (float)(btn.getBounds2D().getX() +
                                  btn.getBounds2D().getWidth() / 2) - (metrics.stringWidth(msg)) / 2,
                          (float)(btn.getBounds2D().getY() +
                                  btn.getBounds2D().getHeight() / 2)
                                      + ((metrics.getMaxAscent() - metrics.getMaxDescent()) / 2));
        g.setColor(borderColor);
        g.drawRoundRect((int)btn.getBounds2D().getX(),     (int)btn.getBounds2D().getY(),
                        (int)btn.getBounds2D().getWidth(), (int)btn.getBounds2D().getHeight(),
                        5, 5);
    }

}
