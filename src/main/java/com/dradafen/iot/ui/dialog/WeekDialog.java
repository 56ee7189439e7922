/*
 * Edits a weekly repeat mask as a vertical list of checkable day rows. The constructor splits the
 * low byte of repeat into a bit array, and getItemList turns those bits into one ItemBean per day
 * label. OK passes the adapter's recomputed mask to the listener before dismissing; cancel only
 * dismisses.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.WeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeekDialog extends BaseDialog {
    private Context mContext;

    private byte checkList[];
    private WeekAdapter itemAdapter;

    private ListDialogListener listDialogListener;

    public WeekDialog(Context context, int repeat, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        // The cast keeps only the low eight bits, so 128 (REPEAT_DIV in RepeatDialog) becomes
        // -128.
        checkList = BitUtil.getBitArray((byte) repeat);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_day_div);
        RecyclerView alert_list = (RecyclerView) findViewById(R.id.alert_list);
        itemAdapter = new WeekAdapter(getItemList(StringManager.getInstance().getWeekStringsEvery()));
        alert_list.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        alert_list.setAdapter(itemAdapter);
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listDialogListener!=null){
                    listDialogListener.onItemCheck(itemAdapter.getCheckDataNew());
                }
                dismiss();
            }
        });
    }

    private List<ItemBean> getItemList(String[] week) {
        List<ItemBean> itemList = new ArrayList<ItemBean>();
        // The first label takes bit index 1, and the rest walk the array downward from its last
        // index to index 2; index 0 is never read.
        itemList.add(new ItemBean(week[0],checkList[1]==1));
        for (int i = checkList.length - 1; i > 1; i--) {
            // With an 8-entry array, i = 7 gives week[1] and i = 2 gives week[6], so there are
            // seven rows, and week needs at least length - 1 labels.
            itemList.add(new ItemBean(week[checkList.length - i],checkList[i]==1));
        }
        return itemList;
    }


    public interface ListDialogListener {
        void onItemCheck(int repeat);
    }
}
