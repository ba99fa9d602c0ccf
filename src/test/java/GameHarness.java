import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Hosts SuperBug as an applet viewer does: the applet in a Frame, a stub that gives a code base,
 * audio clips that record what is asked for and played, and JDK 1.0 key events.
 */
public class GameHarness implements AppletStub, AppletContext {
    /**
     * The test thread reads these fields directly to check and steer the game's own state.
     */
    public final SuperBug game = new SuperBug();
    public final Frame frame = new Frame("SuperBug");
    /**
     * The game thread adds plays while the test thread reads and clears these lists, so both are
     * synchronized.
     */
    public final List<String> clipsAsked = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> played = Collections.synchronizedList(new ArrayList<String>());
    private final URL codeBase;

    public GameHarness() throws Exception {
        // Only the last path segment of a clip URL is recorded, so any base works as long as it
        // ends in '/'.
        codeBase = new URL("file:/superbug/");
        game.setStub(this);
        // A null layout keeps the bounds set below; a layout manager would resize the applet
        // instead.
        frame.setLayout(null);
        frame.add(game);
        frame.setSize(820, 540);
        // 800 by 500 matches the limits count() clamps to.
        game.setBounds(0, 0, 800, 500);
        frame.setVisible(true);
    }

    /** Starts the applet as the host does: init, then start. */
    public GameHarness started() {
        game.init();
        game.start();
        return this;
    }

    public void close() {
        game.stop();
        frame.dispose();
    }

    public void press(int key) {
        // A JDK 1.0 key event carries its key as a separate argument; only the target and id are
        // filled in.
        game.keyDown(new Event(game, Event.KEY_PRESS, null), key);
    }

    public void release(int key) {
        game.keyUp(new Event(game, Event.KEY_RELEASE, null), key);
    }

    /** Waits for the game thread to bring about a condition; fails after the deadline. */
    public static void await(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        // A condition that is already true returns at once, without sleeping.
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after the condition fails, so the last poll can pass a
            // little late.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }

    /** Counts the pixels of one colour that the last paint left in a rectangle of the offscreen image. */
    public int count(Color colour, int x0, int y0, int x1, int y1) {
        // The cast needs the offscreen buffer to be a BufferedImage, or it throws
        // ClassCastException.
        BufferedImage image = (BufferedImage) game.offscreenImg;
        int n = 0;
        // The bounds are clamped to the 800 by 500 image, and x1 and y1 are exclusive: (x-16,
        // y-16, x+16, y+16) covers 32 by 32 pixels.
        for (int x = Math.max(0, x0); x < Math.min(800, x1); x++)
            for (int y = Math.max(0, y0); y < Math.min(500, y1); y++)
                if ((image.getRGB(x, y) & 0xffffff) == (colour.getRGB() & 0xffffff)) n++;
        return n;
    }

    /** Presses space on the title and waits until level 1's intro is over and a bug is placed. */
    public void playLevelOne() {
        press(' ');
        // levelIndex stays 0 during the intro and becomes 1 when the level is in play.
        await("a placed bug", 20000, () -> game.gameState == 1 && game.levelIndex == 1 && game.hitState > 0);
    }

    /** All grass of the level in play eaten: the exits open on the next paint. */
    public void eatAllGrass() {
        // Zeroing every cell counts as all grass eaten; levelIndex 2 marks the exits as open.
        for (byte[] column : game.brickAlive) java.util.Arrays.fill(column, (byte) 0);
        await("the exits to open", 5000, () -> game.levelIndex == 2);
    }

    /** Plays level 1 to its exits and holds the bug in exit 1, 2 or 3 until level 2, 3 or 4 is in play. */
    public void enterLevel(int exit) {
        playLevelOne();
        eatAllGrass();
        holdInExit(exit);
    }

    /** With level 1's exits open, holds the bug in exit 1, 2 or 3 until a bug is placed in level 2, 3 or 4. */
    public void holdInExit(int exit) {
        // A jaw may catch the bug on its way; the next bug is held in the exit again.
        long end = System.currentTimeMillis() + 60000;
        // The loop repeats while the game is still in level 1, meaning the bug was caught, for up
        // to 60 seconds.
        do {
            await("a bug", 20000, () -> game.hitState > 0);
            // With speed 0, the bug stays where it is put.
            game.speed = 0;
            game.targetX = game.slotX[exit];
            game.targetY = game.slotY[exit];
            // A catch also ends this wait, so the loop can place the next bug.
            await("level " + (exit + 1), 10000, () -> game.gameMode == exit + 1 || game.hitState < 0);
        } while (game.gameMode == 1 && System.currentTimeMillis() < end);
        await("a bug placed in level " + (exit + 1), 20000, () -> game.levelIndex == 1 && game.hitState > 0);
    }

    /** Eats all grass of level 2, 3 or 4 and holds the bug in the given exit until level 1 is back, its exits open. */
    public void finishLevel(int exit) {
        // Unlike holdInExit, there is no retry here if a jaw catches the bug.
        eatAllGrass();
        game.speed = 0;
        game.targetX = game.slotX[exit];
        game.targetY = game.slotY[exit];
        await("level 1 again with its exits open", 10000, () -> game.gameMode == 1 && game.levelIndex == 2);
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) {
        // The name is whatever follows the last '/', so a path ending in /b.au gives "b.au".
        final String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
        clipsAsked.add(name);
        return new AudioClip() {
            public void play() { played.add(name); }
            // Only play() is recorded; loop and stop do nothing.
            public void loop() { }
            public void stop() { }
        };
    }

    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return game; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>singletonList(game)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.<String>emptyList().iterator(); }
}
