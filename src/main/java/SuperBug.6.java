import java.applet.Applet;
import java.awt.Font;

/**
 * Applet that runs the game. updateGame advances one time step and drives a small state machine
 * held in fastEnemyCount: 1 = moving, 2 and 3 = timed phases after a hit, any other value = idle.
 */
public class SuperBug extends Applet
  implements Runnable {

  public Font
    f1 = new Font("Courier", 1, 14),
    f2 = new Font("Courier", 1, 18),
    f3 = new Font("Courier", 1, 20),
    f4 = new Font("Courier", 1, 25),
    f5 = new Font("Courier", 1, 35);
  public float timeStep = 0.04F;
  public float elapsedTime;
  public int score;
  
  public byte gameMode;

  public byte levelIndex;
  public int borderWidth = 25,       // border width
             maxX = 775,             // max field width
             fieldTop = 20,          // top margin for the playing field
             maxY = 480;             // max field height
  
  public byte fastEnemyCount;
  public byte gateIndex;
  public float angle3,               // direction of movement
              offsetY, offsetX,
              lastScoreDistance,
              maxTravel = 1.0F;

  public byte ballCount = 8,         // number of balls
              ballRadius2 = 20;      // size of a ball
  public float firstXs[] = new float[ballCount];  
  public float firstYs[] = new float[ballCount];
  public float ballTime[] = new float[ballCount];
  public byte states[] = new byte[ballCount];

  public byte extraCount = 4,
              armLength = (byte) (ballRadius2 + 1);
  public float posX[] = new float[extraCount],
               posY[] = new float[extraCount],
               depths[] = new float[extraCount];
  public byte extraAlive[] = new byte[extraCount];
  public int slotX[] = new int[slotCount];
  public int slotY[] = new int[slotCount];

  private final void updateGame() {

      if (fastEnemyCount == 1) {

          // moving along angle3 until a wall is hit or the time runs out
          
          float speed = 200.0F;
          float margin = 9.5F;

          // The sine feeds offsetY and the cosine feeds offsetX, so angle 0 moves along offsetX
          // only. At 200 units per second and timeStep 0.04, one call moves 8 units.
          float dxStep = speed * (float) Math.sin(angle3);
          float dyStep = speed * (float) Math.cos(angle3);

          // Wall tests run before the move, so the step that reaches a wall is still applied and
          // the stop shows on the next call.
          if (gameMode == 2) {

              if (levelIndex == 1) {
                 
                  // Level 1 keeps movement inside a box around slot gateIndex, minus margin. The
                  // half-width is (775-25)/8 = 93 in integer division, and the half-height is
                  // (480-20)/4 = 115. gateIndex must be a valid index into slotX and slotY.
                  if (offsetY < (slotX[gateIndex] - ((maxX - 
                      borderWidth) / 8)) + margin) fastEnemyCount = 0;
                           
                  else if (offsetY > slotX[gateIndex] + ((maxX - 
                      borderWidth) / 8) - margin) fastEnemyCount = 0;
                           
                  if (offsetX < (slotY[gateIndex] - ((maxY - 
                      fieldTop) / 4)) + margin) fastEnemyCount = 0;
                           
                  else if (offsetX > (slotY[gateIndex] + ((maxY -
                      fieldTop) / 4)) - margin) fastEnemyCount = 0;
                           
              } else if (levelIndex == 2) {

                  // Level 2 bounds movement by the whole field, shrunk by margin on every side.
                  if (offsetY < borderWidth + margin) fastEnemyCount = 0;
                  else if (offsetY > maxX - margin) fastEnemyCount = 0;

                  if (offsetX < fieldTop + margin) fastEnemyCount = 0;
                  else if (offsetX > maxY - margin) fastEnemyCount = 0;
                  
              }
              
          } else if (gameMode == 3) {

              // Mode 3 reads the layout as bands of offsetY. The 10-unit bands (70-80, 300-310 and
              // so on) are walls with openings in offsetX, and the wide bands between them have no
              // walls. Exact band edges such as 70 and 80 fall into the open bands.
              if (offsetY < 20.0F) {

                  fastEnemyCount = 0;
                  
              } else if (offsetY >= 20.0F & offsetY <= 70.0F) {

              } else if (offsetY > 70.0F & offsetY < 80.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) fastEnemyCount = 0;

              } else if (offsetY >= 80.0F & offsetY <= 150.0F) {

                  if (offsetX > 275.0F & offsetX < 285.0F) fastEnemyCount = 0;

              } else if (offsetY > 150.0F & offsetY < 230.0F) {
                  
                  // The empty statement after the middle range leaves fastEnemyCount unchanged
                  // there, so 225-275 is a gap between two thin walls.
                  if (offsetX > 215.0F & offsetX < 225.0F) fastEnemyCount = 0;
                  else if (offsetX >= 225.0F & offsetX <= 275.0F);
                      else if (offsetX > 275.0F & offsetX < 285.0F)
                          fastEnemyCount = 0;

              } else if (offsetY >= 230.0F & offsetY <= 300.0F) {

                  if (offsetX > 215.0F & offsetX < 225.0F) fastEnemyCount = 0;

              } else if (offsetY > 300.0F & offsetY < 310.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) fastEnemyCount = 0; 

              } else if (offsetY >= 310.0F & offsetY < 395.0F) {

              } else if (offsetY > 395.0F & offsetY < 405.0F) {

                  if (offsetX < 200.0F) fastEnemyCount = 0;
                  else if (offsetX >= 200.0F & offsetX < 300.0F);
                      else if (offsetX > 300.0F) fastEnemyCount = 0;

              } else if (offsetY >= 405.0F & offsetY <= 490.0F) {

              } else if (offsetY > 490.0F & offsetY < 500.0F) {

                  if (offsetX > 60.0F & offsetX < 440.0F) fastEnemyCount = 0;

              } else if (offsetY >= 500.0F & offsetY <= 600.0F) {

              } else if (offsetY > 600.0F & offsetY < 610.0F) {
                  
                  // Inside each wall band, the empty ranges are openings and the other ranges stop
                  // movement.
                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 160.0F) fastEnemyCount = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 285.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 440.0F)
                              fastEnemyCount = 0;
                      
                  }
                  
              } else if (offsetY >= 610.0F & offsetY <= 690.0F) {

                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 70.0F) fastEnemyCount = 0;
                      else if (offsetX >= 70.0F & offsetX <= 150.0F);
                          else if (offsetX > 150.0F & offsetX < 160.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 225.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 225.0F & offsetX <= 275.0F);
                          else if (offsetX > 275.0F & offsetX < 285.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 350.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 350.0F & offsetX <= 430.0F);
                          else if (offsetX > 430.0F & offsetX < 440.0F)
                              fastEnemyCount = 0;
                              
                  } 

              } else if (offsetY > 690.0F & offsetY < 700.0F) {

                  if (offsetX > 60.0F) {
                      
                      if (offsetX > 60.0F & offsetX < 160.0F) fastEnemyCount = 0;
                      else if (offsetX >= 160.0F & offsetX <= 215.0F);
                          else if (offsetX > 215.0F & offsetX < 225.0F)
                              fastEnemyCount = 0;
                      else if (offsetX >= 225.0F & offsetX <= 275.0F);
                          else if (offsetX > 275.0F & offsetX < 285.0F)
                          fastEnemyCount = 0;
                      else if (offsetX >= 285.0F & offsetX <= 340.0F);
                          else if (offsetX > 340.0F & offsetX < 440.0F)
                              fastEnemyCount = 0;
                      
                  }
                  
              } else if (offsetY >= 700.0F & offsetY <= 780.0F) {

              } else if (offsetY > 780.0F) {

                  fastEnemyCount = 0;
                  
              }

              // Mode 3 also bounds offsetX between 20 and 480, with margin, whatever the band.
              if (offsetX < 20.0F + margin) fastEnemyCount = 0;
              else if (offsetX > 480.0F - margin) fastEnemyCount = 0;
              
          } else if (gameMode == 4) {

              // The top limit here is 21 + ballRadius2, 41 with the default radius, while later
              // bands start at 21. Bands alternate between wall rows that block offsetX above 106
              // and wall rows that block offsetX below 394, so the openings switch sides row by
              // row.
              if (offsetY < 21 + ballRadius2)
                  fastEnemyCount = 0;
                     
              else if (offsetY >= 21.0F & offsetY <= 107.0F);
              else if (offsetY > 107.0F & offsetY < 117.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) {
                          fastEnemyCount = 0;
                      }
                  }
              } else if (offsetY >= 117.0F & offsetY <= 203.0F);
                  else if (offsetY > 203.0F & offsetY < 213.0F) {
                       if (offsetX < 394.0F) fastEnemyCount = 0;
                  }  
              else if (offsetY >= 213.0F & offsetY <= 299.0F);
              else if (offsetY > 299.0F & offsetY < 309.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) fastEnemyCount = 0;
                  }
              } else if (offsetY >= 309.0F & offsetY <= 395.0F);
              else if (offsetY > 395.0F & offsetY < 405.0F) {
                  if (offsetX < 394.0F) fastEnemyCount = 0;
              } else if (offsetY >= 405.0F & offsetY <= 491.0F);
              else if (offsetY > 491.0F & offsetY < 501.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) fastEnemyCount = 0;
                  }
              } else if (offsetY >= 501.0F & offsetY <= 587.0F);
              else if (offsetY > 587.0F & offsetY < 597.0F) {
                  if (offsetX < 394.0F) fastEnemyCount = 0;
              } else if (offsetY >= 597.0F & offsetY <= 683.0F);
              else if (offsetY > 683.0F & offsetY < 693.0F) {
                  if (offsetX > 106.0F) {
                      if (offsetX > 106.0F) fastEnemyCount = 0;
                  }
              } else if (offsetY >= 693.0F & offsetY <= 779.0F);
                  else if (offsetY > 779.0F) fastEnemyCount = 0;
                  
              // Unlike mode 3, the side bounds here use no margin.
              if (offsetX < 20.0F) fastEnemyCount = 0;
              else if (offsetX > 480.0F) fastEnemyCount = 0;
              
          }

          // The move is scaled by timeStep, so speed is in units per second of elapsedTime.
          offsetY += dxStep * timeStep;
          offsetX += dyStep * timeStep;

          for (int i = 0; i < ballCount; i++) {

            // Only balls in state 0 or 1 can be hit. Setting state 2 below makes each ball score
            // once.
            if (states[i] == 0 | states[i] == 1) {

                float hitDx = offsetY - firstXs[i],
                      hitDy = offsetX - firstYs[i];

                // check for collision with a ball

                if ((float) Math.sqrt(hitDx * hitDx + hitDy * hitDy) <
                  0.7F * ballRadius2) {

                if (states[i] != 2) {

                  states[i] = 2;
                  // The hit time is kept per ball.
                  ballTime[i] = elapsedTime;

                  score += 500;

                  // A hit changes the phase to 2 at once, but the loops keep running in this call,
                  // so one step can hit several objects, each adding 500.
                  fastEnemyCount = 2;
                  lastScoreDistance = elapsedTime;                

                  // After a hit the mover is pushed on by 0.6 radius and the ball by 0.4 radius
                  // along the same direction. With radius 20 that is 12 and 8 units, which
                  // separates them and keeps the same contact from counting twice.
                  offsetY += 0.6F * ballRadius2 *
                    (float) Math.sin(angle3);
                  offsetX += 0.6F * ballRadius2 *
                    (float) Math.cos(angle3);
                  firstXs[i] += 0.4F * ballRadius2 *
                    (float) Math.sin(angle3);
                  firstYs[i] += 0.4F * ballRadius2 *
                    (float) Math.cos(angle3);
                  
                }
                
              }
              
            }
            
          }

          for (int i = 0; i < extraCount; i++) {

            // Extras follow the same rules as balls, with armLength, which is ballRadius2 + 1, as
            // the hit size.
            if (extraAlive[i] == 0 | extraAlive[i] == 1) {

                float hitDx = offsetY - posX[i],
                      hitDy = offsetX - posY[i];

                // check for collision with an extra object

                if ((float) Math.sqrt(hitDx * hitDx + hitDy * hitDy) <
                  0.7F * armLength) {

                  if (extraAlive[i] != 2) {

                    extraAlive[i] = 2;
                    depths[i] = elapsedTime;

                    score += 500;

                    fastEnemyCount = 2;
                    lastScoreDistance = elapsedTime;                

                    offsetY += 0.6F * armLength *
                      (float) Math.sin(angle3);
                    offsetX += 0.6F * armLength *
                      (float) Math.cos(angle3);
                    posX[i] += 0.4F * armLength *
                      (float) Math.sin(angle3);
                    posY[i] += 0.4F * armLength *
                      (float) Math.cos(angle3);
                    
                  }
                  
                }
                
              }
              
            }

          // A run ends once maxTravel seconds pass without a hit, because each hit resets
          // lastScoreDistance.
          if (elapsedTime - lastScoreDistance > maxTravel)
            fastEnemyCount = 0;
          
        } else if (fastEnemyCount == 2) {

          // Phase 2 lasts maxTravel/8 seconds after the last hit, 0.125 by default. Phase 3 then
          // runs until maxTravel/4, 0.25 by default, counted from the same hit time, so phase 3
          // lasts another 0.125.
          if (elapsedTime - lastScoreDistance >
            (float) (maxTravel / 8.0F))
            fastEnemyCount = 3;
          
        } else if (fastEnemyCount == 3) {

          // back to normal mode

          if (elapsedTime - lastScoreDistance >
            (float) (maxTravel / 4.0F))
            fastEnemyCount = 0;
          
        }
        
  }
  
}
