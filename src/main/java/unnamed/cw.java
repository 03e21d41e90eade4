package unnamed;

class cw extends Thread
{
	private final GpsTracker controller;
	
	private cw(GpsTracker gpstracker, byte byte0)
	{ this.controller = gpstracker; }
	
	public void run()
	{
		while (true)
		{
			// Exceptions are swallowed silently and the loop returns to waiting for the next
			// notify.
			try
			{
				// the class object of this thread serves as the shared lock
				synchronized((GpsTracker.watchdogClass == null ? (GpsTracker.watchdogClass = GpsTracker.loadClass("unnamed.cw")) : GpsTracker.watchdogClass))
				{
					(GpsTracker.watchdogClass == null ? (GpsTracker.watchdogClass = GpsTracker.loadClass("unnamed.cw")) : GpsTracker.watchdogClass).wait();
					
					if (GpsTracker.isNotified(controller))
					{
						// Interval -1 asks the provider for its default update interval. The null
						// listener in the other branch deregisters.
						GpsTracker.getProvider(controller).setLocationListener(GpsTracker.getListener(controller), -1, 0, 5);
						GpsTracker.getScreen(controller).gpsState = (byte)0;
						GpsTracker.getListener(controller).screen = GpsTracker.getScreen(controller);
					}
					else
					{
						GpsTracker.getProvider(controller).setLocationListener(null, 0, 0, 0);
						GpsTracker.getListener(controller).screen = null;
					}
				}
			}
			catch (Exception e) { }
		}
	}

	cw(GpsTracker gpstracker)
	{ this(gpstracker, (byte)0); }
}
