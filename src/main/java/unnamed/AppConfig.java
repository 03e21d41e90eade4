package unnamed;

import com.lingtu.isomap.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * Application-wide configuration constants and shared static state.
 */
public final class AppConfig {

	// ==================== Version Info ====================

	/** Version string */
	public static String version = "1.0.4";

	// ==================== Network: Image Server ====================

	/** Image server hostname */
	public static String imageHost = "images.example";

	/** Image server port */
	public static String imagePort = "22283";

	/** Image server path */
	public static String imagePath = "/jimg/";

	// ==================== Network: API ====================

	/** Base API path for map services */
	public static String isomapPath = "/isomap_kjava";

	// ==================== Device Configuration ====================

	/** Device-specific configuration XML filename */
	public static String mainConfigXml = "/main_c702c.xml";

	/** Mobile software configuration XML filename */
	public static String mobileConfigXml = "/main_mobilesoft.xml";

	// ==================== Network: Mobile Server ====================

	/** Mobile API server hostname */
	public static String mobileHost = "mobile.example";

	/** Mobile API server port */
	public static String mobilePort = "22280";

	/** Alternate image server hostname */
	public static String altImageHost = "images.example";

	/** Alternate image server port */
	public static String altImagePort = "22283";

	/** Encryption endpoint path */
	public static String encryptPath = "/lc/encr";

	/**
	 * Stored as a byte, so only -128 to 127 fit.
	 */
	public static byte statusFlag = (byte) 1;

	public static final String[] codeTable = { "0", "9CC1F5", "377B" };

	// ==================== UI Configuration ====================

	/** Default city name for map queries */
	public static String defaultCity = "北京";

	public static int gridCols = 2;

	public static int gridRows = 3;

	/** Screen width in pixels */
	public static int screenWidth = 0;

	/** Screen height in pixels */
	public static int screenHeight = 0;

	/**
	 * RGB background colour.
	 */
	public static int backgroundColor = 0xEFECE5;

	public static int mapWidth = -1;

	public static int mapHeight = -2;

	private static int selectKey = -5;

	public static int menuMargin = 48;

	/**
	 * Copies selectKey at class initialisation. selectKey is not a compile-time constant, so it
	 * must stay declared above this line, or this field would read 0.
	 */
	public static final int selectKeyCode = selectKey;

	public static int scrollOffset = 0;

	public static int startupState = 2;

	public static int buttonWidth = 0;

	/** Height of the bottom toolbar */
	public static int bottomBarHeight = 0;

	public static int bottomPadding = 0;

	/** Top offset (title bar height) */
	public static int topOffset = 0;

	/** IMEI identifier key */
	public static String imeiKey = "IMEI";

	/** Camera directory path */
	public static String cameraDirectory = "c:/camera/100MSDCF/";

	// ==================== Runtime State ====================

	public static int scrollX = 0;

	public static int scrollY = 0;

	public static int viewIndex = 0;

	public static int viewCount = 0;

	public static int pendingTicks = 0;

	public static long lastRequestTime = 0L;

	/** Reference to the MIDlet display */
	public static Display display = null;

	public static UiState uiState = null;

	/** Reference to the current map session */
	public static MapSession session = null;

	/** Reference to the menu canvas instance */
	public static MenuCanvas menuCanvas = null;

	/**
	 * The initial capacity is 32, and the Vector grows past it.
	 */
	public static Vector pendingItems = new Vector(32);

	/** Image cache hashtable */
	public static Hashtable imageCache = new Hashtable(16);

	/**
	 * Set to 3 when the map is opened from the menu.
	 */
	public static byte zoomLevel = (byte) 1;

	/** Reference to the main application instance */
	public static Main mainApp = null;

	/**
	 * Read-only client identification string combining app version
	 * and platform information.
	 */
	public static final String clientTag =
			new StringBuffer().append("LTiSoMap_Kjava_Sony-Ericsson_C702c_").append(version).toString();

	/**
	 * Private constructor — this class is not instantiated.
	 */
	private AppConfig() {
	}
}
