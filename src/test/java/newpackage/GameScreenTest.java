/*
 * Runs the game in a headless emulator and checks what a player sees: turning, 8-pixel steps,
 * frame animation, view scrolling, picking a cell, and the reset key. Each test starts from a
 * fresh game opened from the main list, reads the player sprite by reflection, and checks either
 * its coordinates or the painted pixels. Picks go through the wait screens, which Phone.Gate holds
 * open so the tests can look at the state in between.
 */
package newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/** Walking over the element table and picking an element, as the host runs the game. */
public class GameScreenTest {

	/**
	 * Colours of the player's body and eye pixels in the painted screen, masked to RGB.
	 */
	private static final int BODY = 0xDC1E1E, EYE = 0xFFDC00;

	private Phone phone;
	private GameScreen game;
	private Sprite player;

	/**
	 * FIRE on the list chooses its first, preselected item, which starts the game.
	 */
	@Before
	public void startGame() throws Exception {
		phone = new Phone();
		phone.await(phone.midlet.getList());
		phone.tap(Phone.FIRE);
		game = phone.await(GameScreen.class);
		player = Phone.player(game);
	}

	/** The player's place on screen, and whether its eye is on its left: {x, y, left}. */
	private int[] onScreen() throws InterruptedException {
		int[] pixels = Phone.screen(game);
		// left and top stay at Integer.MAX_VALUE when no player pixel is painted; eye stays -1
		// when no eye pixel is.
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, eye = -1;
		for (int i = 0; i < pixels.length; i++) {
			int colour = pixels[i] & 0xFFFFFF;
			if (colour == BODY || colour == EYE) {
				left = Math.min(left, i % game.getWidth());
				top = Math.min(top, i / game.getWidth());
			}
			if (colour == EYE) {
				eye = i % game.getWidth();
			}
		}
		// The eye's column is taken from the last eye pixel scanned; on a 16-px sprite, eye - left
		// below 8 means the eye is in the left half, e.g. left 120 and eye 123 give 1.
		return new int[] { left, top, eye - left < 8 ? 1 : 0 };
	}

	/** Turns the player, facing another way, to the key's way, then walks steps of 8 px. */
	private void walk(int key, int steps) throws InterruptedException {
		// Runs steps + 1 taps, since the first tap is spent turning: walk(RIGHT, 1) ends 8 px to
		// the right.
		for (int i = 0; i <= steps; i++) {
			phone.tap(key);
		}
	}

	/**
	 * Polls the sprite every 5 ms while the key is held; release then waits 150 ms for the loop to
	 * stop.
	 */
	private void holdUntil(int key, int x) throws InterruptedException {
		phone.press(key);
		while (player.getX() < x) {
			Thread.sleep(5);
		}
		phone.release(key);
	}

	@Test
	public void walkTurnsMovesAnimatesAndScrollsWithinTheMap() throws Exception {
		assertEquals(0, player.getX());
		// The first tap only turns the player, so x stays 0.
		phone.tap(Phone.RIGHT);
		assertEquals(0, player.getX());
		phone.tap(Phone.RIGHT);
		assertEquals(8, player.getX());
		assertEquals(0, onScreen()[2]);

		phone.tap(Phone.LEFT);
		int turned = player.getX();
		assertEquals(1, onScreen()[2]);
		phone.tap(Phone.LEFT);
		assertEquals(turned - 8, player.getX());

		phone.tap(Phone.RIGHT);
		phone.press(Phone.RIGHT);
		Set<Integer> frames = new HashSet<Integer>();
		// Samples about 400 ms of walking, against a 100 ms frame delay, so more than one frame
		// should show.
		for (int i = 0; i < 10; i++) {
			frames.add(player.getFrame());
			Thread.sleep(40);
		}
		phone.release(Phone.RIGHT);
		assertTrue(frames.toString(), frames.size() > 1);
		int frame = player.getFrame();
		// After release the animation must stop on one frame.
		Thread.sleep(300);
		assertEquals(frame, player.getFrame());

		// The view follows once the player is past the margin: 176 - 16 - 40 = 120 on screen.
		holdUntil(Phone.RIGHT, 300);
		assertEquals(120, onScreen()[0]);
		// The map is 784 px wide: the view stops at 784 - 176 = 608.
		holdUntil(Phone.RIGHT, 740);
		assertEquals(player.getX() - 608, onScreen()[0]);
	}

	@Test
	public void pickedElementsShowTheirTexts() throws Exception {
		// Ends at 8, 8, so the 16-px sprite overlaps the first cell at 16 to 48 px.
		walk(Phone.RIGHT, 1);
		walk(Phone.DOWN, 1);
		Phone.Gate gate = new Phone.Gate(null);
		phone.midlet.getPleaseWaitTask().setTask(gate);
		phone.tap(Phone.FIRE);
		phone.await(phone.midlet.getPleaseWaitScreen());
		// The code is set before the text form appears, while the gate still holds the wait
		// screen.
		assertEquals("000", phone.midlet.trackCode);
		gate.open();
		Form text = phone.await(Form.class);
		assertEquals("Jan Example", text.getTitle());
		assertEquals("Element 000\n\nPlaceholder text of element 000.", ((StringItem) text.get(0)).getText());

		Phone.Gate loading = new Phone.Gate(null);
		phone.midlet.getLoadingTask().setTask(loading);
		phone.command("Back");
		phone.await(phone.midlet.getLoadingScreen());
		// Counted while the loading screen is shown, after the old game's loop has ended.
		int loops = Phone.loops();
		loading.open();
		GameScreen next = phone.await(GameScreen.class);
		assertNotSame(game, next);
		assertEquals(0, text.size());
		Thread.sleep(300);
		assertEquals(loops + 1, Phone.loops());

		game = next;
		player = Phone.player(game);
		// Eight taps: one turn and seven steps reach x 56, overlapping the second cell at 64 to 96
		// px.
		walk(Phone.RIGHT, 7);
		walk(Phone.DOWN, 1);
		phone.command("OK");
		phone.await(text);
		assertEquals("001", phone.midlet.trackCode);
		assertEquals("Element 001\n\nPlaceholder text of element 001.", ((StringItem) text.get(0)).getText());
	}

	@Test
	public void pickOnNoCellChangesNothing() throws Exception {
		int loops = Phone.loops();
		// At the start the sprite spans 0 to 16 px and ends where the first cell begins, so the
		// pick finds no cell.
		phone.tap('5');
		Thread.sleep(300);
		assertNull(phone.midlet.trackCode);
		assertSame(game, phone.display.getCurrent());
		assertEquals(loops, Phone.loops());
	}

	@Test
	public void keyZeroResetsTheTable() throws Exception {
		walk(Phone.DOWN, 1);
		walk(Phone.RIGHT, 1);
		// Two walks, each a turn and one step, give 8, 8 before the reset.
		assertEquals(8, player.getY());
		phone.tap('0');
		assertEquals(0, player.getX());
		assertEquals(0, player.getY());
	}
}
