/*
 * Moves the title cursor up from 开始游戏 so it wraps to 退出游戏, selects it with 5, and checks the
 * emulator has replaced the MIDlet and dropped its context.
 */
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameHarness{
	@Test
	public void exitGameEndsTheMidlet() throws Exception{
		toTitle();
		MIDlet midlet=MIDletBridge.getCurrentMIDlet();
		assertTrue(midlet instanceof MainMidlet);
		hold(UP,"the cursor on 退出游戏",()->GameCanvas.menuIndex==4);
		// notifyDestroyed hands the emulator back to its launcher.
		hold('5',"the MIDlet ended",()->MIDletBridge.getCurrentMIDlet()!=midlet);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
