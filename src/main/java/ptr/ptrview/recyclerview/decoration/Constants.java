package ptr.ptrview.recyclerview.decoration;

public class Constants {
    //remove header zone view and get the first item position
    public final static int FIRST_ITEM_POSITION = 1;

}
