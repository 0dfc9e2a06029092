package ptr.ptrview.recyclerview;

public class RecyclerViewConstants {
    //header footer zone view ,set "TAG_INVALID_DECORATION" tag to do not deal with its layout position
    public final static String TAG_INVALID_DECORATION = "RecyclerViewConstants.TAG_INVALID_DECORATION";

}
