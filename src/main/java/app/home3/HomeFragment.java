/*
 * Builds the home screen: a promo banner carousel above a tab strip and a ViewPager of grid pages.
 * onViewReady first builds the tabs from the bundled asset bin/data/all.json. Each ItemGroup
 * becomes one TabGridFragment and one title. It then subscribes to fetchAll, whose result goes to
 * a TabListObserver holding this fragment, and builds the banners. The banner list depends on the
 * server reward state and a stored preference, and it is rebuilt when reward-removal or new-user
 * events arrive on the EventBus. Banner clicks are routed by each item's type to dialogs, the play
 * screen or an external link.
 */
package app.home3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.BannerFactory;
import color.fun.coloring.play.item.CommonData;
import color.fun.coloring.play.item.DataResponseEvent;
import color.fun.coloring.play.item.NewUserSuccessEvent;
import color.fun.coloring.play.item.RemoveRewadSuccessEvent;

import com.color.config.RequestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import color.fun.coloring.book.color.by.number.AppConfig;
import color.fun.coloring.book.color.by.number.R;
import app.home.BannerPagerAdapter;
import app.home.MainPagerAdapter;
import app.model.ItemGroup;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.dialog2.BeginnerPackDialog;
import app.dialog2.PremiumDialog;
import app.dialog2.PromoBannerDialog;
import app.dialog2.SubscribeDialog;
import app.share.ShareDialog;
import app.share.ShareDialogForwarder;
import app.fragment.BaseFragment;
import app.indicator.IndicatorHelper;
import app.net.NetClient;
import app.util.AppUtils;
import ads.mediation.AdFlags;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public MagicIndicator indicator;
    public ViewPager pager;
    public Banner banner;
    public RectangleIndicator bannerIndicator;

    /**
     * Rebuilt by setupTabs with one page per ItemGroup, and passed as this same list object to
     * MainPagerAdapter.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Page the pager selects once the tabs are built, so the first group opens first.
     */
    public static final int firstIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewReady(View view) {
        // Views must be looked up before loadTabData and setupBanners, because both write into
        // pager, indicator, banner and bannerIndicator.
        pager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicator);
        banner = view.findViewById(R.id.banner);
        bannerIndicator = view.findViewById(R.id.indicator2);
        // Tabs come from the bundled asset first, so the screen has content before the network
        // call returns.
        loadTabData();

        // Subscribe on the background scheduler and deliver results on the main thread.
        NetClient.apiService.fetchAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TabListObserver(this));
        setupBanners();

    }

    /**
     * Reads the asset as text and parses it as a JSON array of ItemGroup. On null or empty content
     * it returns without touching the pager, so any existing tabs stay.
     */
    public final void loadTabData() {
        String content = AppUtils.readAssetContent(activity, "bin/data/all.json");
        Gson gson = new Gson();
        if (AppUtils.isNullOrEmpty(content)) return;
        // The anonymous TypeToken subclass keeps the generic List<ItemGroup> type, so Gson can
        // build ItemGroup elements rather than untyped maps.
        List<ItemGroup> list = gson.fromJson(content, new TypeToken<List<ItemGroup>>() {
        }.getType());
        setupTabs(list);
    }

    /**
     * Pairs each group with a new TabGridFragment and a title view, then wires the pager, the page
     * listener and the navigator together. items must not be null.
     */
    public final void setupTabs(final List<ItemGroup> items) {
        // Clearing first drops the fragments of any earlier call. An empty list stops here, after
        // the clear, so no adapter or navigator is set.
        fragments.clear();
        if (items.size() == 0) return;

        for (int i = 0; i < items.size(); i++) {
            List<CommonData> datas = items.get(i).datas;
            TabGridFragment fragment = new TabGridFragment();
            Bundle bundle = new Bundle();
            // The group's list travels in the arguments Bundle under "datas", the key
            // TabGridFragment reads. The cast needs the concrete list to be Serializable.
            bundle.putSerializable("datas",(Serializable) datas);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The adapter receives both the fragment list and the groups, so page i and title i both
        // come from items.get(i).
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments, items);
        pager.setAdapter(adapter);
        // Forwards scroll state, offsets and selection to the MagicIndicator so the title strip
        // follows swipes. onPageScrolled and onPageSelected skip the call while no navigator is
        // set yet.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IPagerNavigator navigator = indicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                IPagerNavigator navigator = indicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageSelected(position);
                }
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Pivot scroll keeps the selected title scrolled toward the middle when the strip is wider
        // than the screen.
        commonNavigator.setEnablePivotScroll(true);



        // One title per group, matching the page count, so title index equals page index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.item_top_tab);
                final TextView titleText = titleView.findViewById(R.id.title);
                titleText.setText(items.get(index).name);

                // onDeselected sets white text and clears the background. onSelected sets the 4c915e
                // text colour and the selected button background. The other two callbacks do
                // nothing.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getColor(R.color.white));
                        titleText.setBackgroundResource(0);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getColor(R.color.color_4c915e));
                        titleText.setBackgroundResource(R.drawable.bg_main_btn_selected);
                    }
                });
                // Tapping a title selects the page with the same index, which in turn fires
                // onSelected and restyles the titles.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            // Returning null adds no sliding indicator shape, so the selected tab is shown only by
            // the colours and background set in onSelected.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        indicator.setNavigator(commonNavigator);
        // The navigator must be set before binding, since the page listener above reads it through
        // getNavigator.
        IndicatorHelper.bind(indicator, pager);

        pager.setCurrentItem(firstIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView. EventBus rejects a
        // second register of the same object, so the pair must stay balanced.
        registerEvent();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindArguments(Object arguments) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEvent();
    }

    private void registerEvent(){
        EventBus.getDefault().register(this);
    }

    private void unregisterEvent(){
        EventBus.getDefault().unregister(this);
    }


    /**
     * Commands 0, 1 and 2 only redraw the existing banner pages without rebuilding the list. Every
     * other command is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent dataResponseEvent){
        int command = dataResponseEvent.getCmd();
        switch (command){
            case 0:
            case 1:
            case 2:
                refreshHeaderValue();
                break;

            default:
                break;

        }

    }

    /**
     * Redraws the current banner adapter's pages in place. The item list is not rebuilt, so use
     * setupBanners when items must change.
     */
    private void refreshHeaderValue(){
        if(banner != null){
            banner.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * A reward-removal event rebuilds the whole banner list, because it can change which items
     * setupBanners includes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveRewadSuccessEvent(RemoveRewadSuccessEvent e) {
        setupBanners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserSuccessEvent(NewUserSuccessEvent e) {
        setupBanners();
    }

    /**
     * Sizes the banner and rebuilds its items, so it can be called again after state changes. For
     * example, a contentWidth of 1080 and 35dp at density 3, which is 105px, give a width of 975
     * and a height of 975 / 2.6 = 375.
     */
    public     void setupBanners() {
        int width = AppConfig.getInstance().contentWidth - AppUtils.dpToPixels(activity, 35);
        int height = (int) (width / 2.6);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = width;
        params.height = height;
        banner.setLayoutParams(params);

        // Order sets the carousel order: premium (type 5) always first, then subscribe (type 8),
        // then beginner (type 7). That gives one to three items.
        ArrayList<BannerFactory.BannerItem> banners = new ArrayList<>();

        BannerFactory.BannerItem premiumItem = new BannerFactory.BannerItem();
        premiumItem.setBanner(RequestClient.baseUrl + "/images/banner_premium.png");
        premiumItem.setType(5);
        banners.add(premiumItem);

        // The subscribe banner shows only while the server reward is not ready.
        boolean isServerRewarded = AppUtils.isServerRewardReady(getContext());
        if(!isServerRewarded) {
            BannerFactory.BannerItem subscribeItem = new BannerFactory.BannerItem();
            subscribeItem.setBanner(RequestClient.baseUrl + "/images/banner_ads.png");
            subscribeItem.setType(8);
            banners.add(subscribeItem);
        }

        // The beginner banner shows only while the stored "k:snr:pre" flag is false or absent.
        boolean isFirstPaintRewarded = Preferences.getBoolean(getContext(), "k:snr:pre", false);
        if(!isFirstPaintRewarded) {
            BannerFactory.BannerItem beginnerItem = new BannerFactory.BannerItem();
            beginnerItem.setBanner(RequestClient.baseUrl + "/images/banner_beginner.png");
            beginnerItem.setType(7);
            banners.add(beginnerItem);
        }



        // A new BannerPagerAdapter replaces the previous one, then indicator styling is applied.
        // The returned Banner gets its click listener attached by BannerListener.
        BannerListener(banner.setAdapter(new BannerPagerAdapter(banners, (activity)))
                .setIndicator( bannerIndicator, false)
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.white)
                .setIndicatorWidth(13, 13 * 2)
                .setIndicatorHeight(13)
                .setBannerGalleryEffect(0, 1)
                .setIndicatorSpace(8));

        // Visibility of the banner and its indicator follows the size of
        // BannerFactory.create().getDatas(): both are hidden when it is empty, shown otherwise.
        banner.setVisibility(BannerFactory.create().getDatas().size() == 0 ? View.GONE : View.VISIBLE);
        bannerIndicator.setVisibility(BannerFactory.create().getDatas().size() == 0 ? View.GONE: View.VISIBLE);

    }

    /**
     * Attaches a listener that logs each click and acts on the item's type. Unknown types are
     * logged but do nothing.
     */
    private void BannerListener(Banner banner){
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(Object data, int position) {
                // A click with no bound data item is dropped before logging.
                if(data==null){
                    return;
                }
                BannerFactory.BannerItem banner = (BannerFactory.BannerItem)data;
                // The position is logged one-based with the image URL. For example, a click on the
                // first premium item logs "1:" + baseUrl + "/images/banner_premium.png".
                Analytics.logEvent("banner_click",(position+1)+":"+banner.getBanner());
                switch (banner.getType()){
                    case 1: {
                        String itemId = banner.getItemId();
                        if (itemId != null) {
                            itemId.equalsIgnoreCase("");
                        }
                        break;
                    }

                    // Type 2 opens a promo dialog built from the item's itemId and url.
                    case 2:
                        new PromoBannerDialog(activity, banner.getItemId(), banner.getUrl()).show();
                        break;
                    case 3:
                        // AdFlags.switchEnabled is a static flag. Setting it false here, before starting
                        // PlayArea with the banner's itemId, also affects any later code that
                        // reads it.
                        AdFlags.switchEnabled = false;
                        Analytics.logEvent("pic_click", banner.getItemId());
                        // The itemId extra is the only input the play screen receives from this
                        // banner.
                        Intent intent = new Intent(activity, PlayArea.class);
                        intent.putExtra("itemId",banner.getItemId());
                        activity.startActivity(intent);
                        break;
                    case 4: {
                        Context context = activity;
                        String url = banner.getUrl();
                        // Type 4 opens the item's url with ACTION_VIEW when the activity exists. A
                        // missing handler or a null url throws inside the try, and the exception
                        // is printed rather than crashing.
                        if (context == null) {
                            break;
                        }
                        try {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse(url));
                            context.startActivity(viewIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    case 5:
                        new PremiumDialog(activity).show();
                        break;
                    case 6:
                        // Type 6 shows a share dialog whose result reaches BannerDialogListener
                        // through the forwarder.
                        new ShareDialog(activity, true, new ShareDialogForwarder(new BannerDialogListener(HomeFragment.this), activity)).show();
                        break;
                    case 7:
                        new BeginnerPackDialog(activity).show();
                        break;
                    case 8:
                        new SubscribeDialog(activity).show();

                        break;
                    default:
                        break;
                }
            }
        });

    }
}
