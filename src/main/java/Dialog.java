/*
 * Draws a message box over the board. It dims the play area, paints a two-tone panel, centers
 * lines of text near its top and spaces its buttons evenly along its bottom. The number of lines
 * and buttons is fixed at construction. addButton fills the button slots in order, and setText
 * fills a line by index. Every line must be set before draw, since draw passes each one to
 * drawString. getButton hands each Button back so the caller can run hover and click tests; Dialog
 * handles no input itself.
 */
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class Dialog {

    // STATIC
    // ----------------------------------------------------------------------
    private static final int    DIALOG_WIDTH = 280,
                                DIALOG_HEIGHT = 150;

    // Standard parameters
    // ----------------------------------------------------------------------
    private Polygon   dlg;
    private Button    btn[];
    private int       numBtn;
    private String    msg[];


    // Constructors
    // ----------------------------------------------------------------------
    public Dialog(int bCount, int mCount) {

        // Centers the default 280 by 150 box on the grid, moved 30 pixels down. With integer
        // division, x = 385/2 - 140 = 52 and y = 30 + 495/2 - 75 = 202.
        this(bCount, mCount, HexGrid.GRID_WIDTH / 2 - DIALOG_WIDTH / 2,
                             30 + HexGrid.GRID_HEIGHT / 2 - DIALOG_HEIGHT / 2,
                             DIALOG_WIDTH, DIALOG_HEIGHT);
    }

    public Dialog(int bCount, int mCount, int x, int y, int w, int h) {

        int[] xPoints = {x, x + w, x + w, x};
        int[] yPoints = {y, y, y + h, y + h};

        // These sizes fix the capacity, so addButton may be called at most bCount times.
        msg = new String[mCount];
        btn = new Button[bCount];

        dlg = new Polygon(xPoints, yPoints, 4);
        numBtn = 0;
    }

    // User interaction
    // ----------------------------------------------------------------------
    public void addButton(String m, int w, int h) {

        // Splits the width into btn.length + 1 equal gaps and centers button numBtn on mark numBtn
        // + 1. With width 280 and two buttons 80 wide, the centers fall at 93.3 and 186.7, so the
        // left edges are about 53 and 146 past the box's x. For a height of 30 the top sits 52.5
        // above the bottom edge.
        btn[numBtn] = new Button(m, (int)(dlg.getBounds2D().getX()
                                 + dlg.getBounds2D().getWidth() / (btn.length + 1)
                                 * (numBtn + 1) - w / 2),

                                 (int)(dlg.getBounds2D().getY()
                                     + dlg.getBounds2D().getHeight()
                                     - (h * 1.75f)), w, h);

        // Default button colors
        btn[numBtn].setColors(BeeKeeper.GOLD, BeeKeeper.BLACK,
                              BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);

        // Default button font
        btn[numBtn].setTextFont(BeeKeeper.ARIAL_SMALL);

        numBtn++;
    }

    public Button getButton(int id) {

        return btn[id];
    }

    public void setText(String m, int id) {

        msg[id] = m;
    }

    // Drawer method
    // ----------------------------------------------------------------------
    public void draw(Graphics2D g) {

        // Dims the whole board, plus 80 extra pixels of height, before the box is painted over it.
        g.setColor(BeeKeeper.BLACK_50);
        g.fillRect(0, 0, HexGrid.GRID_WIDTH, HexGrid.GRID_HEIGHT + 80);

        g.setColor(BeeKeeper.DARK_GREY_2);
        g.fillRoundRect((int)dlg.getBounds2D().getX(),     (int)dlg.getBounds2D().getY(),
                        (int)dlg.getBounds2D().getWidth(), (int)dlg.getBounds2D().getHeight(),
                        10, 10);

        // Repaints the top half in a lighter grey so the box shows two bands.
        g.setColor(BeeKeeper.DARK_GREY);
        g.fillRoundRect((int)dlg.getBounds2D().getX(),     (int)dlg.getBounds2D().getY(),
                        (int)dlg.getBounds2D().getWidth(), (int)dlg.getBounds2D().getHeight() / 2,
                        10, 10);

        g.setColor(BeeKeeper.YELLOW);
        g.setFont(BeeKeeper.ARIAL_MEDIUM);
        FontMetrics metrics = g.getFontMetrics();

        for (int i = 0; i < msg.length; i++) {

            // Each line is centered across the box. Line i has its baseline i + 2 font heights
            // below the top, so the first line sits two lines down.
            g.drawString(msg[i], (float)(dlg.getBounds2D().getX() +
                                         dlg.getBounds2D().getWidth() / 2)
                                             -
                                             (metrics.stringWidth(msg[i])) / 2,
                                             (float)(dlg.getBounds2D().getY() +
                                                     (i + 2) * metrics.getHeight()));
        }

        // Buttons are drawn after the panel and text, and the border is drawn last so it lies over
        // everything.
        for (int i = 0; i < numBtn; i++) btn[i].draw(g);

        // The thick stroke stays set on g after draw returns.
        g.setColor(BeeKeeper.LIGHT_GREY);
        g.setStroke(BeeKeeper.EXTRA_THICK);

        g.drawRoundRect((int)dlg.getBounds2D().getX(),     (int)dlg.getBounds2D().getY(),
                        (int)dlg.getBounds2D().getWidth(), (int)dlg.getBounds2D().getHeight(),
                        10, 10);
    }

}
