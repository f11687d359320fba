/*
 * Drives the book store inside a freshly logged-in MainActivity and checks category lists, preview
 * strips, the paged book grid, the paged chapter list and the reader. readbooklist1 holds top
 * categories, readbooklist2 their subcategories and readbooklist3 the book grid, all in the same
 * activity. Each action is followed by layout(), which runs pending frames and settles the app's
 * threads, so the lists can fetch and draw their rows before the assertions read them.
 */
package cc.jalnotra.hncz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ChapterInfoActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.Read;
import cc.jalnotra.hncz.data.BookInfo;
import cc.jalnotra.hncz.data.ChapterInfo;
import cc.jalnotra.hncz.fragment.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ebook.Data;
import ebook.ReadBookFragment;

import org.junit.Test;

/** E-books: browse categories to the book grid, chapters, reading a chapter. */
public class BooksTest extends AppTest {
    /**
     * Walks both ways into the grid: "more" on a top row and then on a subcategory, and a plain
     * row tap at each level, checking the back buttons between them.
     */
    @Test
    public void browseCategoriesToTheBookGridAndBack() {
        MainActivity main = bookStore();
        AdapterView<?> list1 = main.findViewById(R.id.readbooklist1), list2 = main.findViewById(R.id.readbooklist2);
        assertEquals(List.of("政治理论", "经济管理", "文学艺术"), names(list1));
        // each row previews two books of its own category
        assertEquals(List.of("共产党宣言", "国家与革命"), preview(list1, 0));
        assertEquals(List.of("税收实务 第1册", "税收实务 第2册"), preview(list1, 1));

        tapMore(list1, 1);
        assertEquals(List.of("财政税收", "企业管理"), names(list2));
        tapMore(list2, 1); // "more" on a subcategory opens that subcategory: no children, so its books
        assertEquals(View.GONE, list2.getVisibility());
        assertEquals(List.of("管理学原理", "组织行为学"), books(main));
        // pcBackIv leaves the store for the home fragment, so the second half has to open the
        // store again, which means a new login.
        main.findViewById(R.id.pcBackIv).performClick();
        settle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);

        main = bookStore();
        list1 = main.findViewById(R.id.readbooklist1);
        list2 = main.findViewById(R.id.readbooklist2);
        // A plain tap on a top row opens its subcategories, just as "more" does.
        tap(list1, 0);
        assertEquals(List.of("马列经典", "党史党建"), names(list2));
        tap(list2, 1);
        assertEquals(List.of("党史故事一百讲", "党章学习读本"), books(main));
        // bookback goes from the grid back to the subcategory list.
        click(main, R.id.bookback);
        assertEquals(View.VISIBLE, list2.getVisibility());
        tap(list2, 0);
        assertEquals(List.of("共产党宣言", "国家与革命", "反杜林论"), books(main));
        tap((AdapterView<?>) main.findViewById(R.id.readbooklist3), 1);
        ChapterInfoActivity chapters = open(ChapterInfoActivity.class, main);
        assertEquals("国家与革命", ((TextView) chapters.findViewById(R.id.text_name)).getText().toString());
        assertEquals(List.of("第一章 阶级社会和国家", "第二章 国家与革命的经验"), titles(chapters));
        // The chapter screen was only built by open(), so main still takes these clicks; bookback
        // then bookback1 climb from the grid to the top list.
        click(main, R.id.bookback);
        click(main, R.id.bookback1);
        assertEquals(View.VISIBLE, list1.getVisibility());
        tap(list1, 1);
        assertEquals(List.of("财政税收", "企业管理"), names(list2));
    }

    /**
     * The grid shows 20 books per page. Reaching its end asks for the next page only while a
     * network is up; 20 + 3 = 23 books, and a further scroll adds nothing.
     */
    @Test
    public void theGridLoadsTheNextPageOfItsOwnCategoryAtTheEnd() {
        MainActivity main = bookStore();
        AdapterView<?> list1 = main.findViewById(R.id.readbooklist1), list2 = main.findViewById(R.id.readbooklist2);
        tap(list1, 2); // 文学艺术 has no subcategories: straight to its grid
        assertEquals(20, books(main).size());
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // the end reached offline asks for no page, so none is skipped
        scrollToEnd(main);
        assertEquals(20, books(main).size());
        shadowOf(net).setActiveNetworkInfo(wifi);
        scrollToEnd(main);
        List<String> all = books(main);
        assertEquals(23, all.size());
        assertEquals(List.of("文学名著 第18卷", "文学名著 第19卷", "文学名著 第20卷"), all.subList(20, 23));
        // A third scroll to the end leaves the count at 23.
        scrollToEnd(main);
        assertEquals(23, books(main).size());

        click(main, R.id.bookback1); // a new category pages again from page 2
        tap(list1, 1);
        tap(list2, 0);
        scrollToEnd(main);
        // 20 + 5 = 25 books ending in volume 25, so the new category started again from its own
        // page 2 rather than carrying on the old category's page count.
        assertEquals(25, books(main).size());
        assertEquals("税收实务 第25册", books(main).get(24));
    }

    /**
     * Chapters also come 20 at a time: selecting row 19, the last of the first page, and laying
     * out loads 3 more, giving 23.
     */
    @Test
    public void aPreviewOpensTheBooksChaptersPaged() {
        MainActivity main = bookStore();
        ChapterInfoActivity chapters = openFirstPreview(main);
        assertEquals("共产党宣言", ((TextView) chapters.findViewById(R.id.text_name)).getText().toString());
        assertEquals(20, titles(chapters).size());
        AbsListView list = chapters.findViewById(R.id.chapter_listview);
        list.setSelection(19);
        layout();
        List<String> t = titles(chapters);
        assertEquals(23, t.size());
        assertEquals("第二十三章", t.get(22));
    }

    @Test
    public void aChapterTapDownloadsItsTextAndOpensTheReader() {
        // Row 2 is the third chapter; the reader's text view must hold that chapter's body as
        // downloaded.
        ChapterInfoActivity chapters = openFirstPreview(bookStore());
        AdapterView<?> list = chapters.findViewById(R.id.chapter_listview);
        tap(list, 2);
        Read read = open(Read.class, chapters);
        assertEquals("共产党宣言 第三章的正文。\n", ((TextView) read.findViewById(R.id.read_tv)).getText().toString());
    }

    /**
     * Logs in afresh, lays out the home views before clicking the store button, and checks that
     * the store fragment now fills framelayout.
     */
    private MainActivity bookStore() {
        MainActivity main = logIn("zhangsan", "123456");
        layout();
        main.findViewById(R.id.homeBookStore).performClick();
        settle();
        layout();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.framelayout) instanceof ReadBookFragment);
        return main;
    }

    private ChapterInfoActivity openFirstPreview(MainActivity main) {
        // The first child of the first category row's horizontal scroll view is the strip's
        // LinearLayout; its child 0 is the first preview book.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((AdapterView<?>) main.findViewById(R.id.readbooklist1)).getChildAt(0)
            .findViewById(R.id.readBookAdapter_horizontalScrollview)).getChildAt(0);
        strip.getChildAt(0).performClick();
        ChapterInfoActivity chapters = open(ChapterInfoActivity.class, main);
        layout();
        return chapters;
    }

    /** Runs the pending frames, so lists lay out their rows, and what that starts. */
    private static void layout() {
        // Each round advances the main clock by 50 ms and then settles, so frames posted by work
        // that the previous round finished also run.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        layout();
    }

    private static void tap(AdapterView<?> list, int position) {
        // getChildAt counts only visible rows, so the position is shifted by the first visible
        // one; the row must already be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, position);
        layout();
    }

    private static void tapMore(AdapterView<?> list, int position) {
        // Unlike tap, this uses position directly as a child index, so it assumes the list is
        // scrolled to its top.
        list.getChildAt(position).findViewById(R.id.readBookAdapter_moreTV).performClick();
        layout();
    }

    private static void scrollToEnd(MainActivity main) {
        AbsListView grid = main.findViewById(R.id.readbooklist3);
        // Selecting the last item scrolls the grid to its end, which is what triggers the
        // next-page request.
        grid.setSelection(grid.getCount() - 1);
        layout();
    }

    private static List<String> names(AdapterView<?> list) {
        List<String> l = new ArrayList<>();
        // Reads adapter items, not row views, so rows that are not laid out are counted too.
        for (int i = 0; i < list.getCount(); i++) l.add(((Data) list.getItemAtPosition(i)).getBookTypeName());
        return l;
    }

    private static List<String> preview(AdapterView<?> list1, int row) {
        // Reads the drawn views of the row's strip, so the row must be laid out and visible.
        ViewGroup strip = (ViewGroup) ((ViewGroup) list1.getChildAt(row).findViewById(R.id.readBookAdapter_horizontalScrollview)).getChildAt(0);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) l.add(((TextView) strip.getChildAt(i).findViewById(R.id.horizontal_adapter_tv)).getText().toString());
        return l;
    }

    private static List<String> books(MainActivity main) {
        AdapterView<?> grid = main.findViewById(R.id.readbooklist3);
        // Checking visibility first stops a hidden grid with old items from passing.
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) l.add(((BookInfo) grid.getItemAtPosition(i)).getBookName());
        return l;
    }

    private static List<String> titles(ChapterInfoActivity chapters) {
        AdapterView<?> list = chapters.findViewById(R.id.chapter_listview);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) l.add(((ChapterInfo) list.getItemAtPosition(i)).getTitle());
        return l;
    }
}
