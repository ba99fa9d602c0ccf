import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Applet that renders through an offscreen buffer and runs its loop on its own thread; init sets
 * all state before start launches that thread.
 */
public class SuperBug extends java.applet.Applet implements java.lang.Runnable {

	public Image offscreenImg;
	public Graphics offscreen;
	public Thread runner;

	public AudioClip pickupSound;
	public AudioClip deathSound;
	public AudioClip fireSound;
	public AudioClip hitSound;
	public float lastKick;

	public float gaugeMax = 100;
	public float elapsedTime;
	public int   score, scoreDisplay;


	public int cellCount=50;

	public byte gameState, mouseDown, mode, totalLevel = 4;
	/**
	 * Sized totalLevel + 1 so levels index 1..totalLevel directly; slot 0 is set to 0 in init.
	 */
	public byte levelInc[] = new byte [totalLevel+1];

	public float startTime;

	public int bestTime[] = new int [cellCount];

	public int borderWidth = 25, rightBound = 775, topBound = 20, boxHigh = 480;

	public byte mouseUp, energy = 6, bulletListSize, slowEnemySize, fastEnemySize;

	public byte enemyCount = 8;
	public byte enemy[] = new byte [enemyCount];

	public int timer;

	public byte bulletCount = 8;
	public byte firePower[] = new byte [bulletCount];

	public byte bulletVal = 4;
	public byte bulletX [] = new byte [bulletVal];
	public byte gridColumns = 15;
	public byte gridRows = 9;

	public byte wall [][] = new byte [gridColumns][gridRows];

	/**
	 * The cannon arrays are sized by turned, and init fills indices 0 to 3, so turned must be at
	 * least 4.
	 */
	public byte cannonRadius [] = new byte [turned];

	public int cannonX [] = new int [turned], cannonY [] = new int [turned];

	/**
	 * Sized by ballVal; init fills indices 0 to 3, so ballVal must be at least 4.
	 */
	public byte ball [] = new byte [ballVal];

	public int ballX [] = new int [ballVal], ballY [] = new int [ballVal], ballStartAngleAng [] = new int [ballVal];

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

		deathSound = getAudioClip(getCodeBase(), "sl.au");
		pickupSound = getAudioClip(getCodeBase(), "b.au");
		fireSound = getAudioClip(getCodeBase(), "f1.au");
		hitSound = getAudioClip(getCodeBase(), "f2.au");

		elapsedTime = 0;
		lastKick = 0;
		gaugeMax = 100;
		gameState = 0;
		score = 0;
		mouseDown = 0;
		scoreDisplay = 0;
		mode = 0;
		startTime = 0;
		levelInc[0] = 0;
		for (byte a = 1; a < totalLevel + 1; a++) {
			levelInc[a] = 1;
		}

		mouseUp = 0;
		energy = 6;
		timer = 0;
		slowEnemySize = 0;
		fastEnemySize = 0;
		bulletListSize = 0;

		// -1 marks an empty slot in firePower and bulletX.
		for (byte val = 0; val < bulletCount; val++) {
			firePower[val] = -1;
		}
		for (byte val = 0; val < bulletVal; val++) {
			bulletX[val] = -1;
		}
		for (byte enemyVal = 0; enemyVal < enemyCount; enemyVal++) {
			enemy[enemyVal] = 0;
		}

		// Every cell starts as 1; the assignments below then clear chosen cells to 0.
		for (byte a = 0; a < gridColumns; a++) {
			for (byte b = 0; b < gridRows; b++) {
				wall[a][b] = 1;
			}
		}

		wall[2][2] = 0;  // initial wall values
		wall[2][6] = 0;
		wall[7][4] = 0;
		wall[11][4] = 0;
		wall[12][4] = 0;
		wall[0][0] = 0;
		wall[14][0] = 0;
		wall[0][8] = 0;
		wall[14][8] = 0;
		cannonRadius[0] = 25;
		cannonX[0] = 150;
		cannonY[0] = 150;
		cannonRadius[1] = 25;
		cannonX[1] = 150;
		cannonY[1] = 350;
		cannonRadius[2] = 40;
		cannonX[2] = 400;
		cannonY[2] = 250;
		cannonRadius[3] = 30;
		cannonX[3] = 625;
		cannonY[3] = 250;

		// Each ball starts in a corner of the play box, and its start angle below is paired by
		// index.
		ballX[0] = borderWidth;
		ballY[0] = topBound;
		ball[0] = 1;
		ballX[1] = borderWidth;
		ballY[1] = boxHigh;
		ball[1] = 2;
		ballX[2] = rightBound;
		ballY[2] = boxHigh;
		ball[2] = 1;
		ballX[3] = rightBound;
		ballY[3] = topBound;
		ball[3] = 2;

		ballStartAngleAng[0] = 270;
		ballStartAngleAng[1] = 0;
		ballStartAngleAng[2] = 90;
		ballStartAngleAng[3] = 180;

		// Starts at 1, so bestTime[0] is left at its default of 0.
		for (int a = 1; a < cellCount; a++) {
			bestTime[a] = 0;
		}

		requestFocus();
	}

}
