/*
 * Shows a paged list of user messages, filtered by the message types passed to newInstance, with
 * pull-to-refresh and load-more. initVariables builds the list and empty view, starts the first
 * request and shows any cached first page. getMessage fetches one page and either replaces or
 * appends the adapter data, tracking pageNum across calls. Agree and refuse buttons on a row send
 * the answer through dealMessage, which updates that row's status. An EventBus event with what
 * 22301 triggers a refresh, and the bound views are released in onDestroyView.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.MessageBottomItemDecoration;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageFragment extends BaseActionFragment {
  public static final String FRAGMENT_MESSAGE_TYPE = "fragment_message_type";
  /**
   * Number of messages requested per page in every getMessage call.
   */
  public static final int PAGE_SIZE = 10;
  @BindView(R.id.rv_msg)
  RecyclerView mRvMsg;
  protected Unbinder unbinder;
  MessageListAdapter mMessageListAdapter;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Index of the next page to request; it is reset to 0 on refresh and advanced only after a
   * successful response, so a failed load-more retries the same page.
   */
  private int pageNum = 0;
  /**
   * Set once the first successful response is written to the cache, so each fragment instance
   * caches only that response; pageNum is always 0 before the first success, so the cached data is
   * a first page.
   */
  private boolean isCached = false;
  /**
   * False until the first successful response, which always replaces the adapter data and drops
   * whatever the cache put there.
   */
  private boolean isSuccess = false;
  private View notDataView;
  private ArrayList<Integer> msgTypes;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registering here lets onEventMainThread receive refresh events.
    registerEventBus();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public static UserMessageFragment newInstance(ArrayList<Integer> msgTypes) {
    UserMessageFragment fragment = new UserMessageFragment();
    Bundle args = new Bundle();
    // The list is stored in the arguments bundle, which initView reads back, so it is kept when
    // the fragment is recreated.
    args.putIntegerArrayList(FRAGMENT_MESSAGE_TYPE, msgTypes);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected View initView(LayoutInflater inflater, ViewGroup container) {
    root = inflater.inflate(R.layout.fragment_user_message, container, false);
    // The Unbinder is kept so onDestroyView can null the bound views; the callbacks check
    // refreshLayout for null to detect that.
    unbinder = ButterKnife.bind(this, root);
    Bundle args = getArguments();
    if (args != null) {
      msgTypes = args.getIntegerArrayList(FRAGMENT_MESSAGE_TYPE);
    }
    return root;
  }

  @Override
  protected void initVariables() {
    mMessageListAdapter = new MessageListAdapter(new ArrayList<>());
    mRvMsg.setLayoutManager(new CustomLinearLayoutManager(getContext()));
    mRvMsg.addItemDecoration(new MessageBottomItemDecoration(ScreenUtils.dp2px(App.getApp(), 16)));
    mRvMsg.setAdapter(mMessageListAdapter);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        getMessage(false);
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getMessage(true);
      }
    });
    // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
    // receives it only after a successful response, so no empty text shows while the first request
    // is pending. msgTypes is read with size() just below, so this relies on the arguments set by
    // newInstance.
    notDataView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(), false);
    // A single message type gets the warning-specific empty text
    if (msgTypes.size() == 1) {
      ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.user_message_page_no_warn_message);
    } else {
      ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.user_message_page_no_message);
    }
    // The request starts before the cached list is loaded; whichever comes first, the first
    // successful response replaces the list, since isSuccess is still false.
    getMessage(true);
    try {
      // The key joins the MessageResult class name, the user id and the app language, so each user
      // and language has its own cached page. A failed read is only printed, and the list stays
      // empty until the network answers.
      MessageResult messageResult = CacheHelper.get(MessageResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage2(App.getApp()), MessageResult.class);
      if (messageResult != null) {
        mMessageListAdapter.setData(messageResult.getMessageList());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsgObject event) {
    LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] ");
    if (event == null) {
      return;
    }
    // Event 22301 asks for a reload from the first page.
    if (event.what == 22301) {
      getMessage(true);
    }
  }

  /**
   * isRefresh true starts again from page 0 and replaces the list; false requests page pageNum and
   * appends it, except that the very first success always replaces.
   */
  private void getMessage(boolean isRefresh) {
    if (isRefresh) {
      pageNum = 0;
    }
    SYSdk.getCommonInstance().getUserMessageList(msgTypes, pageNum, PAGE_SIZE, new ResultCallBack<MessageResult>() {
      @Override
      public void onSuccess(MessageResult data) {
        // unbind in onDestroyView nulls the bound views, so a response arriving after the view is
        // gone is dropped here.
        if (refreshLayout == null){
          return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        mMessageListAdapter.setEmptyView(notDataView);
        // Load-more is switched off once the total page count is no greater than the page just
        // requested; otherwise pageNum advances. With getTotalPage() of 1, a refresh requests page
        // 0, and since 1 > 0 pageNum becomes 1; the next load-more requests page 1, and since 1 <=
        // 1 load-more is disabled.
        if (data.getTotalPage() <= pageNum) {
          refreshLayout.setEnableLoadMore(false);
        } else {
          // A refresh turns load-more back on after an earlier last page switched it off.
          if (isRefresh) {
            refreshLayout.setEnableLoadMore(true);
          }
          pageNum++;
        }
        if (!isSuccess) {
          isSuccess = true;
          mMessageListAdapter.setData(data.getMessageList());
        } else {
          if (isRefresh) {
            mMessageListAdapter.setData(data.getMessageList());
          } else {
            mMessageListAdapter.appendData(data.getMessageList());
          }
        }
        if (!isCached) {
          CacheHelper.put(MessageResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage2(App.getApp()), data);
          isCached = true;
        }
      }

      @Override
      public void onError(String code, String error) {
        try {
          if (refreshLayout == null){
            return;
          }
          AppHelper.processNetworkError(code, error);
          refreshLayout.finishRefresh();
          // Passing false reports the load-more as failed; pageNum is unchanged, so the next
          // attempt asks for the same page.
          refreshLayout.finishLoadMore(false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  @Override
  protected void initListener() {
    mMessageListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
      }
    });


    mMessageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final MessageSection messageSection = mMessageListAdapter.getItem(position);
        // Rows whose t is null are ignored.
        if (messageSection != null && messageSection.t != null) {
          MessageInfo messageInfo = messageSection.t;
          if (view.getId() == R.id.btn_agree) {
            dealMessage(messageInfo.getHId(), true, messageSection, position);
          } else if (view.getId() == R.id.btn_refuse) {
            dealMessage(messageInfo.getHId(), false, messageSection, position);
          }
        }
      }
    });
  }

  /**
   * Sends the answer to an invitation, 1 for agree and 2 for refuse, for hid and the row's
   * messageId. position is the index captured at click time and is the row redrawn when the answer
   * returns.
   */
  private void dealMessage(int hid, final boolean agree, MessageSection messageSection, int position) {
    if (messageSection.t == null) {
      return;
    }
    SYSdk.getMemberInstance().acceptInvitations(hid, messageSection.t.getMessageId(), agree ? 1 : 2, new ResultCallBack() {
      @Override
      public void onSuccess(Object data) {
        // The same 1 or 2 is stored locally so the row redraws without reloading the list; event
        // 20000 is then posted to other subscribers.
        messageSection.t.setDealStatus(agree ? 1 : 2);
        mMessageListAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("UserMessageFragment APP # dealMessage"));
      }

      @Override
      public void onError(String code, String error) {
        AppHelper.processNetworkError(code, error);
        // Error code 10144 gives the row status 4 instead of leaving it unanswered.
        if ("10144".equalsIgnoreCase(code)) {
          messageSection.t.setDealStatus(4);
          mMessageListAdapter.notifyItemChanged(position);
        }
      }
    });
  }

  /**
   * Deletes one message after the user confirms, then repairs the section markers around it.
   */
  private void showRemoveDialog(final MessageInfo messageInfo, final int position) {
    final List<Long> ids = new ArrayList<>();
    ids.add(messageInfo.getMessageId());
    AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, getString(R.string.user_message_page_delete_tips), new FastClickOnClickListener() {
      @Override
      public void OnClick(View v) {
        showProgress(R.string.global_tip_delete_ing);
        SYSdk.getCommonInstance().userBatchDeleteMessage(1, ids, new ResultCallBack<MessageResult>() {
          @Override
          public void onSuccess(MessageResult data) {
            dismissProgress();
            MessageSection messageSection = mMessageListAdapter.getItem(position);
            MessageSection lastMessageSection = mMessageListAdapter.getItem(position - 1);
            // Both the row and the one above it are needed; if either is null, nothing is removed.
            if (messageSection == null || lastMessageSection == null) {
              return;
            }
            // When the deleted row ended its section, a header directly above means the section is
            // now empty and goes too; otherwise the row above becomes the new bottom. For rows
            // [header, A(bottom)], deleting A at 1 removes index 1 and then the header at 0.
            if (messageSection.isBottom) {
              mMessageListAdapter.remove(position);
              if (lastMessageSection.isHeader) {
                mMessageListAdapter.remove(position - 1);
              } else {
                lastMessageSection.isBottom = true;
              }
            } else {
              mMessageListAdapter.remove(position);
            }
            // Redraws the row above and the row that moved into the deleted slot, so their bottom
            // markers show correctly.
            mMessageListAdapter.notifyItemRangeChanged(position - 1, 2);
          }

          @Override
          public void onError(String code, String error) {
            dismissProgress();
            AppHelper.processNetworkError(code, error);
          }
        });
      }
    });
    alertMsgDialog.show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views, which the request callbacks test so they can skip late responses.
    unbinder.unbind();
  }
}
