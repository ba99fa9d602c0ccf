import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

public class SuperBug extends Applet implements Runnable{
    
    //fields
    public Font f5 = new Font("Courier", Font.BOLD, 35);
    public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
    public Font f7 = new Font("Courier", Font.BOLD, 70);
    
    public int soundId;
    
    public float degToRad = 0.01745329f;
    public float pi = 3.141593f;
    public Random random = new Random();
    public float timeStep = 0.04f;
    
    public float elapsedTime;
    public float deathTime;
    public int score;
    public int cellCount = 50;
    public byte gameState;
    public byte gameMode;
    public byte levelIndex;
    /**
     * Entry 1 holds 1 while any sub-level is still unfinished. Entries 2..4 hold 1 while the level
     * behind mode 1 slots 1..3 is still open.
     */
    public byte[] levelCleared = new byte[lastIndex+1];//tags each level as completed or not; index 0 is unused
    public float levelStartTime;
    
    public int[] cellTimes = new int[cellCount];
    
    public int borderWidth = 25;
    public int maxX = 775;//the x-position of the top right ball
    public int fieldTop = 20;
    public int maxY = 480;
    public float speed;
    /**
     * Used as the speed cap. Forward motion tops out at this value and reverse at two thirds of
     * it.
     */
    public float fieldSize = 150;//moving speed of the game object
    public float angle = 0.7853981f;
    public float targetX = 200f;
    public float targetY = 300f;
    public byte turnDirection;
    public byte moveDirection;
    public byte energy = 6;
    public byte targetRadius = 16;
    /**
     * Also selects the slot box the piece is clamped to in mode 2, and the enemy it can hit in
     * mode 2 level 1.
     */
    public byte activeIndex;//index in the balls array, corresponding to the piece the player controls
    public byte bulletCount;
    
    public int goalX = 150;
    public int goalY = 150;
    public byte actionReady;
    public byte actionLock;
    public float lastTime;
    
    public byte fastEnemyCount;
    public byte firePressed;
    public byte gateIndex;
    public byte ammoRefill = 5;//replenishes bulletCount
    public float angle3;//direction memory for fired missiles
    public float offsetY;
    public float offsetX;
    public float lastScoreDistance;
    
    public byte state;
    
    public byte enemyCount = 8;
    public byte[] enemyAlive = new byte[enemyCount];
    public int[] enemyX = new int[enemyCount];
    public int[] enemyY = new int[enemyCount];
    public float bossX;
    public float bossY;
    public byte bossActive;
    
    public byte ballCount = 8;
    public byte ballRadius2 = 20;
    public float[] firstXs = new float[ballCount];//the x-coordinates of extra balls
    public float[] firstYs = new float[ballCount];//the y-coordinates of extra balls
    public float[] ballTime = new float[ballCount];
    public byte[] states = new byte[ballCount];
    
    public byte extraCount = 4;
    public byte armLength = (byte)(ballRadius2+1);
    public float[] posX = new float[extraCount];
    public float[] posY = new float[extraCount];
    public float[] depths = new float[extraCount];
    public byte[] extraAlive = new byte[extraCount];
    
    public byte gridColumns = 15;
    public byte gridRows = 9;
    public byte cellSize = 50;
    
    public byte[][] brickAlive = new byte[gridColumns][gridRows];
    public int[][] cellX = new int[gridColumns][gridRows];
    public int[][] cellY = new int[gridColumns][gridRows];
    
    public byte turretCount = 4;
    public byte[] turretRadius = new byte[turretCount];
    public int[] turretX = new int[turretCount];
    public int[] turretY = new int[turretCount];
    
    public byte bigRadius = 50;
    public byte ballRadius = 30;
    public byte catchRadius = 25;
    public byte bandWidth = 43;
    public byte bandHalf = 25;//vertical half-size of the horizontal bands
    
    public byte altPieceCount = 4;
    public byte altBallCount = 8;
    public byte activeCount = 8;
    
    /**
     * A value of 0 marks a slot as used or empty, so it is skipped by every pairing check.
     */
    public byte[] ballKind = new byte[activeCount];//the ints [0-5] indicate balls of the same color
    public int[] slotX = new int[activeCount];
    public int[] slotY = new int[activeCount];
    public int[] ballAngle = new int[activeCount];
    
    /**
     * Advances the player's piece by one fixed step of timeStep (0.04) seconds. The order is
     * fixed: turn, change speed, clamp against walls and obstacles, move, then resolve firing,
     * kills, bricks, the boss, slot pieces and pickups. Everything after the move reads the new
     * targetX and targetY, so moving the position update would make those checks use last step's
     * place. gameMode selects the wall layout (1 to 4), and levelIndex selects which rules apply
     * inside a mode.
     */
    private final void stepPhysics(){
        //turn and move the main game object
        int turnStep = 5;
        float moveStep = 20;
        
        if(turnDirection == 1){
            angle += turnStep*degToRad;
        }
        else if(turnDirection == 2){
            angle += -turnStep*degToRad;
        }
        
        if(turnDirection == 0){
            angle += 0;
        }
        
        // Wraps the angle back into 0..2pi. A single step is at most 5 degrees, so one add or
        // subtract of 360 degrees is always enough.
        if(angle < 0){
            angle += 360*degToRad;
        }
        else if(angle > 360*degToRad){
            angle += -360*degToRad;
        }
        
        // Forward speed is capped at fieldSize (150). Reverse speed is capped at two thirds of
        // that, -100.
        if(moveDirection == 1){
            speed += moveStep;
            if(speed > fieldSize){
                speed = fieldSize;
            }
        }
        else if(moveDirection == -1){
            speed += -moveStep;
            if(speed < -fieldSize*2/3){
                speed = -fieldSize*2/3;
            }
        }
        else if(moveDirection == 0){
            // With no thrust key, speed decays by 20% per step. After 10 steps 150 falls to about
            // 16, and it never reaches exactly zero.
            speed *= 0.8f;
        }
        // Angles are measured from the +Y axis: X uses sin and Y uses cos. At angle 0 the piece
        // moves towards larger Y. Every other sin/cos pair in this method follows the same
        // convention.
        float sinA = (float)Math.sin(angle);
        float cosA = (float)Math.cos(angle);
        float velocityX = speed*sinA;
        float velocityY = speed*cosA;
        
        if (gameMode == 1){
            for(byte index = 0; index < turretCount; index++){
                float rightX = (float)(targetX - turretX[index]);
                float rightY = (float)(targetY - turretY[index]);
                // The 0.01 keeps the division below finite when the piece sits exactly on a turret
                // centre. The same offset appears as diff+0.01f in every corner push-out.
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY) + 0.01);
                
                //check for hitting the turrets
                if(direction < targetRadius + turretRadius[index]){
                    // Moves the piece out along the line from the turret centre to the point of
                    // contact distance, targetRadius plus the turret radius. Velocity is not
                    // changed, so the piece slides around the turret.
                    targetX = turretX[index] + (targetRadius + turretRadius[index])*rightX/direction;
                    targetY = turretY[index] + (targetRadius + turretRadius[index])*rightY/direction;
                }
            }
        }
        
        //check for bounds
        if(gameMode == 1){
            // Each wall only stops motion into it. A piece already past a wall but moving away
            // keeps its velocity and is not snapped back, so it cannot stick to the wall.
            if(targetX < borderWidth + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = borderWidth + targetRadius;
                }
            }
            else if(targetX > maxX - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = maxX - targetRadius;
                }
            }
            if(targetY < fieldTop + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = fieldTop + targetRadius;
                }
            }
            else if(targetY > maxY - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = maxY - targetRadius;
                }
            }
        }
        else if(gameMode == 2){
            if(levelIndex != 2){
                // In mode 2 the piece is boxed inside the cell of slot activeIndex. The
                // half-widths use integer division: (775-25)/8 = 93 and (480-20)/4 = 115. The
                // margin is 1.2*16 = 19.2 pixels. Level 2 instead uses the whole field bounds
                // below.
                if(targetX < slotX[activeIndex] - (maxX - borderWidth)/8 + 1.2f*targetRadius){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = slotX[activeIndex] - (maxX - borderWidth)/8 + 1.2f*targetRadius;
                    }
                }
                else if(targetX > slotX[activeIndex] + (maxX - borderWidth)/8 - 1.2f*targetRadius){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = slotX[activeIndex] + (maxX - borderWidth)/8 - 1.2f*targetRadius;
                    }
                }
                if(targetY < slotY[activeIndex] - (maxY - fieldTop)/4 + 1.2f*targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = slotY[activeIndex] - (maxY - fieldTop)/4 + 1.2f*targetRadius;
                    }
                }
                else if(targetY > slotY[activeIndex] + (maxY - fieldTop)/4 - 1.2f*targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = slotY[activeIndex] + (maxY - fieldTop)/4 - 1.2f*targetRadius;
                    }
                }
            }
            else{
                if(targetX < borderWidth + targetRadius){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = borderWidth + targetRadius;
                    }
                }
                else if(targetX > maxX - targetRadius){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = maxX - targetRadius;
                    }
                }
                if(targetY < fieldTop + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = fieldTop + targetRadius;
                    }
                }
                else if(targetY > maxY - targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = maxY - targetRadius;
                    }
                }
            }
        }
        else if(gameMode == 3){
            // Mode 3 walls are walked as vertical strips by x range, in order. Each strip decides
            // which wall faces and corners apply, and exactly one branch runs per step. The strip
            // edges must stay contiguous, or a gap will let the piece pass through walls.
            if(targetX < 20 + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = 20 + targetRadius;
                }
            }
            else if(targetX >= 20 + targetRadius & targetX <= 70-targetRadius){
                //let nothing happen
            }
            else if(targetX > 70 - targetRadius & targetX < 75){
                //correct to 70 or 75
                if(targetY >= 60 - targetRadius & targetY < 60){
                    // Rounds a wall end. Inside targetRadius of the end point (75, 60), the piece
                    // is pushed out radially to exactly targetRadius from it, so the piece slides
                    // around the corner instead of catching on it.
                    float diffX = targetX-75;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 70 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-75;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 75 & targetX < 80 + targetRadius){
                //correct to 75 or 80; do not let upper or lower bounds apply
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-75;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    // In this strip two walls can apply at once: the vertical face at x=80 and the
                    // horizontal bar at y 275..285. That is why a second, separate if follows
                    // instead of an else.
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 80 + targetRadius;
                    }
                    //correct to 275 or 280
                    if(targetY > 275 - targetRadius & targetY < 280){
                        if(velocityY > 0){
                            velocityY = 0;
                            targetY = 275 - targetRadius;
                        }
                    }
                    else if(targetY > 280 & targetY < 285 + targetRadius){
                        if(velocityY < 0){
                            velocityY = 0;
                            targetY = 285 + targetRadius;
                        }
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-75;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 75 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 80 + targetRadius & targetX < 150 - targetRadius){
                //correct to 275 or 280
                if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 150 - targetRadius & targetX < 150){
                //round the corner at (150, 220)
                if(targetY > 220 - targetRadius & targetY < 220 + targetRadius){
                    float diffX = targetX-150;
                    float diffY = targetY-220;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 150 + diffX*targetRadius/(diff+0.01f);
                        targetY = 220 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 220 + targetRadius & targetY <= 275 - targetRadius){
                    //do nothing
                }
                //correct to 275 or 280
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 150 & targetX < 230){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY <= 275 - targetRadius){
                    //do nothing
                }
                //correct to 275 or 280
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
            }
            else if(targetX >= 230 & targetX < 230 + targetRadius){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY < 280-targetRadius){
                    
                }
                //correct to 280
                else if(targetY >= 280-targetRadius & targetY < 280 + targetRadius){
                    float diffX = targetX-230;
                    float diffY = targetY-280;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 230 + diffX*targetRadius/(diff+0.01f);
                        targetY = 280 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 230 + targetRadius & targetX <= 300 - targetRadius){
                //correct to 215 or 225
                if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
            }
            else if(targetX > 300 - targetRadius & targetX < 305){
                //correct to 60 or 440
                if(targetY > 60 - targetRadius & targetY < 60){
                    float diffX = targetX-305;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 300 - targetRadius;
                    }
                    //correct to 215 or 225
                    if(targetY > 215 - targetRadius & targetY < 220){
                        if(velocityY > 0){
                            velocityY = 0;
                            targetY = 215 - targetRadius;
                        }
                    }
                    else if(targetY > 220 & targetY < 225 + targetRadius){
                        if(velocityY < 0){
                            velocityY = 0;
                            targetY = 225 + targetRadius;
                        }
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-305;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 305 & targetX < 310 + targetRadius){
                //correct to 60 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-305;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 310 + targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-305;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 305 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 310 + targetRadius & targetX <= 395 - targetRadius){
                //do nothing
            }
            else if(targetX > 395 - targetRadius & targetX < 400){
                //correct to 200 or 300
                if(targetY < 200){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
                else if(targetY >= 200 & targetY < 200 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-200;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 200 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 200 + targetRadius & targetY < 300 - targetRadius){
                    
                }
                else if((targetY >= 300 - targetRadius & targetY < 300)){
                    float diffX = targetX-400;
                    float diffY = targetY-300;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 300 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 300){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
            }
            else if(targetX >= 400 & targetX < 405 + targetRadius){
                //correct to 200 or 300
                if(targetY < 200){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
                else if(targetY >= 200 & targetY < 200 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-200;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 200 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 200 + targetRadius & targetY < 300 - targetRadius){
                    
                }
                else if((targetY >= 300 - targetRadius & targetY < 300)){
                    float diffX = targetX-400;
                    float diffY = targetY-300;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 300 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 300){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
            }
            else if(targetX >= 405 + targetRadius & targetX <= 490 - targetRadius){
                //do nothing
            }
            else if(targetX > 490 - targetRadius & targetX < 495){
                //correct to 60 or 440
                if(targetY >= 60-targetRadius & targetY < 60){
                    float diffX = targetX-495;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 490 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-495;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 495 & targetX < 500 + targetRadius){
                //correct to 60 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-495;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 500 + targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-495;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 495 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 500 + targetRadius & targetX <= 600 - targetRadius){
                //do nothing
            }
            else if(targetX > 600 - targetRadius & targetX < 600){
                //correct to 60, 160, 215, 285, 340 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-600;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 160){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 160 & targetY < 160 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-160;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 160 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY < 215 - targetRadius){
                    
                }
                else if(targetY >= 215 - targetRadius & targetY < 215){
                    float diffX = targetX-600;
                    float diffY = targetY-215;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 215 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 215 & targetY < 285){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 285 & targetY < 285 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-285;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 285 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 285 + targetRadius & targetY <= 340 - targetRadius){
                    
                }
                else if(targetY > 340 - targetRadius & targetY < 340){
                    float diffX = targetX-600;
                    float diffY = targetY-340;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 340 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 340 & targetY < 440){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 600 - targetRadius;
                    }
                }
                else if(targetY >= 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-600;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 600 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 600 & targetX <= 700){
                //correct to the horizontal walls between 600 and 700
                if(targetY > 60 - targetRadius & targetY < 70 + targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 60 - targetRadius;
                    }
                }
                else if(targetY >= 70 + targetRadius & targetY <= 150 - targetRadius){
                    // Here the pieces are pushed sideways without zeroing velocity. The result
                    // depends on which half of the 600..700 block the piece entered from, so
                    // velocity that keeps pointing inwards keeps pushing it out again.
                    if(targetX < 610 + targetRadius){
                        targetX = 600 - targetRadius;
                    }
                    else if(targetX > 690 - targetRadius){
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 150 - targetRadius & targetY < 160 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 160 + targetRadius;
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY <= 215 - targetRadius){
                    
                }
                else if(targetY > 215 - targetRadius & targetY < 220){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 215 - targetRadius;
                    }
                }
                else if(targetY >= 220 & targetY < 225 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 225 + targetRadius;
                    }
                }
                else if(targetY >= 225 + targetRadius & targetY <= 275 - targetRadius){
                    if(targetX < 610 + targetRadius){
                        targetX = 610 + targetRadius;
                    }
                }
                else if(targetY > 275 - targetRadius & targetY < 280){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 275 - targetRadius;
                    }
                }
                else if(targetY >= 280 & targetY < 285 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 285 + targetRadius;
                    }
                }
                else if(targetY >= 285 + targetRadius & targetY <= 340 - targetRadius){
                    
                }
                else if(targetY > 340 - targetRadius & targetY < 350 + targetRadius){
                    if(velocityY > 0){
                        velocityY = 0;
                        targetY = 340 - targetRadius;
                    }
                }
                else if(targetY >= 340 + targetRadius & targetY <= 430 - targetRadius){
                    if(targetX < 610 + targetRadius){
                        targetX = 600 - targetRadius;
                    }
                    else if(targetX > 690 - targetRadius){
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 430 - targetRadius & targetY < 440 + targetRadius){
                    if(velocityY < 0){
                        velocityY = 0;
                        targetY = 440 + targetRadius;
                    }
                }
            }
            else if(targetX > 700 & targetX < 700 + targetRadius){
                //correct to 60, 160, 220, 280, 340 or 440
                if(targetY >= 60 - targetRadius & targetY < 60){
                    float diffX = targetX-700;
                    float diffY = targetY-60;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 60 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 60 & targetY < 160){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY >= 160 & targetY < 160 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-160;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 160 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 160 + targetRadius & targetY <= 220 - targetRadius){
                    
                }
                else if(targetY > 220 - targetRadius & targetY < 220 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-220;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 220 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 220 + targetRadius & targetY <= 280 - targetRadius){
                    
                }
                else if(targetY > 280 - targetRadius & targetY < 280 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-280;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 280 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 280 + targetRadius & targetY < 340 - targetRadius){
                    
                }
                else if(targetY >= 340 - targetRadius & targetY < 340){
                    float diffX = targetX-700;
                    float diffY = targetY-340;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 340 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 340 & targetY <= 440){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 700 + targetRadius;
                    }
                }
                else if(targetY > 440 & targetY < 440 + targetRadius){
                    float diffX = targetX-700;
                    float diffY = targetY-440;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 700 + diffX*targetRadius/(diff+0.01f);
                        targetY = 440 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 700 + targetRadius & targetX <= 780 - targetRadius){
                //let nothing happen
            }
            else if(targetX > 780 - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = 780 - targetRadius;
                }
            }
            
            // The outer top and bottom bounds are checked after the strip logic for every x, so
            // they apply even inside strips whose comments say nothing happens.
            if(targetY < 20 + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = 20 + targetRadius;
                }
            }
            else if(targetY > 480 - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = 480 - targetRadius;
                }
            }
        }
        else if(gameMode == 4){
            // Mode 4 is a row of vertical walls, each 5 pixels wide. They alternate between walls
            // open below y=106 that hang from the top and walls open above y=394 that rise from
            // the bottom. Each wall has a corner rounded at its open end.
            if(targetX < 21 + targetRadius){
                if(velocityX < 0){
                    velocityX = 0;
                    targetX = 21 + targetRadius;
                }
            }
            else if(targetX >= 21 + targetRadius & targetX <= 107 - targetRadius){
                
            }
            else if(targetX > 107 - targetRadius & targetX <= 112){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-112;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 112 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 107 - targetRadius;
                    }
                }
            }
            else if(targetX > 112 & targetX < 117 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-112;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 112 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 117 + targetRadius;
                    }
                }
            }
            else if(targetX >= 117 + targetRadius & targetX <= 203 - targetRadius){
                
            }
            else if(targetX > 203 - targetRadius & targetX <= 208){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 203 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-208;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 208 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 208 & targetX < 213 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 213 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-208;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 208 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 213 + targetRadius & targetX <= 299 - targetRadius){
                
            }
            else if(targetX > 299 - targetRadius & targetX <= 304){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-304;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 304 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 299 - targetRadius;
                    }
                }
            }
            else if(targetX > 304 & targetX < 309 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-304;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 304 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 309 + targetRadius;
                    }
                }
            }
            else if(targetX >= 309 + targetRadius & targetX <= 395 - targetRadius){
                
            }
            else if(targetX > 395 - targetRadius & targetX <= 400){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 395 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 400 & targetX < 405 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 405 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-400;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 400 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 405 + targetRadius & targetX <= 491 - targetRadius){
                
            }
            else if(targetX > 491 - targetRadius & targetX <= 496){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-496;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 496 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 491 - targetRadius;
                    }
                }
            }
            else if(targetX > 496 & targetX < 501 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-496;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 496 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 501 + targetRadius;
                    }
                }
            }
            else if(targetX >= 501 + targetRadius & targetX <= 587 - targetRadius){
                
            }
            else if(targetX > 587 - targetRadius & targetX <= 592){
                if(targetY <= 394){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 587 - targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-592;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 592 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX > 592 & targetX < 597 + targetRadius){
                if(targetY <= 394){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 597 + targetRadius;
                    }
                }
                else if(targetY > 394 & targetY < 394 + targetRadius){
                    float diffX = targetX-592;
                    float diffY = targetY-394;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 592 + diffX*targetRadius/(diff+0.01f);
                        targetY = 394 + diffY*targetRadius/(diff+0.01f);
                    }
                }
            }
            else if(targetX >= 597 + targetRadius & targetX <= 683 - targetRadius){
                
            }
            else if(targetX > 683 - targetRadius & targetX <= 688){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-688;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 688 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX > 0){
                        velocityX = 0;
                        targetX = 683 - targetRadius;
                    }
                }
            }
            else if(targetX > 688 & targetX < 693 + targetRadius){
                if(targetY > 106 - targetRadius & targetY < 106){
                    float diffX = targetX-688;
                    float diffY = targetY-106;
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    if(diff < targetRadius){
                        targetX = 688 + diffX*targetRadius/(diff+0.01f);
                        targetY = 106 + diffY*targetRadius/(diff+0.01f);
                    }
                }
                else if(targetY >= 106){
                    if(velocityX < 0){
                        velocityX = 0;
                        targetX = 693 + targetRadius;
                    }
                }
            }
            else if(targetX >= 693 + targetRadius & targetX <= 779 - targetRadius){
                
            }
            else if(targetX > 779 - targetRadius){
                if(velocityX > 0){
                    velocityX = 0;
                    targetX = 779 - targetRadius;
                }
            }
            if(targetY < 20 + targetRadius){
                if(velocityY < 0){
                    velocityY = 0;
                    targetY = 20 + targetRadius;
                }
            }
            else if(targetY > 480 - targetRadius){
                if(velocityY > 0){
                    velocityY = 0;
                    targetY = 480 - targetRadius;
                }
            }
        }
        
        //finally update the position
        targetX += velocityX*timeStep;
        targetY += velocityY*timeStep;
        
        //see if action is ready
        if(actionReady == 1 & actionLock == 0){
            actionLock = 1;
            actionReady = 0;
            lastTime = elapsedTime;
            // The goal point is 15 pixels behind the piece, because angle+pi points backwards. For
            // example, with angle 0 at (200, 300) the goal is (200, 285).
            goalX = (int)(targetX + 15*(float)Math.sin(angle+pi));
            goalY = (int)(targetY + 15*(float)Math.cos(angle+pi));
        }
        
        //launch fast enemy if possible
        if(gameMode == 2){
            // A shot needs a fresh fire press, no missile already in flight (fastEnemyCount 0) and
            // ammo left. firePressed is only cleared when a shot is actually fired, so a press
            // made while a missile is in flight fires as soon as it lands.
            if(firePressed == 1 & fastEnemyCount == 0 & bulletCount > 0){
                fastEnemyCount = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                // The launch direction is kept separately in angle3, so the missile keeps flying
                // straight after the player turns.
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        else if(gameMode == 3){
            if(firePressed == 1 & fastEnemyCount == 0 & bulletCount > 0){
                fastEnemyCount = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        else if(gameMode == 4){
            if(firePressed == 1 & fastEnemyCount == 0 & bulletCount > 0){
                fastEnemyCount = 1;
                firePressed = 0;
                lastScoreDistance = elapsedTime;
                offsetY = targetX + (float)targetRadius*(float)Math.sin(angle);
                offsetX = targetY + (float)targetRadius*(float)Math.cos(angle);
                angle3 = angle;
                gateIndex = activeIndex;
                bulletCount--;
                soundId = 2;
                playSound();
            }
        }
        
        //see if the player kills enemies
        if(gameMode == 2){
            if(levelIndex == 1){
                // In level 1 only the enemy sharing the player's current slot index can be hit.
                if(enemyAlive[activeIndex] > 0){
                    float diffX = targetX-enemyX[activeIndex];
                    float diffY = targetY-enemyY[activeIndex];
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    
                    // Touching an enemy kills it, refills the ammo to ammoRefill (5), and knocks
                    // the piece back half a radius (8 pixels) against its heading.
                    if(diff < targetRadius){
                        bulletCount = ammoRefill;
                        enemyAlive[activeIndex] = 0;
                        targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                        targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                    }
                }
            }
            else if(levelIndex ==2){
                for(byte ii = 0; ii < enemyCount; ii++){
                    if(enemyAlive[ii] > 0){
                        float diffX = targetX-enemyX[ii];
                        float diffY = targetY-enemyY[ii];
                        float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                        if(diff < targetRadius){
                            bulletCount = ammoRefill;
                            enemyAlive[ii] = 0;
                            targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                            targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            if(levelIndex == 1 | levelIndex == 2){
                // In mode 3 enemies 0..3 are only tested while the piece is left of x=400. Enemies
                // 4..7 are only tested inside the column around enemyX[4], so all of them must
                // share that x.
                if(targetX < 400){
                    for(byte ii = 0; ii < 4; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffX = targetX-enemyX[ii];
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
                else if(targetX > enemyX[4] - targetRadius & targetX < enemyX[4] + targetRadius){
                    // diffX is taken once from enemyX[4] for all of enemies 4..7, on the same
                    // assumption that they share one column.
                    float diffX = targetX-enemyX[4];
                    for(byte ii = 4; ii < enemyCount; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            if(levelIndex == 1 | levelIndex == 2){
                // Mode 4 tests all enemies only when the piece is in the row of enemyY[0], so
                // every enemy is taken to share that y.
                if(targetY > enemyY[0] - targetRadius & targetY < enemyY[0] + targetRadius){
                    for(byte ii = 0; ii < enemyCount; ii++){
                        if(enemyAlive[ii] > 0){
                            float diffX = targetX-enemyX[ii];
                            float diffY = targetY-enemyY[ii];
                            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff < targetRadius){
                                bulletCount = ammoRefill;
                                enemyAlive[ii] = 0;
                                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                            }
                        }
                    }
                }
            }
        }
        
        //disintegrate bricks; levels depending on the basic game mode
        if(gameMode == 1){
            // The cell index is truncated, so for example x=130 gives column 2. The loops then
            // test the two grid corners at or after the piece and clear brick [ii-1][jj-1]. The
            // contact point is half a radius ahead of the piece.
            byte columnIndex = (byte)(targetX/cellSize);
            byte rowIndex = (byte)(targetY/cellSize);

            for(byte ii = columnIndex; ii < columnIndex + 2; ii++){
                for(byte jj = rowIndex; jj < rowIndex + 2; jj++){
                    float diffX = targetX + 0.5f*targetRadius*sinA-cellSize*ii;
                    float diffY = targetY + 0.5f*targetRadius*cosA-cellSize*jj;
                    float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                    // The contact threshold is 0.9*16 = 14.4 pixels from a grid corner. Each brick
                    // cleared adds 10 to the score.
                    if(diff2 < 0.9f*targetRadius){
                        if(brickAlive[ii-1][jj-1] > 0){
                            brickAlive[ii-1][jj-1] = 0;

                            score += 10;
                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
        }
        else if(gameMode == 2){
            // In mode 2 each slot owns a 3-column by 4-row block of the brick grid. Slots 0..3 use
            // rows 0..3 and columns activeIndex*4 .. +2. Slots 4..7 use rows 5..8 and columns
            // (activeIndex-4)*4 .. +2. For example, slot 5 owns columns 4..6 and rows 5..8.
            if(activeIndex < 4){
                for(byte ii = 0; ii < 3; ii++){
                    for(byte jj = 0; jj < 4; jj++){
                        if(brickAlive[activeIndex*4+ii][jj] > 0){
                            float diffX = targetX + 0.5f*targetRadius*sinA-cellX[activeIndex*4+ii][jj];
                            float diffY = targetY + 0.5f*targetRadius*cosA-cellY[activeIndex*4+ii][jj];
                            float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff2 < 0.9f*targetRadius){
                                brickAlive[activeIndex*4+ii][jj] = 0;
                                
                                score += 10;
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                }
            }
            else{
                for(byte ii = 0; ii < 3; ii++){
                    for(byte jj = 0; jj < 4; jj++){
                        if(brickAlive[(activeIndex-4)*4+ii][5+jj] > 0){
                            float diffX = targetX + 0.5f*targetRadius*sinA-cellX[(activeIndex-4)*4+ii][5+jj];
                            float diffY = targetY + 0.5f*targetRadius*cosA-cellY[(activeIndex-4)*4+ii][5+jj];
                            float diff2 = (float)(Math.sqrt(diffX*diffX + diffY*diffY));

                            if(diff2 < 0.9f*targetRadius){
                                brickAlive[(activeIndex-4)*4+ii][5+jj] = 0;
                                
                                score += 10;
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            // Rows are filtered by their y first, using column 0's y for the whole row, so every
            // column in a row must share that y. The exact distance is only computed for nearby
            // bricks.
            for(byte ii = 0; ii < gridRows; ii++){
                float diffY = Math.abs(targetY-cellY[0][ii]);

                if(diffY < targetRadius){
                    for(byte jj = 0; jj < gridColumns; jj++){
                        // Only value 1 counts as a live brick here, while modes 1 and 2 accept any
                        // positive value.
                        if(brickAlive[jj][ii] == 1){
                            float diffX = Math.abs(targetX-cellX[jj][ii]);

                            if(diffX < targetRadius){
                                float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                                if(diff < targetRadius){
                                    brickAlive[jj][ii] = 0;
                                
                                    score += 10;
                                    soundId = 1;
                                    playSound();
                                }
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            // Mode 4 scans only columns 0..7, filtering by the x of row 0, so a column must share
            // one x.
            for(byte ii = 0; ii < 8; ii++){
                float diffX = Math.abs(targetX-cellX[ii][0]);

                if(diffX < targetRadius){
                    for(byte jj = 0; jj < gridRows; jj++){
                        if(brickAlive[ii][jj] == 1){
                            float diffY = Math.abs(targetY-cellY[ii][jj]);

                            if(diffY < targetRadius){
                                float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                                if(diff < targetRadius){
                                    brickAlive[ii][jj] = 0;
                                
                                    score += 10;
                                    soundId = 1;
                                    playSound();
                                }
                            }
                        }
                    }
                }
            }
        }
        
        //close the boss when hit
        if(bossActive > 0){
            float diffX = targetX + 0.5f*targetRadius*sinA-bossX;
            float diffY = targetY + 0.5f*targetRadius*cosA-bossY;
            float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
            // Touching the boss within 0.7*16 = 11.2 pixels of the point ahead of the piece closes
            // it. It also resets every extra ball to state 0, available to pick up, and in mode 3
            // every extra piece as well.
            if(diff < 0.7f*targetRadius){
                targetX += -0.5f*targetRadius*(float)(Math.sin(angle));
                targetY += -0.5f*targetRadius*(float)(Math.cos(angle));
                
                bossActive = 0;
                for(byte ii = 0; ii < ballCount; ii++){
                    states[ii] = 0;
                    ballTime[ii] = 0;
                }
                if(gameMode == 3){
                    for(byte ii = 0; ii < extraCount; ii++){
                        extraAlive[ii] = 0;
                        depths[ii] = 0;
                    }
                }
            }
        }
        
        //implement rolling mode
        if(gameMode == 1){
            for(byte index = 0; index < activeCount; index++){
                float rightX = targetX-slotX[index];
                float rightY = targetY-slotY[index];
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));
                //roll the pieces around
                if(direction < bigRadius - 3 & ballKind[index] > 0){
                    //check for perfect fit
                    if(levelIndex == 1 & (ballKind[index] == 1 | ballKind[index] == 2)){
                        //find and destroy the partner of index
                        for(byte index2 = 0; index2 < activeCount; index2++){
                            if(index2 != index & ballKind[index2] == ballKind[index]){
                                // The heading is also reset so the piece leaves facing away from
                                // the partner's centre, and sinA and cosA are refreshed because
                                // later steps reuse them.
                                angle = (ballAngle[index2]+135)*degToRad;
                                sinA = (float)Math.sin(angle);
                                cosA = (float)Math.cos(angle);
                                targetX = slotX[index2] + 0.5f*bigRadius*sinA;
                                targetY = slotY[index2] + 0.5f*bigRadius*cosA;
                                ballKind[index] = 0;
                                ballKind[index2] = 0;
                                
                                soundId = 1;
                                playSound();
                            }
                        }
                    }
                    else if(levelIndex == 2){
                        //handle collision with outer ball
                        if(direction < bigRadius - targetRadius){
                            // Entering a slot runs on a timer measured from levelStartTime. For
                            // the first 2 seconds the piece is held. Between 2 and 3 seconds the
                            // slot's level is entered. After 3 seconds the timer restarts, so the
                            // cycle repeats.
                            if(elapsedTime - levelStartTime < 2){
                                // This window is exactly one step wide (0.02 to 0.06 seconds), so
                                // the sound plays once on the first step after levelStartTime was
                                // set.
                                if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                    soundId = 1;
                                    playSound();
                                }
                                if(levelCleared[1] == 1 | levelCleared[2] == 1 | levelCleared[3] == 1 | levelCleared[4] == 1){
                                    // A slot counts as open when levelCleared for index+1 is
                                    // nonzero. Slot 0 and slots whose level is already done push
                                    // the piece outside the disk (radius 66). Open slots hold the
                                    // piece 25 pixels in from the centre.
                                    if(index == 0 | levelCleared[index+1] == 0){
                                        targetX = slotX[index] + (bigRadius+targetRadius)*(float)Math.sin((ballAngle[index]+135)*degToRad);
                                        targetY = slotY[index] + (bigRadius+targetRadius)*(float)Math.cos((ballAngle[index]+135)*degToRad);
                                        for(byte ii = 0; ii < ballCount; ii++){
                                            float diffX2 = firstXs[ii]-slotX[index];
                                            float diffY2 = firstYs[ii]-slotY[index];
                                            float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                            if(diff2 < bigRadius+targetRadius){
                                                // Extra balls closer than bigRadius+targetRadius
                                                // (66) to the slot are pushed out to 1.1 times that,
                                                // about 72.6 pixels, so they cannot overlap the held
                                                // piece.
                                                firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                                firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            }
                                        }
                                    }
                                    else{
                                        targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                        targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                        for(byte ii = 0; ii < ballCount; ii++){
                                            float diffX2 = firstXs[ii]-slotX[index];
                                            float diffY2 = firstYs[ii]-slotY[index];
                                            float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                            if(diff2 < bigRadius+targetRadius){
                                                firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                                firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            }
                                        }
                                    }
                                }
                                else{
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                    for(byte ii = 0; ii < ballCount; ii++){
                                        float diffX2 = firstXs[ii]-slotX[index];
                                        float diffY2 = firstYs[ii]-slotY[index];
                                        float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                        if(diff2 < bigRadius+targetRadius){
                                            firstXs[ii] = slotX[index] + 1.1f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                            firstYs[ii] = slotY[index] + 1.1f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                        }
                                    }
                                }
                            }
                            else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                                //enter the level belonging to this slot if it is still open
                                switch(index){
                                    case 1:
                                        if(levelCleared[2] == 1){
                                            levelCleared[1] = 0;
                                            gameMode = 2;
                                            levelStartTime = elapsedTime;
                                            levelIndex = 0;
                                            // 7.99 times a float in [0,1) truncates to 0..7, which
                                            // is always a valid slot for the 8-entry arrays.
                                            activeIndex = (byte)(7.99*random.nextFloat());
                                            energy++;

                                            ballCount = 8;
                                            activeCount = altBallCount;

                                            bulletCount = 0;
                                            actionLock = 0;
                                            // The labelled block only groups the reset steps; no
                                            // break targets this label.
                                            stuffs:
                                            {
                                                bossActive = 0;
                                                for(byte ii = 0; ii < ballCount; ii++){
                                                    // Extra balls start in state -1 with ballTime set to
                                                    // now. Pickup only tests state 0, so these balls
                                                    // cannot be collected until something moves them to
                                                    // 0.
                                                    states[ii] = -1;
                                                    ballTime[ii] = elapsedTime;
                                                }
                                            }
                                        }
                                        break;

                                        case 3:
                                            if(levelCleared[4] == 1){
                                                levelCleared[1] = 0;
                                                gameMode = 4;
                                                levelStartTime = elapsedTime;
                                                levelIndex = 0;
                                                activeIndex = (byte)(7.99*random.nextFloat());
                                                energy++;
                                                bulletCount = 0;
                                                actionLock = 0;
                                                stuffs:
                                                {
                                                    bossActive = 0;
                                                    for(byte ii = 0; ii < ballCount; ii++){
                                                        states[ii] = -1;
                                                        ballTime[ii] = elapsedTime;
                                                    }
                                                }
                                            }
                                            break;

                                    case 2:
                                        if(levelCleared[3] == 1){
                                            levelCleared[1] = 0;
                                            gameMode = 3;
                                            levelStartTime = elapsedTime;
                                            levelIndex = 0;
                                            activeIndex = (byte)(7.99*random.nextFloat());

                                            energy++;

                                            bulletCount = 0;
                                            actionLock = 0;
                                            stuffs:
                                            {
                                                bossActive = 0;
                                                for(byte ii = 0; ii < ballCount; ii++){
                                                    states[ii] = -1;
                                                    ballTime[ii] = elapsedTime;
                                                }
                                            }
                                        }
                                        break;
                                }

                                // When no entry 1..4 of levelCleared is 1, every sub-level has
                                // been finished, which ends the game with a 100000 bonus.
                                // gameState -1 marks the end, and deathTime stamps it.
                                boolean exit4 = false;
                                for(byte ii = 1; ii <= 4; ii++){
                                    if(levelCleared[ii] == 1){
                                        exit4 = true;
                                    }
                                }

                                if(exit4 == false){
                                    score += 100000;
                                    gameState = -1;
                                    deathTime = elapsedTime;
                                    levelShare:
                                    {
                                        // Stores the final score in the first zero entry of
                                        // cellTimes. If all 50 entries are filled, nothing is
                                        // stored. A score of 0 would look like an empty entry.
                                        for(int ii = 0; ii < cellCount; ii++){
                                            if(cellTimes[ii] == 0){
                                                cellTimes[ii] = score;
                                                break levelShare;
                                            }
                                        }
                                    }
                                }
                            }
                            else if(elapsedTime - levelStartTime > 3){
                                // After 3 seconds, pieces inside a finished or open slot are
                                // re-centred and the timer restarts, so the hold cycle begins
                                // again.
                                if(index != 0 & levelCleared[index+1] == 1){
                                    levelStartTime = elapsedTime;
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                }
                                if(levelCleared[1] == 0 & levelCleared[2] == 0 & levelCleared[3] == 0 & levelCleared[4] == 0){
                                    levelStartTime = elapsedTime;
                                    targetX = slotX[index] + bigRadius*(float)(0.5f*Math.sin((ballAngle[index]+135)*degToRad));
                                    targetY = slotY[index] + bigRadius*(float)(0.5f*Math.cos((ballAngle[index]+135)*degToRad));
                                }
                            }
                        }
                        else if(direction >= bigRadius - targetRadius & direction < bigRadius + 1.3f*targetRadius){
                            //correct for level 2
                            if((levelCleared[1] == 1 | levelCleared[2] == 1 | levelCleared[3] == 1 | levelCleared[4] == 1) & (index == 0 | levelCleared[index+1] == 0)){
                                targetX = slotX[index] + (bigRadius+1.3f*targetRadius)*(float)Math.sin((ballAngle[index]+135)*degToRad);
                                targetY = slotY[index] + (bigRadius+1.3f*targetRadius)*(float)Math.cos((ballAngle[index]+135)*degToRad);

                                for(byte ii = 0; ii < ballCount; ii++){
                                    float diffX2 = firstXs[ii]-slotX[index];
                                    float diffY2 = firstYs[ii]-slotY[index];
                                    float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                    if(diff2 < bigRadius+targetRadius){
                                        firstXs[ii] = slotX[index] + 1.3f*diffX2*(bigRadius+targetRadius)/(diff2+0.01f);
                                        firstYs[ii] = slotY[index] + 1.3f*diffY2*(bigRadius+targetRadius)/(diff2+0.01f);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else if(gameMode == 2){
            if(levelIndex == 1){
                float rightX = targetX-slotX[activeIndex];
                float rightY = targetY-slotY[activeIndex];
                float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));

                //roll the pieces around
                if(direction < 0.6f*targetRadius & ballKind[activeIndex] != 0 & levelIndex == 1 & ballKind[activeIndex] != 5){
                    //check for perfect fit
                    for(byte index = 0; index < activeCount; index++){
                        if(index != activeIndex & ballKind[index] == ballKind[activeIndex]){
                            targetX = slotX[index];
                            targetY = slotY[index];
                            ballKind[activeIndex] = 0;
                            ballKind[index] = 0;
                            // The player moves to the partner slot, and from then on the mode 2
                            // box clamp follows that slot.
                            activeIndex = index;
                            // Setting index to activeCount ends the loop after the first partner
                            // is found. Otherwise the new activeIndex would be matched again.
                            index = activeCount;

                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte index = 0; index < activeCount; index++){
                    float rightX = targetX-slotX[index];
                    float rightY = targetY-slotY[index];
                    float direction = (float)(Math.sqrt(rightX*rightX + rightY*rightY));

                    // In level 2 the exit slot is reached within ballRadius-targetRadius = 14
                    // pixels of its centre.
                    if(direction < ballRadius - targetRadius){
                        //handle collision with outer ball
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[index];
                            targetY = slotY[index];
                            for(byte ii = 0; ii < ballCount; ii++){
                                float diffX2 = firstXs[ii]-slotX[index];
                                float diffY2 = firstYs[ii]-slotY[index];
                                float diff2 = (float)(Math.sqrt(diffX2*diffX2 + diffY2*diffY2));
                                // Extra balls are pushed to exactly ballRadius+ballRadius2 = 50
                                // pixels from the slot.
                                if(diff2 < ballRadius+ballRadius2){
                                    firstXs[ii] = slotX[index] + diffX2*(ballRadius+ballRadius2)/(diff2+0.01f);
                                    firstYs[ii] = slotY[index] + diffY2*(ballRadius+ballRadius2)/(diff2+0.01f);
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[2] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            fastEnemyCount = 0;
                            stuffs:
                            {
                                bossActive = 0;
                                for(byte ii = 0; ii < ballCount; ii++){
                                    states[ii] = -1;
                                    ballTime[ii] = elapsedTime;
                                }
                            }

                            // ballCount and activeCount shrink to 4 after the reset loop has run
                            // over the old count. Later loops only touch indices 0..3, so entries
                            // 4..7 keep their old values.
                            ballCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte ii = 0; ii < enemyCount; ii++){
                                    enemyAlive[ii] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[index];
                            targetY = slotY[index];
                        }
                    }
                }
            }
        }
        else if(gameMode == 3){
            if(levelIndex == 1){
                if(ballKind[0] == 1){
                    // In level 1 of mode 3, slots 0 and 1 form a pair. The piece must lie within
                    // catchRadius-targetRadius (9 pixels) of a slot on both axes, which is a
                    // square test, not a circle. It then jumps to the other slot.
                    if(Math.abs(targetX-slotX[0]) <= catchRadius-targetRadius & Math.abs(targetY-slotY[0]) <= catchRadius-targetRadius){
                        ballKind[0] = 0;
                        ballKind[1] = 0;
                        targetX = slotX[1];
                        targetY = slotY[1];
                        
                        soundId = 1;
                        playSound();
                    }
                    // Re-checks the kind, because the first branch may already have cleared the
                    // pair and moved the piece onto slot 1, which would otherwise match again.
                    if(ballKind[0] == 1){
                        if(Math.abs(targetX-slotX[1]) <= catchRadius-targetRadius & Math.abs(targetY-slotY[1]) <= catchRadius-targetRadius){
                            ballKind[0] = 0;
                            ballKind[1] = 0;
                            targetX = slotX[0];
                            targetY = slotY[0];
                            
                            soundId = 1;
                            playSound();
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte ii = 0; ii < activeCount; ii++){
                    float diffX = targetX-slotX[ii];
                    float diffY = targetY-slotY[ii];
                    float diff = (float)(Math.sqrt(diffX*diffX + diffY*diffY));
                    
                    if(diff < catchRadius-targetRadius){
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                            for(byte jj = 0; jj < ballCount; jj++){
                                // Balls and extra pieces near the exit slot are pushed out
                                // horizontally only, to catchRadius plus their own size to the
                                // side they are already on.
                                if(firstYs[jj] > slotY[ii] - catchRadius - ballRadius2 & firstYs[jj] < slotY[ii] + catchRadius + ballRadius2){
                                    if(firstXs[jj] > slotX[ii] - catchRadius - ballRadius2 & firstXs[jj] < slotX[ii] + catchRadius + ballRadius2){
                                        if(firstXs[jj] < slotX[ii]){
                                            firstXs[jj] = slotX[ii] - catchRadius - ballRadius2;
                                        }
                                        else{
                                            firstXs[jj] = slotX[ii] + catchRadius + ballRadius2;
                                        }
                                    }
                                }
                            }
                            for(byte jj = 0; jj < extraCount; jj++){
                                if(posY[jj] > slotY[ii] - catchRadius - armLength & posY[jj] < slotY[ii] + catchRadius + armLength){
                                    if(posX[jj] > slotX[ii] - catchRadius - armLength & posX[jj] < slotX[ii] + catchRadius + armLength){
                                        if(posX[jj] < slotX[ii]){
                                            posX[jj] = slotX[ii] - catchRadius - armLength;
                                        }
                                        else{
                                            posX[jj] = slotX[ii] + catchRadius + armLength;
                                        }
                                    }
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[3] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            fastEnemyCount = 0;
                            // Besides the shared reset, modes 3 and 4 also reset state and put
                            // every extra piece into -1, timestamped now.
                            state = 0;
                            stuffs:
                            {
                                bossActive = 0;
                                for(byte jj = 0; jj < ballCount; jj++){
                                    states[jj] = -1;
                                    ballTime[jj] = elapsedTime;
                                }
                                for(byte jj = 0; jj < extraCount; jj++){
                                    extraAlive[jj] = -1;
                                    depths[jj] = elapsedTime;
                                }
                            }

                            ballCount = 4;
                            extraCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte jj = 0; jj < enemyCount; jj++){
                                    enemyAlive[jj] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                        }
                    }
                }
            }
        }
        else if(gameMode == 4){
            if(levelIndex == 1){
                // Mode 4 level 1 uses two horizontal bands. Even-numbered slots share slotY[0] and
                // odd ones share slotY[1]. The piece must fit inside the band, within
                // bandHalf-targetRadius = 9 pixels vertically and bandWidth-targetRadius = 27
                // pixels horizontally.
                if(targetY > slotY[0] - bandHalf + targetRadius & targetY < slotY[0] + bandHalf - targetRadius){
                    for(byte ii = 0; ii < 4; ii++){
                        if(ballKind[ii*2] > 0){
                            if(Math.abs(targetX-slotX[ii*2]) < bandWidth - targetRadius){
                                for(byte jj = 0; jj < activeCount; jj++){
                                    if(jj != ii*2 & ballKind[jj] == ballKind[ii*2]){
                                        ballKind[ii*2] = 0;
                                        ballKind[jj] = 0;
                                        targetX = slotX[jj];
                                        targetY = slotY[jj];
                                        // Ends the partner search after the first match, the same
                                        // way as the mode 2 pairing.
                                        jj = activeCount;
                                        
                                        soundId = 1;
                                        playSound();
                                    }
                                }
                            }
                        }
                    }
                }
                else if(targetY > slotY[1] - bandHalf + targetRadius & targetY < slotY[1] + bandHalf - targetRadius){
                    for(byte ii = 0; ii < 4; ii++){
                        if(ballKind[ii*2+1] > 0){
                            if(Math.abs(targetX-slotX[ii*2+1]) < bandWidth - targetRadius){
                                for(byte jj = 0; jj < activeCount; jj++){
                                    if(jj != ii*2+1 & ballKind[jj] == ballKind[ii*2+1]){
                                        ballKind[ii*2+1] = 0;
                                        ballKind[jj] = 0;
                                        targetX = slotX[jj];
                                        targetY = slotY[jj];
                                        jj = activeCount;
                                        
                                        soundId = 1;
                                        playSound();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if(levelIndex == 2){
                for(byte ii = 0; ii < activeCount; ii++){
                    float diffX = Math.abs(targetX-slotX[ii]);
                    float diffY = Math.abs(targetY-slotY[ii]);
                    
                    // This is a box test, 27 pixels horizontally by 9 vertically, around the
                    // slot's centre.
                    if(diffX < bandWidth-targetRadius & diffY < bandHalf-targetRadius){
                        if(elapsedTime - levelStartTime < 2){
                            if(elapsedTime - levelStartTime > 0.5f*timeStep & elapsedTime - levelStartTime < 1.5f*timeStep){
                                soundId = 1;
                                playSound();
                            }
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                            for(byte jj = 0; jj < ballCount; jj++){
                                if(firstXs[jj] > slotX[ii] - bandWidth - ballRadius2 & firstXs[jj] < slotX[ii] + bandWidth + ballRadius2){
                                    if(firstYs[jj] > slotY[ii] - bandHalf - ballRadius2 & firstYs[jj] < slotY[ii] + bandHalf + ballRadius2){
                                        // Band exits push nearby balls and extra pieces
                                        // vertically, out of the band on the side they are already
                                        // on.
                                        if(firstYs[jj] < slotY[ii]){
                                            firstYs[jj] = slotY[ii] - bandHalf - ballRadius2;
                                        }
                                        else{
                                            firstYs[jj] = slotY[ii] + bandHalf + ballRadius2;
                                        }
                                    }
                                }
                            }
                            for(byte jj = 0; jj < extraCount; jj++){
                                if(posX[jj] > slotX[ii] - bandWidth - armLength & posX[jj] < slotX[ii] + bandWidth + armLength){
                                    if(posY[jj] > slotY[ii] - bandHalf - armLength & posY[jj] < slotY[ii] + bandHalf + armLength){
                                        if(posY[jj] < slotY[ii]){
                                            posY[jj] = slotY[ii] - bandHalf - armLength;
                                        }
                                        else{
                                            posY[jj] = slotY[ii] + bandHalf + armLength;
                                        }
                                    }
                                }
                            }
                        }
                        else if(elapsedTime - levelStartTime >= 2 & elapsedTime-levelStartTime <= 3){
                            //mark this level done and go back to game mode 1
                            levelCleared[4] = 0;
                            gameMode = 1;
                            levelStartTime = elapsedTime;
                            levelIndex = 2;
                            energy++;

                            bulletCount = 0;
                            actionLock = 0;
                            fastEnemyCount = 0;
                            state = 0;
                            stuffs:
                            {
                                bossActive = 0;
                                for(byte jj = 0; jj < ballCount; jj++){
                                    states[jj] = -1;
                                    ballTime[jj] = elapsedTime;
                                }
                                for(byte jj = 0; jj < extraCount; jj++){
                                    extraAlive[jj] = -1;
                                    depths[jj] = elapsedTime;
                                }
                            }

                            ballCount = 4;
                            extraCount = 4;
                            activeCount = altPieceCount;

                            stuffs:
                            {
                                for(byte jj = 0; jj < enemyCount; jj++){
                                    enemyAlive[jj] = 0;
                                }
                                //integers as restraints on the position of the disks
                                slotX[0] = borderWidth;
                                slotY[0] = fieldTop;
                                ballKind[0] = 3;
                                slotX[1] = borderWidth;
                                slotY[1] = maxY;
                                ballKind[1] = 3;
                                slotX[2] = maxX;
                                slotY[2] = maxY;
                                ballKind[2] = 3;
                                slotX[3] = maxX;
                                slotY[3] = fieldTop;
                                ballKind[3] = 3;
                                //disk orientation in degrees
                                ballAngle[0] = 270;
                                ballAngle[1] = 0;
                                ballAngle[2] = 90;
                                ballAngle[3] = 180;
                            }
                        }
                        else if(elapsedTime - levelStartTime > 3){
                            levelStartTime = elapsedTime;
                            targetX = slotX[ii];
                            targetY = slotY[ii];
                        }
                    }
                }
            }
        }
        
        //see if the player picks up extra balls
        for(byte index = 0; index < ballCount; index++){
            // Only state 0 balls can be collected. Collecting one sets state 2, stamps the time
            // and adds 500 to the score.
            if(states[index] == 0){
                float rightX = targetX + 0.5f*targetRadius*sinA-firstXs[index];
                float rightY = targetY + 0.5f*targetRadius*cosA-firstYs[index];
                
                // The reach is 0.7*20 + 0.6*16 = 23.6 pixels, measured from the point half a
                // radius ahead of the piece.
                if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*ballRadius2 + 0.6f*targetRadius){
                    states[index] = 2;
                    ballTime[index] = elapsedTime;
                    score += 500;
                    // The ball and the piece are nudged apart by 4.8 pixels each along the
                    // heading, so the same pair does not keep overlapping on the next step.
                    firstXs[index] += 0.3f*targetRadius*sinA;
                    firstYs[index] += 0.3f*targetRadius*cosA;
                    targetX += -0.3f*targetRadius*sinA;
                    targetY += -0.3f*targetRadius*cosA;
                    
                    soundId = 1;
                    playSound();
                }
            }
        }
        // Extra pieces can only be collected in modes 3 and 4, and only while extraAlive is 0. The
        // reach is 0.7*21 + 0.6*16 = 24.3 pixels.
        if(gameMode == 3){
            for(byte index = 0; index < extraCount; index++){
                if(extraAlive[index] == 0){
                    float rightX = targetX + 0.5f*targetRadius*sinA-posX[index];
                    float rightY = targetY + 0.5f*targetRadius*cosA-posY[index];

                    if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*armLength + 0.6f*targetRadius){
                        extraAlive[index] = 2;
                        depths[index] = elapsedTime;
                        score += 500;
                        posX[index] += 0.3f*targetRadius*sinA;
                        posY[index] += 0.3f*targetRadius*cosA;
                        targetX += -0.3f*targetRadius*sinA;
                        targetY += -0.3f*targetRadius*cosA;

                        soundId = 1;
                        playSound();
                    }
                }
            }
        }
        else if(gameMode == 4){
            for(byte index = 0; index < extraCount; index++){
                if(extraAlive[index] == 0){
                    float rightX = targetX + 0.5f*targetRadius*sinA-posX[index];
                    float rightY = targetY + 0.5f*targetRadius*cosA-posY[index];

                    if((float)Math.sqrt(rightX*rightX + rightY*rightY) < 0.7f*armLength + 0.6f*targetRadius){
                        extraAlive[index] = 2;
                        depths[index] = elapsedTime;
                        score += 500;
                        posX[index] += 0.3f*targetRadius*sinA;
                        posY[index] += 0.3f*targetRadius*cosA;
                        targetX += -0.3f*targetRadius*sinA;
                        targetY += -0.3f*targetRadius*cosA;

                        soundId = 1;
                        playSound();
                    }
                }
            }
        }
    }

}
