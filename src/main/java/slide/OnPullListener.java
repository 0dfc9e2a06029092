/*
 * Callbacks reporting a vertical pull gesture's start, progress, cancel, touch-down and fling.
 */
package slide;

public interface OnPullListener {

    void onPullStart(float dy);

    void onPulling(float dy);

    void onPullCancel(boolean needClose);

    void onDown();

    void onFling(float velocity);

    float getOffsetPosition();
}
