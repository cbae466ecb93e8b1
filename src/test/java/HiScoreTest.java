/*
 * Checks that the HiScore record store holds one record whose leading int is the best score: 0 in
 * a fresh run, 50 after a game over that follows one kill, and loadHiScore reads it back.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HiScoreTest extends GameHarness{
	/**
	 * The newest record's ID is one below getNextRecordID, because record IDs are handed out in
	 * sequence.
	 */
	private static int saved() throws Exception{
		RecordStore store=RecordStore.openRecordStore("HiScore",false);
		try{
			assertEquals(1,store.getNumRecords());
			byte[] record=store.getRecord(store.getNextRecordID()-1);
			return new DataInputStream(new ByteArrayInputStream(record)).readInt();
		}finally{
			store.closeRecordStore();
		}
	}

	@Test
	public void gameOverSavesTheBestScoreAndTheNextStartLoadsIt() throws Exception{
		playing();
		assertEquals(0,saved());
		int j=spawn(8,150,GameCanvas.playerY,0);
		hold('5',"auto-fire on",()->canvas.fireToggle);
		waitFor("the enemy shot down",()->!GameCanvas.enemyActive[j]);
		assertEquals(50,GameCanvas.hiScore);
		// Zero lives and a dead player send the game down its game-over path to the title.
		canvas.lives=0;
		GameCanvas.playerAlive=false;
		waitFor("the title",()->GameCanvas.screenState==GameCanvas.TITLE);
		// The save follows in the same tick; the store is read only after it.
		ticks(2);
		assertEquals(50,saved());
		GameCanvas.hiScore=0;
		canvas.loadHiScore();
		assertEquals(50,GameCanvas.hiScore);
	}
}
