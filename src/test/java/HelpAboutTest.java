/*
 * Opens help with 8 then 5, and about with 8, 8 then FIRE, from the title menu, checking that each
 * screen labels the right soft key 后退 and that this key returns to the title.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest extends GameHarness{
	@Test
	public void helpAndAboutOpenFromTheMenuAndRightSoftKeyGoesBack() throws Exception{
		toTitle();
		hold('8',"the cursor on 游戏帮助",()->GameCanvas.menuIndex==1);
		hold('5',"help",()->GameCanvas.screenState==GameCanvas.HELP);
		assertEquals("后退",GameCanvas.rightSoftText);
		hold(RIGHT_SOFT,"the title",()->GameCanvas.screenState==GameCanvas.TITLE);
		hold('8',"the cursor on 游戏帮助",()->GameCanvas.menuIndex==1);
		hold('8',"the cursor on 关于游戏",()->GameCanvas.menuIndex==2);
		hold(FIRE,"about",()->GameCanvas.screenState==GameCanvas.ABOUT);
		assertEquals("后退",GameCanvas.rightSoftText);
		hold(RIGHT_SOFT,"the title",()->GameCanvas.screenState==GameCanvas.TITLE);
	}
}
