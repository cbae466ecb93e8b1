/*
 * Covers drops and pickups: an enemy carrying drop type 1 leaves an item in its own slot where it
 * dies, and touching an item applies its kind. Kind 1 raises the weapon to at most level 3 and
 * pays 500 points at the cap. Kind 2 adds up to 3 lives but not past 10. Kind 3 adds a bomb.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemTest extends GameHarness{
	@BeforeClass
	public static void play() throws Exception{
		playing();
	}

	@Test
	public void aDropLeftWhereTheEnemyDiesIsPickedUpByTouch() throws Exception{
		canvas.weaponLevel=1;
		int j=spawn(8,150,GameCanvas.playerY,1);
		hold('5',"auto-fire on",()->canvas.fireToggle);
		waitFor("the enemy shot down",()->!GameCanvas.enemyActive[j]);
		// The item shares the dead enemy's slot index, so j finds both.
		assertTrue(canvas.itemActive[j]);
		// The item starts where the enemy died and drifts left 2 px a tick.
		int drift=GameCanvas.enemyX[j]-canvas.itemX[j];
		assertTrue("drift "+drift,drift>=0&&drift<=10&&drift%2==0);
		assertEquals(GameCanvas.enemyY[j],canvas.itemY[j]);
		// Moving the item onto the player makes the game pick it up on a later tick.
		canvas.itemX[j]=GameCanvas.playerX;
		canvas.itemY[j]=GameCanvas.playerY;
		waitFor("the pickup",()->!canvas.itemActive[j]);
		assertEquals(2,canvas.weaponLevel);
		assertTrue(canvas.textVisible[j]);
		assertEquals("得到小鸟枪",canvas.textItems[j]);
	}

	/** Puts an item of the kind on the player and waits for the pickup. */
	private void pickUp(int kind) throws Exception{
		// An item's kind comes from its slot's enemyDropType, so setting the slot's fields makes a
		// pickup without any enemy.
		canvas.enemyDropType[29]=kind;
		canvas.itemX[29]=GameCanvas.playerX;
		canvas.itemY[29]=GameCanvas.playerY;
		canvas.itemActive[29]=true;
		waitFor("the pickup",()->!canvas.itemActive[29]);
	}

	@Test
	public void itemEffectsStopAtTheirCaps() throws Exception{
		canvas.weaponLevel=2;
		int score=GameCanvas.score;
		pickUp(1);
		assertEquals(3,canvas.weaponLevel);
		pickUp(1);
		assertEquals(3,canvas.weaponLevel);
		assertEquals(score+500,GameCanvas.score);
		// Each pair is lives before and after a kind-2 pickup: 5 gains 3, 8 stops at 10, and 10
		// gains nothing but still shows 得到饲料.
		int[][] feed={{5,8},{8,10},{10,10}};
		for(int[] lives:feed){
			canvas.lives=lives[0];
			pickUp(2);
			assertEquals(lives[1],canvas.lives);
			assertEquals("得到饲料",canvas.textItems[29]);
		}
		// Above the cap, at 11 lives, the pickup pays 500 points and shows 已到达极限 instead.
		canvas.lives=11;
		pickUp(2);
		assertEquals(11,canvas.lives);
		assertEquals(score+1000,GameCanvas.score);
		assertEquals("已到达极限",canvas.textItems[29]);
		int bombs=canvas.bombCount;
		pickUp(3);
		assertEquals(bombs+1,canvas.bombCount);
		assertEquals("得到臭鸡蛋",canvas.textItems[29]);
	}
}
