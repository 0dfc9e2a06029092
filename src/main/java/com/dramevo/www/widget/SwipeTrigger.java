package com.dramevo.www.widget;

/**
 * Trigger: change views' state
 */

public interface SwipeTrigger {

    /*** target view start to move  */
    void onPrepare();

    /*** target view is moving   */
    void onMove(int y, boolean isComplete, boolean automatic);

    /*** target view moves to refresh position   */
    void onRelease();

    /*** target view is refreshing   */
    void onComplete();

    /*** target view is reset to initial state   */
    void onReset();
}
