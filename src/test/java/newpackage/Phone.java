package newpackage;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import unnamed.Task;

/** Starts VisualMIDlet in MicroEmulator, headless, as the host does, and drives it as a user would. */
final class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	final VisualMIDlet midlet;
	final MIDletAccess host;
	final DisplayAccess display;

	Phone() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "newpackage.VisualMIDlet" });
		midlet = (VisualMIDlet) MIDletBridge.getCurrentMIDlet();
		host = MIDletBridge.getMIDletAccess(midlet);
		display = host.getDisplayAccess();
	}

	static MIDlet currentMIDlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	/** Waits until done, or fails saying what was awaited. */
	static void waitFor(BooleanSupplier done, Supplier<String> awaited) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!done.getAsBoolean()) {
			fail(awaited.get());
		}
	}

	/** Waits for the host to show a screen of that type: setCurrent goes through its event queue. */
	<T> T await(Class<T> type) throws InterruptedException {
		waitFor(() -> type.isInstance(display.getCurrent()), () -> "shown: " + display.getCurrent() + ", awaited: " + type.getName());
		return type.cast(display.getCurrent());
	}

	void await(Displayable screen) throws InterruptedException {
		waitFor(() -> display.getCurrent() == screen, () -> "shown: " + display.getCurrent() + ", awaited: " + screen);
	}

	/** Chooses the command with that label on the screen shown, as its soft key does. */
	void command(String label) {
		Displayable current = display.getCurrent();
		for (Object each : display.getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) each).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, current);
				return;
			}
		}
		fail("no command " + label + " on " + current);
	}

	void press(int keyCode) {
		display.keyPressed(keyCode);
	}

	void release(int keyCode) throws InterruptedException {
		display.keyReleased(keyCode);
		Thread.sleep(150);
	}

	/**
	 * One press and release, then time for the game loop to take it. A game canvas reads its keys
	 * under its own lock: holding it keeps the loop from seeing the press without the release.
	 */
	void tap(int keyCode) throws InterruptedException {
		synchronized (display.getCurrent()) {
			press(keyCode);
			display.keyReleased(keyCode);
		}
		Thread.sleep(150);
	}

	/** The game's player; the game holds it in a private field. */
	static Sprite player(GameScreen game) throws Exception {
		Field field = GameScreen.class.getDeclaredField("player");
		field.setAccessible(true);
		return (Sprite) field.get(game);
	}

	/** The screen as the canvas paints it, once two paints in a row agree. */
	static int[] screen(GameScreen game) throws InterruptedException {
		int[] last = null;
		for (int i = 0; i < 50; i++) {
			Image image = Image.createImage(game.getWidth(), game.getHeight());
			game.paint(image.getGraphics());
			int[] pixels = new int[game.getWidth() * game.getHeight()];
			image.getRGB(pixels, 0, game.getWidth(), 0, 0, game.getWidth(), game.getHeight());
			if (Arrays.equals(pixels, last)) {
				return pixels;
			}
			last = pixels;
			Thread.sleep(60);
		}
		throw new AssertionError("the screen does not settle");
	}

	/** Live game loops: threads in GameScreen.run. */
	static int loops() {
		int loops = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(GameScreen.class.getName()) && frame.getMethodName().equals("run")) {
					loops++;
				}
			}
		}
		return loops;
	}

	static void awaitLoops(int expected) throws InterruptedException {
		waitFor(() -> loops() == expected, () -> loops() + " game loops run, not " + expected);
	}

	/** A task that holds its wait screen until opened, or throws when told to. */
	static final class Gate implements Task {
		private final CountDownLatch open = new CountDownLatch(1);
		private final Error failure;

		Gate(Error failure) {
			this.failure = failure;
		}

		public void execute() throws Exception {
			open.await();
			if (failure != null) {
				throw failure;
			}
		}

		void open() {
			open.countDown();
		}
	}
}
