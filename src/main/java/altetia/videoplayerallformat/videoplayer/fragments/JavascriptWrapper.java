/*
 * Exposes the @JavascriptInterface methods to JavaScript in a WebView this object is added to.
 * Page scripts can use them to show a short toast or to store a string in one of two private
 * preference files.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavascriptWrapper {

    Context ctx;

    /**
     * Package-private, so only classes in this package can create the bridge.
     */
    JavascriptWrapper(Context ctx) {
        this.ctx = ctx;
    }

    @JavascriptInterface
    public void showToast(String txt) {
        Toast.makeText(ctx, txt, Toast.LENGTH_SHORT).show();
    }


    @JavascriptInterface
    public void sendDataApi(String pid) {

        // commit() writes synchronously and replaces any earlier userid.
        SharedPreferences prf = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putString("userid", pid);
        editor.commit();
    }

    /**
     * Same pattern as sendDataApi, but the value goes under "name" in the separate "patient" file;
     * commit() writes synchronously and replaces any earlier value.
     */
    @JavascriptInterface
    public void saveName(String name) {
        //SALVARE NOME
        SharedPreferences prf = ctx.getSharedPreferences("patient", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putString("name", name);
        editor.commit();

    }


}
