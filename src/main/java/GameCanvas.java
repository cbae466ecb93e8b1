/*
 * Runs a side-scrolling shooter on a MIDP Canvas. A thread started in the constructor ticks every
 * frameDelayMs, calling updateGame, then handleInput, then repaint, and paint draws whichever
 * screen screenState names. Enemies, items, player shots and enemy shots live in parallel
 * fixed-size arrays indexed by slot, most of them static, so the methods share state directly
 * instead of passing objects around. Key callbacks only record input in keyFlags bits and pending
 * flags, and handleInput acts on them on the next tick. A stage script feeds wave ids through
 * spawnWave into spawnEnemy, and a boss death in updateShots sets missionDone, which leads either
 * to the next stage or to the ALL_CLEAR screen. The high score is kept in a record store by
 * loadHiScore and saveHiScore.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Runnable supplies the game loop thread. commandAction is empty, so all input arrives through
 * keyPressed and keyReleased.
 */
public class GameCanvas extends Canvas implements Runnable,CommandListener{
	//游戏界面状态
	static final int INIT=0;//载入界面
	/**
	 * updateGame counts waitTimer up and switches to TITLE once it reaches 20. setScreen resets
	 * waitTimer when this screen is entered.
	 */
	static final int WAIT=1;//等待状态
	static final int TITLE=2;//游戏标题
	/**
	 * On this screen only the up and down handlers and the soft-key labels react. Down stops
	 * menuIndex at 3, and up stops it at 0.
	 */
	static final int CHOOSE=3;
	static final int EXIT=4;
	static final int ABOUT=5;//关于程序
	static final int LOGO=6;//启动画面
	static final int STAGE_LOADING=7;//游戏加载中
	static final int GAMING=8;//游戏状态
	static final int ALL_CLEAR=9;//所有任务完成
	static final int HELP=10;//游戏帮助
	/**
	 * Entering STATS makes setScreen compute shotDownPercent. paint has no case for it, so only
	 * the soft-key labels are drawn.
	 */
	static final int STATS=12;//统计击落比例
	/**
	 * Select or fire calls nextStage and then loads the next stage. Left and right cycle menuIndex
	 * through 0 to 4.
	 */
	static final int STAGE_CLEAR=15;//本关任务完成界面

	//按键状态位
	static final int UP_PRESSED=0x00040000;//上击
	/**
	 * keyPressed sets a direction bit and clears the opposite one in the same step, so up with
	 * down, or left with right, cannot both be set from presses.
	 */
	static final int DOWN_PRESSED=0x01000000;//下击
	static final int LEFT_PRESSED=0x00100000;//左击
	static final int RIGHT_PRESSED=0x00400000;//右击
	static final int FIRE_PRESSED=0x00200000;//确定击
	static final int SPECIAL_PRESSED=0x00010000;//0键
	static final int SWITCH_PRESSED=0x00020000;//1键
	static final int STAR_PRESSED=0x00000400;//星号键

	/**
	 * This 30 × 25 box is used for clamping, pickups and enemy-shot hits. movePlayerX and
	 * movePlayerY also take their speeds from SPRITE_WIDTH: a start speed of 30 / 10 = 3 and a cap
	 * of 30 / 5 = 6 px per tick.
	 */
	static final int SPRITE_WIDTH=30;
	static final int SPRITE_HEIGHT=25;

	/**
	 * showNotify and hideNotify set this flag. While the game is paused, paint redraws the whole
	 * scene once when the flag is set and then clears it. Later paused frames draw only the pause
	 * banner.
	 */
	public boolean needsRedraw;
	/**
	 * Key 3 sets this flag. handleInput spends one bomb and clears the flag, so each press throws
	 * at most one bomb. With no bombs left the flag stays set until the key is released.
	 */
	public boolean bombHeld;
	/**
	 * updateGame uses index 0 for drop type 1, 1 for drop type 2, 2 for type 3 and 3 for type 4.
	 * Index 4 replaces index 1 when a feed pickup arrives with lives already at 11 or more.
	 */
	public String pickupTexts[]= {"得到小鸟枪","得到饲料","得到臭鸡蛋","得到翅膀","已到达极限"};
	public Image yesImage;
	/**
	 * Cleared when key 5 is pressed and set when it is released. In fire mode 1, drawPlayer uses
	 * it to pick playerImages[2] or playerImages[3].
	 */
	public boolean fireReleased;
	/**
	 * This is the mode-0 auto-fire switch. Each fire press in GAMING with menuIndex 0 flips it,
	 * and while it is on, updateGame fires the weaponLevel pattern whenever fireDelay runs out.
	 */
	public boolean fireToggle;
	/**
	 * Set by key 1. handleInput then swaps menuIndex between fire modes 0 and 1, but only in
	 * GAMING.
	 */
	public boolean pendingSwitch;
	/**
	 * The floating pickup labels use the same index as the item that produced them. updateGame
	 * counts textTimers down from 20, and drawFloatingTexts hides a label once its timer reaches
	 * 0.
	 */
	public String textItems[]=new String[30];
	public boolean textVisible[]=new boolean[30];
	public Image storeImages[]=new Image[2];
	public int textTimers[]=new int[30];
	public int textX[]=new int[30];
	public int textY[]=new int[30];
	/**
	 * The charge burst and the spread mode share this tick count. The burst ends once it passes 70
	 * and the spread once it passes 50, and each reset sets it back to 0.
	 */
	public int shotTimer;
	/**
	 * Set after fire has been held in mode 1 for more than 10 ticks. Once fire is no longer
	 * pending, handleInput turns it into shotBurstFlag.
	 */
	public boolean chargeArmed;
	/**
	 * handleInput turns this into spreadFlag once fire is no longer pending, the same way as
	 * chargeArmed. Arming the mode-1 charge clears it.
	 */
	public boolean spreadArmed;
	/**
	 * While set, updateGame counts fireDelay down, fires a single kind-2 shot when it runs out,
	 * and then clears the flag.
	 */
	public boolean shotBurstFlag;
	/**
	 * While set, updateGame fires a kind-2 volley every 5 ticks until shotTimer passes 50. A
	 * volley has two, three or five shots depending on weaponLevel.
	 */
	public boolean spreadFlag;
	public int chargeTicks;
	/**
	 * True while fire is held in mode 1. It blocks mode-0 auto-fire, and it makes drawPlayer show
	 * the storeImages charge animation in place of the player sprite.
	 */
	public boolean charging;
	public boolean starHeld;
	public boolean playerHitFlag;
	public int chargeFrame;
	/**
	 * There are three explosion frames. drawEnemies uses them for the hit flash on live enemies
	 * and for the death animation of destroyed ones.
	 */
	public Image enemyHitImages[]=new Image[3];
	public Image playerHitImages[]=new Image[3];
	/**
	 * drawEnemies advances this hit-flash frame count for each enemy. After three frames it resets
	 * the count and clears enemyHitFlag.
	 */
	public int enemyHitCounter[]=new int[30];
	/**
	 * Picking up a drop of type 4 sets this flag, and resetGame clears it.
	 */
	public boolean wingsFlag;
	/**
	 * All boss types (12 and 14 to 17) share this one animation counter. drawEnemies advances it
	 * once per boss drawn per frame.
	 */
	public int bossFrame;
	public Image feedItemImage;
	public boolean rearFireFlag;
	public Image unusedImages[]=new Image[2];
	public int[] gunOffsetX={23,18,10,18,4,6,4,8,4,4,6};
	public int[] gunOffsetY={14,12,11,19,2,4,6,4,8,4,4,6};
	public int[] animFrameArr={4,2,1,3};
	public Image enemyFrameImage3;
	public boolean laserFlag=false;
	public int laserFrame;
	public Image laserImages[]=new Image[2];
	public Image enemyFrameImage4;
	public Image enemyFrameImage5;
	public Image enemyFrameImage;
	public Image enemyFrameImage2;
	/**
	 * paint moves it 1 px left on every unpaused frame and wraps it from -150 back to 950.
	 */
	public int cloudX;
	public int cloudY;
	/**
	 * Frames 0 and 1 alternate for mode-0 firing and on the loading screens. Frames 2 and 3 serve
	 * mode 1 and the title animation.
	 */
	public Image playerImages[]=new Image[4];
	public Image topBarImage;
	/**
	 * midiPlaying tells whether the music has been started. stopMusic clears it when the game is
	 * paused, so updateGame restarts the music on resume.
	 */
	public boolean midiPlaying;
	/**
	 * A false value means the player was closed by hideNotify or by the exit entry. updateGame or
	 * showNotify then creates a new one before it plays again.
	 */
	public boolean midiLoaded;
	/**
	 * Set when an enemy of type 17 dies. When the mission timer completes, it sends the game to
	 * ALL_CLEAR rather than to the next stage.
	 */
	public boolean finalBossDefeated;
	public boolean specialHeld;
	public Image wingsItemImage;
	public boolean unusedFlag13;
	public int unusedIndex;
	public boolean unusedFlag9;
	public int unusedArr1[]=new int[30];
	/**
	 * Item slots share indices with enemy slots. A dying enemy with a drop type puts its item at
	 * its own index, and the slot stays reserved through enemyDropType until the item is picked up
	 * or drifts off.
	 */
	public boolean itemActive[]=new boolean[30];
	public int itemX[]=new int[30];
	public int itemY[]=new int[30];
	public int unusedArr14[]=new int[30];
	public boolean unusedArr11[]=new boolean[30];
	/**
	 * This is the movement stage of a gun drop (type 1), which loops across the screen before
	 * leaving on the right.
	 */
	public int itemPhase[]=new int[30];
	public int unusedArr9[]=new int[30];
	/**
	 * Holds 0 for no drop, 1 for gun, 2 for feed, 3 for egg and 4 for wings. drawItems shows the
	 * matching image, and updateGame applies the matching pickup effect.
	 */
	public int enemyDropType[]=new int[30];
	public boolean enemyHitFlag[]=new boolean[30];
	public Image gunItemImage;
	public Image eggItemImage;
	public int unusedArr8[]=new int[4];
	public boolean unusedFlag2=false;
	public boolean unusedFlag3=false;
	public int unusedIndex3;
	public int unusedIndex4;
	public Image numberImage;
	public int unusedArr2[]=new int[30];
	public int playerShotAnim[]=new int[30];
	public int unusedIndex2;
	public int unusedArr7[]=new int[5];
	public int unusedArr3[]=new int[10];
	public int unusedArr5[]=new int[10];
	public int unusedArr6[]=new int[10];
	public boolean unusedArr20[]=new boolean[10];
	public int unusedArr4[]=new int[10];
	public int unusedArr31[]=new int[5];
	/**
	 * Index 0 times the mode-0 player animation, and index 3 times the sprite on the title screen.
	 */
	public int animTicks[]=new int[4];
	/**
	 * Only index 0 is loaded. It is drawn twice side by side so that the scrolling background has
	 * no gap.
	 */
	public Image bgImages[]=new Image[4];
	public boolean unusedFlag14;
	public int unusedArr10[]=new int[30];
	public int unusedCounter=0;
	public int unusedArr12[]=new int[30];
	public int unusedCounter2=0;
	public int unusedCounter3=0;
	public int unusedCounter4=0;
	/**
	 * Cancel in GAMING toggles this flag, and showNotify or hideNotify set it during a running
	 * game. While it is set, updateGame only stops the music and paint shows the pause banner.
	 */
	public boolean pausedFlag=false;
	/**
	 * Counts loop ticks from startup and only ever moves forward. keyPressed can jump it ahead to
	 * 20 or 40 to skip a logo image.
	 */
	private int tickCounter=0;
	private Image netImage;
	private Image spImage;
	private Image unusedImage;
	//界面字体定义
	private Font font;
	/**
	 * Set when the title menu is opened from a running game. That adds a continue entry at 0 and
	 * shifts every other entry down by one.
	 */
	public boolean inGameMenu;
	//定义MIDI播放变量
	private InputStream midiStream;
	public static Player midiPlayer;
	/**
	 * It starts as true, but the constructor sets it to false, and INIT turns it back on when
	 * loading finishes. That way the music starts on the title screen, not earlier.
	 */
	public boolean soundOn=true;
	public int stageTimer=0;
	public boolean unusedFlag4=false;
	public boolean gameOverFlag=false;
	public boolean unusedFlag5=false;
	public boolean hintFlag=true;
	public int enemyWingTicks[]=new int[30];
	public int enemyBlinkTicks[]=new int[30];
	public int enemyFlapTicks[]=new int[30];
	public int unusedArr21[]=new int[30];
	public int unusedArr22[]=new int[30];
	public int unusedArr23[]=new int[30];
	public int unusedArr24[]=new int[30];
	public int unusedArr25[]=new int[30];
	public int unusedArr26[]=new int[30];
	public int unusedArr27[]=new int[30];
	public int unusedArr28[]=new int[30];
	public boolean stageFlags[]=new boolean[9];
	/**
	 * resetGame sets it to 2, and each egg pickup adds one with no cap. The HUD draws it with
	 * drawDigit, which shows only the last decimal digit.
	 */
	public byte bombCount=1;
	public byte currentOption=0;
	public boolean unusedFlag16=false;
	public boolean laserActive;
	public int unusedArr13[]=new int[30];
	/**
	 * updateGame has auto-fire patterns for levels 1 to 8. Gun pickups raise it only up to 3 and
	 * give 500 points after that, and each death drops it back to 1.
	 */
	public int weaponLevel;
	public int enemyPhase[]=new int[30];
	public static int unusedStatic=1;
	public boolean unusedFlag7=false;

	//定义全局变量
	public MainMidlet midlet;
	public Display display;//屏幕显示
	public Thread gameThread;//线程引用
	public Random random;//随机数发生器

	public int screenWidth;//屏幕宽度
	public int screenHeight;//屏幕高度
	public final int fontHeight=Font.getDefaultFont().getHeight();//当前屏幕字符高度
	public final int centerX; //屏幕的中点X坐标

	/**
	 * Read together with cosTable at the same index, and both tables have 40 entries. When a
	 * kind-2 enemy shot splits, it creates shots with velocity (cosTable[k], sinTable[k]) for k =
	 * 1, 5, 9, …, 29, which makes eight shots.
	 */
	public static final int[] sinTable={0,-2,-3,-6,
		-7,-8,-9,-10,
		-10,-10,-9,-8,
		-7,-6,-3,-2,0,2,
		3,6,7,8,9,10,10,10,9,8,
		7,6,3,2,0,-2,-3,-6,-7,-8,-9,-10};
	public static final int[] cosTable={10,10,9,8,7,6,3,2,
		0,-2,-3,-6,-7,-8,-9,-10,
		-10,-10,-9,-8,-7,-6,-3,-2,
		0,2,3,6,7,8,9,10,10,10,
		9,8,7,6,3,2};
	public static final int[] unusedArr18= {50,30};
	public static final int[] unusedArr19= {30,50};
	public static final int[] unusedArr16= {862,733,511,430,999,543,484,447,483,443};
	public static final int[] unusedArr15= {579,455,711,586,707,585,
		701,541,410,370,
		416,357
	};
	public static final int[] unusedArr17= {269,250,248,315,313,296,
		298,313,315,330,
		330,283,285,325,340
	};

	//以下为控制状态
	public static int screenState=LOGO;//游戏当前界面状态
	/**
	 * run waits at least this many ms between ticks. setScreen resets it to 100, and GAMING uses
	 * 150 instead when optionFlags[1] is false.
	 */
	public static int frameDelayMs=100;//游戏屏幕刷新的周期
	/**
	 * setScreen clears this counter. INIT and STAGE_LOADING use it to step through loading and to
	 * size their progress bars.
	 */
	public static int stateTicks=0;	//计数器
	public static int keyFlags = 0;//按键状态位
	public static int gameAction = 0;
	/**
	 * The pending flags are set in the key callbacks and read by handleInput on the game thread.
	 * When select or cancel is handled, handleInput returns at once, so any other pending input
	 * waits a tick.
	 */
	public static boolean pendingSelect=false;
	public static boolean pendingCancel=false;
	public static boolean pendingFire=false;
	public static boolean pendingUp=false;//向上移动标志
	public static boolean pendingDown=false;//向下移动标志
	public static boolean pendingLeft=false;//向左移动标志
	public static boolean pendingRight=false;//向右移动标志
	public static int waitTimer=0;
	public static int titleTimer=0;
	public static int missionTimer=0;
	/**
	 * In the menus this is the title cursor. In GAMING it is the fire mode, 0 for auto-fire and 1
	 * for charge. setScreen resets it to 0, so entering GAMING starts in mode 0.
	 */
	public static int menuIndex=0;
	public static int helpPage=0;
	public static String[] textArr1=null;
	public static String[] textArr2=null;
	public InputStream unusedStream;
	public static String leftSoftText="";
	public static String rightSoftText="";
	public RecordStore recordStore;
	/**
	 * saveHiScore writes to this record id. loadHiScore sets it either from addRecord for a new
	 * store or from getNextRecordID minus one.
	 */
	public static int recordId=0;
	public static Image titleImage;
	public Image enemyImages[]=new Image[20];
	public Image shotImages[]=new Image[5];
	public Image enemyShotImages[]=new Image[4];
	public int unusedArr29[]=new int[4];
	/**
	 * Becomes false at the moment of a hit. updateGame revives the player 8 ticks later, or ends
	 * the game if no lives remain.
	 */
	public static boolean playerAlive=true;
	public static int endCounter=0;
	public static int playerX;
	public static int playerY;
	public static int playerVx;
	public static int playerVy;
	public static int unusedStat4;
	public static int unusedStat5;
	/**
	 * Set to 10 on revival. Enemy and shot collisions are skipped while it is 1 or more, and
	 * drawPlayer skips the sprite on odd values, so the player blinks.
	 */
	public static int invincibleTimer=0;
	public static int invincibleTimer2=0;
	/**
	 * Every firing mode shares this countdown. Each mode decrements it once per tick while it is
	 * active and reloads it to 4 or 5 after it fires.
	 */
	public static int fireDelay;
	public static int unusedStat6;

	public static boolean playerShotActive[]=new boolean[30];
	/**
	 * The kind selects the image, the hitbox and the damage, which is 1 + 2 × kind. Kind 0 is the
	 * normal shot, 1 the mode-1 tap, 2 the charge and spread shot, and 3 the bomb, which passes
	 * through enemies.
	 */
	public static int playerShotKind[]=new int[30];
	public static int playerShotX[]=new int[30];
	public static int playerShotY[]=new int[30];
	public static int playerShotVx[]=new int[30];
	public static int playerShotVy[]=new int[30];

	/**
	 * Counts ticks until the next stage-script entry. It is reloaded with 17 after each entry, so
	 * entries are read about 1.7 s apart at 100 ms per tick.
	 */
	public static int spawnTimer;

	/**
	 * 0 marks a free slot. A destroyed enemy keeps its type, with enemyActive false, until its
	 * explosion has finished.
	 */
	public static int enemyType[]=new int[30];
	public static boolean enemyActive[]=new boolean[30];
	public static int enemyHp[]=new int[30];
	public static int enemyX[]=new int[30];
	public static int enemyY[]=new int[30];
	public static int enemyWidth[]=new int[30];
	public static int enemyHeight[]=new int[30];
	/**
	 * Each type uses this counter in its own way. Some use it for movement timing, types 2, 3, 6
	 * and 9 use it for their starting direction, and drawEnemies uses it for the animation of
	 * types 5 and 8.
	 */
	public static int enemyTimer[]=new int[30];
	public static int enemyTimer2[]=new int[30];
	public static int enemyFrame[]=new int[30];
	public static int enemyScore[]=new int[30];

	public static boolean enemyShotActive[]=new boolean[100];
	/**
	 * Kind 0 moves a third of its velocity per tick, with integer division. Kinds 1 and 3 to 9
	 * move their full velocity. Kind 2 travels for 10 ticks and then splits into eight kind-1
	 * shots.
	 */
	public static int enemyShotKind[]=new int[100];
	public static int enemyShotX[]=new int[100];
	public static int enemyShotY[]=new int[100];
	public static int enemyShotVx[]=new int[100];
	public static int enemyShotVy[]=new int[100];
	/**
	 * Counts the ticks a kind-2 shot has travelled. spawnEnemyShot resets it, and updateGame
	 * splits the shot once it reaches 10.
	 */
	public static int enemyShotCount[]=new int[100];

	public static int unusedArr30[]=new int[5];
	public static int unusedStat2=0;
	public static boolean optionFlags[]=new boolean[3];
	public static int difficulty=1;
	public static int stageNumber=1;
	public static int score=0;
	public static int hiScore=0;
	public static int unusedStat3=0;
	public static int unusedStat7=0;
	public static int shotDownPercent=0;
	public static int totalEnemies=0;
	public static int escapedEnemies=0;
	public static int unusedStatic6=1;
	/**
	 * These are health-bar units, and paint draws a 5 px segment for each one. resetGame sets 11,
	 * a feed pickup adds 3 or raises the value to 10, and each revival costs one.
	 */
	public int lives;
	public static boolean missionDone=false;
	public static boolean gameEnded=false;
	public static int scriptPhase=0;
	public static int scriptPos=0;
	/**
	 * Set to 20 at the start of each stage. paint shows the stage-start banner while it is
	 * positive, and spawning runs at the same time.
	 */
	public static int readyTimer=0;
	public static int flashTimer=0;
	public static int gameOverTimer=0;
	public static int helpTimer=0;
	public static int unusedStatic3=0;
	public static int[] aimVector=new int[2];

	/**
	 * Fixes the logical screen at 176 × 220, creates the MIDI player, loads the high score, and
	 * starts the game thread on the LOGO screen.
	 */
	public GameCanvas(Display display,MainMidlet midlet){
		setFullScreenMode(true);//全屏模式
		// The size is fixed here rather than read from getWidth and getHeight. Clamping, spawn
		// points and scrolling are all worked out for 176 × 220.
		screenWidth=176;
		screenHeight=220;
		// Music stays off until INIT sets soundOn again after loading, so the TITLE paint is the
		// first place that starts it.
		soundOn=false;
		enemyWingTicks[0]=0;
		try { midiStream = this.getClass().getResourceAsStream("/1.mid");
		midiPlayer = Manager.createPlayer(midiStream, "audio/midi");//生成MIDI播放实例
		} catch (MediaException me) {
			System.out.println(me.toString());
		} catch (IOException e1) {
			System.out.println("2");
		}
		midiLoaded = true;
		for(int i=0;i<9;i++){
			if(i==0){
				stageFlags[i]=true;
			}
			else{
				stageFlags[i]=false;
			}
		}
		unusedFlag9=false;
		unusedIndex=0;
		unusedIndex2=0;
		laserActive = false;
		this.display=null;
		gameThread=null;
		random=new Random();
		//计算屏幕中点坐标
		centerX=screenWidth/2;
		unusedStream=null;
		recordStore=null;
		this.midlet=midlet;
		this.display=display;
		weaponLevel=1;
		// The high score is read before the thread starts, so the game loop never runs with an
		// unloaded hiScore.
		loadHiScore();
		for(int i=0;i<optionFlags.length;i++){
			optionFlags[i]=true;
		}
		// The thread is started only after the fields are set, because run calls updateGame and
		// repaint straight away.
		gameThread=new Thread(this);
		gameThread.start();
		updateSoftKeyText();
	}

	/**
	 * Draws the current screen after each repaint. On LOGO it also moves the screen flow on: it
	 * shows two splash images for 20 ticks each and then hands over to INIT.
	 */
	public void paint(Graphics g) {
		switch (screenState) {
		case INIT:
			try {
				if (playerImages[0] == null) {
					playerImages[0] = Image.createImage("/p0.png");
				}
			} catch (Exception e) {
			}
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// (stateTicks - 6) × 99 / 16 moves the sprite along with the bar. At stateTicks 22,
			// the tick before loading ends, the offset is 99, the full inner width of the bar.
			g.drawImage(playerImages[0], (getWidth() - 100) / 2 - 42 + (stateTicks - 6) * 99 / 16 + 37,
					(getHeight() - 48) / 2 + 16 + 10, 0);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("载入中", screenWidth / 2, (getHeight() - 48) / 2 + 48 + 10 + 8,
					Graphics.TOP | Graphics.HCENTER);
			g.setColor(10526880);
			g.drawRect((getWidth() - 100) / 2, (getHeight() - 48) / 2 + 48 + 10, 100, 6);
			g.setColor(16777215);
			g.setColor(0, 100, 255);
			// The fill grows from 1 px at stateTicks 6 to 100 px at stateTicks 22. Before
			// stateTicks 6 the width is zero or negative, and fillRect draws nothing.
			g.fillRect((getWidth() - 100) / 2 + 1, (getHeight() - 48) / 2 + 48 + 11, (stateTicks - 6) * 99 / 16 + 1, 4);
			g.setColor(16777215);
			break;

		case TITLE:
			// Every TITLE repaint calls start while sound is on. A Player that is already started
			// returns from start at once, so the music is not restarted each frame.
			if (soundOn) {
				try {
					midiPlayer.setLoopCount(-1);
					midiPlayer.start();
				} catch (Exception e) {
				}
			}
			drawTitleScreen(g);
			break;

		case ABOUT:
			drawAboutScreen(g);
			break;

		case LOGO:
			try {
				if (netImage == null) {
					netImage = Image.createImage("/net.png");
				}
				if (spImage == null) {
					spImage = Image.createImage("/sp.png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			g.setFont(font);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// Each splash image stays up for 20 ticks, about 2 s at 100 ms per tick. A key press
			// jumps tickCounter to the end of the current image.
			if (tickCounter < 20) {
				g.setColor(255, 0, 0);
				g.drawImage(netImage, (getWidth() - netImage.getWidth()) / 2,
						(getHeight() - netImage.getHeight()) / 2, 0);
				break;
			}
			if (tickCounter < 40) {
				g.setColor(255, 0, 0);
				g.drawImage(spImage, (getWidth() - spImage.getWidth()) / 2,
						(getHeight() - spImage.getHeight()) / 2, 0);
				break;
			}
			// tickCounter 40 or 41 switches to INIT, and INIT then loads the images and moves on
			// to TITLE by itself. The branch below runs only if paint first sees LOGO at tick 42
			// or later.
			if (tickCounter < 42) {
				setScreen(INIT);
				break;
			}
			// Dropping the splash images lets the garbage collector reclaim them before the game
			// images are needed.
			netImage = null;
			spImage = null;
			unusedImage = null;
			System.gc();
			setScreen(TITLE);
			break;

		case STAGE_LOADING:
			g.setColor(16777215);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// The sprite switches between playerImages[0] and [1] on each tick while the stage
			// loads.
			if (tickCounter % 2 == 0) {
				g.drawImage(playerImages[0], (getWidth() - 100) / 2 - 42 + (stateTicks - 6) * 99 / 16 + 37,
						(getHeight() - 48) / 2 + 16 + 10, 0);
			} else {
				g.drawImage(playerImages[1], (getWidth() - 100) / 2 - 42 + (stateTicks - 6) * 99 / 16 + 37,
						(getHeight() - 48) / 2 + 16 + 10, 0);
			}
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0);
			g.drawString("载入中", screenWidth / 2, 156, Graphics.TOP | Graphics.HCENTER);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(10526880);
			g.drawRect(screenWidth / 2 - 50, (getHeight() - 48) / 2 + 48 + 10, 101, 6);
			g.setColor(16777215);
			g.setColor(0, 100, 255);
			// stateTicks × 99 / 23 reaches 99 px at stateTicks 23, which is the last loading frame
			// before updateGame enters GAMING.
			g.fillRect(screenWidth / 2 - 50 + 1, (getHeight() - 48) / 2 + 48 + 11, stateTicks * 99 / 23, 4);
			g.setColor(16777215);
			break;

		case GAMING:
			if (!pausedFlag) {
				// The cloud position is advanced here in paint rather than in updateGame, so it
				// moves once per repaint.
				cloudX--;
				if (cloudX <= -150) {
					cloudX = 950;
				}
				cloudY--;
				g.setColor(16777215);
				g.fillRect(0, 0, screenWidth, screenHeight);
				// The background scrolls 1 px per tick with a 352 px period, twice the 176 px
				// width. The copy at +352 covers the wrap; tickCounter 400 draws at -48 and 304.
				g.drawImage(bgImages[0], -tickCounter % 352, 0, 0);
				g.drawImage(bgImages[0], -tickCounter % 352 + 352, 0, 0);
				g.setColor(255, 0, 0);
				// The life bar is 5 px per life, so a new game's 11 lives fill 55 px starting at x
				// 36.
				g.fillRect(36, 18, 5 * lives, 5);
				g.drawImage(topBarImage, 0, 0, 0);
				// yesImage marks the fire mode. It sits at the screen centre for mode 0 and one
				// image width plus 2 px further right for mode 1.
				if (menuIndex == 0) {
					g.drawImage(yesImage, screenWidth / 2, 5, 0);
				} else if (menuIndex == 1) {
					g.drawImage(yesImage, screenWidth / 2 + yesImage.getWidth() + 2, 5, 0);
				}
				drawDigit(g, numberImage, bombCount, screenWidth / 2 + yesImage.getWidth() + 50, 11);
				drawNumber(g, numberImage, score, 33, 5, numberImage.getWidth() / 10, numberImage.getHeight());
				// Later calls draw on top of earlier ones: labels, enemies, laser and items first,
				// then player shots, the player, and enemy shots last.
				drawFloatingTexts(g);
				drawEnemies(g);
				drawLaser(g);
				drawItems(g);
				drawPlayerShots(g);
				drawPlayer(g);
				drawEnemyShots(g);
				// The banner is drawn twice, first 1 px lower in a second colour, which gives a
				// drop shadow. The break skips the stage-start and mission banners.
				if (gameEnded) {
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(8421504);
					g.drawString("游戏结束", screenWidth / 2, screenHeight / 2 + 1, Graphics.TOP | Graphics.HCENTER);
					g.setColor(16777215);
					g.drawString("游戏结束", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
					break;
				}
				// While the stage-start banner shows, the break also skips the mission-complete
				// banner.
				if (readyTimer > 0) {
					g.setColor(16777215);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("第" + stageNumber + "关开始", screenWidth / 2, screenHeight / 2 + 4,
							Graphics.TOP | Graphics.HCENTER);
					break;
				}
				if (missionDone) {
					g.setColor(255, 0, 0);
					g.drawRect(0, screenHeight / 2, screenWidth, 21);
					g.setColor(0);
					g.fillRect(1, screenHeight / 2 + 1, screenWidth - 1, 20);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(8421504);
					g.drawString("恭喜您第" + stageNumber + "关任务完成！", screenWidth / 2, screenHeight / 2 + 2,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(16777215);
					g.drawString("恭喜您第" + stageNumber + "关任务完成！", screenWidth / 2, screenHeight / 2 + 3,
							Graphics.TOP | Graphics.HCENTER);
				}
				break;
			}
			// This is the paused view. It redraws the scene only right after the canvas was shown
			// or hidden, then paints the pause banner over it.
			if (needsRedraw) {
				g.drawImage(bgImages[0], -tickCounter % 352, 0, 0);
				g.drawImage(bgImages[0], -tickCounter % 352 + 352, 0, 0);
				needsRedraw = false;
				g.setColor(255, 0, 0);
				g.fillRect(36, 18, 5 * lives, 5);
				g.drawImage(topBarImage, 0, 0, 0);
				if (menuIndex == 0) {
					g.drawImage(yesImage, screenWidth / 2, 5, 0);
				} else if (menuIndex == 1) {
					g.drawImage(yesImage, screenWidth / 2 + yesImage.getWidth() + 2, 5, 0);
				}
				drawDigit(g, numberImage, bombCount, screenWidth / 2 + yesImage.getWidth() + 50, 11);
				drawNumber(g, numberImage, score, 33, 5, numberImage.getWidth() / 10, numberImage.getHeight());
				drawFloatingTexts(g);
				drawEnemies(g);
				drawLaser(g);
				drawItems(g);
				drawPlayerShots(g);
				drawPlayer(g);
				drawEnemyShots(g);
			}
			// The pause banner is drawn on every paused frame, whether or not the scene was
			// redrawn.
			g.setColor(0);
			g.fillRect(2, screenHeight / 2 + 1, screenWidth - 1, 20);
			g.setColor(16777215);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("暂停游戏，右软键返回", screenWidth / 2, screenHeight / 2 + 4, Graphics.TOP | Graphics.HCENTER);
			break;

		case ALL_CLEAR:
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(8421504);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("恭喜您！ 所有任务完成！", screenWidth / 2, screenHeight / 2 + 1, Graphics.TOP | Graphics.HCENTER);
			g.setColor(16777215);
			g.drawString("恭喜您！ 所有任务完成！", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
			g.drawString("您的分数:" + score, screenWidth / 2, screenHeight / 2 + 21, Graphics.TOP | Graphics.HCENTER);
			g.setColor(16777215);
			g.drawString("您的分数:" + score, screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
			break;

		case HELP:
			drawHelpScreen(g);
			break;

		case STAGE_CLEAR:
			g.setColor(0);
			g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
			g.setColor(255);
			g.drawString("任务完成", screenWidth / 2, screenHeight / 2 - 8, Graphics.TOP | Graphics.HCENTER);
			g.drawString("进入下一关", screenWidth / 2, screenHeight / 2 + 8, Graphics.TOP | Graphics.HCENTER);
			break;

		default:
			break;
		}
		// The soft-key labels are drawn after every screen, so they stay on top. The right label
		// starts 30 px from the right edge.
		g.setColor(16777215);
		g.drawString(leftSoftText, 0, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
		g.drawString(rightSoftText, screenWidth - 30, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The loop never ends. A tick that throws is skipped by the inner catch, so the next tick
	 * still runs.
	 */
	public void run() {//线程方法
		try {
			long tmillis = 0L;
			for (;;) {

				// Yielding on each pass lets other threads run while the loop polls the clock
				// instead of sleeping.
				Thread.yield();
				try {
					// The delay is measured from the start of the previous tick. A tick that takes
					// longer than frameDelayMs is followed at once by the next one.
					if (System.currentTimeMillis() - tmillis >= frameDelayMs) {

						tmillis = System.currentTimeMillis();

						// Order per tick: state update, then input, then the frame counter, then
						// repaint. Flags set by key callbacks take effect in handleInput on the
						// next tick.
						updateGame();
						handleInput();
						// tickCounter drives the splash timing, the background scroll and the
						// STAGE_LOADING sprite alternation.
						tickCounter++;

						repaint();

					}
				} catch (Exception re) {}
			}
		} catch (Exception re) {
		}
	}

	/**
	 * No commands are added in this class, so the method has nothing to handle.
	 */
	public void commandAction(Command c, Displayable d){
	}

	/**
	 * Advances the current screen by one tick. INIT loads images over 22 ticks, STAGE_LOADING
	 * waits 23 ticks, and GAMING runs the simulation. The GAMING order is charge and spread fire,
	 * death handling, timers, player shots, items, auto-fire, enemy shots, enemies, player
	 * collisions, spawning and then the end of stage or game.
	 */
	public void updateGame() {//游戏执行方法

		switch (screenState) {
		case INIT:

			// An exception skips the stateTicks increment, so the same loading step runs again
			// next tick. The null checks keep images that are already loaded from being created
			// again.
			try {
				// Tick 0 does nothing, so the first loading frame is painted before any image is
				// created.
				if (stateTicks == 0) {
				} else if ((stateTicks >= 1 && stateTicks < 22)) {
					for (int i = 0; i < shotImages.length; i++) {
						if (shotImages[i] == null) {
							shotImages[i] = Image.createImage("/tshot" + i
									+ ".png");
						}
					}

					// Only enemyShotImages[0] is loaded, and drawEnemyShots uses that one image
					// for every kind it draws.
					for (int i = 0; i < 1; i++) {
						if (enemyShotImages[i] == null) {
							enemyShotImages[i] = Image.createImage("/eshot" + i
									+ ".png");
						}
					}


					for (int i = 0; i < storeImages.length; i++) {
						if (storeImages[i] == null) {
							storeImages[i] = Image.createImage("/storeup" + i
									+ ".png");
						}
					}

					gunItemImage = Image.createImage("/s4.png");
					wingsItemImage = Image.createImage("/s6.png");

					eggItemImage = Image.createImage("/s0.png");

					feedItemImage = Image.createImage("/s2.png");

					if (yesImage == null) {
						yesImage = Image.createImage("/yes.png");
					}

					if (topBarImage == null) {
						topBarImage = Image.createImage("/top.png");
					}


					for (int i = 0; i < enemyHitImages.length; i++) {
						if (enemyHitImages[i] == null) {
							enemyHitImages[i] = Image.createImage("/ehit" + i
									+ ".png");
						}
					}

					for (int i = 0; i < playerHitImages.length; i++) {
						if (playerHitImages[i] == null) {
							playerHitImages[i] = Image.createImage("/phit" + i
									+ ".png");
						}
					}

					// Images z0 to z15 fill enemyImages 0 to 15, except index 3, which no case in
					// drawEnemies draws.
					for (int i = 0; i < 16; i++) {
						if (enemyImages[i] == null) {

							if (i != 3) {
								enemyImages[i] = Image.createImage("/z" + i + ".png");
							}
						}
					}
				} else {

					// From stateTicks 22 the rest of the images load in a single tick. Then the
					// screen moves to TITLE, and sound is enabled.
					for (int i = 0; i < playerImages.length; i++) {
						if (playerImages[i] == null) {
							playerImages[i] = Image.createImage("/p" + i + ".png");
						}
					}

					if (enemyFrameImage == null) {
						enemyFrameImage = Image.createImage("/z01.png");
					}
					if (enemyFrameImage2 == null) {
						enemyFrameImage2 = Image.createImage("/z02.png");
					}
					if (enemyFrameImage3 == null) {
						enemyFrameImage3 = Image.createImage("/z21.png");
					}

					if (enemyFrameImage4 == null) {
						enemyFrameImage4 = Image.createImage("/z51.png");
					}
					if (enemyFrameImage5 == null) {
						enemyFrameImage5 = Image.createImage("/z52.png");
					}
					if (laserImages[0] == null) {
						laserImages[0] = Image.createImage("/lazer0.png");
					}

					if (laserImages[1] == null) {
						laserImages[1] = Image.createImage("/lazer1.png");
					}

					if (bgImages[0] == null) {
						bgImages[0] = Image.createImage("/bg0.png");
					}

					numberImage = Image.createImage("/s_number.png");
					setScreen(TITLE);

					// Turning sound on here is what lets the TITLE paint start the music loop.
					soundOn = true;
				}
				stateTicks++;
			} catch (Exception e) {
			}

			break;

		case WAIT:

			// The screen returns to TITLE after 20 ticks, about 2 s at 100 ms per tick.
			waitTimer++;
			if (waitTimer >= 20) {
				setScreen(TITLE);
			}

			break;

		case STAGE_LOADING:

			try {
				if (stateTicks == 0) {
				} else if ((stateTicks >= 1 && stateTicks < 23)) {
					if(stageNumber==1){

					}
					else
						if(stageNumber==2){
						}
						else
						if(stageNumber==3){
						}
				} else {
					// The loading screen lasts 23 ticks, while paint fills its bar, before the
					// game itself starts.
					setScreen(GAMING);
				}
				stateTicks++;
			} catch (Exception e) {
			}


			break;

		case GAMING:
			if (!pausedFlag) {
				// midiLoaded is false only after the player was closed, so a new player is created
				// from the resource before music resumes.
				if (soundOn == true && midiLoaded == false) {
					midiLoaded = true;
					loadMusic();
				}
				// After a pause, stopMusic has cleared midiPlaying, so this is where the music
				// starts again.
				if (soundOn == true&&midiPlaying==false) {
					startMusic();
				}
				// The charge burst fires one kind-2 shot as soon as fireDelay runs out. If the
				// player dies before that, shotTimer still ends the burst after 70 ticks.
				if (shotBurstFlag && lives > 0) {

					if (playerAlive) {
						fireDelay--;

						if (fireDelay <= 0) {

							spawnPlayerShot(2, 8, 0,
									playerX + 10, playerY);



							shotTimer = 0;
							shotBurstFlag = false;
							charging = false;
							chargeArmed = false;
							fireDelay = 4;
						}
					}
					// shotTimer counts even while the player is dead, so a burst that was never
					// fired cannot stay pending for good.
					shotTimer++;
					if(shotTimer>70){
						shotTimer=0;
						shotBurstFlag=false;
						charging=false;
					}
					// Clearing chargeArmed on each tick of a burst stops a held charge from
					// queuing a second burst.
					chargeArmed = false;
				}

				// Unlike the burst, the spread mode keeps firing a volley every 5 ticks until
				// shotTimer passes 50, about ten volleys.
				if (spreadFlag) {

					if (playerAlive) {
						fireDelay--;

						if (fireDelay <= 0) {
							// Level 1 fires two shots 20 px apart and level 2 fires three. Level 3
							// fires three more plus two angled shots with vy -5 and 5. Other
							// levels fire nothing here, but fireDelay is still reloaded.
							if (weaponLevel == 1) {
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY);
								spawnPlayerShot(2, 8,
										0, playerX + 10, playerY + 20);
							} else if (weaponLevel == 2) {
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY - 2);
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY + 18);
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY + 38);
							} else if (weaponLevel == 3) {
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY - 10);
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY + 10);
								spawnPlayerShot(2, 8, 0,
										playerX + 10, playerY + 30);
								spawnPlayerShot(2, 8, -5,
										playerX + 10, playerY + 9);
								spawnPlayerShot(2, 8, 5,
										playerX + 10, playerY + 9);
							}

							// A reload of 5 spaces volleys 5 ticks apart, or 0.5 s at 100 ms per
							// tick.
							fireDelay = 5;
						}
					}

					shotTimer++;
					if (shotTimer > 50) {
						shotTimer = 0;
						spreadFlag = false;
						charging = false;
					}
					spreadArmed = false;
				}

				// On the eighth tick after a hit (endCounter 8), the player revives with 10 ticks
				// of invincibility, one life fewer and weaponLevel 1. If no lives remain at that
				// point, the game ends instead.
				if (!playerAlive) {
					chargeArmed = false;
					shotBurstFlag = false;
					endCounter++;
					if (endCounter > 7) {
						if (lives > 0) {
							playerAlive = true;
							endCounter = 0;
							invincibleTimer = 10;
							// Reviving with 1 life left brings lives to 0 and sets hintFlag, which
							// lets drawPlayer keep counting endCounter.
							lives--;
							if (lives <= 0) {
								hintFlag = true;
							}
							weaponLevel = 1;
						} else {
							gameEnded = true;
							gameOverFlag = true;
						}
					}
				}

				playerHitFlag = false;

				for (int i = 0; i < 30; i++) {
					if (textTimers[i] > 0) {
						textTimers[i]--;
					}
				}
				if (invincibleTimer2 > 0) {
					invincibleTimer2--;
				}
				if (invincibleTimer > 0) {
					invincibleTimer--;
				}

				if (readyTimer > 0) {
					readyTimer--;
				}
				if (flashTimer > 0) {
					flashTimer--;
				}



				// Player shots move and collide before the enemies move, so hits are tested
				// against where the enemies were at the end of the previous tick.
				updateShots();

				for (int i = 0; i < 30; i++) {
					// Pickup uses the player's 30 × 25 box and gunItemImage's size for every
					// item kind, whatever image drawItems shows.
					if (itemActive[i] && itemX[i] < playerX + SPRITE_WIDTH
							&& itemX[i] + gunItemImage.getWidth() > playerX
							&& itemY[i] < playerY + SPRITE_HEIGHT
							&& itemY[i] + gunItemImage.getHeight() > playerY) {
						// A gun pickup raises weaponLevel from 1 to 2 to 3 and after that gives
						// 500 points. Each pickup shows its label at the item's position for 20
						// ticks.
						if (enemyDropType[i] == 1) {

							if (weaponLevel < 3) {
								weaponLevel++;
							} else {
								addScore(500);
							}

							textTimers[i] = 20;
							textX[i] = itemX[i];
							textY[i] = itemY[i];
							textVisible[i] = true;
							textItems[i] = pickupTexts[0];
						} else if (enemyDropType[i] == 2) {
							// Feed gives 500 points at 11 lives or more, sets lives to 10 from 7
							// to 10, and otherwise adds 3, so 5 lives become 8.
							if(lives>=11){
								addScore(500);
								textItems[i] = pickupTexts[4];
							}
							else if(lives>=7)
							{
								lives=10;
								textItems[i] = pickupTexts[1];
							}
							else
							{
								lives += 3;
								textItems[i] = pickupTexts[1];
							}

							textTimers[i] = 20;
							textX[i] = itemX[i];
							textY[i] = itemY[i];
							textVisible[i] = true;

						} else if (enemyDropType[i] == 3) {
							// Eggs add a bomb with no upper limit. The HUD shows only bombCount %
							// 10.
							bombCount++;
							textTimers[i] = 20;
							textVisible[i] = true;
							textX[i] = itemX[i];
							textY[i] = itemY[i];
							textItems[i] = pickupTexts[2];

						} else if (enemyDropType[i] == 4) {
							wingsFlag = true;
							textTimers[i] = 20;
							textVisible[i] = true;
							textX[i] = itemX[i];
							textY[i] = itemY[i];
							textItems[i] = pickupTexts[3];
						}


						// Clearing enemyDropType frees the slot for spawnEnemy, because the enemy
						// that dropped the item is already gone.
						itemActive[i] = false;
						itemPhase[i] = 0;
						enemyDropType[i] = 0;
					}
				}

				// Only drop types 1 to 3 move here. A wings item (type 4) stays where its enemy
				// died until it is picked up.
				for (int i = 0; i < 30; i++) {
					if (!itemActive[i]) {
					} else {
						if (enemyDropType[i] == 1) {

							// A gun item slides left 2 px per tick to x 50. Then it drifts
							// down-right until it is near the bottom or right edge, back up-left
							// until x 30 or y 30, and finally right until it leaves past
							// screenWidth + 20.
							switch (itemPhase[i]) {
							case 0:
								itemX[i] = itemX[i] - 2;
								if (itemX[i] <= 50) {
									itemPhase[i] = 1;
								}

								break;
							case 1:
								itemX[i]++;
								itemY[i]++;
								if (itemY[i] >= screenHeight - 35
										|| itemX[i] >= screenWidth - 40) {
									itemPhase[i] = 2;
								} else {
								}
								break;
							case 2:
								itemX[i]--;
								itemY[i]--;
								if (itemX[i] <= 30 || itemY[i] < 30) {
									itemPhase[i] = 3;
								} else {
								}
								break;

							case 3:
								itemX[i]++;
								if (itemX[i] > screenWidth + 20) {
									itemActive[i] = false;
									itemPhase[i] = 0;
									enemyDropType[i] = 0;
								} else {
								}
							}
						}
						else if (enemyDropType[i] == 2) {
							// Feed and egg items drift left 2 px per tick and are dropped once
							// they pass x -25.
							itemX[i] = itemX[i] - 2;
							if (itemX[i] < -25) {
								itemActive[i] = false;
								enemyDropType[i] = 0;
							} else {
							}
						} else if (enemyDropType[i] == 3) {

							itemX[i] = itemX[i] - 2;
							if (itemX[i] < -25) {
								itemActive[i] = false;
								enemyDropType[i] = 0;
							} else {
							}
						} else {
						}
					}
				}
				// Mode-0 auto-fire needs fireToggle on, fire mode 0, a living player and lives
				// left. fireDelay counts down on every such tick, even while a charge, burst or
				// spread blocks the volley.
				if (playerAlive && fireToggle && menuIndex == 0
						&& lives > 0) {

					// When a blocking mode ends with fireDelay already at 0 or below, the next
					// auto-fire volley goes out on that same tick.
					fireDelay--;
					if (fireDelay <= 0 && laserActive == false
							&& !charging && shotBurstFlag == false
							&& spreadFlag == false) {

						// Levels 1 to 3 fire two, three and five kind-0 shots from playerX + 25.
						// Level 3 adds two angled shots with vy -3 and 3.
						if (weaponLevel == 1) {
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 8);
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 16);
						} else if (weaponLevel == 2) {
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 5);
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 12);
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 20);
						} else if (weaponLevel == 3) {
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 5);
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 12);
							spawnPlayerShot(0, 8, 0,
									playerX + 25, playerY + 20);
							spawnPlayerShot(0, 8, -3,
									playerX + 25, playerY + 9);
							spawnPlayerShot(0, 8, 3,
									playerX + 25, playerY + 19);
						} else if (weaponLevel == 4) {
							// Level 4 fires four kind-0 shots from playerX + 24. With rearFireFlag
							// it adds four shots going backwards at vx -6 from the player's left
							// edge.
							spawnPlayerShot(0, 8, 3,
									playerX + 24, (playerY + 10) - 3 - 6);
							spawnPlayerShot(0, 8, 0,
									playerX + 24, (playerY + 10) - 3 );
							spawnPlayerShot(0, 8, 0,
									playerX + 24, (playerY + 10) + 3 );
							spawnPlayerShot(0, 8, -3,
									playerX + 24, playerY + 10 - 3);

							if (rearFireFlag) {
								spawnPlayerShot(0, -6, 3,
										playerX, playerY + 10);
								spawnPlayerShot(0, -6, 0,
										playerX, playerY + 10);
								spawnPlayerShot(0, -6, 0,
										playerX, playerY + 10);

								spawnPlayerShot(0, -6, -3,
										playerX, playerY + 10);
							}
						} else if (weaponLevel == 5) {
							// Levels 5 to 8 fire one to four kind-1 lanes. Each kind-1 shot deals
							// 3 damage instead of 1, and the rear shots follow rearFireFlag as
							// before.
							spawnPlayerShot(1, 8, 0,
									playerX + 24, playerY + 10);


							if (rearFireFlag) {
								spawnPlayerShot(1, -6, 3,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, -3,
										playerX, playerY + 10);
							}
						} else if (weaponLevel == 6) {

							spawnPlayerShot(1, 8, 0,
									playerX + 24, (playerY + 10)
									- 3);
							spawnPlayerShot(1, 8, 0,
									playerX + 24, playerY + 10
									+ 3);

							if (rearFireFlag) {
								spawnPlayerShot(1, -6, 3,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, -3,
										playerX, playerY + 10);
							}
						} else if (weaponLevel == 7) {

							spawnPlayerShot(1, 8, 0,
									playerX + 24, ((playerY + 10)
												- 3 - 3));
							spawnPlayerShot(1, 8, 0,
									playerX + 24, (playerY + 10));
							spawnPlayerShot(1, 8, 0,
									playerX + 24, ((playerY + 10)
													+ 3 + 3));
							if (rearFireFlag) {
								spawnPlayerShot(1, -6, 3,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, 0,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, 0,
										playerX, playerY + 10);

								spawnPlayerShot(1, -6, -3,
										playerX, playerY + 10);
							}

						} else if (weaponLevel == 8) {
							spawnPlayerShot(1, 8, 0,
									playerX + 24, ((playerY + 10)
												- 8));
							spawnPlayerShot(1, 8, 0,
									playerX + 24, ((playerY + 10)
											- 3));
							spawnPlayerShot(1, 8, 0,
									playerX + 24, playerY + 10
									+ 3);
							spawnPlayerShot(1, 8, 0,
									playerX + 24, ((playerY + 10)
													+ 8));

							if (rearFireFlag) {
								spawnPlayerShot(1, -6, 3,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, 0,
										playerX, playerY + 10);
								spawnPlayerShot(1, -6, 0,
										playerX, playerY + 10);

								spawnPlayerShot(1, -6, -3,
										playerX, playerY + 10);
							}

						}


						// A reload of 4 makes one volley every 4 ticks, or 0.4 s at 100 ms per
						// tick.
						fireDelay = 4;
					}

				}

				for (int i = 0; i < 100; i++) {
					if (enemyShotActive[i]) {
						switch (enemyShotKind[i]) {
						case 0:
							// The third is taken with integer division, so a velocity of -10 moves
							// 3 px left per tick and -15 moves 5 px.
							enemyShotX[i] += enemyShotVx[i] / 3;
							enemyShotY[i] += enemyShotVy[i] / 3;
							break;
						case 1:
							enemyShotX[i] += enemyShotVx[i];
							enemyShotY[i] += enemyShotVy[i];
							break;
						case 2:
							// After 10 ticks of travel, a kind-2 shot is removed and creates eight
							// kind-1 shots at its position. A new shot that lands in a later slot
							// is also moved on this same pass of the loop.
							if (enemyShotCount[i] >= 10) {

								enemyShotActive[i] = false;
								for (int k = 1; k < 32; k += 4) {
									spawnEnemyShot(1, enemyShotX[i], enemyShotY[i], cosTable[k],sinTable[k]);
								}
							} else {
								enemyShotX[i] += enemyShotVx[i];
								enemyShotY[i] += enemyShotVy[i];
								enemyShotCount[i]++;
							}


							break;
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							enemyShotX[i] += enemyShotVx[i];
							enemyShotY[i] += enemyShotVy[i];
							break;
						}
						// A shot is dropped once it is well outside the 176 × 220 screen, with 40
						// px of margin on the left and top.
						if (enemyShotX[i] <= -40) {
							enemyShotActive[i] = false;
						}
						if (enemyShotX[i] >= screenWidth + 20) {
							enemyShotActive[i] = false;
						}

						if (enemyShotY[i] <= -40) {
							enemyShotActive[i] = false;
						}

						if (enemyShotY[i] >= screenHeight + 30) {
							enemyShotActive[i] = false;
						}
					}
				}


				updateEnemies();

				if (playerAlive) {
					for (int i = 0; i < 30; i++) {
						// The body hitbox is a 10 × 5 box from (playerX + 10, playerY + 4), much
						// smaller than the 30 × 25 sprite. Destroyed enemies, with enemyActive
						// false, do not collide.
						if (invincibleTimer < 1
								&& enemyType[i] != 0
								&& enemyActive[i] == true
								&& playerX + 10 < enemyX[i]
								+ enemyWidth[i]
								&& playerX + 10
								+ 10 > enemyX[i]
								&& playerY+ 4 < enemyY[i]
								+ enemyHeight[i]
								&& playerY +4+5 > enemyY[i]) {
							playerAlive = false;

							playerHitFlag = true;
						}
					}
					// Hitbox sizes indexed by shot kind. Only half of each width and height counts
					// in the test below, so a kind-0 shot collides through a 2 × 2 px corner.
					int enemyShotW[]={5,9,4,10,3,4,6,4,8,4,4,6};
					int enemyShotH[]={5,5,4,8,2,4,6,4,8,4,4,6};
					for (int i = 0; i < 100; i++) {
						// Kind-1 shots are excluded from this test. For the other kinds, the
						// player's box spans the full 30 px sprite width and the rows from playerY
						// + 9 to playerY + 16.
						if (enemyShotKind[i]!=1&&invincibleTimer < 1
								&& enemyShotActive[i]
										&& playerX  < (enemyShotX[i] + enemyShotW[enemyShotKind[i]]/2)
												&& playerX  + SPRITE_WIDTH > enemyShotX[i]
											&& playerY+ 9 < (enemyShotY[i] + enemyShotH[enemyShotKind[i]]/2)
												&& playerY + 9+ 7 > enemyShotY[i]) {
							enemyShotActive[i] = false;
							setPlayerHit();
							playerHitFlag = true;
						}
					}
				}
				// The first entry is read on the very first tick of a stage, because spawnTimer
				// starts at 0 and drops below zero at once.
				switch (scriptPhase) {
				case 0:
					spawnTimer--;
					if (spawnTimer <= 0) {

						loadStageScript();
						spawnTimer = 17;
					}
					break;
				default:
					break;
				}
				if (!gameEnded) {
					// missionDone waits 10 ticks. Then the final boss leads to ALL_CLEAR, and any
					// other boss leads to clearStageData, which starts the next stage in place
					// with score, lives and weapon kept.
					if (missionDone) {
						missionTimer++;
						if (missionTimer >= 10) {
							if (finalBossDefeated) {
								setScreen(ALL_CLEAR);
								inGameMenu=false;
							}
							else{
								clearStageData();
								missionDone = false;
							}

						}


					}
				} else {

					// After 9 ticks of the game-over banner, the title returns and the high score
					// is saved. addScore has already raised hiScore during play.
					gameOverTimer++;
					if (gameOverTimer >= 9) {
						inGameMenu=false;
						setScreen(TITLE);
						saveHiScore();
					}
				}
			}

			else {
				// While paused, nothing in the game advances. Only the music is stopped, and
				// startMusic runs again on resume.
				if (soundOn && midiPlaying) {
					stopMusic();
				}


			}
			break;

		default:
			break;
		}

	}

	/**
	 * Picks the script for stageNumber and spawns the wave at scriptPos, one entry per call. 0 and
	 * any id without a case in spawnWave spawn nothing, so those entries act as 17-tick pauses.
	 * The boss waves are 30, 32, 33, 34 and 35 for stages 1 to 5.
	 */
	public void loadStageScript() {
		int script[] = null;

		switch (stageNumber) {
		case 1:

			script = new int[]{0, 6, 0, 8, 21, 18, 0, 7, 0, 0, 0, 17, 2, 3, 21, 27, 18, 11, 19, 2, 0, 19, 0, 10, 0, 20,
				0, 28, 0, 5, 0, 0, 0, 17, 0, 0, 19, 0, 19, 17, 9, 0, 0, 16, 0, 20, 0, 1, 13, 0, 0, 17, 2, 3, 21,
				27, 18, 11, 19, 2, 0, 21, 27, 0, 18, 0, 28, 0, 0, 17, 0, 0, 0, 14, 0, 2, 0, 30, 0, 0, 0, 0, 1,
				20, 0, 23, 0, 18, 22, 21, 20, 18, 0, 17, 0, 0, 0, 5, 0, 23, 0, 0, 19, 0, 0, 0, 0, 1, 0, 0, 0, 0,
				0, 0, 18, 20, 21, 22, 0, 0, 0, 0, 0, 19, 0, 0, 0, 21, 20, 18, 22, 77, 0, 0, 0
			};
			break;

		case 2:

			script = new int[]{0, 6, 0, 8, 21, 18, 2, 7, 5, 10, 0, 13, 0, 17, 15, 0, 20, 0, 20, 17, 9, 0, 10, 16, 0, 20,
				0, 1, 13, 0, 0, 17, 20, 1, 21, 27, 18, 11, 18, 2, 0, 21, 27, 9, 18, 0, 28, 15, 0, 17, 0, 21, 0,
				10, 0, 20, 0, 28, 0, 5, 0, 8, 0, 14, 0, 2, 0, 32, 0, 0, 0, 0, 1, 20, 9, 23, 0, 18, 22, 21, 20,
				18, 0, 17, 0, 0, 0, 5, 0, 23, 0, 0, 20, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 18, 20, 21, 22, 0, 0,
				0, 0, 0, 20, 0, 0, 0, 21, 20, 18, 22, 77, 0, 0, 0
			};
			break;

		case 3:
			script = new int[]{0, 5, 2, 7, 20, 17, 1, 6, 4, 3, 9, 0, 12, 0, 16, 14, 0, 19, 0, 20, 16, 8, 0, 9, 15, 0,
				19, 0, 3, 12, 0, 0, 16, 19, 5, 20, 26, 17, 10, 18, 2, 0, 20, 27, 10, 12, 0, 27, 14, 0, 16, 0,
				21, 0, 11, 0, 21, 0, 29, 0, 4, 0, 7, 0, 13, 0, 1, 0, 33, 0, 0, 0, 0, 2, 21, 10, 22, 0, 10, 21,
				21, 20, 15, 0, 17, 0, 0, 0, 4, 0, 22, 0, 0, 20, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 18, 20, 21, 22,
				0, 0, 0, 0, 0, 20, 0, 0, 0, 21, 20, 18, 22, 77, 0, 0, 0
			};
			break;

		case 4:

			script = new int[]{0, 5, 2, 7, 20, 17, 1, 6, 4, 3, 9, 0, 12, 0, 16, 14, 0, 19, 0, 20, 16, 8, 0, 9, 15, 0,
				19, 0, 3, 12, 0, 0, 16, 19, 5, 20, 26, 17, 10, 18, 2, 0, 20, 27, 10, 12, 0, 27, 14, 0, 16, 0,
				21, 0, 11, 0, 21, 0, 29, 0, 4, 0, 7, 0, 13, 0, 1, 0, 34, 0, 0, 0, 0, 2, 21, 10, 22, 0, 10, 21,
				21, 20, 15, 0, 17, 0, 0, 0, 4, 0, 22, 0, 0, 20, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 18, 20, 21, 22,
				0, 0, 0, 0, 0, 20, 0, 0, 0, 21, 20, 18, 22, 77, 0, 0, 0
			};
			break;

		case 5:

			script = new int[]{0, 4, 2, 7, 20, 17, 1, 6, 4, 3, 9, 0, 12, 0, 16, 14, 0, 19, 0, 20, 16, 8, 0, 9, 15, 0,
				19, 0, 3, 12, 0, 0, 16, 19, 5, 20, 26, 17, 10, 18, 2, 0, 20, 27, 10, 12, 0, 27, 14, 0, 16, 0,
				21, 0, 11, 0, 21, 0, 29, 0, 4, 0, 7, 0, 13, 0, 1, 0, 35, 0, 0, 0, 0, 2, 21, 10, 22, 0, 10, 21,
				21, 20, 15, 0, 17, 0, 0, 0, 4, 0, 22, 0, 0, 20, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 18, 20, 21, 22,
				0, 0, 0, 0, 0, 20, 0, 0, 0, 21, 20, 18, 22, 77, 0, 0, 0
			};
			break;

		default:
			script = null;
			break;
		}
		//77为循环标记，跳回第90项
		if (script[scriptPos] == 77) {
			// When the entry is 77, this call spawns script[90] instead and continues from 91, so
			// the entries from index 90 up to the 77 repeat for as long as the stage lasts.
			scriptPos = 90;
		}
		spawnWave(script[scriptPos]);
		scriptPos++;
		if (scriptPos >= script.length) {

		}
	}


	/**
	 * Wraps after stage 5 back to 1. It is used when leaving the STAGE_CLEAR screen, unlike
	 * clearStageData, which only increments.
	 */
	public void nextStage() {
		stageNumber++;
		if (stageNumber > 5) {
			stageNumber = 1;
		}
		// resetStageState clears the player position and every object, but score, lives, bombs and
		// weaponLevel carry over.
		resetStageState();
	}

	/**
	 * Removes an enemy that leaves the screen at once, with no explosion, drop or score, and counts
	 * it in escapedEnemies. Clearing the drop type frees the slot for spawnEnemy.
	 */
	public void removeEscapedEnemy(int enemyIndex) {
		enemyType[enemyIndex] = 0;
		enemyDropType[enemyIndex] = 0;
		escapedEnemies++;
	}

	/**
	 * Clamps the score at 99999999 and raises hiScore to match. drawNumber shows only the last six
	 * digits.
	 */
	public void addScore(int points) {
		score += points;
		if (score > 99999999) {
			score = 99999999;
		}
		if (hiScore < score) {
			hiScore = score;
		}
	}

	public void setPlayerHit() {
		playerAlive = false;
	}

	/**
	 * Uses the lowest free slot of 30. When all are busy, the shot is not created. The velocity
	 * applies per movement step, and updateShots takes two steps per tick.
	 */
	public void spawnPlayerShot(int type, int vx, int vy, int x, int y) {
		int i = 0;
		while (i < 30 && playerShotActive[i]) {
			i++;
		}
		if (i < 30) {
			playerShotActive[i] = true;
			playerShotKind[i] = type;
			playerShotX[i] = x;
			playerShotY[i] = y;
			playerShotVx[i] = vx;
			playerShotVy[i] = vy;
			playerShotAnim[i] = 0;
		}
	}

	/**
	 * Uses the lowest free slot of 100 and resets enemyShotCount for the kind-2 split timer. Note
	 * the order x, y, vx, vy, which differs from spawnPlayerShot's vx, vy, x, y.
	 */
	public void spawnEnemyShot(int type, int x, int y, int vx, int vy) {
		int i = 0;
		while (i < 100 && enemyShotActive[i]) {
			i++;
		}
		if (i < 100) {
			enemyShotActive[i] = true;
			enemyShotKind[i] = type;
			enemyShotX[i] = x;
			enemyShotY[i] = y;
			enemyShotVx[i] = vx;
			enemyShotVy[i] = vy;
			enemyShotCount[i] = 0;
		}
	}

	/**
	 * Places fixed formations just off screen. The last argument of spawnEnemy is the drop type,
	 * so in wave 1 the second enemy carries a gun (1) and the third carries feed (2).
	 */
	public void spawnWave(int waveId) {
		switch (waveId) {

		case 1:

			spawnEnemy(1, screenWidth+ 15, 20, 0);
			spawnEnemy(1, screenWidth, 40, 1);
			spawnEnemy(1, screenWidth + 8, 60, 2);
			break;

		case 2:

			spawnEnemy(2, screenWidth + 15,(screenHeight / 2) - 80, 0);
			spawnEnemy(2, screenWidth,
					(screenHeight / 2) - 55, 1);
			spawnEnemy(2, screenWidth - 4,
					(screenHeight / 2) - 25, 0);
			break;

		case 3:
			spawnEnemy(9, screenWidth + 15, screenHeight
					+ 10, 0);
			spawnEnemy(9, screenWidth, 0, 0);
			break;

		case 4:
			spawnEnemy(1, screenWidth,(screenHeight / 2) - 55, 1);
			spawnEnemy(2, screenWidth - 4,
					(screenHeight / 2) - 25, 0);
			break;

		case 5:
			spawnEnemy(1, screenWidth, (screenHeight / 2) - 30, 0);
			spawnEnemy(1, screenWidth + 22,
					(screenHeight / 2) - 30, 0);
			spawnEnemy(1, screenWidth + 22 + 22,
					(screenHeight / 2) - 30, 3);
			spawnEnemy(1, screenWidth + 22 + 22 + 22,
					(screenHeight / 2) - 30, 0);
			break;
		case 6:
			spawnEnemy(1, screenWidth, (screenHeight / 2) + 30, 0);
			spawnEnemy(1, screenWidth + 22,
					(screenHeight / 2) + 30, 0);
			spawnEnemy(1, screenWidth + 22 + 22,
					(screenHeight / 2) + 30, 0);
			spawnEnemy(1, screenWidth + 22 + 22 + 22,
					(screenHeight / 2) + 30, 0);
			break;
		case 7:
			spawnEnemy(1, screenWidth, (screenHeight / 2), 0);
			spawnEnemy(1, screenWidth + 22,
					(screenHeight / 2) + 20, 0);
			spawnEnemy(1, screenWidth + 22 + 22,
					(screenHeight / 2) + 40, 0);
			spawnEnemy(1, screenWidth + 22 + 22 + 22,
					(screenHeight / 2) + 60, 0);
			break;
		case 8:
			spawnEnemy(1, screenWidth, (screenHeight / 2), 0);
			spawnEnemy(1, screenWidth + 22,
					(screenHeight / 2) - 20, 0);
			spawnEnemy(1, screenWidth + 22 + 22,
					(screenHeight / 2) - 40, 0);
			spawnEnemy(1, screenWidth + 22 + 22 + 22,
					(screenHeight / 2) - 60, 0);
			break;
		case 9:
			spawnEnemy(1, screenWidth, (screenHeight / 2) + 20, 0);
			spawnEnemy(1, screenWidth, (screenHeight / 2) - 20, 0);
			spawnEnemy(1, screenWidth + 20, (screenHeight / 2) - 40, 0);
			spawnEnemy(1, screenWidth + 20, (screenHeight / 2) + 40, 0);
			break;
		case 10:
			spawnEnemy(1, screenWidth + 30, 60, 0);
			spawnEnemy(1, screenWidth, 80, 0);
			spawnEnemy(1, screenWidth + 15, 100, 0);
			break;

		case 11:
			// Type-3 enemies enter from the top in a diagonal line, 23 px apart across and 10 px
			// apart vertically.
			spawnEnemy(3, (screenWidth / 2) + 0, -0, 0);
			spawnEnemy(3, (screenWidth / 2) + 23, -10, 0);
			spawnEnemy(3, (screenWidth / 2) + 46, -20, 0);
			spawnEnemy(3, (screenWidth / 2) + 69, -30, 0);

			break;

		case 12:

			spawnEnemy(3, (screenWidth / 2) + 0, screenHeight + 0, 0);
			spawnEnemy(3, (screenWidth / 2) + 23, screenHeight + 20, 0);
			spawnEnemy(3, (screenWidth / 2) + 46, screenHeight + 40, 2);
			spawnEnemy(3, (screenWidth / 2) + 69, screenHeight + 60, 0);
			break;

		case 13:
			spawnEnemy(3, screenWidth, (screenHeight / 2) - 30, 0);
			spawnEnemy(3, screenWidth + 23, (screenHeight / 2) - 30,
					0);
			spawnEnemy(3, screenWidth + 46, (screenHeight / 2) - 30,
					0);
			spawnEnemy(3, screenWidth + 69, (screenHeight / 2) - 30,
					0);
			break;

		case 14:
			spawnEnemy(3, screenWidth, (screenHeight / 2) + 30, 0);
			spawnEnemy(3, screenWidth + 23, (screenHeight / 2) + 30,
					0);
			spawnEnemy(3, screenWidth + 46, (screenHeight / 2) + 30,
					0);
			spawnEnemy(3, screenWidth + 69, (screenHeight / 2) + 30,
					0);
			break;

		case 15:
			// Type-6 enemies start at or beyond the left edge and fly right.
			spawnEnemy(6, 0, (screenHeight / 2), 0);
			spawnEnemy(6, -30, (screenHeight / 2) - 20, 0);
			spawnEnemy(6, -60, (screenHeight / 2) - 40, 0);
			break;

		case 16:
			spawnEnemy(6, 0, (screenHeight / 2) + 20, 0);
			spawnEnemy(6, -30, (screenHeight / 2) + 40, 0);
			spawnEnemy(6, -60, (screenHeight / 2) + 60, 0);
			break;
		case 17:
			spawnEnemy(7,  screenWidth + 15, 50, 0);
			break;

		case 18:

			spawnEnemy(8, screenWidth + 50, 50, 0);
			break;

		case 19:
			spawnEnemy(9, screenWidth, screenHeight - 20, 0);
			break;
		case 20:
			spawnEnemy(8, screenWidth + 50, 45, 0);
			break;
		case 21:
			spawnEnemy(8, screenWidth + 50, 85, 0);
			break;
		case 22:

			spawnEnemy(8, screenWidth + 50, 105, 0);
			break;
		case 28:

			spawnEnemy(5, screenWidth, (screenHeight/2)+20, 0);
			break;
		case 29:

			spawnEnemy(5, screenWidth, (screenHeight/2)-20, 0);
			break;
		case 30:

			// Boss waves begin off screen. Types 14 and 15 enter from the left at x -109, and the
			// others from the right.
			spawnEnemy(12, screenWidth + 40, (screenHeight/2), 0);
			break;
		case 31:

			spawnEnemy(8, screenWidth + 40, (screenHeight/2), 0);
			break;
		case 32:

			spawnEnemy(14, -109, (screenHeight/2), 0);
			break;
		case 33:

			spawnEnemy(15, -109, (screenHeight/2), 0);
			break;
		case 34:

			spawnEnemy(16, screenWidth + 40, (screenHeight/2), 0);
			break;
		case 35:

			spawnEnemy(17, screenWidth + 40, (screenHeight/2), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up size, score and hit points by type in local tables and fills the first free slot.
	 * With all 30 slots taken, the enemy is not created and totalEnemies is not counted.
	 */
	public void spawnEnemy(int type, int x, int y, int dropType) {
		// Indexed by enemy type, with index 0 as an empty placeholder. Type 12, for example, is
		// 100 × 62 px.
		int width[] = {0, 38, 38, 42, 46, 55, 35, 30, 23,
				28, 16, 22,  100,  65,103,90,90,54,54};
		int height[] = {0, 32, 36, 31, 35, 86, 32, 24, 28,
				30, 19, 27, 62,  42,58,43,90,50,50};
		int score[] = {0, 100,200,300, 300,400,400,400,500,500,1000,1000, 1000,1000, 1000,10000,10000, 10000, 10000};
		// Type 2 has 10 hit points, so it takes ten kind-0 shots or two kind-2 shots. A type-12
		// boss has 100 and types 15 to 17 have 200.
		int hp[] = {0,2,10, 7, 7, 15,10,7000,2, 4, 4, 4,100,4,100,200,200,200,200,200};

		int i = 0;
		while (i < 30) {
			// A slot is taken only when enemyType and enemyDropType are both 0. The drop type has
			// to be clear as well, because the item an enemy drops lives at that enemy's index in
			// the item arrays. Pickup, the drift-off checks in updateGame, removeEscapedEnemy and the
			// game and stage resets set it to 0.
			if (enemyType[i] == 0 && enemyDropType[i] == 0) {

				// Every successful spawn is counted, so setScreen(STATS) can compare it with
				// escapedEnemies.
				totalEnemies++;
				enemyType[i] = type;
				enemyActive[i] = true;
				enemyFrame[i] = 0;
				enemyWidth[i] = width[type];
				enemyHeight[i] = height[type];
				enemyTimer[i] = 0;
				enemyTimer2[i] = 0;
				enemyPhase[i] = 0;
				enemyHp[i] = 1;
				enemyScore[i] = score[type];
				enemyX[i] = x;
				enemyY[i] = y;
				enemyHp[i] = hp[type];
				enemyDropType[i] = dropType;
				enemyHitFlag[i] = false;
				enemyHitCounter[i]=0;
				// Some types choose their direction from the spawn y. Types 6 and 9 get enemyTimer
				// 0 below the middle line and 1 above it. Type 2 gets 1 at or above y 0. Type 3
				// gets 1 above y 1, and otherwise keeps 0.
				switch (type) {
				case 2:
					if (enemyY[i] >= screenHeight) {
						enemyTimer[i] = 0;
					} else {
						if (enemyY[i] <= 0) {
							enemyTimer[i] = 1;
						}
					}
					break;
				case 3:
					if (enemyY[i] == screenHeight+20) {
						enemyTimer[i] = 0;
					} else {
						if (enemyY[i] < 1) {
							enemyTimer[i] = 1;
						}
					}
					break;
				case 6:

					if (enemyY[i] > screenHeight / 2) {
						enemyTimer[i] = 0;
					} else {
						if (enemyY[i] <= screenHeight / 2) {
							enemyTimer[i] = 1;
						}
					}
					break;
				case 9:
					if (enemyY[i] > screenHeight / 2) {
						enemyTimer[i] = 0;
					} else {
						if (enemyY[i] <= screenHeight / 2) {
							enemyTimer[i] = 1;
						}
					}
					break;
				default:
					break;
				}
				// The loop stops after the first free slot, so each call creates at most one
				// enemy.
				break;
			}
			i++;
		}
	}

	/**
	 * Acts once per tick on the flags set by the key callbacks. Select and cancel come first, and
	 * each returns as soon as it is handled. Then come fire, the release of a charge, menu
	 * navigation, and finally movement from the held keyFlags bits.
	 */
	public void handleInput() {
		if (pendingSwitch) {
			pendingSwitch = false;
			if (screenState == GAMING) {
				if (menuIndex == 0) {
					menuIndex = 1;
				} else if (menuIndex == 1) {
					menuIndex = 0;
				}
			}
		}
		// A bomb is a kind-3 shot. It passes through enemies and deals 7 damage on each movement
		// step that overlaps one.
		if (bombHeld) {
			if (bombCount > 0) {
				bombCount--;
				bombHeld = false;
				spawnPlayerShot(3, 6, 0, playerX + 10, playerY);
			}
		}

		if (pendingSelect) {
			switch (screenState) {
			case TITLE:


				// Two menu layouts. From a fresh title: 0 start, 1 help, 2 about, 3 sound, 4 exit.
				// With inGameMenu set (opened from a running game), 0 is continue and the rest
				// shift down by one.
				if(!inGameMenu){
					switch (menuIndex) {

					case 0:

						// The splash and title images are released before a new game.
						// drawTitleScreen loads titleImage again the next time the title is shown.
						if (titleImage != null) {
							titleImage = null;
						}
						if (netImage != null) {
							netImage = null;
						}


						if (spImage != null) {
							spImage = null;
						}

						if (unusedImage != null) {
							unusedImage = null;
						}
						System.gc();



						// resetGame runs before the screen change, so the loading screen already
						// starts from a clean stage state.
						resetGame();
						setScreen(STAGE_LOADING);
						break;

					case 1:
						helpPage = 3;
						setScreen(HELP);

						break;
					case 2:

						setScreen(ABOUT);
						break;
					case 3:
						// Turning sound back on starts the loop here and marks it as playing, so
						// updateGame does not start it a second time.
						soundOn = !soundOn;
						if (!soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
						} else {
							try {
								midiPlayer.setLoopCount(-1);
								midiPlayer.start();
							} catch (Exception e) {
							}
							// Without this, updateGame would call startMusic once the game begins.
							midiPlaying = true;
						}

						break;
					case 4:
						// With sound on, the player is stopped, released and closed before the
						// MIDlet is destroyed.
						if (soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
							midiPlayer.deallocate();
							midiPlayer.close();
							midiLoaded = false;
							midiPlaying = false;
						}

						try {
							midlet.destroyApp(false);
							midlet.notifyDestroyed();
						} catch (Exception e) {

						}
						break;
					}
					break;
				}
				else{


					switch (menuIndex) {

					case 0:

						if (titleImage != null) {
							titleImage = null;
						}
						if (netImage != null) {
							netImage = null;
						}

						if (spImage != null) {
							spImage = null;
						}

						if (unusedImage != null) {
							unusedImage = null;
						}
						System.gc();



						setScreen(GAMING);
						break;

					case 1:

						if (titleImage != null) {
							titleImage = null;
						}

						if (netImage != null) {
							netImage = null;
						}

						if (spImage != null) {
							spImage = null;
						}

						if (unusedImage != null) {
							unusedImage = null;
						}
						System.gc();


						resetGame();
						setScreen(STAGE_LOADING);
						break;

					case 2:

						helpPage = 3;
						setScreen(HELP);

						break;
					case 3:

						setScreen(ABOUT);
						break;

					case 4:
						soundOn = !soundOn;
						if (!soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
						} else {
							try {
								midiPlayer.setLoopCount(-1);
								midiPlayer.start();
							} catch (Exception e) {
							}
							midiPlaying = true;
						}

						break;

					case 5:
						if (soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
							midiPlayer.deallocate();
							midiPlayer.close();
							midiLoaded = false;
							midiPlaying = false;
						}

						try {
							midlet.destroyApp(false);
							midlet.notifyDestroyed();
						} catch (Exception e) {

						}
						break;
					}
				}
				break;

			// This opens the in-game menu without touching the game state. updateGame runs GAMING
			// logic only while screenState is GAMING, so continue resumes exactly where play
			// stopped.
			case GAMING:
				if (!gameEnded) {
					if (pausedFlag) {
						pausedFlag = false;
					}
					// inGameMenu makes the menu show the extra continue entry at index 0.
					inGameMenu=true;
					try {
						if (titleImage == null) {
							titleImage = Image.createImage("/title.png");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					setScreen(TITLE);
				}
				break;

			case ALL_CLEAR:
				if (pausedFlag) {
					pausedFlag = false;
				}
				inGameMenu=false;
				try {
					if (titleImage == null) {
						titleImage = Image.createImage("/title.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				setScreen(TITLE);
				break;

			case STAGE_CLEAR:
				nextStage();
				setScreen(STAGE_LOADING);
				break;
			}
			// Clearing the flag here makes select act only once per press.
			pendingSelect = false;
			return;
		}
		// In GAMING, cancel toggles pause, but not once the game is over.
		if (pendingCancel) {
			switch (screenState) {
			case EXIT:
			case ABOUT:
				setScreen(TITLE);
				break;

			case GAMING:
				if (!gameEnded) {
					pausedFlag = !pausedFlag;
				}
				break;

			case HELP:
				setScreen(TITLE);
				break;
			}
			pendingCancel = false;
			return;
		}
		if (pendingFire) {
			switch (screenState) {
			case TITLE:

				if(!inGameMenu){


					switch (menuIndex) {
					case 0:

						resetGame();
						setScreen(STAGE_LOADING);
						break;
					case 1:
						helpPage = 3;
						setScreen(HELP);
						break;
					case 2:

						setScreen(ABOUT);
						break;
					case 3:
						soundOn = !soundOn;

						if (!soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
						} else {
							try {
								midiPlayer.setLoopCount(-1);
								midiPlayer.start();
							} catch (Exception e) {
							}
							midiPlaying = true;
						}

						break;
					case 4:
						if (soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
							midiPlayer.deallocate();
							midiPlayer.close();
							midiLoaded = false;
							midiPlaying = false;
						}

						try {
							midlet.destroyApp(false);
							midlet.notifyDestroyed();
						} catch (Exception e) {

						}
						break;
					}
				}else{
					switch (menuIndex) {
					case 0:

						setScreen(GAMING);
						break;
					case 1:

						resetGame();
						setScreen(STAGE_LOADING);
						break;
					case 2:

						helpPage = 3;
						setScreen(HELP);

						break;
					case 3:

						setScreen(ABOUT);
						break;

					case 4:
						soundOn = !soundOn;

						if (!soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
						} else {
							try {
								midiPlayer.setLoopCount(-1);
								midiPlayer.start();
							} catch (Exception e) {
							}
							midiPlaying = true;
						}

						break;

					case 5:
						if (soundOn) {
							try {
								midiPlayer.stop();
							} catch (MediaException e) {
							}
							midiPlayer.deallocate();
							midiPlayer.close();
							midiLoaded = false;
							midiPlaying = false;
						}

						try {
							midlet.destroyApp(false);
							midlet.notifyDestroyed();
						} catch (Exception e) {

						}
						break;
					}
				}
				break;

			case GAMING:


				if (playerAlive) {
					// pendingFire stays set while the key is held in GAMING, so in mode 1 this
					// runs on every tick and charging stays true until release.
					if (menuIndex == 1) {


						charging = true;
						chargeTicks++;
						// Mode 1 charging. chargeTicks grows by one per tick while fire is held, and
						// after 11 ticks (about 1.1 s at 100 ms) the charge is armed in chargeArmed.
						if (chargeTicks > 10) {
							chargeArmed = true;
							spreadArmed = false;
						}
					} else {
						// In mode 0, one press flips auto-fire and clears pendingFire, so holding
						// the key does not keep toggling it.
						if (menuIndex == 0) {
							fireToggle = !fireToggle;
							pendingFire = false;
						}
					}
				}
				break;

			case ALL_CLEAR:
				if (pausedFlag) {
					pausedFlag = false;
				}
				inGameMenu=false;
				try {
					if (titleImage == null) {
						titleImage = Image.createImage("/title.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				setScreen(TITLE);
				break;

			case STAGE_CLEAR:
				nextStage();
				setScreen(STAGE_LOADING);
				break;

			}
			// Outside GAMING a fire press acts once. In GAMING it stays pending until keyReleased
			// clears it.
			if(screenState!=GAMING)
			{
				pendingFire = false;
			}
		}
		// Once fire is not pending, an armed charge or spread becomes the matching firing mode.
		// The short-tap shot is fired separately in keyReleased.
		if (!pendingFire) {
			charging = false;
			if (chargeArmed) {
				charging = false;
				chargeArmed = false;
				chargeTicks = 0;
				shotBurstFlag = true;
			}
			if (spreadArmed) {

				charging = false;
				spreadArmed = false;
				chargeTicks = 0;
				spreadFlag = true;
			}
		}


		// The fresh title menu has five entries and wraps from 0 to 4. The in-game menu has six
		// and wraps from 0 to 5.
		if (pendingUp) {
			switch (screenState) {
			case TITLE:

				if(!inGameMenu){
					if (menuIndex == 0) {

						menuIndex = 4;
					} else if (menuIndex > -1) {
						menuIndex--;
					}
					break;
				}
				if (menuIndex == 0) {

					menuIndex = 5;
				} else if (menuIndex > -1) {
					menuIndex--;
				}
				break;

			case CHOOSE:
				if (menuIndex > 0) {
					menuIndex--;
				}
				break;
			case EXIT:
			case ALL_CLEAR:

				if (menuIndex > 0) {
					menuIndex--;
				}
				break;
			}

			pendingUp = false;
		}
		// Down wraps from the last entry back to 0, using the entry count that matches inGameMenu.
		if (pendingDown) {

			switch (screenState) {
			case TITLE:
				if(!inGameMenu){
					if (menuIndex == 4) {
						menuIndex = 0;
					} else if (menuIndex < 5) {
						menuIndex++;
					}

					break;
				}
				else {
					if (menuIndex == 5) {
						menuIndex = 0;
					} else if (menuIndex < 5) {
						menuIndex++;
					}
					break;
				}

			case CHOOSE:
				if (menuIndex < 3) {
					menuIndex++;
				}
				break;

			case EXIT:

				if (menuIndex == 2) {
					menuIndex = 0;
				} else if (menuIndex < 3) {
					menuIndex++;
				}
				break;
			case ALL_CLEAR:

				if (menuIndex == 2) {
					menuIndex = 0;
				} else if (menuIndex < 3) {
					menuIndex++;
				}
				break;
			}

			pendingDown = false;
		}

		// Left and right only move the cursor on the stage-clear screen, wrapping within 0 to 4.
		if (pendingLeft) {

			switch (screenState) {

			case STAGE_CLEAR:
				if(menuIndex == 0 ){
					menuIndex = 4;
				}
				else if(menuIndex > -1){
					menuIndex--;
				}
				break;
			}

			pendingLeft = false;
		}
		if (pendingRight) {

			switch (screenState) {

			case STAGE_CLEAR:
				if(menuIndex == 4){
					menuIndex = 0 ;
				}
				else if(menuIndex < 5){
					menuIndex++;
				}
				break;
			}

			pendingRight = false;
		}

		// Movement reads the held bits in keyFlags rather than the pending flags, so the player
		// keeps moving while a key is down. The diagonal bits are tested first and exclude the
		// straight moves.
		switch (screenState) {


		case GAMING:
			if (playerAlive) {

				//斜向移动的按键位
				if (0!=(keyFlags & SWITCH_PRESSED)) {

					movePlayerX(-3);
					movePlayerY(-3);


				} else if (0!=(keyFlags & 0x80000)) {
					movePlayerX(3);
					movePlayerY(-3);

				} else if (0!=(keyFlags & 0x800000)) {

					movePlayerX(-3);
					movePlayerY(3);

				} else if (0!=(keyFlags & 0x2000000)) {
					movePlayerX(3);
					movePlayerY(3);

				} else {

					if (0!=(keyFlags & UP_PRESSED)) {

						movePlayerY(-3);
						pendingUp = true;
					}
					if (0 != (keyFlags & LEFT_PRESSED)) {
						movePlayerX(-3);
						pendingLeft = true;
					}
					if (0!=(keyFlags & RIGHT_PRESSED)) {
						movePlayerX(3);
						pendingRight = true;
					}
					if (0!=(keyFlags & DOWN_PRESSED)) {
						movePlayerY(3);

						pendingDown = true;
					}
				}
			}
			// Clamps x to 0..146 and y to 30..188 on the 176 × 220 screen, which keeps the player
			// below the top 30 px.
			if (playerX < 0) {
				playerX = 0;
			}
			if (playerX > screenWidth - SPRITE_WIDTH) {
				playerX = screenWidth - SPRITE_WIDTH;
			}
			if (playerY < 30) {
				playerY = 30;
			}
			if (playerY > (screenHeight - 32)) {
				playerY = (screenHeight - 32);
			}
			break;
		}

	}

	/**
	 * Uses only the sign of speed. Starting or reversing sets the velocity to 3 in that direction,
	 * and each further tick in the same direction adds 1, up to 6. Holding right from rest moves
	 * 3, 4, 5, 6, 6 px. The velocity is not decayed between presses.
	 */
	public void movePlayerX(int speed) {
		if (speed < 0) {
			if (playerVx >= 0) {
				playerVx = SPRITE_WIDTH / -10;
			} else if (playerVx > SPRITE_WIDTH / -5) {
				playerVx--;
			}
		}
		if (speed > 0) {
			if (playerVx <= 0) {
				playerVx = SPRITE_WIDTH / 10;
			} else if (playerVx < SPRITE_WIDTH / 5) {
				playerVx++;
			}
		}
		playerX += playerVx;
	}

	/**
	 * Follows the same rule as movePlayerX on the y axis, with the speeds also derived from
	 * SPRITE_WIDTH.
	 */
	public void movePlayerY(int speed) {
		if (speed < 0) {
			if (playerVy >= 0) {
				playerVy = SPRITE_WIDTH / -10;
			} else if (playerVy > SPRITE_WIDTH / -5) {
				playerVy--;
			}
		}
		if (speed > 0) {
			if (playerVy <= 0) {
				playerVy = SPRITE_WIDTH / 10;
			} else if (playerVy < SPRITE_WIDTH / 5) {
				playerVy++;
			}
		}
		playerY += playerVy;
	}

	/**
	 * This is the reset for a new game. It takes difficulty from optionFlags[0] and sets stage 1,
	 * score 0, 11 lives, 2 bombs and weapon level 1, then applies the per-stage reset. hiScore is
	 * kept.
	 */
	public void resetGame() {

		if(optionFlags[0]){
			difficulty=1;
		}
		else{
			difficulty=2;
		}

		wingsFlag=false;
		stageNumber=1;
		unusedIndex2=0;
		score=0;
		unusedStat3=0;
		finalBossDefeated=false;
		unusedFlag13=false;
		lives=11;
		unusedIndex4=0;
		unusedIndex3=0;
		unusedStat7=0;
		bombCount=2;
		stageTimer=0;
		weaponLevel=1;
		unusedArr14[0]=0;
		unusedStatic=1;
		hintFlag=true;
		gameOverFlag=false;
		resetStageState();
	}

	/**
	 * Clears every enemy, item, shot and stage timer, and places the player at (2, 110) with zero
	 * velocity.
	 */
	public void resetStageState() {
		fireToggle=false;
		// Marking the music as playing keeps updateGame from calling startMusic when the stage
		// begins.
		midiPlaying=true;
		needsRedraw=false;
		gameEnded=false;
		missionDone=false;
		playerAlive=true;
		laserActive=false;
		endCounter=0;
		playerX=2;
		// screenHeight / 2 puts the player at y 110, the vertical middle.
		playerY=screenHeight / 2;
		playerVx=0;
		playerVy=0;
		unusedStat4=0;
		unusedStat5=0;
		unusedFlag14=false;
		for(int i=0;i<30;i++){
			itemActive[i]=false;
		}

		scriptPos=0;
		unusedStat2=0;
		scriptPhase=0;
		missionTimer=0;
		fireDelay=0;
		unusedStat6=0;
		readyTimer=20;
		invincibleTimer2=0;
		flashTimer=0;
		gameOverTimer=0;
		shotDownPercent=0;
		totalEnemies=0;
		escapedEnemies=0;
		for(int i=0;i<30;i++){
			enemyHitFlag[i]=false;
		}
		for(int i=0;i<100;i++){
			enemyShotActive[i]=false;
		}
		spawnTimer=0;
		for(int i=0;i<30;i++){
			enemyType[i]=0;
			enemyDropType[i]=0;
			enemyActive[i]=false;
			enemyFrame[i]=0;

		}
		for(int i=0;i<30;i++){
			playerShotActive[i]=false;
		}
	}

	/**
	 * Every screen change resets menuIndex, stateTicks and frameDelayMs and refreshes the soft-key
	 * labels. Because menuIndex is also the fire mode, entering GAMING puts the player back in
	 * mode 0.
	 */
	public void setScreen(int n) {
		screenState = n;
		menuIndex = 0;
		stateTicks = 0;
		frameDelayMs = 100;
		switch (n) {
		case WAIT:
			waitTimer=0;
			break;

		case TITLE:

			titleTimer=0;
			System.gc();
			break;

		case STAGE_LOADING:
			System.gc();
			break;

		case GAMING:


			// With optionFlags[1] set, which the constructor does, the game ticks every 100 ms.
			// Otherwise it ticks every 150 ms.
			if (optionFlags[1]) {

				frameDelayMs = 100;
				break;

			}
			frameDelayMs = 150;
			break;

		case HELP:
			helpTimer=0;
			break;

		case STATS:
			if (totalEnemies > 0) {
				// The share of spawned enemies not counted as escaped. 40 spawned with 30 escaped
				// gives 25. The guard avoids dividing by zero when nothing has spawned.
				shotDownPercent = (totalEnemies - escapedEnemies) * 100 / totalEnemies;
				break;
			}
			shotDownPercent = 0;
			break;

		default:
			break;
		}
		updateSoftKeyText();
	}

	/**
	 * Only records input. Held keys set keyFlags bits, and one-shot actions set pending flags for
	 * handleInput. Number keys are matched before game actions, so a number key that is also a
	 * direction is handled by its number case.
	 */
	public void keyPressed(int keyCode) {
		// Any key during the logo skips to the next splash image, by jumping tickCounter to 20
		// before tick 20 and to 40 before tick 40.
		if (screenState == LOGO) {
			if (tickCounter < 20) {
				tickCounter = 20;
			} else if (tickCounter < 40) {
				tickCounter = 40;
			}
		}

		switch (keyCode) {
		// Key code -7 queues cancel and -6 queues select. The pause banner drawn in paint refers
		// to the right soft key for returning.
		case -7:
			pendingCancel = true;
			break;
		case -6:
			pendingSelect = true;
			break;
		case Canvas.KEY_NUM9:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_POUND:
			break;
		case Canvas.KEY_STAR:
			keyFlags |= STAR_PRESSED;
			starHeld = true;
			break;
		case Canvas.KEY_NUM0:
			specialHeld = true;
			break;
		case Canvas.KEY_NUM1:
			pendingSwitch = true;
			break;
		case Canvas.KEY_NUM2:
			keyFlags = (keyFlags | UP_PRESSED);
			// The opposite direction bit is cleared in the same step.
			keyFlags = (keyFlags & (~DOWN_PRESSED));
			pendingUp = true;
			break;
		case Canvas.KEY_NUM3:
			bombHeld = true;
			break;
		case Canvas.KEY_NUM4:
			keyFlags = (keyFlags | LEFT_PRESSED);
			keyFlags = (keyFlags & (~RIGHT_PRESSED));
			pendingLeft = true;
			break;
		case Canvas.KEY_NUM5:
			keyFlags = (keyFlags | FIRE_PRESSED);
			pendingFire = true;
			// Clearing fireReleased makes drawPlayer show the held-fire frame in mode 1 until the
			// key comes up.
			fireReleased = false;
			break;
		case Canvas.KEY_NUM6:
			keyFlags = (keyFlags | RIGHT_PRESSED);
			keyFlags = (keyFlags & (~LEFT_PRESSED));
			pendingRight = true;
			break;
		case Canvas.KEY_NUM8:
			keyFlags = (keyFlags | DOWN_PRESSED);
			keyFlags = (keyFlags & (~UP_PRESSED));
			pendingDown = true;
			break;
		default:
			// getGameAction maps any other key. If it throws, gameAction keeps its previous value.
			try {
				gameAction = getGameAction(keyCode);
			} catch (Exception e) {
			}
			switch (gameAction) {

			case Canvas.UP:
				keyFlags = (keyFlags | UP_PRESSED);
				keyFlags = (keyFlags & (~DOWN_PRESSED));
				pendingUp = true;
				break;
			case Canvas.LEFT:
				keyFlags = (keyFlags | LEFT_PRESSED);
				keyFlags = (keyFlags & (~RIGHT_PRESSED));
				pendingLeft = true;
				break;
			case Canvas.RIGHT:
				keyFlags = (keyFlags | RIGHT_PRESSED);
				keyFlags = (keyFlags & (~LEFT_PRESSED));
				pendingRight = true;
				break;
			case Canvas.DOWN:
				keyFlags = (keyFlags | DOWN_PRESSED);
				keyFlags = (keyFlags & (~UP_PRESSED));
				pendingDown = true;
				break;
			case Canvas.FIRE:
				keyFlags = (keyFlags | FIRE_PRESSED);
				pendingFire = true;

				break;

			}
			break;
		}
	}

	/**
	 * Clears the bits and pending flags that keyPressed set. Releasing fire in mode 1 after a
	 * short tap also fires a kind-1 shot.
	 */
	public void keyReleased(int keyCode) {

		switch (keyCode) {
		case Canvas.KEY_NUM9:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_POUND:
			break;
		case Canvas.KEY_STAR:
			keyFlags &= ~STAR_PRESSED;
			starHeld = false;
			break;
		case Canvas.KEY_NUM0:
			keyFlags = (keyFlags & ~SPECIAL_PRESSED);
			specialHeld = false;
			break;
		case Canvas.KEY_NUM1:
			keyFlags = (keyFlags & ~SWITCH_PRESSED);
			pendingSwitch = false;
			break;
		case Canvas.KEY_NUM2:
			keyFlags = (keyFlags & ~UP_PRESSED);
			pendingUp = false;
			break;
		case Canvas.KEY_NUM3:
			bombHeld = false;
			break;
		case Canvas.KEY_NUM4:
			keyFlags = (keyFlags & ~LEFT_PRESSED);
			pendingLeft = false;
			break;
		case Canvas.KEY_NUM5:
			keyFlags = (keyFlags & ~FIRE_PRESSED);
			pendingFire = false;
			fireReleased = true;
			if (playerAlive) {
				if (screenState == GAMING) {
					if (menuIndex == 1) {
						// A short tap in mode 1 (chargeTicks 0 or 1) fires one kind-1 shot. A longer
						// hold relies on the charge path instead.
						if (chargeTicks <= 1 && lives > 0) {
							spawnPlayerShot(1, 8, 0,
									playerX + 10, playerY);
						}

					}
				}
			}
			// Resetting chargeTicks on every release makes the next hold count from 0, and an
			// armed charge is fired later by handleInput.
			chargeTicks = 0;
			charging = false;
			break;
		case Canvas.KEY_NUM6:
			keyFlags = (keyFlags & ~RIGHT_PRESSED);
			pendingRight = false;
			break;
		case Canvas.KEY_NUM8:
			keyFlags = (keyFlags & ~DOWN_PRESSED);
			pendingDown = false;
			break;
		default:
			try {
				gameAction = getGameAction(keyCode);

			} catch (Exception e) {
				// When the key cannot be mapped, all held bits are cleared, so no direction stays
				// stuck on.
				keyFlags = 0;
			}
			switch (gameAction) {

			case Canvas.UP:
				keyFlags = (keyFlags & ~UP_PRESSED);
				pendingUp = false;
				break;
			case Canvas.LEFT:
				keyFlags = (keyFlags & ~LEFT_PRESSED);
				pendingLeft = false;
				break;
			case Canvas.RIGHT:
				keyFlags = (keyFlags & ~RIGHT_PRESSED);
				pendingRight = false;
				break;
			case Canvas.DOWN:
				keyFlags = (keyFlags & ~DOWN_PRESSED);
				pendingDown = false;
				break;
			case Canvas.FIRE:
				keyFlags = (keyFlags & ~FIRE_PRESSED);
				pendingFire = false;

				if (playerAlive) {
					if (screenState == GAMING) {

						if (menuIndex == 1) {
							if (chargeTicks <= 1) {
								spawnPlayerShot(1, 8, 0,
										playerX + 10, playerY);
							}
						}
					}
				}
				chargeTicks = 0;
				charging = false;
				break;

			}
			break;
		}
	}

	/**
	 * Recomputed on each setScreen. The first switch picks the left label and the second picks the
	 * right one, with empty as the default. STAGE_CLEAR keeps the left label it had before.
	 */
	public void updateSoftKeyText() {
		switch(screenState){
		case CHOOSE:
		case EXIT:
		case LOGO:
		case ALL_CLEAR:
			leftSoftText="选择";
			break;
		case GAMING:
			leftSoftText="";
			break;
		case HELP:
			leftSoftText="";
			break;
		case 13:
		case 14:
			leftSoftText="";
			break;
		case STAGE_CLEAR:
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			leftSoftText="后退";
			break;
		default:
			leftSoftText="";
			break;
		}
		switch(screenState){
		case CHOOSE:
		case EXIT:
		case ABOUT:
		case HELP:
			rightSoftText="后退";
			break;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			rightSoftText="确定";
			break;
		default:
			rightSoftText="";
			break;
		}
	}

	/**
	 * Writes hiScore as a 4-byte big-endian int to the HiScore store. It adds the record when the
	 * store is empty and otherwise overwrites record recordId. On any exception it only tries to
	 * close the store.
	 */
	public void saveHiScore() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(hiScore);
			recordStore = RecordStore.openRecordStore("HiScore", true);
			byte[] data = bos.toByteArray();
			// An empty store gets a new record here, and its id is kept for later saves.
			if (recordStore.getNumRecords() == 0) {
				recordId = recordStore.addRecord(data, 0, data.length);
			} else {
				recordStore.setRecord(recordId, data, 0, data.length);
			}
			recordStore.closeRecordStore();
			dos.close();
			bos.close();
		} catch (Exception e) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Opens or creates the HiScore store and reads the 4-byte score into hiScore. A new store gets
	 * a zeroed record, so hiScore stays at its default 0.
	 */
	public void loadHiScore() {
		byte[] data = new byte[4];
		for (int i = 0; i < 4; i++) {
			data[i] = 0;
		}
		try {
			recordStore = RecordStore.openRecordStore("HiScore", true);
			// Record ids start at 1, so a store holding the one record added when it was created
			// returns 2 here, and recordId becomes 1.
			recordId = recordStore.getNextRecordID();
			if (recordId > 0) {
				recordId--;
			}
			// In a new, empty store, addRecord returns the id that saveHiScore will later
			// overwrite.
			if (recordStore.getNumRecords() == 0) {
				recordId = recordStore.addRecord(data, 0, data.length);
			} else {
				byte[] record = recordStore.getRecord(recordId);
				ByteArrayInputStream bis = new ByteArrayInputStream(record);
				DataInputStream dis = new DataInputStream(bis);
				hiScore = dis.readInt();
				dis.close();
				bis.close();
			}
			recordStore.closeRecordStore();
		} catch (Exception e) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e1) {
			}
		}
	}

	//计算从(fromX,fromY)指向(toX,toY)的速度，长轴方向速度为9
	public int[] computeAimVector(int fromX, int fromY, int toX, int toY, int scale) {
		// The axis with the larger difference gets speed 9, and the other axis is scaled by the
		// ratio using integer division. From (100, 50) to (10, 80), dx is 90 and dy is 30, so vx
		// is -9 and vy is 30 × 9 / 90 = 3. Equal differences give ±9 on both axes, and the same
		// point gives (9, 9).
		int speed = 9;
		int vx;
		int vy;
		if (Math.abs(fromX - toX) > Math.abs(fromY - toY)) {
			if (toX < fromX) {
				vx = -speed;
			} else {
				vx = speed;
			}
			if (toY < fromY) {
				vy = -(Math.abs(fromY - toY) * speed / Math.abs(fromX - toX));
			} else {
				vy = Math.abs(fromY - toY) * speed / Math.abs(fromX - toX);
			}
		} else if (Math.abs(fromX - toX) < Math.abs(fromY - toY)) {
			if (toY < fromY) {
				vy = -speed;
			} else {
				vy = speed;
			}
			if (toX < fromX) {
				vx = -(Math.abs(fromX - toX) * speed / Math.abs(fromY - toY));
			} else {
				vx = Math.abs(fromX - toX) * speed / Math.abs(fromY - toY);
			}
		} else {
			if (toY < fromY) {
				vy = -speed;
			} else {
				vy = speed;
			}
			if (toX < fromX) {
				vx = -speed;
			} else {
				vx = speed;
			}
		}
		// Type 6 passes scale 4 with kind-0 shots, whose velocity updateGame divides by 3. The
		// long axis then moves 36 / 3 = 12 px per tick.
		return new int[]{vx * scale, vy * scale};
	}

	//绘制6位数字
	private void drawNumber(Graphics g, Image image, int value, int x, int y, int digitWidth, int digitHeight) {
		// Draws the last six decimal digits, leading zeros included. Each digit clips to one cell
		// of width digitWidth and shifts the ten-cell strip left by digit × digitWidth, so a score
		// of 1234567 shows 234567.
		int digit = value / 100000 % 10;
		g.setClip(x, y, digitWidth, digitHeight);
		g.drawImage(image, x - digit * digitWidth, y, 0);
		// The clip is reset after each digit so that the next cell and later drawing are not cut
		// off.
		g.setClip(0, 0, screenWidth, screenHeight);
		digit = value / 10000 % 10;
		g.setClip(x + digitWidth, y, digitWidth, digitHeight);
		g.drawImage(image, x + digitWidth - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
		digit = value / 1000 % 10;
		g.setClip(x + digitWidth * 2, y, digitWidth, digitHeight);
		g.drawImage(image, x + digitWidth * 2 - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
		digit = value / 100 % 10;
		g.setClip(x + digitWidth * 3, y, digitWidth, digitHeight);
		g.drawImage(image, x + digitWidth * 3 - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
		digit = value / 10 % 10;
		g.setClip(x + digitWidth * 4, y, digitWidth, digitHeight);
		g.drawImage(image, x + digitWidth * 4 - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
		digit = value % 10;
		g.setClip(x + digitWidth * 5, y, digitWidth, digitHeight);
		g.drawImage(image, x + digitWidth * 5 - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Picks frames by type using per-slot counters advanced here, so the animation advances once
	 * per paint. Live enemies can get a three-frame hit flash over them, and destroyed ones show
	 * explosion frames before their slot is freed.
	 */
	private void drawEnemies(Graphics g) {
		for (int i = 0; i < 30; i++) {
			if (enemyType[i] != 0) {
				if (enemyActive[i]) {
					switch (enemyType[i]) {
					case 1:
					case 4:
					case 7:
						enemyBlinkTicks[i]++;
						if (enemyBlinkTicks[i] < 2) {
							g.drawImage(enemyFrameImage, enemyX[i], enemyY[i], 0);
							break;
						}
						if (enemyBlinkTicks[i] < 4) {
							g.drawImage(enemyFrameImage2, enemyX[i], enemyY[i], 0);
							break;
						}
						enemyBlinkTicks[i] = 0;
						g.drawImage(enemyFrameImage, enemyX[i], enemyY[i], 0);
						break;
					case 2:
					case 9:
						enemyFlapTicks[i]++;
						if (enemyFlapTicks[i] < 2) {
							g.drawImage(enemyImages[0], enemyX[i], enemyY[i], 0);
							break;
						}
						if (enemyFlapTicks[i] < 4) {
							g.drawImage(enemyImages[1], enemyX[i], enemyY[i], 0);
							break;
						}
						enemyFlapTicks[i] = 0;
						g.drawImage(enemyImages[0], enemyX[i], enemyY[i], 0);
						break;
					case 3:
					case 11:
						enemyWingTicks[i]++;
						if (enemyWingTicks[i] < 3) {
							g.drawImage(enemyImages[2], enemyX[i], enemyY[i], 0);
							break;
						}
						if (enemyWingTicks[i] < 6) {
							g.drawImage(enemyFrameImage3, enemyX[i], enemyY[i], 0);
							break;
						}
						enemyWingTicks[i] = 0;
						g.drawImage(enemyImages[2], enemyX[i], enemyY[i], 0);
						break;
					case 5:
					case 8:
						// Types 5 and 8 share enemyTimer with their movement code. Type 5 also
						// uses enemyTimer2 for firing, so the two do not collide.
						enemyTimer[i]++;
						if (enemyTimer[i] < 3) {
							g.drawImage(enemyImages[4], enemyX[i], enemyY[i], 0);
							break;
						}
						if (enemyTimer[i] < 6) {
							g.drawImage(enemyImages[5], enemyX[i], enemyY[i], 0);
							break;
						}
						g.drawImage(enemyImages[4], enemyX[i], enemyY[i], 0);
						enemyTimer[i] = 0;
						break;
					case 6:
					case 10:
						enemyFlapTicks[i]++;
						// updateEnemies sets enemyTimer to 1 on the tick a type-6 enemy fires its
						// straight shot, which skips drawing it for that frame.
						if (enemyTimer[i] == 0) {
							if (enemyFlapTicks[i] < 4) {
								g.drawImage(enemyFrameImage4, enemyX[i], enemyY[i], 0);
								break;
							}
							if (enemyFlapTicks[i] < 8) {
								g.drawImage(enemyFrameImage5, enemyX[i], enemyY[i], 0);
								break;
							}
							g.drawImage(enemyFrameImage4, enemyX[i], enemyY[i], 0);
							enemyFlapTicks[i] = 0;
						}
						break;
					case 12:
						// Because bossFrame is shared, two bosses on screen would each advance it,
						// which shortens every frame.
						bossFrame++;
						if (bossFrame < 2) {
							g.drawImage(enemyImages[6], enemyX[i], enemyY[i], 0);
							break;
						}
						if (bossFrame < 5) {
							g.drawImage(enemyImages[7], enemyX[i], enemyY[i], 0);
							break;
						}
						bossFrame = 0;
						g.drawImage(enemyImages[6], enemyX[i], enemyY[i], 0);
						break;
					case 14:
						bossFrame++;
						if (bossFrame < 3) {
							g.drawImage(enemyImages[8], enemyX[i], enemyY[i], 0);
							break;
						}
						if (bossFrame < 5) {
							g.drawImage(enemyImages[9], enemyX[i], enemyY[i], 0);
							break;
						}
						g.drawImage(enemyImages[8], enemyX[i], enemyY[i], 0);
						bossFrame = 0;
						break;
					case 15:
						bossFrame++;
						if (bossFrame < 2) {
							g.drawImage(enemyImages[10], enemyX[i], enemyY[i], 0);
							break;
						}
						if (bossFrame < 5) {
							g.drawImage(enemyImages[11], enemyX[i], enemyY[i], 0);
							break;
						}
						bossFrame = 0;
						g.drawImage(enemyImages[10], enemyX[i], enemyY[i], 0);
						break;
					case 16:
						bossFrame++;
						if (bossFrame < 2) {
							g.drawImage(enemyImages[12], enemyX[i], enemyY[i], 0);
							break;
						}
						if (bossFrame < 5) {
							g.drawImage(enemyImages[13], enemyX[i], enemyY[i], 0);
							break;
						}
						bossFrame = 0;
						g.drawImage(enemyImages[12], enemyX[i], enemyY[i], 0);
						break;
					case 17:
						bossFrame++;
						if (bossFrame < 2) {
							g.drawImage(enemyImages[14], enemyX[i], enemyY[i], 0);
							break;
						}
						if (bossFrame < 5) {
							g.drawImage(enemyImages[15], enemyX[i], enemyY[i], 0);
							break;
						}
						bossFrame = 0;
						g.drawImage(enemyImages[14], enemyX[i], enemyY[i], 0);
						break;
					default:
						break;
					}
					// The flash runs over three frames on top of the sprite, and then enemyHitFlag
					// is cleared.
					if (enemyHitFlag[i]) {
						enemyHitCounter[i]++;
						if (enemyHitCounter[i] < 2) {
							g.drawImage(enemyHitImages[0], enemyX[i], enemyY[i], 0);
						} else if (enemyHitCounter[i] < 3) {
							g.drawImage(enemyHitImages[1], enemyX[i], enemyY[i], 0);
						} else if (enemyHitCounter[i] < 4) {
							g.drawImage(enemyHitImages[2], enemyX[i], enemyY[i], 0);
						} else {
							enemyHitCounter[i] = 0;
							enemyHitFlag[i] = false;
						}
					}
				} else {
					//被击毁的爆炸动画
					enemyFrame[i]++;
					// updateEnemies also advances enemyFrame for destroyed enemies, so it rises by
					// two per tick. Each explosion image shows for one tick, and the slot is freed
					// on the fourth tick.
					if (enemyFrame[i] < 3) {
						g.drawImage(enemyHitImages[0], enemyX[i], enemyY[i], 0);
					} else if (enemyFrame[i] < 5) {
						g.drawImage(enemyHitImages[1], enemyX[i], enemyY[i], 0);
					} else if (enemyFrame[i] < 7) {
						g.drawImage(enemyHitImages[2], enemyX[i], enemyY[i], 0);
					} else {
						enemyType[i] = 0;
					}
				}
			}
		}
	}

	/**
	 * Called when the canvas becomes visible. It pauses a running game, asks for a full redraw,
	 * and recreates and restarts the music that hideNotify released.
	 */
	protected void showNotify() {
		if (screenState == GAMING && !gameEnded) {
			pausedFlag = true;
		}
		needsRedraw = true;
		if (soundOn && !midiLoaded) {
			midiLoaded = true;
			try {
				midiStream = this.getClass().getResourceAsStream("/1.mid");
				midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
			} catch (MediaException me) {
				System.out.println(me.toString());
			} catch (IOException e1) {
				System.out.println("2");
			}
		}
		if (soundOn && !midiPlaying) {
			try {
				midiPlayer.setLoopCount(-1);
				midiPlayer.start();
			} catch (Exception e) {
			}
			midiPlaying = true;
		}
	}

	/**
	 * Called when the canvas is hidden. With sound on, the player is stopped, deallocated and
	 * closed, and clearing midiLoaded makes showNotify or updateGame create a new one.
	 */
	protected void hideNotify() {
		if (screenState == GAMING && !gameEnded) {
			pausedFlag = true;
		}
		needsRedraw = true;
		if (soundOn) {
			try {
				midiPlayer.stop();
			} catch (MediaException e) {
			}
			midiPlayer.deallocate();
			midiPlayer.close();
			midiLoaded = false;
			midiPlaying = false;
		}
	}

	/**
	 * Shows laser frame 0 for two paints, then frame 1 for two, offset from the player. On the
	 * fifth paint it clears laserActive and resets the frame count.
	 */
	private void drawLaser(Graphics g) {
		if (laserActive && !gameEnded) {
			laserFlag = false;
			laserFrame++;
			if (laserFrame < 3) {
				g.drawImage(laserImages[0], playerX + 15, playerY - 10, 0);
			} else if (laserFrame < 5) {
				g.drawImage(laserImages[1], playerX + 15, playerY - 10, 0);
			} else {
				laserActive = false;
				laserFrame = 0;
			}
		}
	}

	/**
	 * The item image follows the drop type. Type 0, an empty slot, is never drawn.
	 */
	private void drawItems(Graphics g) {
		for (int i = 0; i < 30; i++) {
			if (itemActive[i]) {
				if (enemyDropType[i] == 1) {
					g.drawImage(gunItemImage, itemX[i], itemY[i], 0);
				} else if (enemyDropType[i] == 2) {
					g.drawImage(feedItemImage, itemX[i], itemY[i], 0);
				} else if (enemyDropType[i] == 3) {
					g.drawImage(eggItemImage, itemX[i], itemY[i], 0);
				} else if (enemyDropType[i] == 4) {
					g.drawImage(wingsItemImage, itemX[i], itemY[i], 0);
				}
			}
		}
	}

	/**
	 * Kinds 1 to 3 animate in a six-paint cycle. The first image shows for two paints, the second
	 * for three, and the first again as the counter resets.
	 */
	private void drawPlayerShots(Graphics g) {
		for (int i = 0; i < 30; i++) {
			if (playerShotActive[i]) {
				switch (playerShotKind[i]) {
				case 0:
					g.drawImage(shotImages[0], playerShotX[i], playerShotY[i], 0);
					break;
				case 1:
					// Kind-1 cycle: anim 1 and 2 draw shotImages[1], 3 to 5 draw shotImages[2],
					// and 6 draws shotImages[1] and resets the counter to 0.
					playerShotAnim[i]++;
					if (playerShotAnim[i] < 3) {
						g.drawImage(shotImages[1], playerShotX[i], playerShotY[i], 0);
						break;
					}
					if (playerShotAnim[i] < 6) {
						g.drawImage(shotImages[2], playerShotX[i], playerShotY[i], 0);
						break;
					}
					g.drawImage(shotImages[1], playerShotX[i], playerShotY[i], 0);
					playerShotAnim[i] = 0;
					break;
				case 2:
					playerShotAnim[i]++;
					if (playerShotAnim[i] < 3) {
						g.drawImage(shotImages[3], playerShotX[i], playerShotY[i], 0);
						break;
					}
					if (playerShotAnim[i] < 6) {
						g.drawImage(shotImages[4], playerShotX[i], playerShotY[i], 0);
						break;
					}
					g.drawImage(shotImages[3], playerShotX[i], playerShotY[i], 0);
					playerShotAnim[i] = 0;
					break;
				case 3:
					playerShotAnim[i]++;
					if (playerShotAnim[i] < 3) {
						g.drawImage(laserImages[0], playerShotX[i], playerShotY[i], 0);
						break;
					}
					if (playerShotAnim[i] < 6) {
						g.drawImage(laserImages[1], playerShotX[i], playerShotY[i], 0);
						break;
					}
					g.drawImage(laserImages[0], playerShotX[i], playerShotY[i], 0);
					playerShotAnim[i] = 0;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws the sprite for the current fire mode and overlays a hit image while the player is
	 * down. After a revival with invincibleTimer 10, odd timer values skip the sprite, so it
	 * blinks on alternate frames.
	 */
	private void drawPlayer(Graphics g) {
		if (lives > 0) {
			//无敌时闪烁
			if ((invincibleTimer & 1) == 0) {
				if (menuIndex == 0) {
					if (fireToggle) {
						animTicks[0]++;
						if (animTicks[0] < 2) {
							g.drawImage(playerImages[0], playerX, playerY, 0);
						} else if (animTicks[0] < 4) {
							g.drawImage(playerImages[1], playerX, playerY, 0);
						} else {
							animTicks[0] = 0;
							g.drawImage(playerImages[0], playerX, playerY, 0);
						}
					} else {
						g.drawImage(playerImages[0], playerX, playerY, 0);
					}
				} else if (menuIndex == 1) {
					if (charging) {
						chargeFrame++;
						if (chargeFrame < 3) {
							g.drawImage(storeImages[0], playerX - 10, playerY - 10, 0);
						} else if (chargeFrame < 6) {
							g.drawImage(storeImages[1], playerX - 10, playerY - 10, 0);
						} else {
							g.drawImage(storeImages[0], playerX - 10, playerY - 10, 0);
							chargeFrame = 0;
						}
					} else if (!fireReleased) {
						g.drawImage(playerImages[2], playerX, playerY, 0);
					} else {
						g.drawImage(playerImages[3], playerX, playerY, 0);
					}
				}
			}
			// The hit overlay is drawn while playerAlive is false, regardless of the blink state.
			if (!playerAlive) {
				if (menuIndex == 0) {
					g.drawImage(playerHitImages[0], playerX, playerY, 0);
				} else if (menuIndex == 1) {
					if (charging) {
						g.drawImage(playerHitImages[2], playerX - 7, playerY - 5, 0);
					} else {
						g.drawImage(playerHitImages[1], playerX, playerY, 0);
					}
				}
			}
		} else if (!gameOverFlag && hintFlag) {
			// With no lives left and the game not over, endCounter keeps counting here.
			endCounter++;
		}
	}

	/**
	 * Kinds 0, 1 and 2 are drawn with enemyShotImages[0]. Other kinds have no branch here.
	 */
	private void drawEnemyShots(Graphics g) {
		for (int i = 0; i < 100; i++) {
			if (enemyShotActive[i]) {
				if (enemyShotKind[i] == 0) {
					g.drawImage(enemyShotImages[0], enemyShotX[i], enemyShotY[i], 0);
				} else if (enemyShotKind[i] == 1) {
					g.drawImage(enemyShotImages[0], enemyShotX[i], enemyShotY[i], 0);
				} else if (enemyShotKind[i] == 2) {
					g.drawImage(enemyShotImages[0], enemyShotX[i], enemyShotY[i], 0);
				}
			}
		}
	}

	/**
	 * Moves each enemy one tick by type, using a small state machine in enemyPhase, and fires its
	 * shots through spawnEnemyShot. removeEscapedEnemy counts an exit as an escape, while setting
	 * enemyType to 0 removes it without counting.
	 */
	private void updateEnemies() {
		int j = 0;

		for (j = 0; j < 30; j++) {
			// A destroyed enemy only advances its explosion counter. After 15 steps its slot is
			// freed even if drawEnemies has not freed it already.
			if (enemyType[j] != 0 && !enemyActive[j]) {
				enemyFrame[j]++;
				if (enemyFrame[j] >= 15) {
					enemyType[j] = 0;
				}
				continue;
			}
			switch (enemyType[j]) {
			case 0:


				break;
			case 1:

				// Type 1 flies in at 6 px per tick to x 68, then sinks for 12 ticks and fires one
				// aimed kind-1 shot at enemyTimer 7. After that it climbs away up and to the left.
				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] -= 6;
					if (enemyX[j] <= screenWidth / 2 - 20) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyY[j]++;
					enemyTimer[j]++;
					if (enemyTimer[j] > 11) {
						enemyPhase[j] = 2;

					}
					break;
				case 2:
					enemyY[j] -= 4;
					enemyX[j] -= 3;
					break;
				}

				if (enemyPhase[j] == 1) {
					if (enemyTimer[j] == 7) {
						aimVector = computeAimVector(enemyX[j],
								enemyY[j], playerX, playerY, 1);
						spawnEnemyShot(1, enemyX[j], enemyY[j],
								aimVector[0], aimVector[1]);
					}
				}
				// Only an enemy already leaving (phase 2) counts as escaped past x -50.
				if (enemyX[j] <= -50) {

					if (enemyPhase[j] == 2) {
						removeEscapedEnemy(j);
					}
				}
				break;
			case 2:

				// Type 2 stops at x 88 and sinks for 12 ticks, firing a kind-0 shot down-left at
				// enemyTimer 5 and 10. Then it dives down and to the left.
				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] -= 3;
					if (enemyX[j] <= screenWidth / 2) {
						enemyPhase[j] = 1;

					}
					break;
				case 1:
					enemyY[j]++;
					enemyTimer[j]++;
					if (enemyTimer[j] > 11) {
						enemyPhase[j] = 2;

					}
					break;
				case 2:
					enemyY[j] += 3;
					enemyX[j] -= 4;

					break;
				}
				if (enemyPhase[j] == 1) {
					if (enemyTimer[j] % 5 == 0) {
						spawnEnemyShot(0, enemyX[j], enemyY[j],
								-6, 5);
					}
				}
				if (enemyX[j] <= -50) {

					if (enemyPhase[j] == 2) {
						removeEscapedEnemy(j);
					}
				}
				break;
			case 3:

				// Type 3 descends 3 px per tick to y 130, then zigzags left at 5 px per tick
				// between y 130 and 140. One spawned below the screen enters phase 1 at once and
				// climbs in phase 2 until y 130.
				switch (enemyPhase[j]) {
				case 0:
					enemyY[j] += 3;
					if (enemyY[j] >= screenHeight / 2 + 20) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyX[j] -= 5;
					enemyY[j] += 4;
					if (enemyX[j] < -22) {
						removeEscapedEnemy(j);
					}
					if (enemyY[j] >= screenHeight / 2
							+ 20 + 10) {
						enemyPhase[j] = 2;
					}

					break;
				case 2:
					enemyX[j] -= 5;
					enemyY[j] -= 4;
					if (enemyX[j] < -22) {
						removeEscapedEnemy(j);
					}
					if (enemyY[j] <= screenHeight / 2
							+ 20) {
						enemyPhase[j] = 1;
					}
					break;
				}

				enemyTimer2[j]++;
				if (enemyTimer2[j] >=40) {
					aimVector = computeAimVector(enemyX[j],
							enemyY[j], playerX, playerY, 1);
					enemyTimer2[j]=0;
				}

				break;
			// For its first 8 ticks, type 4 moves left 3 px per tick. After that it moves half an
			// aimed vector per tick, 4 px on the long axis, and enemyTimer wraps from 41 back to 2
			// so it keeps homing.
			case 4:
				enemyTimer[j]++;
				if (enemyTimer[j] < 9) {
					enemyX[j] -= 3;
					enemyPhase[j] = 0;
					enemyTimer2[j] = 0;
				} else {
					enemyPhase[j] = 1;
					aimVector = computeAimVector(enemyX[j],
							enemyY[j], playerX, playerY, 1);
					if (aimVector[0] > 0) {
						enemyTimer2[j] = 1;
					} else {
						enemyTimer2[j] = 0;
					}

					enemyX[j] += aimVector[0] / 2;
					enemyY[j] += aimVector[1] / 2;
					if (enemyTimer[j] > 40) {
						enemyTimer[j] = 2;
					}

				}
				if (enemyX[j] < -22) {
					removeEscapedEnemy(j);
				}
				break;

			// Type 5 patrols up and down once it is inside the right edge. It fires a fan of three
			// kind-0 shots (vy 0, 4 and -4) every 20 ticks going down and every 21 ticks going up,
			// from different offsets.
			case 5:

				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] -= 3;
					// The turn happens once enemyImages[4] is fully inside the right edge.
					if (enemyX[j] < screenWidth
							- enemyImages[4].getWidth()) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyTimer2[j]++;
					enemyY[j] += 3;
					// The downward leg turns back at screenHeight minus twice the image height,
					// and the upward leg turns at y 3.
					if (enemyY[j] >= screenHeight - enemyImages[4].getHeight() * 2) {
						enemyPhase[j] = 2;
					}
					break;
				case 2:
					enemyTimer2[j]++;
					enemyY[j] -= 3;
					if (enemyY[j] <= 3) {
						enemyPhase[j] = 1;
					}
					break;
				}
				if (enemyPhase[j] == 1) {
					if (enemyTimer2[j] % 20 == 0) {
						spawnEnemyShot(0, enemyX[j] + 15,
								enemyY[j] + 30, -10, 0);
						spawnEnemyShot(0, enemyX[j] + 15,
								enemyY[j] + 30, -10,
								4);
						spawnEnemyShot(0, enemyX[j] + 15,
								enemyY[j] + 30, -10,
								-4);
					}
				}
				if (enemyPhase[j] == 2) {
					if (enemyTimer2[j] % 21 == 0) {
						spawnEnemyShot(0, enemyX[j],
								enemyY[j] + 10, -10, 0);
						spawnEnemyShot(0, enemyX[j],
								enemyY[j] + 10, -10,
								4);
						spawnEnemyShot(0, enemyX[j],
								enemyY[j] + 10, -10,
								-4);
					}
				}
				break;

			case 6:
				// enemyTimer is reset on each tick and set to 1 only when the straight shot fires,
				// so it works as a one-tick flag for drawEnemies.
				enemyTimer[j] = 0;
				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] += 5;
					if (enemyX[j] >= screenWidth
							- enemyImages[5].getWidth()) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyTimer2[j]++;
					enemyY[j] += 3;
					if (enemyY[j] >= screenHeight - enemyImages[5].getHeight()) {
						enemyPhase[j] = 2;
					}
					break;
				case 2:
					enemyTimer2[j]++;
					enemyY[j] -= 3;
					if (enemyY[j] <= -enemyImages[5].getHeight()
							) {
						enemyType[j] = 0;
					}
					break;
				}
				if (enemyPhase[j] == 1) {
					if (enemyTimer2[j] % 40 == 0) {
						spawnEnemyShot(0, enemyX[j] + 15,
								enemyY[j] + 30, -15, 0);
						enemyTimer[j] = 1;
					}
				}
				// Every 30 ticks in phase 1, type 6 fires an aimed kind-0 shot with scale 4 at the
				// player's current position.
				if (enemyPhase[j] == 1) {
					if (enemyTimer2[j] % 30 == 0) {
						aimVector = computeAimVector(
								enemyX[j], enemyY[j], playerX,
								playerY, 4);
						spawnEnemyShot(0, enemyX[j] + 10,
								enemyY[j], aimVector[0],
								aimVector[1]);
					}
				}
				break;
			case 7:
				enemyX[j] -= 2;
				if (enemyX[j] < -57) {
					enemyType[j] = 0;
				}
				break;
			case 8:
				enemyX[j] -= 2;
				if (enemyX[j] < -40) {
					enemyType[j] = 0;
				}
				break;
			case 9:
				// enemyTimer 0 climbs up-left and 1 dives down-left, both at 4 px per axis. Wave 3
				// spawns one below the screen (climbing) and one at y 0 (diving). Past x -40 it is
				// removed.
				if (enemyTimer[j] == 0) {
					enemyX[j] -= 4;
					enemyY[j] -= 4;
				} else {
					enemyX[j] -= 4;
					enemyY[j] += 4;
				}
				if (enemyX[j] < -40) {
					enemyType[j] = 0;
				}
				break;
			case 10:
				enemyX[j] -= 2;
				if (enemyX[j] < -40) {
					enemyType[j] = 0;
				}
				break;
			case 11:
				enemyX[j] -= 2;
				if (enemyX[j] < -40) {
					enemyType[j] = 0;
				}
				break;
			case 12:
			case 16:
			case 17:
			{

				// Bosses of types 12, 16 and 17 loop a rectangle: left to x 88, up to y 0, down to
				// y 140 and right past x 126.
				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] -= 2;
					if (enemyX[j] <= screenWidth / 2) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyY[j] -= 3;
					if (enemyY[j] <= 0) {
						enemyPhase[j] = 2;
					}
					break;
				case 2:
					enemyY[j] += 4;
					if (enemyY[j] >= screenHeight - 80) {
						enemyPhase[j] = 3;
					}
					break;
				case 3:
					enemyX[j] += 2;
					if (enemyX[j] > screenWidth - 50) {
						enemyPhase[j] = 0;
					}
					break;
				}
				enemyTimer[j]++;

				// The else-if chain fires at most one single shot per tick, using the first
				// divisor that matches in the order written. enemyTimer 91 fires the 13 shot
				// because 91 = 7 × 13, while 47 matches none before 47 and fires vy -12. The timer
				// wraps at 200.
				if (enemyTimer[j] % 13 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -14,
							13);
				}

				else if (enemyTimer[j] % 83 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							-13);
				}

				else if (enemyTimer[j] % 135 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							12);
				}

				else if (enemyTimer[j] % 47 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							-12);
				}

				else if (enemyTimer[j] % 70 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							14);
				}

				else if (enemyTimer[j] % 191 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							-14);
				}

				else if (enemyTimer[j] % 84 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							10);
				}

				else if (enemyTimer[j] % 57 == 0) {
					spawnEnemyShot(0, enemyX[j] + 24, enemyY[j] + 40, -16,
							10);
				}
				if (enemyTimer[j] == 200) {
					enemyTimer[j] = 0;

				}




				enemyTimer2[j]++;


				// Every 35 ticks a fan of seven kind-0 shots goes out with vx -15, which is 5 px
				// per tick after the division by 3. Their vy values are 0, ±11, ±12 and ±13.
				if (enemyTimer2[j]%35 == 0) {
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 0);

					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 13);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -13);
				}

				if (enemyTimer2[j] == 60000) {

					enemyTimer2[j]= 0;
				}



				break;

			}
			case 13:
				enemyX[j] -= 4;
				if (enemyX[j] < -40) {
					enemyType[j] = 0;
				}
				break;

			// The type-14 boss loops right to x 106, up to y 3, down to y 130 and left to x 20. It
			// adds a single straight shot every 100 ticks to the same seven-shot fan.
			case 14:
			{

				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] += 2;
					if (enemyX[j] > screenWidth - 70) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyY[j] -= 3;
					if (enemyY[j] <= 3) {
						enemyPhase[j] = 2;
					}
					break;
				case 2:
					enemyY[j] += 3;
					if (enemyY[j] >= screenHeight - 90) {
						enemyPhase[j] = 3;
					}
					break;
				case 3:
					enemyX[j] -= 2;
					if (enemyX[j] <= 20) {
						enemyPhase[j] = 0;
					}
					break;
				}
				enemyTimer[j]++;

				if (enemyTimer[j] % 100 == 0) {
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 0);
				}
				if (enemyTimer[j] == 60000) {

					enemyTimer[j]=0;
				}



				enemyTimer2[j]++;

				if (enemyTimer2[j] % 35 == 0) {
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 0);

					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 13);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -13);
				}

				if (enemyTimer2[j] == 60000) {

					enemyTimer2[j]= 0;
				}



				break;

			}
			// The type-15 boss follows the type-14 loop but turns at y 120. Every 100 ticks it
			// fires a kind-2 shot that splits into eight after 10 ticks.
			case 15:
			{

				switch (enemyPhase[j]) {
				case 0:
					enemyX[j] += 2;
					if (enemyX[j] > screenWidth - 70) {
						enemyPhase[j] = 1;
					}
					break;
				case 1:
					enemyY[j] -= 3;
					if (enemyY[j] <= 3) {
						enemyPhase[j] = 2;
					}
					break;
				case 2:
					enemyY[j] += 3;
					if (enemyY[j] >= screenHeight - 100) {
						enemyPhase[j] = 3;
					}
					break;
				case 3:
					enemyX[j] -= 2;
					if (enemyX[j] <= 20) {
						enemyPhase[j] = 0;
					}
					break;
				}
				enemyTimer[j]++;

				if (enemyTimer[j] % 100 == 0) {
					// The kind-2 shot starts from a smaller offset than the fan, at enemyX + 11
					// and enemyY + 10.
					spawnEnemyShot(2, enemyX[j] + 11, enemyY[j] + 10, -15, 0);
				}
				if (enemyTimer[j] == 60000) {

					enemyTimer[j]=0;
				}



				enemyTimer2[j]++;

				if (enemyTimer2[j] % 35 == 0) {
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 0);

					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -12);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -11);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, 13);
					spawnEnemyShot(0, enemyX[j] + 21, enemyY[j] + 40, -15, -13);
				}

				if (enemyTimer2[j] == 60000) {

					enemyTimer2[j]= 0;
				}



				break;

			}
			default:
				// Any nonzero type without its own case sinks 6 px per tick.
				enemyY[j] += 6;
			}
		}
	}

	/**
	 * Draws the text at the eight one-pixel offsets around the position in the outline colour,
	 * then once in the centre, which gives a 1 px outline. A nonzero colorFlag makes the centre
	 * red, which is used for the selected menu entry and for pickup labels.
	 */
	private void drawOutlinedText(String text, int x, int y, int anchor, Graphics g, int colorFlag) {

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL));

		g.setColor(16777215);

		g.drawString(text, x - 1, y - 1, anchor);

		g.drawString(text, x - 1, y, anchor);

		g.drawString(text, x - 1, y + 1, anchor);

		g.drawString(text, x, y - 1, anchor);

		g.drawString(text, x, y + 1, anchor);

		g.drawString(text, x + 1, y - 1, anchor);

		g.drawString(text, x + 1, y, anchor);

		g.drawString(text, x + 1, y + 1, anchor);

		if (colorFlag != 0) {
			g.setColor(255, 0, 0);
		} else {

			g.setColor(1048554);
		}


		g.drawString(text, x, y, anchor);
	}

	/**
	 * Labels stay on screen until updateGame has counted their timer down to 0, and then they are
	 * hidden here.
	 */
	private void drawFloatingTexts(Graphics g) {
		int i=0;

		for (i = 0; i < 30; i++) {
			if (textVisible[i]) {
				if (textTimers[i] > 0) {
					drawOutlinedText(textItems[i], textX[i], textY[i], 0, g,
							1);
				} else {
					textVisible[i] = false;
				}
			}
		}
	}

	/**
	 * Draws fixed lines of centred text 16 px apart on a black background.
	 */
	private void drawAboutScreen(Graphics g){

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(255,255,255);
		g.drawString("关于",screenWidth/2,4,Graphics.TOP | Graphics.HCENTER);
		g.drawString("示例发行商-游戏乐园",screenWidth/2,20,Graphics.TOP | Graphics.HCENTER);
		g.drawString("中国地区独家发行",screenWidth/2,36,Graphics.TOP | Graphics.HCENTER);

		g.drawString("www.publisher.example",screenWidth/2,52,Graphics.TOP | Graphics.HCENTER);
		g.drawString("wap.publisher.example",screenWidth/2,68,Graphics.TOP | Graphics.HCENTER);
		g.drawString("客服电话：000-00000000",screenWidth/2,84,Graphics.TOP | Graphics.HCENTER);
		g.drawString("客服信箱：support@publisher.example",screenWidth/2,100,Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Draws the eight lines of helpLines[0], each fontHeight + 2 px below the last, starting at y
	 * 13.
	 */
	private void drawHelpScreen(Graphics g){
		int i;

		g.setColor(0);
		g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		String helpLines[][] = {
				{
					"游戏玩法和键位控制",
					"2或上：向上移动",
					"4或左：向左移动",
					"6或右：向右移动",
					"8或下：向下移动",
					"5或确认：攻击",
					"1：切换攻击模式",
					"  3：释放臭鸡蛋"

				},
				{
					"  ",""," 4或左：向左移动",
					"        6或右：向右移动",
					"        8或下：向下移动",
					"        0：特殊武器",
					"长按5或确认：蓄力"},
					{
						"","","","","","",""

					}


		};

		for (i = 0; i < 8; i++) {
			g.setColor(16777215);
			g.drawString(helpLines[0][i], screenWidth / 2,
					(11 + (fontHeight + 2) * i) + 2,
					(Graphics.TOP | Graphics.HCENTER));

		}

	}

	//绘制一位数字
	private void drawDigit(Graphics g, Image image, int value, int x, int y) {
		// Draws only value % 10 with the same strip-clipping method as drawNumber, so a bomb count
		// of 12 shows as 2.
		int digit = value % 10;
		int digitWidth = image.getWidth() / 10;
		g.setClip(x, y, digitWidth, image.getHeight());
		g.drawImage(image, x - digit * digitWidth, y, 0);
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Loads titleImage again if the new-game path released it. It draws the scrolling background,
	 * the title and an animated sprite, then the menu twice: every entry in the plain colour, then
	 * the entry at menuIndex again in the highlight colour.
	 */
	private void drawTitleScreen(Graphics g) {


		try {
			if (titleImage == null) {
				titleImage = Image.createImage("/title.png");
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL));


		g.setClip(0,0,getWidth(),getHeight());

		g.setColor(0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.drawImage(bgImages[0],-tickCounter % 352,0,0);
		g.drawImage(bgImages[0],-tickCounter % 352 + 352,0,0);
		g.drawImage(titleImage,0,3,0);
		animTicks[3]++;
		if (animTicks[3] < 2) {
			g.drawImage(playerImages[2], screenWidth / 2, 44,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			if (animTicks[3] < 4) {
				g.drawImage(playerImages[3], screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
			} else {
				animTicks[3] = 0;
				g.drawImage(playerImages[2], screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
			}

		}

		// Entries are 16 px apart from y 80. The in-game menu inserts continue at y 80, which
		// pushes every other entry down by 16 px.
		if(!inGameMenu){
			drawOutlinedText("开始游戏", screenWidth / 2, 80,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			drawOutlinedText("游戏帮助", screenWidth / 2, 96,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			drawOutlinedText("关于游戏", screenWidth / 2, 112,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			if (soundOn) {
				drawOutlinedText("声音关闭", screenWidth / 2, 128,
						Graphics.TOP | Graphics.HCENTER,
						g, 0);
			}
			else{
				drawOutlinedText("声音开启", screenWidth / 2, 128,
						Graphics.TOP | Graphics.HCENTER,
						g, 0);
			}
			drawOutlinedText("退出游戏", screenWidth / 2, 144,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);

			switch(menuIndex){
			case 0:
				drawOutlinedText("开始游戏", screenWidth / 2, 80,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;

			case 1:
				drawOutlinedText("游戏帮助", screenWidth / 2, 96,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;

			case 2:
				drawOutlinedText("关于游戏", screenWidth / 2, 112,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;

			case 3:
				if (soundOn) {
					drawOutlinedText("声音关闭", screenWidth / 2, 128,
							Graphics.TOP | Graphics.HCENTER,
							g, 1);
				}
				else{
					drawOutlinedText("声音开启", screenWidth / 2, 128,
							Graphics.TOP | Graphics.HCENTER,
							g, 1);
				}
				break;
			case 4:
				drawOutlinedText("退出游戏", screenWidth / 2, 144,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;
			}


		}
		else {

			drawOutlinedText("继续游戏", screenWidth / 2, 80,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			drawOutlinedText("开始游戏", screenWidth / 2, 96,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			drawOutlinedText("游戏帮助", screenWidth / 2, 112,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			drawOutlinedText("关于游戏", screenWidth / 2, 128,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);
			if (soundOn) {
				drawOutlinedText("声音关闭", screenWidth / 2, 144,
						Graphics.TOP | Graphics.HCENTER,
						g, 0);
			}
			else{
				drawOutlinedText("声音开启", screenWidth / 2, 144,
						Graphics.TOP | Graphics.HCENTER,
						g, 0);
			}
			drawOutlinedText("退出游戏", screenWidth / 2, 160,
					Graphics.TOP | Graphics.HCENTER,
					g, 0);

			switch(menuIndex){
			case 0:
				drawOutlinedText("继续游戏", screenWidth / 2, 80,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;
			case 1:
				drawOutlinedText("开始游戏", screenWidth / 2, 96,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;

			case 2:
				drawOutlinedText("游戏帮助", screenWidth / 2, 112,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;

			case 3:
				drawOutlinedText("关于游戏", screenWidth / 2, 128,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;
			case 4:
				if (soundOn) {
					drawOutlinedText("声音关闭", screenWidth / 2, 144,
							Graphics.TOP | Graphics.HCENTER,
							g, 1);
				}
				else{
					drawOutlinedText("声音开启", screenWidth / 2, 144,
							Graphics.TOP | Graphics.HCENTER,
							g, 1);
				}
				break;

			case 5:
				drawOutlinedText("退出游戏", screenWidth / 2, 160,
						Graphics.TOP | Graphics.HCENTER,
						g, 1);
				break;
			}


		}

	}

	/**
	 * Moves each player shot in two steps per tick and tests hits after each step. A shot with vx
	 * 8 is therefore tested at +8 and again at +16. Only kind 0 also cancels enemy shots.
	 */
	private void updateShots() {
		int i = 0;
		int passIndex = 0;

		//每帧移动两次并检测碰撞
		for (passIndex = 0; passIndex < 2; passIndex++) {
			for (i = 0; i < 30; i++) {
				if (!playerShotActive[i]) {
					continue;
				}
				playerShotX[i] += playerShotVx[i];
				playerShotY[i] += playerShotVy[i];

				if (playerShotX[i] < -50) {
					playerShotActive[i] = false;
				}
				if (playerShotX[i] > screenWidth + 15) {
					playerShotActive[i] = false;
				}
				if (playerShotY[i] < -20) {
					playerShotActive[i] = false;
				}
				if (playerShotY[i] > screenHeight + 10) {
					playerShotActive[i] = false;
				}

				// Hitbox sizes by shot kind. The bomb (kind 3) covers 46 × 46 px.
				int playerShotWidths[] = {
						23, 33, 65, 46
				};

				int playerShotHeights[] = {
						11, 20, 33, 46
				};

				int enemyShotWidths[] = {
						9, 6, 10, 7, 12
				};

				int enemyShotHeights[] = {
						7, 6, 8, 7, 12
				};

				int j;

				for (j = 0; j < 30; j++) {
					if (enemyType[j] == 0
							|| !enemyActive[j]) {
					} else {
						// The loop does not stop at the first hit, so a shot overlapping two
						// enemies damages both on the same step.
						if (playerShotX[i] < enemyX[j]
								+ enemyWidth[j]
								&& playerShotX[i]
										+ playerShotWidths[playerShotKind[i]] > enemyX[j]
										&& playerShotY[i] < enemyY[j]
												+ enemyHeight[j]
												&& playerShotY[i]
														+ playerShotHeights[playerShotKind[i]] > enemyY[j]) {
							enemyHitFlag[j]=true;
							// A bomb stays active after a hit, so with two steps per tick it can
							// damage the same enemy twice in one tick.
							if (playerShotKind[i] != 3) {
								playerShotActive[i] = false;
							}
							// Damage is 1 + 2 × kind: 1 for kind 0, 3 for kind 1, 5 for kind 2 and
							// 7 for kind 3.
							enemyHp[j] -= 1 + 2 * playerShotKind[i];
							if (enemyHp[j] <= 0) {


								// The dropped item appears at the enemy's position in the enemy's
								// own slot, which enemyDropType keeps reserved.
								if (enemyDropType[j] != 0) {
									itemActive[j] = true;
									itemX[j] = enemyX[j];
									itemY[j] = enemyY[j];
								}
								enemyActive[j] = false;
								// The score gained is a tenth of the table value: 10 points for a
								// type-1 enemy, 100 for bosses 12 and 14, and 1000 for types 15 to
								// 17.
								addScore(enemyScore[j] / 10);

								if (enemyType[j] == 12||enemyType[j] == 14 || enemyType[j] == 15||enemyType[j] == 16||enemyType[j] == 17) {
									missionDone = true;
								}
								if (enemyType[j] == 17) {
									finalBossDefeated = true;
								}
							}
						}

					}

				}


				// A kind-0 shot and an enemy shot that overlap cancel each other one for one.
				if (playerShotKind[i] == 0) {
					for (j = 0; j < 100; j++) {
						if (enemyShotActive[j]
								&& playerShotX[i] < enemyShotX[j]
										+ enemyShotWidths[enemyShotKind[j]]
										&& playerShotX[i]
												+ playerShotWidths[playerShotKind[i]] > enemyShotX[j]
												&& playerShotY[i] < enemyShotY[j]
														+ enemyShotHeights[enemyShotKind[j]]
														&& playerShotY[i]
																+ playerShotHeights[playerShotKind[i]] > enemyShotY[j]) {
							enemyShotActive[j] = false;
							playerShotActive[i] = false;
						}
					}

				}

			}


		}

	}

	/**
	 * Moves to the next stage without the STAGE_LOADING screen. It clears objects and timers and
	 * sets the 20-tick banner, while player position, velocity, lives, bombs, weapon and score
	 * carry over.
	 */
	private void clearStageData() {
		int i;
		stageNumber++;
		for (i = 0; i < 30; i++) {
			itemActive[i] = false;
		}

		scriptPos = 0;
		missionTimer = 0;
		fireDelay = 0;
		unusedStat6 = 0;
		readyTimer = 20;
		for (i = 0; i < 30; i++) {
			enemyHitFlag[i] = false;
		}
		for (i = 0; i < 100; i++) {
			enemyShotActive[i] = false;
		}

		spawnTimer = 0;
		for (i = 0; i < 30; i++) {
			enemyType[i] = 0;
			enemyDropType[i] = 0;
			enemyActive[i] = false;
			enemyFrame[i] = 0;
		}

		for (i = 0; i < 30; i++) {

			playerShotActive[i] = false;
		}
	}

	/**
	 * Stops the music without releasing the player, so startMusic can resume it.
	 */
	private void stopMusic() {
		try {
			midiPlayer.stop();
		} catch (MediaException e) {
		}
		midiPlaying = false;
	}

	/**
	 * Loops the music indefinitely. A failed start is ignored, but midiPlaying is still set.
	 */
	private void startMusic() {
		try {
			midiPlayer.setLoopCount(-1);
			midiPlayer.start();
		} catch (Exception e) {
		}
		midiPlaying = true;
	}

	/**
	 * Creates a new player from the bundled 1.mid resource. On failure it prints the error and
	 * leaves midiPlayer as it was.
	 */
	private void loadMusic() {

		try {
			midiStream = this.getClass().getResourceAsStream("/1.mid");
			midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
		} catch (MediaException me) {
			System.out.println(me.toString());
		} catch (IOException e1) {
			System.out.println("2");
		}
	}
}
