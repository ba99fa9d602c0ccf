import java.applet.Applet;
import java.awt.Font;

public class SuperBug extends Applet
	implements Runnable
{
	public Font f7 = new Font("Courier", 1, 70);
	/**
	 * This is pi/180; multiplying degrees by it gives radians.
	 */
	public float degToRad = 1.745329E-002F;
	public byte ballRadius2 = 20;
	public float forceX;
	public float forceY;
	public float[] angles = new float[ballCount];
	public float[] firstXs = new float[ballCount];
	public float[] firstYs = new float[ballCount];
	public byte currentBall;
	/**
	 * This must stay different from ballRadius2, because updateBall tells balls from missiles by
	 * comparing radius to these two values.
	 */
	public byte armLength = (byte)(ballRadius2 + 1);
	public float[] secondAngles = new float[extraCount];
	public float[] posX = new float[extraCount];
	public float[] posY = new float[extraCount];
	public byte currentMissile;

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
}
