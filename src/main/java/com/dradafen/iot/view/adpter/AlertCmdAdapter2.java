/*
 * Chooses a list of command models by command type: types 10 to 13 come from ManifestHelper on/off
 * lists, and any other type comes from AutoCmdManager for the product id. The four-argument
 * constructor also trims that list for devices whose manifest is a WallPanel8KeyManifest when the
 * type is 0 and deviceId is non-zero. convert picks each row's label by type, and its background
 * by the row's cmdId position. setClickPosition records the clicked command id.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class AlertCmdAdapter2 extends BaseQuickAdapter<BaseCmdModel, BaseViewHolder> {

    private String curCmdId;
    private int curCmdType;
    private String curPid;
    private int modelId;

    /**
     * Create an AlertCmdAdapter2
     *
     * @param curCmdId   CMD的唯一标识
     * @param pid        产品ID
     * @param curCmdType CMD类型
     */
    public AlertCmdAdapter2(String curCmdId, String pid, int curCmdType) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = pid;
        this.curCmdType = curCmdType;
        List<? extends BaseCmdModel> models;
        // Type 11 requests on/off execute models with false, 13 with true, 12 requests the second
        // on/off set, and 10 the condition models.
        if (curCmdType == 11) {
            models = ManifestHelper.getOnoffExecuteCMDModels(false);
        } else if (curCmdType == 13) {
            models = ManifestHelper.getOnoffExecuteCMDModels(true);
        } else if (curCmdType == 12) {
            models = ManifestHelper.getOnoff2ExecuteCMDModels();
        } else if (curCmdType == 10) {
            models = ManifestHelper.getOnoffCMDConditionModels();
        } else
            models = AutoCmdManager.getInstance().getCmdList(pid, curCmdType);

        // Copies the models into a fresh ArrayList, so the adapter's data is separate from the
        // source list.
        mData = new ArrayList<>();
        mData.addAll(models);
    }

    /**
     * Create an AlertCmdAdapter2
     *
     * @param curCmdId   CMD的唯一标识
     * @param pid        产品ID
     * @param curCmdType CMD类型
     */
    public AlertCmdAdapter2(String curCmdId, String pid, int curCmdType, int deviceId) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = pid;
        this.curCmdType = curCmdType;
        List<? extends BaseCmdModel> models;
        if (curCmdType == 11) {
            models = ManifestHelper.getOnoffExecuteCMDModels(false);
        } else if (curCmdType == 13) {
            models = ManifestHelper.getOnoffExecuteCMDModels(true);
        } else if (curCmdType == 12) {
            models = ManifestHelper.getOnoff2ExecuteCMDModels();
        } else if (curCmdType == 10) {
            models = ManifestHelper.getOnoffCMDConditionModels();
        } else if (deviceId != 0 && curCmdType == 0) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
            BaseDeviceManifest baseDeviceManifest = null;
            if (deviceModel != null) {
                baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            }
            if (deviceModel != null && baseDeviceManifest instanceof WallPanel8KeyManifest) {
                DeviceState baseDeviceState = null;
                try {
                    baseDeviceState = DeviceState.getDeviceState(deviceModel);
                    // Asks for the key types of keys 0 to 3, and the code then reads four entries.
                    // A value of 1 for a key drops that key's command.
                    int[] type = baseDeviceState.getKeyTypes(0,1,2,3);
                    // Copies the manager list so the removals below do not change the list the
                    // manager returned.
                    models = new ArrayList<>(AutoCmdManager.getInstance().getCmdList(pid, curCmdType));
                    // Removals go from the highest index down, so earlier indices stay valid.
                    // Dropping 7 to 4 first keeps only the first four commands, which needs at
                    // least eight entries. With types {0,1,0,1}, indices 3 and then 1 are removed,
                    // leaving the original commands 0 and 2.
                    models.remove(7);
                    models.remove(6);
                    models.remove(5);
                    models.remove(4);
                    if (type[3]==1){
                        models.remove(3);
                    }
                    if (type[2]==1){
                        models.remove(2);
                    }

                    if (type[1]==1){
                        models.remove(1);
                    }

                    if(type[0]==1){
                        models.remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    models =  AutoCmdManager.getInstance().getCmdList(pid, curCmdType);
                }

            }else {
                models = AutoCmdManager.getInstance().getCmdList(pid, curCmdType);
            }
        } else
            models = AutoCmdManager.getInstance().getCmdList(pid, curCmdType);

        mData = new ArrayList<>();
        mData.addAll(models);
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCmdModel baseCmdModel) {

        // For types 11, 12 and 13 the label is the hint resource, set only when cmdHint is
        // non-zero, and otherwise the row keeps its previous text.
        if (curCmdType == 11
                || curCmdType == 13) {
            if (baseCmdModel.cmdHint != 0) {
                helper.setText(R.id.item_name, baseCmdModel.cmdHint);
            }
        } else if (curCmdType == 12) {
            if (baseCmdModel.cmdHint != 0) {
                helper.setText(R.id.item_name, baseCmdModel.cmdHint);
            }
        } else if (curCmdType == 10) {
            // Condition rows turn the hint resource into a string and pass it through
            // formatCmdWhen.
            helper.setText(R.id.item_name, AppHelper.formatCmdWhen(App.getApp().getString(baseCmdModel.cmdHint)));
        } else {
            String cmdName = AutoCmdManager.getInstance().getCmdString(curPid, curCmdType, baseCmdModel.getCmdId());
            // For type 0, commands that lead to another page show their hint, and the others show
            // the formatted manager name. Any other type shows the raw name.
            if (curCmdType == 0) {
                if(baseCmdModel.hasNextPage){
                    helper.setText(R.id.item_name, baseCmdModel.cmdHint);
                }else {
                    helper.setText(R.id.item_name, AppHelper.formatCmdWhen(cmdName));
                }
            } else {
                helper.setText(R.id.item_name, cmdName);
            }
        }
        // The divider is turned on only when there are two or more rows; for a single row it is
        // left as it was.
        if(getData().size() > 1)
            helper.setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // The position is found by cmdId, so duplicate ids draw as their first occurrence.
            if (getPositionOfItem(baseCmdModel.getCmdId()) == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(baseCmdModel.getCmdId()) == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    public void setClickPosition(int clickPosition) {
        this.curCmdId = getData().get(clickPosition).getCmdId();
        notifyDataSetChanged();
    }

    /**
     * Returns the first index with an equal cmdId, or 0 when none matches. A null cmdId throws.
     */
    public int getPositionOfItem(String cmdId) {
        for (int i = 0; i < mData.size(); i++) {
            if (cmdId.equals(mData.get(i).getCmdId()))
                return i;
        }
        return 0;
    }
}
