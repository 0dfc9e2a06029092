/*
 * Holds one warning text; getContent returns null when nothing was filled.
 */
package zenvavik.bean;

/**
 * Warning information of a device, shown as a scrolling line.
 */
public class InstrumentWarningInfo {

    private String content;

    public String getContent() {
        return content;
    }
}
