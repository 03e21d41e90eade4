/*
 * Fills the emulated file system's camera folder and opens the photo viewer, two items right of
 * the starting selection, at index 6. The first test lists and opens an image and goes back twice
 * to the menu. The second empties the folder and expects the no-photos alert.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class PhotoTest {
	private static final File CAMERA = new File(home, ".microemulator/filesystem/c:/camera/100MSDCF");

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
		key(RIGHT, RIGHT);
	}

	@Test
	public void photosAreListedAndShownThenBackLeadsToTheMenu() throws Exception {
		CAMERA.mkdirs();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(CAMERA, "a.jpg"));
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", new File(CAMERA, "b.png"));
		// A file that is not an image must not appear, so the list holds 2 entries.
		new File(CAMERA, "notes.txt").createNewFile();
		key(FIRE);
		waitFor(() -> current() instanceof List);
		List list = (List)current();
		assertEquals(2, list.size());
		// The list order is not assumed; b.png is picked by name.
		list.setSelectedIndex(list.getString(0).equals("b.png") ? 0 : 1, true);
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		access.commandAction(List.SELECT_COMMAND, list);
		waitFor(() -> current() instanceof Form);
		// Width 40 identifies b.png, so the selected file is the one shown.
		assertEquals(40, ((ImageItem)((Form)current()).get(0)).getImage().getWidth());
		Command back = (Command)get(PhotoViewer.class, "backCommand", null);
		access.commandAction(back, current());
		waitFor(() -> current() == list);
		access.commandAction(back, list);
		waitFor(() -> current() == AppConfig.menuCanvas);
		key(LEFT);
		// LEFT giving 5 shows that the menu kept index 6 selected. RIGHT puts it back for the next
		// test.
		assertEquals(5, get(MenuCanvas.class, "selectedIndex", AppConfig.menuCanvas));
		key(RIGHT);
	}

	@Test
	public void withoutPhotosTheViewerSaysSoAndTheMenuComesBack() throws Exception {
		// Removes the files and then the folder, so the viewer finds no photos at all.
		for (String name : CAMERA.exists() ? CAMERA.list() : new String[0]) {
			new File(CAMERA, name).delete();
		}
		CAMERA.delete();
		key(FIRE);
		waitFor(() -> current() instanceof Alert);
		assertEquals("没有照片！", ((Alert)current()).getString());
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, current());
		waitFor(() -> current() == AppConfig.menuCanvas);
	}
}
