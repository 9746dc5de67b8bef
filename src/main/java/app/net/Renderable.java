package app.net;

/**
 * Renderable (在多线程环境中被循环调用)
 * 
 * @method render()
 * 
 */
public interface Renderable
{
	/**
	 * Called repeatedly from a RenderThread loop, so it must return quickly.
	 */
	public void render();
}
