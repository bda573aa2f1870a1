/*
 * Runs a scrolling map screen on a MIDP GameCanvas: a player sprite walks in 8-pixel steps driven
 * by polled key states, the view window follows it once it nears the screen edge, and touching one
 * of many zone layers hands a three-digit track code to the MIDlet. The constructor loads the
 * player, the zones and the map from LevelData and starts a Timer that drives FrameAnimator. run()
 * holds the game loop, and stop() ends both the loop and the timer. The loop, the timer task and
 * the UI event thread (commandAction, keyPressed) all touch the shared player, direction and view
 * fields. Zone checks come from FIRE in the loop, the OK command or the 5 key, and the first layer
 * hit in checkZones' fixed order picks the code.
 */
package newpackage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Implements Runnable so the game loop can run on a thread of its own, and CommandListener so it
 * handles its own three commands; getKeyStates and the key-state constants come from GameCanvas.
 */
public final class GameScreen extends GameCanvas implements Runnable, CommandListener {

    /**
     * Top-left corner of the view window in the LayerManager's coordinates. Both start at 0 and
     * change only in moveView, which also passes them to setViewWindow; run() adds or subtracts 8
     * from them to propose the next corner.
     */
    private int viewX, viewY;
    /**
     * Written by stop() and read by the run() loop on another thread; volatile makes that write
     * visible to the loop without locking. It is also passed as the pixel-level flag of every
     * collidesWith call in checkZones.
     */
    private volatile boolean stopped;
    /**
     * Runs the animator as a fixed-rate task. stop() and the constructor's catch block cancel it,
     * and a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Source of the player sprite, the walk frame sequence, the frame delay, the map layer and
     * every zone layer; it also appends layers to layerManager.
     */
    private LevelData level;
    /**
     * moveView clamps the view window to this layer's position and size: its x, y, width and
     * height, not its cells.
     */
    private TiledLayer mapLayer;
    /**
     * Timer task that animates the player's frames; run() calls start() on each step and
     * stop(false) when no direction or FIRE key is held.
     */
    private FrameAnimator animator;
    /**
     * Painted into the GameCanvas buffer on each full pass of run(), showing only the area last
     * set by setViewWindow.
     */
    private LayerManager layerManager;
    /**
     * Player sprite: run() moves it by 8 px and changes its frame sequence and transform, and
     * checkZones tests it against each zone layer.
     */
    private Sprite player;
    /**
     * Holds the MIDP game-action code of the current facing: UP, LEFT, RIGHT or DOWN. -1 means no
     * direction chosen yet, so the first press of any direction only turns the sprite.
     */
    private byte direction = -1;
    /**
     * Zone trigger layers, one per three-digit track code. The declaration order does not follow
     * the numbers, but each field is filled by the createZone method of the same number and tested
     * in checkZones with the code of the same number, so a field's place in these lists has no
     * effect.
     */
    private TiledLayer zone001, zone000, zone003, zone004, zone005, zone006, zone007, zone008, zone009, zone010;
    private TiledLayer zone011, zone012, zone013, zone014, zone015, zone016, zone017, zone018, zone019, zone020;
    private TiledLayer zone036, zone022, zone023, zone024, zone025, zone026, zone027, zone028, zone029, zone030;
    private TiledLayer zone032, zone033, zone034, zone035, zone021, zone037, zone038, zone039, zone040;
    private TiledLayer zone041, zone042, zone043, zone044, zone045, zone046, zone051, zone052, zone053, zone054;
    private TiledLayer zone047, zone048, zone049, zone050, zone055, zone056, zone057, zone058, zone059, zone060;
    private TiledLayer zone061, zone062, zone063, zone064, zone065, zone066, zone067, zone068, zone069, zone070;
    private TiledLayer zone071, zone072, zone073, zone074, zone075, zone076, zone077, zone078, zone079, zone080;
    private TiledLayer zone081, zone082, zone083, zone084, zone085, zone094, zone087, zone088, zone089, zone090;
    private TiledLayer zone091, zone092, zone093, zone086, zone095, zone096, zone097, zone098, zone099, zone100;
    private TiledLayer zone101, zone102, zone103, zone104, zone105, zone106, zone107, zone108, zone109, zone110;
    private TiledLayer zone111, zone112, zone113, zone114, zone115, zone116, zone117, zone118, zone119;
    /**
     * Zones 122 to 130 are loaded after level.appendLayers has run. Sprite.collidesWith works from
     * layer positions alone, so they can be hit whether or not they are in layerManager.
     */
    private TiledLayer zone122, zone123, zone124, zone125;
    private TiledLayer zone126, zone127, zone128, zone129;
    private TiledLayer zone130;
    /**
     * Receives trackCode and the showPleaseWait, showList and exitMIDlet calls. It is assigned
     * late in the constructor, after the zones up to zone119 and the map layer have loaded.
     */
    private VisualMIDlet midlet;

    /**
     * OK reruns the zone check. Exit and Back are both of type BACK and differ only in priority, 7
     * and 2, and all three go to commandAction.
     */
    private Command okCommand = new Command("OK", Command.OK, 4);
    private Command exitCommand = new Command("Exit", Command.BACK, 7);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    /**
     * A second layer for track code 080. checkZones tests it well before zone080, so a player
     * touching both gets "080" from this one, the same code either way.
     */
    private TiledLayer zone080Second;

    /**
     * Builds the player, the animation timer, every zone layer and the layer manager. An
     * IOException from a loader cancels the timer and is thrown on as a RuntimeException, so no
     * half-built screen is handed back.
     */
    public GameScreen(VisualMIDlet midlet) {
        // true asks GameCanvas to suppress key events for game keys, so the direction and FIRE
        // keys are read by polling getKeyStates in run(); keys that are not game actions still
        // reach keyPressed.
        super(true);
        try {
            addCommand(exitCommand);
            addCommand(backCommand);
            addCommand(okCommand);
            setCommandListener(this);
            // Full-screen mode makes getWidth and getHeight report the whole display, and those
            // sizes set the scroll margins, the view window size and the flush area.
            setFullScreenMode(true);
            // The timer is created before any call that can throw IOException, so the catch block
            // below always has a timer to cancel.
            this.timer = new Timer();
            this.level = new LevelData();
            this.player = this.level.createPlayer();
            // setTransform in run() keeps this reference pixel in place, so mirroring for LEFT
            // flips the sprite about it and does not shift it sideways.
            this.player.defineReferencePixel(8, 8);
            this.animator = new FrameAnimator(this, this.player, false);
            // Starts at once and repeats every frameDelay milliseconds on the timer's own thread,
            // separate from the run() loop. run() only calls start/stop on the animator.
            this.timer.scheduleAtFixedRate(this.animator, 0, this.level.frameDelay);
            
            // Each zone comes from its own LevelData method. Any of them can throw IOException and
            // jump to the catch block, and then the screen is never returned.
            zone001 = level.createZone001();
            zone000 = level.createZone000();
            zone003 = level.createZone003();
            zone004 = level.createZone004();
            zone005 = level.createZone005();
            zone006 = level.createZone006();
            zone007 = level.createZone007();
            zone008 = level.createZone008();
            zone009 = level.createZone009();
            zone010 = level.createZone010();
            zone011 = level.createZone011();
            zone012 = level.createZone012();
            zone013 = level.createZone013();
            zone014 = level.createZone014();
            zone015 = level.createZone015();
            zone016 = level.createZone016();
            zone017 = level.createZone017();
            zone018 = level.createZone018();
            zone019 = level.createZone019();
            zone020 = level.createZone020();
            zone036 = level.createZone036();
            zone022 = level.createZone022();
            zone023 = level.createZone023();
            zone024 = level.createZone024();
            zone025 = level.createZone025();
            zone026 = level.createZone026();
            zone027 = level.createZone027();
            zone028 = level.createZone028();
            zone029 = level.createZone029();
            zone030 = level.createZone030();
            zone032 = level.createZone032();
            zone033 = level.createZone033();
            zone034 = level.createZone034();
            zone035 = level.createZone035();
            zone021 = level.createZone021();
            zone037 = level.createZone037();
            zone038 = level.createZone038();
            zone039 = level.createZone039();
            zone040 = level.createZone040();
            zone041 = level.createZone041();
            zone042 = level.createZone042();
            zone043 = level.createZone043();
            zone044 = level.createZone044();
            zone045 = level.createZone045();
            zone046 = level.createZone046();
            zone051 = level.createZone051();
            zone052 = level.createZone052();
            zone053 = level.createZone053();
            zone054 = level.createZone054();
            zone047 = level.createZone047();
            zone048 = level.createZone048();
            zone049 = level.createZone049();
            zone050 = level.createZone050();
            zone055 = level.createZone055();
            zone056 = level.createZone056();
            zone057 = level.createZone057();
            zone058 = level.createZone058();
            zone059 = level.createZone059();
            zone060 = level.createZone060();
            zone061 = level.createZone061();
            zone062 = level.createZone062();
            zone063 = level.createZone063();
            zone064 = level.createZone064();
            zone065 = level.createZone065();
            zone066 = level.createZone066();
            zone067 = level.createZone067();
            zone068 = level.createZone068();
            zone069 = level.createZone069();
            zone070 = level.createZone070();
            zone071 = level.createZone071();
            zone072 = level.createZone072();
            zone073 = level.createZone073();
            zone074 = level.createZone074();
            zone075 = level.createZone075();
            zone076 = level.createZone076();
            zone077 = level.createZone077();
            zone078 = level.createZone078();
            zone079 = level.createZone079();
            zone080 = level.createZone080();
            zone081 = level.createZone081();
            zone082 = level.createZone082();
            zone083 = level.createZone083();
            zone084 = level.createZone084();
            zone085 = level.createZone085();
            zone086 = level.createZone086();
            zone087 = level.createZone087();
            zone088 = level.createZone088();
            zone089 = level.createZone089();
            zone090 = level.createZone090();
            zone091 = level.createZone091();
            zone092 = level.createZone092();
            zone093 = level.createZone093();
            zone094 = level.createZone094();
            zone095 = level.createZone095();
            zone096 = level.createZone096();
            zone097 = level.createZone097();
            zone098 = level.createZone098();
            zone099 = level.createZone099();
            zone100 = level.createZone100();
            zone101 = level.createZone101();
            zone102 = level.createZone102();
            zone103 = level.createZone103();
            zone104 = level.createZone104();
            zone105 = level.createZone105();
            zone106 = level.createZone106();
            zone107 = level.createZone107();
            zone108 = level.createZone108();
            zone109 = level.createZone109();
            zone110 = level.createZone110();
            zone111 = level.createZone111();
            zone112 = level.createZone112();
            zone113 = level.createZone113();
            zone114 = level.createZone114();
            zone115 = level.createZone115();
            zone116 = level.createZone116();
            zone117 = level.createZone117();
            zone118 = level.createZone118();
            zone119 = level.createZone119();
            // Loaded after the numbered zones, but tested ahead of most of them in checkZones.
            zone080Second = level.createZone080Second();
            this.mapLayer = this.level.createMapLayer();
            this.midlet = midlet;
            this.layerManager = new LayerManager();
            this.level.appendLayers(this.layerManager);
            zone122 = level.createZone122();
            zone123 = level.createZone123();
            zone124 = level.createZone124();
            zone125 = level.createZone125();
            zone126 = level.createZone126();
            zone127 = level.createZone127();
            zone128 = level.createZone128();
            zone129 = level.createZone129();
            zone130 = level.createZone130();
        } catch (IOException ioe) {
            // Ends the animator task scheduled above, which would otherwise keep running on the
            // timer thread for a screen the caller never receives.
            this.timer.cancel();
            // Only the IOException's toString text reaches the new exception; its stack trace is
            // not carried over.
            throw new RuntimeException(ioe.toString());
        }
    }

    /**
     * Runs on the UI event thread, alongside the run() loop. OK tests the zones as FIRE does, Exit
     * asks the MIDlet to exit with true, Back returns to the MIDlet's list, and any other command
     * does nothing.
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            checkZones();
            setCommandListener(this);
        } else if (c == exitCommand) {
            midlet.exitMIDlet(true);
            setCommandListener(this);
        } else if (c == backCommand) {
            midlet.showList();
            setCommandListener(this);
        }
    }

    /**
     * proposedX and proposedY are the proposed top-left corner of the view window. The view only
     * moves once the player leaves a 40-px margin inside the screen, and the result is clamped to
     * mapLayer's bounds.
     */
    private void moveView(int proposedX, int proposedY) {
        int minX, maxX, minY, maxY;
        // Reads the player's position after run() has already moved it. The view moves only when
        // the player is outside the margin box and facing the side it crossed: a player below maxY
        // who then walks LEFT with x still at or above minX leaves the view unchanged, because the
        // LEFT branch matches first.
        int playerX = this.player.getX();
        int playerY = this.player.getY();
        // Example with a 240x320 screen, a 16x16 sprite and viewX 0: minX is 40 and maxX is 0 +
        // 240 - 16 - 40 = 184, so the player walks from x 40 to 184 without the view moving.
        minX = this.viewX + 40;
        maxX = this.viewX + this.getWidth() - player.getWidth() - 40;
        minY = this.viewY + 40;
        maxY = this.viewY + this.getHeight() - player.getHeight() - 40;
        // Scroll only once the player leaves the inner margin in the direction of travel
        if (playerX >= minX && playerX <= maxX && playerY >= minY && playerY <= maxY) {
        } else if (this.direction == LEFT && playerX >= minX) {
        } else if (this.direction == RIGHT && playerX <= maxX) {
        } else if (this.direction == UP && playerY >= minY) {
        } else if (this.direction == DOWN && playerY <= maxY) {
        } else {
            // Continuing the example: a player at 184 pressing RIGHT is moved to 192 and viewX 8
            // is proposed. 192 > 184 while facing RIGHT, so this clamp runs. With mapLayer at x 0
            // and 480 px wide the upper limit is 480 - 240 = 240, so viewX becomes 8 and maxX
            // becomes 192, leaving the player on the margin edge.
            if (proposedX < this.mapLayer.getX()) {
                this.viewX = this.mapLayer.getX();
            } else if (proposedX > this.mapLayer.getX() + this.mapLayer.getWidth() - this.getWidth()) {
                this.viewX = this.mapLayer.getX() + this.mapLayer.getWidth() - this.getWidth();
            } else {
                this.viewX = proposedX;
            }
            // Y is clamped the same way even on a horizontal step, where proposedY is just the
            // current viewY, so an in-bounds y stays as it is.
            if (proposedY < this.mapLayer.getY()) {
                this.viewY = this.mapLayer.getY();
            } else if (proposedY > this.mapLayer.getY() + this.mapLayer.getHeight() - this.getHeight()) {
                this.viewY = this.mapLayer.getY() + this.mapLayer.getHeight() - this.getHeight();
            } else {
                this.viewY = proposedY;
            }
            // viewX and viewY are written only in this branch, so a step inside the margin never
            // changes the window.
            this.layerManager.setViewWindow(this.viewX, this.viewY, this.getWidth(), this.getHeight());
        }
    }

    public final void run() {
        // The Graphics of the GameCanvas off-screen buffer is fetched once and reused: paint
        // writes into the buffer and flushGraphics copies it to the display.
        Graphics g = this.getGraphics();
        // The flag is checked only at the top of a pass, so a pass under way still paints and
        // sleeps after stop(). An InterruptedException from sleep ends only that pass, and the
        // loop carries on.
        while (!this.stopped) {
            try {
                // getKeyStates reports keys held now and keys pressed since the previous call, so
                // a quick tap between passes is still seen. The chain acts on one key per pass in
                // the order FIRE, LEFT, RIGHT, UP, DOWN, so holding LEFT and UP together moves
                // only left.
                int keyState = this.getKeyStates();
                // FIRE does not stop the animator or move the player. The pass still repaints and
                // sleeps.
                if ((keyState & FIRE_PRESSED) != 0) {
                    checkZones();
                } else if ((keyState & LEFT_PRESSED) != 0) {
                    // A new direction only turns the sprite. The continue skips paint, flush and
                    // sleep, so the next pass starts at once and, if the key is still held, takes
                    // the first 8-px step; the turned sprite is first drawn by that next full
                    // pass.
                    if (this.direction != LEFT) {
                        this.direction = LEFT;
                        this.player.setFrameSequence(this.level.walkFrames);
                        // LEFT reuses the RIGHT walk frames mirrored, so both sides share one
                        // frame sequence.
                        this.player.setTransform(Sprite.TRANS_MIRROR);
                        continue;
                    }
                    // Each step starts the animator, moves the sprite 8 px, then lets moveView
                    // decide whether the view follows; viewX - 8 is only a proposal that moveView
                    // may clamp or ignore.
                    this.animator.start();
                    this.player.move(-8, 0);
                    this.moveView(this.viewX - 8, this.viewY);
                } else if ((keyState & RIGHT_PRESSED) != 0) {
                    if (this.direction != RIGHT) {
                        this.direction = RIGHT;
                        this.player.setFrameSequence(this.level.walkFrames);
                        this.player.setTransform(Sprite.TRANS_NONE);
                        continue;

                    }
                    this.animator.start();
                    this.player.move(8, 0);
                    this.moveView(this.viewX + 8, this.viewY);
                } else if ((keyState & UP_PRESSED) != 0) {
                    if (this.direction != UP) {
                        this.direction = UP;
                        this.player.setFrameSequence(this.level.walkFrames);
                        // UP and DOWN use walkFrames with no transform, which also clears the
                        // mirror left by a LEFT turn.
                        this.player.setTransform(Sprite.TRANS_NONE);
                        continue;
                    }
                    this.animator.start();
                    this.player.move(0, -8);
                    this.moveView(this.viewX, this.viewY - 8);
                } else if ((keyState & DOWN_PRESSED) != 0) {
                    if (this.direction != DOWN) {
                        this.direction = DOWN;
                        this.player.setFrameSequence(this.level.walkFrames);
                        this.player.setTransform(Sprite.TRANS_NONE);
                        continue;
                    }
                    this.animator.start();
                    this.player.move(0, 8);
                    this.moveView(this.viewX, this.viewY + 8);
                } else {
                    // With no direction or FIRE key held, only the animator is stopped. Position,
                    // transform and direction are all kept, so pressing the same key again steps
                    // at once with no turn pass.
                    this.animator.stop(false);
                }
                // Drawing at 0,0 puts the view window's top-left at the canvas's top-left.
                this.layerManager.paint(g, 0, 0);
                this.flushGraphics(0, 0, this.getWidth(), this.getHeight());
                // One 8-px step at most per pass, and each full pass sleeps 20 ms, so a held key
                // moves the player at most about 400 px per second, less the time spent painting.
                Thread.sleep(20);
            }
            catch (InterruptedException e) {
            }
        }
    }

    /**
     * Called on the UI event thread for keys that GameCanvas does not suppress. NUM0 and NUM5 are
     * handled by two separate switch statements; NUM0's case has no break, but it is the last
     * case, so control simply leaves the first switch.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // KEY_NUM0 calls appendLayers on the existing manager again, with any IOException
            // ignored.
            case KEY_NUM0:
                try {
                    this.level.appendLayers(this.layerManager);
                }
                catch (IOException e) {
                }
        }
        switch (keyCode) {
            // The 5 key runs the same zone check as FIRE and OK, but from the event thread rather
            // than from the game loop.
            case KEY_NUM5:
                checkZones();
                break;
            default:
        }
    }

    /**
     * The run() loop ends at the top of its next pass, and the timer stops running its animator. A
     * stopped screen is not started again: the MIDlet builds a new one.
     */
    public final void stop() {
        this.stopped = true;
        // Timer.cancel lets a task already running finish but starts no more, and a cancelled
        // Timer cannot take new tasks, so this screen's animation cannot be restarted.
        this.timer.cancel();
    }

    /**
     * Tests the player against each zone layer in a fixed order and stops at the first hit, so
     * overlapping zones resolve to the earliest one in this list. On a hit it stores the code in
     * midlet.trackCode and calls showPleaseWait; with no hit, nothing changes and trackCode keeps
     * its earlier value.
     */
    private void checkZones() {

        // The second argument is Sprite's pixel-level flag and takes the value of stopped. While
        // the screen runs it is false, so the test is between the sprite's collision rectangle and
        // the layer's non-empty cells; after stop() opaque pixels are compared instead. A layer
        // that is not visible never collides.
        if (this.player.collidesWith(this.zone000, this.stopped)) {
            // toLowerCase and trim leave a three-digit string unchanged, so the stored code equals
            // the literal.
            midlet.trackCode = "000".toLowerCase().trim();
            // trackCode is assigned before showPleaseWait is called, so the new code is already in
            // place when that call runs.
            midlet.showPleaseWait();
            setCommandListener(this);
            // Returning here stops later zones from overwriting the code in the same call.
            return;
        }

        if (this.player.collidesWith(this.zone001, this.stopped)) {
            midlet.trackCode = "001".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        // Zones 122 to 130 are tested right after 000 and 001, ahead of the lower numbers, so they
        // win any overlap with zones 003 to 119.
        if (this.player.collidesWith(this.zone122, this.stopped)) {
            midlet.trackCode = "122".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone123, this.stopped)) {
            midlet.trackCode = "123".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone124, this.stopped)) {
            midlet.trackCode = "124".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone125, this.stopped)) {
            midlet.trackCode = "125".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone126, this.stopped)) {
            midlet.trackCode = "126".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone127, this.stopped)) {
            midlet.trackCode = "127".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone128, this.stopped)) {
            midlet.trackCode = "128".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone129, this.stopped)) {
            midlet.trackCode = "129".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        
        if (this.player.collidesWith(this.zone130, this.stopped)) {
            midlet.trackCode = "130".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        // Sets "080" ahead of every zone from 003 onward; zone080 further down sets the same code
        // only when this layer is not hit.
        if (this.player.collidesWith(this.zone080Second, this.stopped)) {
            midlet.trackCode = "080".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // From here the order follows the numbers, apart from the few places below where it
        // follows the field layout.
        if (this.player.collidesWith(this.zone003, this.stopped)) {
            midlet.trackCode = "003".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone004, this.stopped)) {
            midlet.trackCode = "004".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone005, this.stopped)) {
            midlet.trackCode = "005".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone006, this.stopped)) {
            midlet.trackCode = "006".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone007, this.stopped)) {
            midlet.trackCode = "007".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone008, this.stopped)) {
            midlet.trackCode = "008".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone009, this.stopped)) {
            midlet.trackCode = "009".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone010, this.stopped)) {
            midlet.trackCode = "010".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone011, this.stopped)) {
            midlet.trackCode = "011".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone012, this.stopped)) {
            midlet.trackCode = "012".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone013, this.stopped)) {
            midlet.trackCode = "013".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone014, this.stopped)) {
            midlet.trackCode = "014".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone015, this.stopped)) {
            midlet.trackCode = "015".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone016, this.stopped)) {
            midlet.trackCode = "016".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone017, this.stopped)) {
            midlet.trackCode = "017".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone018, this.stopped)) {
            midlet.trackCode = "018".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone019, this.stopped)) {
            midlet.trackCode = "019".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone020, this.stopped)) {
            midlet.trackCode = "020".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // 036 is tested between 020 and 022, ahead of 021, so a player touching both 036 and 021
        // gets "036".
        if (this.player.collidesWith(this.zone036, this.stopped)) {
            midlet.trackCode = "036".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone022, this.stopped)) {
            midlet.trackCode = "022".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone023, this.stopped)) {
            midlet.trackCode = "023".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone024, this.stopped)) {
            midlet.trackCode = "024".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone025, this.stopped)) {
            midlet.trackCode = "025".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone026, this.stopped)) {
            midlet.trackCode = "026".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone027, this.stopped)) {
            midlet.trackCode = "027".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone028, this.stopped)) {
            midlet.trackCode = "028".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone029, this.stopped)) {
            midlet.trackCode = "029".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone030, this.stopped)) {
            midlet.trackCode = "030".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone032, this.stopped)) {
            midlet.trackCode = "032".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone033, this.stopped)) {
            midlet.trackCode = "033".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone034, this.stopped)) {
            midlet.trackCode = "034".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone035, this.stopped)) {
            midlet.trackCode = "035".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // 021 comes after 035, so a player touching 021 and any of 022 to 036 gets the other code.
        if (this.player.collidesWith(this.zone021, this.stopped)) {
            midlet.trackCode = "021".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone037, this.stopped)) {
            midlet.trackCode = "037".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone038, this.stopped)) {
            midlet.trackCode = "038".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone039, this.stopped)) {
            midlet.trackCode = "039".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone040, this.stopped)) {
            midlet.trackCode = "040".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone041, this.stopped)) {
            midlet.trackCode = "041".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone042, this.stopped)) {
            midlet.trackCode = "042".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone043, this.stopped)) {
            midlet.trackCode = "043".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone044, this.stopped)) {
            midlet.trackCode = "044".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone045, this.stopped)) {
            midlet.trackCode = "045".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone046, this.stopped)) {
            midlet.trackCode = "046".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // 051 to 054 are tested before 047 to 050, so they win where those zones overlap.
        if (this.player.collidesWith(this.zone051, this.stopped)) {
            midlet.trackCode = "051".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone052, this.stopped)) {
            midlet.trackCode = "052".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone053, this.stopped)) {
            midlet.trackCode = "053".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone054, this.stopped)) {
            midlet.trackCode = "054".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone047, this.stopped)) {
            midlet.trackCode = "047".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone048, this.stopped)) {
            midlet.trackCode = "048".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone049, this.stopped)) {
            midlet.trackCode = "049".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone050, this.stopped)) {
            midlet.trackCode = "050".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone055, this.stopped)) {
            midlet.trackCode = "055".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone056, this.stopped)) {
            midlet.trackCode = "056".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone057, this.stopped)) {
            midlet.trackCode = "057".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone058, this.stopped)) {
            midlet.trackCode = "058".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone059, this.stopped)) {
            midlet.trackCode = "059".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone060, this.stopped)) {
            midlet.trackCode = "060".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone061, this.stopped)) {
            midlet.trackCode = "061".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone062, this.stopped)) {
            midlet.trackCode = "062".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone063, this.stopped)) {
            midlet.trackCode = "063".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone064, this.stopped)) {
            midlet.trackCode = "064".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone065, this.stopped)) {
            midlet.trackCode = "065".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone066, this.stopped)) {
            midlet.trackCode = "066".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone067, this.stopped)) {
            midlet.trackCode = "067".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone068, this.stopped)) {
            midlet.trackCode = "068".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone069, this.stopped)) {
            midlet.trackCode = "069".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone070, this.stopped)) {
            midlet.trackCode = "070".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone071, this.stopped)) {
            midlet.trackCode = "071".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone072, this.stopped)) {
            midlet.trackCode = "072".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone073, this.stopped)) {
            midlet.trackCode = "073".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone074, this.stopped)) {
            midlet.trackCode = "074".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone075, this.stopped)) {
            midlet.trackCode = "075".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone076, this.stopped)) {
            midlet.trackCode = "076".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone077, this.stopped)) {
            midlet.trackCode = "077".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone078, this.stopped)) {
            midlet.trackCode = "078".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone079, this.stopped)) {
            midlet.trackCode = "079".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone080, this.stopped)) {
            midlet.trackCode = "080".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone081, this.stopped)) {
            midlet.trackCode = "081".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone082, this.stopped)) {
            midlet.trackCode = "082".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone083, this.stopped)) {
            midlet.trackCode = "083".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone084, this.stopped)) {
            midlet.trackCode = "084".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone085, this.stopped)) {
            midlet.trackCode = "085".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // Checked in numeric order, although zone086's field is declared in the place zone094
        // would take; the declaration order has no effect on the test.
        if (this.player.collidesWith(this.zone086, this.stopped)) {
            midlet.trackCode = "086".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone087, this.stopped)) {
            midlet.trackCode = "087".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone088, this.stopped)) {
            midlet.trackCode = "088".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone089, this.stopped)) {
            midlet.trackCode = "089".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone090, this.stopped)) {
            midlet.trackCode = "090".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone091, this.stopped)) {
            midlet.trackCode = "091".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone092, this.stopped)) {
            midlet.trackCode = "092".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone093, this.stopped)) {
            midlet.trackCode = "093".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone094, this.stopped)) {
            midlet.trackCode = "094".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone095, this.stopped)) {
            midlet.trackCode = "095".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone096, this.stopped)) {
            midlet.trackCode = "096".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone097, this.stopped)) {
            midlet.trackCode = "097".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone098, this.stopped)) {
            midlet.trackCode = "098".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone099, this.stopped)) {
            midlet.trackCode = "099".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // From 100 upward the codes are still exactly three digits, so every code this method
        // stores has the same length.
        if (this.player.collidesWith(this.zone100, this.stopped)) {
            midlet.trackCode = "100".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone101, this.stopped)) {
            midlet.trackCode = "101".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone102, this.stopped)) {
            midlet.trackCode = "102".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone103, this.stopped)) {
            midlet.trackCode = "103".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone104, this.stopped)) {
            midlet.trackCode = "104".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone105, this.stopped)) {
            midlet.trackCode = "105".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone106, this.stopped)) {
            midlet.trackCode = "106".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone107, this.stopped)) {
            midlet.trackCode = "107".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone108, this.stopped)) {
            midlet.trackCode = "108".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone109, this.stopped)) {
            midlet.trackCode = "109".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone110, this.stopped)) {
            midlet.trackCode = "110".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone111, this.stopped)) {
            midlet.trackCode = "111".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone112, this.stopped)) {
            midlet.trackCode = "112".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }

        if (this.player.collidesWith(this.zone113, this.stopped)) {
            midlet.trackCode = "113".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone114, this.stopped)) {
            midlet.trackCode = "114".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone115, this.stopped)) {
            midlet.trackCode = "115".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone116, this.stopped)) {
            midlet.trackCode = "116".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone117, this.stopped)) {
            midlet.trackCode = "117".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        if (this.player.collidesWith(this.zone118, this.stopped)) {
            midlet.trackCode = "118".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
        // Last test. When no zone matches, the method returns without touching trackCode or the
        // display, so OK, FIRE or 5 pressed away from every zone has no effect.
        if (this.player.collidesWith(this.zone119, this.stopped)) {
            midlet.trackCode = "119".toLowerCase().trim();
            midlet.showPleaseWait();
            setCommandListener(this);
            return;
        }
    }
}
