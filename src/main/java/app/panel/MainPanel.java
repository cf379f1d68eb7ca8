/*
 * MainPanel's handlers do no work in Java themselves: each one passes script text to the
 * Aid_YuCodeX runtime `ss`, and those scripts share state through `sss.*` variables and home-page
 * views. The four setDefaultColors methods highlight one home card and write a label into view
 * 首页.379. searchTask later reads that label back to choose which search address to open. playMusic
 * first stores the play state in `playing`, then pauses or fetches a random track. showPopup,
 * joinGroup and loading build a dialog, an intent and the window setup.
 */
package app.panel;

import com.iapp.app.Aid_YuCodeX;

public class MainPanel {
	public void clickCard1(Aid_YuCodeX ss) {
	}

	public void clickCard2(Aid_YuCodeX ss) {
	}

	public void clickCard3(Aid_YuCodeX ss) {
	}

	// 弹窗
	public void showPopup(Aid_YuCodeX ss) {
		// The dialog is built only when sss.弹窗开关 equals "开"; the else block is empty, so nothing
		// is shown otherwise. The order matters: the LinearLayout gets -1/-1 layout params
		// (MATCH_PARENT on Android) and vertical orientation, then 弹窗.iyu is added into it. After
		// that it is handed with the activity to method 弹窗 of abc.接口, which is loaded from
		// classes3.dex. Children 2 and 7 of the layout get the ngde drawable and the sss.弹窗内容
		// text.
		ss.is(ss.f("(sss.弹窗开关==\"开\")\n" + "{\n" + "loadjar(\"classes3.dex\",dex)\n"
				+ "cls(\"android.widget.LinearLayout\",b)\n" + "cls(dex,\"abc.接口\",类)\n"
				+ "javanew(bj,\"android.widget.LinearLayout$LayoutParams\",\"int\",-1,\"int\",-1)\n"
				+ "javanew(fkj,b,\"Context\",activity)\n"
				+ "java(null,fkj,\"android.view.View.setLayoutParams\",\"android.view.ViewGroup$LayoutParams\",bj)\n"
				+ "java(null,fkj,\"android.widget.LinearLayout.setOrientation\",\"int\",1)\n" + "addv(fkj,\"弹窗.iyu\")\n"
				+ "javax(jv,null,类,\"弹窗\",\"Context\",activity,\"android.view.View\",fkj)\n" + "gvs(fkj,弹窗.2,kj)\n"
				+ "gvs(fkj,弹窗.7,wz)\n" + "us(wz,\"text\",sss.弹窗内容)\n" + "syso(nr)\n"
				+ "ngde(0,45,\"#ffffff\",\"#ffffff\",bj)\n" + "us(kj,\"background\",bj)\n" + "ss vv=jv\n" + "}\n" + "else\n"
				+ "{\n" + "}"));
	}

	// 背景音乐
	public void playMusic(Aid_YuCodeX ss) {
		// This stores the play state in "playing", and the script below branches on that
		// value, so this call must come first.
		ss.bfms("(ss.control, \"ip\", playing)");
		// 判断音乐是否正在播放
		ss.is(ss.f("(playing==true)\n" + "{\n" + "ufnsui()\n" + "{\n" + "bfms(ss.control, \"pe\")\n"
				+ "tws(v, \"已暂停，点击播放可下一曲\", 0)\n" + "}\n" + "}\n" + "else\n" + "{\n" + "t()\n" + "{\n"
				+ "s fl=\"热歌榜，新歌榜，飙升榜，抖音榜，电音榜\"\n" + "sl(fl,\"，\",fl)\n" + "sran(0,4,sjq)\n"
				+ "sgsz(fl,sjq,sjfl)\n" + "ss(\"正在播放\"+sjfl+\"音乐\",tws)\n" + "tws(v, \"开始播放\", 0)\n"
				+ "ss(\"https://api.uomg.com/api/rand.music?sort=\"+sjfl+\"&format=json\",mp3)\n" + "hs(mp3,music)\n"
				+ "json(music,reply)\n" + "json(reply,\"get\",\"data\",track)\n"
				+ "json(track,\"get\",\"url\",mp3)\n" + "json(track,\"get\",\"name\",name)\n"
				+ "json(track,\"get\",\"artistsname\",singer)\n" + "json(track,\"get\",\"picurl\",img)\n"
				+ "ufnsui()\n" + "{\n" + "syso(name)\n" + "syso(img)\n" + "bfm(mp3,ss.control)\n" + "ufnsui()\n" + "{\n"
				+ "}\n" + "}\n" + "}\n" + "}"));
	}

	/**
	 * Each of the four setters writes every card and every text view, not just the chosen one, so
	 * no earlier highlight survives. The chosen card gets #FF00CDB2 with white text, and the
	 * others get white with #555555 text. This setter highlights card 342 (text 344) and tags the
	 * search as "58".
	 */
	public void setDefaultColors1(Aid_YuCodeX ss) {
		ss.us("(首页.342,\"app_CardBackgroundColor\",\"#FF00CDB2\")");
		ss.us("(首页.370,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.373,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.376,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.344,\"textcolor\",\"#ffffff\")");
		ss.us("(首页.372,\"textcolor\",\"#555555\")");
		ss.us("(首页.375,\"textcolor\",\"#555555\")");
		ss.us("(首页.378,\"textcolor\",\"#555555\")");
		// 搜索引擎
		ss.us("(首页.379,\"text\",\"58\")");
	}

	/**
	 * Same pattern as setDefaultColors1: card 370 and text 372 are highlighted, and the tag
	 * written to 首页.379 is "小白".
	 */
	public void setDefaultColors2(Aid_YuCodeX ss) {
		ss.us("(首页.342,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.370,\"app_CardBackgroundColor\",\"#FF00CDB2\")");
		ss.us("(首页.373,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.376,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.344,\"textcolor\",\"#555555\")");
		ss.us("(首页.372,\"textcolor\",\"#ffffff\")");
		ss.us("(首页.375,\"textcolor\",\"#555555\")");
		ss.us("(首页.378,\"textcolor\",\"#555555\")");
		// 搜索引擎
		ss.us("(首页.379,\"text\",\"小白\")");
	}

	/**
	 * Same pattern: card 373 and text 375 are highlighted, and the tag is "fast", which makes
	 * searchTask take its "fast" branch.
	 */
	public void setDefaultColors3(Aid_YuCodeX ss) {
		ss.us("(首页.342,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.370,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.373,\"app_CardBackgroundColor\",\"#FF00CDB2\")");
		ss.us("(首页.376,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.344,\"textcolor\",\"#555555\")");
		ss.us("(首页.372,\"textcolor\",\"#555555\")");
		ss.us("(首页.375,\"textcolor\",\"#ffffff\")");
		ss.us("(首页.378,\"textcolor\",\"#555555\")");
		// 搜索引擎
		ss.us("(首页.379,\"text\",\"fast\")");
	}

	/**
	 * Same pattern: card 376 and text 378 are highlighted, and the tag is "very".
	 */
	public void setDefaultColors4(Aid_YuCodeX ss) {
		ss.us("(首页.342,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.370,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.373,\"app_CardBackgroundColor\",\"#ffffff\")");
		ss.us("(首页.376,\"app_CardBackgroundColor\",\"#FF00CDB2\")");
		ss.us("(首页.344,\"textcolor\",\"#555555\")");
		ss.us("(首页.372,\"textcolor\",\"#555555\")");
		ss.us("(首页.375,\"textcolor\",\"#555555\")");
		ss.us("(首页.378,\"textcolor\",\"#ffffff\")");
		// 搜索引擎
		ss.us("(首页.379,\"text\",\"very\")");
	}

	// 搜索任务
	public void searchTask(Aid_YuCodeX ss) {
		// Both search branches read the tag from 首页.379 into 判断 and the query from 首页.380 into
		// sss.标题. They append the query to the address for that tag, run it through stobm with
		// utf-8 into sss.网站, and then open 浏览器.iyu, so sss.網站 is set before the page switch. If
		// the tag matches none of the six names, nothing happens. The setters here write four of
		// them; "热盘" and "云搜" are not written by them. If sss.rw is not "完成" in the task branch,
		// the script opens 任务.iyu with a notice instead.
		ss.is(ss.f("(sss.任务开关?\"开\")\n" + "{\n" + "f(sss.rw==\"完成\")\n" + "{\n" + "ufnsui()\n" + "{\n"
				+ "ug(首页.379,\"text\",判断)\n" + "ug(首页.380,\"text\",sss.标题)\n" + "f(判断==\"热盘\")\n" + "{\n"
				+ "ss(\"http://www.repanso.com/q?type=0&wd=\"+sss.标题,提交)\n" + "stobm(提交, \"utf-8\",sss.网站)\n"
				+ "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"小白\")\n" + "{\n"
				+ "ss(\"https://www.xiaobaipan.com/list-\"+sss.标题+\".html?from=1\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"fast\")\n"
				+ "{\n" + "ss(\"https://www.fastsoso.cn/search?k=\"+sss.标题,提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"very\")\n"
				+ "{\n" + "ss(\"http://www.verypan.com/index/index/baidusearch?r=1582255192&keyword=\"+sss.标题+\"&res_type=\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"58\")\n"
				+ "{\n" + "ss(\"https://m.58wangpan.com/so?keyword=\"+sss.标题+\"&page=1&site=&cat=&order=&feed_time=0&m=0&url_path=so\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"云搜\")\n"
				+ "{\n" + "ss(\"http://m.daysou.com/s?q=\"+sss.标题+\"&start=0&isget=1&tp=baipan&cl=0&line=3\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "}\n" + "}\n" + "else\n"
				+ "{\n" + "ufnsui()\n" + "{\n" + "uigo(\"任务.iyu\")\n" + "tw(\"本功能需要完成任务后才能使用\")\n" + "}\n"
				+ "}\n" + "}\n" + "else\n" + "{\n" + "ufnsui()\n" + "{\n" + "ug(首页.379,\"text\",判断)\n"
				+ "ug(首页.380,\"text\",sss.标题)\n" + "f(判断==\"热盘\")\n" + "{\n"
				+ "ss(\"http://www.repanso.com/q?type=0&wd=\"+sss.标题,提交)\n" + "stobm(提交, \"utf-8\",sss.网站)\n"
				+ "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"小白\")\n" + "{\n"
				+ "ss(\"https://www.xiaobaipan.com/list-\"+sss.标题+\".html?from=1\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"fast\")\n"
				+ "{\n" + "ss(\"https://www.fastsoso.cn/search?k=\"+sss.标题,提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"very\")\n"
				+ "{\n" + "ss(\"http://www.verypan.com/index/index/baidusearch?r=1582255192&keyword=\"+sss.标题+\"&res_type=\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"58\")\n"
				+ "{\n" + "ss(\"https://m.58wangpan.com/so?keyword=\"+sss.标题+\"&page=1&site=&cat=&order=&feed_time=0&m=0&url_path=so\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "else f(判断==\"云搜\")\n"
				+ "{\n" + "ss(\"http://m.daysou.com/s?q=\"+sss.标题+\"&start=0&isget=1&tp=baipan&cl=0&line=3\",提交)\n"
				+ "stobm(提交, \"utf-8\",sss.网站)\n" + "uigo(\"浏览器.iyu\")\n" + "}\n" + "}\n" + "}"));
	}

	// 加入群聊
	public void joinGroup(Aid_YuCodeX ss) {
		// Only the first button ("加入群聊") acts: it puts sss.群号 into a group-card URI and fires a
		// VIEW intent through a chooser titled "选择QQ". The second button runs the empty else
		// block.
		ss.utw("(null,\"软件提示\",\"本软件资源采集于网络\\n侵权请联系我们删除\\n\\n更多精品软件请加入官方群聊\",\"加入群聊\",\"确定\",\"true\",v)\n"
				+ "{\n"
				+ "ss(\"mqqapi://card/show_pslcard?src_type=internal&version=1&uin=\"+sss.群号+\"&card_type=group&source=qrcode\",joinqq)\n"
				+ "sit(a,\"action\", \"android.intent.action.VIEW\")\n" + "sit(a,\"data\",joinqq)\n"
				+ "uit(a, \"chooser\", \"选择QQ\")\n" + "}\n" + "else\n" + "{\n" + "}");
	}

	// 软件载入
	public void loading(Aid_YuCodeX ss) {
		// The same colour #FF3D89FC goes to uycl and to three a.main calls. Those calls differ
		// only in the fourth argument: empty, 296 and 325.
		ss.uycl("(\"#FF3D89FC\",true,0)");
		ss.call("(null, \"mlua\", \"a.main\", , \"#FF3D89FC\")");
		ss.call("(null, \"mlua\", \"a.main\", 296, \"#FF3D89FC\")");
		ss.call("(null, \"mlua\", \"a.main\", 325, \"#FF3D89FC\")");
		// The window has to be fetched from the activity first, because setSoftInputMode is called
		// on that window object with the `flag` value.
		ss.java("(window,activity,\"android.app.Activity.getWindow\")"
				+ " java(null,window,\"android.view.Window.setSoftInputMode\",\"int\",flag)");
	}

	// 软件停止
	public void stop(Aid_YuCodeX ss) {
	}
}
