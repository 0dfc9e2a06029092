package com.dramevo.www.arcsoftface;

/**
 * A stored face record (greenDAO entity). No field of it is read by present code.
 */
public class ArcSoftFaceBean {


}
