/*
 * Checks the menu's 3×3 grid, its selection movement and its soft-key entries on the running
 * phone. It also checks three things that need no phone: the XML reader rejects XML that is not
 * well formed, font attribute names are parsed, and the widget factories return items holding what
 * they were given.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Name order: the last test ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
	}

	private static int selected() throws Exception {
		// selectedIndex is private, so it is read by reflection.
		return (Integer)get(MenuCanvas.class, "selectedIndex", AppConfig.menuCanvas);
	}

	@Test
	public void menuShowsNineItemsWithTheMiddleOneSelected() throws Exception {
		MenuCanvas menu = AppConfig.menuCanvas;
		assertEquals(9, menu.itemCount);
		assertEquals(4, selected());
		assertTrue(menu.helpText.length() > 0);
		Image screen = Image.createImage(AppConfig.screenWidth, AppConfig.screenHeight);
		menu.paint(screen.getGraphics());
		// The grid has three rows of one cell height each. The first sample is the centre of the
		// middle cell, which is selected. The second is the centre of the top-left cell, which is
		// not selected. The third is a corner pixel outside the grid.
		int cell = menu.gridHeight / 3;
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, menu.gridWidth / 2, AppConfig.topOffset + menu.gridOffsetY + cell + cell / 2, 1, 1);
		assertEquals(0x9cc1f5, pixel[0] & 0xffffff);
		screen.getRGB(pixel, 0, 1, menu.gridWidth / 6, AppConfig.topOffset + menu.gridOffsetY + cell / 2, 1, 1);
		assertEquals(0xc1cbc1, pixel[0] & 0xffffff);
		screen.getRGB(pixel, 0, 1, 1, 1, 1, 1);
		assertEquals(0x377b, pixel[0] & 0xffffff);
	}

	@Test
	public void arrowsMoveTheSelectionWithWrapAround() throws Exception {
		// From 4, four RIGHTs reach 8 and one more wraps to 0, while LEFT wraps back to 8. DOWN
		// from 8 wraps to 2 in the top row. UP returns to 8, and two LEFTs give 6. RIGHT gives 7,
		// and UP gives 4.
		key(RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals(8, selected());
		key(RIGHT);
		assertEquals(0, selected());
		key(LEFT);
		assertEquals(8, selected());
		key(DOWN);
		assertEquals(2, selected());
		key(UP, LEFT, LEFT);
		assertEquals(6, selected());
		key(RIGHT, UP);
		assertEquals(4, selected());
	}

	@Test
	public void softKeyBarShowsHelpAndAboutThenExits() throws Exception {
		MenuCanvas menu = AppConfig.menuCanvas;
		// SOFT opens the soft-key bar, and FIRE on its first entry shows the help text.
		key(SOFT, FIRE);
		assertTrue(menu.popupPanel.isVisible());
		assertEquals(menu.helpText, menu.popupPanel.text);
		// An arrow only closes the popup; the selection stays at 4.
		key(RIGHT);
		assertFalse(menu.popupPanel.isVisible());
		assertEquals(4, selected());
		// SOFT, DOWN, FIRE shows the about entry, with clientTag as its text.
		key(SOFT, DOWN, FIRE);
		assertEquals(menu.aboutText, menu.popupPanel.title);
		assertEquals(AppConfig.clientTag, menu.popupPanel.text);
		// FIRE closes the popup. The entry reached by SOFT, UP, FIRE ends the MIDlet, so the
		// current MIDlet changes.
		key(FIRE, SOFT, UP, FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != AppConfig.mainApp);
	}

	@Test
	public void renderFailsOnXmlThatIsNotWellFormed() throws Exception {
		try {
			// The help element is never closed, so read must throw ScreenException.
			new MenuScreen().read(new ByteArrayInputStream("<menu><help>a</menu>".getBytes()), new MenuCanvas());
			fail();
		} catch (ScreenException expected) {
		}
	}

	@Test
	public void fontAttributesFollowTheListedNames() {
		// The order of names changes the result: BOLD then ITALIC gives 3, ITALIC then BOLD gives
		// 255, and three names give 7.
		assertEquals(32, Screen.parseFontAttribute("face_monospace"));
		assertEquals(3, Screen.parseFontAttribute("TYPE_BOLD|TYPE_ITALIC"));
		assertEquals(255, Screen.parseFontAttribute("TYPE_ITALIC|TYPE_BOLD"));
		assertEquals(7, Screen.parseFontAttribute("TYPE_UNDERLINED|TYPE_ITALIC|TYPE_BOLD"));
		assertEquals(16, Screen.parseFontAttribute("SIZE_LARGE"));
	}

	@Test
	public void factoriesReturnItemsHoldingWhatTheyWereGiven() {
		Image image = Image.createImage(2, 2);
		FormItem text = WidgetFactory.createTextItem(1, "l", "t", "h", null, "f", 30, 40);
		assertEquals("t", text.text);
		// For createTextItem the last argument becomes height (40). For createLabelItem the order
		// is height then width, so 10 and 20 give height 10 and width 20.
		assertEquals(40, text.height);
		assertSame(image, WidgetFactory.createImageItem(2, "l", image, "t", "h").image);
		assertEquals("t", WidgetFactory.createImageItemUntitled(3, image, "t").text);
		FormItem label = WidgetFactory.createLabelItem(4, "t", null, "h", 10, 20);
		assertEquals(20, label.width);
		assertEquals(10, label.height);
		assertEquals(9, ((InputItem)WidgetFactory.createInputItem(5, "l", "t", "h", 9, 3, 1, 1)).maxLength);
		assertTrue(((ToggleItem)WidgetFactory.createToggleItem(6, true, 2)).checked);
		assertTrue(WidgetFactory.createToolbar() instanceof MapToolbar);
		assertEquals("t", WidgetFactory.createButtonItem(image, "t").text);
		assertEquals("t", WidgetFactory.createTitleItem(7, "t", "s", "h").label);
	}
}
