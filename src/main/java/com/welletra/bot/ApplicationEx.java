/*
 * Sets up process-wide state when the app starts, but only in the main process. onCreate fixes a
 * shortened device id, configures analytics, starts network time sync on a background thread, and
 * loads several JSON assets into static registry lists for the rest of the app to read. Because
 * those registries and fields are static and are filled only here, code in any other process sees
 * them empty or null. The new-release flag is plain static state that callers read and set through
 * its accessors.
 */
package com.welletra.bot;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.mirelin.sdk.MireLinApp;
import com.mirelin.sdk.util.DeviceInfo;
import com.mirelin.sdk.util.JsonUtil;
import com.instacart.library.truetime.TrueTime;
import com.welletra.bot.data.BuffCards;
import com.welletra.bot.data.GoalRegistry;
import com.welletra.bot.data.ItemGradeRegistry;
import com.welletra.bot.data.RewardRegistry;
import com.welletra.bot.data.RoutineRegistry;
import com.welletra.bot.inventory.AssetReader;
import com.welletra.bot.model.BuffCard;
import com.welletra.bot.model.Goal;
import com.welletra.bot.model.ItemGrade;
import com.welletra.bot.model.Reward;
import com.welletra.bot.model.Routine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ApplicationEx extends MireLinApp {
    private static Context appContext;
    private static String deviceId;
    private static boolean newReleaseFound;
    @Override
    public void onCreate() {
        super.onCreate();
        // Returning here skips all the setup below, so in a secondary process appContext and
        // deviceId stay null and every registry stays empty.
        if (!isMainProcess(getApplicationContext())) return;

        appContext = getApplicationContext();

        deviceId = DeviceInfo.getDeviceUniqueId(this);
        // A 32-character id keeps only its middle 16 characters, indices 8 to 23; an id of any
        // other length is kept whole.
        if (deviceId.length() == 32) deviceId = deviceId.substring(8, 24);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // This turns off the analytics library's own capture of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(this, 1, null);

        // The NTP sync needs the network, so it runs off the main thread. onCreate does not wait
        // for it, and time lookups can run before the sync has finished.
        new Thread(ApplicationEx::initTrueTime).start();

        String itemGradesStr = AssetReader.readAsset(this, StringCipher.decrypt(""));
        // Each asset follows the same pattern: an empty read is skipped, and otherwise the parsed
        // JSON array is appended to a static list. A second onCreate in the same process would
        // therefore add the entries twice.
        if (!"".equals(itemGradesStr)) {
            final ItemGrade[] itemGrades = JsonUtil.fromJson(itemGradesStr, ItemGrade[].class);
            ItemGradeRegistry.itemGrades.addAll(Arrays.asList(itemGrades));
        }

        String rewardsStr = AssetReader.readAsset(this, StringCipher.decrypt(""));
        if (!"".equals(rewardsStr)) {
            final Reward[] rewards = JsonUtil.fromJson(rewardsStr, Reward[].class);
            RewardRegistry.rewards.addAll(Arrays.asList(rewards));
        }

        String routinesStr = AssetReader.readAsset(this, StringCipher.decrypt(""));
        if (!"".equals(routinesStr)) {
            final Routine[] routines = JsonUtil.fromJson(routinesStr, Routine[].class);
            RoutineRegistry.routines.addAll(Arrays.asList(routines));
        }

        String buffsStr = AssetReader.readAsset(this, StringCipher.decrypt(""));
        if (!"".equals(buffsStr)) {
            final BuffCard[] buffs = JsonUtil.fromJson(buffsStr, BuffCard[].class);
            // Only buff cards from deck ID 1 are kept; every other card in the asset is dropped.
            for (BuffCard buff : buffs) {
                if (buff.getBuffCardDeckID() == 1) {
                    BuffCards.buffCardsAlt.add(buff);
                }
            }
        }

        String goalsStr = AssetReader.readAsset(this, StringCipher.decrypt(""));
        if (!"".equals(goalsStr)) {
            final Goal[] goals = JsonUtil.fromJson(goalsStr, Goal[].class);
            GoalRegistry.goals.addAll(Arrays.asList(goals));
        }

        // These two name lists come from string array resources, not from assets, so they are
        // filled even when an asset read returns empty.
        BuffCards.transformNames.addAll(Arrays.asList(getResources().getStringArray(R.array.transform_list)));
        BuffCards.magicDollNames.addAll(Arrays.asList(getResources().getStringArray(R.array.magic_doll_list)));
    }

    private static void initTrueTime() {
        try {
            // If initialization throws IOException, the trace is printed and time sync stays
            // uninitialized; nothing retries it.
            TrueTime.build().withNtpHost(StringCipher.decrypt("")).initialize();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceUniqueId() {
        return deviceId;
    }

    /**
     * Finds the entry for this process's pid among the running app processes and compares its name
     * with the package name, which is the name the main process runs under.
     */
    public boolean isMainProcess(Context context) {
        final int pid = Process.myPid();
        final String appName = context.getApplicationInfo().packageName;
        String processName = null;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringCipher.decrypt(""));
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list leaves processName null, so the method returns false and onCreate
        // skips all setup.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        }
        return appName.equals(processName);
    }

    public static boolean isNewReleaseFound() {
        return newReleaseFound;
    }

    public static void setNewReleaseFound(boolean newReleaseFound) {
        ApplicationEx.newReleaseFound = newReleaseFound;
    }
}
