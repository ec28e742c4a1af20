/*
 * The host activity must implement Callback, since onAttach casts the context to it. The pager
 * adapter hands in the card item after creation, while the page index, course id and favourites
 * flag come from the arguments. The fragment listens to EventBus only while its view exists, from
 * onCreateView until onDestroyView. Each pager page receives every switch, turn and select event,
 * so the turn and select handlers act only when the event's position matches their own.
 */
package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.coursecard.CardSwitchMode;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.coursecard.event.CardPageSelectEvent;
import com.bravano.vvportal.coursecard.event.CardSwitchEvent;
import com.bravano.vvportal.coursecard.event.CardTurnEvent;
import com.bravano.vvportal.customview.CourseCardWebView;
import com.bravano.vvportal.util.StorageUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page of one card item. It shows the item's front, or its reverse after a turn, in a
 * CourseCardWebView, covers the half of the card that the switch mode hides, and, when its page
 * is selected, registers its web view, sets the turn button and saves the progress. A recording
 * that the card's web page finishes is handed to the screen for upload.
 */
public class CourseCardFragment extends BaseFragment {

    /**
     * What a card page asks of the card screen.
     */
    public interface Callback {
        /**
         * Called whenever the web view reports a failed request.
         */
        void onRetryCancel();

        CardSwitchMode getSwitchMode();

        CourseCard getCurrentCard();

        /**
         * ref comes from the card's web page, and index is this page's position.
         */
        void submitRecording(File file, String filename, int itemId, int ref, int index, CourseCard card);

        /**
         * The Disposable returned is not kept by the fragment.
         */
        Disposable saveCardProgress(File progressFile, CourseCard cardInfo, CardItem cardItem, int index);

        void setTurnClickable(boolean isClickable);
    }

    /**
     * Set in onAttach; a host that does not implement Callback throws ClassCastException there.
     */
    private Callback callback;
    /**
     * Null until the adapter sets it; the load, turn and select paths all check for that.
     */
    private CardItem cardItem;
    /**
     * position is this page's index in the pager and is matched against each event's position.
     */
    private int position, courseId;
    /**
     * reverseShown lives only in the field, so a recreated fragment starts on the front.
     */
    private boolean favMode, reverseShown;

    private CourseCardWebView webView;
    private TextView tvItem;
    private View maskTop, maskBot;

    /**
     * The card item is not put in the arguments; CourseCardPagerAdapter sets it each time the page
     * is placed.
     */
    public static CourseCardFragment newInstance(int position, int courseId, boolean favMode) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("courseId", courseId);
        args.putBoolean("favMode", favMode);

        CourseCardFragment fragment = new CourseCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the pager adapter, also on a page that the fragment manager restored.
     */
    void setCardItem(CardItem cardItem) {
        this.cardItem = cardItem;
        // webView is null before onCreateView and after onDestroyView; in that case onCreateView
        // shows the item itself.
        if (webView != null) {
            showSide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        position = args.getInt("position");
        courseId = args.getInt("courseId");
        favMode = args.getBoolean("favMode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_card, container, false);
        webView = view.findViewById(R.id.wv_course_card);
        tvItem = view.findViewById(R.id.tv_course_card_item);
        maskTop = view.findViewById(R.id.v_course_card_mask_top);
        maskBot = view.findViewById(R.id.v_course_card_mask_bot);

        // Exposes onRecordFinished to the page's JavaScript under the name "card".
        webView.addJavascriptInterface(this, "card");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                callback.onRetryCancel();
            }
        });
        // The masks are set from the current mode here, because switch events posted before
        // registration were never received.
        applySwitchMode(callback.getSwitchMode());
        if (cardItem != null) {
            showSide();
        }
        // Registered only after the views are found, since every handler touches them.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Cleared so that a later setCardItem skips loading into a destroyed view.
        webView = null;
        super.onDestroyView();
    }

    private void showSide() {
        // For example, a turned item named Apple gets the label "Apple", a newline and the
        // card_reverse string, and the page body carries data-side="reverse".
        String side = reverseShown ? "reverse" : "front";
        tvItem.setText(reverseShown ? cardItem.itemName + "\n" + getString(R.string.card_reverse) : cardItem.itemName);
        // The name is HTML-encoded, so an item named "<b>" shows as literal text, not as markup.
        webView.loadDataWithBaseURL(null, "<html><body data-side=\"" + side + "\"><h2>"
                + TextUtils.htmlEncode(cardItem.itemName) + "</h2></body></html>", "text/html", "utf-8", null);
    }

    private void applySwitchMode(CardSwitchMode mode) {
        // At most one mask is visible at a time; any other mode hides both.
        maskTop.setVisibility(mode == CardSwitchMode.HIDE_TOP ? View.VISIBLE : View.INVISIBLE);
        maskBot.setVisibility(mode == CardSwitchMode.HIDE_BOT ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(CardSwitchEvent event) {
        applySwitchMode(event.mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurn(CardTurnEvent event) {
        // A second turn sets reverseShown back to false and shows the front again.
        if (event.position == position && cardItem != null && cardItem.isTurnable()) {
            reverseShown = !reverseShown;
            showSide();
        }
    }

    /**
     * Progress is kept for a lesson's cards only; favourites mode has no card record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelect(CardPageSelectEvent event) {
        // Pages that are not the selected one return here, as does a page whose item has not been
        // set yet.
        if (event.position != position || cardItem == null) return;

        ((CourseCardActivity) getActivity()).setWebView(webView);
        callback.setTurnClickable(cardItem.isTurnable());
        CourseCard card = callback.getCurrentCard();
        if (!favMode && card != null) {
            // The progress file is named from the card's identify joined with identifySuffix,
            // under this course id, with the "p" tag.
            File progressFile = StorageUtils.getCardFile(courseId, card.identify + card.identifySuffix, "p");
            callback.saveCardProgress(progressFile, card, cardItem, position);
        }
    }

    /**
     * Called by the card's web page when a recording of this item ends.
     */
    @JavascriptInterface
    public void onRecordFinished(String path, int ref) {
        // JavaScript interface methods run on a WebView background thread rather than the main
        // thread, so submitRecording is called from that thread.
        File file = new File(path);
        callback.submitRecording(file, file.getName(), cardItem.itemId, ref, position, callback.getCurrentCard());
    }
}
