/*
 * Implements IndicatorController by recording the last index passed to selectPosition and doing
 * nothing else.
 */
package independenceday.aajkamausam.widgets;

/**
 * Keeps the selected page; it draws no view of its own.
 */
public class DefaultIndicatorController implements IndicatorController {

    private int mCurrentPosition;

    @Override
    public void selectPosition(int index) {
        mCurrentPosition = index;
    }
}
