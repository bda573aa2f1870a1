/*
 * Checks the MIDlet's screens and life cycle in a headless emulator: the main list, the help and
 * supports forms, starting and leaving the game, host pause and destroy, the image form and a
 * failing loading screen. Live game loops are counted from thread stacks and compared with a count
 * taken when the test starts.
 */
package newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.launcher.Launcher;

/** The MIDlet's screens and life cycle, as the host runs them. */
public class VisualMIDletTest {

	private Phone phone;
	/**
	 * Baseline count of game loops already running, so the checks compare against it instead of
	 * zero.
	 */
	private int loops;

	@Before
	public void start() {
		phone = new Phone();
		loops = Phone.loops();
	}

	/**
	 * Returns only once one more game loop runs than at the start.
	 */
	private GameScreen startGame() throws Exception {
		phone.await(phone.midlet.getList());
		phone.tap(Phone.FIRE);
		GameScreen game = phone.await(GameScreen.class);
		Phone.awaitLoops(loops + 1);
		return game;
	}

	@Test
	public void startShowsTheMainList() throws Exception {
		List list = phone.await(List.class);
		// Starting the MIDlet creates the record store named "r".
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("r"));
		assertEquals(3, list.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(new String[] { "START", "SUPPORTS", "HELP" }[i], list.getString(i));
			assertNotNull(list.getImage(i));
		}
		assertEquals(0, list.getSelectedIndex());
		assertEquals("JAN EXAMPLE (SAMPLETOWN,  SAMPLELAND) +10000000000", list.getTicker().getString());
	}

	@Test
	public void helpAndSupportsGoBackToTheList() throws Exception {
		List list = phone.await(List.class);
		// Two downs reach the third item, HELP.
		phone.tap(Phone.DOWN);
		phone.tap(Phone.DOWN);
		phone.tap(Phone.FIRE);
		Form help = phone.await(Form.class);
		assertEquals("Jan Example", help.getTitle());
		String text = ((StringItem) help.get(0)).getText();
		assertTrue(text, text.startsWith("1. Select your specific element") && text.contains("\n2. Key 0 for reset table."));
		phone.command("Back");
		phone.await(list);

		// One up from HELP reaches SUPPORTS.
		phone.tap(Phone.UP);
		phone.tap(Phone.FIRE);
		Form supports = phone.await(Form.class);
		assertEquals("EMAIL AT: jan.example@mail.example\n", ((StringItem) supports.get(0)).getText());
		phone.command("Back");
		phone.await(list);
	}

	@Test
	public void exitOnTheListDestroysTheMIDlet() throws Exception {
		phone.await(List.class);
		phone.command("Exit");
		// Once the MIDlet is destroyed, the emulator's launcher becomes the current MIDlet.
		assertTrue(Phone.currentMIDlet() instanceof Launcher);
	}

	@Test
	public void startShowsTheWaitScreenThenANewGameEachTime() throws Exception {
		Phone.Gate gate = new Phone.Gate(null);
		// The gate keeps the start wait screen up until it is opened.
		phone.midlet.getStartWaitTask().setTask(gate);
		phone.await(List.class);
		phone.tap(Phone.FIRE);
		phone.await(phone.midlet.getStartWaitScreen());
		gate.open();
		GameScreen first = phone.await(GameScreen.class);
		Phone.awaitLoops(loops + 1);

		phone.command("Back");
		phone.await(phone.midlet.getList());
		// Going back to the list must end the game loop.
		Phone.awaitLoops(loops);
		assertNotSame(first, startGame());
	}

	@Test
	public void exitInTheGameDestroysTheMIDlet() throws Exception {
		startGame();
		phone.command("Exit");
		assertTrue(Phone.currentMIDlet() instanceof Launcher);
	}

	@Test
	public void pausedAndStartedAgainTheHostGetsANewGame() throws Exception {
		GameScreen first = startGame();
		Phone.Gate gate = new Phone.Gate(null);
		phone.midlet.getStartWaitTask().setTask(gate);
		// The host pausing and resuming the MIDlet routes it through the start wait screen to a
		// new game.
		phone.host.pauseApp();
		phone.host.startApp();
		phone.await(phone.midlet.getStartWaitScreen());
		gate.open();
		assertNotSame(first, phone.await(GameScreen.class));
	}

	@Test
	public void destroyedByTheHostTheMIDletReturns() throws Exception {
		phone.await(List.class);
		// Passes if destroyApp returns without throwing.
		phone.host.destroyApp(true);
	}

	@Test
	public void imageFormStopsTheGame() throws Exception {
		startGame();
		Form form = phone.midlet.getImageForm();
		phone.await(form);
		Phone.awaitLoops(loops);
		assertEquals("Jan Example", form.getTitle());
		assertEquals("<Missing Image>", ((ImageItem) form.get(0)).getAltText());
		// Neither Ok nor Exit leaves the image form or destroys the MIDlet, as the checks below
		// show.
		phone.command("Ok");
		phone.command("Exit");
		Thread.sleep(200);
		assertSame(form, phone.display.getCurrent());
		assertSame(phone.midlet, Phone.currentMIDlet());
	}

	@Test
	public void loadingScreenFailureShowsOutOfMemory() throws Exception {
		// The gate throws this Error when opened, so the wait screen reports FAILURE_COMMAND and
		// the MIDlet shows an alert.
		Phone.Gate gate = new Phone.Gate(new OutOfMemoryError());
		phone.midlet.getLoadingTask().setTask(gate);
		phone.display.setCurrent(phone.midlet.getLoadingScreen());
		phone.await(phone.midlet.getLoadingScreen());
		gate.open();
		assertEquals("out of memory", phone.await(Alert.class).getTitle());
	}
}
