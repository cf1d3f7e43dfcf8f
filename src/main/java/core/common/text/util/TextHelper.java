package core.common.text.util;

public class TextHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
