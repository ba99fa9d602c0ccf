import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;

public class SuperBug extends Applet
        implements Runnable {

    public Graphics offscreen;
    public Font f2 = new Font("Courier", 1, 18);
    public Font f3 = new Font("Courier", 1, 20);
    public Color color9 = new Color(0, 150, 0);
    public Color color10 = new Color(0, 100, 0);
    public Color color11 = new Color(0, 200, 0);
    public AudioClip pickupSfx;
    public AudioClip deathSfx;
    public AudioClip shootSfx;
    public AudioClip shootSfx2;
    public long freeMemory;
    public int deathSoundPlaying;
    public float lastSfxTime;
    public float timeSinceSfx = 100.0F;
    public float soundDuration = 0.8F;
    public float sfxCooldown;
    public int gameHeight = 500;
    public int gameWidth = 800;
    public float timeStep = 0.04F;
    public float elapsedTime;
    public float deathTime;
    public int score;
    public int displayedScore;
    public byte gameState;
    public byte fireHeld;
    public byte gameMode;
    public byte lastIndex = 4;
    public byte levelIndex;
    /**
     * The array size is fixed when the applet is built; changing lastIndex later does not resize
     * it.
     */
    public byte[] levelCleared = new byte[lastIndex + 1];
    public float levelStartTime;
    public float levelIntroDelay = 5.0F;
    public int borderWidth = 25;
    /**
     * maxX = gameWidth - borderWidth (800 - 25), and maxY = gameHeight - fieldTop (500 - 20). The
     * drawing code assumes these relations.
     */
    public int maxX = 775;
    public int fieldTop = 20;
    public int maxY = 480;
    public byte barHalfWidth = 5;
    public byte turnDirection;
    public byte moveDirection;
    public byte hitState;
    public byte energy = 6;
    public byte bulletCount;
    public byte actionReady;
    public byte actionLock;
    public byte fastEnemyCount;
    public byte firePressed;
    public byte enemyCount = 8;
    /**
     * enemyAlive, states and extraAlive are sized from their counts at construction, so the counts
     * must not grow afterwards.
     */
    public byte[] enemyAlive = new byte[enemyCount];
    public int ammo;
    public byte ballCount = 8;
    public byte[] states = new byte[ballCount];
    public byte extraCount = 4;
    public byte[] extraAlive = new byte[extraCount];
    public byte gridColumns = 15;
    public byte gridRows = 9;
    public byte cursorRow;
    public byte cursorCol;
    public byte cellSize = 50;
    public byte[][] brickAlive = new byte[gridColumns][gridRows];
    public int[][] cellX = new int[gridColumns][gridRows];
    public int[][] cellY = new int[gridColumns][gridRows];
    public byte[] turretRadius = new byte[turretCount];
    public int[] turretX = new int[turretCount];
    public int[] turretY = new int[turretCount];
    public byte[] ballKind = new byte[slotCount];
    public int[] slotX = new int[slotCount];
    public int[] slotY = new int[slotCount];
    public int[] ballAngle = new int[slotCount];

    private final void drawBalls() {
        if (gameMode == 1) {
            offscreen.setColor(Color.magenta);
            offscreen.fillOval(turretX[0] - turretRadius[0], turretY[0] - turretRadius[0],
                    turretRadius[0] * 2, turretRadius[0] * 2);
            offscreen.fillOval(turretX[1] - turretRadius[1], turretY[1] - turretRadius[1],
                    turretRadius[1] * 2, turretRadius[1] * 2);
            offscreen.fillOval(turretX[2] - turretRadius[2], turretY[2] - turretRadius[2],
                    turretRadius[2] * 2, turretRadius[2] * 2);
            offscreen.fillOval(turretX[3] - turretRadius[3], turretY[3] - turretRadius[3],
                    turretRadius[3] * 2, turretRadius[3] * 2);
            offscreen.setColor(Color.orange);
            // Each inner disc is inset by the same amount on every side, so its size shrinks by
            // twice the inset (for example, 4 px inset and 8 px smaller). Disc 2 uses a 7 px inset
            // and disc 3 a 5 px inset.
            offscreen.fillOval(turretX[0] - turretRadius[0] + 4, turretY[0] - turretRadius[0] + 4,
                    turretRadius[0] * 2 - 8, turretRadius[0] * 2 - 8);
            offscreen.fillOval(turretX[1] - turretRadius[1] + 4, turretY[1] - turretRadius[1] + 4,
                    turretRadius[1] * 2 - 8, turretRadius[1] * 2 - 8);
            offscreen.fillOval(turretX[2] - turretRadius[2] + 7, turretY[2] - turretRadius[2] + 7,
                    turretRadius[2] * 2 - 14, turretRadius[2] * 2 - 14);
            offscreen.fillOval(turretX[3] - turretRadius[3] + 5, turretY[3] - turretRadius[3] + 5,
                    turretRadius[3] * 2 - 10, turretRadius[3] * 2 - 10);
            // The help text appears only during the first level of mode 1.
            if (levelIndex == 0) {
                offscreen.setColor(Color.red);
                offscreen.setFont(f3);
                String funcheader = new StringBuffer().append('F').append('u').append('n')
                        .append('c').append('t').toString();
                funcheader = new StringBuffer(funcheader).append("").append('i').append('o')
                        .append('n').append(' ').append('k').toString();
                funcheader = new StringBuffer(funcheader).append("").append('e').append('y')
                        .append('s').append(':').toString();
                offscreen.drawString(funcheader, 100, 100);
                offscreen.drawString("Left arrow:       turn left;", 100, 150);
                offscreen.drawString("Right arrow:      turn right;", 100, 190);
                offscreen.drawString("Up arrow:         move forward;", 100, 230);
                offscreen.drawString("Down arrow:       move backward;", 100, 270);
                offscreen.drawString("Space bar:        release something to kill jaws;", 100, 310);
                offscreen.drawString("'F' or 'f' (level 3 and level 4):        fire.", 100, 350);
                funcheader = null;
            }
        }
    }

    private final void drawCursor() {
        offscreen.setColor(color11);
        if (gameMode == 1) {
            // In mode 1 the cursor sits on grid intersections, (index + 1) * cellSize; for
            // example, index 0 gives 50 and index 14 gives 750. The other modes read precomputed
            // cellX/cellY positions.
            int cx = (cursorRow + 1) * cellSize;
            int cy = (cursorCol + 1) * cellSize;
            // The cursor is two short vertical lines, 2 px apart, centred on the point.
            offscreen.drawLine(cx - 1, cy - 2, cx - 1, cy + 2);
            offscreen.drawLine(cx + 1, cy - 2, cx + 1, cy + 2);
        } else if (gameMode == 2) {
            int cx = cellX[cursorRow][cursorCol];
            int cy = cellY[cursorRow][cursorCol];
            offscreen.drawLine(cx - 1, cy - 2, cx - 1, cy + 2);
            offscreen.drawLine(cx + 1, cy - 2, cx + 1, cy + 2);
        } else if (gameMode == 3) {
            int cx = cellX[cursorRow][cursorCol];
            int cy = cellY[cursorRow][cursorCol];
            offscreen.drawLine(cx - 1, cy - 2, cx - 1, cy + 2);
            offscreen.drawLine(cx + 1, cy - 2, cx + 1, cy + 2);
        } else if (gameMode == 4) {
            int cx = cellX[cursorRow][cursorCol];
            int cy = cellY[cursorRow][cursorCol];
            offscreen.drawLine(cx - 1, cy - 2, cx - 1, cy + 2);
            offscreen.drawLine(cx + 1, cy - 2, cx + 1, cy + 2);
        }
    }

    private final void drawWalls() {
        if (gameMode == 1) {
            offscreen.setColor(color9);
            offscreen.fillRect(0, 0, gameWidth, fieldTop);
            // The side walls start at fieldTop and are maxY tall, so they reach the bottom edge at
            // 500.
            offscreen.fillRect(0, fieldTop, borderWidth, maxY);
            offscreen.fillRect(maxX, fieldTop, borderWidth, maxY);
            offscreen.fillRect(borderWidth, maxY, maxX - borderWidth, fieldTop);
            offscreen.setColor(color10);
            offscreen.drawLine(borderWidth, fieldTop - 1, maxX, fieldTop - 1);
            offscreen.drawLine(borderWidth - 1, fieldTop, borderWidth - 1, maxY);
            offscreen.drawLine(maxX, fieldTop, maxX, maxY);
            offscreen.drawLine(borderWidth, maxY, maxX, maxY);
            offscreen.setColor(Color.orange);
            // An orange 1 px frame is drawn on the outermost pixels. The right and bottom lines
            // use gameWidth - 1 and gameHeight - 1 so they stay on screen.
            offscreen.drawLine(0, 0, gameWidth, 0);
            offscreen.drawLine(0, 0, 0, gameHeight);
            offscreen.drawLine(gameWidth - 1, 0, gameWidth - 1, gameHeight);
            offscreen.drawLine(0, gameHeight - 1, gameWidth, gameHeight - 1);
            if (levelIndex == 0) {
                offscreen.setColor(Color.orange);
                offscreen.setFont(f2);
                String copyright = "bugsite.example";
                offscreen.drawString(copyright, 530, 494);
                copyright = null;
            }
        } else if (gameMode == 2) {
            offscreen.setColor(color9);
            offscreen.fillRect(0, 0, gameWidth, fieldTop);
            offscreen.fillRect(0, fieldTop, borderWidth, maxY);
            offscreen.fillRect(maxX, fieldTop, borderWidth, maxY);
            offscreen.fillRect(borderWidth, maxY, maxX - borderWidth, fieldTop);
            offscreen.setColor(color10);
            offscreen.drawLine(borderWidth, fieldTop - 1, maxX, fieldTop - 1);
            offscreen.drawLine(borderWidth - 1, fieldTop, borderWidth - 1, maxY);
            offscreen.drawLine(maxX, fieldTop, maxX, maxY);
            offscreen.drawLine(borderWidth, maxY, maxX, maxY);
            offscreen.setColor(Color.orange);
            offscreen.drawLine(0, 0, gameWidth, 0);
            offscreen.drawLine(0, 0, 0, gameHeight);
            offscreen.drawLine(gameWidth - 1, 0, gameWidth - 1, gameHeight);
            offscreen.drawLine(0, gameHeight - 1, gameWidth, gameHeight - 1);
            if (levelIndex == 0) {
                offscreen.setColor(Color.orange);
                offscreen.setFont(f2);
                String copyright = "bugsite.example";
                offscreen.drawString(copyright, 530, 15);
                copyright = null;
            }
            // Level index 2 of this mode has no inner bars.
            if (levelIndex != 2) {
                // three vertical bars and one horizontal bar across the field
                offscreen.setColor(Color.magenta);
                // Bar x positions split the field span maxX - borderWidth = 750 into quarters. The
                // first bar is at 25 + 187 - 5 = 207 and is 10 px wide, so it is centred on the
                // quarter line.
                int bx = borderWidth + (maxX - borderWidth) / 4 - barHalfWidth;
                int by = fieldTop;
                offscreen.fillRect(bx, by, barHalfWidth * 2, maxY - fieldTop);
                // Middle bar: 25 + 375 - 5 = 395.
                bx = borderWidth + (maxX - borderWidth) / 2 - barHalfWidth;
                offscreen.fillRect(bx, by, barHalfWidth * 2, maxY - fieldTop);
                // Multiplying before dividing keeps precision: 750 * 3 / 4 = 562, so the bar is at
                // 25 + 562 - 5 = 582.
                bx = borderWidth + (maxX - borderWidth) * 3 / 4 - barHalfWidth;
                offscreen.fillRect(bx, by, barHalfWidth * 2, maxY - fieldTop);
                bx = borderWidth;
                by = fieldTop + (maxY - fieldTop) / 2 - barHalfWidth;
                offscreen.fillRect(bx, by, maxX - borderWidth, barHalfWidth * 2);
            }
        } else if (gameMode == 3) {
            // This layout uses fixed pixel coordinates for an 800 x 500 field, not gameWidth, maxX
            // or the other layout fields.
            offscreen.setColor(Color.magenta);
            offscreen.fillRect(0, 0, 800, 20);
            offscreen.fillRect(0, 20, 20, 480);
            offscreen.fillRect(780, 20, 20, 480);
            offscreen.fillRect(20, 480, 760, 20);
            offscreen.fillRect(70, 60, 10, 380);
            offscreen.fillRect(80, 275, 150, 10);
            offscreen.fillRect(150, 215, 150, 10);
            offscreen.fillRect(300, 60, 10, 380);
            offscreen.fillRect(395, 20, 10, 180);
            offscreen.fillRect(395, 300, 10, 180);
            offscreen.fillRect(490, 60, 10, 380);
            offscreen.fillRect(600, 60, 100, 10);
            offscreen.fillRect(600, 70, 10, 90);
            offscreen.fillRect(690, 70, 10, 90);
            offscreen.fillRect(610, 150, 80, 10);
            offscreen.fillRect(600, 215, 100, 10);
            offscreen.fillRect(600, 225, 10, 60);
            offscreen.fillRect(610, 275, 90, 10);
            offscreen.fillRect(600, 340, 100, 10);
            offscreen.fillRect(600, 350, 10, 90);
            offscreen.fillRect(690, 350, 10, 90);
            offscreen.fillRect(610, 430, 80, 10);
        } else if (gameMode == 4) {
            // As in mode 3, the coordinates are fixed. Inner walls alternate between hanging from
            // the top (y 20) and rising from the bottom (y 106 to 480), 96 px apart, which makes a
            // zigzag path.
            offscreen.setColor(Color.magenta);
            offscreen.fillRect(0, 0, 800, 20);
            offscreen.fillRect(0, 20, 21, 480);
            offscreen.fillRect(779, 20, 21, 480);
            offscreen.fillRect(21, 480, 758, 20);
            offscreen.fillRect(107, 106, 10, 374);
            offscreen.fillRect(203, 20, 10, 374);
            offscreen.fillRect(299, 106, 10, 374);
            offscreen.fillRect(395, 20, 10, 374);
            offscreen.fillRect(491, 106, 10, 374);
            offscreen.fillRect(587, 20, 10, 374);
            offscreen.fillRect(683, 106, 10, 374);
        }
    }

    // Plays the selected clip once enough time has passed and enough memory is free.
    private final void playSound() {
        timeSinceSfx = elapsedTime - lastSfxTime;
        freeMemory = Runtime.getRuntime().freeMemory();
        boolean timeOk;
        // A clip plays only if at least one timeStep (0.04) has passed since the last one. Because
        // resetGame zeroes lastSfxTime, the first sound after a reset can play once elapsedTime
        // reaches 0.04.
        timeOk = timeSinceSfx >= timeStep ? true : false;
        // The free-memory figure is in bytes; below 10000 bytes the sound is skipped and
        // lastSfxTime is left unchanged.
        timeOk &= freeMemory > 10000L;
        if (timeOk) {
            // deathSoundPlaying picks the clip: 0 is death, 1 is pickup, 2 and 3 are the two shot
            // clips. Any other value plays nothing. A null clip is skipped without updating
            // lastSfxTime.
            switch (deathSoundPlaying) {
                default:
                    break;
                case 0:
                    if (deathSfx != null) {
                        deathSfx.play();
                        // Only the death clip sets sfxCooldown, to soundDuration (0.8).
                        sfxCooldown = soundDuration;
                        lastSfxTime = elapsedTime;
                        break;
                    }
                    break;
                case 1:
                    if (pickupSfx != null) {
                        pickupSfx.play();
                        lastSfxTime = elapsedTime;
                        break;
                    }
                    break;
                case 2:
                    if (shootSfx != null) {
                        shootSfx.play();
                        lastSfxTime = elapsedTime;
                        break;
                    }
                    break;
                case 3:
                    if (shootSfx2 != null) {
                        shootSfx2.play();
                        lastSfxTime = elapsedTime;
                    }
                    break;
            }
        }
    }

    private final void resetGame() {
        lastSfxTime = 0.0F;
        timeSinceSfx = 100.0F;
        gameState = 0;
        score = 0;
        fireHeld = 0;
        displayedScore = 0;
        gameMode = 0;
        levelStartTime = 0.0F;
        // Entry 0 starts uncleared and entries 1..lastIndex start at 1. The array has lastIndex +
        // 1 = 5 entries.
        levelCleared[0] = 0;
        for (byte i = 1; i < lastIndex + 1; i++) {
            levelCleared[i] = (byte) 1;
        }
        hitState = 0;
        energy = 6;
        ammo = 0;
        fastEnemyCount = 0;
        firePressed = 0;
        bulletCount = 0;
        for (byte i = 0; i < ballCount; i++) {
            // A value of -1 marks an unused slot in states and extraAlive.
            states[i] = (byte) -1;
        }
        for (byte i = 0; i < extraCount; i++) {
            extraAlive[i] = (byte) -1;
        }
        for (byte i = 0; i < gridColumns; i++) {
            for (byte j = 0; j < gridRows; j++) {
                this.brickAlive[i][j] = 1;
            }
        }
        for (byte i = 0; i < enemyCount; i++) {
            enemyAlive[i] = 0;
        }
        this.brickAlive[2][2] = 0;
        this.brickAlive[2][6] = 0;
        this.brickAlive[7][4] = 0;
        this.brickAlive[11][4] = 0;
        this.brickAlive[12][4] = 0;
        this.brickAlive[0][0] = 0;
        this.brickAlive[14][0] = 0;
        this.brickAlive[0][8] = 0;
        this.brickAlive[14][8] = 0;
        // This pass zeroes rows 1..gridRows-1 in every column, so after reset only row 0 keeps
        // bricks, except [0][0] and [14][0], which were cleared above.
        for (byte i = 0; i < gridColumns; i++) {
            for (byte j = 1; j < gridRows; j++) {
                this.brickAlive[i][j] = 0;
            }
        }
        // Disc centres and radii are in pixels; disc 2 is the largest (40) at the field centre
        // (400, 250).
        turretRadius[0] = 25;
        turretX[0] = 150;
        turretY[0] = 150;
        turretRadius[1] = 25;
        turretX[1] = 150;
        turretY[1] = 350;
        turretRadius[2] = 40;
        turretX[2] = 400;
        turretY[2] = 250;
        turretRadius[3] = 30;
        turretX[3] = 625;
        turretY[3] = 250;
        // The four slots sit at the playfield corners, and the kinds alternate 1, 2, 1, 2.
        slotX[0] = borderWidth;
        slotY[0] = fieldTop;
        ballKind[0] = 1;
        slotX[1] = borderWidth;
        slotY[1] = maxY;
        ballKind[1] = 2;
        slotX[2] = maxX;
        slotY[2] = maxY;
        ballKind[2] = 1;
        slotX[3] = maxX;
        slotY[3] = fieldTop;
        ballKind[3] = 2;
        // Each slot's starting angle is in degrees, one per corner, stepping by 90.
        ballAngle[0] = 270;
        ballAngle[1] = 0;
        ballAngle[2] = 90;
        ballAngle[3] = 180;
    }

    /**
     * Arrow releases stop motion only while playing (gameState > 0). Left and right both clear
     * turnDirection, and up and down both clear moveDirection.
     */
    public final boolean keyUp(Event event, int inChar) {
        switch (inChar) {
            case Event.UP:
                if (gameState > 0) {
                    moveDirection = 0;
                }
                break;
            case Event.DOWN:
                if (gameState > 0) {
                    moveDirection = 0;
                }
                break;
            case Event.LEFT:
                if (gameState > 0) {
                    turnDirection = 0;
                }
                break;
            case Event.RIGHT:
                if (gameState > 0) {
                    turnDirection = 0;
                }
                break;
            // Key codes 1008 and 1009 are acted on only on the start screen, where they set or
            // clear fireHeld.
            case 1008:
                if (gameState == 0) {
                    fireHeld = 1;
                }
                break;
            case 1009:
                if (gameState == 0) {
                    fireHeld = 0;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public final boolean keyDown(Event event, int inChar) {
        switch (inChar) {
            case Event.UP:
                if (this.gameState > 0) {
                    // moveDirection is 1 forward and -1 backward. turnDirection is 1 for left and
                    // 2 for right, and keyUp sets it back to 0.
                    this.moveDirection = (byte) 1;
                    break;
                }
                break;
            case Event.DOWN:
                if (this.gameState > 0) {
                    this.moveDirection = (byte) -1;
                    break;
                }
                break;
            case Event.LEFT:
                if (this.gameState > 0) {
                    this.turnDirection = (byte) 1;
                    break;
                }
                break;
            case Event.RIGHT:
                if (this.gameState > 0) {
                    this.turnDirection = (byte) 2;
                    break;
                }
                break;
            case 1008:
                if (this.gameState == 0) {
                    this.fireHeld = (byte) 1;
                    break;
                }
                break;
            case 1009:
                if (this.gameState == 0) {
                    this.fireHeld = (byte) 0;
                    break;
                }
                break;
            default:
                break;
        }
        char key = (char) inChar;
        if (gameState < 0) {
            // space restarts after the game is over, once a short delay has passed
            String temp = new StringBuffer("kK").append(key).toString();
            // Restart needs space plus a delay after death: 50 * timeStep = 50 * 0.04 = 2.0 time
            // units past deathTime. resetGame also sets gameState back to 0, the start screen.
            if ((temp.equals("kK ") | temp.equals("kK ")) && elapsedTime - deathTime > 50.0F * timeStep) {
                gameState = 0;
                resetGame();
            }
        } else if (gameState == 0) {
            String temp = new StringBuffer("kK").append(key).toString();
            if (temp.equals("kK ")) {
                gameState = 1;
                gameMode = 1;
                // The first level starts 0.8 * levelIntroDelay = 0.8 * 5.0 = 4.0 time units after
                // space is pressed, which leaves time for the intro text drawn while levelIndex is
                // 0.
                levelStartTime = elapsedTime + 0.8F * levelIntroDelay;
                levelIndex = 0;
            }
        } else if (gameState > 0) {
            String temp = new StringBuffer("kK").append(key).toString();
            // A new action is armed only when none is pending (actionReady 0) and none is locked
            // (actionLock 0), so holding or repeating space queues at most one.
            if (temp.equals("kK ") & actionReady == 0 & actionLock == 0) {
                actionReady = 1;
            }
            // Fire is accepted in either case of 'f', and only when no shot is pending and
            // fastEnemyCount is 0.
            if ((temp.equals("kKf") | temp.equals("kKF")) && (firePressed == 0 & fastEnemyCount == 0)) {
                firePressed = 1;
            }
        }
        return true;
    }

    /**
     * An interrupt ends the sleep early and is not passed on to the caller.
     */
    public final void pause(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException iErr) {
        }
    }
}
