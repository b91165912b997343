/*
 * Shows one book's detail screen with four tabs: a guide with cover and summary, a chosen chapter
 * section with up to three exercises, extended reading with three recommended books, and a list of
 * students' notes. onResume sends two HttpAPI requests; their results come back as Bundles on
 * EventBus to onEventMainThread, which routes them by "voidName" to the setTab*UI methods. The
 * detail response is kept in mBookDetail and read again later by the section, strategy and
 * info-dialog handlers, so those need it to have arrived first. tab2_fragment_position remembers
 * the chosen section across reloads. One MediaPlayer, mPlayer, is shared by every list row so that
 * only one note plays at a time.
 */
package edu.zalratec.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.model.receivedData.BookDetail;
import edu.zalratec.model.receivedData.BookSquare;
import edu.zalratec.photo.NetImagePreviewActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.utils.VideoFrame;
import edu.zalratec.view.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick switch on the view id handles every header, button and strategy click, and
 * onFocusChange handles the four section labels that choose which chapter fragment tab 2 shows.
 */
public class BookDetailActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{

    /**
     * Used only as the log tag when a response Bundle reports failure.
     */
    private String TAG = "BookDetailActivity";
    private Context mContext;

    private LinearLayout linearLayout_back;
    private RelativeLayout relativeLayout;
    private Button button_arrange;
    private ImageView imageView_bookCover;
    private TextView textView_bookName;
    private TextView textView_author;
    private TextView textView_publisher;
    private TextView textView_section1;
    private TextView textView_section2;
    private TextView textView_section3;
    private TextView textView_section4;
    private LinearLayout tab2;
    private RelativeLayout tab2_fragment_lyt2;
    private RelativeLayout tab2_fragment_lyt3;
    private RelativeLayout tab2_fragment_lyt4;
    private TextView textView_tab2_title1;
    private TextView textView_tab2_content1;
    private TextView textView_tab2_title2;
    private TextView textView_tab2_type2_1;
    private TextView textView_tab2_type2_2;
    private TextView textView_tab2_type2_3;
    private TextView textView_tab2_content2;
    private TextView textView_tab2_title3;
    private TextView textView_tab2_type3_1;
    private TextView textView_tab2_type3_2;
    private TextView textView_tab2_type3_3;
    private TextView textView_tab2_content3;
    private TextView textView_tab2_title4;
    private TextView textView_tab2_type4_1;
    private TextView textView_tab2_type4_2;
    private TextView textView_tab2_type4_3;
    private TextView textView_tab2_content4;
    private TextView textView_tab3_content1;
    private TextView textView_tab3_content2;
    private TextView textView_tab1_content1;
    private TextView textView_tab1_content2;
    private ListView mListView;
    private ImageView imageView_recommend1;
    private TextView textView_recommend1_name1;
    private TextView textView_recommend1_author1;
    private ImageView imageView_recommend2;
    private TextView textView_recommend1_name2;
    private TextView textView_recommend1_author2;
    private ImageView imageView_recommend3;
    private TextView textView_recommend1_name3;
    private TextView textView_recommend1_author3;
    private ImageView imageView_unfold;
    private ScrollView fillscrollview;

    private TabHost tabHost;

    private ListViewAdapter mListViewAdapter;

    /**
     * Set by onScroll to true when the last row is visible, and read when scrolling stops.
     */
    private boolean isLoad = false;

    private int pageNum = 1;
    private int pageSize = 999;
    /**
     * Compared with a note's rewardBadge in getView. A badge equal to neither string leaves the
     * reward icon as the recycled row last had it.
     */
    private String NOREWARD = "0";
    private String REWARD = "1";

    /**
     * Replaced in onCreate by the "bookID" intent extra, which becomes null if the extra is
     * absent. Every request and the PublishActivity extras use it.
     */
    private String bookID = "";
    private String readPercent = "";
    /**
     * These four stay empty until setTab1UI copies them from the detail response. PublishActivity
     * and ReadNoteActivity receive them as extras.
     */
    private String bookname = "";
    private String bookcoverUrl = "";
    private String bookconcern = "";
    private String author = "";
    private BookDetail mBookDetail;
    private BookSquare mBookSquare;

    private int pageLast = -1;
    /**
     * Stays -1 until the detail response sets it, and is passed as is to PublishActivity.
     */
    private int pageCount = -1;
    private int remainDay = -1;

    /**
     * Index into the detail's fragment list of the section shown in tab 2. It starts at 0, is
     * changed only by onFocusChange, and is reused by the strategy clicks and when a reloaded
     * detail redraws tab 2.
     */
    private int tab2_fragment_position;
    /** The player of the voice or video note tapped last, released on the next tap and at destroy. */
    private MediaPlayer mPlayer;

    /** Starts a note's voice or video once its player is ready. */
    private final MediaPlayer.OnPreparedListener startWhenPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            player.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, initListView and initTable look up views in it.
        setContentView(R.layout.activity_bookdetail);
        mContext = this;

        // Registered before onResume sends any request, so no response Bundle arrives while
        // nothing is subscribed.
        EventBus.getDefault().register(this);

        initUI();
        initListView();
        initTable();
        // Read here, before the first onResume, which is the first place that uses bookID.
        bookID = getIntent().getStringExtra("bookID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a screen this activity started refreshes all
        // three detail tabs.
        HttpAPI.bookDetailHttp_boolshelf("", bookID, new Body(mContext));
        // pageSize 999 asks for up to 999 notes in one page. setTab4UI replaces the whole list
        // with each response, so the reload starts again from the first page.
        pageNum = 1;
        HttpAPI.bookSquareHttp("", String.valueOf(pageSize), String.valueOf(pageNum), bookID, "", new Body(mContext));
    }

    /**
     * Binds the views that exist from the start and routes their clicks to onClick. The cover and
     * the tab 1 views are looked up later, in setTab1UI. The section labels get a focus listener
     * rather than a click listener, so a section is chosen when its label gains focus.
     */
    private void initUI() {
        linearLayout_back = (LinearLayout)findViewById(R.id.linearLayout_back);
        linearLayout_back.setOnClickListener(this);
        relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
        relativeLayout.setOnClickListener(this);
        button_arrange = (Button)findViewById(R.id.button_arrange);
        button_arrange.setOnClickListener(this);
        this.textView_section1 = (TextView)findViewById(R.id.textView_tab2_section1);
        this.textView_section1.setOnFocusChangeListener(this);
        this.textView_section2 = (TextView)findViewById(R.id.textView_tab2_section2);
        this.textView_section2.setOnFocusChangeListener(this);
        this.textView_section3 = (TextView)findViewById(R.id.textView_tab2_section3);
        this.textView_section3.setOnFocusChangeListener(this);
        this.textView_section4 = (TextView)findViewById(R.id.textView_tab2_section4);
        this.textView_section4.setOnFocusChangeListener(this);

        this.tab2 = (LinearLayout)findViewById(R.id.tab2);
        this.tab2_fragment_lyt2 = (RelativeLayout)findViewById(R.id.tab2_fragment_lyt2);
        this.tab2_fragment_lyt3 = (RelativeLayout)findViewById(R.id.tab2_fragment_lyt3);
        this.tab2_fragment_lyt4 = (RelativeLayout)findViewById(R.id.tab2_fragment_lyt4);
        this.textView_tab2_title1 = (TextView)findViewById(R.id.textView_tab2_title1);
        this.textView_tab2_content1 = (TextView)findViewById(R.id.textView_tab2_content1);
        this.textView_tab2_title2 = (TextView)findViewById(R.id.textView_tab2_title2);
        this.textView_tab2_type2_1 = (TextView)findViewById(R.id.textView_tab2_type2_1);
        this.textView_tab2_type2_2 = (TextView)findViewById(R.id.textView_tab2_type2_2);
        this.textView_tab2_type2_3 = (TextView)findViewById(R.id.textView_tab2_type2_3);
        this.textView_tab2_content2 = (TextView)findViewById(R.id.textView_tab2_content2);
        this.textView_tab2_title3 = (TextView)findViewById(R.id.textView_tab2_title3);
        this.textView_tab2_type3_1 = (TextView)findViewById(R.id.textView_tab2_type3_1);
        this.textView_tab2_type3_2 = (TextView)findViewById(R.id.textView_tab2_type3_2);
        this.textView_tab2_type3_3 = (TextView)findViewById(R.id.textView_tab2_type3_3);
        this.textView_tab2_content3 = (TextView)findViewById(R.id.textView_tab2_content3);
        this.textView_tab2_title4 = (TextView)findViewById(R.id.textView_tab2_title4);
        this.textView_tab2_type4_1 = (TextView)findViewById(R.id.textView_tab2_type4_1);
        this.textView_tab2_type4_2 = (TextView)findViewById(R.id.textView_tab2_type4_2);
        this.textView_tab2_type4_3 = (TextView)findViewById(R.id.textView_tab2_type4_3);
        this.textView_tab2_content4 = (TextView)findViewById(R.id.textView_tab2_content4);
        this.textView_tab3_content1 = (TextView)findViewById(R.id.textView_tab3_content1);
        this.textView_tab3_content2 = (TextView)findViewById(R.id.textView_tab3_content2);
        this.imageView_recommend1 = (ImageView)findViewById(R.id.imageView_recommend1);
        this.textView_recommend1_name1 = (TextView)findViewById(R.id.textView_recommend1_name1);
        this.textView_recommend1_author1 = (TextView)findViewById(R.id.textView_recommend1_author1);
        this.imageView_recommend2= (ImageView)findViewById(R.id.imageView_recommend2);
        this.textView_recommend1_name2 = (TextView)findViewById(R.id.textView_recommend1_name2);
        this.textView_recommend1_author2 = (TextView)findViewById(R.id.textView_recommend1_author2);
        this.imageView_recommend3 = (ImageView)findViewById(R.id.imageView_recommend3);
        this.textView_recommend1_name3 = (TextView)findViewById(R.id.textView_recommend1_name3);
        this.textView_recommend1_author3 = (TextView)findViewById(R.id.textView_recommend1_author3);
        this.imageView_unfold = (ImageView)findViewById(R.id.imageView_unfold);
        this.imageView_unfold.setOnClickListener(this);

        TextView strategy1_text = (TextView)findViewById(R.id.strategy1_text);
        strategy1_text.setOnClickListener(this);
        TextView strategy2_text = (TextView)findViewById(R.id.strategy2_text);
        strategy2_text.setOnClickListener(this);
        TextView strategy3_text = (TextView)findViewById(R.id.strategy3_text);
        strategy3_text.setOnClickListener(this);
    }

    private void initListView() {
        //自定义适配器
        mListView = (ListView) findViewById(R.id.lv_book_square);
        // The empty layout is shown in place of the list while the adapter's count is 0.
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        // mListView must be assigned before this line, because the adapter's constructor calls
        // setHeight, which reads the list's layout params. With no rows yet that sets the height
        // to 0 + (-18 × (0 − 1)) = 18 pixels.
        mListViewAdapter = new ListViewAdapter(getLayoutInflater(), R.layout.item_listview_book_detail_square);
        mListView.setAdapter(mListViewAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The book name is empty until the detail response has arrived. The note's
                // student must be non-null for the extras below.
                BookSquare.DataBean.ListBean data = (BookSquare.DataBean.ListBean) mListViewAdapter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(mContext,ReadNoteActivity.class);

                intent.putExtra("bookName", bookname);
                intent.putExtra("title", data.getTitle());
                intent.putExtra("stuPhoto", data.getStudent().getPhoto());
                intent.putExtra("stuName",data.getStudent().getName());
                intent.putExtra("className", data.getStudent().getClassName());
                intent.putExtra("updateDate", data.getUpdateDate());
                intent.putExtra("content",data.getContent());
                intent.putExtra("rewardBadge", data.getRewardBadge());
                intent.putExtra("likeCount", data.getLikeCount());
                intent.putExtra("image", data.getImage());
                intent.putExtra("audioUrl", data.getAudioUrl());
                intent.putExtra("audioTimeSpan",data.getAudioTimeSpan());
                intent.putExtra("videoUrl",data.getVideoUrl());
                intent.putExtra("videoTimeSpan",data.getVideoTimeSpan());
                intent.putExtra("likeState",data.getLikeState());
                intent.putExtra("noteId",data.getId());
                intent.putExtra("stuId",data.getStudent().getId());

                startActivity(intent);
            }
        });

        //ListView滚动监听，滑到底部停止时页码加一
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("dev", "scrollState:" + scrollState);
                if (isLoad && scrollState == SCROLL_STATE_IDLE) {
                    // pageNum is only read by the bookSquare request in onResume, which reloads
                    // the whole list from the first page, so a higher page is never requested.
                    pageNum++;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("dev", "firstVisibleItem:" + firstVisibleItem + "     visibleItemCount:" + visibleItemCount + "     totalItemCount:" + totalItemCount);
                // Example: first visible 5, visible 3 and total 8 give 5 + 3 = 8, so isLoad is
                // true. With no rows at all, 0 + 0 = 0 also gives true.
                isLoad = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }

    private void initTable() {
        // The TabHost is found in the layout rather than provided by a TabActivity, so setup()
        // must run before any addTab call.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        // All four tabs inflate the same indicator layout and differ only in their label text:
        // book guide, section reading, extended reading and the note square.
        View view1 = getLayoutInflater().inflate(R.layout.tabmini_book_detail, null);
        ((TextView) view1.findViewById(R.id.tab_label)).setText("图书导读");
        View view2 = getLayoutInflater().inflate(R.layout.tabmini_book_detail, null);
        ((TextView) view2.findViewById(R.id.tab_label)).setText("篇章细读");
        View view3 = getLayoutInflater().inflate(R.layout.tabmini_book_detail, null);
        ((TextView) view3.findViewById(R.id.tab_label)).setText("阅读扩展");
        View view4 = getLayoutInflater().inflate(R.layout.tabmini_book_detail, null);
        ((TextView) view4.findViewById(R.id.tab_label)).setText("互动广场");

        // The tabs are added in this order, so index 0 is the guide tab and index 3 is the note
        // list, as setCurrentTab(0) and updateTab expect.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(view1)
                .setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(view2)
                .setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(view3)
                .setContent(R.id.tab3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(view4)
                .setContent(R.id.tab4));
        tabHost.setCurrentTab(0);
        // Styles the indicators to match the first tab, which is selected just above.
        updateTab(tabHost);


        fillscrollview=(ScrollView) findViewById(R.id.fillscrollview);
        // Starts the enclosing scroll view at the top.
        fillscrollview.smoothScrollTo(0, 0);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Each tab shares the one scroll view, so the view returns to the top before the
                // new tab's indicators are restyled.
                fillscrollview.smoothScrollTo(0, 0);
                tabHost.setCurrentTabByTag(tabId);
                updateTab(tabHost);

            }
        });
    }

    /**
     * MAIN delivery runs this on the UI thread, so the setTab*UI calls can change views directly.
     * Any Bundle posted on the default bus reaches this method, and "voidName" tells which request
     * it answers.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            // On failure only a log line is written, and every tab keeps what it last showed.
            if (!bundle.getBoolean("isSuccess")) {
                Log.i(TAG, "!bundle.getBoolean(\"isSuccess\")");
            } else {
                String voidName = bundle.getString("voidName");
                if (voidName != null) {
                    switch (voidName) {
                        case "bookDetail":
                            mBookDetail = (BookDetail) bundle.getSerializable("data");
                            pageCount = mBookDetail.getData().getPageCount();
                            // Hides the section labels beyond the number of fragments. Example: 2
                            // fragments hide labels 3 and 4 and keep 1 and 2. With 0 fragments
                            // only label 1 stays.
                            if (mBookDetail.getData().getFragmentList().size()<=3){
                                textView_section4.setVisibility(View.GONE);
                            }
                            if (mBookDetail.getData().getFragmentList().size()<=2){
                                textView_section3.setVisibility(View.GONE);
                            }
                            if (mBookDetail.getData().getFragmentList().size()<=1){
                                textView_section2.setVisibility(View.GONE);
                            }
                            setTab1UI();
                            // Redraws the section the user last chose instead of the first one, so
                            // a reload in onResume keeps the selection.
                            setTab2UI(tab2_fragment_position);
                            setTab3UI();
                            break;
                        case "bookSquare":
                            // Only the note list depends on this response, so only tab 4 is
                            // redrawn.
                            mBookSquare = (BookSquare) bundle.getSerializable("data");
                            setTab4UI();
                            break;
                        // Responses of this kind are accepted and ignored.
                        case "readGuideList":

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Walks every indicator in the tab widget. The current one gets white bold text and a visible
     * underline. The others get the opaque colour 0xffb1eed2 and an invisible underline, which
     * still holds its space.
     */
    private void updateTab(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) view.findViewById(R.id.tab_label);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_line);
            if (tabHost.getCurrentTab() == i) {
                tv.getPaint().setFakeBoldText(true);
                tv.setTextColor(Color.WHITE);
                iv.setVisibility(View.VISIBLE);

            } else {
                tv.setTextColor(0xffb1eed2);
                iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing. Each label maps to its index 0 to 3, and the section is
        // redrawn before the index is stored. Any other view id is ignored.
        if (hasFocus){
            switch (v.getId()){
                case R.id.textView_tab2_section1:
                    setTab2UI(0);
                    tab2_fragment_position = 0;
                    break;
                case R.id.textView_tab2_section2:
                    setTab2UI(1);
                    tab2_fragment_position = 1;
                    break;
                case R.id.textView_tab2_section3:
                    setTab2UI(2);
                    tab2_fragment_position = 2;
                    break;
                case R.id.textView_tab2_section4:
                    setTab2UI(3);
                    tab2_fragment_position = 3;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the book's name, cover, publisher and author into the fields used for the
     * PublishActivity and ReadNoteActivity extras, then fills the header and the two tab 1 text
     * blocks. It does nothing if the response has no data object.
     */
    private void setTab1UI() {
        final BookDetail.DataBean bookDetailData = mBookDetail.getData();
        if(bookDetailData!=null){
            bookname = bookDetailData.getName();
            bookcoverUrl = bookDetailData.getImage();
            bookconcern = bookDetailData.getPublisher();
            author = bookDetailData.getAuthor();
            imageView_bookCover = (ImageView)findViewById(R.id.imageView_bookCover);
            textView_bookName = (TextView)findViewById(R.id.textView_bookName);
            textView_author = (TextView)findViewById(R.id.textView_author);
            textView_publisher = (TextView)findViewById(R.id.textView_publisher);
            textView_tab1_content1 = (TextView)findViewById(R.id.textView_tab1_content1);
            textView_tab1_content2 = (TextView)findViewById(R.id.textView_tab1_content2);
            GlideUtil.showUrl(mContext,bookcoverUrl,R.drawable.bookshelfbackground,imageView_bookCover);
            textView_bookName.setText(bookname);
            textView_author.setText(author);
            textView_publisher.setText(bookconcern);
            // Two ideographic spaces at the start indent the paragraph by two CJK characters.
            textView_tab1_content1.setText("　　"+bookDetailData.getFragment1());
            textView_tab1_content2.setText("　　"+bookDetailData.getFragment2());

            RelativeLayout rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
            // TextUtils.isEmpty treats null and "" alike, so the guide row is hidden when the book
            // has no guide value.
            rl_guide.setVisibility(TextUtils.isEmpty(bookDetailData.getGuide()) ? View.GONE : View.VISIBLE);
            rl_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ImageView iv_guide = (ImageView) findViewById(R.id.iv_guide);
            // Opens VideoRecordActivity with a one-item media list that holds the guide value,
            // starting at position 0.
            iv_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,VideoRecordActivity.class);

                    ArrayList<MediaInfo> tempmediaInfos = new ArrayList<>();
                    tempmediaInfos.add(new MediaInfo("","1","",bookDetailData.getGuide()));
                    intent.putExtra("mediainfos",tempmediaInfos);
                    intent.putExtra("position",0);
                    mContext.startActivity(intent);
                }
            });
                    // The guide value is appended to a fixed media path to form the video address
                    // whose frame fills the guide thumbnail. This runs even when the row above was
                    // hidden.
                    VideoFrame.setNetVideoBitmap("http://media.example/img/" + bookDetailData.getGuide(), iv_guide);
        }
    }

    /**
     * Opens url with MediaMetadataRetriever and takes one frame with getFrameAtTime(). On API 14
     * and later the two-argument setDataSource is used, with an empty header map. It returns null
     * when the source can't be opened or read, because both exception types are swallowed. The
     * retriever is released in finally, whether or not a frame was read.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Expects execute(url, imageView) in that order. doInBackground reads the frame on a worker
     * thread and keeps the view, and onPostExecute sets the bitmap on the UI thread, where a null
     * result clears the image.
     */
    private class DownloadImageTask extends AsyncTask {
        ImageView iv;
        @Override
        protected void onPostExecute(Object o) {
            iv.setImageBitmap((Bitmap) o);
            super.onPostExecute(o);
        }

        @Override
        protected Bitmap doInBackground(Object[] objects) {
            iv = (ImageView) objects[1];
            // Always asks for a 305 × 172 thumbnail.
            return createVideoThumbnail((String) objects[0], 305, 172);
        }
    }

    /**
     * Shows fragment positon of the book and its first three exercises. A null fragment list shows
     * a toast saying the fragment content is abnormal and hides tab 2. Any exception, such as an
     * index past the list's end or a null exercise list, also hides tab 2.
     */
    private void setTab2UI(int positon) {
        try {
            if(mBookDetail.getData().getFragmentList() == null){
                Toast.makeText(mContext,"片段内容异常",Toast.LENGTH_SHORT).show();
                tab2.setVisibility(View.INVISIBLE);
            }else {
                final BookDetail.DataBean.FragmentListBean fragment = mBookDetail.getData().getFragmentList().get(positon);
                if(fragment!=null){
                    textView_tab2_title1.setText(fragment.getName());
                    textView_tab2_content1.setText("        "+fragment.getContent());
                    // Tag 0 marks the text as collapsed. The unfold click in onClick reads this
                    // tag to decide which way to toggle.
                    textView_tab2_content1.setTag(0);
                    imageView_unfold.setImageResource(R.drawable.unfold);
                    // The line count is known only after the text has been laid out, so the check
                    // is posted to run after layout instead of running now.
                    textView_tab2_content1.post(new Runnable() {
                        @Override
                        public void run() {
                            // More than 4 lines clamps the text to 4 and shows the unfold icon.
                            // Otherwise the icon is hidden because there is nothing to expand.
                            if(textView_tab2_content1.getLineCount() > 4) {
                                textView_tab2_content1.setLines(4);
                                imageView_unfold.setVisibility(View.VISIBLE);
                            }else {
                                imageView_unfold.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Each exercise block shows only when its index exists. Example: 2 exercises
                    // show blocks 2 and 3 and hide block 4. 0 exercises hide all three.
                    if(fragment.getExerciseList().size()>0){
                        tab2_fragment_lyt2.setVisibility(View.VISIBLE);
                        textView_tab2_title2.setText(fragment.getExerciseList().get(0).getName());
                        textView_tab2_content2.setText("        "+fragment.getExerciseList().get(0).getContent());
                    }else {
                        tab2_fragment_lyt2.setVisibility(View.GONE);
                    }
                    if(fragment.getExerciseList().size()>1){
                        tab2_fragment_lyt3.setVisibility(View.VISIBLE);
                        textView_tab2_title3.setText(fragment.getExerciseList().get(1).getName());
                        textView_tab2_content3.setText("        "+fragment.getExerciseList().get(1).getContent());
                    }else {
                        tab2_fragment_lyt3.setVisibility(View.GONE);
                    }
                    if(fragment.getExerciseList().size()>2){
                        tab2_fragment_lyt4.setVisibility(View.VISIBLE);
                        textView_tab2_title4.setText(fragment.getExerciseList().get(2).getName());
                        textView_tab2_content4.setText("        "+fragment.getExerciseList().get(2).getContent());
                    }else {
                        tab2_fragment_lyt4.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            tab2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills tab 3 with two indented text blocks and three recommended books. Each book gets its
     * cover, its name, and an author line and a publisher line split by a newline. recommend1 to
     * recommend3 must all be non-null.
     */
    private void setTab3UI() {
        final BookDetail.DataBean bookDetailData = mBookDetail.getData();
        if(bookDetailData!=null){
            this.textView_tab3_content1.setText("        "+bookDetailData.getZhl());
            this.textView_tab3_content2.setText("        "+bookDetailData.getXtd());
            GlideUtil.showUrl(mContext,bookDetailData.getRecommend1().getImage(),R.drawable.bookshelfbackground,imageView_recommend1);
            textView_recommend1_name1.setText(bookDetailData.getRecommend1().getName());
            textView_recommend1_author1.setText("作者："+bookDetailData.getRecommend1().getAuthor()+"\n出版社："+bookDetailData.getRecommend1().getPublisher());
            GlideUtil.showUrl(mContext,bookDetailData.getRecommend2().getImage(),R.drawable.bookshelfbackground,imageView_recommend2);
            textView_recommend1_name2.setText(bookDetailData.getRecommend2().getName());
            textView_recommend1_author2.setText("作者："+bookDetailData.getRecommend2().getAuthor()+"\n出版社："+bookDetailData.getRecommend2().getPublisher());
            GlideUtil.showUrl(mContext,bookDetailData.getRecommend3().getImage(),R.drawable.bookshelfbackground,imageView_recommend3);
            textView_recommend1_name3.setText(bookDetailData.getRecommend3().getName());
            textView_recommend1_author3.setText("作者："+bookDetailData.getRecommend3().getAuthor()+"\n出版社："+bookDetailData.getRecommend3().getPublisher());
        }
    }

    private void setTab4UI() {
        // The response's list must be non-null. setData copies it into the adapter and resizes the
        // list view.
        List<BookSquare.DataBean.ListBean> list = mBookSquare.getData().getList();
        mListViewAdapter.setData(list);
    }

    private SpannableStringBuilder stringCombine(String sizedText, String plainText) {
        String text = sizedText + plainText;
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        // The second argument true makes 18 a dip size, and only sizedText gets it; plainText keeps
        // the view's own size. Example: ("12", " pages") shows "12" at 18dp. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the span. sizedText must not be null, since its
        // length sets the span end.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        sp.setSpan(sizeSpan, 0, sizedText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Shows the book's author, publisher, title, publish year and ISBN in a dialog sized to the
     * whole display. mBookDetail must be non-null, so this needs the detail response to have
     * arrived.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(BookDetailActivity.this,R.style.ThemeDialog);
        // The dialog is shown first and given its content afterwards. setContentView on a showing
        // dialog replaces what is displayed.
        dialog.show();

        final View viewDialog = LayoutInflater.from(BookDetailActivity.this).inflate(R.layout.dialog_book_detail, null);
        final BookDetail.DataBean bookDetailData = mBookDetail.getData();

        TextView textView_content = (TextView) viewDialog.findViewById(R.id.textView_content);
        textView_content.setText("作者："+bookDetailData.getAuthor()+
                "\n出版社："+bookDetailData.getPublisher()+
                "\n标题："+bookDetailData.getName()+
                "\n出版年："+bookDetailData.getPublishDate()+
                "\nisbn："+bookDetailData.getIsbn());

        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(display.getWidth(), display.getHeight());
        dialog.setContentView(viewDialog, layoutParams);

        // The content view fills the dialog, so a tap anywhere on it closes the dialog.
        viewDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is created for every click, and only the cases that start an activity use it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.relativeLayout:
                showDialog();
                break;
            case R.id.linearLayout_back:
                finish();
                break;
            case R.id.button_arrange:
                // pageCount is still -1 and the name fields are empty if the detail response
                // hasn't arrived yet.
                intent.setClass(this,PublishActivity.class);
                intent.putExtra("bookId", bookID);
                intent.putExtra("bookname", bookname);
                intent.putExtra("bookcoverUrl", bookcoverUrl);
                intent.putExtra("bookconcern", bookconcern);
                intent.putExtra("author", author);
                intent.putExtra("pageCount", pageCount);
                startActivity(intent);
                break;
            case R.id.imageView_unfold:
                // setTab2UI must have run at least once, since the tag is unboxed from the Integer
                // it sets. Example: tag 0 expands to unlimited lines and shows the retract icon;
                // tag 1 returns to 4 lines.
                if (((int)textView_tab2_content1.getTag())==0) {
                    textView_tab2_content1.setMaxLines(Integer.MAX_VALUE);
                    imageView_unfold.setImageResource(R.drawable.retract);
                    textView_tab2_content1.setTag(1);
                }else {
                    textView_tab2_content1.setLines(4);
                    imageView_unfold.setImageResource(R.drawable.unfold);
                    textView_tab2_content1.setTag(0);
                }
                break;
            // Strategy 1, 2 and 3 open the answer plan of exercise index 0, 1 and 2 of the chosen
            // section. The detail must be loaded and that exercise must exist.
            case R.id.strategy1_text:
                intent.setClass(this,StrategyActivity.class);
                intent.putExtra("name",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(0).getName());
                intent.putExtra("ansplan",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(0).getAnsplan());
                startActivity(intent);
                break;
            case R.id.strategy2_text:
                intent.setClass(this,StrategyActivity.class);
                intent.putExtra("name",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(1).getName());
                intent.putExtra("ansplan",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(1).getAnsplan());
                startActivity(intent);
                break;
            case R.id.strategy3_text:
                intent.setClass(this,StrategyActivity.class);
                intent.putExtra("name",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(2).getName());
                intent.putExtra("ansplan",mBookDetail.getData().getFragmentList().get(tab2_fragment_position).getExerciseList().get(2).getAnsplan());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 适配器
     */
    private class ListViewAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private int layoutId;
        /**
         * Never null; setData and addData change it in place.
         */
        private List<BookSquare.DataBean.ListBean> mList = new ArrayList<>();

        private ListViewAdapter(LayoutInflater layoutInflater, int layoutId) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            setHeight();
        }

        /**
         * Clears the list, then adds the new entries, so a response replaces every row. Observers
         * are notified before the height is recomputed from the new count.
         */
        private void setData(List<BookSquare.DataBean.ListBean> data) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
            setHeight();
        }

        /**
         * Appends instead of replacing, then notifies observers and resizes like setData.
         */
        private void addData(List<BookSquare.DataBean.ListBean> data) {
            mList.addAll(data);
            notifyDataSetChanged();
            setHeight();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids say nothing about which note a row holds.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.textView_voice = (TextView)convertView.findViewById(R.id.textView_voice);
                viewHolder.imageView_video = (ImageView)convertView.findViewById(R.id.imageView_video);
                viewHolder.surfaceView_video = (SurfaceView)convertView.findViewById(R.id.surfaceView_video);
                viewHolder.rl_image = (RelativeLayout)convertView.findViewById(R.id.rl_image);
                viewHolder.imageView_1 = (RoundedImageView)convertView.findViewById(R.id.imageView_1);
                viewHolder.imageView_2 = (RoundedImageView)convertView.findViewById(R.id.imageView_2);
                viewHolder.imageView_3 = (RoundedImageView)convertView.findViewById(R.id.imageView_3);
                viewHolder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);

                //用户头像
                viewHolder.imageview_user_icon = (RoundedImageView) convertView.findViewById(R.id.imageview_user_icon);
                //分享渴望圣杯
                viewHolder.imageView_reward = (ImageView) convertView.findViewById(R.id.imageView_reward);

                //用户名
                viewHolder.textview_user_name = (TextView) convertView.findViewById(R.id.textview_user_name);
                //用户等级
                viewHolder.textview_user_lv = (TextView) convertView.findViewById(R.id.textview_user_lv);
                //用户班级
                viewHolder.textview_user_class = (TextView) convertView.findViewById(R.id.textview_user_class);
                //读书笔记时间
                viewHolder.textview_date = (TextView) convertView.findViewById(R.id.textview_date);
                //内容
                viewHolder.textView_content = (TextView)convertView.findViewById(R.id.textView_content);
                //课文类型
                viewHolder.textView_type = (TextView) convertView.findViewById(R.id.textView_type);

                viewHolder.textView_like = (TextView) convertView.findViewById(R.id.textView_like);
                //评论
                viewHolder.textView_comment = (TextView) convertView.findViewById(R.id.textView_comment);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            try {
                final BookSquare.DataBean.ListBean note = mList.get(position);
                // The note's student must be non-null here and in the name and class lines below,
                // or binding stops at this point.
                GlideUtil.showUrl(mContext,note.getStudent().getPhoto(),R.drawable.ico_account,viewHolder.imageview_user_icon);
                if (NOREWARD.equals(note.getRewardBadge())){
                    viewHolder.imageView_reward.setVisibility(View.GONE );
                }
                else if (REWARD.equals(note.getRewardBadge())){
                    viewHolder.imageView_reward.setVisibility(View.VISIBLE);
                }
                viewHolder.textview_user_name.setText(note.getStudent().getName());
                // The level text is cleared so a recycled row doesn't keep an old value.
                viewHolder.textview_user_lv.setText("");
                viewHolder.textview_user_class.setText(note.getStudent().getClassName());
                viewHolder.textview_date.setText(note.getUpdateDate());
                viewHolder.textView_content.setText(note.getContent());
                // Limits each preview to 2 lines, whatever the note's length.
                viewHolder.textView_content.setMaxLines(2);

                viewHolder.textView_type.setVisibility(View.VISIBLE);
                // Types "0", "1" and "2" get a reading-note, reading-aloud or drawing label with a
                // green, orange or pink background. Any other value hides the label but keeps its
                // space. A null type throws, and the outer catch stops binding.
                switch (note.getType()) {
                    case "0":
                        viewHolder.textView_type.setText("读书笔记");
                        viewHolder.textView_type.setBackgroundResource(R.drawable.corner_green);
                        break;
                    case "1":
                        viewHolder.textView_type.setText("朗读表演");
                        viewHolder.textView_type.setBackgroundResource(R.drawable.corner_orange);
                        break;
                    case "2":
                        viewHolder.textView_type.setText("绘画编创");
                        viewHolder.textView_type.setBackgroundResource(R.drawable.corner_pink);
                        break;
                    default:
                        viewHolder.textView_type.setVisibility(View.INVISIBLE);
                }

                viewHolder.textView_like.setText(String.valueOf(note.getLikeCount()));
                viewHolder.textView_comment.setText(String.valueOf(note.getCommentCount()));

                // Media is chosen in priority order: images, then audio, then video. Each branch
                // sets all four media views, so a recycled row keeps none of the others.
                if (note.getImage() != null && !"".equals(note.getImage())) {
                    viewHolder.textView_voice.setVisibility(View.GONE);
                    viewHolder.rl_image.setVisibility(View.VISIBLE);
                    viewHolder.imageView_video.setVisibility(View.GONE);
                    viewHolder.surfaceView_video.setVisibility(View.GONE);
                    // Both "|" and "," separate image addresses. Example: "a|b,c,d" gives 4
                    // addresses, so the count shows 4 and three thumbnails load. A value of only
                    // separators, such as "|", gives an empty array.
                    String[] urls = note.getImage().replace("|", ",").split(",");
                    int length = urls.length;
                    // The count badge appears only when there are more addresses than the three
                    // thumbnails can show, and it shows the total number.
                    if (length > 3) {
                        viewHolder.tv_num.setVisibility(View.VISIBLE);
                        viewHolder.tv_num.setText(String.valueOf(length));
                    } else {
                        viewHolder.tv_num.setVisibility(View.GONE);
                    }
                    if (length > 2) {
                        GlideUtil.showUrl(mContext, urls[2], R.drawable.img_default, viewHolder.imageView_3);
                        viewHolder.imageView_3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imageView_3.setVisibility(View.GONE);
                    }
                    if (length > 1) {
                        GlideUtil.showUrl(mContext, urls[1], R.drawable.img_default, viewHolder.imageView_2);
                        viewHolder.imageView_2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imageView_2.setVisibility(View.GONE);
                    }
                    // Guards the empty array from a separators-only value. In that case thumbnail
                    // 1 is neither loaded nor hidden here.
                    if (length > 0) {
                        GlideUtil.showUrl(mContext, urls[0], R.drawable.img_default, viewHolder.imageView_1);
                        viewHolder.imageView_1.setVisibility(View.VISIBLE);
                    }
                    // Every thumbnail opens the preview with the full address list, including
                    // addresses past the third, at that thumbnail's own index.
                    final ArrayList<String> urlList = new ArrayList<String>(Arrays.asList(urls));
                    viewHolder.imageView_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetImagePreviewActivity.launchForResult(mContext, urlList, 0);
                        }
                    });
                    viewHolder.imageView_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetImagePreviewActivity.launchForResult(mContext, urlList, 1);
                        }
                    });
                    viewHolder.imageView_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetImagePreviewActivity.launchForResult(mContext, urlList, 2);
                        }
                    });
                } else if (note.getAudioUrl() != null && !"".equals(note.getAudioUrl())) {
                    viewHolder.textView_voice.setVisibility(View.VISIBLE);
                    viewHolder.rl_image.setVisibility(View.GONE);
                    viewHolder.imageView_video.setVisibility(View.GONE);
                    viewHolder.surfaceView_video.setVisibility(View.GONE);
                    // The span must hold whole seconds. 125 shows as 2'5''. A non-numeric span
                    // throws before the click listener is set.
                    int time = Integer.parseInt(note.getAudioTimeSpan());
                    String duration = (time / 60) + "'" + (time % 60) + "''";
                    viewHolder.textView_voice.setText(duration);
                    viewHolder.textView_voice.setClickable(true);
                    viewHolder.textView_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Releasing the previous player before making a new one keeps only one
                            // note playing. The new player is stored in mPlayer before preparing,
                            // so onDestroy can release it even if preparation never ends.
                            if (mPlayer != null) mPlayer.release();
                            MediaPlayer mp = mPlayer = new MediaPlayer();
                            try {
                                mp.setDataSource(note.getAudioUrl());
                                mp.setOnPreparedListener(startWhenPrepared);
                                // Prepares without blocking the UI thread. startWhenPrepared
                                // starts playback once the player is ready.
                                mp.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (note.getVideoUrl() != null && !"".equals(note.getVideoUrl())) {
                    viewHolder.textView_voice.setVisibility(View.GONE);
                    viewHolder.rl_image.setVisibility(View.GONE);
                    viewHolder.imageView_video.setVisibility(View.VISIBLE);
                    // The picture shows here; its surface exists once the row is on screen.
                    viewHolder.surfaceView_video.setVisibility(View.VISIBLE);
                    final SurfaceView surface = viewHolder.surfaceView_video;
                    viewHolder.imageView_video.setClickable(true);
                    viewHolder.imageView_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPlayer != null) mPlayer.release();
                            MediaPlayer mp = mPlayer = new MediaPlayer();
                            try {
                                mp.setDataSource(note.getVideoUrl());
                                // Sends the video picture to this row's surface. The holder is
                                // read at tap time, when the row is on screen.
                                mp.setDisplay(surface.getHolder());
                                mp.setOnPreparedListener(startWhenPrepared);
                                mp.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    viewHolder.textView_voice.setVisibility(View.GONE);
                    viewHolder.rl_image.setVisibility(View.GONE);
                    viewHolder.imageView_video.setVisibility(View.GONE);
                    viewHolder.surfaceView_video.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        /**
         * Adds up the measured heights of freshly built rows. getView is called with a null
         * convertView, so each row is inflated anew on every call. measure(0, 0) passes
         * UNSPECIFIED for both sides, so each row reports its natural size. The total is then
         * reduced by 18 pixels for each gap between rows. Example: three rows of 200 pixels give
         * 600 − 18 × 2 = 564.
         */
        public void setHeight() {
            // 手动计算ListView的高度
            int height = 0;
            // 获取子项数量
            int count = this.getCount();
            // 循环所有Item相加
            for (int i = 0; i < count; i++) {
                View item = this.getView(i, null, mListView);
                // 计算子项View的宽高
                item.measure(0, 0);
                // 统计所有子项的总高度
                height += item.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = height + (-18 * (this.getCount() - 1));// 每个子项间减去18像素
            Log.e("dev", mListView.getDividerHeight() + ", getCount " + this.getCount());
            // The new height takes effect only when it is set back on the view, even though params
            // is the view's own object.
            mListView.setLayoutParams(params);
        }

        /**
         * Holds the views that getView looks up once per inflated row.
         */
        class ViewHolder {
            RoundedImageView imageview_user_icon;
            ImageView imageView_reward;
            TextView textview_user_name, textview_user_lv, textview_user_class, textview_date;
            TextView textView_content, textView_type;
            TextView textView_like, textView_comment;
            RoundedImageView imageView_1, imageView_2, imageView_3;
            ImageView imageView_video;
            SurfaceView surfaceView_video;
            RelativeLayout rl_image;
            TextView tv_num;
            TextView textView_voice;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops later responses from reaching a destroyed activity and lets the bus
        // drop its reference to it. The last note player is released here as well.
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }
}
