/*
 * Holds 3 twice to spend the two bombs a new game starts with, each putting out one kind-3 shot,
 * then checks a third press with none left fires nothing.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BombTest extends GameHarness{
	@Test
	public void threeSpendsABombUntilNoneAreLeft() throws Exception{
		playing();
		hold('3',"a bomb spent",()->canvas.bombCount==1);
		assertEquals(1,shots(3));
		hold('3',"the last bomb spent",()->canvas.bombCount==0);
		waitFor("the bomb shots gone",()->shots(3)==0);
		display.keyPressed('3');
		ticks(5);
		display.keyReleased('3');
		assertEquals(0,canvas.bombCount);
		assertEquals(0,shots(3));
	}
}
