package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in MicroEmulator, as the README's start does, with the stand-in
 * server behind the http proxy setting, and presses the phone's keys.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;
	static File home = new File("target/home-" + ProcessHandle.current().pid());

	static void start() throws Exception {
		System.setProperty("user.home", home.getAbsolutePath());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(standin.Server.start(0)));
		Headless.main(new String[] { "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
				"com.lingtu.isomap.Main" });
		waitFor(() -> AppConfig.display != null && current() == AppConfig.menuCanvas);
	}

	static void key(int... codes) throws InterruptedException {
		for (int code : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
			Thread.sleep(150);
		}
	}

	/** A private field's value, such as a screen's private command. */
	static Object get(Class<?> type, String name, Object target) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static Displayable current() {
		return AppConfig.display.getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
