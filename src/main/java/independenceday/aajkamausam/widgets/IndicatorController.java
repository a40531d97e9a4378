/*
 * A single callback that receives a position index.
 */
package independenceday.aajkamausam.widgets;

public interface IndicatorController {
    void selectPosition(int index);
}
