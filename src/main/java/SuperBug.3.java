import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class SuperBug extends Applet
    implements Runnable
{

  // Offscreen graphics context the sprite is drawn into.
  public Graphics offscreen;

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

}
