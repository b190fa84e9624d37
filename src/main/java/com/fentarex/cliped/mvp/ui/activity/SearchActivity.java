/*
 * Runs a search screen with a text input over two stacked fragments, a tag list of past searches
 * and a results list, and shows one at a time. Submitting a search from the keyboard, or arriving
 * with a searchKey extra, records the term and then shows the results fragment with it. Clearing
 * the input, by editing or with the delete icon, returns to the tag list. The history is kept most
 * recent first in searchHistory. It is loaded from shared preferences, written back on each save,
 * and pushed into the tag fragment's tag view when that view exists.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.SearchComponentImpl;
import com.fentarex.cliped.mvp.contract.EmptyContract;
import com.fentarex.cliped.mvp.presenter.SearchPresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.fragment.SearchResultFragment;
import com.fentarex.cliped.mvp.ui.fragment.SearchTagFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements EmptyContract.View {
    @BindView(R.id.search_iv_delete)
    ImageView ivDeleteTxt;
    @BindView(R.id.search_auto_input)
    AutoCompleteTextView autoInput;
    @BindView(R.id.search_tv_exit)
    TextView tvExit;
    /**
     * Both fragments are created once and added in initView, or taken back from the fragment
     * manager when the activity is recreated. After that they are only shown and hidden, never
     * replaced.
     */
    public SearchTagFragment searchTagFragment = SearchTagFragment.newInstance();
    public SearchResultFragment searchResultFragment = SearchResultFragment.newInstance();

    /**
     * Most recent first, with duplicates removed and capped at ten entries by saveSearchHistory.
     * initData fills it from preferences.
     */
    public List<String> searchHistory = new ArrayList<>();

    @Override
    protected void initView() {
        ivDeleteTxt.setOnClickListener(view -> onClearClick(view));
        autoInput.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        autoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText calls made by this class. An empty field
                // hides the delete icon and returns to the tag list.
                if (TextUtils.isEmpty(s)) {
                    ivDeleteTxt.setVisibility(View.GONE);
                    showFragment(searchTagFragment,null);
                } else {
                    ivDeleteTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvExit.setOnClickListener(view -> onExitClick(view));
        // After recreation the fragment manager already holds both fragments under these tags. The
        // fresh instances from the field initialisers are then swapped for the restored ones
        // instead of adding duplicates.
        Fragment restoredResult = getSupportFragmentManager().findFragmentByTag("search_result");
        Fragment restoredTag = getSupportFragmentManager().findFragmentByTag("search_tag");
        if (restoredResult instanceof SearchResultFragment && restoredTag instanceof SearchTagFragment) {
            searchResultFragment = (SearchResultFragment) restoredResult;
            searchTagFragment = (SearchTagFragment) restoredTag;
        } else {
            // Both fragments are added to the same container. From here on, only showFragment
            // controls which one is visible.
            getSupportFragmentManager().beginTransaction().add(R.id.search_fm_content, searchResultFragment, "search_result")
                    .add(R.id.search_fm_content, searchTagFragment, "search_tag").commitAllowingStateLoss();
        }
    }

    /**
     * setText("") also fires the text watcher, which switches to the tag list. The check below
     * repeats that switch while the results are still visible.
     */
    private void onClearClick(View view) {
        autoInput.setText("");
        if (searchResultFragment.isVisible()) {
            showFragment(searchTagFragment,null);
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // With an empty field, any action only shows a prompt and is consumed. With text, only the
        // search action is handled; other actions return false so the default handling applies.
        if (!TextUtils.isEmpty(autoInput.getText().toString())) {

            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                recordSearch(autoInput.getText().toString());
                // Hides the keyboard before switching to results. getSystemService may return
                // null, hence the check.
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                showFragment(searchResultFragment, autoInput.getText().toString());
                return true;
            }
        } else {
            ArmsUtils.makeText(this, "请输入关键字！");
            return true;
        }
        return false;
    }

    private void onExitClick(View view) {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The stored object is cast without a check. It is null when nothing has been saved yet,
        // and the history then stays empty.
        List<String> searchTagList = (List<String>) SharedPrefsUtil.getObject(this, "tag_search_history");
        if (searchTagList != null) {
            searchHistory.addAll(searchTagList);
        }

        // A non-empty searchKey extra starts a search at once and is recorded like a typed term.
        String searchKey = getIntent().getStringExtra("searchKey");
        if (searchKey != null && !searchKey.isEmpty()){
            autoInput.setText(searchKey);
            recordSearch(searchKey);
            showFragment(searchResultFragment, searchKey);
        }

    }

    /**
     * Only delegates to saveSearchHistory.
     */
    private void recordSearch(String text){
        //保存 key
        saveSearchHistory(text);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource id for this screen.
        return R.layout.activity_search;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the search component from the app-wide component with this activity as the view,
        // then injects this activity.
        SearchComponentImpl.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 显示指定fragment
     */
    public void showFragment(Fragment fragment,String searchKey) {
        // The tag layout is revealed only when there is history to show.
        if (fragment != null && (fragment == searchTagFragment) && searchHistory.size() > 0) {
            searchTagFragment.showTagLayout();
        }
        // Hides both fragments and shows the requested one in a single transaction, so only that
        // one is visible once it commits. commitAllowingStateLoss lets this run even after state
        // was saved, and in that case the change can be lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(searchResultFragment);
        transaction.hide(searchTagFragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        // For results, the key is also written back into the input, which fires the text watcher,
        // and then handed to the results fragment.
        if(fragment == searchResultFragment){
            autoInput.setText(searchKey);
            searchResultFragment.setData(searchKey);
        }
    }

    /**
     * Moves text to the front of the history. Example: [a, b, c] with "b" becomes [b, a, c]. With
     * ten entries and a new term, the list reaches eleven and index 10, the oldest, is dropped.
     * Empty text leaves the list unchanged, but the list is still saved and the tag view
     * refreshed.
     */
    public void saveSearchHistory(String text) {
        if (!text.isEmpty()) {

            // Duplicates are removed from a copy while the original is iterated, because removing
            // from the list being iterated would throw ConcurrentModificationException.
            List<String> listTmp = new ArrayList<>();
            listTmp.addAll(searchHistory);
            for (String strTemp : searchHistory) {
                if (text.equals(strTemp)) {
                    listTmp.remove(strTemp);
                }
            }

            searchHistory.clear();
            searchHistory.addAll(listTmp);

            searchHistory.add(0, text);

            if (searchHistory.size() > 10) {
                searchHistory.remove(10);
            }
        }

        SharedPrefsUtil.putObject(this, "tag_search_history", searchHistory);

        // The tag view is refreshed only once the fragment has created it.
        if (searchTagFragment.dflSearchTag != null) {
            searchTagFragment.dflSearchTag.getDragItemManager().replaceAll(searchHistory);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result that carries an edit_result path opens that file in the video
        // player. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 获取视频路径
            String path = data.getStringExtra("edit_result");
            if (path != null) {
                //跳转播放器
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("视频路径", path);
                startActivity(intent);
            }
        }
    }
}
