/*
 * A title view that also reports its content edges for bounds measurement.
 */
package happy.view.indicator.title;

public interface BoundedTitleView extends TitleView {

    int getContentLeft();

    int getContentRight();

    int getContentTop();

    int getContentBottom();

}
