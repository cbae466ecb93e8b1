/*
 * Holds 6 until the player reaches its top speed of 6 px a tick. It then drives the player into
 * each edge with arrow and number keys, checking it stops at x 0 or 146 and y 30 or 188 and stays
 * there.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MoveTest extends GameHarness{
	@Test
	public void keysMoveThePlayerFasterAndKeepItOnScreen() throws Exception{
		playing();
		int x0=GameCanvas.playerX;
		display.keyPressed('6');
		// From rest the steps are 3, 4, 5, then 6 px a tick: every position seen is one of these sums.
		waitFor("full speed",()->{
			int moved=GameCanvas.playerX-x0;
			assertTrue("moved "+moved,moved==0||moved==3||moved==7||moved==12||moved>=18&&(moved-12)%6==0);
			return GameCanvas.playerVx==6;
		});
		display.keyReleased('6');
		// Each leg pairs a key with the edge it should reach; 0 and 146 are x limits, 30 and 188
		// are y limits.
		int[][] legs={{LEFT,0},{RIGHT,146},{'4',0},{'2',30},{DOWN,188},{UP,30},{'8',188}};
		for(int[] leg:legs){
			boolean across=leg[1]==0||leg[1]==146;
			display.keyPressed(leg[0]);
			waitFor("the edge at "+leg[1],()->(across?GameCanvas.playerX:GameCanvas.playerY)==leg[1]);
			ticks(3);
			assertEquals(leg[1],across?GameCanvas.playerX:GameCanvas.playerY);
			display.keyReleased(leg[0]);
		}
	}
}
