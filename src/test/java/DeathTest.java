/*
 * Shoots the player down three times starting from two lives: the first death costs a life, drops
 * the weapon to level 1 and respawns with invincibility, and the death at zero lives shows the
 * game-over banner before returning to the title.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DeathTest extends GameHarness{
	@Test
	public void thePlayerComesBackUntilNoLivesAreLeft() throws Exception{
		playing();
		canvas.weaponLevel=3;
		canvas.lives=2;
		shootPlayer();
		waitFor("the player shot down",()->!GameCanvas.playerAlive);
		waitFor("the player back",()->GameCanvas.playerAlive);
		assertEquals(1,canvas.lives);
		assertEquals(1,canvas.weaponLevel);
		assertTrue(GameCanvas.invincibleTimer>0);
		shootPlayer();
		waitFor("the last life spent",()->canvas.lives==0);
		assertFalse(GameCanvas.gameEnded);
		shootPlayer();
		waitFor("the game-over banner",()->GameCanvas.gameEnded);
		assertEquals(GameCanvas.GAMING,GameCanvas.screenState);
		waitFor("the title",()->GameCanvas.screenState==GameCanvas.TITLE);
		assertFalse(canvas.inGameMenu);
	}
}
