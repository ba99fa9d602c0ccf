import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** One test a job of ../shared/jobs.md, each driven as a player would, through the host's calls and keys. */
public class SuperBugTest {
    private GameHarness host;

    @After
    public void closeHost() {
        if (host != null) host.close();
    }

    private static int countColour(BufferedImage image, Color colour, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if ((image.getRGB(x, y) & 0xffffff) == (colour.getRGB() & 0xffffff)) n++;
        return n;
    }

    @Test
    public void startLoadsTheClipsRunsTheThreadAndAnimatesTheTitle() throws Exception {
        host = new GameHarness();
        SuperBug game = host.game;
        game.init();
        assertEquals(Arrays.asList("sl.au", "b.au", "f1.au", "f2.au"), host.clipsAsked);
        game.start();
        Thread runner = game.runner;
        GameHarness.await("the game thread to run", 5000, () -> game.elapsedTime > 1.0f);
        BufferedImage image = (BufferedImage) game.offscreenImg;
        GameHarness.await("the title page", 5000,
            () -> countColour(image, game.color0, 0, 0, 800, 20) == 800 * 20);
        // "Super" changes colour every 15 frames: yellow, then green.
        GameHarness.await("a yellow title", 15000, () -> countColour(image, Color.yellow, 50, 30, 420, 150) > 2000);
        GameHarness.await("a green title", 15000, () -> countColour(image, Color.green, 50, 30, 420, 150) > 2000);
        game.stop();
        runner.join(2000);
        assertFalse(runner.isAlive());
    }
}
