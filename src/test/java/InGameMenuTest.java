/*
 * Opens the in-game menu with the left soft key, where the cursor starts on 继续游戏; choosing it
 * keeps score and lives, while 开始游戏 one row down resets them to 0 and 11.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class InGameMenuTest extends GameHarness{
	@Test
	public void continueResumesTheRunAndStartGameBeginsAnew() throws Exception{
		playing();
		canvas.addScore(70);
		canvas.lives=7;
		hold(LEFT_SOFT,"the in-game menu",()->GameCanvas.screenState==GameCanvas.TITLE);
		assertTrue(canvas.inGameMenu);
		assertEquals(0,GameCanvas.menuIndex);
		hold('5',"play again",()->GameCanvas.screenState==GameCanvas.GAMING);
		assertEquals(70,GameCanvas.score);
		assertEquals(7,canvas.lives);
		hold(LEFT_SOFT,"the in-game menu",()->GameCanvas.screenState==GameCanvas.TITLE);
		hold('8',"the cursor on 开始游戏",()->GameCanvas.menuIndex==1);
		newGame();
		assertEquals(0,GameCanvas.score);
		assertEquals(11,canvas.lives);
	}
}
