/*
 * Builds the home screen. It has a title bar grown by the status bar height, a diamond counter
 * that opens the shop, a nav icon that routes to settings, and a three-page pager with the home,
 * theme list and art tabs. onViewReady creates the pages and wires HomePageChangeListener and
 * HomeTitleAdapter. Both helpers read or change this fragment's public view fields, so those
 * fields are assigned before the navigator is set. onClick handles the nav icon and the coin text.
 */
package app.home2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.view.CustomScrollViewPager;

import app.fragment.BaseFragment;
import app.home.TabPagerAdapter;
import app.home.tabs.ArtTabsFragment;
import app.indicator.IndicatorHelper;
import app.model2.RouteOptions;
import app.shop.ShopDialog;
import app.ui.FragmentHelper;
import app.ui.settings.SettingsFragment;
import app.ui.themes.panel.ThemeListFragment;
import app.userdata.UserDataManager;
import app.widget.StatusBarUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public CustomScrollViewPager viewPager;
    public MagicIndicator indicator;
    public ImageView navIcon,tabIcon;
    public AppCompatTextView coinText;
    public List<BaseFragment> pages = new ArrayList<>();
    public FrameLayout titleBar;
    public app.home3.HomeFragment firstPage;
    public ThemeListFragment secondPage;
    public ArtTabsFragment thirdPage;
    @Override
    public int getLayoutId() {
        return R.layout.home2;
    }

    @Override
    public void onViewReady(View rootView) {
        viewPager = rootView.findViewById(2131363059);
        indicator = rootView.findViewById(R.id.indicator);
        tabIcon = rootView.findViewById(R.id.tabIcon);
        coinText=rootView.findViewById(R.id.coinText);
        coinText.setOnClickListener(this);
        // The diamond count is read once when the view is built.
        coinText.setText(String.valueOf(UserDataManager.getInstance().getDiamonds()));
        navIcon=rootView.findViewById(R.id.nav_icon);
        navIcon.setOnClickListener(this);
        titleBar=rootView.findViewById(R.id.title_bar);
        // The cast requires the title bar's parent to be a LinearLayout. Its height becomes the
        // layout height plus the status bar height: for example, 56px plus 72px gives 128px.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int height=layoutParams.height;
        layoutParams.height=StatusBarUtil.getStatusBarHeight(activity)+height;
        titleBar.setLayoutParams(layoutParams);
        StatusBarUtil.getStatusBarHeight(activity);
        Context context=getContext();
        // reads the system status bar height via reflection; the result is not used
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resId = 0;
        // The lookup uses the platform's internal dimen class through reflection. Any failure,
        // such as a missing class or field or denied access, is caught and printed, and
        // onViewReady continues.
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimens).toString());
            context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The three titles are empty strings because HomeTitleAdapter draws each tab from a
        // drawable background. The list size still sets the page count and the offscreen limit.
        String[] names={"","",""};
        List titles = Arrays.asList(names);
        if (titles == null || titles.size() == 0)
            return;
        firstPage=new app.home3.HomeFragment();
        secondPage=new ThemeListFragment();
        thirdPage=new ArtTabsFragment();
        // Pages are added in index order 0 to 2. This matches the positions HomeTitleAdapter uses
        // to choose backgrounds and title bar styles.
        for (int index = 0; index < names.length; index++) {
            switch (index) {
                case 0:
                    pages.add(firstPage);
                    break;
                case 1:
                    pages.add(secondPage);
                    break;
                case 2:
                    pages.add(thirdPage);
                    break;
                default:

            }

        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), pages, titles);
        this.viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count, 3, keeps all pages attached while swiping.
        this.viewPager.setOffscreenPageLimit(titles.size());
        this.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setEnablePivotScroll(true);
        navigator.setAdapter(new HomeTitleAdapter(this, titles));
        this.indicator.setNavigator(navigator);
        IndicatorHelper.bind(this.indicator, this.viewPager);
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public void bindArguments(Object args) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_icon:
                RouteOptions.Builder builder = new RouteOptions.Builder();
                RouteOptions options = new RouteOptions(builder);
                // Navigation runs only while the fragment is attached and animationEnabled is set.
                if (isAdded() && animationEnabled) {
                    // With the default builder the options are checked only if they carry a
                    // translate object. A non-Serializable object, or SettingsFragment missing
                    // from a non-null list of registered classes, shows a toast and stops the
                    // navigation.
                    if (options.getTranslateObject() != null) {
                        boolean allowNavigate = true;
                        Object translateObject = options.getTranslateObject();
                        if (translateObject != null && !(translateObject instanceof Serializable)) {
                            showToastResource(R.string.tc_translate_param_type_warn);
                            allowNavigate = false;
                        } else if (!BaseFragment.class.isAssignableFrom(SettingsFragment.class)) {
                            showToastResource(R.string.tc_fragment_error_warn);
                            allowNavigate = false;
                        } else {
                            Class[] routeArray = activity.fragmentConfig.getFragmentClasses();
                            if (routeArray != null) {
                                boolean findRoute = false;
                                for (Class route : routeArray) {
                                    if (route == SettingsFragment.class) {
                                        findRoute = true;
                                    }
                                }
                                if (!findRoute) {
                                    showToastResource(R.string.tc_route_not_found_warn);
                                    allowNavigate = false;
                                }
                            }
                        }
                        if (!allowNavigate) {
                            return;
                        }
                    }
                    // After a successful navigate, backEnabled becomes false, so further taps do
                    // nothing until it is set true again.
                    if (backEnabled) {
                        FragmentHelper routeNavigator = FragmentHelper.getInstance();
                        if (routeNavigator.navigate(activity, getClass(), SettingsFragment.class, activity.fragmentConfig.getContainerId(),
                                options.isOriginalRemove(), options.isTargetReload(), options.isClearTop(),
                                options.getTranslateObject(), activity.fragmentConfig.getFragmentClasses(), null)) {
                            backEnabled = false;
                        }
                    }
                }
                return;
            case R.id.coinText:
                // Each tap creates and shows a new ShopDialog.
                ShopDialog shopDialog = new ShopDialog(activity);
                shopDialog.show();
                break;
            default:
        }
    }
}
