/*
 * Empty Serializable type with no fields or methods of its own.
 */
package zenvavik.bean;

import java.io.Serializable;

public class ZhongChuangBean implements Serializable {
}
