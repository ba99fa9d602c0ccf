import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: collisions, the exit timer and the score list. */
public class RulesTest {
    private GameHarness host;
    private SuperBug game;

    @Before
    public void openHost() throws Exception {
        host = new GameHarness().started();
        game = host.game;
    }

    @After
    public void closeHost() {
        host.close();
    }

    private double distanceTo(int x, int y) {
        return Math.hypot(game.targetX - x, game.targetY - y);
    }

    @Test
    public void discsAndWallsStopTheBug() {
        host.playLevelOne();
        // A bug inside the big disc is pushed out to its rim.
        game.speed = 0;
        // Five pixels from the centre is inside the disc; the check below allows half a pixel of
        // float error.
        game.targetX = game.turretX[2] + 5;
        game.targetY = game.turretY[2];
        GameHarness.await("the bug out of the disc", 2000,
            () -> distanceTo(game.turretX[2], game.turretY[2]) >= game.turretRadius[2] + game.targetRadius - 0.5);
        // Driven into the right wall, it stops at the wall.
        game.targetX = 700;
        game.targetY = 100;
        // The game moves by sin for x and cos for y, so an angle of π/2 drives along +x, toward
        // the right wall.
        game.angle = (float) Math.PI / 2;
        host.press(Event.UP);
        // Reaching within one pixel of the stop point counts as arriving at the wall.
        GameHarness.await("the bug at the wall", 5000, () -> game.targetX >= game.maxX - game.targetRadius - 1);
        for (int i = 0; i < 10; i++) {
            // While up is held, the bug must stay within 7 pixels of that stop point.
            assertTrue(game.targetX <= game.maxX - game.targetRadius + 7);
            GameHarness.await("a frame", 1000, () -> true);
        }
        host.release(Event.UP);
    }

    /** Puts the bug 85 out from a corner slot of level 1, facing it, and drives it in. */
    private void driveInto(int slot) {
        host.release(Event.UP);
        // Degrees are converted to radians. For a ballAngle of 0 this gives 135°, so the bug
        // starts about 60 right of and 60 above the slot.
        double out = (game.ballAngle[slot] + 135) * Math.PI / 180;
        game.speed = 0;
        game.targetX = game.slotX[slot] + 85 * (float) Math.sin(out);
        game.targetY = game.slotY[slot] + 85 * (float) Math.cos(out);
        // Adding π turns the bug to face back toward the slot.
        game.angle = (float) (out + Math.PI);
        host.press(Event.UP);
    }

    @Test
    public void anExitHoldsTheBugTwoSecondsAndOnlyOpenLevelsLetItThrough() throws Exception {
        host.playLevelOne();
        host.eatAllGrass();
        // Level 2 is done: its exit, like slot 0, keeps the bug out.
        game.levelCleared[2] = 0;
        for (int slot = 0; slot < 2; slot++) {
            driveInto(slot);
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                // For 1.5 seconds the bug must stay outside the slot's radius, and the game stays
                // in level 1.
                assertTrue(distanceTo(game.slotX[slot], game.slotY[slot]) > game.bigRadius);
                Thread.sleep(10);
            }
            assertEquals(1, game.gameMode);
        }
        // Level 3 is open: its exit holds the bug, then lets it through. A jaw may catch the bug on
        // its way; the next bug tries again.
        long end = System.currentTimeMillis() + 60000;
        do {
            GameHarness.await("a bug", 20000, () -> game.hitState > 0);
            driveInto(2);
            GameHarness.await("the bug held or caught", 5000,
                () -> distanceTo(game.slotX[2], game.slotY[2]) < game.bigRadius / 2 + 1 || game.hitState < 0);
        } while (game.hitState < 0 && System.currentTimeMillis() < end);
        host.release(Event.UP);
        // The snapshot taken on entry shows the level starting at least two seconds later.
        float held = game.levelStartTime;
        GameHarness.await("level 3", 10000, () -> game.gameMode == 3);
        assertTrue(game.levelStartTime - held >= 2);
    }

    /** In the first half of a colour cycle, pairs slots 0 and 2 with 1 and 3 used, and puts a piece in slot 0 till it leaves. */
    private void enterSlotZero(Runnable put) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        do {
            // Frames 10 to 60 of each 200-frame cycle keep the entry clear of the cycle's turns.
            GameHarness.await("a bug and the first half of a colour cycle", 20000,
                () -> game.hitState > 0 && game.frameCount % 200 > 10 && game.frameCount % 200 < 60);
            // Slots with equal ballKind form a pair; slot 0 reads 0 once it has been used, which
            // ends the loop.
            game.ballKind[0] = game.ballKind[2] = 1;
            game.ballKind[1] = game.ballKind[3] = 0;
            put.run();
            Thread.sleep(200);
        } while (game.ballKind[0] != 0 && System.currentTimeMillis() < end);
    }

    @Test
    public void aColouredCornerSendsTheBugOrAJawToItsPartnerAlone() throws Exception {
        host.playLevelOne();
        game.speed = 0;
        enterSlotZero(() -> {
            game.targetX = game.slotX[0] + 20;
            game.targetY = game.slotY[0] + 20;
        });
        assertTrue(distanceTo(game.slotX[2], game.slotY[2]) < game.bigRadius);
        // The bug moves into open ground so that a jaw can come out.
        game.targetX = 275;
        game.targetY = 250;
        GameHarness.await("a jaw", 20000, () -> game.states[0] >= 0);
        enterSlotZero(() -> {
            game.firstXs[0] = game.slotX[0] + 25;
            game.firstYs[0] = game.slotY[0] + 25;
        });
        assertTrue(Math.hypot(game.firstXs[0] - game.slotX[2], game.firstYs[0] - game.slotY[2]) < game.bigRadius);
    }

    @Test
    public void theScoreListKeepsEveryGameInOrder() {
        // The scores are given high then low, so the expected list order is the same as the entry
        // order.
        int[] scores = {700, 300};
        for (int score : scores) {
            host.press(' ');
            game.energy = 0;
            game.score = score;
            GameHarness.await("game over", 20000, () -> game.gameState < 0);
            // Space is only taken more than two seconds after death.
            GameHarness.await("the Game Over page", 10000, () -> game.elapsedTime - game.deathTime > 2.1f);
            host.press(' ');
            assertEquals(0, game.gameState);
        }
        assertEquals(700, game.cellTimes[0]);
        assertEquals(300, game.cellTimes[1]);
        assertEquals(0, game.cellTimes[2]);
        host.press(' ');
        game.energy = 0;
        GameHarness.await("game over", 20000, () -> game.gameState < 0);
        // A score of 0 is not listed, and the list shows both earlier entries.
        assertEquals(0, game.cellTimes[2]);
        GameHarness.await("the listed entries", 10000,
            () -> host.count(game.color2, 600, 25, 700, 63) > 40
                && host.count(game.color2, 600, 63, 700, 100) == 0);
    }
}
