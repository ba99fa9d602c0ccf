import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Random;

public class SuperBug extends Applet implements Runnable {
   public Graphics offscreen;
   public Font f1 = new Font("Courier", Font.BOLD, 14);
   public Font f2 = new Font("Courier", Font.BOLD, 18);
   public Font f3 = new Font("Courier", Font.BOLD, 20);
   public Font f4 = new Font("Courier", Font.BOLD, 25);
   public Font f5 = new Font("Courier", Font.BOLD, 35);
   public Color color12 = new Color(200, 200, 200);
   public float degToRad = 0.01745329f;
   public Random random = new Random();
   public int frameCount;
   public byte gameMode;
   public byte levelIndex;
   public byte[] levelCleared = new byte[lastIndex + 1];
   public int borderWidth = 25;
   public int maxX = 775;
   public int fieldTop = 20;
   public int maxY = 480;
   public float targetX = 200.0F;
   public float targetY = 300.0F;
   public byte activeIndex;
   public float bossX;
   public float bossY;
   public byte ballCount = 8;
   public float[] firstXs = new float[ballCount];
   public float[] firstYs = new float[ballCount];
   public byte extraCount = 4;
   public float[] posX = new float[extraCount];
   public float[] posY = new float[extraCount];
   public int grassCount;
   public byte bigRadius = 50;
   public byte ballRadius = 30;
   public byte catchRadius = 25;
   public byte bandWidth = 43;
   public byte bandHalf = 25;
   public byte activeCount = 8;
   public byte[] ballKind = new byte[activeCount];
   public byte[] savedBallState = new byte[activeCount];
   public int[] slotX = new int[activeCount];
   public int[] slotY = new int[activeCount];
   public int[] ballAngle = new int[activeCount];

   // Hexagon of six coloured triangles around the boss; the colours rotate with the frame count.
   private final void drawPinwheel() {
      // The colour pattern advances one step every 30 frames, so the pinwheel turns one sixth of a
      // cycle per 30 frames and repeats every 180.
      int phase = this.frameCount / 30;
      int vertexCount = 6;
      byte[] offsetX = new byte[vertexCount];
      byte[] offsetY = new byte[vertexCount];
      offsetX[0] = 0;
      offsetY[0] = 16;
      offsetX[1] = 14;
      offsetY[1] = 8;
      offsetX[2] = 14;
      offsetY[2] = -8;
      offsetX[3] = 0;
      offsetY[3] = -16;
      offsetX[4] = -14;
      offsetY[4] = -8;
      offsetX[5] = -14;
      offsetY[5] = 8;
      Polygon polygon = null;
      int[] xs = new int[3];
      int[] ys = new int[3];
      xs[0] = (int)this.bossX;
      ys[0] = (int)this.bossY;
      for (byte k = 0; k < vertexCount; ++k) {
         xs[1] = offsetX[k] + xs[0];
         ys[1] = offsetY[k] + ys[0];
         // Each triangle joins the boss centre to vertex k and vertex k+1. The last one wraps back
         // to vertex 0, which closes the hexagon, so all six wedges are filled.
         if (k < vertexCount - 1) {
            xs[2] = offsetX[k + 1] + xs[0];
            ys[2] = offsetY[k + 1] + ys[0];
         } else if (k == vertexCount - 1) {
            xs[2] = offsetX[0] + xs[0];
            ys[2] = offsetY[0] + ys[0];
         }
         polygon = new Polygon(xs, ys, 3);
         // Adding the phase to k shifts every wedge to the next colour together. Each of the six
         // colours therefore stays on exactly one wedge at a time.
         switch ((phase + k) % vertexCount) {
            case 0:
               this.offscreen.setColor(Color.red);
               break;
            case 1:
               this.offscreen.setColor(Color.blue);
               break;
            case 2:
               this.offscreen.setColor(Color.yellow);
               break;
            case 3:
               this.offscreen.setColor(Color.magenta);
               break;
            case 4:
               this.offscreen.setColor(Color.orange);
               break;
            case 5:
               this.offscreen.setColor(Color.green);
         }
         this.offscreen.fillPolygon(polygon);
         polygon = null;
      }
      xs = (int[])null;
      ys = (int[])null;
      offsetX = (byte[])null;
      offsetY = (byte[])null;
   }

   private final void drawFrame() {
      int arcSweep;
      if (this.gameMode == 1) {
         byte countOne = 0;
         byte countTwo = 0;
         arcSweep = 90;
         // Kinds are drawn fresh at the start of each 200-frame cycle and reset to grey at frame
         // 100. Coloured arcs are therefore visible only during the first half of each cycle.
         int phase = this.frameCount % 200;
         if (phase == 0) {
            for (byte k = 0; k < this.activeCount; ++k) {
               // The coin flip is honoured while the chosen kind has fewer than two slots. After
               // that the slot goes to the other kind, and once both have two, the else branches
               // keep assigning without a cap.
               if (this.random.nextFloat() < 0.5F) {
                  if (countOne < 2) {
                     this.ballKind[k] = 1;
                     ++countOne;
                  } else {
                     this.ballKind[k] = 2;
                     ++countTwo;
                  }
               } else if (countTwo < 2) {
                  this.ballKind[k] = 2;
                  ++countTwo;
               } else {
                  this.ballKind[k] = 1;
                  ++countOne;
               }
            }
         } else if (phase == 100) {
            for (byte k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 0;
            }
         }
         // Level 2 overrides whatever the cycle assigned, every frame, so all arcs stay magenta
         // there.
         if (this.levelIndex == 2) {
            for (byte k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 3;
            }
         }
         for (byte k = 0; k < this.activeCount; ++k) {
            switch (this.ballKind[k]) {
               case 0:
                  this.offscreen.setColor(this.color12);
                  break;
               case 1:
                  this.offscreen.setColor(Color.green);
                  break;
               case 2:
                  this.offscreen.setColor(Color.yellow);
                  break;
               case 3:
                  this.offscreen.setColor(Color.magenta);
            }
            // Each slot draws only a 90-degree wedge starting at its own ballAngle, so the angle
            // alone decides which quarter of the circle shows.
            this.offscreen.fillArc(this.slotX[k] - this.bigRadius, this.slotY[k] - this.bigRadius, 2 * this.bigRadius, 2 * this.bigRadius, this.ballAngle[k], arcSweep);
         }
         // This level advance runs on every frame of each mode. It must come before the level-2
         // drawing below so that the exit markers appear in the same frame that the grass count
         // reaches zero.
         if (this.grassCount == 0 && this.levelIndex == 1) {
            this.levelIndex = 2;
         }
         if (this.levelIndex == 2) {
            int triangleSize = 4;
            int[] xsTriangle = new int[triangleSize];
            int[] ysTriangle = new int[triangleSize];
            // Slot 0 never gets a numbered marker. Slot k is shown only when levelCleared[k + 1]
            // is positive, so the label drawn is k + 1.
            for (byte k = 1; k < this.activeCount; ++k) {
               if (this.levelCleared[k + 1] > 0) {
                  this.offscreen.setColor(Color.blue);
                  xsTriangle[0] = this.slotX[k];
                  ysTriangle[0] = this.slotY[k];
                  // Sine drives x and cosine drives y, so angles are measured from the +y axis.
                  // The four points are the centre, the rim at +120, half the radius at +135, and
                  // the rim at +150, which gives a notched arrowhead inside the arc's sector.
                  float sin120 = (float)Math.sin((float)((this.ballAngle[k] + 120) * this.degToRad));
                  float cos120 = (float)Math.cos((float)((this.ballAngle[k] + 120) * this.degToRad));
                  xsTriangle[1] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin120);
                  ysTriangle[1] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos120);
                  float sin150 = (float)Math.sin((float)((this.ballAngle[k] + 150) * this.degToRad));
                  float cos150 = (float)Math.cos((float)((this.ballAngle[k] + 150) * this.degToRad));
                  xsTriangle[3] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin150);
                  ysTriangle[3] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos150);
                  float sin135 = (float)Math.sin((float)((this.ballAngle[k] + 135) * this.degToRad));
                  float cos135 = (float)Math.cos((float)((this.ballAngle[k] + 135) * this.degToRad));
                  xsTriangle[2] = (int)((float)this.slotX[k] + 0.5F * (float)this.bigRadius * sin135);
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.5F * (float)this.bigRadius * cos135);
                  Polygon triangle = new Polygon(xsTriangle, ysTriangle, triangleSize);
                  this.offscreen.fillPolygon(triangle);
                  triangle = null;
                  this.offscreen.setColor(Color.yellow);
                  this.offscreen.setFont(this.f1);
                  // Only slots below 4 move the label's x out to three quarters of the radius.
                  // Other slots keep the half-radius x computed above, while y is always moved.
                  if (k < 4) {
                     xsTriangle[2] = (int)((float)this.slotX[k] + 0.75F * (float)this.bigRadius * sin135 - 3.0F);
                  }
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.75F * (float)this.bigRadius * cos135 + 5.0F);
                  this.offscreen.drawString(String.valueOf(k + 1), xsTriangle[2], ysTriangle[2]);
               }
            }
            // The non-short-circuit & evaluates all four reads. The result is true only when
            // levels 1 to 4 all have a zero entry.
            boolean noneCleared = this.levelCleared[1] == 0 & this.levelCleared[2] == 0 & this.levelCleared[3] == 0 & this.levelCleared[4] == 0;
            // With nothing cleared yet, every slot, including slot 0, gets a green arrowhead, and
            // the message offers only an exit.
            if (noneCleared) {
               for (byte k = 0; k < this.activeCount; ++k) {
                  this.offscreen.setColor(Color.green);
                  xsTriangle[0] = this.slotX[k];
                  ysTriangle[0] = this.slotY[k];
                  float sin120 = (float)Math.sin((float)((this.ballAngle[k] + 120) * this.degToRad));
                  float cos120 = (float)Math.cos((float)((this.ballAngle[k] + 120) * this.degToRad));
                  xsTriangle[1] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin120);
                  ysTriangle[1] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos120);
                  float sin150 = (float)Math.sin((float)((this.ballAngle[k] + 150) * this.degToRad));
                  float cos150 = (float)Math.cos((float)((this.ballAngle[k] + 150) * this.degToRad));
                  xsTriangle[3] = (int)((float)this.slotX[k] + (float)this.bigRadius * sin150);
                  ysTriangle[3] = (int)((float)this.slotY[k] + (float)this.bigRadius * cos150);
                  float sin135 = (float)Math.sin((float)((this.ballAngle[k] + 135) * this.degToRad));
                  float cos135 = (float)Math.cos((float)((this.ballAngle[k] + 135) * this.degToRad));
                  xsTriangle[2] = (int)((float)this.slotX[k] + 0.5F * (float)this.bigRadius * sin135);
                  ysTriangle[2] = (int)((float)this.slotY[k] + 0.5F * (float)this.bigRadius * cos135);
                  Polygon triangle = new Polygon(xsTriangle, ysTriangle, triangleSize);
                  this.offscreen.fillPolygon(triangle);
                  triangle = (Polygon)null;
               }
            }
            this.offscreen.setColor(Color.red);
            this.offscreen.setFont(this.f4);
            if (noneCleared) {
               this.offscreen.drawString("Enter an arrow to exit!", 230, 200);
            } else {
               this.offscreen.drawString("Enter an arrow to jump to another level!", 100, 200);
            }
            xsTriangle = (int[])null;
            ysTriangle = (int[])null;
         }
      } else if (this.gameMode == 2) {
         if (this.levelIndex == 0) {
            byte idx;
            for (idx = 0; idx < 4; ++idx) {
               // Integer multiplication happens before division, so positions round only once.
               // With the defaults, the span is 775 - 25 = 750, and slot 0 is at 25 + 750/8 = 118
               // and slot 1 at 25 + 3*750/8 = 306. The rows sit at 20 + 460/4 = 135 and 20 +
               // 460*3/4 = 365.
               this.slotX[idx] = this.borderWidth + (2 * idx + 1) * (this.maxX - this.borderWidth) / 8;
               this.slotY[idx] = this.fieldTop + (this.maxY - this.fieldTop) / 4;
            }
            for (idx = 4; idx < this.activeCount; ++idx) {
               this.slotX[idx] = this.borderWidth + (2 * (idx - 4) + 1) * (this.maxX - this.borderWidth) / 8;
               this.slotY[idx] = this.fieldTop + (this.maxY - this.fieldTop) * 3 / 4;
            }
            // The target snaps to the centre of the active slot, so activeIndex must stay below
            // activeCount.
            this.targetX = (float)this.slotX[this.activeIndex];
            this.targetY = (float)this.slotY[this.activeIndex];
         } else if (this.levelIndex == 1 | this.levelIndex == 2) {
            // A new colour draw happens at frame 0 of each 200-frame cycle and is cleared to grey
            // at frame 150. Colours therefore show for three quarters of the cycle.
            int phase = this.frameCount % 200;
            int typeCount = 4;
            byte[] typeCounts = new byte[typeCount];
            byte idx;
            byte pick;
            if (phase == 0) {
               for (idx = 0; idx < typeCount; ++idx) {
                  typeCounts[idx] = 0;
               }
               // Each of the four kinds is given to at most two slots.
               for (idx = 0; idx < this.activeCount; ++idx) {
                  // Scaling by 3.99 keeps the truncated pick in 0 to 3, so it never indexes past
                  // typeCounts.
                  pick = (byte)((double)(typeCount - 0.01) * this.random.nextFloat());
                  if (typeCounts[pick] >= 2) {
                     // When the pick is already full, the first kind with room is taken, and
                     // setting slot to typeCount ends the search. Four kinds at two each cover
                     // exactly eight slots, so a free kind is always found while activeCount is 8.
                     for (byte slot = 0; slot < typeCount; ++slot) {
                        if (typeCounts[slot] < 2) {
                           // Stored kinds are pick + 1 because 0 is reserved for the grey idle
                           // state.
                           this.ballKind[idx] = (byte)(slot + 1);
                           typeCounts[slot]++;
                           slot = (byte)typeCount;
                        }
                     }
                  } else {
                     this.ballKind[idx] = (byte)(pick + 1);
                     typeCounts[pick]++;
                  }
               }
            } else if (phase == 150) {
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.ballKind[idx] = 0;
               }
            }
            if (this.grassCount == 0 && this.levelIndex == 1) {
               this.levelIndex = 2;
            }
            if (this.levelIndex == 2) {
               for (idx = 0; idx < this.activeCount; ++idx) {
                  // Kind typeCount + 1, which is 5, is the magenta exit colour and is used only on
                  // level 2.
                  this.ballKind[idx] = (byte)(typeCount + 1);
               }
            }
            for (idx = 0; idx < this.activeCount; ++idx) {
               switch (this.ballKind[idx]) {
                  case 0:
                     this.offscreen.setColor(this.color12);
                     break;
                  case 1:
                     this.offscreen.setColor(Color.red);
                     break;
                  case 2:
                     this.offscreen.setColor(Color.yellow);
                     break;
                  case 3:
                     this.offscreen.setColor(Color.blue);
                     break;
                  case 4:
                     this.offscreen.setColor(Color.green);
                     break;
                  case 5:
                     this.offscreen.setColor(Color.magenta);
               }
               this.offscreen.fillOval(this.slotX[idx] - this.ballRadius, this.slotY[idx] - this.ballRadius, 2 * this.ballRadius, 2 * this.ballRadius);
            }
            typeCounts = (byte[])null;
            if (this.levelIndex == 2) {
               // With ballRadius 30, the yellow centre has radius 15, which leaves a magenta ring
               // around each "Exit" label.
               int innerRadius = this.ballRadius / 2;
               this.offscreen.setColor(Color.yellow);
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.offscreen.fillOval(this.slotX[idx] - innerRadius, this.slotY[idx] - innerRadius, 2 * innerRadius, 2 * innerRadius);
               }
               this.offscreen.setColor(Color.red);
               this.offscreen.setFont(this.f2);
               for (idx = 0; idx < this.activeCount; ++idx) {
                  this.offscreen.drawString("Exit", this.slotX[idx] - 21, this.slotY[idx] + 6);
               }
            }
         }
      } else if (this.gameMode == 3) {
         if (this.levelIndex == 1 | this.levelIndex == 2) {
            // The two boxes light up only while they are grey and the target is outside the catch
            // square of both. Either axis exceeding catchRadius counts as outside, so the catch
            // area is a square, not a circle.
            if (this.ballKind[0] == 0) {
               float dx0 = Math.abs(this.targetX - (float)this.slotX[0]);
               float dy0 = Math.abs(this.targetY - (float)this.slotY[0]);
               if ((dx0 > (float)this.catchRadius) | (dy0 > (float)this.catchRadius)) {
                  float dx1 = Math.abs(this.targetX - (float)this.slotX[1]);
                  float dy1 = Math.abs(this.targetY - (float)this.slotY[1]);
                  if ((dx1 > (float)this.catchRadius) | (dy1 > (float)this.catchRadius)) {
                     this.ballKind[0] = 1;
                     this.ballKind[1] = 1;
                     byte k;
                     float gapX0;
                     float gapY0;
                     float gapX1;
                     float gapY1;
                     // Any item from either list within catchRadius on both axes of either box
                     // turns both boxes grey again. The check is strict, so an item exactly
                     // catchRadius away does not block them.
                     for (k = 0; k < this.ballCount; ++k) {
                        gapX0 = Math.abs(this.firstXs[k] - (float)this.slotX[0]);
                        gapY0 = Math.abs(this.firstYs[k] - (float)this.slotY[0]);
                        if ((gapX0 < (float)this.catchRadius) & (gapY0 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                        gapX1 = Math.abs(this.firstXs[k] - (float)this.slotX[1]);
                        gapY1 = Math.abs(this.firstYs[k] - (float)this.slotY[1]);
                        if ((gapX1 < (float)this.catchRadius) & (gapY1 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                     }
                     for (k = 0; k < this.extraCount; ++k) {
                        gapX0 = Math.abs(this.posX[k] - (float)this.slotX[0]);
                        gapY0 = Math.abs(this.posY[k] - (float)this.slotY[0]);
                        if ((gapX0 < (float)this.catchRadius) & (gapY0 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                        gapX1 = Math.abs(this.posX[k] - (float)this.slotX[1]);
                        gapY1 = Math.abs(this.posY[k] - (float)this.slotY[1]);
                        if ((gapX1 < (float)this.catchRadius) & (gapY1 < (float)this.catchRadius)) {
                           this.ballKind[0] = 0;
                           this.ballKind[1] = 0;
                        }
                     }
                  }
               }
            }
            if (this.grassCount == 0 && this.levelIndex == 1) {
               this.levelIndex = 2;
            }
            // On level 2 both boxes are forced to kind 2 each frame, which overrides the proximity
            // logic above.
            if (this.levelIndex == 2) {
               this.ballKind[0] = 2;
               this.ballKind[1] = 2;
            }
            // Only slot 0's kind picks the colour, and both boxes share it.
            if (this.ballKind[0] == 0) {
               this.offscreen.setColor(this.color12);
            } else if (this.ballKind[0] == 1) {
               this.offscreen.setColor(Color.green);
            } else if (this.ballKind[0] == 2) {
               this.offscreen.setColor(Color.green);
            }
            // The boxes are drawn at fixed pixel positions, not at slotX and slotY, while the
            // "Exit" labels below use slots 0 and 1.
            this.offscreen.fillRect(165, 225, 50, 50);
            this.offscreen.fillRect(610, 225, 50, 50);
            if (this.levelIndex == 2) {
               this.offscreen.setColor(Color.red);
               this.offscreen.setFont(this.f2);
               this.offscreen.drawString("Exit", this.slotX[0] - 21, this.slotY[0] + 8);
               this.offscreen.drawString("Exit", this.slotX[1] - 21, this.slotY[1] + 8);
            }
         }
      } else if (this.gameMode == 4 && (this.levelIndex == 1 | this.levelIndex == 2)) {
         // Every 200 frames all bands go grey at frame 0 and get savedBallState back at frame 50.
         // They are hidden for the first quarter of each cycle, and savedBallState must hold kinds
         // 0 to 5 for a colour to be set.
         int phase = this.frameCount % 200;
         byte k;
         if (phase == 0) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 0;
            }
         } else if (phase == 50) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = this.savedBallState[k];
            }
         }
         if (this.grassCount == 0 && this.levelIndex == 1) {
            this.levelIndex = 2;
         }
         // Kind 5, cyan, marks the exits on level 2 and replaces the saved state every frame.
         if (this.levelIndex == 2) {
            for (k = 0; k < this.activeCount; ++k) {
               this.ballKind[k] = 5;
            }
         }
         for (k = 0; k < this.activeCount; ++k) {
            switch (this.ballKind[k]) {
               case 0:
                  this.offscreen.setColor(this.color12);
                  break;
               case 1:
                  this.offscreen.setColor(Color.red);
                  break;
               case 2:
                  this.offscreen.setColor(Color.yellow);
                  break;
               case 3:
                  this.offscreen.setColor(Color.blue);
                  break;
               case 4:
                  this.offscreen.setColor(Color.green);
                  break;
               case 5:
                  this.offscreen.setColor(Color.cyan);
            }
            // Each band is 2*43 = 86 pixels wide and 2*25 = 50 pixels tall, centred on its slot.
            this.offscreen.fillRect(this.slotX[k] - this.bandWidth, this.slotY[k] - this.bandHalf, 2 * this.bandWidth, 2 * this.bandHalf);
         }
         if (this.levelIndex == 2) {
            this.offscreen.setColor(Color.red);
            this.offscreen.setFont(this.f1);
            for (k = 0; k < this.activeCount; ++k) {
               this.offscreen.drawString("Exit", this.slotX[k] - 15, this.slotY[k] + 6);
            }
         }
      }
   }
}
