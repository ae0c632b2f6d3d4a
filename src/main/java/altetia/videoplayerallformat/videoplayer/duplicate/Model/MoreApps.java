/*
 * A mutable value object holding a title, a description, an int icon and a uri string. The
 * constructor sets all four fields, and each field has its own getter and setter.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.Model;

public class MoreApps {


    private String   appTital;
    String appDescription;
    int appIcon;
    private String appUri;

    /**
     * The parameter order differs from the field order: the icon comes second, the uri third and
     * the description last. Because three of the parameters are Strings, swapping two of them
     * still compiles.
     */
    public MoreApps(String appTital, int appIcon, String appUri, String appDescription){
        this.appTital = appTital;
        this.appIcon = appIcon;
        this.appUri = appUri;
        this.appDescription = appDescription;

    }


    public String getAppTital() {
        return appTital;
    }

    public void setAppTital(String appTital) {
        this.appTital = appTital;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUri() {
        return appUri;
    }

    public void setAppUri(String appUri) {
        this.appUri = appUri;
    }
}
