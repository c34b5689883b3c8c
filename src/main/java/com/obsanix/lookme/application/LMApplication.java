/*
 * Sets up the process once at startup and keeps lists of live screens. onCreate stores the
 * singleton and sets Cube SDK log and debug flags. It then starts Cube and initializes, in order:
 * sharing, image and file helpers, the live-room SDK, Universal Image Loader, a shared
 * FadeInImageListener, the request and default caches, and JPush. Activities register themselves
 * in static lists, and the finish methods walk those lists to close screens in bulk.
 */
package com.obsanix.lookme.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;



import app.ui.image.FadeInImageListener;

import app.helper.LiveRoomController;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obsanix.lookme.utils.FileUtil;
import com.obsanix.lookme.utils.ImageUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import flags.StartupFlags;

import in.srain.cube.request.RequestCacheManager;

import java.util.ArrayList;

public class LMApplication extends Application {

	/**
	 * add and remove skip duplicates and absent entries. Nothing here drops an entry when its
	 * activity finishes, so each activity calls removeActivity itself, as the account screens do
	 * in onDestroy.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public static ArrayList<FragmentActivity> fragmentActivities = new ArrayList<FragmentActivity>();
	/**
	 * Taken at class load, before initImageLoader runs; it is the same singleton that onCreate
	 * later configures.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static LMApplication instance;
	public Context context;
	public static UMShareAPI shareApi;

	public static LMApplication getInstance() {
		return instance;
	}

	public static FadeInImageListener appCache;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance() returns this application to any code that runs later in
		// onCreate or afterwards.
		instance = this;

		// Cube SDK flags and initialisation
		in.srain.cube.util.CLog.setLogLevel(0);

		StartupFlags.enabled = true;

        in.srain.cube.util.CubeDebug.DEBUG_LIFE_CYCLE = false;

        in.srain.cube.util.CubeDebug.DEBUG_CACHE = true;

        in.srain.cube.util.CubeDebug.DEBUG_IMAGE = true;

        in.srain.cube.util.CubeDebug.DEBUG_REQUEST = true;

		// Cube starts after its debug flags are assigned, so those flags apply from the start.
		in.srain.cube.Cube.onCreate(this);

		initShareSdk();
		ImageUtil.init(this);
		FileUtil.init(this);
		LiveRoomController.initSdk();
        initImageLoader(getApplicationContext());
        appCache = new FadeInImageListener();
		// 开启缓存
		initRequestCache();
        in.srain.cube.cache.CacheManagerFactory.initDefaultCache(this, null, -1, -1);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

	}



    // 初始化ImageLoader
    public static void initImageLoader(Context context) {
        // Three loader threads and one decoded size per image in memory. Disk files use MD5 names,
        // and the disk cache holds 50 × 1024 × 1024 = 52,428,800 bytes. LIFO ordering loads the
        // most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * contains() compares with equals(), so registering the same activity twice keeps a single
     * entry.
     */
    public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}


	public static void addFragmentActivity(FragmentActivity fragmentActivity) {
		if (!fragmentActivities.contains(fragmentActivity)) {
			fragmentActivities.add(fragmentActivity);
		}
	}

	public static void removeFragmentActivity(FragmentActivity fragmentActivity) {
		if (fragmentActivities.contains(fragmentActivity)) {
			fragmentActivities.remove(fragmentActivity);
		}
	}

	/**
	 * Finishes every registered Activity except exceptActivity, and every FragmentActivity with no
	 * exemption. A null exceptActivity, or any exception from finish(), is caught and silently
	 * ends the pass, leaving the remaining screens open.
	 */
	public static void finishActivitiesExcept(Activity exceptActivity){
        try {
            for (int i = 0; i < activities.size(); i++) {
                if(activities.get(i)!=null) {
                    if (!exceptActivity.equals(activities.get(i))) {
                        activities.get(i).finish();
                    }
                }
            }
            for (int i = 0; i < fragmentActivities.size(); i++) {
                if(fragmentActivities.get(i)!=null) {
                    fragmentActivities.get(i).finish();
                }
            }
        }catch (Exception e){
        }

	}


	/**
	 * Mirror of finishActivitiesExcept: all registered Activities are finished, and all
	 * FragmentActivities except the given one. Exceptions end the pass silently.
	 */
	public static void finishFragmentActivitiesExcept(FragmentActivity fragmentActivity){
        try {
            for (int i = 0; i < activities.size(); i++) {
                if(activities.get(i)!=null) {
                    activities.get(i).finish();
                }
            }
            for (int i = 0; i < fragmentActivities.size(); i++) {
                if(fragmentActivities.get(i)!=null) {
                    if (!fragmentActivity.equals(fragmentActivities.get(i))) {
                        fragmentActivities.get(i).finish();
                    }
                }
            }
        }catch (Exception e){

        }

	}


    public static void finishAllActivities(){
        try {
            for (int i = 0; i < activities.size(); i++) {
                if(activities.get(i)!=null) {
                    activities.get(i).finish();
                }
            }
            for (int i = 0; i < fragmentActivities.size(); i++) {
                if(fragmentActivities.get(i)!=null) {
                    fragmentActivities.get(i).finish();
                }
            }
        }catch (Exception e){

        }

    }

	private void initRequestCache() {
		// 开启缓存
		RequestCacheManager.init(this, "request-cache", 10240, 10240);
	}

	/**
	 * shareApi keeps the UMShareAPI handle that other screens use to check whether a client app is
	 * installed.
	 */
	private void initShareSdk() {
		shareApi = UMShareAPI.get( this );

		//微信 appid appsecret
		PlatformConfig.setWeixin("", "");
		//新浪微博 appkey appsecret
		PlatformConfig.setSinaWeibo("", "");
		// QQ和Qzone appid appkey
		PlatformConfig.setQQZone("", "");
	}


}
