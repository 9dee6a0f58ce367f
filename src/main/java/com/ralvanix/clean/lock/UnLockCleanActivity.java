/*
 * Shows a splash icon, then a full-width dialog holding one native ad picked from an ordered
 * partner list; on start it also asks the system to kill background processes. onCreate animates
 * the icon, kills processes, sets the ad timeout, builds the dialog and calls tryLoadAd.
 * showUnlockDialog later inflates the dialog view, builds the containers and the partner list,
 * shows the dialog and calls tryLoadAd again from index 0. tryLoadAd picks the Facebook, AdMob or
 * Mobvista loader by name. partnerIndex, adLoading, currentAd, campaign and the show methods are
 * package-private, so other classes in the package can reach them.
 */
package com.ralvanix.clean.lock;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnLockCleanActivity extends CountingActivity {

    FrameLayout splashLayout;
    private ImageView iconView;

    private Dialog dialog;
    private View dialogView = null;

    private NativeAd facebookAd;
    private NativeExpressAdView admobAdView;
    private MvNativeHandler mobvistaHandler;
    private long timeoutMillis;
    /**
     * Read by bindMobvistaCampaign without a null check, so it must be set before showMobvistaAd
     * runs.
     */
    Campaign campaign;
    /**
     * onFacebookAdLoaded draws an ad only when this is the very object held in facebookAd, by
     * reference comparison.
     */
    Ad currentAd;
    private LinearLayout facebookAdView;
    private LinearLayout mobvistaAdView;

    private LinearLayout adContainer;
    private LinearLayout facebookContainer, mobvistaContainer;
    private FrameLayout admobContainer;
    /**
     * Partner names in try order. It stays null until loadPartnerList runs from showUnlockDialog
     * and is never empty after that.
     */
    private ArrayList<String> partnerList;
    /**
     * Walk position in partnerList. tryLoadAd resets it to 0 once the index runs past the end.
     */
    int partnerIndex;
    /**
     * Set by tryLoadAd before each of the three real loaders; cleared when the walk passes the end
     * of the list.
     */
    boolean adLoading = false;
    CountryHelper regionDetector;
    /**
     * Created on the first bindNativeAdView call and reused afterwards.
     */
    private AdChoicesView adChoicesView;

    /**
     * Picks the partner at index and starts its load; past the end it resets the walk and loads
     * nothing. While partnerList is still null, size() throws and the method returns at once. A
     * negative index passes the size check, but get then throws, so the default "facebook" is
     * used: index -1 loads Facebook.
     */
    void tryLoadAd(int index) {
        // 数组越界判断
        try {
            if (index >= partnerList.size()) {
                partnerIndex = 0;
                adLoading = false;
                return;
            }
        } catch (Exception e) {
            return;
        }
        // 安全获取列表元素
        String partner = "facebook";
        // Any exception from a loader is swallowed, and adLoading keeps the value it was just
        // given.
        try {
            try {
                partner = partnerList.get(index);
            } catch (Exception e1) {
                // ignore
            }
            if ("facebook".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadFacebookAd();
            } else if ("admob".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadAdmobAd();
            } else if ("mobvista".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadMobvistaAd();
            } else if ("ziyou".equalsIgnoreCase(partner)) {
                hideAdViews();
            } else if ("none".equalsIgnoreCase(partner)) {
                hideAdViews();
            }
        } catch (Exception e) {
        }
    }


    private void placeholder() {

    }

    /**
     * 图标动画
     */
    private void startIconAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.lock_icon_anim);
        // This 450 ms duration overrides the one in the animation resource.
        anim.setDuration(450);// 设置动画持续时间
        iconView.startAnimation(anim);
        // UnLockCleanHideRunnable runs 1500 ms after the animation starts, on the icon view's
        // handler.
        iconView.postDelayed(new UnLockCleanHideRunnable(this),1500);
    }

    /**
     * Requires initDialog to have run, because dialog is used without a check, including for the
     * dismiss listener outside the if.
     */
    final void showUnlockDialog() {
        // dialogView must exist before initAdContainers, which looks up every ad container inside
        // it.
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_clean_saver,null);
        regionDetector = new CountryHelper(this);
        initAdContainers();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", regionDetector.getCountry());
        Analytics.onEvent(this, "entry_unlock_activity_count", params);
        iconView.setVisibility(View.GONE);
        if(dialogView != null) {

            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.deepCleanDialogAnim);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Window attributes are read and rewritten after show(); lp.width takes element 0 of
            // getScreenSize.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            int[] screenSize = AdStatistics.getScreenSize(this);
            lp.width = screenSize[0];
            dialog.getWindow().setAttributes(lp);
            // Restarts the partner walk at the first entry, now that partnerList and the
            // containers exist.
            partnerIndex=0;
            tryLoadAd(partnerIndex);
            preloadMobvistaAd();
        }

        dialog.setOnDismissListener(new UnLockCleanDismissListener(this));
    }

    /**
     * The partner list is loaded, then the Facebook and Mobvista layouts are inflated into their
     * containers. The AdMob container is only looked up later, in loadAdmobAd.
     */
    private void initAdContainers(){
        adContainer = (LinearLayout) dialogView.findViewById(R.id.n_adLayoutId);


        loadPartnerList();

        initFacebookContainer();
        initMobvistaContainer();
    }

    /**
     * Maps each configured row's partner id through getPartnerName, in DAO order. A null or empty
     * result, or any exception, leaves the earlier partnerList in place. If that is still null or
     * empty, the fixed order facebook, admob, mobvista is used.
     */
    private void loadPartnerList() {
        try {
            ArrayList<Ggcl> list = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(10);
            if (null != list) {
                ArrayList<String> partnerList1 = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    partnerList1.add(AdStatistics.getPartnerName(list.get(i).partner));
                }
                if (partnerList1 != null && partnerList1.size() > 0) {
                    partnerList = partnerList1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (partnerList == null || partnerList.size() == 0) {
            partnerList = new ArrayList<String>();
            partnerList.add("facebook");
            partnerList.add("admob");
            partnerList.add("mobvista");
        }
    }

    /**
     * 隐藏所有广告容器
     */
    private void hideAdViews() {
        // Each container is null-checked because the Facebook and Mobvista ones exist only after
        // initAdContainers, and the AdMob one only after loadAdmobAd.
        if (null != facebookContainer) {
            facebookContainer.setVisibility(View.GONE);
        }
        if (null != admobContainer) {
            admobContainer.setVisibility(View.GONE);
        }
        if (null != mobvistaContainer) {
            mobvistaContainer.setVisibility(View.GONE);
        }
    }

    private void loadFacebookAd() {
        // Every call builds a new NativeAd and replaces facebookAd. The placement id comes from
        // the DAO tag, with a fixed string used when the tag is empty.
        String tag = OrmDBHelper.getHelper().getGgclDao().getTag(10, 3, 2);
        if (!StringUtils.isEmpty(tag)) {
            facebookAd = new NativeAd(this, tag);
        } else {
            facebookAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        }
        facebookAd.setAdListener(new UnLockCleanFbListener(this,this));
        facebookAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }
    private void initFacebookContainer() {

        facebookContainer = (LinearLayout) dialogView.findViewById(R.id.n_facebookAdContainer);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with facebookContainer as root attaches the layout and returns that root, so
        // facebookAdView is the container itself.
        facebookAdView = (LinearLayout) inflater.inflate(R.layout.n_facebook_app_install, facebookContainer);
    }

    /**
     * 展示facebook广告
     */
    final void onFacebookAdLoaded() {
        // Draws only for the current ad, and only once the containers exist. The other partners'
        // containers are hidden so that a single ad shows at a time.
        if (null != facebookAd && facebookAd == currentAd && facebookContainer != null) {

            facebookContainer.setVisibility(View.VISIBLE);
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }

            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }

            adContainer.setVisibility(View.VISIBLE);
            // Drops the ad's earlier view registration before bindNativeAdView registers
            // facebookAdView again.
            facebookAd.unregisterView();
            bindNativeAdView(facebookAd, facebookAdView);
            facebookAd.setOnTouchListener(new UnLockCleanTouchListener(this));
        }
    }


    private void loadAdmobAd() {
        // Builds and loads the AdMob view only once; while admobAdView is set, later calls do
        // nothing.
        if (null == admobAdView) {
            admobContainer = (FrameLayout) dialogView.findViewById(R.id.n_admobAdContainer);
            admobAdView = new NativeExpressAdView(this);
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // Width is the dp screen width from pxToDp minus 20, clamped to 280..1200.
            int adWidth = DensityUtils.pxToDp(getApplicationContext(), width)-20;// px转dp
            if (adWidth < 280) {
                adWidth = 280;
            } else if (adWidth > 1200) {
                adWidth = 1200;
            }
            // Height is 159/320 of the same dp width plus 30, clamped to 250..1200. If pxToDp
            // returns 360, the width is 340 and the height is 159*340/320+30 = 168+30 = 198 with
            // integer division, which is raised to 250.
            int adHeight = 159 * ((DensityUtils.pxToDp(getApplicationContext(), width))-20) / 320+30;
            if (adHeight < 250) {
                adHeight = 250;
            } else if (adHeight > 1200) {
                adHeight = 1200;
            }
            admobAdView.setAdSize(new AdSize(adWidth, adHeight));
            AdRequest adRequest = new AdRequest.Builder().build();
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(10, 3, 3);
            if (!StringUtils.isEmpty(tag)) {
                admobAdView.setAdUnitId(tag);
            } else {
                admobAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            }
            admobAdView.setAdListener(new UnLockCleanAdmobListener(this));


            // The view is attached to its container before the request is sent.
            admobContainer.addView(admobAdView);
            admobAdView.loadAd(adRequest);


        }

    }

    /**
     * Precondition: loadAdmobAd has run, since admobContainer is used without a check. Nothing
     * changes when the container is already visible.
     */
    final void showAdmobContainer() {
        if (admobContainer.getVisibility() != View.VISIBLE) {
            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }
            admobContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the Mobvista SDK to preload one ad and its image for the fixed unit id, ahead of
     * loadMobvistaAd.
     */
    final void preloadMobvistaAd() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        preloadMap.put("isPreloadImg", true);
        preloadMap.put("ad_num",1);
        sdk.preload(preloadMap);
    }
    /**
     * Each call creates a new handler that requests one ad. The handler is kept in mobvistaHandler
     * because bindMobvistaCampaign registers views on it.
     */
    private void loadMobvistaAd(){
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
        properties.put("ad_num",1);
        mobvistaHandler = new MvNativeHandler(properties, this);
        mobvistaHandler.setAdListener(new UnLockCleanMobvistaListener(this));
        mobvistaHandler.setTrackingListener(new UnLockCleanMobvistaTrackingListener(this));
        mobvistaHandler.load();
    }

    private void initMobvistaContainer() {

        mobvistaContainer = (LinearLayout) dialogView.findViewById(R.id.n_mobvistaAdContainer);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mobvistaAdView = (LinearLayout) inflater.inflate(R.layout.n_mobvista_app_install, mobvistaContainer);

    }

    /**
     * Binds the campaign first, then hides the other containers and shows this one; does nothing
     * before initMobvistaContainer has run.
     */
    final void showMobvistaAd() {
        if (mobvistaContainer != null) {
            bindMobvistaCampaign();
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            mobvistaContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    private void bindMobvistaCampaign() {
        if(mobvistaAdView != null){
            LinearLayout layout = (LinearLayout) mobvistaAdView.findViewById(R.id.n_mob_layout);
            ImageView imgView = (ImageView) mobvistaAdView.findViewById(R.id.n_mob_logo);
            ImageView headImg = (ImageView) mobvistaAdView.findViewById(R.id.n_mob_head);
            TextView textView = (TextView) mobvistaAdView.findViewById(R.id.n_mob_text);
            TextView desc = (TextView) mobvistaAdView.findViewById(R.id.n_mob_descTV);
            Button ctaButton = (Button) mobvistaAdView.findViewById(R.id.n_mob_ctaButton);
            // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache for these
            // images.
            Picasso.with(this).load(campaign.getIconUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(headImg);
            Picasso.with(this)
                    .load(campaign.getImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgView);
            textView.setText(campaign.getAppName());
            desc.setText(campaign.getAppDesc());
            ctaButton.setText(campaign.getAdCall());
            List<View> clickViews=new ArrayList<View>();
            clickViews.add(layout);
            clickViews.add(ctaButton);
            // Both the whole layout and the call-to-action button are registered as clickable for
            // the campaign.
            mobvistaHandler.registerView(ctaButton,clickViews,campaign);
        }
    }

    /**
     * Requests a kill for each process and sums their stored byte counts, which
     * listRunningProcesses keeps in the timestamp field. It then empties the passed list. For
     * example, two processes of 2048 KB each count 2,097,152 bytes apiece and 4,194,304 in total,
     * which Formatter turns into a size string.
     */
    public String killProcesses(List<ScanResult> infos) {
        List<ScanResult> killed = new ArrayList<ScanResult>();
        long freedMemory = 0;
        final ActivityManager mgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ScanResult info : infos) {
            mgr.killBackgroundProcesses(info.processName);
            killed.add(info);
            freedMemory += info.getTimestamp();
        }
        infos.removeAll(killed);
        return Formatter.formatFileSize(this, freedMemory);
    }

    /**
     * Must precede showUnlockDialog. The no-title feature is requested before any content is set,
     * as Android requires.
     */
    public void initDialog() {
        dialog = new Dialog(this,R.style.deepCleanDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Fills the Facebook layout from the ad, sizes the media view, and registers the view for
     * interaction last, after all content is set.
     */
    public void bindNativeAdView(NativeAd nativeAd,View view){
        nativeAd.setOnTouchListener(new UnLockCleanAltTouchListener(this));
        final ImageView adIcon = (ImageView) view.findViewById(R.id.native_icon);
        TextView title = (TextView) view.findViewById(R.id.native_title);
        TextView description = (TextView) view.findViewById(R.id.native_des);
        MediaView mediaView = (MediaView) view.findViewById(R.id.native_banner_view);
        Button button = (Button) view.findViewById(R.id.native_cta);
        FrameLayout adChoices = (FrameLayout) view.findViewById(R.id.native_ad_choice);

        button.setText(nativeAd.getAdCallToAction());
        button.setVisibility(View.VISIBLE);
        title.setText(nativeAd.getAdTitle());
        description.setText(nativeAd.getAdBody());
        // An empty body hides the description line instead of leaving a blank gap.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

        NativeAd.Image adImage = nativeAd.getAdCoverImage();
        int width = adImage.getWidth();
        int height = adImage.getHeight();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The cover keeps its aspect ratio at the screen width minus 36 dp and is capped at a
        // third of the screen height. On a 1080x1920 screen with a 108 px pad, the width is 972
        // px; a 1200x628 cover then scales by 0.81 to 508 px, under the 640 cap.
        int pad = DensityUtils.dpToPx(this, 36);
        int adWidth = screenWidth - pad;
        double ratio = (double) adWidth / width;
        int adHeight = (int) (ratio * height);
        if (adHeight > screenHeight / 3) {
            adHeight = screenHeight / 3;
        }
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(adWidth,
                adHeight));
        mediaView.setNativeAd(nativeAd);

        // Only the first bound ad gets an AdChoicesView, 24x24 dp at the right; later binds keep
        // that view.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(this, 24),
                    DensityUtils.dpToPx(this, 24));
            layoutParams.gravity = Gravity.RIGHT;
            adChoices.addView(adChoicesView, layoutParams);
        }

        nativeAd.registerViewForInteraction(view);
    }

    /**
     * Builds one ScanResult per running process whose name resolves as a package, holding its
     * label and its private dirty memory.
     */
    public List<ScanResult> listRunningProcesses() {
        final ActivityManager mActivityManager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        final PackageManager pm = getPackageManager();
        List<ScanResult> results = new ArrayList<ScanResult>();
        List<ActivityManager.RunningAppProcessInfo> apps = mActivityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo app : apps) {
            final String processName = app.processName;
            final int pid = app.pid;

            final android.os.Debug.MemoryInfo[] memInfo = mActivityManager
                    .getProcessMemoryInfo(new int[] { pid });
            // getTotalPrivateDirty reports kilobytes; multiplying by 1024 gives bytes, stored in
            // the timestamp field that killProcesses sums.
            long timestamp = memInfo[0].getTotalPrivateDirty() * 1024;

            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(processName, 0);
                appInfo.loadIcon(pm);
                String label = appInfo.loadLabel(pm).toString();
                ScanResult gi = new ScanResult();
                gi.setLabel(label);
                gi.processName = processName;
                gi.setTimestamp(timestamp);
                results.add(gi);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.un_lock_clean_acivity);
        bindViews();
        placeholder();
        startIconAnimation();

        // Runs on the main thread during creation, before the dialog exists.
        killProcesses(listRunningProcesses());
        // 60 seconds by default; a positive configured interval in seconds replaces it, for
        // example 30 becomes 30000.
        timeoutMillis = 60000;
        long time = AdStatistics.getAdInterval(this, 1);
        if (time > 0) {
            timeoutMillis = time * 1000;
        }
        // The dialog is created here but shown only by showUnlockDialog.
        initDialog();
        partnerIndex = 0;
        // partnerList is still null here, so this call returns without loading; the walk that
        // loads ads begins in showUnlockDialog.
        tryLoadAd(partnerIndex);
        preloadMobvistaAd();
    }

    private void bindViews() {
        splashLayout = (FrameLayout) findViewById(R.id.splash_layout);
        iconView = (ImageView) findViewById(R.id.splash_logo);
    }
}
