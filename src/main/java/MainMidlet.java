import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the one GameCanvas, which runs the whole game.
 */
public class MainMidlet extends MIDlet{
	private GameCanvas canvas;

	protected void startApp(){
		// startApp runs again after every pause, and each canvas starts its own game thread.
		if(canvas==null){
			canvas=new GameCanvas(Display.getDisplay(this),this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp(){
	}

	protected void destroyApp(boolean unconditional){
	}
}
