/*
 * Shows the course cards of one lesson, or in favorites mode the user's saved cards for a course,
 * in a pager inside a pull-to-refresh layout. onCreate reads the intent extras and any saved
 * state, then prepareData runs on an IO thread. It loads the course and statistics records and
 * finds the lesson's saved CourseCard. It then either shows that card's items or fetches the card
 * from the server and runs once more with fetching turned off. Items come from the database or
 * from a downloaded JSON card file. setupPager builds the adapter on the UI thread and then
 * selects currentPos; selectPage refreshes the buttons and stores the reading position. Favorites
 * are saved and deleted through CourseCardHelper, and their results return as EventBus events that
 * are matched against the current page.
 */
package com.bravano.vvportal.course.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.touchv.agxsE73.R;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.bravano.vvportal.BaseActivity;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.CardSwitchMode;
import com.bravano.vvportal.coursecard.CourseCardHelper;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CardItemDao;
import com.bravano.vvportal.coursecard.data.db.CardProgress;
import com.bravano.vvportal.coursecard.data.db.CardRelation;
import com.bravano.vvportal.coursecard.data.db.CardRelationDao;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.coursecard.data.db.LessonCard;
import com.bravano.vvportal.coursecard.data.db.LessonCardDao;
import com.bravano.vvportal.coursecard.event.CardExitEvent;
import com.bravano.vvportal.coursecard.event.CardPageSelectEvent;
import com.bravano.vvportal.coursecard.event.CardSwitchEvent;
import com.bravano.vvportal.coursecard.event.CardTurnEvent;
import com.bravano.vvportal.coursecard.event.DeleteCollectEvent;
import com.bravano.vvportal.coursecard.event.SaveCollectEvent;
import com.bravano.vvportal.customview.CourseCardWebView;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.dao.book.BookDao;
import com.bravano.vvportal.database.dao.course.CourseDao;
import com.bravano.vvportal.database.helper.manager.ReadDatabase;
import com.bravano.vvportal.database.helper.manager.ReadDbManager;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDbManager;
import com.bravano.vvportal.database.model.CardSetting;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;
import com.bravano.vvportal.helper.CourseHelper;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.multimedia.model.Course;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.ResponseParser;
import com.bravano.vvportal.network.request.RequestHelper;
import com.bravano.vvportal.statistic.StatisticService;
import com.bravano.vvportal.util.CollectionUtils;
import com.bravano.vvportal.util.FragmentUtils;
import com.bravano.vvportal.util.StorageUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseCardActivity extends BaseActivity implements CourseCardFragment.Callback {
    /**
     * revealX and revealY are the centre of the circular reveal, read from the intent. currentPos
     * is the index into cardItems of the page in view; it is saved across recreation and written
     * into the progress record.
     */
    int revealX, revealY, currentPos;
    /**
     * Passed to the refresh header's setPrimaryColors in setupViews.
     */
    int primaryColor, accentColor;
    private int sourceIndex, courseId, transitionType;
    private int themeColor;
    /**
     * isFreshStart is true only when the activity starts with no saved state. The pending flags
     * hold statistics that were held back because statInfo was not loaded yet. They survive
     * recreation through onSaveInstanceState, and flushPendingActions clears them.
     */
    private boolean isFreshStart, pullRefreshing, pendingSync, pendingRefresh, pendingPageStat, pendingFavStat;
    /**
     * Taken from the intent. It selects the data source (favorites or lesson cards), whether
     * pull-to-refresh is on, how the back key behaves, and whether progress and exit events are
     * sent.
     */
    boolean favMode;
    private String sourceTag, courseTitle, authToken, appId, appSecret;
    /**
     * keepScroll and scrollOffset are only stored by restoreScrollState and read back through
     * their getters; keepScroll starts true.
     */
    private boolean keepScroll = true;
    private int scrollOffset = 0;

    private CourseCardWebView webView;
    private Handler uiHandler;
    CourseCardPagerAdapter pagerAdapter;
    /**
     * Cycles SHOW_ALL, HIDE_TOP, HIDE_BOT in onSwitchPageClick and is restored from saved state.
     */
    private CardSwitchMode switchMode;
    /**
     * Null until loadLocalData has run; while it is null, the statistics calls only set their
     * pending flags.
     */
    private Book statInfo;
    /**
     * A headless fragment found by tag in attachCardWorker, so a recreated activity reuses the
     * existing one instead of adding a second. Recordings and card progress are handed to it.
     */
    private CourseCardWorkerFragment cardWorker;
    /**
     * The lesson's CourseCard, found through its LessonCard mapping. Its cardId, id, identify and
     * identifySuffix locate the card file and the stored items.
     */
    private CourseCard currentRecord;
    private List<CardItem> cardItems;
    /**
     * Saved position and total for this course, member and lesson. selectPage creates it on the
     * first page change if none exists, and exitPage returns it in CardExitEvent.
     */
    private CardProgress progressRecord;
    private Lesson courseInfo;
    private CompositeDisposable disposables;
    /**
     * The Course loaded for courseId. Its id keys the lesson mapping, the progress rows, the card
     * file path and the adapter. When it is null, prepareData stops after loading.
     */
    private Course cardSource;

    /**
     * Created once and attached again by bindDialogListener, so a quit dialog that outlives a
     * recreation reports to the current activity.
     */
    private ConfirmDialogFragment.Listener dialogListener = new QuitDialogListener(this);

    @BindView(R.id.tv_course_card_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_card_page)
    TextView tvPage;
    @BindView(R.id.tv_course_card_switch)
    TextView tvSwitch;
    @BindView(R.id.btn_course_card_fav)
    ImageView btnFav;
    @BindView(R.id.tv_nothing_card)
    View tvNoFav;

    @BindView(R.id.rl_course_card_mask)
    View mPuppet;
    @BindView(R.id.ctl_course_card_act)
    ViewGroup rootView;
    @BindView(R.id.rpb_course_card)
    RoundRectProgressBar rpb;
    @BindView(R.id.rl_course_card_title_group)
    View titleGroup;
    @BindView(R.id.fvp_course_card_act)
    FlexibleViewPager pager;
    @BindView(R.id.srl_card_act)
    SmartRefreshLayout srl;
    @BindView(R.id.gesture_view_course_card)
    GestureViewCourseCard gv;
    @BindView(R.id.pb_course_card_act)
    ProgressBar progressBar;

    @BindView(R.id.btn_course_card_turn)
    ImageView btnTurn;
    @BindView(R.id.tv_course_card_load_left)
    TextView tvLoadLeft;
    @BindView(R.id.tv_course_card_load_right)
    TextView tvLoadRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_card);

        // The worker is looked up or added before anything else, so callbacks from page fragments
        // can reach it through getCardWorker.
        attachCardWorker();

        ButterKnife.bind(this);

        // The extras must be read before startEnterAnimation and setupViews, which use favMode,
        // transitionType and themeColor.
        obtainIntent();
        initParams();

        startEnterAnimation(savedInstanceState);

        // Set before prepareData, because showCards reads it to decide whether to jump to the
        // saved card.
        isFreshStart = savedInstanceState == null;

        initState(savedInstanceState);
        bindDialogListener();
        setupViews();
        // Passing true allows one remote card fetch when the lesson has no local card.
        prepareData(true);
        // Registered last; a save or delete collect event posted before this point is not
        // delivered to this activity.
        EventBus.getDefault().register(this);
    }

    private void attachCardWorker() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment manager keeps fragments across recreation, so the tag lookup finds the
        // earlier worker. A new worker is added only when none exists. commit schedules the add
        // rather than running it at once.
        cardWorker = (CourseCardWorkerFragment) fragmentManager.findFragmentByTag("b1");

        if (cardWorker == null) {
            cardWorker = new CourseCardWorkerFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(cardWorker, "b1");
            ft.commit();
        }
    }

    private void bindDialogListener() {
        // A quit dialog shown before recreation is restored by the fragment manager; it gets the
        // listener again here.
        ConfirmDialogFragment quitDialog = (ConfirmDialogFragment) getSupportFragmentManager().findFragmentByTag("b7");
        if (quitDialog != null) {
            quitDialog.setListener(dialogListener);
        }
    }

    /**
     * A fresh start begins at position 0 in SHOW_ALL, until showCards moves it to the lesson's
     * saved card. A restore reads the keys written in onSaveInstanceState, and the flags default to
     * false when a key is absent.
     */
    private void initState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            resetPendingFlags();
            currentPos = 0;
            switchMode = CardSwitchMode.SHOW_ALL;
        } else {
            currentPos = savedInstanceState.getInt("a5");
            switchMode = (CardSwitchMode) savedInstanceState.getSerializable("b2");
            pendingSync = savedInstanceState.getBoolean("b3", false);
            pendingRefresh = savedInstanceState.getBoolean("b4", false);
            pendingPageStat = savedInstanceState.getBoolean("b5", false);
            pendingFavStat = savedInstanceState.getBoolean("b6", false);
        }
    }

    private void initParams() {
        disposables = new CompositeDisposable();
        uiHandler = new Handler();
    }

    private void resetPendingFlags() {
    }

    /**
     * Missing extras default to -1 for ints, except the reveal coordinates which default to 0.
     * Strings default to null and favMode to false.
     */
    private void obtainIntent() {
        Intent intent = getIntent();
        sourceTag = intent.getStringExtra("a1");
        sourceIndex = intent.getIntExtra("a2", -1);
        revealX = intent.getIntExtra("a3", 0);
        revealY = intent.getIntExtra("a4", 0);
        themeColor = intent.getIntExtra("a8", -1);
        transitionType = intent.getIntExtra("a13", -1);
        courseId = intent.getIntExtra("a6", -1);
        authToken = intent.getStringExtra("a11");
        appId = intent.getStringExtra("a9");
        appSecret = intent.getStringExtra("a10");
        favMode = intent.getBooleanExtra("a12", false);
        courseInfo = (Lesson) intent.getSerializableExtra("a7");
        courseTitle = intent.getStringExtra("a14");
    }

    private void setupViews() {
        // The header sits behind the content while pulled (FixedBehind) and shows no last-refresh
        // time.
        ClassicsHeader header = new ClassicsHeader(this).setTextSizeTitle(14.0F).setTextSizeTime(12.0F)
                .setDrawableSize(14.0F).setEnableLastTime(false).setSpinnerStyle(SpinnerStyle.FixedBehind);
        header.setPrimaryColors(primaryColor, accentColor);
        srl.setRefreshHeader(header);
        srl.setEnableLoadMore(false);

        // CardRefreshListener decides when a downward pull may start a refresh.
        srl.setScrollBoundaryDecider(new CardRefreshListener(this));
        // Pull-to-refresh exists only in favorites mode, where it fetches the collect list again.
        if (favMode) {
            srl.setEnableRefresh(true);
        } else {
            srl.setEnableRefresh(false);
        }

        // pullRefreshing makes setupPager jump to the page without a smooth scroll. setupPager
        // clears the flag once the jump is done.
        srl.setOnRefreshListener(refreshLayout -> {
            pullRefreshing = true;
            fetchCardList();
        });

        mPuppet.setBackgroundColor(themeColor);
        rootView.setBackgroundColor(themeColor);
        titleGroup.setBackgroundColor(themeColor);

        pager.setPageTransformer(true, new CardPageTransformer(pager, 0.9f, 1, 3));
        pager.addOnPageChangeListener(new CardPageChangeListener(this));
        pager.setLoadViews(tvLoadLeft, tvLoadRight);

        // The pager also reports edge pulls to this activity, and its load labels are the two side
        // text views set above.
        pager.setOnRefreshListener(new PagerRefreshListener(this));
        setupGesture();
    }

    private void setupGesture() {
        gv.setCallback(new CardGestureCallback(this));
    }

    /**
     * Runs its body on an IO thread. When cardSource is found and there is a saved card (or
     * favorites mode is on), the cards are shown. Otherwise the first call fetches the card from
     * the server. That fetch ends in prepareData(false), which calls showNetworkError if there is
     * still no card. After each pass, syncFavorites runs on the same IO thread.
     */
    private void prepareData(boolean fetchListWhenCacheEmpty) {
        // Posted to the UI thread, because this method is also reached from background callbacks
        // through retryPrepare.
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));

        disposables.add(Completable.create(e -> {
            loadLocalData();

            loadCurrentCard();
            if (cardSource != null) {
                if (currentRecord != null || (favMode)) {
                    reloadCards();
                } else {
                    if (fetchListWhenCacheEmpty) {
                        fetchRemoteCard(false);
                    }
                    else {
                        showNetworkError();
                    }
                }
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(this::syncFavorites, LogTool::error));
    }

    /**
     * Lesson mode only. The first LessonCard mapping for this course and lesson names the card.
     * saveCard replaces the mapping rather than adding to it, so taking the first one is enough.
     */
    private void loadCurrentCard() {
        if (!favMode && courseInfo != null && cardSource != null) {
            CourseCardDatabase cardDatabase = CourseCardDatabase.getInstance(VVPApplication.instance);
            List<LessonCard> lessonCards = cardDatabase.lessonCardDao().query(cardSource.id, courseInfo.id);
            if (CollectionUtils.isNotEmpty(lessonCards)) {
                LessonCard lessonCard = lessonCards.get(0);
                currentRecord = cardDatabase.cardDao().query(lessonCard.cardRecordId, lessonCard.cardId);
            }
        }
    }

    /**
     * Both database managers are closed in finally, so a failed query still releases them. An
     * exception is only printed, which can leave cardSource null. flushPendingActions runs here
     * because statInfo has just been loaded.
     */
    private void loadLocalData() {
        WriteDatabase wDB = WriteDbManager.getInstance().openDatabase();
        ReadDatabase rDB = ReadDbManager.getInstance().openDatabase();

        try {
            cardSource = CourseDao.getInstance().queryCourse(wDB, courseId, 10, false, false, false);
            statInfo = BookDao.getInstance().queryBook(rDB, wDB, courseId);
            flushPendingActions();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WriteDbManager.getInstance().closeDatabase();
            ReadDbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Outside favorites mode, it fetches the card again only to store it, without remapping the
     * lesson or reloading.
     */
    private void syncFavorites() {
        if (!favMode) {
            fetchRemoteCard(true);
        }
    }

    /**
     * The network check and the subscription run on the app executor. When the request is
     * subscribed, return skips the fallback, because the callback calls retryPrepare itself, even
     * after a null response. With no network, no courseInfo, or an exception while building the
     * request, retryPrepare runs directly. With justSyncFavorites set, a parsed card is only
     * inserted.
     */
    private void fetchRemoteCard(boolean justSyncFavorites) {
        VVPApplication.instance.executor.execute(() -> {
            if (RequestWorker.isNetworkAvailable() && courseInfo != null) {
                try {
                    disposables.add(RequestWorker.getCourseCard(String.valueOf(courseInfo.ownerId), String.valueOf(cardSource.id), authToken, String.valueOf(courseInfo.sectionId), appId, appSecret).subscribeOn(Schedulers.io()).subscribe((response, throwable) -> {
                        if (response != null) {
                            try {
                                CourseCard card = ResponseParser.parseCourseCard(response);
                                if (card != null) {
                                    if (!justSyncFavorites) {
                                        saveCard(card);
                                    } else {
                                        CourseCardDatabase cardDatabase = CourseCardDatabase.getInstance(VVPApplication.instance);
                                        cardDatabase.cardDao().insert(card);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        retryPrepare(justSyncFavorites);
                    }));
                    return;
                } catch (Exception e) {
                    LogTool.error(e);
                }
            }
            retryPrepare(justSyncFavorites);
        });
    }

    /**
     * The old mapping is deleted before the new one is inserted, so the course and lesson pair
     * keeps a single LessonCard pointing at the newest card.
     */
    private void saveCard(CourseCard card) {
        CourseCardDatabase cardDatabase = CourseCardDatabase.getInstance(VVPApplication.instance);

        cardDatabase.cardDao().insert(card);

        LessonCardDao lessonCardDao = cardDatabase.lessonCardDao();
        lessonCardDao.delete(cardSource.id, courseInfo.id);
        lessonCardDao.insert(new LessonCard(cardSource.id, courseInfo.id, card.id, card.cardId));
    }

    /**
     * Only the full fetch path reloads, and always with fetching off, so a failed fetch cannot
     * loop.
     */
    private void retryPrepare(boolean justSyncFavorites) {
        if (!justSyncFavorites) {
            prepareData(false);
        }
    }

    /**
     * Every path ends in loadFavorites(false): no network, a failed subscription, a null response,
     * or a JSON error. The false stops loadFavorites from calling this method again. For example,
     * empty local favorites lead to one fetch, and if the list is still empty the empty view is
     * shown.
     */
    private void fetchCardList() {
        VVPApplication.instance.executor.execute(() -> {
            if (RequestWorker.isNetworkAvailable()) {
                try {
                    disposables.add(RequestWorker.getCollectList(courseId).subscribeOn(Schedulers.io()).subscribe((response, throwable) -> {
                        try {
                            if (response != null) {
                                List<CardCollect> result = ResponseParser.parseCollectList(response, courseId);

                                CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
                                db.collectDao().insert(result);
                            }
                            loadFavorites(false);
                        } catch (JSONException e) {
                            loadFavorites(false);
                            e.printStackTrace();
                        }
                    }));
                    return;
                } catch (Exception e) {
                    LogTool.error(e);
                }
            }
            loadFavorites(false);
        });
    }

    /**
     * Called from background threads with lists its callers have already checked are not empty, so
     * lastIndex is at least 0. The position is worked out on the calling thread; the list is
     * handed to the UI thread.
     */
    private void showCards(List<CardItem> cardItems) {
        if (!favMode && courseInfo != null) {
            // A progress record already attached to courseInfo wins over the database copy.
            // selectPage attaches newly created records there.
            progressRecord = courseInfo.cardProgress;

            if (progressRecord == null) {
                progressRecord = CourseCardDatabase.getInstance(VVPApplication.instance).progressDao().query(cardSource.id, VVPApplication.instance.member.id, courseInfo.id);
            }

            // A fresh start opens the lesson at its saved card; a restore keeps its own position.
            if (isFreshStart && progressRecord != null) {
                currentPos = progressRecord.position;
            }

            int lastIndex = cardItems.size() - 1;

            // A restored or saved position can be past the end once the list has shrunk. For
            // example, position 7 with 5 cards becomes 4.
            if (currentPos > lastIndex) {
                currentPos = lastIndex;
            }
        }

        runOnUiThread(() -> {
            // Assigned on the UI thread, where setupPager, selectPage and the click handlers read
            // it.
            CourseCardActivity.this.cardItems = cardItems;
            setupPager();
            finishRefresh();
        });
    }

    /**
     * readCardJson returns a JSON array. Each element becomes a CardItem keyed by
     * currentRecord.cardId and item_id, plus a CardRelation to currentRecord.id. A JSONException
     * stops parsing but keeps the items read before it. If nothing was parsed, nothing is stored
     * or shown.
     */
    private void parseCardFile(File cardFile) {
        String json = CourseCardHelper.readCardJson(currentRecord, cardFile, true);
        List<CardItem> items = new ArrayList<>();
        List<CardRelation> relList = new ArrayList<>();

        try {
            JSONArray arr = new JSONArray(json);
            int length = arr.length();

            for (int i = 0; i < length; ++i) {
                JSONObject obj = arr.optJSONObject(i);

                JSONObject pos = obj.optJSONObject("position");
                JSONObject f = pos != null ? pos.optJSONObject("front") : null;
                JSONObject r = pos != null ? pos.optJSONObject("reverse") : null;

                String position = "";
                // Audio offsets are packed as front start,length;reverse start,length. For
                // example, front 1200/800 and reverse 3000/500 give "1200,800;3000,500". When
                // either side is missing, the string stays empty; optLong gives 0 for a missing
                // key.
                if (f != null && r != null) {
                    long listenFrontStart = f.optLong("start");
                    long listenFrontLength = f.optLong("length");
                    long listenBackStart = r.optLong("start");
                    long listenBackLength = r.optLong("length");
                    position = listenFrontStart + "," + listenFrontLength + ";" + listenBackStart + "," + listenBackLength;
                }

                int id = obj.optInt("item_id");

                items.add(new CardItem(currentRecord.cardId, id,
                        obj.optString("item_name"),
                        obj.optString("item_identify"),
                        obj.optString("sign_idf"),
                        position,
                        obj.optString("zip_url"),
                        obj.optInt("front_listen_status"),
                        obj.optInt("front_record_time"),
                        obj.optString("front_listen_file"),
                        obj.optInt("reverse_listen_status"),
                        obj.optInt("reverse_record_time"),
                        obj.optString("reverse_listen_file"),
                        obj.optInt("front"),
                        obj.optInt("reverse"),
                        currentRecord.identify));

                relList.add(new CardRelation(currentRecord.cardId, currentRecord.id, id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CollectionUtils.isNotEmpty(items)) {
            CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
            db.cardItemDao().insert(items);

            CardRelationDao rel = db.cardRelationDao();
            // This record's relations are deleted and written again, so item ids from an older
            // version of the file do not remain linked.
            rel.delete(currentRecord.id, currentRecord.cardId);
            rel.insert(relList);

            showCards(items);
        }
    }

    /**
     * A missing file is downloaded to its path first. Only the result "OK" leads to parsing; any
     * other result, or no network, shows the network error.
     */
    private void ensureCardFile(String secId, File cardFile) {
        if (!cardFile.exists()) {
            if (RequestWorker.isNetworkAvailable()) {
                disposables.add(RequestHelper.fetchString(secId, cardFile.getAbsolutePath()).subscribe((result, error) -> {
                    if (result != null && result.equals("OK")) {
                        parseCardFile(cardFile);
                    } else showNetworkError();
                }));
            } else showNetworkError();
        } else {
            parseCardFile(cardFile);
        }
    }

    /**
     * The file name comes from identify joined with identifySuffix. Stored items are used only
     * when the file exists and rows for this card are in the database. For example, a file with no
     * rows is parsed again, and a missing file is downloaded first.
     */
    private void loadCards() {
        String secIdentify = currentRecord.identify + currentRecord.identifySuffix;
        File cardFile = StorageUtils.getCardFile(cardSource.id, secIdentify, "i");

        if (cardFile.exists()) {
            CourseCard card = currentRecord;
            CardItemDao cardItemDao = CourseCardDatabase.getInstance(VVPApplication.instance).cardItemDao();
            List<CardItem> items = cardItemDao.queryByCard(card.cardId, card.id);

            if (CollectionUtils.isNotEmpty(items)) {
                showCards(items);
                return;
            }
        }
        ensureCardFile(secIdentify, cardFile);
    }

    /**
     * Each favorite item gets the CardCollect with the same cardId and itemId. A collect that has
     * been matched is removed from the working list, so each collect is attached to at most one
     * item. With isRefresh set, an empty result triggers one fetchCardList.
     */
    private void loadFavorites(boolean isRefresh) {
        CourseCardDatabase database = CourseCardDatabase.getInstance(VVPApplication.instance);
        List<CardItem> favs = database.cardItemDao().queryFavorites(courseId, VVPApplication.instance.member.id);

        List<CardCollect> collects = database.collectDao().queryByCourse(courseId, VVPApplication.instance.member.id);

        for (CardItem fav : favs) {
            for (CardCollect collect : collects) {
                if (fav.cardId == collect.cardId && fav.itemId == collect.itemId) {
                    fav.collect = collect;
                    break;
                }
            }
            if (fav.collect != null) {
                collects.remove(fav.collect);
            }
        }

        if (CollectionUtils.isNotEmpty(favs)) {
            runOnUiThread(() -> tvNoFav.setVisibility(View.GONE));

            showCards(favs);
        } else {
            if (isRefresh) {
                fetchCardList();
            } else {
                runOnUiThread(() -> {
                    tvNoFav.setVisibility(View.VISIBLE);
                    finishRefresh();
                });
            }
        }
    }

    /**
     * Must run on the UI thread; callers wrap it in runOnUiThread. The null check guards the
     * layout field.
     */
    private void finishRefresh() {
        if (srl != null) {
            srl.finishRefresh();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter for every list. The jump to currentPos and the call to selectPage wait
     * 300 ms on uiHandler, whose callbacks onDestroy removes. selectPage is called directly, not
     * through the page change listener, so the buttons and saved progress update even when the
     * index does not change.
     */
    private void setupPager() {
        if (CollectionUtils.isNotEmpty(cardItems)) {
            if (favMode) {
                tvTitle.setText(R.string.fav);
            } else {
                if (!TextUtils.isEmpty(courseTitle)) {
                    tvTitle.setText(courseTitle);
                }
            }

            pagerAdapter = new CourseCardPagerAdapter(getSupportFragmentManager(), cardItems, cardSource.id, favMode);
            pager.setAdapter(pagerAdapter);
            updateProgress();
            updateSwitchLabel();
            uiHandler.postDelayed(() -> {
                if (favMode && pullRefreshing) {
                    pager.setCurrentItem(currentPos, false);
                } else {
                    pager.setCurrentItem(currentPos);
                }
                selectPage(currentPos);
                pullRefreshing = false;
            }, 300);
        }
    }

    /**
     * Lesson mode posts the exit event with the progress record before finishing.
     * overridePendingTransition comes right after finish so the fade replaces the default exit
     * animation.
     */
    final void exitPage() {
        if (!favMode) {
            EventBus.getDefault().post(new CardExitEvent(sourceIndex, courseInfo, progressRecord, transitionType));
        }
        onLeaveCleanup();
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        CourseHelper.onCardExit(courseId);
    }

    private void onLeaveCleanup() {
    }

    /**
     * The page event is posted first so page fragments can react. In favorites mode, items already
     * carry their collect from loadFavorites. Otherwise the favorite button stays disabled while
     * an IO query reads the collect, and updateFavIcon turns it back on in the main-thread
     * callback. An index outside the list is caught and printed.
     */
    final void selectPage(int targetPage) {
        EventBus.getDefault().post(new CardPageSelectEvent(targetPage));
        try {
            if (cardItems != null) {
                CardItem cardItem = cardItems.get(targetPage);
                updateTurnButton(cardItem);

                if (favMode) {
                    updateFavIcon(cardItem);
                } else {
                    disableFavButton();
                    disposables.add(Single.<Boolean>create(e -> {
                        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
                        cardItem.collect = db.collectDao().queryCollect(courseId, VVPApplication.instance.member.id, cardItem.cardId, cardItem.itemId);
                        e.onSuccess(true);
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result, error) -> {
                        if (result != null && result) {
                            updateFavIcon(cardItem);
                        }
                    }));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Progress is saved on the executor using currentPos and the adapter count. For example,
        // the fourth of 12 cards stores position 3 and total 12. A new record is also attached to
        // courseInfo so showCards and the exit event find it.
        if (!favMode) {
            VVPApplication.instance.executor.execute(() -> {
                try {
                    if (progressRecord == null) {
                        if (cardSource != null && courseInfo != null) {
                            progressRecord = new CardProgress(cardSource.id, VVPApplication.instance.member.id, courseInfo.id, currentPos, pagerAdapter.getCount());
                            courseInfo.cardProgress = progressRecord;
                        }
                    } else {
                        progressRecord.position = currentPos;
                        progressRecord.total = pagerAdapter.getCount();
                    }

                    if (progressRecord != null) {
                        CourseCardDatabase cardDatabase = CourseCardDatabase.getInstance(VVPApplication.instance);
                        cardDatabase.progressDao().insert(progressRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The label names the next mode in the same cycle onSwitchPageClick uses. It is shown only
     * when the course's card setting turns switching on.
     */
    private void updateSwitchLabel() {
        CardSetting cardSetting = cardSource.cardSetting;
        if (cardSetting != null && cardSetting.isSwitchEnabled()) {
            tvSwitch.setVisibility(View.VISIBLE);
            switch (switchMode) {
                case SHOW_ALL:
                    tvSwitch.setText(R.string.hide_top);
                    break;
                case HIDE_TOP:
                    tvSwitch.setText(R.string.hide_bot);
                    break;
                case HIDE_BOT:
                    tvSwitch.setText(R.string.show_all);
                    break;
            }
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * The progress is a one-based page over total, as a percentage. For example, currentPos 2 of 8
     * pages gives 3 / 8 * 100 = 37.5 and the label values 3 and 8.
     */
    final void updateProgress() {
        int totalPage = pagerAdapter.getCount();
        float progress = (currentPos + 1) / (float) totalPage * 100;
        rpb.setProgress(progress);
        tvPage.setText(String.format(getString(R.string.course_unit_progress), currentPos + 1, totalPage));
    }

    private void startEnterAnimation(Bundle savedInstanceState) {
        // transition type 1 uses the circular reveal animation
        if (!favMode && savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionType == 1) {
            final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new RevealLayoutListener(this));
            }
        }
    }

    /**
     * Uses the same conditions as the enter reveal, except saved state. Every other case exits at
     * once through exitPage.
     */
    final void exitWithAnimation() {
        if (!favMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionType == 1) {
            revealOut(revealX, revealY);
        } else {
            exitPage();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealOut(int startPositionX, int startPositionY) {
        // The circle shrinks from 1.1 times the longer side to zero over 700 ms. For example, a
        // 1080 x 1920 root starts at radius 2112.
        float finalRadius = (float) (Math.max(rootView.getWidth(), rootView.getHeight()) * 1.1);

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(rootView, startPositionX, startPositionY, finalRadius, 0);
        revealAnimator.setDuration(700);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        revealAnimator.addListener(new RevealOutListener(this));
        revealAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void revealIn(int revealX, int revealY) {
        float finalRadius = (float) (Math.max(rootView.getWidth(), rootView.getHeight()) * 1.1);

        // The mirror of revealOut: the circle grows from zero to 1.1 times the longer side around
        // the given point.
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(rootView, revealX, revealY, 0, finalRadius);
        revealAnimator.setDuration(700);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        revealAnimator.addListener(new RevealInListener(this));
        revealAnimator.start();
    }

    /**
     * A 300 ms fade from opaque to transparent; the caller attaches and starts it.
     */
    final AlphaAnimation createFadeAnimation() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        return fadeOutAnimation;
    }

    public boolean getKeepScroll() {
        return keepScroll;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Stores the offset and flag that the two getters above return.
     */
    public void restoreScrollState(int offset, boolean needRestore) {
        scrollOffset = offset;
        keepScroll = needRestore;
    }

    /**
     * On the last page, lesson mode opens the finish fragment and favorites mode shows a toast.
     * Otherwise currentPos moves forward before the smooth scroll starts.
     */
    public void nextPage() {
        int totalPage = pagerAdapter.getCount() - 1;
        if (currentPos == totalPage) {
            if (!favMode) {
                showFinishFragment();
            }
            else {
                showToast(R.string.course_no_more_data);
            }
        } else {
            currentPos++;
            if (currentPos > totalPage) {
                currentPos = totalPage;
            }
            pager.setCurrentItem(currentPos, true);
        }
    }

    /**
     * On the first page only a toast is shown; otherwise currentPos moves back and the pager
     * scrolls.
     */
    public void prevPage() {
        if (currentPos == 0) {
            showToast(R.string.course_no_more_data);
        } else {
            currentPos--;
            if (currentPos <= 0) {
                currentPos = 0;
            }
            pager.setCurrentItem(currentPos, true);
        }
    }

    final void showFinishFragment() {
        final String TAG = "TAG_1";
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The tag check stops repeated next taps on the last page from stacking finish fragments.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            CourseCardFinishFragment finishFragment = CourseCardFinishFragment.newInstance(courseTitle, courseId, sourceTag, themeColor);

            FragmentTransaction ft = FragmentUtils.beginTransaction(fragmentManager);
            ft.add(R.id.container_course_card_act, finishFragment, TAG);
            ft.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveCollectEvent(SaveCollectEvent event) {
        enableFavButton();

        if (event.collects == null) {
            showNetworkError();
            return;
        }

        CardItem cardItem = currentCardItem();

        if (!CollectionUtils.isNotEmpty(event.collects) || event.position != currentPos || cardItem == null) return;

        for (CardCollect collect : event.collects) {
            if (collect.courseId == courseId && collect.cardId == cardItem.cardId && collect.itemId == cardItem.itemId && collect.userId == VVPApplication.instance.member.id) {
                cardItem.collect = collect;
                cardItem.collect.collected = true;
                updateFavIcon(cardItem);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelCollectEvent(DeleteCollectEvent event) {
        enableFavButton();

        if (event.collect == null) {
            showNetworkError();
            return;
        }

        CardItem cardItem = currentCardItem();

        if (event.position == currentPos && cardItem != null && event.collect.courseId == courseId && event.collect.groupId == cardItem.collect.groupId && event.collect.cardId == cardItem.collect.cardId && event.collect.itemId == cardItem.collect.itemId && event.collect.userId == cardItem.collect.userId && event.collect.typeId == cardItem.collect.typeId) {
            cardItem.collect.collected = false;
            updateFavIcon(cardItem);
        }
    }

    /**
     * Returns null when cardItems is null or currentPos is out of range, because the exception is
     * caught.
     */
    private CardItem currentCardItem() {
        CardItem cardItem = null;
        try {
            cardItem = cardItems.get(currentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardItem;
    }

    private void showQuitDialog() {
        // The tag check stops a second dialog on repeated back presses. The listener is set after
        // show, on the new instance.
        if (getSupportFragmentManager().findFragmentByTag("b7") == null) {
            ConfirmDialogFragment quitDialog = ConfirmDialogFragment.newInstance("b7", null, getString(R.string.card_finish), getString(R.string.card_quit), getString(R.string.card_cancel), true, true);
            quitDialog.show(getSupportFragmentManager(), "b7");
            quitDialog.setListener(dialogListener);
        }
    }

    /**
     * Besides choosing the icon, it enables and shows the button. It is the partner of
     * disableFavButton.
     */
    private void updateFavIcon(CardItem cardItem) {
        if (cardItem.isCollected()) {
            btnFav.setImageResource(R.mipmap.ic_course_card_fav_selected);
        } else {
            btnFav.setImageResource(R.mipmap.ic_course_card_fav);
        }
        btnFav.setClickable(true);
        btnFav.setVisibility(View.VISIBLE);
    }

    private void updateTurnButton(CardItem cardItem) {
        if (cardItem.isTurnable()) {
            btnTurn.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE, so the button keeps its layout space.
            btnTurn.setVisibility(View.INVISIBLE);
        }
    }

    private void disableFavButton() {
        btnFav.setClickable(false);
    }

    private void enableFavButton() {
        btnFav.setClickable(true);
    }

    /**
     * Runs on the IO thread once statInfo is loaded. Each flag is cleared before its action runs;
     * because statInfo is non-null here, the statistics are sent instead of being deferred again.
     */
    private void flushPendingActions() {
        if (favMode) return;
        if (statInfo == null) return;

        if (pendingPageStat) {
            pendingPageStat = false;
            sendPageStat();
        }
        if (pendingFavStat) {
            pendingFavStat = false;
            sendFavStat();
        }
        if (pendingSync) {
            pendingSync = false;
            resetPendingFlags();
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            onLeaveCleanup();
        }
    }

    /**
     * Favorites use isRefresh true, so an empty local list triggers one remote fetch.
     */
    private void reloadCards() {
        if (favMode) {
            loadFavorites(true);
        }
        else {
            loadCards();
        }
    }

    public void setWebView(CourseCardWebView webView) {
        this.webView = webView;
    }

    /**
     * Returns 0 until a page registers its web view through setWebView.
     */
    final float currentWebScroll() {
        return webView != null ? webView.getWebScrollY() : 0;
    }

    @Override
    public void onRetryCancel() {
        // Delegates to BaseActivity's showNetworkError.
        super.showNetworkError();
    }

    @Override
    public CardSwitchMode getSwitchMode() {
        return switchMode;
    }

    @Override
    public CourseCard getCurrentCard() {
        return currentRecord;
    }

    @Override
    public void submitRecording(File file, String filename, int itemId, int ref, int index, CourseCard card) {
        VVPApplication.instance.executor.execute(() -> {
            if (cardWorker != null) {
                cardWorker.submitRecording(file, filename, itemId, ref, card, index);
            }
        });
    }

    @Override
    public Disposable saveCardProgress(File progressFile, CourseCard cardInfo, CardItem cardItem, int index) {
        return Completable.create(e -> {
            if (cardWorker != null) {
                cardWorker.saveProgress(progressFile, cardInfo, cardItem, index);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    /**
     * Favorites mode, or being on the last page, exits directly; any other case asks first. For
     * example, with 10 cards currentPos 9 exits and 5 shows the dialog. Before the adapter exists,
     * the dialog is shown.
     */
    public void onBackRequested() {
        if (favMode || (pagerAdapter != null && pagerAdapter.getCount() - 1 == currentPos)) {
            exitWithAnimation();
        } else {
            showQuitDialog();
        }
    }

    /**
     * Ignored until cards are loaded. The new mode is posted together with currentPos so the pages
     * can apply it, and then the label moves to the next mode.
     */
    public void onSwitchPageClick() {
        if (!CollectionUtils.isNotEmpty(cardItems)) return;

        switch (switchMode) {
            case SHOW_ALL:
                switchMode = CardSwitchMode.HIDE_TOP;
                break;
            case HIDE_TOP:
                switchMode = CardSwitchMode.HIDE_BOT;
                break;
            case HIDE_BOT:
                switchMode = CardSwitchMode.SHOW_ALL;
                break;
        }

        EventBus.getDefault().post(new CardSwitchEvent(switchMode, currentPos));

        updateSwitchLabel();
    }

    /**
     * The pages handle the turn; only the position is posted.
     */
    public void onTurnPageClick() {
        EventBus.getDefault().post(new CardTurnEvent(currentPos));
    }

    public void onReturnClick() {
        onBackRequested();
    }

    /**
     * The button is disabled to stop double taps until the collect event or updateFavIcon turns it
     * back on. A delete goes straight to CourseCardHelper. A save runs on the collect executor,
     * and a failure there shows the network error.
     */
    public void onFavClick() {
        disableFavButton();
        try {
            CardItem cardItem = currentCardItem();
            if (!RequestWorker.isNetworkAvailable() || cardItem == null) {
                showNetworkError();
                return;
            }
            if (cardItem.isCollected()) {
                CourseCardHelper.deleteCollect(courseId, cardItem.collect, currentPos);
            } else {
                VVPApplication.instance.collectExecutor.execute(() -> {
                    try {
                        CourseCardHelper.saveCollect(courseId, cardItem, currentRecord, VVPApplication.instance.member.id, currentPos, favMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNetworkError();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNetworkError();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the disposables stop late callbacks from touching views.
        // Removing all uiHandler callbacks drops a pending setupPager jump.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public CourseCardWorkerFragment getCardWorker() {
        return cardWorker;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match the ones initState reads back.
        super.onSaveInstanceState(outState);

        outState.putInt("a5", currentPos);
        outState.putSerializable("b2", switchMode);
        outState.putBoolean("b3", pendingSync);
        outState.putBoolean("b4", pendingRefresh);
        outState.putBoolean("b5", pendingPageStat);
        outState.putBoolean("b6", pendingFavStat);
    }

    @Override
    protected void sendPageStat() {
        if (!favMode) {
            if (statInfo != null) {
                StatisticService.sendStatistic(this, statInfo, (Book) null, sourceTag);
                if (courseInfo != null) {
                    StatisticService.sendStatistic(this, statInfo, courseInfo, sourceTag);
                }
            } else {
                pendingPageStat = true;
            }
        }
    }

    @Override
    protected void sendFavStat() {
        if (!favMode) {
            if (statInfo != null) {
                StatisticService.sendStatistic(this, statInfo, null, sourceTag, courseInfo);
            } else {
                pendingFavStat = true;
            }
        }
    }

    @Override
    public void setTurnClickable(boolean isClickable) {
       // Lets a page fragment block or allow taps on the turn button.
       btnTurn.setClickable(isClickable);
    }
}
