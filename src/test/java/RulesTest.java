/*
 * Calls the canvas's aiming, pool, score and stage-script methods directly and checks their
 * effects in the game's static arrays.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules the jobs rest on, checked on the title screen, where the game thread leaves the pools alone. */
public class RulesTest extends GameHarness{
	@BeforeClass
	public static void title() throws Exception{
		toTitle();
	}

	@Test
	public void aimGivesTheLongerAxisFullSpeed(){
		// From (100,50) to (10,80) at speed 1, dx -90 is the longer axis, so x gets -9 and y gets
		// 30*9/90 = 3.
		assertArrayEquals(new int[]{-9,3},canvas.computeAimVector(100,50,10,80,1));
		assertArrayEquals(new int[]{3,-9},canvas.computeAimVector(50,100,80,10,1));
		// Equal axes both get full speed.
		assertArrayEquals(new int[]{-9,-9},canvas.computeAimVector(0,0,-5,-5,1));
		// With dx 100 against dy -10, the short part, 10*9/100, comes out 0 in integer math.
		assertArrayEquals(new int[]{9,0},canvas.computeAimVector(0,0,100,-10,1));
		// Speed 4 gives four times the speed-1 vector.
		assertArrayEquals(new int[]{-36,12},canvas.computeAimVector(100,50,10,80,4));
	}

	@Test
	public void fullPoolsDropNewcomersAndReuseTheFirstFreeSlot(){
		// 31 spawns go into the 30-slot player-shot pool: the last spawn is dropped, so slot 29
		// keeps x 29.
		for(int i=0;i<31;i++){
			canvas.spawnPlayerShot(0,8,0,i,0);
		}
		assertEquals(29,GameCanvas.playerShotX[29]);
		GameCanvas.playerShotActive[7]=false;
		// Freeing slot 7 makes it the first free slot, so the next shot lands there.
		canvas.spawnPlayerShot(1,8,0,99,0);
		assertEquals(99,GameCanvas.playerShotX[7]);
		assertEquals(1,GameCanvas.playerShotKind[7]);
		// The enemy-shot pool has 100 slots, and the 101st spawn is dropped the same way.
		for(int i=0;i<101;i++){
			canvas.spawnEnemyShot(0,i,0,0,0);
		}
		assertEquals(99,GameCanvas.enemyShotX[99]);
		GameCanvas.enemyShotActive[42]=false;
		canvas.spawnEnemyShot(2,500,0,0,0);
		assertEquals(500,GameCanvas.enemyShotX[42]);
		// An empty enemy slot whose item is still out is not free.
		GameCanvas.enemyType[0]=0;
		canvas.enemyDropType[0]=2;
		int spawned=GameCanvas.totalEnemies;
		for(int i=0;i<30;i++){
			canvas.spawnEnemy(8,i,0,0);
		}
		assertEquals(0,GameCanvas.enemyType[0]);
		assertEquals(28,GameCanvas.enemyX[29]);
		assertEquals(spawned+29,GameCanvas.totalEnemies);
	}

	@Test
	public void scoreIsCappedAndRaisesTheBestScore(){
		// Adding 100 to 99999990 stops at 99999999, and the best score follows the score past its
		// old value.
		GameCanvas.score=99999990;
		canvas.addScore(100);
		assertEquals(99999999,GameCanvas.score);
		assertEquals(99999999,GameCanvas.hiScore);
	}

	@Test
	public void scriptsLoopAt77AndBringEachStagesBoss(){
		// Each row is a stage, a script position and the boss type that the entry at that position
		// spawns into free slot 0; each load advances the position by one.
		int[][] bosses={{1,77,12},{2,67,14},{3,68,15},{4,68,16},{5,68,17}};
		for(int[] boss:bosses){
			GameCanvas.enemyType[0]=0;
			canvas.enemyDropType[0]=0;
			GameCanvas.stageNumber=boss[0];
			GameCanvas.scriptPos=boss[1];
			canvas.loadStageScript();
			assertEquals(boss[2],GameCanvas.enemyType[0]);
			assertEquals(boss[1]+1,GameCanvas.scriptPos);
		}
		GameCanvas.enemyType[0]=0;
		GameCanvas.stageNumber=1;
		// Past the end, position 131 wraps back to entry 90, which is then loaded, leaving the
		// position at 91.
		GameCanvas.scriptPos=131;
		canvas.loadStageScript();
		assertEquals(91,GameCanvas.scriptPos);
		// Entry 90 is wave 20: one type-8 enemy at y 45.
		assertEquals(8,GameCanvas.enemyType[0]);
		assertEquals(45,GameCanvas.enemyY[0]);
	}
}
