/*
 * Callback base with empty start and end hooks; callers override only what they need.
 */
package com.dramevo.www.widget.deform;

public class OnAnimListener {
    public void onStart() {

    }

    public void onEnd() {
    }
}
