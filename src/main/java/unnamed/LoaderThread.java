package unnamed;

final class LoaderThread extends Thread
{
	private final MapShareForm host;
	
	private LoaderThread(MapShareForm mainMidlet, byte nothing)
	{ host = mainMidlet; }
	
	/**
	 * Decodes the map image off the caller's thread and hands the result back to the session.
	 */
	public final void run()
	{ MapShareForm.setImageData(host, Reader.read(MapShareForm.getMapImage(host))); }

	LoaderThread(MapShareForm mainMidlet)
	{ this(mainMidlet, (byte)0); }
}
