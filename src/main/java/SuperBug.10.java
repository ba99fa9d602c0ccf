import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

public class SuperBug extends Applet implements Runnable
{
public Font font = new Font("Courier", Font.BOLD, 70);

public int soundId;
public byte gameMode;

public float timeStep = 0.04F;

public byte currentMissile;

public float angle2, centerX, centerY;
public float forceX, forceY;
public float lastCheckTime;
public byte state;
public int goalX = 150, goalY = 150;

public byte actionLock;

/**
 * Every slot starts at missileCount, one past the last valid index, so no missile takes a ranked
 * role until these are reassigned.
 */
public byte firstSlot = missileCount, secondNearestMissile = missileCount, thirdNearestMissile = missileCount, fourthNearestMissile = missileCount; 
public float elapsedTime;
public byte maxLifetime = 10; // maximum lifetime of a unit

public float degToRad = 0.01745329F;
public float pi = 3.141593F;

public Random random = new Random();
public int SCORE;
public byte levelIndex;

public float targetX = 200.0F, targetY = 300.0F;
public float fieldSize = 150.0F;
/**
 * The arm is one unit longer than ballRadius2 and sets the spacing, catch and goal distances used
 * below.
 */
public byte armLength = (byte)(ballRadius2 + 1), catchRadius = 25;
/**
 * A unit counts as inside a slot's band when it lies within bandHalf vertically and bandWidth
 * horizontally, each shrunk by armLength.
 */
public byte bandHalf = 25, bandWidth = 43; // half the height and half the width of the band around a slot

public float[] angle = new float[missileCount];
public float[] posX = new float[missileCount];
public float[] posY = new float[missileCount];
public float[] depths = new float[missileCount];
public byte[] extraAlive = new byte[missileCount];
public int[] turretX = new int[turretCount];
public int[] turretY = new int[turretCount];

/**
 * activeCount must stay 8, because the band checks read slots 2*i and 2*i+1 for i up to 3.
 */
public byte activeCount = 8;
public byte[] ballKind = new byte[activeCount];
public int[] slotX = new int[activeCount];
public int[] slotY = new int[activeCount];


/**
 * Advances the unit at currentMissile by one timeStep. extraAlive selects the behaviour: 0 flees,
 * 1 hunts, 2 waits to expire.
 */
private final void updateUnit()
{
  float radius, dx, dy, distance, speed, tmpAngle, deltaX, deltaY, sinA, cosA;
  
  dx = dy = distance = speed = tmpAngle = deltaX = deltaY = sinA = cosA = 0.0f;

  float turnMax;
  // Three degrees per step is about 0.052 rad.
  turnMax = 3.0f * degToRad;
  if(extraAlive[currentMissile] == 0)
    {
     radius = 0.5f * fieldSize;
     //find the target angle
     dx = (float)targetX - posX[currentMissile];
     dy = (float)targetY - posY[currentMissile];
     // The heading is measured from the +Y axis, with sin for x and cos for y, as in the position
     // update. The 0.01 keeps the division finite when the unit sits on the target.
     tmpAngle = (float)Math.asin(dx / ((float)Math.sqrt(dx*dx + dy*dy) + .01));
     // This maps asin's [-pi/2, pi/2] into [0, 2pi) by quadrant. For example, dx = 0 and dy = -10
     // gives asin 0, and dy < 0 turns it into pi.
     if(tmpAngle < 0)
       {if(dy < 0) 
        tmpAngle = -tmpAngle + 1.0f * pi;
        else
        tmpAngle += 2.0f * pi;}
     else if(tmpAngle >= 0 && dy < 0)
       tmpAngle = -tmpAngle + 1.0f * pi;
        // This line runs on every pass, adding pi so the unit steers directly away from the
        // target.
        tmpAngle += 1.0f * pi; //head away from the target
       
    //keep the flipped angle in range
    if(tmpAngle < 0.0f)
       tmpAngle += 2.0f * pi;
    else if(tmpAngle > 2.0f * pi)
       tmpAngle += -2.0f * pi;
       
    //damp the angle change to turnMax    
    if(tmpAngle >= pi)
       if(tmpAngle >= angle[currentMissile])
         if (tmpAngle - angle[currentMissile] <= pi)
            angle[currentMissile] += turnMax;
         else
            angle[currentMissile] += -turnMax;
       else
         angle[currentMissile] += -turnMax;
    else if (tmpAngle < pi)
       if(angle[currentMissile] >= tmpAngle)
         if (angle[currentMissile] - tmpAngle <= pi)
            angle[currentMissile] += -turnMax;
         else
            angle[currentMissile] += turnMax;
       else
         angle[currentMissile] += turnMax;
       
    //make sure the angle is in range
    if(angle[currentMissile] < 0.0f)
       angle[currentMissile] += 2.0f * pi;
    else if(angle[currentMissile] > 2.0f * pi)
       angle[currentMissile] += -2.0f * pi;
      
     //finally, update position
     depths[currentMissile] += timeStep;
     // After 0.04 per step, depths passes maxLifetime of 10 after about 250 steps, and the unit
     // switches to hunting.
     sinA = (float)Math.sin(angle[currentMissile]);
     cosA = (float)Math.cos(angle[currentMissile]);
     deltaX = radius * sinA;
     deltaY = radius * cosA;
     posX[currentMissile] += deltaX * timeStep;  
     posY[currentMissile] += deltaY * timeStep;
     // The else below pairs with the inner lifetime test, so bounceOffTrack is only reached while
     // the unit is still within its lifetime.
     if(gameMode == 3)
     if(depths[currentMissile] > maxLifetime)
      extraAlive[currentMissile] = 1;
     else
     {
     // The step is handed over through forceX and forceY and read back afterwards, so any change
     // made through those fields replaces deltaX and deltaY.
     forceX = deltaX;
     forceY = deltaY;
     bounceOffTrack(posX[currentMissile], posY[currentMissile], forceX, forceY, radius, armLength, angle[currentMissile]);
     deltaX = forceX;
     deltaY = forceY;
     }
     else if(gameMode == 4)
     {
     if(depths[currentMissile] > maxLifetime)
      extraAlive[currentMissile] = 1;
     else
     {
     forceX = deltaX;
     forceY = deltaY;
     updateBall(posX[currentMissile], posY[currentMissile], forceX, forceY, radius, armLength, angle[currentMissile]);
     deltaX = forceX;
     deltaY = forceY;
     }}
     
    }
  else {
        if(extraAlive[currentMissile] == 1)
           {
           float turnMax2;
           if(gameMode == 3)
           {
           // Hunters move at 0.9 * 150 = 135 per second, against 75 for a fleeing unit.
           speed = 0.9f * fieldSize;
           // Each ranked missile aims at a different point on the line from its turret to the
           // target.
           if(currentMissile == firstSlot)
           {
           dx = targetX - posX[currentMissile];
           dy = targetY - posY[currentMissile];
           distance = (float)Math.sqrt(dx*dx + dy*dy);
           } /////// end of first target specification
           else if(currentMissile == secondNearestMissile)
           {
            // This point is three quarters of the way toward the target. For example, with targetX
            // 200 and turretX 40, it aims at 160.
            dx = ((3.0f * (float)targetX + turretX[currentMissile])/4.0f ) - posX[currentMissile];
            dy = ((3.0f * (float)targetY + turretY[currentMissile])/4.0f ) - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
           } ///////end of second target specification    
           else if(currentMissile == thirdNearestMissile)       
           {
            // This is the midpoint. With the same numbers it aims at 120.
            dx = ((float)targetX + turretX[currentMissile]) / 2.0f - posX[currentMissile];
            dy = ((float)targetY + turretY[currentMissile]) / 2.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
         	}///////end of third target specification)
            else if(currentMissile == fourthNearestMissile)
         	{
            // This point is one quarter of the way toward the target. With the same numbers it
            // aims at 80. A missile holding none of the four ranks keeps dx = dy = 0 and a heading
            // of 0.
            dx = (((float)targetX + 3*turretX[currentMissile]))/4.0f - posX[currentMissile];
            dy = (((float)targetY + 3*turretY[currentMissile]))/4.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
          	}///////end of fourth target specification)
           }
           else if(gameMode == 4)
           {
           speed = 0.9f * fieldSize;
           if(currentMissile == firstSlot)
           {
           dx = targetX - posX[currentMissile];
           dy = targetY - posY[currentMissile];
           distance = (float)Math.sqrt(dx*dx + dy*dy);
           }///////end of first target specification
           else if(currentMissile == secondNearestMissile)
           {
            dx = ((3.0f * (float)targetX + turretX[currentMissile])/4.0f ) - posX[currentMissile];
            dy = ((3.0f * (float)targetY + turretY[currentMissile])/4.0f ) - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
           } ///////end of second target specification    
           else if(currentMissile == thirdNearestMissile)       
           {
            dx = ((float)targetX + turretX[currentMissile]) / 2.0f - posX[currentMissile];
            dy = ((float)targetY + turretY[currentMissile]) / 2.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
         	}///////end of third target specification)
           else if(currentMissile == fourthNearestMissile)
         	{
            dx = (((float)targetX + 3*turretX[currentMissile]))/4.0f - posX[currentMissile];
            dy = (((float)targetY + 3*turretY[currentMissile]))/4.0f - posY[currentMissile];
            distance = (float)Math.sqrt(dx*dx + dy*dy);
          	}///////end of fourth target specification)
           }           
         
         //find the target angle needed
         tmpAngle = (float)Math.asin(dx / ((float)distance + .01));
         if(tmpAngle < 0)
          {if(dy < 0) 
           tmpAngle = -tmpAngle + 1.0f * pi;
           else
           tmpAngle += 2.0f * pi;}
         else if(tmpAngle >= 0 && dy < 0)
          tmpAngle = -tmpAngle + 1.0f * pi;

         //now damp angle change to 5 degrees maximum 
         if(gameMode == 3)
         {
         // Hunters may turn 5 degrees per step, against 3 for fleeing units.
         turnMax2 = 5.0f * degToRad;
         // The unit turns by a fixed amount toward whichever side is shorter. It never snaps, so
         // it can overshoot by up to one step.
         if(tmpAngle >= pi)
           if(tmpAngle >= angle[currentMissile])
             if (tmpAngle - angle[currentMissile] <= pi)
                angle[currentMissile] += turnMax2;
             else
                angle[currentMissile] += -turnMax2;
           else
             angle[currentMissile] += -turnMax2;
           else if (tmpAngle < pi)
           if(angle[currentMissile] >= tmpAngle)
             if (angle[currentMissile] - tmpAngle <= pi)
                angle[currentMissile] += -turnMax2;
             else
                angle[currentMissile] += turnMax2;
           else
             angle[currentMissile] += turnMax2;
         }   
         else if(gameMode == 4)
         {
         turnMax2 = 5.0f * degToRad;
         if(tmpAngle >= pi)
           if(tmpAngle >= angle[currentMissile])
             if (tmpAngle - angle[currentMissile] <= pi)
                angle[currentMissile] += turnMax2;
             else
                angle[currentMissile] += -turnMax2;
           else
             angle[currentMissile] += -turnMax2;
           else if (tmpAngle < pi)
           if(angle[currentMissile] >= tmpAngle)
             if (angle[currentMissile] - tmpAngle <= pi)
                angle[currentMissile] += -turnMax2;
             else
                angle[currentMissile] += turnMax2;
           else
             angle[currentMissile] += turnMax2;
         }
      
         //make sure the angle is in range
         if(angle[currentMissile] < 0.0f)
            angle[currentMissile] += 2.0f * pi;
         else if(angle[currentMissile] > 2.0f * pi)
            angle[currentMissile] += -2.0f * pi;
      
         //finally, update position
         sinA = (float)Math.sin(angle[currentMissile]);
         cosA = (float)Math.cos(angle[currentMissile]);
         deltaX = speed * sinA;
         deltaY = speed * cosA;
        
        //check for a collision with a preceding missile
        for(byte j = 0; j < currentMissile; j++)
        {
        float distance2 = 0.0f;
        dx = posX[currentMissile] - posX[j];
        dy = posY[currentMissile] - posY[j];
        distance2 = (float)(Math.sqrt(dx*dx + dy*dy) + .01);
        if(distance2 < 2 * armLength)
        {posX[currentMissile] = posX[j] + ((2 * armLength * dx)/distance2); 
         posY[currentMissile] = posY[j] + ((2 * armLength * dy)/distance2);}
        }
         
         if(gameMode == 3)
           {
           forceX = deltaX;
           forceY = deltaY;
           bounceOffTrack(posX[currentMissile], posY[currentMissile], forceX, forceY, speed, armLength, angle[currentMissile]);
           deltaX = forceX;
           deltaY = forceY;
           }
           else if(gameMode == 4)
           {
           forceX = deltaX;
           forceY = deltaY;
           updateBall(posX[currentMissile], posY[currentMissile], forceX, forceY, speed, armLength, angle[currentMissile]);
           deltaX = forceX;
           deltaY = forceY;
           }
         
         posX[currentMissile] += deltaX * timeStep;  
         posY[currentMissile] += deltaY * timeStep; 
     
         // Within 100 units of the target, each step has a 5% chance to start a capture. The
         // capture records its centre half an arm ahead, and its heading.
         if(state == 0)
         {
         dx = posX[currentMissile] - (float)targetX;
         dy = posY[currentMissile] + 0.5f * armLength * cosA - (float)targetY;
         distance = (float)Math.sqrt(dx*dx + dy*dy);
                     
         if(distance < 100.0f && state == 0 && random.nextFloat() < 0.05)
         {state = (byte)1; lastCheckTime = elapsedTime;
          centerX = posX[currentMissile] + 0.5f * armLength * sinA;
          centerY = posY[currentMissile] + 0.5f * armLength * cosA;
          angle2 = angle[currentMissile];
          soundId = 3; playSound();}
         } 
           } //////////////end of extraAlive == 1 possibility 
        else if(extraAlive[currentMissile] == 2 && elapsedTime - depths[currentMissile] > maxLifetime/2)
           {extraAlive[currentMissile] = (byte)-1;}
       } ///////////end of extraAlive == 0 "else" possibility  
     
     
     /////////////////Check for a goal being cleared
       if(actionLock > 0 && extraAlive[currentMissile] == 0 | extraAlive[currentMissile] == 1)
       {
        dx = posX[currentMissile] + 0.5f * armLength * sinA - (float)goalX;
        dy = posY[currentMissile] + 0.5f * armLength * cosA - (float)goalY;
        distance = (float)Math.sqrt(dx*dx + dy*dy);
        // When the arm tip comes within 0.4 arm lengths of the goal, the unit scores 500. The goal
        // then shifts 0.4 arm along the heading, and the unit is pushed 0.6 arm forward.
        if(distance < 0.40f * armLength)
          {extraAlive[currentMissile] = 2; depths[currentMissile] = elapsedTime; SCORE += 500;
           // goalX and goalY are ints, so the compound assignment truncates the float shift.
           goalX += 0.4f * armLength * sinA;
           goalY += 0.4f * armLength * cosA;
           posX[currentMissile] += 0.6f * armLength * sinA;
           posY[currentMissile] += 0.6f * armLength * cosA;}
       } 
       
       if(gameMode == 3)
        {
         // Entering either slot box moves the unit to the other slot and clears the pair. The box
         // half-size is catchRadius - armLength.
         if(ballKind[0] == 1)
          if((Math.abs(posX[currentMissile] - slotX[0])) <= catchRadius - armLength && (Math.abs(posY[currentMissile] - slotY[0])) <= catchRadius - armLength)
         {
          ballKind[0] = 0; ballKind[1] = (byte)0; 
          posX[currentMissile] = slotX[1];
          posY[currentMissile] = slotY[1];
         } 
         // This test sees ballKind[0] already cleared if the first jump fired, so at most one jump
         // happens per step.
         if(ballKind[0] == 1)
          if((Math.abs (posX[currentMissile] - slotX[1])) <= catchRadius - armLength && (Math.abs(posY[currentMissile] - slotY[1])) <= catchRadius - armLength)
         {
          ballKind[0] = 0; ballKind[1] = (byte)0; 
          posX[currentMissile] = slotX[0];
          posY[currentMissile] = slotY[0];
          return;
         } 
        }
       else if(gameMode == 4)
        if(levelIndex == 1)
        {
        // Top-row slots are the even indices. A unit inside one is moved to the other slot of the
        // same kind, and both kinds are cleared.
        if(posY[currentMissile] >= (slotY[0] - bandHalf + armLength) & posY[currentMissile] < (slotY[0] + bandHalf - armLength))
    		  for(byte i = 0; i < 4; i++)
    		  {
    		  	if(ballKind[2 * i] > 0)
    		  	  if(Math.abs(posX[currentMissile] - slotX[2 * i]) <= bandWidth - armLength)
    		  		for(byte j = 0; j < activeCount; j++)
    					if(j != 2 * i && ballKind[j] == ballKind[2 * i])
    					{
    					  ballKind[2 * i] = 0;
    					  ballKind[j] = 0;
    					  posX[currentMissile] = slotX[j];
    					  posY[currentMissile] = slotY[j];
    					  // Setting j to activeCount ends the search after the first match.
    					  j = activeCount;
    					}
    		  }
    	else if(posY[currentMissile] > (slotY[1] - bandHalf + armLength) & posY[currentMissile] < (slotY[1] + bandHalf - armLength))
    		  for(byte i = 0; i < 4; i++)
    		  {
    		  	if(ballKind[2 * i + 1] > 0)
    		  	  if(Math.abs(posX[currentMissile] - slotX[2 * i + 1]) <= bandWidth - armLength)
    		  		for(byte j = 0; j < activeCount; j++)
    					if(j != 2 * i + 1 && ballKind[j] == ballKind[2 * i + 1])
    					{
    					  ballKind[2 * i + 1] = 0;
    					  ballKind[j] = 0;
    					  posX[currentMissile] = slotX[j];
    					  posY[currentMissile] = slotY[j];
    					  j = activeCount;
    					}
    		  }
        
    }

}

}
