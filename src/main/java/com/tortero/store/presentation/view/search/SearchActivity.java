/*
 * Runs a search screen whose container R.id.test_layout swaps between a keyword fragment, a result
 * fragment and, when the screen is opened from a classify list, a classify fragment. A search
 * starts from the IME search key, the search button, or onInform from the keyword fragment. Each
 * non-empty keyword is stamped with a time id, saved to the database provider, passed through
 * startFiltration and handed to mResultFragment. A "search" intent extra switches to the alternate
 * title bar and clicks the search button in code. The clear action rebuilds the presenter and
 * fragments and returns to the keyword fragment.
 */
package com.tortero.store.presentation.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;
import com.tortero.store.presentation.presenter.search.SearchPresenter;
import com.tortero.store.presentation.view.classify.ClassifyListFragmentSearch;
import com.tortero.store.presentation.view.widgets.swipeback.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends SwipeBackActivity implements OnClickListener,
        IViewOperater, SearchMainFragment.ISearchResultInform, SearchMainFragment.onKeywordSelectedListener {

    FragmentManager fm;
    EditText                                     mSearchImportEdit;
    private ImageView                            mSearchActionBtn;
    ImageView                                    mSearchClearImg;
    TextView                                     mTvBack;

    SearchPresenter                              mPresenter;
    /**
     * Entry for the most recent search; a new one is built for each search, so earlier entries are
     * not reused.
     */
    SearchKeywordDto                             mKeywordDto;
    LBLMDatabaseProvider                         mDatabase;

    private SearchMainFragment                   mMainFragment;
    /**
     * Reused for every search until the clear action replaces it with a new instance.
     */
    SearchResultFragment                         mResultFragment;
    private ClassifyListFragmentSearch           mClassifyListFragment;
    
    private RelativeLayout mRl_top;
    private LinearLayout mLl_top;
    private ImageView mIbtBack;
    private TextView mTvTitle;
    /**
     * Non-null when the screen was launched with a "search" extra; it picks the title bar and what
     * an empty search does.
     */
    private String mExtra;
    /**
     * Category id passed to the classify fragment; it is -1 when the intent has no classify_id
     * extra.
     */
    private int mClassifyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        fm = getSupportFragmentManager();
        // These run before mDatabase, mPresenter and the fragments exist. They only install
        // listeners, and those listeners read the fields later, when they fire.
        initView();
        setListener();
        initData();
        loadData();
        mDatabase = LblmApplication.getQikeDatabaseProvider();
        mPresenter = new SearchPresenter(this);
        mMainFragment = new SearchMainFragment();
        mMainFragment.setKeywordListener(this);
        mResultFragment = new SearchResultFragment();

        // The keyword fragment is the first content shown.
        fm.beginTransaction().replace(R.id.test_layout, mMainFragment).commit();
        Device.collapseSoftInputMethod(SearchActivity.this);
        
        mExtra = getIntent().getStringExtra("search");
        if(mExtra != null){
            mRl_top.setVisibility(View.VISIBLE);
            mLl_top.setVisibility(View.GONE);
            mTvTitle.setText(mExtra);
            mClassifyId = getIntent().getIntExtra("classify_id", -1);
            // This runs onClick at once with the edit box still empty, so it takes the
            // empty-keyword branch. A non-empty extra opens the classify fragment for mClassifyId,
            // while an extra equal to "" only shows the empty-keyword toast. It must come after
            // mPresenter, mDatabase and mClassifyId are set.
            mSearchActionBtn.performClick();
        }else{
            mRl_top.setVisibility(View.GONE);
            mLl_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        mTvBack = (TextView) findViewById(R.id.search_main_layout_back);
        mSearchImportEdit = (EditText) findViewById(R.id.search_import_edit);
        // The keyboard's action key becomes a search key, which reports IME_ACTION_SEARCH to the
        // editor listener below.
        mSearchImportEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchImportEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchActionBtn = (ImageView) findViewById(R.id.search_action_btn);
        mSearchClearImg = (ImageView) findViewById(R.id.search_clear);
        
        mLl_top = (LinearLayout)findViewById(R.id.ll_top);
        mRl_top = (RelativeLayout)findViewById(R.id.rl_top);
        mIbtBack = (ImageView)findViewById(R.id.ibt_back);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
    }
    @Override
    public void initData() {

        mSearchImportEdit.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mSearchImportEdit.getText().toString())) {
                        mKeywordDto = new SearchKeywordDto();
                        // The time id is the converTime7 string of the current time parsed as a
                        // long; Long.parseLong throws if that string is not a plain number.
                        mKeywordDto.setTimeid(Long.parseLong(DateUtil.converTime7(System
                                .currentTimeMillis())));
                        mKeywordDto.setKeyword(mSearchImportEdit.getText().toString());
                        mPresenter.startFiltration();
                        mDatabase.save(mKeywordDto);
                        // commit() only schedules the replace, so setKeyword on the next line
                        // reaches the fragment before the transaction runs.
                        fm.beginTransaction().replace(R.id.test_layout, mResultFragment).commit();
						mResultFragment.setKeyword(mKeywordDto.getKeyword());
                        mTvBack.setVisibility(View.GONE);
                        // The keyboard is hidden only when some view holds focus, because its
                        // window token is needed.
                        if (getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }else{
                        MyToast.showToastCenter(SearchActivity.this, R.string.keyword_null_hint, Toast.LENGTH_SHORT);
                    }
                    // The search key counts as handled even for an empty keyword, after the toast.
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    public void setListener() {
        mTvBack.setOnClickListener(this);
        mIbtBack.setOnClickListener(this);
        mSearchActionBtn.setOnClickListener(this);
        mSearchClearImg.setOnClickListener(this);
        mSearchImportEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // If the box becomes empty while the back label is hidden, which happens after a
                // search has replaced the fragment, the clear action is run to return to the
                // keyword fragment. Checking that the icon was visible limits this to the moment
                // the text first becomes empty.
                if (text.length() == 0) {
                    if (mSearchClearImg.getVisibility() == View.VISIBLE) {
                        mSearchClearImg.setVisibility(View.GONE);
						if (!mTvBack.isShown()){
                        	mSearchClearImg.performClick();
						}
                    }
                }else {
                    // The clear icon appears once the text turns non-empty.
                    if (mSearchClearImg.getVisibility() == View.GONE) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle ;
        switch (v.getId()) {
            // Both back controls, one for each title bar, close the screen the same way.
            case R.id.search_main_layout_back:
            case R.id.ibt_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.search_action_btn:
                // Same steps as the IME search path: stamp, filter, save, show results, hide the
                // back label and the keyboard.
                if (!TextUtils.isEmpty(mSearchImportEdit.getText().toString())) {
                    mKeywordDto = new SearchKeywordDto();
                    mKeywordDto.setTimeid(Long.parseLong(DateUtil.converTime7(System
                            .currentTimeMillis())));
                    mKeywordDto.setKeyword(mSearchImportEdit.getText().toString());
                    mPresenter.startFiltration();
                    mDatabase.save(mKeywordDto);
                    fm.beginTransaction().replace(R.id.test_layout, mResultFragment).commit();
					mResultFragment.setKeyword(mKeywordDto.getKeyword());
                    mTvBack.setVisibility(View.GONE);
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }else{
                    //分类列表跳转过来
                    if(mExtra != null && !"".equals(mExtra)){
                        // The classify fragment receives the category id under the key "type".
                        bundle = new Bundle();
                        bundle.putInt("type", mClassifyId);
                        mClassifyListFragment = new ClassifyListFragmentSearch();
                        mClassifyListFragment.setArguments(bundle);
                        fm.beginTransaction().replace(R.id.test_layout, mClassifyListFragment).commit();
                        mTvBack.setVisibility(View.GONE);
                    }else{
                        MyToast.showToastCenter(SearchActivity.this, R.string.keyword_null_hint, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.search_clear:
                // The text is emptied first, so the text watcher runs while mTvBack is still
                // hidden; the label is shown only afterwards.
                mSearchImportEdit.setText("");
                mTvBack.setVisibility(View.VISIBLE);
                // Presenter and fragments are rebuilt, so the next search gets a new result
                // fragment and the keyword fragment starts fresh.
                mDatabase = LblmApplication.getQikeDatabaseProvider();
                mPresenter = new SearchPresenter(this);
                mMainFragment = new SearchMainFragment();
                mMainFragment.setKeywordListener(this);
                mResultFragment = new SearchResultFragment();
                fm.beginTransaction().replace(R.id.test_layout, mMainFragment).commit();
                break;
        }
    }

    @Override
    public void onInform(String keyword) {
        // Keyword supplied by the keyword fragment. It is saved and shown like a typed search, but
        // the edit box and keyboard are left as they are.
        if (!TextUtils.isEmpty(keyword)) {
            mTvBack.setVisibility(View.GONE);
            mKeywordDto = new SearchKeywordDto();
            mKeywordDto.setTimeid(Long.parseLong(DateUtil
                    .converTime7(System.currentTimeMillis())));
            mKeywordDto.setKeyword(keyword);
            mPresenter.startFiltration();
            mDatabase.save(mKeywordDto);
            fm.beginTransaction().replace(R.id.test_layout, mResultFragment).commit();
			mResultFragment.setKeyword(mKeywordDto.getKeyword());
        } else {
            MyToast.showToastCenter(SearchActivity.this, R.string.keyword_null_hint, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Only fills the edit box, which makes the text watcher show the clear icon; the search
        // still needs the search key or button.
        mSearchImportEdit.setText(keyword);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Umeng session and page tracking for this screen, paired with the matching calls in
		// onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(SearchActivity.class.getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(SearchActivity.class.getName());
	}
}
