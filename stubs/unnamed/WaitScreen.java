package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the WaitScreen of the MIDP component library that the app was written against (no
 * registry serves it). Each time it is shown it paints its image and text, runs its TaskRunner on
 * a thread of its own, then hands its command listener SUCCESS_COMMAND, or FAILURE_COMMAND when
 * the run threw, on the display's thread.
 */
public class WaitScreen extends Canvas {

	public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
	public static final Command FAILURE_COMMAND = new Command("Failure", Command.OK, 0);

	private final Display display;
	private CommandListener commandListener;
	private Image image;
	private String text;
	private Font textFont;
	private TaskRunner taskRunner;
	/**
	 * Set between showNotify and hideNotify. The host calls showNotify again when this screen,
	 * already current, is set current again; that must not start a second run.
	 */
	private boolean shown;

	public WaitScreen(Display display) {
		this.display = display;
	}

	public void setCommandListener(CommandListener listener) {
		super.setCommandListener(listener);
		commandListener = listener;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextFont(Font textFont) {
		this.textFont = textFont;
	}

	public void setTaskRunner(TaskRunner taskRunner) {
		this.taskRunner = taskRunner;
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		int y = 0;
		if (image != null) {
			g.drawImage(image, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			y = image.getHeight();
		}
		if (text != null) {
			g.setColor(0x000000);
			g.setFont(textFont);
			int start = 0;
			while (start <= text.length()) {
				int end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				g.drawString(text.substring(start, end), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				y += g.getFont().getHeight();
				start = end + 1;
			}
		}
	}

	protected void showNotify() {
		if (shown) {
			return;
		}
		shown = true;
		new Thread() {
			public void run() {
				Command outcome = SUCCESS_COMMAND;
				try {
					taskRunner.run();
				} catch (Throwable t) {
					outcome = FAILURE_COMMAND;
				}
				final Command command = outcome;
				display.callSerially(new Runnable() {
					public void run() {
						commandListener.commandAction(command, WaitScreen.this);
					}
				});
			}
		}.start();
	}

	protected void hideNotify() {
		shown = false;
	}
}
