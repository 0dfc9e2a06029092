/*
 * States a refresh header moves through, from idle pull to result.
 */
package ptr.header;

public enum LOAD_TYPE {
    READY, CAN_LOAD, LOADING, FAIL, SUCCESS
}
