import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;
import java.util.Random;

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
    
    public AudioClip pickupSound,deathSound,fireSound,hitSound;
    
    public long freeMemory;
    public long farFuture = 10000000L;
    
    public int soundId;
    public int currentSecond,lastSecond;
    
    public float lastSoundTime;
    
    public float gaugeMax = 100,elapsedSeconds;
    public float loadFactor = .8f;
    /**
     * Multiply degrees by this to get radians, so 180 degrees gives about 3.1416.
     */
    public float degToRad = 0.01745329f;
    public float pi = 3.141593f;
    public float soundTimer;
    
    public Date timestamp;
    
    public Random random = new Random();
    
    public int gameHeight = 500,gameWidth = 800;
    public float timeStep = .04f;
    public float elapsedTime,deathTime;
    public int score,displayedScore;
    public int cellCount = 50;
    public int frameCount;
    
    public byte gameState,fireHeld,gameMode;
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
    public float hitTime,maxLevel = 5;

    public byte turnDirection,moveDirection,hitState,energy = 6,targetRadius = 16,activeIndex,bulletCount;
    public int goalX = 150,goalY = 150;
    public byte actionReady,actionLock;
    public float lastTime,timeout = 4;
    
    public byte fastEnemyCount,firePressed,gateIndex,ammoRefill = 5;
    
    public float angle3,offsetY,offsetX,lastScoreDistance,maxTravel = 1;
    
    public byte state,actionTimer;
    
    public float angle2,centerX,centerY,lastCheckTime,sizeFactor = .7f;
    
    public byte enemyCount = 8;
    /**
     * enemyAlive, enemyX and enemyY are parallel arrays sized by enemyCount.
     */
    public byte[] enemyAlive = new byte[enemyCount];
    public int[] enemyX = new int[enemyCount],enemyY = new int[enemyCount];
    public float bossX,bossY;
    
    public byte bossPhase,bossActive;
    
    public int ammo;
    public float bossTime;
    
    public float unitSpeed = 4;
    public byte ballCount = 8,ballRadius2 = 20;
    /**
     * These slot indices start at ballCount, one past the last valid ball index, so they index no
     * ball until something assigns them.
     */
    public byte currentBall,nearestEnemy = ballCount,secondNearestEnemy = ballCount,slotC = ballCount,fourthNearestEnemy = ballCount,enemyIndex;
    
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
    public byte currentMissile,firstSlot = extraCount,secondNearestMissile = extraCount,
        thirdNearestMissile = extraCount,fourthNearestMissile = extraCount,extraIndex;
    public byte maxLifetime = 10;
    
    public float[] secondAngles = new float[extraCount],posX = new float[extraCount],
        posY = new float[extraCount],depths = new float[extraCount];
    public byte[] extraAlive = new byte[extraCount];
    
    public byte gridColumns = 15,gridRows = 9;
    public byte cursorRow,cursorCol,cellSize = 50;
    public int grassCount;
    /**
     * Indexed as [column][row], 15 by 9, matching gridColumns and gridRows; brickX and brickY
     * share this layout.
     */
    public byte[][] brickAlive = new byte[gridColumns][gridRows];
    public int[][] brickX = new int[gridColumns][gridRows];
    public int[][] brickY = new int[gridColumns][gridRows];
    
    public byte turretCount = 4;
    public byte turretSlot = turretCount;
    public byte[] turretAlive = new byte[turretCount];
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
}
