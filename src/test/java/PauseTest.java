/*
 * The right soft key pauses and resumes play, and a spawned enemy's x freezes while paused. Hiding
 * the canvas behind a Form also pauses play, which stays paused when the canvas is shown again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest extends GameHarness{
	@Test
	public void rightSoftKeyAndHidingPausePlay() throws Exception{
		playing();
		int j=spawn(8,150,40,0);
		hold(RIGHT_SOFT,"paused",()->canvas.pausedFlag);
		int x=GameCanvas.enemyX[j];
		ticks(5);
		assertEquals(x,GameCanvas.enemyX[j]);
		hold(RIGHT_SOFT,"resumed",()->!canvas.pausedFlag);
		waitFor("the enemy moving",()->GameCanvas.enemyX[j]<x);
		display.setCurrent(new Form("hidden"));
		waitFor("paused by hiding",()->canvas.pausedFlag);
		int hidden=GameCanvas.enemyX[j];
		display.setCurrent(canvas);
		waitFor("the canvas shown",()->canvas.isShown());
		ticks(5);
		assertTrue(canvas.pausedFlag);
		assertEquals(hidden,GameCanvas.enemyX[j]);
	}
}
