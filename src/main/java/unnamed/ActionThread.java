/*
 * Runs an endless loop that sleeps on the canvas lock and, each time it is woken, turns the key
 * code stored on the canvas into game input. If the state is not finished and entities exist,
 * arrow keys go to the canvas action handler and fire on a Player starts a modal step that posts
 * the first queued message. Then the selected entity and the state see the key and the canvas is
 * repainted, and keyCode is reset to 0 in every case.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class ActionThread extends Thread
{
	private final GameCanvas canvas;
	
	ActionThread(GameCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		while (true)
		{
			try
			{
				synchronized (GameCanvas.getLock(canvas)) { GameCanvas.getLock(canvas).wait(); }
				
				if (canvas.keyCode != 0)
				{
					int action = canvas.getGameAction(canvas.keyCode);
					GameState state = GameCanvas.getState(canvas);
					
					if (!state.finished && GameCanvas.getEntities(canvas) != null && GameCanvas.getEntityCount(canvas) > 0)
					{
						Entity entity = (Entity)GameCanvas.getEntities(canvas).elementAt(GameCanvas.getSelectedIndex(canvas));
						
						if (action == Canvas.UP || action == Canvas.DOWN || action == Canvas.LEFT || action == Canvas.RIGHT)
						{
							// While locked, continue skips onKey, update and repaint, but the
							// finally block still clears keyCode, so the key press is dropped.
							if (GameCanvas.isLocked(canvas)) { continue; }
							GameCanvas.handleAction(canvas, action);
						}
						else if (action == Canvas.FIRE)
						{
							if (GameCanvas.isLocked(canvas)) { continue; }
							
							if (entity instanceof Player)
							{
								GameCanvas.setBusy(canvas, true);
								// Busy, modal and redraw are set before the message is posted, so
								// whatever handles it already sees the modal state.
								GameCanvas.getState(canvas).modal = true;
								
								GameCanvas.setRedraw(canvas, true);
								
								if (GameCanvas.getState(canvas).messages != null)
								{
									Message temp = (Message)GameCanvas.getState(canvas).messages.elementAt(0);
									EventBus.getInstance().post(temp);
								}
							}
						}
						
						entity.onKey(canvas.keyCode);
					}
					
					GameCanvas.getState(canvas).update(canvas.keyCode);
					canvas.repaint();
				}
			}
			catch (Exception e) { e.printStackTrace(); }
			finally { canvas.keyCode = 0; }
		}
	}
}
