/*
 * Holds path and page-size constants and a Celsius-to-Fahrenheit helper.
 */
package zenvavik.network;

public class Client {

    //Path
    private static final String PATH_DELIMETER = "/";
    private static final String PATH_QUESTIONS = PATH_DELIMETER + "questions";
    private static final String PATH_ARTICLE = PATH_DELIMETER + "articles";
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_COMMENTS_PAGE_SIZE = 10;

    public static final int DEFAULT_RECOMMEND_PAGE_SIZE = 3;


    /**
     * Computes F = C × 1.8 + 32, so 100 gives 212 and -40 gives -40.
     */
    public static double temperatureC2F(double c) {
        return c * 1.8 + 32;
    }
}
