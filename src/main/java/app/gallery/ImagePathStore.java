package app.gallery;

import java.util.ArrayList;

/**
 * Paths of the saved pictures, shared by My Creation's grid and the full-screen pager.
 */
public class ImagePathStore {
    public static ArrayList<String> paths = new ArrayList<>();
}
