/*
 * Stand-in for MPAndroidChart's Highlight: a highlighted value (the app only ever clears them).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
