import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MainMidlet in MicroEmulator's headless launcher, once per JVM (Surefire forks one a test
 * class), and sends it keys as the device does. With the system class loader the tests share the game's
 * statics. The game runs on its own thread, so every check waits for a state.
 */
public abstract class GameHarness {
	static final int UP=-1;
	static final int DOWN=-2;
	static final int LEFT=-3;
	static final int RIGHT=-4;
	static final int FIRE=-5;
	static final int LEFT_SOFT=-6;
	static final int RIGHT_SOFT=-7;

	static DisplayAccess display;
	static GameCanvas canvas;

	interface Condition{
		boolean holds() throws Exception;
	}

	static void start() throws Exception{
		Headless.main(new String[]{"--rms","memory","--appclassloader","system","MainMidlet"});
		display=MIDletBridge.getMIDletAccess().getDisplayAccess();
		waitFor("the canvas shown",()->display.getCurrent() instanceof GameCanvas);
		canvas=(GameCanvas)display.getCurrent();
	}

	static void waitFor(String what,Condition condition) throws Exception{
		long end=System.currentTimeMillis()+30000;
		while(!condition.holds()){
			if(System.currentTimeMillis()>end){
				fail("timed out waiting for "+what);
			}
			Thread.sleep(1);
		}
	}

	/** Holds the key until the game has acted on it: keys are read once a tick. */
	static void hold(int key,String what,Condition until) throws Exception{
		display.keyPressed(key);
		waitFor(what,until);
		display.keyReleased(key);
	}

	/** The game's own tick counter. */
	static int tick() throws Exception{
		Field counter=GameCanvas.class.getDeclaredField("tickCounter");
		counter.setAccessible(true);
		return counter.getInt(canvas);
	}

	static void ticks(int n) throws Exception{
		int end=tick()+n;
		waitFor(n+" ticks",()->tick()>=end);
	}

	/** Starts the MIDlet and waits through the splash screens and the loading bar. */
	static void toTitle() throws Exception{
		start();
		waitFor("the loading screen",()->{
			display.keyPressed('#');
			display.keyReleased('#');
			return GameCanvas.screenState!=GameCanvas.LOGO;
		});
		waitFor("the title",()->GameCanvas.screenState==GameCanvas.TITLE);
	}

	/** 开始游戏 from the title, through the loading bar into play. */
	static void newGame() throws Exception{
		hold('5',"the loading bar",()->GameCanvas.screenState==GameCanvas.STAGE_LOADING);
		waitFor("play",()->GameCanvas.screenState==GameCanvas.GAMING);
	}

	/** In play with the stage script stopped, so no wave gets in the test's way. */
	static void playing() throws Exception{
		toTitle();
		newGame();
		GameCanvas.scriptPhase=1;
	}

	static int shots(int kind){
		int n=0;
		for(int i=0;i<30;i++){
			if(GameCanvas.playerShotActive[i]&&GameCanvas.playerShotKind[i]==kind){
				n++;
			}
		}
		return n;
	}

	static int enemyShots(int kind){
		int n=0;
		for(int i=0;i<100;i++){
			if(GameCanvas.enemyShotActive[i]&&GameCanvas.enemyShotKind[i]==kind){
				n++;
			}
		}
		return n;
	}

	/** Spawns an enemy and returns its slot. */
	static int spawn(int type,int x,int y,int dropType){
		canvas.spawnEnemy(type,x,y,dropType);
		for(int i=0;i<30;i++){
			if(GameCanvas.enemyType[i]==type&&GameCanvas.enemyX[i]==x&&GameCanvas.enemyActive[i]){
				return i;
			}
		}
		throw new AssertionError("no slot for the enemy");
	}

	/** An enemy shot that stays on the player until it hits. */
	static void shootPlayer(){
		canvas.spawnEnemyShot(0,GameCanvas.playerX,GameCanvas.playerY+9,0,0);
	}
}
