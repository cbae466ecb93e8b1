/*
 * Checks cursor wrap on both menus: UP or 2 moves up and DOWN or 8 moves down. The title menu
 * wraps between 0 and 4, and the in-game menu between 0 and 5.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TitleMenuTest extends GameHarness{
	@Test
	public void upAndDownMoveTheCursorAndWrap() throws Exception{
		toTitle();
		hold(UP,"the cursor wrapped to 退出游戏",()->GameCanvas.menuIndex==4);
		hold(DOWN,"the cursor wrapped to 开始游戏",()->GameCanvas.menuIndex==0);
		hold('8',"the cursor on 游戏帮助",()->GameCanvas.menuIndex==1);
		hold('2',"the cursor back on 开始游戏",()->GameCanvas.menuIndex==0);
		newGame();
		hold(LEFT_SOFT,"the in-game menu",()->GameCanvas.screenState==GameCanvas.TITLE);
		assertTrue(canvas.inGameMenu);
		hold('2',"the cursor wrapped to 退出游戏",()->GameCanvas.menuIndex==5);
		hold('8',"the cursor wrapped to 继续游戏",()->GameCanvas.menuIndex==0);
	}
}
