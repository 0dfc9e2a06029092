/*
 * Declares an empty Serializable class with no fields or behaviour.
 */
package zenvavik.bean;

import java.io.Serializable;

public class TopTaskNumber implements Serializable {



}
