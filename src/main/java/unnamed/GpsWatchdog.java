/*
 * Waits on the GpsWatchdog class object and, on each wakeup, checks the tracker's notified flag.
 * When it is set, the tracker's listener is attached to the provider and pointed at the screen,
 * whose gpsState is reset to 0. Otherwise the listener is detached and its screen cleared;
 * exceptions are swallowed and the loop goes on waiting.
 */
package unnamed;

class GpsWatchdog extends Thread
{
	private final GpsTracker controller;
	
	GpsWatchdog(GpsTracker tracker)
	{ this.controller = tracker; }
	
	public void run()
	{
		while (true)
		{
			try
			{
				// the class object of this thread serves as the shared lock
				synchronized(GpsWatchdog.class)
				{
					GpsWatchdog.class.wait();
					
					if (GpsTracker.isNotified(controller))
					{
						GpsTracker.getProvider(controller).setLocationListener(GpsTracker.getListener(controller), -1, 0, 5);
						GpsTracker.getScreen(controller).gpsState = 0;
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
}
