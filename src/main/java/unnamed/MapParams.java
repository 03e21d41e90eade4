package unnamed;

/**
 * What the map shows: its mode, the marker's colours, its size with the 40-pixel margin on each
 * side, the server page it shows, whether the soft-key bar shows, and the loaded map image.
 */
final class MapParams {
	byte mode;
	MapRegion region;
	int width;
	int height;
	String page;
	boolean showBar;
	MapTile tile;
}
