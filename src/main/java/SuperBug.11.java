import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Applet that also runs as a Runnable; drawDial paints one bug, the one at enemyIndex, into the
 * offscreen Graphics.
 */
public class SuperBug extends Applet implements Runnable {

// ----------------------------------------------------------------------------------------------------------
//                                      Constants, Types, Vars
// ----------------------------------------------------------------------------------------------------------

public Graphics offscreen;
public Font f1 = new Font("Courier", 1, 14);
public Color color0 = new Color(150, 255, 150);
public Color color6 = new Color(85, 55, 20);
public Color color13 = new Color(200, 255, 200);
/**
 * Pi/180 as a float, so angles[] is in radians and angle / degToRad gives degrees.
 */
public float degToRad = 0.01745329F;
public float timeStep = 0.04F;
public float elapsedTime;
public int frameCount;
public byte ballRadius2 = 20;
public byte enemyIndex;
public byte enemyLifetime = 10;
/**
 * angles, firstXs, firstYs, ballTime and states are parallel arrays indexed by bug; all must hold
 * ballCount entries.
 */
public float[] angles = new float[ballCount];
public float[] firstXs = new float[ballCount];
public float[] firstYs = new float[ballCount];
public float[] ballTime = new float[ballCount];
public byte[] states = new byte[ballCount];

// ----------------------------------------- Functions & Procedures -----------------------------------------

private final void drawDial()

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

}
