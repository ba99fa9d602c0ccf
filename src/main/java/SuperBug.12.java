import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

/**
 * Applet that moves up to ballCount balls, one per updateBall call, selected by currentBall.
 * Headings are radians in [0, 2*pi], with x advanced by sin and y by cos, so heading 0 points
 * toward +y and pi/2 toward +x.
 */
public class SuperBug extends Applet implements Runnable {
	public Font font = new Font("Courier", Font.BOLD, 70);

	public float degToRad = 0.01745329f;
	public float pi = 3.141593f;

	public Random random = new Random();

	public float timeStep = 0.04f;
	public float elapsedTime;

	public int score;
	public int frameCount;
	public byte gameMode;
	public byte levelIndex;

	public int borderWidth = 25;
	public int maxX = 775;
	public int fieldTop = 20;
	public int maxY = 480;

	public float fieldSize = 150.0f;

	public float targetX = 200.0f;
	public float targetY = 300.0f;
	public float hitTime;
	public float maxLevel = 5.0f;
	public byte hitState;
	public byte targetRadius = 16;

	public byte activeIndex;

	public int goalX = 150;
	public int goalY = 150;
	public byte actionLock;

	public byte ballCount = 8;
	public byte ballRadius2 = 20;
	public byte currentBall;
	public byte nearestEnemy = ballCount;
	public byte secondNearestEnemy = ballCount;
	public byte slotC = ballCount;
	public byte fourthNearestEnemy = ballCount;
	public byte enemyLifetime = 10;

	public float[] angles = new float[ballCount];
	public float[] firstXs = new float[ballCount];
	public float[] firstYs = new float[ballCount];
	public float[] ballTime = new float[ballCount];
	public byte[] states = new byte[ballCount];
	public byte[] enemyTarget = new byte[ballCount];

	public float forceX;
	public float forceY;

	public byte turretCount = 4;
	public byte[] turretRadius = new byte[turretCount];
	public int[] turretX = new int[turretCount];
	public int[] turretY = new int[turretCount];

	public byte bigRadius = 50;
	public byte ballRadius = 30;
	public byte catchRadius = 25;
	public byte bandWidth = 43;
	public byte bandHalf = 25;

	public byte activeCount = 8;
	public byte[] ballKind = new byte[activeCount];
	public int[] slotX = new int[activeCount];
	public int[] slotY = new int[activeCount];
	public int[] ballAngle = new int[activeCount];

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
								bounceOffLanes(firstXs[currentBall], firstYs[currentBall], forceX, forceY, acc, ballRadius2, angles[currentBall]);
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
							if (currentBall == slotC) {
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
									if (currentBall == slotC) {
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
										if (currentBall == slotC) {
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
								bounceOffLanes(firstXs[currentBall], firstYs[currentBall], forceX, forceY, finalForce, ballRadius2, angles[currentBall]);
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
						// maxLevel seconds before resuming the chase.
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
					// enemyLimit / 2 uses integer division, so the scored pause is 5 seconds
					// before the ball is finished.
					if (elapsedTime - ballTime[currentBall] > (enemyLifetime / 2)) {
						states[currentBall] = -1;
					}
				} else {
					if (states[currentBall] == 3) {
						if (elapsedTime - ballTime[currentBall] > maxLevel) {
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

}
