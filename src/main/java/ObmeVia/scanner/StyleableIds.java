/*
 * Groups arrays of attribute ids with index constants that name positions in them; each index
 * belongs to the array whose name it starts with.
 */
package ObmeVia.scanner;

public final class StyleableIds {

    public static final int ViewfinderView_corner_length = 0;
    public static final int ViewfinderView_line_width = 1;
    public static final int ViewfinderView_offsetTop = 2;
    public static final int ViewfinderView_status_text_size = 3;
    /**
     * Four ids, read through the ViewfinderView_ indexes 0 to 3.
     */
    public static final int[] ViewfinderView = {
            2130969969, 2130969970,
            2130969972, 2130969975
    };
    public static final int CameraPreview_width = 0;
    public static final int CameraPreview_height = 1;
    public static final int CameraPreview_lineWidth = 2;
    public static final int CameraPreview_laserColor = 3;

    public static final int[] CameraPreview = {
            2130969971, 2130969973,
            2130969976, 2130969977
    };
    /**
     * This index 0 addresses the single entry of CameraPreview2, not the first entry of
     * CameraPreview.
     */
    public static final int CameraPreview_cornerLength = 0;

    public static final int[] CameraPreview2 = {
            2130969974
    };
}
