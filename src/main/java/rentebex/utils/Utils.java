/*
 * Keeps the one context the SDK uses everywhere and offers toast and stream-reading helpers built
 * on it.
 */
package rentebex.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 通用工具
 */
public class Utils {
    /**
     * A static reference to the Activity passed to init, kept until the next setContext call.
     */
    private static Context context;

    /**KengSDK.init传入的Activity*/
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Utils.context = context;
    }

    public static void showLongToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**读出整个UTF-8文本*/
    public static String readText(InputStream in) {
        // The \\A delimiter matches only at the start of input, so the single token is the whole
        // stream, and an empty stream gives an empty string. Closing the scanner also closes the
        // stream.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
