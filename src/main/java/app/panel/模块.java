package app.panel;

import com.iapp.app.Aid_YuCodeX;

public class 模块 {

    /**
     * sss.lj1 is the share flag file in the app's own folder: fxpz writes "1" there 4000 ms after a
     * share starts, and counts the share only when it finds it.
     */
    public void zbl(Aid_YuCodeX aid) {
        aid.dims("lj1=\"/storage/emulated/0/" + IConfig.packageName() + "/fx.txt\"", 2);
    }

    /**
     * sss.lj2 is the share count file in the app's own folder.
     */
    public void zb2(Aid_YuCodeX aid) {
        aid.dims("lj2=\"/storage/emulated/0/" + IConfig.packageName() + "/fxcs.txt\"", 2);
    }

    public void zb3(Aid_YuCodeX aid) {
    }
}
