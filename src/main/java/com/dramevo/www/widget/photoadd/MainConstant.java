/*
 * Holds shared values for picking and viewing photos: the picture limit, request and result codes,
 * and the intent extra keys that carry image lists and positions.
 */
package com.dramevo.www.widget.photoadd;

public class MainConstant {

    /**
     * api前缀
     */
    public static final String BASE = "https://server.example/flapi/";

    /**
     * 最大选取图片数量
     */
    public static final int MAX_SELECT_PIC_NUM = 9;

    public static final int REQUEST_CODE_MAIN = 10;

    public static final int RESULT_CODE_VIEW_IMG = 11;

    public static final String IMG_LIST = "img_list";

    public static final String POSITION = "position";

    public static final String PIC_PATH = "pic_path";
}
