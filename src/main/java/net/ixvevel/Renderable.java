/*
 * Callback that a RenderLoop calls on every tick of its thread.
 */
package net.ixvevel;

public interface Renderable {
	public void render();
}
