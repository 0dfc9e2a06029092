/*
 * Stand-in for the ArcSoft face SDK's FaceFeature: the feature data of one face.
 */
package com.arcsoft.face;

public class FaceFeature {
}
