package constant;

/**
 * Banner image ratio: height = width * WIDTH / HEIGHT.
 */
public class ImageRatio {
    public static final int WIDTH = 1;
    public static final int HEIGHT = 2;
}
