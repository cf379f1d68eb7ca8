/*
 * Drives the screen handlers of mian, fxpz and MainPanel through an Aid_YuCodeX and checks what
 * each one prints, stores or writes, with the loopback stub server answering their HTTP calls.
 * Every test shares the static sss map and the system properties yu.assets and yu.storage, so each
 * one starts from an empty map and the default folders. Background work such as the countdown, the
 * share flag and the music fetch is awaited by polling, not by joining threads.
 */
package app.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iapp.app.Aid_YuCodeX;
import host.StubServer;
import java.io.BufferedReader;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of mian, fxpz and MainPanel through its handler, on a fresh stand-in, with the stub server. */
class JobsTest {

    /**
     * This refers to the static map that all Aid_YuCodeX instances share, so values set by one
     * screen are seen by another and persist between tests unless cleared.
     */
    private final Map<String, Object> sss = Aid_YuCodeX.sss;
    private final Aid_YuCodeX aid = new Aid_YuCodeX();

    @BeforeAll
    static void server() throws Exception {
        // Binds an ephemeral loopback port and sets yu.server, so every hs address after this
        // point is rewritten to the stub and no real host is contacted.
        StubServer.start();
    }

    @BeforeEach
    void fresh() {
        // Both properties are cleared so that file() in Aid_YuCodeX falls back to src/main/assets
        // and target/phone unless a test sets them again.
        sss.clear();
        System.clearProperty("yu.assets");
        System.clearProperty("yu.storage");
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 s in total, and then asserts once more, so a
     * condition that never holds fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> lines(Aid_YuCodeX aid, String start) {
        // Reading out here is safe while daemon threads append to it, because it is a
        // CopyOnWriteArrayList and the stream works on a snapshot.
        return aid.out.stream().filter(l -> l.startsWith(start)).collect(Collectors.toList());
    }

    private Object view(String id, String property) {
        return aid.views.get(id).get(property);
    }

    @Test
    void splashLoadsTheConfigCountsDownAndOpensTheNextScreen() throws Exception {
        new mian().onLoading(aid);
        await(() -> aid.out.contains("uigo(分享.iyu)"));
        assertEquals("开", sss.get("pd"));
        assertEquals("3", sss.get("fxcs"));
        assertEquals("123456789", sss.get("群号"));
        assertEquals("开", sss.get("弹窗开关"));
        assertEquals("开", sss.get("任务开关"));
        assertEquals("欢迎使用\n资源采集于网络", sss.get("弹窗内容"));
        // Only the first six countdown and navigation lines are compared, so anything printed
        // after the jump does not affect the test.
        List<String> shown = aid.out.stream().filter(l -> l.startsWith("us(13") || l.startsWith("uigo")).collect(Collectors.toList());
        assertEquals(List.of("us(13, text, 5)", "us(13, text, 4)", "us(13, text, 3)", "us(13, text, 2)", "us(13, text, 1)",
                "uigo(分享.iyu)"), shown.subList(0, 6));

        sss.clear();
        Aid_YuCodeX noShare = new Aid_YuCodeX();
        new mian().onLoading(noShare);
        // Waiting for fxcs means the config has arrived, so switching pd to 关 now should change
        // which screen the countdown opens.
        await(() -> sss.get("fxcs") != null);
        sss.put("pd", "关");
        await(() -> noShare.out.contains("uigo(主页.iyu)"));
        assertEquals(List.of("uigo(主页.iyu)"), lines(noShare, "uigo"));
    }

    @Test
    void loadingCompleteSendsACopyWithoutTheAddressToThePirateScreen() throws Exception {
        // With the default asset folder, no output at all is expected.
        new mian().onLoadingComplete(aid);
        assertEquals(List.of(), aid.out);

        // Pointing yu.assets at this folder makes "@js.txt" resolve to a file that names a
        // different config address.
        Path assets = Files.createDirectories(Path.of("target/other-assets"));
        Files.writeString(assets.resolve("js.txt"), "http://other.example/api/config");
        System.setProperty("yu.assets", assets.toString());
        Aid_YuCodeX copy = new Aid_YuCodeX();
        new mian().onLoadingComplete(copy);
        assertEquals(List.of("tw(盗版软件)", "uigo(盗版界面.iyu)", "end()"), copy.out);
    }

    @Test
    void clickStopsTheCountdownAndOpensTheNextScreenAtOnce() throws Exception {
        new mian().onLoading(aid);
        await(() -> sss.get("fxcs") != null);
        new mian().onClick(aid);
        // One uigo line only: the click has to stop the countdown, or its own jump would add a
        // second one.
        assertEquals(List.of("uigo(分享.iyu)"), lines(aid, "uigo"));
        assertEquals("/storage/emulated/0/qu.zyks/fx.txt", sss.get("lj1"));
        assertEquals("/storage/emulated/0/qu.zyks/fxcs.txt", sss.get("lj2"));
        // Two counts taken 1.1 s apart must be equal, which shows no countdown tick fired after
        // the click, and fewer than 5 shows it was cut short.
        Thread.sleep(1100);
        int shown = lines(aid, "us(13").size();
        Thread.sleep(1100);
        assertEquals(shown, lines(aid, "us(13").size());
        assertTrue(shown < 5);

        sss.clear();
        new mian().onActivityResult(new Aid_YuCodeX());
        assertEquals("/storage/emulated/0/qu.zyks/fx.txt", sss.get("lj1"));
        assertEquals("/storage/emulated/0/qu.zyks/fxcs.txt", sss.get("lj2"));
    }

    @Test
    void aShareCountsOnlyWhenTheFlagWasWritten() throws Exception {
        // A fresh folder for each run, so no flag or count file left from an earlier run is found.
        String storage = "target/phone-" + System.nanoTime();
        System.setProperty("yu.storage", storage);
        new mian().onActivityResult(aid);
        // Joining the absolute /storage/... path onto the folder matches how file() in Aid_YuCodeX
        // builds its path, so both refer to the same file.
        Path flag = Path.of(storage, (String) sss.get("lj1")), count = Path.of(storage, (String) sss.get("lj2"));
        sss.put("fxcs", "1");
        sss.put("fxnr", "好用的网盘搜索");
        fxpz share = new fxpz();

        // The first call is expected only to create the count file with "0"; the second is
        // expected to display that count in views 192 and 94 and show view 188.
        share.updateShareCount(aid);
        assertEquals("0", Files.readString(count));
        share.updateShareCount(aid);
        assertTrue(((String) view("192", "text")).contains(">0<"));
        assertTrue(((String) view("94", "text")).contains(">0<"));
        assertEquals("visible", view("188", "visibility"));

        share.sendShareIntent(aid);
        assertEquals(List.of("uit({action=android.intent.action.SEND, type=text/plain, classname=com.tencent.mobileqq/"
                + "com.tencent.mobileqq.activity.JumpActivity, android.intent.extra.TEXT=好用的网盘搜索}, chooser, 分享)"), lines(aid, "uit"));
        // The flag is written later on another thread, so the test waits for it before reading the
        // share result.
        await(() -> Files.exists(flag));
        assertEquals("1", Files.readString(flag));
        // With the flag present, the count goes from 1 to 1 in... more precisely "0" becomes "1",
        // the flag is deleted, and view 188 is hidden.
        share.handleShareResult(aid);
        assertEquals("1", Files.readString(count));
        assertFalse(Files.exists(flag));
        assertTrue(((String) view("94", "text")).contains(">1<"));
        assertEquals("gone", view("188", "visibility"));
        assertTrue(aid.out.contains("tw(分享完成)"));

        share.sendShareIntent(aid);
        // handleShareResult runs at once here, before the new flag exists, so the share does not
        // count and the count file stays at "1".
        share.handleShareResult(aid);
        assertEquals("tw(取消分享或者分享同一个群是没用的哦！)", aid.out.get(aid.out.size() - 1));
        assertEquals("1", Files.readString(count));
    }

    @Test
    void eachEngineCardIsChosenAndSearchedBehindTheTask() {
        MainPanel page = new MainPanel();
        List<Consumer<Aid_YuCodeX>> choose = List.of(page::setDefaultColors1, page::setDefaultColors2, page::setDefaultColors3,
                page::setDefaultColors4);
        // Each row holds a card's id and the id of its text, in the same order as the four choose
        // methods.
        String[][] cards = {{"342", "344"}, {"370", "372"}, {"373", "375"}, {"376", "378"}};
        String[] searches = {"https://m.58wangpan.com/so?keyword=电影&", "https://www.xiaobaipan.com/list-电影.html?",
                "https://www.fastsoso.cn/search?k=电影", "http://www.verypan.com/index/index/baidusearch?r=1582255192&keyword=电影&"};
        aid.us("(首页.380,\"text\",\"电影\")");
        for (int i = 0; i < 4; i++) {
            choose.get(i).accept(aid);
            for (int j = 0; j < 4; j++) {
                // Only the chosen card (i == j) gets the accent background and white text; the
                // other three return to white with grey text.
                assertEquals(i == j ? "#FF00CDB2" : "#ffffff", view("首页." + cards[j][0], "app_CardBackgroundColor"));
                assertEquals(i == j ? "#ffffff" : "#555555", view("首页." + cards[j][1], "textcolor"));
            }
            aid.out.clear();
            page.searchTask(aid);
            String address = (String) sss.get("网站");
            // The address is decoded before the prefix check, and the raw form must not contain
            // 电影, which means the keyword was URL-encoded.
            assertTrue(URLDecoder.decode(address, StandardCharsets.UTF_8).startsWith(searches[i]), address);
            assertFalse(address.contains("电影"));
            assertEquals(List.of("uigo(浏览器.iyu)"), aid.out);
        }

        // With the task switch on and no rw, the search is expected to send the user to the task
        // screen and leave 网站 unset.
        sss.put("任务开关", "开");
        sss.remove("网站");
        aid.out.clear();
        page.searchTask(aid);
        assertEquals(List.of("uigo(任务.iyu)", "tw(本功能需要完成任务后才能使用)"), aid.out);
        assertNull(sss.get("网站"));
        sss.put("rw", "完成");
        aid.out.clear();
        page.searchTask(aid);
        assertEquals(List.of("uigo(浏览器.iyu)"), aid.out);

        // Once view 首页.379 reads 百度, searchTask is expected to print nothing.
        aid.us("(首页.379,\"text\",\"百度\")");
        aid.out.clear();
        page.searchTask(aid);
        assertEquals(List.of(), aid.out);
    }

    @Test
    void thePopupShowsOnlyWhenSwitchedOn() {
        sss.put("弹窗开关", "开");
        sss.put("弹窗内容", "今日公告");
        new MainPanel().showPopup(aid);
        assertEquals("今日公告", view("弹窗.7", "text"));
        assertEquals("ngde(0, 45, #ffffff, #ffffff)", view("弹窗.2", "background"));
        assertTrue(aid.out.stream().anyMatch(l -> l.startsWith("javax(jv, null, ") && l.contains(", 弹窗, ")));

        sss.put("弹窗开关", "关");
        Aid_YuCodeX off = new Aid_YuCodeX();
        new MainPanel().showPopup(off);
        assertEquals(List.of(), off.out);
    }

    @Test
    void joiningTheGroupOpensItsCardOnlyFromTheJoinButton() {
        sss.put("群号", "123456");
        // The static reader hands out one line per dialog; the first call reads 加入群聊 and opens the
        // group card.
        Aid_YuCodeX.input = new BufferedReader(new StringReader("加入群聊\n确定\n"));
        new MainPanel().joinGroup(aid);
        assertTrue(aid.out.get(0).startsWith("utw(null, 软件提示, 本软件资源采集于网络\\n"));
        assertEquals("uit({action=android.intent.action.VIEW, data=mqqapi://card/show_pslcard?src_type=internal&version=1"
                + "&uin=123456&card_type=group&source=qrcode}, chooser, 选择QQ)", aid.out.get(1));

        Aid_YuCodeX stay = new Aid_YuCodeX();
        // The second call reads the remaining 确定 line, so only its dialog line is printed.
        new MainPanel().joinGroup(stay);
        assertEquals(1, stay.out.size());
    }

    @Test
    void loadingSetsTheStatusBarTheLuaViewsAndTheWindow() {
        new MainPanel().loading(aid);
        // Each output line is cut at its first '(' so only the order of the statement names is
        // compared.
        assertEquals(List.of("uycl", "call", "call", "call", "java", "java"),
                aid.out.stream().map(l -> l.substring(0, l.indexOf('('))).collect(Collectors.toList()));
        assertTrue(aid.out.get(5).contains("android.view.Window.setSoftInputMode"));
    }

    @Test
    void restartEndsTheSplash() {
        new mian().onRestart(aid);
        assertEquals(List.of("end()"), aid.out);
    }

    @Test
    @SuppressWarnings("unchecked")
    void musicPlaysAChartTrackPausesAndPlaysTheNext() throws Exception {
        MainPanel page = new MainPanel();
        page.playMusic(aid);
        await(() -> lines(aid, "bfm(").size() == 1);
        assertTrue(aid.out.contains("tws(v, 开始播放, 0)"));
        // bfm stores the player under ss "control" as a map holding its url and whether it is
        // playing.
        Map<String, Object> player = (Map<String, Object>) aid.ss.get("control");
        assertEquals(true, player.get("playing"));
        // The chart name that the page stored in local "sjfl" picks the track list, and the played
        // url identifies which track's name syso must print.
        List<Object> chart = new JSONObject(Files.readString(Path.of("stubs/data/music.json")))
                .getJSONArray((String) aid.local.get("sjfl")).toList();
        Map<String, Object> track = (Map<String, Object>) chart.stream()
                .filter(t -> ((Map<String, Object>) t).get("url").equals(player.get("url"))).findFirst().orElseThrow();
        assertTrue(aid.out.contains("syso(" + track.get("name") + ")"));

        // A second call while playing pauses the same player map in place.
        page.playMusic(aid);
        assertEquals(false, player.get("playing"));
        assertTrue(aid.out.contains("tws(v, 已暂停，点击播放可下一曲, 0)"));

        // A third call, made while paused, fetches another track, which produces a second bfm line
        // and a new player that is playing.
        page.playMusic(aid);
        await(() -> lines(aid, "bfm(").size() == 2);
        assertEquals(true, ((Map<String, Object>) aid.ss.get("control")).get("playing"));
    }
}
