package unnamed;

/**
 * A map image from the image server (PNG bytes) and where it is placed on the screen; the
 * coordinates stay zero until it is placed.
 */
final class MapTile {
	byte[] tileData;
	int tileX;
	int tileY;
}
