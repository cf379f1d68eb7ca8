/*
 * Supplies the application's package name as a fixed string constant.
 */
package app.panel;

public final class IConfig {

    // 程序包名
    public static final String packageName() {
        return "qu.zyks";
    }
}
