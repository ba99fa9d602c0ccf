import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Applet that paints a beetle shape into the offscreen Graphics. The shape's size grows with the
 * time since lastCheckTime.
 */
public class SuperBug extends Applet implements Runnable {

	/**
	 * Every fill in drawBeetle goes through this context, so it must be set before drawByState
	 * runs or a NullPointerException follows.
	 */
	public Graphics       offscreen;


	public float          elapsedTime;

	public byte           state;
	public float          centerX;
	public float          centerY;
	public float          lastCheckTime;

	/**
	 * This is a divisor in drawByState. At 0 the float division gives infinity or NaN, and the int
	 * casts in drawBeetle then clamp to Integer.MAX_VALUE or MIN_VALUE, or give 0.
	 */
	public float          sizeFactor = 0.7f;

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
	private final void drawByState() {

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

}
