import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

/** SuperBug - Action for the sprite happens here.*/

public class SuperBug extends Applet implements Runnable{
     
     // Graphics objects for imagebuffers.
     public Graphics offscreen;

     /**
      * The colours are named by their numbers, not by their use; each one is applied as one block
      * in drawBug.
      */
     public Color color20 = new Color(102,163,51);
     public Color color23 = new Color(204,102,51);
     public Color color24 = new Color(204,153,51);

     /**
      * Current time on the same scale as lastTime and timeout; checkTimeout only compares the
      * difference, so the unit is whatever these three share.
      */
     public float elapsedTime;
     // Position at which the bug is drawn
     public int goalX = 150;
     public int goalY = 150;
     
     // Locker for method calls. Certain actions should run only one at a time
     public byte actionLock;
     
     /**
      * Time at which the current locked action began, compared against elapsedTime in
      * checkTimeout. It must be set when an action takes the lock, or the timeout is measured from
      * a stale start.
      */
     public float lastTime;
     // Time limit after which locked actions are released
     public float timeout = 4.0f;
     
     /** Draws the bug to screen*/
     private final void drawBug() {
          // The sprite is drawn as single-colour passes of small rectangles, each colour in turn.
          // Later passes paint over earlier ones where they overlap, so the order of the four
          // colour blocks decides the final pixels.
          offscreen.setColor(color23);      
          // All rectangles are offsets from (goalX, goalY), so moving the bug means only changing
          // those two fields. The shape reaches from goalX-15 to goalX+11 and from goalY-10 to
          // goalY+9, so a goal point closer than that to an edge of the buffer clips the sprite.
          offscreen.fillRect(goalX-3,goalY-9,1,3);
          offscreen.fillRect(goalX-1,goalY-9,1,2);
          offscreen.fillRect(goalX,goalY-9,1,1);
          offscreen.fillRect(goalX-7,goalY-8,1,1);
          offscreen.fillRect(goalX+2,goalY-8,2,1);
          offscreen.fillRect(goalX+5,goalY-8,1,1);
          offscreen.fillRect(goalX-8,goalY-7,1,1);
          offscreen.fillRect(goalX-5,goalY-7,1,1);
          offscreen.fillRect(goalX,goalY-7,1,1);
          offscreen.fillRect(goalX+2,goalY-7,1,1);
          offscreen.fillRect(goalX+4,goalY-7,1,1);
          offscreen.fillRect(goalX+6,goalY-7,2,2);
          offscreen.fillRect(goalX-9,goalY-6,1,4);
          offscreen.fillRect(goalX-6,goalY-6,1,1);
          offscreen.fillRect(goalX-4,goalY-6,1,1);
          offscreen.fillRect(goalX-2,goalY-6,1,1);
          offscreen.fillRect(goalX-10,goalY-5,1,2);
          offscreen.fillRect(goalX-7,goalY-5,1,1);
          offscreen.fillRect(goalX-5,goalY-5,1,1);
          offscreen.fillRect(goalX+1,goalY-5,1,1);
          offscreen.fillRect(goalX+3,goalY-5,1,1);
          offscreen.fillRect(goalX+5,goalY-5,1,1);
          offscreen.fillRect(goalX+7,goalY-5,2,1);
          offscreen.fillRect(goalX+10,goalY-5,1,1);
          offscreen.fillRect(goalX-11,goalY-4,1,1);
          offscreen.fillRect(goalX-6,goalY-4,1,1);
          offscreen.fillRect(goalX-1,goalY-4,1,1);
          offscreen.fillRect(goalX+6,goalY-4,1,1);
          offscreen.fillRect(goalX+8,goalY-4,1,1);
          offscreen.fillRect(goalX-7,goalY-3,1,1);
          offscreen.fillRect(goalX-5,goalY-3,1,1);
          offscreen.fillRect(goalX-2,goalY-3,1,1);
          offscreen.fillRect(goalX+1,goalY-3,1,1);
          offscreen.fillRect(goalX+3,goalY-3,1,1);
          offscreen.fillRect(goalX+9,goalY-3,1,1);
          offscreen.fillRect(goalX-11,goalY-2,2,1);
          offscreen.fillRect(goalX-8,goalY-2,1,3);
          offscreen.fillRect(goalX-6,goalY-2,1,3);
          offscreen.fillRect(goalX,goalY-2,1,3);
          offscreen.fillRect(goalX+5,goalY-2,1,1);
          offscreen.fillRect(goalX+7,goalY-2,1,3);
          offscreen.fillRect(goalX+11,goalY-2,1,1);
          offscreen.fillRect(goalX-12,goalY-1,1,1);
          offscreen.fillRect(goalX-2,goalY-1,1,1);
          offscreen.fillRect(goalX+2,goalY-1,1,2);
          offscreen.fillRect(goalX+8,goalY-1,2,1);
          offscreen.fillRect(goalX-10,goalY,1,1);
          offscreen.fillRect(goalX-4,goalY,1,4);
          offscreen.fillRect(goalX+5,goalY,1,2);
          offscreen.fillRect(goalX+11,goalY,1,2);
          offscreen.fillRect(goalX-9,goalY+1,1,1);
          offscreen.fillRect(goalX-7,goalY+1,1,1);
          offscreen.fillRect(goalX,goalY+1,1,1);
          offscreen.fillRect(goalX+8,goalY+1,2,1);
          offscreen.fillRect(goalX-11,goalY+2,1,1);
          offscreen.fillRect(goalX-8,goalY+2,1,2);
          offscreen.fillRect(goalX-6,goalY+2,1,2);
          offscreen.fillRect(goalX-2,goalY+2,1,2);
          offscreen.fillRect(goalX+2,goalY+2,1,5);
          offscreen.fillRect(goalX+4,goalY+2,1,5);
          offscreen.fillRect(goalX+6,goalY+2,1,4);
          offscreen.fillRect(goalX+9,goalY+2,1,1);
          offscreen.fillRect(goalX-10,goalY+3,1,1);
          offscreen.fillRect(goalX,goalY+3,1,1);
          offscreen.fillRect(goalX+8,goalY+3,1,1);
          offscreen.fillRect(goalX-9,goalY+4,1,1);
          offscreen.fillRect(goalX-5,goalY+4,1,1);
          offscreen.fillRect(goalX-3,goalY+4,1,1);
          offscreen.fillRect(goalX-1,goalY+4,1,1);
          offscreen.fillRect(goalX-6,goalY+5,1,1);
          offscreen.fillRect(goalX-4,goalY+5,1,1);
          offscreen.fillRect(goalX-2,goalY+5,1,1);
          offscreen.fillRect(goalX,goalY+5,1,3);
          offscreen.fillRect(goalX-3,goalY+7,2,1);
          offscreen.fillRect(goalX+3,goalY+7,1,1);
          
          // Second colour pass. It has to follow the color23 pass to keep the same overlap result.
          offscreen.setColor(color24);
          // The topmost row of the sprite is at goalY-10.
          offscreen.fillRect(goalX-2,goalY-10,2,1);
          offscreen.fillRect(goalX+1,goalY-10,2,1);
          offscreen.fillRect(goalX+3,goalY-9,4,1);
          offscreen.fillRect(goalX-6,goalY-8,1,1);
          offscreen.fillRect(goalX,goalY-8,1,1);
          offscreen.fillRect(goalX-4,goalY-8,1,2);
          offscreen.fillRect(goalX-2,goalY-8,1,2);
          offscreen.fillRect(goalX+7,goalY-8,1,1);
          offscreen.fillRect(goalX-7,goalY-7,1,2);
          offscreen.fillRect(goalX+3,goalY-7,1,2);
          offscreen.fillRect(goalX+9,goalY-7,1,1);
          offscreen.fillRect(goalX-5,goalY-6,1,1);
          offscreen.fillRect(goalX-3,goalY-6,1,1);
          offscreen.fillRect(goalX,goalY-6,1,1);
          offscreen.fillRect(goalX+5,goalY-6,1,1);
          offscreen.fillRect(goalX-6,goalY-5,1,1);
          offscreen.fillRect(goalX-4,goalY-5,1,1);
          offscreen.fillRect(goalX+2,goalY-5,1,1);
          offscreen.fillRect(goalX-7,goalY-4,1,1);
          offscreen.fillRect(goalX-2,goalY-4,1,1);
          offscreen.fillRect(goalX+1,goalY-4,1,1);
          offscreen.fillRect(goalX+5,goalY-4,1,1);
          offscreen.fillRect(goalX+9,goalY-4,1,1);
          offscreen.fillRect(goalX-11,goalY-3,1,1);
          offscreen.fillRect(goalX-8,goalY-3,1,1);
          offscreen.fillRect(goalX-6,goalY-3,1,1);
          offscreen.fillRect(goalX+2,goalY-3,1,1);
          offscreen.fillRect(goalX+4,goalY-3,1,2);
          offscreen.fillRect(goalX+6,goalY-3,1,1);
          offscreen.fillRect(goalX+8,goalY-3,1,1);
          offscreen.fillRect(goalX-12,goalY-2,1,1);
          offscreen.fillRect(goalX-7,goalY-2,1,3);
          offscreen.fillRect(goalX+9,goalY-2,2,1);
          offscreen.fillRect(goalX-11,goalY-1,1,1);
          offscreen.fillRect(goalX-9,goalY-1,1,2);
          offscreen.fillRect(goalX-5,goalY-1,1,4);
          offscreen.fillRect(goalX+6,goalY-1,1,1);
          offscreen.fillRect(goalX-2,goalY,1,1);
          offscreen.fillRect(goalX+4,goalY,1,1);
          offscreen.fillRect(goalX+9,goalY,2,1);
          offscreen.fillRect(goalX-12,goalY+1,1,1);
          offscreen.fillRect(goalX-10,goalY+1,1,1);
          offscreen.fillRect(goalX-8,goalY+1,1,1);
          offscreen.fillRect(goalX+1,goalY+1,1,1);
          offscreen.fillRect(goalX+3,goalY+1,1,2);
          offscreen.fillRect(goalX+6,goalY+1,2,1);
          offscreen.fillRect(goalX-7,goalY+2,1,2);
          offscreen.fillRect(goalX-3,goalY+2,1,2);
          offscreen.fillRect(goalX-1,goalY+2,1,2);
          offscreen.fillRect(goalX+8,goalY+2,1,1);
          offscreen.fillRect(goalX-9,goalY+3,1,1);
          offscreen.fillRect(goalX+1,goalY+3,1,4);
          offscreen.fillRect(goalX+5,goalY+3,1,3);
          offscreen.fillRect(goalX+7,goalY+3,1,1);
          offscreen.fillRect(goalX+9,goalY+3,1,1);
          offscreen.fillRect(goalX-8,goalY+4,1,2);
          offscreen.fillRect(goalX-4,goalY+4,1,1);
          offscreen.fillRect(goalX-2,goalY+4,1,1);
          offscreen.fillRect(goalX+3,goalY+4,1,3);
          offscreen.fillRect(goalX+8,goalY+4,1,1);
          offscreen.fillRect(goalX-5,goalY+5,1,1);
          offscreen.fillRect(goalX-3,goalY+5,1,2);
          offscreen.fillRect(goalX-4,goalY+6,1,1);
          offscreen.fillRect(goalX,goalY+6,1,1);
          offscreen.fillRect(goalX+2,goalY+7,1,1);
          offscreen.fillRect(goalX+1,goalY+8,1,1);
          offscreen.fillRect(goalX+3,goalY+8,2,1);
          
          // Third colour pass, drawn over the two before it.
          offscreen.setColor(color20);
          offscreen.fillRect(goalX-6,goalY-9,3,1);
          offscreen.fillRect(goalX-2,goalY-9,1,1);
          offscreen.fillRect(goalX+2,goalY-9,1,1);
          offscreen.fillRect(goalX-8,goalY-8,1,1);
          offscreen.fillRect(goalX-5,goalY-8,1,1);
          offscreen.fillRect(goalX+1,goalY-8,1,2);
          offscreen.fillRect(goalX+4,goalY-8,1,1);
          offscreen.fillRect(goalX+6,goalY-8,1,1);
          offscreen.fillRect(goalX-9,goalY-7,1,1);
          offscreen.fillRect(goalX-6,goalY-7,1,1);
          offscreen.fillRect(goalX-1,goalY-7,1,1);
          offscreen.fillRect(goalX+5,goalY-7,1,1);
          offscreen.fillRect(goalX-10,goalY-6,1,1);
          offscreen.fillRect(goalX-8,goalY-6,1,3);
          offscreen.fillRect(goalX+4,goalY-6,1,1);
          offscreen.fillRect(goalX+8,goalY-6,2,1);
          offscreen.fillRect(goalX+9,goalY-5,1,1);
          offscreen.fillRect(goalX-5,goalY-4,1,1);
          offscreen.fillRect(goalX+10,goalY-4,1,2);
          offscreen.fillRect(goalX-12,goalY-3,1,1);
          offscreen.fillRect(goalX-10,goalY-3,1,1);
          offscreen.fillRect(goalX+7,goalY-3,1,1);
          offscreen.fillRect(goalX-13,goalY-2,1,3);
          offscreen.fillRect(goalX-9,goalY-2,1,1);
          offscreen.fillRect(goalX+8,goalY-2,1,1);
          offscreen.fillRect(goalX-10,goalY-1,1,1);
          offscreen.fillRect(goalX+10,goalY-1,2,1);
          offscreen.fillRect(goalX-11,goalY,1,2);
          offscreen.fillRect(goalX+8,goalY,1,1);
          // The widest single rectangle, three pixels at goalX-15 to goalX-13, marks the sprite's
          // leftmost extent.
          offscreen.fillRect(goalX-15,goalY+1,3,1);
          offscreen.fillRect(goalX-6,goalY+1,1,1);
          offscreen.fillRect(goalX-3,goalY+1,1,1);
          offscreen.fillRect(goalX+10,goalY+1,1,2);
          offscreen.fillRect(goalX-12,goalY+2,1,1);
          offscreen.fillRect(goalX-10,goalY+2,2,1);
          offscreen.fillRect(goalX+7,goalY+2,1,1);
          offscreen.fillRect(goalX-11,goalY+3,1,1);
          offscreen.fillRect(goalX-5,goalY+3,1,1);
          offscreen.fillRect(goalX-10,goalY+4,1,1);
          offscreen.fillRect(goalX-7,goalY+4,2,1);
          offscreen.fillRect(goalX,goalY+4,1,1);
          offscreen.fillRect(goalX+7,goalY+4,1,2);
          offscreen.fillRect(goalX-7,goalY+5,1,1);
          offscreen.fillRect(goalX-1,goalY+5,1,1);
          offscreen.fillRect(goalX+8,goalY+5,1,1);
          offscreen.fillRect(goalX-2,goalY+6,1,1);
          offscreen.fillRect(goalX+5,goalY+6,1,2);
          offscreen.fillRect(goalX-1,goalY+7,1,2);
          offscreen.fillRect(goalX+1,goalY+7,1,1);
          offscreen.fillRect(goalX+4,goalY+7,1,1);
          // This two-pixel rectangle reaches goalY+9, the lowest row of the sprite.
          offscreen.fillRect(goalX+2,goalY+8,1,2);          
          
          // Last pass, so yellow pixels end up on top of every other colour.
          offscreen.setColor(Color.yellow);
          offscreen.fillRect(goalX-1,goalY-6,1,2);
          offscreen.fillRect(goalX+1,goalY-6,2,1);
          offscreen.fillRect(goalX-3,goalY-5,2,1);
          offscreen.fillRect(goalX,goalY-5,1,3);
          offscreen.fillRect(goalX+4,goalY-5,1,2);
          offscreen.fillRect(goalX+6,goalY-5,1,1);
          offscreen.fillRect(goalX-4,goalY-4,2,4);
          offscreen.fillRect(goalX+2,goalY-4,2,1);
          offscreen.fillRect(goalX+7,goalY-4,1,1);
          offscreen.fillRect(goalX-1,goalY-3,1,5);
          offscreen.fillRect(goalX+5,goalY-3,1,1);
          offscreen.fillRect(goalX-5,goalY-2,1,1);
          offscreen.fillRect(goalX-2,goalY-2,1,1);        
          offscreen.fillRect(goalX+1,goalY-2,1,3);
          offscreen.fillRect(goalX+2,goalY-2,2,1);
          offscreen.fillRect(goalX+6,goalY-2,1,1);
          offscreen.fillRect(goalX+3,goalY-1,1,2);
          offscreen.fillRect(goalX+4,goalY-1,2,1);
          offscreen.fillRect(goalX-3,goalY,1,1);
          offscreen.fillRect(goalX+6,goalY,1,1);
          offscreen.fillRect(goalX-2,goalY+1,1,1);
          offscreen.fillRect(goalX+2,goalY+1,1,1);
          offscreen.fillRect(goalX+4,goalY+1,1,1);  
          offscreen.fillRect(goalX,goalY+2,2,1);
          offscreen.fillRect(goalX+5,goalY+2,1,1);
          offscreen.fillRect(goalX+3,goalY+3,1,1);
          
     }
     
     
     /** Checks whether an action has timed out. If it has, unlocks all
          locked operations and allows to start new actions.*/
     private final void checkTimeout() {
          // Releases the lock only once more than timeout units have passed since lastTime; at
          // exactly timeout (e.g. lastTime 1.0, elapsedTime 5.0, timeout 4.0) the lock is still
          // held. Both values must be measured on the same clock for the difference to mean
          // anything.
          if(elapsedTime-lastTime > timeout) {
               // Zero means no action holds the lock. Resetting to zero clears every locked action
               // at once, not just the one that timed out.
               actionLock = 0;
          }
     }
     
     
}
