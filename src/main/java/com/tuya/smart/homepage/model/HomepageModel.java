/*
 * Backs the homepage presenter by fetching data and posting each result to mHandler as a numbered
 * message, not returning it. It tracks a device-count limit filled in by a network query, and a
 * cached family id set through shiftFamily. It checks admin rights for the current home, and it
 * fetches the available family list and family extra info together on an io thread. It also loads
 * config and reacts to device-ready events from the trigger service. The constructor registers
 * that device listener. onDestroy must be called to unregister it and to tear down the config
 * request and family service.
 */
package com.tuya.smart.homepage.model;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.IDefaultFamilyLogic;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.bean.ConfigLimitBean;
import com.tuya.smart.homepage.business.ConfigBusiness;
import com.tuya.smart.homepage.business.DeviceLimitBusiness;
import com.tuya.smart.homepage.model.family.AvailableFamilyListRequest;
import com.tuya.smart.homepage.model.family.FamilyComposeRequest;
import com.tuya.smart.homepage.model.family.FamilyExtraInfoMapRequest;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.listener.DevicesListenerEx;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class HomepageModel extends BaseModel implements IHomepageModel{

    private static final String TAG = "FamilyHomeModel";

    private final Activity mActivity;
    private ConfigBusiness mConfigBusiness;
    private HomeDevicesListener mHomeDevicesListener;
    /**
     * Holds 65535 until queryDeviceAllowMaxNum succeeds with a non-null bean. A failed or empty
     * response leaves the previous value in place.
     */
    private long reachedTheLimitNum = 65535L;
    /**
     * This can be null when no service is registered, so each use below checks it first.
     */
    private final AbsFamilyService mAbsFamilyService;
    /**
     * 0 means no family has been cached yet, and shiftFamily never stores 0.
     */
    private long mCurrentCacheFamilyId = 0;


    /**
     * The trigger service is optional. When it is absent, no listener is created and onDestroy
     * skips the unregister step.
     */
    public HomepageModel(Context context, Activity activity, SafeHandler mHandler, CheckPermissionUtils checkPermissionUtils) {
        super(context, mHandler);
        mActivity = activity;
        mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        AbsHomepageTriggerService absHomepageTriggerService = MicroContext.findServiceByInterface(
                AbsHomepageTriggerService.class.getName());
        if(absHomepageTriggerService != null){
            mHomeDevicesListener = new HomeDevicesListener(this);
            absHomepageTriggerService.registerDevicesListener(mHomeDevicesListener);
        }
    }

    @Override
    public void queryDeviceAllowMaxNum(){
        // A fresh business object is built for each call. The limit is written later from the
        // callback, so getReachedTheLimitNum can still return the old value right after this call.
        DeviceLimitBusiness deviceLimitBusiness = new DeviceLimitBusiness();
        deviceLimitBusiness.queryDeviceAllowMaxNum(new Business.ResultListener<ConfigLimitBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ConfigLimitBean configLimitBean, String errorMessage) {
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, ConfigLimitBean configLimitBean, String errorMessage) {
                if(configLimitBean == null){
                    return;
                }
                reachedTheLimitNum = configLimitBean.getAllowMaxNum();
            }
        });
    }

    @Override
    public long getReachedTheLimitNum() {
        return reachedTheLimitNum;
    }


    @Override
    public void shiftFamily(long familyId) {
        // A familyId of 0 is ignored, so the previously cached id is kept.
        if(familyId != 0){
            mCurrentCacheFamilyId = familyId;
        }
    }

    @Override
    public boolean isInCurrentFamilyAdmin(){
        // Returns false if the family service is missing, the current id is 0, the home is not in
        // the SDK cache, or the user is not an admin. It returns true only for a cached home whose
        // isAdmin is true.
        long currentFamilyId = 0;
        if (mAbsFamilyService != null) {
            currentFamilyId = mAbsFamilyService.getCurrentHomeId();
        }
        if(currentFamilyId == 0){
            return false;
        }
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(currentFamilyId);
        if (homeBean == null) {
            return false;
        } else if (homeBean.isAdmin()) {
            return true;
        }
        return false;
    }

    @Override
    public long getCurrentCacheFamilyId(){
        return mCurrentCacheFamilyId;
    }

    @Override
    public void requestAvailableFamilies() {
        AvailableFamilyListRequest availableFamilyRequest = new AvailableFamilyListRequest(new AvailableFamilyListRequest.OnFamilyListFailureCallback() {
            @Override
            public void OnFamilyListFailureCallback() {
                L.d(TAG, "onFamilyListFailureCallback.");
                AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(
                        AbsFamilyService.class.getName());
                if (absFamilyService != null) {
                    long currentHomeId = absFamilyService.getCurrentHomeId();
                    String currentHomeName = absFamilyService.getCurrentHomeName();
                    L.d(TAG, "currentHomeId: " + currentHomeId + ", currentFamilyName : " + currentHomeName);
                    boolean defaultHome = false;
                    AbsFamilyBusinessService absFamilyBusinessService =
                            MicroContext.findServiceByInterface(AbsFamilyBusinessService.class.getName());
                    if (absFamilyBusinessService != null) {
                        IDefaultFamilyLogic defaultFamilyLogic = absFamilyBusinessService.obtainDefaultFamilyLogic(mActivity);
                        if(defaultFamilyLogic != null) {
                            defaultHome = defaultFamilyLogic.isDefaultHome(currentHomeId, currentHomeName);
                        }
                    }
                    // The flag is negated: when the current home is judged a default home, false
                    // is sent. If no default-family logic is available, defaultHome stays false
                    // and true is sent.
                    mHandler.sendMessage(MessageUtil.getMessage(9094, !defaultHome));
                }
            }
        });

        FamilyExtraInfoMapRequest familyExtraInfoRequest = new FamilyExtraInfoMapRequest();
        // The latch is created with a count of 2, one for each request added below. Changing the
        // number of requests means changing this count to match.
        FamilyComposeRequest familyComposeRequest = new FamilyComposeRequest.Builder(new CountDownLatch(2))
                .add(availableFamilyRequest)
                .add(familyExtraInfoRequest)
                .build();

        familyComposeRequest.setOnComposeSuccess(new FamilyComposeRequest.OnComposeSuccessCallback() {
            @Override
            public void OnComposeSuccessCallback(HomeComplexBean homeComplexBean) {
                L.d(TAG, "OnComposeSuccessCallback.");
                FamilyExtraInfoBean currentFamilyInfoBean = null;
                // Extras are keyed by home id. If the current family is null or the extras map is
                // empty, a null extra-info bean is passed on instead of failing.
                if(homeComplexBean.getCurrentFamily() != null &&
                        homeComplexBean.getHomeExtras() != null &&
                        ! homeComplexBean.getHomeExtras().isEmpty()) {
                    currentFamilyInfoBean = homeComplexBean.getHomeExtras().get(homeComplexBean.getCurrentFamily().getHomeId());
                } else {
                    L.e(TAG, "homeExtras is empty, or current family is null.");
                }
                L.d(TAG, "FamilyExtraInfoBean: " + (currentFamilyInfoBean != null ? currentFamilyInfoBean.getDefaultHome() : "null"));

                onGetCompleteHomeBean(homeComplexBean.getAvailableFamilies(),
                        homeComplexBean.getCurrentFamily(),
                        currentFamilyInfoBean);
            }
        });

        // The combined request runs on the io executor. Its results reach the UI side only through
        // the handler messages sent in the callbacks.
        ThreadEnv.io().execute(familyComposeRequest);
    }

    /**
     * Reads the extra info for one home from the family service's cache instead of the network. It
     * returns null when the service is missing, the home id is 0, or the cache is still empty.
     * currentFamily must be non-null once the service exists.
     */
    private FamilyExtraInfoBean getCurrentFamilyExtraInfo(final HomeBean currentFamily) {
        FamilyExtraInfoBean familyExtraInfoBean = null;
        if(mAbsFamilyService != null) {
            if (currentFamily.getHomeId() != 0) {
                Map<Long, FamilyExtraInfoBean> familyExtraInfoBeanMap = mAbsFamilyService.getHomeExtraCache();
                if (familyExtraInfoBeanMap != null && !familyExtraInfoBeanMap.isEmpty()) {
                    familyExtraInfoBean = familyExtraInfoBeanMap.get(currentFamily.getHomeId());
                } else {
                    L.w(TAG, "homeDetail success, but HomeExtraCache is not ready!!!");
                }
            }
        }
        L.d(TAG, "extraInfoBean: " + (familyExtraInfoBean != null ? familyExtraInfoBean.getDefaultHome() : "null"));
        return familyExtraInfoBean;
    }

    /**
     * Posts two results in a fixed order: 9094 with whether the function manager should show, then
     * 9095 with whether the family info is complete.
     */
    private void onGetCompleteHomeBean(List<HomeBean> homeBeans, HomeBean currentHomeBean, FamilyExtraInfoBean extraInfoBean) {
        L.d(TAG, "requestAvailableFamilies currentFamily " + currentHomeBean);
        boolean showHomepageFuncMgr = FamilyHomeUtils.showHomeFuncManager(
                mActivity,
                homeBeans,
                currentHomeBean,
                extraInfoBean);
        mHandler.sendMessage(MessageUtil.getMessage(9094, showHomepageFuncMgr));
        boolean isAllFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(
                mActivity,
                currentHomeBean,
                extraInfoBean);
        mHandler.sendMessage(MessageUtil.getMessage(9095, isAllFamilyInfoCompleted));
    }


    @Override
    public List<HomeItemUIBean> getHomeUIBeanList() {
        return FamilyHomeDataManager.getInstance().getUIBeanList();
    }

    /**
     * Shared by every requestConfig call. A failure with no response object still reports error
     * 9096, with empty code and message, and a success forwards the ConfigBean even if it is null.
     */
    private final Business.ResultListener<ConfigBean> configListener = new Business.ResultListener<ConfigBean>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, ConfigBean result, String error) {
            if(bizResponse != null) {
                resultError(9096, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            } else {
                resultError(9096, "", "");
            }
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ConfigBean result, String error) {
            mHandler.sendMessage(MessageUtil.getMessage(9097, result));
        }

    };

    @Override
    public void requestConfig()
    {
        // Each call replaces the stored business object. Only the latest one is destroyed in
        // onDestroy.
        mConfigBusiness = new ConfigBusiness();
        mConfigBusiness.getConfig(configListener);
    }


    @Override
    public void onDestroy() {
        // The isCanceled check avoids destroying a request that is already cancelled.
        if(mConfigBusiness != null && ! mConfigBusiness.isCanceled()){
            mConfigBusiness.onDestroy();
        }
        // The service is looked up again instead of being stored, and the unregister happens only
        // if the constructor created a listener.
        AbsHomepageTriggerService absHomepageTriggerService = MicroContext.findServiceByInterface(
                AbsHomepageTriggerService.class.getName());
        if(absHomepageTriggerService != null && mHomeDevicesListener != null){
            absHomepageTriggerService.unregisterDevicesListener(mHomeDevicesListener);
        }

        if(mAbsFamilyService != null) {
            mAbsFamilyService.onDestroy();
        }
    }

    /**
     * A static nested class with a WeakReference does not keep the model alive through its
     * registration with the trigger service. Events that arrive after the model is collected are
     * dropped.
     */
    private static class HomeDevicesListener extends DevicesListenerEx {

        private final WeakReference<HomepageModel> mModelRef;

        public HomeDevicesListener(HomepageModel model){
            mModelRef = new WeakReference<>(model);
        }

        @Override
        public void onDevicesReady(Activity activity, HomeBean homeBean) {
            if(mModelRef != null) {
                HomepageModel model = mModelRef.get();
                if (model != null) {
                    // Four messages are sent in this order: 9099, then 9095 with the completeness
                    // flag, then 9098, and 9094 with true only when the info is complete.
                    model.mHandler.sendMessage(MessageUtil.getMessage(9099, null));
                    boolean isAllFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(
                            model.mActivity, homeBean, model.getCurrentFamilyExtraInfo(homeBean));

                    model.mHandler.sendMessage(MessageUtil.getMessage(9095, isAllFamilyInfoCompleted));

                    model.mHandler.sendMessage(MessageUtil.getMessage(9098, null));
                    if (isAllFamilyInfoCompleted) {
                        model.mHandler.sendMessage(MessageUtil.getMessage(9094, true));
                    }
                }
            }
        }
    }

}
