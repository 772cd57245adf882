/*
 * Keeps two public static strings: the developer's store page address and a credit line naming
 * this app's store page.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

public class AppLinks {
    //Developer Url
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String creditText = "Created via - https://play.google.com/store/apps/details?id=bc.gn.pencil.sketch.editor";

}
