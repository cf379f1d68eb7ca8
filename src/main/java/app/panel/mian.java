/*
 * Drives the startup screen. Each of onLoading, onClick and onLoadingComplete parses
 * marker-delimited values out of @js.txt into sss globals, which the rest of the app reads
 * (sss.pd, sss.fxnr and sss.fxcs feed fxpz). onLoading then sets status bar flags and starts a
 * countdown that keeps running while ss.great is true. When it ends, the countdown goes to 分享.iyu
 * if sss.pd equals "开" and to 主页.iyu otherwise. A tap clears ss.great, which stops the countdown,
 * and onLoadingComplete tests the @js.txt content against the API address string, leaving for
 * 盗版界面.iyu if the test fails.
 */
package app.panel;

import com.iapp.app.Aid_YuCodeX;

public class mian {

    /**
     * Tap handler: it reparses the config, reruns the three 模块 functions, and clears ss.great so
     * the countdown stops. It navigates by itself only when a is not above 1.
     */
    public void onClick(Aid_YuCodeX aid) {
        // Each sj stores the text between a start marker such as 作者( and its end marker )作者 in the
        // named variable. For 介绍, 弹窗内容 and fxnr, sr then turns # into line breaks, so
        // 分享内容(a#b)分享内容 puts two lines into sss.fxnr. The same block also runs in onLoading and
        // onLoadingComplete, so a new key has to be added in all three places.
        aid.t(
                "()\n" +
                        "{\n" +
                        "fr(\"@js.txt\",js)\n" +
                        "hs(js,js)\n" +
                        "sj(js,\"作者(\",\")作者\",sss.作者)\n" +
                        "sj(js,\"群(\",\")群\",sss.群号)\n" +
                        "sj(js,\"通知(\",\")通知\",sss.通知)\n" +
                        "sj(js,\"团队(\",\")团队\",sss.团队)\n" +
                        "sj(js,\"介绍(\",\")介绍\",介绍)\n" +
                        "sr(介绍,\"#\",\"\\n\",sss.介绍)\n" +
                        "sj(js,\"网站(\",\")网站\",sss.官方网站)\n" +
                        "sj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\n" +
                        "sj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\n" +
                        "sj(js,\"开关(\",\")开关\",sss.弹窗开关)\n" +
                        "sj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\n" +
                        "sr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\n" +
                        "sj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\n" +
                        "sj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\n" +
                        "sj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\n" +
                        "sj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\n" +
                        "sj(js,\"图链接(\",\")图链接\",sss.图1链接)\n" +
                        "sj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\n" +
                        "sj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\n" +
                        "sj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\n" +
                        "sj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\n" +
                        "sj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\n" +
                        "sj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\n" +
                        "sj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\n" +
                        "sj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\n" +
                        "sj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\n" +
                        "sj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\n" +
                        "sj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\n" +
                        "sj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\n" +
                        "sj(js,\"分享开关(\",\")分享开关\",sss.pd)\n" +
                        "sj(js,\"分享内容(\",\")分享内容\",fxnr)\n" +
                        "sr(fxnr,\"#\",\"\\n\",sss.fxnr)\n" +
                        "sj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n" +
                        "}"
        );
        // zb2, zb3 and zbl are called in this order, here and again in onActivityResult.
        aid.function("   模块.zb2()");
        aid.function("   模块.zb3()");
        aid.function("   模块.zbl()");
        // With ss.great false, the countdown loop condition fails and its own check before uigo
        // fails as well, so after a tap the countdown never navigates.
        aid.dims("   great=false", 1);
        // uigo runs inside ufnsui, so it happens on the UI thread, and the target comes from the
        // same sss.pd == "开" test the countdown uses.
        aid.is(aid.f(
                "(a>1)\n" +
                        "{\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "ufnsui()\n" +
                        "{\n" +
                        "f(sss.pd==\"开\")\n" +
                        "{\n" +
                        "uigo(\"分享.iyu\")\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "uigo(\"主页.iyu\")\n" +
                        "}\n" +
                        "}\n" +
                        "}"));
    }

    /**
     * Order here: status bar flags first, then the config parse task, then ss.great set to true,
     * and only then the countdown task, whose loop needs great to be true.
     */
    public void onLoading(Aid_YuCodeX aid) {
        // light status bar icons (8192) and translucent status bar (67108864)
        aid.java("(cs, activity, \"android.app.Activity.getWindow\")");
        // cs holds the activity's Window and cs2 its decor view; the visibility flag goes on the
        // view, and the window flag on the Window.
        aid.java("(cs2, cs, \"android.view.Window.getDecorView\")");
        // The result slot is null because neither setSystemUiVisibility nor addFlags returns a
        // value that is needed.
        aid.java("(null, cs2, \"android.view.View.setSystemUiVisibility\", \"int\", \"8192\")");
        aid.java("(null, cs, \"android.view.Window.addFlags\", \"int\", \"67108864\")");
        aid.t(
                "()\n" +
                        "{\n" +
                        "fr(\"@js.txt\",js)\n" +
                        "hs(js,js)\n" +
                        "sj(js,\"作者(\",\")作者\",sss.作者)\n" +
                        "sj(js,\"群(\",\")群\",sss.群号)\n" +
                        "sj(js,\"通知(\",\")通知\",sss.通知)\n" +
                        "sj(js,\"团队(\",\")团队\",sss.团队)\n" +
                        "sj(js,\"介绍(\",\")介绍\",介绍)\n" +
                        "sr(介绍,\"#\",\"\\n\",sss.介绍)\n" +
                        "sj(js,\"网站(\",\")网站\",sss.官方网站)\n" +
                        "sj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\n" +
                        "sj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\n" +
                        "sj(js,\"开关(\",\")开关\",sss.弹窗开关)\n" +
                        "sj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\n" +
                        "sr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\n" +
                        "sj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\n" +
                        "sj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\n" +
                        "sj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\n" +
                        "sj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\n" +
                        "sj(js,\"图链接(\",\")图链接\",sss.图1链接)\n" +
                        "sj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\n" +
                        "sj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\n" +
                        "sj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\n" +
                        "sj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\n" +
                        "sj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\n" +
                        "sj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\n" +
                        "sj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\n" +
                        "sj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\n" +
                        "sj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\n" +
                        "sj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\n" +
                        "sj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\n" +
                        "sj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\n" +
                        "sj(js,\"分享开关(\",\")分享开关\",sss.pd)\n" +
                        "sj(js,\"分享内容(\",\")分享内容\",fxnr)\n" +
                        "sr(fxnr,\"#\",\"\\n\",sss.fxnr)\n" +
                        "sj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n" +
                        "}"
        );
        // great has to be true before the countdown starts; a loop started with it false would
        // exit at once, and the screen would never navigate.
        aid.dims("   great=true", 1);
        // ss.a starts at 5 and is shown in view 13 on the UI thread, then decremented before each
        // 999 ms sleep. The screen shows 5 down to 1 and navigates about five seconds in, once a
        // reaches 0, unless a tap has already cleared great; it then clears great, ending the loop.
        aid.t(
                "()\n" +
                        "{\n" +
                        "ss a=5\n" +
                        "w(ss.great==true)\n" +
                        "{\n" +
                        "ss(ss.a+\"\",tg)\n" +
                        "ufnsui()\n" +
                        "{\n" +
                        "us(13,\"text\",tg)\n" +
                        "}\n" +
                        "s-(1,ss.a)\n" +
                        "stop(999)\n" +
                        "f(ss.a==0)\n" +
                        "{\n" +
                        "f(ss.great==true)\n" +
                        "{\n" +
                        "ss great=false\n" +
                        "f(sss.pd==\"开\")\n" +
                        "{\n" +
                        "uigo(\"分享.iyu\")\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "uigo(\"主页.iyu\")\n" +
                        "}\n" +
                        "}\n" +
                        "}\n" +
                        "}\n" +
                        "}"
        );
    }

    /**
     * Ends this screen whenever it restarts, so returning to it does not show the startup screen
     * again.
     */
    public void onRestart(Aid_YuCodeX aid) {
        aid.end();
    }

    public void onLoadingComplete(Aid_YuCodeX aid) {
        aid.t(
                "()\n" +
                        "{\n" +
                        "fr(\"@js.txt\",js)\n" +
                        "hs(js,js)\n" +
                        "sj(js,\"作者(\",\")作者\",sss.作者)\n" +
                        "sj(js,\"群(\",\")群\",sss.群号)\n" +
                        "sj(js,\"通知(\",\")通知\",sss.通知)\n" +
                        "sj(js,\"团队(\",\")团队\",sss.团队)\n" +
                        "sj(js,\"介绍(\",\")介绍\",介绍)\n" +
                        "sr(介绍,\"#\",\"\\n\",sss.介绍)\n" +
                        "sj(js,\"网站(\",\")网站\",sss.官方网站)\n" +
                        "sj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\n" +
                        "sj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\n" +
                        "sj(js,\"开关(\",\")开关\",sss.弹窗开关)\n" +
                        "sj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\n" +
                        "sr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\n" +
                        "sj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\n" +
                        "sj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\n" +
                        "sj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\n" +
                        "sj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\n" +
                        "sj(js,\"图链接(\",\")图链接\",sss.图1链接)\n" +
                        "sj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\n" +
                        "sj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\n" +
                        "sj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\n" +
                        "sj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\n" +
                        "sj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\n" +
                        "sj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\n" +
                        "sj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\n" +
                        "sj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\n" +
                        "sj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\n" +
                        "sj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\n" +
                        "sj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\n" +
                        "sj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\n" +
                        "sj(js,\"分享开关(\",\")分享开关\",sss.pd)\n" +
                        "sj(js,\"分享内容(\",\")分享内容\",fxnr)\n" +
                        "sr(fxnr,\"#\",\"\\n\",sss.fxnr)\n" +
                        "sj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n" +
                        "}"
        );
        // aa gets the raw file content, read apart from the parse task above, and is what the
        // address test looks at.
        aid.fr("(\"@js.txt\",aa)");
        // An empty then-branch means that passing the test does nothing, and only a failed test
        // changes screens.
        aid.is(aid.f(
                "(aa?\"http://app.example/api/users/\")\n" +
                        "{\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "tw(\"盗版软件\")\n" +
                        "uigo(\"盗版界面.iyu\")\n" +
                        "end()\n" +
                        "}"));
    }

    /**
     * Reruns the three 模块 functions in the same order as onClick when a launched activity returns
     * a result.
     */
    public void onActivityResult(Aid_YuCodeX aid) {
        aid.function("   模块.zb2()");
        aid.function("   模块.zb3()");
        aid.function("   模块.zbl()");
    }
}
