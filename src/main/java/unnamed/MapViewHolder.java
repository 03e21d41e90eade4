package unnamed;

/**
 * Holds the one map screen, made the first time the map is opened.
 */
final class MapViewHolder {
	static MapScreen mapScreen = null;
}
