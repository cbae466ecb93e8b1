import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of play, each set up while paused and then left to the game's ticks. */
public class CombatRulesTest extends GameHarness{
	@BeforeClass
	public static void play() throws Exception{
		playing();
	}

	private static void pause(boolean paused) throws Exception{
		hold(RIGHT_SOFT,paused?"paused":"resumed",()->canvas.pausedFlag==paused);
	}

	@Test
	public void damageGrowsWithTheShotKind() throws Exception{
		int[] hpLeft={9,7,5};
		for(int kind=0;kind<4;kind++){
			pause(true);
			int j=spawn(2,120,40,0);
			canvas.spawnPlayerShot(kind,1,0,120,40);
			pause(false);
			if(kind<3){
				waitFor("the shot spent",()->shots(0)+shots(1)+shots(2)==0);
				assertEquals(hpLeft[kind],GameCanvas.enemyHp[j]);
				assertTrue(GameCanvas.enemyActive[j]);
				GameCanvas.enemyType[j]=0;
			}else{
				// The bomb shot goes through and hits on both passes of a tick: 7 twice.
				waitFor("the enemy killed",()->!GameCanvas.enemyActive[j]);
				assertEquals(-4,GameCanvas.enemyHp[j]);
				assertEquals(1,shots(3));
			}
		}
	}

	@Test
	public void aKindTwoEnemyShotBurstsIntoEightAfterTenTicks() throws Exception{
		pause(true);
		canvas.spawnEnemyShot(2,100,60,0,0);
		pause(false);
		waitFor("the burst",()->enemyShots(2)==0);
		assertEquals(8,enemyShots(1));
	}
}
