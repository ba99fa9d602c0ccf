import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

public class SuperBug extends Applet implements Runnable
{
    public Font f5 = new Font ("Courier", Font.BOLD, 35);
    public Font f6 = new Font ("Courier", Font.BOLD | Font.ITALIC, 150);

    /** Graphics for painting double-buffered image. */
    public Graphics offscreen;

    /** Another set of colors. */
    public Color color2 = new Color (168, 110, 76);
    public Color color3 = new Color (108, 50,  16);
    public Color color4 = new Color (98,  40,   6);
    public Color color5 = new Color (154, 95,  57);
    public Color color6 = new Color (85,  55,  20);
    public Color color7 = new Color (120, 75,  39);
    public Color color8 = new Color (103, 65,  30);

    /** Used to convert degrees to radians. */
    public float degToRad   = 0.01745329f;

    /** The global frame count. */
    public int frameCount = 0;

    /** The game state. */
    public byte gameState  = 0;

    /** The speed factor. */
    public float speed;

    /** Base value against which the speed scales the animation rate. */
    public float fieldSize  = 150.0f;

    /** Beetle heading in radians (45 degrees). */
    public float angle    = 0.7853981f;
    public float targetX  = 200.0f;
    public float targetY  = 300.0f;
    public float hitTime;
    public float maxLevel = 5.0f;
    public byte hitState;

    public float elapsedTime;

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
            maxSize = 0.2f * (hitTime + (float) maxLevel - elapsedTime)
                           / (float) maxLevel;
            // The clamp holds maxSize in [0, 0.2]: before hitTime the formula gives more than 0.2,
            // and after hitTime + maxLevel it goes negative, which would mirror the shape.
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
}
