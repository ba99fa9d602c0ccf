import java.applet.Applet;
import java.awt.Font;

public class SuperBug extends Applet implements Runnable {

	public Font						f7											= new Font("Courier", Font.BOLD, 70);
	/**
	 * Pi/180, so 90*degToRad is about 1.5708 radians.
	 */
	public float					degToRad								= 0.01745329F;

	public float					targetX									= 200.0F;
	public float					targetY									= 300.0F;
	public byte						targetRadius						= 16;
	public byte						enemyBallRadius					= 20;

	public byte						currentBall;
	public float					angles[]								= new float[ballCount];
	public float					firstXs[]								= new float[ballCount];
	public float					firstYs[]								= new float[ballCount];
	public float					forceX											;
	public float					forceY											;
	/**
	 * One more than enemyBallRadius (21 vs 20), so the radius test at the end of bounce can tell a
	 * missile from an enemy ball.
	 */
	public byte						armLength								= (byte)(enemyBallRadius+1);

	public byte						currentMissile;
	public float					secondAngles[]					= new float[extraCount];
	public float					posX[]									= new float[extraCount];
	public float					posY[]									= new float[extraCount];

	// create an invisible track for the ball to "hit", with rounded corners.

	private final void bounce (float posX, float posY, float deltaX, float deltaY, float force, float radius,
		float angle) {

		// Zones are tested as mutually exclusive ranges along x.

		// Check for zone 0

		if (posX<20+radius)
		{
			if (deltaX<0)
			{
				deltaX=0;
				posX=20+radius;
			}
		}

		// Check for zone 1

		else if (posX>=20+radius & posX<=70-targetRadius)
		{
		}

		// Check for zone 2

		else if (posX>70-radius & posX<75)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					// rounded corner: push the ball back out to radius distance
					float		dx	= posX-75;
					float		dy	= posY-60;
					// Only pushes out when the centre is closer than radius to the corner; farther
					// away it is already clear of the rounded edge.
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						// Projects the centre onto the circle of the given radius around the
						// corner point (75,60). The 0.01 keeps the divisor nonzero when the centre
						// sits exactly on the corner, e.g. dx=3, dy=-4, radius 20 gives ll=5 and a
						// new offset of about (11.97,-15.97).
						posX=75+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					// the point here are to make sure the ball 'bounces' back.

					if (deltaX>0)
					{
						deltaX=0;
						posX=70-radius;
					}

					// reflect the ball either up or down, regardless of the
					// starting angle.

					float		avg		= (posY+targetY)/2;
					// avg is the midpoint of ball and target y; with targetY 300 and posY 150, avg
					// is 225, so the ball is sent upward.
					if (avg<=250)
					{
						// 0.7071 is cos 45deg, so the vertical speed becomes about 71% of force;
						// for force 10 deltaY is -7.071.
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-75;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 3

		else if (posX>=75 & posX<80+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-75;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=80+radius;
					}
					// This wall splits on the ball's own y at 280 rather than on the midpoint with
					// targetY used by the walls on either side.
					if (posY<=280)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (posY>280)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-75;
					float		dy	= posY-440;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=75+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 4

		else if (posX>=80+radius & posX<150-radius)
		{
			if (posY>275-radius)
			{
				if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					// Corridor floor and ceiling give horizontal motion at 71% of force, pointing
					// +x here, with angle 90 degrees.
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 5

		else if (posX>=150-radius & posX<150)
		{
			if (posY>220-radius)
			{
				if (posY>220-radius & posY<220+radius)
				{
					float		dx	= posX-150;
					float		dy	= posY-220;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=150+dx*radius/(ll+0.01f);
						posY=220+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=220+radius & posY<=275-radius)
				{
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 6

		else if (posX>=150 & posX<230)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					// Between x 150 and 300 the upper corridor at y 215 to 225 pushes toward -x
					// with angle 270 degrees, while the band at y 275 to 285 pushes toward +x.
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=225+radius & posY<=275-radius)
				{
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					deltaX=0.7071f*force;
					angle=90*degToRad;
				}
			}
		}

		// Check for zone 7

		else if (posX>=230 & posX<230+radius)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=225+radius & posY<280-radius)
				{
				}
				else if (posY>=280-radius & posY<280+radius)
				{
					float		dx	= posX-230;
					float		dy	= posY-280;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=230+dx*radius/(ll+0.01f);
						posY=280+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 8

		else if (posX>=230+radius & posX<=300-radius)
		{
			if (posY>215-radius)
			{
				if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					deltaX=-0.7071f*force;
					angle=270*degToRad;
				}
			}
		}

		// Check for zone 9

		else if (posX>300-radius & posX<305)
		{
			if (posY>60-radius)
			{
				if (posY>60-radius & posY<60)
				{
					float		dx	= posX-305;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=305+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=300-radius;
					}
					if (posY<=220)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (posY>220)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-305;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=305+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 10

		else if (posX>=305 & posX<310+radius)
		{
			if (posY>=60-radius & posY<60)
			{
				float		dx	= posX-305;
				float		dy	= posY-60;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=305+dx*radius/(ll+0.01f);
					posY=60+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=60 & posY<440)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=310+radius;
				}
				float		avg		= (posY+targetY)/2;
				if (avg<=250)
				{
					deltaY=-0.7071f*force;
					angle=180*degToRad;
				}
				else if (avg>250)
				{
					deltaY=0.7071f*force;
					angle=0*degToRad;
				}
			}
			else if (posY>=440 & posY<440+radius)
			{
				float		dx	= posX-305;
				float		dy	= posY-440;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=305+dx*radius/(ll+0.01f);
					posY=440+dy*radius/(ll+0.01f);
				}
			}
		}

		// Check for zone 11

		else if (posX>=310+radius & posX<=395-radius)
		{
		}

		// Check for zone 12

		else if (posX>395-radius & posX<400)
		{
			// Above y 200 this post always sends the ball toward +y; at or below 300 it always
			// sends it toward -y, whatever the target's position.
			if (posY<200)
			{
				if (deltaX>0)
				{
					deltaX=0;
					posX=395-radius;
				}
				deltaY=0.7071f*force;
				angle=0*degToRad;
			}
			else if (posY>=200 & posY<200+radius)
			{
				float		dx	= posX-400;
				float		dy	= posY-200;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=200+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=200+radius & posY<300-radius)
			{
			}
			else if (posY>=300-radius & posY<300)
			{
				float		dx	= posX-400;
				float		dy	= posY-300;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=300+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=300)
			{
				if (deltaX>0)
				{
					deltaX=0;
					posX=395-radius;
				}
				deltaY=-0.7071f*force;
				angle=180*degToRad;
			}
		}

		// Check for zone 13

		else if (posX>=400 & posX<405+radius)
		{
			if (posY<200)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=405+radius;
				}
				deltaY=0.7071f*force;
				angle=0*degToRad;
			}
			else if (posY>=200 & posY<200+radius)
			{
				float		dx	= posX-400;
				float		dy	= posY-200;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=200+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=200+radius & posY<300-radius)
			{
			}
			else if (posY>=300-radius & posY<300)
			{
				float		dx	= posX-400;
				float		dy	= posY-300;
				float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
				if (ll<radius)
				{
					posX=400+dx*radius/(ll+0.01f);
					posY=300+dy*radius/(ll+0.01f);
				}
			}
			else if (posY>=300)
			{
				if (deltaX<0)
				{
					deltaX=0;
					posX=405+radius;
				}
				deltaY=-0.7071f*force;
				angle=180*degToRad;
			}
		}

		// Check for zone 14

		else if (posX>=405+radius & posX<=490-radius)
		{
		}

		// Check for zone 15

		else if (posX>490-radius & posX<495)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-495;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=490-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-495;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 16

		else if (posX>=495 & posX<500+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-495;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=500+radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-495;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=495+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 17

		else if (posX>=500+radius & posX<=600-radius)
		{
		}

		// Check for zone 18

		else if (posX>600-radius & posX<600)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-600;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<160)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					// The two tests here do not cover avg between 110 and 250, so in that range
					// deltaY and angle keep their incoming values.
					if (avg<=110)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=160 & posY<160+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-160;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=160+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=160+radius & posY<215-radius)
				{
				}
				else if (posY>=215-radius & posY<215)
				{
					float		dx	= posX-600;
					float		dy	= posY-215;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=215+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=215 & posY<285)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=250)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=285 & posY<285+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-285;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=285+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=285+radius & posY<=340-radius)
				{
				}
				else if (posY>340-radius & posY<340)
				{
					float		dx	= posX-600;
					float		dy	= posY-340;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=340+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=340 & posY<440)
				{
					if (deltaX>0)
					{
						deltaX=0;
						posX=600-radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=390)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>390)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=440 & posY<440+radius)
				{
					float		dx	= posX-600;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=600+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for zone 19

		else if (posX>=600 & posX<=700)
		{
			if (posY>60-radius)
			{
				if (posY>60-radius & posY<70+radius)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=60-radius;
					}
					// Horizontal direction in this block is chosen by the midpoint of ball and
					// target x against 650. With targetX 200, avg stays at or below 450 for any x
					// up to 700, so the push is toward -x unless targetX changes.
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=70+radius & posY<=150-radius)
				{
					// Inside this band the ball is snapped past the block edge, to 600-radius or
					// 700+radius, when it is within radius+10 of either side.
					if (posX<610+radius)
					{
						posX=600-radius;
					}
					else if (posX>690-radius)
					{
						posX=700+radius;
					}
				}
				else if (posY>150-radius & posY<160+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=160+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=160+radius & posY<=215-radius)
				{
				}
				else if (posY>215-radius & posY<220)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=215-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=220 & posY<225+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=225+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=225+radius & posY<=275-radius)
				{
					// Only the left side is clamped in this band, to 610+radius.
					if (posX<610+radius)
					{
						posX=610+radius;
					}
				}
				else if (posY>275-radius & posY<280)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=275-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=280 & posY<285+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=285+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=285+radius & posY<=340-radius)
				{
				}
				else if (posY>340-radius & posY<350+radius)
				{
					if (deltaY>0)
					{
						deltaY=0;
						posY=340-radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
				else if (posY>=340+radius & posY<=430-radius)
				{
					if (posX<610+radius)
					{
						posX=600-radius;
					}
					else if (posX>690-radius)
					{
						posX=700+radius;
					}
				}
				else if (posY>430-radius & posY<440+radius)
				{
					if (deltaY<0)
					{
						deltaY=0;
						posY=440+radius;
					}
					float		avg		= (posX+targetX)/2;
					if (avg<=650)
					{
						deltaX=-0.7071f*force;
						angle=270*degToRad;
					}
					else if (avg>650)
					{
						deltaX=0.7071f*force;
						angle=90*degToRad;
					}
				}
			}
		}

		// Check for zone 20

		else if (posX>700 & posX<700+radius)
		{
			if (posY>=60-radius)
			{
				if (posY>=60-radius & posY<60)
				{
					float		dx	= posX-700;
					float		dy	= posY-60;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=60+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=60 & posY<160)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=700+radius;
					}
					float		avg		= (posY+targetY)/2;
					// Same split as the matching wall section at x 600: an avg between 110 and 250
					// leaves deltaY and angle unchanged.
					if (avg<=110)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>250)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>=160 & posY<160+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-160;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=160+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=160+radius & posY<=220-radius)
				{
				}
				else if (posY>220-radius & posY<220+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-220;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=220+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=220+radius & posY<=280-radius)
				{
				}
				else if (posY>280-radius & posY<280+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-280;
					float		ll = (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=280+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=280+radius & posY<340-radius)
				{
				}
				else if (posY>=340-radius & posY<340)
				{
					float		dx	= posX-700;
					float		dy	= posY-340;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=340+dy*radius/(ll+0.01f);
					}
				}
				else if (posY>=340 & posY<=440)
				{
					if (deltaX<0)
					{
						deltaX=0;
						posX=700+radius;
					}
					float		avg		= (posY+targetY)/2;
					if (avg<=390)
					{
						deltaY=-0.7071f*force;
						angle=180*degToRad;
					}
					else if (avg>390)
					{
						deltaY=0.7071f*force;
						angle=0*degToRad;
					}
				}
				else if (posY>440 & posY<440+radius)
				{
					float		dx	= posX-700;
					float		dy	= posY-440;
					float		ll	= (float)Math.sqrt(dx*dx+dy*dy);
					if (ll<radius)
					{
						posX=700+dx*radius/(ll+0.01f);
						posY=440+dy*radius/(ll+0.01f);
					}
				}
			}
		}

		// Check for the borders

		else if (posX>=700+radius & posX<=780-radius)
		{
		}
		else if (posX>780-radius)
		{
			// The right wall at 780 stops only motion toward +x; motion away from it is kept.
			if (deltaX>0)
			{
				deltaX=0;
				posX=780-radius;
			}
		}

		// The top and bottom walls at 20 and 480 are checked after every x zone, so they apply
		// even where a zone also moved posY.
		if (posY < 20+radius)
		{
			if (deltaY < 0)
			{
				deltaY=0;
				posY = 20+radius;
			}
		}
		else if (posY > 480-radius)
		{
			if (deltaY > 0)
			{
				deltaY=0;
				posY = 480-radius;
			}
		}
		// Results are written back only when radius equals enemyBallRadius or armLength; any other
		// radius changes only the parameter copies, so the call has no effect.
		if (radius==enemyBallRadius)
		{
			// The ball slot is picked by currentBall, which must be a valid index into angles,
			// firstXs and firstYs or this throws ArrayIndexOutOfBoundsException.
			firstXs[currentBall] = posX;
			firstYs[currentBall] = posY;
			angles[currentBall] = angle;
			forceX = deltaX;
			forceY = deltaY;
		}
		else if (radius==armLength)
		{
			// The missile slot is picked by currentMissile and must be a valid index into
			// this.posX, this.posY and secondAngles; the this. prefix is needed because the
			// parameters shadow these arrays.
			this.posX[currentMissile] = posX;
			this.posY[currentMissile] = posY;
			secondAngles[currentMissile] = angle;
			// forceX and forceY are shared by balls and missiles, so each call overwrites the last
			// caller's values.
			forceX = deltaX;
			forceY = deltaY;
		}
	}

}
