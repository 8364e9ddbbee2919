/*
 * Runs a hex-grid bomb-finding game inside a Swing panel and switches among six screens by the
 * static state value. A Swing Timer calls actionPerformed every 32 ms. Each tick advances the
 * elapsed-seconds counter while running, switches to the won screen once the grid reports cleared,
 * and always asks for a repaint. paintComponent copies a cached honeycomb background and then
 * draws the screen for the current state. Mouse movement sets hover flags on the hexes and buttons
 * of the current screen. Clicks reveal or flag hexes, pick a difficulty, or change state, and a
 * fresh HexGrid is built whenever a round starts.
 */
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.MouseInputListener;

/**
 * The panel listens for its own timer ticks and mouse events, so every update and every input
 * passes through this one object.
 */
@SuppressWarnings("serial")
public class MainGame  extends JPanel implements ActionListener, MouseInputListener {
    /**
     * Screen identifiers stored in the static state field; paintComponent, actionPerformed and
     * both mouse handlers each branch on them.
     */
    public static final int STATE_GAME_RUNNING          = 0;
    public static final int STATE_GAME_PAUSED           = 1;
    public static final int STATE_GAME_WON              = 2;
    public static final int STATE_GAME_OVER             = 3;
    public static final int STATE_GAME_MENU             = 4;
    public static final int STATE_GAME_MENU_OPTIONS     = 5;

    //Current game state
    private static int state;

    //Game Data
    private HexGrid hGrid;
    /**
     * startTime is a wall-clock time in milliseconds and timePassed is the whole seconds since
     * then. Both change only while running, or when a round starts or resumes.
     */
    private long timePassed, startTime;

    //Main Menu Data
    private Button menuBtnStart, menuBtnOptions, menuBtnExit;
    /**
     * The options buttons reuse the main menu positions (y 150, 250, 350). This works because each
     * state draws and hit-tests only one of the two sets.
     */
    private Button menuOptBtnEasy, menuOptBtnMed, menuOptBtnHard;

    //Game Buttons
    private Button pauseBtn, backBtn;

    //Game Dialogs
    private Dialog pauseDialog, gOverDialog, gWonDialog;

    //Image Caches
    private BufferedImage bgImg;

    //Difficulty level (0 = easy, 1 = medium, 2 = hard)
    private int difficulty;

    //Constructor
    public MainGame(){
        super();
        // The 80 extra pixels give a 40-pixel toolbar band above and below the grid area, which
        // the background strips fill.
        setPreferredSize(new Dimension(HexGrid.GRID_WIDTH, HexGrid.GRID_HEIGHT + 80));

        // --- Cache background image in Buffered ---
        bgImg = new BufferedImage(HexGrid.GRID_WIDTH, HexGrid.GRID_HEIGHT + 80, BufferedImage.TYPE_INT_RGB);
        // The honeycomb and toolbars are painted once into this image, so each repaint copies one
        // image instead of redrawing 80 hexes.
        Graphics2D g2d = bgImg.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //Drawing the hive comb
        for(int row = 0; row < 16; row++){
            for(int col = 0; col < 5; col++){
                //Calculation Data
                int px_x = (col * 80) - 20, px_y = (row * 30) + 40;
                // Hexes sit in 16 rows 30 pixels apart from y 40 and 5 columns 80 pixels apart.
                // Odd rows start at x = col*80 - 20 and even rows 20 pixels further right, so row
                // 0 col 0 sits at (0, 40) and row 1 col 0 at (-20, 70).
                if(row % 2 == 0)
                        px_x += 20;

                //Recreating Polygons
                Polygon hexPoly     = new Polygon(Hexagon.hexBaseX, Hexagon.hexBaseY, 6);
                // Each hex gets its own Polygon objects moved to its position, so the next
                // iteration starts again from the origin-based Hexagon shapes.
                hexPoly.translate(px_x, px_y);

                Polygon smallPoly   = new Polygon(Hexagon.hex_smallBaseX, Hexagon.hex_smallBaseY, 6);
                smallPoly.translate(px_x, px_y);

                Polygon halfPoly = new Polygon(Hexagon.hex_halfBaseX, Hexagon.hex_halfBaseY, 4);
                halfPoly.translate(px_x, px_y);

                //Outline
                g2d.setColor(BeeKeeper.BLACK);
                // Layers go back to front: a black full hex, a smaller yellow hex on top, a
                // lighter half shape for shading, then a gold outline along the full hex's edge.
                g2d.fill(hexPoly);

                //Main hex
                g2d.setColor(BeeKeeper.YELLOW_10);
                g2d.fill(smallPoly);

                //Hex shading
                g2d.setColor(BeeKeeper.LIGHT_YELLOW_10);
                g2d.fill(halfPoly);

                //Border
                g2d.setColor(BeeKeeper.GOLD_10);
                g2d.setStroke(BeeKeeper.MEDIUM);
                g2d.draw(hexPoly);
            }
        }

        //Draw light toolbar strips (top and bottom)
        g2d.setColor(BeeKeeper.LIGHT_GREY);
        // The strips are painted after the hexes so they cover comb cells reaching into the bands.
        // At the top, the light strip spans y 0 to 20 and the dark one 20 to 40. At the bottom,
        // they span GRID_HEIGHT+40 to +60 and +60 to +80.
        g2d.fillRect(0, 0, HexGrid.GRID_WIDTH, 20);
        g2d.fillRect(0, HexGrid.GRID_HEIGHT + 40, HexGrid.GRID_WIDTH, 20);

        //Draw dark toolbar strips (top and bottom)
        g2d.setColor(BeeKeeper.DARK_GREY);
        g2d.fillRect(0, 20, HexGrid.GRID_WIDTH, 20);
        g2d.fillRect(0, HexGrid.GRID_HEIGHT + 60, HexGrid.GRID_WIDTH, 20);

        // --- Initialize Main Data ---
        this.difficulty = 0;
        // A grid exists before any round, so paint code that reads hGrid always has an object. It
        // is replaced whenever a round starts, with the last argument set from difficulty.
        this.hGrid = new HexGrid(14, 8, 20, 70, 10);

        // --- Initialize Main Menu Buttons ---
        this.menuBtnStart	= new Button ("Start Game", 90, 150, 200, 50);
        this.menuBtnStart.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuBtnStart.setTextFont(BeeKeeper.ARIAL_LARGE);

        this.menuBtnOptions	= new Button ("Options", 90, 250, 200, 50);
        this.menuBtnOptions.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuBtnOptions.setTextFont(BeeKeeper.ARIAL_LARGE);

        this.menuBtnExit	= new Button ("Exit", 90, 350, 200, 50);
        this.menuBtnExit.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuBtnExit.setTextFont(BeeKeeper.ARIAL_LARGE);

        // --- Initialize Main Menu Options Buttons ---
        this.menuOptBtnEasy	= new Button ("Easy", 90, 150, 200, 50);
        this.menuOptBtnEasy.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuOptBtnEasy.setTextFont(BeeKeeper.ARIAL_LARGE);

        this.menuOptBtnMed = new Button ("Medium", 90, 250, 200, 50);
        this.menuOptBtnMed.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuOptBtnMed.setTextFont(BeeKeeper.ARIAL_LARGE);

        this.menuOptBtnHard = new Button ("Hard", 90, 350, 200, 50);
        this.menuOptBtnHard.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.DARK_GREY, BeeKeeper.YELLOW);
        this.menuOptBtnHard.setTextFont(BeeKeeper.ARIAL_LARGE);

        // --- Initialize Game Buttons ---
        this.backBtn        = new Button("Back", HexGrid.GRID_WIDTH - 55, 8, 45, 24);
        // Back and Pause share the right end of the top toolbar. Only one is ever drawn: Back on
        // the options screen, Pause while running.
        this.backBtn.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.LIGHT_GREY, BeeKeeper.YELLOW);
        this.backBtn.setTextFont(BeeKeeper.ARIAL_SMALL);

        this.pauseBtn		= new Button("Pause", HexGrid.GRID_WIDTH - 60, 8, 50, 24);
        this.pauseBtn.setColors(BeeKeeper.GOLD, BeeKeeper.BLACK, BeeKeeper.LIGHT_GREY, BeeKeeper.YELLOW);
        this.pauseBtn.setTextFont(BeeKeeper.ARIAL_SMALL);

        // --- Initialize Game Dialogs ---
        this.gOverDialog	= new Dialog(3,2);
        // Each dialog gets three buttons in the order retry-or-resume, menu, exit. mouseClicked
        // and mouseMoved address them by index 0 to 2, so the order here fixes what each index
        // does.
        gOverDialog.addButton("Retry", 55, 25);
        gOverDialog.addButton("Menu", 55, 25);
        gOverDialog.addButton("Exit", 55, 25);
        gOverDialog.setText("Game Over!", 0);
        gOverDialog.setText("Better luck next time", 1);

        this.gWonDialog		= new Dialog(3,2);
        gWonDialog.addButton("Replay", 60, 25);
        gWonDialog.addButton("Menu", 60, 25);
        gWonDialog.addButton("Exit", 60, 25);
        gWonDialog.setText("Congratulations!", 0);
        gWonDialog.setText("You have completed this level", 1);

        this.pauseDialog	= new Dialog(3,1);
        pauseDialog.addButton("Resume", 65, 25);
        pauseDialog.addButton("Menu", 65, 25);
        pauseDialog.addButton("Exit", 65, 25);
        pauseDialog.setText("Paused!", 0);

        // --- Prepare Input Listeners ---
        this.addMouseMotionListener(this);
        // Registering for both motion and clicks lets hover updates and clicks run through the
        // same state checks.
        this.addMouseListener(this);

        // --- Start update timer ---
        new Timer(32, this).start();

        // The Swing Timer started above fires about 31 times a second on the event thread.
        // Starting on the menu means its early ticks only repaint, because the time and win checks
        // run only in the running state.
        setState(MainGame.STATE_GAME_MENU);
    }

    /**
     * Paints the cached background first, then one screen chosen by state. A state value outside
     * the six constants leaves only the background.
     */
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //Render background
        g2d.drawImage(bgImg, 0, 0, null);

        if(getState() == STATE_GAME_RUNNING)
                drawGameScreen(g2d);
        else if(getState() == STATE_GAME_PAUSED)
                drawPauseMenu(g2d);
        else if(getState() == STATE_GAME_WON)
                drawGameWonMenu(g2d);
        else if(getState() == STATE_GAME_OVER)
                drawGameOverMenu(g2d);
        else if(getState() == STATE_GAME_MENU)
                drawMainMenu(g2d);
        else if(getState() == STATE_GAME_MENU_OPTIONS)
                drawMainMenuOpt(g2d);

        //Dispose
        g.dispose();
    }

    /**
     * Draws what the running, paused, won and over screens share: the level name in the top bar,
     * the flag and time counters in the bottom bar, and the grid itself.
     */
    private void drawGameData(Graphics2D g2d){
        //Render headers
        g2d.setColor(BeeKeeper.GOLD);
        g2d.setFont(BeeKeeper.ARIAL_HUGE);

        // A difficulty other than 0, 1 or 2 draws no level label.
        if(difficulty == 0)
                g2d.drawString("Level: Easy", 10, 27);
        else if(difficulty == 1)
                g2d.drawString("Level: Medium", 10, 27);
        else if(difficulty == 2)
                g2d.drawString("Level: Hard", 10, 27);

        //Render bottom data
        g2d.setFont(BeeKeeper.ARIAL_SMALL);
        FontMetrics fm = g2d.getFontMetrics();

        //Render relevant boxes
        g2d.setColor(BeeKeeper.BLACK);
        // The flag box starts 9 pixels past the end of the Flags Left label drawn at x 15, so its
        // position follows the label width. The time box is a fixed 50 pixels wide, 14 pixels in
        // from the right edge. Both boxes span GRID_HEIGHT+50 to +70 around the text baseline at
        // +65.
        g2d.fillRoundRect(24 + fm.stringWidth("Flags Left"), HexGrid.GRID_HEIGHT + 50, 30, 20, 5, 5);
        g2d.fillRoundRect(HexGrid.GRID_WIDTH - 64, HexGrid.GRID_HEIGHT + 50, 50, 20, 5, 5);

        //Render data
        g2d.setColor(BeeKeeper.GOLD);
        String str_Flags = String.valueOf(hGrid.getAvailableFlags());
        String str_Time = String.valueOf(getTimePassed()).concat("s");

        //Draw values centered in their boxes
        g2d.drawString(str_Flags, 39 - fm.stringWidth(str_Flags) / 2 + fm.stringWidth("Flags Left"),  HexGrid.GRID_HEIGHT + 65);
        // Each value is centred by subtracting half its width from its box's centre. The flag box
        // centre is 24 + labelWidth + 15, the 39 + labelWidth used above. For example, a label 60
        // wide and a value 6 wide give x = 39 - 3 + 60 = 96, in a box from 84 to 114. The time
        // text centres on GRID_WIDTH - 40.
        g2d.drawString(str_Time,  HexGrid.GRID_WIDTH - 40 - fm.stringWidth(str_Time) / 2, HexGrid.GRID_HEIGHT + 65);

        //Text
        g2d.drawString("Flags Left", 15, HexGrid.GRID_HEIGHT + 65);
        // Right-aligns the label to end 70 pixels from the right edge, 6 pixels before the time
        // box.
        g2d.drawString("Time Elapsed", HexGrid.GRID_WIDTH - fm.stringWidth("Time Elapsed") - 70, HexGrid.GRID_HEIGHT + 65);

        //Draw hexes
        hGrid.draw(g2d);
    }

    /**
     * The running screen adds only the pause button. The other game screens lay a dialog over the
     * same game data, so the grid stays visible behind it.
     */
    public void drawGameScreen(Graphics2D g2d){
        drawGameData(g2d);

        pauseBtn.draw(g2d);
    }

    public void drawPauseMenu(Graphics2D g2d){
        drawGameData(g2d);

        pauseDialog.draw(g2d);
    }

    public void drawGameWonMenu(Graphics2D g2d){
        drawGameData(g2d);

        gWonDialog.draw(g2d);
    }

    public void drawGameOverMenu(Graphics2D g2d){
        drawGameData(g2d);

        gOverDialog.draw(g2d);
    }

    /**
     * Both menu screens share the title in the top bar and a footer text right-aligned 5 pixels
     * from the right edge.
     */
    private void drawMenuData(Graphics2D g2d){
        //Main menu text
        g2d.setColor(BeeKeeper.GOLD);
        g2d.setFont(BeeKeeper.ARIAL_HUGE);
        g2d.drawString("BeeKeeper v0.1", 10, 27);

        //Smaller text
        g2d.setFont(BeeKeeper.ARIAL_SMALL);
        FontMetrics fm = g2d.getFontMetrics();

        //Text
        String str_Copy = "Copyright \u00a9 2013 - SampleStudio";
        g2d.drawString(str_Copy, HexGrid.GRID_WIDTH - fm.stringWidth(str_Copy) - 5,  HexGrid.GRID_HEIGHT + 65);
    }

    public void drawMainMenu(Graphics2D g2d){
        drawMenuData(g2d);

        // The thick stroke set here stays on the Graphics for the three button draws that follow.
        g2d.setStroke(BeeKeeper.THICK);
        menuBtnStart.draw(g2d);
        menuBtnOptions.draw(g2d);
        menuBtnExit.draw(g2d);
    }

    public void drawMainMenuOpt(Graphics2D g2d){
        drawMenuData(g2d);
        backBtn.draw(g2d);

        //Draw selection line behind the chosen difficulty
        g2d.setColor(BeeKeeper.YELLOW);
        g2d.setStroke(BeeKeeper.THICK);
        // The line passes through the vertical centre of the chosen button, because the buttons
        // start at y 150, 250 and 350 and are 50 tall: easy gives 175, medium 275, hard 375. It is
        // drawn before the buttons, so it shows only beside them, outside x 90 to 290.
        g2d.drawLine(0, 175 + (difficulty * 100) , HexGrid.GRID_WIDTH, 175 + (difficulty * 100));

        //Draw buttons
        menuOptBtnEasy.draw(g2d);
        menuOptBtnMed.draw(g2d);
        menuOptBtnHard.draw(g2d);
    }

    /**
     * Called when a round starts. timePassed is not reset here; the next running tick recomputes
     * it from the new start.
     */
    public void startTimer(){
        startTime = System.currentTimeMillis();
    }

    public void resumeTimer(){
        // Moves the start back by the seconds already counted, so the next tick carries on from
        // there. For example, after 12 seconds the start becomes now minus 12000 ms and the tick
        // yields 12 again. Only whole seconds are kept, and the time spent paused is not counted.
        startTime = System.currentTimeMillis() - timePassed * 1000;
    }

    public long getTimePassed(){
        return timePassed;
    }

    /**
     * The state is static, so every MainGame instance and every other caller share one screen
     * value.
     */
    public static void setState(int state){
        MainGame.state = state;
    }

    public static int getState(){
        return MainGame.state;
    }

    public void actionPerformed(ActionEvent e) {
        if(getState() == MainGame.STATE_GAME_RUNNING){
            // Time is recomputed only in this branch, so it freezes on pause, win or loss.
            timePassed = (System.currentTimeMillis() - startTime) / 1000;

            // Once cleared, the state leaves running, so this check and flagActive happen only
            // once per win.
            if(hGrid.gridCleared()){
                MainGame.setState(MainGame.STATE_GAME_WON);
                hGrid.flagActive();
            }
        }

        //Always repaint
        repaint();
    }

    /*--- Input Operatons ---*/
    public void mouseClicked(MouseEvent arg) {
        // Every hex is tested against the pointer, and the loop continues after a match. Each
        // action below fires only for a hex containing the click point.
        if(getState() == MainGame.STATE_GAME_RUNNING){
            //Hex detection
            for(int y = 0; y < hGrid.getRowCount(); y++){
                for(int x = 0; x < hGrid.getColCount(); x++){
                    Hexagon h = hGrid.getHex(y, x);

                    if(h.contains(arg.getX(), arg.getY())){
                        //Left click is for recording hits
                        if(arg.getButton() == MouseEvent.BUTTON1){
                            // Only unrevealed hexes in the hover or active state react to a left
                            // click, so flagged and already revealed hexes are left alone.
                            if(h.getState() == Hexagon.STATE_HOVER || h.getState() == Hexagon.STATE_ACTIVE){
                                if(h.containsBomb()){
                                    h.setState(Hexagon.STATE_BOMB_HIT);
                                    // A bomb marks this hex as the one hit, asks the grid to
                                    // expand bombs and ends the round. Otherwise the hex is
                                    // revealed and the grid expands from it.
                                    hGrid.expandBombs();

                                    MainGame.setState(MainGame.STATE_GAME_OVER);
                                }
                                else{
                                    h.setState(Hexagon.STATE_HIT);
                                    hGrid.expandGrid(h);
                                }
                            }
                        }
                        //Middle click expands around a revealed hex with bombs nearby
                        else if(arg.getButton() == MouseEvent.BUTTON2){
                            // Middle click acts only on a revealed hex whose neighbour count is
                            // above zero.
                            if(h.getState() == Hexagon.STATE_HIT && h.getBombsNear() > 0){
                                hGrid.expandAround(h);
                            }
                        }
                        //Right click is for flagging
                        else if(arg.getButton() == MouseEvent.BUTTON3){
                            if(h.getState() == Hexagon.STATE_HOVER || h.getState() == Hexagon.STATE_ACTIVE){
                                h.setState(Hexagon.STATE_FLAGGED);
                                // Flagging takes one from the available count and unflagging gives
                                // one back, so the bottom-bar counter moves with each flag placed
                                // or removed.
                                hGrid.setAvailableFlags(hGrid.getAvailableFlags() - 1);
                            }

                            else if(h.getState() == Hexagon.STATE_FLAGGED){
                                // Unflagging sets active even though the pointer is over the hex;
                                // the next mouse move turns it back to hover.
                                h.setState(Hexagon.STATE_ACTIVE);
                                hGrid.setAvailableFlags(hGrid.getAvailableFlags() + 1);
                            }
                        }
                    }
                }
            }

            //Button detection
            if(pauseBtn.contains(arg.getX(), arg.getY())){
                // Hover is cleared before leaving the state, because mouseMoved updates the pause
                // button only while running. Otherwise it would still look hovered on return.
                pauseBtn.setHover(false);
                MainGame.setState(MainGame.STATE_GAME_PAUSED);
            }
        }
        else if(getState() == MainGame.STATE_GAME_MENU){
            //Button detection
            if(menuBtnStart.contains(arg.getX(), arg.getY())){
                    menuBtnStart.setHover(false);
                    // A fresh grid is built for every round, with the last argument 10, 20 or 30
                    // for difficulty 0, 1 or 2. startTimer then resets the start so the first
                    // running tick measures from now.
                    hGrid = new HexGrid(14, 8, 20, 70, (difficulty * 10) + 10);
                    MainGame.setState(MainGame.STATE_GAME_RUNNING);
                    startTimer();
            }
            else if(menuBtnOptions.contains(arg.getX(), arg.getY())){
                    menuBtnOptions.setHover(false);
                    MainGame.setState(MainGame.STATE_GAME_MENU_OPTIONS);
            }
            else if(menuBtnExit.contains(arg.getX(), arg.getY())){
                    // System.exit ends the whole JVM at once.
                    System.exit(0);
            }
        }
        else if(getState() == MainGame.STATE_GAME_PAUSED){
            //Button detection
            if(pauseDialog.getButton(0).contains(arg.getX(), arg.getY())){
                    pauseDialog.getButton(0).setHover(false);
                    MainGame.setState(MainGame.STATE_GAME_RUNNING);
                    // resumeTimer, not startTimer, so the seconds already played are kept.
                    resumeTimer();
            }
            else if(pauseDialog.getButton(1).contains(arg.getX(), arg.getY())){
                pauseDialog.getButton(1).setHover(false);
                // Going to the menu keeps the current grid; it is replaced only when Start is
                // clicked.
                MainGame.setState(MainGame.STATE_GAME_MENU);
            }
            else if(pauseDialog.getButton(2).contains(arg.getX(), arg.getY())){
                pauseDialog.getButton(2).setHover(false);
                System.exit(0);
            }
        }
        else if(getState() == MainGame.STATE_GAME_WON){
            //Button detection
            if(gWonDialog.getButton(0).contains(arg.getX(), arg.getY())){
                gWonDialog.getButton(0).setHover(false);
                // Replay builds a new grid at the current difficulty, the same way Start does.
                hGrid = new HexGrid(14, 8, 20, 70, (difficulty * 10) + 10);
                MainGame.setState(MainGame.STATE_GAME_RUNNING);
                startTimer();
            }
            else if(gWonDialog.getButton(1).contains(arg.getX(), arg.getY())){
                gWonDialog.getButton(1).setHover(false);
                MainGame.setState(MainGame.STATE_GAME_MENU);
            }
            else if(gWonDialog.getButton(2).contains(arg.getX(), arg.getY())){
                gWonDialog.getButton(2).setHover(false);
                System.exit(0);
            }
        }
        else if(getState() == MainGame.STATE_GAME_OVER){
            //Button detection
            if(gOverDialog.getButton(0).contains(arg.getX(), arg.getY())){
                gOverDialog.getButton(0).setHover(false);
                // Retry likewise starts a fresh grid instead of restoring the lost one.
                hGrid = new HexGrid(14, 8, 20, 70, (difficulty * 10) + 10);
                MainGame.setState(MainGame.STATE_GAME_RUNNING);
                startTimer();
            }
            else if(gOverDialog.getButton(1).contains(arg.getX(), arg.getY())){
                gOverDialog.getButton(1).setHover(false);
                MainGame.setState(MainGame.STATE_GAME_MENU);
            }
            else if(gOverDialog.getButton(2).contains(arg.getX(), arg.getY())){
                gOverDialog.getButton(2).setHover(false);
                System.exit(0);
            }
        }
        else if(getState() == MainGame.STATE_GAME_MENU_OPTIONS){
            // Back and the difficulty checks below are separate ifs, so one click is tested
            // against both. The difficulty chosen here takes effect only when the next grid is
            // built.
            if(backBtn.contains(arg.getX(), arg.getY())){
                backBtn.setHover(false);
                MainGame.setState(MainGame.STATE_GAME_MENU);
            }

            //Button Detection
            if(menuOptBtnEasy.contains(arg.getX(), arg.getY()))
                difficulty = 0;

            else if(menuOptBtnMed.contains(arg.getX(), arg.getY()))
                difficulty = 1;


            else if(menuBtnExit.contains(arg.getX(), arg.getY()))
                difficulty = 2;
        }
    }
    /**
     * Only clicks and pointer movement drive the game; these listener methods are left empty.
     */
    public void mouseEntered(MouseEvent arg) { }
    public void mouseExited(MouseEvent arg) { }

    public void mousePressed(MouseEvent arg) { }
    public void mouseReleased(MouseEvent arg) { }

    //Repaint hexes to hover/state_Active
    public void mouseMoved(MouseEvent arg) {
        // Hover moves to whichever hex contains the pointer and is cleared from every other hex.
        // Only hexes in the active or hover state change, so revealed, flagged and bomb hexes keep
        // their look.
        if(getState() == MainGame.STATE_GAME_RUNNING){
            //Hex detection
            for(int y = 0; y < hGrid.getRowCount(); y++){
                for(int x = 0; x < hGrid.getColCount(); x++){
                    Hexagon h = hGrid.getHex(y, x);

                    if(h.contains(arg.getX(), arg.getY())){
                        if(h.getState() == Hexagon.STATE_ACTIVE)
                                h.setState(Hexagon.STATE_HOVER);
                    }
                    else{
                        if(h.getState() == Hexagon.STATE_HOVER)
                                h.setState(Hexagon.STATE_ACTIVE);
                    }
                }
            }

            //Button detection
            if(pauseBtn.contains(arg.getX(), arg.getY()))
                pauseBtn.setHover(true);
            else
                pauseBtn.setHover(false);
        }
        else if(getState() == MainGame.STATE_GAME_MENU){
            //Button detection
            if(menuBtnStart.contains(arg.getX(), arg.getY()))
                    menuBtnStart.setHover(true);
            else
                    menuBtnStart.setHover(false);

            if(menuBtnOptions.contains(arg.getX(), arg.getY()))
                    menuBtnOptions.setHover(true);
            else
                    menuBtnOptions.setHover(false);

            if(menuBtnExit.contains(arg.getX(), arg.getY()))
                    menuBtnExit.setHover(true);
            else
                    menuBtnExit.setHover(false);
        }
        else if(getState() == MainGame.STATE_GAME_PAUSED){
            // Loops over three buttons, matching the three added to each dialog in the
            // constructor.
            for(int i = 0; i < 3; i++){
                if(pauseDialog.getButton(i).contains(arg.getX(), arg.getY()))
                        pauseDialog.getButton(i).setHover(true);
                else
                        pauseDialog.getButton(i).setHover(false);
            }
        }
        else if(getState() == MainGame.STATE_GAME_WON){
            for(int i = 0; i < 3; i++){
                if(gWonDialog.getButton(i).contains(arg.getX(), arg.getY()))
                    gWonDialog.getButton(i).setHover(true);
                else
                    gWonDialog.getButton(i).setHover(false);
            }
        }
        else if(getState() == MainGame.STATE_GAME_OVER){
            for(int i = 0; i < 3; i++){
                if(gOverDialog.getButton(i).contains(arg.getX(), arg.getY()))
                    gOverDialog.getButton(i).setHover(true);
                else
                    gOverDialog.getButton(i).setHover(false);
            }
        }
        else if(getState() == MainGame.STATE_GAME_MENU_OPTIONS){
            //Button detection
            if(backBtn.contains(arg.getX(), arg.getY()))
                    backBtn.setHover(true);
            else
                    backBtn.setHover(false);

            // Each difficulty button tracks hover on its own, so at most the one under the pointer
            // is shown hovered.
            if(menuOptBtnEasy.contains(arg.getX(), arg.getY()))
                    menuOptBtnEasy.setHover(true);
            else
                    menuOptBtnEasy.setHover(false);

            if(menuOptBtnMed.contains(arg.getX(), arg.getY()))
                    menuOptBtnMed.setHover(true);
            else
                    menuOptBtnMed.setHover(false);

            if(menuOptBtnHard.contains(arg.getX(), arg.getY()))
                    menuOptBtnHard.setHover(true);
            else
                    menuOptBtnHard.setHover(false);
        }
    }
    public void mouseDragged(MouseEvent arg) { }
}
