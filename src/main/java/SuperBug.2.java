import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class SuperBug extends Applet implements Runnable {
    public Image offscreenImg;
    public Graphics offscreen;
    public Font f1 = new Font("Courier", Font.BOLD, 14);
    public Font f2 = new Font("Courier", Font.BOLD, 18);
    public Font f3 = new Font("Courier", Font.BOLD, 20);
    public Font f4 = new Font("Courier", Font.BOLD, 25);
    public Font f5 = new Font("Courier", Font.BOLD, 35);
    /**
     * This large italic font is used only for the two title words on the start page.
     */
    public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
    public Font f7 = new Font("Courier", Font.BOLD, 70);
    // Colors
    public Color color0 = new Color(150, 255, 150);
    public Color color1 = new Color(246, 196, 133);
    public Color color2 = new Color(168, 110, 76);
    public Color color5 = new Color(154, 95, 57);
    public Color color9 = new Color(0, 150, 0);
    public Color color10 = new Color(0, 100, 0);
    public float timeStep = 0.04f;
    public float elapsedTime;
    public float deathTime;
    public int score;
    public int displayedScore;
    public int cellCount = 50;
    public int frameCount;
    public byte gameState;
    public byte fireHeld;
    public byte gameMode;
    public byte levelIndex;
    public byte levelCleared[] = new byte[lastIndex + 1];
    public float levelStartTime;
    public int cellTimes[] = new int[cellCount];
    public int borderWidth = 25;
    public int maxX = 775;
    public int fieldTop = 20;
    public int maxY = 480;
    public byte hitState;
    public byte energy = 6;
    public byte bulletCount;
    public byte actionLock;
    public byte fastEnemyCount;
    public byte state;
    public byte enemyCount = 8;
    public byte enemyAlive[] = new byte[enemyCount];
    public int enemyX[] = new int[enemyCount];
    public int enemyY[] = new int[enemyCount];
    public byte bossActive;
    public byte ballCount = 8;
    public byte enemyIndex;
    public byte states[] = new byte[ballCount];
    public byte extraCount = 4;
    public byte extraIndex;
    public byte extraAlive[] = new byte[extraCount];
    public byte gridColumns = 15;
    public byte gridRows = 9;
    public byte cursorRow;
    public byte cursorCol;
    public int grassCount;
    public byte brickAlive[][] = new byte[gridColumns][gridRows];
    public byte bigRadius = 50;
    public int slotX[] = new int[activeCount];
    public int slotY[] = new int[activeCount];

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
	    if(fireHeld == 0) {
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
	    } else if(fireHeld == 1) {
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
			drawCursor();
			grassCount++;
		    }
		}
	    }
	    drawBalls();
	    // The frame is drawn here unless this is levelIndex 2 within its first second. In that
	    // case it is drawn later, on top of everything else.
	    if(((levelIndex == 2 ? 0 : 1) | (elapsedTime - levelStartTime > 1.0F ? 1 : 0)) != 0)
		drawFrame();
	    if(bossActive > 0)
		drawPinwheel();
	    drawJaws();
	    if(actionLock > 0)
		drawBug();
	    if(((gameMode != 3 ? 0 : 1) | (gameMode != 4 ? 0 : 1)) != 0)
		for(byte extra = 0; extra < extraCount; extra++) {
		    extraIndex = extra;
		    if(extraAlive[extraIndex] >= 0)
			drawObject();
		}
	    // hitState decides the stacking order: when it is positive the beetle is drawn over the
	    // dials, when negative the dials are drawn over the beetle.
	    if(hitState == 0) {
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawDial();
		}
	    } else if(hitState > 0) {
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawDial();
		}
		drawBeetle();
	    } else if(hitState < 0) {
		drawBeetle();
		for(byte ball = 0; ball < ballCount; ball++) {
		    enemyIndex = ball;
		    if(states[enemyIndex] >= 0)
			drawDial();
		}
	    }
	    if(state > 0)
		drawByState();
	    if(fastEnemyCount > 0)
		fireWeapon();
	    // During the first second of the level the frame is drawn on top of everything else.
	    if(levelIndex == 2 && elapsedTime - levelStartTime < 1.0F) {
		drawFrame();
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
			    drawCursor();
			    grassCount++;
			}
		    }
		}
		drawBalls();
		if(levelIndex != 2)
		    drawFrame();
		if(bossActive > 0)
		    drawPinwheel();
		drawJaws();
		if(actionLock > 0)
		    drawBug();
		if(((gameMode != 3 ? 0 : 1) | (gameMode == 4 ? 1 : 0)) != 0)
		    for(byte extra = 0; extra < extraCount; extra++) {
			extraIndex = extra;
			if(extraAlive[extraIndex] >= 0)
			    drawObject();
		    }
		if(hitState == 0) {
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawDial();
		    }
		} else if(hitState > 0) {
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawDial();
		    }
		    drawBeetle();
		} else if(hitState < 0) {
		    drawBeetle();
		    for(byte ball = 0; ball < ballCount; ball++) {
			enemyIndex = ball;
			if(states[enemyIndex] >= 0)
			    drawDial();
		    }
		}
		if(state > 0)
		    drawByState();
		if(fastEnemyCount > 0)
		    fireWeapon();
		if(levelIndex == 2)
		    drawFrame();
		if(levelIndex == 2) {
		    drawFrame();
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
    private final void drawJaws() {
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

}
