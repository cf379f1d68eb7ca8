/*
 * Runs a share-to-unlock flow whose steps talk only through stored state: sss.lj2 holds the share
 * count, sss.lj1 a marker, and sss.dj a pending flag. updateShareCount shows panel 188 with the
 * stored count and hides it once the count reaches sss.fxcs. sendShareIntent sends sss.fxnr as
 * plain text, sets sss.dj to 1 and, after 4000 ms, writes "1" to sss.lj1. handleShareResult only
 * counts a share while sss.dj is 1, so it has to follow sendShareIntent.
 */
package app.panel;

import com.iapp.app.Aid_YuCodeX;

public class fxpz {

    public void updateShareCount(Aid_YuCodeX aid) {
        // The panel starts visible and is hidden only on reaching the target; with sss.fxcs 3 and
        // a stored 3 it disappears and tw reports completion.
        aid.us("(188,\"visibility\",\"visible\")");
        aid.fr("(sss.lj2,a)");
        // A null a means nothing is stored yet, so "0" is written and zero is shown;
        // handleShareResult later needs a number there to add 1 to.
        aid.is(aid.f(
                "(a==null)\n" +
                        "{\n" +
                        "fw(sss.lj2,\"0\")\n" +
                        "us(192,\"text\",\"(html)你已经分享：<font color=\"#FA0000\">0</font>个群\")\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "s c=\"你已经分享：\"\n" +
                        "s d=\" 个群\"\n" +
                        "ss(\"(html)\"+c+\"<font color=\"#FA0000\">\"+a+\"</font>\"+d,cc)\n" +
                        "us(192,\"text\",cc)\n" +
                        "us(94,\"text\",cc)\n" +
                        "f(a>=sss.fxcs)\n" +
                        "{\n" +
                        "us(188,\"visibility\",\"gone\")\n" +
                        "tw(\"分享完成\")\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "}\n" +
                        "fr(\"@js.txt\",aa)\n" +
                        "f(aa?\"http://app.example/api/users/\")\n" +
                        "{\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "tw(\"盗版软件\")\n" +
                        "uigo(\"盗版界面.iyu\")\n" +
                        "end()\n" +
                        "}\n" +
                        "}"));
    }

    public void sendShareIntent(Aid_YuCodeX aid) {
        // Builds intent a field by field; classname names one target activity, and the text extra
        // carries sss.fxnr, which mian fills from the 分享内容 marker.
        aid.sit("(a, \"action\", \"android.intent.action.SEND\")");
        aid.sit("(a, \"type\", \"text/plain\")");
        aid.sit("(a,\"classname\",\"com.tencent.mobileqq\", \"com.tencent.mobileqq.activity.JumpActivity\")");
        aid.sit("(a, \"extra\", \"android.intent.extra.TEXT\",sss.fxnr)");
        aid.uit("(a, \"chooser\", \"分享\")");
        // dims level 2 sets sss.dj, the pending flag that handleShareResult tests for 1 and then
        // sets back to null, so one send is counted at most once.
        aid.dims("    dj=1", 2);
        aid.fr("(sss.lj1,c)");
        // Both branches write "1" to sss.lj1 only after 4000 ms, and the else branch deletes the
        // old value first; if handleShareResult runs sooner, f is not "1" and the cancel message
        // is shown instead of a count.
        aid.t("()\n" +
                "{\n" +
                "f(c==\"0\")\n" +
                "{\n" +
                "stop(4000)\n" +
                "fw(sss.lj1,\"1\")\n" +
                "}\n" +
                "else\n" +
                "{\n" +
                "fd(sss.lj1,bn)\n" +
                "stop(4000)\n" +
                "fw(sss.lj1,\"1\")\n" +
                "}\n" +
                "}");
    }

    public void handleShareResult(Aid_YuCodeX aid) {
        // Worked case with sss.fxcs 3 and stored a 2: b becomes 3, is stored and shown in views
        // 192 and 94, and sss.lj1 is deleted so the next share must set it again. fxcs becomes 2,
        // and because the old a is compared, 2>=2 hides panel 188, which is the same as
        // b>=sss.fxcs.
        aid.is(aid.f(
                "(sss.dj==1)\n" +
                        "{\n" +
                        "sss dj=null\n" +
                        "fr(sss.lj2,a)\n" +
                        "fr(sss.lj1,f)\n" +
                        "f(f==\"1\")\n" +
                        "{\n" +
                        "s(a+1,b)\n" +
                        "fw(sss.lj2,b)\n" +
                        "fd(sss.lj1,f)\n" +
                        "s c=\"你已经分享：\"\n" +
                        "s d=\" 个群\"\n" +
                        "ss(\"(html)\"+c+\"<font color=\"#FA0000\">\"+b+\"</font>\"+d,cc)\n" +
                        "us(192,\"text\",cc)\n" +
                        "us(94,\"text\",cc)\n" +
                        "s(sss.fxcs-1,fxcs)\n" +
                        "f(a>=fxcs)\n" +
                        "{\n" +
                        "us(188,\"visibility\",\"gone\")\n" +
                        "tw(\"分享完成\")\n" +
                        "}\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "tw(\"取消分享或者分享同一个群是没用的哦！\")\n" +
                        "}\n" +
                        "}\n" +
                        "else\n" +
                        "{\n" +
                        "}"));
    }
}
