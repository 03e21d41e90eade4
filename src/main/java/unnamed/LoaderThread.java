package unnamed;

final class LoaderThread extends Thread
{
	private final Session host;
	
	private LoaderThread(Session mainMidlet, byte nothing)
	{ host = mainMidlet; }
	
	/**
	 * Decodes the map image off the caller's thread and hands the result back to the session.
	 */
	public final void run()
	{ Session.setImageData(host, Reader.read(Session.getMapImage(host))); }

	LoaderThread(Session mainMidlet)
	{ this(mainMidlet, (byte)0); }
}
