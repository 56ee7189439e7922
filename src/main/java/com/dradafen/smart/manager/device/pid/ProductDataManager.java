/*
 * Keeps the product catalogue both as a raw JSON string and as a parsed ProductResultBean, and
 * answers lookups against the parsed copy. The first getInstance call reads the string saved under
 * "data_product_list" and parses it, so lookups work offline with the last saved data.
 * getProductList fetches a fresh catalogue over Retrofit; only a response that parses is saved and
 * swapped in, and the caller is told either way. getProductModel and getProductModelByAliPid walk
 * the same three-level tree, from the top list through each item's subList to that item's subList,
 * and compare only items at the third level. getProductModel tries an exact pid first, then falls
 * back to matching characters 4 to 12.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ProductResultBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SPUtil;
import com.dradafen.smart.manager.retrofit.RequestCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.retrofit.sy.RequestBodyManagerSY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class ProductDataManager {

    private static final String TAG = "ProductDataManager";
    private static volatile ProductDataManager instance = null;
    /**
     * curProductStr is the raw JSON last read or saved; curProductData is its parsed form and
     * stays null until a parse succeeds.
     */
    private String curProductStr;
    private ProductResultBean curProductData;
    private String defaultData = "";

    /**
     * Building the singleton reads and parses stored data, so the first getInstance call does that
     * work on the calling thread.
     */
    private ProductDataManager() {
        initLocalData();
    }


    public static ProductDataManager getInstance() {
        if (instance == null) {
            synchronized (ProductDataManager.class) {
                if (instance == null) {
                    instance = new ProductDataManager();
                }
            }
        }
        return instance;
    }

    private void initLocalData() {
        // This key is also written by saveServerData, so a successful fetch is what the next
        // process start loads here.
        curProductStr = (String) SPUtil.get(GoodTimeSmartSDK.getApplication(), "data_product_list", defaultData);
        LogUtil.d(TAG, "initLocalData() called curProductStr=" + curProductStr);
        if (!TextUtils.isEmpty(curProductStr)) {
            try {
                curProductData = new Gson().fromJson(curProductStr, ProductResultBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack) {
        // The token is read when the call is made, so a token set after this point is not used by
        // this request.
        String authorization = GoodTimeSmartSDK.getInstance().getToken();
        Call<String> call = RetrofitManager.getInstance().getService().getProductList(RequestBodyManagerSY.getProductList(authorization));

        // enqueue returns at once; curProductData changes only later, inside this callback, so
        // lookups made before it runs still see the old data.
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable e, String response, String error) {
                // A null error means the request succeeded; on failure the raw response and the
                // error are both passed to onError.
                if (error == null) {
                    //请求成功
                    ProductResultBean parsed = null;
                    try {
                        // If parsing fails, curProductData and the saved data keep their previous
                        // values and resultCallBack receives onError.
                        parsed = new Gson().fromJson(response, ProductResultBean.class);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // parsed is null both when Gson throws and when Gson returns null, which it
                    // does for an empty body.
                    if (parsed == null) {
                        if (resultCallBack != null) {
                            resultCallBack.onError(response, "invalid product data");
                        }
                        return;
                    }
                    // Saves before swapping, so the stored string and the in-memory data move to
                    // the new response together.
                    saveServerData(response);
                    curProductData = parsed;
                    if (resultCallBack != null) {
                        resultCallBack.onSuccess(curProductData.getDataList());
                    }
                } else {
                    //请求失败
                    if (resultCallBack != null) {
                        resultCallBack.onError(response, error);
                    }
                }
            }
        });
    }

    /**
     * Sets only the raw string and its stored copy; the caller sets curProductData.
     */
    private void saveServerData(String result) {
        curProductStr = result;
        SPUtil.put(GoodTimeSmartSDK.getApplication(), "data_product_list", curProductStr);
    }

    /**
     * 根据pid返回产品的基本信息
     * pid 匹配原则：先找完全一致的pid，找不到时判断其第5到12位一样即可
     */
    public ProductItemBean getProductModel(String findPid) {
        // With no data or an empty top list there is nothing to walk, so this returns null at
        // once.
        if (curProductData == null || curProductData.getDataList() == null || curProductData.getDataList().isEmpty()) {
            return null;
        }
        for (ProductItemBean subBean : curProductData.getDataList()) {
            for (ProductItemBean subSubBean : subBean.getSubList()) {
                for (ProductItemBean subSubSubBean : subSubBean.getSubList()) {
                    // Exact pid match: the first item found in walk order wins, so a pid that
                    // appears twice returns its earlier entry.
                    if (subSubSubBean.getPid().equals(findPid)) {
                        return subSubSubBean;
                    }

                }
            }
        }

        // The second pass runs only if no exact match was found. It returns the first item whose
        // characters 4 to 12 equal those of findPid, ignoring brand and suffix.
        for (ProductItemBean subBean : curProductData.getDataList()) {
            for (ProductItemBean subSubBean : subBean.getSubList()) {
                for (ProductItemBean subSubSubBean : subSubBean.getSubList()) {
                    if (checkPidChild(subSubSubBean.getPid(), findPid)) {
                        return subSubSubBean;
                    }

                }
            }
        }
        return null;
    }


    public ProductItemBean getProductModelByAliPid(int aliPid) {
        if (curProductData == null || curProductData.getDataList() == null || curProductData.getDataList().isEmpty()) {
            return null;
        }
        for (ProductItemBean subBean : curProductData.getDataList()) {
            for (ProductItemBean subSubBean : subBean.getSubList()) {
                for (ProductItemBean subSubSubBean : subSubBean.getSubList()) {
                    // The field is a comma-separated list that is compared as text against
                    // String.valueOf(aliPid). So "12,34" matches 34, but "12, 34" does not,
                    // because the space stays in " 34".
                    String aligenieHex = subSubSubBean.getAligenieProductIdList();
                    if (TextUtils.isEmpty(aligenieHex)) {
                        continue;
                    }
                    String[] split = aligenieHex.split(",");
                    LogUtil.d(TAG, "getProductModel() called with: aliPid = " + Arrays.toString(split) + "  aliPid=" + aliPid);
                    List<String> strings = Arrays.asList(split);
                    if (strings.contains(String.valueOf(aliPid))) {
                        return subSubSubBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 比较 pid 与 checkPid 的第5到12位是否一致
     *
     * @param pid
     * @param checkPid
     * @return
     */
    private boolean checkPidChild(String pid, String checkPid) {
        // Both ids must be longer than 12 characters for substring(4, 12) to be taken. For
        // example, "00010104000112" and "00020104000105" both give "01040001" and match, though
        // their brand and suffix differ.
        if (pid == null || pid.length() <= 12
                || checkPid == null || checkPid.length() <= 12) {
            return false;
        }
        try {
            String pidSub2 = pid.substring(4, 12);
            String checkPidSub2 = checkPid.substring(4, 12);
            return pidSub2.equals(checkPidSub2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 返回缓存的产品数据
     */
    public List<ProductItemBean> getCacheProductList() {
        // A null catalogue gives a new empty list; otherwise the held list itself is returned,
        // which is whatever getDataList holds.
        if (curProductData == null) {
            return new ArrayList<>();
        } else {
            return curProductData.getDataList();
        }
    }

}
