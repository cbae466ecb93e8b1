import static org.junit.Assert.*;

import org.junit.Test;

public class WaveTest extends GameHarness{
	@Test
	public void theScriptSpawnsWavesAndEnemiesKillThePlayer() throws Exception{
		toTitle();
		newGame();
		// Stage 1's script: nothing, then wave 6 (four type-1 enemies), one entry every 17 ticks.
		waitFor("wave 6",()->GameCanvas.scriptPos==2&&GameCanvas.spawnTimer>=15);
		int start=tick();
		int wave=0;
		for(int i=0;i<30;i++){
			if(GameCanvas.enemyType[i]==1){
				wave++;
			}
		}
		assertEquals(4,wave);
		waitFor("the next entry",()->GameCanvas.scriptPos==3);
		assertTrue(tick()-start>=14);
		GameCanvas.scriptPhase=1;
		for(int i=0;i<30;i++){
			GameCanvas.enemyType[i]=0;
		}
		for(int i=0;i<100;i++){
			GameCanvas.enemyShotActive[i]=false;
		}
		// Wave 3's two type-9 enemies and a carrier that turned away fly off and free their slots.
		canvas.spawnWave(3);
		int carrier=spawn(1,-45,100,1);
		canvas.enemyPhase[carrier]=2;
		waitFor("every slot free",()->{
			for(int i=0;i<30;i++){
				if(GameCanvas.enemyType[i]!=0||canvas.enemyDropType[i]!=0){
					return false;
				}
			}
			return true;
		});
		shootPlayer();
		waitFor("the player shot down",()->!GameCanvas.playerAlive);
		waitFor("the player back",()->GameCanvas.playerAlive&&GameCanvas.invincibleTimer==0);
		spawn(8,GameCanvas.playerX+5,GameCanvas.playerY,0);
		waitFor("the player rammed",()->!GameCanvas.playerAlive);
	}
}
