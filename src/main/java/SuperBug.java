import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Date;
import java.util.Random;

/**
 * SuperBug - Action for the sprite happens here.
 * <p>
 * Applet game whose run loop advances one fixed time step per frame and dispatches on gameMode
 * (levels 1 to 4). Within a level, levelIndex 0 is the intro/setup phase and 1 or 2 are play
 * phases.
 * <p>
 * Applet that renders through an offscreen buffer and runs its loop on its own thread; init sets
 * all state before start launches that thread.
 * <p>
 * Applet that paints a beetle shape into the offscreen Graphics. The shape's size grows with the
 * time since lastCheckTime.
 * <p>
 * Applet that runs the game. moveShot advances one time step and drives a small state machine
 * held in shotState: 1 = moving, 2 and 3 = timed phases after a hit, any other value = idle.
 * <p>
 * Applet that also runs as a Runnable; drawJaw paints one jaw, the one at enemyIndex, into the
 * offscreen Graphics.
 * <p>
 * Applet that moves up to ballCount balls, one per updateBall call, selected by currentBall.
 * Headings are radians in [0, 2*pi], with x advanced by sin and y by cos, so heading 0 points
 * toward +y and pi/2 toward +x.
 */
public class SuperBug extends Applet implements Runnable
{   
    // Variable Definitions
    public Image offscreenImg;
    public Graphics offscreen;
    
    public Image currentImage;
    
    public Thread runner;
    
    public Font f1 = new Font("Courier",Font.BOLD,14);
    /**
     * Font metrics are fetched while fields initialise, before init runs, so they rely on
     * getFontMetrics working on an applet that is not started yet.
     */
    public FontMetrics fm1 = getFontMetrics(f1);
    public Font f2 = new Font("Courier",Font.BOLD,18);
    public FontMetrics fm2 = getFontMetrics(f2);
    public Font f3 = new Font("Courier",Font.BOLD,20);
    public FontMetrics fm3 = getFontMetrics(f3);
    public Font f4 = new Font("Courier",Font.BOLD,25);
    public FontMetrics fm4 = getFontMetrics(f4);
    public Font f5 = new Font("Courier",Font.BOLD,35);
    public FontMetrics fm5 = getFontMetrics(f5);
    public Font f6 = new Font("Courier",Font.BOLD | Font.ITALIC,150);
    public FontMetrics fm6 = getFontMetrics(f6);
    public Font f7 = new Font("Courier",Font.BOLD,70);
    public FontMetrics fm7 = getFontMetrics(f7);
    
    public Color color0 = new Color(150,255,150);
    public Color color1 = new Color(246,196,133);
    public Color color2 = new Color(168,110,76);
    public Color color3 = new Color(108,50,16);
    public Color color4 = new Color(98,40,6);
    public Color color5 = new Color(154,95,57);
    public Color color6 = new Color(85,55,20);
    public Color color7 = new Color(120,75,39);
    public Color color8 = new Color(103,65,30);
    public Color color9 = new Color(0,150,0);
    public Color color10 = new Color(0,100,0);
    public Color color11 = new Color(0,200,0);
    public Color color12 = new Color(200,200,200);
    public Color color13 = new Color(200,255,200);
    public Color color20 = new Color(102,163,51);
    public Color color22 = new Color(255,255,0);
    public Color color23 = new Color(204,102,51);
    public Color color24 = new Color(204,153,51);
    
    public AudioClip pickupSound,beatSound,fireSound,hitSound;
    
    public long freeMemory;
    public long farFuture = 10000000L;
    
    public int soundId;
    public int currentSecond,lastSecond;
    
    public float lastSoundTime;
    
    public float sinceLastSound = 100,elapsedSeconds;
    public float beatInterval = .8f;
    /**
     * Multiply degrees by this to get radians, so 180 degrees gives about 3.1416.
     */
    public float degToRad = 0.01745329f;
    public float pi = 3.141593f;
    public float beatTimer;
    
    public Date timestamp;
    
    public Random random = new Random();
    
    public int gameHeight = 500,gameWidth = 800;
    public float timeStep = .04f;
    public float elapsedTime,deathTime;
    public int score,displayedScore;
    public int cellCount = 50;
    public int frameCount;
    
    public byte gameState,helpShown,gameMode;
    public byte lastIndex = 4,levelIndex;
    /**
     * levelCleared holds one flag per level index 0 through lastIndex, so it has lastIndex + 1
     * entries; raising lastIndex grows it without further edits.
     */
    public byte[] levelCleared = new byte[lastIndex + 1];
    
    public float levelStartTime,levelIntroDelay = 5;
    
    public int[] cellTimes = new int[cellCount];
    /**
     * The play field edges follow gameWidth and borderWidth: 800 - 25 gives maxX of 775. Changing
     * the size or border means updating these by hand.
     */
    public int borderWidth = 25,maxX = 775,fieldTop = 20,maxY = 480;
    
    public byte barHalfWidth = 5;
    
    public float speed;
    
    /**
     * This starting angle is pi / 4 in radians, so 45 degrees.
     */
    public float fieldSize = 150,angle = 0.7853981f,targetX = 200,targetY = 300;
    public float hitTime,crushTime = 5;

    public byte turnDirection,moveDirection,hitState,energy = 6,targetRadius = 16,activeIndex,bulletCount;
    public int goalX = 150,goalY = 150;
    public byte actionReady,actionLock;
    public float lastTime,timeout = 4;
    
    public byte shotState,firePressed,gateIndex,ammoRefill = 5;
    
    public float angle3,offsetY,offsetX,lastScoreDistance,maxTravel = 1;
    
    public byte state,actionTimer;
    
    public float angle2,centerX,centerY,lastCheckTime,sizeFactor = .7f;
    
    public byte enemyCount = 8;
    /**
     * enemyAlive, enemyX and enemyY are parallel arrays sized by enemyCount.
     */
    public byte[] enemyAlive = new byte[enemyCount];
    public int[] enemyX = new int[enemyCount],enemyY = new int[enemyCount];
    public float pinwheelX,pinwheelY;
    
    public byte bossPhase,pinwheelActive;
    
    public int pinwheelCount;
    public float bossTime;
    
    public float unitSpeed = 4;
    public byte ballCount = 8,ballRadius2 = 20;
    /**
     * These slot indices start at ballCount, one past the last valid ball index, so they index no
     * ball until something assigns them.
     */
    public byte currentBall,nearestEnemy = ballCount,secondNearestEnemy = ballCount,thirdNearestEnemy = ballCount,fourthNearestEnemy = ballCount,enemyIndex;
    
    public byte enemyLifetime = 10;
    
    /**
     * All four arrays are indexed by the same ball slot and hold one value each for every ball,
     * sized by ballCount.
     */
    public float[] angles = new float[ballCount],firstXs = new float[ballCount],
        firstYs = new float[ballCount],ballTime = new float[ballCount];
    public byte[] states = new byte[ballCount],enemyTarget = new byte[ballCount];
    public float forceX,forceY;
    public byte extraCount = 4;
    /**
     * Kept one larger than ballRadius2, so with ballRadius2 at 20 this is 21; the cast is needed
     * because byte plus int gives an int.
     */
    public byte armLength = (byte)(ballRadius2 + 1);
    
    /**
     * These start at extraCount, one past the last valid index of the extra arrays, so none of
     * them refers to an entry at first.
     */
    public byte currentMissile,nearestMissile = extraCount,secondNearestMissile = extraCount,
        thirdNearestMissile = extraCount,fourthNearestMissile = extraCount,extraIndex;
    public byte maxLifetime = 10;
    
    public float[] secondAngles = new float[extraCount],posX = new float[extraCount],
        posY = new float[extraCount],depths = new float[extraCount];
    public byte[] extraAlive = new byte[extraCount];
    
    public byte gridColumns = 15,gridRows = 9;
    public byte cursorRow,cursorCol,cellSize = 50;
    public int grassCount;
    /**
     * Indexed as [column][row], 15 by 9, matching gridColumns and gridRows; cellX and cellY
     * share this layout.
     */
    public byte[][] brickAlive = new byte[gridColumns][gridRows];
    public int[][] cellX = new int[gridColumns][gridRows];
    public int[][] cellY = new int[gridColumns][gridRows];
    
    public byte turretCount = 4;
    public byte turretSlot = turretCount;
    public byte[] turretRadius = new byte[turretCount];
    public int[] turretX = new int[turretCount];
    public int[] turretY = new int[turretCount];
    public byte phase;
    
    public byte bigRadius = 50;
    
    public byte ballRadius = 30;
    public byte catchRadius = 25;
    
    public byte bandWidth = 43;
    public byte bandHalf = 25;
    
    public byte altPieceCount = 4;
    
    public byte altBallCount = 8;
    
    public byte levelThreeEnemyCount = 2;
    public byte levelFourEnemyCount = 8;
    
    public byte activeCount = 8;
    /**
     * These per-slot arrays share one index and are all sized by activeCount.
     */
    public byte[] ballKind = new byte[activeCount];
    public byte[] savedBallState = new byte[activeCount];
    public int[] slotX = new int[activeCount],slotY = new int[activeCount],ballAngle = new int[activeCount];

    // ***** Applet Methods
    
    public void destroy()
    {
        // Frees the graphics context of the off-screen buffer. It fails with a null pointer if
        // offscreen was never assigned.
        offscreen.dispose();
    }


    public final void paint(Graphics graphics) {
	clearScreen(graphics);
	String description = "";
	offscreen.setFont(f3);
	offscreen.setColor(Color.red);
	// Let the shown score count up toward the real score.
	if(displayedScore < score) {
	    // The shown score catches up faster the further behind it is. With score 5000 and
	    // displayedScore 0, one frame adds 10, 40 and 1000 to give 1050. It is then clamped so it
	    // never passes score.
	    displayedScore += 10;
	    if(displayedScore + 40 < score)
		displayedScore += 40;
	    if(displayedScore + 1000 < score)
		displayedScore += 1000;
	    if(displayedScore > score)
		displayedScore = score;
	}
	if(gameState == 0) {
	    setBackground(color0);
	    if(helpShown == 0) {
		// elapsedTime / timeStep counts steps, so the colour changes every 15 steps and cycles
		// through 7 colours. For example, elapsedTime 0.6 gives 0.6 / 0.04 = 15 steps, which is
		// cycle 1.
		int colorCycle = (int)(elapsedTime / timeStep / 15F) % 7;
		offscreen.setFont(f6);
		// Each of these switches maps the same colorCycle to a different colour, so the title
		// words and the footer never share a colour on any step.
		switch(colorCycle) {
		    case 0: // '\0'
			offscreen.setColor(Color.red);
			break;

		    case 1: // '\001'
			offscreen.setColor(Color.yellow);
			break;

		    case 2: // '\002'
			offscreen.setColor(Color.green);
			break;

		    case 3: // '\003'
			offscreen.setColor(Color.magenta);
			break;

		    case 4: // '\004'
			offscreen.setColor(Color.orange);
			break;

		    case 5: // '\005'
			offscreen.setColor(Color.blue);
			break;

		    case 6: // '\006'
			offscreen.setColor(Color.cyan);
			break;
		}
		offscreen.drawString("Super", 50, 140);
		drawBeetle();
		switch(colorCycle) {
		    case 0: // '\0'
			offscreen.setColor(Color.blue);
			break;

		    case 1: // '\001'
			offscreen.setColor(Color.orange);
			break;

		    case 2: // '\002'
			offscreen.setColor(Color.magenta);
			break;

		    case 3: // '\003'
			offscreen.setColor(Color.green);
			break;

		    case 4: // '\004'
			offscreen.setColor(Color.cyan);
			break;

		    case 5: // '\005'
			offscreen.setColor(Color.red);
			break;

		    case 6: // '\006'
			offscreen.setColor(Color.yellow);
			break;
		}
		offscreen.drawString("Bug", 420, 335);
		switch(colorCycle) {
		    case 0: // '\0'
			offscreen.setColor(Color.yellow);
			break;

		    case 1: // '\001'
			offscreen.setColor(Color.yellow);
			break;

		    case 2: // '\002'
			offscreen.setColor(Color.red);
			break;

		    case 3: // '\003'
			offscreen.setColor(Color.cyan);
			break;

		    case 4: // '\004'
			offscreen.setColor(Color.magenta);
			break;

		    case 5: // '\005'
			offscreen.setColor(Color.magenta);
			break;

		    case 6: // '\006'
			offscreen.setColor(Color.red);
			break;
		}
		offscreen.setFont(f4);
		offscreen.setColor(Color.magenta);
		offscreen.drawString("Press 'F1' for help", 265, 410);
		offscreen.setColor(Color.red);
		offscreen.drawString("Press 'space bar' to start the game", 145, 450);
		switch(colorCycle) {
		    case 0: // '\0'
			offscreen.setColor(Color.orange);
			break;

		    case 1: // '\001'
			offscreen.setColor(Color.cyan);
			break;

		    case 2: // '\002'
			offscreen.setColor(Color.magenta);
			break;

		    case 3: // '\003'
			offscreen.setColor(Color.magenta);
			break;

		    case 4: // '\004'
			offscreen.setColor(Color.yellow);
			break;

		    case 5: // '\005'
			offscreen.setColor(Color.yellow);
			break;

		    case 6: // '\006'
			offscreen.setColor(Color.orange);
			break;
		}
		offscreen.setFont(f2);
		offscreen.drawString("Another free game designed by arcade.example", 120, 490);
	    } else if(helpShown == 1) {
		offscreen.setFont(f2);
		offscreen.setColor(color9);
		offscreen.drawString("This is a four level game.  You use your keyboard to control", 50, 80);
		offscreen.drawString("the Super Bug to eat the green grasses and avoid being caught", 50, 110);
		offscreen.drawString("by the jaws.  After all of the grasses are finished, the", 50, 140);
		offscreen.drawString("exits will be opened for the next level.", 50, 170);
		offscreen.setColor(color5);
		offscreen.drawString("The function keys are listed below:", 50, 210);
		offscreen.drawString("Left arrow:        turn left;", 50, 240);
		offscreen.drawString("Right arrow:       turn right;", 50, 270);
		offscreen.drawString("Up arrow:          move forward;", 50, 300);
		offscreen.drawString("Down arrow:        move backward;", 50, 330);
		offscreen.drawString("Space bar:         release something to kill the jaws;", 50, 360);
		offscreen.drawString("'F' or 'f' key (for level 3 and level 4):      fire.", 50, 390);
		offscreen.setColor(Color.red);
		offscreen.setFont(f2);
		offscreen.drawString("Press 'space bar' to start the game.", 195, 450);
		offscreen.setColor(Color.yellow);
		offscreen.setFont(f1);
		offscreen.drawString("Press 'F2' back to the beginning page.", 235, 490);
	    }
	} else if(gameState > 0) {
	    setBackground(color1);
	    drawWalls();
	    // grassCount is rebuilt from brickAlive on every paint, so it always matches the cells
	    // drawn in this frame.
	    grassCount = 0;
	    // The outer index runs over gridColumns and feeds the first dimension of brickAlive, so
	    // rows and columns here follow the array shape, not the names.
	    for(byte row = 0; row < gridColumns; row++) {
		for(byte col = 0; col < gridRows; col++) {
		    cursorRow = row;
		    cursorCol = col;
		    if(brickAlive[cursorRow][cursorCol] > 0) {
			drawGrass();
			grassCount++;
		    }
		}
	    }
	    drawDiscs();
	    // The frame is drawn here unless this is levelIndex 2 within its first second. In that
	    // case it is drawn later, on top of everything else.
	    if(((levelIndex == 2 ? 0 : 1) | (elapsedTime - levelStartTime > 1.0F ? 1 : 0)) != 0)
		drawExits();
	    if(pinwheelActive > 0)
		drawPinwheel();
	    drawRedDots();
	    if(actionLock > 0)
		drawBug();
	    if(((gameMode != 3 ? 0 : 1) | (gameMode != 4 ? 0 : 1)) != 0)
		for(byte extra = 0; extra < extraCount; extra++) {
		    extraIndex = extra;
		    if(extraAlive[extraIndex] >= 0)
			drawMissile();
		}
	    // hitState decides the stacking order: when it is positive the beetle is drawn over the
	    // dials, when negative the dials are drawn over the beetle.
	    if(hitState == 0) {
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawJaw();
		}
	    } else if(hitState > 0) {
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawJaw();
		}
		drawBeetle();
	    } else if(hitState < 0) {
		drawBeetle();
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawJaw();
		}
	    }
	    if(state > 0)
		drawMissileShot();
	    if(shotState > 0)
		drawShot();
	    // During the first second of the level the frame is drawn on top of everything else.
	    if(levelIndex == 2 && elapsedTime - levelStartTime < 1.0F) {
		drawExits();
		if(gameMode == 1) {
		    offscreen.setColor(color9);
		    // These rectangles fill each corner of the border with bigRadius-long strips. For
		    // example, the top-left strip is 0..75 wide and 0..20 tall.
		    offscreen.fillRect(0, 0, bigRadius + borderWidth, fieldTop);
		    offscreen.fillRect(maxX - bigRadius, 0, bigRadius + borderWidth, fieldTop);
		    offscreen.fillRect(0, fieldTop, borderWidth, bigRadius);
		    offscreen.fillRect(0, maxY - bigRadius, borderWidth, bigRadius + fieldTop);
		    offscreen.fillRect(maxX, fieldTop, borderWidth, bigRadius);
		    offscreen.fillRect(maxX, maxY - bigRadius, borderWidth, bigRadius + fieldTop);
		    offscreen.fillRect(borderWidth, maxY, bigRadius, fieldTop);
		    offscreen.fillRect(maxX - bigRadius, maxY, bigRadius, fieldTop);
		    offscreen.setColor(color10);
		    // The dark lines trace the inner edge of the playfield, one pixel outside it on the
		    // top and left.
		    offscreen.drawLine(borderWidth, fieldTop - 1, maxX, fieldTop - 1);
		    offscreen.drawLine(borderWidth - 1, fieldTop, borderWidth - 1, maxY);
		    offscreen.drawLine(maxX, fieldTop, maxX, maxY);
		    offscreen.drawLine(borderWidth, maxY, maxX, maxY);
		}
	    }
	    offscreen.setColor(Color.yellow);
	    offscreen.setFont(f2);
	    // The score shown in play is displayedScore, which lags the real score. The Game Over
	    // screen shows score itself.
	    description = (new StringBuffer("Score: ")).append(displayedScore).toString();
	    offscreen.drawString(description, 350, 17);
	    description = (new StringBuffer("Level: ")).append(gameMode).toString();
	    offscreen.drawString(description, 10, 17);
	    description = (new StringBuffer("Super Bugs: ")).append(energy).toString();
	    offscreen.drawString(description, 10, 495);
	} else if(gameState < 0) {
	    // This blink phase changes every 10 steps and cycles through 3 values. The three Game Over
	    // texts each flash on a different phase.
	    int blinkState = (int)(elapsedTime / 10F / timeStep) % 3;
	    // The last playfield keeps being drawn for 50 steps after death, which is 2.0 time units
	    // at timeStep 0.04, before the Game Over screen appears.
	    if(elapsedTime - deathTime <= 50F * timeStep) {
		setBackground(color1);
		drawWalls();
		grassCount = 0;
		for(byte row = 0; row < gridColumns; row++) {
		    for(byte col = 0; col < gridRows; col++) {
			cursorRow = row;
			cursorCol = col;
			if(brickAlive[cursorRow][cursorCol] > 0) {
			    drawGrass();
			    grassCount++;
			}
		    }
		}
		drawDiscs();
		if(levelIndex != 2)
		    drawExits();
		if(pinwheelActive > 0)
		    drawPinwheel();
		drawRedDots();
		if(actionLock > 0)
		    drawBug();
		if(((gameMode != 3 ? 0 : 1) | (gameMode == 4 ? 1 : 0)) != 0)
		    for(byte extra = 0; extra < extraCount; extra++) {
			extraIndex = extra;
			if(extraAlive[extraIndex] >= 0)
			    drawMissile();
		    }
		if(hitState == 0) {
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawJaw();
		    }
		} else if(hitState > 0) {
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawJaw();
		    }
		    drawBeetle();
		} else if(hitState < 0) {
		    drawBeetle();
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawJaw();
		    }
		}
		if(state > 0)
		    drawMissileShot();
		if(shotState > 0)
		    drawShot();
		if(levelIndex == 2)
		    drawExits();
		if(levelIndex == 2) {
		    drawExits();
		    if(gameMode == 1) {
			offscreen.setColor(color9);
			offscreen.fillRect(0, 0, bigRadius + borderWidth, fieldTop);
			offscreen.fillRect(maxX - bigRadius, 0, bigRadius + borderWidth, fieldTop);
			offscreen.fillRect(0, fieldTop, borderWidth, bigRadius);
			offscreen.fillRect(0, maxY - bigRadius, borderWidth, bigRadius + fieldTop);
			offscreen.fillRect(maxX, fieldTop, borderWidth, bigRadius);
			offscreen.fillRect(maxX, maxY - bigRadius, borderWidth, bigRadius + fieldTop);
			offscreen.fillRect(borderWidth, maxY, bigRadius, fieldTop);
			offscreen.fillRect(maxX - bigRadius, maxY, bigRadius, fieldTop);
			offscreen.setColor(color10);
			offscreen.drawLine(borderWidth, fieldTop - 1, maxX, fieldTop - 1);
			offscreen.drawLine(borderWidth - 1, fieldTop, borderWidth - 1, maxY);
			offscreen.drawLine(maxX, fieldTop, maxX, maxY);
			offscreen.drawLine(borderWidth, maxY, maxX, maxY);
		    }
		}
		offscreen.setColor(Color.yellow);
		offscreen.setFont(f2);
		description = (new StringBuffer("Score: ")).append(displayedScore).toString();
		offscreen.drawString(description, 350, 17);
		description = (new StringBuffer("Level: ")).append(gameMode).toString();
		offscreen.drawString(description, 10, 17);
		description = (new StringBuffer("Super Bugs: ")).append(energy).toString();
		offscreen.drawString(description, 10, 495);
	    } else if(elapsedTime - deathTime > 50F * timeStep) {
		offscreen.setFont(f3);
		offscreen.setColor(Color.blue);
		if(blinkState == 2)
		    offscreen.setColor(Color.white);
		offscreen.drawString("Press 'space bar' to play again.", 200, 400);
		offscreen.setFont(f7);
		offscreen.setColor(Color.red);
		if(blinkState == 0)
		    offscreen.setColor(Color.yellow);
		offscreen.drawString("Game Over!", 185, 150);
		boolean unfinished = false;
		// Only levels 1 to 4 of levelCleared are checked, and index 0 is ignored.
		for(byte level = 1; level <= 4; level++)
		    if(levelCleared[level] == 1)
			unfinished = true;

		if(!unfinished) {
		    offscreen.setFont(f4);
		    offscreen.drawString("Congratulation, you have completed all levels!", 57, 220);
		}
		offscreen.setFont(f5);
		offscreen.setColor(color9);
		if(blinkState == 1)
		    offscreen.setColor(Color.orange);
		description = (new StringBuffer("Score: ")).append(score).toString();
		offscreen.drawString(description, 270, 300);
		offscreen.setFont(f4);
		offscreen.setColor(Color.magenta);
		description = "Score List: ";
		int xPos = 600;
		offscreen.drawString(description, xPos, 20);
		offscreen.setFont(f1);
		offscreen.setColor(color2);
		for(int xIndex = 0; xIndex < cellCount; xIndex++)
		    if(cellTimes[xIndex] > 0) {
			description = (new StringBuffer(String.valueOf(xIndex + 1))).append("   ").append(cellTimes[xIndex]).append(";").toString();
			// Each entry is 18 pixels below the last. Entry 1 sits at y 38 and entry 25 at y 470.
			int yPos = 20 + 18 * (xIndex + 1);
			// Entries past the 25th go in a second column.
			if(xIndex >= 25) {
			    xPos = 700;
			    yPos = 20 + 18 * ((xIndex - 25) + 1);
			}
			offscreen.drawString(description, xPos, yPos);
		    } else if(cellTimes[xIndex] == 0) {
			// Setting the index to cellCount ends the loop at the first zero entry, so nothing
			// after it is listed.
			xIndex = cellCount;
		    }

	    }
	}
	// Everything is composed on the offscreen image first and copied to the screen in one call, so
	// a partly drawn frame is never visible.
	graphics.drawImage(offscreenImg, 0, 0, this);
    }

    /**
     * This fills the whole applet area with the background colour and then restores the foreground
     * colour for later drawing.
     */
    public final void clearScreen(Graphics graphics) {
	offscreen.setColor(getBackground());
	offscreen.fillRect(0, 0, size().width, size().height);
	offscreen.setColor(getForeground());
    }

    /**
     * update is overridden to call paint directly. This skips the default background clear, which
     * would otherwise flash before each frame.
     */
    public final void update(Graphics graphics) {
	paint(graphics);
    }

    /**
     * For levelIndex 0 this only places the enemies for the current gameMode and draws nothing.
     * Drawing happens only for levelIndex 1 or 2. The bullet dots below are drawn in every case.
     */
    private final void drawRedDots() {
	if(levelIndex == 0) {
	    if(gameMode == 2) {
		// In mode 2 each enemy sits 50 pixels right of and below its slot. In mode 4 it takes the
		// slot's x on the row y = 250.
		for(byte enemy = 0; enemy < enemyCount; enemy++) {
		    enemyAlive[enemy] = 1;
		    enemyX[enemy] = slotX[enemy] + 50;
		    enemyY[enemy] = slotY[enemy] + 50;
		}

	    } else if(gameMode == 3) {
		enemyAlive[0] = 1;
		enemyX[0] = 45;
		enemyY[0] = 250;
		enemyAlive[1] = 1;
		enemyX[1] = 153;
		enemyY[1] = 325;
		enemyAlive[2] = 1;
		enemyX[2] = 227;
		enemyY[2] = 175;
		enemyAlive[3] = 1;
		enemyX[3] = 352;
		enemyY[3] = 250;
		enemyAlive[4] = 1;
		enemyX[4] = 650;
		enemyY[4] = 110;
		enemyAlive[5] = 1;
		enemyX[5] = 650;
		enemyY[5] = 190;
		enemyAlive[6] = 1;
		enemyX[6] = 650;
		enemyY[6] = 310;
		enemyAlive[7] = 1;
		enemyX[7] = 650;
		enemyY[7] = 390;
	    } else if(gameMode == 4) {
		for(byte enemy = 0; enemy < enemyCount; enemy++) {
		    enemyAlive[enemy] = 1;
		    enemyX[enemy] = slotX[enemy];
		    enemyY[enemy] = 250;
		}

	    }
	} else if(((levelIndex != 1 ? 0 : 1) | (levelIndex != 2 ? 0 : 1)) != 0) {
	    for(byte enemy = 0; enemy < enemyCount; enemy++)
		if(enemyAlive[enemy] > 0) {
		    int centerX = enemyX[enemy];
		    int centerY = enemyY[enemy];
		    offscreen.setColor(Color.red);
		    // A red 24-pixel disc with a 16-pixel coloured centre gives a 4-pixel red ring around
		    // each enemy.
		    offscreen.fillOval(centerX - 12, centerY - 12, 24, 24);
		    // The inner colour steps every 10 frames over a 40-frame cycle: yellow for 0–9, blue
		    // for 10–19, green for 20–29 and magenta for 30–39.
		    int colorIndex = frameCount % 40;
		    if(colorIndex < 10)
			offscreen.setColor(Color.yellow);
		    else if(((colorIndex < 10 ? 0 : 1) & (colorIndex >= 20 ? 0 : 1)) != 0)
			offscreen.setColor(Color.blue);
		    else if(((colorIndex < 20 ? 0 : 1) & (colorIndex >= 30 ? 0 : 1)) != 0)
			offscreen.setColor(Color.green);
		    else if(((colorIndex < 30 ? 0 : 1) & (colorIndex >= 40 ? 0 : 1)) != 0)
			offscreen.setColor(Color.magenta);
		    offscreen.fillOval(centerX - 8, centerY - 8, 16, 16);
		}

	}
	if(bulletCount > 0) {
	    int originY = 490;
	    for(byte dot = 0; dot < bulletCount; dot++) {
		// Remaining bullets are drawn in a row along y 490, 30 pixels apart, starting at x 300.
		// For example, 3 bullets sit at 300, 330 and 360.
		int dotX = 300 + 30 * dot;
		offscreen.setColor(Color.red);
		// These use the same 40-frame colour cycle as the enemies, with a 20-pixel red disc and a
		// 14-pixel centre.
		offscreen.fillOval(dotX - 10, originY - 10, 20, 20);
		int dotColorIndex = frameCount % 40;
		if(dotColorIndex < 10)
		    offscreen.setColor(Color.yellow);
		else if(((dotColorIndex < 10 ? 0 : 1) & (dotColorIndex >= 20 ? 0 : 1)) != 0)
		    offscreen.setColor(Color.blue);
		else if(((dotColorIndex < 20 ? 0 : 1) & (dotColorIndex >= 30 ? 0 : 1)) != 0)
		    offscreen.setColor(Color.green);
		else if(((dotColorIndex < 30 ? 0 : 1) & (dotColorIndex >= 40 ? 0 : 1)) != 0)
		    offscreen.setColor(Color.magenta);
		offscreen.fillOval(dotX - 7, originY - 7, 14, 14);
	    }

	}
    }


  // Draws the bug from filled polygons, scaled by size and placed at (xO, yO)
  private final void drawSprite( float size, float xO, float yO )
  {
    // Both arrays are reused by every shape, so 60 is the largest vertex count any single shape
    // may use. A shape with more vertices would throw ArrayIndexOutOfBoundsException.
    int spriteSize = 60;
    int[] xPoints = new int[spriteSize];
    int[] yPoints = new int[spriteSize];

    // each shape's vertices are scaled and moved to the sprite position before filling

    // front
    xPoints[0] = (int)( -1);
    yPoints[0] = (int)( -11);
    xPoints[1] = (int)(2);
    yPoints[1] = (int)( -11);
    xPoints[2] = (int)(4);
    yPoints[2] = (int)( -12);
    xPoints[3] = (int)(8);
    yPoints[3] = (int)( -10);
    xPoints[4] = (int)(10);
    yPoints[4] = (int)( -7);
    xPoints[5] = (int)(11);
    yPoints[5] = (int)( -4);
    xPoints[6] = (int)(12);
    yPoints[6] = (int)( -1);
    xPoints[7] = (int)(11);
    yPoints[7] = (int)(3);
    xPoints[8] = (int)(10);
    yPoints[8] = (int)(4);
    xPoints[9] = (int)(8);
    yPoints[9] = (int)(5);
    xPoints[10] = (int)(6);
    yPoints[10] = (int)(7);
    xPoints[11] = (int)(5);
    yPoints[11] = (int)(7);
    xPoints[12] = (int)(3);
    yPoints[12] = (int)(8);
    xPoints[13] = (int)(1);
    yPoints[13] = (int)(9);
    xPoints[14] = (int)( -2);
    yPoints[14] = (int)(9);
    xPoints[15] = (int)( -4);
    yPoints[15] = (int)(7);
    xPoints[16] = (int)( -7);
    yPoints[16] = (int)(6);
    xPoints[17] = (int)( -9);
    yPoints[17] = (int)(4);
    xPoints[18] = (int)( -11);
    yPoints[18] = (int)(2);
    xPoints[19] = (int)( -12);
    yPoints[19] = (int)( -3);
    xPoints[20] = (int)( -11);
    yPoints[20] = (int)( -4);
    xPoints[21] = (int)( -9);
    yPoints[21] = (int)( -5);
    xPoints[22] = (int)( -9);
    yPoints[22] = (int)( -7);
    xPoints[23] = (int)( -7);
    yPoints[23] = (int)( -8);
    xPoints[24] = (int)( -5);
    yPoints[24] = (int)( -9);
    xPoints[25] = (int)( -4);
    yPoints[25] = (int)( -10);
    xPoints[26] = (int)( -1);
    yPoints[26] = (int)( -11);
    // points sets how many leading entries the next loop transforms and the Polygon reads. Entries
    // at that index and above are left over from earlier shapes and are ignored.
    int points = 27;

    // The transform overwrites the arrays in place. Every entry below points must therefore be
    // freshly assigned in sprite units before this loop. A stale, already-transformed entry would
    // be scaled and shifted a second time. The byte index is enough for the 60-entry arrays but
    // would wrap past 127.
    for (byte i = 0;i < points;i++)
    {
      // The int cast truncates toward zero instead of rounding. With size 1.5 and xO 10, the
      // vertex -1 gives 8.5, which becomes 8, and the vertex 3 gives 14.5, which becomes 14.
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    // The fill happens before the arrays are rewritten for the next shape, so each polygon is
    // drawn from its own coordinates.
    Polygon polyF = new Polygon(xPoints,yPoints,points);

    // The white shape is drawn first so that the body and details painted afterwards cover it
    // wherever they overlap.
    offscreen.setColor(Color.white);
    offscreen.fillPolygon( polyF );

    polyF = null;




    // body
    xPoints[0] = (int)( -1);
    yPoints[0] = (int)( -11);
    xPoints[1] = (int)(2);
    yPoints[1] = (int)( -11);
    xPoints[2] = (int)(4);
    yPoints[2] = (int)( -12);
    xPoints[3] = (int)(8);
    yPoints[3] = (int)( -10);
    xPoints[4] = (int)(10);
    yPoints[4] = (int)( -7);
    xPoints[5] = (int)(11);
    yPoints[5] = (int)( -4);
    xPoints[6] = (int)(12);
    yPoints[6] = (int)( -1);
    xPoints[7] = (int)(11);
    yPoints[7] = (int)(3);
    xPoints[8] = (int)(10);
    yPoints[8] = (int)(4);
    xPoints[9] = (int)(8);
    yPoints[9] = (int)(5);
    xPoints[10] = (int)(6);
    yPoints[10] = (int)(7);
    xPoints[11] = (int)(5);
    yPoints[11] = (int)(7);
    xPoints[12] = (int)(3);
    yPoints[12] = (int)(8);
    xPoints[13] = (int)(1);
    yPoints[13] = (int)(9);
    xPoints[14] = (int)( -2);
    yPoints[14] = (int)(9);
    xPoints[15] = (int)( -4);
    yPoints[15] = (int)(7);
    xPoints[16] = (int)( -7);
    yPoints[16] = (int)(6);
    xPoints[17] = (int)( -9);
    yPoints[17] = (int)(4);
    xPoints[18] = (int)( -11);
    yPoints[18] = (int)(2);
    xPoints[19] = (int)( -12);
    yPoints[19] = (int)( -3);
    xPoints[20] = (int)( -11);
    yPoints[20] = (int)( -4);
    xPoints[21] = (int)( -9);
    yPoints[21] = (int)( -5);
    xPoints[22] = (int)( -9);
    yPoints[22] = (int)( -7);
    xPoints[23] = (int)( -7);
    yPoints[23] = (int)( -8);
    xPoints[24] = (int)( -5);
    yPoints[24] = (int)( -9);
    xPoints[25] = (int)( -4);
    yPoints[25] = (int)( -10);
    xPoints[26] = (int)( -1);
    yPoints[26] = (int)( -11);

    // The outer edge starts and ends at (-1, -15), directly above the seam point (-1, -11) of the
    // inner outline. The two edges are joined there without crossing the band.
    xPoints[27] = (int)( -1);
    yPoints[27] = (int)( -15);
    xPoints[28] = (int)( -6);
    yPoints[28] = (int)( -14);
    xPoints[29] = (int)( -11);
    yPoints[29] = (int)( -12);
    xPoints[30] = (int)( -15);
    yPoints[30] = (int)( -8);
    xPoints[31] = (int)( -17);
    yPoints[31] = (int)( -4);
    xPoints[32] = (int)( -17);
    yPoints[32] = (int)( 0);
    xPoints[33] = (int)( -16);
    yPoints[33] = (int)( 5);
    xPoints[34] = (int)( -13);
    yPoints[34] = (int)( 10);
    xPoints[35] = (int)( -8);
    yPoints[35] = (int)( 14);
    xPoints[36] = (int)( -1);
    yPoints[36] = (int)( 15);
    xPoints[37] = (int)( 6);
    yPoints[37] = (int)( 13);
    xPoints[38] = (int)( 12);
    yPoints[38] = (int)( 10);
    xPoints[39] = (int)( 15);
    yPoints[39] = (int)( 6);
    xPoints[40] = (int)( 17);
    yPoints[40] = (int)( 0);
    xPoints[41] = (int)( 17);
    yPoints[41] = (int)( -5);
    xPoints[42] = (int)( 15);
    yPoints[42] = (int)( -9);
    xPoints[43] = (int)( 14);
    yPoints[43] = (int)( -14);
    xPoints[44] = (int)( 9);
    yPoints[44] = (int)( -15);
    xPoints[45] = (int)( 4);
    yPoints[45] = (int)( -16);
    xPoints[46] = (int)( -1);
    yPoints[46] = (int)( -15);
    // 27 inner points plus 20 outer points make 47 entries.
    points = 47;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    // The front polygon is drawn with its own coordinates before this point. Rewriting entries 0
    // to 26 here does not change it.
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.setColor(Color.yellow);
    offscreen.fillPolygon( polyF );

    polyF = null;

    // The first 20 entries repeat the yellow body's outer edge and become the hole. Entries 20 to
    // 58 trace a still larger outline. Under the even-odd rule only the ring outside the yellow
    // body is filled in orange.
    Color orange = new Color( 255,192,0 );

    xPoints[0] = (int)(-1);
    yPoints[0] = (int)(-15);
    xPoints[1] = (int)(-6);
    yPoints[1] = (int)(-14);
    xPoints[2] = (int)(-11);
    yPoints[2] = (int)(-12);
    xPoints[3] = (int)(-15);
    yPoints[3] = (int)(-8);
    xPoints[4] = (int)(-17);
    yPoints[4] = (int)(-4);
    xPoints[5] = (int)(-17);
    yPoints[5] = (int)(0);
    xPoints[6] = (int)(-16);
    yPoints[6] = (int)(5);
    xPoints[7] = (int)(-13);
    yPoints[7] = (int)(10);
    xPoints[8] = (int)(-8);
    yPoints[8] = (int)(14);
    xPoints[9] = (int)(-1);
    yPoints[9] = (int)(15);
    xPoints[10] = (int)(6);
    yPoints[10] = (int)(13);
    xPoints[11] = (int)(12);
    yPoints[11] = (int)(10);
    xPoints[12] = (int)(15);
    yPoints[12] = (int)(6);
    xPoints[13] = (int)(17);
    yPoints[13] = (int)(0);
    xPoints[14] = (int)(17);
    yPoints[14] = (int)(-5);
    xPoints[15] = (int)(15);
    yPoints[15] = (int)(-9);
    xPoints[16] = (int)(14);
    yPoints[16] = (int)(-14);
    xPoints[17] = (int)(9);
    yPoints[17] = (int)(-15);
    xPoints[18] = (int)(4);
    yPoints[18] = (int)(-16);
    xPoints[19] = (int)(-1);
    yPoints[19] = (int)(-15);

    // The seam runs from (-1, -15) up to (-1, -22) at x = -1, matching the way the yellow band is
    // joined.
    xPoints[20] = (int)(-1);
    yPoints[20] = (int)(-22);
    xPoints[21] = (int)(5);
    yPoints[21] = (int)(-23);
    xPoints[22] = (int)(11);
    yPoints[22] = (int)(-21);
    xPoints[23] = (int)(16);
    yPoints[23] = (int)(-18);
    xPoints[24] = (int)(18);
    yPoints[24] = (int)(-15);
    xPoints[25] = (int)(21);
    yPoints[25] = (int)(-14);
    xPoints[26] = (int)(23);
    yPoints[26] = (int)(-10);
    xPoints[27] = (int)(24);
    yPoints[27] = (int)(-8);
    xPoints[28] = (int)(24);
    yPoints[28] = (int)(-3);
    xPoints[29] = (int)(23);
    yPoints[29] = (int)(1);
    xPoints[30] = (int)(21);
    yPoints[30] = (int)(5);
    xPoints[31] = (int)(20);
    yPoints[31] = (int)(9);
    xPoints[32] = (int)(18);
    yPoints[32] = (int)(12);
    xPoints[33] = (int)(13);
    yPoints[33] = (int)(15);
    xPoints[34] = (int)(9);
    yPoints[34] = (int)(16);
    xPoints[35] = (int)(7);
    yPoints[35] = (int)(19);
    xPoints[36] = (int)(6);
    yPoints[36] = (int)(20);
    xPoints[37] = (int)(3);
    yPoints[37] = (int)(20);
    xPoints[38] = (int)(2);
    yPoints[38] = (int)(19);
    xPoints[39] = (int)(-2);
    yPoints[39] = (int)(22);
    xPoints[40] = (int)(-8);
    yPoints[40] = (int)(21);
    xPoints[41] = (int)(-13);
    yPoints[41] = (int)(20);
    xPoints[42] = (int)(-16);
    yPoints[42] = (int)(18);
    xPoints[43] = (int)(-17);
    yPoints[43] = (int)(15);
    xPoints[44] = (int)(-18);
    yPoints[44] = (int)(10);
    xPoints[45] = (int)(-22);
    yPoints[45] = (int)(9);
    xPoints[46] = (int)(-24);
    yPoints[46] = (int)(6);
    xPoints[47] = (int)(-25);
    yPoints[47] = (int)(3);
    xPoints[48] = (int)(-23);
    yPoints[48] = (int)(0);
    xPoints[49] = (int)(-26);
    yPoints[49] = (int)(-3);
    xPoints[50] = (int)(-25);
    yPoints[50] = (int)(-9);
    xPoints[51] = (int)(-22);
    yPoints[51] = (int)(-10);
    xPoints[52] = (int)(-22);
    yPoints[52] = (int)(-14);
    xPoints[53] = (int)(-19);
    yPoints[53] = (int)(-17);
    xPoints[54] = (int)(-15);
    yPoints[54] = (int)(-18);
    xPoints[55] = (int)(-13);
    yPoints[55] = (int)(-21);
    xPoints[56] = (int)(-9);
    yPoints[56] = (int)(-24);
    xPoints[57] = (int)(-4);
    yPoints[57] = (int)(-24);
    xPoints[58] = (int)(-1);
    yPoints[58] = (int)(-22);

    // 20 hole points plus 39 outer points make 59 entries, just inside the 60-entry arrays.
    points = 59;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.setColor(orange);
    offscreen.fillPolygon( polyF );

    polyF = null;


    // dkOrange stays the current colour for every shape after this one until nOrange is set. That
    // covers the legs, stomach, thorax, both wings, antennae and the back wing detail.
    Color dkOrange = new Color( 222,102,2 );

    xPoints[0] = (int)(-1);
    yPoints[0] = (int)(-18);
    xPoints[1] = (int)(-4);
    yPoints[1] = (int)(-17);
    xPoints[2] = (int)(-9);
    yPoints[2] = (int)(-16);
    xPoints[3] = (int)(-11);
    yPoints[3] = (int)(-14);
    xPoints[4] = (int)(-14);
    yPoints[4] = (int)(-10);
    xPoints[5] = (int)(-16);
    yPoints[5] = (int)(-6);
    xPoints[6] = (int)(-17);
    yPoints[6] = (int)(-7);
    xPoints[7] = (int)(-21);
    yPoints[7] = (int)(-6);
    xPoints[8] = (int)(-17);
    yPoints[8] = (int)(-9);
    xPoints[9] = (int)(-13);
    yPoints[9] = (int)(-13);
    xPoints[10] = (int)(-11);
    yPoints[10] = (int)(-16);
    xPoints[11] = (int)(-8);
    yPoints[11] = (int)(-18);
    xPoints[12] = (int)(-4);
    yPoints[12] = (int)(-17);
    xPoints[13] = (int)(-3);
    yPoints[13] = (int)(-18);

    points = 14;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.setColor(dkOrange);
    offscreen.fillPolygon( polyF );

    polyF = null;




    // legs
    xPoints[0] = (int)( -20);
    yPoints[0] = (int)( -2);
    xPoints[1] = (int)( -21);
    yPoints[1] = (int)(2);
    xPoints[2] = (int)( -18);
    yPoints[2] = (int)(4);
    xPoints[3] = (int)( -16);
    yPoints[3] = (int)(6);
    xPoints[4] = (int)( -16);
    yPoints[4] = (int)(13);
    xPoints[5] = (int)( -12);
    yPoints[5] = (int)(15);
    xPoints[6] = (int)( -11);
    yPoints[6] = (int)(20);
    xPoints[7] = (int)( -9);
    yPoints[7] = (int)(17);
    xPoints[8] = (int)( -7);
    yPoints[8] = (int)(17);
    xPoints[9] = (int)(0);
    yPoints[9] = (int)(19);
    xPoints[10] = (int)( -3);
    yPoints[10] = (int)(22);
    xPoints[11] = (int)( -11);
    yPoints[11] = (int)(20);
    xPoints[12] = (int)( -16);
    yPoints[12] = (int)(18);
    xPoints[13] = (int)( -16);
    yPoints[13] = (int)(11);
    xPoints[14] = (int)( -19);
    yPoints[14] = (int)(7);
    xPoints[15] = (int)( -20);
    yPoints[15] = (int)(6);
    xPoints[16] = (int)( -22);
    yPoints[16] = (int)(3);

    points = 17;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    // No setColor call comes before this fill, so it reuses dkOrange from the previous shape.
    // Moving or removing that earlier setColor would recolour every shape up to the nOrange
    // section.
    offscreen.fillPolygon( polyF );

    polyF = null;

    // stomach
    xPoints[0] = (int)( -11);
    yPoints[0] = (int)(11);
    xPoints[1] = (int)( -6);
    yPoints[1] = (int)(12);
    xPoints[2] = (int)( -2);
    yPoints[2] = (int)(14);
    xPoints[3] = (int)(0);
    yPoints[3] = (int)(16);
    xPoints[4] = (int)(3);
    yPoints[4] = (int)(16);
    xPoints[5] = (int)(5);
    // The outline runs out along one edge and back along a slightly offset one, so the filled
    // shape is a thin stroke rather than a solid area.
    yPoints[5] = (int)(15);
    xPoints[6] = (int)(8);
    yPoints[6] = (int)(14);
    xPoints[7] = (int)(4);
    yPoints[7] = (int)(15);
    xPoints[8] = (int)(1);
    yPoints[8] = (int)(14);
    xPoints[9] = (int)( -2);
    yPoints[9] = (int)(13);
    xPoints[10] = (int)( -5);
    yPoints[10] = (int)(14);
    xPoints[11] = (int)( -10);
    yPoints[11] = (int)(13);
    points = 12;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    // thorax
    xPoints[0] = (int)( 2);
    yPoints[0] = (int)( 12);
    xPoints[1] = (int)( 3);
    yPoints[1] = (int)(14);
    xPoints[2] = (int)( 1);
    yPoints[2] = (int)(15);
    xPoints[3] = (int)( -1);
    yPoints[3] = (int)(16);
    xPoints[4] = (int)( -7);
    yPoints[4] = (int)(16);
    xPoints[5] = (int)( -11);
    yPoints[5] = (int)(15);
    xPoints[6] = (int)( -14);
    yPoints[6] = (int)(12);
    xPoints[7] = (int)( -16);
    yPoints[7] = (int)(10);
    xPoints[8] = (int)( -16);
    yPoints[8] = (int)(7);
    xPoints[9] = (int)( -15);
    yPoints[9] = (int)(3);
    xPoints[10] = (int)( -15);
    yPoints[10] = (int)(6);
    xPoints[11] = (int)( -14);
    yPoints[11] = (int)(9);
    xPoints[12] = (int)( -12);
    yPoints[12] = (int)(11);
    xPoints[13] = (int)( -10);
    yPoints[13] = (int)(12);
    xPoints[14] = (int)( -7);
    yPoints[14] = (int)(13);
    xPoints[15] = (int)( -3);
    yPoints[15] = (int)(14);
    xPoints[16] = (int)(0);
    yPoints[16] = (int)(14);

    points = 17;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    // back wing
    xPoints[0] = (int)( 11);
    yPoints[0] = (int)( 13);
    xPoints[1] = (int)( 16);
    yPoints[1] = (int)(12);
    xPoints[2] = (int)( 11);
    yPoints[2] = (int)(11);
    xPoints[3] = (int)( 19);
    yPoints[3] = (int)(10);
    xPoints[4] = (int)( 19);
    yPoints[4] = (int)(6);
    xPoints[5] = (int)( 20);
    yPoints[5] = (int)(4);
    xPoints[6] = (int)( 23);
    yPoints[6] = (int)( -4);
    xPoints[7] = (int)( 23);
    yPoints[7] = (int)(1);
    xPoints[8] = (int)( 21);
    yPoints[8] = (int)(4);
    xPoints[9] = (int)( 18);
    yPoints[9] = (int)(9);
    xPoints[10] = (int)( 14);
    yPoints[10] = (int)(12);
    points = 11;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    // The fill order matters. Shapes drawn later paint over earlier ones where they overlap, and
    // the wing details rely on landing on top of the wing shapes.
    offscreen.fillPolygon( polyF );

    polyF = null;


    // antennae
    xPoints[0] = (int)( 21);
    yPoints[0] = (int)( -8);
    xPoints[1] = (int)( 21);
    yPoints[1] = (int)( -10);
    xPoints[2] = (int)( 19);
    yPoints[2] = (int)( -11);
    xPoints[3] = (int)( 18);
    yPoints[3] = (int)( -13);
    xPoints[4] = (int)( 15);
    yPoints[4] = (int)( -16);
    xPoints[5] = (int)( 12);
    yPoints[5] = (int)( -17);
    xPoints[6] = (int)( 11);
    yPoints[6] = (int)( -19);
    xPoints[7] = (int)( 8);
    yPoints[7] = (int)( -19);
    xPoints[8] = (int)( 3);
    yPoints[8] = (int)( -22);
    xPoints[9] = (int)( -2);
    yPoints[9] = (int)( -23);
    xPoints[10] = (int)( -8);
    yPoints[10] = (int)( -24);
    xPoints[11] = (int)( -11);
    yPoints[11] = (int)( -23);
    xPoints[12] = (int)( -13);
    yPoints[12] = (int)( -21);
    xPoints[13] = (int)( -12);
    yPoints[13] = (int)( -20);
    xPoints[14] = (int)( -9);
    yPoints[14] = (int)( -23);
    xPoints[15] = (int)( -3);
    yPoints[15] = (int)( -21);
    xPoints[16] = (int)(1);
    yPoints[16] = (int)( -19);
    xPoints[17] = (int)(6);
    yPoints[17] = (int)( -19);
    xPoints[18] = (int)(8);
    yPoints[18] = (int)( -17);
    xPoints[19] = (int)(13);
    yPoints[19] = (int)( -18);
    xPoints[20] = (int)(13);
    yPoints[20] = (int)( -16);
    xPoints[21] = (int)(17);
    yPoints[21] = (int)( -15);
    xPoints[22] = (int)(19);
    yPoints[22] = (int)( -13);
    xPoints[23] = (int)(20);
    yPoints[23] = (int)( -9);
    points = 24;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;



    // front wing
    xPoints[0] = (int)( -15);
    yPoints[0] = (int)( -16);
    xPoints[1] = (int)( -17);
    yPoints[1] = (int)( -15);
    xPoints[2] = (int)( -20);
    yPoints[2] = (int)( -16);
    xPoints[3] = (int)( -20);
    yPoints[3] = (int)( -13);
    xPoints[4] = (int)( -21);
    yPoints[4] = (int)( -11);
    xPoints[5] = (int)( -23);
    yPoints[5] = (int)( -8);
    xPoints[6] = (int)( -22);
    yPoints[6] = (int)( -6);
    xPoints[7] = (int)( -24);
    yPoints[7] = (int)( -3);
    xPoints[8] = (int)( -26);
    yPoints[8] = (int)( -6);
    xPoints[9] = (int)( -24);
    yPoints[9] = (int)( -8);
    xPoints[10] = (int)( -22);
    yPoints[10] = (int)( -14);
    xPoints[11] = (int)( -16);
    yPoints[11] = (int)( -16);

    points = 12;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    // details of wings
    // back
    xPoints[0] = (int)( 15);
    yPoints[0] = (int)( 6);
    xPoints[1] = (int)( 18);
    yPoints[1] = (int)( 4);
    xPoints[2] = (int)( 19);
    yPoints[2] = (int)( 1);
    xPoints[3] = (int)( 20);
    yPoints[3] = (int)( -2);
    xPoints[4] = (int)( 19);
    yPoints[4] = (int)( -7);
    xPoints[5] = (int)( 16);
    yPoints[5] = (int)( -9);
    xPoints[6] = (int)( 16);
    yPoints[6] = (int)( -7);
    xPoints[7] = (int)( 17);
    yPoints[7] = (int)( -3);
    xPoints[8] = (int)( 18);
    yPoints[8] = (int)(1);
    xPoints[9] = (int)( 16);
    yPoints[9] = (int)(3);
    xPoints[10] = (int)( 13);
    yPoints[10] = (int)(6);

    points = 11;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;




    // front
    Color nOrange = new Color( 192,96,0 );
    offscreen.setColor( nOrange );
    xPoints[0] = (int)( 1);
    yPoints[0] = (int)( -18);
    xPoints[1] = (int)( 5);
    yPoints[1] = (int)( -22);
    xPoints[2] = (int)( 10);
    yPoints[2] = (int)( -24);
    xPoints[3] = (int)( 13);
    yPoints[3] = (int)( -23);
    xPoints[4] = (int)( 15);
    yPoints[4] = (int)( -22);
    xPoints[5] = (int)( 19);
    yPoints[5] = (int)( -14);
    xPoints[6] = (int)( 20);
    yPoints[6] = (int)( -10);
    xPoints[7] = (int)( 19);
    yPoints[7] = (int)( -5);
    xPoints[8] = (int)( 18);
    yPoints[8] = (int)( -8);
    xPoints[9] = (int)( 16);
    yPoints[9] = (int)( -12);
    xPoints[10] = (int)( 13);
    yPoints[10] = (int)( -14);
    xPoints[11] = (int)( 9);
    yPoints[11] = (int)( -17);
    xPoints[12] = (int)( 3);
    yPoints[12] = (int)( -18);
    xPoints[13] = (int)( 1);
    yPoints[13] = (int)( -22);
    xPoints[14] = (int)( -4);
    yPoints[14] = (int)( -26);
    xPoints[15] = (int)( -2);
    yPoints[15] = (int)( -27);
    xPoints[16] = (int)( -1);
    yPoints[16] = (int)( -25);
    xPoints[16] = (int)( 2);
    yPoints[16] = (int)( -25);

    // Only entries 0 to 12 are transformed and drawn. The values written to indices 13 to 16 just
    // above are never read as part of this shape, and the next shape overwrites them.
    points = 13;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;

    // head/eyes
    xPoints[0] = (int)( 12);
    yPoints[0] = (int)( -20);
    xPoints[1] = (int)( 16);
    yPoints[1] = (int)( -18);
    xPoints[2] = (int)( 18);
    yPoints[2] = (int)( -16);
    xPoints[3] = (int)( 20);
    yPoints[3] = (int)( -14);
    xPoints[4] = (int)( 21);
    yPoints[4] = (int)( -10);
    xPoints[5] = (int)( 21);
    yPoints[5] = (int)( -4);
    xPoints[6] = (int)( 20);
    yPoints[6] = (int)(0);
    xPoints[7] = (int)( 23);
    yPoints[7] = (int)( -2);
    xPoints[8] = (int)( 24);
    yPoints[8] = (int)( -6);
    xPoints[9] = (int)( 23);
    yPoints[9] = (int)( -12);
    xPoints[10] = (int)( 22);
    yPoints[10] = (int)( -18);
    xPoints[11] = (int)( 17);
    yPoints[11] = (int)( -20);
    xPoints[12] = (int)( 11);
    yPoints[12] = (int)( -22);
    // Exactly 13 entries are rewritten here, matching points. Nothing left from the shape above is
    // read.
    points = 13;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    // abdomen
    xPoints[0] = (int)( 17);
    yPoints[0] = (int)( 7);
    xPoints[1] = (int)( 16);
    yPoints[1] = (int)(11);
    xPoints[2] = (int)( 15);
    yPoints[2] = (int)(14);
    xPoints[3] = (int)( 13);
    yPoints[3] = (int)(18);
    xPoints[4] = (int)( 9);
    yPoints[4] = (int)(20);
    xPoints[5] = (int)( 7);
    yPoints[5] = (int)(18);
    xPoints[6] = (int)( 3);
    yPoints[6] = (int)(19);
    xPoints[7] = (int)( -1);
    yPoints[7] = (int)(20);
    xPoints[8] = (int)( -4);
    yPoints[8] = (int)(19);
    xPoints[9] = (int)( -5);
    yPoints[9] = (int)(18);
    xPoints[10] = (int)( 0);
    yPoints[10] = (int)(18);
    xPoints[11] = (int)( 4);
    yPoints[11] = (int)(16);
    xPoints[12] = (int)( 5);
    yPoints[12] = (int)(13);
    xPoints[13] = (int)( 8);
    yPoints[13] = (int)(13);
    xPoints[14] = (int)( 11);
    yPoints[14] = (int)(12);
    xPoints[15] = (int)( 13);
    yPoints[15] = (int)(11);
    points = 16;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    xPoints[0] = (int)( -9);
    yPoints[0] = (int)( 18);
    xPoints[1] = (int)( -11);
    yPoints[1] = (int)( 18);
    xPoints[2] = (int)( -13);
    yPoints[2] = (int)( 19);
    xPoints[3] = (int)( -16);
    yPoints[3] = (int)( 17);
    xPoints[4] = (int)( -19);
    yPoints[4] = (int)( 14);
    xPoints[5] = (int)( -20);
    yPoints[5] = (int)( 10);
    xPoints[6] = (int)( -21);
    yPoints[6] = (int)( 8);
    xPoints[7] = (int)( -22);
    yPoints[7] = (int)( 4);
    xPoints[8] = (int)( -22);
    yPoints[8] = (int)( -3);
    xPoints[9] = (int)( -21);
    yPoints[9] = (int)( -2);
    xPoints[10] = (int)( -19);
    yPoints[10] = (int)(1);
    xPoints[11] = (int)( -17);
    yPoints[11] = (int)(3);
    xPoints[12] = (int)( -19);
    yPoints[12] = (int)(5);
    xPoints[13] = (int)( -18);
    yPoints[13] = (int)(9);
    xPoints[14] = (int)( -16);
    yPoints[14] = (int)(13);
    xPoints[15] = (int)( -12);
    yPoints[15] = (int)(16);
    xPoints[16] = (int)( -10);
    yPoints[16] = (int)(17);
    // Every index from 0 to 16 is assigned just above, so no transformed value from an earlier
    // shape is transformed again.
    points = 17;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;

    // leg on left
    xPoints[0] = (int)( -21);
    yPoints[0] = (int)( -5);
    xPoints[1] = (int)( -22);
    yPoints[1] = (int)( -8);
    xPoints[2] = (int)( -22);
    yPoints[2] = (int)( -12);
    xPoints[3] = (int)( -21);
    yPoints[3] = (int)( -15);
    xPoints[4] = (int)( -18);
    yPoints[4] = (int)( -18);
    xPoints[5] = (int)( -15);
    yPoints[5] = (int)( -18);
    xPoints[6] = (int)( -10);
    yPoints[6] = (int)( -19);
    xPoints[7] = (int)( -7);
    yPoints[7] = (int)( -20);
    xPoints[8] = (int)( -1);
    yPoints[8] = (int)( -21);
    xPoints[9] = (int)(1);
    yPoints[9] = (int)( -21);
    xPoints[10] = (int)( -3);
    yPoints[10] = (int)( -20);
    xPoints[11] = (int)( -6);
    yPoints[11] = (int)( -18);
    xPoints[12] = (int)( -8);
    yPoints[12] = (int)( -16);
    xPoints[13] = (int)( -11);
    yPoints[13] = (int)( -16);
    xPoints[14] = (int)( -13);
    yPoints[14] = (int)( -15);
    xPoints[15] = (int)( -16);
    yPoints[15] = (int)( -13);
    xPoints[16] = (int)( -18);
    yPoints[16] = (int)( -11);
    xPoints[17] = (int)( -19);
    yPoints[17] = (int)( -8);
    xPoints[18] = (int)( -20);
    yPoints[18] = (int)( -7);
    xPoints[19] = (int)( -16);
    yPoints[19] = (int)( -1);
    xPoints[20] = (int)( -14);
    yPoints[20] = (int)(2);
    xPoints[21] = (int)( -15);
    yPoints[21] = (int)( -1);
    xPoints[22] = (int)( -19);
    yPoints[22] = (int)( -4);
    xPoints[0] = (int)( -21);
    yPoints[0] = (int)( -5);
    xPoints[1] = (int)( -22);
    yPoints[1] = (int)( -8);
    xPoints[2] = (int)( -22);
    yPoints[2] = (int)( -12);
    xPoints[3] = (int)( -21);
    yPoints[3] = (int)( -15);
    xPoints[4] = (int)( -18);
    yPoints[4] = (int)( -18);

    // The 23 entries, indices 0 to 22, are all assigned above before the transform. Indices 0 to 4
    // are written twice with the same values, so the drawn shape does not depend on which write
    // comes last.
    points = 23;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;


    // tail
    xPoints[0] = (int)( -26);
    yPoints[0] = (int)( -3);
    xPoints[1] = (int)( -27);
    yPoints[1] = (int)(1);
    xPoints[2] = (int)( -25);
    yPoints[2] = (int)(6);
    xPoints[3] = (int)( -24);
    yPoints[3] = (int)(9);
    xPoints[4] = (int)( -23);
    yPoints[4] = (int)(6);
    xPoints[5] = (int)( -24);
    yPoints[5] = (int)(3);
    xPoints[6] = (int)( -23);
    yPoints[6] = (int)( -1);

    // A seven-point outline. Entries from 7 up keep values from the previous shape but are not
    // read.
    points = 7;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;

    // right leg
    xPoints[0] = (int)( 12);
    yPoints[0] = (int)( 15);
    xPoints[1] = (int)( 15);
    yPoints[1] = (int)( 14);
    xPoints[2] = (int)( 18);
    yPoints[2] = (int)( 12);
    xPoints[3] = (int)( 20);
    yPoints[3] = (int)( 9);
    xPoints[4] = (int)( 21);
    yPoints[4] = (int)( 5);
    xPoints[5] = (int)( 22);
    yPoints[5] = (int)( 3);
    xPoints[6] = (int)( 22);
    yPoints[6] = (int)( 7);
    xPoints[7] = (int)( 21);
    yPoints[7] = (int)( 12);
    xPoints[8] = (int)( 19);
    yPoints[8] = (int)( 15);
    xPoints[9] = (int)( 14);
    yPoints[9] = (int)( 18);
    xPoints[10] = (int)( 11);
    yPoints[10] = (int)( 16);
    // This is the last shape. The arrays end up holding screen coordinates, which do not matter
    // because they are local and discarded when the method returns.
    points = 11;

    for (byte i = 0;i < points;i++)
    {
      xPoints[i] = (int)(xO + size * xPoints[i]);
      yPoints[i] = (int)(yO + size * yPoints[i]);
    }
    polyF = new Polygon(xPoints,yPoints,points);

    offscreen.fillPolygon( polyF );

    polyF = null;

  }


	/**
	 * Fills twelve polygons in order, so each later fill paints over the earlier ones. Outline
	 * points are in unscaled units around (0,0). Each point becomes startX + scale * x and the
	 * same for y.
	 */
	private final void drawBeetle(float scale, float startX, float startY) {
// Draw beetle.
		Polygon      bugBody;
		Polygon      bugShell1;
		// Every shape reuses these two arrays, and only the first numXYPoints entries count. 50
		// slots cap a shape at 50 points; the largest here uses 49.
		int[]    xPoints = new int[50];
		int[]    yPoints = new int[50];
		int      numXYPoints;
		Color    color1 = new Color(225,128,0);
		// A byte index holds counts up to 127, which is enough while shapes stay within the
		// 50-slot arrays.
		byte     xyIndex;

		numXYPoints  = 19;
		xPoints[0] = -1; 	yPoints[0] = -9;
		xPoints[1] =  2; 	yPoints[1] = -8;
		xPoints[2] =  5; 	yPoints[2] = -6;
		xPoints[3] =  6; 	yPoints[3] = -3;
		xPoints[4] =  7; 	yPoints[4] =  0;
		xPoints[5] =  7; 	yPoints[5] =  3;
		xPoints[6] =  6; 	yPoints[6] =  6;
		xPoints[7] =  4; 	yPoints[7] =  7;
		xPoints[8] =  0; 	yPoints[8] =  9;
		xPoints[9] = -3; 	yPoints[9] = 10;
		xPoints[10] = -7; 	yPoints[10] = 9;
		xPoints[11] = -11; 	yPoints[11] = 6;
		xPoints[12] = -12; 	yPoints[12] = 3;
		xPoints[13] = -13; 	yPoints[13] = 0;
		xPoints[14] = -12; 	yPoints[14] = -2;
		xPoints[15] = -10; 	yPoints[15] = -6;
		xPoints[16] =  -7; 	yPoints[16] = -8;
		xPoints[17] =  -5; 	yPoints[17] = -9;
		xPoints[18] =  -1; 	yPoints[18] = -9;

		// The arrays are scaled in place, so every shape must reload its raw points before this
		// loop. Running the loop twice would scale the same points twice.
		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				// The int cast truncates toward zero, not toward the lower value. With startX 100
				// and scale 0.5, x = -13 gives 93.5, then 93, and x = 7 gives 103.5, then 103.
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}

		// Point 18 repeats point 0. Polygon closes the outline on its own, so the repeat only adds
		// a zero-length edge.
		bugBody = new Polygon(xPoints, yPoints, numXYPoints);
		// The white body goes first so that the ring and shell drawn next leave it showing through
		// their inner holes.
		offscreen.setColor(Color.white);
		offscreen.fillPolygon(bugBody);
		bugBody = null;

		// These 39 points trace the body loop again, then step out at x = -1 to an outer loop. The
		// seam edges cancel out. fillPolygon uses the even-odd rule, so only the band between the
		// two loops turns yellow and the white body stays visible.
		numXYPoints  = 39;
		xPoints[0] = -1; 	yPoints[0] = -9;
		xPoints[1] =  2; 	yPoints[1] = -8;
		xPoints[2] =  5; 	yPoints[2] = -6;
		xPoints[3] =  6; 	yPoints[3] = -3;
		xPoints[4] =  7; 	yPoints[4] =  0;
		xPoints[5] =  7; 	yPoints[5] =  3;
		xPoints[6] =  6; 	yPoints[6] =  6;
		xPoints[7] =  4; 	yPoints[7] =  7;
		xPoints[8] =  0; 	yPoints[8] =  9;
		xPoints[9] = -3; 	yPoints[9] = 10;
		xPoints[10] = -7; 	yPoints[10] = 9;
		xPoints[11] = -11; 	yPoints[11] = 6;
		xPoints[12] = -12; 	yPoints[12] = 3;
		xPoints[13] = -13; 	yPoints[13] = 0;
		xPoints[14] = -12; 	yPoints[14] = -2;
		xPoints[15] = -10; 	yPoints[15] = -6;
		xPoints[16] =  -7; 	yPoints[16] = -8;
		xPoints[17] =  -5; 	yPoints[17] = -9;
		xPoints[18] =  -1; 	yPoints[18] = -9;
		xPoints[19] =  -1; 	yPoints[19] = -15;
		xPoints[20] =  -6; 	yPoints[20] = -14;
		xPoints[21] =  -11; 	yPoints[21] = -12;
		xPoints[22] =  -15; 	yPoints[22] = -8;
		xPoints[23] =  -17; 	yPoints[23] = -4;
		xPoints[24] =  -17; 	yPoints[24] =  0;
		xPoints[25] =  -16; 	yPoints[25] =  5;
		xPoints[26] =  -13; 	yPoints[26] =  10;
		xPoints[27] =  -8; 	yPoints[27] =  14;
		xPoints[28] =   -1; 	yPoints[28] =  15;
		xPoints[29] =  5; 	yPoints[29] =  13;
		xPoints[30] =  10; 	yPoints[30] =  10;
		xPoints[31] =  13; 	yPoints[31] =  6;
		xPoints[32] = 14; 	yPoints[32] = 0;
		xPoints[33] = 14; 	yPoints[33] =  -5;
		xPoints[34] = 12; 	yPoints[34] =  -9;
		xPoints[35] = 10; 	yPoints[35] = -14;
		xPoints[36] = 7; 	yPoints[36] =  -15;
		xPoints[37] = 2; 	yPoints[37] =  -16;
		xPoints[38] = -1; 	yPoints[38] =  -15;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}


		bugBody = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.setColor(Color.yellow);
		offscreen.fillPolygon(bugBody);
		bugBody = null;

		// color1 is set here and is only used by the next fill. The patches after it use the
		// colours set at lines 179 and 308.
		color1 = new Color(255,192,0);
		// This uses the same in-and-out trick as the yellow ring. Points 0 to 20 trace the yellow
		// ring's outer loop, and points 21 to 48 trace a larger loop. Under the even-odd rule only
		// the band between them is filled, so the yellow ring stays uncovered.
		numXYPoints  = 49;
		xPoints[0] = -1; 	yPoints[0] = -21;
		xPoints[1] = -1; 	yPoints[1] = -15;
		xPoints[2] = -6; 	yPoints[2] = -14;
		xPoints[3] = -11; 	yPoints[3] = -12;
		xPoints[4] = -15; 	yPoints[4] = -8;
		xPoints[5] = -17; 	yPoints[5] = -4;
		xPoints[6] = -17; 	yPoints[6] =  0;
		xPoints[7] = -16; 	yPoints[7] =  5;
		xPoints[8] = -13; 	yPoints[8] =  10;
		xPoints[9] = -8; 	yPoints[9] =  14;
		xPoints[10] =  -1; 	yPoints[10] =  15;
		xPoints[11] =  5; 	yPoints[11] =  13;
		xPoints[12] =  10; 	yPoints[12] =  10;
		xPoints[13] =  13; 	yPoints[13] =  6;
		xPoints[14] =  14; 	yPoints[14] =  0;
		xPoints[15] =  14; 	yPoints[15] =  -5;
		xPoints[16] =  12; 	yPoints[16] =  -9;
		xPoints[17] =  10; 	yPoints[17] = -14;
		xPoints[18] =  7;	yPoints[18] = -15;
		xPoints[19] =  2;	yPoints[19] =  -16;
		xPoints[20] =  -1;	yPoints[20] =  -15;

		xPoints[21] =  -1;	yPoints[21] =  -21;
		xPoints[22] =  -4;	yPoints[22] =  -21;
		xPoints[23] =  -10;	yPoints[23] =  -19;
		xPoints[24] =  -14;	yPoints[24] =  -17;

		xPoints[25] =  -17;	yPoints[25] =  -16;
		xPoints[26] =  -19;	yPoints[26] =  -13;
		xPoints[27] =  -21;	yPoints[27] =  -11;
		xPoints[28] =  -22;	yPoints[28] =  -8;
		xPoints[29] =  -23;	yPoints[29] =  -3;
		xPoints[30] =  -22;	yPoints[30] =  3;
		xPoints[31] =  -21;	yPoints[31] =  8;
		xPoints[32] =  -18;	yPoints[32] =  12;
		xPoints[33] =  -14;	yPoints[33] =  16;
		xPoints[34] =  -11;	yPoints[34] =  18;
		xPoints[35] =  -7;	yPoints[35] =  19;
		xPoints[36] =  -1;	yPoints[36] =  20;
		xPoints[37] =  3;	yPoints[37] =  19;
		xPoints[38] =  7;	yPoints[38] =  18;
		xPoints[39] =  11;	yPoints[39] =  15;
		xPoints[40] =  15;	yPoints[40] =  10;
		xPoints[41] =  17;	yPoints[41] =  7;
		xPoints[42] =  18;	yPoints[42] =  4;
		xPoints[43] =  20;	yPoints[43] =  -3;
		xPoints[44] =  18;	yPoints[44] =  -9;
		xPoints[45] =  17;	yPoints[45] =  -12;
		xPoints[46] =  15;	yPoints[46] =  -15;
		xPoints[47] =  12;	yPoints[47] =  -17;
		xPoints[48] =  6;	yPoints[48] =  -20;


		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}

		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.setColor(color1);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		// This colour stays in effect for the next five fills, which call fillPolygon without
		// setting a colour, until line 308 changes it.
		offscreen.setColor(new Color(225,128,0));


		numXYPoints  = 11;

		xPoints[0] = -6; 	yPoints[0] = -13;
		xPoints[1] = -4; 	yPoints[1] = -15;
		xPoints[2] = -2; 	yPoints[2] = -16;
		xPoints[3] =  3; 	yPoints[3] = -15;
		xPoints[4] =  5; 	yPoints[4] = -14;
		xPoints[5] =  6; 	yPoints[5] = -12;
		xPoints[6] =  7; 	yPoints[6] = -10;
		xPoints[7] =  3; 	yPoints[7] = -13;
		xPoints[8] = -2; 	yPoints[8] = -14;
		xPoints[9] = -5; 	yPoints[9] = -13;
		xPoints[10] = -7; 	yPoints[10] = -10;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		// The context's current colour is used here, so reordering the setColor calls changes
		// every patch that follows.
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 14;
		xPoints[0] =  7; 	yPoints[0] = -10;
		xPoints[1] = 10; 	yPoints[1] = -11;
		xPoints[2] = 12; 	yPoints[2] = -10;
		xPoints[3] = 14; 	yPoints[3] =  -8;
		xPoints[4] = 15; 	yPoints[4] =  -5;
		xPoints[5] = 15; 	yPoints[5] =  -3;
		xPoints[6] = 14; 	yPoints[6] =  0;
		xPoints[7] = 13; 	yPoints[7] =  2;
		xPoints[8] = 11; 	yPoints[8] =  3;
		xPoints[9] = 12; 	yPoints[9] =  0;
		xPoints[10] = 13; 	yPoints[10] = -3;
		xPoints[11] = 12; 	yPoints[11] = -7;
		xPoints[12] =  9; 	yPoints[12] = -9;
		xPoints[13] =  6; 	yPoints[13] = -10;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 13;

		xPoints[0] = 20; 	yPoints[0] = -3;
		xPoints[1] = 19; 	yPoints[1] =  2;
		xPoints[2] = 17; 	yPoints[2] =  4;
		xPoints[3] = 14; 	yPoints[3] =  7;
		xPoints[4] = 11; 	yPoints[4] =  9;
		xPoints[5] =  9; 	yPoints[5] =  10;
		xPoints[6] =  7; 	yPoints[6] =  12;
		xPoints[7] =  4; 	yPoints[7] =  11;
		xPoints[8] =  8; 	yPoints[8] =  9;
		xPoints[9] = 11; 	yPoints[9] =  6;
		xPoints[10] = 13; 	yPoints[10] = 4;
		xPoints[11] = 16; 	yPoints[11] = 1;
		xPoints[12] = 18; 	yPoints[12] = -2;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;


		numXYPoints  = 17;

		xPoints[0] =  2; 	yPoints[0] =  12;
		xPoints[1] =  3; 	yPoints[1] =  14;
		xPoints[2] =  1; 	yPoints[2] =  15;
		xPoints[3] = -1; 	yPoints[3] =  16;
		xPoints[4] = -7; 	yPoints[4] =  16;
		xPoints[5] = -11; 	yPoints[5] =  15;
		xPoints[6] = -14; 	yPoints[6] =  12;
		xPoints[7] = -16; 	yPoints[7] =  10;
		xPoints[8] = -16; 	yPoints[8] =  7;
		xPoints[9] = -15; 	yPoints[9] =  3;
		xPoints[10] = -15; 	yPoints[10] = 6;
		xPoints[11] = -14; 	yPoints[11] = 9;
		xPoints[12] = -12; 	yPoints[12] = 11;
		xPoints[13] = -10; 	yPoints[13] = 12;
		xPoints[14] = -7; 	yPoints[14] = 13;
		xPoints[15] = -3; 	yPoints[15] = 14;
		xPoints[16] = 0; 	yPoints[16] = 14;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 16;

		xPoints[0] = -16; 	yPoints[0] = 1;
		xPoints[1] = -18; 	yPoints[1] = -1;
		xPoints[2] = -19; 	yPoints[2] = -3;
		xPoints[3] = -19; 	yPoints[3] = -6;
		xPoints[4] = -18; 	yPoints[4] = -8;
		xPoints[5] = -16; 	yPoints[5] = -10;
		xPoints[6] = -13; 	yPoints[6] = -12;
		xPoints[7] = -10; 	yPoints[7] = -13;
		xPoints[8] = -7; 	yPoints[8] = -11;
		xPoints[9] = -9; 	yPoints[9] = -11;
		xPoints[10] = -12; 	yPoints[10] = -10;
		xPoints[11] = -14; 	yPoints[11] = -9;
		xPoints[12] = -16; 	yPoints[12] = -6;
		xPoints[13] = -17; 	yPoints[13] = -3;
		xPoints[14] = -16; 	yPoints[14] = -1;
		xPoints[15] = -15; 	yPoints[15] = 1;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		// This colour covers the last five patches. They come after the lighter patches, so they
		// overlap them where the outlines meet.
		offscreen.setColor(new Color(255,96,0));

		numXYPoints  = 13;
		xPoints[0] = 1; 	yPoints[0] = -18;
		xPoints[1] = 5; 	yPoints[1] = -19;
		xPoints[2] = 10; 	yPoints[2] = -20;
		xPoints[3] = 13; 	yPoints[3] = -19;
		xPoints[4] = 15; 	yPoints[4] = -18;
		xPoints[5] = 17; 	yPoints[5] = -14;
		xPoints[6] = 18; 	yPoints[6] = -10;
		xPoints[7] = 17; 	yPoints[7] = -5;
		xPoints[8] = 16; 	yPoints[8] = -7;
		xPoints[9] = 15; 	yPoints[9] = -11;
		xPoints[10] = 11; 	yPoints[10] = -14;
		xPoints[11] = 8; 	yPoints[11] = -16;
		xPoints[12] = 5; 	yPoints[12] = -17;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 9;
		xPoints[0] = -13; 	yPoints[0] = -20;
		xPoints[1] = -8; 	yPoints[1] = -22;
		xPoints[2] = -5; 	yPoints[2] = -23;
		xPoints[3] = 2; 	yPoints[3] = -23;
		xPoints[4] = 5; 	yPoints[4] = -20;
		xPoints[5] = 7; 	yPoints[5] = -17;
		xPoints[6] = 3; 	yPoints[6] = -17;
		xPoints[7] = -1; 	yPoints[7] = -19;
		xPoints[8] = -6; 	yPoints[8] = -19;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}

		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;


		numXYPoints  = 20;
		xPoints[0] = 18; 	yPoints[0] = 7;
		xPoints[1] = 17; 	yPoints[1] = 11;
		xPoints[2] = 15; 	yPoints[2] = 14;
		xPoints[3] = 13; 	yPoints[3] = 17;
		xPoints[4] = 9; 	yPoints[4] = 19;
		xPoints[5] = 7; 	yPoints[5] = 18;
		xPoints[6] = 3; 	yPoints[6] = 19;
		xPoints[7] = -1; 	yPoints[7] = 20;
		xPoints[8] = -4; 	yPoints[8] = 19;
		xPoints[9] = -6; 	yPoints[9] = 18;
		xPoints[10] = 0; 	yPoints[10] = 18;
		xPoints[11] = 4; 	yPoints[11] = 16;
		xPoints[12] = 5; 	yPoints[12] = 13;
		xPoints[13] = 8; 	yPoints[13] = 13;
		xPoints[14] = 11; 	yPoints[14] = 12;
		xPoints[15] = 13; 	yPoints[15] = 11;
		xPoints[16] = 15; 	yPoints[16] = 0;
		xPoints[17] = 19; 	yPoints[17] = -6;
		xPoints[18] = 19; 	yPoints[18] = 0;
		xPoints[19] = 19; 	yPoints[19] = 4;


		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 17;
		xPoints[0] = -6; 	yPoints[0] = 19;
		xPoints[1] = -10; 	yPoints[1] = 19;
		xPoints[2] = -12; 	yPoints[2] = 19;
		xPoints[3] = -16; 	yPoints[3] = 17;
		xPoints[4] = -17; 	yPoints[4] = 14;
		xPoints[5] = -20; 	yPoints[5] = 10;
		xPoints[6] = -21; 	yPoints[6] = 8;
		xPoints[7] = -23; 	yPoints[7] = 4;
		xPoints[8] = -22; 	yPoints[8] = -7;
		xPoints[9] = -20; 	yPoints[9] = -2;
		xPoints[10] = -19; 	yPoints[10] = 1;
		xPoints[11] = -17; 	yPoints[11] = 3;
		xPoints[12] = -19; 	yPoints[12] = 5;
		xPoints[13] = -18; 	yPoints[13] = 9;
		xPoints[14] = -16; 	yPoints[14] = 13;
		xPoints[15] = -12; 	yPoints[15] = 16;
		xPoints[16] = -10; 	yPoints[16] = 17;


		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

		numXYPoints  = 19;
		xPoints[0] = -20; 	yPoints[0] = -5;
		xPoints[1] = -21; 	yPoints[1] = -8;
		xPoints[2] = -21; 	yPoints[2] = -12;
		xPoints[3] = -20; 	yPoints[3] = -15;
		xPoints[4] = -18; 	yPoints[4] = -18;
		xPoints[5] = -15; 	yPoints[5] = -18;
		xPoints[6] = -10; 	yPoints[6] = -19;
		xPoints[7] = -7; 	yPoints[7] = -20;
		xPoints[8] = -1; 	yPoints[8] = -21;
		xPoints[9] = 1; 	yPoints[9] = -21;
		xPoints[10] = -3; 	yPoints[10] = -20;
		xPoints[11] = -6; 	yPoints[11] = -18;
		xPoints[12] = -8; 	yPoints[12] = -16;
		xPoints[13] = -11; 	yPoints[13] = -16;
		xPoints[14] = -13; 	yPoints[14] = -15;
		xPoints[15] = -16; 	yPoints[15] = -13;
		xPoints[16] = -18; 	yPoints[16] = -11;
		xPoints[17] = -19; 	yPoints[17] = -8;
		xPoints[18] = -20; 	yPoints[18] = -7;

		for (xyIndex=0; xyIndex < numXYPoints; xyIndex++) {
				xPoints[xyIndex] = (int)(startX + (scale * xPoints[xyIndex]));
		    yPoints[xyIndex] = (int)(startY + (scale * yPoints[xyIndex]));
		}
		bugShell1 = new Polygon(xPoints, yPoints, numXYPoints);
		offscreen.fillPolygon(bugShell1);
		bugShell1 = null;

	}

	/**
	 * Draws only for state 1 or 2; any other value draws nothing. In both cases the size scales
	 * with elapsedTime - lastCheckTime divided by sizeFactor, centred on (centerX, centerY).
	 */
	private final void drawMissileShot() {

		if (state == 1) {
		    // The factor reduces to 0.24 * dt / sizeFactor. With sizeFactor 0.7 and dt 10 the
		    // scale is about 3.43, so the outer shell edge at x = -23 lands about 79 pixels left
		    // of centerX. If dt is negative the scale is negative, and the beetle is mirrored
		    // through the centre point.
		    drawBeetle(0.6f * (elapsedTime - lastCheckTime) / sizeFactor * 20.0f / 50.0f, centerX, centerY);

		} else if (state == 2) {
		    // The multiplier 2.4 is ten times the beetle's net 0.24, so at equal dt this scale is
		    // ten times larger.
		    drawSprite(2.4f * (elapsedTime - lastCheckTime) / sizeFactor, centerX, centerY);

		}
	}


    //
    // Moves the shot, stops it at the maze walls and checks it against the target.
    //
    private final void moveMissileShot()
    {
        float LEFT_WALL = 20.0f;
        float TOP_WALL = 20.0f, BOTTOM_WALL = 480.0f;

        // The shot has four states. 1 is flying, 2 is the short pause after a hit, 3 is the
        // fade-out, and 0 is idle. Only state 1 moves the shot.
        if (state == 1)
        {
        float speed = 200.0f;
        float ballRadius = 8.0f;

        // Angle 0 points along +y because x uses sin and y uses cos. Each step moves 200 * 0.04 =
        // 8 px.
        float dx = speed * (float)Math.sin(angle2);
        float dy = speed * (float)Math.cos(angle2);

        if (gameMode == 3)
        {
            // The x ranges alternate between open corridors and 10 px wide wall columns, and the
            // first matching range wins. The non-short-circuit & evaluates both comparisons, which
            // is harmless for plain float tests.
            if (centerX < LEFT_WALL)
        		state = 0;
        	else if ((centerX >= LEFT_WALL) & (centerX <= LEFT_WALL + 50f))
        	{
        		// 1st
        	}
        	else if ((centerX > LEFT_WALL + 50f) & (centerX < LEFT_WALL + 60))
        	{
        		// 2nd
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        // This column blocks y from 60 to 440, so the shot can pass only above y = 60.
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 60f) & (centerX <= LEFT_WALL + 130f))
        	{
        		// 3rd
            	if (centerY > TOP_WALL + 255f)
            	{
            		// This is a horizontal wall segment at y 275 to 285 within this corridor.
            		if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
            	}
        	}
        	else if ((centerX > LEFT_WALL + 130f) & (centerX < LEFT_WALL + 210f))
        	{
        		// 4th
            	if (centerY > TOP_WALL + 195f)
            	{
            		if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	        		else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	        		{
	        			// path ok
	        		}
		        	else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
		        		state = 0;
            	}
        	}
        	else if ((centerX >= LEFT_WALL + 210f) & (centerX <= LEFT_WALL + 280f))
        	{
        		// 5th
            	if (centerY > TOP_WALL + 195f)
            	{
            		if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
            	}
        	}
        	else if ((centerX > LEFT_WALL + 280f) & (centerX < LEFT_WALL + 290f))
        	{
        		// 6th
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 290f) & (centerX < LEFT_WALL + 375f))
        	{
        		// 7th
        	}
        	else if ((centerX > LEFT_WALL + 375f) & (centerX < LEFT_WALL + 385f))
        	{
        		// 8th
            	if (centerY < TOP_WALL + 180f)
            		state = 0;
            	else if ((centerY >= TOP_WALL + 180f) & (centerY < TOP_WALL + 280f))
            	{
            		// path ok
            	}
	        	else if (centerY > TOP_WALL + 280f)
	            	state = 0;
        	}
        	else if ((centerX >= LEFT_WALL + 385f) & (centerX <= LEFT_WALL + 470f))
        	{
        		// 9th
        	}
        	else if ((centerX > LEFT_WALL + 470f) & (centerX < LEFT_WALL + 480f))
        	{
        		// 10th
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 480f) & (centerX <= LEFT_WALL + 580f))
        	{
        		// 11
        	}
        	else if ((centerX > LEFT_WALL + 580f) & (centerX < LEFT_WALL + 590f))
        	{
        		// 12th
            	if (centerY > TOP_WALL + 40f)
            	{
            		// The column has gaps at y 160 to 215 and 285 to 340. Every other y from 60 to
            		// 440 stops the shot.
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 140f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 265f))
                		state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 420f))
            			state = 0;
            	}
        	}
        	else if ((centerX >= LEFT_WALL + 590f) & (centerX <= LEFT_WALL + 670f))
        	{
        		// 13th
            	if (centerY > TOP_WALL + 40f)
            	{
            		// Here the walls are thin 10 px bars between open runs. Only the listed bars
            		// stop the shot.
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 50f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 50f) & (centerY <= TOP_WALL + 130f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 130f) & (centerY < TOP_WALL + 140f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 330f))
            			state = 0;
	        	    else if ((centerY >= TOP_WALL + 330f) & (centerY <= TOP_WALL + 410f))
	        	    {
	        	        // path ok
	        	    }
	        	    else if ((centerY > TOP_WALL + 410f) & (centerY < TOP_WALL + 420f))
	        	        state = 0;
	        	}
        	}
        	else if ((centerX > LEFT_WALL + 670f) & (centerX < LEFT_WALL + 680f))
        	{
        		// 14th
            	if (centerY > TOP_WALL + 40f)
            	{
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 140f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 420f))
            			state = 0;
	            }
        	}
        	else if ((centerX >= LEFT_WALL + 680f) & (centerX <= LEFT_WALL + 760f))
        	{
        		// enter 15th
        	}
        	else if (centerX > LEFT_WALL + 760f)
            	state = 0;

        	// top and bottom walls
            if (centerY < TOP_WALL + ballRadius)
            	state = 0;
            else if (centerY > BOTTOM_WALL - ballRadius)
            	state = 0;
        }
        else if (gameMode == 4)
        {
			// The left limit is 21 + 20 = 41. Because this test runs first, x from 21 to 41 also
			// stops the shot, even though the next range starts at 21.
			if (centerX < 21 + ballRadius2)
				state = 0;
			else if ((centerX >= 21.0f) & (centerX <= 107.0f))
			{
			}
			else if ((centerX > 107.0f) & (centerX < 117.0f))
			{
			// 2
				if (centerY > 106.0f)
				{
					// Even-numbered columns here block everything below y = 106. Odd-numbered
					// columns block everything above y = 394, which leaves a zigzag path.
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 117.0f) & (centerX <= 203.0f))
			{
			}
			else if ((centerX > 203.0f) & (centerX < 213.0f))
			{
			// 3
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 213.0f) & (centerX <= 299.0f))
			{
			}
			else if ((centerX > 299.0f) & (centerX < 309.0f))
			{
			// 4
				if (centerY > 106.0f)
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 309.0f) & (centerX <= 395.0f))
			{
			}
			else if ((centerX > 395.0f) & (centerX < 405.0f))
			{
				// 5
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 405.0f) & (centerX <= 491.0f))
			{
			}
			else if ((centerX > 491.0f) & (centerX < 501.0f))
			{
				// 6
				if ((centerY > 106.0f))
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 501.0f) & (centerX <= 587.0f))
			{
			}
			else if ((centerX > 587.0f) & (centerX < 597.0f))
			{
				// 7
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 597.0f) & (centerX <= 683.0f))
			{
			}
			else if ((centerX > 683.0f) & (centerX < 693.0f))
			{
				// 8
				if (centerY > 106.0f)
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 693.0f) & (centerX <= 779.0f))
			{
			}
			else if (centerX > 779.0f)
				state = 0;

			// top and bottom walls
			if (centerY < TOP_WALL)
				state = 0;
			else if (centerY > BOTTOM_WALL)
				state = 0;
        }

        // Walls are tested before this move, against the position from the previous step. The shot
        // can therefore end a stopping step up to 200 * 0.04 = 8 px past a wall edge.
        centerX += dx * timeStep;
        centerY += dy * timeStep;

        // These hit and timeout checks still run in a step where a wall has just set state to 0,
        // so either of them can overwrite that 0.
        if (hitState > 0)
        {
	        dx = centerX - targetX;
	        dy = centerY - targetY;
	        float distance = (float)Math.sqrt(dx * dx + dy * dy);
	        // This is a hit when the centres are closer than half the target radius, which is 8 px
	        // with targetRadius 16.
	        if (distance < 0.5f * targetRadius)
	        {
	          // Setting hitState to -1 fails the hitState > 0 test above, so one target registers
	          // at most one hit until hitState is set positive again.
	          hitState = -1;
		      hitTime = elapsedTime;
		      state = 2;
		      lastCheckTime = elapsedTime;
		      // On a hit, the shot is pushed 0.5 * 16 = 8 px further along its heading. The target
		      // is knocked 0.4 * 16 = 6.4 px the same way.
		      centerX += 0.5f * targetRadius * (float)Math.sin(angle2);
			  centerY += 0.5f * targetRadius * (float)Math.cos(angle2);
			  targetX += 0.4f * targetRadius * (float)Math.sin(angle2);
			  targetY += 0.4f * targetRadius * (float)Math.cos(angle2);
	        }
        }
        // This timeout also fires after a wall stop, turning state 0 into 3. A shot that never
        // hits ends after sizeFactor (0.7) time units, counted from lastCheckTime.
        if (elapsedTime - lastCheckTime > sizeFactor)
        {
			state = 3;
			lastCheckTime = elapsedTime;
			return;
		}
	}
    else if (state == 2)
    {
        // The hit pause lasts sizeFactor / 4, which is 0.175 with the default 0.7. lastCheckTime
        // is not reset here, so state 3 ends 0.7 after the hit, about 0.525 later.
        if (elapsedTime - lastCheckTime > sizeFactor / 4.0f)
        {
            state = 3;
            return;
        }
    }
    else if ((state == 3) && (elapsedTime - lastCheckTime > sizeFactor))
        state = 0;
	}

    private final void drawShot()
    {
    	if (shotState == 1)
    	{
    		// Progress is scaled by 0.8 * 20 / 50 = 0.32. After 1.0 time unit with maxTravel 1,
    		// drawBeetle receives 0.32. A maxTravel of 0 gives an infinite or NaN float here
    		// rather than an exception.
    		drawBeetle(0.8f * (elapsedTime - lastScoreDistance) / maxTravel * 20.0f / 50.0f, offsetY, offsetX);
    		return;
    	}
    	if (shotState == 2)
    	{
    		// Modes 2 and 3 use a factor of 3.2, ten times faster than mode 1. Any shotState
    		// other than 1 to 3 draws nothing.
    		drawSprite(3.2f * (elapsedTime - lastScoreDistance) / maxTravel, offsetY, offsetX);
    		return;
    	}
    	if (shotState == 3)
    		drawBeetle(3.2f * (elapsedTime - lastScoreDistance) / maxTravel, offsetY, offsetX);
    }


  private final void moveShot() {

      if (shotState == 1) {

          // moving along angle3 until a wall is hit or the time runs out
          
          float speed = 200.0F;
          float margin = 9.5F;

          // The sine feeds offsetY and the cosine feeds offsetX, so angle 0 moves along offsetX
          // only. At 200 units per second and timeStep 0.04, one call moves 8 units.
          float dxStep = speed * (float) Math.sin(angle3);
          float dyStep = speed * (float) Math.cos(angle3);

          // Wall tests run before the move, so the step that reaches a wall is still applied and
          // the stop shows on the next call.
          if (gameMode == 2) {

              if (levelIndex == 1) {
                 
                  // Level 1 keeps movement inside a box around slot gateIndex, minus margin. The
                  // half-width is (775-25)/8 = 93 in integer division, and the half-height is
                  // (480-20)/4 = 115. gateIndex must be a valid index into slotX and slotY.
                  if (offsetY < (slotX[gateIndex] - ((maxX - 
                      borderWidth) / 8)) + margin) shotState = 0;
                           
                  else if (offsetY > slotX[gateIndex] + ((maxX - 
                      borderWidth) / 8) - margin) shotState = 0;
                           
                  if (offsetX < (slotY[gateIndex] - ((maxY - 
                      fieldTop) / 4)) + margin) shotState = 0;
                           
                  else if (offsetX > (slotY[gateIndex] + ((maxY -
                      fieldTop) / 4)) - margin) shotState = 0;
                           
              } else if (levelIndex == 2) {

                  // Level 2 bounds movement by the whole field, shrunk by margin on every side.
                  if (offsetY < borderWidth + margin) shotState = 0;
                  else if (offsetY > maxX - margin) shotState = 0;

                  if (offsetX < fieldTop + margin) shotState = 0;
                  else if (offsetX > maxY - margin) shotState = 0;
                  
              }
              
          } else if (gameMode == 3) {

              // Mode 3 reads the layout as bands of offsetY. The 10-unit bands (70-80, 300-310 and
              // so on) are walls with openings in offsetX, and the wide bands between them have no
              // walls. Exact band edges such as 70 and 80 fall into the open bands.
              if (offsetY < 20.0F) {

                  shotState = 0;
                  
              } else if (offsetY >= 20.0F & offsetY <= 70.0F) {

              } else if (offsetY > 70.0F & offsetY < 80.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) shotState = 0;

              } else if (offsetY >= 80.0F & offsetY <= 150.0F) {

                  if (offsetX > 275.0F & offsetX < 285.0F) shotState = 0;

              } else if (offsetY > 150.0F & offsetY < 230.0F) {
                  
                  // The empty statement after the middle range leaves shotState unchanged
                  // there, so 225-275 is a gap between two thin walls.
                  if (offsetX > 215.0F & offsetX < 225.0F) shotState = 0;
                  else if (offsetX >= 225.0F & offsetX <= 275.0F);
                      else if (offsetX > 275.0F & offsetX < 285.0F)
                          shotState = 0;

              } else if (offsetY >= 230.0F & offsetY <= 300.0F) {

                  if (offsetX > 215.0F & offsetX < 225.0F) shotState = 0;

              } else if (offsetY > 300.0F & offsetY < 310.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) shotState = 0; 

              } else if (offsetY >= 310.0F & offsetY < 395.0F) {

              } else if (offsetY > 395.0F & offsetY < 405.0F) {

                  if (offsetX < 200.0F) shotState = 0;
                  else if (offsetX >= 200.0F & offsetX < 300.0F);
                      else if (offsetX > 300.0F) shotState = 0;

              } else if (offsetY >= 405.0F & offsetY <= 490.0F) {

              } else if (offsetY > 490.0F & offsetY < 500.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) shotState = 0;

              } else if (offsetY >= 500.0F & offsetY <= 600.0F) {

              } else if (offsetY > 600.0F & offsetY < 610.0F) {
                  
                  // Inside each wall band, the empty ranges are openings and the other ranges stop
                  // movement.
                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 160.0F) shotState = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 285.0F)
                              shotState = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 440.0F)
                              shotState = 0;
                      
                  }
                  
              } else if (offsetY >= 610.0F & offsetY <= 690.0F) {

                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 70.0F) shotState = 0;
                      else if (offsetX >= 70.0F & offsetX <= 150.0F);
                          else if (offsetX > 150.0F & offsetX < 160.0F)
                              shotState = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 225.0F)
                              shotState = 0;
                      else if (offsetX >= 225.0F & offsetX <= 275.0F);
                          else if (offsetX > 275.0F & offsetX < 285.0F)
                              shotState = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 350.0F)
                              shotState = 0;
                      else if (offsetX >= 350.0F & offsetX <= 430.0F);
                          else if (offsetX > 430.0F & offsetX < 440.0F)
                              shotState = 0;
                              
                  } 

              } else if (offsetY > 690.0F & offsetY < 700.0F) {

                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 160.0F) shotState = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 225.0F)
                              shotState = 0;
                      else if (offsetX >= 225.0F & offsetX <= 275.0F);
                          else if (offsetX > 275.0F & offsetX < 285.0F)
                          shotState = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 440.0F)
                              shotState = 0;
                      
                  }
                  
              } else if (offsetY >= 700.0F & offsetY <= 780.0F) {

              } else if (offsetY > 780.0F) {

                  shotState = 0;
                  
              }

              // Mode 3 also bounds offsetX between 20 and 480, with margin, whatever the band.
              if (offsetX < 20.0F + margin) shotState = 0;
              else if (offsetX > 480.0F - margin) shotState = 0;
              
          } else if (gameMode == 4) {

              // The top limit here is 21 + ballRadius2, 41 with the default radius, while later
              // bands start at 21. Bands alternate between wall rows that block offsetX above 106
              // and wall rows that block offsetX below 394, so the openings switch sides row by
              // row.
              if (offsetY < 21 + ballRadius2)
                  shotState = 0;
                     
              else if (offsetY >= 21.0F & offsetY <= 107.0F);
              else if (offsetY > 107.0F & offsetY < 117.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) {
                          shotState = 0;
                      }
                  }
              } else if (offsetY >= 117.0F & offsetY <= 203.0F);
                  else if (offsetY > 203.0F & offsetY < 213.0F) {
                       if (offsetX < 394.0F) shotState = 0;
                  }  
              else if (offsetY >= 213.0F & offsetY <= 299.0F);
              else if (offsetY > 299.0F & offsetY < 309.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) shotState = 0;
                  }
              } else if (offsetY >= 309.0F & offsetY <= 395.0F);
              else if (offsetY > 395.0F & offsetY < 405.0F) {
                  if (offsetX < 394.0F) shotState = 0;
              } else if (offsetY >= 405.0F & offsetY <= 491.0F);
              else if (offsetY > 491.0F & offsetY < 501.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) shotState = 0;
                  }
              } else if (offsetY >= 501.0F & offsetY <= 587.0F);
              else if (offsetY > 587.0F & offsetY < 597.0F) {
                  if (offsetX < 394.0F) shotState = 0;
              } else if (offsetY >= 597.0F & offsetY <= 683.0F);
              else if (offsetY > 683.0F & offsetY < 693.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) shotState = 0;
                  }
              } else if (offsetY >= 693.0F & offsetY <= 779.0F);
                  else if (offsetY > 779.0F) shotState = 0;
                  
              // Unlike mode 3, the side bounds here use no margin.
              if (offsetX < 20.0F) shotState = 0;
              else if (offsetX > 480.0F) shotState = 0;
              
          }

          // The move is scaled by timeStep, so speed is in units per second of elapsedTime.
          offsetY += dxStep * timeStep;
          offsetX += dyStep * timeStep;

          for (int i = 0; i < ballCount; i++) {

            // Only balls in state 0 or 1 can be hit. Setting state 2 below makes each ball score
            // once.
            if (states[i] == 0 | states[i] == 1) {

                float hitDx = offsetY - firstXs[i],
                      hitDy = offsetX - firstYs[i];

                // check for collision with a ball

                if ((float) Math.sqrt(hitDx * hitDx + hitDy * hitDy) <
                  0.7F * ballRadius2) {

                if (states[i] != 2) {

                  states[i] = 2;
                  // The hit time is kept per ball.
                  ballTime[i] = elapsedTime;

                  score += 500;

                  // A hit changes the phase to 2 at once, but the loops keep running in this call,
                  // so one step can hit several objects, each adding 500.
                  shotState = 2;
                  lastScoreDistance = elapsedTime;                

                  // After a hit the mover is pushed on by 0.6 radius and the ball by 0.4 radius
                  // along the same direction. With radius 20 that is 12 and 8 units, which
                  // separates them and keeps the same contact from counting twice.
                  offsetY += 0.6F * ballRadius2 *
                    (float) Math.sin(angle3);
                  offsetX += 0.6F * ballRadius2 *
                    (float) Math.cos(angle3);
                  firstXs[i] += 0.4F * ballRadius2 *
                    (float) Math.sin(angle3);
                  firstYs[i] += 0.4F * ballRadius2 *
                    (float) Math.cos(angle3);
                  
                }
                
              }
              
            }
            
          }

          for (int i = 0; i < extraCount; i++) {

            // Extras follow the same rules as balls, with armLength, which is ballRadius2 + 1, as
            // the hit size.
            if (extraAlive[i] == 0 | extraAlive[i] == 1) {

                float hitDx = offsetY - posX[i],
                      hitDy = offsetX - posY[i];

                // check for collision with an extra object

                if ((float) Math.sqrt(hitDx * hitDx + hitDy * hitDy) <
                  0.7F * armLength) {

                  if (extraAlive[i] != 2) {

                    extraAlive[i] = 2;
                    depths[i] = elapsedTime;

                    score += 500;

                    shotState = 2;
                    lastScoreDistance = elapsedTime;                

                    offsetY += 0.6F * armLength *
                      (float) Math.sin(angle3);
                    offsetX += 0.6F * armLength *
                      (float) Math.cos(angle3);
                    posX[i] += 0.4F * armLength *
                      (float) Math.sin(angle3);
                    posY[i] += 0.4F * armLength *
                      (float) Math.cos(angle3);
                    
                  }
                  
                }
                
              }
              
            }

          // A run ends once maxTravel seconds pass without a hit, because each hit resets
          // lastScoreDistance.
          if (elapsedTime - lastScoreDistance > maxTravel)
            shotState = 0;
          
        } else if (shotState == 2) {

          // Phase 2 lasts maxTravel/8 seconds after the last hit, 0.125 by default. Phase 3 then
          // runs until maxTravel/4, 0.25 by default, counted from the same hit time, so phase 3
          // lasts another 0.125.
          if (elapsedTime - lastScoreDistance >
            (float) (maxTravel / 8.0F))
            shotState = 3;
          
        } else if (shotState == 3) {

          // back to normal mode

          if (elapsedTime - lastScoreDistance >
            (float) (maxTravel / 4.0F))
            shotState = 0;
          
        }
        
  }


	// Keeps a ball inside the field and off the barriers, then stores its new state
	private final void updateBall(float x, float y, float velX, float velY, float speed, float radius, float angle)
	{
		// The field runs from x=21 to 779 and from y=20 to 480, measured to the body's edge.
		// Clamping only cancels velocity heading into a wall; motion away from it is kept.
		if(x < 21.0F + radius) {
			if(velX < 0.0F) {
				velX = 0.0F;
				x = 21.0F + radius;
			}
		} else
		if(!(x >= 21.0F + radius & x <= 107F - radius)) {
			// Barriers are 10 wide and centred every 96 px at x=112, 208, 304, 400, 496, 592 and
			// 688. They alternate: those at 112, 304, 496 and 688 rise from y=106 to the bottom,
			// and those at 208, 400 and 592 hang from the top down to y=394. Each pair of branches
			// covers the left and then the right face of one barrier, and each barrier has one
			// rounded end.
			if(x > 107F - radius & x <= 112F) {
				if(y > 106F - radius) {
					// Above the barrier's top end, only the corner circle can be touched, so this
					// step does a radial push-out instead of a face clamp.
					if(y > 106F - radius & y < 106F) {
						float dx = x - 112F;
						float dy = y - 106F;
						float dist = (float)Math.sqrt(dx * dx + dy * dy);
						if(dist < radius) {
							// Pushes the centre out to exactly radius from the rounded barrier end
							// at (112,106); the 0.01 keeps the division finite when the centre
							// sits on that point.
							x = 112F + (dx * radius) / (dist + 0.01F);
							y = 106F + (dy * radius) / (dist + 0.01F);
						}
					} else
					if(y >= 106F) {
						if(velX > 0.0F) {
							velX = 0.0F;
							x = 107F - radius;
						}
						// Against the side of a barrier standing up from y=106, the sideways push
						// is lost and the body slides upward at speed*0.7071. With speed 10, velY
						// becomes about -7.07.
						velY = -0.7071F * speed;
						// 180 degrees marks upward travel along a barrier face; 0 degrees, used by
						// the hanging barriers, marks downward travel. Both are stored as radians
						// through degToRad, which is pi/180.
						angle = 180F * degToRad;
					}
				}
			} else
			if(x > 112F & x < 117F + radius) {
				if(y > 106F - radius) {
					if(y > 106F - radius & y < 106F) {
						float dx = x - 112F;
						float dy = y - 106F;
						float dist = (float)Math.sqrt(dx * dx + dy * dy);
						if(dist < radius) {
							x = 112F + (dx * radius) / (dist + 0.01F);
							y = 106F + (dy * radius) / (dist + 0.01F);
						}
					} else
					if(y >= 106F) {
						if(velX < 0.0F) {
							velX = 0.0F;
							x = 117F + radius;
						}
						velY = -0.7071F * speed;
						angle = 180F * degToRad;
					}
				}
			} else
			if(!(x >= 117F + radius & x <= 203F - radius)) {
				// Hanging barriers mirror the standing ones: along the face the body is sent
				// downward, and below y=394 it is pushed off the rounded bottom end at (208,394).
				if(x > 203F - radius & x <= 208F) {
					if(y <= 394F) {
						if(velX > 0.0F) {
							velX = 0.0F;
							x = 203F - radius;
						}
						velY = 0.7071F * speed;
						angle = 0.0F * degToRad;
					} else
					if(y > 394F & y < 394F + radius) {
						float dx = x - 208F;
						float dy = y - 394F;
						float dist = (float)Math.sqrt(dx * dx + dy * dy);
						if(dist < radius) {
							x = 208F + (dx * radius) / (dist + 0.01F);
							y = 394F + (dy * radius) / (dist + 0.01F);
						}
					}
				} else
				if(x > 208F & x < 213F + radius) {
					if(y <= 394F) {
						if(velX < 0.0F) {
							velX = 0.0F;
							x = 213F + radius;
						}
						velY = 0.7071F * speed;
						angle = 0.0F * degToRad;
					} else
					if(y > 394F & y < 394F + radius) {
						float dx = x - 208F;
						float dy = y - 394F;
						float dist = (float)Math.sqrt(dx * dx + dy * dy);
						if(dist < radius) {
							x = 208F + (dx * radius) / (dist + 0.01F);
							y = 394F + (dy * radius) / (dist + 0.01F);
						}
					}
				} else
				if(!(x >= 213F + radius & x <= 299F - radius)) {
					if(x > 299F - radius & x <= 304F) {
						if(y > 106F - radius) {
							if(y > 106F - radius & y < 106F) {
								float dx = x - 304F;
								float dy = y - 106F;
								float dist = (float)Math.sqrt(dx * dx + dy * dy);
								if(dist < radius) {
									x = 304F + (dx * radius) / (dist + 0.01F);
									y = 106F + (dy * radius) / (dist + 0.01F);
								}
							} else
							if(y >= 106F) {
								if(velX > 0.0F) {
									velX = 0.0F;
									x = 299F - radius;
								}
								velY = -0.7071F * speed;
								angle = 180F * degToRad;
							}
						}
					} else
					if(x > 304F & x < 309F + radius) {
						if(y > 106F - radius) {
							if(y > 106F - radius & y < 106F) {
								float dx = x - 304F;
								float dy = y - 106F;
								float dist = (float)Math.sqrt(dx * dx + dy * dy);
								if(dist < radius) {
									x = 304F + (dx * radius) / (dist + 0.01F);
									y = 106F + (dy * radius) / (dist + 0.01F);
								}
							} else
							if(y >= 106F) {
								if(velX < 0.0F) {
									velX = 0.0F;
									x = 309F + radius;
								}
								velY = -0.7071F * speed;
								angle = 180F * degToRad;
							}
						}
					} else
					if(!(x >= 309F + radius & x <= 395F - radius)) {
						if(x > 395F - radius & x <= 400F) {
							if(y <= 394F) {
								if(velX > 0.0F) {
									velX = 0.0F;
									x = 395F - radius;
								}
								velY = 0.7071F * speed;
								angle = 0.0F * degToRad;
							} else
							if(y > 394F & y < 394F + radius) {
								float dx = x - 400F;
								float dy = y - 394F;
								float dist = (float)Math.sqrt(dx * dx + dy * dy);
								if(dist < radius) {
									x = 400F + (dx * radius) / (dist + 0.01F);
									y = 394F + (dy * radius) / (dist + 0.01F);
								}
							}
						} else
						if(x > 400F & x < 405F + radius) {
							if(y <= 394F) {
								if(velX < 0.0F) {
									velX = 0.0F;
									x = 405F + radius;
								}
								velY = 0.7071F * speed;
								angle = 0.0F * degToRad;
							} else
							if(y > 394F & y < 394F + radius) {
								float dx = x - 400F;
								float dy = y - 394F;
								float dist = (float)Math.sqrt(dx * dx + dy * dy);
								if(dist < radius) {
									x = 400F + (dx * radius) / (dist + 0.01F);
									y = 394F + (dy * radius) / (dist + 0.01F);
								}
							}
						} else
						if(!(x >= 405F + radius & x <= 491F - radius)) {
							if(x > 491F - radius & x <= 496F) {
								if(y > 106F - radius) {
									if(y > 106F - radius & y < 106F) {
										float dx = x - 496F;
										float dy = y - 106F;
										float dist = (float)Math.sqrt(dx * dx + dy * dy);
										if(dist < radius) {
											x = 496F + (dx * radius) / (dist + 0.01F);
											y = 106F + (dy * radius) / (dist + 0.01F);
										}
									} else
									if(y >= 106F) {
										if(velX > 0.0F) {
											velX = 0.0F;
											x = 491F - radius;
										}
										velY = -0.7071F * speed;
										angle = 180F * degToRad;
									}
								}
							} else
							if(x > 496F & x < 501F + radius) {
								if(y > 106F - radius) {
									if(y > 106F - radius & y < 106F) {
										float dx = x - 496F;
										float dy = y - 106F;
										float dist = (float)Math.sqrt(dx * dx + dy * dy);
										if(dist < radius) {
											x = 496F + (dx * radius) / (dist + 0.01F);
											y = 106F + (dy * radius) / (dist + 0.01F);
										}
									} else
									if(y >= 106F) {
										if(velX < 0.0F) {
											velX = 0.0F;
											x = 501F + radius;
										}
										velY = -0.7071F * speed;
										angle = 180F * degToRad;
									}
								}
							} else
							if(!(x >= 501F + radius & x <= 587F - radius)) {
								if(x > 587F - radius & x <= 592F) {
									if(y <= 394F) {
										if(velX > 0.0F) {
											velX = 0.0F;
											x = 587F - radius;
										}
										velY = 0.7071F * speed;
										angle = 0.0F * degToRad;
									} else
									if(y > 394F & y < 394F + radius) {
										float dx = x - 592F;
										float dy = y - 394F;
										float dist = (float)Math.sqrt(dx * dx + dy * dy);
										if(dist < radius) {
											x = 592F + (dx * radius) / (dist + 0.01F);
											y = 394F + (dy * radius) / (dist + 0.01F);
										}
									}
								} else
								if(x > 592F & x < 597F + radius) {
									if(y <= 394F) {
										if(velX < 0.0F) {
											velX = 0.0F;
											x = 597F + radius;
										}
										velY = 0.7071F * speed;
										angle = 0.0F * degToRad;
									} else
									if(y > 394F & y < 394F + radius) {
										float dx = x - 592F;
										float dy = y - 394F;
										float dist = (float)Math.sqrt(dx * dx + dy * dy);
										if(dist < radius) {
											x = 592F + (dx * radius) / (dist + 0.01F);
											y = 394F + (dy * radius) / (dist + 0.01F);
										}
									}
								} else
								if(!(x >= 597F + radius & x <= 683F - radius)) {
									if(x > 683F - radius & x <= 688F) {
										if(y > 106F - radius) {
											if(y > 106F - radius & y < 106F) {
												float dx = x - 688F;
												float dy = y - 106F;
												float dist = (float)Math.sqrt(dx * dx + dy * dy);
												if(dist < radius) {
													x = 688F + (dx * radius) / (dist + 0.01F);
													y = 106F + (dy * radius) / (dist + 0.01F);
												}
											} else
											if(y >= 106F) {
												if(velX > 0.0F) {
													velX = 0.0F;
													x = 683F - radius;
												}
												velY = -0.7071F * speed;
												angle = 180F * degToRad;
											}
										}
									} else
									if(x > 688F & x < 693F + radius) {
										if(y > 106F - radius) {
											if(y > 106F - radius & y < 106F) {
												float dx = x - 688F;
												float dy = y - 106F;
												float dist = (float)Math.sqrt(dx * dx + dy * dy);
												if(dist < radius) {
													x = 688F + (dx * radius) / (dist + 0.01F);
													y = 106F + (dy * radius) / (dist + 0.01F);
												}
											} else
											if(y >= 106F) {
												if(velX < 0.0F) {
													velX = 0.0F;
													x = 693F + radius;
												}
												velY = -0.7071F * speed;
												angle = 180F * degToRad;
											}
										}
									} else
									if(!(x >= 693F + radius & x <= 779F - radius)
											&& x > 779F - radius && velX > 0.0F) {
										velX = 0.0F;
										x = 779F - radius;
									}
								}
							}
						}
					}
				}
			}
		}
		// The top and bottom walls are checked after the horizontal pass, so a body pushed off a
		// rounded barrier end can still be clamped back inside the field on the same call.
		if(y < 20F + radius)
		{
			if(velY < 0.0F)
			{
				velY = 0.0F;
				y = 20F + radius;
			}
		} else
		if(y > 480F - radius && velY > 0.0F)
		{
			velY = 0.0F;
			y = 480F - radius;
		}
		// Which arrays receive the state depends only on the radius passed in: 20 (ballRadius2)
		// writes the ball at currentBall, and 21 (armLength) writes the missile at currentMissile.
		// Any other radius clamps the position but stores nothing. The two values differ by one,
		// so changing either so that they match would send missiles into the ball arrays.
		if (radius == ballRadius2)
		{
			firstXs[currentBall] = x;
			firstYs[currentBall] = y;
			angles[currentBall] = angle;
			// forceX and forceY are shared by balls and missiles, so whichever one is updated last
			// leaves its velocity here.
			forceX = velX;
			forceY = velY;
		}
		else if (radius == armLength)
		{
			posX[currentMissile] = x;
			posY[currentMissile] = y;
			secondAngles[currentMissile] = angle;
			forceX = velX;
			forceY = velY;
		}
	}


	// create an invisible track for the ball to "hit", with rounded corners.

	private final void bounceOffTrack (float posX, float posY, float deltaX, float deltaY, float force, float radius,
		float angle) {

		// Zones are tested as mutually exclusive ranges along x.

		// Check for zone 0

		if (posX<20+radius)
		{
			if (deltaX<0)
			{
				deltaX=0;
				posX=20+radius;
			}
		}

		// Check for zone 1

		else if (posX>=20+radius & posX<=70-radius)
		{
		}

		// Check for zone 2

		else if (posX>70-radius & posX<75)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					// rounded corner: push the ball back out to radius distance
					float		dx	= posX-75;
					float		dy	= posY-60;
					// Only pushes out when the centre is closer than radius to the corner; farther
					// away it is already clear of the rounded edge.
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						// Projects the centre onto the circle of the given radius around the
						// corner point (75,60). The 0.01 keeps the divisor nonzero when the centre
						// sits exactly on the corner, e.g. dx=3, dy=-4, radius 20 gives ll=5 and a
						// new offset of about (11.97,-15.97).
						posX=75+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					// the point here are to make sure the ball 'bounces' back.

					if (deltaX>0)
					{
						deltaX=0;
						posX=70-radius;
					}

					// reflect the ball either up or down, regardless of the
					// starting angle.

					float		avg		= (posY+targetY)/2;
					// avg is the midpoint of ball and target y; with targetY 300 and posY 150, avg
					// is 225, so the ball is sent upward.
					if (avg<=250)
					{
						// 0.7071 is cos 45deg, so the vertical speed becomes about 71% of force;
						// for force 10 deltaY is -7.071.
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-75;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 3

		else if (posX>=75 & posX<80+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-75;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=80+radius;
					}
					// This wall splits on the ball's own y at 280 rather than on the midpoint with
					// targetY used by the walls on either side.
					if (posY<=280)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (posY>280)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-75;
					float		dy	= posY-440;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 4

		else if (posX>=80+radius & posX<150-radius)
		{
			if (posY>275-radius)
			{
				if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					// Corridor floor and ceiling give horizontal motion at 71% of force, pointing
					// +x here, with angle 90 degrees.
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 5

		else if (posX>=150-radius & posX<150)
		{
			if (posY>220-radius)
			{
				if (posY>220-radius & posY<220+radius)
				{
					float		dx	= posX-150;
					float		dy	= posY-220;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=150+dx*radius/(ll+0.01f);
						posY=220+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=220+radius & posY<=275-radius)
				{
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 6

		else if (posX>=150 & posX<230)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					// Between x 150 and 300 the upper corridor at y 215 to 225 pushes toward -x
					// with angle 270 degrees, while the band at y 275 to 285 pushes toward +x.
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=225+radius & posY<=275-radius)
				{
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 7

		else if (posX>=230 & posX<230+radius)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=225+radius & posY<280-radius)
				{
				}
				else if (posY>=280-radius & posY<280+radius)
				{
					float		dx	= posX-230;
					float		dy	= posY-280;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=230+dx*radius/(ll+0.01f);
						posY=280+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 8

		else if (posX>=230+radius & posX<=300-radius)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
			}
		}

		// Check for zone 9

		else if (posX>300-radius & posX<305)
		{
			if (posY>60-radius)
			{
				if (posY>60-radius & posY<60)
				{
					float		dx	= posX-305;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=305+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=300-radius;
					}
					if (posY<=220)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (posY>220)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-305;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=305+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 10

		else if (posX>=305 & posX<310+radius)
		{
			if (posY>=60-radius & posY<60)
			{
				float		dx	= posX-305;
				float		dy	= posY-60;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=305+dx*radius/(ll+0.01f);
					posY=60+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=60 & posY<440)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=310+radius;
				}
				float		avg		= (posY+targetY)/2;
				if (avg<=250)
				{
					deltaY=-0.7071f*force;
					angle=180*degToRad;
				}
				else if (avg>250)
				{
					deltaY=0.7071f*force;
					angle=0*degToRad;
				}
			}
			else if (posY>=440 & posY<440+radius)
			{
				float		dx	= posX-305;
				float		dy	= posY-440;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=305+dx*radius/(ll+0.01f);
					posY=440+dy*radius/(ll+0.01f);
				}
			}
		}

		// Check for zone 11

		else if (posX>=310+radius & posX<=395-radius)
		{
		}

		// Check for zone 12

		else if (posX>395-radius & posX<400)
		{
			// Above y 200 this post always sends the ball toward +y; at or below 300 it always
			// sends it toward -y, whatever the target's position.
			if (posY<200)
			{
				if (deltaX>0)
				{
					deltaX=0;
					posX=395-radius;
				}
				deltaY=0.7071f*force;
				angle=0*degToRad;
			}
			else if (posY>=200 & posY<200+radius)
			{
				float		dx	= posX-400;
				float		dy	= posY-200;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=200+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=200+radius & posY<300-radius)
			{
			}
			else if (posY>=300-radius & posY<300)
			{
				float		dx	= posX-400;
				float		dy	= posY-300;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=300+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=300)
			{
				if (deltaX>0)
				{
					deltaX=0;
					posX=395-radius;
				}
				deltaY=-0.7071f*force;
				angle=180*degToRad;
			}
		}

		// Check for zone 13

		else if (posX>=400 & posX<405+radius)
		{
			if (posY<200)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=405+radius;
				}
				deltaY=0.7071f*force;
				angle=0*degToRad;
			}
			else if (posY>=200 & posY<200+radius)
			{
				float		dx	= posX-400;
				float		dy	= posY-200;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=200+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=200+radius & posY<300-radius)
			{
			}
			else if (posY>=300-radius & posY<300)
			{
				float		dx	= posX-400;
				float		dy	= posY-300;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=300+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=300)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=405+radius;
				}
				deltaY=-0.7071f*force;
				angle=180*degToRad;
			}
		}

		// Check for zone 14

		else if (posX>=405+radius & posX<=490-radius)
		{
		}

		// Check for zone 15

		else if (posX>490-radius & posX<495)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-495;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=490-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-495;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 16

		else if (posX>=495 & posX<500+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-495;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=500+radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-495;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 17

		else if (posX>=500+radius & posX<=600-radius)
		{
		}

		// Check for zone 18

		else if (posX>600-radius & posX<600)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-600;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<160)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					// The two tests here do not cover avg between 110 and 250, so in that range
					// deltaY and angle keep their incoming values.
					if (avg<=110)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=160 & posY<160+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-160;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=160+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=160+radius & posY<215-radius)
				{
				}
				else if (posY>=215-radius & posY<215)
				{
					float		dx	= posX-600;
					float		dy	= posY-215;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=215+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=215 & posY<285)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=285 & posY<285+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-285;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=285+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=285+radius & posY<=340-radius)
				{
				}
				else if (posY>340-radius & posY<340)
				{
					float		dx	= posX-600;
					float		dy	= posY-340;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=340+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=340 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=390)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>390)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 19

		else if (posX>=600 & posX<=700)
		{
			if (posY>60-radius)
			{
				if (posY>60-radius & posY<70+radius)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=60-radius;
					}
					// Horizontal direction in this block is chosen by the midpoint of ball and
					// target x against 650. With targetX 200, avg stays at or below 450 for any x
					// up to 700, so the push is toward -x unless targetX changes.
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=70+radius & posY<=150-radius)
				{
					// Inside this band the ball is snapped past the block edge, to 600-radius or
					// 700+radius, when it is within radius+10 of either side.
					if (posX<610+radius)
					{
						posX=600-radius;
					}
					else if (posX>690-radius)
					{
						posX=700+radius;
					}
				}
				else if (posY>150-radius & posY<160+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=160+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=160+radius & posY<=215-radius)
				{
				}
				else if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=225+radius & posY<=275-radius)
				{
					// Only the left side is clamped in this band, to 610+radius.
					if (posX<610+radius)
					{
						posX=610+radius;
					}
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=285+radius & posY<=340-radius)
				{
				}
				else if (posY>340-radius & posY<350+radius)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=340-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=340+radius & posY<=430-radius)
				{
					if (posX<610+radius)
					{
						posX=600-radius;
					}
					else if (posX>690-radius)
					{
						posX=700+radius;
					}
				}
				else if (posY>430-radius & posY<440+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=440+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
			}
		}

		// Check for zone 20

		else if (posX>700 & posX<700+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-700;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<160)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=700+radius;
					}
					float		avg		= (posY+targetY)/2;
					// Same split as the matching wall section at x 600: an avg between 110 and 250
					// leaves deltaY and angle unchanged.
					if (avg<=110)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=160 & posY<160+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-160;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=160+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=160+radius & posY<=220-radius)
				{
				}
				else if (posY>220-radius & posY<220+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-220;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=220+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=220+radius & posY<=280-radius)
				{
				}
				else if (posY>280-radius & posY<280+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-280;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=280+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=280+radius & posY<340-radius)
				{
				}
				else if (posY>=340-radius & posY<340)
				{
					float		dx	= posX-700;
					float		dy	= posY-340;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=340+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=340 & posY<=440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=700+radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=390)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>390)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>440 & posY<440+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for the borders

		else if (posX>=700+radius & posX<=780-radius)
		{
		}
		else if (posX>780-radius)
		{
			// The right wall at 780 stops only motion toward +x; motion away from it is kept.
			if (deltaX>0)
			{
				deltaX=0;
				posX=780-radius;
			}
		}

		// The top and bottom walls at 20 and 480 are checked after every x zone, so they apply
		// even where a zone also moved posY.
		if (posY < 20+radius)
		{
			if (deltaY < 0)
			{
				deltaY=0;
				posY = 20+radius;
			}
		}
		else if (posY > 480-radius)
		{
			if (deltaY > 0)
			{
				deltaY=0;
				posY = 480-radius;
			}
		}
		// Results are written back only when radius equals ballRadius2 or armLength; any other
		// radius changes only the parameter copies, so the call has no effect.
		if (radius==ballRadius2)
		{
			// The ball slot is picked by currentBall, which must be a valid index into angles,
			// firstXs and firstYs or this throws ArrayIndexOutOfBoundsException.
			firstXs[currentBall] = posX;
			firstYs[currentBall] = posY;
			angles[currentBall] = angle;
			forceX = deltaX;
			forceY = deltaY;
		}
		else if (radius==armLength)
		{
			// The missile slot is picked by currentMissile and must be a valid index into
			// this.posX, this.posY and secondAngles; the this. prefix is needed because the
			// parameters shadow these arrays.
			this.posX[currentMissile] = posX;
			this.posY[currentMissile] = posY;
			secondAngles[currentMissile] = angle;
			// forceX and forceY are shared by balls and missiles, so each call overwrites the last
			// caller's values.
			forceX = deltaX;
			forceY = deltaY;
		}
	}


    /**
     * Draws the object at slot extraIndex onto offscreen: a body whose shape wobbles between two
     * keyframes, two eyes, two feelers, two black stripes and, in state 2, a "500" label.
     * extraIndex must be below extraCount and offscreen must be set before the call.
     */
    final private void drawMissile()
    {
        byte i;
        int numberOfPoints;

        float xScale = 0.3F;
        float angle = 0.0F;
        float theta = 0.0F;
        float xc = posX[extraIndex];
        float yc = posY[extraIndex];
        int phase;
        int period = 20;
        float newWidth, newHeight;
        int clength = 0;

        // States 2 and 3 take their phase from depths, so each object animates on its own clock.
        // For example, a depth of 1.0 with a timeStep of 0.04 gives 25 steps, which is phase 5.
        // Other states share the global frameCount.
        if ((extraAlive[extraIndex] == 2) | (extraAlive[extraIndex] == 3))
        {// animation phase follows the object's own timer
            phase = ((int) ((depths[extraIndex]) / timeStep))%period;
        }//if2
        else
        {
            phase = frameCount % period;
        }//else2

        float sin = (float) Math.sin(secondAngles[extraIndex]);
        float cos = (float) Math.cos(secondAngles[extraIndex]);

        // The colour thresholds scale with maxLifetime. With 10, below 6 is green, 6 up to 8 is
        // color0, and 8 or more is color13.
        if (extraAlive[extraIndex] == 0)
        {// colour lightens as depth grows

                if (depths[extraIndex] < (0.6F * maxLifetime))
                 {
                    offscreen.setColor(Color.green);
                }
                else if ((depths[extraIndex] >= (0.6F * maxLifetime)) & (depths[extraIndex] < (0.8F * maxLifetime)))
                {
                    offscreen.setColor(color0);
                }
                else
                {
                    offscreen.setColor(color13);
                }//else
        }//if2
        else if (extraAlive[extraIndex] == 1)
        {
            offscreen.setColor(Color.white);
        }
        else if (extraAlive[extraIndex] == 2)
        {// grey that darkens with age
            // In state 2, depths is read as a start time, so elapsedTime minus depths is the age.
            // With maxLifetime 10 and an age of 5, the value is 255 - 100 = 155. A negative age
            // pushes it above 255, hence the clamp on both sides.
            int colorFactor = 255 - (int) (200 * (elapsedTime - depths[extraIndex]) / (maxLifetime));

            if (colorFactor < 50)
            {
                colorFactor = 50;
            }
            else if (colorFactor > 255)
            {
                colorFactor = 255;
            }

            Color color = new Color(colorFactor, colorFactor, colorFactor);
            offscreen.setColor(color);
            color = null;
        }//else if2

        // This is a separate if, not an else-if, so state 3 always ends up white.
        if (extraAlive[extraIndex] == 3)
        {
            offscreen.setColor(Color.white);
        }

        numberOfPoints = 9;

        // These arrays hold 9 entries, the largest shape. The later 4-point shapes reuse them and
        // pass numberOfPoints, so the stale entries beyond index 3 are ignored.
        int[] xPoints = new int[numberOfPoints];
        int[] yPoints = new int[numberOfPoints];
        int[] newXPoints = new int[numberOfPoints];
        int[] newYPoints = new int[numberOfPoints];
        //body
        xPoints[0] = 2;
        yPoints[0] = 50;
        xPoints[1] = 2;
        yPoints[1] = 120;
        xPoints[2] = 40;
        yPoints[2] = 50;
        xPoints[3] = 75;
        yPoints[3] = 0;
        xPoints[4] = 0;
        yPoints[4] = -80;
        xPoints[5] = -75;
        yPoints[5] = 0;
        xPoints[6] = -40;
        yPoints[6] = 50;
        xPoints[7] = -2;
        yPoints[7] = 120;
        xPoints[8] = -2;
        yPoints[8] = 50;

        newXPoints[0] = 2;
        newYPoints[0] = 50;
        newXPoints[1] = 30;
        newYPoints[1] = 100;
        newXPoints[2] = 50;
        newYPoints[2] = 50;
        newXPoints[3] = 75;
        newYPoints[3] = 0;
        newXPoints[4] = 0;
        newYPoints[4] = -80;
        newXPoints[5] = -75;
        newYPoints[5] = 0;
        newXPoints[6] = -50;
        newYPoints[6] = 50;
        newXPoints[7] = -30;
        newYPoints[7] = 100;
        newXPoints[8] = -2;
        newYPoints[8] = 50;

// midway points of body           
        for (i = 0; i<numberOfPoints; i++)
        {
            // This forms a triangle wave over the period. Phases 0 to 10 move towards the new
            // keyframe, reaching it exactly at 10, and phases 11 to 19 move back. The arithmetic
            // is integer. For example, point 1 x goes from 2 to 30; at phase 5 that is 28*2*5/20 =
            // 14, giving 16.
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            // The shape is scaled by xScale before rotation. A model span of -80..120 becomes
            // about -24..36 pixels.
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p2 = new Polygon(xPoints, yPoints, numberOfPoints); 
        //part1 of body
        offscreen.fillPolygon(p2);
        p2 = null;
        //part2 of body
        yPoints[4] = (yPoints[0] + yPoints[8] + yPoints[1] + yPoints[7]) / 4;
        xPoints[4] = (xPoints[0] + xPoints[8] + xPoints[1] + xPoints[7]) / 4;             
        p2 = new Polygon(xPoints, yPoints, numberOfPoints);
        offscreen.setColor(color5);
        offscreen.fillPolygon(p2); 
        p2 = null;
        //right eye
        xPoints[0] = - 35;
        yPoints[0] = 0;

        newWidth  = (float) xPoints[0] * xScale;
        newHeight = (float) yPoints[0] * xScale;
        //find new coordinates
        xPoints[0] = (int) (newWidth * cos + newHeight * sin);
        yPoints[0] = (int) (newHeight * cos - newWidth * sin);
        //shift to world coordinates
        xPoints[0] = xPoints[0] + (int) xc;
        yPoints[0] = yPoints[0] + (int) yc;
        offscreen.setColor(Color.red);
        // With xScale 0.3, the outer radius is 24*0.3 = 7.2, truncated to 7. The pupil below is
        // 18*0.3 = 5.4, giving 5. Changing xScale changes these through truncation, not rounding.
        int radius = (byte) ((int)(24 * xScale));     

        // The red fill comes first, then the color6 rim, then the black pupil. Reordering would
        // hide the rim or the pupil.
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(color6);
        offscreen.drawOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(Color.black);
        radius = (byte) ((int)(18 * xScale)); 
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        //left eye
        xPoints[0] = 35;
        yPoints[0] = 0;

        newWidth  = (float) xPoints[0] * xScale;
        newHeight = (float) yPoints[0] * xScale;
        //find new coordinates
        xPoints[0] = (int) (newWidth * cos + newHeight * sin);
        yPoints[0] = (int) (newHeight * cos - newWidth * sin);
        //shift to world coordinates
        xPoints[0] = xPoints[0] + (int) xc;
        yPoints[0] = yPoints[0] + (int) yc;
        offscreen.setColor(Color.red);
        radius = (byte) ((int)(24 * xScale));     

        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(color6);
        offscreen.drawOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(Color.black);
        radius = (byte) ((int)(18 * xScale)); 
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);

        // feelers 1
        numberOfPoints = 4;

        xPoints[0] = 3;
        yPoints[0] = -50;
        xPoints[1] = 25;
        yPoints[1] = -40;
        xPoints[2] = 35;
        yPoints[2] = -98;
        xPoints[3] = 28;
        yPoints[3] = -100;

        newXPoints[0] = 1;
        newYPoints[0] = -30;
        newXPoints[1] = 20;
        newYPoints[1] = -40;
        newXPoints[2] = 8;
        newYPoints[2] = -102;
        newXPoints[3] = 5;
        newYPoints[3] = -105;
// midway points feelers           
        for (i = 0; i<numberOfPoints; i++)
        {
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p4 = new Polygon(xPoints, yPoints, numberOfPoints); 

        // magenta stays the current colour for the second feeler, whose fill below sets no colour
        // of its own.
        offscreen.setColor(Color.magenta);
        offscreen.fillPolygon(p4);
        p4 = null;
 //feelers2
        xPoints[0] = -3;
        yPoints[0] = -50;
        xPoints[1] = -25;
        yPoints[1] = -40;
        xPoints[2] = -35;
        yPoints[2] = -100;
        xPoints[3] = -28;
        yPoints[3] = -100;

        newXPoints[0] = -1;
        newYPoints[0] = -30;
        newXPoints[1] = -20;
        newYPoints[1] = -40;
        newXPoints[2] = -8;
        newYPoints[2] = -105;
        newXPoints[3] = -5;
        newYPoints[3] = -105;

// midway points feelers           
        for (i = 0; i<numberOfPoints; i++)
        {
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p7 = new Polygon(xPoints, yPoints, numberOfPoints); 

        offscreen.fillPolygon(p7);
        p7 = null;

// black stripe along the body
        numberOfPoints = 4;

        xPoints[0] = -5;
        yPoints[0] = 0;
        xPoints[1] = 5;
        yPoints[1] = 0;
        xPoints[2] = 5;
        yPoints[2] = -80;
        xPoints[3] = -5;
        yPoints[3] = -80;

        // The stripe runs from the centre (y 0) to the head tip (y -80). Being drawn last, it lies
        // on top of the body fills.
        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        offscreen.setColor(Color.black);
        Polygon p3 = new Polygon(xPoints, yPoints, numberOfPoints); 
        offscreen.fillPolygon(p3);
        p3 = null;

// short black stripe on the rear
        numberOfPoints = 4;

        xPoints[0] = -5;
        yPoints[0] = 40;
        xPoints[1] = 5;
        yPoints[1] = 40;
        xPoints[2] = 5;
        yPoints[2] = 20;
        xPoints[3] = -5;
        yPoints[3] = 20;

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        offscreen.setColor(Color.black);
        Polygon p5 = new Polygon(xPoints, yPoints, numberOfPoints); 
        offscreen.fillPolygon(p5);
        p5 = null;

//stuff for inserting 500 text
        if (extraAlive[extraIndex] == 2)
        {
            offscreen.setFont(this.f1);
            offscreen.setColor(Color.magenta);
            offscreen.drawString("500", (int) (posX[extraIndex] - 13), (int) (posY[extraIndex] + 5));
        }//if2

    //cleanup
    newXPoints = null;
    newYPoints = null;
    xPoints = null;
    yPoints = null;
}



/**
 * Advances the unit at currentMissile by one timeStep. extraAlive selects the behaviour: 0 flees,
 * 1 hunts, 2 waits to expire.
 */
private final void updateMissile()
{
  float radius, dx, dy, distance, speed, tmpAngle, deltaX, deltaY, sinA, cosA;
  
  dx = dy = distance = speed = tmpAngle = deltaX = deltaY = sinA = cosA = 0.0f;

  float turnMax;
  // Three degrees per step is about 0.052 rad.
  turnMax = 3.0f * degToRad;
  if(extraAlive[currentMissile] == 0)
    {
     radius = 0.5f * fieldSize;
     //find the target angle
     dx = (float)targetX - posX[currentMissile];
     dy = (float)targetY - posY[currentMissile];
     // The heading is measured from the +Y axis, with sin for x and cos for y, as in the position
     // update. The 0.01 keeps the division finite when the unit sits on the target.
     tmpAngle = (float)Math.asin(dx / ((float)Math.sqrt(dx*dx + dy*dy) + .01));
     // This maps asin's [-pi/2, pi/2] into [0, 2pi) by quadrant. For example, dx = 0 and dy = -10
     // gives asin 0, and dy < 0 turns it into pi.
     if(tmpAngle < 0)
       {if(dy < 0) 
        tmpAngle = -tmpAngle + 1.0f * pi;
        else
        tmpAngle += 2.0f * pi;}
     else if(tmpAngle >= 0 && dy < 0)
       tmpAngle = -tmpAngle + 1.0f * pi;
        // This line runs on every pass, adding pi so the unit steers directly away from the
        // target.
        tmpAngle += 1.0f * pi; //head away from the target
       
    //keep the flipped angle in range
    if(tmpAngle < 0.0f)
       tmpAngle += 2.0f * pi;
    else if(tmpAngle > 2.0f * pi)
       tmpAngle += -2.0f * pi;
       
    //damp the angle change to turnMax    
    if(tmpAngle >= pi)
       if(tmpAngle >= secondAngles[currentMissile])
         if (tmpAngle - secondAngles[currentMissile] <= pi)
            secondAngles[currentMissile] += turnMax;
         else
            secondAngles[currentMissile] += -turnMax;
       else
         secondAngles[currentMissile] += -turnMax;
    else if (tmpAngle < pi)
       if(secondAngles[currentMissile] >= tmpAngle)
         if (secondAngles[currentMissile] - tmpAngle <= pi)
            secondAngles[currentMissile] += -turnMax;
         else
            secondAngles[currentMissile] += turnMax;
       else
         secondAngles[currentMissile] += turnMax;
       
    //make sure the angle is in range
    if(secondAngles[currentMissile] < 0.0f)
       secondAngles[currentMissile] += 2.0f * pi;
    else if(secondAngles[currentMissile] > 2.0f * pi)
       secondAngles[currentMissile] += -2.0f * pi;
      
     //finally, update position
     depths[currentMissile] += timeStep;
     // After 0.04 per step, depths passes maxLifetime of 10 after about 250 steps, and the unit
     // switches to hunting.
     sinA = (float)Math.sin(secondAngles[currentMissile]);
     cosA = (float)Math.cos(secondAngles[currentMissile]);
     deltaX = radius * sinA;
     deltaY = radius * cosA;
     posX[currentMissile] += deltaX * timeStep;  
     posY[currentMissile] += deltaY * timeStep;
     // The else below pairs with the inner lifetime test, so bounceOffTrack is only reached while
     // the unit is still within its lifetime.
     if(gameMode == 3)
     if(depths[currentMissile] > maxLifetime)
      extraAlive[currentMissile] = 1;
     else
     {
     // The step is handed over through forceX and forceY and read back afterwards, so any change
     // made through those fields replaces deltaX and deltaY.
     forceX = deltaX;
     forceY = deltaY;
     bounceOffTrack(posX[currentMissile], posY[currentMissile], forceX, forceY, radius, armLength, secondAngles[currentMissile]);
     deltaX = forceX;
     deltaY = forceY;
     }
     else if(gameMode == 4)
     {
     if(depths[currentMissile] > maxLifetime)
      extraAlive[currentMissile] = 1;
     else
     {
     forceX = deltaX;
     forceY = deltaY;
     updateBall(posX[currentMissile], posY[currentMissile], forceX, forceY, radius, armLength, secondAngles[currentMissile]);
     deltaX = forceX;
     deltaY = forceY;
     }}
     
    }
  else {
        if(extraAlive[currentMissile] == 1)
           {
           float turnMax2;
           if(gameMode == 3)
           {
           // Hunters move at 0.9 * 150 = 135 per second, against 75 for a fleeing unit.
           speed = 0.9f * fieldSize;
           // Each ranked missile aims at a different point on the line from its turret to the
           // target.
           if(currentMissile == nearestMissile)
           {
           dx = targetX - posX[currentMissile];
           dy = targetY - posY[currentMissile];
           distance = (float)Math.sqrt(dx*dx + dy*dy);
           } /////// end of first target specification
           else if(currentMissile == secondNearestMissile)
           {
            // This point is three quarters of the way toward the target. For example, with targetX
            // 200 and turretX 40, it aims at 160.
            dx = ((3.0f * (float)targetX + turretX[currentMissile])/4.0f ) - posX[currentMissile];
            dy = ((3.0f * (float)targetY + turretY[currentMissile])/4.0f ) - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
           } ///////end of second target specification    
           else if(currentMissile == thirdNearestMissile)       
           {
            // This is the midpoint. With the same numbers it aims at 120.
            dx = ((float)targetX + turretX[currentMissile]) / 2.0f - posX[currentMissile];
            dy = ((float)targetY + turretY[currentMissile]) / 2.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
         	}///////end of third target specification)
            else if(currentMissile == fourthNearestMissile)
         	{
            // This point is one quarter of the way toward the target. With the same numbers it
            // aims at 80. A missile holding none of the four ranks keeps dx = dy = 0 and a heading
            // of 0.
            dx = (((float)targetX + 3*turretX[currentMissile]))/4.0f - posX[currentMissile];
            dy = (((float)targetY + 3*turretY[currentMissile]))/4.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
          	}///////end of fourth target specification)
           }
           else if(gameMode == 4)
           {
           speed = 0.9f * fieldSize;
           if(currentMissile == nearestMissile)
           {
           dx = targetX - posX[currentMissile];
           dy = targetY - posY[currentMissile];
           distance = (float)Math.sqrt(dx*dx + dy*dy);
           }///////end of first target specification
           else if(currentMissile == secondNearestMissile)
           {
            dx = ((3.0f * (float)targetX + turretX[currentMissile])/4.0f ) - posX[currentMissile];
            dy = ((3.0f * (float)targetY + turretY[currentMissile])/4.0f ) - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
           } ///////end of second target specification    
           else if(currentMissile == thirdNearestMissile)       
           {
            dx = ((float)targetX + turretX[currentMissile]) / 2.0f - posX[currentMissile];
            dy = ((float)targetY + turretY[currentMissile]) / 2.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
         	}///////end of third target specification)
           else if(currentMissile == fourthNearestMissile)
         	{
            dx = (((float)targetX + 3*turretX[currentMissile]))/4.0f - posX[currentMissile];
            dy = (((float)targetY + 3*turretY[currentMissile]))/4.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
          	}///////end of fourth target specification)
           }           
         
         //find the target angle needed
         tmpAngle = (float)Math.asin(dx / ((float)distance + .01));
         if(tmpAngle < 0)
          {if(dy < 0) 
           tmpAngle = -tmpAngle + 1.0f * pi;
           else
           tmpAngle += 2.0f * pi;}
         else if(tmpAngle >= 0 && dy < 0)
          tmpAngle = -tmpAngle + 1.0f * pi;

         //now damp angle change to 5 degrees maximum 
         if(gameMode == 3)
         {
         // Hunters may turn 5 degrees per step, against 3 for fleeing units.
         turnMax2 = 5.0f * degToRad;
         // The unit turns by a fixed amount toward whichever side is shorter. It never snaps, so
         // it can overshoot by up to one step.
         if(tmpAngle >= pi)
           if(tmpAngle >= secondAngles[currentMissile])
             if (tmpAngle - secondAngles[currentMissile] <= pi)
                secondAngles[currentMissile] += turnMax2;
             else
                secondAngles[currentMissile] += -turnMax2;
           else
             secondAngles[currentMissile] += -turnMax2;
           else if (tmpAngle < pi)
           if(secondAngles[currentMissile] >= tmpAngle)
             if (secondAngles[currentMissile] - tmpAngle <= pi)
                secondAngles[currentMissile] += -turnMax2;
             else
                secondAngles[currentMissile] += turnMax2;
           else
             secondAngles[currentMissile] += turnMax2;
         }   
         else if(gameMode == 4)
         {
         turnMax2 = 5.0f * degToRad;
         if(tmpAngle >= pi)
           if(tmpAngle >= secondAngles[currentMissile])
             if (tmpAngle - secondAngles[currentMissile] <= pi)
                secondAngles[currentMissile] += turnMax2;
             else
                secondAngles[currentMissile] += -turnMax2;
           else
             secondAngles[currentMissile] += -turnMax2;
           else if (tmpAngle < pi)
           if(secondAngles[currentMissile] >= tmpAngle)
             if (secondAngles[currentMissile] - tmpAngle <= pi)
                secondAngles[currentMissile] += -turnMax2;
             else
                secondAngles[currentMissile] += turnMax2;
           else
             secondAngles[currentMissile] += turnMax2;
         }
      
         //make sure the angle is in range
         if(secondAngles[currentMissile] < 0.0f)
            secondAngles[currentMissile] += 2.0f * pi;
         else if(secondAngles[currentMissile] > 2.0f * pi)
            secondAngles[currentMissile] += -2.0f * pi;
      
         //finally, update position
         sinA = (float)Math.sin(secondAngles[currentMissile]);
         cosA = (float)Math.cos(secondAngles[currentMissile]);
         deltaX = speed * sinA;
         deltaY = speed * cosA;
        
        //check for a collision with a preceding missile
        for(byte j = 0; j < currentMissile; j++)
        {
        float distance2 = 0.0f;
        dx = posX[currentMissile] - posX[j];
        dy = posY[currentMissile] - posY[j];
        distance2 = (float)(Math.sqrt(dx*dx + dy*dy) + .01);
        if(distance2 < 2 * armLength)
        {posX[currentMissile] = posX[j] + ((2 * armLength * dx)/distance2); 
         posY[currentMissile] = posY[j] + ((2 * armLength * dy)/distance2);}
        }
         
         if(gameMode == 3)
           {
           forceX = deltaX;
           forceY = deltaY;
           bounceOffTrack(posX[currentMissile], posY[currentMissile], forceX, forceY, speed, armLength, secondAngles[currentMissile]);
           deltaX = forceX;
           deltaY = forceY;
           }
           else if(gameMode == 4)
           {
           forceX = deltaX;
           forceY = deltaY;
           updateBall(posX[currentMissile], posY[currentMissile], forceX, forceY, speed, armLength, secondAngles[currentMissile]);
           deltaX = forceX;
           deltaY = forceY;
           }
         
         posX[currentMissile] += deltaX * timeStep;  
         posY[currentMissile] += deltaY * timeStep; 
     
         // Within 100 units of the target, each step has a 5% chance to start a capture. The
         // capture records its centre half an arm ahead, and its heading.
         if(state == 0)
         {
         dx = posX[currentMissile] + 0.5f * armLength * sinA - (float)targetX;
         dy = posY[currentMissile] + 0.5f * armLength * cosA - (float)targetY;
         distance = (float)Math.sqrt(dx*dx + dy*dy);
                     
         if(distance < 100.0f && state == 0 && random.nextFloat() < 0.05)
         {state = (byte)1; lastCheckTime = elapsedTime;
          centerX = posX[currentMissile] + 0.5f * armLength * sinA;
          centerY = posY[currentMissile] + 0.5f * armLength * cosA;
          angle2 = secondAngles[currentMissile];
          soundId = 3; playSound();}
         } 
           } //////////////end of extraAlive == 1 possibility 
        else if(extraAlive[currentMissile] == 2 && elapsedTime - depths[currentMissile] > maxLifetime/2)
           {extraAlive[currentMissile] = (byte)-1;}
       } ///////////end of extraAlive == 0 "else" possibility  
     
     
     /////////////////Check for a goal being cleared
       if(actionLock > 0 && extraAlive[currentMissile] == 0 | extraAlive[currentMissile] == 1)
       {
        dx = posX[currentMissile] + 0.5f * armLength * sinA - (float)goalX;
        dy = posY[currentMissile] + 0.5f * armLength * cosA - (float)goalY;
        distance = (float)Math.sqrt(dx*dx + dy*dy);
        // When the arm tip comes within 0.4 arm lengths of the goal, the unit scores 500. The goal
        // then shifts 0.4 arm along the heading, and the unit is pushed 0.6 arm forward.
        if(distance < 0.40f * armLength)
          {extraAlive[currentMissile] = 2; depths[currentMissile] = elapsedTime; score += 500;
           // goalX and goalY are ints, so the compound assignment truncates the float shift.
           goalX += 0.4f * armLength * sinA;
           goalY += 0.4f * armLength * cosA;
           posX[currentMissile] += 0.6f * armLength * sinA;
           posY[currentMissile] += 0.6f * armLength * cosA;}
       } 
       
       if(gameMode == 3)
        {
         // Entering either slot box moves the unit to the other slot and clears the pair. The box
         // half-size is catchRadius - armLength.
         if(ballKind[0] == 1)
          if((Math.abs(posX[currentMissile] - slotX[0])) <= catchRadius - armLength && (Math.abs(posY[currentMissile] - slotY[0])) <= catchRadius - armLength)
         {
          ballKind[0] = 0; ballKind[1] = (byte)0; 
          posX[currentMissile] = slotX[1];
          posY[currentMissile] = slotY[1];
         } 
         // This test sees ballKind[0] already cleared if the first jump fired, so at most one jump
         // happens per step.
         if(ballKind[0] == 1)
          if((Math.abs (posX[currentMissile] - slotX[1])) <= catchRadius - armLength && (Math.abs(posY[currentMissile] - slotY[1])) <= catchRadius - armLength)
         {
          ballKind[0] = 0; ballKind[1] = (byte)0; 
          posX[currentMissile] = slotX[0];
          posY[currentMissile] = slotY[0];
          return;
         } 
        }
       else if(gameMode == 4)
        if(levelIndex == 1)
        {
        // Top-row slots are the even indices. A unit inside one is moved to the other slot of the
        // same kind, and both kinds are cleared.
        if(posY[currentMissile] >= (slotY[0] - bandHalf + armLength) & posY[currentMissile] < (slotY[0] + bandHalf - armLength))
    		  for(byte i = 0; i < 4; i++)
    		  {
    		  	if(ballKind[2 * i] > 0)
    		  	  if(Math.abs(posX[currentMissile] - slotX[2 * i]) <= bandWidth - armLength)
    		  		for(byte j = 0; j < activeCount; j++)
    					if(j != 2 * i && ballKind[j] == ballKind[2 * i])
    					{
    					  ballKind[2 * i] = 0;
    					  ballKind[j] = 0;
    					  posX[currentMissile] = slotX[j];
    					  posY[currentMissile] = slotY[j];
    					  // Setting j to activeCount ends the search after the first match.
    					  j = activeCount;
    					}
    		  }
    	else if(posY[currentMissile] > (slotY[1] - bandHalf + armLength) & posY[currentMissile] < (slotY[1] + bandHalf - armLength))
    		  for(byte i = 0; i < 4; i++)
    		  {
    		  	if(ballKind[2 * i + 1] > 0)
    		  	  if(Math.abs(posX[currentMissile] - slotX[2 * i + 1]) <= bandWidth - armLength)
    		  		for(byte j = 0; j < activeCount; j++)
    					if(j != 2 * i + 1 && ballKind[j] == ballKind[2 * i + 1])
    					{
    					  ballKind[2 * i + 1] = 0;
    					  ballKind[j] = 0;
    					  posX[currentMissile] = slotX[j];
    					  posY[currentMissile] = slotY[j];
    					  j = activeCount;
    					}
    		  }
        
    }

}


// ----------------------------------------- Functions & Procedures -----------------------------------------

private final void drawJaw()

    {
    float scale, arcAngle, cosA, sinA, angleDeg, tempX, tempY;
    byte temp;
    int centerX, centerY, step, startAngle, arcAngleTemp;
    int[] x, y, xSrc, ySrc;
    Color color;
    Polygon polygon;


    scale = 0.4f;

    x = new int[11];    //make these GC'd
    y = new int[11];
    xSrc = new int[11];
    ySrc = new int[11];

    tempX = 0;
    tempY = 0;

    centerX = (int)firstXs[enemyIndex]; // center X
    centerY = (int)firstYs[enemyIndex]; // center Y

    step = 10 + 10;

	// In states 2 and 3 the 20-step cycle follows the bug's own time, so the animation restarts
	// when that time resets; otherwise it follows the global frame count. Either way step ends up
	// in 0..19.
	if ((states[enemyIndex] == 2) | (states[enemyIndex] == 3))
		step = (int)(ballTime[enemyIndex] / timeStep) % step;

    else
    	step = (int)((frameCount) % step);


    cosA = (float)Math.cos((double)angles[enemyIndex]);
    sinA = (float)Math.sin((double)angles[enemyIndex]);


    arcAngle = 80.0f;

    // angleDeg keeps whole degrees only, so the dial start angle moves in 1-degree steps.
    angleDeg = (int)(angles[enemyIndex] / degToRad); // angle in whole degrees

    if (states[enemyIndex] == 0)
    	{
		// State 0 colour follows the lifetime fraction: green below 60%, color0 from 60% to 80%,
		// color13 after that. With enemyLifetime 10 the switches come at 6 and 8.
		if (ballTime[enemyIndex] < 0.60f * enemyLifetime)
			offscreen.setColor(Color.green);

		else if (ballTime[enemyIndex] >= 0.60f * enemyLifetime
		  & ballTime[enemyIndex] < 0.80f * enemyLifetime)
		    {
			offscreen.setColor(color0);
		    }

		else
		  	offscreen.setColor(color13);
    	}

    else if (states[enemyIndex] == 1)
    	offscreen.setColor(Color.white);

    else if (states[enemyIndex] == 2) // 500 pts:
	    {
    	// The gap grows by 150 degrees for each unit of time since ballTime, on top of the base
    	// 80.
    	arcAngle += (float)((elapsedTime - ballTime[enemyIndex]) * 150.0f);

    	// The grey fades from 255 by 200 over one lifetime, then clamps to 50..255. At half a
    	// lifetime of 10 it is 255 - 100 = 155.
    	arcAngleTemp = 255 -
       	                   (int)(200.0f *
       	                           (elapsedTime - ballTime[enemyIndex]) / enemyLifetime);

    	if (arcAngleTemp < 50)
    		arcAngleTemp = 50;

    	else if (arcAngleTemp > 255)
    		arcAngleTemp = 255;

    	color = new Color(arcAngleTemp, arcAngleTemp, arcAngleTemp);
    	offscreen.setColor(color);
    	color = null;
	    }

    else if (states[enemyIndex] == 3)
    	offscreen.setColor(Color.white);

    // Triangle wave: the gap shrinks to 0 at step 10 and grows back toward full as step goes to
    // 19. For example, step 5 gives 80 - 80*10/20 = 40.
    if (step <= (10 + 10) / 2)
    	arcAngle = arcAngle - (float)(arcAngle * 2.0f * step / (10 + 10));

    else
    	arcAngle = arcAngle - (float)(arcAngle * 2.0f * ((10 + 10) - step) /
       	                                                                                               (10 + 10));

    // The gap is centred on angleDeg + 270, and startAngle is wrapped into 0..359 for fillArc. One
    // wrap is enough only while angleDeg stays in -270..89.
    startAngle = (int)(angleDeg + 270.0f - (arcAngle / 2.0f));

    if (startAngle < 0)
    	startAngle = 360 + startAngle;

    else if (startAngle >= 360)
    	startAngle = startAngle - 360;

    // dial:
	offscreen.fillArc(centerX - ballRadius2, centerY - ballRadius2,
 			    	  2 * ballRadius2, 2 * ballRadius2,
					  startAngle, -(int)(360.0f - arcAngle));

	// The outline reuses the same startAngle and negative extent, so it traces exactly the filled
	// arc drawn clockwise.
	offscreen.setColor(Color.black);
	offscreen.drawArc(centerX - ballRadius2, centerY - ballRadius2,
 			    	  2 * ballRadius2, 2 * ballRadius2,
					  startAngle, -(int)(360.0f - arcAngle));


    //topright points:
    x[0] = 0;
    y[0] = 0;

    x[1] = 0;
    y[1] = 10;

    x[2] = 8;
    y[2] = 10;

    x[3] = 8;
    y[3] = 19;

    x[4] = 16;
    y[4] = 19;

    x[5] = 16;
    y[5] = 29;

    x[6] = 24;
    y[6] = 29;

    x[7] = 24;
    y[7] = 41;

    x[8] = 32;
    y[8] = 42;

    x[9] = 34;
    y[9] = 40;

    x[10] = 2;
    y[10] = -2;


    // destination image:
    xSrc[0] = 0;
    ySrc[0] = 0;

    xSrc[1] = -5;
    ySrc[1] = 7;

    xSrc[2] = 0;
    ySrc[2] = 14;

    xSrc[3] = -5;
    ySrc[3] = 20;

    xSrc[4] = 0;
    ySrc[4] = 26;

    xSrc[5] = -5;
    ySrc[5] = 32;

    xSrc[6] = 0;
    ySrc[6] = 38;

    xSrc[7] = -5;
    ySrc[7] = 44;

    xSrc[8] = 0;
    ySrc[8] = 52;

    xSrc[9] = 1;
    ySrc[9] = 52;

    xSrc[10] = 1;
    ySrc[10] = 0;


    // Each leg vertex moves toward its xSrc/ySrc target by the same triangle factor as the arc;
    // step 10 reaches the target. Integer division truncates toward zero, so the small moves that
    // come from vertex 10 round down.
    for (temp = 0; temp < 11; temp++)
	{
	if (step <= (10 + 10) / 2)
		{
		x[(byte)temp] += (int)
					 ((xSrc[(byte)temp] - x[(byte)temp])
    	 							   * 2 * step / (10 + 10));

		y[(byte)temp] += (int)
						 ((ySrc[(byte)temp] - y[(byte)temp])
    	 							   * 2 * step / (10 + 10));
		}

    else
    	{
		x[(byte)temp] += (int)
		       ((xSrc[(byte)temp] - x[(byte)temp])
    	 							   * 2 * ((10 + 10) - step) / (10 + 10));

		y[(byte)temp] += (int)
				       ((ySrc[(byte)temp] - y[(byte)temp])
    	 							   * 2 * ((10 + 10) - step) / (10 + 10));
    	}
	}


    for (temp = 0; temp < 11; temp++) // rotate, scale, & translate:
    	{
		tempX = x[(byte)temp] * scale;
		tempY = y[(byte)temp] * scale;

		// Rotation by the bug angle, in screen coordinates with y pointing down. Scale is applied
		// first, so the shape coordinates are in unscaled units.
		x[(byte)temp] = (int)((tempX * cosA) + (tempY * sinA));
		y[(byte)temp] = (int)((tempY * cosA) - (tempX * sinA));


		// move to the bug's center:
		x[(byte)temp] += centerX;
		y[(byte)temp] += centerY;
    	}

    polygon = new Polygon(x, y, 11);

    offscreen.setColor(Color.black);


    offscreen.fillPolygon(polygon);

    polygon = null;

	///////////////////////////////////////////////////////////////////////


	//other side, mirrored:


	///////////////////////////////////////////////////////////////////////


    //topleft points:
    x[0] = 0;
    y[0] = 0;

    x[1] = 0;
    y[1] = 10;

    x[2] = -8;
    y[2] = 10;

    x[3] = -8;
    y[3] = 19;

    x[4] = -16;
    y[4] = 19;

    x[5] = -16;
    y[5] = 29;

    x[6] = -24;
    y[6] = 29;

    x[7] = -24;
    y[7] = 41;

    x[8] = -32;
    y[8] = 42;

    x[9] = -34;
    y[9] = 40;

    x[10] = -2;
    y[10] = -2;


    // destination image:
    xSrc[0] = 0;
    ySrc[0] = 0;

    xSrc[1] = 5;
    ySrc[1] = 7;

    xSrc[2] = 0;
    ySrc[2] = 14;

    xSrc[3] = 5;
    ySrc[3] = 20;

    xSrc[4] = 0;
    ySrc[4] = 26;

    xSrc[5] = 5;
    ySrc[5] = 32;

    xSrc[6] = 0;
    ySrc[6] = 38;

    xSrc[7] = 5;
    ySrc[7] = 44;

    xSrc[8] = 0;
    ySrc[8] = 52;

    xSrc[9] = -1;
    ySrc[9] = 52;

    xSrc[10] = -1;
    ySrc[10] = 0;


    for (temp = 0; temp < 11; temp++)
	{
	if (step <= (10 + 10) / 2)
		{
		x[(byte)temp] += (int)
					 ((xSrc[(byte)temp] - x[(byte)temp])
    	 							   * 2 * step / (10 + 10));

		y[(byte)temp] += (int)
						 ((ySrc[(byte)temp] - y[(byte)temp])
    	 							   * 2 * step / (10 + 10));
		}

    else
    	{
		x[(byte)temp] += (int)
		       ((xSrc[(byte)temp] - x[(byte)temp])
    	 							   * 2 * ((10 + 10) - step) / (10 + 10));

		y[(byte)temp] += (int)
				       ((ySrc[(byte)temp] - y[(byte)temp])
    	 							   * 2 * ((10 + 10) - step) / (10 + 10));
    	}
	}


    for (temp = 0; temp < 11; temp++) // rotate, scale, & translate:
    	{
		tempX = x[(byte)temp] * scale;
		tempY = y[(byte)temp] * scale;

		x[(byte)temp] = (int)((tempX * cosA) + (tempY * sinA));
		y[(byte)temp] = (int)((tempY * cosA) - (tempX * sinA));


		// move to the bug's center:
		x[(byte)temp] += centerX;
		y[(byte)temp] += centerY;
    	}

    polygon = new Polygon(x, y, 11);

    offscreen.fillPolygon(polygon);

    polygon = null;

	//////////////////////////////////////////////////////////////////////////



	//eyes:


	//////////////////////////////////////////////////////////////////////////



    // leftmark:
    x[0] = -25;
    y[0] = 0;

    // The eye centre is scaled and rotated the same way as the legs, so it turns with the body.
    tempX = x[0] * scale;
    tempY = y[0] * scale;

	x[0] = (int)((tempX * cosA) + (tempY * sinA));
	y[0] = (int)((tempY * cosA) - (tempX * sinA));

	// move to the bug's center:
	x[0] += centerX;
	y[0] += centerY;

    offscreen.setColor(Color.red);


    // (byte)(14 * 0.4) = 5, so the eyeball radius is 5 px. The pupil at 10 * 0.4 = 4 px leaves a 1
    // px ring.
    temp = (byte)(14.0f * scale);

    // eye ball:
    offscreen.fillOval(x[0] - temp, y[0] - temp, 2 * temp, 2 * temp);

    offscreen.setColor(color6);

    offscreen.drawOval(x [0] - temp, y[0] - temp, 2 * temp, 2 * temp);


    offscreen.setColor(Color.black);

    temp = (byte)(10.0f * scale);

    // pupil:
    offscreen.fillOval(x[0] - temp, y[0] - temp, 2 * temp, 2 * temp);

	//////////////////////////////////////////////////////////////////////////


// right mark:


	//////////////////////////////////////////////////////////////////////////



    x[0] = 25;
    y[0] = 0;

    tempX = x[0] * scale;
    tempY = y[0] * scale;

	x[0] = (int)((tempX * cosA) + (tempY * sinA));
	y[0] = (int)((tempY * cosA) - (tempX * sinA));

	// move to the bug's center:
	x[0] += centerX;
	y[0] += centerY;

    offscreen.setColor(Color.red);

    temp = (byte)(14.0f * scale);

    // eye ball:
    offscreen.fillOval(x[0] - temp, y[0] - temp, 2 * temp, 2 * temp);

    offscreen.setColor(color6);

    offscreen.drawOval(x [0] - temp, y[0] - temp, 2 * temp, 2 * temp);

    offscreen.setColor(Color.black);

    temp = (byte)(10.0f * scale);

    // pupil:
    offscreen.fillOval(x[0] - temp, y[0] - temp, 2 * temp, 2 * temp);


    //////////////////////////////////////////////////////////////////////////


// antennas:


    //////////////////////////////////////////////////////////////////////////



    x[0] = -4;
    y[0] = 2;

    x[1] = 4;
    y[1] = 2;

    // The antenna is a thin tapered quad, 8 units wide at the centre and 2 units at y = -50. It
    // points along local -y, the same side as the dial gap at +270.
    x[2] = 1;
    y[2] = -50;

    x[3] = -1;
    y[3] = -50;

	//polygon:
	for (temp = 0; temp < 4; temp++)
		{
		tempX = x[(byte)temp] * scale;
		tempY = y[(byte)temp] * scale;

		x[(byte)temp] = (int)((tempX * cosA) + (tempY * sinA));
		y[(byte)temp] = (int)((tempY * cosA) - (tempX * sinA));


		// move to the bug's center:
		x[(byte)temp] += centerX;
		y[(byte)temp] += centerY;
		}

	polygon = new Polygon(x, y, 4);

	offscreen.setColor(Color.black);

    offscreen.fillPolygon(polygon);

    polygon = null;


//////////////////////////////////////////////////////////////////////////

//score


//////////////////////////////////////////////////////////////////////////



	if (states[enemyIndex] == 2)
  	  {
  	  offscreen.setFont(this.f1);

  	  offscreen.setColor(Color.magenta);

  	  // The offsets -13 and +5 roughly centre the three-character label on the bug; it is drawn
  	  // unrotated.
  	  offscreen.drawString("500", (int)(firstXs[enemyIndex] - 13.0f),
  	  		               (int)(firstYs[enemyIndex] + 5.0f));
  	  }

	// The locals are cleared to drop references, although they go out of scope at return anyway.
	x = null;
	y = null;

	xSrc = null;
	ySrc = null;

    }


	/**
	 * Advances ball currentBall by one timeStep. states: 0 = first phase, 1 = chasing, 2 = scored,
	 * 3 = hit the target, -1 = finished. In state 0 ballTime counts seconds alive; on entering 2
	 * or 3 it is overwritten with the elapsedTime stamp, so it means something different in each
	 * state.
	 */
	private final void updateBall() {
		float force = 0.0f,
				finalDistance = 0.0f,
				gravPowX = 0.0f,
				gravPowY = 0.0f;
		// Turn step per call is 3 degrees, about 0.0524 rad. Mode 2 chasing triples it to 9
		// degrees; modes 3 and 4 chasing use 5 degrees.
		float gravity = 3.0f * degToRad;
		float vx = 0.0f,
				vy = 0.0f,
				dx = 0.0f,
				dy = 0.0f,
				distance = 0.0f,
				acc = 0.0f,
				finalForce = 0.0f,
				finalAngle = 0.0f,
				angle = 0.0f,
				angle2 = 0.0f;

		float sinG = 0.0f;
		float cosG = 0.0f;

		if (states[currentBall] == 0) {
			// State 0 speed is half of fieldSize: 75 units per second, so 3 units per call at
			// timeStep 0.04.
			acc = fieldSize * 0.5f;
			dx = targetX - firstXs[currentBall];
			dy = targetY - firstYs[currentBall];
			// asin only covers [-pi/2, pi/2], so the sign of dy picks the half-turn below. The
			// added 0.01 keeps the division finite when the ball sits on the target. Example: dx =
			// 0, dy = -10 gives asin 0, and dy < 0 folds it to pi, which points toward -y.
			angle = (float) Math.asin(dx / (((float) Math.sqrt(dx * dx + dy * dy)) + 0.01));
			if (angle < 0.0f) {
				if (dy < 0.0f) {
					angle = pi - angle;
				} else {
					angle += 2.0f * pi;
				}
			} else {
				if (angle >= 0.0f) {
					if (dy < 0.0f) {
						angle = pi - angle;
					}
				}
			}
			// In state 0 the ball steers toward the opposite of the target direction, so it turns
			// away from the target. This is wrapped back into [0, 2*pi].
			angle2 = angle + pi;
			if (angle2 < 0.0f) {
				angle2 += 2.0f * pi;
			} else {
				if (angle2 > 2.0f * pi) {
					angle2 += -2.0f * pi;
				}
			}
			// Turns the heading one fixed step along the shorter way round toward angle2. The
			// comparison with pi decides which side of the circle the wrap-around falls on. The
			// heading is never snapped, so a large error takes several calls to close.
			if (angle2 >= pi) {
				if (angle2 >= angles[currentBall]) {
					if (angle2 - angles[currentBall] <= pi) {
						angles[currentBall] += gravity;
					} else {
						angles[currentBall] += -gravity;
					}
				} else {
					angles[currentBall] += -gravity;
				}
			} else {
				if (angle2 < pi) {
					if (angles[currentBall] >= angle2) {
						if (angles[currentBall] - angle2 <= pi) {
							angles[currentBall] += -gravity;
						} else {
							angles[currentBall] += gravity;
						}
					} else {
						angles[currentBall] += gravity;
					}
				}
			}
			// One correction is enough because a single step is far smaller than 2*pi.
			if (angles[currentBall] < 0.0f) {
				angles[currentBall] += 2.0f * pi;
			} else {
				if (angles[currentBall] > 2.0f * pi) {
					angles[currentBall] += -2.0f * pi;
				}
			}
			// At 0.04 per call, exceeding enemyLifetime of 10 takes just over 250 calls.
			ballTime[currentBall] += timeStep;

			//	The sin of the angle is the ratio between the side facing the angle and the hypotenuze of a triangle.
			//	The cos of the angle is the ratio between the side adjacent the angle and the hypotenuze. Use the radius as a temporary hypotenuze
			//	to calculate the angle and you can then get the sin and cos or opposite and adjacent of the angle knowing the angle and the hypotenuze.
			//	That is what SIN and COS do.
			sinG = (float) Math.sin(angles[currentBall]);
			cosG = (float) Math.cos(angles[currentBall]);
			force = acc;
			gravPowX = force * sinG;
			gravPowY = force * cosG;
			vx = gravPowX;
			vy = gravPowY;
			firstXs[currentBall] += vx * timeStep;
			firstYs[currentBall] += vy * timeStep;
			// In mode 1, once the first phase is over, the ball switches to chasing only after it
			// has left the inner ring of its turret (turretRadius - ballRadius2). Until then it
			// stays inside that ring.
			if (gameMode == 1) {
				if (ballTime[currentBall] > enemyLifetime) {
					dx = firstXs[currentBall] - turretX[currentBall];
					dy = firstYs[currentBall] - turretY[currentBall];
					if (((float) Math.sqrt(dx * dx + dy * dy)) > (turretRadius[currentBall] - ballRadius2)) {
						states[currentBall] = 1;
					}
				} else {
					dx = firstXs[currentBall] - turretX[currentBall];
					dy = firstYs[currentBall] - turretY[currentBall];
					distance = (float) Math.sqrt(dx * dx + dy * dy);
					if (distance < turretRadius[currentBall]) {
						// Inside the turret, the ball is pinned to a circle 3 units inside the
						// ring edge, placed along its current heading.
						if (distance > (turretRadius[currentBall] - ballRadius2 - 3)) {
							firstXs[currentBall] = turretX[currentBall] + ((turretRadius[currentBall] - ballRadius2 - 3) * sinG);
							firstYs[currentBall] = turretY[currentBall] + ((turretRadius[currentBall] - ballRadius2 - 3) * cosG);
						}
					} else {
						if (distance >= turretRadius[currentBall]) {
							// Outside the turret, the ball is pushed out of every turret to
							// exactly touching distance: turret radius plus ballRadius2. The push
							// is along the line from the turret centre.
							for (byte v = 0; v < turretCount; v++) {
								dx = firstXs[currentBall] - turretX[v];
								dy = firstYs[currentBall] - turretY[v];
								distance = (float) Math.sqrt(dx * dx + dy * dy) + 0.01f;
								if (distance < (turretRadius[v] + ballRadius2)) {
									firstXs[currentBall] = turretX[v] + ((turretRadius[v] + ballRadius2) * dx / distance);
									firstYs[currentBall] = turretY[v] + ((turretRadius[v] + ballRadius2) * dy / distance);
								}
							}
							// Wall clamps zero only an outward velocity, so a ball resting on a
							// wall can still move back in. The position has already been advanced
							// above, so these clamps only correct where the ball ends up.
							if (firstXs[currentBall] < borderWidth + ballRadius2) {
								if (vx < 0.0f) {
									vx = 0.0f;
									firstXs[currentBall] = borderWidth + ballRadius2;
								}
							} else {
								if (firstXs[currentBall] > maxX - ballRadius2) {
									if (vx > 0.0f) {
										vx = 0.0f;
										firstXs[currentBall] = maxX - ballRadius2;
									}
								}
							}
							if (firstYs[currentBall] < fieldTop + ballRadius2) {
								if (vy < 0.0f) {
									vy = 0.0f;
									firstYs[currentBall] = fieldTop + ballRadius2;
								}
							} else {
								if (firstYs[currentBall] > maxY - ballRadius2) {
									if (vy > 0.0f) {
										vy = 0.0f;
										firstYs[currentBall] = maxY - ballRadius2;
									}
								}
							}
						}
					}
				}
			} else {
				if (gameMode == 2) {
					if (ballTime[currentBall] > enemyLifetime) {
						states[currentBall] = 1;
					} else {
						if (levelIndex == 1) {
							// Level 1 boxes the ball inside its assigned slot cell. The half-width
							// is (775 - 25) / 8 = 93, using integer division, minus 1.2 * 20 = 24,
							// giving 69. The half-height is (480 - 20) / 4 = 115 minus 24, giving
							// 91.
							if (firstXs[currentBall] < slotX[enemyTarget[currentBall]] -
									((maxX - borderWidth) / 8) + (1.2f * ballRadius2)) {
								if (vx < 0.0f) {
									vx = 0.0f;
									firstXs[currentBall] = slotX[enemyTarget[currentBall]] - ((maxX - borderWidth) / 8) + (1.2f * ballRadius2);
								}
							} else {
								if (firstXs[currentBall] > slotX[enemyTarget[currentBall]] +
										((maxX - borderWidth) / 8) - (1.2f * ballRadius2)) {
									if (vx > 0.0f) {
										vx = 0.0f;
										firstXs[currentBall] = slotX[enemyTarget[currentBall]] + ((maxX - borderWidth) / 8) - (1.2f * ballRadius2);
									}
								}
							}
							if (firstYs[currentBall] < slotY[enemyTarget[currentBall]] -
									((maxY - fieldTop) / 4) + (1.2f * ballRadius2)) {
								if (vy < 0.0f) {
									vy = 0.0f;
									firstYs[currentBall] = slotY[enemyTarget[currentBall]] - ((maxY - fieldTop) / 4) + (1.2f * ballRadius2);
								}
							} else {
								if (firstYs[currentBall] > slotY[enemyTarget[currentBall]] +
										((maxY - fieldTop) / 4) - (1.2f * ballRadius2)) {
									if (vy > 0.0f) {
										vy = 0.0f;
										firstYs[currentBall] = slotY[enemyTarget[currentBall]] + ((maxY - fieldTop) / 4) - (1.2f * ballRadius2);
									}
								}
							}
						} else {
							if (levelIndex == 2) {
								if (firstXs[currentBall] < borderWidth + ballRadius2) {
									if (vx < 0.0f) {
										vx = 0.0f;
										firstXs[currentBall] = borderWidth + ballRadius2;
									}
								} else {
									if (firstXs[currentBall] > maxX - ballRadius2) {
										if (vx > 0.0f) {
											vx = 0.0f;
											firstXs[currentBall] = maxX - ballRadius2;
										}
									}
								}
								if (firstYs[currentBall] < fieldTop + ballRadius2) {
									if (vy < 0.0f) {
										vy = 0.0f;
										firstYs[currentBall] = fieldTop + ballRadius2;
									}
								} else {
									if (firstYs[currentBall] > maxY - ballRadius2) {
										if (vy > 0.0f) {
											vy = 0.0f;
											firstYs[currentBall] = maxY - ballRadius2;
										}
									}
								}
							}
						}
					}
				} else {
					if (gameMode == 3) {
						if (ballTime[currentBall] > enemyLifetime) {
							states[currentBall] = 1;
						} else {
							// forceX and forceY carry the velocity into the bounce call and are
							// read back after it.
							forceX = vx;
							forceY = vy;
							bounceOffTrack(firstXs[currentBall], firstYs[currentBall], forceX, forceY, acc, ballRadius2, angles[currentBall]);
							vx = forceX;
							vy = forceY;
						}
					} else {
						if (gameMode == 4) {
							if (ballTime[currentBall] > enemyLifetime) {
								states[currentBall] = 1;
							} else {
								forceX = vx;
								forceY = vy;
								updateBall(firstXs[currentBall], firstYs[currentBall], forceX, forceY, acc, ballRadius2, angles[currentBall]);
								vx = forceX;
								vy = forceY;
							}
						}
					}
				}
			}
		} else {
			if (states[currentBall] == 1) {
				if (gameMode == 1) {
					// Chasing speed here is 0.9 * 150 = 135 units per second, or 5.4 units per
					// call.
					finalForce = fieldSize * 0.9f;
					// The four ranked balls aim at points spread along the line from the turret to
					// the target. The nearest aims at the target itself. The second aims 3/4 of
					// the way toward the target, (3T + turret) / 4. The third aims at the
					// midpoint, and the fourth aims 1/4 of the way. Any other ball keeps
					// finalDistance at 0 and reuses the dx and dy left over from earlier in this
					// call.
					if (currentBall == nearestEnemy) {
						finalDistance = (float) Math.sqrt((dx = targetX - firstXs[currentBall]) * dx + (dy = targetY - firstYs[currentBall]) * dy);
					} else {
						if (currentBall == secondNearestEnemy) {
							finalDistance = (float) Math.sqrt((dx = (((3.0f * targetX) + turretX[currentBall]) / 4.0f) - firstXs[currentBall]) * dx + (dy = (((3.0f * targetY) + turretY[currentBall]) / 4.0f) - firstYs[currentBall]) * dy);
						} else {
							if (currentBall == thirdNearestEnemy) {
								finalDistance = (float) Math.sqrt((dx = ((targetX + turretX[currentBall]) / 2.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + turretY[currentBall]) / 2.0f) - firstYs[currentBall]) * dy);
							} else {
								if (currentBall == fourthNearestEnemy) {
									finalDistance = (float) Math.sqrt((dx = ((targetX + (3 * turretX[currentBall])) / 4.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + (3 * turretY[currentBall])) / 4.0f) - firstYs[currentBall]) * dy);
								}
							}
						}
					}
				} else {
					if (gameMode == 2) {
						if (levelIndex == 1) {
							// Level 1 chases at 75 units per second and level 2 at 120. Any other
							// level leaves finalForce at 0, so the ball turns but does not move.
							finalForce = fieldSize * 0.5f;
						} else {
							if (levelIndex == 2) {
								finalForce = fieldSize * 0.8f;
							}
						}
						finalDistance = (float) Math.sqrt((dx = targetX - firstXs[currentBall]) * dx + (dy = targetY - firstYs[currentBall]) * dy);
					} else {
						if (gameMode == 3) {
							finalForce = fieldSize * 0.9f;
							if (currentBall == nearestEnemy) {
								finalDistance = (float) Math.sqrt((dx = targetX - firstXs[currentBall]) * dx + (dy = targetY - firstYs[currentBall]) * dy);
							} else {
								if (currentBall == secondNearestEnemy) {
									finalDistance = (float) Math.sqrt((dx = (((3.0f * targetX) + turretX[currentBall]) / 4.0f) - firstXs[currentBall]) * dx + (dy = (((3.0f * targetY) + turretY[currentBall]) / 4.0f) - firstYs[currentBall]) * dy);
								} else {
									if (currentBall == thirdNearestEnemy) {
										finalDistance = (float) Math.sqrt((dx = ((targetX + turretX[currentBall]) / 2.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + turretY[currentBall]) / 2.0f) - firstYs[currentBall]) * dy);
									} else {
										if (currentBall == fourthNearestEnemy) {
											finalDistance = (float) Math.sqrt((dx = ((targetX + (3 * turretX[currentBall])) / 4.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + (3 * turretY[currentBall])) / 4.0f) - firstYs[currentBall]) * dy);
										}
									}
								}
							}
						} else {
							if (gameMode == 4) {
								finalForce = fieldSize * 0.9f;
								if (currentBall == nearestEnemy) {
									finalDistance = (float) Math.sqrt((dx = targetX - firstXs[currentBall]) * dx + (dy = targetY - firstYs[currentBall]) * dy);
								} else {
									if (currentBall == secondNearestEnemy) {
										finalDistance = (float) (Math.sqrt((dx = (((3.0f * targetX) + turretX[currentBall]) / 4.0f) - firstXs[currentBall]) * dx + (dy = (((3.0f * targetY) + turretY[currentBall]) / 4.0f) - firstYs[currentBall]) * dy));
									} else {
										if (currentBall == thirdNearestEnemy) {
											finalDistance = (float) (Math.sqrt((dx = ((targetX + turretX[currentBall]) / 2.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + turretY[currentBall]) / 2.0f) - firstYs[currentBall]) * dy));
										} else {
											if (currentBall == fourthNearestEnemy) {
												finalDistance = (float) (Math.sqrt((dx = ((targetX + (3 * turretX[currentBall])) / 4.0f) - firstXs[currentBall]) * dx + (dy = ((targetY + (3 * turretY[currentBall])) / 4.0f) - firstYs[currentBall]) * dy));
											}
										}
									}
								}
							}
						}
					}
				}
				// The heading recovery works the same way as in state 0, but here it points toward
				// the goal point rather than away from it.
				finalAngle = (float) Math.asin(dx / (finalDistance + 0.01));
				if (finalAngle < 0.0f) {
					if (dy < 0.0f) {
						finalAngle = pi - finalAngle;
					} else {
						finalAngle += 2.0f * pi;
					}
				} else {
					if (finalAngle >= 0.0f) {
						if (dy < 0.0f) {
							finalAngle = pi - finalAngle;
						}
					}
				}
				if (gameMode == 1) {
					if (finalAngle >= pi) {
						if (finalAngle >= angles[currentBall]) {
							if (finalAngle - angles[currentBall] <= pi) {
								angles[currentBall] += gravity;
							} else {
								angles[currentBall] += -gravity;
							}
						} else {
							angles[currentBall] += -gravity;
						}
					} else {
						if (finalAngle < pi) {
							if (angles[currentBall] >= finalAngle) {
								if (angles[currentBall] - finalAngle <= pi) {
									angles[currentBall] += -gravity;
								} else {
									angles[currentBall] += gravity;
								}
							} else {
								angles[currentBall] += gravity;
							}
						}
					}
				} else {
					if (gameMode == 2) {
						// Triples the turn step to 9 degrees. This only affects mode 2 in this
						// call.
						gravity = 3.0f * gravity;
						if (levelIndex == 1) {
							// Under level 1, only the ball whose cell is activeIndex homes in. The
							// others wander by a random fraction of a step. The turn direction
							// comes from a 200-call cycle offset per ball and per cell: values 0
							// to 110 turn positive, so 111 of every 200 calls turn positive and 89
							// turn negative.
							if (activeIndex == enemyTarget[currentBall]) {
								if (finalAngle >= pi) {
									if (finalAngle >= angles[currentBall]) {
										if (finalAngle - angles[currentBall] <= pi) {
											angles[currentBall] += gravity;
										} else {
											angles[currentBall] += -gravity;
										}
									} else {
										angles[currentBall] += -gravity;
									}
								} else {
									if (finalAngle < pi) {
										if (angles[currentBall] >= finalAngle) {
											if (angles[currentBall] - finalAngle <= pi) {
												angles[currentBall] += -gravity;
											} else {
												angles[currentBall] += gravity;
											}
										} else {
											angles[currentBall] += gravity;
										}
									}
								}
							} else {
								if (((frameCount + currentBall + enemyTarget[currentBall]) % 200) <= 110) {
									angles[currentBall] += gravity * random.nextFloat();
								} else {
									angles[currentBall] += -gravity * random.nextFloat();
								}
							}
						} else {
							if (levelIndex == 2) {
								if (finalAngle >= pi) {
									if (finalAngle >= angles[currentBall]) {
										if (finalAngle - angles[currentBall] <= pi) {
											angles[currentBall] += gravity;
										} else {
											angles[currentBall] += -gravity;
										}
									} else {
										angles[currentBall] += -gravity;
									}
								} else {
									if (finalAngle < pi) {
										if (angles[currentBall] >= finalAngle) {
											if (angles[currentBall] - finalAngle <= pi) {
												angles[currentBall] += -gravity;
											} else {
												angles[currentBall] += gravity;
											}
										} else {
											angles[currentBall] += gravity;
										}
									}
								}
							}
						}
					} else {
						if (gameMode == 3) {
							gravity = 5.0f * degToRad;
							if (finalAngle >= pi) {
								if (finalAngle >= angles[currentBall]) {
									if (finalAngle - angles[currentBall] <= pi) {
										angles[currentBall] += gravity;
									} else {
										angles[currentBall] += -gravity;
									}
								} else {
									angles[currentBall] += -gravity;
								}
							} else {
								if (finalAngle < pi) {
									if (angles[currentBall] >= finalAngle) {
										if (angles[currentBall] - finalAngle <= pi) {
											angles[currentBall] += -gravity;
										} else {
											angles[currentBall] += gravity;
										}
									} else {
										angles[currentBall] += gravity;
									}
								}
							}
						} else {
							if (gameMode == 4) {
								gravity = 5.0f * degToRad;
								if (finalAngle >= pi) {
									if (finalAngle >= angles[currentBall]) {
										if (finalAngle - angles[currentBall] <= pi) {
											angles[currentBall] += gravity;
										} else {
											angles[currentBall] += -gravity;
										}
									} else {
										angles[currentBall] += -gravity;
									}
								} else {
									if (finalAngle < pi) {
										if (angles[currentBall] >= finalAngle) {
											if (angles[currentBall] - finalAngle <= pi) {
												angles[currentBall] += -gravity;
											} else {
												angles[currentBall] += gravity;
											}
										} else {
											angles[currentBall] += gravity;
										}
									}
								}
							}
						}
					}
				}
				if (angles[currentBall] < 0.0f) {
					angles[currentBall] += 2.0f * pi;
				} else {
					if (angles[currentBall] > 2.0f * pi) {
						angles[currentBall] += -2.0f * pi;
					}
				}
				sinG = (float) Math.sin(angles[currentBall]);
				cosG = (float) Math.cos(angles[currentBall]);
				gravPowX = finalForce * sinG;
				gravPowY = finalForce * cosG;
				vx = gravPowX;
				vy = gravPowY;
				// keep balls from overlapping the ones before them
				for (byte o = 0; o < currentBall; o++) {
					dx = firstXs[currentBall] - firstXs[o];
					dy = firstYs[currentBall] - firstYs[o];
					distance = (float) (Math.sqrt(dx * dx + dy * dy) + 0.01);
					if (distance < (2 * ballRadius2)) {
						firstXs[currentBall] = firstXs[o] + ((2 * ballRadius2) * dx / distance);
						firstYs[currentBall] = firstYs[o] + ((2 * ballRadius2) * dy / distance);
					}
				}
				// In mode 1, chasing balls are also pushed out of every turret to touching
				// distance.
				if (gameMode == 1) {
					for (byte m = 0; m < turretCount; m++) {
						dx = firstXs[currentBall] - turretX[m];
						dy = firstYs[currentBall] - turretY[m];
						distance = (float) Math.sqrt(dx * dx + dy * dy) + 0.01f;
						if (distance < (ballRadius2 + turretRadius[m])) {
							firstXs[currentBall] = turretX[m] +
									((ballRadius2 + turretRadius[m]) * dx / distance);
							firstYs[currentBall] = turretY[m] + ((ballRadius2 + turretRadius[m]) * dy / distance);
						}
					}
				}
				if (gameMode == 1) {
					if (firstXs[currentBall] < borderWidth + ballRadius2) {
						if (vx < 0.0f) {
							vx = 0.0f;
							firstXs[currentBall] = borderWidth + ballRadius2;
						}
					} else {
						if (firstXs[currentBall] > maxX - ballRadius2) {
							if (vx > 0.0f) {
								vx = 0.0f;
								firstXs[currentBall] = maxX - ballRadius2;
							}
						}
					}
					if (firstYs[currentBall] < fieldTop + ballRadius2) {
						if (vy < 0.0f) {
							vy = 0.0f;
							firstYs[currentBall] = fieldTop + ballRadius2;
						}
					} else {
						if (firstYs[currentBall] > maxY - ballRadius2) {
							if (vy > 0.0f) {
								vy = 0.0f;
								firstYs[currentBall] = maxY - ballRadius2;
							}
						}
					}
				} else {
					if (gameMode == 2) {
						if (levelIndex == 1) {
							if (firstXs[currentBall] < slotX[enemyTarget[currentBall]] -
									((maxX - borderWidth) / 8) + (1.2f * ballRadius2)) {
								if (vx < 0.0f) {
									vx = 0.0f;
									firstXs[currentBall] = slotX[enemyTarget[currentBall]] - ((maxX - borderWidth) / 8) + (1.2f * ballRadius2);
								}
							} else {
								if (firstXs[currentBall] > slotX[enemyTarget[currentBall]] +
										((maxX - borderWidth) / 8) - (1.2f * ballRadius2)) {
									if (vx > 0.0f) {
										vx = 0.0f;
										firstXs[currentBall] = slotX[enemyTarget[currentBall]] + ((maxX - borderWidth) / 8) - (1.2f * ballRadius2);
									}
								}
							}
							if (firstYs[currentBall] < slotY[enemyTarget[currentBall]] -
									((maxY - fieldTop) / 4) + (1.2f * ballRadius2)) {
								if (vy < 0.0f) {
									vy = 0.0f;
									firstYs[currentBall] = slotY[enemyTarget[currentBall]] - ((maxY - fieldTop) / 4) + (1.2f * ballRadius2);
								}
							} else {
								if (firstYs[currentBall] > slotY[enemyTarget[currentBall]] +
										((maxY - fieldTop) / 4) - (1.2f * ballRadius2)) {
									if (vy > 0.0f) {
										vy = 0.0f;
										firstYs[currentBall] = slotY[enemyTarget[currentBall]] + ((maxY - fieldTop) / 4) - (1.2f * ballRadius2);
									}
								}
							}
						} else {
							if (levelIndex == 2) {
								if (firstXs[currentBall] < borderWidth + ballRadius2) {
									if (vx < 0.0f) {
										vx = 0.0f;
										firstXs[currentBall] = borderWidth + ballRadius2;
									}
								} else {
									if (firstXs[currentBall] > maxX - ballRadius2) {
										if (vx > 0.0f) {
											vx = 0.0f;
											firstXs[currentBall] = maxX - ballRadius2;
										}
									}
								}
								if (firstYs[currentBall] < fieldTop + ballRadius2) {
									if (vy < 0.0f) {
										vy = 0.0f;
										firstYs[currentBall] = fieldTop + ballRadius2;
									}
								} else {
									if (firstYs[currentBall] > maxY - ballRadius2) {
										if (vy > 0.0f) {
											vy = 0.0f;
											firstYs[currentBall] = maxY - ballRadius2;
										}
									}
								}
							}
						}
					} else {
						if (gameMode == 3) {
							forceX = vx;
							forceY = vy;
							bounceOffTrack(firstXs[currentBall], firstYs[currentBall], forceX, forceY, finalForce, ballRadius2, angles[currentBall]);
							vx = forceX;
							vy = forceY;
						} else {
							if (gameMode == 4) {
								forceX = vx;
								forceY = vy;
								updateBall(firstXs[currentBall], firstYs[currentBall], forceX, forceY, finalForce, ballRadius2, angles[currentBall]);
								vx = forceX;
								vy = forceY;
							}
						}
					}
				}
				// In the chase state, position is advanced only after the clamps, so a zeroed
				// velocity here does stop outward motion.
				firstXs[currentBall] += vx * timeStep;
				firstYs[currentBall] += vy * timeStep;
				// The probe point is 10 units ahead of the centre along the heading. A hit needs
				// it within 10 + 16 * 0.6 = 19.6 units of the target. Setting hitState to -1 stops
				// any further hit from being taken until something sets it positive again.
				if (hitState > 0) {
					dx = firstXs[currentBall] + (0.5f * ballRadius2 * sinG) - targetX;
					dy = firstYs[currentBall] + (0.5f * ballRadius2 * cosG) - targetY;
					if (((float) Math.sqrt(dx * dx + dy * dy)) < (0.5f * ballRadius2) + (targetRadius * 0.6f)) {
						hitState = -1;
						hitTime = elapsedTime;
						// On a hit, the target is nudged 8 units along the ball's heading and the
						// ball is pushed 16 units forward. The ball then enters state 3 for
						// crushTime seconds before resuming the chase.
						targetX += (0.4f * ballRadius2) * sinG;
						targetY += (0.4f * ballRadius2) * cosG;
						firstXs[currentBall] += (0.8f * ballRadius2) * sinG;
						firstYs[currentBall] += (0.8f * ballRadius2) * cosG;
						states[currentBall] = 3;
						ballTime[currentBall] = elapsedTime;
					}
				}
			} else {
				if (states[currentBall] == 2) {
					// enemyLifetime / 2 uses integer division, so the scored pause is 5 seconds
					// before the ball is finished.
					if (elapsedTime - ballTime[currentBall] > (enemyLifetime / 2)) {
						states[currentBall] = -1;
					}
				} else {
					if (states[currentBall] == 3) {
						if (elapsedTime - ballTime[currentBall] > crushTime) {
							states[currentBall] = 1;
						}
					}
				}
			}
		}
		// The single & and | evaluate both sides, which is harmless here because every operand is
		// a plain comparison. Only balls in state 0 or 1 can score.
		if ((actionLock > 0) & ((states[currentBall] == 0) | (states[currentBall] == 1))) {
			dx = firstXs[currentBall] + (0.5f * ballRadius2 * sinG) - goalX;
			dy = firstYs[currentBall] + (0.5f * ballRadius2 * cosG) - goalY;
			// The goal must be within 8 units of the same probe point. Scoring adds 500, shifts
			// the goal by 8 units and pushes the ball 12 units forward. The state change to 2
			// means the same ball cannot score again.
			if (((float) Math.sqrt(dx * dx + dy * dy)) < (0.4f * ballRadius2)) {
				states[currentBall] = 2;
				ballTime[currentBall] = elapsedTime;
				score += 500;
				goalX += (0.4f * ballRadius2) * sinG;
				goalY += (0.4f * ballRadius2) * cosG;
				firstXs[currentBall] += (0.6f * ballRadius2) * sinG;
				firstYs[currentBall] += (0.6f * ballRadius2) * cosG;
			}
		}
		// a ball entering a slot is moved to the other slot of the same kind
		if (gameMode == 1) {
			// A slot counts as entered within bigRadius - 3 = 47 units, and only for kinds 1 and
			// 2. The ball leaves the partner slot 25 units from its centre, with a heading of that
			// slot's ballAngle plus 135 degrees. Both slots are set to kind 0, so each pair works
			// once.
			for (byte h = 0; h < activeCount; h++) {
				dx = firstXs[currentBall] - slotX[h];
				dy = firstYs[currentBall] - slotY[h];
				if (((float) Math.sqrt(dx * dx + dy * dy) < (bigRadius - 3)) & ((ballKind[h] == 1) |
						(ballKind[h] == 2))) {
					for (byte q = 0; q < activeCount; q++) {
						if ((q != h) & (ballKind[q] == ballKind[h])) {
							angles[currentBall] = ((ballAngle[q] + 135) * degToRad);
							sinG = (float) Math.sin(angles[currentBall]);
							cosG = (float) Math.cos(angles[currentBall]);
							firstXs[currentBall] = slotX[q] + (0.5f * bigRadius * sinG);
							firstYs[currentBall] = slotY[q] + (0.5f * bigRadius * cosG);
							ballKind[h] = 0;
							ballKind[q] = 0;
							q = activeCount;
						}
					}
				}
			}
		} else {
			if (gameMode == 2) {
				// Mode 2 only transfers under level 1, within ballRadius - ballRadius2 = 10 units
				// of the cell centre. A cell whose kind is 0 or activeCount is skipped.
				// enemyTarget moves to the partner cell, so the level 1 box then follows the ball
				// there. Setting v to activeCount ends the search at the first partner found.
				dx = firstXs[currentBall] - slotX[enemyTarget[currentBall]];
				dy = firstYs[currentBall] - slotY[enemyTarget[currentBall]];
				if (((float) Math.sqrt(dx * dx + dy * dy) < (ballRadius - ballRadius2)) &
						(levelIndex == 1) & (ballKind[enemyTarget[currentBall]] != 0) &
						(ballKind[enemyTarget[currentBall]] != (activeCount))) {
					for (byte v = 0; v < activeCount; v++) {
						if ((v != enemyTarget[currentBall]) &
								(ballKind[v] == ballKind[enemyTarget[currentBall]])) {
							firstXs[currentBall] = slotX[v];
							firstYs[currentBall] = slotY[v];
							ballKind[enemyTarget[currentBall]] = 0;
							ballKind[v] = 0;
							enemyTarget[currentBall] = v;
							v = activeCount;
						}
					}
				}
			} else {
				if (gameMode == 3) {
					// Mode 3 has a single pair, slots 0 and 1. The catch area is a square with
					// half-width catchRadius - ballRadius2 = 5 units.
					if (ballKind[0] == 1) {
						if (Math.abs(firstXs[currentBall] - slotX[0]) <= (catchRadius - ballRadius2)
								& (Math.abs(firstYs[currentBall] - slotY[0]) <= (catchRadius - ballRadius2))) {
							ballKind[0] = 0;
							ballKind[1] = 0;
							firstXs[currentBall] = slotX[1];
							firstYs[currentBall] = slotY[1];
						}
						// Re-testing ballKind[0] here stops a ball just moved to slot 1 from being
						// sent straight back within the same call.
						if (ballKind[0] == 1 &&
								(Math.abs(firstXs[currentBall] - slotX[1]) <= (catchRadius - ballRadius2))
								& (Math.abs(firstYs[currentBall] - slotY[1]) <= (catchRadius - ballRadius2))) {
							ballKind[0] = 0;
							ballKind[1] = 0;
							firstXs[currentBall] = slotX[0];
							firstYs[currentBall] = slotY[0];
						}
					}
				} else {
					if (gameMode == 4) {
						if (levelIndex == 1) {
							// In mode 4, even slots lie in a lane centred on slotY[0] and odd
							// slots in a lane centred on slotY[1]. The ball must fit inside the
							// lane, within bandHalf - ballRadius2 = 5 units of its centre line. It
							// must also be within bandWidth - ballRadius2 = 23 units of the slot
							// horizontally. The even lane includes its lower edge but the odd lane
							// does not.
							if ((firstYs[currentBall] >= slotY[0] - bandHalf + ballRadius2) &
									(firstYs[currentBall] < slotY[0] + bandHalf - ballRadius2)) {
								for (byte y = 0; y < 4; y++) {
									if (ballKind[2 * y] > 0) {
										if (Math.abs(firstXs[currentBall] - slotX[2 * y]) <=
												(bandWidth - ballRadius2)) {
											for (byte z = 0; z < activeCount; z++) {
												if (z != 2 * y) {
													if (ballKind[z] == ballKind[2 * y]) {
														ballKind[2 * y] = 0;
														ballKind[z] = 0;
														// The ball jumps to the first other slot of the same
														// kind. Setting z to activeCount stops the search,
														// and both slots are cleared to kind 0.
														firstXs[currentBall] = slotX[z];
														firstYs[currentBall] = slotY[z];
														z = activeCount;
													}
												}
											}
										}
									}
								}
							} else {
								if ((firstYs[currentBall] > slotY[1] - bandHalf + ballRadius2) &
										(firstYs[currentBall] < slotY[1] + bandHalf - ballRadius2)) {
									for (byte y = 0; y < 4; y++) {
										if (ballKind[2 * y + 1] > 0) {
											if (Math.abs(firstXs[currentBall] - slotX[2 * y + 1]) <=
													(bandWidth - ballRadius2)) {
												for (byte z = 0; z < activeCount; z++) {
													if (z != 2 * y + 1) {
														if (ballKind[z] == ballKind[2 * y + 1]) {
															ballKind[2 * y + 1] = 0;
															ballKind[z] = 0;
															firstXs[currentBall] = slotX[z];
															firstYs[currentBall] = slotY[z];
															z = activeCount;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

     
     /** Draws the bug to screen*/
     private final void drawBug() {
          // The sprite is drawn as single-colour passes of small rectangles, each colour in turn.
          // Later passes paint over earlier ones where they overlap, so the order of the four
          // colour blocks decides the final pixels.
          offscreen.setColor(color23);      
          // All rectangles are offsets from (goalX, goalY), so moving the bug means only changing
          // those two fields. The shape reaches from goalX-15 to goalX+11 and from goalY-10 to
          // goalY+9, so a goal point closer than that to an edge of the buffer clips the sprite.
          offscreen.fillRect(goalX-3,goalY-9,1,3);
          offscreen.fillRect(goalX-1,goalY-9,1,2);
          offscreen.fillRect(goalX,goalY-9,1,1);
          offscreen.fillRect(goalX-7,goalY-8,1,1);
          offscreen.fillRect(goalX+2,goalY-8,2,1);
          offscreen.fillRect(goalX+5,goalY-8,1,1);
          offscreen.fillRect(goalX-8,goalY-7,1,1);
          offscreen.fillRect(goalX-5,goalY-7,1,1);
          offscreen.fillRect(goalX,goalY-7,1,1);
          offscreen.fillRect(goalX+2,goalY-7,1,1);
          offscreen.fillRect(goalX+4,goalY-7,1,1);
          offscreen.fillRect(goalX+6,goalY-7,2,2);
          offscreen.fillRect(goalX-9,goalY-6,1,4);
          offscreen.fillRect(goalX-6,goalY-6,1,1);
          offscreen.fillRect(goalX-4,goalY-6,1,1);
          offscreen.fillRect(goalX-2,goalY-6,1,1);
          offscreen.fillRect(goalX-10,goalY-5,1,2);
          offscreen.fillRect(goalX-7,goalY-5,1,1);
          offscreen.fillRect(goalX-5,goalY-5,1,1);
          offscreen.fillRect(goalX+1,goalY-5,1,1);
          offscreen.fillRect(goalX+3,goalY-5,1,1);
          offscreen.fillRect(goalX+5,goalY-5,1,1);
          offscreen.fillRect(goalX+7,goalY-5,2,1);
          offscreen.fillRect(goalX+10,goalY-5,1,1);
          offscreen.fillRect(goalX-11,goalY-4,1,1);
          offscreen.fillRect(goalX-6,goalY-4,1,1);
          offscreen.fillRect(goalX-1,goalY-4,1,1);
          offscreen.fillRect(goalX+6,goalY-4,1,1);
          offscreen.fillRect(goalX+8,goalY-4,1,1);
          offscreen.fillRect(goalX-7,goalY-3,1,1);
          offscreen.fillRect(goalX-5,goalY-3,1,1);
          offscreen.fillRect(goalX-2,goalY-3,1,1);
          offscreen.fillRect(goalX+1,goalY-3,1,1);
          offscreen.fillRect(goalX+3,goalY-3,1,1);
          offscreen.fillRect(goalX+9,goalY-3,1,1);
          offscreen.fillRect(goalX-11,goalY-2,2,1);
          offscreen.fillRect(goalX-8,goalY-2,1,3);
          offscreen.fillRect(goalX-6,goalY-2,1,3);
          offscreen.fillRect(goalX,goalY-2,1,3);
          offscreen.fillRect(goalX+5,goalY-2,1,1);
          offscreen.fillRect(goalX+7,goalY-2,1,3);
          offscreen.fillRect(goalX+11,goalY-2,1,1);
          offscreen.fillRect(goalX-12,goalY-1,1,1);
          offscreen.fillRect(goalX-2,goalY-1,1,1);
          offscreen.fillRect(goalX+2,goalY-1,1,2);
          offscreen.fillRect(goalX+8,goalY-1,2,1);
          offscreen.fillRect(goalX-10,goalY,1,1);
          offscreen.fillRect(goalX-4,goalY,1,4);
          offscreen.fillRect(goalX+5,goalY,1,2);
          offscreen.fillRect(goalX+11,goalY,1,2);
          offscreen.fillRect(goalX-9,goalY+1,1,1);
          offscreen.fillRect(goalX-7,goalY+1,1,1);
          offscreen.fillRect(goalX,goalY+1,1,1);
          offscreen.fillRect(goalX+8,goalY+1,2,1);
          offscreen.fillRect(goalX-11,goalY+2,1,1);
          offscreen.fillRect(goalX-8,goalY+2,1,2);
          offscreen.fillRect(goalX-6,goalY+2,1,2);
          offscreen.fillRect(goalX-2,goalY+2,1,2);
          offscreen.fillRect(goalX+2,goalY+2,1,5);
          offscreen.fillRect(goalX+4,goalY+2,1,5);
          offscreen.fillRect(goalX+6,goalY+2,1,4);
          offscreen.fillRect(goalX+9,goalY+2,1,1);
          offscreen.fillRect(goalX-10,goalY+3,1,1);
          offscreen.fillRect(goalX,goalY+3,1,1);
          offscreen.fillRect(goalX+8,goalY+3,1,1);
          offscreen.fillRect(goalX-9,goalY+4,1,1);
          offscreen.fillRect(goalX-5,goalY+4,1,1);
          offscreen.fillRect(goalX-3,goalY+4,1,1);
          offscreen.fillRect(goalX-1,goalY+4,1,1);
          offscreen.fillRect(goalX-6,goalY+5,1,1);
          offscreen.fillRect(goalX-4,goalY+5,1,1);
          offscreen.fillRect(goalX-2,goalY+5,1,1);
          offscreen.fillRect(goalX,goalY+5,1,3);
          offscreen.fillRect(goalX-3,goalY+7,2,1);
          offscreen.fillRect(goalX+3,goalY+7,1,1);
          
          // Second colour pass. It has to follow the color23 pass to keep the same overlap result.
          offscreen.setColor(color24);
          // The topmost row of the sprite is at goalY-10.
          offscreen.fillRect(goalX-2,goalY-10,2,1);
          offscreen.fillRect(goalX+1,goalY-10,2,1);
          offscreen.fillRect(goalX+3,goalY-9,4,1);
          offscreen.fillRect(goalX-6,goalY-8,1,1);
          offscreen.fillRect(goalX,goalY-8,1,1);
          offscreen.fillRect(goalX-4,goalY-8,1,2);
          offscreen.fillRect(goalX-2,goalY-8,1,2);
          offscreen.fillRect(goalX+7,goalY-8,1,1);
          offscreen.fillRect(goalX-7,goalY-7,1,2);
          offscreen.fillRect(goalX+3,goalY-7,1,2);
          offscreen.fillRect(goalX+9,goalY-7,1,1);
          offscreen.fillRect(goalX-5,goalY-6,1,1);
          offscreen.fillRect(goalX-3,goalY-6,1,1);
          offscreen.fillRect(goalX,goalY-6,1,1);
          offscreen.fillRect(goalX+5,goalY-6,1,1);
          offscreen.fillRect(goalX-6,goalY-5,1,1);
          offscreen.fillRect(goalX-4,goalY-5,1,1);
          offscreen.fillRect(goalX+2,goalY-5,1,1);
          offscreen.fillRect(goalX-7,goalY-4,1,1);
          offscreen.fillRect(goalX-2,goalY-4,1,1);
          offscreen.fillRect(goalX+1,goalY-4,1,1);
          offscreen.fillRect(goalX+5,goalY-4,1,1);
          offscreen.fillRect(goalX+9,goalY-4,1,1);
          offscreen.fillRect(goalX-11,goalY-3,1,1);
          offscreen.fillRect(goalX-8,goalY-3,1,1);
          offscreen.fillRect(goalX-6,goalY-3,1,1);
          offscreen.fillRect(goalX+2,goalY-3,1,1);
          offscreen.fillRect(goalX+4,goalY-3,1,2);
          offscreen.fillRect(goalX+6,goalY-3,1,1);
          offscreen.fillRect(goalX+8,goalY-3,1,1);
          offscreen.fillRect(goalX-12,goalY-2,1,1);
          offscreen.fillRect(goalX-7,goalY-2,1,3);
          offscreen.fillRect(goalX+9,goalY-2,2,1);
          offscreen.fillRect(goalX-11,goalY-1,1,1);
          offscreen.fillRect(goalX-9,goalY-1,1,2);
          offscreen.fillRect(goalX-5,goalY-1,1,4);
          offscreen.fillRect(goalX+6,goalY-1,1,1);
          offscreen.fillRect(goalX-2,goalY,1,1);
          offscreen.fillRect(goalX+4,goalY,1,1);
          offscreen.fillRect(goalX+9,goalY,2,1);
          offscreen.fillRect(goalX-12,goalY+1,1,1);
          offscreen.fillRect(goalX-10,goalY+1,1,1);
          offscreen.fillRect(goalX-8,goalY+1,1,1);
          offscreen.fillRect(goalX+1,goalY+1,1,1);
          offscreen.fillRect(goalX+3,goalY+1,1,2);
          offscreen.fillRect(goalX+6,goalY+1,2,1);
          offscreen.fillRect(goalX-7,goalY+2,1,2);
          offscreen.fillRect(goalX-3,goalY+2,1,2);
          offscreen.fillRect(goalX-1,goalY+2,1,2);
          offscreen.fillRect(goalX+8,goalY+2,1,1);
          offscreen.fillRect(goalX-9,goalY+3,1,1);
          offscreen.fillRect(goalX+1,goalY+3,1,4);
          offscreen.fillRect(goalX+5,goalY+3,1,3);
          offscreen.fillRect(goalX+7,goalY+3,1,1);
          offscreen.fillRect(goalX+9,goalY+3,1,1);
          offscreen.fillRect(goalX-8,goalY+4,1,2);
          offscreen.fillRect(goalX-4,goalY+4,1,1);
          offscreen.fillRect(goalX-2,goalY+4,1,1);
          offscreen.fillRect(goalX+3,goalY+4,1,3);
          offscreen.fillRect(goalX+8,goalY+4,1,1);
          offscreen.fillRect(goalX-5,goalY+5,1,1);
          offscreen.fillRect(goalX-3,goalY+5,1,2);
          offscreen.fillRect(goalX-4,goalY+6,1,1);
          offscreen.fillRect(goalX,goalY+6,1,1);
          offscreen.fillRect(goalX+2,goalY+7,1,1);
          offscreen.fillRect(goalX+1,goalY+8,1,1);
          offscreen.fillRect(goalX+3,goalY+8,2,1);
          
          // Third colour pass, drawn over the two before it.
          offscreen.setColor(color20);
          offscreen.fillRect(goalX-6,goalY-9,3,1);
          offscreen.fillRect(goalX-2,goalY-9,1,1);
          offscreen.fillRect(goalX+2,goalY-9,1,1);
          offscreen.fillRect(goalX-8,goalY-8,1,1);
          offscreen.fillRect(goalX-5,goalY-8,1,1);
          offscreen.fillRect(goalX+1,goalY-8,1,2);
          offscreen.fillRect(goalX+4,goalY-8,1,1);
          offscreen.fillRect(goalX+6,goalY-8,1,1);
          offscreen.fillRect(goalX-9,goalY-7,1,1);
          offscreen.fillRect(goalX-6,goalY-7,1,1);
          offscreen.fillRect(goalX-1,goalY-7,1,1);
          offscreen.fillRect(goalX+5,goalY-7,1,1);
          offscreen.fillRect(goalX-10,goalY-6,1,1);
          offscreen.fillRect(goalX-8,goalY-6,1,3);
          offscreen.fillRect(goalX+4,goalY-6,1,1);
          offscreen.fillRect(goalX+8,goalY-6,2,1);
          offscreen.fillRect(goalX+9,goalY-5,1,1);
          offscreen.fillRect(goalX-5,goalY-4,1,1);
          offscreen.fillRect(goalX+10,goalY-4,1,2);
          offscreen.fillRect(goalX-12,goalY-3,1,1);
          offscreen.fillRect(goalX-10,goalY-3,1,1);
          offscreen.fillRect(goalX+7,goalY-3,1,1);
          offscreen.fillRect(goalX-13,goalY-2,1,3);
          offscreen.fillRect(goalX-9,goalY-2,1,1);
          offscreen.fillRect(goalX+8,goalY-2,1,1);
          offscreen.fillRect(goalX-10,goalY-1,1,1);
          offscreen.fillRect(goalX+10,goalY-1,2,1);
          offscreen.fillRect(goalX-11,goalY,1,2);
          offscreen.fillRect(goalX+8,goalY,1,1);
          // The widest single rectangle, three pixels at goalX-15 to goalX-13, marks the sprite's
          // leftmost extent.
          offscreen.fillRect(goalX-15,goalY+1,3,1);
          offscreen.fillRect(goalX-6,goalY+1,1,1);
          offscreen.fillRect(goalX-3,goalY+1,1,1);
          offscreen.fillRect(goalX+10,goalY+1,1,2);
          offscreen.fillRect(goalX-12,goalY+2,1,1);
          offscreen.fillRect(goalX-10,goalY+2,2,1);
          offscreen.fillRect(goalX+7,goalY+2,1,1);
          offscreen.fillRect(goalX-11,goalY+3,1,1);
          offscreen.fillRect(goalX-5,goalY+3,1,1);
          offscreen.fillRect(goalX-10,goalY+4,1,1);
          offscreen.fillRect(goalX-7,goalY+4,2,1);
          offscreen.fillRect(goalX,goalY+4,1,1);
          offscreen.fillRect(goalX+7,goalY+4,1,2);
          offscreen.fillRect(goalX-7,goalY+5,1,1);
          offscreen.fillRect(goalX-1,goalY+5,1,1);
          offscreen.fillRect(goalX+8,goalY+5,1,1);
          offscreen.fillRect(goalX-2,goalY+6,1,1);
          offscreen.fillRect(goalX+5,goalY+6,1,2);
          offscreen.fillRect(goalX-1,goalY+7,1,2);
          offscreen.fillRect(goalX+1,goalY+7,1,1);
          offscreen.fillRect(goalX+4,goalY+7,1,1);
          // This two-pixel rectangle reaches goalY+9, the lowest row of the sprite.
          offscreen.fillRect(goalX+2,goalY+8,1,2);          
          
          // Last pass, so yellow pixels end up on top of every other colour.
          offscreen.setColor(Color.yellow);
          offscreen.fillRect(goalX-1,goalY-6,1,2);
          offscreen.fillRect(goalX+1,goalY-6,2,1);
          offscreen.fillRect(goalX-3,goalY-5,2,1);
          offscreen.fillRect(goalX,goalY-5,1,3);
          offscreen.fillRect(goalX+4,goalY-5,1,2);
          offscreen.fillRect(goalX+6,goalY-5,1,1);
          offscreen.fillRect(goalX-4,goalY-4,2,4);
          offscreen.fillRect(goalX+2,goalY-4,2,1);
          offscreen.fillRect(goalX+7,goalY-4,1,1);
          offscreen.fillRect(goalX-1,goalY-3,1,5);
          offscreen.fillRect(goalX+5,goalY-3,1,1);
          offscreen.fillRect(goalX-5,goalY-2,1,1);
          offscreen.fillRect(goalX-2,goalY-2,1,1);        
          offscreen.fillRect(goalX+1,goalY-2,1,3);
          offscreen.fillRect(goalX+2,goalY-2,2,1);
          offscreen.fillRect(goalX+6,goalY-2,1,1);
          offscreen.fillRect(goalX+3,goalY-1,1,2);
          offscreen.fillRect(goalX+4,goalY-1,2,1);
          offscreen.fillRect(goalX-3,goalY,1,1);
          offscreen.fillRect(goalX+6,goalY,1,1);
          offscreen.fillRect(goalX-2,goalY+1,1,1);
          offscreen.fillRect(goalX+2,goalY+1,1,1);
          offscreen.fillRect(goalX+4,goalY+1,1,1);  
          offscreen.fillRect(goalX,goalY+2,2,1);
          offscreen.fillRect(goalX+5,goalY+2,1,1);
          offscreen.fillRect(goalX+3,goalY+3,1,1);
          
     }
     
     
     /** Checks whether an action has timed out. If it has, unlocks all
          locked operations and allows to start new actions.*/
     private final void checkTimeout() {
          // Releases the lock only once more than timeout units have passed since lastTime; at
          // exactly timeout (e.g. lastTime 1.0, elapsedTime 5.0, timeout 4.0) the lock is still
          // held. Both values must be measured on the same clock for the difference to mean
          // anything.
          if(elapsedTime-lastTime > timeout) {
               // Zero means no action holds the lock. Resetting to zero clears every locked action
               // at once, not just the one that timed out.
               actionLock = 0;
          }
     }


    /**
     * Draws the beetle, rotated by its angle and scaled, with animated
     * wings, legs and feet.
     */
    private final void drawBeetle ()
    {
        int centerX   = (int) targetX;
        int centerY   = (int) targetY;
        float fadeFactor1 = 0.0f;
        float fadeFactor2 = 0.0f;
        float maxSize     = 0.2f;

        // On the title screen the beetle is drawn larger at a fixed spot, ignoring targetX and
        // targetY, and turns one degree on each call.
        if (gameState == 0)
        {
            /* We're doing the title screen, set parameters accordingly. */
            maxSize = 0.7f;
            centerY = 300;
            centerX = 200;
            angle += degToRad;
            // On the title screen speed is always fieldSize / 3, 50 with the default fieldSize,
            // which fixes the wing and leg rates worked out below.
            speed  = fieldSize / 3.0f;
        }
        else if (hitState < 0)
        {
            /* The beetle is being crushed, set max size of beetle to get
               smaller as time progresses. */
            maxSize = 0.2f * (hitTime + crushTime - elapsedTime)
                           / crushTime;
            // The clamp holds maxSize in [0, 0.2]: before hitTime the formula gives more than 0.2,
            // and after hitTime + crushTime it goes negative, which would mirror the shape.
            if (maxSize < 0.0f) maxSize = 0.0f;
            else if (maxSize > 0.2f) maxSize = 0.2f;
        }

        /* make sure degrees are between 0 and 2pi */
        if (angle < 0.0f)
            angle += 360.0f * degToRad;
        else if (angle >= 360.0f * degToRad)
            angle += -360.0f * degToRad;

        /* calculate (to speed up later) the sin and cos of the angle */
        float sinAngle = (float) Math.sin (angle),
              cosAngle = (float) Math.cos (angle);

        /* these control the wing size */
        int wingSpeed  = 2 * (int) (80.0f * fieldSize /
              ((float) 19 * Math.abs (speed) + fieldSize));
        // The leg cycle slows less with speed than the wing cycle does. With speed 50 this is 2400
        // / 300 = 8, so 16 frames.
        int legSpeed   = 2 * (int) (16.0f * fieldSize /
              ((float)  3 * Math.abs (speed) + fieldSize));
        // The modulo places frameCount inside the current cycle, in the range [0, wingSpeed).
        int wingFrameCount = frameCount % wingSpeed;
        int legFrameCount  = frameCount % legSpeed;

        // MAX_POINTS2 must be at least 36, the vertex count of the body outline. MAX_POINTS1 must
        // be at least 11, the vertex count of each foot.
        final int MAX_POINTS1 = 11;
        final int MAX_POINTS2 = 36;
        // All the shapes below share these four arrays. Each step overwrites only the slots it
        // uses, so every shape has to set its own vertices before it is transformed.
        int[] jx = new int [MAX_POINTS1];
        int[] jy = new int [MAX_POINTS1];
        int[] px = new int [MAX_POINTS2];
        int[] py = new int [MAX_POINTS2];

        offscreen.setColor (Color.black);

        /*
         * Each wing is given by two six-vertex polygons: px/py holds
         * one position and jx/jy the other. Every vertex moves in a
         * straight line from the first to the second and back again
         * as the wing frame count runs through a cycle.
         */

        /* right wing */
        jx[0] = -72;
        jy[0] =  58;
        jx[1] = -82;
        jy[1] =  53;
        jx[2] = -90;
        jy[2] =  59;
        jx[3] = -92;
        jy[3] =  53;
        jx[4] = -84;
        jy[4] =  47;
        jx[5] = -74;
        jy[5] =  49;

        px[0] = -70;
        py[0] =  61;
        px[1] = -76;
        py[1] =  78;
        px[2] = -78;
        py[2] =  94;
        px[3] = -81;
        py[3] =  93;
        px[4] = -79;
        py[4] =  72;
        px[5] = -73;
        py[5] =  52;

        int numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                // Rising half of a triangle wave. At frame 0 the vertex sits at px/py, and at
                // wingSpeed / 2 it reaches jx/jy. The integer division rounds toward zero, so the
                // motion moves in whole-pixel steps.
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                // Falling half: the vertex travels from jx/jy back to px/py as the frame count
                // nears wingSpeed, so the cycle loops without a jump.
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }
        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            // Scale first, then rotate about the origin of the model, then move to the centre.
            // Changing this order would spin or stretch the shape about the wrong point.
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            // Standard 2D rotation by angle, using the sine and cosine worked out once above. The
            // result is truncated to int pixels.
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        Polygon p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* left wing */
        px[0] =  72;
        py[0] =  58;
        px[1] =  82;
        py[1] =  53;
        px[2] =  90;
        py[2] =  59;
        px[3] =  92;
        py[3] =  53;
        px[4] =  84;
        py[4] =  47;
        px[5] =  74;
        py[5] =  49;

        jx[0] =  70;
        jy[0] =  61;
        jx[1] =  76;
        jy[1] =  78;
        jx[2] =  78;
        jy[2] =  94;
        jx[3] =  81;
        jy[3] =  93;
        jx[4] =  79;
        jy[4] =  72;
        jx[5] =  73;
        jy[5] =  52;

        numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }
        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* second set */
        offscreen.setColor (Color.black);

        /* right wing */
        jx[0] = -81;
        // Wing outlines are in model units, with the beetle's centre at the origin. They are later
        // scaled by maxSize, so 0.2 draws them at one fifth size.
        jy[0] = -6;
        jx[1] = -92;
        jy[1] = -13;
        jx[2] = -95;
        jy[2] = -20;
        jx[3] = -93;
        jy[3] = -23;
        jx[4] = -90;
        jy[4] = -18;
        jx[5] = -81;
        jy[5] = -12;

        px[0] = -81;
        py[0] = -3;
        px[1] = -88;
        py[1] = 8;
        px[2] = -94;
        py[2] = 17;
        px[3] = -96;
        py[3] = 13;
        px[4] = -90;
        py[4] = 3;
        px[5] = -81;
        py[5] = -9;

        numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }

        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* left wing */
        px[0] = 81;
        py[0] = -6;
        px[1] = 92;
        py[1] = -13;
        px[2] = 95;
        py[2] = -20;
        px[3] = 93;
        py[3] = -23;
        px[4] = 90;
        py[4] = -18;
        px[5] = 81;
        py[5] = -12;

        jx[0] = 81;
        jy[0] = -3;
        jx[1] = 88;
        jy[1] = 8;
        jx[2] = 94;
        jy[2] = 17;
        jx[3] = 96;
        jy[3] = 13;
        jx[4] = 90;
        jy[4] = 3;
        jx[5] = 81;
        jy[5] = -9;

        numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }
        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* third set */
        offscreen.setColor (Color.black);

        /* right wing */
        px[0] = -70;
        py[0] = -72;
        px[1] = -81;
        py[1] = -86;
        px[2] = -82;
        py[2] = -116;
        px[3] = -79;
        py[3] = -116;
        px[4] = -76;
        py[4] = -91;
        px[5] = -67;
        py[5] = -79;

        jx[0] = -70;
        jy[0] = -66;
        jx[1] = -77;
        jy[1] = -60;
        jx[2] = -84;
        jy[2] = -74;
        jx[3] = -81;
        jy[3] = -78;
        jx[4] = -73;
        jy[4] = -67;
        jx[5] = -67;
        jy[5] = -75;

        numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }
        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* left wing */
        jx[0] = 70;
        jy[0] = -72;
        jx[1] = 81;
        jy[1] = -86;
        jx[2] = 82;
        jy[2] = -116;
        jx[3] = 79;
        jy[3] = -116;
        jx[4] = 76;
        jy[4] = -91;
        jx[5] = 67;
        jy[5] = -79;

        px[0] = 70;
        py[0] = -66;
        px[1] = 77;
        py[1] = -60;
        px[2] = 84;
        py[2] = -74;
        px[3] = 81;
        py[3] = -78;
        px[4] = 73;
        py[4] = -67;
        px[5] = 67;
        py[5] = -75;

        numPoints = 6;

        /* animate wing */
        for (byte n = 0; n < numPoints; n ++)
            if (wingFrameCount <= wingSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * wingFrameCount /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * wingFrameCount /
                                              wingSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (wingSpeed - wingFrameCount) /
                                              wingSpeed + py[n];
            }
        /* rotate by beetle angle */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw wing */
        p = new Polygon (px, py, numPoints);
        offscreen.fillPolygon (p);
        p = null;

        /* main body of beetle */
        /*
         * The body outline is symmetric: the left half is listed first,
         * the right half mirrors its x values. The polygon is filled in
         * color2 and outlined in color3.
         */
        int numPoints1 = 36;
        // Vertices go around the outline in order, from index 0 at the top through the left half
        // to index 18 at the bottom. Indices 19 to 35 come back up the right side, so the polygon
        // closes on itself.
        px[0]  = 0;   py[0]  = -105;
        px[1]  = -30; py[1]  = -103;
        px[2]  = -43; py[2]  = -100;
        px[3]  = -57; py[3]  = -90;
        px[4]  = -66; py[4]  = -80;
        px[5]  = -77; py[5]  = -60;
        px[6]  = -80; py[6]  = -40;
        px[7]  = -82; py[7]  = -20;
        px[8]  = -83; py[8]  =  0;
        px[9]  = -82; py[9]  =  20;
        px[10] = -79; py[10] =  40;
        px[11] = -75; py[11] =  53;
        px[12] = -70; py[12] =  60;
        px[13] = -65; py[13] =  65;
        px[14] = -58; py[14] =  70;
        px[15] = -43; py[15] =  63;
        px[16] = -33; py[16] =  60;
        px[17] = -20; py[17] =  58;
        px[18] = 0;   py[18] =  57;

        /* mirror the x's for the second half */
        px[35] =  30; py[35] = -103;
        px[34] =  43; py[34] = -100;
        px[33] =  57; py[33] = -90;
        px[32] =  66; py[32] = -80;
        px[31] =  77; py[31] = -60;
        px[30] =  80; py[30] = -40;
        px[29] =  82; py[29] = -20;
        px[28] =  83; py[28] =  0;
        px[27] =  82; py[27] =  20;
        px[26] =  79; py[26] =  40;
        px[25] =  75; py[25] =  53;
        px[24] =  70; py[24] =  60;
        px[23] =  65; py[23] =  65;
        px[22] =  58; py[22] =  70;
        px[21] =  43; py[21] =  63;
        px[20] =  33; py[20] =  60;
        px[19] =  20; py[19] =  58;

        // The transform loop must cover all 36 slots. Any smaller count would leave the right half
        // untransformed or drop it.
        numPoints = numPoints1;
        /* scale and rotate body polygon */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw body */
        p = new Polygon (px, py, numPoints);
        offscreen.setColor (color2);
        offscreen.fillPolygon (p);
        offscreen.setColor (color3);
        offscreen.drawPolygon (p);
        p = null;

        /*
         * A narrow dark strip drawn down the middle of the body.
         */ 
        numPoints = 4;
        // The strip runs from the top of the body (y -105) to its bottom (y 57), matching body
        // vertices 0 and 18.
        px[0]  = -2;  py[0] = -105;
        px[1]  =  2;  py[1] = -105;
        px[2]  =  2;  py[2] = 57;
        px[3]  = -2;  py[3] = 57;

        /* scale the strip */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw the strip */
        p = new Polygon (px, py, numPoints);
        offscreen.setColor (color4);
        offscreen.fillPolygon (p);
        p = null;

        /*
         * The leg polygon. Vertices 1 and 21 move toward (fx, fy) and
         * back with the leg animation; the rest are fixed.
         */
        int fx, fy;
        fx = 0; fy = 116;
        numPoints = 23;

        // Vertices 0 and 22 sit close together at the front, so the leg outline closes there.
        // Vertices 11 and 12 join it to the rear edge of the body.
        px[0] = -1;   py[0] = 100;

        px[2] = -13;  py[2] = 114;

        if (legFrameCount <= legSpeed / 2)
        {
            // Vertex 1 starts at vertex 2 and swings toward (fx, fy) with the same triangle wave
            // as the wings, using the leg cycle instead.
            px[1] = (fx - px[2]) * 2 * legFrameCount / legSpeed + px[2];
            py[1] = (fy - py[2]) * 2 * legFrameCount / legSpeed + py[2];
        }
        else
        {
            px[1] = (fx - px[2]) * 2 * (legSpeed - legFrameCount) /
                                                   legSpeed + px[2];
            py[1] = (fy - py[2]) * 2 * (legSpeed - legFrameCount) /
                                                   legSpeed + py[2];
        }

        px[3] = -30;  py[3] = 110;
        px[4] = -40;  py[4] = 102;
        px[5] = -50;  py[5] = 90;
        px[6] = -55;  py[6] = 80;
        px[7] = -58;  py[7] = 70;
        px[8] = -43;  py[8] = 63;
        px[9] = -33;  py[9] = 60;
        px[10] = -20; py[10] = 58;
        px[11] =  0;  py[11] = 57;
        
        // The right side is set out of index order. Vertex 20 must be given before vertex 21,
        // because 21 is worked out from it.
        px[22] = 1;   py[22] =  100;

        px[20] = 13;  py[20] =  114;

        if (legFrameCount <= legSpeed / 2)
        {
            px[21] = (fx - px[20]) * 2 * legFrameCount / legSpeed + px[20];
            py[21] = (fy - py[20]) * 2 * legFrameCount / legSpeed + py[20];
        }
        else
        {
            px[21] = (fx - px[20]) * 2 * (legSpeed - legFrameCount) /
                                                   legSpeed + px[20];
            py[21] = (fy - py[20]) * 2 * (legSpeed - legFrameCount) /
                                                   legSpeed + py[20];
        }

        /* mirror second line */
        px[19] =  30; py[19] = 110;
        px[18] =  40; py[18] = 102;
        px[17] =  50; py[17] = 90;
        px[16] =  55; py[16] = 80;
        px[15] =  58; py[15] = 70;
        px[14] =  43; py[14] = 63;
        px[13] =  33; py[13] = 60;
        px[12] =  20; py[12] = 58;

        /* scale the leg */
        for (byte n = 0; n < numPoints; n ++)
        {
            // All 23 leg vertices must be set before this loop. Any slot left unset would hold a
            // value from the previous shape.
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw the leg */
        p = new Polygon (px, py, numPoints);
        offscreen.setColor (color5);
        offscreen.fillPolygon (p);
        offscreen.setColor (color6);
        offscreen.drawPolygon (p);
        p = null;

        /*
         * The beetle feet: two eleven-vertex polygons per foot, animated
         * between each other with the leg frame count, then scaled and
         * rotated like the rest of the body.
         */

        numPoints = 11;

        /* right foot */
        jx[0] =   0;   jy[0] = 124;
        jx[1] =  -8;   jy[1] = 120;
        jx[2] = -15;   jy[2] = 115;
        jx[3] = -19;   jy[3] = 110;
        jx[4] = -20;   jy[4] = 100;
        jx[5] = -25;   jy[5] = 99;
        jx[6] = -28;   jy[6] = 100;
        jx[7] = -27;   jy[7] = 110;
        jx[8] = -21;   jy[8] = 117;
        jx[9] = -17;   jy[9] = 120;
        jx[10] = -10;  jy[10] = 122;

        px[0] = -20;   py[0] = 130;
        px[1] = -22;   py[1] = 122;
        px[2] = -23;   py[2] = 120;
        px[3] = -23;   py[3] = 110;
        px[4] = -20;   py[4] = 100;
        px[5] = -24;   py[5] = 98;
        px[6] = -27;   py[6] = 98;
        px[7] = -29;   py[7] = 107;
        px[8] = -30;   py[8] = 111;
        px[9] = -28;   py[9] = 119;
        px[10] = -25;  py[10] = 124;

        // Feet move on the leg cycle, so they keep time with the swinging leg vertices.
        for (byte n = 0; n < numPoints; n ++)
            if (legFrameCount <= legSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * legFrameCount /
                                              legSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * legFrameCount /
                                              legSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (legSpeed - legFrameCount) /
                                              legSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (legSpeed - legFrameCount) /
                                              legSpeed + py[n];
            }
        /* scale it */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw foot */
        p = new Polygon (px, py, numPoints);
        offscreen.setColor (color7);
        offscreen.fillPolygon (p);
        offscreen.setColor (color8);
        offscreen.drawPolygon (p);
        p = null;

        /* inner patch built from the already transformed foot vertices */
        px[0] = px[4]; py[0] = py[4];
        px[1] = px[5]; py[1] = py[5];
        px[2] = px[6]; py[2] = py[6];
        // Slot 4 becomes a point one third of the way from the old vertex 4 toward vertex 3. It
        // has to be set before slot 3 is overwritten on the next line.
        px[4] = (px[4] * 2 + px[3]) / 3; py[4] = (py[4] * 2 + py[3]) / 3;
        // Slot 3 becomes a point one quarter of the way from vertex 6 toward vertex 7. Both still
        // hold foot vertices at this point.
        px[3] = (px[6] * 3 + px[7]) / 4; py[3] = (py[6] * 3 + py[7]) / 4;
        // Only the first 5 slots form the patch. It is filled in the colour still set, color8.
        p = new Polygon (px, py, 5);
        offscreen.fillPolygon (p);
        p = null;

        /* left foot */
        numPoints = 11;

        jx[0] =   0;   jy[0] = 124;
        jx[1] =   8;   jy[1] = 120;
        jx[2] =  15;   jy[2] = 115;
        jx[3] =  19;   jy[3] = 110;
        jx[4] =  20;   jy[4] = 100;
        jx[5] =  25;   jy[5] = 99;
        jx[6] =  28;   jy[6] = 100;
        jx[7] =  27;   jy[7] = 110;
        jx[8] =  21;   jy[8] = 117;
        jx[9] =  17;   jy[9] = 120;
        jx[10] = 10;  jy[10] = 122;

        px[0] =  20;   py[0] = 130;
        px[1] =  22;   py[1] = 122;
        px[2] =  23;   py[2] = 120;
        px[3] =  23;   py[3] = 110;
        px[4] =  20;   py[4] = 100;
        px[5] =  24;   py[5] = 98;
        px[6] =  27;   py[6] = 98;
        px[7] =  29;   py[7] = 107;
        px[8] =  30;   py[8] = 111;
        px[9] =  28;   py[9] = 119;
        px[10] = 25;  py[10] = 124;

        for (byte n = 0; n < numPoints; n ++)
            if (legFrameCount <= legSpeed / 2)
            {
                px[n] = (jx[n] - px[n]) * 2 * legFrameCount /
                                              legSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * legFrameCount /
                                              legSpeed + py[n];
            }
            else
            {
                px[n] = (jx[n] - px[n]) * 2 * (legSpeed - legFrameCount) /
                                              legSpeed + px[n];
                py[n] = (jy[n] - py[n]) * 2 * (legSpeed - legFrameCount) /
                                              legSpeed + py[n];
            }
        /* scale it */
        for (byte n = 0; n < numPoints; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw foot */
        p = new Polygon (px, py, numPoints);
        offscreen.setColor (color7);
        offscreen.fillPolygon (p);
        offscreen.setColor (color8);
        offscreen.drawPolygon (p);
        p = null;

        /* second set */
        px[0] = px[4]; py[0] = py[4];
        px[1] = px[5]; py[1] = py[5];
        px[2] = px[6]; py[2] = py[6];
        px[4] = (px[4] * 2 + px[3]) / 3; py[4] = (py[4] * 2 + py[3]) / 3;
        px[3] = (px[6] * 3 + px[7]) / 4; py[3] = (py[6] * 3 + py[7]) / 4;
        p = new Polygon (px, py, 5);
        offscreen.fillPolygon (p);
        p = null;

        /* this defines the head of the beetle */
        int numPoints4 = 4;
        // The head is a small diamond at the front of the body, from y 75 to y 115.
        px[0] = 0;  py[0] =  75;
        px[1] = -5; py[1] =  90;
        px[2] =  0; py[2] =  115;
        px[3] =  5; py[3] =  90;

        for (byte n = 0; n < numPoints4; n ++)
        {
            float scaledx = px[n] * maxSize;
            float scaledy = py[n] * maxSize;
            px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
            py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
            px[n] += centerX;
            py[n] += centerY;
        }
        /* create and draw the head */
        p = new Polygon (px, py, 4);
        offscreen.setColor (color8);
        offscreen.fillPolygon (p);
        offscreen.setColor (color6);
        offscreen.drawPolygon (p);
        p = null;

        /* all spots below reuse index n */
        int n = 0;
        /* left eye */
        px[n] = -29;
        // A single point is transformed and used as the centre of the circles. n is 0 here, so
        // px[n] and px[0] are the same slot.
        py[n] = 86;
        float scaledx = px[n] * maxSize;
        float scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        offscreen.setColor (Color.blue);
        // The radius is cut down to a whole number. With maxSize 0.2 it is 1 pixel (1.6
        // truncated), and with 0.7 it is 5. When the beetle shrinks below 0.125, the result is 0
        // and the spot is not drawn.
        byte bRadius = (byte) (8.0f * maxSize);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        offscreen.setColor (color6);
        offscreen.drawOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        offscreen.setColor (Color.black);
        // The inner pupil uses radius 5 * maxSize: 1 at 0.2 and 3 at 0.7. It is drawn last so it
        // sits on top of the blue iris.
        bRadius = (byte) (5.0f * maxSize);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);

        /* right eye */
        px[n] = 29;
        py[n] = 86;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        offscreen.setColor (Color.blue);
        bRadius = (byte) (8.0f * maxSize);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        offscreen.setColor (color6);
        offscreen.drawOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        offscreen.setColor (Color.black);
        bRadius = (byte) (5.0f * maxSize);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);

        /* red spots */
        /* left */
        px[n] = -18;   py[n] =  40;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        // The radius is set again here because the eyes left bRadius at the pupil size.
        bRadius = (byte) (8.0f * maxSize);
        offscreen.setColor (Color.red);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        /* right */
        px[n] = 18;   py[n] =  40;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        // The right spot reuses the red colour and radius set for the left spot, so the pair must
        // stay in this order.
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);

        /* large magenta spots */
        /* left */
        px[n] = -53;  py[n] =  25;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;  
        py[n] += centerY;
        // The larger spots use an 11-unit radius. This is 2 pixels at maxSize 0.2 and 7 at 0.7.
        byte cRadius = (byte) (11.0f * maxSize);
        offscreen.setColor (Color.magenta);
        offscreen.fillOval (px[0] - cRadius, py[0] - cRadius,
                                       2 * cRadius, 2 * cRadius);
        /* right */
        px[n] = 53;   py[n] =  25;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        offscreen.fillOval (px[0] - cRadius, py[0] - cRadius,
                                       2 * cRadius, 2 * cRadius);

        /* yellow spots */
        /* left */
        px[n] = -25;   py[n] =  -20;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        bRadius = (byte) (8.0f * maxSize);
        offscreen.setColor (Color.yellow);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        /* right */
        px[n] = 25;   py[n] =  -20;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);

        /* small magenta spots */
        /* left */
        px[n] = -62;   py[n] =  -43;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        // The smaller magenta spots use a 9-unit radius. This is 1 pixel at maxSize 0.2 and 6 at
        // 0.7.
        byte aRadius = (byte) (9.0f * maxSize);
        offscreen.setColor (Color.magenta);
        offscreen.fillOval (px[0] - aRadius, py[0] - aRadius,
                                       2 * aRadius, 2 * aRadius);
        /* right */
        px[n] = 62;   py[n] =  -43;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;  
        py[n] += centerY;
        offscreen.fillOval (px[0] - aRadius, py[0] - aRadius,
                                       2 * aRadius, 2 * aRadius);

        /* green spots */
        /* left */
        px[n] = -22;   py[n] =  -86;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;  
        py[n] += centerY;
        // The radius is set again because aRadius and cRadius were used for the spots just drawn.
        // bRadius still holds the value set for the yellow spots.
        bRadius = (byte) (8.0f * maxSize);
        offscreen.setColor (Color.green);
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
        /* right */
        px[n] = 22;   py[n] =  -86;
        scaledx = px[n] * maxSize;
        scaledy = py[n] * maxSize;
        px[n] = (int) (scaledx * cosAngle + scaledy * sinAngle);
        py[n] = (int) (scaledy * cosAngle - scaledx * sinAngle);
        px[n] += centerX;
        py[n] += centerY;
        offscreen.fillOval (px[0] - bRadius, py[0] - bRadius,
                                       2 * bRadius, 2 * bRadius);
    }

    
    /**
     * Advances the player's piece by one fixed step of timeStep (0.04) seconds. The order is
     * fixed: turn, change speed, clamp against walls and obstacles, move, then resolve firing,
     * kills, bricks, the pinwheel, slot pieces and pickups. Everything after the move reads the new
     * targetX and targetY, so moving the position update would make those checks use last step's
     * place. gameMode selects the wall layout (1 to 4), and levelIndex selects which rules apply
     * inside a mode.
     */
    private final void stepPhysics(){
        //turn and move the main game object
        int turnStep = 5;
        float moveStep = 20;
        
        if(turnDirection == 1){
            angle += turnStep*degToRad;
        }
        else if(turnDirection == 2){
            angle += -turnStep*degToRad;
        }
        
        if(turnDirection == 0){
            angle += 0;
        }
        
        // Wraps the angle back into 0..2pi. A single step is at most 5 degrees, so one add or
        // subtract of 360 degrees is always enough.
        if(angle < 0){
            angle += 360*degToRad;
        }
        else if(angle > 360*degToRad){
            angle += -360*degToRad;
        }
        
        // Forward speed is capped at fieldSize (150). Reverse speed is capped at two thirds of
        // that, -100.
        if(moveDirection == 1){
            speed += moveStep;
            if(speed > fieldSize){
                speed = fieldSize;
            }
        }
        else if(moveDirection == -1){
            speed += -moveStep;
            if(speed < -fieldSize*2/3){
                speed = -fieldSize*2/3;
            }
        }
        else if(moveDirection == 0){
            // With no thrust key, speed decays by 20% per step. After 10 steps 150 falls to about
            // 16, and it never reaches exactly zero.
            speed *= 0.8f;
        }
        // Angles are measured from the +Y axis: X uses sin and Y uses cos. At angle 0 the piece
        // moves towards larger Y. Every other sin/cos pair in this method follows the same
        // convention.
        float sinA = (float)Math.sin(angle);
        float cosA = (float)Math.cos(angle);
        float velocityX = speed*sinA;
        float velocityY = speed*cosA;
        
        if (gameMode == 1){
            for(byte index = 0; index < turretCount; index++){
                float rightX = (float)(targetX - turretX[index]);
                float rightY = (float)(targetY - turretY[index]);
                // The 0.01 keeps the division below finite when the piece sits exactly on a turret
                // centre. The same offset appears as diff+0.01f in every corner push-out.
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY) + 0.01);
                
                //check for hitting the turrets
                if(direction < targetRadius + turretRadius[index]){
                    // Moves the piece out along the line from the turret centre to the point of
                    // contact distance, targetRadius plus the turret radius. Velocity is not
                    // changed, so the piece slides around the turret.
                    targetX = turretX[index] + (targetRadius + turretRadius[index])*rightX/direction;
                    targetY = turretY[index] + (targetRadius + turretRadius[index])*rightY/direction;
                }
            }
        }
        
        //check for bounds
        if(gameMode == 1){
            // Each wall only stops motion into it. A piece already past a wall but moving away
            // keeps its velocity and is not snapped back, so it cannot stick to the wall.
            if(targetX < borderWidth + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = borderWidth + targetRadius;
                }
            }
            else if(targetX > maxX - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = maxX - targetRadius;
                }
            }
            if(targetY < fieldTop + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = fieldTop + targetRadius;
                }
            }
            else if(targetY > maxY - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = maxY - targetRadius;
                }
            }
        }
        else if(gameMode == 2){
            if(levelIndex != 2){
                // In mode 2 the piece is boxed inside the cell of slot activeIndex. The
                // half-widths use integer division: (775-25)/8 = 93 and (480-20)/4 = 115. The
                // margin is 1.2*16 = 19.2 pixels. Level 2 instead uses the whole field bounds
                // below.
                if(targetX < slotX[activeIndex] - (maxX - borderWidth)/8 + 1.2f*targetRadius){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = slotX[activeIndex] - (maxX - borderWidth)/8 + 1.2f*targetRadius;
                    }
                }
                else if(targetX > slotX[activeIndex] + (maxX - borderWidth)/8 - 1.2f*targetRadius){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = slotX[activeIndex] + (maxX - borderWidth)/8 - 1.2f*targetRadius;
                    }
                }
                if(targetY < slotY[activeIndex] - (maxY - fieldTop)/4 + 1.2f*targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = slotY[activeIndex] - (maxY - fieldTop)/4 + 1.2f*targetRadius;
                    }
                }
                else if(targetY > slotY[activeIndex] + (maxY - fieldTop)/4 - 1.2f*targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = slotY[activeIndex] + (maxY - fieldTop)/4 - 1.2f*targetRadius;
                    }
                }
            }
            else{
                if(targetX < borderWidth + targetRadius){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = borderWidth + targetRadius;
                    }
                }
                else if(targetX > maxX - targetRadius){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = maxX - targetRadius;
                    }
                }
                if(targetY < fieldTop + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = fieldTop + targetRadius;
                    }
                }
                else if(targetY > maxY - targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = maxY - targetRadius;
                    }
                }
            }
        }
        else if(gameMode == 3){
            // Mode 3 walls are walked as vertical strips by x range, in order. Each strip decides
            // which wall faces and corners apply, and exactly one branch runs per step. The strip
            // edges must stay contiguous, or a gap will let the piece pass through walls.
            if(targetX < 20 + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = 20 + targetRadius;
                }
            }
            else if(targetX >= 20 + targetRadius & targetX <= 70-targetRadius){
                //let nothing happen
            }
            else if(targetX > 70 - targetRadius & targetX < 75){
                //correct to 70 or 75
                if(targetY >= 60 - targetRadius & targetY < 60){
                    // Rounds a wall end. Inside targetRadius of the end point (75, 60), the piece
                    // is pushed out radially to exactly targetRadius from it, so the piece slides
                    // around the corner instead of catching on it.
                    float diffX = targetX-75;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 70 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-75;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 75 & targetX < 80 + targetRadius){
                //correct to 75 or 80; do not let upper or lower bounds apply
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-75;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    // In this strip two walls can apply at once: the vertical face at x=80 and the
                    // horizontal bar at y 275..285. That is why a second, separate if follows
                    // instead of an else.
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 80 + targetRadius;
                    }
                    //correct to 275 or 280
                    if(targetY > 275 - targetRadius & targetY < 280){
                        if(velocityY > 0){
                            velocityY = 0;
                            targetY = 275 - targetRadius;
                        }
                    }
                    else if(targetY > 280 & targetY < 285 + targetRadius){
                        if(velocityY < 0){
                            velocityY = 0;
                            targetY = 285 + targetRadius;
                        }
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-75;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 80 + targetRadius & targetX < 150 - targetRadius){
                //correct to 275 or 280
                if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 150 - targetRadius & targetX < 150){
                //round the corner at (150, 220)
                if(targetY > 220 - targetRadius & targetY < 220 + targetRadius){
                    float diffX = targetX-150;
                    float diffY = targetY-220;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 150 + diffX*targetRadius/(diff+0.01f);
                        targetY = 220 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 220 + targetRadius & targetY <= 275 - targetRadius){
                    //do nothing
                }
                //correct to 275 or 280
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 150 & targetX < 230){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY <= 275 - targetRadius){
                    //do nothing
                }
                //correct to 275 or 280
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 230 & targetX < 230 + targetRadius){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY < 280-targetRadius){
                    
                }
                //correct to 280
                else if(targetY >= 280-targetRadius & targetY < 280 + targetRadius){
                    float diffX = targetX-230;
                    float diffY = targetY-280;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 230 + diffX*targetRadius/(diff+0.01f);
                        targetY = 280 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 230 + targetRadius & targetX <= 300 - targetRadius){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
            }
            else if(targetX > 300 - targetRadius & targetX < 305){
                //correct to 60 or 440
                if(targetY > 60 - targetRadius & targetY < 60){
                    float diffX = targetX-305;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 300 - targetRadius;
                    }
                    //correct to 215 or 225
                    if(targetY > 215 - targetRadius & targetY < 220){
                        if(velocityY > 0){
                            velocityY = 0;
                            targetY = 215 - targetRadius;
                        }
                    }
                    else if(targetY > 220 & targetY < 225 + targetRadius){
                        if(velocityY < 0){
                            velocityY = 0;
                            targetY = 225 + targetRadius;
                        }
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-305;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 305 & targetX < 310 + targetRadius){
                //correct to 60 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-305;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 310 + targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-305;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 310 + targetRadius & targetX <= 395 - targetRadius){
                //do nothing
            }
            else if(targetX > 395 - targetRadius & targetX < 400){
                //correct to 200 or 300
                if(targetY < 200){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
                else if(targetY >= 200 & targetY < 200 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-200;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 200 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 200 + targetRadius & targetY < 300 - targetRadius){
                    
                }
                else if((targetY >= 300 - targetRadius & targetY < 300)){
                    float diffX = targetX-400;
                    float diffY = targetY-300;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 300 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 300){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
            }
            else if(targetX >= 400 & targetX < 405 + targetRadius){
                //correct to 200 or 300
                if(targetY < 200){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
                else if(targetY >= 200 & targetY < 200 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-200;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 200 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 200 + targetRadius & targetY < 300 - targetRadius){
                    
                }
                else if((targetY >= 300 - targetRadius & targetY < 300)){
                    float diffX = targetX-400;
                    float diffY = targetY-300;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 300 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 300){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
            }
            else if(targetX >= 405 + targetRadius & targetX <= 490 - targetRadius){
                //do nothing
            }
            else if(targetX > 490 - targetRadius & targetX < 495){
                //correct to 60 or 440
                if(targetY >= 60-targetRadius & targetY < 60){
                    float diffX = targetX-495;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 490 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-495;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 495 & targetX < 500 + targetRadius){
                //correct to 60 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-495;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 500 + targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-495;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 500 + targetRadius & targetX <= 600 - targetRadius){
                //do nothing
            }
            else if(targetX > 600 - targetRadius & targetX < 600){
                //correct to 60, 160, 215, 285, 340 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-600;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 160){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 160 & targetY < 160 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-160;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 160 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY < 215 - targetRadius){
                    
                }
                else if(targetY >= 215 - targetRadius & targetY < 215){
                    float diffX = targetX-600;
                    float diffY = targetY-215;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 215 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 215 & targetY < 285){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 285 & targetY < 285 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-285;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 285 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 285 + targetRadius & targetY <= 340 - targetRadius){
                    
                }
                else if(targetY > 340 - targetRadius & targetY < 340){
                    float diffX = targetX-600;
                    float diffY = targetY-340;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 340 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 340 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 600 & targetX <= 700){
                //correct to the horizontal walls between 600 and 700
                if(targetY > 60 - targetRadius & targetY < 70 + targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 60 - targetRadius;
                    }
                }
                else if(targetY >= 70 + targetRadius & targetY <= 150 - targetRadius){
                    // Here the pieces are pushed sideways without zeroing velocity. The result
                    // depends on which half of the 600..700 block the piece entered from, so
                    // velocity that keeps pointing inwards keeps pushing it out again.
                    if(targetX < 610 + targetRadius){
                        targetX = 600 - targetRadius;
                    }
                    else if(targetX > 690 - targetRadius){
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 150 - targetRadius & targetY < 160 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 160 + targetRadius;
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY <= 215 - targetRadius){
                    
                }
                else if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY <= 275 - targetRadius){
                    if(targetX < 610 + targetRadius){
                        targetX = 610 + targetRadius;
                    }
                }
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
                else if(targetY >= 285 + targetRadius & targetY <= 340 - targetRadius){
                    
                }
                else if(targetY > 340 - targetRadius & targetY < 350 + targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 340 - targetRadius;
                    }
                }
                else if(targetY >= 340 + targetRadius & targetY <= 430 - targetRadius){
                    if(targetX < 610 + targetRadius){
                        targetX = 600 - targetRadius;
                    }
                    else if(targetX > 690 - targetRadius){
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 430 - targetRadius & targetY < 440 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 440 + targetRadius;
                    }
                }
            }
            else if(targetX > 700 & targetX < 700 + targetRadius){
                //correct to 60, 160, 220, 280, 340 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-700;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 160){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY >= 160 & targetY < 160 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-160;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 160 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY <= 220 - targetRadius){
                    
                }
                else if(targetY > 220 - targetRadius & targetY < 220 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-220;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 220 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 220 + targetRadius & targetY <= 280 - targetRadius){
                    
                }
                else if(targetY > 280 - targetRadius & targetY < 280 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-280;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 280 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 280 + targetRadius & targetY < 340 - targetRadius){
                    
                }
                else if(targetY >= 340 - targetRadius & targetY < 340){
                    float diffX = targetX-700;
                    float diffY = targetY-340;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 340 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 340 & targetY <= 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 700 + targetRadius & targetX <= 780 - targetRadius){
                //let nothing happen
            }
            else if(targetX > 780 - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = 780 - targetRadius;
                }
            }
            
            // The outer top and bottom bounds are checked after the strip logic for every x, so
            // they apply even inside strips whose comments say nothing happens.
            if(targetY < 20 + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = 20 + targetRadius;
                }
            }
            else if(targetY > 480 - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = 480 - targetRadius;
                }
            }
        }
        else if(gameMode == 4){
            // Mode 4 is a row of vertical walls, each 5 pixels wide. They alternate between walls
            // open below y=106 that hang from the top and walls open above y=394 that rise from
            // the bottom. Each wall has a corner rounded at its open end.
            if(targetX < 21 + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = 21 + targetRadius;
                }
            }
            else if(targetX >= 21 + targetRadius & targetX <= 107 - targetRadius){
                
            }
            else if(targetX > 107 - targetRadius & targetX <= 112){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-112;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 112 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 107 - targetRadius;
                    }
                }
            }
            else if(targetX > 112 & targetX < 117 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-112;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 112 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 117 + targetRadius;
                    }
                }
            }
            else if(targetX >= 117 + targetRadius & targetX <= 203 - targetRadius){
                
            }
            else if(targetX > 203 - targetRadius & targetX <= 208){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 203 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-208;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 208 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 208 & targetX < 213 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 213 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-208;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 208 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 213 + targetRadius & targetX <= 299 - targetRadius){
                
            }
            else if(targetX > 299 - targetRadius & targetX <= 304){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-304;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 304 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 299 - targetRadius;
                    }
                }
            }
            else if(targetX > 304 & targetX < 309 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-304;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 304 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 309 + targetRadius;
                    }
                }
            }
            else if(targetX >= 309 + targetRadius & targetX <= 395 - targetRadius){
                
            }
            else if(targetX > 395 - targetRadius & targetX <= 400){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 400 & targetX < 405 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 405 + targetRadius & targetX <= 491 - targetRadius){
                
            }
            else if(targetX > 491 - targetRadius & targetX <= 496){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-496;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 496 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 491 - targetRadius;
                    }
                }
            }
            else if(targetX > 496 & targetX < 501 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-496;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 496 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 501 + targetRadius;
                    }
                }
            }
            else if(targetX >= 501 + targetRadius & targetX <= 587 - targetRadius){
                
            }
            else if(targetX > 587 - targetRadius & targetX <= 592){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 587 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-592;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 592 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 592 & targetX < 597 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 597 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-592;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 592 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 597 + targetRadius & targetX <= 683 - targetRadius){
                
            }
            else if(targetX > 683 - targetRadius & targetX <= 688){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-688;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 688 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 683 - targetRadius;
                    }
                }
            }
            else if(targetX > 688 & targetX < 693 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-688;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 688 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 693 + targetRadius;
                    }
                }
            }
            else if(targetX >= 693 + targetRadius & targetX <= 779 - targetRadius){
                
            }
            else if(targetX > 779 - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = 779 - targetRadius;
                }
            }
            if(targetY < 20 + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = 20 + targetRadius;
                }
            }
            else if(targetY > 480 - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = 480 - targetRadius;
                }
            }
        }
        
        //finally update the position
        targetX += velocityX*timeStep;
        targetY += velocityY*timeStep;
        
        //see if action is ready
        if(actionReady == 1 & actionLock == 0){
            actionLock = 1;
            actionReady = 0;
            lastTime = elapsedTime;
            // The goal point is 15 pixels behind the piece, because angle+pi points backwards. For
            // example, with angle 0 at (200, 300) the goal is (200, 285).
            goalX = (int)(targetX + 15*(float)Math.sin(angle+pi));
            goalY = (int)(targetY + 15*(float)Math.cos(angle+pi));
        }
        
        //launch fast enemy if possible
        if(gameMode == 2){
            // A shot needs a fresh fire press, no missile already in flight (shotState 0) and
            // ammo left. firePressed is only cleared when a shot is actually fired, so a press
            // made while a missile is in flight fires as soon as it lands.
            if(firePressed == 1 & shotState == 0 & bulletCount > 0){
                shotState = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                // The launch direction is kept separately in angle3, so the missile keeps flying
                // straight after the player turns.
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        else if(gameMode == 3){
            if(firePressed == 1 & shotState == 0 & bulletCount > 0){
                shotState = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        else if(gameMode == 4){
            if(firePressed == 1 & shotState == 0 & bulletCount > 0){
                shotState = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        
        //see if the player kills enemies
        if(gameMode == 2){
            if(levelIndex == 1){
                // In level 1 only the enemy sharing the player's current slot index can be hit.
                if(enemyAlive[activeIndex] > 0){
                    float diffX = targetX-enemyX[activeIndex];
                    float diffY = targetY-enemyY[activeIndex];
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    
                    // Touching an enemy kills it, refills the ammo to ammoRefill (5), and knocks
                    // the piece back half a radius (8 pixels) against its heading.
                    if(diff < targetRadius){
                        bulletCount = ammoRefill;
                        enemyAlive[activeIndex] = 0;
                        targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                        targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                    }
                }
            }
            else if(levelIndex ==2){
                for(byte ii = 0; ii < enemyCount; ii++){
                    if(enemyAlive[ii] > 0){
                        float diffX = targetX-enemyX[ii];
                        float diffY = targetY-enemyY[ii];
                        float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                        if(diff < targetRadius){
                            bulletCount = ammoRefill;
                            enemyAlive[ii] = 0;
                            targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                            targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            if(levelIndex == 1 | levelIndex == 2){
                // In mode 3 enemies 0..3 are only tested while the piece is left of x=400. Enemies
                // 4..7 are only tested inside the column around enemyX[4], so all of them must
                // share that x.
                if(targetX < 400){
                    for(byte ii = 0; ii < 4; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffX = targetX-enemyX[ii];
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
                else if(targetX > enemyX[4] - targetRadius & targetX < enemyX[4] + targetRadius){
                    // diffX is taken once from enemyX[4] for all of enemies 4..7, on the same
                    // assumption that they share one column.
                    float diffX = targetX-enemyX[4];
                    for(byte ii = 4; ii < enemyCount; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            if(levelIndex == 1 | levelIndex == 2){
                // Mode 4 tests all enemies only when the piece is in the row of enemyY[0], so
                // every enemy is taken to share that y.
                if(targetY > enemyY[0] - targetRadius & targetY < enemyY[0] + targetRadius){
                    for(byte ii = 0; ii < enemyCount; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffX = targetX-enemyX[ii];
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
            }
        }
        
        //disintegrate bricks; levels depending on the basic game mode
        if(gameMode == 1){
            // The cell index is truncated, so for example x=130 gives column 2. The loops then
            // test the two grid corners at or after the piece and clear brick [ii-1][jj-1]. The
            // contact point is half a radius ahead of the piece.
            byte columnIndex = (byte)(targetX/cellSize);
            byte rowIndex = (byte)(targetY/cellSize);

            for(byte ii = columnIndex; ii < columnIndex + 2; ii++){
                for(byte jj = rowIndex; jj < rowIndex + 2; jj++){
                    float diffX = targetX + 0.5f*targetRadius*sinA-cellSize*ii;
                    float diffY = targetY + 0.5f*targetRadius*cosA-cellSize*jj;
                    float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                    // The contact threshold is 0.9*16 = 14.4 pixels from a grid corner. Each brick
                    // cleared adds 10 to the score.
                    if(diff2 < 0.9f*targetRadius){
                        if(brickAlive[ii-1][jj-1] > 0){
                            brickAlive[ii-1][jj-1] = 0;

                            score += 10;
                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
        }
        else if(gameMode == 2){
            // In mode 2 each slot owns a 3-column by 4-row block of the brick grid. Slots 0..3 use
            // rows 0..3 and columns activeIndex*4 .. +2. Slots 4..7 use rows 5..8 and columns
            // (activeIndex-4)*4 .. +2. For example, slot 5 owns columns 4..6 and rows 5..8.
            if(activeIndex < 4){
                for(byte ii = 0; ii < 3; ii++){
                    for(byte jj = 0; jj < 4; jj++){
                        if(brickAlive[activeIndex*4+ii][jj] > 0){
                            float diffX = targetX + 0.5f*targetRadius*sinA-cellX[activeIndex*4+ii][jj];
                            float diffY = targetY + 0.5f*targetRadius*cosA-cellY[activeIndex*4+ii][jj];
                            float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff2 < 0.9f*targetRadius){
                                brickAlive[activeIndex*4+ii][jj] = 0;
                                
                                score += 10;
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                }
            }
            else{
                for(byte ii = 0; ii < 3; ii++){
                    for(byte jj = 0; jj < 4; jj++){
                        if(brickAlive[(activeIndex-4)*4+ii][5+jj] > 0){
                            float diffX = targetX + 0.5f*targetRadius*sinA-cellX[(activeIndex-4)*4+ii][5+jj];
                            float diffY = targetY + 0.5f*targetRadius*cosA-cellY[(activeIndex-4)*4+ii][5+jj];
                            float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff2 < 0.9f*targetRadius){
                                brickAlive[(activeIndex-4)*4+ii][5+jj] = 0;
                                
                                score += 10;
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            // Rows are filtered by their y first, using column 0's y for the whole row, so every
            // column in a row must share that y. The exact distance is only computed for nearby
            // bricks.
            for(byte ii = 0; ii < gridRows; ii++){
                float diffY = Math.abs(targetY-cellY[0][ii]);

                if(diffY < targetRadius){
                    for(byte jj = 0; jj < gridColumns; jj++){
                        // Only value 1 counts as a live brick here, while modes 1 and 2 accept any
                        // positive value.
                        if(brickAlive[jj][ii] == 1){
                            float diffX = Math.abs(targetX-cellX[jj][ii]);

                            if(diffX < targetRadius){
                                float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                                if(diff < targetRadius){
                                    brickAlive[jj][ii] = 0;
                                
                                    score += 10;
                                    soundId = 1;
                                    playSound();
                                }
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            // Mode 4 scans only columns 0..7, filtering by the x of row 0, so a column must share
            // one x.
            for(byte ii = 0; ii < 8; ii++){
                float diffX = Math.abs(targetX-cellX[ii][0]);

                if(diffX < targetRadius){
                    for(byte jj = 0; jj < gridRows; jj++){
                        if(brickAlive[ii][jj] == 1){
                            float diffY = Math.abs(targetY-cellY[ii][jj]);

                            if(diffY < targetRadius){
                                float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                                if(diff < targetRadius){
                                    brickAlive[ii][jj] = 0;
                                
                                    score += 10;
                                    soundId = 1;
                                    playSound();
                                }
                            }
                        }
                    }
                }
            }
        }
        
        //close the pinwheel when hit
        if(pinwheelActive > 0){
            float diffX = targetX + 0.5f*targetRadius*sinA-pinwheelX;
            float diffY = targetY + 0.5f*targetRadius*cosA-pinwheelY;
            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
            // Touching the pinwheel within 0.7*16 = 11.2 pixels of the point ahead of the piece closes
            // it. It also resets every extra ball to state 0, available to pick up, and in mode 3
            // every extra piece as well.
            if(diff < 0.7f*targetRadius){
                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                
                pinwheelActive = 0;
                for(byte ii = 0; ii < ballCount; ii++){
                    states[ii] = 0;
                    ballTime[ii] = 0;
                }
                if(gameMode == 3){
                    for(byte ii = 0; ii < extraCount; ii++){
                        extraAlive[ii] = 0;
                        depths[ii] = 0;
                    }
                }
            }
        }
        
        //implement rolling mode
        if(gameMode == 1){
            for(byte index = 0; index < activeCount; index++){
                float rightX = targetX-slotX[index];
                float rightY = targetY-slotY[index];
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));
                //roll the pieces around
                if(direction < bigRadius - 3 & ballKind[index] > 0){
                    //check for perfect fit
                    if(levelIndex == 1 & (ballKind[index] == 1 | ballKind[index] == 2)){
                        //find and destroy the partner of index
                        for(byte index2 = 0; index2 < activeCount; index2++){
                            if(index2 != index & ballKind[index2] == ballKind[index]){
                                // The heading is also reset so the piece leaves facing away from
                                // the partner's centre, and sinA and cosA are refreshed because
                                // later steps reuse them.
                                angle = (ballAngle[index2]+135)*degToRad;
                                sinA = (float)Math.sin(angle);
                                cosA = (float)Math.cos(angle);
                                targetX = slotX[index2] + 0.5f*bigRadius*sinA;
                                targetY = slotY[index2] + 0.5f*bigRadius*cosA;
                                ballKind[index] = 0;
                                ballKind[index2] = 0;
                                index2 = activeCount;
                                
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                    else if(levelIndex == 2){
                        //handle collision with outer ball
                        if(direction < bigRadius - targetRadius){
                            // Entering a slot runs on a timer measured from levelStartTime. For
                            // the first 2 seconds the piece is held. Between 2 and 3 seconds the
                            // slot's level is entered. After 3 seconds the timer restarts, so the
                            // cycle repeats.
                            if(elapsedTime - levelStartTime < 2){
                                // This window is exactly one step wide (0.02 to 0.06 seconds), so
                                // the sound plays once on the first step after levelStartTime was
                                // set.
                                if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                    soundId = 1;
                                    playSound();
                                }
                                if(levelCleared[1] == 1 | levelCleared[2] == 1 | levelCleared[3] == 1 | levelCleared[4] == 1){
                                    // A slot counts as open when levelCleared for index+1 is
                                    // nonzero. Slot 0 and slots whose level is already done push
                                    // the piece outside the disk (radius 66). Open slots hold the
                                    // piece 25 pixels in from the centre.
                                    if(index == 0 | levelCleared[index+1] == 0){
                                        targetX = slotX[index] + (bigRadius+targetRadius)*(float)Math.sin((ballAngle[index]+135)*degToRad);
                                        targetY = slotY[index] + (bigRadius+targetRadius)*(float)Math.cos((ballAngle[index]+135)*degToRad);
                                        for(byte ii = 0; ii < ballCount; ii++){
                                            float diffX2 = firstXs[ii]-slotX[index];
                                            float diffY2 = firstYs[ii]-slotY[index];
                                            float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                            if(diff2 < bigRadius+targetRadius){
                                                // Extra balls closer than bigRadius+targetRadius
                                                // (66) to the slot are pushed out to 1.1 times that,
                                                // about 72.6 pixels, so they cannot overlap the held
                                                // piece.
                                                firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                                firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            }
                                        }
                                    }
                                    else{
                                        targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                        targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                        for(byte ii = 0; ii < ballCount; ii++){
                                            float diffX2 = firstXs[ii]-slotX[index];
                                            float diffY2 = firstYs[ii]-slotY[index];
                                            float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                            if(diff2 < bigRadius+targetRadius){
                                                firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                                firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            }
                                        }
                                    }
                                }
                                else{
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                    for(byte ii = 0; ii < ballCount; ii++){
                                        float diffX2 = firstXs[ii]-slotX[index];
                                        float diffY2 = firstYs[ii]-slotY[index];
                                        float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                        if(diff2 < bigRadius+targetRadius){
                                            firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                        }
                                    }
                                }
                            }
                            else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                                //enter the level belonging to this slot if it is still open
                                switch(index){
                                    case 1:
                                        if(levelCleared[2] == 1){
                                            levelCleared[1] = 0;
                                            gameMode = 2;
                                            levelStartTime = elapsedTime;
                                            levelIndex = 0;
                                            // 7.99 times a float in [0,1) truncates to 0..7, which
                                            // is always a valid slot for the 8-entry arrays.
                                            activeIndex = (byte)(7.99*random.nextFloat());
                                            energy++;

                                            ballCount = 8;
                                            activeCount = altBallCount;

                                            bulletCount = 0;
                                            actionLock = 0;
                                            // The labelled block only groups the reset steps; no
                                            // break targets this label.
                                            stuffs:
                                            {
                                                pinwheelActive = 0;
                                                for(byte ii = 0; ii < ballCount; ii++){
                                                    // Extra balls start in state -1 with ballTime set to
                                                    // now. Pickup only tests state 0, so these balls
                                                    // cannot be collected until something moves them to
                                                    // 0.
                                                    states[ii] = -1;
                                                    ballTime[ii] = elapsedTime;
                                                }
                                            }
                                        }
                                        break;

                                        case 3:
                                            if(levelCleared[4] == 1){
                                                levelCleared[1] = 0;
                                                gameMode = 4;
                                                levelStartTime = elapsedTime;
                                                levelIndex = 0;
                                                activeIndex = (byte)(7.99*random.nextFloat());
                                                energy++;
                                                bulletCount = 0;
                                                actionLock = 0;
                                                stuffs:
                                                {
                                                    pinwheelActive = 0;
                                                    for(byte ii = 0; ii < ballCount; ii++){
                                                        states[ii] = -1;
                                                        ballTime[ii] = elapsedTime;
                                                    }
                                                }
                                            }
                                            break;

                                    case 2:
                                        if(levelCleared[3] == 1){
                                            levelCleared[1] = 0;
                                            gameMode = 3;
                                            levelStartTime = elapsedTime;
                                            levelIndex = 0;
                                            activeIndex = (byte)(7.99*random.nextFloat());

                                            energy++;

                                            bulletCount = 0;
                                            actionLock = 0;
                                            stuffs:
                                            {
                                                pinwheelActive = 0;
                                                for(byte ii = 0; ii < ballCount; ii++){
                                                    states[ii] = -1;
                                                    ballTime[ii] = elapsedTime;
                                                }
                                            }
                                        }
                                        break;
                                }

                                // When no entry 1..4 of levelCleared is 1, every sub-level has
                                // been finished, which ends the game with a 100000 bonus.
                                // gameState -1 marks the end, and deathTime stamps it.
                                boolean exit4 = false;
                                for(byte ii = 1; ii <= 4; ii++){
                                    if(levelCleared[ii] == 1){
                                        exit4 = true;
                                    }
                                }

                                if(exit4 == false){
                                    score += 100000;
                                    gameState = -1;
                                    deathTime = elapsedTime;
                                    levelShare:
                                    {
                                        // Stores the final score in the first zero entry of
                                        // cellTimes. If all 50 entries are filled, nothing is
                                        // stored. A score of 0 would look like an empty entry.
                                        for(int ii = 0; ii < cellCount; ii++){
                                            if(cellTimes[ii] == 0){
                                                cellTimes[ii] = score;
                                                break levelShare;
                                            }
                                        }
                                    }
                                }
                            }
                            else if(elapsedTime - levelStartTime > 3){
                                // After 3 seconds, pieces inside a finished or open slot are
                                // re-centred and the timer restarts, so the hold cycle begins
                                // again.
                                if(index != 0 & levelCleared[index+1] == 1){
                                    levelStartTime = elapsedTime;
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                }
                                if(levelCleared[1] == 0 & levelCleared[2] == 0 & levelCleared[3] == 0 & levelCleared[4] == 0){
                                    levelStartTime = elapsedTime;
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                }
                            }
                        }
                        else if(direction >= bigRadius - targetRadius & direction < bigRadius + 1.3f*targetRadius){
                            //correct for level 2
                            if((levelCleared[1] == 1 | levelCleared[2] == 1 | levelCleared[3] == 1 | levelCleared[4] == 1) & (index == 0 | levelCleared[index+1] == 0)){
                                targetX = slotX[index] + (bigRadius+1.3f*targetRadius)*(float)Math.sin((ballAngle[index]+135)*degToRad);
                                targetY = slotY[index] + (bigRadius+1.3f*targetRadius)*(float)Math.cos((ballAngle[index]+135)*degToRad);

                                for(byte ii = 0; ii < ballCount; ii++){
                                    float diffX2 = firstXs[ii]-slotX[index];
                                    float diffY2 = firstYs[ii]-slotY[index];
                                    float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                    if(diff2 < bigRadius+targetRadius){
                                        firstXs[ii] = slotX[index] + 1.3f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                        firstYs[ii] = slotY[index] + 1.3f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 2){
            if(levelIndex == 1){
                float rightX = targetX-slotX[activeIndex];
                float rightY = targetY-slotY[activeIndex];
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));

                //roll the pieces around
                if(direction < 0.6f*targetRadius & ballKind[activeIndex] != 0 & levelIndex == 1 & ballKind[activeIndex] != 5){
                    //check for perfect fit
                    for(byte index = 0; index < activeCount; index++){
                        if(index != activeIndex & ballKind[index] == ballKind[activeIndex]){
                            targetX = slotX[index];
                            targetY = slotY[index];
                            ballKind[activeIndex] = 0;
                            ballKind[index] = 0;
                            // The player moves to the partner slot, and from then on the mode 2
                            // box clamp follows that slot.
                            activeIndex = index;
                            // Setting index to activeCount ends the loop after the first partner
                            // is found. Otherwise the new activeIndex would be matched again.
                            index = activeCount;

                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte index = 0; index < activeCount; index++){
                    float rightX = targetX-slotX[index];
                    float rightY = targetY-slotY[index];
                    float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));

                    // In level 2 the exit slot is reached within ballRadius-targetRadius = 14
                    // pixels of its centre.
                    if(direction < ballRadius - targetRadius){
                        //handle collision with outer ball
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[index];
                            targetY = slotY[index];
                            for(byte ii = 0; ii < ballCount; ii++){
                                float diffX2 = firstXs[ii]-slotX[index];
                                float diffY2 = firstYs[ii]-slotY[index];
                                float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                // Extra balls are pushed to exactly ballRadius+ballRadius2 = 50
                                // pixels from the slot.
                                if(diff2 < ballRadius+ballRadius2){
                                    firstXs[ii] = slotX[index] + diffX2*(ballRadius+ballRadius2)/(diff2+0.01f);
                                    firstYs[ii] = slotY[index] + diffY2*(ballRadius+ballRadius2)/(diff2+0.01f);
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[2] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            shotState = 0;
                            stuffs:
                            {
                                pinwheelActive = 0;
                                for(byte ii = 0; ii < ballCount; ii++){
                                    states[ii] = -1;
                                    ballTime[ii] = elapsedTime;
                                }
                            }

                            // ballCount and activeCount shrink to 4 after the reset loop has run
                            // over the old count. Later loops only touch indices 0..3, so entries
                            // 4..7 keep their old values.
                            ballCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte ii = 0; ii < enemyCount; ii++){
                                    enemyAlive[ii] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[index];
                            targetY = slotY[index];
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            if(levelIndex == 1){
                if(ballKind[0] == 1){
                    // In level 1 of mode 3, slots 0 and 1 form a pair. The piece must lie within
                    // catchRadius-targetRadius (9 pixels) of a slot on both axes, which is a
                    // square test, not a circle. It then jumps to the other slot.
                    if(Math.abs(targetX-slotX[0]) <= catchRadius-targetRadius & Math.abs(targetY-slotY[0]) <= catchRadius-targetRadius){
                        ballKind[0] = 0;
                        ballKind[1] = 0;
                        targetX = slotX[1];
                        targetY = slotY[1];
                        
                        soundId = 1;
                        playSound();
                    }
                    // Re-checks the kind, because the first branch may already have cleared the
                    // pair and moved the piece onto slot 1, which would otherwise match again.
                    if(ballKind[0] == 1){
                        if(Math.abs(targetX-slotX[1]) <= catchRadius-targetRadius & Math.abs(targetY-slotY[1]) <= catchRadius-targetRadius){
                            ballKind[0] = 0;
                            ballKind[1] = 0;
                            targetX = slotX[0];
                            targetY = slotY[0];
                            
                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte ii = 0; ii < activeCount; ii++){
                    float diffX = targetX-slotX[ii];
                    float diffY = targetY-slotY[ii];
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    
                    if(diff < catchRadius-targetRadius){
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                            for(byte jj = 0; jj < ballCount; jj++){
                                // Balls and extra pieces near the exit slot are pushed out
                                // horizontally only, to catchRadius plus their own size to the
                                // side they are already on.
                                if(firstYs[jj] > slotY[ii] - catchRadius - ballRadius2 & firstYs[jj] < slotY[ii] + catchRadius + ballRadius2){
                                    if(firstXs[jj] > slotX[ii] - catchRadius - ballRadius2 & firstXs[jj] < slotX[ii] + catchRadius + ballRadius2){
                                        if(firstXs[jj] < slotX[ii]){
                                            firstXs[jj] = slotX[ii] - catchRadius - ballRadius2;
                                        }
                                        else{
                                            firstXs[jj] = slotX[ii] + catchRadius + ballRadius2;
                                        }
                                    }
                                }
                            }
                            for(byte jj = 0; jj < extraCount; jj++){
                                if(posY[jj] > slotY[ii] - catchRadius - armLength & posY[jj] < slotY[ii] + catchRadius + armLength){
                                    if(posX[jj] > slotX[ii] - catchRadius - armLength & posX[jj] < slotX[ii] + catchRadius + armLength){
                                        if(posX[jj] < slotX[ii]){
                                            posX[jj] = slotX[ii] - catchRadius - armLength;
                                        }
                                        else{
                                            posX[jj] = slotX[ii] + catchRadius + armLength;
                                        }
                                    }
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[3] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            shotState = 0;
                            // Besides the shared reset, modes 3 and 4 also reset state and put
                            // every extra piece into -1, timestamped now.
                            state = 0;
                            stuffs:
                            {
                                pinwheelActive = 0;
                                for(byte jj = 0; jj < ballCount; jj++){
                                    states[jj] = -1;
                                    ballTime[jj] = elapsedTime;
                                }
                                for(byte jj = 0; jj < extraCount; jj++){
                                    extraAlive[jj] = -1;
                                    depths[jj] = elapsedTime;
                                }
                            }

                            ballCount = 4;
                            extraCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte jj = 0; jj < enemyCount; jj++){
                                    enemyAlive[jj] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            if(levelIndex == 1){
                // Mode 4 level 1 uses two horizontal bands. Even-numbered slots share slotY[0] and
                // odd ones share slotY[1]. The piece must fit inside the band, within
                // bandHalf-targetRadius = 9 pixels vertically and bandWidth-targetRadius = 27
                // pixels horizontally.
                if(targetY > slotY[0] - bandHalf + targetRadius & targetY < slotY[0] + bandHalf - targetRadius){
                    for(byte ii = 0; ii < 4; ii++){
                        if(ballKind[ii*2] > 0){
                            if(Math.abs(targetX-slotX[ii*2]) < bandWidth - targetRadius){
                                for(byte jj = 0; jj < activeCount; jj++){
                                    if(jj != ii*2 & ballKind[jj] == ballKind[ii*2]){
                                        ballKind[ii*2] = 0;
                                        ballKind[jj] = 0;
                                        targetX = slotX[jj];
                                        targetY = slotY[jj];
                                        // Ends the partner search after the first match, the same
                                        // way as the mode 2 pairing.
                                        jj = activeCount;
                                        
                                        soundId = 1;
                                        playSound();
                                    }
                                }
                            }
                        }
                    }
                }
                else if(targetY > slotY[1] - bandHalf + targetRadius & targetY < slotY[1] + bandHalf - targetRadius){
                    for(byte ii = 0; ii < 4; ii++){
                        if(ballKind[ii*2+1] > 0){
                            if(Math.abs(targetX-slotX[ii*2+1]) < bandWidth - targetRadius){
                                for(byte jj = 0; jj < activeCount; jj++){
                                    if(jj != ii*2+1 & ballKind[jj] == ballKind[ii*2+1]){
                                        ballKind[ii*2+1] = 0;
                                        ballKind[jj] = 0;
                                        targetX = slotX[jj];
                                        targetY = slotY[jj];
                                        jj = activeCount;
                                        
                                        soundId = 1;
                                        playSound();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte ii = 0; ii < activeCount; ii++){
                    float diffX = Math.abs(targetX-slotX[ii]);
                    float diffY = Math.abs(targetY-slotY[ii]);
                    
                    // This is a box test, 27 pixels horizontally by 9 vertically, around the
                    // slot's centre.
                    if(diffX < bandWidth-targetRadius & diffY < bandHalf-targetRadius){
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                            for(byte jj = 0; jj < ballCount; jj++){
                                if(firstXs[jj] > slotX[ii] - bandWidth - ballRadius2 & firstXs[jj] < slotX[ii] + bandWidth + ballRadius2){
                                    if(firstYs[jj] > slotY[ii] - bandHalf - ballRadius2 & firstYs[jj] < slotY[ii] + bandHalf + ballRadius2){
                                        // Band exits push nearby balls and extra pieces
                                        // vertically, out of the band on the side they are already
                                        // on.
                                        if(firstYs[jj] < slotY[ii]){
                                            firstYs[jj] = slotY[ii] - bandHalf - ballRadius2;
                                        }
                                        else{
                                            firstYs[jj] = slotY[ii] + bandHalf + ballRadius2;
                                        }
                                    }
                                }
                            }
                            for(byte jj = 0; jj < extraCount; jj++){
                                if(posX[jj] > slotX[ii] - bandWidth - armLength & posX[jj] < slotX[ii] + bandWidth + armLength){
                                    if(posY[jj] > slotY[ii] - bandHalf - armLength & posY[jj] < slotY[ii] + bandHalf + armLength){
                                        if(posY[jj] < slotY[ii]){
                                            posY[jj] = slotY[ii] - bandHalf - armLength;
                                        }
                                        else{
                                            posY[jj] = slotY[ii] + bandHalf + armLength;
                                        }
                                    }
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[4] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            shotState = 0;
                            state = 0;
                            stuffs:
                            {
                                pinwheelActive = 0;
                                for(byte jj = 0; jj < ballCount; jj++){
                                    states[jj] = -1;
                                    ballTime[jj] = elapsedTime;
                                }
                                for(byte jj = 0; jj < extraCount; jj++){
                                    extraAlive[jj] = -1;
                                    depths[jj] = elapsedTime;
                                }
                            }

                            ballCount = 4;
                            extraCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte jj = 0; jj < enemyCount; jj++){
                                    enemyAlive[jj] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                        }
                    }
                }
            }
        }
        
        //see if the player picks up extra balls
        for(byte index = 0; index < ballCount; index++){
            // Only state 0 balls can be collected. Collecting one sets state 2, stamps the time
            // and adds 500 to the score.
            if(states[index] == 0){
                float rightX = targetX + 0.5f*targetRadius*sinA-firstXs[index];
                float rightY = targetY + 0.5f*targetRadius*cosA-firstYs[index];
                
                // The reach is 0.7*20 + 0.6*16 = 23.6 pixels, measured from the point half a
                // radius ahead of the piece.
                if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*ballRadius2 + 0.6f*targetRadius){
                    states[index] = 2;
                    ballTime[index] = elapsedTime;
                    score += 500;
                    // The ball and the piece are nudged apart by 4.8 pixels each along the
                    // heading, so the same pair does not keep overlapping on the next step.
                    firstXs[index] += 0.3f*targetRadius*sinA;
                    firstYs[index] += 0.3f*targetRadius*cosA;
                    targetX += -0.3f*targetRadius*sinA;
                    targetY += -0.3f*targetRadius*cosA;
                    
                    soundId = 1;
                    playSound();
                }
            }
        }
        // Extra pieces can only be collected in modes 3 and 4, and only while extraAlive is 0. The
        // reach is 0.7*21 + 0.6*16 = 24.3 pixels.
        if(gameMode == 3){
            for(byte index = 0; index < extraCount; index++){
                if(extraAlive[index] == 0){
                    float rightX = targetX + 0.5f*targetRadius*sinA-posX[index];
                    float rightY = targetY + 0.5f*targetRadius*cosA-posY[index];

                    if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*armLength + 0.6f*targetRadius){
                        extraAlive[index] = 2;
                        depths[index] = elapsedTime;
                        score += 500;
                        posX[index] += 0.3f*targetRadius*sinA;
                        posY[index] += 0.3f*targetRadius*cosA;
                        targetX += -0.3f*targetRadius*sinA;
                        targetY += -0.3f*targetRadius*cosA;

                        soundId = 1;
                        playSound();
                    }
                }
            }
        }
        else if(gameMode == 4){
            for(byte index = 0; index < extraCount; index++){
                if(extraAlive[index] == 0){
                    float rightX = targetX + 0.5f*targetRadius*sinA-posX[index];
                    float rightY = targetY + 0.5f*targetRadius*cosA-posY[index];

                    if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*armLength + 0.6f*targetRadius){
                        extraAlive[index] = 2;
                        depths[index] = elapsedTime;
                        score += 500;
                        posX[index] += 0.3f*targetRadius*sinA;
                        posY[index] += 0.3f*targetRadius*cosA;
                        targetX += -0.3f*targetRadius*sinA;
                        targetY += -0.3f*targetRadius*cosA;

                        soundId = 1;
                        playSound();
                    }
                }
            }
        }
    }


   // Hexagon of six coloured triangles around the pinwheel's centre; the colours rotate with the frame count.
   private final void drawPinwheel() {
      // The colour pattern advances one step every 30 frames, so the pinwheel turns one sixth of a
      // cycle per 30 frames and repeats every 180.
      int phase = this.frameCount / 30;
      int vertexCount = 6;
      byte[] offsetX = new byte[vertexCount];
      byte[] offsetY = new byte[vertexCount];
      offsetX[0] = 0;
      offsetY[0] = 16;
      offsetX[1] = 14;
      offsetY[1] = 8;
      offsetX[2] = 14;
      offsetY[2] = -8;
      offsetX[3] = 0;
      offsetY[3] = -16;
      offsetX[4] = -14;
      offsetY[4] = -8;
      offsetX[5] = -14;
      offsetY[5] = 8;
      Polygon polygon = null;
      int[] xs = new int[3];
      int[] ys = new int[3];
      xs[0] = (int)this.pinwheelX;
      ys[0] = (int)this.pinwheelY;
      for (byte k = 0; k < vertexCount; ++k) {
         xs[1] = offsetX[k] + xs[0];
         ys[1] = offsetY[k] + ys[0];
         // Each triangle joins the pinwheel centre to vertex k and vertex k+1. The last one wraps back
         // to vertex 0, which closes the hexagon, so all six wedges are filled.
         if (k < vertexCount - 1) {
            xs[2] = offsetX[k + 1] + xs[0];
            ys[2] = offsetY[k + 1] + ys[0];
         } else if (k == vertexCount - 1) {
            xs[2] = offsetX[0] + xs[0];
            ys[2] = offsetY[0] + ys[0];
         }
         polygon = new Polygon(xs, ys, 3);
         // Adding the phase to k shifts every wedge to the next colour together. Each of the six
         // colours therefore stays on exactly one wedge at a time.
         switch ((phase + k) % vertexCount) {
            case 0:
               this.offscreen.setColor(Color.red);
               break;
            case 1:
               this.offscreen.setColor(Color.blue);
               break;
            case 2:
               this.offscreen.setColor(Color.yellow);
               break;
            case 3:
               this.offscreen.setColor(Color.magenta);
               break;
            case 4:
               this.offscreen.setColor(Color.orange);
               break;
            case 5:
               this.offscreen.setColor(Color.green);
         }
         this.offscreen.fillPolygon(polygon);
         polygon = null;
      }
      xs = (int[])null;
      ys = (int[])null;
      offsetX = (byte[])null;
      offsetY = (byte[])null;
   }

   private final void drawExits() {
      int arcSweep;
      if (this.gameMode == 1) {
         byte countOne = 0;
         byte countTwo = 0;
         arcSweep = 90;
         // Kinds are drawn fresh at the start of each 200-frame cycle and reset to grey at frame
         // 100. Coloured arcs are therefore visible only during the first half of each cycle.
         int phase = this.frameCount % 200;
         if (phase == 0) {
            for (byte k = 0; k < this.activeCount; ++k) {
               // The coin flip is honoured while the chosen kind has fewer than two slots. After
               // that the slot goes to the other kind, and once both have two, the else branches
               // keep assigning without a cap.
               if (this.random.nextFloat() < 0.5F) {
                  if (countOne < 2) {
                     this.ballKind[k] = 1;
                     ++countOne;
                  } else {
                     this.ballKind[k] = 2;
                     ++countTwo;
                  }
               } else if (countTwo < 2) {
                  this.ballKind[k] = 2;
                  ++countTwo;
               } else {
                  this.ballKind[k] = 1;
                  ++countOne;
               }
            }
         } else if (phase == 100) {
            for (byte k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 0;
            }
         }
         // Level 2 overrides whatever the cycle assigned, every frame, so all arcs stay magenta
         // there.
         if (this.levelIndex == 2) {
            for (byte k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 3;
            }
         }
         for (byte k = 0; k < this.activeCount; ++k) {
            switch (this.ballKind[k]) {
               case 0:
                  this.offscreen.setColor(this.color12);
                  break;
               case 1:
                  this.offscreen.setColor(Color.green);
                  break;
               case 2:
                  this.offscreen.setColor(Color.yellow);
                  break;
               case 3:
                  this.offscreen.setColor(Color.magenta);
            }
            // Each slot draws only a 90-degree wedge starting at its own ballAngle, so the angle
            // alone decides which quarter of the circle shows.
            this.offscreen.fillArc(this.slotX[k] - this.bigRadius, this.slotY[k] - this.bigRadius, 2 * this.bigRadius, 2 * this.bigRadius, this.ballAngle[k], arcSweep);
         }
         // This level advance runs on every frame of each mode. It must come before the level-2
         // drawing below so that the exit markers appear in the same frame that the grass count
         // reaches zero.
         if (this.grassCount == 0 && this.levelIndex == 1) {
            this.levelIndex = 2;
         }
         if (this.levelIndex == 2) {
            int triangleSize = 4;
            int[] xsTriangle = new int[triangleSize];
            int[] ysTriangle = new int[triangleSize];
            // Slot 0 never gets a numbered marker. Slot k is shown only when levelCleared[k + 1]
            // is positive, so the label drawn is k + 1.
            for (byte k = 1; k < this.activeCount; ++k) {
               if (this.levelCleared[k + 1] > 0) {
                  this.offscreen.setColor(Color.blue);
                  xsTriangle[0] = this.slotX[k];
                  ysTriangle[0] = this.slotY[k];
                  // Sine drives x and cosine drives y, so angles are measured from the +y axis.
                  // The four points are the centre, the rim at +120, half the radius at +135, and
                  // the rim at +150, which gives a notched arrowhead inside the arc's sector.
                  float sin120 = (float)Math.sin((float)((this.ballAngle[k] + 120) * this.degToRad));
                  float cos120 = (float)Math.cos((float)((this.ballAngle[k] + 120) * this.degToRad));
                  xsTriangle[1] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin120);
                  ysTriangle[1] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos120);
                  float sin150 = (float)Math.sin((float)((this.ballAngle[k] + 150) * this.degToRad));
                  float cos150 = (float)Math.cos((float)((this.ballAngle[k] + 150) * this.degToRad));
                  xsTriangle[3] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin150);
                  ysTriangle[3] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos150);
                  float sin135 = (float)Math.sin((float)((this.ballAngle[k] + 135) * this.degToRad));
                  float cos135 = (float)Math.cos((float)((this.ballAngle[k] + 135) * this.degToRad));
                  xsTriangle[2] = (int)((float)this.slotX[k] + 0.5F * (float)this.bigRadius * sin135);
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.5F * (float)this.bigRadius * cos135);
                  Polygon triangle = new Polygon(xsTriangle, ysTriangle, triangleSize);
                  this.offscreen.fillPolygon(triangle);
                  triangle = null;
                  this.offscreen.setColor(Color.yellow);
                  this.offscreen.setFont(this.f1);
                  // Only slots below 4 move the label's x out to three quarters of the radius.
                  // Other slots keep the half-radius x computed above, while y is always moved.
                  if (k < 4) {
                     xsTriangle[2] = (int)((float)this.slotX[k] + 0.75F * (float)this.bigRadius * sin135 - 3.0F);
                  }
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.75F * (float)this.bigRadius * cos135 + 5.0F);
                  this.offscreen.drawString(String.valueOf(k + 1), xsTriangle[2], ysTriangle[2]);
               }
            }
            // The non-short-circuit & evaluates all four reads. The result is true only when
            // levels 1 to 4 all have a zero entry.
            boolean noneCleared = this.levelCleared[1] == 0 & this.levelCleared[2] == 0 & this.levelCleared[3] == 0 & this.levelCleared[4] == 0;
            // With nothing cleared yet, every slot, including slot 0, gets a green arrowhead, and
            // the message offers only an exit.
            if (noneCleared) {
               for (byte k = 0; k < this.activeCount; ++k) {
                  this.offscreen.setColor(Color.green);
                  xsTriangle[0] = this.slotX[k];
                  ysTriangle[0] = this.slotY[k];
                  float sin120 = (float)Math.sin((float)((this.ballAngle[k] + 120) * this.degToRad));
                  float cos120 = (float)Math.cos((float)((this.ballAngle[k] + 120) * this.degToRad));
                  xsTriangle[1] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin120);
                  ysTriangle[1] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos120);
                  float sin150 = (float)Math.sin((float)((this.ballAngle[k] + 150) * this.degToRad));
                  float cos150 = (float)Math.cos((float)((this.ballAngle[k] + 150) * this.degToRad));
                  xsTriangle[3] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin150);
                  ysTriangle[3] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos150);
                  float sin135 = (float)Math.sin((float)((this.ballAngle[k] + 135) * this.degToRad));
                  float cos135 = (float)Math.cos((float)((this.ballAngle[k] + 135) * this.degToRad));
                  xsTriangle[2] = (int)((float)this.slotX[k] + 0.5F * (float)this.bigRadius * sin135);
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.5F * (float)this.bigRadius * cos135);
                  Polygon triangle = new Polygon(xsTriangle, ysTriangle, triangleSize);
                  this.offscreen.fillPolygon(triangle);
                  triangle = (Polygon)null;
               }
            }
            this.offscreen.setColor(Color.red);
            this.offscreen.setFont(this.f4);
            if (noneCleared) {
               this.offscreen.drawString("Enter an arrow to exit!", 230, 200);
            } else {
               this.offscreen.drawString("Enter an arrow to jump to another level!", 100, 200);
            }
            xsTriangle = (int[])null;
            ysTriangle = (int[])null;
         }
      } else if (this.gameMode == 2) {
         if (this.levelIndex == 0) {
            byte idx;
            for (idx = 0; idx < 4; ++idx) {
               // Integer multiplication happens before division, so positions round only once.
               // With the defaults, the span is 775 - 25 = 750, and slot 0 is at 25 + 750/8 = 118
               // and slot 1 at 25 + 3*750/8 = 306. The rows sit at 20 + 460/4 = 135 and 20 +
               // 460*3/4 = 365.
               this.slotX[idx] = this.borderWidth + (2 * idx + 1) * (this.maxX - this.borderWidth) / 8;
               this.slotY[idx] = this.fieldTop + (this.maxY - this.fieldTop) / 4;
            }
            for (idx = 4; idx < this.activeCount; ++idx) {
               this.slotX[idx] = this.borderWidth + (2 * (idx - 4) + 1) * (this.maxX - this.borderWidth) / 8;
               this.slotY[idx] = this.fieldTop + (this.maxY - this.fieldTop) * 3 / 4;
            }
            // The target snaps to the centre of the active slot, so activeIndex must stay below
            // activeCount.
            this.targetX = (float)this.slotX[this.activeIndex];
            this.targetY = (float)this.slotY[this.activeIndex];
         } else if (this.levelIndex == 1 | this.levelIndex == 2) {
            // A new colour draw happens at frame 0 of each 200-frame cycle and is cleared to grey
            // at frame 150. Colours therefore show for three quarters of the cycle.
            int phase = this.frameCount % 200;
            int typeCount = 4;
            byte[] typeCounts = new byte[typeCount];
            byte idx;
            byte pick;
            if (phase == 0) {
               for (idx = 0; idx < typeCount; ++idx) {
                  typeCounts[idx] = 0;
               }
               // Each of the four kinds is given to at most two slots.
               for (idx = 0; idx < this.activeCount; ++idx) {
                  // Scaling by 3.99 keeps the truncated pick in 0 to 3, so it never indexes past
                  // typeCounts.
                  pick = (byte)((double)(typeCount - 0.01) * this.random.nextFloat());
                  if (typeCounts[pick] >= 2) {
                     // When the pick is already full, the first kind with room is taken, and
                     // setting slot to typeCount ends the search. Four kinds at two each cover
                     // exactly eight slots, so a free kind is always found while activeCount is 8.
                     for (byte slot = 0; slot < typeCount; ++slot) {
                        if (typeCounts[slot] < 2) {
                           // Stored kinds are pick + 1 because 0 is reserved for the grey idle
                           // state.
                           this.ballKind[idx] = (byte)(slot + 1);
                           typeCounts[slot]++;
                           slot = (byte)typeCount;
                        }
                     }
                  } else {
                     this.ballKind[idx] = (byte)(pick + 1);
                     typeCounts[pick]++;
                  }
               }
            } else if (phase == 150) {
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.ballKind[idx] = 0;
               }
            }
            if (this.grassCount == 0 && this.levelIndex == 1) {
               this.levelIndex = 2;
            }
            if (this.levelIndex == 2) {
               for (idx = 0; idx < this.activeCount; ++idx) {
                  // Kind typeCount + 1, which is 5, is the magenta exit colour and is used only on
                  // level 2.
                  this.ballKind[idx] = (byte)(typeCount + 1);
               }
            }
            for (idx = 0; idx < this.activeCount; ++idx) {
               switch (this.ballKind[idx]) {
                  case 0:
                     this.offscreen.setColor(this.color12);
                     break;
                  case 1:
                     this.offscreen.setColor(Color.red);
                     break;
                  case 2:
                     this.offscreen.setColor(Color.yellow);
                     break;
                  case 3:
                     this.offscreen.setColor(Color.blue);
                     break;
                  case 4:
                     this.offscreen.setColor(Color.green);
                     break;
                  case 5:
                     this.offscreen.setColor(Color.magenta);
               }
               this.offscreen.fillOval(this.slotX[idx] - this.ballRadius, this.slotY[idx] - this.ballRadius, 2 * this.ballRadius, 2 * this.ballRadius);
            }
            typeCounts = (byte[])null;
            if (this.levelIndex == 2) {
               // With ballRadius 30, the yellow centre has radius 15, which leaves a magenta ring
               // around each "Exit" label.
               int innerRadius = this.ballRadius / 2;
               this.offscreen.setColor(Color.yellow);
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.offscreen.fillOval(this.slotX[idx] - innerRadius, this.slotY[idx] - innerRadius, 2 * innerRadius, 2 * innerRadius);
               }
               this.offscreen.setColor(Color.red);
               this.offscreen.setFont(this.f2);
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.offscreen.drawString("Exit", this.slotX[idx] - 21, this.slotY[idx] + 6);
               }
            }
         }
      } else if (this.gameMode == 3) {
         if (this.levelIndex == 1 | this.levelIndex == 2) {
            // The two boxes light up only while they are grey and the target is outside the catch
            // square of both. Either axis exceeding catchRadius counts as outside, so the catch
            // area is a square, not a circle.
            if (this.ballKind[0] == 0) {
               float dx0 = Math.abs(this.targetX - (float)this.slotX[0]);
               float dy0 = Math.abs(this.targetY - (float)this.slotY[0]);
               if ((dx0 > (float)this.catchRadius) | (dy0 > (float)this.catchRadius)) {
                  float dx1 = Math.abs(this.targetX - (float)this.slotX[1]);
                  float dy1 = Math.abs(this.targetY - (float)this.slotY[1]);
                  if ((dx1 > (float)this.catchRadius) | (dy1 > (float)this.catchRadius)) {
                     this.ballKind[0] = 1;
                     this.ballKind[1] = 1;
                     byte k;
                     float gapX0;
                     float gapY0;
                     float gapX1;
                     float gapY1;
                     // Any item from either list within catchRadius on both axes of either box
                     // turns both boxes grey again. The check is strict, so an item exactly
                     // catchRadius away does not block them.
                     for (k = 0; k < this.ballCount; ++k) {
                        gapX0 = Math.abs(this.firstXs[k] - (float)this.slotX[0]);
                        gapY0 = Math.abs(this.firstYs[k] - (float)this.slotY[0]);
                        if ((gapX0 < (float)this.catchRadius) & (gapY0 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                        gapX1 = Math.abs(this.firstXs[k] - (float)this.slotX[1]);
                        gapY1 = Math.abs(this.firstYs[k] - (float)this.slotY[1]);
                        if ((gapX1 < (float)this.catchRadius) & (gapY1 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                     }
                     for (k = 0; k < this.extraCount; ++k) {
                        gapX0 = Math.abs(this.posX[k] - (float)this.slotX[0]);
                        gapY0 = Math.abs(this.posY[k] - (float)this.slotY[0]);
                        if ((gapX0 < (float)this.catchRadius) & (gapY0 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                        gapX1 = Math.abs(this.posX[k] - (float)this.slotX[1]);
                        gapY1 = Math.abs(this.posY[k] - (float)this.slotY[1]);
                        if ((gapX1 < (float)this.catchRadius) & (gapY1 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                     }
                  }
               }
            }
            if (this.grassCount == 0 && this.levelIndex == 1) {
               this.levelIndex = 2;
            }
            // On level 2 both boxes are forced to kind 2 each frame, which overrides the proximity
            // logic above.
            if (this.levelIndex == 2) {
               this.ballKind[0] = 2;
               this.ballKind[1] = 2;
            }
            // Only slot 0's kind picks the colour, and both boxes share it.
            if (this.ballKind[0] == 0) {
               this.offscreen.setColor(this.color12);
            } else if (this.ballKind[0] == 1) {
               this.offscreen.setColor(Color.green);
            } else if (this.ballKind[0] == 2) {
               this.offscreen.setColor(Color.green);
            }
            // The boxes are drawn at fixed pixel positions, not at slotX and slotY, while the
            // "Exit" labels below use slots 0 and 1.
            this.offscreen.fillRect(165, 225, 50, 50);
            this.offscreen.fillRect(610, 225, 50, 50);
            if (this.levelIndex == 2) {
               this.offscreen.setColor(Color.red);
               this.offscreen.setFont(this.f2);
               this.offscreen.drawString("Exit", this.slotX[0] - 21, this.slotY[0] + 8);
               this.offscreen.drawString("Exit", this.slotX[1] - 21, this.slotY[1] + 8);
            }
         }
      } else if (this.gameMode == 4 && (this.levelIndex == 1 | this.levelIndex == 2)) {
         // Every 200 frames all bands go grey at frame 0 and get savedBallState back at frame 50.
         // They are hidden for the first quarter of each cycle, and savedBallState must hold kinds
         // 0 to 5 for a colour to be set.
         int phase = this.frameCount % 200;
         byte k;
         if (phase == 0) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 0;
            }
         } else if (phase == 50) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = this.savedBallState[k];
            }
         }
         if (this.grassCount == 0 && this.levelIndex == 1) {
            this.levelIndex = 2;
         }
         // Kind 5, cyan, marks the exits on level 2 and replaces the saved state every frame.
         if (this.levelIndex == 2) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 5;
            }
         }
         for (k = 0; k < this.activeCount; ++k) {
            switch (this.ballKind[k]) {
               case 0:
                  this.offscreen.setColor(this.color12);
                  break;
               case 1:
                  this.offscreen.setColor(Color.red);
                  break;
               case 2:
                  this.offscreen.setColor(Color.yellow);
                  break;
               case 3:
                  this.offscreen.setColor(Color.blue);
                  break;
               case 4:
                  this.offscreen.setColor(Color.green);
                  break;
               case 5:
                  this.offscreen.setColor(Color.cyan);
            }
            // Each band is 2*43 = 86 pixels wide and 2*25 = 50 pixels tall, centred on its slot.
            this.offscreen.fillRect(this.slotX[k] - this.bandWidth, this.slotY[k] - this.bandHalf, 2 * this.bandWidth, 2 * this.bandHalf);
         }
         if (this.levelIndex == 2) {
            this.offscreen.setColor(Color.red);
            this.offscreen.setFont(this.f1);
            for (k = 0; k < this.activeCount; ++k) {
               this.offscreen.drawString("Exit", this.slotX[k] - 15, this.slotY[k] + 6);
            }
         }
      }
   }


    private final void drawDiscs() {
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

    private final void drawGrass() {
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
        sinceLastSound = elapsedTime - lastSoundTime;
        freeMemory = Runtime.getRuntime().freeMemory();
        boolean timeOk;
        // A clip plays only if at least one timeStep (0.04) has passed since the last one. Because
        // resetGame zeroes lastSoundTime, the first sound after a reset can play once elapsedTime
        // reaches 0.04.
        timeOk = sinceLastSound >= timeStep;
        // The free-memory figure is in bytes; below 10000 bytes the sound is skipped and
        // lastSoundTime is left unchanged.
        timeOk &= freeMemory > 10000L;
        if (timeOk) {
            // soundId picks the clip: 0 is the beat, 1 is pickup, 2 and 3 are the two shot
            // clips. Any other value plays nothing. A null clip is skipped without updating
            // lastSoundTime.
            switch (soundId) {
                default:
                    break;
                case 0:
                    if (beatSound != null) {
                        beatSound.play();
                        // Only the beat sets beatTimer, to beatInterval (0.8 at first).
                        beatTimer = beatInterval;
                        lastSoundTime = elapsedTime;
                        break;
                    }
                    break;
                case 1:
                    if (pickupSound != null) {
                        pickupSound.play();
                        lastSoundTime = elapsedTime;
                        break;
                    }
                    break;
                case 2:
                    if (fireSound != null) {
                        fireSound.play();
                        lastSoundTime = elapsedTime;
                        break;
                    }
                    break;
                case 3:
                    if (hitSound != null) {
                        hitSound.play();
                        lastSoundTime = elapsedTime;
                    }
                    break;
            }
        }
    }

    private final void resetGame() {
        lastSoundTime = 0.0F;
        sinceLastSound = 100.0F;
        gameState = 0;
        score = 0;
        helpShown = 0;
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
        pinwheelCount = 0;
        shotState = 0;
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
            // F1 and F2 are acted on only on the start screen, where they set or
            // clear helpShown.
            case Event.F1:
                if (gameState == 0) {
                    helpShown = 1;
                }
                break;
            case Event.F2:
                if (gameState == 0) {
                    helpShown = 0;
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
            case Event.F1:
                if (this.gameState == 0) {
                    this.helpShown = (byte) 1;
                    break;
                }
                break;
            case Event.F2:
                if (this.gameState == 0) {
                    this.helpShown = (byte) 0;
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
            // shotState is 0.
            if ((temp.equals("kKf") | temp.equals("kKF")) && (firePressed == 0 & shotState == 0)) {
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


	public final void run() {
		timestamp = new Date();
		currentSecond = timestamp.getSeconds();
		timestamp = null;
		lastSecond = currentSecond;
		elapsedSeconds = 0;
		setBackground(Color.gray);
		Thread thread = Thread.currentThread();
		// The loop exits as soon as runner is set to any other thread or to null. That is the only
		// way this thread stops.
		while (runner == thread) {
			elapsedTime += timeStep;
			// Frame number derived from accumulated time. For example, 1.0 / 0.04 gives about 25.
			// Float accumulation can round it one lower.
			frameCount = (int) (elapsedTime / timeStep);
			if (gameState > 0) {
				if (gameMode == 1) {
					//level 1
					if (levelIndex == 0) {
						actionLock = 0;
						// Leaving the intro resets levelStartTime to 0. Later intros measure from
						// that value unless it is set again before levelIndex returns to 0.
						if (elapsedTime - levelStartTime > levelIntroDelay) {
							levelIndex = 1;
							levelStartTime = 0;
						}
						ballCount = 4;
						activeCount = altPieceCount;
						for (byte i = 0; i < gridColumns; i++) for (byte j = 0; j < gridRows; j++) brickAlive[i][j] = 1;
						brickAlive[2][2] = 0;
						brickAlive[2][6] = 0;
						brickAlive[7][4] = 0;
						brickAlive[11][4] = 0;
						brickAlive[12][4] = 0;
						brickAlive[0][0] = 0;
						brickAlive[14][0] = 0;
						brickAlive[0][8] = 0;
						brickAlive[14][8] = 0;
					} else {
						if (levelIndex == 1 | levelIndex == 2) {
							// One pinwheel appears per 5000 points not yet used. For example, a score
							// of 12000 allows pinwheelCount to reach 2, one spawn per frame.
							if (pinwheelCount < score / 5000) {
								pinwheelActive = 1;
								pinwheelCount++;
								pinwheelX = 50 + 700 * random.nextFloat();
								pinwheelY = 50 + 400 * random.nextFloat();
								for (byte i = 0; i < turretCount; i++) {
									float xDiff = pinwheelX - turretX[i];
									float yDiff = pinwheelY - turretY[i];
									// The 0.01 keeps the division below finite when the pinwheel lands
									// exactly on a turret centre.
									float distFromCloud = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff) + 0.01f;
									if (distFromCloud < 2 * turretRadius[i]) {
										// Pushes the pinwheel outward along the same direction to
										// exactly twice the turret radius. Turrets are checked in
										// order, so a later push can move it back inside an
										// earlier turret.
										pinwheelX = turretX[i] + xDiff * 2 * turretRadius[i] / distFromCloud;
										pinwheelY = turretY[i] + yDiff * 2 * turretRadius[i] / distFromCloud;
									}
								}
							}
							for (byte i = 0; i < ballCount; i++) {
								// Ball i may respawn only while grassCount is at most 135 - 30i.
								// The limits are 135, 105, 75 and 45 for balls 0 to 3, so
								// higher-indexed balls stop spawning first as grassCount grows.
								if (states[i] < 0 & grassCount <= 135 - i * 30) {
									if (random.nextFloat() < 0.02f) {
										states[i] = 0;
										// Indexes turret arrays by ball index. This relies on
										// ballCount (4 here) not exceeding turretCount (4).
										firstXs[i] = turretX[i];
										firstYs[i] = turretY[i];
										angles[i] = 2 * pi * random.nextFloat();
										// A respawned ball starts with enemyLifetime - 3 = 7 on
										// its timer, not 0 as in levels 3 and 4.
										ballTime[i] = enemyLifetime - 3;
									}
								}
							}
							float enemyMin1 = 800, enemyMin2 = 800, enemyMin3 = 800, enemyMin4 = 800;
							// ballCount is the "no ball" sentinel for each of the four nearest
							// slots. It must stay one past the last valid index, so readers must
							// check it before indexing.
							nearestEnemy = secondNearestEnemy = thirdNearestEnemy = fourthNearestEnemy = ballCount;
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] > 0) {
									float xDiff = firstXs[i] - targetX;
									float yDiff = firstYs[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									// Keeps the four nearest live balls (state > 0) in sorted
									// order by shifting lower ranks down. Because of <=, a later
									// ball at an equal distance takes the higher rank. The 800
									// start means balls farther than 800 are never ranked.
									if (distFromPlayer <= enemyMin1) {
										fourthNearestEnemy = thirdNearestEnemy;
										enemyMin4 = enemyMin3;
										thirdNearestEnemy = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = thirdNearestEnemy;
											enemyMin4 = enemyMin3;
											thirdNearestEnemy = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = thirdNearestEnemy;
												enemyMin4 = enemyMin3;
												thirdNearestEnemy = i;
												enemyMin3 = distFromPlayer;
											} else {
												if (distFromPlayer <= enemyMin4) {
													fourthNearestEnemy = i;
													enemyMin4 = distFromPlayer;
												}
											}
										}
									}
								}
							}
							if (hitState < 0) {
								// A negative hitState is a cooldown that lasts crushTime (5)
								// seconds after hitTime, then returns to 0 so the player can
								// respawn.
								if (elapsedTime - hitTime > crushTime) {
									hitState = 0;
									hitTime = 0;
								}
							} else {
								if (hitState == 0) {
									// Each respawn costs one energy. At 0 the game ends on the
									// next frame with hitState 0. A negative value is only
									// reported and never repaired.
									if (energy > 0) {
										byte golden = 0;
										targetX = 0;
										targetY = 250;
										for (byte i = 0; i < ballCount; i++) {
											if (states[i] > 0) {
												targetX += firstXs[i];
												golden++;
											}
										}
										// The 0.01 avoids dividing by zero when no ball is live.
										// The mean is then 0, which places the player at x = 750.
										targetX /= golden + 0.01f;
										// The player respawns on the side opposite the mean x of
										// live balls.
										if (targetX <= 0.5f * gameWidth) targetX = 750;
										else targetX = 50;
										for (byte i = 0; i < ballCount; i++) {
											float xDiff = targetX - firstXs[i];
											float yDiff = targetY - firstYs[i];
											float distFromMouse = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
											// If any ball is within 50 of the chosen point, y is
											// moved to the half opposite the balls' mean y. This
											// can happen once per nearby ball.
											if (distFromMouse < 50) {
												golden = 0;
												targetY = 0;
												for (byte j = 0; j < ballCount; j++) {
													if (states[j] > 0) {
														targetY += firstYs[j];
														golden++;
													}
												}
												targetY /= golden + 0.01f;
												if (targetY <= 0.5f * gameHeight) targetY = 450;
												else targetY = 50;
											}
										}
										hitState = 1;
										energy--;
									} else {
										if (energy == 0) {
											gameState = -1;
											deathTime = elapsedTime;
											// Stores the final score in the first empty (zero)
											// slot of cellTimes. Setting i to cellCount ends the
											// loop after one write. If all 50 slots are filled,
											// the score is not kept. A score of 0 leaves the slot
											// looking empty.
											for (int i = 0; i < cellCount; i++) {
												if (cellTimes[i] == 0) {
													cellTimes[i] = score;
													i = cellCount;
												}
											}
										} else {
											if (energy < 0) {
												System.out.println("error!");
											}
										}
									}
								} else {
									if (hitState > 0) {
										if (actionLock > 0) checkTimeout();
										stepPhysics();
										// currentBall is set before each call because updateBall
										// reads the index from this field, not from a parameter.
										for (byte i = 0; i < ballCount; i++) {
											currentBall = i;
											if (states[currentBall] >= 0) updateBall();
										}
									}
								}
							}
						}
					}
				} else if (gameMode == 2) {
					//level 2
					if (levelIndex == 0) {
						if (elapsedTime - levelStartTime > levelIntroDelay) {
							levelIndex = 1;
							levelStartTime = 0;
						}
						ballCount = 8;
						activeCount = altBallCount;

						// States are cleared for all 8 balls because this level uses all of them.
						for (byte i = 0; i < ballCount; i++) states[i] = -1;
						for (byte i = 0; i < gridColumns; i++) {
							for (byte j = 0; j < gridRows; j++) {
								brickAlive[i][j] = 0;
							}
						}
						for (byte i = 0; i < 3; i++) {
							for (byte j = 0; j < 4; j++) {
								// & binds tighter than |, so this reads i != 1 | (j != 1 & j !=
								// 2). It skips the middle column at rows 1 and 2, leaving 10 of
								// the 12 cells in each 3x4 block.
								if (i != 1 | j != 1 & j != 2) {
									brickAlive[i][j] = 1;
									cellX[i][j] = borderWidth + 44 + 50 * i;
									cellY[i][j] = fieldTop + 40 + 50 * j;
									brickAlive[i + 4][j] = 1;
									// A quarter of the play width is (775 - 25) / 4 = 187 in
									// integer division. Block columns therefore start at 25 + 44,
									// 25 + 187 + 44, 25 + 375 + 44 and 25 + 562 + 44.
									cellX[i + 4][j] = borderWidth + (maxX - borderWidth) / 4 + 44 + 50 * i;
									cellY[i + 4][j] = fieldTop + 40 + 50 * j;
									brickAlive[i + 8][j] = 1;
									cellX[i + 8][j] = borderWidth + (maxX - borderWidth) * 2 / 4 + 44 + 50 * i;
									cellY[i + 8][j] = fieldTop + 40 + 50 * j;
									brickAlive[i + 12][j] = 1;
									cellX[i + 12][j] = borderWidth + (maxX - borderWidth) * 3 / 4 + 44 + 50 * i;
									cellY[i + 12][j] = fieldTop + 40 + 50 * j;
									// The lower row of blocks sits (480 - 20) / 2 = 230 pixels
									// below the upper one. Grid rows j + 5 hold it, which stays
									// within the 9 rows for j up to 3.
									brickAlive[i][j + 5] = 1;
									cellX[i][j + 5] = borderWidth + 44 + 50 * i;
									cellY[i][j + 5] = fieldTop + (maxY - fieldTop) / 2 + 40 + 50 * j;
									brickAlive[i + 4][j + 5] = 1;
									cellX[i + 4][j + 5] = borderWidth + (maxX - borderWidth) / 4 + 44 + 50 * i;
									cellY[i + 4][j + 5] = fieldTop + (maxY - fieldTop) / 2 + 40 + 50 * j;
									brickAlive[i + 8][j + 5] = 1;
									cellX[i + 8][j + 5] = borderWidth + (maxX - borderWidth) * 2 / 4 + 44 + 50 * i;
									cellY[i + 8][j + 5] = fieldTop + (maxY - fieldTop) / 2 + 40 + 50 * j;
									brickAlive[i + 12][j + 5] = 1;
									cellX[i + 12][j + 5] = borderWidth + (maxX - borderWidth) * 3 / 4 + 44 + 50 * i;
									cellY[i + 12][j + 5] = fieldTop + (maxY - fieldTop) / 2 + 40 + 50 * j;
								}
							}
						}
						bulletCount = 0;
						actionLock = 0;
					} else {
						if (levelIndex == 1 | levelIndex == 2) {
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] < 0) {
									if (random.nextFloat() < 0.02f) {
										// 7.99 * nextFloat truncates to 0..7, a valid index into
										// the 8 slots.
										byte golden = (byte) (7.99 * random.nextFloat());
										// In play phase 1, balls spawn only at slots whose
										// ballKind is 0. In phase 2, every slot is allowed.
										if (ballKind[golden] == 0 | levelIndex == 2) {
											states[i] = 0;
											enemyTarget[i] = golden;
											firstXs[i] = slotX[golden];
											firstYs[i] = slotY[golden];
											angles[i] = 2 * pi * random.nextFloat();
											ballTime[i] = enemyLifetime - 3;
										}
									}
								}
							}
							if (hitState < 0) {
								if (elapsedTime - hitTime > crushTime) {
									hitState = 0;
									hitTime = 0;
								}
							} else {
								if (hitState == 0) {
									if (energy > 0) {
										if (levelIndex == 1) {
											// (activeCount - 0.01) * nextFloat truncates to
											// 0..activeCount-1.
											byte golden = (byte) ((activeCount - 0.01) * random.nextFloat());
											boolean silver = true;
											for (byte i = 0; i < ballCount; i++) {
												// A slot that any ball targets is rejected. The
												// player then stays at hitState 0 and retries with a
												// new random slot on the next frame, without
												// spending energy.
												if (enemyTarget[i] == golden) {
													silver = false;
												}
											}
											if (silver) {
												targetX = slotX[golden] - 50;
												targetY = slotY[golden] - 50;
												activeIndex = golden;
												hitState = 1;
												energy--;
											}
										} else {
											if (levelIndex == 2) {
												byte golden = (byte) ((activeCount - 0.01) * random.nextFloat());
												targetX = slotX[golden];
												targetY = slotY[golden] + 100;
												boolean silver = true;
												for (byte i = 0; i < ballCount; i++) {
													// Only balls in states 1 or 3 block the spawn point
													// when within 50 pixels of it.
													boolean bronze = states[i] == 1 | states[i] == 3;
													if (bronze) {
														float xDiff = targetX - firstXs[i];
														float yDiff = targetY - firstYs[i];
														float distFromMouse = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
														if (distFromMouse < 50) {
															silver = false;
														}
													}
												}
												if (silver) {
													targetX = slotX[golden];
													targetY = slotY[golden] + 100;
													hitState = 1;
													energy--;
												}
											}
										}
									} else {
										if (energy == 0) {
											gameState = -1;
											deathTime = elapsedTime;
											for (int i = 0; i < cellCount; i++) {
												if (cellTimes[i] == 0) {
													cellTimes[i] = score;
													i = cellCount;
												}
											}
										} else {
											if (energy < 0) {
												System.out.println("error!");
											}
										}
									}
								} else {
									if (hitState > 0) {
										if (actionLock > 0) checkTimeout();
										stepPhysics();
										for (byte i = 0; i < ballCount; i++) {
											currentBall = i;
											if (states[currentBall] >= 0) updateBall();
										}
									}
								}
							}
							if (shotState > 0) moveShot();
						}
					}
				} else if (gameMode == 3) {
					//level 3
					if (levelIndex == 0) {
						if (elapsedTime - levelStartTime > levelIntroDelay) {
							levelIndex = 1;
							levelStartTime = 0;
						}
						ballCount = 4;
						for (byte i = 0; i < ballCount; i++) states[i] = -1;
						// All 4 missile slots are cleared before extraCount shrinks to 2, so slots
						// 2 and 3 are not left live while outside the loops.
						for (byte i = 0; i < extraCount; i++) extraAlive[i] = -1;
						// From here on, the missile loops and the "none" sentinel use 2 until
						// level 4 sets it back to 4.
						extraCount = 2;
						for (byte i = 0; i < gridColumns; i++) for (byte j = 0; j < gridRows; j++) brickAlive[i][j] = 0;
						targetX = 650;
						targetY = 110;
						for (byte i = 0; i < gridColumns; i++) {
							cellX[i][0] = 50 + cellSize * i;
							cellY[i][0] = 40;
							brickAlive[i][0] = 1;
							cellX[i][gridRows - 1] = 50 + cellSize * i;
							cellY[i][gridRows - 1] = 460;
							brickAlive[i][gridRows - 1] = 1;
						}
						// Gaps in the top and bottom walls at column 7, and in the inner columns
						// at row 4 (columns 0, 2 and 4), form the openings.
						brickAlive[7][0] = 0;
						brickAlive[7][gridRows - 1] = 0;
						for (byte i = 1; i < gridRows - 1; i++) {
							cellX[0][i] = 45;
							cellY[0][i] = 50 + cellSize * i;
							brickAlive[0][i] = 1;
							cellX[4][i] = 352;
							cellY[4][i] = 50 + cellSize * i;
							brickAlive[4][i] = 1;
							cellX[5][i] = 448;
							cellY[5][i] = 50 + cellSize * i;
							brickAlive[5][i] = 1;
							cellX[6][i] = 550;
							cellY[6][i] = 50 + cellSize * i;
							brickAlive[6][i] = 1;
							cellX[7][i] = 740;
							cellY[7][i] = 50 + cellSize * i;
							brickAlive[7][i] = 1;
						}
						brickAlive[0][4] = 0;
						brickAlive[4][4] = 0;
						for (byte i = 1; i < gridRows - 1; i++) {
							cellX[1][i] = 115;
							cellY[1][i] = 50 + cellSize * i;
							brickAlive[1][i] = 1;
							cellX[2][i] = 190;
							cellY[2][i] = 50 + cellSize * i;
							brickAlive[2][i] = 1;
							cellX[3][i] = 265;
							cellY[3][i] = 50 + cellSize * i;
							brickAlive[3][i] = 1;
						}
						brickAlive[2][4] = 0;
						bulletCount = 0;
						// ballKind is cleared using the previous activeCount before it is
						// replaced, so marks from the earlier level are reset.
						for (byte i = 0; i < activeCount; i++) ballKind[i] = 0;
						activeCount = levelThreeEnemyCount;
						slotX[0] = 190;
						slotY[0] = 250;
						ballKind[0] = 1;
						slotX[1] = 635;
						slotY[1] = 250;
						ballKind[1] = 1;

					} else {
						if (levelIndex == 1 | levelIndex == 2) {
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] < 0) {
									if (random.nextFloat() < 0.02f) {
										states[i] = 0;
										if (random.nextFloat() < 0.5f) {
											firstXs[i] = 190;
											firstYs[i] = 125;
										} else {
											firstXs[i] = 190;
											firstYs[i] = 375;
										}
										angles[i] = 2 * pi * random.nextFloat();
										// Balls in levels 3 and 4 start their timer at 0.
										ballTime[i] = 0;
									}
								}
							}
							float enemyMin1 = 800, enemyMin2 = 800, enemyMin3 = 800, enemyMin4 = 800;
							nearestEnemy = secondNearestEnemy = thirdNearestEnemy = fourthNearestEnemy = ballCount;
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] > 0) {
									float xDiff = firstXs[i] - targetX;
									float yDiff = firstYs[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= enemyMin1) {
										fourthNearestEnemy = thirdNearestEnemy;
										enemyMin4 = enemyMin3;
										thirdNearestEnemy = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = thirdNearestEnemy;
											enemyMin4 = enemyMin3;
											thirdNearestEnemy = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = thirdNearestEnemy;
												enemyMin4 = enemyMin3;
												thirdNearestEnemy = i;
												enemyMin3 = distFromPlayer;
											} else {
												if (distFromPlayer <= enemyMin4) {
													fourthNearestEnemy = i;
													enemyMin4 = distFromPlayer;
												}
											}
										}
									}
								}
							}
							for (byte i = 0; i < extraCount; i++) {
								if (extraAlive[i] < 0) {
									if (random.nextFloat() < 0.02f) {
										extraAlive[i] = 0;
										if (random.nextFloat() < 0.5f) {
											posX[i] = 190;
											posY[i] = 125;
										} else {
											posX[i] = 190;
											posY[i] = 375;
										}
										secondAngles[i] = 2 * pi * random.nextFloat();
										depths[i] = 0;
									}
								}
							}
							float ballMin1 = 800, ballMin2 = 800, ballMin3 = 800, ballMin4 = 800;
							// extraCount is the "no missile" sentinel for the four nearest missile
							// slots, like ballCount for balls.
							nearestMissile = secondNearestMissile = thirdNearestMissile = fourthNearestMissile = extraCount;
							for (byte i = 0; i < extraCount; i++) {
								if (extraAlive[i] > 0) {
									float xDiff = posX[i] - targetX;
									float yDiff = posY[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= ballMin1) {
										fourthNearestMissile = thirdNearestMissile;
										ballMin4 = ballMin3;
										thirdNearestMissile = secondNearestMissile;
										ballMin3 = ballMin2;
										secondNearestMissile = nearestMissile;
										ballMin2 = ballMin1;
										nearestMissile = i;
										ballMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= ballMin2) {
											fourthNearestMissile = thirdNearestMissile;
											ballMin4 = ballMin3;
											thirdNearestMissile = secondNearestMissile;
											ballMin3 = ballMin2;
											secondNearestMissile = i;
											ballMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= ballMin3) {
												fourthNearestMissile = thirdNearestMissile;
												ballMin4 = ballMin3;
												thirdNearestMissile = i;
												ballMin3 = distFromPlayer;
											} else {
												if (distFromPlayer <= ballMin4) {
													fourthNearestMissile = i;
													ballMin4 = distFromPlayer;
												}
											}
										}
									}
								}
							}
							if (hitState < 0) {
								if (elapsedTime - hitTime > crushTime) {
									hitState = 0;
									hitTime = 0;
								}
							} else {
								if (hitState == 0) {
									if (energy > 0) {
										if (levelIndex == 1 | levelIndex == 2) {
											// The player respawns at one of two fixed points,
											// (650, 110) or (650, 390), with equal chance.
											if (random.nextFloat() < 0.5f) {
												targetX = 650;
												targetY = 110;
												hitState = 1;
												energy--;
											} else {
												targetX = 650;
												targetY = 390;
												hitState = 1;
												energy--;
											}
										}
									} else {
										if (energy == 0) {
											gameState = -1;
											deathTime = elapsedTime;
											for (int i = 0; i < cellCount; i++) {
												if (cellTimes[i] == 0) {
													cellTimes[i] = score;
													i = cellCount;
												}
											}
										} else {
											if (energy < 0) {
												System.out.println("error!");
											}
										}
									}
								} else {
									if (hitState > 0) {
										if (actionLock > 0) checkTimeout();
										stepPhysics();
										for (byte i = 0; i < ballCount; i++) {
											currentBall = i;
											if (states[currentBall] >= 0) updateBall();
										}
										for (byte i = 0; i < extraCount; i++) {
											currentMissile = i;
											// currentMissile is set before each call because
											// updateMissile reads the index from this field.
											if (extraAlive[currentMissile] >= 0) updateMissile();
										}
									}
								}
							}
							if (state > 0) moveMissileShot();
							if (shotState > 0) moveShot();
						}
					}
				} else if (gameMode == 4) {
					//level 4
					if (levelIndex == 0) {
						if (elapsedTime - levelStartTime > levelIntroDelay) {
							levelIndex = 1;
							levelStartTime = 0;
						}
						ballCount = 4;
						for (byte i = 0; i < ballCount; i++) states[i] = -1;
						extraCount = 4;
						for (byte i = 0; i < extraCount; i++) extraAlive[i] = -1;
						for (byte i = 0; i < gridColumns; i++) for (byte j = 0; j < gridRows; j++) brickAlive[i][j] = 0;
						targetX = 736;
						targetY = 450;
						// 180 degrees, which is pi radians, facing the player toward negative x.
						angle = 180 * degToRad;
						bulletCount = 0;
						// Clears ballKind using the previous activeCount before switching to
						// levelFourEnemyCount (8).
						for (byte i = 0; i < activeCount; i++) ballKind[i] = 0;
						activeCount = levelFourEnemyCount;
						slotX[0] = 64;
						slotY[0] = 131;
						savedBallState[0] = 1;
						slotX[1] = 160;
						slotY[1] = 369;
						savedBallState[1] = 2;
						slotX[2] = 256;
						slotY[2] = 131;
						savedBallState[2] = 3;
						slotX[3] = 352;
						slotY[3] = 369;
						savedBallState[3] = 4;
						slotX[4] = 448;
						slotY[4] = 131;
						savedBallState[4] = 3;
						slotX[5] = 544;
						slotY[5] = 369;
						savedBallState[5] = 2;
						slotX[6] = 640;
						slotY[6] = 131;
						savedBallState[6] = 4;
						slotX[7] = 736;
						slotY[7] = 369;
						savedBallState[7] = 1;
						// Columns 0 to 7 become vertical walls at the slot x positions. Each has
						// one gap that alternates between row 2 and row 6.
						for (byte i = 0; i < 8; i++) {
							for (byte j = 0; j < gridRows; j++) {
								cellX[i][j] = slotX[i];
								cellY[i][j] = 50 + cellSize * j;
								brickAlive[i][j] = 1;
							}
						}
						brickAlive[0][2] = 0;
						brickAlive[1][6] = 0;
						brickAlive[2][2] = 0;
						brickAlive[3][6] = 0;
						brickAlive[4][2] = 0;
						brickAlive[5][6] = 0;
						brickAlive[6][2] = 0;
						brickAlive[7][6] = 0;
					} else {
						if (levelIndex == 1 | levelIndex == 2) {
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] < 0) {
									if (random.nextFloat() < 0.02f) {
										states[i] = 0;
										// Slot index equals ball index here, so ballCount (4) must
										// not exceed activeCount (8).
										firstXs[i] = slotX[i];
										firstYs[i] = 450;
										angles[i] = 180 * degToRad;
										ballTime[i] = 0;
									}
								}
							}
							float enemyMin1 = 800, enemyMin2 = 800, enemyMin3 = 800, enemyMin4 = 800;
							nearestEnemy = secondNearestEnemy = thirdNearestEnemy = fourthNearestEnemy = ballCount;
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] > 0) {
									float xDiff = firstXs[i] - targetX;
									float yDiff = firstYs[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= enemyMin1) {
										fourthNearestEnemy = thirdNearestEnemy;
										enemyMin4 = enemyMin3;
										thirdNearestEnemy = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = thirdNearestEnemy;
											enemyMin4 = enemyMin3;
											thirdNearestEnemy = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = thirdNearestEnemy;
												enemyMin4 = enemyMin3;
												thirdNearestEnemy = i;
												enemyMin3 = distFromPlayer;
											} else {
												if (distFromPlayer <= enemyMin4) {
													fourthNearestEnemy = i;
													enemyMin4 = distFromPlayer;
												}
											}
										}
									}
								}
							}
							for (byte i = 0; i < extraCount; i++) {
								if (extraAlive[i] < 0) {
									if (random.nextFloat() < 0.02f) {
										extraAlive[i] = 0;
										extraAlive[i] = 0;
										posX[i] = slotX[i];
										posY[i] = 450;
										secondAngles[i] = 180 * degToRad;
										depths[i] = 0;
									}
								}
							}
							float ballMin1 = 800, ballMin2 = 800, ballMin3 = 800, ballMin4 = 800;
							nearestMissile = secondNearestMissile = thirdNearestMissile = fourthNearestMissile = extraCount;
							for (byte i = 0; i < extraCount; i++) {
								if (extraAlive[i] > 0) {
									float xDiff = posX[i] - targetX;
									float yDiff = posY[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= ballMin1) {
										fourthNearestMissile = thirdNearestMissile;
										ballMin4 = ballMin3;
										thirdNearestMissile = secondNearestMissile;
										ballMin3 = ballMin2;
										secondNearestMissile = nearestMissile;
										ballMin2 = ballMin1;
										nearestMissile = i;
										ballMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= ballMin2) {
											fourthNearestMissile = thirdNearestMissile;
											ballMin4 = ballMin3;
											thirdNearestMissile = secondNearestMissile;
											ballMin3 = ballMin2;
											secondNearestMissile = i;
											ballMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= ballMin3) {
												fourthNearestMissile = thirdNearestMissile;
												ballMin4 = ballMin3;
												thirdNearestMissile = i;
												ballMin3 = distFromPlayer;
											} else {
												if (distFromPlayer <= ballMin4) {
													fourthNearestMissile = i;
													ballMin4 = distFromPlayer;
												}
											}
										}
									}
								}
							}
							if (hitState < 0) {
								if (elapsedTime - hitTime > crushTime) {
									hitState = 0;
									hitTime = 0;
								}
							} else {
								if (hitState == 0) {
									if (energy > 0) {
										if (levelIndex == 1 | levelIndex == 2) {
											targetX = 736;
											targetY = 450;
											angle = 180 * degToRad;
											hitState = 1;
											energy--;
											// move anything sitting on the start square back to the first slot
											for (byte i = 0; i < ballCount; i++) {
												// The box 691..781 by 405..495 is 45 pixels around
												// the start point (736, 450). Anything inside it is
												// moved to slot 0 so the respawned player does not
												// overlap it.
												if ((firstXs[i] > 691) & (firstXs[i] < 781)) {
													if ((firstYs[i] > 405) & (firstYs[i] < 495)) {
														firstXs[i] = slotX[0];
														firstYs[i] = 450;
													}
												}
											}
											for (byte i = 0; i < extraCount; i++) {
												if ((posX[i] > 691) & (posX[i] < 781)) {
													if ((posY[i] > 405) & (posY[i] < 495)) {
														posX[i] = slotX[0];
														posY[i] = 450;
													}
												}
											}
										}
									} else {
										if (energy == 0) {
											gameState = -1;
											deathTime = elapsedTime;
											for (int i = 0; i < cellCount; i++) {
												if (cellTimes[i] == 0) {
													cellTimes[i] = score;
													i = cellCount;
												}
											}
										} else {
											if (energy < 0) {
												System.out.println("error!");
											}
										}
									}
								} else {
									if (hitState > 0) {
										if (actionLock > 0) checkTimeout();
										stepPhysics();
										for (byte i = 0; i < ballCount; i++) {
											currentBall = i;
											if (states[currentBall] >= 0) updateBall();
										}
										for (byte i = 0; i < extraCount; i++) {
											currentMissile = i;
											if (extraAlive[currentMissile] >= 0) updateMissile();
										}
									}
								}
							}
							if (state > 0) moveMissileShot();
							if (shotState > 0) moveShot();
						}
					}
				}
			}
			repaint();
			beatTimer -= timeStep;
			// When the timer runs out, soundId 0 is played. The timer is not reloaded here, so
			// this repeats every frame until something else sets beatTimer.
			if (beatTimer < 0) {
				soundId = 0;
				playSound();
			}
			freeMemory = Runtime.getRuntime().freeMemory();
			// One step of 0.04 s sleeps 40 ms, so the game runs at about 25 frames per second plus
			// the frame's own work time.
			pause((int) (1000 * timeStep));
			elapsedSeconds += timeStep;
			timestamp = new Date();
			currentSecond = timestamp.getSeconds();
			timestamp = null;
			// compare simulated time against the wall clock roughly once a minute
			if (currentSecond == lastSecond & elapsedSeconds > 10) {
				// Averages the old beatInterval with simulated seconds per real minute. For example,
				// 60 simulated seconds gives (0.8 + 1.0) / 2 = 0.9, and 30 gives (0.8 + 0.5) / 2 =
				// 0.65.
				beatInterval += elapsedSeconds / 60;
				beatInterval /= 2;
				elapsedSeconds = 0;
			}
		}
	}


	public void stop() {
		if (runner != null) {
			// Clearing runner is the only stop signal; a later start() can then make a new thread.
			runner = null;
		}
	}

	public void start() {
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}

	public void init() {

		// The offscreen image takes the applet size at init, so later resizing is not reflected.
		offscreenImg = createImage(size().width, size().height);
		offscreen = offscreenImg.getGraphics();

		beatSound = getAudioClip(getCodeBase(), "sl.au");
		pickupSound = getAudioClip(getCodeBase(), "b.au");
		fireSound = getAudioClip(getCodeBase(), "f1.au");
		hitSound = getAudioClip(getCodeBase(), "f2.au");

		elapsedTime = 0;
		lastSoundTime = 0;
		sinceLastSound = 100;
		gameState = 0;
		score = 0;
		helpShown = 0;
		displayedScore = 0;
		gameMode = 0;
		levelStartTime = 0;
		levelCleared[0] = 0;
		for (byte a = 1; a < lastIndex + 1; a++) {
			levelCleared[a] = 1;
		}

		hitState = 0;
		energy = 6;
		pinwheelCount = 0;
		shotState = 0;
		firePressed = 0;
		bulletCount = 0;

		// -1 marks an empty slot in states and extraAlive.
		for (byte val = 0; val < ballCount; val++) {
			states[val] = -1;
		}
		for (byte val = 0; val < extraCount; val++) {
			extraAlive[val] = -1;
		}
		for (byte enemyVal = 0; enemyVal < enemyCount; enemyVal++) {
			enemyAlive[enemyVal] = 0;
		}

		// Every cell starts as 1; the assignments below then clear chosen cells to 0.
		for (byte a = 0; a < gridColumns; a++) {
			for (byte b = 0; b < gridRows; b++) {
				brickAlive[a][b] = 1;
			}
		}

		brickAlive[2][2] = 0;  // initial wall values
		brickAlive[2][6] = 0;
		brickAlive[7][4] = 0;
		brickAlive[11][4] = 0;
		brickAlive[12][4] = 0;
		brickAlive[0][0] = 0;
		brickAlive[14][0] = 0;
		brickAlive[0][8] = 0;
		brickAlive[14][8] = 0;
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

		// Each ball starts in a corner of the play box, and its start angle below is paired by
		// index.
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

		ballAngle[0] = 270;
		ballAngle[1] = 0;
		ballAngle[2] = 90;
		ballAngle[3] = 180;

		// Starts at 1, so cellTimes[0] is left at its default of 0.
		for (int a = 1; a < cellCount; a++) {
			cellTimes[a] = 0;
		}

		requestFocus();
	}
}
