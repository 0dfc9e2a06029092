/*
 * A mutable holder for an array of fault codes and a free-text comment; the getter returns the
 * stored array itself, so any change to it shows through.
 */
package zenvavik.bean.post;

public class ReportError {

    private int[] faults;

    private String comment;

    public int[] getFaults() {
        return faults;
    }

    public void setFaults(int[] faults) {
        this.faults = faults;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
