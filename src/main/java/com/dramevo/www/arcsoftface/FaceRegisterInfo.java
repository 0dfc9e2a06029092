package com.dramevo.www.arcsoftface;

/**
 * A registered face kept by SpUtil. No field of it is read by present code.
 */
public class FaceRegisterInfo {


}
