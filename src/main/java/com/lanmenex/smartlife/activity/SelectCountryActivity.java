/*
 * Shows the countries with their dialing codes, grouped by the first letter of each name, and
 * returns the chosen one to the caller. onInit posts a message to a Handler. That handler builds
 * the list from libphonenumber's supported regions, names each region in the system language,
 * sorts the names with a locale Collator and sets the adapter. Touching a side-bar letter scrolls
 * to the first row for that letter. Tapping a row puts the name and code into a result Intent and
 * finishes. onPause drops any pending message.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.GroupListViewAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.CountryCodeBean;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.view.SideBar;
import com.lanmenex.smartlife.widget.CommonNavBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家 二级列表 界面
 */

public class SelectCountryActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.lv_main)
    ListView mLvCountry;
    @BindView(R.id.sidebar)
    SideBar mSideBar;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;
    private GroupListViewAdapter mAdapter;

    /**
     * Passed to setResult, so the calling screen must compare against 111 to accept the returned
     * country.
     */
    public static final int resultCode = 111;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.act_select_country;
    }

    @Override
    protected void onInit() {
        CommonNavBar navBar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.select_country));
        navBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            }
        });
        // Gives the side bar the TextView it uses while a letter is being touched.
        mSideBar.setTvDialog(mTvDialog);
        initData();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * For each region code such as "US", builds a Locale from the system language and that region
     * and reads the display name. It stores the region code, the dialing code (1 for "US") and the
     * first letter used for grouping, then returns the list sorted by name.
     */
    private List<CountryCodeBean> getCountryData() {
        List<CountryCodeBean> list = new ArrayList<>();
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        for (String regionCode : instance.getSupportedRegions()) {
            String s = SystemUtils.getSystemLanguage();
            Locale locale = new Locale(s, regionCode);
            String displayCountry = locale.getDisplayCountry();
            // Only the Chinese and English names of these three regions are matched; their names
            // are replaced with the app's own strings.
            switch (displayCountry) {
                case "台湾":
                case "Taiwan":
                    displayCountry = getString(R.string.china_taiwan);
                    break;
                case "香港":
                case "Hong Kong":
                    displayCountry = getString(R.string.china_hong_kong);
                    break;
                case "澳门":
                case "Macau":
                    displayCountry = getString(R.string.china_Macau);
                    break;
            }
            int countryCode = instance.getCountryCodeForRegion(regionCode);
            CountryCodeBean countryCodeBean = new CountryCodeBean();
            countryCodeBean.setCompactCountry(regionCode);
            countryCodeBean.setCountryCode(countryCode + "");
            countryCodeBean.setDisplayCountry(displayCountry);
            // The Pinyin helper turns Chinese characters into Latin spelling, so a name starting
            // with 中 gets "Z"; a name like "Germany" yields "G".
            String sortLetters = getPingYin(displayCountry).substring(0, 1).toUpperCase();
            countryCodeBean.setSortLetters(sortLetters);
            list.add(countryCodeBean);
        }
        sort(list);
        return list;
    }

    /**
     * 按国家名称排序
     */
    private void sort(List<CountryCodeBean> data) {
        Locale locale = new Locale(SystemUtils.getSystemLanguage());
        // Orders by the collated display name alone; the sort letters are not part of the
        // comparison.
        Collections.sort(data, new Comparator<CountryCodeBean>() {
            @Override
            public int compare(CountryCodeBean o1, CountryCodeBean o2) {
                String name1 = o1.getDisplayCountry();
                String name2 = o2.getDisplayCountry();
                //这里是多语言环境要用的对比两个字符串方法
                Collator collator = Collator.getInstance(locale);
                return collator.compare(name1, name2);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages are
     * handled on that thread's looper. The message contents are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<CountryCodeBean> countryData = getCountryData();

            mAdapter = new GroupListViewAdapter(countryData, SelectCountryActivity.this);
            mLvCountry.setAdapter(mAdapter);
        }
    };

    private void initData() {
        // Building the list is deferred until after onInit returns, so mAdapter stays null until
        // the message is handled.
        mHandler.sendEmptyMessage(0);

        mSideBar.setOnTouchLetterChangeListener(letter -> {
            // 该字母首次出现的位置
            int position = mAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                mLvCountry.setSelection(position);
            }
        });

        mLvCountry.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            String displayCountry = ((CountryCodeBean) mAdapter.getItem(position)).getDisplayCountry();
            String countryCode = ((CountryCodeBean) mAdapter.getItem(position)).getCountryCode();
            // The caller reads the name under "Country" and the dialing code as a string, e.g.
            // "86", under "Code".
            intent.putExtra("Country", displayCountry);
            intent.putExtra("Code", countryCode);
            setResult(resultCode, intent);
            finish();
        });
    }

    /**
     * Returns an empty string if the conversion throws.
     */
    public static String getPingYin(String str) {
        try {
            return Pinyin.toPinyin(str, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending message and callback. If the activity pauses before
        // the build message runs, the list is not built, because onInit, not onResume, posts it.
        mHandler.removeCallbacksAndMessages(null);
    }


}
