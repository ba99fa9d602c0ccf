import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

public class SuperBug extends Applet implements Runnable {
    public Graphics offscreen;
    public Font f1 = new Font("Courier", Font.BOLD, 14);
    public Font f5 = new Font("Courier", Font.BOLD, 35);

    public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);

    public Color color0 = new Color(150, 255, 150);

    public Color color5 = new Color(154, 95, 57);
    public Color color6 = new Color(85, 55, 20);

    public Color color13 = new Color(200, 255, 200);

    public float timeStep = 0.04F; // time interval between frames
    public float elapsedTime;

    public int frameCount;

    public byte extraIndex;
    public byte maxLifetime = 10;
    public float[] secondAngles = new float[extraCount];
    public float[] posX = new float[extraCount];
    public float[] posY = new float[extraCount];
    public float[] depths = new float[extraCount];
    public byte[] extraAlive = new byte[extraCount];

    /**
     * Draws the object at slot extraIndex onto offscreen: a body whose shape wobbles between two
     * keyframes, two eyes, two feelers, two black stripes and, in state 2, a "500" label.
     * extraIndex must be below extraCount and offscreen must be set before the call.
     */
    final private void drawObject()
    {
        byte i;
        int numberOfPoints;

        float xScale = 0.3F;
        float angle = 0.0F;
        float theta = 0.0F;
        float xc = posX[extraIndex];
        float yc = posY[extraIndex];
        int phase;
        int period = 20;
        float newWidth, newHeight;
        int clength = 0;

        // States 2 and 3 take their phase from depths, so each object animates on its own clock.
        // For example, a depth of 1.0 with a timeStep of 0.04 gives 25 steps, which is phase 5.
        // Other states share the global frameCount.
        if ((extraAlive[extraIndex] == 2) | (extraAlive[extraIndex] == 3))
        {// animation phase follows the object's own timer
            phase = ((int) ((depths[extraIndex]) / timeStep))%period;
        }//if2
        else
        {
            phase = frameCount % period;
        }//else2

        float sin = (float) Math.sin(secondAngles[extraIndex]);
        float cos = (float) Math.cos(secondAngles[extraIndex]);

        // The colour thresholds scale with maxLifetime. With 10, below 6 is green, 6 up to 8 is
        // color0, and 8 or more is color13.
        if (extraAlive[extraIndex] == 0)
        {// colour lightens as depth grows

                if (depths[extraIndex] < (0.6F * maxLifetime))
                 {
                    offscreen.setColor(Color.green);
                }
                else if ((depths[extraIndex] >= (0.6F * maxLifetime)) & (depths[extraIndex] < (0.8F * maxLifetime)))
                {
                    offscreen.setColor(color0);
                }
                else
                {
                    offscreen.setColor(color13);
                }//else
        }//if2
        else if (extraAlive[extraIndex] == 1)
        {
            offscreen.setColor(Color.white);
        }
        else if (extraAlive[extraIndex] == 2)
        {// grey that darkens with age
            // In state 2, depths is read as a start time, so elapsedTime minus depths is the age.
            // With maxLifetime 10 and an age of 5, the value is 255 - 100 = 155. A negative age
            // pushes it above 255, hence the clamp on both sides.
            int colorFactor = 255 - (int) (200 * (elapsedTime - depths[extraIndex]) / (maxLifetime));

            if (colorFactor < 50)
            {
                colorFactor = 50;
            }
            else if (colorFactor > 255)
            {
                colorFactor = 255;
            }

            Color color = new Color(colorFactor, colorFactor, colorFactor);
            offscreen.setColor(color);
            color = null;
        }//else if2

        // This is a separate if, not an else-if, so state 3 always ends up white.
        if (extraAlive[extraIndex] == 3)
        {
            offscreen.setColor(Color.white);
        }

        numberOfPoints = 9;

        // These arrays hold 9 entries, the largest shape. The later 4-point shapes reuse them and
        // pass numberOfPoints, so the stale entries beyond index 3 are ignored.
        int[] xPoints = new int[numberOfPoints];
        int[] yPoints = new int[numberOfPoints];
        int[] newXPoints = new int[numberOfPoints];
        int[] newYPoints = new int[numberOfPoints];
        //body
        xPoints[0] = 2;
        yPoints[0] = 50;
        xPoints[1] = 2;
        yPoints[1] = 120;
        xPoints[2] = 40;
        yPoints[2] = 50;
        xPoints[3] = 75;
        yPoints[3] = 0;
        xPoints[4] = 0;
        yPoints[4] = -80;
        xPoints[5] = -75;
        yPoints[5] = 0;
        xPoints[6] = -40;
        yPoints[6] = 50;
        xPoints[7] = -2;
        yPoints[7] = 120;
        xPoints[8] = -2;
        yPoints[8] = 50;

        newXPoints[0] = 2;
        newYPoints[0] = 50;
        newXPoints[1] = 30;
        newYPoints[1] = 100;
        newXPoints[2] = 50;
        newYPoints[2] = 50;
        newXPoints[3] = 75;
        newYPoints[3] = 0;
        newXPoints[4] = 0;
        newYPoints[4] = -80;
        newXPoints[5] = -75;
        newYPoints[5] = 0;
        newXPoints[6] = -50;
        newYPoints[6] = 50;
        newXPoints[7] = -30;
        newYPoints[7] = 100;
        newXPoints[8] = -2;
        newYPoints[8] = 50;

// midway points of body           
        for (i = 0; i<numberOfPoints; i++)
        {
            // This forms a triangle wave over the period. Phases 0 to 10 move towards the new
            // keyframe, reaching it exactly at 10, and phases 11 to 19 move back. The arithmetic
            // is integer. For example, point 1 x goes from 2 to 30; at phase 5 that is 28*2*5/20 =
            // 14, giving 16.
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            // The shape is scaled by xScale before rotation. A model span of -80..120 becomes
            // about -24..36 pixels.
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p2 = new Polygon(xPoints, yPoints, numberOfPoints); 
        //part1 of body
        offscreen.fillPolygon(p2);
        p2 = null;
        //part2 of body
        yPoints[4] = (yPoints[0] + yPoints[8] + yPoints[1] + yPoints[7]) / 4;
        xPoints[4] = (xPoints[0] + xPoints[8] + xPoints[1] + xPoints[7]) / 4;             
        p2 = new Polygon(xPoints, yPoints, numberOfPoints);
        offscreen.setColor(color5);
        offscreen.fillPolygon(p2); 
        p2 = null;
        //right eye
        xPoints[0] = - 35;
        yPoints[0] = 0;

        newWidth  = (float) xPoints[0] * xScale;
        newHeight = (float) yPoints[0] * xScale;
        //find new coordinates
        xPoints[0] = (int) (newWidth * cos + newHeight * sin);
        yPoints[0] = (int) (newHeight * cos - newWidth * sin);
        //shift to world coordinates
        xPoints[0] = xPoints[0] + (int) xc;
        yPoints[0] = yPoints[0] + (int) yc;
        offscreen.setColor(Color.red);
        // With xScale 0.3, the outer radius is 24*0.3 = 7.2, truncated to 7. The pupil below is
        // 18*0.3 = 5.4, giving 5. Changing xScale changes these through truncation, not rounding.
        int radius = (byte) ((int)(24 * xScale));     

        // The red fill comes first, then the color6 rim, then the black pupil. Reordering would
        // hide the rim or the pupil.
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(color6);
        offscreen.drawOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(Color.black);
        radius = (byte) ((int)(18 * xScale)); 
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        //left eye
        xPoints[0] = 35;
        yPoints[0] = 0;

        newWidth  = (float) xPoints[0] * xScale;
        newHeight = (float) yPoints[0] * xScale;
        //find new coordinates
        xPoints[0] = (int) (newWidth * cos + newHeight * sin);
        yPoints[0] = (int) (newHeight * cos - newWidth * sin);
        //shift to world coordinates
        xPoints[0] = xPoints[0] + (int) xc;
        yPoints[0] = yPoints[0] + (int) yc;
        offscreen.setColor(Color.red);
        radius = (byte) ((int)(24 * xScale));     

        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(color6);
        offscreen.drawOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);
        offscreen.setColor(Color.black);
        radius = (byte) ((int)(18 * xScale)); 
        offscreen.fillOval(xPoints[0] - radius, yPoints[0] - radius, 2 * radius, 2 * radius);

        // feelers 1
        numberOfPoints = 4;

        xPoints[0] = 3;
        yPoints[0] = -50;
        xPoints[1] = 25;
        yPoints[1] = -40;
        xPoints[2] = 35;
        yPoints[2] = -98;
        xPoints[3] = 28;
        yPoints[3] = -100;

        newXPoints[0] = 1;
        newYPoints[0] = -30;
        newXPoints[1] = 20;
        newYPoints[1] = -40;
        newXPoints[2] = 8;
        newYPoints[2] = -102;
        newXPoints[3] = 5;
        newYPoints[3] = -105;
// midway points feelers           
        for (i = 0; i<numberOfPoints; i++)
        {
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p4 = new Polygon(xPoints, yPoints, numberOfPoints); 

        // magenta stays the current colour for the second feeler, whose fill below sets no colour
        // of its own.
        offscreen.setColor(Color.magenta);
        offscreen.fillPolygon(p4);
        p4 = null;
 //feelers2
        xPoints[0] = -3;
        yPoints[0] = -50;
        xPoints[1] = -25;
        yPoints[1] = -40;
        xPoints[2] = -35;
        yPoints[2] = -100;
        xPoints[3] = -28;
        yPoints[3] = -100;

        newXPoints[0] = -1;
        newYPoints[0] = -30;
        newXPoints[1] = -20;
        newYPoints[1] = -40;
        newXPoints[2] = -8;
        newYPoints[2] = -105;
        newXPoints[3] = -5;
        newYPoints[3] = -105;

// midway points feelers           
        for (i = 0; i<numberOfPoints; i++)
        {
            if (phase <= (period/2))
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * phase / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * phase / period + yPoints[i];
            }
            else
            {
                xPoints[i] = (newXPoints[i] - xPoints[i]) * 2 * (period-phase) / period + xPoints[i];
                yPoints[i] = (newYPoints[i] - yPoints[i]) * 2 * (period-phase) / period + yPoints[i];
            }
        }                

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        Polygon p7 = new Polygon(xPoints, yPoints, numberOfPoints); 

        offscreen.fillPolygon(p7);
        p7 = null;

// black stripe along the body
        numberOfPoints = 4;

        xPoints[0] = -5;
        yPoints[0] = 0;
        xPoints[1] = 5;
        yPoints[1] = 0;
        xPoints[2] = 5;
        yPoints[2] = -80;
        xPoints[3] = -5;
        yPoints[3] = -80;

        // The stripe runs from the centre (y 0) to the head tip (y -80). Being drawn last, it lies
        // on top of the body fills.
        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        offscreen.setColor(Color.black);
        Polygon p3 = new Polygon(xPoints, yPoints, numberOfPoints); 
        offscreen.fillPolygon(p3);
        p3 = null;

// short black stripe on the rear
        numberOfPoints = 4;

        xPoints[0] = -5;
        yPoints[0] = 40;
        xPoints[1] = 5;
        yPoints[1] = 40;
        xPoints[2] = 5;
        yPoints[2] = 20;
        xPoints[3] = -5;
        yPoints[3] = 20;

        for (i = 0; i<numberOfPoints; i++)
        {
            newWidth  = (float) xPoints[i] * xScale;
            newHeight = (float) yPoints[i] * xScale;
            //find new coordinates
            xPoints[i] = (int) (newWidth * cos + newHeight * sin);
            yPoints[i] = (int) (newHeight * cos - newWidth * sin);
            //shift to world coordinates
            xPoints[i] = xPoints[i] + (int) xc;
            yPoints[i] = yPoints[i] + (int) yc;
        }        

        offscreen.setColor(Color.black);
        Polygon p5 = new Polygon(xPoints, yPoints, numberOfPoints); 
        offscreen.fillPolygon(p5);
        p5 = null;

//stuff for inserting 500 text
        if (extraAlive[extraIndex] == 2)
        {
            offscreen.setFont(this.f1);
            offscreen.setColor(Color.magenta);
            offscreen.drawString("500", (int) (posX[extraIndex] - 13), (int) (posY[extraIndex] + 5));
        }//if2

    //cleanup
    newXPoints = null;
    newYPoints = null;
    xPoints = null;
    yPoints = null;
}//drawObject

}
