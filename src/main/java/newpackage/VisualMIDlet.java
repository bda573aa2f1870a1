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

	private DataInputStream firstStream;
	private DataInputStream secondStream;

	private boolean paused = false;
	private GameScreen loader;
	private Thread loaderThread;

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
	protected String trackCode;

	public VisualMIDlet() {
		try {
			// Creates the store "r" if it does not exist. Failures are only printed.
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

	public void resumeMIDlet() {
		switchDisplayable(null, getWaitScreen3());
	}

	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		Display display = getDisplay();

		// With an alert, MIDP shows the alert first, then nextDisplayable once it is dismissed.
		if (alert == null) {
			display.setCurrent(nextDisplayable);
		} else {
			display.setCurrent(alert, nextDisplayable);
		}
	}

	public Command getBackCommand() {
		if (backCommand == null) {
			backCommand = new Command("Back", Command.BACK, 0);
		}

		return backCommand;
	}

	public void commandAction(Command command, Displayable displayable) {
		// Dispatch compares instances by identity. This works only because each lazy getter always
		// returns the same Command or screen object.
		if (displayable == textForm) {
			if (command == backCommand) {
				switchDisplayable(null, getWaitScreen1());
				return;
			}
		} else if (displayable == imageForm) {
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
			if (command == List.SELECT_COMMAND) {
				listAction();
				return;
			}
			if (command == exitCommand) {
				exitMIDlet(true);
				return;
			}
		} else if (displayable == pleaseWaitScreen) {
			// Success and failure both lead to the text view.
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
				// The alert is shown, then the display returns to this same loading screen.
				switchDisplayable(new Alert("out of memory"), displayable);
				return;
			}
			if (command == WaitScreen.SUCCESS_COMMAND) {
				// Removes the text added by bagoriya before a new GameScreen starts on its own
				// thread.
				textForm.deleteAll();
				loader = new GameScreen(this);
				loaderThread = new Thread(loader);
				loaderThread.start();
				switchDisplayable(null, displayable);
				switchDisplayable(null, loader);
				return;
			}
		} else if (displayable == startWaitScreen) {
			// Either outcome replaces loader with a fresh GameScreen running on a new thread.
			if (command == WaitScreen.FAILURE_COMMAND) {
				loader = new GameScreen(this);
				loaderThread = new Thread(loader);
				loaderThread.start();
				switchDisplayable(null, loader);
				return;
			}
			if (command == WaitScreen.SUCCESS_COMMAND) {
				loader = new GameScreen(this);
				loaderThread = new Thread(loader);
				loaderThread.start();
				switchDisplayable(null, loader);
			}
		}
	}

	/**
	 * This is kept separate from backCommand because commandAction tells them apart by instance.
	 * This one returns to the list, while backCommand goes to the loading screen.
	 */
	public Command getBackCommand4() {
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

	public Form getForm() {
		if (textForm == null) {
			textForm = new Form("Jan Example", new Item[] { });
			textForm.addCommand(getBackCommand());
			textForm.setCommandListener(this);
		}

		return textForm;
	}

	public Form getForm1() {
		if (imageForm == null) {
			imageForm = new Form("Jan Example", new Item[] { getImageItem() });
			imageForm.addCommand(getOkCommand());
			imageForm.addCommand(getExitCommand1());
			imageForm.setCommandListener(this);
			// The loader is stopped and the form shown only when it is first built. Later calls
			// just return the form.
			loader.stop();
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

	public Command getExitCommand1() {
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

	public WaitScreen getWaitScreen1() {
		if (loadingScreen == null) {
			loadingScreen = new WaitScreen(getDisplay());
			loadingScreen.setTitle("");
			loadingScreen.setCommandListener(this);
			loadingScreen.setFullScreenMode(true);
			loadingScreen.setImage(getImage9());
			loadingScreen.setText("\n\nLOADING............");
			loadingScreen.setTextFont(getFont1());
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

	public Font getFont1() {
		if (titleFont == null) {
			titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		}

		return titleFont;
	}

	public WaitScreen getWaitScreen() {
		if (pleaseWaitScreen == null) {
			pleaseWaitScreen = new WaitScreen(getDisplay());
			pleaseWaitScreen.setTitle("");
			pleaseWaitScreen.setCommandListener(this);
			pleaseWaitScreen.setFullScreenMode(true);
			pleaseWaitScreen.setImage(getImage8());
			pleaseWaitScreen.setText("PLEASE WAIT...........");
			pleaseWaitScreen.setTextFont(getFont1());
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

	public WaitScreen getWaitScreen3() {
		if (startWaitScreen == null) {
			startWaitScreen = new WaitScreen(getDisplay());
			startWaitScreen.setTitle("");
			startWaitScreen.setCommandListener(this);
			startWaitScreen.setFullScreenMode(true);
			startWaitScreen.setImage(getImage1());
			startWaitScreen.setText("LOADING PLEASE WAIT...........");
			startWaitScreen.setTextFont(getFont1());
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

	public List getList() {
		if (mainList == null) {
			mainList = new List("", List.IMPLICIT);
			mainList.append("START", getImage3());
			mainList.append("SUPPORTS", getImage7());
			mainList.append("HELP", getImage6());
			mainList.setTicker(getTicker());
			// Relies on startApp having assigned exitCommand before the list is first built.
			mainList.addCommand(exitCommand);
			mainList.setCommandListener(this);
			// START is preselected.
			mainList.setSelectedFlags(new boolean[] { true, false, false });
			mainList.setFont(0, getFont2());
			mainList.setFont(1, getFont2());
			mainList.setFont(2, getFont2());
		}

		return mainList;
	}

	public void listAction() {
		// Selection is matched by label text, so these labels must stay identical to the ones
		// appended in getList.
		String selectedString = getList().getString(getList().getSelectedIndex());

		if (selectedString == null)
			return;
		if (selectedString.equals("START")) {
			switchDisplayable(null, getWaitScreen3());
			return;
		}
		if (selectedString.equals("SUPPORTS")) {
			switchDisplayable(null, getForm3());
			return;
		}
		if (selectedString.equals("HELP")) {
			switchDisplayable(null, getForm2());
			return;
		}
	}

	public Font getFont2() {
		if (listFont == null) {
			listFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
		}

		return listFont;
	}

	public Form getForm2() {
		if (helpForm == null) {
			helpForm = new Form("Jan Example", new Item[] { getStringItem1() });
			helpForm.addCommand(getBackCommand4());
			helpForm.setCommandListener(this);
		}

		return helpForm;
	}

	public StringItem getStringItem1() {
		if (helpItem == null) {
			helpItem = new StringItem("", "1. Select your specific element, then press key 5 or Fire.  \n2. Key 0 for reset table.", StringItem.PLAIN);
			helpItem.setLayout(StringItem.LAYOUT_DEFAULT);
			helpItem.setFont(getFont3());
		}

		return helpItem;
	}

	public Form getForm3() {
		if (supportForm == null) {
			supportForm = new Form("Jan Example", new Item[] { getStringItem() });
			supportForm.addCommand(getBackCommand4());
			supportForm.setCommandListener(this);
		}

		return supportForm;
	}

	public StringItem getStringItem() {
		if (emailItem == null) {
			emailItem = new StringItem("", "EMAIL AT: jan.example@mail.example\n", StringItem.PLAIN);
			emailItem.setFont(getFont3());
		}

		return emailItem;
	}

	public Font getFont3() {
		if (bodyFont == null) {
			bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}

		return bodyFont;
	}

	/**
	 * On IOException the field stays null, so the next call tries again and callers may get null.
	 */
	public Image getImage3() {
		if (startIcon == null) {
			try {
				startIcon = Image.createImage("/images_1.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return startIcon;
	}

	public Image getImage6() {
		if (helpIcon == null) {
			try {
				helpIcon = Image.createImage("/Untitled-1_2.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return helpIcon;
	}

	public Image getImage7() {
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
	 * Each wait screen loads its own copy of the same image.
	 */
	public Image getImage1() {
		if (startWaitImage == null) {
			try {
				startWaitImage = Image.createImage("/image.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return startWaitImage;
	}

	public Image getImage8() {
		if (waitImage == null) {
			try {
				waitImage = Image.createImage("/image.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return waitImage;
	}

	public Image getImage9() {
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
	 * The display is cleared before the platform is told the MIDlet is finished.
	 */
	public void exitMIDlet(boolean unconditional) {
		switchDisplayable(null, null);
		notifyDestroyed();
	}

	/**
	 * The paused flag separates a resume from the first start. Only the first start creates
	 * exitCommand and shows the list.
	 */
	public void startApp() {
		if (paused) {
			resumeMIDlet();
		} else {
			exitCommand = new Command("Exit", Command.EXIT, 0);
			startMIDlet();
		}
		paused = false;
	}

	public void pauseApp() {
		paused = true;
	}

	public synchronized void destroyApp(boolean unconditional) {
		this.notifyAll();
	}

	// Opens the pair of resources named after the first three letters of trackCode.
	private boolean openStreams() {
		try {
			String suffix = trackCode.toUpperCase();
			// Any earlier pair is closed first, so a repeat call does not leave the previous
			// streams open.
			if (firstStream != null) {
				closeStreams();
			}
			// The two resource names come from the first three characters of trackCode,
			// upper-cased. For example, "abc" gives "/srs/aABC.raj" and "/srs/bABC.raj". A null
			// trackCode or one shorter than three characters throws, and the catch turns that into
			// false.
			firstStream = new DataInputStream(this.getClass().getResourceAsStream("/" + "srs/a" + suffix.charAt(0) + suffix.charAt(1) + suffix.charAt(2) + ".raj"));
			secondStream = new DataInputStream(this.getClass().getResourceAsStream("/" + "srs/b" + suffix.charAt(0) + suffix.charAt(1) + suffix.charAt(2) + ".raj"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void closeStreams() {
		try {
			// Only firstStream is checked because openStreams always assigns both streams
			// together. If close throws, the fields keep their old values.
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
	 * Reads secondStream to its end, turning each byte straight into a char with no charset
	 * decoding. Any exception gives null.
	 */
	private String readText() {
		DataInputStream str = secondStream;
		StringBuffer strBuff = new StringBuffer();
		try {
			int i;
			while ((i = str.read()) != -1) {
				char c = (char) i;
				strBuff.append(c);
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
		// Two characters are replaced by two, so the length stays the same and the index stays
		// aligned. For example, "a``b" becomes "a\n\nb".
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
	 * succeeds. Expects loader to be set already.
	 */
	public void bagoriya() {
		getForm();
		switchDisplayable(null, textForm);
		loader.stop();
		if (openStreams()) {
			textForm.append(space().toString());
		}
	}

	/**
	 * The game is stopped before its screen is replaced.
	 */
	final void showPleaseWait() {
		loader.stop();
		switchDisplayable(null, getWaitScreen());
	}

	/**
	 * Uses the mainList field directly; it is built on first start.
	 */
	final void showList() {
		loader.stop();
		switchDisplayable(null, mainList);
	}
}
