/*
 * Holds the shared palette, line widths and fonts as static constants, and starts the program by
 * placing a MainGame panel in a fixed-size window. Button, Dialog and Hexagon read their colors,
 * strokes and fonts from these fields, so a change here restyles all of them together.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;

public class BeeKeeper {

    // STATIC COLORS
    // ----------------------------------------------------------------------
    public static final Color GOLD              = new Color(255, 215,   0);
    public static final Color YELLOW            = new Color(255, 255,   0);
    public static final Color LIGHT_YELLOW      = new Color(255, 255, 150);
    public static final Color BLACK             = new Color(0,     0,   0);
    public static final Color DARK_GREY_2       = new Color(15,   15,  15);
    public static final Color DARK_GREY         = new Color(30,   30,  30);
    public static final Color LIGHT_GREY        = new Color(70,   70,  70);
    public static final Color DARK_RED          = new Color(100,   0,   0);
    public static final Color LIGHT_RED         = new Color(200,   0,   0);
    // ----------------------------------------------------------------------
    public static final Color YELLOW_10         = new Color(255, 255,   0,  10);
    /**
     * LIGHT_YELLOW_10, along with YELLOW_10 above and GOLD_10 below, repeats a base color with an
     * alpha of 10 as the fourth argument, so it is nearly transparent when painted over other
     * pixels.
     */
    public static final Color LIGHT_YELLOW_10   = new Color(255, 255, 150,  10);
    public static final Color GOLD_10           = new Color(255, 215,   0,  10);
    // ----------------------------------------------------------------------
    public static final Color BLACK_50          = new Color(0,     0,   0,  50);
    public static final Color YELLOW_50         = new Color(255, 255,   0, 122);
    // ----------------------------------------------------------------------

    // STATIC BASIC STROKES
    // ----------------------------------------------------------------------
    public static final BasicStroke THIN        = new BasicStroke(1.5f);
    /**
     * Strokes give outline widths in pixels; Hexagon outlines use THIN and the Dialog border uses
     * EXTRA_THICK.
     */
    public static final BasicStroke MEDIUM      = new BasicStroke(2.0f);
    public static final BasicStroke THICK       = new BasicStroke(3.0f);
    public static final BasicStroke EXTRA_THICK = new BasicStroke(3.5f);

    // STATIC FONTS
    // ----------------------------------------------------------------------
    public static final Font ARIAL_SMALL   = Font.decode("Arial-BOLD-" + 13);
    /**
     * Font.decode reads a family-style-size string, so these four are bold Arial at 13, 14, 16 and
     * 18 points.
     */
    public static final Font ARIAL_MEDIUM  = Font.decode("Arial-BOLD-" + 14);
    public static final Font ARIAL_LARGE   = Font.decode("Arial-BOLD-" + 16);
    public static final Font ARIAL_HUGE    = Font.decode("Arial-BOLD-" + 18);

    // MAIN
    // ----------------------------------------------------------------------
    public static void main(String[] args) {

        JFrame window = new JFrame("BeeKeeper v0.1");

        // Closing the window ends the whole program instead of only hiding the frame.
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setResizable(false);
        window.setContentPane(new MainGame());

        // pack sizes the frame to the content pane's preferred size, so it has to come after
        // setContentPane. The window is made visible only afterwards, when it is already sized.
        window.pack();
        window.setVisible(true);
    }

}
