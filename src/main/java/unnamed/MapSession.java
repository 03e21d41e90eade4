package unnamed;

/**
 * Held in a field only; nothing in the program uses it yet.
 */
public final class MapSession {
}
