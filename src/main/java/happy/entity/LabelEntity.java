/*
 * Pairs a label string with an int position, set and read through plain accessors.
 */
package happy.entity;

public class LabelEntity {
	private String label;
	private int position;

	public String getLabel() {
		return label;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getPosition() {
		return this.position;
	}
}
