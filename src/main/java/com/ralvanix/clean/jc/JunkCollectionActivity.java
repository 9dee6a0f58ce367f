/*
 * Runs one junk scan from creation to result and shows its running total. onCreate builds five
 * empty category groups, registers for EventBus events and two broadcast receivers, starts the
 * local service, a polling thread and a 15-second timer, then adds the scan fragment. Scanner
 * events arrive on the main thread and become numbered messages for JunkCollectionHandler, which
 * is built with this activity; five completion codes gate the scan-ready message. finishScan swaps
 * in the result fragment, reorders the first group by category and hands junkGroups to the
 * application, after which token and service events are ignored.
 */
package com.ralvanix.clean.jc;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.ResultFlags;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.common.AppUtils.StorageVolumes;
import com.ralvanix.clean.common.CleanBaseActivity;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.StorageMountReceivers;
import com.ralvanix.clean.common.bean.CodeHolder;
import com.ralvanix.clean.common.bean.ProviderHolder;
import com.ralvanix.clean.common.bean.ServiceHolder;
import com.ralvanix.clean.common.bean.TokenHolder;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.jc.model.AsyncEvent;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.GroupHeader;
import com.ralvanix.clean.jc.model.ItemWrapper;
import com.ralvanix.clean.jc.model.JunkItemBuilder;
import com.ralvanix.clean.jc.model.ScanDoneEvent;
import com.ralvanix.clean.jc.model.ScanStopEvent;
import com.ralvanix.clean.jc.model.TotalSizeEvent;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkCollectionActivity extends CountingActivity implements View.OnClickListener{

    private static final String TAG2 = JunkCollectionActivity.class.getSimpleName();
    /**
     * The five category groups filled by initJunkGroups. Index 0 must stay the junk-file group
     * because finishScan regroups that entry. The same list object is handed to both fragments in
     * initViews and to the application in finishScan.
     */
    ArrayList<ItemWrapper> junkGroups = new ArrayList<ItemWrapper>();
    private JunkCollectionHandler handler;
    private Handler timeoutHandler;
    private JCScanFragment scanFragment;
    private JCResultFragment resultFragment;
    private TextView sizeText;
    private TextView unitText;
    public long totalSize;

    private String fromSource;
    private Animation fadeAnimation;
    private NoOpReceiver packageReceiver;
    View progressView;
    /**
     * Read only by the ProviderHolder subscriber. It is a separate flag from cancelled, which
     * finishScan sets.
     */
    private Boolean cancelledFlag = false;
    private int fromDeviceInfo;
    private int fromWarning;
    private int toMain;
    private boolean resultSent;
    /**
     * These three flags are volatile, so a write made by an event handler here is seen by any
     * other thread that reads them without locking.
     */
    volatile boolean scanFinished;
    volatile boolean cleanFinished;
    volatile boolean stopped;
    private boolean cancelled;
    private Boolean resultReady;
    private boolean appCacheDone;
    private boolean clipboardDone;
    private boolean thumbnailDone;
    private boolean logDone;
    private boolean tempDone;
    private Boolean scanFromEvent = false;
    private List extraPaths;
    /**
     * Static, so these lists are shared by every instance of the activity and live as long as the
     * process.
     */
    public static List<String> junkPaths = new ArrayList<String>();
    public static List<String> whitelistPaths = new ArrayList<String>();
    public static List<String> selectedPaths = new ArrayList<String>();
    private StorageVolumes storageVolumes;
    private boolean cacheOnly;
    private CountryHelper analyticsHelper;
    private CleanApplication app;
    private BroadcastReceiver storageReceiver = new ActivityReceiver(this);

    /**
     * Returns true when path lies inside Android/data/<package> on any storage volume and that
     * package is a key of the application's installed-app map. Example: with volume
     * /storage/emulated/0, the path /storage/emulated/0/Android/data/com.example.app/cache leaves
     * com.example.app/cache after the prefix. That is cut at the first slash to com.example.app,
     * and that name is looked up. A path equal to the bare prefix fails the length test.
     */
    private boolean isAppDataPath(String path) {
        boolean found = false;
        try {
            // Every volume is checked even after a match, and once found is true it never goes
            // back to false.
            for (String sdcard : storageVolumes.getVolumePaths()) {
                String androidDataPath = sdcard + "/Android/data/";
                if (path.startsWith(androidDataPath) && path.length() > androidDataPath.length()) {
                    String subPath = path.substring(androidDataPath.length());
                    if (subPath.indexOf("/") != -1) {
                        subPath = subPath.substring(0, subPath.indexOf("/"));
                        if (app.getInstalledApps().containsKey(subPath)) {
                            found = true;
                        }
                    } else if (app.getInstalledApps().containsKey(subPath)) {
                        found = true;
                    }
                }
            }
            return found;
        } catch (Exception e) {
            // Any exception, for example from a null path or a null volume list, returns whatever
            // was found before it was thrown.
            return found;
        }
    }

    /**
     * Static, so scanning code can report a total without a reference to the activity. The
     * TotalSizeEvent subscriber below formats it into the size and unit views.
     */
    public static void postTotalSize(long totalSize) {
        EventBus.getDefault().post(new TotalSizeEvent(totalSize));
    }

    /**
     * The ActivityTarget subscriber below starts JCFinishActivity with the current size text and
     * then closes this activity.
     */
    public static void postFinishActivity() {
        EventBus.getDefault().post(new ActivityTarget(JCFinishActivity.class));
    }

    /**
     * New builders start selected. Size, name and label are copied field by field from the scan
     * result.
     */
    public static JunkItemBuilder buildJunkItem(ScanResult result) {
        JunkItemBuilder builder = new JunkItemBuilder();
        builder.selected = true;
        builder.size = result.size;
        builder.name = result.name;
        builder.label = result.label;
        return builder;
    }

    /**
     * Must run after initJunkGroups, since both fragments receive junkGroups here. sizeText,
     * unitText and fadeAnimation stay null until this runs.
     */
    private void initViews() {
        findViewById(R.id.btn_view_result).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        FragmentManager fragmentManager = getFragmentManager();
        scanFragment = new JCScanFragment();
        resultFragment = new JCResultFragment();
        scanFragment.setItems(junkGroups);
        resultFragment.setData(junkGroups, fromSource);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the scan fragment is added now; finishScan later replaces it with the result
        // fragment in the same container.
        if (!scanFragment.isAdded()) {
            transaction.add(R.id.fragment, scanFragment).commit();
        }
        sizeText = (TextView) findViewById(R.id.tv_total_size);
        unitText = (TextView) findViewById(R.id.c_text2);
        progressView = findViewById(R.id.scan_progress);
        // finishScan later attaches a RepeatAnimationListener to this same animation object.
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.image_fade_in_out);
        progressView.startAnimation(fadeAnimation);
    }

    /**
     * Clears and rebuilds five groups in a fixed order: junk files, APKs, large files, running
     * apps, others, each with an expanded header of size zero. Calling it again discards anything
     * already collected.
     */
    private void initJunkGroups() {
        junkGroups.clear();
        long startTime = System.currentTimeMillis() - app.getStartTime();
        // Resets the global cancel flag, so a cancel from an earlier scan does not carry over.
        GlobalFlags.sCancelled = false;
        // junk files group
        CategoryGroup group0 = new CategoryGroup();
        GroupHeader tempFileHeader = new GroupHeader();
        tempFileHeader.titleResId = R.string.trash_junk_file2;
        tempFileHeader.size = 0;
        group0.setHeader(tempFileHeader);
        group0.setExpanded(true);
        group0.refresh();
        junkGroups.add(group0);

        // apk group
        CategoryGroup group1 = new CategoryGroup();
        GroupHeader apkHeader = new GroupHeader();
        apkHeader.titleResId = R.string.ae_apk;
        apkHeader.size = 0;
        group1.setHeader(apkHeader);
        group1.setExpanded(true);
        group1.refresh();
        junkGroups.add(group1);
        // large file group
        CategoryGroup group2 = new CategoryGroup();
        GroupHeader largeHeader = new GroupHeader();
        largeHeader.titleResId = R.string.large_file_title2;
        largeHeader.size = 0;
        group2.setHeader(largeHeader);
        group2.setExpanded(true);
        group2.refresh();
        junkGroups.add(group2);
        // running apps group
        CategoryGroup group3 = new CategoryGroup();
        GroupHeader cacheHeader = new GroupHeader();
        cacheHeader.titleResId = R.string.pm_ram_apps;
        cacheHeader.size = 0;
        group3.setHeader(cacheHeader);
        group3.setExpanded(true);
        group3.refresh();
        junkGroups.add(group3);
        // other category group
        CategoryGroup group4 = new CategoryGroup();
        GroupHeader otherHeader = new GroupHeader();
        otherHeader.titleResId = R.string.ae_others;
        otherHeader.size = 0;
        group4.setHeader(otherHeader);
        group4.setExpanded(true);
        // The last group calls finish() where the other four call refresh().
        group4.finish();
        junkGroups.add(group4);
    }

    /**
     * Clears the five completion flags that the CodeHolder subscriber sets, so the scan-ready
     * message fires only after all five codes arrive again. It also clears the shared result flag
     * and the application's stored list and time, which lets ProviderHolder events through again.
     */
    private void startScan() {
        appCacheDone = false;
        clipboardDone = false;
        thumbnailDone = false;
        logDone = false;
        tempDone = false;
        ResultFlags.resultSent = false;
        app.onListChanged(null);
        app.setStartTime(0);
        // The polling runnable receives this activity and runs on its own thread, off the main
        // thread.
        new Thread(new ServicePollRunnable(this)).start();
        timeoutHandler = new Handler(getMainLooper());
        // After 15000 ms, that is 15 seconds after the scan starts, PostResultRunnable runs on the
        // main looper whatever the scan state is. onDestroy removes it if the activity goes first.
        timeoutHandler.postDelayed(new PostResultRunnable(this), 15000);
    }

    /**
     * Message code 6 is sent by the CodeHolder subscriber once each of its five flags is set.
     */
    final void sendScanReady() {
        handler.sendEmptyMessage(6);
    }

    /**
     * Returns the clipboard text trimmed. It returns an empty string when there is no text, no
     * clipboard service, or any exception, and whitespace-only text also ends up empty.
     */
    private String readClipboard() {
        String clipboardText = "";
        try {
            // API 11 and later use android.content.ClipboardManager. Older releases only offer
            // android.text.ClipboardManager, so the service is cast to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasText()) {
                    clipboardText = String.valueOf(clipboard.getText());
                }
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasText()) {
                    clipboardText = String.valueOf(clipboard.getText());
                }
            }
            if (clipboardText == null) {
                clipboardText = "";
            }
        } catch (Exception e) {

        }
        return clipboardText.trim();
    }

    /**
     * Switches to the result view and hands over the collected groups. Setting cancelled makes the
     * TokenHolder and ServiceHolder subscribers drop every later event. The outer catch swallows
     * any failure, so a throw part way leaves the steps that already ran in place.
     */
    void finishScan() {
        final View whiteTriButton = findViewById(R.id.btn_view_result);
        // Posted to the button's own queue, so ShowViewRunnable runs after the current main-thread
        // work.
        whiteTriButton.post(new ShowViewRunnable(this, whiteTriButton));
        cancelled = true;
        try {
            EventBus.getDefault().post(new ScanStopEvent());
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!resultFragment.isAdded()) {
                transaction.replace(R.id.fragment, resultFragment).commit();
            }
            fadeAnimation.setAnimationListener(new RepeatAnimationListener(this));
            try {
                // regroup the first group's items by category
                Map<Integer, List<ItemWrapper>> itemMap = new HashMap<Integer, List<ItemWrapper>>();
                if (junkGroups != null && junkGroups.get(0) != null) {
                    List<ItemWrapper> wrappers = ((CategoryGroup) junkGroups.get(0)).getItems();
                    if (wrappers != null) {
                        for (ItemWrapper wrapper : wrappers) {
                            if (!itemMap.keySet().contains(((CleanItem) wrapper.getItem()).category)) {
                                itemMap.put(((CleanItem) wrapper.getItem()).category, new SingleItemList(this, wrapper));
                            } else {
                                itemMap.get(((CleanItem) wrapper.getItem()).category).add(wrapper);
                            }
                        }
                    }
                }
                // Total size and last time are read before prepare() and written back into the
                // header after the items are re-added.
                long size1 = ((CategoryGroup) junkGroups.get(0)).getTotalSize();
                Long lastTime = ((CategoryGroup) junkGroups.get(0)).getLastTime();
                ((CategoryGroup) junkGroups.get(0)).prepare();
                // Re-adds items in a fixed category order: 1 and 7, then 41, then 0, then all
                // other categories. Within 1 and 7, and within the rest, the order follows HashMap
                // iteration. Example: categories 0, 7, 41 and 9 come back as 7, 41, 0, 9.
                for (Integer key : itemMap.keySet()) {
                    if (key == 1 || key == 7) {
                        ((CategoryGroup) junkGroups.get(0)).getItems().addAll(itemMap.get(key));
                    }
                }
                for (Integer key : itemMap.keySet()) {
                    if (key == 41) {
                        ((CategoryGroup) junkGroups.get(0)).getItems().addAll(itemMap.get(key));
                    }
                }
                for (Integer key : itemMap.keySet()) {
                    if (key == 0) {
                        ((CategoryGroup) junkGroups.get(0)).getItems().addAll(itemMap.get(key));
                    }
                }
                //the rest
                for (Integer key : itemMap.keySet()) {
                    // The four categories already placed are skipped, so no wrapper is added
                    // twice.
                    if (key == 0
                            || key == 1
                            || key == 41
                            || key == 7) {
                        continue;
                    } else {
                        ((CategoryGroup) junkGroups.get(0)).getItems().addAll(itemMap.get(key));
                    }
                }
                ((CategoryGroup) junkGroups.get(0)).getHeader().size = size1;
                ((CategoryGroup) junkGroups.get(0)).getHeader().time = lastTime;
                ((CategoryGroup) junkGroups.get(0)).refresh();
                ((CategoryGroup) junkGroups.get(0)).loaded = true;
            } catch (Exception e) {
            }
            // resultSent guards this block, so a second finishScan does not hand the list over
            // again. With cacheOnly true, the application's list is cleared and its time zeroed
            // instead, and resultSent stays false.
            if (!resultSent) {
                if (cacheOnly) {
                    app.onListChanged(null);
                    app.setStartTime(0);
                } else {
                    app.onListChanged(junkGroups);
                    app.setStartTime(System.currentTimeMillis());
                    // Setting the shared ResultFlags.resultSent stops the ProviderHolder
                    // subscriber from adding more items.
                    ResultFlags.resultSent = true;
                    resultSent = true;
                }
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Sends message code 1 with the size boxed as a Long. handler is created in onCreate, so this
     * must not be called before that.
     */
    public void postSize(long size) {
        handler.sendMessage(Message.obtain(null, 1, size));
    }

    protected void refreshResult() {
        resultFragment.postRefreshEvent();
    }

    /**
     * Shifts instead of dividing, so values round down. For example, 1,610,612,736 bytes shows as
     * "1 GB", and 1,048,575 bytes shows as "1023 KB". Values below 1024 are labelled "B".
     */
    public void updateSizeText() {
        // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int and is widened to long
        // for the comparison.
        if (totalSize >= 1024 * 1024 * 1024) {
            sizeText.setText("" + (totalSize >> 30));
            unitText.setText("GB");
        } else if (totalSize >= 1024 * 1024) {
            sizeText.setText("" + (totalSize >> 20));
            unitText.setText("MB");
        } else if (totalSize >= 1024) {
            sizeText.setText("" + (totalSize >> 10));
            unitText.setText("KB");
        } else {
            sizeText.setText("" + totalSize);
            unitText.setText("B");
        }
    }

    @Override
    public void onBackPressed() {
        // For the sources "toolbar", "lock" and "deskop" only, the main screen is started with
        // CLEAR_TOP and from=onback before closing. Other sources get the default back behaviour.
        if ("toolbar".equals(fromSource) || "lock".equals(fromSource) || "deskop".equals(fromSource)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("from", "onback");
            startActivity(mainIntent);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Refreshes the result fragment and logs the click with the country, then hides the
            // button.
            case R.id.btn_view_result:
                refreshResult();
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("country", analyticsHelper.getCountry());
                Analytics.logEvent(this, "click_jc_btn_count", args);
                view.setVisibility(View.GONE);
                break;
            case R.id.btn_back:
                // Same routing as onBackPressed, except that other sources just finish without the
                // default back handling.
                if ("toolbar".equals(fromSource) || "lock".equals(fromSource) || "deskop".equals(fromSource)) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("from", "onback");
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_collection);

        // Read first because initViews passes it to the result fragment and the back routes
        // compare it.
        fromSource = getIntent().getStringExtra("from");
        analyticsHelper = new CountryHelper(this);
        app = (CleanApplication) getApplication();
        // Created before startScan and before EventBus registration, since every subscriber and
        // postSize sends through it.
        handler = new JunkCollectionHandler(this);
        CleanBaseActivity.initAdapter(this, 3);
        StorageMountReceivers.register(this, storageReceiver);
        fromDeviceInfo = getIntent().getIntExtra("fromDeviceInfo", 0);
        fromWarning = getIntent().getIntExtra("fromWarning", 0);
        toMain = getIntent().getIntExtra("tomain", 0);
        // Built before startScan and initViews, so the handler and both fragments work on the
        // filled list.
        initJunkGroups();
        storageVolumes = new StorageVolumes(this);
        // Guarded because onResume also registers, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The data scheme "package" is needed for package-removed broadcasts to match this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        packageReceiver = new NoOpReceiver();
        registerReceiver(packageReceiver, filter);
        startService(new Intent(this, CleanLocalService.class));
        // The scan starts before the views exist; sizeText and unitText are assigned only in
        // initViews right after.
        startScan();
        initViews();
        if ("toolbar".equals(fromSource)) {
            AdStatistics.putPreference(this, "config", "notify_optimize_tip_time", System.currentTimeMillis());
        }
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("country", analyticsHelper.getCountry());
        Analytics.logEvent(this, "entry_jc_activity_count", args);
    }

    /**
     * Drops pending handler messages and the 15-second timeout, raises the volatile stopped flag,
     * and releases the EventBus registration and both receivers taken in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        stopped = true;
        EventBus.getDefault().unregister(this);
        StorageMountReceivers.unregister(this, storageReceiver);
        unregisterReceiver(packageReceiver);
    }

    /**
     * Forwards a token as message code 5 until finishScan sets cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder holder) {
        if (!cancelled) {
            String token = holder.getToken();
            Message msg = Message.obtain(null, 5);
            msg.obj = token;
            handler.sendMessage(msg);
        }
    }

    /**
     * Codes 1 to 5 each set one completion flag, and whichever code completes the set sends the
     * scan-ready message. A repeated code after all five are set sends it again. Code 1 also reads
     * the clipboard and, when it is not empty, sends a pinned clipboard item as message code 7.
     * That item's size is the text length in characters, for example 12 for "hello, world". Other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder codec) {
        switch (codec.getCode()) {
            case 1:
                String clipboardText = readClipboard();
                if (!TextUtils.isEmpty(clipboardText)) {
                    CleanItem clipboardItem = new CleanItem(4, null, clipboardText.length(), "clipboard", 2, true, "", getString(R.string.junk_clipboard), null, null);
                    clipboardItem.fromClipboard = true;
                    clipboardItem.pinned = true;
                    clipboardItem.clipboardText = clipboardText;
                    Message msg = Message.obtain(null, 7);
                    msg.obj = clipboardItem;
                    handler.sendMessage(msg);
                }
                // The flag is set even when the clipboard is empty, so an empty clipboard still
                // counts toward completion.
                clipboardDone = true;
                if (appCacheDone && thumbnailDone && logDone && tempDone) {
                    sendScanReady();
                }
                break;
            case 2:
                appCacheDone = true;
                if (clipboardDone && thumbnailDone && logDone && tempDone) {
                    sendScanReady();
                }
                break;
            case 3:
                thumbnailDone = true;
                if (appCacheDone && clipboardDone && logDone && tempDone) {
                    sendScanReady();
                }
                break;
            case 4:
                logDone = true;
                if (appCacheDone && thumbnailDone && clipboardDone && tempDone) {
                    sendScanReady();
                }
                break;
            case 5:
                tempDone = true;
                if (appCacheDone && thumbnailDone && clipboardDone && logDone) {
                    sendScanReady();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks a result as ready even after cancelling. It then maps the service type to a handler
     * message code: 1 to 3, 2 to 2, 3 to 4, 5 to 8, 8 to 12, 10 to 16. Any other type leaves code
     * 0, which is still sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceHolder serviceHolder) {
        resultReady = true;
        if (!cancelled) {
            int what = 0;
            switch (serviceHolder.getService().type) {
                case 1:
                    what = 3;
                    break;
                case 2:
                    what = 2;
                    extraPaths = serviceHolder.getService().paths;
                    break;
                case 3:
                    what = 4;
                    break;
                case 5:
                    // Type 5 entries under an installed app's Android/data folder are dropped
                    // without any message.
                    if (serviceHolder.getService().path != null && isAppDataPath(serviceHolder.getService().path)) {
                        return;
                    }
                    what = 8;
                    break;
                case 8:
                    what = 12;
                    break;
                case 10:
                    what = 16;
                    break;
                default:
                    break;
            }
            Message msg = Message.obtain(null, what);
            msg.obj = serviceHolder.getService();
            handler.sendMessage(msg);
        }
    }

    /**
     * Adds one app entry per provider event until either cancelledFlag or the shared result flag
     * is set. The label goes out first as message code 5, the same code used for tokens, then the
     * item as code 7, and the handler receives them in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProviderHolder holder) {
        if (!cancelledFlag && !ResultFlags.resultSent) {
            scanFromEvent = true;
            // The float from getMemory is truncated toward zero when cast to long for the item
            // size, so 12.9 becomes 12.
            float size = holder.getProvider().getMemory();
            String pkgName = holder.getProvider().getPackageName();
            String label = holder.getProvider().getLabel();
            boolean hidden = holder.getProvider().isExcluded();
            Message textMsg = Message.obtain(null, 5);
            textMsg.obj = label;
            handler.sendMessage(textMsg);
            CleanItem item = new CleanItem(4, null, (long) size, pkgName, 2, true, "", label, null, null);
            item.hidden = hidden;
            Message msg = Message.obtain(null, 7);
            msg.obj = item;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only raises the volatile flag; no message is sent and no view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanDoneEvent doneEvent) {
        scanFinished = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AsyncEvent asyncEvent) {
        cleanFinished = true;
    }

    /**
     * Formats the size like updateSizeText, rounding down by shifting: 5,242,880 bytes becomes 5
     * MB, 3,000 becomes 2 KB, and 1,023 stays 1023 B. It writes the views but does not store the
     * value in totalSize.
     */
    @Subscribe
    public void onEventMainThread(TotalSizeEvent event) {
        long sizeTxt = 0;
        String unitTxt = "";
        if (event.size >= 1024 * 1024 * 1024) {
            sizeTxt = event.size >> 30;
            unitTxt = "GB";
        } else if (event.size >= 1024 * 1024) {
            sizeTxt = event.size >> 20;
            unitTxt = "MB";
        } else if (event.size >= 1024) {
            sizeTxt = event.size >> 10;
            unitTxt = "KB";
        } else {
            sizeTxt = event.size;
            unitTxt = "B";
        }
        sizeText.setText(new StringBuilder(String.valueOf(sizeTxt)).toString());
        unitText.setText(unitTxt);
    }

    /**
     * Passes the source along only when it is non-empty. It adds the shown size and unit joined
     * without a space, such as "5MB", then starts the target and closes this activity.
     */
    @Subscribe
    public void onEventMainThread(ActivityTarget activityTarget) {
        Intent intent = new Intent(this, activityTarget.getActivityClass());
        if (!StringUtils.isEmpty(fromSource)) {
            intent.putExtra("from", fromSource);
        }
        intent.putExtra("size", new StringBuilder(String.valueOf(sizeText.getText().toString())).append(unitText.getText().toString()).toString());
        startActivity(intent);
        finish();
    }

    /**
     * Ends the analytics screen and session. EventBus stays registered while paused, so events
     * keep arriving until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.endScreen(TAG2);
        Analytics.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.startScreen(TAG2);
        Analytics.startSession(this);
        Tracker t = CleanApplication.instance.getTracker();
        t.setScreenName(TAG2);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Registers only when not already registered, since onCreate's registration is still live
        // after a pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CleanApplication.postInitEvent();
    }

}
