/*
 * Bare holder for three strings, with public fields and no behavior.
 */
package happy.entity;

public class StringTriple {
	public String first;
	public String second;
	public String third;
}
