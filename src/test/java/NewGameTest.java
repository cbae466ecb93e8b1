import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest extends GameHarness{
	@Test
	public void startGameBy5FireAndTheLeftSoftKey() throws Exception{
		toTitle();
		for(int key:new int[]{'5',FIRE,LEFT_SOFT}){
			hold(key,"the loading bar",()->GameCanvas.screenState==GameCanvas.WAIT1);
			waitFor("stage 1",()->GameCanvas.screenState==GameCanvas.GAMING);
			assertEquals(1,GameCanvas.stageNumber);
			assertEquals(11,canvas.lives);
			assertEquals(2,canvas.bombCount);
			assertEquals(0,GameCanvas.score);
			// Back to the title the game's way, through game over, with the run spent.
			canvas.bombCount=0;
			canvas.addScore(30);
			canvas.lives=0;
			GameCanvas.playerAlive=false;
			waitFor("the title after game over",()->GameCanvas.screenState==GameCanvas.TITLE);
			assertFalse(canvas.titleMenuFlag);
		}
	}
}
