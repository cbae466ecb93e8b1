/*
 * Follows the boot from the first splash: a key cuts each splash short, and loading ends on the
 * title with the cursor on its first entry and the number image loaded.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameHarness{
	@Test
	public void splashSkipsOnAKeyAndLoadingEndsOnTheTitleMenu() throws Exception{
		start();
		assertEquals(GameCanvas.LOGO,GameCanvas.screenState);
		int pressed=tick();
		assertTrue(pressed<10);
		long at=System.currentTimeMillis();
		display.keyPressed('0');
		display.keyReleased('0');
		// Without the skip the first splash lasts until tick 20, at least (19 - pressed) ticks of 100 ms.
		waitFor("the second splash",()->tick()>=20);
		assertTrue(System.currentTimeMillis()-at<(19-pressed)*100);
		display.keyPressed('0');
		display.keyReleased('0');
		waitFor("the loading screen",()->GameCanvas.screenState==GameCanvas.INIT);
		// Even with both skips, the loading screen comes no earlier than tick 40.
		assertTrue(tick()>=40);
		waitFor("the title",()->GameCanvas.screenState==GameCanvas.TITLE);
		assertFalse(canvas.inGameMenu);
		assertEquals(0,GameCanvas.menuIndex);
		assertNotNull(canvas.numberImage);
	}
}
