/*
 * Runs a menu-driven MIDlet: the main list leads to a start-wait screen that launches a GameScreen
 * on its own thread, or to support and help forms. Screens, commands, fonts and images are built
 * lazily by getters and cached in fields, with this class as each screen's command listener, and
 * commandAction dispatches on the pair of screen and command. showPleaseWait and showList stop the
 * current game and swap screens; the please-wait screen leads to bagoriya, which fills the text
 * form from a resource picked by trackCode. Back from that form goes to the loading screen, whose
 * success starts a new game. startApp must run before getList, since it creates the exit command
 * the list uses.
 */
package newpackage;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.TaskRunner;
import unnamed.WaitScreen;

public class VisualMIDlet extends MIDlet implements CommandListener {

	/**
	 * Opened together by openStreams from trackCode; secondStream is the one readText consumes.
	 */
	private DataInputStream firstStream;
	private DataInputStream secondStream;

	/**
	 * Set by pauseApp so the next startApp goes to the start-wait screen instead of creating
	 * exitCommand and showing the menu again.
	 */
	private boolean paused = false;
	/**
	 * Null until a wait screen first completes, and replaced by a new instance on each completion;
	 * getImageForm, bagoriya, showPleaseWait and showList call stop on it, so a game must have
	 * started before they run.
	 */
	private GameScreen gameScreen;
	private Thread gameThread;

	private Form supportForm;
	private StringItem emailItem;
	private Form helpForm;
	private StringItem helpItem;
	private WaitScreen pleaseWaitScreen;
	private WaitScreen startWaitScreen;
	private List mainList;
	private Form textForm;
	private Form imageForm;
	private ImageItem imageItem;
	private WaitScreen loadingScreen;
	private Command backCommand;
	private Command helpBackCommand;
	private Command exitCommand;
	private Command okCommand;
	private Command formExitCommand;
	private Font listFont;
	private Ticker ticker;
	private Font titleFont;
	private Image loadingImage;
	private Image waitImage;
	private Image startWaitImage;
	private TaskRunner pleaseWaitTask;
	private TaskRunner startWaitTask;
	private Font bodyFont;
	private Image startIcon;
	private TaskRunner loadingTask;
	private Image helpIcon;
	private Image supportsIcon;
	/**
	 * Its first three characters, upper-cased, name the resources openStreams opens; null or fewer
	 * than three characters makes openStreams return false.
	 */
	protected String trackCode;

	public VisualMIDlet() {
		try {
			// Opens record store "r", creating it when absent, then closes it again; a
			// RecordStoreException is printed and construction goes on.
			RecordStore store = RecordStore.openRecordStore("r", true);
			store.enumerateRecords(null, null, false);
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void startMIDlet() {
		switchDisplayable(null, getList());
	}

	/**
	 * The start-wait screen is shown again, and commandAction starts a new GameScreen when it
	 * reports success or failure.
	 */
	public void resumeMIDlet() {
		switchDisplayable(null, getStartWaitScreen());
	}

	/**
	 * With an alert, Display shows the alert first and moves to nextDisplayable once it is
	 * dismissed.
	 */
	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		Display display = getDisplay();

		if (alert == null) {
			display.setCurrent(nextDisplayable);
		} else {
			display.setCurrent(alert, nextDisplayable);
		}
	}

	/**
	 * Built on the first call and cached; commandAction compares commands by identity against
	 * these fields, so screens must get their commands from the getters.
	 */
	public Command getBackCommand() {
		if (backCommand == null) {
			backCommand = new Command("Back", Command.BACK, 0);
		}

		return backCommand;
	}

	/**
	 * Dispatches first on which screen raised the command, then on the command itself; any
	 * unmatched pair does nothing.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (displayable == textForm) {
			if (command == backCommand) {
				switchDisplayable(null, getLoadingScreen());
				return;
			}
		} else if (displayable == imageForm) {
			// Both image-form commands return without changing the screen.
			if (command == formExitCommand) {
				return;
			}
			if (command == okCommand) {
				return;
			}
		} else if (displayable == helpForm) {
			if (command == helpBackCommand) {
				switchDisplayable(null, getList());
				return;
			}
		} else if (displayable == supportForm) {
			if (command == helpBackCommand) {
				switchDisplayable(null, getList());
				return;
			}
		} else if (displayable == mainList) {
			// An IMPLICIT list sends SELECT_COMMAND when an entry is chosen.
			if (command == List.SELECT_COMMAND) {
				listAction();
				return;
			}
			if (command == exitCommand) {
				exitMIDlet(true);
				return;
			}
		} else if (displayable == pleaseWaitScreen) {
			// Success and failure are handled alike, both through bagoriya.
			if (command == WaitScreen.FAILURE_COMMAND) {
				bagoriya();
				return;
			}
			if (command == WaitScreen.SUCCESS_COMMAND) {
				bagoriya();
				return;
			}
		} else if (displayable == loadingScreen) {
			if (command == WaitScreen.FAILURE_COMMAND) {
				// The alert sits over the loading screen itself and returns to it when dismissed.
				switchDisplayable(new Alert("out of memory"), displayable);
				return;
			}
			if (command == WaitScreen.SUCCESS_COMMAND) {
				// bagoriya keeps appending to the text form, so it is emptied here before a new
				// game; the form exists because the shown code reaches this screen only from its
				// back command.
				textForm.deleteAll();
				// The previous game was stopped by bagoriya; a new GameScreen on a new thread
				// takes its place.
				gameScreen = new GameScreen(this);
				gameThread = new Thread(gameScreen);
				gameThread.start();
				switchDisplayable(null, displayable);
				switchDisplayable(null, gameScreen);
				return;
			}
		} else if (displayable == startWaitScreen) {
			// Either outcome replaces gameScreen with a fresh GameScreen running on a new thread.
			if (command == WaitScreen.FAILURE_COMMAND) {
				gameScreen = new GameScreen(this);
				gameThread = new Thread(gameScreen);
				gameThread.start();
				switchDisplayable(null, gameScreen);
				return;
			}
			if (command == WaitScreen.SUCCESS_COMMAND) {
				gameScreen = new GameScreen(this);
				gameThread = new Thread(gameScreen);
				gameThread.start();
				switchDisplayable(null, gameScreen);
			}
		}
	}

	/**
	 * Shared by the help and support forms, which both return to the main list with it.
	 */
	public Command getHelpBackCommand() {
		if (helpBackCommand == null) {
			helpBackCommand = new Command("Back", Command.BACK, 0);
		}

		return helpBackCommand;
	}

	public Ticker getTicker() {
		if (ticker == null) {
			ticker = new Ticker("JAN EXAMPLE (SAMPLETOWN,  SAMPLELAND) +10000000000");
		}

		return ticker;
	}

	public Form getTextForm() {
		if (textForm == null) {
			// Starts with no items; bagoriya appends the resource text.
			textForm = new Form("Jan Example", new Item[] { });
			textForm.addCommand(getBackCommand());
			textForm.setCommandListener(this);
		}

		return textForm;
	}

	/**
	 * On its first call gameScreen must be non-null, since building the form stops the game.
	 */
	public Form getImageForm() {
		if (imageForm == null) {
			imageForm = new Form("Jan Example", new Item[] { getImageItem() });
			imageForm.addCommand(getOkCommand());
			imageForm.addCommand(getFormExitCommand());
			imageForm.setCommandListener(this);
			// The game is stopped and the form shown only when it is first built. Later calls
			// just return the form.
			gameScreen.stop();
			switchDisplayable(null, imageForm);
		}
		return imageForm;
	}

	public Command getOkCommand() {
		if (okCommand == null) {
			okCommand = new Command("Ok", Command.OK, 0);
		}

		return okCommand;
	}

	public Command getFormExitCommand() {
		if (formExitCommand == null) {
			formExitCommand = new Command("Exit", Command.EXIT, 0);
		}

		return formExitCommand;
	}

	public ImageItem getImageItem() {
		if (imageItem == null) {
			imageItem = new ImageItem("imageItem", null, 0, "<Missing Image>");
		}

		return imageItem;
	}

	/**
	 * A full-screen wait screen whose runner executes a StartupTask; commandAction handles its
	 * SUCCESS_COMMAND and FAILURE_COMMAND.
	 */
	public WaitScreen getLoadingScreen() {
		if (loadingScreen == null) {
			loadingScreen = new WaitScreen(getDisplay());
			loadingScreen.setTitle("");
			loadingScreen.setCommandListener(this);
			loadingScreen.setFullScreenMode(true);
			loadingScreen.setImage(getLoadingImage());
			loadingScreen.setText("\n\nLOADING............");
			loadingScreen.setTextFont(getTitleFont());
			loadingScreen.setTaskRunner(getLoadingTask());
		}

		return loadingScreen;
	}

	public TaskRunner getLoadingTask() {
		if (loadingTask == null) {
			loadingTask = new TaskRunner();
			loadingTask.setTask(new StartupTask(this));
		}

		return loadingTask;
	}

	public Font getTitleFont() {
		if (titleFont == null) {
			titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		}

		return titleFont;
	}

	/**
	 * commandAction answers both outcomes of this screen by calling bagoriya.
	 */
	public WaitScreen getPleaseWaitScreen() {
		if (pleaseWaitScreen == null) {
			pleaseWaitScreen = new WaitScreen(getDisplay());
			pleaseWaitScreen.setTitle("");
			pleaseWaitScreen.setCommandListener(this);
			pleaseWaitScreen.setFullScreenMode(true);
			pleaseWaitScreen.setImage(getWaitImage());
			pleaseWaitScreen.setText("PLEASE WAIT...........");
			pleaseWaitScreen.setTextFont(getTitleFont());
			pleaseWaitScreen.setTaskRunner(getPleaseWaitTask());
		}

		return pleaseWaitScreen;
	}

	public TaskRunner getPleaseWaitTask() {
		if (pleaseWaitTask == null) {
			pleaseWaitTask = new TaskRunner();
			pleaseWaitTask.setTask(new PleaseWaitTask(this));
		}

		return pleaseWaitTask;
	}

	/**
	 * Shown by the START entry and on resume after a pause.
	 */
	public WaitScreen getStartWaitScreen() {
		if (startWaitScreen == null) {
			startWaitScreen = new WaitScreen(getDisplay());
			startWaitScreen.setTitle("");
			startWaitScreen.setCommandListener(this);
			startWaitScreen.setFullScreenMode(true);
			startWaitScreen.setImage(getStartWaitImage());
			startWaitScreen.setText("LOADING PLEASE WAIT...........");
			startWaitScreen.setTextFont(getTitleFont());
			startWaitScreen.setTaskRunner(getStartWaitTask());
		}

		return startWaitScreen;
	}

	public TaskRunner getStartWaitTask() {
		if (startWaitTask == null) {
			startWaitTask = new TaskRunner();
			startWaitTask.setTask(new ResumeTask(this));
		}

		return startWaitTask;
	}

	/**
	 * exitCommand is set only by startApp; before that, addCommand would get null and
	 * Displayable.addCommand throws NullPointerException on null.
	 */
	public List getList() {
		if (mainList == null) {
			mainList = new List("", List.IMPLICIT);
			mainList.append("START", getStartIcon());
			mainList.append("SUPPORTS", getSupportsIcon());
			mainList.append("HELP", getHelpIcon());
			mainList.setTicker(getTicker());
			mainList.addCommand(exitCommand);
			mainList.setCommandListener(this);
			// The flag array needs one entry per element, three here, and selects START at index
			// 0; the setFont calls use the same indices 0 to 2.
			mainList.setSelectedFlags(new boolean[] { true, false, false });
			mainList.setFont(0, getListFont());
			mainList.setFont(1, getListFont());
			mainList.setFont(2, getListFont());
		}

		return mainList;
	}

	/**
	 * Matches the chosen entry by its text, so renaming an entry in getList needs the same change
	 * here.
	 */
	public void listAction() {
		String selectedString = getList().getString(getList().getSelectedIndex());

		if (selectedString == null)
			return;
		if (selectedString.equals("START")) {
			switchDisplayable(null, getStartWaitScreen());
			return;
		}
		if (selectedString.equals("SUPPORTS")) {
			switchDisplayable(null, getSupportForm());
			return;
		}
		if (selectedString.equals("HELP")) {
			switchDisplayable(null, getHelpForm());
			return;
		}
	}

	public Font getListFont() {
		if (listFont == null) {
			listFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
		}

		return listFont;
	}

	public Form getHelpForm() {
		if (helpForm == null) {
			helpForm = new Form("Jan Example", new Item[] { getHelpItem() });
			helpForm.addCommand(getHelpBackCommand());
			helpForm.setCommandListener(this);
		}

		return helpForm;
	}

	public StringItem getHelpItem() {
		if (helpItem == null) {
			helpItem = new StringItem("", "1. Select your specific element, then press key 5 or Fire.  \n2. Key 0 for reset table.", StringItem.PLAIN);
			helpItem.setLayout(StringItem.LAYOUT_DEFAULT);
			helpItem.setFont(getBodyFont());
		}

		return helpItem;
	}

	public Form getSupportForm() {
		if (supportForm == null) {
			supportForm = new Form("Jan Example", new Item[] { getEmailItem() });
			supportForm.addCommand(getHelpBackCommand());
			supportForm.setCommandListener(this);
		}

		return supportForm;
	}

	public StringItem getEmailItem() {
		if (emailItem == null) {
			emailItem = new StringItem("", "EMAIL AT: jan.example@mail.example\n", StringItem.PLAIN);
			emailItem.setFont(getBodyFont());
		}

		return emailItem;
	}

	public Font getBodyFont() {
		if (bodyFont == null) {
			bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}

		return bodyFont;
	}

	/**
	 * A missing resource is printed and leaves the field null, so the list entry shows no icon and
	 * the next call tries again.
	 */
	public Image getStartIcon() {
		if (startIcon == null) {
			try {
				startIcon = Image.createImage("/images_1.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return startIcon;
	}

	public Image getHelpIcon() {
		if (helpIcon == null) {
			try {
				helpIcon = Image.createImage("/Untitled-1_2.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return helpIcon;
	}

	public Image getSupportsIcon() {
		if (supportsIcon == null) {
			try {
				supportsIcon = Image.createImage("/imaes.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return supportsIcon;
	}

	/**
	 * Loads the same resource as getWaitImage and getLoadingImage, but into its own field, so each
	 * screen gets a separate Image.
	 */
	public Image getStartWaitImage() {
		if (startWaitImage == null) {
			try {
				startWaitImage = Image.createImage("/image.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return startWaitImage;
	}

	public Image getWaitImage() {
		if (waitImage == null) {
			try {
				waitImage = Image.createImage("/image.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return waitImage;
	}

	public Image getLoadingImage() {
		if (loadingImage == null) {
			try {
				loadingImage = Image.createImage("/image.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return loadingImage;
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * notifyDestroyed ends the MIDlet without calling destroyApp.
	 */
	public void exitMIDlet(boolean unconditional) {
		switchDisplayable(null, null);
		notifyDestroyed();
	}

	/**
	 * The platform calls this at first start and after each pause; only a first start creates
	 * exitCommand.
	 */
	public void startApp() {
		if (paused) {
			resumeMIDlet();
		} else {
			exitCommand = new Command("Exit", Command.EXIT, 0);
			startMIDlet();
		}
		// Cleared on both paths so that only a later pauseApp sends the next start to the resume
		// path.
		paused = false;
	}

	public void pauseApp() {
		paused = true;
	}

	/**
	 * synchronized because notifyAll needs this object's monitor; it wakes any thread waiting on
	 * the MIDlet.
	 */
	public synchronized void destroyApp(boolean unconditional) {
		this.notifyAll();
	}

	// Opens the pair of resources named after the first three letters of trackCode.
	private boolean openStreams() {
		try {
			String suffix = trackCode.toUpperCase();
			// Streams left open from an earlier call are closed first.
			if (firstStream != null) {
				closeStreams();
			}
			// Example: trackCode "abcd" opens /srs/aABC.raj and /srs/bABC.raj. getResourceAsStream
			// gives null for a missing resource and wrapping null does not throw, so a missing
			// file still returns true; the failure shows up later in readText.
			firstStream = new DataInputStream(this.getClass().getResourceAsStream("/srs/a" + suffix.charAt(0) + suffix.charAt(1) + suffix.charAt(2) + ".raj"));
			secondStream = new DataInputStream(this.getClass().getResourceAsStream("/srs/b" + suffix.charAt(0) + suffix.charAt(1) + suffix.charAt(2) + ".raj"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * firstStream stands for both streams: they are set and cleared together, and an IOException
	 * leaves both fields set.
	 */
	private void closeStreams() {
		try {
			if (firstStream != null) {
				firstStream.close();
				secondStream.close();
				firstStream = null;
				secondStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads secondStream to its end and returns null on any exception, including a null wrapped
	 * stream.
	 */
	private String readText() {
		StringBuffer strBuff = new StringBuffer();
		try {
			int i;
			// Each byte becomes one char, so byte 0x41 gives 'A'; multi-byte text is not decoded.
			while ((i = secondStream.read()) != -1) {
				strBuff.append((char) i);
			}
			return strBuff.toString();
		} catch (Exception e) {
			return null;
		}
	}

	// Turns each pair of backticks into a blank line.
	public StringBuffer space() {
		StringBuffer strBuff;
		String text = readText();
		// A text that could not be read, such as a missing resource, gives an empty buffer.
		strBuff = new StringBuffer(text == null ? "" : text);
		char c;
		char ch;
		// Example: "a``b" becomes "a\n\nb"; two chars are swapped for two, so the length holds and
		// i moves on through the inserted newlines. In "```" only the first two are replaced.
		for (int i = 0; i < strBuff.length(); i++) {
			c = strBuff.charAt(i);
			if (c == '`') {
				ch = strBuff.charAt(i + 1);
				if (ch == '`') {
					strBuff.delete(i, i + 2);
					strBuff.insert(i, "\n\n");
				}
			}
		}
		return strBuff;
	}

	/**
	 * Text is appended on every call. It is cleared only by deleteAll when the loading screen
	 * succeeds. Expects gameScreen to be set already.
	 */
	public void bagoriya() {
		getTextForm();
		switchDisplayable(null, textForm);
		gameScreen.stop();
		// If the streams cannot be opened the form is still shown, with no new text.
		if (openStreams()) {
			textForm.append(space().toString());
		}
	}

	/**
	 * The game is stopped before its screen is replaced.
	 */
	final void showPleaseWait() {
		gameScreen.stop();
		switchDisplayable(null, getPleaseWaitScreen());
	}

	/**
	 * Uses the mainList field directly, so the list must already have been built by getList.
	 */
	final void showList() {
		gameScreen.stop();
		switchDisplayable(null, mainList);
	}
}
