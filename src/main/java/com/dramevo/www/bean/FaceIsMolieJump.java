package com.dramevo.www.bean;

/**
 * An entry of the face login jump list kept by SpUtil. No field of it is read by present code.
 */
public class FaceIsMolieJump {


}
