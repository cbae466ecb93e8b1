/*
 * Holds 5 to switch auto-fire on, lets its kind-0 shots down a type-8 enemy placed in the player's
 * row for 50 points, then holds 5 again and checks no shot follows.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AutoFireTest extends GameHarness{
	@Test
	public void fiveTogglesAutoFireWhoseShotsKillForATenthOfTheScore() throws Exception{
		playing();
		hold('5',"auto-fire on",()->canvas.fireToggle);
		waitFor("shots",()->shots(0)>0);
		int j=spawn(8,150,GameCanvas.playerY,0);
		waitFor("the enemy shot down",()->!GameCanvas.enemyActive[j]);
		assertEquals(50,GameCanvas.score);
		hold('5',"auto-fire off",()->!canvas.fireToggle);
		waitFor("the last shot gone",()->shots(0)==0);
		ticks(5);
		assertEquals(0,shots(0));
	}
}
