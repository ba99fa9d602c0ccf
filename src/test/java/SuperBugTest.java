/*
 * Drives a SuperBug applet through a GameHarness as a player would, one test per game feature, and
 * checks the outcome through the applet's public fields and through colour counts in its offscreen
 * image. Each test gets a new host from openHost, and closeHost stops the applet and disposes its
 * frame afterwards. Every test but the first calls started(); the first calls init and start apart
 * so it can see what init alone asks for. The game runs on its own thread, so each check polls
 * with GameHarness.await under a deadline instead of counting frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test a job of ../shared/jobs.md, each driven as a player would, through the host's calls and keys. */
public class SuperBugTest {
    /**
     * Replaced before every test, so no game state carries from one test into the next.
     */
    private GameHarness host;
    private SuperBug game;

    @Before
    public void openHost() throws Exception {
        host = new GameHarness();
        game = host.game;
    }

    @After
    public void closeHost() {
        host.close();
    }

    /**
     * Polls for up to ten seconds until at least least pixels of colour lie in the half-open
     * rectangle from (x0, y0) to (x1, y1), which count clips to 800 by 500; for example 50, 30,
     * 420, 150 scans 370 × 120 = 44400 pixels.
     */
    private void awaitPainted(String what, Color colour, int x0, int y0, int x1, int y1, int least) {
        GameHarness.await(what, 10000, () -> host.count(colour, x0, y0, x1, y1) >= least);
    }

    @Test
    public void startLoadsTheClipsRunsTheThreadAndAnimatesTheTitle() throws Exception {
        game.init();
        // The harness records each clip as the last segment of the requested URL's path, so this
        // checks both the four names and their order.
        assertEquals(Arrays.asList("sl.au", "b.au", "f1.au", "f2.au"), host.clipsAsked);
        game.start();
        // Kept now so the join after stop still has this thread.
        Thread runner = game.runner;
        GameHarness.await("the game thread to run", 5000, () -> game.elapsedTime > 1.0f);
        // A full 800 by 20 strip of color0, all 16000 pixels, is taken as the sign that the title
        // page was painted.
        GameHarness.await("the title page", 5000,
            () -> host.count(game.color0, 0, 0, 800, 20) == 800 * 20);
        // "Super" changes colour every 15 frames: yellow, then green.
        awaitPainted("a yellow title", Color.yellow, 50, 30, 420, 150, 2000);
        // Waiting for green after yellow shows the colour changes over time, not only that both
        // were drawn once.
        awaitPainted("a green title", Color.green, 50, 30, 420, 150, 2000);
        game.stop();
        // The join is bounded at two seconds, so a thread that keeps running fails the isAlive
        // check instead of hanging the test.
        runner.join(2000);
        assertFalse(runner.isAlive());
    }

    @Test
    public void f1ShowsTheHelpPageAndF2ReturnsToTheTitle() {
        host.started();
        host.press(Event.F1);
        host.release(Event.F1);
        // Checked with no waiting, so the key calls on the test thread must set helpShown
        // themselves.
        assertEquals(1, game.helpShown);
        awaitPainted("the help text", game.color9, 50, 60, 720, 175, 1000);
        host.press(Event.F2);
        host.release(Event.F2);
        assertEquals(0, game.helpShown);
        // No color9 left in the help-text area means the help page is no longer painted.
        GameHarness.await("the title again", 10000, () -> host.count(game.color9, 50, 60, 720, 175) == 0);
        assertEquals(0, game.gameState);
    }

    @Test
    public void spaceStartsLevelOneWithItsIntroThenPlacesABug() {
        host.started();
        host.press(' ');
        assertEquals(1, game.gameState);
        assertEquals(1, game.gameMode);
        assertEquals(0, game.levelIndex);
        // The intro lists the function keys in red.
        awaitPainted("the function keys", Color.red, 100, 75, 400, 100, 200);
        GameHarness.await("a placed bug", 20000, () -> game.levelIndex == 1 && game.hitState > 0);
        assertEquals(5, game.energy);
        assertTrue(game.targetX > game.borderWidth && game.targetX < game.maxX);
    }

    @Test
    public void arrowsTurnAndMoveTheBugWhichEatsGrassAndCountsTheScoreUp() {
        host.started();
        host.playLevelOne();
        // Left turns the bug until it faces the middle of the field.
        double middle = (Math.atan2(400 - game.targetX, 250 - game.targetY) + 2 * Math.PI) % (2 * Math.PI);
        host.press(Event.LEFT);
        GameHarness.await("a turn to the middle", 10000, () -> Math.abs(game.angle - middle) < 0.2);
        host.release(Event.LEFT);
        assertEquals(0, game.turnDirection);
        int score = game.score;
        float x = game.targetX, y = game.targetY;
        host.press(Event.UP);
        // More than 40 units from the starting point in any direction counts as a move.
        GameHarness.await("a move", 5000, () -> Math.hypot(game.targetX - x, game.targetY - y) > 40);
        GameHarness.await("grass eaten", 10000, () -> game.score > score);
        host.release(Event.UP);
        assertEquals(0, game.moveDirection);
        GameHarness.await("the shown score", 5000, () -> game.displayedScore == game.score);
    }

    @Test
    public void jawsChaseAndCatchTheBugWhichCostsOneAfterAPause() throws Exception {
        host.started();
        host.playLevelOne();
        int energy = game.energy;
        GameHarness.await("a jaw chasing", 60000, () -> game.states[0] == 1);
        GameHarness.await("the bug caught", 60000, () -> game.hitState < 0);
        float caught = game.hitTime;
        // While the bug is out the jaws stand still: one near the left middle, one high on the
        // right. The new bug goes left, away from their mean x, and low, away from their mean y.
        Thread.sleep(200);
        // Two jaws at (60, 230) and (790, 100) have a mean of (425, 165), so a new bug placed away
        // from them lands left of 100 and in the lower half.
        game.states[0] = game.states[1] = 1;
        game.states[2] = game.states[3] = -1;
        game.firstXs[0] = 60;
        game.firstYs[0] = 230;
        game.firstXs[1] = 790;
        game.firstYs[1] = 100;
        GameHarness.await("a new bug", 20000, () -> game.hitState > 0);
        // The new bug must appear only after more than crushTime of game time since the catch.
        assertTrue(game.elapsedTime - caught > game.crushTime);
        assertEquals(energy - 1, game.energy);
        assertTrue(game.targetX < 100 && game.targetY > 0.5f * game.gameHeight);
    }

    @Test
    public void spaceReleasesTheThingThatKillsAChasingJaw() throws Exception {
        host.started();
        host.playLevelOne();
        // The bug waits in open ground for the jaw.
        game.targetX = 275;
        game.targetY = 250;
        GameHarness.await("a jaw closing in", 60000, () -> game.states[0] == 1
            && Math.hypot(game.firstXs[0] - game.targetX, game.firstYs[0] - game.targetY) < 110);
        // The bug turns its back on the jaw, releases the thing and runs a little way on, so the
        // chasing jaw meets the thing first.
        game.angle = (float) Math.atan2(game.targetX - game.firstXs[0], game.targetY - game.firstYs[0]);
        int score = game.score;
        host.press(' ');
        GameHarness.await("the thing released", 2000, () -> game.actionLock == 1);
        host.release(' ');
        float released = game.lastTime;
        // goalX is expected 15 units behind the bug along its heading, within 2.
        GameHarness.await("the thing behind the bug", 1000,
            () -> Math.abs(game.targetX - 15 * Math.sin(game.angle) - game.goalX) <= 2);
        host.press(Event.UP);
        Thread.sleep(250);
        host.release(Event.UP);
        awaitPainted("the thing", game.color23, game.goalX - 15, game.goalY - 10, game.goalX + 12, game.goalY + 10, 5);
        GameHarness.await("the jaw killed", 30000, () -> game.states[0] == 2 || game.hitState < 0);
        assertEquals(2, game.states[0]);
        // The kill must add at least 500 points.
        assertTrue(game.score >= score + 500);
        GameHarness.await("the thing gone", 10000, () -> game.actionLock == 0);
        // The released thing must outlast timeout in game time.
        assertTrue(game.elapsedTime - released > game.timeout);
    }

    @Test
    public void eatenGrassOpensTheExitsThatLeadToLevelTwoAndBack() {
        host.started();
        host.enterLevel(1);
        assertEquals(0, game.levelCleared[1]);
        assertEquals(1, game.levelCleared[2]);
        // Slot 5 is the exit from level 2 back to level 1; afterwards level 2 is marked done and
        // level 3 open.
        host.finishLevel(5);
        assertEquals(0, game.levelCleared[2]);
        assertEquals(1, game.levelCleared[3]);
    }

    @Test
    public void allLevelsDoneEndTheGameWithTheBonus() {
        host.started();
        host.playLevelOne();
        host.eatAllGrass();
        // With every level marked done, holding the bug in exit 2 is expected to end the game with
        // a 100000 bonus and the final score first in the list.
        Arrays.fill(game.levelCleared, (byte) 0);
        int score = game.score;
        game.speed = 0;
        game.targetX = game.slotX[2];
        game.targetY = game.slotY[2];
        GameHarness.await("the end", 10000, () -> game.gameState < 0 && game.cellTimes[0] != 0);
        assertEquals(score + 100000, game.score);
        assertEquals(game.score, game.cellTimes[0]);
        awaitPainted("the congratulation", Color.red, 57, 200, 750, 225, 300);
    }

    /**
     * Counts the cells of brickAlive above zero, the grass still standing.
     */
    private int grass() {
        int n = 0;
        for (byte[] column : game.brickAlive)
            for (byte cell : column) if (cell > 0) n++;
        return n;
    }

    /**
     * Entries below zero are absent, as the jaw test shows by setting -1, so any non-negative
     * entry among the first count is alive.
     */
    private boolean anyAlive(byte[] states, int count) {
        for (int i = 0; i < count; i++) if (states[i] >= 0) return true;
        return false;
    }

    @Test
    public void levelsTwoThreeAndFourBuildTheirLayoutsAndBringTheirBallsAndMissiles() {
        host.started();
        host.enterLevel(1);
        // Level 2: eight boxes of grass, the bug kept in its own box.
        assertEquals(80, grass());
        host.press(Event.UP);
        GameHarness.await("balls in level 2", 20000, () -> anyAlive(game.states, 8));
        host.release(Event.UP);
        int box = game.activeIndex;
        // The bug must stay within 93 horizontally and 115 vertically of its box's slot.
        assertTrue(Math.abs(game.targetX - game.slotX[box]) <= 93 && Math.abs(game.targetY - game.slotY[box]) <= 115);
        // Back to level 1 through exit 0 of level 2, then in through exit 2 to level 3.
        host.finishLevel(0);
        host.holdInExit(2);
        // Level 3: the maze, with two missiles beside the balls.
        assertEquals(81, grass());
        assertEquals(2, game.extraCount);
        GameHarness.await("balls and missiles in level 3", 20000,
            () -> anyAlive(game.states, 4) && anyAlive(game.extraAlive, 2));
        host.finishLevel(0);
        host.holdInExit(3);
        // Level 4: eight lanes, the bug starting at the bottom of the last, four missiles.
        assertEquals(64, grass());
        // The bug is expected near x = 736, within 20.
        assertEquals(736, game.targetX, 20);
        assertEquals(4, game.extraCount);
        GameHarness.await("balls and missiles in level 4", 20000,
            () -> anyAlive(game.states, 4) && anyAlive(game.extraAlive, 4));
        assertEquals(0, game.levelCleared[2]);
        assertEquals(0, game.levelCleared[3]);
        assertEquals(1, game.levelCleared[4]);
    }

    @Test
    public void aRedDotGivesFiveShotsAndFFiresOne() {
        host.started();
        host.enterLevel(3);
        // The bug starts facing up its lane; the red dot of the lane is 200 above it.
        host.press(Event.UP);
        // enemyAlive[7] at zero with five shots means the red dot of the bug's lane was taken.
        GameHarness.await("five shots from the lane's red dot", 10000, () -> game.bulletCount == 5 && game.enemyAlive[7] == 0);
        host.release(Event.UP);
        awaitPainted("the shots left", Color.red, 290, 480, 430, 500, 100);
        host.played.clear();
        host.press('f');
        GameHarness.await("a shot fired", 2000, () -> game.bulletCount == 4 && host.played.contains("f1.au"));
        // The shots sit along the bottom; the pixels from 410 to 430 are taken as the fifth mark,
        // which must clear after one shot.
        GameHarness.await("four shots left", 10000, () -> host.count(Color.red, 410, 480, 430, 500) == 0);
        GameHarness.await("the shot to end", 5000, () -> game.shotState == 0);
        // Capital F fires as well as lowercase f.
        host.press('F');
        GameHarness.await("a second shot", 5000, () -> game.bulletCount == 3);
    }

    @Test
    public void everyFiveThousandPointsAPinwheelAppearsInLevelOne() {
        host.started();
        host.playLevelOne();
        assertEquals(0, game.pinwheelActive);
        game.score = 5000;
        GameHarness.await("the pinwheel", 2000, () -> game.pinwheelActive == 1 && game.pinwheelCount == 1);
        int x = (int) game.pinwheelX, y = (int) game.pinwheelY;
        // At least five of the six colours, each with more than 10 pixels in the 32 by 32 square
        // round the pinwheel, count as drawn.
        GameHarness.await("the pinwheel drawn", 5000, () -> {
            int colours = 0;
            for (Color c : new Color[] {Color.red, Color.blue, Color.yellow, Color.magenta, Color.orange, Color.green})
                if (host.count(c, x - 16, y - 16, x + 16, y + 16) > 10) colours++;
            return colours >= 5;
        });
        game.score = 10000;
        // Each further 5000 points is expected to bring one more pinwheel.
        GameHarness.await("a second pinwheel", 2000, () -> game.pinwheelCount == 2);
    }

    @Test
    public void noBugsLeftEndsTheGameAndSpaceTwoSecondsLaterStartsAgain() {
        host.started();
        host.press(' ');
        game.energy = 0;
        game.score = 1234;
        GameHarness.await("game over", 20000, () -> game.gameState < 0 && game.cellTimes[0] == 1234);
        host.press(' ');
        // Space at once after game over keeps gameState at -1; the page only accepts it after the
        // wait below.
        assertEquals(-1, game.gameState);
        GameHarness.await("the Game Over page", 10000, () -> game.elapsedTime - game.deathTime > 2.1f);
        awaitPainted("the score list", Color.magenta, 600, 0, 800, 25, 100);
        awaitPainted("the score in the list", game.color2, 600, 25, 700, 45, 20);
        host.press(' ');
        assertEquals(0, game.gameState);
        assertEquals(0, game.gameMode);
        assertEquals(0, game.score);
        // A new game starts with 6, while the level-one test sees 5 once a bug is placed.
        assertEquals(6, game.energy);
        assertEquals(0, game.bulletCount);
        assertEquals(1234, game.cellTimes[0]);
        // Only level 0 is marked done; levels 1 to 4 are open again, while the score list keeps
        // 1234.
        assertTrue(Arrays.equals(new byte[] {0, 1, 1, 1, 1}, game.levelCleared));
    }

    @Test
    public void eachSoundPlaysItsOwnClip() {
        host.started();
        GameHarness.await("the beat", 5000, () -> host.played.contains("sl.au"));
        // Exit 2 leads into level 3.
        host.enterLevel(2);
        // Level 3 places the bug on a red dot: it eats grass and may fire at once.
        GameHarness.await("grass eaten", 10000, () -> host.played.contains("b.au"));
        host.press('f');
        GameHarness.await("a shot", 5000, () -> host.played.contains("f1.au"));
        // A missile's own shot may take long to come, hence ninety seconds.
        GameHarness.await("a missile's shot", 90000, () -> host.played.contains("f2.au"));
    }

    @Test
    public void stopEndsTheThreadStartRunsANewOneAndDestroyFreesTheBuffer() throws Exception {
        host.started();
        Thread first = game.runner;
        GameHarness.await("running", 5000, () -> game.elapsedTime > 0.5f);
        game.stop();
        first.join(2000);
        assertFalse(first.isAlive());
        float stopped = game.elapsedTime;
        Thread.sleep(200);
        // Game time must not advance at all while no thread runs.
        assertEquals(stopped, game.elapsedTime, 0);
        game.start();
        // start must create a new thread, not reuse the stopped one.
        assertNotSame(first, game.runner);
        GameHarness.await("running again", 5000, () -> game.elapsedTime > stopped + 0.2f);
        Thread second = game.runner;
        game.stop();
        second.join(2000);
        // destroy follows a finished stop and join.
        game.destroy();
    }
}
