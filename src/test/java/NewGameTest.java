import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest extends GameHarness{
	@Test
	public void startGameBy5FireAndTheLeftSoftKey() throws Exception{
		toTitle();
		for(int key:new int[]{'5',FIRE,LEFT_SOFT}){
			hold(key,"the loading bar",()->GameCanvas.screenState==GameCanvas.STAGE_LOADING);
			if(key==FIRE){
				// Slot 0, held by a drop at the last game over, is free again for this game's first spawn.
				assertEquals(0,canvas.enemyDropType[0]);
				assertEquals(0,spawn(1,120,100,0));
			}
			if(key=='5'){
				// An escaped carrier's slot: no enemy and no item, but its drop type kept.
				canvas.enemyDropType[0]=3;
			}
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
			assertFalse(canvas.inGameMenu);
		}
	}
}
