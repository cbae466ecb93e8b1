/*
 * In the second attack mode, reached by holding 1, a tap of 5 fires one kind-1 shot, while holding
 * 5 arms the charge and the release fires one kind-2 shot instead.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ChargeTest extends GameHarness{
	@Test
	public void secondModeTapFiresOnceAndHoldFiresTheChargedShot() throws Exception{
		playing();
		hold('1',"the second attack mode",()->GameCanvas.menuIndex==1);
		display.keyPressed('5');
		display.keyReleased('5');
		waitFor("the tap's shot",()->shots(1)==1);
		waitFor("the tap's shot gone",()->shots(1)==0);
		display.keyPressed('5');
		waitFor("the charge",()->canvas.chargeArmed);
		assertEquals(0,shots(2));
		display.keyReleased('5');
		waitFor("the charged shot",()->shots(2)==1);
		assertEquals(0,shots(1));
		assertEquals(0,shots(0));
	}
}
