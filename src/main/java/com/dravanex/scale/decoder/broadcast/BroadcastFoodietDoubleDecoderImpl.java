/*
 * Turns kitchen-scale advertisement packets into weight reports and decides whether this phone
 * counts as connected to the scale. Each scan record is parsed, unit changes are pushed to any
 * registered real-scale-info listener, and in double mode the scale's echoed app id is compared
 * with an id built from this phone. Once connected, readings go to the food measure callback, and
 * the phone keeps advertising back to the scale. A successful advertise start begins a 3-second
 * loop on the main-thread handler; the loop ends when the scale echoes this phone's id, or on
 * destroy.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeasureDecoder;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.MacUtils;
import com.dravanex.utils.QNKitchenLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
* 厨房秤一对一连接是选择二次解析方式的入口类，目前主要用来实现一对一连接。
*/
public class BroadcastFoodietDoubleDecoderImpl extends FoodietMeasureDecoder implements AdvertiseStatusCallback {
    /**
     * Static, so all instances share one handler; removeCallbacks only drops this instance's
     * runnable.
     */
    private static Handler timeHandler = new Handler(Looper.getMainLooper());
    private static final long CONNECT_RE_SEND = 3000;
    private ScaleInfo mScaleInfo;
    private Context mCtx;
    private BroadcastManagerCallbacks broadcastManagerCallbacks;
    private FoodMeasureCallback foodMeasureCallback;
    private boolean useDoubleFunction;
    /**
     * Set true on any connect path and not cleared in this class, so after one connect every later
     * packet that passes the checks is reported.
     */
    private boolean isConnect =false;
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();


    /**
     * The scale info starts with only the category; the unit is filled in as packets arrive.
     */
    public BroadcastFoodietDoubleDecoderImpl(Context context, BleScale scale, BleUser user, Boolean useDoubleFunction
            , FoodMeasureCallback measureCallback, BroadcastManagerCallbacks callbacks) {
        super(scale, user, measureCallback);
        mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.foodMeasureCallback = measureCallback;
        this.useDoubleFunction = useDoubleFunction;
        broadcastManagerCallbacks = callbacks;
        mBleState = 0;
    }

    @Override
    public void decodeData(UUID uuid, byte[] bytes) {

    }

    @Override
    public void decodeData(byte[] bytes, ScanResult result) {
        // A null result means the packet could not be parsed; it is dropped without reporting
        // anything.
        BaseBroadcastData data = BaseBroadcastData.buildData(bytes, 0x7D);

        if (data == null) {
            return;

        }

        // 设置 bit4 设备类型
        mScaleInfo.setBroadCastDeviceType((bytes[10] >> 4) & 1);
        //当前使用单位
        int unitType = data.getUnitType();

        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        // Fires only when the unit differs from the last stored one, so the listener hears once
        // per unit change rather than once per packet.
        if (realScaleInfoListener != null && null != mScaleInfo && mScaleInfo.getScaleUnit() != unitType){
            //对外返回信息
            mScaleInfo.setScaleUnit(unitType);
            realScaleInfoListener.onScaleInfo(mScaleInfo);
        }

        String phoneMac = MacUtils.getAndroidIdAsMac(mCtx);
        String[] ar = phoneMac.split(":");
        // Reverses the last three octets: "AA:BB:CC:DD:EE:FF" gives "FFEEDD".
        String matchMac = ar[5] + ar[4] + ar[3];
        QNKitchenLogger.innerE("scaleMac=" + data.getAppMac()
                + ",matchMac=" + matchMac + ",phoneMac=" + Arrays.toString(ar));

        if (useDoubleFunction){
            if (BleUtils.isSupportAdvertiser(mCtx)) {
                if (data.getAppMac().equals(matchMac) || data.getAppMac().equals("FFFFFF")) {
                    broadcastManagerCallbacks.onDeviceConnected();
                    isConnect=true;
                    QNKitchenLogger.innerD("一对一厨房秤已连接");
                }
                // A packet naming another id stops advertising, reports a disconnect and returns
                // before any weight is sent or advertising restarts.
                if (!data.getAppMac().equals("FFFFFF") && !data.getAppMac().equals(matchMac)) {
                    stopAdvertise();
                    QNKitchenLogger.e("一对一厨房秤已被其他设备连接");
                    broadcastManagerCallbacks.onDeviceDisconnected();
                    return;
                }
            } else {
                broadcastManagerCallbacks.onDeviceConnected();
                isConnect=true;
                QNKitchenLogger.e("高于5.0的Android系统但是无法发送广播的手机一对一厨房秤直接连接");
            }

            // Only an exact id echo ends the re-send loop; "FFFFFF" still counts as connected but
            // leaves the loop running.
            if (data.getAppMac().equals(matchMac)) {
                timeHandler.removeCallbacks(reSendConnectAdvertise);
            }
        } else {
            // 自由秤模式
            broadcastManagerCallbacks.onDeviceConnected();
            isConnect=true;
        }


        scaleVersion = data.getScaleVersion();

        // Reached only after a match or on a non-advertising phone, so advertising is refreshed on
        // each such packet with the configured unit.
        if (useDoubleFunction) {
            //Android开启广播连接
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            QNAdvertiseManager.getInstance(this).advertiseFoodiet(mCtx, mScale.getMac(),mScale.getModelId(),scaleConfig.getScaleUnit());
        }

        //返回测量数据
        if (isConnect){
            foodMeasureCallback.getFoodScaleData(data.isPeel(), data.isNegative(), data.isOverload(), data.getWeight(), scaleVersion,
                    data.isSteady(), result, data.getWeightRatio(), false,
                    false, false, new ArrayList<>(mSupportUnitList), 0, getCurUnitRatio(unitType), false, false, 0, 5);

        }
    }

    /**
     * Reschedules itself every CONNECT_RE_SEND ms until removed, flagging the advertise manager to
     * reset on each run.
     */
    private Runnable reSendConnectAdvertise = new Runnable() {
        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastFoodietDoubleDecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(this, CONNECT_RE_SEND);
        }
    };

    /**
     * Units 3 and 4 give 1; any other unit, such as 2, gives 0.
     */
    private int getCurUnitRatio(int curUnit) {
        int ratio = 0;
        if (curUnit == 3 || curUnit == 4) {
            ratio = 1;
        }
        return ratio;
    }



    public boolean stopAdvertise(){
        boolean stop = QNAdvertiseManager.getInstance(this).stop(mCtx);
        QNKitchenLogger.d("stopAdvertise:" + stop);
        return stop;
    }

    @Override
    public void doOnDestroy() {
        // Removing the runnable first keeps the loop from re-posting after advertising stops.
        timeHandler.removeCallbacks(reSendConnectAdvertise);
        stopAdvertise();
    }

    @Override
    public void onStartSuccess() {
        // Clearing before posting keeps repeated start successes from stacking parallel loops.
        timeHandler.removeCallbacks(reSendConnectAdvertise);
        timeHandler.postDelayed(reSendConnectAdvertise, CONNECT_RE_SEND);
    }

    @Override
    public void onStartFailure() {
        stopAdvertise();
    }


}
