package com.fentarex.cliped.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    public static void openMarketPage(Context context, String pkgStr) {
        ShareUtils.openMarketPage(context, pkgStr);
    }

    public static void openTencentStore(Context context, String pkgStr) {

        Uri uri = null;
        try {
            uri = Uri.parse("market://details?id=" + pkgStr);
            // The explicit class name sends the intent to one market app's link activity instead
            // of letting the system choose. If that app is absent, startActivity throws
            // ActivityNotFoundException and a short toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            //这里包名写死，目的是为了直达应用宝的应用详情页
            intent.setClassName("com.tencent.android.qqdownloader",
                    "com.tencent.pangu.link.LinkProxyActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "您的手机没有安装应用宝", Toast.LENGTH_SHORT).show();
        }

    }

    public static ArrayList<String> getAvailableMarkets(Context context) {
        ArrayList<String> marketPackages = new ArrayList<String>();

        // 自己罗列的一些常用市场的packagename, 如果有遗漏，请补充一下
        marketPackages.add("com.xiaomi.market");
        // Fallback names: any the query below does not return are appended after the found
        // markets, in this order.
        marketPackages.add("com.lenovo.leos.appstore");
        marketPackages.add("com.oppo.market");
        marketPackages.add("com.tencent.android.qqdownloader");
        marketPackages.add("com.qihoo.appstore");
        marketPackages.add("com.baidu.appsearch");
        marketPackages.add("com.huawei.appmarket");
        marketPackages.add("com.wandoujia.phoenix2");
        marketPackages.add("com.hiapk.marketpho");


        ArrayList<String> availableMarkets = new ArrayList<String>();
        // A null context yields an empty list, without the fallback names, because nothing has
        // been added to availableMarkets yet.
        if (context == null) {
            return availableMarkets;
        }


        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        // MAIN plus the APP_MARKET category matches apps that declare themselves as markets; flag
        // 0 adds no match filtering.
        intent.addCategory("android.intent.category.APP_MARKET");

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return availableMarkets;
        }

        int size = resolveInfos.size();
        for (int i = 0; i < size; i++) {
            String packageName = "";
            try {
                // Any exception while reading the name leaves it empty, so that entry is skipped.
                packageName = resolveInfos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(packageName)) {
                availableMarkets.add(packageName);
            }
        }

        // 从我们支持的市场列表中删除可用的package
        marketPackages.removeAll(availableMarkets);
        // removeAll drops known markets the query already found, so those are not listed twice.
        // The result is the found markets in query order, then the rest of the nine known names.
        // Example: a query returning only com.huawei.appmarket gives it first, followed by the
        // other eight. The appended names are not checked for installation.
        availableMarkets.addAll(marketPackages);


        return availableMarkets;
    }

    /**
     * Same query as getAvailableMarkets but without the fallback names, so the list is empty when
     * no market declares the category.
     */
    public static ArrayList<String> queryMarketPackages(Context context) {
        ArrayList<String> availableMarkets = new ArrayList<String>();
        if (context == null) {
            return availableMarkets;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return availableMarkets;
        }

        int size = resolveInfos.size();
        for (int i = 0; i < size; i++) {
            String packageName = "";
            try {
                packageName = resolveInfos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(packageName)) {
                availableMarkets.add(packageName);
            }
        }

        return availableMarkets;

    }

    //从给定包名中筛选出本地已安装的包名
    public static ArrayList<String> filterInstalledPackages(Context context, ArrayList<String> pkgs) {
        ArrayList<String> installPkgs = new ArrayList<String>();

        if (context == null || pkgs == null || pkgs.size() == 0) {
            return installPkgs;
        }

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);

        int packsSize = packs.size();
        int size = pkgs.size();
        // For each given name, the installed list is scanned until a match; the break adds it once
        // per occurrence in pkgs, keeping the given order. Cost is given count times installed
        // count.
        for (int j = 0; j < size; j++) {
            for (int i = 0; i < packsSize; i++) {
                String packName = "";
                String tmpPkg = pkgs.get(j);
                try {
                    packName = packs.get(i).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // packName is tested for emptiness first, so a failed read never counts as a
                // match.
                if (!TextUtils.isEmpty(packName) && packName.equals(tmpPkg)) {
                    installPkgs.add(packName);
                    break;
                }
            }
        }

        return installPkgs;
    }

    public static void openMarketDetail(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK lets this start from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing handler or any other exception is only printed. No toast is shown, unlike
            // openTencentStore.
            e.printStackTrace();
        }

    }

}
