import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.Random;

/**
 * Applet game whose run loop advances one fixed time step per frame and dispatches on gameMode
 * (levels 1 to 4). Within a level, levelIndex 0 is the intro/setup phase and 1 or 2 are play
 * phases.
 */
public class SuperBug extends Applet implements Runnable {
	//global variables
	public Thread runner;
	public long freeMemory;
	public int soundId;
	public int currentSecond, lastSecond;
	public float elapsedSeconds;
	public float loadFactor = 0.8f;
	public float degToRad = 0.01745329f;
	public float pi = 3.141593f;
	public float soundTimer;
	public Date date;
	public Random random = new Random();
	public float timeStep = 0.04f;
	public float elapsedTime;
	public int frameCount;

	//fonts
	public Font f1 = new Font("Courier", 1, 14);
	public Font f2 = new Font("Courier", 1, 18);
	public Font f3 = new Font("Courier", 1, 20);
	public Font f4 = new Font("Courier", 1, 25);
	public Font f5 = new Font("Courier", 1, 35);
	public Font f6 = new Font("Courier", 3, 150);
	public Font f7 = new Font("Courier", 1, 70);

	//definitions and public declarations
	public int gameWidth = 800, gameHeight = 500;
	public int fieldTop = 20, maxX = 775, maxY = 480, borderWidth = 25;
	public float deathTime;

	//score variables
	public int cellCount = 50, score;
	public int cellTimes[] = new int[cellCount];

	//meters
	public float hitTime, maxLevel = 5f;
	public byte hitState, energy = 6;

	//game variables
	public byte gameState, gameMode, levelIndex;
	public float levelStartTime, levelIntroDelay = 5f;

	//ball variables
	public byte state, activeIndex, activeCount = 8, levelThreeEnemyCount = 2, levelFourEnemyCount = 8;
	public int ammo;
	public byte ballCount = 8, currentBall, nearestEnemy = ballCount, secondNearestEnemy = ballCount, slotC = ballCount, fourthNearestEnemy = ballCount;
	public byte enemyLifetime = 10;
	public float angles[] = new float[ballCount];
	public byte bulletCount;
	public byte extraCount = 4, currentMissile, firstSlot = extraCount, secondNearestMissile = extraCount, thirdNearestMissile = extraCount, fourthNearestMissile = extraCount;
	public float secondAngles[] = new float[extraCount];

	//arrays
	public int slotX[] = new int[activeCount], slotY[] = new int[activeCount];
	public float firstXs[] = new float[ballCount], firstYs[] = new float[ballCount];
	public float posX[] = new float[extraCount], posY[] = new float[extraCount], depths[] = new float[extraCount];
	public float ballTime[] = new float[ballCount];
	public byte states[] = new byte[ballCount], savedBallState[] = new byte[activeCount], extraAlive[] = new byte[extraCount], ballKind[] = new byte[activeCount], enemyTarget[] = new byte[ballCount];

	//player variables
	public float angle = 0.7853981f, targetX = 200, targetY = 300;
	public float bossX, bossY;
	public byte bossActive;
	public byte actionLock;
	public byte fastEnemyCount;

	//maze variables
	public byte gridColumns = 15, gridRows = 9, cellSize = 50, turretCount = 4, altPieceCount = 4;
	public byte altBallCount = 8;
	public int grassCount;

	//arrays
	public byte brickAlive[][] = new byte[gridColumns][gridRows], turretRadius[] = new byte[turretCount];
	public int cellX[][] = new int[gridColumns][gridRows], cellY[][] = new int[gridColumns][gridRows], turretX[] = new int[turretCount], turretY[] = new int[turretCount];

	public final void run() {
		date = new Date();
		currentSecond = date.getSeconds();
		date = null;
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
							// One boss appears per 5000 points not yet used. For example, a score
							// of 12000 allows ammo to reach 2, one spawn per frame.
							if (ammo < score / 5000) {
								bossActive = 1;
								ammo++;
								bossX = 50 + 700 * random.nextFloat();
								bossY = 50 + 400 * random.nextFloat();
								for (byte i = 0; i < turretCount; i++) {
									float xDiff = bossX - turretX[i];
									float yDiff = bossY - turretY[i];
									// The 0.01 keeps the division below finite when the boss lands
									// exactly on a turret centre.
									float distFromCloud = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff) + 0.01f;
									if (distFromCloud < 2 * turretRadius[i]) {
										// Pushes the boss outward along the same direction to
										// exactly twice the turret radius. Turrets are checked in
										// order, so a later push can move it back inside an
										// earlier turret.
										bossX = turretX[i] + xDiff * 2 * turretRadius[i] / distFromCloud;
										bossY = turretY[i] + yDiff * 2 * turretRadius[i] / distFromCloud;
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
							nearestEnemy = secondNearestEnemy = slotC = fourthNearestEnemy = ballCount;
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
										fourthNearestEnemy = slotC;
										enemyMin4 = enemyMin3;
										slotC = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = slotC;
											enemyMin4 = enemyMin3;
											slotC = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = slotC;
												enemyMin4 = enemyMin3;
												slotC = i;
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
								// A negative hitState is a cooldown that lasts maxLevel (5)
								// seconds after hitTime, then returns to 0 so the player can
								// respawn.
								if (elapsedTime - hitTime > maxLevel) {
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
								if (elapsedTime - hitTime > maxLevel) {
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
							if (fastEnemyCount > 0) updateGame();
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
							nearestEnemy = secondNearestEnemy = slotC = fourthNearestEnemy = ballCount;
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] > 0) {
									float xDiff = firstXs[i] - targetX;
									float yDiff = firstYs[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= enemyMin1) {
										fourthNearestEnemy = slotC;
										enemyMin4 = enemyMin3;
										slotC = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = slotC;
											enemyMin4 = enemyMin3;
											slotC = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = slotC;
												enemyMin4 = enemyMin3;
												slotC = i;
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
							firstSlot = secondNearestMissile = thirdNearestMissile = fourthNearestMissile = extraCount;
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
										secondNearestMissile = firstSlot;
										ballMin2 = ballMin1;
										firstSlot = i;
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
								if (elapsedTime - hitTime > maxLevel) {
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
											// updateUnit reads the index from this field.
											if (extraAlive[currentMissile] >= 0) updateUnit();
										}
									}
								}
							}
							if (state > 0) updateMotion();
							if (fastEnemyCount > 0) updateGame();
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
							nearestEnemy = secondNearestEnemy = slotC = fourthNearestEnemy = ballCount;
							for (byte i = 0; i < ballCount; i++) {
								if (states[i] > 0) {
									float xDiff = firstXs[i] - targetX;
									float yDiff = firstYs[i] - targetY;
									float distFromPlayer = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
									if (distFromPlayer <= enemyMin1) {
										fourthNearestEnemy = slotC;
										enemyMin4 = enemyMin3;
										slotC = secondNearestEnemy;
										enemyMin3 = enemyMin2;
										secondNearestEnemy = nearestEnemy;
										enemyMin2 = enemyMin1;
										nearestEnemy = i;
										enemyMin1 = distFromPlayer;
									} else {
										if (distFromPlayer <= enemyMin2) {
											fourthNearestEnemy = slotC;
											enemyMin4 = enemyMin3;
											slotC = secondNearestEnemy;
											enemyMin3 = enemyMin2;
											secondNearestEnemy = i;
											enemyMin2 = distFromPlayer;
										} else {
											if (distFromPlayer <= enemyMin3) {
												fourthNearestEnemy = slotC;
												enemyMin4 = enemyMin3;
												slotC = i;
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
							firstSlot = secondNearestMissile = thirdNearestMissile = fourthNearestMissile = extraCount;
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
										secondNearestMissile = firstSlot;
										ballMin2 = ballMin1;
										firstSlot = i;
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
								if (elapsedTime - hitTime > maxLevel) {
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
											if (extraAlive[currentMissile] >= 0) updateUnit();
										}
									}
								}
							}
							if (state > 0) updateMotion();
							if (fastEnemyCount > 0) updateGame();
						}
					}
				}
			}
			repaint();
			soundTimer -= timeStep;
			// When the timer runs out, soundId 0 is played. The timer is not reloaded here, so
			// this repeats every frame until something else sets soundTimer.
			if (soundTimer < 0) {
				soundId = 0;
				playSound();
			}
			freeMemory = Runtime.getRuntime().freeMemory();
			// One step of 0.04 s sleeps 40 ms, so the game runs at about 25 frames per second plus
			// the frame's own work time.
			delay((int) (1000 * timeStep));
			elapsedSeconds += timeStep;
			date = new Date();
			currentSecond = date.getSeconds();
			date = null;
			// compare simulated time against the wall clock roughly once a minute
			if (currentSecond == lastSecond & elapsedSeconds > 10) {
				// Averages the old loadFactor with simulated seconds per real minute. For example,
				// 60 simulated seconds gives (0.8 + 1.0) / 2 = 0.9, and 30 gives (0.8 + 0.5) / 2 =
				// 0.65.
				loadFactor += elapsedSeconds / 60;
				loadFactor /= 2;
				elapsedSeconds = 0;
			}
		}
	}
}
