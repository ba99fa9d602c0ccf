import java.applet.Applet;
import java.awt.Font;

public class SuperBug extends Applet implements Runnable {

    public Font f1 = new Font("Courier", Font.BOLD, 14);
    public Font f2 = new Font("Courier", Font.BOLD, 18);
    public Font f3 = new Font("Courier", Font.BOLD, 20);
    public Font f4 = new Font("Courier", Font.BOLD, 25);
    public Font f5 = new Font("Courier", Font.BOLD, 35);

    /**
     * This is the fixed step per update, used both for motion and as the unit the time limits are
     * measured in.
     */
    public float timeStep = 0.04f;

    public float elapsedTime;
    public byte gameMode;
    public float targetX = 200f;
    public float targetY = 300f;
    public float hitTime;
    public byte hitState;
    /**
     * The hit test uses half of this, 8 px.
     */
    public byte targetRadius = 16;
    public byte fastEnemyCount;        // weapon mode
    public float offsetY;
    public float offsetX;
    public float lastScoreDistance;
    public float maxTravel = 1f;

    public byte state;
    public float angle2;
    public float centerX;
    public float centerY;
    public float lastCheckTime;

    /**
     * This is the flight timeout and fade length. The hit pause is a quarter of it.
     */
    public float sizeFactor = 0.7f;
    public byte ballRadius2 = 20;

    //
    // Moves the shot, stops it at the maze walls and checks it against the target.
    //
    private final void updateMotion()
    {
        float LEFT_WALL = 20.0f;
        float TOP_WALL = 20.0f, BOTTOM_WALL = 480.0f;

        // The shot has four states. 1 is flying, 2 is the short pause after a hit, 3 is the
        // fade-out, and 0 is idle. Only state 1 moves the shot.
        if (state == 1)
        {
        float speed = 200.0f;
        float ballRadius = 8.0f;

        // Angle 0 points along +y because x uses sin and y uses cos. Each step moves 200 * 0.04 =
        // 8 px.
        float dx = speed * (float)Math.sin(angle2);
        float dy = speed * (float)Math.cos(angle2);

        if (gameMode == 3)
        {
            // The x ranges alternate between open corridors and 10 px wide wall columns, and the
            // first matching range wins. The non-short-circuit & evaluates both comparisons, which
            // is harmless for plain float tests.
            if (centerX < LEFT_WALL)
        		state = 0;
        	else if ((centerX >= LEFT_WALL) & (centerX <= LEFT_WALL + 50f))
        	{
        		// 1st
        	}
        	else if ((centerX > LEFT_WALL + 50f) & (centerX < LEFT_WALL + 60))
        	{
        		// 2nd
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        // This column blocks y from 60 to 440, so the shot can pass only above y = 60.
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 60f) & (centerX <= LEFT_WALL + 130f))
        	{
        		// 3rd
            	if (centerY > TOP_WALL + 255f)
            	{
            		// This is a horizontal wall segment at y 275 to 285 within this corridor.
            		if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
            	}
        	}
        	else if ((centerX > LEFT_WALL + 130f) & (centerX < LEFT_WALL + 210f))
        	{
        		// 4th
            	if (centerY > TOP_WALL + 195f)
            	{
            		if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	        		else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	        		{
	        			// path ok
	        		}
		        	else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
		        		state = 0;
            	}
        	}
        	else if ((centerX >= LEFT_WALL + 210f) & (centerX <= LEFT_WALL + 280f))
        	{
        		// 5th
            	if (centerY > TOP_WALL + 195f)
            	{
            		if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
            	}
        	}
        	else if ((centerX > LEFT_WALL + 280f) & (centerX < LEFT_WALL + 290f))
        	{
        		// 6th
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 290f) & (centerX < LEFT_WALL + 375f))
        	{
        		// 7th
        	}
        	else if ((centerX > LEFT_WALL + 375f) & (centerX < LEFT_WALL + 385f))
        	{
        		// 8th
            	if (centerY < TOP_WALL + 180f)
            		state = 0;
            	else if ((centerY >= TOP_WALL + 180f) & (centerY < TOP_WALL + 280f))
            	{
            		// path ok
            	}
	        	else if (centerY > TOP_WALL + 280f)
	            	state = 0;
        	}
        	else if ((centerX >= LEFT_WALL + 385f) & (centerX <= LEFT_WALL + 470f))
        	{
        		// 9th
        	}
        	else if ((centerX > LEFT_WALL + 470f) & (centerX < LEFT_WALL + 480f))
        	{
        		// 10th
	        	if (centerY > TOP_WALL + 40f)
	        	{
			        if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 420f))
			            state = 0;
		        }
        	}
        	else if ((centerX >= LEFT_WALL + 480f) & (centerX <= LEFT_WALL + 580f))
        	{
        		// 11
        	}
        	else if ((centerX > LEFT_WALL + 580f) & (centerX < LEFT_WALL + 590f))
        	{
        		// 12th
            	if (centerY > TOP_WALL + 40f)
            	{
            		// The column has gaps at y 160 to 215 and 285 to 340. Every other y from 60 to
            		// 440 stops the shot.
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 140f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 265f))
                		state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 420f))
            			state = 0;
            	}
        	}
        	else if ((centerX >= LEFT_WALL + 590f) & (centerX <= LEFT_WALL + 670f))
        	{
        		// 13th
            	if (centerY > TOP_WALL + 40f)
            	{
            		// Here the walls are thin 10 px bars between open runs. Only the listed bars
            		// stop the shot.
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 50f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 50f) & (centerY <= TOP_WALL + 130f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 130f) & (centerY < TOP_WALL + 140f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 330f))
            			state = 0;
	        	    else if ((centerY >= TOP_WALL + 330f) & (centerY <= TOP_WALL + 410f))
	        	    {
	        	        // path ok
	        	    }
	        	    else if ((centerY > TOP_WALL + 410f) & (centerY < TOP_WALL + 420f))
	        	        state = 0;
	        	}
        	}
        	else if ((centerX > LEFT_WALL + 670f) & (centerX < LEFT_WALL + 680f))
        	{
        		// 14th
            	if (centerY > TOP_WALL + 40f)
            	{
            		if ((centerY > TOP_WALL + 40f) & (centerY < TOP_WALL + 140f))
            			state = 0;
            		else if ((centerY >= TOP_WALL + 140f) & (centerY <= TOP_WALL + 195f))
            		{
            			// path ok
            		}
            		else if ((centerY > TOP_WALL + 195f) & (centerY < TOP_WALL + 205f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 205f) & (centerY <= TOP_WALL + 255f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 255f) & (centerY < TOP_WALL + 265f))
            			state = 0;
	            	else if ((centerY >= TOP_WALL + 265f) & (centerY <= TOP_WALL + 320f))
	            	{
	            		// path ok
	            	}
            		else if ((centerY > TOP_WALL + 320f) & (centerY < TOP_WALL + 420f))
            			state = 0;
	            }
        	}
        	else if ((centerX >= LEFT_WALL + 680f) & (centerX <= LEFT_WALL + 760f))
        	{
        		// enter 15th
        	}
        	else if (centerX > LEFT_WALL + 760f)
            	state = 0;

        	// top and bottom walls
            if (centerY < TOP_WALL + ballRadius)
            	state = 0;
            else if (centerY > BOTTOM_WALL - ballRadius)
            	state = 0;
        }
        else if (gameMode == 4)
        {
			// The left limit is 21 + 20 = 41. Because this test runs first, x from 21 to 41 also
			// stops the shot, even though the next range starts at 21.
			if (centerX < 21 + ballRadius2)
				state = 0;
			else if ((centerX >= 21.0f) & (centerX <= 107.0f))
			{
			}
			else if ((centerX > 107.0f) & (centerX < 117.0f))
			{
			// 2
				if (centerY > 106.0f)
				{
					// Even-numbered columns here block everything below y = 106. Odd-numbered
					// columns block everything above y = 394, which leaves a zigzag path.
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 117.0f) & (centerX <= 203.0f))
			{
			}
			else if ((centerX > 203.0f) & (centerX < 213.0f))
			{
			// 3
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 213.0f) & (centerX <= 299.0f))
			{
			}
			else if ((centerX > 299.0f) & (centerX < 309.0f))
			{
			// 4
				if (centerY > 106.0f)
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 309.0f) & (centerX <= 395.0f))
			{
			}
			else if ((centerX > 395.0f) & (centerX < 405.0f))
			{
				// 5
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 405.0f) & (centerX <= 491.0f))
			{
			}
			else if ((centerX > 491.0f) & (centerX < 501.0f))
			{
				// 6
				if ((centerY > 106.0f))
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 501.0f) & (centerX <= 587.0f))
			{
			}
			else if ((centerX > 587.0f) & (centerX < 597.0f))
			{
				// 7
				if (centerY < 394.0f)
					state = 0;
			}
			else if ((centerX >= 597.0f) & (centerX <= 683.0f))
			{
			}
			else if ((centerX > 683.0f) & (centerX < 693.0f))
			{
				// 8
				if (centerY > 106.0f)
				{
					if (centerY > 106.0f)
						state = 0;
				}
			}
			else if ((centerX >= 693.0f) & (centerX <= 779.0f))
			{
			}
			else if (centerX > 779.0f)
				state = 0;

			// top and bottom walls
			if (centerY < TOP_WALL)
				state = 0;
			else if (centerY > BOTTOM_WALL)
				state = 0;
        }

        // Walls are tested before this move, against the position from the previous step. The shot
        // can therefore end a stopping step up to 200 * 0.04 = 8 px past a wall edge.
        centerX += dx * timeStep;
        centerY += dy * timeStep;

        // These hit and timeout checks still run in a step where a wall has just set state to 0,
        // so either of them can overwrite that 0.
        if (hitState > 0)
        {
	        dx = centerX - targetX;
	        dy = centerY - targetY;
	        float distance = (float)Math.sqrt(dx * dx + dy * dy);
	        // This is a hit when the centres are closer than half the target radius, which is 8 px
	        // with targetRadius 16.
	        if (distance < 0.5f * targetRadius)
	        {
	          // Setting hitState to -1 fails the hitState > 0 test above, so one target registers
	          // at most one hit until hitState is set positive again.
	          hitState = -1;
		      hitTime = elapsedTime;
		      state = 2;
		      lastCheckTime = elapsedTime;
		      // On a hit, the shot is pushed 0.5 * 16 = 8 px further along its heading. The target
		      // is knocked 0.4 * 16 = 6.4 px the same way.
		      centerX += 0.5f * targetRadius * (float)Math.sin(angle2);
			  centerY += 0.5f * targetRadius * (float)Math.cos(angle2);
			  targetX += 0.4f * targetRadius * (float)Math.sin(angle2);
			  targetY += 0.4f * targetRadius * (float)Math.cos(angle2);
	        }
        }
        // This timeout also fires after a wall stop, turning state 0 into 3. A shot that never
        // hits ends after sizeFactor (0.7) time units, counted from lastCheckTime.
        if (elapsedTime - lastCheckTime > sizeFactor)
        {
			state = 3;
			lastCheckTime = elapsedTime;
			return;
		}
	}
    else if (state == 2)
    {
        // The hit pause lasts sizeFactor / 4, which is 0.175 with the default 0.7. lastCheckTime
        // is not reset here, so state 3 ends 0.7 after the hit, about 0.525 later.
        if (elapsedTime - lastCheckTime > sizeFactor / 4.0f)
        {
            state = 3;
            return;
        }
    }
    else if ((state == 3) && (elapsedTime - lastCheckTime > sizeFactor))
        state = 0;
	}

    private final void fireWeapon()
    {
    	if (fastEnemyCount == 1)
    	{
    		// Progress is scaled by 0.8 * 20 / 50 = 0.32. After 1.0 time unit with maxTravel 1,
    		// drawBeetle receives 0.32. A maxTravel of 0 gives an infinite or NaN float here
    		// rather than an exception.
    		drawBeetle(0.8f * (elapsedTime - lastScoreDistance) / maxTravel * 20.0f / 50.0f, offsetY, offsetX);
    		return;
    	}
    	if (fastEnemyCount == 2)
    	{
    		// Modes 2 and 3 use a factor of 3.2, ten times faster than mode 1. Any fastEnemyCount
    		// other than 1 to 3 draws nothing.
    		drawSprite(3.2f * (elapsedTime - lastScoreDistance) / maxTravel, offsetY, offsetX);
    		return;
    	}
    	if (fastEnemyCount == 3)
    		drawBeetle(3.2f * (elapsedTime - lastScoreDistance) / maxTravel, offsetY, offsetX);
    }
}
