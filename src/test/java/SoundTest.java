/*
 * Waits for the title music, moves the cursor up through 退出游戏 to 声音关闭, and toggles it with 5. It
 * checks that the MIDI player stops, stays stopped for three ticks, and then starts again.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest extends GameHarness{
	@Test
	public void theMenuEntryTurnsSoundOffAndOn() throws Exception{
		toTitle();
		waitFor("the music",()->canvas.soundOn&&GameCanvas.midiPlayer.getState()==Player.STARTED);
		hold(UP,"the cursor on 退出游戏",()->GameCanvas.menuIndex==4);
		hold(UP,"the cursor on 声音关闭",()->GameCanvas.menuIndex==3);
		hold('5',"sound off",()->!canvas.soundOn);
		waitFor("the music stopped",()->GameCanvas.midiPlayer.getState()!=Player.STARTED);
		ticks(3);
		assertNotEquals(Player.STARTED,GameCanvas.midiPlayer.getState());
		hold('5',"sound on",()->canvas.soundOn);
		waitFor("the music again",()->GameCanvas.midiPlayer.getState()==Player.STARTED);
	}
}
