/*
 * Runs the Read screen: a horizontal content list shown on entry, plus three tabs for in-app
 * chapters, a book list and an e-book panel, with chapter access gated by in-app billing.
 * setupData builds the content list, creates the billing helper with this fragment as its
 * callback, and prepares both lists; the lifecycle overrides forward to that helper, which reports
 * back through onInventoryQueryDone and onPurchaseDone. Those callbacks rebuild mItems from the
 * helper, and pull-to-refresh reinitializes the helper to start a new inventory query. Tapping a
 * chapter either opens it or starts a purchase, depending on whether it is free or purchased.
 */
package com.quasatra.seven.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterBooks;
import com.quasatra.seven.adapters.AdapterChapters;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.iab.common.CommonIabHelper;
import com.quasatra.seven.iab.common.CommonIabItem;
import com.quasatra.seven.iab.common.CommonInventoryDone;
import com.quasatra.seven.pojo.Book;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentReadScreen extends ParentFragment implements View.OnClickListener,
        CommonInventoryDone, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "FragmentReadScreen";
    @BindView(R.id.fragment_read_screen_inapp_img)
    ImageView mImgInApp;

    @BindView(R.id.fragment_read_screen_ebook_img)
    ImageView mImgEBook;

    @BindView(R.id.fragment_read_screen_book_img)
    ImageView mImgBook;

    @BindView(R.id.fragment_read_screen_chapters_listview)
    ListView mList;

    @BindView(R.id.fragment_read_content_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_read_screen_ebook_container)
    ScrollView mEbookContainer;

    @BindView(R.id.fragment_read_screen_book_listview)
    ListView mBookListView;

    @BindView(R.id.fragment_read_screen_chapters_swipe)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.layout_ebook_app_container)
    RelativeLayout ebookAppContainer;

    /**
     * Filled once in setUpListView; the book list's click handler indexes into it by row position,
     * so its order must match the adapter's rows.
     */
    private List<Book> mBooks;

    /**
     * Created in setupData; onStart, onResume, onPause and onDestroy use it without a null check,
     * so setupData must have run before them.
     */
    private CommonIabHelper mCommonIabHelper;
    private AdapterWonderCycler mWAdapter;
    /**
     * Backing list of mWAdapter, refilled in place by loadList.
     */
    private List<WIParent> mWItems;
    /**
     * Backing list of mAdapter, rebuilt in place from the billing helper by parseMemoryChapters;
     * chapter clicks read it by position.
     */
    private List<CommonIabItem> mItems;
    private AdapterChapters mAdapter;

    @Override
    public void setTitle() {
        title = getString(R.string.read);
    }

    @Override
    public void setScreenName() {
        screenName = "Read";
    }

    @Override
    public void setViewBehaviour() {
        mImgInApp.setOnClickListener(this);
        mImgEBook.setOnClickListener(this);
        mImgBook.setOnClickListener(this);
        ebookAppContainer.setOnClickListener(this);
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.primary);
    }

    /**
     * Replaces the content list's items with those QScrollHelper prepares for queryString and
     * makes the recycler visible again, since every tab click hides it.
     */
    public void loadList(String queryString) {
        mWItems.clear();
        mWItems.addAll(QScrollHelper.prepareWonderList(queryString));
        mWAdapter.notifyDataSetChanged();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupData(@Nullable Bundle savedInstance) {
        super.setupData(savedInstance);

        // The list is created before the adapter and kept for the fragment's life, because
        // loadList mutates this same instance.
        mWItems = new ArrayList<>();
        mWAdapter = new AdapterWonderCycler(mWItems, fragmentContext);
        setupWonderCycler(mRecyclerView);
        mRecyclerView.setAdapter(mWAdapter);
        // Fills the content list immediately, using the reading string as the query.
        loadList(findString(R.string.reading));

        // Passing this makes the fragment the CommonInventoryDone callback; mItems stays empty
        // until the first inventory or purchase callback arrives.
        mCommonIabHelper = new CommonIabHelper(fragmentContext, this);
        setUpChaptersList();
        setUpListView();
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_read_screen;
    }

    @Override
    public void onClick(View v) {
        // Every click, including the external-link container, first clears all tab selections and
        // hides the content recycler; each tab case then selects its own image.
        deselectAllButtons();

        switch (v.getId()) {
            // Only opens a URL taken from a string resource; no tab is reselected, and the three
            // panels keep their current visibility.
            case R.id.layout_ebook_app_container:
                App.get().eventBus().post(new EventLaunchCustomTab(findString(R.string.kindle_url)));
                break;
            case R.id.fragment_read_screen_inapp_img:
                // In-app tab: only the swipe container that holds the chapter list is shown.
                mImgInApp.setSelected(true);
                mBookListView.setVisibility(View.GONE);
                mEbookContainer.setVisibility(View.GONE);
                mSwipe.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_read_screen_ebook_img:
                // This tab shows the book list view, not the e-book container.
                mImgEBook.setSelected(true);
                mSwipe.setVisibility(View.GONE);
                mBookListView.setVisibility(View.VISIBLE);
                mEbookContainer.setVisibility(View.GONE);

                break;
            case R.id.fragment_read_screen_book_img:
                // This tab shows the e-book container and hides the book list.
                mImgBook.setSelected(true);
                mSwipe.setVisibility(View.GONE);
                mEbookContainer.setVisibility(View.VISIBLE);
                mBookListView.setVisibility(View.GONE);
                break;
        }
    }

    public void deselectAllButtons() {
        mImgInApp.setSelected(false);
        mImgEBook.setSelected(false);
        mImgBook.setSelected(false);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void setUpListView() {

        mBooks = new ArrayList<>();
        // Entries depend on the build flavor: French gets one hard-coded entry, English picks
        // links by device country, and any other flavor gets three entries from string resources.
        if (FlavorConfig.isFrench()) {
            mBooks.add(new Book("Waouh je grandis, Les semaines miracle",
                    findString(R.string.tww_book_author),
                    "http://livre.fnac.com/a9234092",
                    R.drawable.fr_wonder_week_book));

        } else if (FlavorConfig.isEnglish()) {
            parseEnglishBookUrls();
        } else {
            mBooks.add(new Book(findString(R.string.tww_book_title),
                    findString(R.string.tww_book_author),
                    findString(R.string.tww_amazon_url),
                    R.drawable.book_the_wonder_weeks));

            mBooks.add(new Book(findString(R.string.tww_book_diary_title),
                    findString(R.string.tww_book_diary_author),
                    findString(R.string.tww_diary_amazon_url),
                    R.drawable.book_my_wonder_weeks_diary));

            mBooks.add(new Book(findString(R.string.tww_book_milestone_title),
                    findString(R.string.tww_book_milestone_author),
                    findString(R.string.tww_milestone_amazon_url),
                    R.drawable.book_the_wonder_weeks_milestone));
        }

        AdapterBooks adapter = new AdapterBooks(mBooks);
        mBookListView.setAdapter(adapter);

        // Rows map to mBooks by position, so tapping row 1 posts the URL of the second book added
        // above.
        mBookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                App.get().eventBus().post(new EventLaunchCustomTab(mBooks.get(position).getUrl()));
            }
        });
    }

    public void setUpChaptersList() {
        mItems = new ArrayList<>();
        mAdapter = new AdapterChapters(mItems);
        mList.setAdapter(mAdapter);
        SLog.d(TAG, "List and adapter binded!");
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The row's item is used only for its SKU; readItem then fetches the helper's own
                // copy by that SKU.
                CommonIabItem commonIabItem = mItems.get(position);
                SLog.d(TAG, "mchapter : " + new Gson().toJson(commonIabItem));

                readItem(commonIabItem.getSku());
            }
        });
    }

    private void parseMemoryChapters() {
        SLog.d(TAG, "parseMemoryChapters begin");
        // Cleared and refilled in place because mAdapter holds this list instance.
        mItems.clear();
        mItems.addAll(mCommonIabHelper.getCommonIabItems());
        SLog.d(TAG, "parseMemoryChapters mItems size: " + mItems.size());
        // Each item is given the read string through updateViewProperties before the adapter is
        // told to redraw.
        for (CommonIabItem item : mItems) {
            item.updateViewProperties(findString(R.string.read));
        }
        SLog.d(TAG, "parseMemoryChapters mAdapter size: " + mAdapter.getCount());
        mAdapter.notifyDataSetChanged();
        SLog.d(TAG, "parseMemoryChapters mAdapter size: " + mAdapter.getCount());
        SLog.d(TAG, "parseMemoryChapters done");
    }

    /**
     * Opens the chapter view in the main container when the item is free or already purchased, and
     * otherwise starts a purchase; an unknown SKU does nothing. A finished purchase comes back
     * through onPurchaseDone, which rebuilds the list but does not open the chapter.
     */
    public void readItem(String sku) {
        CommonIabItem commonIabItem = mCommonIabHelper.getCommonIabItemBySku(sku);

        if (commonIabItem != null) {
            if (commonIabItem.isFree() || commonIabItem.isPurchased()) {
                App.get().eventBus().post(new EventReplaceFragment(FragmentChapterView.newInstance(commonIabItem), R.id.main_container));
            } else {
                mCommonIabHelper.purchaseItem(commonIabItem.getSku());
            }
        }
    }

    /**
     * Delegates removal of this SKU's purchase to the billing helper.
     */
    public void consumeItem(String sku) {
        mCommonIabHelper.googleDeleteItem(sku);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult(" + requestCode
                + "," + resultCode + "," + data);
        // A result that arrives before setupData has created the helper is dropped.
        if (mCommonIabHelper == null) {
            return;
        }
        mCommonIabHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInventoryQueryDone(List<CommonIabItem> commonIabItems) {
        SLog.d("CommonIabHelper", "onInventoryQueryDone: " + commonIabItems.size());
        SLog.d(TAG, "onInventoryQueryDone: " + commonIabItems.size());
        mCommonIabHelper.prettyPrintItems(commonIabItems);

        // Rebuilds the chapter list from the helper, not from the list passed in;
        // setRefreshing(false) then ends the spinner that onRefresh left running.
        parseMemoryChapters();
        mSwipe.setRefreshing(false);
    }

    @Override
    public void onPurchaseDone(CommonIabItem commonIabItem) {
        SLog.d("CommonIabHelper", "onPurchaseDone: " + new Gson().toJson(commonIabItem));
        // A null item skips analytics tracking, but the chapter list is still rebuilt.
        if (commonIabItem != null)
            App.get().trackEvent("InApp", "Purchase", commonIabItem.getSku());
        parseMemoryChapters();
    }

    @Override
    public void onStart() {
        super.onStart();
        mCommonIabHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCommonIabHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCommonIabHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommonIabHelper.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Does not stop the spinner itself; that happens when the next onInventoryQueryDone
        // arrives.
        mCommonIabHelper.reinitialize();
    }

    private void parseEnglishBookUrls() {
        String amazonUrl;
        String diaryUrl;
        String milestoneUrl;

        // Example: a device locale of en_CA gives "CA" and the CA branch; a locale with no country
        // gives an empty code, which falls to the default branch and its string-resource links.
        String countryCode = Locale.getDefault().getCountry();
        SLog.d("parseEnglishBookUrls", "Country from current locale: " + countryCode);

        switch (countryCode) {
            // AU and NZ share one set of links.
            case "AU":
            case "NZ":
                amazonUrl = "https://www.booktopia.com.au/the-wonder-weeks-jane-doe/prod9789491882166.html";
                diaryUrl = "https://www.booktopia.com.au/my-wonder-weeks-diary-mary-roe/prod9789491882180.html";
                milestoneUrl = "https://www.booktopia.com.au/the-wonder-weeks-milestone-guide-john-doe/prod9789491882173.html";
                break;
            case "CA":
                amazonUrl = "https://www.amazon.ca/gp/product/9491882163";
                diaryUrl = "https://www.amazon.ca/dp/949188218X";
                milestoneUrl = "https://www.amazon.ca/dp/9491882171";
                break;
            case "GB":
                amazonUrl = "https://www.amazon.co.uk/gp/product/9491882163";
                diaryUrl = "https://www.amazon.co.uk/gp/product/949188218X";
                milestoneUrl = "https://www.amazon.co.uk/gp/product/9491882171";
                break;
            default:
                amazonUrl = findString(R.string.tww_amazon_url);
                diaryUrl = findString(R.string.tww_diary_amazon_url);
                milestoneUrl = findString(R.string.tww_milestone_amazon_url);
                break;
        }

        // Whatever branch ran, exactly three books are added, in this order: main title, diary,
        // milestone guide.
        mBooks.add(new Book(findString(R.string.tww_book_title),
                findString(R.string.tww_book_author),
                amazonUrl,
                R.drawable.book_the_wonder_weeks));

        mBooks.add(new Book(findString(R.string.tww_book_diary_title),
                findString(R.string.tww_book_diary_author),
                diaryUrl,
                R.drawable.book_my_wonder_weeks_diary));

        mBooks.add(new Book(findString(R.string.tww_book_milestone_title),
                findString(R.string.tww_book_milestone_author),
                milestoneUrl,
                R.drawable.book_the_wonder_weeks_milestone));
    }
}
