package unnamed;

/**
 * The colours of the position marker.
 */
final class MapRegion {
	int fillColor;
	int strokeColor;
}
