import static org.junit.Assert.*;

import org.junit.Test;

public class StageClearTest extends GameHarness{
	@Test
	public void bossesClearTheStageAndTheFinalBossEndsTheGame() throws Exception{
		playing();
		// The bosses' shots must not cost a life here.
		GameCanvas.invincibleTimer=100000;
		int lives=canvas.lives;
		// An escaped carrier's slot: no enemy and no item, but its drop type kept.
		canvas.enemyDropType[0]=3;
		int boss=spawn(12,120,GameCanvas.playerY-20,0);
		GameCanvas.enemyHp[boss]=1;
		hold('5',"auto-fire on",()->canvas.fireToggle);
		waitFor("the clear banner",()->GameCanvas.missionDone);
		int score=GameCanvas.score;
		assertEquals(100,score);
		waitFor("stage 2",()->GameCanvas.stageNumber==2&&!GameCanvas.missionDone);
		assertEquals(GameCanvas.GAMING,GameCanvas.screenState);
		assertEquals(score,GameCanvas.score);
		assertEquals(lives,canvas.lives);
		GameCanvas.stageNumber=5;
		// The next stage starts with slot 0 free again, so the next spawn lands in it.
		assertEquals(0,canvas.enemyDropType[0]);
		int finalBoss=spawn(17,120,GameCanvas.playerY-20,0);
		assertEquals(0,finalBoss);
		GameCanvas.enemyHp[finalBoss]=1;
		waitFor("the all-clear screen",()->GameCanvas.screenState==GameCanvas.ALL_CLEAR);
		assertEquals(5,GameCanvas.stageNumber);
		hold(LEFT_SOFT,"the title",()->GameCanvas.screenState==GameCanvas.TITLE);
		assertFalse(canvas.inGameMenu);
	}
}
