package unnamed;

/**
 * Something on a GameCanvas that can be selected and receives the keys.
 */
class Entity {
	void onKey(int keyCode) {
	}
}
