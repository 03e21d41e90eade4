package unnamed;

final class LoaderThread extends Thread
{
	private final MapShareForm host;
	
	LoaderThread(MapShareForm form)
	{ host = form; }
	
	/**
	 * Decodes the map image off the caller's thread and hands the result back to the form.
	 */
	public final void run()
	{ MapShareForm.setImageData(host, Reader.read(MapShareForm.getMapImage(host))); }
}
