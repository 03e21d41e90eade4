package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class MmsTest {
	/**
	 * Lies under the per-process home, so separate runs do not add folders to each other's count.
	 */
	private static final File OUTBOX = new File(home, "outbox");
	private static MapShareForm form;

	@BeforeClass
	public static void openForm() throws Exception {
		start();
		key(FIRE);
		waitFor(() -> current() == MapViewHolder.mapScreen && MapViewHolder.mapScreen.params.tile != null);
		key(SOFT, DOWN, DOWN, FIRE);
		waitFor(() -> current() instanceof MapShareForm);
		form = (MapShareForm)current();
	}

	/**
	 * Sends the private command with no displayable and returns the text of the Alert that is
	 * current afterwards.
	 */
	private static String send(String number) throws Exception {
		((TextField)form.get(0)).setString(number);
		// the call that the UI thread's call hands to its own thread, which waits for the result
		form.commandAction((Command)get(MapShareForm.class, "sendCommand", null), null);
		return ((Alert)current()).getString();
	}

	@Test
	public void sendShowsTheGaugeAndLeavesTheUiThreadFree() throws Exception {
		// Uses its own outbox, so the other test's check for exactly one sent folder is not
		// disturbed by this send.
		File outbox = new File(home, "outbox-gauge");
		System.setProperty("mms.outbox", outbox.getPath());
		byte[] png = Reader.read(MapShareForm.getMapImage(form));
		// With the image data cleared, the send waits, and the form shows only a gauge while the
		// UI still answers. Restoring the bytes lets the send finish.
		MapShareForm.setImageData(form, null);
		((TextField)form.get(0)).setString("13800138000");
		form.commandAction((Command)get(MapShareForm.class, "sendCommand", null), form);
		waitFor(() -> form.size() == 1 && form.get(0) instanceof Gauge && current() == form);
		MapShareForm.setImageData(form, png);
		waitFor(() -> current() instanceof Alert && "地图彩信发送成功！".equals(((Alert)current()).getString()));
		// After success the form holds its four items again.
		waitFor(() -> outbox.list().length == 1 && form.size() == 4);
		System.clearProperty("mms.outbox");
	}

	@Test
	public void readerEncodesThePixelsAsPng() throws Exception {
		Image image = Image.createImage(200, 120);
		Graphics g = image.getGraphics();
		g.setColor(0x123456);
		g.fillRect(0, 0, 200, 120);
		g.setColor(0xfedcba);
		// A second colour in the far corner checks that the last pixel, and not only the first,
		// survives the PNG encoding.
		g.fillRect(150, 100, 50, 20);
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(Reader.read(image)));
		assertEquals(200, png.getWidth());
		assertEquals(0x123456, png.getRGB(0, 0) & 0xffffff);
		assertEquals(0xfedcba, png.getRGB(199, 119) & 0xffffff);
	}

	@Test
	public void sendWritesPictureThenTextAndBackReturnsToTheMap() throws Exception {
		System.setProperty("mms.outbox", OUTBOX.getPath());
		((TextField)form.get(1)).setString("主题");
		((TextField)form.get(2)).setString("你好");
		assertEquals("地图彩信发送成功！", send("13800138000"));
		// A successful send clears the number field.
		assertEquals("", ((TextField)form.get(0)).getString());
		File[] sent = OUTBOX.listFiles();
		assertEquals(1, sent.length);
		assertEquals("mms://13800138000\n主题\n", new String(Files.readAllBytes(new File(sent[0], "message.txt").toPath()), "UTF-8"));
		BufferedImage pic = ImageIO.read(new File(sent[0], "0-pic"));
		assertEquals(MapViewHolder.mapScreen.width, pic.getWidth());
		assertEquals(MapViewHolder.mapScreen.height, pic.getHeight());
		assertEquals("（本信息来自示例地图）\n你好", new String(Files.readAllBytes(new File(sent[0], "1-msg").toPath()), "UTF-8"));

		// An empty number and one containing '*' are both refused before anything is sent. The
		// outbox keeps one folder and the form keeps its four items.
		assertEquals("请输入收信人电话号码！", send(""));
		assertEquals("请输入收信人电话号码！", send("138*0"));
		assertEquals(1, OUTBOX.listFiles().length);
		assertEquals(4, form.size());

		System.clearProperty("mms.outbox");
		// With mms.outbox unset the connection's send throws IOException. The failure alert shows,
		// and the number stays for a second try.
		assertEquals("发送失败，请重新发送！", send("13800138000"));
		assertEquals("13800138000", ((TextField)form.get(0)).getString());

		form.commandAction((Command)get(MapShareForm.class, "backCommand", null), form);
		waitFor(() -> current() == MapViewHolder.mapScreen);
		int scrollX = AppConfig.scrollX;
		key(LEFT);
		// The map answers arrows again after back: LEFT still raises scrollX by 10.
		assertEquals(scrollX + 10, AppConfig.scrollX);
	}
}
